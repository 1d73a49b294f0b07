/*
 * Robolectric tests that drive the app's drawer pages through AppDriver: sign in, go back to the
 * main screen, open the drawer, tap a row, then check the current activity and what it shows. Web
 * pages are checked by reading PwWebView's recorded mLastUrl and mLastPostData by reflection, not
 * by rendering them. Tests that need a server start a MockWebServer, set
 * RetrofitManager.BASE_URL_PROPERTY to it, and clear the property in finally. Intents for other
 * apps are read from the shadow application's queue of started activities. Each test signs in with
 * its own account.
 */
package com.pw.app.ipcpro.jobs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Environment;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pw.app.ipcpro.AppDriver;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.app.ipcpro.TestMediaStore;
import com.pw.app.ipcpro.component.common.ActivityVirtavoPlus;
import com.pw.app.ipcpro.component.common.ActivityWebManual;
import com.pw.app.ipcpro.component.common.ActivityWebVideo;
import com.pw.app.ipcpro.component.common.feedback.ActivityFeedback;
import com.pw.app.ipcpro.component.device.setting.ActivityAppSettingAbilityMall;
import com.pw.app.ipcpro.component.device.setting.abilitymanager.ActivityAbilityManagerSetting;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingAbout;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingAlexa;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingMall;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingHelp;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingPrivacy;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingSetting;
import com.pw.app.ipcpro.component.main.appsetting.ActivityTestTools;
import com.pw.app.ipcpro.component.main.appsetting.album.ActivityAppSettingAlbum;
import com.pw.app.ipcpro.component.main.appsetting.album.ActivityAppSettingAlbumViewpager;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.web.PwWebView;
import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.core.model.PwDevOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import app.storage.FilePaths;
import media.MediaSaver;
import network.RetrofitManager;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import util.AppNameUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
        DrawerLayout drawer = driver.byId(R.id.vDrawerLayout);
        // the app leaves it open behind a row's page, so the user finds it open again
        if (!drawer.isDrawerOpen(Gravity.START)) {
            driver.touch(R.id.vHeadPortrait);
            // Advances the main looper by a second so the drawer's scheduled animation frames run.
            // computeScroll then lets the drawer finish settling open.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            drawer.computeScroll();
            driver.idle();
        }
    }

    private void fromDrawer(Activity main, int row) {
        // Returning to the main screen first is required, because the drawer and its rows live in
        // that activity.
        driver.backTo(main);
        openDrawer();
        driver.touch(row);
    }

    /** Clicks the view and returns the intent it started for another app. */
    private static Intent clickOut(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
        // getNextStartedActivity removes the intent from the queue, so each started intent is read
        // once. It returns null if nothing was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private String pageAskedFor(int webViewId) {
        PwWebView web = driver.current().findViewById(webViewId);
        // The URL given to the last loadUrl or postUrl, read by field name, so renaming mLastUrl
        // in PwWebView breaks these tests.
        return ReflectionHelpers.getField(web, "mLastUrl");
    }

    /** The clickable row that holds the shown text. */
    private View row(String text) {
        View view = driver.find(text);
        // Climbs from the text's view to the nearest ancestor with a click listener, for example
        // from a TextView to the layout that owns the click. It gives null if none is found.
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view;
    }

    private String postedTo(int webViewId) {
        // Only valid when the last load was a postUrl, because mLastPostData is null otherwise.
        // The bytes are decoded with the platform charset.
        return new String((byte[]) ReflectionHelpers.getField(driver.current().findViewById(webViewId), "mLastPostData"));
    }

    /** A user's tap a second after the last one (the app drops a second tap that comes sooner). */
    private void press(int id) throws InterruptedException {
        // A real one-second sleep, not looper time, before each click.
        Thread.sleep(1000);
        driver.byId(id).performClick();
        driver.idle();
    }

    /** Waits, without following it, for an activity of another app to be started. */
    private static Intent startedOutside() throws InterruptedException {
        // Polls for up to 250 rounds of 20 ms, about five seconds, idling the main looper each
        // round. peek leaves the intent queued so the loop can test it, and get then takes it. A
        // timeout returns null.
        for (int i = 0; i < 250 && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** A picture where the live view's snapshot puts one, filed into the user's album as it does. */
    private static void snapshot(Activity activity, String user) throws Exception {
        String capture = FilePaths.getCaptureFilePath(activity, user, 7, "00:11:22:33:44:55", "Door", 0, false);
        try (FileOutputStream out = new FileOutputStream(capture)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Files the picture under Pictures/<app name>/<user>/, so the owner's name decides which
        // account's album lists it.
        MediaSaver.saveToAlbum(activity, capture, String.format("%s/%s/%s/",
                Environment.DIRECTORY_PICTURES, AppNameUtils.getAppName(activity), user));
    }

    private static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }

    private String text(int stringId) {
        // Resolved through the current activity, so it follows whichever screen is on top.
        return driver.current().getString(stringId);
    }

    @Test
    public void settingsAboutPrivacyHelpAndToolsOpenFromTheDrawer() {
        Activity main = driver.signIn("settings@example.com", "abc12345");

        fromDrawer(main, R.id.vSetting_ll);
        assertTrue(driver.current() instanceof ActivityAppSettingSetting);
        // The notification row opens the system's per-app notification settings for this package.
        Intent notifications = clickOut(row(text(R.string.L8)));
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, notifications.getAction());
        assertEquals(main.getPackageName(), notifications.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        // the personalised-ads switch, tapped where it is drawn, keeps the choice
        assertFalse(BizSpConfig.isAdIndividualization(main));
        driver.touch(R.id.vSwitch);
        assertTrue(BizSpConfig.isAdIndividualization(main));

        fromDrawer(main, R.id.vAbout_ll);
        assertTrue(driver.current() instanceof ActivityAppSettingAbout);
        assertTrue(driver.shows("Version 1.0"));
        driver.tap(R.id.permission_setting_layout);
        assertTrue(driver.current() instanceof ActivityAppSettingPrivacy);
        assertEquals(text(R.string.ef), ((TextView) driver.byId(R.id.vCameraPermState)).getText().toString());
        driver.tap(R.id.vUserCameraDetail);
        assertTrue(driver.current() instanceof ActivityWebManual);
        // The privacy detail opens the manual page through a plain loadUrl, so only the URL is
        // checked.
        assertTrue(pageAskedFor(R.id.web_view).contains("/Index/showFile?filetype=camera&appid=204"));

        fromDrawer(main, R.id.vContactUs_ll);
        assertTrue(driver.current() instanceof ActivityAppSettingHelp);
        assertTrue(pageAskedFor(R.id.vWebView).endsWith("/Cms/show"));
        String form = postedTo(R.id.vWebView);
        // The help page is a post whose form starts with the raw, unencoded account name. The mall
        // form below expects the '@' encoded as %40.
        assertTrue(form, form.startsWith("name=settings@example.com&user_id="));

        fromDrawer(main, R.id.vTestTools);
        assertTrue(driver.current() instanceof ActivityTestTools);
        assertTrue(pageAskedFor(R.id.webView).endsWith("/#/tools"));
    }

    @Test
    public void aSnapshotTheAppSavedIsListedInTheAlbumAndOpens() throws Exception {
        TestMediaStore.install();
        Activity main = driver.signIn("album@example.com", "abc12345");
        snapshot(main, AppClient.getInstance().getUserName());
        snapshot(main, "someone-else@example.com");

        fromDrawer(main, R.id.vAlbum_ll);
        assertTrue(driver.current() instanceof ActivityAppSettingAlbum);
        RecyclerView list = driver.current().findViewById(R.id.album_list);
        // One day's header and this user's one picture; the other account's stays out.
        assertTrue(driver.waitFor(() -> list.getAdapter().getItemCount() == 2, 5000));
        // Child 0 is the day header, so child 1 is the picture.
        ImageView thumbnail = list.getChildAt(1).findViewById(R.id.iv_album_image);
        assertTrue(driver.waitFor(() -> thumbnail.getDrawable() != null, 5000));

        list.getChildAt(1).performClick();
        driver.idle();
        driver.follow();
        assertTrue(driver.current() instanceof ActivityAppSettingAlbumViewpager);
        ViewPager pager = driver.current().findViewById(R.id.view_pager);
        // The viewer pages only through this account's pictures, so it has one page.
        assertEquals(1, pager.getAdapter().getCount());
        ImageView picture = pager.getChildAt(0).findViewById(R.id.vImage);
        assertTrue(driver.waitFor(() -> picture.getDrawable() != null, 5000));
    }

    @Test
    public void aVideoMutedInTheAlbumGivesTheMusicItsVolumeBackWhenClosed() throws Exception {
        TestMediaStore.install();
        Activity main = driver.signIn("album-video@example.com", "abc12345");
        File clip = new File(main.getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            // 1024 zero bytes are enough for the album to list the file as a video under Movies.
            out.write(new byte[1024]);
        }
        MediaSaver.saveToAlbum(main, clip.getPath(), String.format("%s/%s/%s/",
                Environment.DIRECTORY_MOVIES, AppNameUtils.getAppName(main), AppClient.getInstance().getUserName()));
        AudioManager audio = (AudioManager) main.getSystemService(Context.AUDIO_SERVICE);
        // A non-zero starting volume makes both the muting and the later restore visible.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);

        fromDrawer(main, R.id.vAlbum_ll);
        RecyclerView list = driver.current().findViewById(R.id.album_list);
        assertTrue(driver.waitFor(() -> list.getAdapter().getItemCount() == 2, 5000));
        list.getChildAt(1).performClick();
        driver.idle();
        driver.follow();
        ViewPager pager = driver.current().findViewById(R.id.view_pager);
        pager.getChildAt(0).findViewById(R.id.vPlay).performClick();
        driver.tap(R.id.voice);
        // Tapping the voice control while the clip plays mutes the music stream.
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        driver.tap(R.id.back);
        // Leaving the viewer puts back the volume that was set before muting.
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void aPictureTheToolsPageSavesIsDownloadedIntoTheAlbum() throws Exception {
        TestMediaStore.install();
        Activity main = driver.signIn("web-save@example.com", "abc12345");
        MockWebServer server = new MockWebServer();
        // One queued response answers the picture download the page asks for.
        server.enqueue(new MockResponse().setHeader("Content-Type", "image/jpeg").setBody("picture"));
        server.start();
        System.setProperty(RetrofitManager.BASE_URL_PROPERTY, server.url("/").toString());
        try {
            fromDrawer(main, R.id.vTestTools);
            // the page's script asks the app to save a picture from its server
            PwWebView page = driver.current().findViewById(R.id.webView);
            // Calls the bridge as the page's script would, with one download entry pointing at the
            // mock server.
            page.call("jsSaveToAlbum", "{\"download\":[{\"url\":\"" + server.url("/shot.jpg") + "\"}]}");
            // The current toast is the failure message, so a wrong toast shows up in the test
            // report.
            assertTrue(driver.toast(), driver.waitFor(() -> text(R.string.save_success).equals(driver.toast()), 5000));
        } finally {
            // Cleared even if the test fails, so later tests do not point at a server that has
            // been shut down.
            System.clearProperty(RetrofitManager.BASE_URL_PROPERTY);
            server.shutdown();
        }
    }

    @Test
    public void feedbackUploadsTheLogsAndHandsTheMailToAMailApp() throws Exception {
        Activity main = driver.signIn("feedback@example.com", "abc12345");
        fromDrawer(main, R.id.vAbout_ll);
        // A long press on the app name in About opens feedback.
        driver.byId(R.id.app_name).performLongClick();
        driver.idle();
        driver.follow();
        assertTrue(driver.current() instanceof ActivityFeedback);

        // Nothing is sent without a type, then without a text.
        press(R.id.vSend);
        // The type is checked before the text, so the first press with nothing filled in shows the
        // type tip.
        assertEquals(text(R.string.feedback_type_empty_tip), driver.toast());
        driver.tap(R.id.vSelectType);
        driver.tapRow(text(R.string.feedback_type_app));
        press(R.id.vSend);
        assertEquals(text(R.string.feedback_content_empty_tip), driver.toast());
        // The rejected presses uploaded no log for this account.
        assertTrue(PwNativeApi.feedbackLogs("feedback@example.com").isEmpty());

        driver.type(R.id.vContent, "The picture freezes at night");
        press(R.id.vSend);
        Intent chooser = startedOutside();
        // The mail is wrapped inside a chooser intent and read from its EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).endsWith("subject:The picture freezes at night"));
        // Exactly one attachment, matching the one log upload counted on the next line.
        assertEquals(1, mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        assertEquals(1, PwNativeApi.feedbackLogs("feedback@example.com").size());
        assertTrue(driver.waitFor(() -> text(R.string.feedback_send_success).equals(driver.toast()), 5000));
        // Two seconds of looper time let the screen's delayed finish run.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(driver.current().isFinishing());
    }

    @Test
    public void alexaShowsTheLinkingStateTheServerAnswers() throws Exception {
        Activity main = driver.signIn("alexa@example.com", "abc12345");
        Intent alexa = new Intent(main, ActivityAppSettingAlexa.class);

        // Nobody answers at the configured server.
        driver.open(alexa);
        // Before any mock server is set, the page's request fails and the failure toast is shown.
        assertTrue(driver.waitFor(() -> text(R.string.alexa_request_failed).equals(driver.toast()), 5000));

        // Held in an AtomicReference, so the test can change the answer between opens while the
        // server's own thread reads it.
        AtomicReference<String> bindState = new AtomicReference<>("{\"code\":200,\"aws_token\":\"a1\",\"aws_endpoint\":\"e1\"}");
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.startsWith("/echo/oauth/code")) {
                    return json("{\"code\":200,\"data\":{\"client_id\":\"c1\",\"redirect_uri\":\"https://skill.example/cb?code=k9\"}}");
                } else if (path.startsWith("/echo/oauth/token")) {
                    return json("{\"access_token\":\"t1\",\"token_type\":\"bearer\"}");
                } else if (path.startsWith("/echo/api/query-bind-state/v2")) {
                    return json(bindState.get());
                }
                // Any other path gets a 404, so an unexpected request makes the page fail instead
                // of getting a made-up answer.
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        System.setProperty(RetrofitManager.BASE_URL_PROPERTY, server.url("/").toString());
        try {
            driver.open(alexa);
            assertTrue(driver.waitFor(() -> driver.shows(text(R.string.alexa_enabled_tip)), 5000));
            assertTrue(driver.shows(text(R.string.alexa_disable)));
            // takeRequest returns the earliest request the server recorded, which must post the
            // account's name and password as a form.
            assertTrue(server.takeRequest().getBody().readUtf8().startsWith("username=alexa@example.com&password="));

            // Linked but not enabled: this answer carries no AWS token or endpoint.
            bindState.set("{\"code\":201}");
            driver.open(alexa);
            assertTrue(driver.waitFor(() -> driver.shows(text(R.string.alexa_not_enabled_tip)), 5000));
        } finally {
            System.clearProperty(RetrofitManager.BASE_URL_PROPERTY);
            server.shutdown();
        }
    }

    @Test
    public void theMallsShowTheirPagesAndWithNoStoreNothingIsPaid() throws Exception {
        Activity main = driver.signIn("mall@example.com", "abc12345");
        int camera = driver.addCamera("PW5321777");

        fromDrawer(main, R.id.vCloudPlan_ll);
        assertTrue(driver.current() instanceof ActivityAppSettingMall);
        assertTrue(pageAskedFor(R.id.vWebView).endsWith("/Index/ctn_index"));
        String form = postedTo(R.id.vWebView);
        // The form carries the URL-encoded account name and a JSON map from each camera's serial
        // to an array whose first element is the camera's numeric id.
        assertTrue(form, form.startsWith("name=mall%40example.com&") && form.contains("{\"PW5321777\":[" + camera + ","));
        // Finishing the mall and returning to the main screen triggers the cloud-order refresh
        // checked next.
        driver.current().finish();
        driver.backTo(main);
        // Leaving the mall refreshes the cloud orders: the camera has no plan.
        assertFalse(PwSdkManager.getInstance().isHasCloud(camera));

        driver.open(ActivityAppSettingAbilityMall.newStarter(main, null, null));
        PwWebView page = driver.current().findViewById(R.id.ability_mall_web_view);
        assertTrue(pageAskedFor(R.id.ability_mall_web_view).contains("/#/abilityList?userInfo="));
        // The page asks for the store's prices (on its own thread): with no store there are none.
        String[] prices = {null};
        // callWithResult runs the client's handler on the calling thread, so it is called from a
        // separate thread as a page's bridge call would be.
        Thread js = new Thread(() -> prices[0] = page.callWithResult("jsSetAbilityMallList", "{\"goods\":[\"g1\"]}"));
        js.start();
        assertTrue(driver.waitFor(() -> !js.isAlive(), 5000));
        // An empty string rather than null shows the client accepted the method, since
        // callWithResult returns null only for an unsupported method or no client.
        assertEquals("", prices[0]);
    }

    @Test
    public void webPagesLoadTheAddressesTheAppBuilds() throws Exception {
        Activity main = driver.signIn("pages@example.com", "abc12345");
        int camera = driver.addCamera("PW5321779");
        // An offline camera's card offers its help page (the video guide screen).
        PwNativeApi.cameraOnline(camera, false);
        assertTrue(driver.waitFor(() -> driver.byId(R.id.zq) != null, 8000));
        press(R.id.zq);
        driver.follow();
        assertTrue(driver.current() instanceof ActivityWebVideo);
        assertTrue(driver.shows(text(R.string.offline_help)));
        assertTrue(pageAskedFor(R.id.web_view).endsWith("/Survey/event"));
        String form = postedTo(R.id.web_view);
        assertTrue(form, form.startsWith("name=pages@example.com&") && form.contains("&event_type=home_offline_help&")
                && form.contains("{\"PW5321779\":[\"" + camera + "\""));

        // The partner page (its drawer entry is off in this edition).
        driver.backTo(main);
        // Started directly, since its drawer row is not shown.
        ActivityVirtavoPlus.start(main, "", "key_type_index");
        driver.follow();
        assertTrue(driver.current() instanceof ActivityVirtavoPlus);
        assertTrue(pageAskedFor(R.id.vWebView).endsWith("/Replacement/index"));
    }

    @Test
    public void theCamerasAiFeaturesAnswerUnpaid() throws Exception {
        // The cloud's app configuration shows the AI mall's row in the drawer.
        PwNativeApi.cloudAppConf("app_conf_1_custom_menu_control",
                "{\"capability_exploration\":{\"state\":\"enable\",\"support_app\":{\"204_cn\":0}}}");
        Activity main = driver.signIn("ai@example.com", "abc12345");
        int camera = driver.addCamera("PW5321778");

        // The ability mall's page asks for the camera's ability manager.
        fromDrawer(main, R.id.vAbilityExploration);
        assertTrue(driver.current() instanceof ActivityAppSettingAbilityMall);
        PwWebView page = driver.current().findViewById(R.id.ability_mall_web_view);
        // The page's request carries the camera's id and an empty ability id.
        page.call("jsJumpAbilityManager", "{\"deviceId\":" + camera + ",\"abilityId\":\"\"}");
        driver.idle();
        assertTrue(driver.waitForActivity(ActivityAbilityManagerSetting.class));
        // The ability manager shows its empty tip for a camera with no paid abilities.
        assertTrue(driver.waitFor(() -> driver.byId(R.id.vEmptyTip) != null, 5000));

        // No value-added service of the camera is paid for: every order check fails.
        PwDevOrder order = PwSdkManager.getInstance().getDevOrderFromServer(camera);
        // Each listed ability id is checked against the camera's order at the current time, and
        // none may be valid.
        for (int ability : new int[]{2, 3, 10, 16, 17}) {
            assertFalse(PwDevOrder.isAbilityOrderValid(ability, order, System.currentTimeMillis()));
        }
    }
}
