/*
 * Resolves the widgets of a device naming screen: back and skip controls, a name input, a flexbox
 * of eight pressable text options, and a done button. The constructor only performs lookups from
 * the given root. Copying an option into the input and enabling done are left to the code that
 * holds the instance.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.flexbox.FlexboxLayout;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.bar.OptionBarStateTextView;
import com.pw.app.ipcpro.widget.lis.LisPressTextView;

public class VhDeviceSetName {
    public static int LAYOUT_RES = R.layout.device_set_name;

    public LinearLayout vBack;

    public LinearLayout vLayoutSkip;
    public AppCompatTextView vSkip;

    /**
     * AppCompatEditText exposes its text as an Editable that can be null, so readers of vNameInput
     * should check for null before using the text.
     */
    public AppCompatEditText vNameInput;

    /**
     * The eight option fields are resolved one by one, not by walking vFlexLayout's children.
     * Adding a ninth option therefore needs a new field, id and lookup.
     */
    public FlexboxLayout vFlexLayout;
    public LisPressTextView vText1;
    public LisPressTextView vText2;
    public LisPressTextView vText3;
    public LisPressTextView vText4;
    public LisPressTextView vText5;
    public LisPressTextView vText6;
    public LisPressTextView vText7;
    public LisPressTextView vText8;

    public LinearLayout vDoneParentLayout;
    public OptionBarStateTextView vDone;

    /**
     * The lookups use the passed view only. vFlexLayout is not searched, so the options resolve as
     * long as they sit anywhere under the root.
     */
    public VhDeviceSetName(View view) {
        vBack = view.findViewById(R.id.vBack);
        vLayoutSkip = view.findViewById(R.id.vLayoutSkip);
        vSkip = view.findViewById(R.id.vSkip);

        vNameInput = view.findViewById(R.id.vNameInput);

        vFlexLayout = view.findViewById(R.id.vFlexLayout);
        vText1 = view.findViewById(R.id.vText1);
        vText2 = view.findViewById(R.id.vText2);
        vText3 = view.findViewById(R.id.vText3);
        vText4 = view.findViewById(R.id.vText4);
        vText5 = view.findViewById(R.id.vText5);
        vText6 = view.findViewById(R.id.vText6);
        vText7 = view.findViewById(R.id.vText7);
        vText8 = view.findViewById(R.id.vText8);

        vDoneParentLayout = view.findViewById(R.id.vDoneParentLayout);
        vDone = view.findViewById(R.id.vDone);
    }
}
