/*
 * Binds a result page: back and skip controls, a title, a result icon and result text, and a next
 * control. Each is found once by id in the given view and kept in a public field.
 */
package com.pw.app.ipcpro.viewholder.account;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.bar.OptionBarStateImageView;
import com.pw.app.ipcpro.widget.bar.OptionBarStateTextView;

public class VhLayoutAccountOperateResult {
    public static int LAYOUT_RES = R.layout.layout_account_operate_result;
    public OptionBarStateImageView vBack;
    public OptionBarStateTextView vSkip;
    public AppCompatTextView vTitle;
    public AppCompatImageView vResultIcon;
    public AppCompatTextView vResultText;
    public OptionBarStateTextView vNext;

    /**
     * The icon and text are set only from the layout here. A missing id leaves the matching field
     * null.
     */
    public VhLayoutAccountOperateResult(View view) {
        vBack = view.findViewById(R.id.back);
        vSkip = view.findViewById(R.id.skip);
        vTitle = view.findViewById(R.id.title);
        vResultIcon = view.findViewById(R.id.result_icon);
        vResultText = view.findViewById(R.id.result_text);
        vNext = view.findViewById(R.id.next);
    }
}
