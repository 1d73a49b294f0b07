/*
 * Caches the views of a row with a header and two sub-sections. The header has a title, hint,
 * arrow image, switch and content text. The sub-sections, llAiDetection and llAuto, each hold a
 * subtitle, a check box and a content text. Lookups follow section order, and a binder can show or
 * hide each section through its container.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;
import com.un.componentax.widget.CheckBoxNoWatch;
import com.un.componentax.widget.SwitchNoWatch;

public class VhItemAppSettingHumanAi extends BaseViewHolder {
    /**
     * These two containers are the only layouts here; unlike sibling holders there is no whole-row
     * container field.
     */
    public LinearLayout llAiDetection, llAuto;
    public AppCompatTextView vTitleName, vHint, vContent, vSubTitleName, vAiContent;
    public AppCompatTextView vAutoSubTitleName, vAutoContent;
    /**
     * vCheckBox sits with the llAiDetection lookups and vAutoCheckBox with llAuto, matching the
     * subtitle and content fields named the same way.
     */
    public CheckBoxNoWatch vCheckBox, vAutoCheckBox;
    public AppCompatImageView vArrowImage;
    public SwitchNoWatch vSwitch;

    public VhItemAppSettingHumanAi(View view) {
        super(view);

        vTitleName = view.findViewById(R.id.vTitleName);
        vHint = view.findViewById(R.id.vHint);
        vArrowImage = view.findViewById(R.id.vArrowImage);
        vSwitch = view.findViewById(R.id.vSwitch);
        vContent = view.findViewById(R.id.vContent);

        llAiDetection = view.findViewById(R.id.llAiDetection);

        vSubTitleName = view.findViewById(R.id.vSubTitleName);
        vCheckBox = view.findViewById(R.id.vCheckBox);
        vAiContent = view.findViewById(R.id.vAiContent);

        llAuto = view.findViewById(R.id.llAuto);
        vAutoSubTitleName = view.findViewById(R.id.vAutoSubTitleName);
        vAutoCheckBox = view.findViewById(R.id.vAutoCheckBox);
        vAutoContent = view.findViewById(R.id.vAutoContent);
    }
}
