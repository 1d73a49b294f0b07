/*
 * Speed chooser dialog that appears as a bottom sheet in portrait and as a panel at the end edge
 * in landscape. Options come from one of two fixed lists, chosen by the TF-playback flag, and the
 * nested adapter renders them with the selected speed coloured. Callers create it with
 * newInstance2, which stores both flags in the fragment arguments, then set the selected speed and
 * listener through chained setters before showing. onCreate reads the flags back, onViewCreated
 * builds the list, and a tap reports the speed and dismisses. Only the flags live in the
 * arguments; the selected speed and listener are plain fields.
 */
package com.pw.app.ipcpro.dialog.base;

import app.click.ThrottleClickListener;
import dimen.DisplayUtil;
import logging.Logger;
import resources.ResourceHelper;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.viewholder.VhDialogPlaySpeedSelect;
import com.pw.app.ipcpro.viewholder.VhItemOneSelect;
import com.pw.app.ipcpro.widget.DrawableDividerItemDecoration;
import com.pw.rv.helper.QuickRecycleHelper;
import com.un.componentax.dialog.DialogSetting;
import com.un.componentax.dialog.DialogWindowParams;
import com.un.componentax.dialog.WideDialogFragment;

import java.util.Arrays;
import java.util.List;

public class DialogPlaySpeedSelect extends WideDialogFragment {
    /**
     * Options for TF playback: 1x, 4x and 8x, held as boxed Floats in a raw List.
     */
    private static final List playbackSpeeds = Arrays.asList(1f, 4f, 8f);
    /**
     * Options otherwise: 0.5x, 1x and 2x.
     */
    private static final List normalSpeeds = Arrays.asList(0.5f, 1f, 2f);

    private VhDialogPlaySpeedSelect viewHolder;

    /**
     * Compared exactly against each option in the adapter; 0 matches no option, so nothing is
     * highlighted unless setSelectedSpeed is called.
     */
    private float selectedSpeed = 0;
    private List speeds = normalSpeeds;//{0.5f,1,2}
    private boolean tfPlayback = false;
    private boolean landscapeMode = false;

    public interface OnSpeedSelectedListener {
        void onResult(float speed);
    }

    /**
     * Both flags go into the arguments bundle rather than fields, so onCreate can read them back.
     */
    public static DialogPlaySpeedSelect newInstance2(boolean tfPlayback, boolean landscapeMode) {
        Logger.log("[DialogPlaySpeedSelect]newInstance() tfPlayback = [" + tfPlayback + "], landscapeMode = [" + landscapeMode + "]");
        DialogPlaySpeedSelect dialog = new DialogPlaySpeedSelect();
        Bundle args = new Bundle();
        args.putBoolean("tf_playback", tfPlayback);
        args.putBoolean("landscape_mode", landscapeMode);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * landscapeMode is filled from the arguments in onCreate, so this choice depends on getResId
     * being read after onCreate.
     */
    @Override
    protected int getResId() {
        return landscapeMode ? R.layout.dialog_play_speed_select_landscape : R.layout.dialog_play_speed_select;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments both flags stay false, giving the normal speeds in the portrait
        // layout.
        if (bundle != null) {
            tfPlayback = bundle.getBoolean("tf_playback", false);
            landscapeMode = bundle.getBoolean("landscape_mode", false);
        }
        if (tfPlayback) {
            speeds = playbackSpeeds;
        } else {
            speeds = normalSpeeds;
        }

        // Landscape puts the dialog at the end edge, 200 dp wide and full height. Portrait puts it
        // at the bottom, full width and wrapping its content height.
        setDialogWindowSetting(new DialogWindowParams() {
            @Override
            public int getGravity() {
                return landscapeMode ? Gravity.END : Gravity.BOTTOM;
            }

            @Override
            public int getWidth() {
                return landscapeMode ? DisplayUtil.dpToPx(mFragmentActivity, 200) : ViewGroup.LayoutParams.MATCH_PARENT;
            }

            @Override
            public int getHeight() {
                return landscapeMode ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        });

        // Only landscape explicitly makes the dialog cancelable by back press and by touching
        // outside; portrait keeps whatever the base class applies.
        if (landscapeMode) {
            setDialogSetting(new DialogSetting() {
                @Override
                public void apply(Dialog dialog) {
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);
                }
            });
        }
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewHolder = new VhDialogPlaySpeedSelect(view);
        viewHolder.vCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        // Portrait caps the list at half the screen height (a 2000 px tall screen gives 1000 px)
        // and adds dividers; landscape does neither.
        if (!landscapeMode) {
            DisplayMetrics metrics = DisplayUtil.getDisplayMetrics(getActivity());
            viewHolder.vList.setMaxHeight((int) (metrics.heightPixels * 0.5));
            viewHolder.vList.addItemDecoration(new DrawableDividerItemDecoration(getActivity()));
        }

        // The adapter gets selectedSpeed only once, here, so calling setSelectedSpeed after the
        // view is created does not recolour the rows.
        SpeedAdapter speedAdapter = new SpeedAdapter(speeds, selectedSpeed, tfPlayback, landscapeMode);
        QuickRecycleHelper.bindLinearLayoutV(getActivity(), viewHolder.vList, speedAdapter);
        // A row tap first notifies the outer listener, if one is set, and then dismisses in either
        // case.
        speedAdapter.setListener(new OnSpeedSelectedListener() {
            @Override
            public void onResult(float speed) {
                if (listener != null) {
                    listener.onResult(speed);
                }
                dismissAllowingStateLoss();
            }
        });
    }

    OnSpeedSelectedListener listener;

    public DialogPlaySpeedSelect setListener(OnSpeedSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    public DialogPlaySpeedSelect setSelectedSpeed(float selectedSpeed) {
        this.selectedSpeed = selectedSpeed;
        return this;
    }

    /**
     * List adapter that draws each speed as a row labelled "x" plus one decimal, colours the
     * selected row, and passes a row tap to its own listener.
     */
    private static class SpeedAdapter extends BaseQuickAdapter {
        OnSpeedSelectedListener listener;
        float selectedSpeed;
        private boolean tfPlayback;
        private boolean landscapeMode;

        /**
         * The two-argument form leaves both flags false, so unselected rows use the theme's normal
         * text colour.
         */
        public SpeedAdapter(@Nullable List data, float selectedSpeed) {
            super(data);
            this.selectedSpeed = selectedSpeed;
        }

        public SpeedAdapter(@Nullable List data, float selectedSpeed, boolean tfPlayback, boolean landscapeMode) {
            this(data, selectedSpeed);
            this.tfPlayback = tfPlayback;
            this.landscapeMode = landscapeMode;
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            // The casts hold because onCreateDefViewHolder creates a VhItemOneSelect and both
            // speed lists contain only Floats.
            bindItem((VhItemOneSelect) helper, (Float) item);
        }

        protected void bindItem(VhItemOneSelect holder, Float speed) {
            // One decimal with an "x" prefix: 0.5 gives "x0.5" and 8 gives "x8.0". The decimal
            // separator follows the default locale.
            String nameInfo = String.format("x%.1f", speed);
            // The selected row uses the theme's selectedTextColor. Other rows are white in
            // landscape and use the theme's normalTextColor otherwise. For example, a selected
            // speed of 2f in the normal list colours only "x2.0".
            int textColor = (speed == selectedSpeed) ? ResourceHelper.getThemeAttributeValue(mContext, R.attr.selectedTextColor) : landscapeMode ? Color.WHITE : ResourceHelper.getThemeAttributeValue(mContext, R.attr.normalTextColor);
            holder.vName.setTextColor(textColor);
            holder.vName.setText(nameInfo);
            // Each bind installs a new click listener that captures this row's speed, so recycled
            // rows report their current value.
            holder.vAll.setOnClickListener(new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View v) {
                    if (SpeedAdapter.this.listener != null) {
                        SpeedAdapter.this.listener.onResult(speed);
                    }
                }
            });
        }

        /**
         * When the listener is null, row taps do nothing.
         */
        public void setListener(OnSpeedSelectedListener listener) {
            this.listener = listener;
        }

        /**
         * Supplies the VhItemOneSelect holder that convert casts to.
         */
        @Override
        protected VhItemOneSelect onCreateDefViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_one_select, parent, false);
            return new VhItemOneSelect(itemView);
        }
    }
}
