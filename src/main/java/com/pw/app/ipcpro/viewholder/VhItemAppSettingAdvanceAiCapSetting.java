/*
 * Row holder for a setting item with a title, hint, arrow, switch and content text, plus a block
 * of four selectable categories, each made of a row container, a label and a check box. It passes
 * the row to BaseViewHolder and then binds every view once in the constructor, so binding code can
 * read and set the check boxes and switch without searching the row again. A cover frame is bound
 * last.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;
import com.un.componentax.widget.SwitchNoWatch;

public class VhItemAppSettingAdvanceAiCapSetting extends BaseViewHolder {
    public AppCompatTextView vTitleName;
    public AppCompatTextView vHint;
    public AppCompatImageView vArrowImage;
    /**
     * SwitchNoWatch comes from com.un.componentax; the layout must declare that exact class under
     * vSwitch, or the assignment throws a ClassCastException.
     */
    public SwitchNoWatch vSwitch;
    public AppCompatTextView vContent;
    public LinearLayout llAiSet;
    //person
    public LinearLayout vPerson;
    public AppCompatTextView vPersonText;
    public AppCompatCheckBox cbPerson;
    //car
    public LinearLayout vCar;
    public AppCompatTextView vCarText;
    public AppCompatCheckBox cbCar;
    //pet
    public LinearLayout vPet;
    public AppCompatTextView vPetText;
    public AppCompatCheckBox cbPet;
    //other
    public LinearLayout vOther;
    public AppCompatTextView vOtherText;
    public AppCompatCheckBox cbOther;
    public FrameLayout flCover;

    public VhItemAppSettingAdvanceAiCapSetting(View itemView) {
        super(itemView);
        vTitleName = itemView.findViewById(R.id.vTitleName);
        vHint = itemView.findViewById(R.id.vHint);
        vArrowImage = itemView.findViewById(R.id.vArrowImage);
        vSwitch = itemView.findViewById(R.id.vSwitch);
        vContent = itemView.findViewById(R.id.vContent);

        llAiSet = itemView.findViewById(R.id.llAiSet);

        // The four category groups follow the same container, text and check box pattern, so
        // adding one means a new trio of fields and lookups with matching ids.
        vPerson = itemView.findViewById(R.id.vPerson);
        vPersonText = itemView.findViewById(R.id.vPersonText);
        cbPerson = itemView.findViewById(R.id.cbPerson);

        vCar = itemView.findViewById(R.id.vCar);
        vCarText = itemView.findViewById(R.id.vCarText);
        cbCar = itemView.findViewById(R.id.cbCar);

        vPet = itemView.findViewById(R.id.vPet);
        vPetText = itemView.findViewById(R.id.vPetText);
        cbPet = itemView.findViewById(R.id.cbPet);

        vOther = itemView.findViewById(R.id.vOther);
        vOtherText = itemView.findViewById(R.id.vOtherText);
        cbOther = itemView.findViewById(R.id.cbOther);

        flCover = itemView.findViewById(R.id.flCover);
    }
}
