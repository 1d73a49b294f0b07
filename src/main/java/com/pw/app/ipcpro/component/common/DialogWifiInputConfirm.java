/*
 * Shows a confirm dialog that displays a Wi-Fi name and password and asks the user whether they
 * are right. Fluent setters store the two texts and two optional click listeners before the dialog
 * is shown. initDialogWindowSetting sizes the window, onCreate installs a view setting that rounds
 * the corners, and onViewCreated fills in the texts and wires the buttons. Each button runs its
 * listener, if one is set, and then closes the dialog through postClose. The texts are read only
 * once, in onViewCreated, so values set after that are never displayed.
 */
package com.pw.app.ipcpro.component.common;

import app.click.ThrottleClickListener;

import trace.TraceLog;

import com.pw.app.ipcpro.utils.ViewUtils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.dialog.base.ThemedDialogViewSetting;
import com.pw.app.ipcpro.dialog.base.BaseViewDialog;
import com.pw.app.ipcpro.viewholder.VhDialogWifiInputConfirm;
import com.un.componentax.dialog.DialogWindowParams;

public class DialogWifiInputConfirm extends BaseViewDialog{
    private final String TAG = "DialogWifiInputConfirm";
    private VhDialogWifiInputConfirm vh;

    /**
     * Held only until onViewCreated copies it into the view.
     */
    private String wifiName;
    private String psw;
    private View.OnClickListener correctClick;
    private View.OnClickListener errorClick;

    public DialogWifiInputConfirm() {
    }

    public static DialogWifiInputConfirm getInstance() {
        return new DialogWifiInputConfirm();
    }

    @Override
    protected int getResId() {
		return R.layout.dialog_wifi_input_confirm;
	}

    @Override
    protected void initDialogWindowSetting(Context context, DisplayMetrics dm, int defGravity) {
        // The width is a fixed dimension resource, capped by the screen width. The height wraps
        // its content up to 80% of the screen, e.g. a 2000 px tall screen gives a 1600 px cap.
        final int width = context.getResources().getDimensionPixelSize(com.un.utila.R.dimen.dialog_width);
        TraceLog.log(TAG + ": initDialogWindowSetting() w=" + width);
        this.setDialogWindowSetting(new DialogWindowParams(){
            @Override
            public int getWidth() {
                return width;
            }

            public int getWidthMax() {
                return dm.widthPixels;
            }

            @Override
            public int getHeight() {
                return ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            public int getHeightMax() {
                return (int) (dm.heightPixels * 0.8d);
            }

            @Override
            public int getGravity() {
                return defGravity;
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Applies the shared dialog corner radius to the view passed to onViewCreated.
        this.setDialogViewSetting(new ThemedDialogViewSetting(){
            @Override
            public void onViewCreated(@NonNull View view) {
                ViewUtils.setCornerRadius(view, view.getResources().getDimensionPixelSize(com.un.utila.R.dimen.dialog_corner_radius));
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        vh = new VhDialogWifiInputConfirm(view);

        // A missing or empty string leaves the layout's own text.
        if(!TextUtils.isEmpty(wifiName)){
            vh.vAccountInfo.setText(wifiName);
        }
        if(!TextUtils.isEmpty(psw)){
            vh.vPswInfo.setText(psw);
        }

        vh.vCorrect.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // The caller's listener runs before postClose, so it acts while the dialog is
                // still open; a null listener just closes the dialog.
                if(correctClick != null) {
                    correctClick.onClick(v);
                }
                postClose();
            }
        });

        // Same flow as the correct button, but it runs the error listener.
        vh.vError.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                if(errorClick != null) {
                    errorClick.onClick(v);
                }
                postClose();
            }
        });
    }
    
    /**
     * Each setter returns this for chaining; call them before the dialog is shown.
     */
    public DialogWifiInputConfirm setAccountText(String account) {
    	this.wifiName = account;
    	return this;
    }
    
    public DialogWifiInputConfirm setPswText(String psw) {
    	this.psw = psw;
    	return this;
    }

    public DialogWifiInputConfirm setOnCorrectClick(View.OnClickListener onClickListener) {
        this.correctClick = onClickListener;
        return this;
    }
    
    public DialogWifiInputConfirm setOnErrorClick(View.OnClickListener onClickListener) {
        this.errorClick = onClickListener;
        return this;
    }

}
