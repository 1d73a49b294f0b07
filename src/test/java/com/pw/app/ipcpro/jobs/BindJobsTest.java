package com.pw.app.ipcpro.jobs;

import androidx.fragment.app.FragmentActivity;

import com.pw.app.ipcpro.AppDriver;
import com.pw.app.ipcpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BindJobsTest {
    private final AppDriver driver = new AppDriver();

    private void dump(String label) {
        driver.waitFor(() -> false, 300);
        String frags = driver.current() instanceof FragmentActivity
                ? String.valueOf(((FragmentActivity) driver.current()).getSupportFragmentManager().getFragments()) : "";
        System.out.println("DUMP " + label + " :: " + driver.current().getClass().getSimpleName() + " " + frags + " :: " + driver.texts());
    }

    @Test
    public void exploreList() {
        driver.signIn("list1@example.com", "secret12");
        int id = driver.addCamera("CAMLIST0001");
        dump("listed");
        com.pw.sdk.api.PwNativeApi.cameraOnline(id, false);
        driver.waitFor(() -> driver.shows("Device offline"), 5000);
        dump("offline");
        com.pw.sdk.api.PwNativeApi.cameraOnline(id, true);
        driver.waitFor(() -> !driver.shows("Device offline"), 5000);
        dump("online");
    }

    private void scanQr(String text) throws Exception {
        androidx.fragment.app.FragmentActivity act = (androidx.fragment.app.FragmentActivity) driver.current();
        capture.CaptureFragment capture = null;
        for (androidx.fragment.app.Fragment f : act.getSupportFragmentManager().getFragments()) {
            for (androidx.fragment.app.Fragment c : f.getChildFragmentManager().getFragments()) {
                if (c instanceof capture.CaptureFragment) {
                    capture = (capture.CaptureFragment) c;
                }
            }
        }
        android.view.SurfaceView surface = (android.view.SurfaceView) ((android.view.ViewGroup) capture.getView()).getChildAt(0);
        org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder holder = org.robolectric.Shadows.shadowOf(surface).getFakeSurfaceHolder();
        for (android.view.SurfaceHolder.Callback cb : new java.util.ArrayList<>(holder.getCallbacks())) {
            cb.surfaceCreated(holder);
        }
        android.hardware.Camera camera = org.robolectric.util.ReflectionHelpers.getField(capture, "camera");
        int w = 320, h = 240;
        android.hardware.Camera.Parameters p = camera.getParameters();
        p.setPreviewSize(w, h);
        camera.setParameters(p);
        com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter().encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 200, 200);
        byte[] frame = new byte[w * h * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 0xFF);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                if (m.get(x, y)) {
                    frame[(y + 20) * w + x + 60] = 0;
                }
            }
        }
        org.robolectric.Shadows.shadowOf(camera).invokePreviewCallback(frame);
    }

    @Test
    public void explore() throws Exception {
        ShadowLog.stream = System.out;
        com.pw.sdk.api.PwNativeApi.cameraProduct("CAMQR0001", "PW5321140");
        driver.signIn("bind1@example.com", "secret12");
        dump("main");
        driver.tap(R.id.vBindDevice);
        dump("menu");
        org.robolectric.Shadows.shadowOf(driver.current().getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        driver.tap(R.id.vAddDeviceLayout);
        dump("bind");
        scanQr("CAMQR0001");
        dump("after brand");
        driver.tap(R.id.vFlashCheckLayout);
        driver.tap("Next");
        dump("red light");
        driver.tap(R.id.vFlashCheckLayout);
        driver.tap("Next");
        dump("after red light");
        driver.tap("Next");
        dump("ap check");
        android.net.wifi.WifiManager wm = driver.current().getApplication().getSystemService(android.net.wifi.WifiManager.class);
        android.net.DhcpInfo dhcp = new android.net.DhcpInfo();
        dhcp.gateway = net.IpUtils.ipToInt("192.168.10.1");
        org.robolectric.Shadows.shadowOf(wm).setDhcpInfo(dhcp);
        com.pw.sdk.api.PwNativeApi.cameraNearby("CAMQR0001", "192.168.10.1");
        driver.waitFor(() -> driver.byId(R.id.vWifiName) != null, 8000);
        dump("get wifi");
        driver.type(R.id.vWifiName, "HomeNet");
        driver.type(R.id.vWifiPassword, "password1");
        driver.tap(R.id.vConfirm);
        dump("confirm");
        driver.tap(R.id.vCorrect);
        dump("start bind");
        driver.waitFor(() -> false, 2000);
        Object bbs = org.robolectric.util.ReflectionHelpers.getStaticField(com.pw.sdk.android.bind.BindByServer.class, "sBindByServer");
        String key = bbs == null ? null : ((com.pw.sdk.android.bind.BindByServer) bbs).getBindKey();
        System.out.println("DUMP key " + key);
        com.pw.sdk.api.PwNativeApi.cameraAnnounce(key, "CAMQR0001");
        driver.waitFor(() -> false, 8000);
        dump("bound");
        driver.type(R.id.v_new_name, "Porch");
        driver.tap(R.id.v_confirm);
        driver.waitFor(() -> false, 3000);
        dump("renamed");
    }
}
