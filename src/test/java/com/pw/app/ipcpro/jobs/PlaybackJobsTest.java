/*
 * Robolectric tests that drive the app screen by screen through AppDriver, covering TF-card
 * playback and settings, cloud pages for a camera with no plan, alarm and promotion messages, and
 * tapped alarm pushes. Each test signs in first and usually adds a camera, then seeds camera state
 * through static PwNativeApi calls such as cameraAlarm, cameraFirmware and cloudMessage before
 * opening any screen that reads it. Assertions check the visible text, toasts and started
 * activities, and also what the camera recorded, which the held helper reads by reflection from
 * PwNativeApi's static camera map. The private helpers at the end handle alarm timing, rotation,
 * pushes and searching the view tree.
 */
package com.pw.app.ipcpro.jobs;

import android.app.Activity;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.test.platform.app.InstrumentationRegistry;

import com.pw.app.ipcpro.AppDriver;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.TestMediaStore;
import com.pw.app.ipcpro.component.base.AppProject;
import com.pw.app.ipcpro.component.device.play.ActivityPlay;
import com.pw.app.ipcpro.component.device.play.ActivityTfPlayback;
import com.pw.app.ipcpro.component.device.play.ActivityTimeScale;
import com.pw.app.ipcpro.component.device.setting.cloud.ActivityCloud;
import com.pw.app.ipcpro.component.device.setting.cloud.ActivityCloudDeleteFiles;
import com.pw.app.ipcpro.component.device.setting.cloud.ActivityCloudSetting;
import com.pw.app.ipcpro.component.device.setting.cloud.ActivityCloudVideoList;
import com.pw.app.ipcpro.component.device.setting.dev.ActivityDevSetting;
import com.pw.app.ipcpro.component.device.setting.dev.ActivityDevTfCard;
import com.pw.app.ipcpro.component.main.alarmlist.ActivityDeviceAlarm;
import com.pw.app.ipcpro.component.main.alarmlist.ActivityTotalAlarmList;
import com.pw.app.ipcpro.component.messagelist.ActivityDeviceMessage;
import com.pw.app.ipcpro.component.messagelist.ActivityMoreMessage;
import com.pw.app.ipcpro.helper.MkvHelper;
import com.pw.app.ipcpro.model.device.ModelAlarmFeedback;
import com.pw.app.ipcpro.model.device.ModelAlarmFeedbackPack;
import com.pw.app.ipcpro.viewmodel.main.alarmlist.VmDeviceAlarm;
import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.core.jni.RecordCalendar;
import com.pw.sdk.core.model.PwModTfRecord;
import com.un.componentax.widget.SwitchNoWatch;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.push.BizPushUtil;
import app.push.NotificationHelper;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Playback and messages: TF-card playback and management, cloud playback and plan for a camera
 * without a plan, alarm messages, promotions and alarm pushes.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybackJobsTest {
    /**
     * Firmware string reported for each camera whose TF-card screens are opened; it is set right
     * after the camera is added and before any screen is opened.
     */
    private static final String FIRMWARE = "IPC_V5.30.85.03";

    /**
     * JUnit builds a new test instance for each test method, so each test gets its own driver.
     */
    private final AppDriver driver = new AppDriver();
    /**
     * Robolectric's application context, used to resolve the string resources that toasts and
     * visible text are compared against.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void tfPlaybackStartsAtTheAlarmWithTheCardsCalendarAndSpeed() {
        TestMediaStore.install();
        driver.signIn("tf-play@example.com", "Passw0rd1");
        int id = driver.addCamera("PBTFPLAY01");
        PwNativeApi.cameraFirmware("PBTFPLAY01", FIRMWARE);
        // The expected on-screen time comes from the alarm's 10 s slot start, not from the moment
        // of the call.
        long alarmMs = cameraAlarmNow(id);

        driver.tap(R.id.ql);
        assertTrue(driver.waitForActivity(ActivityDeviceAlarm.class));
        driver.waitFor(() -> driver.byId(R.id.vPlayTf) != null, 5000);
        driver.tap(R.id.vPlayTf);
        assertTrue(driver.waitForActivity(ActivityTfPlayback.class));
        // The camera's "playing" key becomes "tf" once playback from the card has been requested,
        // so the assertions below wait for it.
        driver.waitFor(() -> "tf".equals(held(id, "playing")), 5000);
        dismissTimeZonePrompt();

        // playback runs from the card's recording of the alarm, on the alarm's day
        assertEquals("tf", held(id, "playing"));
        // Formatted in the default time zone. For example, an alarm raised at 12:34:56.7 falls in
        // the slot starting at 12:34:50, so "12:34:50" is expected.
        assertEquals(new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date(alarmMs)), text(R.id.vShowTime));
        assertFalse(text(R.id.vCurrentDate).isEmpty());

        driver.tap(R.id.vCurrentDate);
        View picker = driver.byId(R.id.date_picker);
        // The picker's marked-day array is zero-based, so today's entry sits at today() - 1. The
        // wait lasts until the picker has marked it.
        driver.waitFor(() -> marks(picker)[today() - 1], 3000);
        boolean[] marks = marks(picker);
        // Only the alarm's day may be marked. On the 15th, index 14 must be true and every other
        // index false.
        for (int i = 0; i < marks.length; i++) {
            assertEquals("day " + (i + 1), i == today() - 1, marks[i]);
        }
        driver.tap(R.id.cancel);

        driver.tap(R.id.vFuncPlaySpeed);
        driver.tapRow("x4.0");
        // Integer.valueOf(4).equals(...) stays false instead of throwing while the "tfRate" key is
        // still null.
        driver.waitFor(() -> Integer.valueOf(4).equals(held(id, "tfRate")), 3000);
        assertEquals("x4.0", text(R.id.vFuncPlaySpeedText));
        assertEquals(4, held(id, "tfRate"));

        // turned to landscape, the page's controls lie over the video: a snapshot, then back
        driver.touch(R.id.vCtrlFullScreen);
        // The full-screen control is touched first, then the landscape configuration is applied,
        // so the landscape layout is the one tested.
        turn("land");
        driver.touch(R.id.capture);
        // Passes only when the toast equals this string resource within 3 s of the snapshot.
        assertTrue(driver.waitFor(() -> app.getString(R.string.stringIdZ1).equals(driver.toast()), 3000));
        driver.touch(R.id.back);
        // Back in landscape asks for portrait. turn("port") then applies the matching
        // configuration so the page lays out as portrait.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, driver.current().getRequestedOrientation());
        turn("port");
        // the portrait page's back control is not under the lower panel
        Activity playback = driver.current();
        driver.touch(R.id.vBack);
        assertTrue(driver.waitFor(playback::isFinishing, 5000));
    }

    /** The phone turns to this orientation (land, port). */
    private void turn(String orientation) {
        // The "+" prefix merges the orientation into the current qualifiers, so the screen size
        // from @Config is kept.
        RuntimeEnvironment.setQualifiers("+" + orientation);
        // The new configuration is delivered to the current activity by calling
        // onConfigurationChanged directly, and idle then runs the work it posted.
        driver.current().onConfigurationChanged(driver.current().getResources().getConfiguration());
        driver.idle();
    }

    @Test
    public void tfCardSettingsAreReadBackAndFormatClearsTheCard() {
        driver.signIn("tf-card@example.com", "Passw0rd1");
        int id = driver.addCamera("PBTFCARD01");
        PwNativeApi.cameraFirmware("PBTFCARD01", FIRMWARE);
        // Records an alarm so the card holds a recording today, which the format step later has to
        // clear.
        PwNativeApi.cameraAlarm(id, 1);
        Activity settings = openTfCard();

        driver.tapBar(R.id.bar_record_definition);
        driver.tapBar(R.id.bar_def_sd);
        // The condition is never true, so this is a plain 500 ms pause before leaving the
        // definition page.
        driver.waitFor(() -> false, 500);
        driver.current().onBackPressed();
        driver.idle();
        driver.tapBar(R.id.bar_record_store_mode);
        driver.tap(app.getString(R.string.record_store_mode_option_second));
        driver.tapBar(R.id.bar_record_plan);
        // Sets a plan from 08:00 to 18:30; the summary text "08:00 - 18:30" confirms that both
        // times were saved.
        pickTime(R.id.bar_start_time, 8, 0);
        pickTime(R.id.bar_end_time, 18, 30);
        driver.tap(R.id.save);
        driver.waitFor(() -> driver.shows("08:00 - 18:30"), 3000);

        // a new visit reads everything back from the camera
        driver.current().finish();
        driver.backTo(settings);
        driver.tapBar(R.id.bar_tf_card);
        assertTrue(driver.waitForActivity(ActivityDevTfCard.class));
        assertTrue(driver.waitForText("08:00 - 18:30"));
        assertTrue(driver.shows(app.getString(R.string.record_store_mode_option_second)));
        assertTrue(driver.shows(app.getString(R.string.record_clarity_one)));
        PwModTfRecord record = PwNativeApi.nGetTfRecord(id);
        assertEquals(1, record.getType());
        // The saved end time must match the 18:30 picked above.
        assertEquals(18, record.getHourEnd());
        assertEquals(30, record.getMinEnd());

        driver.tap("Tf card format");
        driver.tap(app.getString(R.string.tf_format));
        // A successful format closes the page; its toast is checked afterwards.
        driver.waitFor(() -> driver.current().isFinishing(), 3000);
        assertEquals(app.getString(R.string.tf_format_success), driver.toast());
        Calendar now = Calendar.getInstance();
        RecordCalendar calendar = (RecordCalendar) PwNativeApi.nGetAlarmCalendar(id, 0,
                now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, 0).getResponseObject0();
        assertEquals(0, calendar.getRecords()[today() - 1]);
    }

    @Test
    public void unpaidCloudShowsTheBuyOfferAndLetsNothingPassThePlanCheck() {
        driver.signIn("cloud-unpaid@example.com", "Passw0rd1");
        int id = driver.addCamera("PBCLOUD002");
        driver.tap(R.id.vl);
        // without a plan the settings open the purchase page at once
        assertTrue(driver.waitForActivity(ActivityCloud.class));
        // Without a plan the purchase page opens on top of the cloud settings. opened finds the
        // settings page beneath it so backTo can return there.
        Activity setting = opened(ActivityCloudSetting.class);
        driver.current().onBackPressed();
        driver.backTo(setting);
        driver.waitFor(() -> driver.shows(app.getString(R.string.oa)), 3000);
        assertTrue(driver.shows(app.getString(R.string.p2)));
        assertTrue(driver.shows(app.getString(R.string.oa)));

        // cloud videos
        driver.tapRow(app.getString(R.string.C7));
        // Tapping the cloud videos row keeps the settings page and only shows a toast.
        assertTrue(driver.current() instanceof ActivityCloudSetting);
        assertEquals(app.getString(R.string.u2), driver.toast());

        // uploading to the cloud
        CompoundButton upload = find(SwitchNoWatch.class);
        driver.tap(upload);
        assertFalse(upload.isChecked());
        // The switch stays off and the camera never gets a "cloudEnable" key.
        assertNull(held(id, "cloudEnable"));

        // deleting cloud files: there are none to delete
        driver.tapRow(app.getString(R.string.x3));
        assertTrue(driver.waitForActivity(ActivityCloudDeleteFiles.class));
        // the start time is chosen in the time picker its row opens
        driver.touch(R.id.Mr);
        ((NumberPicker) driver.shownById(R.id.hour)).setValue(7);
        driver.tapShown(R.id.confirm);
        assertTrue(((TextView) driver.shownById(R.id.Ot)).getText().toString().contains("7:00"));
        driver.tap("Delete");
        driver.tap(app.getString(R.string.confirm));
        // Passes only if the toast matching this string resource appears within 3 s.
        assertTrue(driver.waitFor(() -> app.getString(R.string.noCloudFileInRange).equals(driver.toast()), 3000));
    }

    @Test
    public void cloudVideosAndTimelineAreEmptyWithoutAPlan() throws Exception {
        driver.signIn("cloud-list@example.com", "Passw0rd1");
        int id = driver.addCamera("PBCLOUD003");
        // The alarm gives the camera a recording, yet the cloud list still shows the no-video text
        // and nothing is played.
        PwNativeApi.cameraAlarm(id, 1);
        Activity main = driver.current();

        ActivityCloudVideoList.start(main, id, null, false);
        driver.follow();
        assertTrue(driver.waitForText(app.getString(R.string.no_video)));
        assertNull(held(id, "playing"));

        try (MockWebServer gateway = new MockWebServer()) {
            // One queued response carrying an empty list. try-with-resources shuts the server down
            // when the block ends.
            gateway.enqueue(new MockResponse().setBody("{\"code\":0,\"msg\":\"ok\",\"data\":{\"list\":[]}}"));
            gateway.start();
            // Set before the timeline opens, and cleared in finally so later tests do not inherit
            // the address.
            System.setProperty("app.http.baseUrl", gateway.url("/").toString());
            driver.backTo(main);
            Calendar day = Calendar.getInstance();
            // The day is passed as today's date at 00:00:00.
            ActivityTimeScale.startToDate(main, id, new SimpleDateFormat("yyyy-MM-dd 00:00:00", Locale.US).format(day.getTime()));
            driver.follow();
            assertTrue(driver.waitFor(() -> driver.byId(R.id.vToUse) != null && driver.byId(R.id.vInternetDisconnected) == null, 5000));
            // Exactly one request reached the server, the one that returned the empty list.
            assertEquals(1, gateway.getRequestCount());
        } finally {
            System.clearProperty("app.http.baseUrl");
        }
    }

    @Test
    public void alarmReachesTheMessageCentreAndTheDeviceAlarmList() {
        driver.signIn("alarms@example.com", "Passw0rd1");
        int id = driver.addCamera("PBALARM001");
        long alarmMs = cameraAlarmNow(id);
        // The alarm lists show the slot start as HH:mm, and that text is used to find the alarm's
        // row.
        String hhmm = new SimpleDateFormat("HH:mm", Locale.US).format(new Date(alarmMs));

        driver.tap(R.id.vMessageCenter);
        assertTrue(driver.waitForActivity(ActivityTotalAlarmList.class));
        Activity centre = driver.current();
        assertTrue(driver.waitForText(hhmm));
        driver.tapRow("PBALARM001");
        assertTrue(driver.waitForActivity(ActivityDeviceAlarm.class));
        assertTrue(driver.waitForText(hhmm));

        driver.tapRow(hhmm);
        assertTrue(driver.waitForText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(alarmMs))));
        // Before any feedback exists, the feedback-given marker is hidden.
        assertEquals(View.GONE, driver.current().findViewById(R.id.feedback_suc).getVisibility());

        // feedback on this alarm saved in an earlier session shows as given when it is opened again
        VmDeviceAlarm alarms = new ViewModelProvider((FragmentActivity) driver.current()).get(VmDeviceAlarm.class);
        ModelAlarmFeedbackPack given = new ModelAlarmFeedbackPack();
        given.addFeedback(new ModelAlarmFeedback(1, alarms.getSelectedAlarmContent().getAlarmTime()));
        // Feedback is stored for the device under the alarm's time. Reopening the alarm from the
        // list must then show the marker.
        MkvHelper.saveAlarmAiFeedback(id, given);
        driver.current().finish();
        driver.backTo(centre);
        driver.tapRow("PBALARM001");
        assertTrue(driver.waitForActivity(ActivityDeviceAlarm.class));
        assertTrue(driver.waitForText(hhmm));
        driver.tapRow(hhmm);
        assertTrue(driver.waitFor(() -> driver.current().findViewById(R.id.feedback_suc).getVisibility() == View.VISIBLE, 3000));
    }

    @Test
    public void promotionFromTheCloudIsListedMarkedReadAndOpens() {
        driver.signIn("promo@example.com", "Passw0rd1");
        // Message type 11 carries a JSON payload whose "en" field is itself a JSON string holding
        // the theme and content shown in the list.
        PwNativeApi.cloudMessage("promo@example.com", 11, "{\"redirect_url_real\":\"http://127.0.0.1:8990/sale\","
                + "\"url_image_en\":\"http://127.0.0.1:8990/sale.png\",\"url_image_zh\":\"http://127.0.0.1:8990/sale.png\","
                + "\"t_state\":\"1\",\"en\":\"{\\\"theme\\\":\\\"Spring sale\\\",\\\"content\\\":\\\"Two months free\\\"}\"}");

        driver.tap(R.id.vMessageCenter);
        driver.tap(R.id.viewId2131362292);
        assertTrue(driver.waitForActivity(ActivityDeviceMessage.class));
        assertTrue(driver.waitForText("Spring sale"));
        assertTrue(driver.shows("Two months free"));
        // Listing the promotion marks it read, which shows up as "state":1 in the user's web
        // activity.
        assertTrue(PwNativeApi.nGetWebUserActivity("promo@example.com").getResult().contains("\"state\":1"));

        driver.tapRow("Spring sale");
        assertTrue(driver.waitForActivity(ActivityMoreMessage.class));
        // The detail page receives the payload's redirect URL as an intent extra.
        assertEquals("http://127.0.0.1:8990/sale", driver.current().getIntent().getStringExtra("redirect_url_real"));
    }

    @Test
    public void alarmPushOpensTheAlarmOrAfterAColdStartTheLiveView() throws Exception {
        driver.signIn("push@example.com", "Passw0rd1");
        int id = driver.addCamera("PBPUSH0001");
        // Push times are in seconds, so the check below multiplies by 1000 to format them.
        long now = System.currentTimeMillis() / 1000;
        PwNativeApi.cameraAlarm(id, 1);

        // the app is running: the alarm opens
        driver.open(tapOfPushedAlarm(id, now));
        assertTrue(driver.waitForActivity(ActivityDeviceAlarm.class));
        assertTrue(driver.waitForText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(now * 1000))));

        // the app was closed: it starts, signs in again and opens the camera's live view
        for (Activity a : AppProject.getActivities()) {
            close(a);
        }
        assertFalse(AppProject.isAppRunning());
        driver.open(tapOfPushedAlarm(id, now));
        // A cold start signs in again before the live view opens, so this wait is longer.
        assertTrue(driver.waitFor(() -> driver.current() instanceof ActivityPlay, 10000));
        assertEquals(id, driver.current().getIntent().getIntExtra("key_device_id", 0));
    }

    // ---------------------------------------------------------------- helpers

    /** The camera detects an alarm now; returns the start of its 10 s slot in the card's index. */
    private long cameraAlarmNow(int deviceId) {
        // With under 1 s left in the current 10 s slot (remainder above 9,000 ms), it waits 1.1 s
        // so the alarm and the computed slot fall in the same slot.
        if (System.currentTimeMillis() % 10_000 > 9_000) {
            driver.waitFor(() -> false, 1_100);
        }
        // Integer division floors to the slot start; for example 123,456 ms gives 120,000 ms.
        long slot = System.currentTimeMillis() / 10_000 * 10_000;
        PwNativeApi.cameraAlarm(deviceId, 1);
        return slot;
    }

    /** A push vendor's receiver hands the alarm to the app; the tap opens what the notification holds. */
    private Intent tapOfPushedAlarm(int deviceId, long time) throws Exception {
        JSONObject payload = new JSONObject();
        payload.put("messageType", "0");
        payload.put("title", "PBPUSH0001");
        payload.put("message", "Motion");
        // android_msg is a JSON string nested in the payload. begin and end are both the given
        // second, and alarm type is 1.
        payload.put("android_msg", "{\"ipc_noti_msg_info\":{\"device_id\":" + deviceId + ",\"alarm_type\":1,"
                + "\"begin_time\":" + time + ",\"end_time\":" + time + "}}");
        // The payload goes to the app's notification helper as if it came from a push receiver,
        // tagged with one of BizPushUtil's push-type constants.
        new NotificationHelper(app).onNotificationReceived(BizPushUtil.PUSH_TYPE_HUAWEI, payload.toString());
        List<Notification> shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        // Takes the last posted notification's content intent through its Robolectric shadow. If
        // nothing was posted, get(-1) throws and the test fails.
        return shadowOf(shown.get(shown.size() - 1).contentIntent).getSavedIntent();
    }

    /**
     * Opens device settings, then the TF-card page, and returns the settings activity so callers
     * can come back to it.
     */
    private Activity openTfCard() {
        driver.tap(R.id.yl);
        assertTrue(driver.waitForActivity(ActivityDevSetting.class));
        Activity settings = driver.current();
        driver.waitFor(() -> driver.shownById(R.id.bar_tf_card) != null, 5000);
        driver.tapBar(R.id.bar_tf_card);
        assertTrue(driver.waitForActivity(ActivityDevTfCard.class));
        // A " - " range in the plan summary shows the page has loaded the plan from the camera.
        driver.waitFor(() -> driver.shownById(R.id.bar_record_plan) != null && driver.shows(" - "), 5000);
        return settings;
    }

    /**
     * Opens the time dialog for the given bar, sets hour and minute on the pickers directly
     * instead of scrolling, then confirms.
     */
    private void pickTime(int bar, int hour, int minute) {
        driver.tapBar(bar);
        ((NumberPicker) driver.byId(R.id.vHour)).setValue(hour);
        ((NumberPicker) driver.byId(R.id.vMinute)).setValue(minute);
        driver.tap(R.id.vConfirm);
    }

    private void dismissTimeZonePrompt() {
        String cancel = app.getString(R.string.time_zone_dialog_cancel);
        // The prompt appears only sometimes. If it does not show within 1 s, nothing is tapped.
        if (driver.waitFor(() -> driver.shows(cancel), 1000)) {
            driver.tap(cancel);
        }
    }

    private String text(int id) {
        TextView view = driver.byId(id);
        // A missing view fails here with an assertion rather than a NullPointerException further
        // on.
        assertNotNull(view);
        return view.getText().toString();
    }

    private static boolean[] marks(View picker) {
        // Reads the picker's private markedDays array by reflection. Index 0 is the 1st of the
        // month.
        return ReflectionHelpers.getField(picker, "markedDays");
    }

    private static int today() {
        // Day of month, 1 to 31, in the default time zone and the same calendar as the alarm
        // times.
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /** What the camera now holds under this key of the stand-in. */
    private static Object held(int deviceId, String key) {
        // Reads the static camera map, then that camera's private key-value map. The result is
        // null for a key never set, and an unknown device id fails the reflective read.
        Map<Integer, ?> cameras = ReflectionHelpers.getStaticField(PwNativeApi.class, "sCameras");
        Map<String, Object> kv = ReflectionHelpers.getField(cameras.get(deviceId), "kv");
        return kv.get(key);
    }

    /** The latest open activity of this class. */
    private static Activity opened(Class<? extends Activity> cls) {
        // Searches from the newest activity back, skipping any that are finishing. If none match,
        // it throws so the test fails with the class name.
        List<Activity> open = AppProject.getActivities();
        for (int i = open.size() - 1; i >= 0; i--) {
            if (cls.isInstance(open.get(i)) && !open.get(i).isFinishing()) {
                return open.get(i);
            }
        }
        throw new AssertionError(cls.getSimpleName() + " is not open");
    }

    /** The system closes the activity (the user swiped the app away). */
    private static void close(Activity activity) {
        // Calls finish, pause, stop and destroy in lifecycle order, so the activity goes through
        // every teardown callback.
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        activity.finish();
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnStop(activity);
        instrumentation.callActivityOnDestroy(activity);
    }

    /**
     * Searches each root view from the driver in order and returns the first shown match. It fails
     * the test when none is found.
     */
    @SuppressWarnings("unchecked")
    private <T extends View> T find(Class<T> cls) {
        for (View root : driver.roots()) {
            View found = find(root, cls);
            if (found != null) {
                return (T) found;
            }
        }
        throw new AssertionError(cls.getSimpleName() + " is not on the screen");
    }

    private static View find(View view, Class<?> cls) {
        // A match counts only if isShown, meaning it and all of its ancestors are visible.
        // Children are searched depth-first in index order.
        if (cls.isInstance(view) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
