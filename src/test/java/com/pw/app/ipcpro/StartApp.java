package com.pw.app.ipcpro;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The program's start under Robolectric (not one of the tests): launches the manifest's launcher
 * activity with its Application, runs the main looper until idle, prints the activity's name and
 * the texts on the screen and saves a picture of it as target/screen-N.png. Then each step of the
 * system property start.taps (comma separated) is done in turn: a text is tapped, "#id=value"
 * types the value into the field with that id; -Dstart.log=true prints the app's log. Run:
 * mvn -B test -Dtest=StartApp [-Dstart.taps="Agree,#account_edit=me@example.com,..."]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    private final AppDriver driver = new AppDriver();
    private int screen;

    @Test
    public void start() throws Exception {
        if (Boolean.getBoolean("start.log")) {
            ShadowLog.stream = System.out;
        }
        driver.launch();
        show();
        for (String step : System.getProperty("start.taps", "").split(",")) {
            step = step.trim();
            if (step.isEmpty()) {
                continue;
            }
            System.out.println("== " + step);
            if (step.startsWith("#") && step.contains("=")) {
                String name = step.substring(1, step.indexOf('='));
                int id = driver.current().getResources().getIdentifier(name, "id", driver.current().getPackageName());
                driver.type(id, step.substring(step.indexOf('=') + 1));
            } else {
                driver.tap(step);
            }
            driver.waitFor(() -> false, 500);
            show();
        }
    }

    private void show() throws Exception {
        Activity activity = driver.current();
        System.out.println("== screen " + screen + ": " + activity.getClass().getName()
                + (activity.isFinishing() ? " (finishing)" : ""));
        System.out.println("-- texts: " + String.join(" | ", driver.texts()));
        List<View> roots = driver.roots();
        View decor = activity.getWindow().getDecorView();
        int w = Math.max(decor.getWidth(), 1);
        int h = Math.max(decor.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View root : roots) {
            canvas.save();
            if (root != decor && root.getWidth() < w) {
                canvas.drawColor(0x66000000);
                canvas.translate((w - root.getWidth()) / 2f, (h - root.getHeight()) / 2f);
            }
            root.draw(canvas);
            canvas.restore();
        }
        File out = new File(System.getProperty("buildDir", "target"), "screen-" + screen++ + ".png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("-- picture: " + out.getPath());
    }
}
