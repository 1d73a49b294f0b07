/*
 * Caches the child views of one settings row: a header with title, red dot, hint, switch and
 * content text, four matching groups, and a cover frame. Each group has a container, a label, a
 * second text view and a check box. The constructor does every lookup once against the item view,
 * so a binder reaches each widget through a public field instead of searching the hierarchy on
 * every bind.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;
import com.un.componentax.widget.SwitchNoWatch;

public class VhItemAppSettingAiCapSetting extends BaseViewHolder {
    /**
     * The header's text views come first, then the label and second text view of the person and
     * car groups; the pet and other groups continue on the next line.
     */
    public AppCompatTextView vTitleName, vRedDot, vHint, vContent, vPersonText, vPersonOff, vCarText, vCarOff;
    public AppCompatTextView vPetText, vPetOff, vOtherText, vOtherOff;
    public SwitchNoWatch vSwitch;
    public LinearLayout vPerson, vCar, vPet, vOther;
    public AppCompatCheckBox cbPerson, cbCar,cbPet,cbOther;
    public FrameLayout flCover;
    
    public VhItemAppSettingAiCapSetting(View view) {
        // The item view must reach the base holder first; each findViewById below searches that
        // view's subtree and returns null for an id the layout lacks.
        super(view);

        vTitleName = view.findViewById(R.id.vTitleName);
        vRedDot = view.findViewById(R.id.vRedDot);
        vHint = view.findViewById(R.id.vHint);
        vSwitch = view.findViewById(R.id.vSwitch);
        vContent = view.findViewById(R.id.vContent);

        // All four groups are looked up in the same order (container, label, second text, check
        // box), so a fifth group needs four new fields and four lookups.
        vPerson = view.findViewById(R.id.vPerson);
        vPersonText = view.findViewById(R.id.vPersonText);
        vPersonOff = view.findViewById(R.id.vPersonOff);
        cbPerson = view.findViewById(R.id.cbPerson);

        vCar = view.findViewById(R.id.vCar);
        vCarText = view.findViewById(R.id.vCarText);
        vCarOff = view.findViewById(R.id.vCarOff);
        cbCar = view.findViewById(R.id.cbCar);

        vPet = view.findViewById(R.id.vPet);
        vPetText = view.findViewById(R.id.vPetText);
        vPetOff = view.findViewById(R.id.vPetOff);
        cbPet = view.findViewById(R.id.cbPet);

        vOther = view.findViewById(R.id.vOther);
        vOtherText = view.findViewById(R.id.vOtherText);
        vOtherOff = view.findViewById(R.id.vOtherOff);
        cbOther = view.findViewById(R.id.cbOther);

        // The cover is the only FrameLayout here and is outside the four groups.
        flCover = view.findViewById(R.id.flCover);
    }
}
