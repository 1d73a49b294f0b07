package com.pw.app.ipcpro.jobs;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.pw.app.ipcpro.AppDriver;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.component.device.play.ActivityPlay;
import com.pw.sdk.api.PwNativeApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Live view and what is done in it: the camera's stream, PTZ with saved view points, two-way talk,
 * snapshot and local recording; two-lens calibration; the device debug tool.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayJobsTest {
    private static final String PTZ_CAMERA = "PW2I21140-Y";

    private final AppDriver driver = new AppDriver();

    /** Signs in, binds a camera of this product and taps it in the device list: its live view. */
    private int openLiveView(String account, String uuid, String product) {
        PwNativeApi.cameraProduct(uuid, product);
        driver.signIn(account, "Passw0rd1");
        int deviceId = driver.addCamera(uuid);
        driver.tap(R.id.go);
        assertTrue(driver.waitForActivity(ActivityPlay.class));
        driver.waitFor(() -> driver.shows(text(R.string.time_zone_dialog_cancel)), 3000);
        if (driver.shows(text(R.string.time_zone_dialog_cancel))) {
            driver.tap(text(R.string.time_zone_dialog_cancel));
        }
        return deviceId;
    }

    private String text(int id) {
        return driver.current().getString(id);
    }

    /** A finger on the view at (x, y) of its size, held for ms, then lifted. */
    private void press(View view, float x, float y, long ms) {
        long down = SystemClock.uptimeMillis();
        float px = x * view.getWidth();
        float py = y * view.getHeight();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, px, py, 0));
        driver.waitFor(() -> false, ms);
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + ms, MotionEvent.ACTION_UP, px, py, 0));
        driver.waitFor(() -> false, 300);
    }

    @Test
    public void tappingACameraPlaysItsLiveStream() {
        openLiveView("play-live@example.com", "PLAYLIVE01", "PW2I21140");

        View playState = driver.byId(R.id.vPlayState);
        assertTrue("the play view left its loading state", driver.waitFor(() -> playState.getVisibility() == View.GONE, 5000));
        assertTrue(driver.shows("PLAYLIVE01"));
    }

    @Test
    public void ptzMovesTheCameraAndASavedViewPointTurnsItBack() {
        int deviceId = openLiveView("play-ptz@example.com", "PLAYPTZ01", PTZ_CAMERA);

        driver.tapRow(text(R.string.stringIdSmallI9));
        press(driver.byId(R.id.v_ptz_indicator), 0.95f, 0.5f, 350);
        int[] saved = PwNativeApi.cameraPanTilt(deviceId);
        assertTrue("the head turned right", saved[0] > 0);

        driver.tap(R.id.v_favorite_location);
        driver.type(R.id.vEdit, "Gate");
        driver.tap(R.id.vConfirm);
        press(driver.byId(R.id.v_ptz_indicator), 0.95f, 0.5f, 350);
        assertTrue(PwNativeApi.cameraPanTilt(deviceId)[0] > saved[0]);

        driver.tap(R.id.v_my_position);
        driver.tapRow("Gate");
        driver.waitFor(() -> PwNativeApi.cameraPanTilt(deviceId)[0] == saved[0], 3000);
        assertEquals(saved[0], PwNativeApi.cameraPanTilt(deviceId)[0]);
    }
}
