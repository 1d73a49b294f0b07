/*
 * Stand-in for GuideBuilder of the GuideView library (com.binioter.guideview, JitPack only, not
 * served here), under the short name the app calls: h target view, c overlay alpha (0-255),
 * e highlight corner (dp), f highlight padding (dp), d overlay over target, g visibility listener,
 * a guide component (guide.GuideBinder), b builds the guide (f_2).
 */
package J1;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import guide.GuideBinder;

public class g_2 {

    /** Told when the guide is shown and when it is dismissed. */
    public interface b_2 {
        void onShown();

        void onDismiss();
    }

    View targetView;
    int alpha = 255;
    int highTargetCorner;
    int highTargetPadding;
    boolean overlayTarget;
    b_2 listener;
    final List<GuideBinder> components = new ArrayList<>();
    private boolean built;

    public g_2 h(View view) {
        checkNotBuilt();
        targetView = view;
        return this;
    }

    public g_2 c(int alpha) {
        checkNotBuilt();
        this.alpha = Math.max(0, Math.min(255, alpha));
        return this;
    }

    public g_2 e(int corner) {
        checkNotBuilt();
        highTargetCorner = corner;
        return this;
    }

    public g_2 f(int padding) {
        checkNotBuilt();
        highTargetPadding = Math.max(0, padding);
        return this;
    }

    public g_2 d(boolean overlayTarget) {
        checkNotBuilt();
        this.overlayTarget = overlayTarget;
        return this;
    }

    public g_2 g(b_2 listener) {
        checkNotBuilt();
        this.listener = listener;
        return this;
    }

    public g_2 a(GuideBinder component) {
        checkNotBuilt();
        components.add(component);
        return this;
    }

    public f_2 b() {
        checkNotBuilt();
        built = true;
        return new f_2(this);
    }

    private void checkNotBuilt() {
        if (built) {
            throw new IllegalStateException("Already created, rebuild a new one.");
        }
    }
}
