/*
 * Runs the app once as a scripted session: the driver launches it, each step of the start.taps
 * list becomes one driver call, and the screen is reported after every step. Verification codes
 * are caught by wrapping System.out before anything runs, so any code line printed later fills in
 * code for a "$code" step. A stack of the activities still open mirrors the back stack: when a
 * step finishes the current activity, the newest unfinished one becomes current again. show draws
 * every window of the current activity into one picture.
 */
package com.pw.app.ipcpro;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.pw.sdk.api.PwNativeApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The program's start under Robolectric (not one of the tests): on a phone with internet, launches
 * the manifest's launcher activity with its Application, runs the main looper until idle, prints
 * the activity's name, the texts on the screen and the toast shown since the last step, and saves
 * a picture of it as target/screen-N.png. Then each step of the system property start.taps (comma
 * separated) is done in turn and half a second passes: a text is tapped (or its nearest parent that
 * takes a tap), "#id" taps the view with that id, "#id=value" types the value into the field with
 * that id ("$code": the last verification code written on the console), "+camera=label" binds the
 * camera of that QR label to the signed-in account, "+alarm=uuid" makes that camera detect an
 * alarm, "+turn" turns the phone (portrait to landscape and back); -Dstart.log=true prints the
 * app's log. Run (README, Start):
 * mvn -B test -Dtest=StartApp [-Dstart.taps="Agree,To register,..."]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    /**
     * Takes the digits after the phrase, e.g. "... verification code is 123456" gives "123456".
     */
    private static final Pattern CODE = Pattern.compile("verification code is (\\d+)");
    /**
     * One driver for the whole run; it holds the current activity.
     */
    private final AppDriver driver = new AppDriver();
    /**
     * QR label (the part before ';') mapped to the device id addCamera returned; +alarm steps look
     * it up.
     */
    private final Map<String, Integer> cameras = new HashMap<>();
    /**
     * Activities seen open, the newest on top.
     */
    private final Deque<Activity> stack = new ArrayDeque<>();
    /**
     * The last code caught; null until a line holding one is printed.
     */
    private String code;
    private int screen;
    /**
     * The number of toasts already reported, so each toast is printed once.
     */
    private int toasts;

    @Test
    public void start() throws Exception {
        // True only when the system property start.log is "true".
        if (Boolean.getBoolean("start.log")) {
            ShadowLog.stream = System.out;
        }
        // the codes the stand-in "mails" are read from the console, as a user would
        System.setOut(new PrintStream(System.out, true) {
            @Override
            public void println(String line) {
                Matcher m = CODE.matcher(line);
                if (m.find()) {
                    code = m.group(1);
                }
                super.println(line);
            }
        });
        // Before the launch, so the hosts file is in place before the first name lookup.
        driver.internetOn();
        driver.launch();
        show();
        // With no property the split gives one empty step, which is skipped.
        for (String step : System.getProperty("start.taps", "").split(",")) {
            step = step.trim();
            if (step.isEmpty()) {
                continue;
            }
            System.out.println("== " + step);
            if (step.startsWith("+camera=")) {
                // E.g. "+camera=abc;xyz" binds the camera with uuid "abc".
                String uuid = step.substring(8).split(";")[0];
                cameras.put(uuid, driver.addCamera(uuid));
            } else if (step.equals("+turn")) {
                boolean land = driver.current().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
                // The orientation qualifier is flipped to the other one, and the current activity
                // is handed the updated configuration directly.
                RuntimeEnvironment.setQualifiers(land ? "+port" : "+land");
                driver.current().onConfigurationChanged(driver.current().getResources().getConfiguration());
            } else if (step.startsWith("+alarm=")) {
                // The uuid must have been bound by an earlier +camera step of this run; its device
                // id is looked up there.
                PwNativeApi.cameraAlarm(cameras.get(step.substring(7)), 1);
            } else if (step.startsWith("#")) {
                // E.g. "#account_edit=bob" gives the name "account_edit" and the value "bob";
                // "#login" gives the name "login".
                String name = step.substring(1, step.contains("=") ? step.indexOf('=') : step.length());
                int id = driver.current().getResources().getIdentifier(name, "id", driver.current().getPackageName());
                if (step.contains("=")) {
                    String value = step.substring(step.indexOf('=') + 1);
                    driver.typeShown(id, value.equals("$code") ? code : value);
                } else {
                    driver.tapShown(id);
                }
            } else {
                driver.tapRow(step);
            }
            // A condition that never holds just idles and follows started activities for the whole
            // time: 500 ms becomes 1.5 s under the tripled timeout.
            driver.waitFor(() -> false, 500);
            driver.frames(500);
            // a screen that finished shows the one under it again, as the back stack would
            Activity now = driver.current();
            // Finished activities and the current one are dropped, so the current one is pushed
            // once, on top.
            stack.removeIf(a -> a == now || a.isFinishing());
            if (!now.isFinishing()) {
                stack.push(now);
            } else if (!stack.isEmpty()) {
                // The newest activity still open becomes current again.
                driver.backTo(stack.peek());
            }
            show();
        }
    }

    private void show() throws Exception {
        Activity activity = driver.current();
        System.out.println("== screen " + screen + ": " + activity.getClass().getName()
                + (activity.isFinishing() ? " (finishing)" : ""));
        System.out.println("-- texts: " + String.join(" | ", driver.screenTexts()));
        // Only a toast newer than the last one reported is printed.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("-- toast: " + driver.toast());
        }
        List<View> roots = driver.roots();
        View decor = activity.getWindow().getDecorView();
        // At least 1 x 1, because a bitmap needs a positive size and the decor may not be laid out
        // yet.
        int w = Math.max(decor.getWidth(), 1);
        int h = Math.max(decor.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        // Window order, so later windows (dialogs, popups) are drawn over the activity.
        for (View root : roots) {
            canvas.save();
            // A window narrower than the screen is drawn centred over a dimmed screen, e.g. a 600
            // x 400 dialog on the 720 x 1280 screen (360 x 640 dp at xhdpi) moves by (60, 440).
            if (root != decor && root.getWidth() < w) {
                canvas.drawColor(0x66000000);
                canvas.translate((w - root.getWidth()) / 2f, (h - root.getHeight()) / 2f);
            }
            root.draw(canvas);
            canvas.restore();
        }
        // The build directory comes from the buildDir property, "target" by default; the counter
        // is read before it is raised, so the first picture is screen-0.png.
        File out = new File(System.getProperty("buildDir", "target"), "screen-" + screen++ + ".png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("-- picture: " + out.getPath());
    }
}
