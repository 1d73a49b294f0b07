/*
 * All lookups and taps are scoped to one activity held in current: open builds it through
 * Robolectric and makes it current, follow opens whatever activity the last action started, and
 * backTo returns to an earlier one. roots reads every window root from WindowManagerGlobal and
 * keeps those of the current activity in the order they were added, so find, byId and shownById
 * walk that list backwards to try the topmost window first. Every tap goes through click, which
 * idles the main looper and then follows, so a tap that starts an activity leaves the new one
 * current. Screen-reading calls assume launch or open has already run.
 */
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
    /**
     * Set only by open and backTo; roots, follow, frames and awayAndBack all act on it, and it
     * stays null until the first launch or open.
     */
    private Activity current;

    public Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        // Expects the manifest to declare a launcher activity, since open reads this intent's
        // component.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return open(launch);
    }

    @SuppressWarnings("unchecked")
    public Activity open(Intent intent) {
        try {
            // The class is resolved from the intent's component name, so any explicit intent,
            // including one a tap started, can be opened; an intent without a component cannot be
            // opened here, which is why follow filters those out.
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup() runs create, start, post-create, resume and makes the activity visible, so
            // its windows are attached before the screen is read.
            current = Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // Work the first screen posts while starting (loading texts, showing dialogs) runs here,
        // before the caller reads the screen.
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
        // The privacy dialog shows only until it has been agreed to once, so later starts go
        // straight on.
        if (shows("Privacy Policy")) {
            tap("Agree");
        }
        // Registration is skipped for an account the SDK already knows, so the same account can be
        // reused from run to run.
        if (!PwNativeApi.nIsAccountExist(new ParamRegister(account, password, ""))) {
            PwSdk.PwModuleUser.getVerifyCode("US", account);
            // The verification code is read back for this account right after requesting it; any
            // result other than 0 counts as a failed registration.
            int result = PwSdk.PwModuleUser.accountRegister("US", account, password, PwNativeApi.lastVerifyCode(account));
            if (result != 0) {
                throw new AssertionError("registering " + account + " failed: " + result);
            }
        }
        type(R.id.account_edit, account);
        type(R.id.password_edit, password);
        tap("Login");
        // Sign-in answers asynchronously; each round of waitFor follows started activities, so the
        // main activity becomes current as soon as it is started. 10000 ms becomes up to 30 s
        // under the tripled timeout.
        if (!waitFor(() -> current instanceof ActivityMain, 10000)) {
            throw new AssertionError("sign-in did not reach the device list: " + texts());
        }
        return current;
    }

    /**
     * The signed-in account signs out the app's way (BizAccount.logoutAccount) and another,
     * already registered account signs in on the sign-in screen the next start shows.
     */
    public Activity switchAccount(String account, String password) {
        // The logout runs with the current activity as its context, before a fresh launch shows
        // the sign-in screen.
        com.pw.app.ipcpro.biz.BizAccount.logoutAccount(current);
        launch();
        // The sign-in screen is recognised by its account field rather than by an activity class.
        if (!waitFor(() -> byId(R.id.account_edit) != null, 5000)) {
            throw new AssertionError("no sign-in screen after signing out: " + texts());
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
        // The same key ties the bind to the camera's announcement, e.g. uuid "abc" gives "key-abc"
        // for both calls.
        String key = "key-" + uuid;
        BindByServer.startBind(key);
        int deviceId = PwNativeApi.cameraAnnounce(key, uuid);
        boolean listed = waitFor(() -> {
            // The devices are requested again on every round and then the list is scanned for the
            // announced id, so the camera counts as added only once the device list holds it.
            DataRepoDevices.getInstance().getDevicesSync(true, false);
            for (PwDevice d : DataRepoDevices.getInstance().getDeviceList()) {
                if (d.getDeviceId() == deviceId) {
                    return true;
                }
            }
            return false;
        }, 10000);
        // The bind is stopped whether or not the camera arrived, before the assertion can throw.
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
        // Five rounds with 10 ms sleeps in between (about 50 ms): a post another thread makes
        // during a sleep runs in the next round.
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper();
            sleep(10);
        }
        // One more pass for anything posted during the last sleep.
        ShadowLooper.idleMainLooper();
    }

    /** Idles until the condition holds or the timeout (ms) passes; returns whether it holds. */
    public boolean waitFor(BooleanSupplier condition, long timeoutMs) {
        // Timeouts are kept three times over, for slower machines.
        long end = System.currentTimeMillis() + 3 * timeoutMs;
        // Each round idles, then follows a started activity, then tests the condition, so the
        // condition always sees the newest current activity. Example: timeoutMs 5000 polls every
        // 20 ms for up to 15 s.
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
        // shows matches substrings and includes the latest toast, so a toast's text satisfies this
        // too.
        return waitFor(() -> shows(text), 5000);
    }

    public boolean waitForActivity(Class<? extends Activity> cls) {
        // isInstance, so a subclass of cls counts as well.
        return waitFor(() -> cls.isInstance(current), 5000);
    }

    /** Taps the shown view whose text is the given one (topmost window first). */
    public void tap(String text) {
        // find needs the whole text to match exactly, unlike shows, which accepts a substring.
        View view = find(text);
        if (view == null) {
            throw new AssertionError("\"" + text + "\" is not on the screen: " + texts());
        }
        click(view);
    }

    /**
     * Taps the text's nearest view that reacts to a tap: the text itself or a parent (a list row,
     * a menu entry whose label is a child).
     */
    public void tapRow(String text) {
        View view = find(text);
        if (view == null) {
            throw new AssertionError("\"" + text + "\" is not on the screen: " + texts());
        }
        // Climbs until a view with a click listener is found or the parent is no longer a View
        // (the window's root); if no ancestor listens, the root itself is clicked.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        click(view);
    }

    /**
     * The user goes to another app (the system settings a tap opened) and comes back: the current
     * activity is paused and stopped, then restarted and resumed.
     */
    public void awayAndBack() {
        // the calls the system makes (Activity's performX, as Robolectric's ActivityController does)
        ReflectionHelpers.callInstanceMethod(Activity.class, current, "performPause");
        // The reflective calls must match Activity's hidden method signatures exactly: a boolean
        // and a reason string for stop and resume, a boolean for restart.
        ReflectionHelpers.callInstanceMethod(Activity.class, current, "performStop",
                ReflectionHelpers.ClassParameter.from(boolean.class, false),
                ReflectionHelpers.ClassParameter.from(String.class, "away"));
        // Work posted while the activity is stopped runs before it comes back.
        idle();
        ReflectionHelpers.callInstanceMethod(Activity.class, current, "performRestart",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        ReflectionHelpers.callInstanceMethod(Activity.class, current, "performResume",
                ReflectionHelpers.ClassParameter.from(boolean.class, false),
                ReflectionHelpers.ClassParameter.from(String.class, "back"));
        // Runs what onRestart and onResume posted, such as a fresh check of a permission or a
        // setting.
        idle();
    }

    /** Taps the shown view with the given id (topmost window first). */
    public void tap(int id) {
        // byId takes the first match of findViewById in each window, so a hidden first match hides
        // later ones; tapShown covers stacked screens.
        View view = byId(id);
        if (view == null) {
            throw new AssertionError("view " + idName(id) + " is not on the screen");
        }
        click(view);
    }

    public void type(int id, String text) {
        View view = byId(id);
        // A missing view (null) fails this check as well.
        if (!(view instanceof TextView)) {
            throw new AssertionError("no text field " + idName(id) + " on the screen");
        }
        ((TextView) view).setText(text);
        idle();
    }

    /** The shown view with the given id, topmost window first, or null. */
    @SuppressWarnings("unchecked")
    public <T extends View> T byId(int id) {
        // Windows are in the order they were added, so the last is the topmost and is tried first.
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = roots.get(i).findViewById(id);
            // findViewById ignores visibility, so shown checks that the view and all its parents
            // are VISIBLE.
            if (v != null && shown(v)) {
                return (T) v;
            }
        }
        return null;
    }

    public boolean shows(String text) {
        for (String t : texts()) {
            // Substring match over every text, including the "toast: ..." entry, e.g.
            // shows("saved") matches "toast: saved".
            if (t.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** The texts of every shown window, in window order, then the last toast's. */
    public List<String> texts() {
        List<String> out = screenTexts();
        // Only the latest toast is reported, and it stays in the list after it would have vanished
        // on a phone.
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) {
            out.add("toast: " + toast);
        }
        return out;
    }

    /** The texts of every shown window, in window order. */
    public List<String> screenTexts() {
        // A new list each call, so texts can append the toast line to it.
        List<String> out = new ArrayList<>();
        for (View root : roots()) {
            texts(root, out);
        }
        return out;
    }

    /** Starts the activity the last tap or event started, if any, and makes it the current one. */
    public boolean follow() {
        // The application's queue is checked before the current activity's; taking an intent
        // removes it from its queue, so each started activity is opened once.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null && current != null) {
            next = shadowOf(current).getNextStartedActivity();
        }
        // Implicit intents (system settings, other apps) have no component and are left unopened.
        if (next == null || next.getComponent() == null) {
            return false;
        }
        // The previous activity stays open; backTo can make it current again.
        open(next);
        return true;
    }

    /**
     * Robolectric's active network carries no capabilities, so the app's internet check fails;
     * this gives it the internet capability a phone on Wi-Fi has. The network library's check
     * (NetworkUtils.isAvailable) looks up a public host name, else pings a public address: name
     * lookups are pointed at a hosts file where that name is this machine, so the check answers
     * here and nothing leaves it (takes effect when set before the first name lookup).
     */
    public void internetOn() {
        // Only the first call writes a hosts file; if the property is already set, from an earlier
        // call or the command line, it is kept.
        if (System.getProperty("jdk.net.hosts.file") == null) {
            try {
                java.io.File hosts = java.io.File.createTempFile("hosts", ".txt");
                // The temporary file is removed when the JVM exits.
                hosts.deleteOnExit();
                java.nio.file.Files.write(hosts.toPath(),
                        "127.0.0.1 localhost\n127.0.0.1 www.baidu.com\n".getBytes());
                System.setProperty("jdk.net.hosts.file", hosts.getAbsolutePath());
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        android.net.ConnectivityManager cm = RuntimeEnvironment.getApplication()
                .getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // The active network's capabilities are replaced by a set holding only the internet
        // capability.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /**
     * Lets the given time pass on the main looper's clock in display frames, drawing the current
     * window each frame, so what moves only as it is drawn (a drawer sliding open) moves.
     */
    public void frames(long ms) {
        // A 1 x 1 canvas: drawing runs only for what draw advances (animations); the pixels are
        // thrown away.
        android.graphics.Canvas canvas = new android.graphics.Canvas(
                android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888));
        // One frame per 16 ms, about 60 per second. Example: ms 500 runs t = 0, 16, ..., 496,
        // which is 32 frames and 512 ms of looper time.
        for (long t = 0; t < ms; t += 16) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            if (current != null) {
                current.getWindow().getDecorView().draw(canvas);
            }
        }
        // Settles anything the frames posted.
        idle();
    }

    /** The last toast's text, read from its view when it was built with one (the app's styled toasts). */
    public String toast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            // No toast has been shown yet.
            return null;
        }
        String text = ShadowToast.getTextOfLatestToast();
        // A toast built with its own view has no plain text; its view's texts are joined with
        // spaces instead, e.g. "Saved" and "OK" give "Saved OK".
        if (text == null && toast.getView() != null) {
            List<String> out = new ArrayList<>();
            texts(toast.getView(), out);
            text = String.join(" ", out);
        }
        return text;
    }

    /** Whether a toast with this text was shown since the test began, plain or styled. */
    public boolean toasted(String text) {
        // Styled toasts match when one of their texts equals the given text exactly; plain toasts
        // are checked by ShadowToast.showedToast afterwards.
        for (android.widget.Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            List<String> out = new ArrayList<>();
            if (toast.getView() != null) {
                texts(toast.getView(), out);
            }
            if (out.contains(text)) {
                return true;
            }
        }
        return ShadowToast.showedToast(text);
    }

    /**
     * The shown view with the given id where several screens hold one (fragments stacked in one
     * activity): topmost window first, the last shown one in drawing order.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T shownById(int id) {
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            List<View> found = new ArrayList<>();
            // collect skips hidden subtrees and lists matches in tree order, so the last match
            // belongs to the screen added last, which is drawn on top.
            collect(roots.get(i), id, found);
            if (!found.isEmpty()) {
                return (T) found.get(found.size() - 1);
            }
        }
        return null;
    }

    /**
     * Types into the shown field with this id; into a box holding a field (a code entry, a field
     * with a clear button) the text goes a key at a time into the field inside it.
     */
    public void typeShown(int id, String text) {
        // A missing view (null) falls through to the last branch and fails there.
        View view = shownById(id);
        if (view instanceof ViewGroup) {
            List<View> fields = new ArrayList<>();
            collectEditTexts(view, fields);
            if (fields.isEmpty()) {
                throw new AssertionError("no text field in " + idName(id));
            }
            // The first field in tree order takes the text.
            TextView field = (TextView) fields.get(0);
            // Cleared first, then one append per character, so a text watcher runs once per key:
            // "1234" gives four appends after the clearing.
            field.setText("");
            for (char c : text.toCharArray()) {
                field.append(String.valueOf(c));
            }
        } else if (view instanceof TextView) {
            ((TextView) view).setText(text);
        } else {
            throw new AssertionError("no text field " + idName(id) + " on the screen");
        }
        idle();
    }

    public void tapShown(int id) {
        View view = shownById(id);
        // Unlike tap(int), this finds a view that byId would miss behind a hidden first match.
        if (view == null) {
            throw new AssertionError("view " + idName(id) + " is not on the screen");
        }
        click(view);
    }

    /** Taps this shown view (one a test found itself, a switch inside a row). */
    public void tap(View view) {
        click(view);
    }

    /**
     * Taps the row of the shown settings bar (OptionBarView) with this id: the row layout inside
     * the bar takes the taps, not the bar.
     */
    public void tapBar(int id) {
        View bar = shownById(id);
        // The row is looked up by its id inside the bar, so the row of the right bar is taken even
        // when several bars are shown.
        View row = bar == null ? null : bar.findViewById(R.id.vBarRootLayout);
        if (row == null) {
            throw new AssertionError("bar " + idName(id) + " is not on the screen");
        }
        click(row);
    }

    /**
     * After the current activity finished, the one under it (still open) is the current one
     * again, as the back stack would show it; its pending results are delivered.
     */
    public Activity backTo(Activity under) {
        // Nothing is delivered when under is already current.
        if (current != null && current != under) {
            try {
                // The finished activity's result code and data go to under as the answer to the
                // request that started it; receiveResult throws when under never started one for a
                // result.
                shadowOf(under).receiveResult(new Intent(current, current.getClass()),
                        shadowOf(current).getResultCode(), shadowOf(current).getResultIntent());
            } catch (RuntimeException notForResult) {
                // it was not started for a result
            }
        }
        // under becomes current even when no result was delivered.
        current = under;
        idle();
        return current;
    }

    /**
     * Touches the middle of the shown view with this id as a finger would (down, up), so the
     * touch reaches whichever view inside it takes it (a bar whose inner layout listens); a view
     * in a scrolled list is scrolled into sight first. A view that draws nothing cannot be touched.
     */
    public void touch(int id) {
        // The down and the up share one down time; the up comes 50 ms later, short enough to count
        // as a tap rather than a long press.
        long t = android.os.SystemClock.uptimeMillis();
        finger(id, android.view.MotionEvent.ACTION_DOWN, t, t);
        finger(id, android.view.MotionEvent.ACTION_UP, t, t + 50);
        idle();
        // A touch that started an activity leaves that activity current.
        follow();
    }

    /**
     * One event of a finger on the middle of the shown view with this id, handed to the view's
     * window as a screen hands it on (touch is a down and an up); a finger held down is lifted
     * with another call.
     */
    public void finger(int id, int action, long down, long at) {
        View view = shownById(id);
        if (view == null) {
            throw new AssertionError("view " + idName(id) + " is not on the screen");
        }
        // A view with no size or nothing drawn would take no touch on a phone, so it is refused
        // here too.
        if (!drawn(view)) {
            throw new AssertionError("view " + idName(id) + " draws nothing");
        }
        // Scrolled into sight first, as a user scrolls to it.
        view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        // Scrolling is settled before the view's position is read.
        idle();
        int[] xy = new int[2];
        // Coordinates relative to the window, because the event goes to the window's root view.
        // Example: a 200 x 60 view at (40, 100) is touched at (140, 130).
        view.getLocationInWindow(xy);
        float x = xy[0] + view.getWidth() / 2f;
        float y = xy[1] + view.getHeight() / 2f;
        android.view.MotionEvent event = android.view.MotionEvent.obtain(down, at, action, x, y, 0);
        // The root routes the event down to whichever view inside takes it, as the window does
        // with a real touch.
        view.getRootView().dispatchTouchEvent(event);
        // The event goes back to MotionEvent's pool once dispatched.
        event.recycle();
    }

    /** Whether a user sees the view: it has a size and draws a background, a word, an image or a child that does. */
    private static boolean drawn(View view) {
        // Hidden, gone or not yet laid out (zero width or height) counts as not drawn.
        if (view.getVisibility() != View.VISIBLE || view.getWidth() == 0 || view.getHeight() == 0) {
            return false;
        }
        // Any background counts except a colour whose alpha is 0.
        if (view.getBackground() != null && !(view.getBackground() instanceof android.graphics.drawable.ColorDrawable
                && ((android.graphics.drawable.ColorDrawable) view.getBackground()).getAlpha() == 0)) {
            return true;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // A text view draws when it has text, a drawable beside it, or is a compound button
            // (which draws its own check mark or switch).
            return text.length() > 0 || view instanceof android.widget.CompoundButton
                    || java.util.Arrays.stream(text.getCompoundDrawables()).anyMatch(d -> d != null);
        }
        if (view instanceof android.widget.ImageView) {
            return ((android.widget.ImageView) view).getDrawable() != null;
        }
        // A group counts only through a child that draws; an empty group without a background does
        // not.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (drawn(group.getChildAt(i))) {
                    return true;
                }
            }
            return false;
        }
        // Any other view is taken as drawing something.
        return true;
    }

    private static void collect(View view, int id, List<View> out) {
        // A hidden parent hides its whole subtree, so nothing inside it is collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Pre-order: a parent is added before its children.
        if (view.getId() == id) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), id, out);
            }
        }
    }

    private static void collectEditTexts(View view, List<View> out) {
        // Visibility is not checked here, and the search stops descending at the first EditText on
        // each branch.
        if (view instanceof EditText) {
            out.add(view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectEditTexts(group.getChildAt(i), out);
            }
        }
    }

    private void click(View view) {
        // performClick runs the listener at once; idling then runs what it posted and follow opens
        // any activity it started.
        view.performClick();
        idle();
        follow();
    }

    /** The root views of the shown windows of the current activity (its own, dialogs, popups). */
    public List<View> roots() {
        // WindowManagerGlobal's private mViews lists the root of every attached window of every
        // activity, in the order they were added, hence the token filter below.
        List<View> views = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        List<View> shown = new ArrayList<>();
        View decor = current == null ? null : current.getWindow().getDecorView();
        for (View v : views) {
            // Dialogs share the activity's token; popups hang on its window's token.
            Object token = ((WindowManager.LayoutParams) v.getLayoutParams()).token;
            // Without a current activity every attached visible root is kept; with one, roots
            // belonging to other activities still open are left out so their texts do not mix in.
            if (v.getVisibility() == View.VISIBLE && v.isAttachedToWindow() && (decor == null
                    || token == ((WindowManager.LayoutParams) decor.getLayoutParams()).token
                    || token == decor.getWindowToken())) {
                shown.add(v);
            }
        }
        return shown;
    }

    private static boolean shown(View v) {
        // Walks up to the window's root, whose parent is not a View.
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
            // An empty field shows its hint in brackets so it can still be told apart, e.g. hint
            // "Password" gives "[Password]".
            if (text.length() == 0 && view instanceof EditText && ((EditText) view).getHint() != null) {
                text = "[" + ((EditText) view).getHint() + "]";
            }
            if (text.length() > 0) {
                // Line breaks become spaces so each text stays on one line of output.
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

    /** The shown view with this text, in the topmost window that has one. */
    public View find(String text) {
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            // Roots are tried from the last to the first, so the topmost window wins.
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
        // Exact, case-sensitive match on the whole text; a matching TextView is returned before
        // its children are searched.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are tried from the last to the first, so among siblings the one drawn on
            // top wins.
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
            // The entry name, e.g. "account_edit"; an id with no resource entry falls back to its
            // number.
            return RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return String.valueOf(id);
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // The interrupt flag is restored and the sleep ends early; the calling loops go on.
            Thread.currentThread().interrupt();
        }
    }
}
