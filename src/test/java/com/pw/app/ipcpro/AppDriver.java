package com.pw.app.ipcpro;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import com.pw.app.ipcpro.component.main.ActivityMain;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.bind.BindByServer;
import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.param.sys.ParamRegister;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app as a user would, for the start (StartApp) and the tests: launches the manifest's
 * launcher activity, reads the texts of every shown window, types, taps a text and follows the
 * activity a tap starts. Background work (the SDK's threads) is waited for by idling the main
 * looper until a condition holds.
 */
public class AppDriver {
    private Activity current;

    public Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return open(launch);
    }

    @SuppressWarnings("unchecked")
    public Activity open(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            current = Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        idle();
        return current;
    }

    /**
     * From a fresh start to the device list: agrees to the privacy dialog, registers the account
     * through the SDK with the code the stand-in "sent" (unless it exists), and signs in on the
     * sign-in screen.
     */
    public Activity signIn(String account, String password) {
        launch();
        if (shows("Privacy Policy")) {
            tap("Agree");
        }
        if (!PwNativeApi.nIsAccountExist(new ParamRegister(account, password, ""))) {
            PwSdk.PwModuleUser.getVerifyCode("US", account);
            int result = PwSdk.PwModuleUser.accountRegister("US", account, password, PwNativeApi.lastVerifyCode(account));
            if (result != 0) {
                throw new AssertionError("registering " + account + " failed: " + result);
            }
        }
        type(R.id.account_edit, account);
        type(R.id.password_edit, password);
        tap("Login");
        if (!waitFor(() -> current instanceof ActivityMain, 10000)) {
            throw new AssertionError("sign-in did not reach the device list: " + texts());
        }
        return current;
    }

    /**
     * A camera with this uuid is bound to the signed-in account the way the app's QR and wired
     * flows bind one: the SDK's server bind runs with a key, the camera reports the key, and the
     * device list is refreshed. Returns the camera's device id.
     */
    public int addCamera(String uuid) {
        String key = "key-" + uuid;
        BindByServer.startBind(key);
        int deviceId = PwNativeApi.cameraAnnounce(key, uuid);
        boolean listed = waitFor(() -> {
            DataRepoDevices.getInstance().getDevicesSync(true, false);
            for (PwDevice d : DataRepoDevices.getInstance().getDeviceList()) {
                if (d.getDeviceId() == deviceId) {
                    return true;
                }
            }
            return false;
        }, 10000);
        BindByServer.stopBind();
        if (!listed) {
            throw new AssertionError("camera " + uuid + " did not reach the device list");
        }
        idle();
        return deviceId;
    }

    public Activity current() {
        return current;
    }

    /** Runs what is due on the main looper, a few times, so posts from other threads land too. */
    public void idle() {
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper();
            sleep(10);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Idles until the condition holds or the timeout (ms) passes; returns whether it holds. */
    public boolean waitFor(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            ShadowLooper.idleMainLooper();
            follow();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            sleep(20);
        }
    }

    public boolean waitForText(String text) {
        return waitFor(() -> shows(text), 5000);
    }

    public boolean waitForActivity(Class<? extends Activity> cls) {
        return waitFor(() -> cls.isInstance(current), 5000);
    }

    /** Taps the shown view whose text is the given one (topmost window first). */
    public void tap(String text) {
        View view = find(text);
        if (view == null) {
            throw new AssertionError("\"" + text + "\" is not on the screen: " + texts());
        }
        click(view);
    }

    /** Taps the shown view with the given id (topmost window first). */
    public void tap(int id) {
        View view = byId(id);
        if (view == null) {
            throw new AssertionError("view " + idName(id) + " is not on the screen");
        }
        click(view);
    }

    public void type(int id, String text) {
        View view = byId(id);
        if (!(view instanceof TextView)) {
            throw new AssertionError("no text field " + idName(id) + " on the screen");
        }
        ((TextView) view).setText(text);
        idle();
    }

    /** The shown view with the given id, topmost window first, or null. */
    @SuppressWarnings("unchecked")
    public <T extends View> T byId(int id) {
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = roots.get(i).findViewById(id);
            if (v != null && shown(v)) {
                return (T) v;
            }
        }
        return null;
    }

    public boolean shows(String text) {
        for (String t : texts()) {
            if (t.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** The texts of every shown window, in window order, then the last toast's. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        for (View root : roots()) {
            texts(root, out);
        }
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) {
            out.add("toast: " + toast);
        }
        return out;
    }

    /** Starts the activity the last tap or event started, if any, and makes it the current one. */
    public boolean follow() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null && current != null) {
            next = shadowOf(current).getNextStartedActivity();
        }
        if (next == null || next.getComponent() == null) {
            return false;
        }
        open(next);
        return true;
    }

    private void click(View view) {
        view.performClick();
        idle();
        follow();
    }

    /** The root views of the shown windows of the current activity (its own, dialogs, popups). */
    public List<View> roots() {
        List<View> views = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        List<View> shown = new ArrayList<>();
        View decor = current == null ? null : current.getWindow().getDecorView();
        for (View v : views) {
            // Dialogs share the activity's token; popups hang on its window's token.
            Object token = ((WindowManager.LayoutParams) v.getLayoutParams()).token;
            if (v.getVisibility() == View.VISIBLE && v.isAttachedToWindow() && (decor == null
                    || token == ((WindowManager.LayoutParams) decor.getLayoutParams()).token
                    || token == decor.getWindowToken())) {
                shown.add(v);
            }
        }
        return shown;
    }

    private static boolean shown(View v) {
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p.getVisibility() != View.VISIBLE) {
                return false;
            }
        }
        return true;
    }

    private static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() == 0 && view instanceof EditText && ((EditText) view).getHint() != null) {
                text = "[" + ((EditText) view).getHint() + "]";
            }
            if (text.length() > 0) {
                out.add(text.toString().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }

    private View find(String text) {
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = find(roots.get(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String idName(int id) {
        try {
            return RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return String.valueOf(id);
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
