/*
 * Runs the camera-binding flows end to end under Robolectric through AppDriver, with fake inputs
 * at each edge of the app. A QR frame goes into the capture fragment's camera preview callback. A
 * DHCP gateway goes into the shadow WifiManager. Camera events go into PwNativeApi through
 * cameraNearby, cameraAnnounce and cameraOnline. The bind tests call their steps in the order the
 * screens appear: scanLabel, confirmPowerAndRedLight, a tap on vNext, joinHotspotAndGiveHomeWifi,
 * cameraReportsTheBindKey, then nameTheCamera. Some paths skip steps: the wired one has no hotspot
 * or key, and the 4G one has no confirmations or hotspot. The static sLastKey is shared across
 * tests so that a bind key left over from an earlier bind in the same JVM is not reported again.
 */
package com.pw.app.ipcpro.jobs;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.pw.app.ipcpro.AppDriver;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.component.bind.ActivityBind;
import com.pw.app.ipcpro.component.bind.FragmentBindServerPairFail;
import com.pw.app.ipcpro.component.binded.ActivityBindedTips;
import com.pw.app.ipcpro.component.common.DialogWifiInputConfirm;
import com.pw.app.ipcpro.component.device.group.ActivityGroupDevices;
import com.pw.app.ipcpro.component.device.group.ActivityGroupGuide;
import com.pw.app.ipcpro.component.device.group.ActivityRenameGroup;
import com.pw.app.ipcpro.component.main.ActivityMain;
import com.pw.sdk.android.bind.BindByServer;
import com.pw.sdk.api.PwNativeApi;

import net.IpUtils;

import network.RetrofitManager;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import capture.CaptureFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Device list and adding cameras: the list with names and online state; binding by the camera's
 * QR label and its hotspot (the phone hands it the home Wi-Fi), by picking the model by hand, by
 * cable through the cloud and over 4G; the help when it fails; the tips after binding; groups.
 */
@RunWith(RobolectricTestRunner.class)
public class BindJobsTest {
    /**
     * The same address goes into the fake DHCP gateway and into cameraNearby, so the app finds the
     * camera at the gateway it got from the hotspot.
     */
    private static final String HOTSPOT_GATEWAY = "192.168.10.1";
    /**
     * Product code that cameraProduct assigns to the camera in the hand-picked-model test.
     */
    private static final String BATTERY_CAMERA = "PW5321140";

    // the key of the previous bind in this JVM, which the SDK may still hold
    private static String sLastKey;

    /**
     * JUnit builds a new test instance for each test method, so each test gets a fresh driver.
     */
    private final AppDriver driver = new AppDriver();

    /**
     * Each test has its own Application, but androidx keeps the first one in its view-model
     * factory (a process has one): the view models would read the previous test's system services.
     */
    @Before
    public void newProcess() {
        // With the field null, the next AndroidViewModelFactory.getInstance call builds a new
        // factory around the Application passed to it.
        ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
    }

    @Test
    public void deviceListShowsTheCamerasAndWhetherTheyAreOnline() {
        driver.signIn("list1@example.com", "Passw0rd1");
        // Checked before adding, so the later assertion cannot pass on a name left on screen by
        // some earlier state.
        assertFalse(driver.shows("CAMLIST0001"));

        // The returned id is the handle that cameraOnline takes below.
        int deviceId = driver.addCamera("CAMLIST0001");
        assertTrue(driver.shows("CAMLIST0001"));
        assertFalse(driver.shows(text(R.string.device_offline)));

        PwNativeApi.cameraOnline(deviceId, false);
        // waitFor polls for up to 5000 ms, because the offline label appears only after the app
        // handles the state change.
        assertTrue(driver.waitFor(() -> driver.shows(text(R.string.device_offline)), 5000));

        PwNativeApi.cameraOnline(deviceId, true);
        assertTrue(driver.waitFor(() -> !driver.shows(text(R.string.device_offline)), 5000));
        assertTrue(driver.shows("CAMLIST0001"));

    }

    @Test
    public void qrLabelAndHotspotBindAddsTheNamedCameraToTheList() throws Exception {
        Activity main = driver.signIn("qr1@example.com", "Passw0rd1");
        openAddDevice();

        scanLabel("CAMQR0001");
        confirmPowerAndRedLight();
        driver.tapShown(R.id.vNext);
        joinHotspotAndGiveHomeWifi("CAMQR0001");
        cameraReportsTheBindKey("CAMQR0001");
        nameTheCamera("Porch");

        // The bind screen finishes by itself after naming; backTo then makes the main activity
        // current again so its list can be read.
        assertTrue(driver.waitFor(() -> driver.current().isFinishing(), 5000));
        driver.backTo(main);
        assertTrue(driver.waitFor(() -> driver.shows("Porch"), 5000));
    }

    @Test
    public void theBindGoesOnWhenTheSystemRecreatesTheScreenAtTheWifiConfirmation() throws Exception {
        driver.signIn("qr2@example.com", "Passw0rd1");
        openAddDevice();
        scanLabel("CAMQR0002");
        confirmPowerAndRedLight();
        driver.tapShown(R.id.vNext);
        // the process was reclaimed while the confirmation was open; the system restores the screen
        joinHotspotAndGiveHomeWifi("CAMQR0002", () -> {
            // This runnable runs after the Wi-Fi has been typed and shown, just before vCorrect is
            // tapped.
            FragmentActivity bind = (FragmentActivity) driver.current();
            bind.recreate();
            // recreate replaces the activity under the same Robolectric controller, so the new
            // instance is read from the controller rather than from bind.
            ActivityController<?> restored = ReflectionHelpers.getField(shadowOf(bind), "controller");
            driver.idle();
            FragmentActivity again = (FragmentActivity) restored.get();
            // The confirmation dialog must come back as a restored fragment of the new activity.
            assertTrue(again.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof DialogWifiInputConfirm));
            // Makes the restored activity the driver's current one, so the following steps act on
            // it.
            driver.backTo(again);
        });
        // the restored page takes the Wi-Fi again and the bind goes on
        joinHotspotAndGiveHomeWifi("CAMQR0002");
        cameraReportsTheBindKey("CAMQR0002");
        nameTheCamera("Gate");
        assertTrue(driver.waitFor(() -> driver.current().isFinishing(), 5000));
    }

    @Test
    public void modelPickedByHandBindsOverTheHotspotThenTheSetupTipsLeadToTheList() {
        // Set before sign-in, so the camera reports this product when the app asks for it.
        PwNativeApi.cameraProduct("CAMAP0001", BATTERY_CAMERA);
        driver.signIn("ap1@example.com", "Passw0rd1");
        openAddDevice();

        driver.tap(R.id.vSelectBySelf);
        driver.tapRow(text(R.string.R1));
        confirmPowerAndRedLight();
        // the guide sends the user to the system Wi-Fi settings to join the camera's hotspot
        driver.tapShown(R.id.vNext);
        // Simulates leaving the app for system settings and returning to it, which is when the
        // page carries on.
        driver.awayAndBack();
        joinHotspotAndGiveHomeWifi("CAMAP0001");
        cameraReportsTheBindKey("CAMAP0001");
        nameTheCamera("Garden");

        // After naming, the hand-picked path opens the tips pages instead of finishing the bind
        // screen.
        assertTrue(driver.waitForActivity(ActivityBindedTips.class));
        assertTrue(driver.shows("1/4"));
        // tv_next is tapped three times to go from 1/4 to 4/4; complete then leads to the main
        // list.
        driver.tapShown(R.id.tv_next);
        assertTrue(driver.waitFor(() -> driver.shows("2/4"), 3000));
        driver.tapShown(R.id.tv_next);
        assertTrue(driver.waitFor(() -> driver.shows("3/4"), 3000));
        driver.tapShown(R.id.tv_next);
        assertTrue(driver.waitFor(() -> driver.shows("4/4"), 3000));
        driver.tapShown(R.id.complete);

        assertTrue(driver.waitForActivity(ActivityMain.class));
        assertTrue(driver.waitFor(() -> driver.shows("Garden"), 5000));
    }

    @Test
    public void wiredCameraIsPairedThroughTheCloud() throws Exception {
        // the camera is plugged into the router and online
        PwNativeApi.cameraProduct("CAMWIRE01", "");
        Activity main = driver.signIn("wire1@example.com", "Passw0rd1");
        openAddDevice();

        // The label carries a suffix after the UUID; after this scan the flow offers the
        // cvModeWire card tapped next.
        scanLabel("CAMWIRE01;WireInNet");
        driver.tapShown(R.id.cvModeWire);
        confirmPowerAndRedLight();
        // the cable is plugged in
        driver.tapShown(R.id.vWireCheckLayout);
        // No hotspot step and no reported key: after the cable check the wired path goes straight
        // to naming.
        driver.tapShown(R.id.vNext);
        nameTheCamera("Garage");

        assertTrue(driver.waitFor(() -> driver.current().isFinishing(), 5000));
        driver.backTo(main);
        assertTrue(driver.waitFor(() -> driver.shows("Garage"), 5000));
    }

    @Test
    public void fourGCameraBindsWithTheKeyMadeFromItsSecret() throws Exception {
        // the camera with its SIM card is switched on
        PwNativeApi.cameraProduct("CAM4G0001", "");
        Activity main = driver.signIn("lte1@example.com", "Passw0rd1");
        openAddDevice();

        scanLabel("CAM4G0001;4G");
        // The 4G path skips the power and light confirmations and the hotspot: vNext leads
        // directly to waiting for the bind key.
        driver.tapShown(R.id.vNext);
        cameraReportsTheBindKey("CAM4G0001");
        nameTheCamera("Barn");

        assertTrue(driver.waitFor(() -> driver.current().isFinishing(), 5000));
        driver.backTo(main);
        assertTrue(driver.waitFor(() -> driver.shows("Barn"), 5000));
    }

    @Test
    public void cameraGoneFromItsHotspotFailsAndTheThirdFailureOffersToContactUs() throws Exception {
        driver.signIn("fail1@example.com", "Passw0rd1");
        openAddDevice();
        scanLabel("CAMGONE01");
        // Three attempts in a row; from the second attempt on, each starts from the failure page's
        // vRetry.
        for (int attempt = 1; attempt <= 3; attempt++) {
            if (attempt > 1) {
                driver.tapShown(R.id.vRetry);
            }
            confirmPowerAndRedLight();
            driver.tapShown(R.id.vNext);
            // the camera switches its hotspot off before the phone sends it the Wi-Fi
            joinHotspotAndGiveHomeWifi("CAMGONE01", () -> PwNativeApi.cameraNearby("CAMGONE01", null));
            assertTrue(driver.waitFor(() -> shownFragment() instanceof FragmentBindServerPairFail, 10000));
            assertTrue(driver.shows(text(R.string.bind_fail_reason_1)));
            // the third failure brings the contact-us dialog (its submit button)
            assertEquals(attempt == 3, driver.byId(R.id.fu) != null);
        }

        MockWebServer server = new MockWebServer();
        // Only the feedback path gets a reply with code 0; any other request gets a 404, so stray
        // calls cannot look successful.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return request.getPath().startsWith("/customer-service/bussiness/tfeedback")
                        ? new MockResponse().setBody("{\"code\":0}") : new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // Points the app's Retrofit base URL at the mock server; the finally block clears it so
        // later tests do not use the stopped server.
        System.setProperty(RetrofitManager.BASE_URL_PROPERTY, server.url("/").toString());
        try {
            // "no internet" is ticked and sent; the dialog then shows it was submitted
            driver.tap(R.id.Hm);
            driver.tap(R.id.fu);
            assertTrue(driver.waitFor(() -> driver.byId(R.id.nk) != null, 5000));
            // takeRequest waits up to 5 seconds for the feedback call; its body must name the
            // camera that failed.
            String sent = server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8();
            assertTrue(sent, sent.contains("CAMGONE01"));
        } finally {
            System.clearProperty(RetrofitManager.BASE_URL_PROPERTY);
            server.shutdown();
        }
    }

    @Test
    public void twoCamerasMakeAGroupThatCanBeRenamed() {
        Activity main = driver.signIn("group1@example.com", "Passw0rd1");
        driver.addCamera("CAMGRP001");
        // Two cameras give the group screen two rows to select, which the count check below
        // expects.
        driver.addCamera("CAMGRP002");

        driver.tap(R.id.vBindDevice);
        driver.tap(R.id.vAddGroupLayout);
        assertTrue(driver.waitForActivity(ActivityGroupGuide.class));
        driver.tapShown(R.id.vNext);
        driver.type(R.id.vName, "Yard");
        driver.tap(R.id.vConfirm);
        assertTrue(driver.waitForActivity(ActivityGroupDevices.class));
        driver.tapRow("CAMGRP001");
        driver.tapRow("CAMGRP002");
        // The count string is formatted with 2, the number of rows tapped.
        assertTrue(driver.shows(text(R.string.group_selected_count, 2)));
        driver.tapShown(R.id.vOk);
        driver.backTo(main);
        assertTrue(driver.waitFor(() -> driver.shows("Yard"), 3000));

        // a second later the user opens the group's settings and renames it
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        driver.tapShown(R.id.fs);
        // The screen fs leads to is kept so the flow can return to it after renaming.
        Activity devices = driver.current();
        driver.tapShown(R.id.vGroupName);
        assertTrue(driver.current() instanceof ActivityRenameGroup);
        driver.type(R.id.vName, "Backyard");
        driver.tapShown(R.id.vOK);
        driver.backTo(devices);
        // vOk on the group's screen saves the group; the new name appears in the main list only
        // after that.
        driver.tapShown(R.id.vOk);
        driver.backTo(main);
        assertTrue(driver.waitFor(() -> driver.shows("Backyard"), 3000));
    }

    // ------------------------------------------------------------------ steps

    private void openAddDevice() {
        // the user allowed the camera when asked
        shadowOf(driver.current().getApplication()).grantPermissions(Manifest.permission.CAMERA);
        driver.tap(R.id.vBindDevice);
        driver.tap(R.id.vAddDeviceLayout);
        assertTrue(driver.waitForActivity(ActivityBind.class));
    }

    /** The phone's camera sees the camera's QR label with this text. */
    private void scanLabel(String text) throws Exception {
        // Searches the child fragments of every top-level fragment; the last match wins, and
        // capture stays null if there is none.
        CaptureFragment capture = null;
        for (Fragment f : ((FragmentActivity) driver.current()).getSupportFragmentManager().getFragments()) {
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (child instanceof CaptureFragment) {
                    capture = (CaptureFragment) child;
                }
            }
        }
        // The capture fragment's first child view is the preview SurfaceView.
        SurfaceView surface = (SurfaceView) ((ViewGroup) capture.getView()).getChildAt(0);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        // Iterates over a copy, so callbacks that register or unregister during surfaceCreated do
        // not disturb the loop.
        for (SurfaceHolder.Callback cb : new ArrayList<>(holder.getCallbacks())) {
            cb.surfaceCreated(holder);
        }
        // Read after surfaceCreated has run; the test then sets the preview size on this camera.
        Camera camera = ReflectionHelpers.getField(capture, "camera");
        int w = 320;
        int h = 240;
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(w, h);
        camera.setParameters(parameters);
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        // An NV21 preview frame is w*h luma bytes plus w*h/2 chroma bytes: 76800 + 38400 = 115200
        // for 320x240. Filled with 0xFF, the luma plane is white.
        byte[] frame = new byte[w * h * 3 / 2];
        Arrays.fill(frame, (byte) 0xFF);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                if (code.get(x, y)) {
                    // Draws each dark module black, offset by 60 and 20 to centre the 200x200 code
                    // in 320x240. The last pixel lands at 219*320+259 = 70339, which is still
                    // inside the luma plane.
                    frame[(y + 20) * w + x + 60] = 0;
                }
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        // Waits up to 3 seconds for the page to move past the QR page; the result is not asserted.
        driver.waitFor(() -> !(shownFragment() instanceof com.pw.app.ipcpro.component.bind.FragmentBindQrCode), 3000);
    }

    /** The camera is powered and its red light flashes: both are confirmed on their pages. */
    private void confirmPowerAndRedLight() {
        // Runs once for the power page and once for the red-light page.
        for (int page = 0; page < 2; page++) {
            assertTrue(driver.waitFor(() -> driver.byId(R.id.vFlashCheckLayout) != null, 3000));
            // The page shown before the tap is kept, so the wait below can detect that the next
            // page replaced it.
            Fragment before = shownFragment();
            driver.tapShown(R.id.vFlashCheckLayout);
            driver.tap("Next");
            driver.waitFor(() -> shownFragment() != before, 3000);
        }
    }

    /**
     * The phone joins the camera's hotspot (the gateway it gets is the camera's), the camera
     * answers there, and the user types the home Wi-Fi and confirms it.
     */
    private void joinHotspotAndGiveHomeWifi(String uuid) {
        joinHotspotAndGiveHomeWifi(uuid, () -> { });
    }

    /** As above; beforeSending runs just before the user confirms the Wi-Fi. */
    private void joinHotspotAndGiveHomeWifi(String uuid, Runnable beforeSending) {
        // The shadow of the application context's WifiManager is the one whose DHCP info the app
        // reads.
        WifiManager wifi = (WifiManager) driver.current().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = IpUtils.ipToInt(HOTSPOT_GATEWAY);
        shadowOf(wifi).setDhcpInfo(dhcp);
        // The fake SDK now has the camera answering at the gateway address.
        PwNativeApi.cameraNearby(uuid, HOTSPOT_GATEWAY);

        assertTrue(driver.waitFor(() -> driver.byId(R.id.vWifiName) != null, 10000));
        driver.type(R.id.vWifiName, "HomeNet");
        driver.type(R.id.vWifiPassword, "homepass1");
        driver.tap(R.id.vConfirm);
        // The list of visible texts is the failure message, so a failed run shows what was on
        // screen.
        assertTrue(driver.texts().toString(), driver.shows("HomeNet"));
        beforeSending.run();
        driver.tap(R.id.vCorrect);
    }

    /** The camera, now on the internet, reports the bind key the app made to the cloud. */
    private void cameraReportsTheBindKey(String uuid) {
        // A one-element array lets the lambda store the key, since a lambda can only capture
        // effectively final locals.
        String[] key = new String[1];
        assertTrue(driver.waitFor(() -> {
            // The static field is read by reflection on each poll; it stays null until the app
            // starts a bind by server.
            BindByServer bind = ReflectionHelpers.getStaticField(BindByServer.class, "sBindByServer");
            key[0] = bind == null ? null : bind.getBindKey();
            // A key equal to sLastKey is treated as stale, because the SDK may still hold the
            // previous test's bind.
            return key[0] != null && !key[0].equals(sLastKey);
        }, 10000));
        sLastKey = key[0];
        // Reports the new key together with the UUID, as the camera would once it reaches the
        // internet.
        PwNativeApi.cameraAnnounce(key[0], uuid);
    }

    private void nameTheCamera(String name) {
        assertTrue(driver.waitFor(() -> driver.byId(R.id.v_new_name) != null, 10000));
        driver.type(R.id.v_new_name, name);
        driver.tap(R.id.v_confirm);
    }

    /**
     * Returns null when the current activity has no support fragment manager; otherwise returns
     * whatever fragment sits in fcv_container, which may also be null.
     */
    private Fragment shownFragment() {
        Activity activity = driver.current();
        if (!(activity instanceof FragmentActivity)) {
            return null;
        }
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.fcv_container);
    }

    private String text(int id, Object... args) {
        // Formats the string with args; with no args the plain resource text is returned.
        return driver.current().getString(id, args);
    }
}
