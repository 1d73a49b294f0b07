/*
 * Signs in, adds a camera of a chosen product and opens its live view, then drives the live view's
 * controls through AppDriver. Each test sets the product code with PwNativeApi.cameraProduct
 * before adding the camera. Outcomes are read from the fake native API (pan and tilt, audio heard,
 * online state), from SDK state (talk, tracking, PIR test mode), from toasts and on-screen text,
 * and from the media store. openLiveView is the usual entry point; press and swipe build raw
 * MotionEvents with their own down times so long presses and drags can be held across waits.
 * Native graphics mode and fixed qualifiers give the views real sizes, which these touch positions
 * depend on.
 */
package com.pw.app.ipcpro.jobs;

import android.Manifest;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.Utils;
import com.pw.app.ipcpro.AppDriver;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.TestMediaStore;
import com.pw.app.ipcpro.component.device.play.ActivityPlay;
import com.pw.app.ipcpro.component.device.play.FragmentRealPlayLand;
import com.pw.app.ipcpro.component.device.setting.dev.ActivityDevSetting;
import com.pw.app.ipcpro.component.device.setting.alarm.ActivityAlarmZoneSetting;
import com.pw.app.ipcpro.component.device.setting.cloud.ActivityCloud;
import com.pw.app.ipcpro.component.device.setting.lens.ActivityLensMatching;
import com.pw.app.ipcpro.component.device.tool.ActivityDeviceDebug;
import com.pw.app.ipcpro.component.main.ActivityMain;
import com.pw.app.ipcpro.component.main.appsetting.ActivityTestTools;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.web.PwWebView;
import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.core.jni.ClientPirTestMode;

import app.play.PlayManager;
import media.MediaSaver;
import util.AppNameUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Live view and what is done in it: the camera's stream, PTZ with saved view points and tracking,
 * two-way talk, snapshot and local recording; two-lens calibration; the device debug tool.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayJobsTest {
    /** A pan-tilt camera that follows moving people (feature suffix Y and T). */
    private static final String PTZ_CAMERA = "PW2I21140-YT";

    /**
     * JUnit makes a new test instance for each test, so each test has its own driver.
     */
    private final AppDriver driver = new AppDriver();

    /**
     * The utilcode library (permission requests) keeps the Application it was first given; on a
     * phone there is one, here each test has its own.
     */
    @Before
    public void giveTheLibraryThisTestsApplication() {
        // Runs before every test, so the library is always handed the Application of the test that
        // is running.
        Utils.init(RuntimeEnvironment.getApplication());
    }

    /** Signs in, binds a camera of this product and taps it in the device list: its live view. */
    private int openLiveView(String account, String uuid, String product) {
        // The product must be set before addCamera, so the added camera reports it.
        PwNativeApi.cameraProduct(uuid, product);
        driver.signIn(account, "Passw0rd1");
        int deviceId = driver.addCamera(uuid);
        // Tapping the list row's go control is what opens the play screen.
        driver.tap(R.id.go);
        assertTrue(driver.waitForActivity(ActivityPlay.class));
        // the camera's clock is not on the phone's time zone: the app offers to set it
        if (driver.waitFor(() -> driver.shows(text(R.string.time_zone_dialog_cancel)), 3000)) {
            driver.tap(text(R.string.time_zone_dialog_cancel));
        }
        return deviceId;
    }

    private String text(int id) {
        // Reads from the Application rather than the current activity, so it works while no
        // activity is current or while one is changing.
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private boolean playing() {
        // The view is looked up once, when the call starts; playing means vPlayState goes GONE
        // within 5 seconds.
        View playState = driver.current().findViewById(R.id.vPlayState);
        return driver.waitFor(() -> playState.getVisibility() == View.GONE, 5000);
    }

    /** A finger on the view at (x, y) of its size, held for ms, then lifted. */
    private void press(View view, float x, float y, long ms) {
        long down = SystemClock.uptimeMillis();
        // x and y are fractions of the view's size: on a 720-pixel-wide view, x = 0.95 gives 684
        // px. The events go straight to the view, so these are view-local coordinates.
        float px = x * view.getWidth();
        float py = y * view.getHeight();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, px, py, 0));
        // A wait whose condition is never true, used only to let ms pass while the finger is down;
        // the up event keeps the same down time.
        driver.waitFor(() -> false, ms);
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + ms, MotionEvent.ACTION_UP, px, py, 0));
        driver.waitFor(() -> false, 300);
    }

    /** A finger put on the middle of the view, moved dy pixels up or down in steps, then lifted. */
    private void swipe(int id, int dy) {
        View view = driver.byId(id);
        int[] xy = new int[2];
        view.getLocationInWindow(xy);
        // Window coordinates are used because the move and up events go to the root view, not to
        // the view itself.
        float x = xy[0] + view.getWidth() / 2f;
        float y = xy[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        driver.finger(id, MotionEvent.ACTION_DOWN, down, down);
        for (int step = 1; step <= 10; step++) {
            // Ten moves 16 ms apart, each covering step/10 of dy: for dy = -600, step 3 is at y -
            // 180 and step 10 at y - 600.
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down + step * 16, MotionEvent.ACTION_MOVE, x, y + dy * step / 10f, 0));
        }
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, x, y + dy, 0));
        // Lets the panel's animation run for 400 ms after the finger is lifted.
        driver.frames(400);
    }

    @Test
    public void tappingACameraPlaysItsLiveStreamAlsoInLandscape() {
        openLiveView("play-live@example.com", "PLAYLIVE01", "PW2I21140");

        assertTrue("the play view left its loading state", playing());
        assertTrue(driver.shows("PLAYLIVE01"));

        driver.tap(R.id.vCtrlFullScreen);
        // Full screen only requests sensor landscape; the test turns the device itself on the next
        // lines.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, driver.current().getRequestedOrientation());
        // the phone turns
        RuntimeEnvironment.setQualifiers("+land");
        // Robolectric does not deliver the change on its own: the qualifiers are changed, then
        // onConfigurationChanged is called by hand with the new configuration.
        driver.current().onConfigurationChanged(driver.current().getResources().getConfiguration());
        driver.idle();
        // In landscape the first fragment of the play screen must be the landscape player.
        assertTrue(((FragmentActivity) driver.current()).getSupportFragmentManager().getFragments().get(0) instanceof FragmentRealPlayLand);
        assertTrue(playing());
    }

    @Test
    public void theNightVisionPanelClosesWhenTheSystemRecreatesTheLiveView() {
        openLiveView("play-night@example.com", "PLAYNIGHT01", PTZ_CAMERA);
        // Tapping these two rows opens the panel found by the tag DialogNightVision.
        driver.tapRow(text(R.string.stringIdU7));
        driver.tapRow(text(R.string.stringIdSmallH8));
        FragmentActivity play = (FragmentActivity) driver.current();
        assertNotNull(play.getSupportFragmentManager().findFragmentByTag("DialogNightVision"));

        // the process was reclaimed while the panel was open; the system restores the page
        play.recreate();
        // recreate swaps the activity under the same controller; the new instance is read from
        // that controller.
        ActivityController<?> restored = ReflectionHelpers.getField(shadowOf(play), "controller");
        driver.idle();
        FragmentActivity again = (FragmentActivity) restored.get();
        assertNull(again.getSupportFragmentManager().findFragmentByTag("DialogNightVision"));
    }

    @Test
    public void theAlarmZoneOpenedFromTheLiveViewsSettingsLeavesNoPlayerListenerWhenClosed() {
        openLiveView("play-zone@example.com", "PLAYZONE01", "PW5321140");
        // the live view's settings keep its stream; the zone screen listens to the player meanwhile
        List<?> listeners = ReflectionHelpers.getField(PlayManager.getInstance(), "listeners");
        int before = listeners.size();
        driver.tap(R.id.vSetting);
        driver.follow();
        assertTrue(driver.waitForActivity(ActivityDevSetting.class));
        driver.tap(R.id.group_item_detect_setting);
        View detection = driver.find(text(R.string.stringIdSmallW7));
        // Climbs from the label up through its parents until one of them contains vSwitch.
        while (detection.findViewById(R.id.vSwitch) == null) {
            detection = (View) detection.getParent();
        }
        driver.tap(detection.findViewById(R.id.vSwitch));
        // Waits 1 second, letting the switch's change take effect before the next row is tapped.
        driver.waitFor(() -> false, 1000);
        driver.tapRow(text(R.string.stringIdSmallX7));
        driver.follow();
        assertTrue(driver.waitForActivity(ActivityAlarmZoneSetting.class));
        // While the zone screen is open, the player has exactly one more listener than before.
        assertEquals(before + 1, listeners.size());

        Activity zone = driver.current();
        zone.finish();
        ActivityController<?> controller = ReflectionHelpers.getField(shadowOf(zone), "controller");
        // In Robolectric, finish alone does not run the lifecycle; the controller drives pause,
        // stop and destroy, and those callbacks run.
        controller.pause().stop().destroy();
        driver.idle();
        assertEquals(before, listeners.size());
    }

    @Test
    public void anOfflineCameraIsNotPlayed() {
        PwNativeApi.cameraProduct("PLAYOFF01", "PW2I21140");
        driver.signIn("play-offline@example.com", "Passw0rd1");
        int deviceId = driver.addCamera("PLAYOFF01");
        PwNativeApi.cameraOnline(deviceId, false);
        // Offline, the go control is removed from the row.
        assertTrue("the play button goes", driver.waitFor(() -> driver.byId(R.id.go) == null, 5000));

        // the camera's picture still takes the tap
        driver.tap(R.id.ug);

        // The tap gives a toast and opens nothing, so the main screen stays current.
        assertEquals(text(R.string.device_cannot_play), driver.toast());
        assertTrue(driver.current() instanceof ActivityMain);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void ptzTurnsTheCameraASavedViewPointTurnsItBackAndTrackingIsSwitchedOn() {
        // this one has a 4G card too (suffix I)
        int deviceId = openLiveView("play-ptz@example.com", "PLAYPTZ01", PTZ_CAMERA + "I");
        Activity play = driver.current();

        driver.tapRow(text(R.string.stringIdSmallI9));
        // A 350 ms press near the indicator's right edge, halfway down, must give a positive pan
        // and leave tilt at 0.
        press(driver.byId(R.id.v_ptz_indicator), 0.95f, 0.5f, 350);
        int[] saved = PwNativeApi.cameraPanTilt(deviceId);
        assertTrue("the head turned right", saved[0] > 0);
        assertEquals(0, saved[1]);

        // The view point is saved under the name Gate at the position held in saved.
        driver.tap(R.id.v_favorite_location);
        driver.type(R.id.vEdit, "Gate");
        driver.tap(R.id.vConfirm);
        // The camera is turned further right after saving, so returning to Gate is a real move
        // back.
        press(driver.byId(R.id.v_ptz_indicator), 0.95f, 0.5f, 350);
        assertTrue(PwNativeApi.cameraPanTilt(deviceId)[0] > saved[0]);

        driver.tap(R.id.v_my_position);
        driver.tapRow("Gate");
        // Choosing Gate must bring the pan back to exactly the saved value within 3 seconds.
        assertTrue("back at the view point", driver.waitFor(() -> PwNativeApi.cameraPanTilt(deviceId)[0] == saved[0], 3000));
        driver.tap(R.id.v_down_close);

        // the whole function list pushes the panel's lowest row off the screen; slid up, the
        // panel shows it, and it opens the cloud plans
        driver.tapRow(text(R.string.stringIdU7));
        // Slides the control layout up 600 px, which is what brings llExpire onto the screen.
        swipe(R.id.vCtrlLayout, -600);
        driver.touch(R.id.llExpire);
        assertTrue(driver.waitForActivity(ActivityCloud.class));
        driver.current().onBackPressed();
        // After backing out of the cloud screen, the play screen is made current again before the
        // swipe back.
        driver.backTo(play);
        swipe(R.id.vCtrlLayout, 600);
        assertEquals("the play area slid back", 0f, driver.byId(R.id.vPlayArea).getTranslationY(), 0f);

        driver.tapRow(text(R.string.stringIdSmallD8));
        driver.tap(R.id.view_open_trace);
        // Tracking counts as on once the SDK's track state returns 1 as its first int.
        assertTrue(driver.waitFor(() -> PwSdkManager.getInstance().getDeviceTrackState(deviceId).getResponseInt0() == 1, 3000));
    }

    @Test
    public void holdingTheMicrophoneAsksForItThenTalksThroughTheCamera() {
        int deviceId = openLiveView("play-talk@example.com", "PLAYTALK01", PTZ_CAMERA);
        driver.tapRow(text(R.string.stringIdSmallLd));
        Activity play = driver.current();

        // no microphone permission yet: the app asks for it; refused, it says why it needs it
        long down = SystemClock.uptimeMillis();
        // Only the down event is sent here; its matching up is sent after the permission is
        // refused, with the same down time.
        driver.finger(R.id.microphone, MotionEvent.ACTION_DOWN, down, down);
        assertTrue(driver.waitFor(() -> driver.current() != play, 3000));
        Activity ask = driver.current();
        ShadowActivity.PermissionsRequest request = shadowOf(ask).getLastRequestedPermission();
        assertEquals(Manifest.permission.RECORD_AUDIO, request.requestedPermissions[0]);
        // The request is refused by calling the result callback directly with PERMISSION_DENIED.
        ask.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        driver.backTo(play);
        driver.finger(R.id.microphone, MotionEvent.ACTION_UP, down, down + 900);
        assertTrue(driver.waitForText(text(R.string.stringIdSmallO8)));
        // After the refusal, no audio may reach the camera.
        assertEquals(0, PwNativeApi.cameraHeard(deviceId));

        // Once granted, the second press talks without a new request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        down = SystemClock.uptimeMillis();
        driver.finger(R.id.microphone, MotionEvent.ACTION_DOWN, down, down);
        assertTrue("the camera hears the phone", driver.waitFor(() -> PwNativeApi.cameraHeard(deviceId) > 0, 3000));
        // Talk stays on while the finger is held down and must end when it is lifted.
        assertTrue(PwSdk.PwModuleDevice.getTalkState(deviceId));

        driver.finger(R.id.microphone, MotionEvent.ACTION_UP, down, down + 900);
        assertTrue("talk ends on release", driver.waitFor(() -> !PwSdk.PwModuleDevice.getTalkState(deviceId), 3000));
    }

    @Test
    public void snapshotAndRecordingLandInTheAlbumButATooShortRecordingDoesNot() {
        // Installed before the live view opens, so the app's media saving uses it from the start.
        TestMediaStore.install();
        openLiveView("play-snap@example.com", "PLAYSNAP01", "PW2I21140");
        driver.internetOn();
        // Media is looked up under the app name, then the account, then a slash.
        String album = AppNameUtils.getAppName(driver.current()) + "/play-snap@example.com/";

        driver.tapRow(text(R.string.stringIdY1));
        assertEquals(text(R.string.Z1), driver.toast());
        // A snapshot adds one item to the album.
        assertEquals(1, MediaSaver.queryMedia(driver.current(), album).size());

        driver.tapRow(text(R.string.stringIdSmallUa));
        // The recording runs for 1.5 seconds before the second tap stops it; that recording is
        // saved as a second item.
        driver.waitFor(() -> false, 1500);
        driver.tapRow(text(R.string.stringIdSmallUa));
        assertEquals(text(R.string.Z1), driver.toast());
        assertEquals(2, MediaSaver.queryMedia(driver.current(), album).size());

        driver.tapRow(text(R.string.stringIdSmallUa));
        driver.tapRow(text(R.string.stringIdSmallUa));
        // Stopped right after starting, the recording gives the za toast and the album count stays
        // at 2.
        assertEquals(text(R.string.za), driver.toast());
        assertEquals(2, MediaSaver.queryMedia(driver.current(), album).size());
    }

    @Test
    public void aTwoLensCameraIsCalibratedByHandFromTheLiveView() {
        int deviceId = openLiveView("play-lens@example.com", "PLAYLENS01", "PW2I21340-Y");

        driver.tapRow(text(R.string.stringIdU7));
        driver.tapRow(text(R.string.stringIdN6));
        assertTrue(driver.waitForActivity(ActivityLensMatching.class));
        driver.tap(text(R.string.lens_matching_start));
        // the camera took a still with each lens: the gun lens's still is where the user marks
        // the ball lens's centre
        assertTrue(driver.waitFor(() -> driver.current().findViewById(R.id.k_set_lens_matching_set_done) != null, 5000));

        // Offline, the first save must fail with the lens_matching_set_failed toast.
        PwNativeApi.cameraOnline(deviceId, false);
        driver.tap(R.id.k_set_lens_matching_set_done);
        assertTrue(driver.waitFor(() -> text(R.string.lens_matching_set_failed).equals(driver.toast()), 3000));

        PwNativeApi.cameraOnline(deviceId, true);
        // Waits 1.1 seconds after the camera comes back online before the second tap.
        driver.waitFor(() -> false, 1100);
        driver.tap(R.id.k_set_lens_matching_set_done);
        assertTrue(driver.waitFor(() -> driver.shows(text(R.string.lens_matching_success)), 3000));
    }

    @Test
    public void theDebugToolShowsTheCamerasPirTriggersUntilStopped() {
        PwNativeApi.cameraProduct("PLAYPIR01", "PW2I2114X");
        Activity main = driver.signIn("play-debug@example.com", "Passw0rd1");
        int deviceId = driver.addCamera("PLAYPIR01");
        driver.backTo(main);
        driver.tap(R.id.vHeadPortrait);
        // The drawer is fetched after the head-portrait tap; the main looper then runs for 1
        // second and computeScroll is called so the drawer can finish opening before vTestTools is
        // tapped.
        DrawerLayout drawer = driver.byId(R.id.vDrawerLayout);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        drawer.computeScroll();
        driver.tap(R.id.vTestTools);
        assertTrue(driver.waitForActivity(ActivityTestTools.class));
        // the tools page's script opens the device debug tool
        PwWebView page = driver.current().findViewById(R.id.webView);
        // Calls the page's jsJumpDeviceDebug handler directly, with an empty JSON object as its
        // argument.
        page.call("jsJumpDeviceDebug", "{}");
        assertTrue(driver.waitForActivity(ActivityDeviceDebug.class));

        driver.tap(R.id.vNext);
        // The PIR test mode counts as started once the SDK's mode object reports isStart.
        assertTrue(driver.waitFor(() -> ((ClientPirTestMode) PwSdkManager.getInstance()
                .getDevicePirTestMode(deviceId).getResponseObject0()).isStart(), 3000));
        // The alarm from the camera must show the PIR motion text while the test mode is on.
        PwNativeApi.cameraAlarm(deviceId, 1);
        assertTrue(driver.waitFor(() -> driver.shows(text(R.string.detect_pir_motion)), 3000));

        driver.tap(R.id.vClose);
        // vClose must switch the test mode off again within 3 seconds.
        assertTrue(driver.waitFor(() -> !((ClientPirTestMode) PwSdkManager.getInstance()
                .getDevicePirTestMode(deviceId).getResponseObject0()).isStart(), 3000));
    }
}
