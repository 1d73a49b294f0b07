/*
 * Explains why the app asks for a permission, in a full-width, focusable popup with a title and a
 * description chosen by a type key. The constructor calls init. init inflates the layout, sets the
 * window options and fills both text views from getTitleText and getDescriptionText. A null or
 * empty type is logged, and init then stops before the text views are filled.
 */
package com.pw.app.ipcpro.component.account;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

import java.util.Locale;

import logging.Logger;

/**
 * 权限使用说明弹窗
 */
public class PopupPermissionDescription extends PopupWindow {
    /**
     * Type keys the constructor accepts. CAMERA_STORAGE selects one combined text that covers both
     * camera and storage.
     */
    public static final String CAMERA = "CAMERA";
    public static final String MICROPHONE = "MICROPHONE";
    public static final String STORAGE = "STORAGE";

    public static final String CAMERA_STORAGE = "CAMERA_STORAGE";

    public PopupPermissionDescription(Context context, String type) {
        super(context);
        init(context, type);

    }

    /**
     * Puts the permission's name into one shared title template. An unrecognized key gives an
     * empty title.
     */
    private String getTitleText(String type) {
        switch (type) {
            case CAMERA:
                return String.format(Locale.getDefault(), "%s权限使用说明:", "摄像头");
            case CAMERA_STORAGE:
                return String.format(Locale.getDefault(), "%s权限使用说明:", "摄像头和存储");
            case MICROPHONE:
                return String.format(Locale.getDefault(), "%s权限使用说明:", "麦克风");
            case STORAGE:
                return String.format(Locale.getDefault(), "%s权限使用说明:", "存储");
        }
        return "";
    }

    /**
     * Returns the fixed reason text for each key, or an empty string for an unrecognized key.
     */
    private String getDescriptionText(String type) {
        switch (type) {
            case CAMERA:
                return "用于扫码，拍照设置头像";
            case CAMERA_STORAGE:
                return "用于扫码，拍照或选取图片设置头像，保存图片或视频到设备";
            case MICROPHONE:
                return "用于使用像机对讲功能";
            case STORAGE:
                return "用于选取图片扫码、设置头像，以及保存图片或视频到设备";
        }
        return "";
    }

    private void init(Context context, String type) {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_permission_description, null);
        setContentView(view);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // Unlike the email tip, this popup is focusable, so it takes touch and key input while it
        // is shown.
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setBackgroundDrawable(new BitmapDrawable());

        // Null and empty types stop here, which keeps null away from both String switches, since
        // switching on a null String throws.
        if (TextUtils.isEmpty(type)) {
            Logger.log("[PopupPermissionDescription]empty permission");
            dismiss();
            return;
        }
        AppCompatTextView vTitle = view.findViewById(R.id.viewId2131362621);
        vTitle.setText(getTitleText(type));
        AppCompatTextView vDesc = view.findViewById(R.id.viewId2131362601);
        vDesc.setText(getDescriptionText(type));
    }
}
