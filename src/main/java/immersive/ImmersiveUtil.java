/*
 * Static helpers acting on an Activity's Window: status bar colour and icon tone, edge-to-edge
 * layout, and showing or hiding the system bars. The insets calls go through AndroidX
 * WindowCompat, which applies them across platform versions.
 */
package immersive;

import android.app.Activity;
import android.graphics.Color;
import android.view.Window;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/**
 * Status bar colour and immersive layout. Immersive means the content is laid out behind a
 * transparent status bar.
 */
public abstract class ImmersiveUtil {

    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }

    public static void setImmersive(Activity activity, boolean immersive) {
        Window window = activity.getWindow();
        // Setting decorFitsSystemWindows to false lets content draw under the bars. Turning
        // immersive off restores fitting but leaves the status bar colour unchanged, so callers
        // must set it again.
        WindowCompat.setDecorFitsSystemWindows(window, !immersive);
        if (immersive) {
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    public static void setImmersiveMode(Activity activity, boolean immersive) {
        setImmersive(activity, immersive);
    }

    /** Shows or hides the status and navigation bars. */
    public static void updateSystemBars(Activity activity, boolean visible) {
        Window window = activity.getWindow();
        // systemBars() covers the status and navigation bars together, so both are always shown or
        // hidden at once.
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());
        if (visible) {
            controller.show(WindowInsetsCompat.Type.systemBars());
        } else {
            controller.hide(WindowInsetsCompat.Type.systemBars());
        }
    }

    /** A dark status bar gets light icons, a light one dark icons. */
    public static void setStatusBarDark(Activity activity, boolean dark) {
        Window window = activity.getWindow();
        WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightStatusBars(!dark);
    }
}
