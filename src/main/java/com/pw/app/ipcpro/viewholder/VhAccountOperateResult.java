/*
 * Binds a result screen: back and skip buttons, a title, a result icon, result text and a next
 * button, each found by id once in the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.bar.OptionBarStateImageView;
import com.pw.app.ipcpro.widget.bar.OptionBarStateTextView;

public class VhAccountOperateResult {

    public static int LAYOUT_RES = R.layout.layout_account_operate_result;

    public OptionBarStateImageView vBack;
    public OptionBarStateTextView vSkip;
    public AppCompatTextView vTitle;
    /**
     * The result icon and result text are plain AppCompat views, unlike the option-bar buttons
     * around them.
     */
    public AppCompatImageView vResultIcon;
    public AppCompatTextView vResultText;
    public OptionBarStateTextView vNext;

    public VhAccountOperateResult(View v) {
        vBack = v.findViewById(R.id.vBack);
        vSkip = v.findViewById(R.id.vSkip);
        vTitle = v.findViewById(R.id.vTitle);
        vResultIcon = v.findViewById(R.id.vResultIcon);
        vResultText = v.findViewById(R.id.vResultText);
        vNext = v.findViewById(R.id.vNext);
    }

}
