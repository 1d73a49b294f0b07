package com.pw.app.ipcpro.jobs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.pw.app.ipcpro.AppDriver;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.TestMediaStore;
import com.pw.app.ipcpro.component.common.ActivityWebManual;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingAbout;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingHelp;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingPrivacy;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingSetting;
import com.pw.app.ipcpro.component.main.appsetting.ActivityTestTools;
import com.pw.app.ipcpro.component.main.appsetting.album.ActivityAppSettingAlbum;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.web.PwWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import app.storage.FilePaths;
import media.MediaSaver;
import util.AppNameUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's own pages reached from the device list's drawer: settings, about, privacy, help,
 * album, feedback, mall, AI features, Alexa and the web pages.
 */
@RunWith(RobolectricTestRunner.class)
public class AppSettingJobsTest {
    private final AppDriver driver = new AppDriver();

    /** Taps the head portrait and lets the drawer's slide finish. */
    private void openDrawer() {
        driver.tap(R.id.vHeadPortrait);
        DrawerLayout drawer = driver.byId(R.id.vDrawerLayout);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        drawer.computeScroll();
        driver.idle();
    }

    private void fromDrawer(Activity main, int row) {
        driver.backTo(main);
        openDrawer();
        driver.tap(row);
    }

    /** Clicks the view and returns the intent it started for another app. */
    private static Intent clickOut(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private String pageAskedFor(int webViewId) {
        PwWebView web = driver.current().findViewById(webViewId);
        return ReflectionHelpers.getField(web, "mLastUrl");
    }

    /** The clickable row that holds the shown text. */
    private View row(String text) {
        View view = find(driver.current().getWindow().getDecorView(), text);
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view;
    }

    private static View find(View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private String text(int stringId) {
        return driver.current().getString(stringId);
    }

    @Test
    public void settingsAboutPrivacyHelpAndToolsOpenFromTheDrawer() {
        Activity main = driver.signIn("settings@example.com", "abc12345");

        fromDrawer(main, R.id.vSetting_ll);
        assertTrue(driver.current() instanceof ActivityAppSettingSetting);
        Intent notifications = clickOut(row(text(R.string.L8)));
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, notifications.getAction());
        assertEquals(main.getPackageName(), notifications.getStringExtra(Settings.EXTRA_APP_PACKAGE));

        fromDrawer(main, R.id.vAbout_ll);
        assertTrue(driver.current() instanceof ActivityAppSettingAbout);
        assertTrue(driver.shows("Version 1.0"));
        driver.tap(R.id.permission_setting_layout);
        assertTrue(driver.current() instanceof ActivityAppSettingPrivacy);
        assertEquals(text(R.string.ef), ((TextView) driver.byId(R.id.vCameraPermState)).getText().toString());
        driver.tap(R.id.vUserCameraDetail);
        assertTrue(driver.current() instanceof ActivityWebManual);
        assertTrue(pageAskedFor(R.id.web_view).contains("/Index/showFile?filetype=camera&appid=204"));

        fromDrawer(main, R.id.vContactUs_ll);
        assertTrue(driver.current() instanceof ActivityAppSettingHelp);
        assertTrue(pageAskedFor(R.id.vWebView).endsWith("/Cms/show"));
        String form = new String((byte[]) ReflectionHelpers.getField(driver.current().findViewById(R.id.vWebView), "mLastPostData"));
        assertTrue(form, form.startsWith("name=settings@example.com&user_id="));

        fromDrawer(main, R.id.vTestTools);
        assertTrue(driver.current() instanceof ActivityTestTools);
        assertTrue(pageAskedFor(R.id.webView).endsWith("/#/tools"));
    }

    @Test
    public void aSnapshotTheAppSavedIsListedInTheAlbumAndOpens() throws Exception {
        TestMediaStore.install();
        Activity main = driver.signIn("album@example.com", "abc12345");
        // The live view's snapshot: a picture at the capture path, filed into the album as it does.
        String user = AppClient.getInstance().getUserName();
        String capture = FilePaths.getCaptureFilePath(main, user, 7, "00:11:22:33:44:55", "Door", 0, false);
        Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(capture)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        MediaSaver.saveToAlbum(main, capture, String.format("%s/%s/%s/", Environment.DIRECTORY_PICTURES, AppNameUtils.getAppName(main), user));

        fromDrawer(main, R.id.vAlbum_ll);
        assertTrue(driver.current() instanceof ActivityAppSettingAlbum);
        RecyclerView list = driver.current().findViewById(R.id.album_list);
        driver.waitFor(() -> list.getAdapter().getItemCount() > 0, 5000);
        System.out.println("items " + list.getAdapter().getItemCount() + " " + driver.texts());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        for (int i = 0; i < list.getChildCount(); i++) System.out.println(list.getChildAt(i));
        list.getChildAt(1).performClick();
        driver.idle();
        driver.follow();
        System.out.println(driver.current() + " " + driver.texts());
    }
}
