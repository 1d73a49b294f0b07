/*
 * Wraps a text view, a button and an OK text from the share user input layout, each found by id in
 * the view given to the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

/**
 * 输入分享用户账号
 */
public class VhDialogInputShareUser {
    public static int LAYOUT_RES = R.layout.dialog_input_share_user;
    public TextView textView;
    public Button button;
    public AppCompatTextView vOK;

    public VhDialogInputShareUser(View view) {
        textView = view.findViewById(R.id.textView);
        button = view.findViewById(R.id.button);
        vOK = view.findViewById(R.id.vOK);
    }
}
