/*
 * Robolectric tests that drive the camera settings screens through AppDriver with taps, synthetic
 * touches and typed text, then check the camera's state read back through PwNativeApi and what the
 * screens show when opened again. Each test starts with openSettings, which records the product
 * for the uuid, signs in, binds the camera and lands on ActivityDevSetting; the device id is then
 * read from the DataRepoDeviceSetting singleton. The helpers closeTo, back and waitWhileTimePasses
 * handle the order and timing of screen changes. The helpers drag and turn build MotionEvent
 * sequences and dispatch them to the root view. The helper inRow finds a control by the text of
 * its row, and small readers cast the native responses to their model types.
 */
package com.pw.app.ipcpro.jobs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.SeekBar;

import androidx.appcompat.widget.SwitchCompat;

import com.pw.app.ipcpro.AppDriver;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.component.device.setting.ActivityBeepSettings;
import com.pw.app.ipcpro.component.device.setting.ActivityDetectSetting;
import com.pw.app.ipcpro.component.device.setting.ActivityFirmware;
import com.pw.app.ipcpro.component.device.setting.ActivityNotificationSetting;
import com.pw.app.ipcpro.component.device.setting.push.ActivityPushInterval;
import com.pw.app.ipcpro.component.device.setting.schedule.ActivityScheduleAdd;
import com.pw.app.ipcpro.component.device.setting.schedule.ActivityScheduleList;
import com.pw.app.ipcpro.component.device.setting.alarm.ActivityAlarmZoneSetting;
import com.pw.app.ipcpro.component.device.setting.detect.ActivityAlarmSettingTimeInterval;
import com.pw.app.ipcpro.component.device.setting.light.ActivityLightSetting;
import com.pw.app.ipcpro.component.device.setting.ActivityResetDeviceName;
import com.pw.app.ipcpro.component.device.setting.dev.ActivityDevSetting;
import com.pw.app.ipcpro.component.device.setting.share.ActivityShare;
import com.pw.app.ipcpro.component.device.setting.share.ActivityShareSetting;
import com.pw.app.ipcpro.component.device.setting.share.ActivityShareSettingAddSearch;
import com.pw.app.ipcpro.helper.ResHelper;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.app.ipcpro.widget.WithDelEditTextView;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.core.model.PwModAlarmState;
import com.pw.sdk.core.model.PwModDevVolInfo;
import com.pw.sdk.core.model.PwModLedState;
import com.pw.sdk.core.model.PwModShareParamInfo;
import com.pw.sdk.core.param.ParamDeviceBase;
import com.pw.sdk.core.param.sys.ParamRegister;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The camera's settings, each reached from the device list's settings entry: what the user sets
 * reaches the camera (the stand-in) and shows when the screen opens again.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    /**
     * Product string passed to openSettings by the detection and push tests; both of them read
     * alarm state through nGetAlarmLowPower.
     */
    private static final String BATTERY_CAMERA = "PW5321140";

    /**
     * JUnit makes a new test instance per test, so each test gets its own driver and its own main
     * field.
     */
    private final AppDriver driver = new AppDriver();
    /**
     * Set only by openSettings; closeTo(main) depends on openSettings having run first in the same
     * test.
     */
    private Activity main;

    /** Signs in, binds the camera and opens its settings from the device list. */
    private Activity openSettings(String account, String uuid, String product) {
        // Called before signIn and addCamera, so the product is already set for the uuid when the
        // camera is bound.
        PwNativeApi.cameraProduct(uuid, product);
        main = driver.signIn(account, "Passw0rd1");
        driver.addCamera(uuid);
        // The yl view appears only after the bound camera shows up in the list, so the test waits
        // up to five seconds before tapping it.
        assertTrue(driver.waitFor(() -> driver.byId(R.id.yl) != null, 5000));
        driver.tap(R.id.yl);
        // The tap must lead to ActivityDevSetting, and the returned activity is the one the tests
        // later pass to closeTo as the screen to return to.
        assertTrue(driver.waitForActivity(ActivityDevSetting.class));
        return driver.current();
    }

    /**
     * The current screen closes (back or done) and the one under it shows again: it was stopped
     * while covered and is resumed now.
     */
    private void closeTo(Activity under) {
        // Screens that close themselves (after save, delete or confirm) are already finishing, so
        // finish is called only when the screen is still open.
        if (!driver.current().isFinishing()) {
            driver.current().finish();
        }
        driver.backTo(under);
        driver.awayAndBack();
    }

    /** Waits for the condition while the main looper's clock runs on (for delayed posts). */
    private boolean waitWhileTimePasses(BooleanSupplier condition) {
        // Each poll first advances the main looper's clock by 100 ms, so posts delayed by up to
        // about five seconds run within the five-second wait.
        return driver.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        }, 5000);
    }

    /**
     * The back key: the settings pop their top page or close. A second passes, as the app takes
     * a second tap on the same control within a second for a double tap.
     */
    private void back() {
        driver.current().onBackPressed();
        // The condition never holds, so this call only lets the second pass; its false result is
        // ignored.
        driver.waitFor(() -> false, 1000);
    }

    private String text(int res) {
        // Resolves the string against the current activity, so lookups follow that activity's
        // resources.
        return driver.current().getString(res);
    }

    @Test
    public void alarmSensitivityIsKeptAndDeletingTheCameraTakesItOffTheList() {
        openSettings("hub1@example.com", "CAMHUB001", "");
        // Read right after the settings open, while the singleton holds this camera; every later
        // native read in the test uses this id.
        int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();

        driver.tapBar(R.id.bar_alarm);
        // The sensitivity tip starts at level 1 for a fresh camera.
        assertTrue(driver.waitFor(() -> driver.shows(ResHelper.formatAlarmSensitivityLevelTip(driver.current(), 1)), 3000));
        // Dragging to step 2 of the bar is expected to be stored by the camera as motion alarm
        // level 3, as the next wait checks.
        drag(driver.shownById(R.id.zr), 2);
        assertTrue(driver.waitFor(() -> alarmNormal(deviceId).getMotionAlarmLevel() == 3, 3000));
        back();
        driver.tapBar(R.id.bar_alarm);
        // Reopening the alarm page must show level 3, read back from the camera rather than from
        // the page that closed.
        assertTrue(driver.waitFor(() -> driver.shows(ResHelper.formatAlarmSensitivityLevelTip(driver.current(), 3)), 3000));
        back();

        driver.tapBar(R.id.bar_unbind_dev);
        // Ra is tapped on the dialog that the unbind bar opens; the settings screen must then
        // start finishing.
        driver.tapShown(R.id.Ra);

        assertTrue(driver.waitFor(() -> driver.current().isFinishing(), 5000));
        closeTo(main);
        assertTrue(driver.waitFor(() -> !driver.shows("CAMHUB001"), 5000));
        // Besides disappearing from the list, the camera's bind state must no longer be 1.
        assertTrue(PwNativeApi.nBindState("CAMHUB001") != 1);
    }

    @Test
    public void alarmHoursChosenOnTheAlarmPageAreKeptByTheCamera() {
        // The firmware is set before sign-in and binding, so it is in place when the alarm page
        // loads.
        PwNativeApi.cameraFirmware("CAMHOURS1", "IPC_V5.30.87");
        Activity hub = openSettings("hours1@example.com", "CAMHOURS1", "PW2I21140-EY");
        int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();

        driver.tapBar(R.id.bar_alarm);
        // A fresh camera shows the range 0 to 0 together with the D3 text before any hours are
        // chosen.
        assertTrue(driver.waitFor(() -> driver.shows(ResHelper.formatTimeRange(driver.current(), 0, 0)), 3000));
        assertTrue(driver.waitFor(() -> driver.shows(text(R.string.D3)), 3000));
        driver.tapBar(R.id.bar_alarm_time);
        // The hours are set with finger gestures through turn rather than setValue, so the
        // picker's own change handling runs.
        turn(R.id.np_hour0, 8);
        turn(R.id.np_hour1, 18);
        driver.touch(R.id.tv_confirm);
        // Both hours must reach the camera before back, or the reopened page would have no saved
        // range to show.
        assertTrue(driver.waitFor(() -> alarmNormal(deviceId).getAlarmStartHour() == 8 && alarmNormal(deviceId).getAlarmEndHour() == 18, 3000));
        back();
        driver.tapBar(R.id.bar_alarm);
        assertTrue(driver.waitFor(() -> driver.shows(ResHelper.formatTimeRange(driver.current(), 8, 18)), 3000));

        // The beep page: with no tone chosen yet, turning the alarm sound on and opening the page
        // again shows the hint that the tone's language is not the camera's.
        driver.tapBar(R.id.bar_alarm_remind_sound);
        assertTrue(driver.waitForActivity(ActivityBeepSettings.class));
        driver.tapShown(R.id.vSwitch);
        assertTrue(driver.waitFor(() -> alarmNormal(deviceId).getMotion().isAlarmSound(), 3000));
        closeTo(hub);
        // As in back, a second passes before the same bar is tapped again, so the second tap is
        // not taken as a double tap.
        driver.waitFor(() -> false, 1000);
        driver.tapBar(R.id.bar_alarm_remind_sound);
        assertTrue(driver.waitForActivity(ActivityBeepSettings.class));
        // The hint is expected only on the second opening, after the alarm sound has been turned
        // on.
        assertTrue(driver.waitFor(() -> driver.shows(text(R.string.beep_language_not_consistent)), 3000));
    }

    @Test
    public void timeZoneVolumeAndPictureAngleSetInTheSettingsAreKeptByTheCamera() {
        Activity hub = openSettings("adv1@example.com", "CAMADV001", "");
        int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();

        driver.tapBar(R.id.bar_advance_setting);
        driver.tapBar(R.id.bar_time_setting);
        // The time page starts at GMT-12:00 for this camera.
        assertTrue(driver.waitFor(() -> driver.shows("GMT-12:00"), 3000));
        driver.tapBar(R.id.bar_camera_time_zone);
        driver.tapRow("GMT-10:00");
        // The list view being gone confirms that choosing a row closed the zone list, and the new
        // zone must then be shown on the page.
        assertTrue(driver.waitFor(() -> driver.byId(R.id.rv_list) == null && driver.shows("GMT-10:00"), 3000));
        closeTo(hub);

        driver.tapBar(R.id.bar_sound_setting);
        SwitchCompat mic = driver.shownById(R.id.vSwitch);
        // The microphone starts on, so one tap turns it off and the camera's mic volume must read
        // 0.
        assertTrue(driver.waitFor(mic::isChecked, 3000));
        driver.tapShown(R.id.vSwitch);
        assertTrue(driver.waitFor(() -> volume(deviceId).getVolMic() == 0, 3000));
        closeTo(hub);

        driver.tapBar(R.id.bar_screen_setting);
        driver.tapBar(R.id.vBarScreenFlip);
        driver.tap(text(R.string.screen_angle_type_4));
        assertTrue(driver.waitFor(() -> driver.shows(text(R.string.screen_angle_type_4)), 3000));
        closeTo(hub);

        driver.tapBar(R.id.bar_advance_setting);
        driver.tapBar(R.id.bar_time_setting);
        assertTrue(driver.waitFor(() -> driver.shows("GMT-10:00"), 3000));
        closeTo(hub);
        driver.tapBar(R.id.bar_sound_setting);
        // This check does not wait: the switch must already be off when the sound page opens.
        assertFalse(((SwitchCompat) driver.shownById(R.id.vSwitch)).isChecked());
        closeTo(hub);
        driver.tapBar(R.id.bar_screen_setting);
        assertTrue(driver.waitFor(() -> driver.shows(text(R.string.screen_angle_type_4)), 3000));
    }

    private static PwModDevVolInfo volume(int deviceId) {
        // Reads the volume state with channel 0 and casts the first response object; the test only
        // checks getVolMic.
        return (PwModDevVolInfo) PwNativeApi.nGetVolumeAndStateLed(new ParamDeviceBase(deviceId, 0)).getResponseObject0();
    }

    @Test
    public void motionDetectionItsZoneAndIntervalSetInTheSettingsAreKeptByTheCamera() {
        Activity hub = openSettings("detect1@example.com", "CAMDET001", BATTERY_CAMERA);
        int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();

        driver.tap(R.id.group_item_detect_setting);
        assertTrue(driver.waitForActivity(ActivityDetectSetting.class));
        Activity detect = driver.current();
        SwitchCompat detection = inRow(text(R.string.stringIdSmallW7), R.id.vSwitch);
        // Detection starts off on this product, so the single tap turns it on and the enable flag
        // must become 1.
        assertFalse(detection.isChecked());
        driver.tap(detection);
        assertTrue(driver.waitFor(() -> alarmState(deviceId).getMotion().getDetectEnable() == 1, 3000));
        // A second passes so that the next row tap is not taken as a double tap.
        driver.waitFor(() -> false, 1000);
        driver.tapRow(text(R.string.stringIdSmallX7));
        assertTrue(driver.waitForActivity(ActivityAlarmZoneSetting.class));
        assertTrue(driver.waitFor(() -> driver.shownById(R.id.alarm_zone_add) != null, 3000));
        driver.tapShown(R.id.alarm_zone_add);
        driver.tapShown(R.id.alarm_zone_define);
        // The zone counts as saved only when the save_success toast shows.
        assertTrue(driver.waitFor(() -> text(R.string.save_success).equals(driver.toast()), 3000));
        closeTo(detect);

        driver.tapRow(text(R.string.stringIdB3));
        assertTrue(driver.waitForActivity(ActivityAlarmSettingTimeInterval.class));
        // The 30s row must raise the tip_set_success toast, which confirms the camera accepted the
        // interval.
        driver.tapRow("30s");
        assertTrue(driver.waitFor(() -> text(R.string.tip_set_success).equals(driver.toast()), 3000));
        closeTo(detect);
        closeTo(hub);

        driver.tap(R.id.group_item_detect_setting);
        Activity detect2 = driver.current();
        // The switch is looked up again on each poll because the reopened screen builds new views.
        assertTrue(driver.waitFor(() -> ((SwitchCompat) inRow(text(R.string.stringIdSmallW7), R.id.vSwitch)).isChecked(), 3000));
        driver.tapRow(text(R.string.stringIdB3));
        // The Ph icon in the 30s row must carry the selected drawable while the 60s row does not,
        // so exactly the saved choice is marked.
        assertTrue(driver.waitFor(() -> isSelected(inRow("30s", R.id.Ph)), 3000));
        assertFalse(isSelected(inRow("60s", R.id.Ph)));
        closeTo(detect2);
        driver.waitFor(() -> false, 1000);
        driver.tapRow(text(R.string.stringIdSmallX7));
        assertTrue(driver.waitFor(() -> driver.shownById(R.id.alarm_zone_edit) != null, 3000));
        // With a zone saved, the page offers edit and no longer shows add.
        assertTrue(driver.byId(R.id.alarm_zone_add) == null);
    }

    @Test
    public void pushIntervalAndPushScheduleSetInTheSettingsAreKeptByTheCamera() {
        Activity hub = openSettings("push1@example.com", "CAMPUSH01", BATTERY_CAMERA);
        int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();

        driver.tap(R.id.group_item_message_notice);
        assertTrue(driver.waitForActivity(ActivityNotificationSetting.class));
        Activity notification = driver.current();
        driver.tap(inRow(text(R.string.msg_push), R.id.vSwitch));
        // Push must be on in the camera before the frequency and schedule are set.
        assertTrue(driver.waitFor(() -> alarmState(deviceId).getMotionAlarmEnable(), 3000));

        driver.tapRow(text(R.string.push_frequency));
        assertTrue(driver.waitForActivity(ActivityPushInterval.class));
        driver.tapRow(text(R.string.push_interval_five_min));
        // The five-minute row is stored by the camera as 300 seconds.
        assertTrue(driver.waitFor(() -> alarmState(deviceId).getMotionPushInterval() == 300, 3000));
        closeTo(notification);

        driver.tapRow(text(R.string.push_schedule));
        assertTrue(driver.waitForActivity(ActivityScheduleList.class));
        Activity schedules = driver.current();
        driver.tapRow(text(R.string.empty_add_push_schedule));
        assertTrue(driver.waitForActivity(ActivityScheduleAdd.class));
        pickTime(text(R.string.stringIdStartTime), 8);
        pickTime(text(R.string.stringIdEndTime), 18);
        driver.tapShown(R.id.vConfirm);
        assertTrue(driver.waitFor(() -> driver.current().isFinishing(), 3000));
        // The three screens close in order, top first, each resumed as the one above it goes.
        closeTo(schedules);
        closeTo(notification);
        closeTo(hub);

        driver.tap(R.id.group_item_message_notice);
        // The reopened notification screen shows the interval as the push_interval_300 text, read
        // back from the camera.
        assertTrue(driver.waitFor(() -> driver.shows(text(R.string.push_interval_300)), 3000));
        driver.tapRow(text(R.string.push_schedule));
        // The schedule set to hours 8 and 18 is listed as 08:00 - 18:00.
        assertTrue(driver.waitFor(() -> driver.shows("08:00 - 18:00"), 3000));
    }

    /** On the schedule screen: opens the time row's picker, picks the hour and confirms. */
    private void pickTime(String row, int hour) {
        driver.tap(inRow(row, R.id.vAll));
        NumberPicker hours = driver.shownById(R.id.vHour);
        // Unlike turn, the value is set directly with setValue; the schedule screen reads it only
        // when vConfirm is tapped.
        hours.setValue(hour);
        driver.tapShown(R.id.vConfirm);
        // The picker must be gone before the next row is tapped, or inRow could find the wrong
        // view.
        assertTrue(driver.waitFor(() -> driver.byId(R.id.vHour) == null, 3000));
    }

    @Test
    public void lightModeChosenOnTheLightScreenIsKeptByTheCamera() {
        Activity hub = openSettings("light1@example.com", "CAMLIGHT1", "");
        int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
        // No settings row opens this screen (the advanced page keeps its light row hidden), so it
        // is opened with its own intent for the camera the settings hold.
        driver.open(new Intent(hub, ActivityLightSetting.class));
        // The V8 row's icon is marked on first opening, before any change.
        assertTrue(driver.waitFor(() -> isMarked(inRow(text(R.string.V8), R.id.Ph)), 3000));

        driver.tapRow(text(R.string.g1));
        assertTrue(driver.waitFor(() -> text(R.string.Xc).equals(driver.toast()), 3000));
        // Checked right after the toast with no wait, since the toast shows once the camera has
        // answered; the stored mode must read 1.
        assertEquals(1, ((PwModLedState) PwNativeApi.nGetLightW(deviceId).getResponseObject0()).getmMode());
        closeTo(hub);

        driver.open(new Intent(hub, ActivityLightSetting.class));
        assertTrue(driver.waitFor(() -> isMarked(inRow(text(R.string.g1), R.id.Ph)), 3000));
        // The old choice must lose its mark, so exactly one row is marked.
        assertFalse(isMarked(inRow(text(R.string.V8), R.id.Ph)));
    }

    private static boolean isMarked(ImageView icon) {
        // Also checks that the icon is shown and has a drawable, so a hidden icon or one without a
        // drawable counts as unmarked.
        return icon.isShown() && icon.getDrawable() != null
                && shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.M1;
    }

    private static PwModAlarmState alarmNormal(int deviceId) {
        // Cast of the first response object; alarmNormal and alarmState read through different
        // native calls.
        return (PwModAlarmState) PwNativeApi.nGetAlarmNormal(deviceId).getResponseObject0();
    }

    /** Drags the seek bar's thumb from its start to the given step, as a finger would. */
    private void drag(SeekBar bar, int progress) {
        // Scrolls the bar onto the screen at once, since touches are sent by window position and
        // would miss a bar off screen.
        bar.requestRectangleOnScreen(new Rect(0, 0, bar.getWidth(), bar.getHeight()), true);
        driver.idle();
        int[] xy = new int[2];
        bar.getLocationInWindow(xy);
        float y = xy[1] + bar.getHeight() / 2f;
        // The track starts after the left padding; to lies progress/max of the track width past
        // it. For example, width 300, paddings 20 and max 4: the track is 260 wide and step 2
        // lands 130 past from.
        float from = xy[0] + bar.getPaddingLeft();
        float to = from + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * progress / (float) bar.getMax();
        View root = bar.getRootView();
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // One down, two moves through the midpoint to the target, then up at the target, 20 ms
        // apart, so the bar sees a drag rather than a tap.
        float[] xs = {from, (from + to) / 2, to, to};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent event = MotionEvent.obtain(t, t + i * 20, actions[i], xs[i], y, 0);
            root.dispatchTouchEvent(event);
            // Each event is recycled after dispatch because obtain takes it from a pool.
            event.recycle();
        }
        driver.idle();
    }

    /** Turns the shown picker's wheel with a finger, a step at a time, until it shows the value. */
    private void turn(int id, int value) {
        NumberPicker picker = driver.shownById(id);
        // At most 40 gestures are tried; if the value is still not reached, the assertion after
        // the loop fails.
        for (int i = 0; i < 40 && picker.getValue() != value; i++) {
            int[] xy = new int[2];
            picker.getLocationInWindow(xy);
            float x = xy[0] + picker.getWidth() / 2f;
            float y = xy[1] + picker.getHeight() / 2f;
            // a finger moving up shows the next value; it rests before it lifts, so nothing flings
            float sign = picker.getValue() < value ? -1 : 1;
            // The first move is twice the touch slop, so it is past the slop and the second move
            // scrolls. For example, slop 8 and height 150 give ys of y, y-16 and y-66 when turning
            // up.
            float slop = sign * android.view.ViewConfiguration.get(picker.getContext()).getScaledTouchSlop() * 2;
            // A third of the picker's height per gesture moves roughly one row, and the loop
            // re-reads the value after each gesture.
            float step = sign * picker.getHeight() / 3f;
            View root = picker.getRootView();
            long t = SystemClock.uptimeMillis();
            int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
            float[] ys = {y, y + slop, y + slop + step, y + slop + step};
            // Down at 0 ms, moves at 100 and 300 ms, up at 1500 ms with no further movement.
            long[] ts = {0, 100, 300, 1500};
            for (int a = 0; a < actions.length; a++) {
                MotionEvent event = MotionEvent.obtain(t, t + ts[a], actions[a], x, ys[a], 0);
                root.dispatchTouchEvent(event);
                event.recycle();
            }
            // Lets the picker's scroll settle before getValue is read again.
            driver.frames(400);
        }
        assertEquals(value, picker.getValue());
    }

    private static PwModAlarmState alarmState(int deviceId) {
        return (PwModAlarmState) PwNativeApi.nGetAlarmLowPower(deviceId).getResponseObject0();
    }

    /** The view with this id in the settings row that shows the text. */
    private <T extends View> T inRow(String text, int id) {
        // Walks up from the view showing the text through its parents and searches each one's
        // subtree, so the nearest enclosing row with the id wins.
        for (View v = driver.find(text); v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            View found = v.findViewById(id);
            if (found != null) {
                // Unchecked cast: the caller's expected type must match the view that has the id.
                return (T) found;
            }
        }
        // Also thrown when no view shows the text; the message lists all shown texts to aid
        // diagnosis.
        throw new AssertionError("no row \"" + text + "\": " + driver.texts());
    }

    private static boolean isSelected(ImageView icon) {
        // Unlike isMarked, this checks only the drawable's resource id.
        return shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.ic_item_selected;
    }

    @Test
    public void renamedCameraShowsItsNewNameInTheListAndOnTheRenameScreen() {
        Activity hub = openSettings("name1@example.com", "CAMNAME01", "");

        driver.tapBar(R.id.bar_dev_info);
        driver.tapBar(R.id.bar_dev_name);
        assertTrue(driver.waitForActivity(ActivityResetDeviceName.class));
        assertTrue(driver.waitFor(() -> driver.shows("CAMNAME01"), 3000));
        // The text is set on the inner EditText of WithDelEditTextView, found through getEditText.
        EditText field = ((WithDelEditTextView) driver.shownById(R.id.vName)).getEditText();
        field.setText("Porch");
        driver.tapShown(R.id.vSave);

        assertTrue(driver.waitFor(() -> driver.current().isFinishing(), 5000));
        closeTo(hub);
        // Both the settings and the main screen are resumed in turn, so the list reloads the name.
        closeTo(main);
        assertTrue(driver.waitFor(() -> driver.shows("Porch"), 5000));
        driver.tap(R.id.yl);
        driver.tapBar(R.id.bar_dev_info);
        driver.tapBar(R.id.bar_dev_name);
        // The rename screen opens with the saved name rather than the uuid it showed at first.
        assertTrue(driver.waitFor(() -> driver.shows("Porch"), 3000));
    }

    @Test
    public void aNewerFirmwareInTheCloudIsInstalledFromTheFirmwareScreen() {
        PwNativeApi.cameraFirmware("CAMFW0001", "IPC_V5.30.87");
        Activity hub = openSettings("fw1@example.com", "CAMFW0001", "PW2I21140");
        // The marker is built in the same way the firmware screen shows it: the e8 text in
        // parentheses after the version.
        String upToDate = "(" + text(R.string.e8) + ")";
        driver.tapBar(R.id.bar_firmware);
        assertTrue(driver.waitForActivity(ActivityFirmware.class));
        // With cloud and camera on the same version, the screen shows 5.30.87 with the marker.
        assertTrue(driver.waitFor(() -> driver.shows("ver 5.30.87" + upToDate), 3000));
        closeTo(hub);

        PwNativeApi.cloudFirmware("CAMFW0001", "5.30.90");
        // A second passes, so the reopening tap on the firmware bar is not taken as a double tap.
        driver.waitFor(() -> false, 1000);
        driver.tapBar(R.id.bar_firmware);
        // The newer cloud version must show without the marker before an upgrade is offered.
        assertTrue(driver.waitFor(() -> driver.shows("ver 5.30.90") && !driver.shows(upToDate), 3000));
        driver.tapShown(R.id.vUpgrade);
        driver.tapShown(R.id.Ra);
        // Up to ten seconds for the upgrade to finish and the screen to show the new version as
        // current.
        assertTrue(driver.waitFor(() -> driver.shows("ver 5.30.90" + upToDate), 10000));
        assertTrue(driver.waitFor(() -> driver.toasted(text(R.string.fw_upgrade_set_ok)), 3000));
        // Only the success toast may show, never the failure one.
        assertFalse(driver.toasted(text(R.string.fw_upgrade_set_fail)));
        assertTrue(driver.waitFor(() -> "IPC_V5.30.90".equals(PwNativeApi.cameraReportedFirmware("CAMFW0001")), 3000));
        closeTo(hub);

        driver.tapBar(R.id.bar_dev_info);
        // Device info must show the new version after the upgrade.
        assertTrue(driver.waitFor(() -> driver.shows("1140_V5.30.90"), 3000));
    }

    @Test
    public void cameraSharedWithASecondAccountShowsInThatAccountsList() {
        // The friend account must exist before the owner searches for it.
        register("friend1@example.com");
        openSettings("owner1@example.com", "CAMSHARE1", "");

        int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
        driver.tapBar(R.id.bar_dev_share);
        assertTrue(driver.waitForActivity(ActivityShare.class));
        Activity share = driver.current();
        driver.tapShown(R.id.vAdd);
        assertTrue(driver.waitForActivity(ActivityShareSettingAddSearch.class));
        driver.tapShown(R.id.vShareSearch);
        driver.typeShown(R.id.v_edit_share, "friend1@example.com");
        driver.tapShown(R.id.v_search);
        // The search succeeded when the account shows and the search button is gone.
        assertTrue(driver.waitFor(() -> driver.shows("friend1@example.com") && driver.byId(R.id.v_search) == null, 3000));
        driver.tapShown(R.id.vAdd);
        assertTrue(driver.waitForActivity(ActivityShareSetting.class));
        driver.tapShown(R.id.vShareDays_7day);
        driver.tap(driver.<View>shownById(R.id.cbAlarmPush));
        driver.tapShown(R.id.vAddShareDevice);
        // The share setting screen closes after delayed posts, so the looper clock has to advance.
        assertTrue(waitWhileTimePasses(() -> driver.current().isFinishing()));
        closeTo(share);
        assertTrue(waitWhileTimePasses(() -> driver.shows("friend1@example.com")));
        PwModShareParamInfo term = (PwModShareParamInfo) PwNativeApi.nGetShareExpire(
                PwSdk.PwModuleUser.queryThirdUserInfo("friend1@example.com").userId, deviceId).getResponseObject0();
        // Seven days is 7 × 24 × 3600 = 604800 seconds between creation and expiry.
        assertEquals(7 * 24 * 3600, term.getExpireTime() - term.getCreateTime());
        // The test expects bit value 2 of the permission to be set after the cbAlarmPush tap.
        assertTrue((term.getPermission() & 2) != 0);

        driver.switchAccount("friend1@example.com", "Passw0rd1");
        // Signing in as the friend must list the shared camera by its uuid.
        assertTrue(driver.waitFor(() -> driver.shows("CAMSHARE1"), 10000));
    }

    @Test
    public void sharingIsRefusedForAnUnknownAccountAndForTheOwnerItself() {
        openSettings("owner2@example.com", "CAMSHARE2", "");
        driver.tapBar(R.id.bar_dev_share);
        driver.tapShown(R.id.vAdd);
        assertTrue(driver.waitForActivity(ActivityShareSettingAddSearch.class));

        driver.tapShown(R.id.vShareSearch);
        driver.typeShown(R.id.v_edit_share, "nobody@example.com");
        driver.tapShown(R.id.v_search);
        assertTrue(driver.waitFor(() -> text(R.string.share_account_not_exist).equals(driver.toast()), 3000));

        // A second passes before vShareSearch is tapped again, so it is not taken as a double tap.
        driver.waitFor(() -> false, 1000);
        driver.tapShown(R.id.vShareSearch);
        driver.typeShown(R.id.v_edit_share, "owner2@example.com");
        driver.tapShown(R.id.v_search);
        // Searching for the owner's own account raises the share_account_is_self toast.
        assertTrue(driver.waitFor(() -> text(R.string.share_account_is_self).equals(driver.toast()), 3000));

        driver.waitFor(() -> false, 1000);
        driver.tapShown(R.id.vAdd);
        // With no account found, vAdd leaves the search screen open.
        assertTrue(driver.current() instanceof ActivityShareSettingAddSearch);
        // No share was created by either refused search.
        assertTrue(PwNativeApi.nGetShareDeviceList(DataRepoDeviceSetting.getInstance().getDeviceId()).isEmpty());
    }

    private static void register(String account) {
        // The verify code must be requested first, since lastVerifyCode reads the code issued for
        // the account.
        PwSdk.PwModuleUser.getVerifyCode("US", account);
        // A result of 0 marks a successful registration; the next line then checks that the
        // account exists.
        assertEquals(0, PwSdk.PwModuleUser.accountRegister("US", account, "Passw0rd1", PwNativeApi.lastVerifyCode(account)));
        assertTrue(PwNativeApi.nIsAccountExist(new ParamRegister(account, "Passw0rd1", "")));
    }
}
