/*
 * Makes the same five lookups with the same ids as VhPlayFunction, but pairs them with a dark
 * layout resource, so code handling either holder sees identical fields.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import com.pw.app.ipcpro.R;

public class VhPlayFunctionDark {
    /**
     * Each id used below must also exist in this dark layout, or the matching field is left null.
     */
    public static int LAYOUT_RES = R.layout.layoutPlayFunctionDark;

    public LinearLayout vClipCard;
    public LinearLayout vLower;
    public LinearLayout vTalk;
    public LinearLayout vRaise;

    public LinearLayout vExtraContainer;

    public VhPlayFunctionDark(View view) {
        vClipCard = view.findViewById(R.id.clipCard);
        vLower = view.findViewById(R.id.lower);
        vTalk = view.findViewById(R.id.talk);
        vRaise = view.findViewById(R.id.raise);
        vExtraContainer = view.findViewById(R.id.extraContainer);
    }

}
