/*
 * Side panel for landscape that lets the user pick one of four preview modes, coded 0 to 3.
 * newInstance packs the request key, current mode and wide-mode flag into arguments. initData
 * takes the same three values from savedInstanceState when one is given. initView maps each
 * option's text view to its mode code, hides the wide option if needed and highlights the current
 * mode. initViewEvent wires a click on each mapped view, which highlights the choice, dismisses
 * and, when a request key exists, sends the mode to the parent FragmentManager as a fragment
 * result.
 */
package com.pw.app.ipcpro.component.device.play;

import dimen.DensityUtil;

import app.click.ThrottleClickListener;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.dialog.base.CustomDialogFragment;
import com.pw.app.ipcpro.viewholder.VhDialogPreviewModeLand;

import java.util.HashMap;
import java.util.Map;

import logging.Logger;

import resources.ResourceHelper;

/**
 * 预览模式选择横屏小对话框
 */
public class DialogPreviewModeLand extends CustomDialogFragment {
    /**
     * Log tag
     **/
    private static final String TAG = "DialogPreviewModeLand";

    /** 用于设置结果的 request key **/
    public static final String EXTRA_REQUEST_KEY = "request_key";

    /** 设置的当前预览模式 **/
    public static final String EXTRA_PREVIEW_MODE = "preview_mode";

    /** 设置的透传的是否展示广角模式 bundle key **/
    public static final String EXTRA_SHOW_WIDE_MODE = "show_wide_mode";

    /** 返回的预览模式结果 bundle key **/
    public static final String RESULT_PREVIEW_MODE = "preview_mode";

    /** FragmentActivity **/
    private FragmentActivity mFragmentActivity;

    /** view holder **/
    private VhDialogPreviewModeLand vh;

    /** 用于设置结果的 request key，来自外部传入 **/
    private String mRequestKey;

    /** 当前预览模式，来自外部传入 **/
    private int mPreviewMode = 0;
    /** 是否展示广角模式，来自外部传入 **/
    private boolean mShowWideMode = false;

    /** 预览模式与 view 的映射缓存 **/
    private HashMap<AppCompatTextView, Integer> mViewMap = new HashMap<>();

    public DialogPreviewModeLand() {
        // The layout k5 is handed to the base dialog through its constructor.
        super(R.layout.k5);
    }

    /**
     * The request key identifies the setFragmentResult listener that receives the chosen mode.
     */
    public static DialogPreviewModeLand newInstance(String requestKey, int previewMode, boolean showWideMode) {
        Logger.info("[DialogPreviewModeLand]newInstance() requestKey = [" + requestKey + "], previewMode = [" + previewMode + "], showWideMode = [" + showWideMode + "]");

        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_REQUEST_KEY, requestKey);
        bundle.putInt(EXTRA_PREVIEW_MODE, previewMode);
        bundle.putBoolean(EXTRA_SHOW_WIDE_MODE, showWideMode);

        DialogPreviewModeLand dialog = new DialogPreviewModeLand();
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * 更新页面 UI
     *
     * @param previewMode 当前预览模式
     */
    private void updatePageUi(int previewMode) {
        // mFragmentActivity is set only in onAttach, and only for a FragmentActivity; without it
        // no highlight is applied.
        if (null == mFragmentActivity) {
            Logger.info("[DialogPreviewModeLand]updatePageUi() fail, mFragmentActivity is null.");
            return;
        }

        // The view whose code equals previewMode gets the theme colour from attribute f and every
        // other view turns white; a code outside 0 to 3 leaves all of them white.
        for (Map.Entry<AppCompatTextView, Integer> entry : mViewMap.entrySet()) {
            AppCompatTextView view = entry.getKey();
            if (previewMode == entry.getValue()) {
                view.setTextColor(ResourceHelper.getThemeAttributeValue(mFragmentActivity, R.attr.f));
            } else {
                view.setTextColor(Color.WHITE);
            }
        }
    }

    @Override
    protected void initData(final @Nullable Bundle savedInstanceState, final @Nullable Bundle extra) {
        super.initData(savedInstanceState, extra);

        // Fields change only when state is restored; missing keys keep the defaults of mode 0 and
        // wide mode off, while a missing request key leaves mRequestKey null.
        if (null != savedInstanceState) {
            mRequestKey = savedInstanceState.getString(EXTRA_REQUEST_KEY);
            mShowWideMode = savedInstanceState.getBoolean(EXTRA_SHOW_WIDE_MODE, mShowWideMode);
            mPreviewMode = savedInstanceState.getInt(EXTRA_PREVIEW_MODE, mPreviewMode);
        }
        Logger.info("[DialogPreviewModeLand]initData() mShowWideMode=[" + mShowWideMode + "]");
    }

    @Override
    protected void initView(final @NonNull View decorView, final @Nullable Bundle savedInstanceState) {
        super.initView(decorView, savedInstanceState);

        vh = new VhDialogPreviewModeLand(decorView);

        // The codes stored here are the values sent back in the result, and initViewEvent wires
        // clicks only for views found in this map.
        mViewMap.put(vh.vModeOrigin, 0);
        mViewMap.put(vh.vModeSplit, 1);
        mViewMap.put(vh.vModeThree, 2);
        mViewMap.put(vh.vModeWide, 3);

        // The wide option is hidden with GONE but stays in the map, so it still has a click
        // listener.
        if (mShowWideMode) {
            vh.vModeWide.setVisibility(View.VISIBLE);
        } else {
            vh.vModeWide.setVisibility(View.GONE);
        }

        // 更新 UI
        updatePageUi(mPreviewMode);
    }

    @Override
    protected void initViewEvent(final @NonNull View decorView) {
        super.initViewEvent(decorView);

        // click 事件监听
        for (Map.Entry<AppCompatTextView, Integer> entry : mViewMap.entrySet()) {
            AppCompatTextView view = entry.getKey();
            // Copied into a final local so each anonymous listener keeps its own mode code.
            final Integer value = entry.getValue();
            view.setOnClickListener(new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View v) {
                    Logger.info("[DialogPreviewModeLand]onThrottleClick() value=[" + value + "].");

                    mPreviewMode = value;
                    updatePageUi(mPreviewMode);
                    // The dialog closes before the result is sent; e.g. tapping vModeThree sends
                    // preview_mode 2 under mRequestKey, and nothing is sent without a key.
                    dismissAllowingStateLoss();

                    if (!TextUtils.isEmpty(mRequestKey)) {
                        Bundle bundle = new Bundle();
                        bundle.putInt(RESULT_PREVIEW_MODE, mPreviewMode);

                        getParentFragmentManager().setFragmentResult(mRequestKey, bundle);
                    }
                }
            });
        }
    }

    @Override
    public void onAttach(@NonNull final Context context) {
        // 强制转种 Activity
        if (context instanceof FragmentActivity) {
            // Stored before super.onAttach so that the activity is available to the later setup
            // methods.
            mFragmentActivity = (FragmentActivity) context;
        }
        super.onAttach(context);
    }

    @Override
    protected void setupDialog(final @NonNull Dialog dialog) {
        super.setupDialog(dialog);

        dialog.setCanceledOnTouchOutside(true);
    }

    @Override
    protected void setupWindow(final @NonNull Window window) {
        super.setupWindow(window);

        WindowManager.LayoutParams layoutParams = window.getAttributes();

        // 300 dp is converted to pixels; full height and END gravity dock the panel to the
        // trailing edge, and a dimAmount of 0 keeps the view behind it undimmed.
        layoutParams.width = DensityUtil.dipToPx(mFragmentActivity, 300);
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.END;
        layoutParams.dimAmount = 0F;

        window.setAttributes(layoutParams);
    }
}
