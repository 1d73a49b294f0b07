/*
 * A bottom talk dialog with a microphone button, a delete button and a row of volume bars. Callers
 * set listeners, theme and height through the chained setters before the dialog is created,
 * because onCreateDialog applies them once. setVoiceBackground and setVolume need the view holder
 * that onCreateDialog builds, so they work only after it. setVolume maps 0 to 99 onto five levels
 * and rebuilds the bar row from the middle of barHeights outward.
 */
package com.pw.app.ipcpro.dialog.base;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.viewholder.VhDialogTalk;

/**
 * 对讲的对话框
 */
public class TalkDialog extends LayoutDialogFragment {

    /**
     * Pixel heights for the eleven bars, tallest in the middle; the 11-slot array in setVolume
     * must match this length.
     */
    private int[] barHeights = new int[]{18, 18, 24, 30, 38, 46, 38, 30, 24, 18, 18};

    private VhDialogTalk viewHolder;
    private OnTouchListener microphoneTouchListener;
    private OnClickListener deleteClickListener;
    private View[] volumeBars;
    private boolean darkTheme = false;
    private int dialogHeight;

    public static TalkDialog create() {
        TalkDialog talkDialog = new TalkDialog();
        talkDialog.setArgs(R.layout.dialog_talk, Gravity.BOTTOM);
        return talkDialog;
    }

    private void setBarsLevel1() {
        createVolumeBars(4);
    }

    private void setBarsLevel5() {
        createVolumeBars(0);
    }

    private void setBarsLevel2() {
        createVolumeBars(3);
    }

    // 两端各跳过 startIndex 根，只创建中间的音量条
    private void createVolumeBars(int startIndex) {
        // Builds bars from startIndex up to length-1-startIndex: startIndex 0 gives all eleven,
        // while 4 gives only indices 4 to 6, with heights 38, 46 and 38.
        for (int i = startIndex; i < volumeBars.length - startIndex; i++) {
            volumeBars[i] = new android.widget.FrameLayout(mView.getContext());
            // Sizes are raw pixels: 8 wide, the height taken from barHeights, with 5px margins on
            // every side.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    8,
                    barHeights[i]
            );
            params.gravity = Gravity.CENTER_VERTICAL;
            params.setMargins(5, 5, 5, 5);
            volumeBars[i].setLayoutParams(params);
            volumeBars[i].setBackgroundResource(R.drawable.bg_volume_bar);
        }

    }

    private void setBarsLevel4() {
        createVolumeBars(1);
    }

    private void setBarsLevel3() {
        createVolumeBars(2);
    }

    public void setVolume(final int volume) {
        viewHolder.llVolume.setVisibility(View.VISIBLE);

        viewHolder.llVolume.removeAllViews();
        LinearLayout container = new LinearLayout(mView.getContext());
        container.setOrientation(LinearLayout.HORIZONTAL);

        // A fresh array on each call, so slots the chosen level skips stay null and are not added
        // below.
        volumeBars = new View[11];

        // Each band of 20 picks a level; e.g. 65 falls in 60 to 79, level 4, startIndex 1, so nine
        // bars (indices 1 to 9) show. Values of 100 or more, or below 0, show no bars.
        if (volume < 100 && volume >= 80) {
            setBarsLevel5();
        } else if (volume < 80 && volume >= 60) {
            setBarsLevel4();
        } else if (volume < 60 && volume >= 40) {
            setBarsLevel3();
        } else if (volume < 40 && volume >= 20) {
            setBarsLevel2();
        } else if (volume < 20 && volume >= 0) {
            setBarsLevel1();
        } else {
            // 超出范围时不显示音量条
            viewHolder.llVolume.removeAllViews();
        }

        for (int i = 0; i < volumeBars.length; i++) {
            if (volumeBars[i] != null) {
                viewHolder.llVolume.addView(volumeBars[i]);
            }
        }

    }

    /**
     * Changed only through setShowing; nothing in this class updates it from the dialog's own
     * lifecycle.
     */
    boolean showing = false;

    public boolean isShowing() {
        return showing;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    /**
     * Uses viewHolder, so it must be called after onCreateDialog.
     */
    public TalkDialog setVoiceBackground(@DrawableRes int res) {
        viewHolder.flVoice.setBackgroundResource(res);
        return this;
    }

    public TalkDialog setMicrophoneTouchListener(OnTouchListener microphoneTouchListener) {
        this.microphoneTouchListener = microphoneTouchListener;
        return this;
    }

    public TalkDialog setDeleteClickListener(OnClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
        return this;
    }

    public TalkDialog setDarkTheme(boolean darkTheme) {
        this.darkTheme = darkTheme;
        return this;
    }

    /**
     * Applied in onCreateDialog as the window height in pixels; if never set, it stays 0.
     */
    public TalkDialog setDialogHeight(int dialogHeight) {
        this.dialogHeight = dialogHeight;
        return this;
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);

        viewHolder = new VhDialogTalk(mView);
        View rootView = mView;

        // Transparent background with no dimming, full width, and the height from setDialogHeight.
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent);
            window.setDimAmount(0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = dialogHeight;
            window.setAttributes(layoutParams);
        }

        // This is the only place the listeners are wired, so listeners set after the dialog is
        // created are not attached.
        if (null != microphoneTouchListener) {
            viewHolder.vMicrophone.setOnTouchListener(microphoneTouchListener);
        }

        if (null != deleteClickListener) {
            viewHolder.vDel.setOnClickListener(deleteClickListener);
        }

        // Dark theme hides the title while keeping its space and uses white text; light theme
        // shows the title in its own color with black text.
        if (darkTheme) {
            // 深色主题
            rootView.setBackgroundResource(R.color.transparent);

            viewHolder.vTitle.setVisibility(View.INVISIBLE);
            viewHolder.vText.setTextColor(Color.WHITE);
            viewHolder.vDel.setImageResource(R.drawable.ic_talk_delete_dark);
        } else {
            // 浅色主题
            rootView.setBackgroundResource(R.drawable.bg_talk_dialog_light);

            viewHolder.vTitle.setVisibility(View.VISIBLE);
            viewHolder.vTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.talk_title_text));
            viewHolder.vText.setTextColor(Color.BLACK);
            viewHolder.vDel.setImageResource(R.drawable.ic_talk_delete_light);
        }

        return dialog;
    }

}
