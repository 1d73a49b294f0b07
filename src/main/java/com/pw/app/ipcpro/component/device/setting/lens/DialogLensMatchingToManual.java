/*
 * Centred dialog that asks whether to switch lens matching to manual selection or to set it later.
 * newInstance stores the layout, gravity and an optional message in the arguments, and onCreate
 * reads the message back. onCreateDialog binds the view holder, shows the message or a default
 * string, and wires both buttons. Each button dismisses the dialog and then reports to the
 * callback given to setCallback, if there is one.
 */
package com.pw.app.ipcpro.component.device.setting.lens;

import app.click.ThrottleClickListener;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.dialog.base.LayoutDialogFragment;
import com.pw.app.ipcpro.viewholder.VhDialogLensMatchingToManual;

import logging.Logger;

/**
 * 镜头匹配,是否切换到手动选择
 */
public class DialogLensMatchingToManual extends LayoutDialogFragment  {
    private static final String TAG = "DialogLensMatchingToManual";


    //<editor-fold desc="参数定义">
    public static final String ARG_CONTENT_TEXT = "arg_content_text";
    private String mContentText;
    //</editor-fold>


    //<editor-fold desc="数据获取">
    public static DialogLensMatchingToManual newInstance(String contentText) {
        Logger.debug("[DialogLensMatchingToManual]newInstance() content=[" + contentText + "]");
        DialogLensMatchingToManual fragment = new DialogLensMatchingToManual();
        // setArgs returns a bundle that already holds the layout and gravity. The message is added
        // to that same bundle before it becomes the arguments, so all three values stay together.
        Bundle args = fragment.setArgs(R.layout.dialog_lens_matching_to_manual, Gravity.CENTER);
        args.putString(ARG_CONTENT_TEXT, contentText);
        fragment.setArguments(args);
        return fragment;
    }
    //</editor-fold>

    //<editor-fold desc="变量定义">
    private ICallback mCallback;
    //</editor-fold>


    //<editor-fold desc="对话框实现">
    @Override
    protected void initWindow(Window window, int gravity) {
        super.initWindow(window, gravity);
        // Applies the gravity passed in to the window attributes after the base setup. The changed
        // attributes only take effect once written back with setAttributes.
        WindowManager.LayoutParams param = window.getAttributes();
        param.gravity = gravity;
        //设置宽度为屏幕宽度
        param.width = WindowManager.LayoutParams.MATCH_PARENT;
        //设置高度为自适应
        param.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(param);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle argument = getArguments();
        if (argument != null) {
            // mContentText stays null when there are no arguments or no message, and
            // onCreateDialog then shows the default text.
            mContentText = argument.getString(ARG_CONTENT_TEXT);
        }
        Logger.debug("[DialogLensMatchingToManual]onCreate() contentText=[" + mContentText + "]");
    }

    private VhDialogLensMatchingToManual vh;

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        //获取对话框
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        //点对话框以外不关闭对话框
        dialog.setCanceledOnTouchOutside(false);

        // The view holder is rebuilt each time the dialog is created, and the click listeners
        // below hang off its views.
        vh = new VhDialogLensMatchingToManual(mView);
        //<editor-fold desc="显示文本">
        if (TextUtils.isEmpty(mContentText)) {
            //显示默认内容
            vh.vContent.setText(R.string.lens_matching_to_manual_content);
        } else {
            vh.vContent.setText(mContentText);
        }
        Logger.info("[DialogLensMatchingToManual]onCreateDialog() contentText=[" + mContentText + "]");
        //</editor-fold>

        //<editor-fold desc="按钮点击">
        //<editor-fold desc="变为手动选择">
        vh.vLensMatchManual.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.debug("[DialogLensMatchingToManual]onThrottleClick() vLensMatchManual.");
                // The dialog is dismissed before the callback runs, with state loss allowed so a
                // click after the host has saved its state does not throw. The callback receives
                // the dialog instance itself.
                dismissAllowingStateLoss();
                // mCallback is a plain field and is not kept in the arguments. After the fragment
                // is recreated it stays null until setCallback is called again, and until then the
                // buttons only close the dialog.
                if (mCallback != null) {
                    mCallback.onChangeToManual(DialogLensMatchingToManual.this);
                }
            }
        });
        //</editor-fold>

        //<editor-fold desc="稍后设置">
        vh.vSettingLater.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.debug("[DialogLensMatchingToManual]onThrottleClick() vSettingLater.");
                dismissAllowingStateLoss();
                // Same order as the manual button: dismiss first, then notify if a callback is
                // set.
                if (mCallback != null) {
                    mCallback.onSettingLater(DialogLensMatchingToManual.this);
                }
            }
        });
        //</editor-fold>
        //</editor-fold>
        return dialog;
    }

    //</editor-fold>

    //回调实现
    public interface ICallback {
        /**
         * 更改为到手动
         *
         * @param dlg
         */
        void onChangeToManual(DialogLensMatchingToManual dlg);

        /**
         * 稍后设置
         *
         * @param dlg
         */
        void onSettingLater(DialogLensMatchingToManual dlg);
    }

    //<editor-fold desc="回调设置">
    public void setCallback(ICallback callback) {
        mCallback = callback;
    }
    //</editor-fold>
}
