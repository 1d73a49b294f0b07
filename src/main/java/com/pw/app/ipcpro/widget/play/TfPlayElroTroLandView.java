/*
 * Landscape multi-channel playback view. It inflates a layout, builds a holder over that layout
 * for its own abnormal-state widgets, and gives the delegate a separate PlayViewHolder built from
 * the same view. Device binding, picture-in-picture and preview-mode changes go first to the base
 * view where it has an override, then to the delegate. The delegate's setPipDisplay2 and
 * setPreviewMode2 variants are used instead of same-named plain methods.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.viewholder.VhViewTfPlayUnUnitElroTroLand;
import com.pw.app.ipcpro.widget.FocusZoomView;
import com.pw.app.ipcpro.widget.IpcPlayStateView;
import com.pw.sdk.core.model.PwDevOrder;
import com.pw.sdk.core.model.PwDevice;

/**
 * Landscape gun-ball playback view. Calls go to a ElroTroLandPlayDelegate, and delegate events are
 * re-emitted through callbackEvent.
 */
public class TfPlayElroTroLandView extends ViewTfPlayBase implements AbilityOrderReceiver {
    protected ElroTroLandPlayDelegate delegate;
    private final ElroTroLandViewHolder viewHolder;

    public TfPlayElroTroLandView(Context context) {
        this(context, null);
    }

    public TfPlayElroTroLandView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout must be inflated before the holder is created, since its constructor looks up
        // child views by id.
        inflateLayout(context);
        viewHolder = new ElroTroLandViewHolder(this);
        delegate = new ElroTroLandPlayDelegate(context, new BasePlayDelegate.EventCallback() {
            @Override
            public void onEvent(View view, int what, Object extra) {
                callbackEvent(view, what, extra);
            }
        });
        // The delegate gets its own holder over this view, separate from viewHolder above.
        delegate.bindViewHolder(new ElroTroLandPlayDelegate.PlayViewHolder(this));
        // Runs after the delegate and holders exist, so an override can use them. It is empty
        // here.
        initExtra();
    }

    @Override
    public void bindDevice(PwDevice dev) {
        super.bindDevice(dev);
        delegate.bindDevice(dev);
    }

    @Override
    public void updateTfStateUi(final int state, final boolean abilityCloudSupport, final boolean tfStorageSupport, final boolean isExist) {
        // The state flags are ignored; only the inherited abnormal-state widgets from viewHolder
        // are handed to the base method.
        super.updateTfAbnormalStateUi(viewHolder.vTfUnavailableLayout, viewHolder.vTfTitleTip, viewHolder.vTfSubTitleTip, viewHolder.vSubscribe);
    }

    protected void inflateLayout(Context context) {
        View.inflate(context, R.layout.view_tf_play_un_unit_gun_ball_land, this);
    }

    protected void initExtra() {
    }

    @Override
    public void showLoading() {
        delegate.showLoading();
    }

    @Override
    public void onFirstVideoFrame(int videoWidth, int videoHeight) {
        // The state is reset to 0 before the delegate handles the first frame.
        setTfState(0);
        delegate.onFirstVideoFrame(videoWidth, videoHeight);
    }

    @Override
    public void setAbilityOrder(PwDevOrder order) {
        // The order is forwarded unchanged to the delegate.
        delegate.setAbilityOrder(order);
    }

    @Override
    public void setPipEnabled(boolean enable) {
        super.setPipEnabled(enable);
        // The base view is updated first, then the delegate applies its own picture-in-picture
        // display.
        delegate.setPipDisplay2(enable);
    }

    public void setPreviewMode(int mode) {
        // Forwards to the delegate's setPreviewMode2.
        delegate.setPreviewMode2(mode);
    }

    /**
     * Holds child views of the landscape layout on top of the abnormal-state widgets inherited
     * from its parent holder. Each assignment is a generic findViewById, so a field's declared
     * type must match the inflated view's class, or construction throws ClassCastException. An id
     * missing from the layout leaves its field null.
     */
    static class ElroTroLandViewHolder extends VhViewTfPlayUnUnitElroTroLand {
        public FrameLayout landMainContainer;
        /**
         * Declared as a SurfaceView, so the matching id in this layout must be a SurfaceView. The
         * other layout uses the same id as a TextureView.
         */
        public SurfaceView landMainSurface;
        public IpcPlayStateView landMainStateView;

        public ConstraintLayout landMainLayout;

        /**
         * Eight containers. Groups 1 to 4, 6 and 7 pair a container with a texture and state view.
         * Container 5 goes with landLayout1, and container 8 holds the zoom view and the two title
         * texts.
         */
        public FrameLayout landContainer1, landContainer2, landContainer3, landContainer4, landContainer5,
                landContainer6, landContainer7, landContainer8;
        public TextureView landTexture1, landTexture2, landTexture3, landTexture4, landTexture5, landTexture6;
        public IpcPlayStateView landStateView1, landStateView2, landStateView3, landStateView4,
                landStateView5, landStateView6;
        public FocusZoomView landZoomView;
        public AppCompatTextView landTitleText, landSubTitleText;
        public ConstraintLayout landLayout1;
        public AppCompatImageView landIcon1, landIcon2;

        public ElroTroLandViewHolder(View v) {
            super(v);
            // Main group: the container, surface and state overlay for the main picture.
            landMainContainer = v.findViewById(R.id.viewId2131364239);
            landMainSurface = v.findViewById(R.id.viewId2131364250);
            landMainStateView = v.findViewById(R.id.viewId2131363735);

            landMainLayout = v.findViewById(R.id.viewId2131364240);

            landContainer1 = v.findViewById(R.id.viewId2131364241);
            landTexture1 = v.findViewById(R.id.viewId2131364048);
            landStateView1 = v.findViewById(R.id.viewId2131363739);

            landContainer2 = v.findViewById(R.id.viewId2131364242);
            landTexture2 = v.findViewById(R.id.viewId2131364053);
            landStateView2 = v.findViewById(R.id.viewId2131363740);

            landContainer3 = v.findViewById(R.id.viewId2131364237);
            landTexture3 = v.findViewById(R.id.viewId2131364251);
            landStateView3 = v.findViewById(R.id.viewId2131363737);
            // Containers 3 and 4 each also carry one icon.
            landIcon1 = v.findViewById(R.id.viewId2131364064);

            landContainer4 = v.findViewById(R.id.viewId2131364238);
            landTexture4 = v.findViewById(R.id.viewId2131364252);
            landStateView4 = v.findViewById(R.id.viewId2131363738);
            landIcon2 = v.findViewById(R.id.viewId2131364065);

            landContainer5 = v.findViewById(R.id.viewId2131364243);
            // Container 5 has no texture of its own; it is grouped with landLayout1.
            landLayout1 = v.findViewById(R.id.viewId2131364011);

            landContainer6 = v.findViewById(R.id.viewId2131364010);
            landTexture5 = v.findViewById(R.id.viewId2131364055);
            landStateView5 = v.findViewById(R.id.viewId2131363742);

            landContainer7 = v.findViewById(R.id.viewId2131364012);
            landTexture6 = v.findViewById(R.id.viewId2131364056);
            landStateView6 = v.findViewById(R.id.viewId2131363743);

            // Container 8 groups the zoom view and the title and subtitle texts.
            landContainer8 = v.findViewById(R.id.viewId2131363274);
            landZoomView = v.findViewById(R.id.viewId2131363277);
            landTitleText = v.findViewById(R.id.viewId2131363276);
            landSubTitleText = v.findViewById(R.id.viewId2131363275);
        }
    }
}
