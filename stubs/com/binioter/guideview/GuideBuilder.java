/*
 * Stand-in for GuideBuilder of the GuideView library (com.binioter.guideview, JitPack only, not
 * served here): setTargetView, setAlpha (0-255), setHighTargetCorner (dp), setHighTargetPadding
 * (dp), setOverlayTarget, setOnVisibilityChangedListener, addComponent (a Component), createGuide
 * builds the Guide.
 */
package com.binioter.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GuideBuilder {

    /** Told when the guide is shown and when it is dismissed. */
    public interface OnVisibilityChangedListener {
        void onShown();

        void onDismiss();
    }

    View targetView;
    int alpha = 255;
    int highTargetCorner;
    int highTargetPadding;
    boolean overlayTarget;
    OnVisibilityChangedListener listener;
    final List<Component> components = new ArrayList<>();
    private boolean built;

    public GuideBuilder setTargetView(View view) {
        checkNotBuilt();
        targetView = view;
        return this;
    }

    public GuideBuilder setAlpha(int alpha) {
        checkNotBuilt();
        this.alpha = Math.max(0, Math.min(255, alpha));
        return this;
    }

    public GuideBuilder setHighTargetCorner(int corner) {
        checkNotBuilt();
        highTargetCorner = corner;
        return this;
    }

    public GuideBuilder setHighTargetPadding(int padding) {
        checkNotBuilt();
        highTargetPadding = Math.max(0, padding);
        return this;
    }

    public GuideBuilder setOverlayTarget(boolean overlayTarget) {
        checkNotBuilt();
        this.overlayTarget = overlayTarget;
        return this;
    }

    public GuideBuilder setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        checkNotBuilt();
        this.listener = listener;
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        checkNotBuilt();
        components.add(component);
        return this;
    }

    public Guide createGuide() {
        checkNotBuilt();
        built = true;
        return new Guide(this);
    }

    private void checkNotBuilt() {
        if (built) {
            // This stub throws IllegalStateException on any setter or createGuide after building;
            // GuideView throws its own BuildException instead.
            throw new IllegalStateException("Already created, rebuild a new one.");
        }
    }
}
