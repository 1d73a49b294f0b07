/*
 * Portrait multi-channel playback view. It inflates a layout, builds a holder for its own
 * abnormal-state widgets, and gives a UnitElroTroPlayDelegate a second holder built from the same
 * view. Device binding goes to the base view first, then the delegate. Storage state values become
 * the delegate's layout mode. Loading, first-frame and ability-order calls are forwarded
 * unchanged, after the first frame resets the state to 0.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.viewholder.VhViewTfPlayUnUnitElroTro;
import com.pw.app.ipcpro.widget.FocusZoomView;
import com.pw.app.ipcpro.widget.IpcPlayStateView;
import com.pw.sdk.core.model.PwDevOrder;
import com.pw.sdk.core.model.PwDevice;

/**
 * Playback view for the gun-ball layout. Loading, first-frame and ability-order calls go to a
 * UnitElroTroPlayDelegate, and the delegate's events are re-emitted through callbackEvent.
 */
public class TfPlayElroTroView extends ViewTfPlayBase implements AbilityOrderReceiver {
    protected UnitElroTroPlayDelegate delegate;
    private final ElroTroViewHolder viewHolder;

    public TfPlayElroTroView(Context context) {
        this(context, null);
    }

    public TfPlayElroTroView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout must be inflated before the holder is created, since its constructor looks up
        // child views by id.
        inflateLayout(context);

        viewHolder = new ElroTroViewHolder(this);
        delegate = new UnitElroTroPlayDelegate(context, new BasePlayDelegate.EventCallback() {
            @Override
            public void onEvent(View view, int what, Object extra) {
                callbackEvent(view, what, extra);
            }
        });
        // This delegate takes its holder through setViewHolder, and that holder is separate from
        // viewHolder above.
        delegate.setViewHolder(new UnitElroTroPlayDelegate.UnitElroTroViewHolder(this));
        // Runs after the delegate has its holder, so an override can use it. It is empty here.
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
        // go to the base method.
        super.updateTfAbnormalStateUi(viewHolder.vTfUnavailableLayout, viewHolder.vTfTitleTip, viewHolder.vTfSubTitleTip, viewHolder.vSubscribe);
    }

    @Override
    public void onTfStateValue(int state) {
        // The storage state value is passed straight through as the delegate's layout mode.
        delegate.setLayoutMode(state);
    }

    protected void inflateLayout(Context context) {
        View.inflate(context, R.layout.view_tf_play_un_unit_gun_ball, this);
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
        delegate.setAbilityOrder(order);
    }

    /**
     * Holds child views of the portrait layout on top of the abnormal-state widgets inherited from
     * its parent holder. Each field is a generic findViewById result, so its declared type must
     * match the inflated view's class, or construction throws ClassCastException. An id missing
     * from this layout leaves its field null.
     */
    static class ElroTroViewHolder extends VhViewTfPlayUnUnitElroTro {
        public ConstraintLayout mainLayout;
        public ConstraintLayout subLayout;
        /**
         * Declared as a TextureView. The landscape holder binds the same id as a SurfaceView, and
         * each layout must supply the matching class.
         */
        public TextureView mainTexture;
        public FrameLayout mainContainer;
        public FocusZoomView mainZoomView;
        public AppCompatTextView mainTitleText, mainSubTitleText;
        public IpcPlayStateView mainStateView;

        /**
         * Seven channel layouts. Layouts 1 and 2 enclose the two channel containers. Layouts 3, 4
         * and 6 each pair with a texture and state view. Layouts 5 and 7 each hold an icon and a
         * text.
         */
        public ConstraintLayout channelLayout1, channelLayout2, channelLayout3, channelLayout4,
                channelLayout5, channelLayout6, channelLayout7;
        public FrameLayout channelContainer1, channelContainer2;
        public TextureView channelTexture1, channelTexture2, channelTexture3, channelTexture4, channelTexture5;
        public IpcPlayStateView channelStateView1, channelStateView2, channelStateView3,
                channelStateView4, channelStateView5;
        public AppCompatTextView channelText1, channelText2;
        public AppCompatImageView channelIcon1, channelIcon2;

        public ElroTroViewHolder(View v) {
            super(v);
            // Main group: the layouts, texture, container, zoom view, titles and state overlay for
            // the main picture.
            mainLayout = v.findViewById(R.id.viewId2131362714);
            subLayout = v.findViewById(R.id.viewId2131364171);
            mainTexture = v.findViewById(R.id.viewId2131364250);
            mainContainer = v.findViewById(R.id.viewId2131363274);
            mainZoomView = v.findViewById(R.id.viewId2131363277);
            mainTitleText = v.findViewById(R.id.viewId2131363276);
            mainSubTitleText = v.findViewById(R.id.viewId2131363275);
            mainStateView = v.findViewById(R.id.viewId2131363735);

            channelLayout1 = v.findViewById(R.id.viewId2131362922);
            channelLayout2 = v.findViewById(R.id.viewId2131362923);
            // Only channels 1 and 2 have a FrameLayout container; later channels are grouped by a
            // ConstraintLayout instead.
            channelContainer1 = v.findViewById(R.id.viewId2131362927);
            channelTexture1 = v.findViewById(R.id.viewId2131364048);
            channelStateView1 = v.findViewById(R.id.viewId2131363739);

            channelContainer2 = v.findViewById(R.id.viewId2131362929);
            channelTexture2 = v.findViewById(R.id.viewId2131364053);
            channelStateView2 = v.findViewById(R.id.viewId2131363740);

            channelLayout3 = v.findViewById(R.id.viewId2131362924);
            channelTexture3 = v.findViewById(R.id.viewId2131364251);
            channelStateView3 = v.findViewById(R.id.viewId2131363737);

            channelLayout4 = v.findViewById(R.id.viewId2131364009);
            channelTexture4 = v.findViewById(R.id.viewId2131364253);
            channelStateView4 = v.findViewById(R.id.viewId2131363741);

            // Layouts 5 and 7 carry an icon and a text instead of video.
            channelLayout5 = v.findViewById(R.id.viewId2131361978);
            channelIcon1 = v.findViewById(R.id.viewId2131363711);
            channelText1 = v.findViewById(R.id.viewId2131364292);

            channelLayout6 = v.findViewById(R.id.viewId2131364126);
            channelTexture5 = v.findViewById(R.id.viewId2131364252);
            channelStateView5 = v.findViewById(R.id.viewId2131363738);

            channelLayout7 = v.findViewById(R.id.viewId2131361981);
            channelIcon2 = v.findViewById(R.id.viewId2131363714);
            channelText2 = v.findViewById(R.id.viewId2131364295);
        }
    }
}
