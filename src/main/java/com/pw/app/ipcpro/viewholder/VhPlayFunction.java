/*
 * Binds the play function bar: four fixed action entries and an extra container, each a
 * LinearLayout found once by id in the given view.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import com.pw.app.ipcpro.R;

public class VhPlayFunction {
    public static int LAYOUT_RES = R.layout.layoutPlayFunction;

    public LinearLayout vClipCard;
    public LinearLayout vLower;
    public LinearLayout vTalk;
    public LinearLayout vRaise;

    /**
     * Kept apart from the four fixed entries; this holder only fetches it and adds no children.
     */
    public LinearLayout vExtraContainer;

    public VhPlayFunction(View view) {
        vClipCard = view.findViewById(R.id.clipCard);
        vLower = view.findViewById(R.id.lower);
        vTalk = view.findViewById(R.id.talk);
        vRaise = view.findViewById(R.id.raise);
        vExtraContainer = view.findViewById(R.id.extraContainer);
    }

}
