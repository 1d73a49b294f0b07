/*
 * Caches the views of a row made of a header area, a play area and four numbered slots, 0 to 3,
 * each a frame, an image and two text views. The constructor hands the row to BaseViewHolder and
 * then fills every field once by id from that row. An id missing from the row leaves its field
 * null.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;
import com.un.componentax.widget.cardview.CardView;

public class VhItemIpcGroup extends BaseViewHolder {

    /**
     * vAll is a CardView here, while VhItemLampDetect reads the same E4 id as a LinearLayout and
     * VhItemMultiChannel as a RelativeLayout, so the required type depends on which layout built
     * the row.
     */
    public CardView vAll;
    public FrameLayout vClipCard;
    public LinearLayout vMenuLayout;
    public AppCompatTextView vGroupName;
    public RelativeLayout vSetting;
    public AppCompatImageView vIconMore;
    public FrameLayout vGoPlay;
    public FrameLayout vVideoParent;
    public ConstraintLayout vLayoutIcon;
    public FrameLayout vLayout0;
    public AppCompatImageView vIcon0;
    public AppCompatTextView vName0;
    public AppCompatTextView vOffLine0;
    public FrameLayout vLayout1;
    public AppCompatImageView vIcon1;
    public AppCompatTextView vName1;
    public AppCompatTextView vOffLine1;
    public FrameLayout vLayout2;
    public AppCompatImageView vIcon2;
    public AppCompatTextView vName2;
    public AppCompatTextView vOffLine2;
    public FrameLayout vLayout3;
    public AppCompatImageView vIcon3;
    public AppCompatTextView vName3;
    public AppCompatTextView vOffLine3;
    public AppCompatImageView vPlayCtrl;

    public VhItemIpcGroup(View view) {
        super(view);

        vAll = view.findViewById(R.id.E4);
        vClipCard = view.findViewById(R.id.ca);
        vMenuLayout = view.findViewById(R.id.wl);
        vGroupName = view.findViewById(R.id.Eg);
        vSetting = view.findViewById(R.id.fs);
        vIconMore = view.findViewById(R.id.Zh);
        vGoPlay = view.findViewById(R.id.ug);
        vVideoParent = view.findViewById(R.id.ey);
        vLayoutIcon = view.findViewById(R.id.fk);
        // The four slots use separate ids per index, and nothing here groups them into an array.
        // Code that picks a slot by number must map that number to these fields itself.
        vLayout0 = view.findViewById(R.id.Ej);
        vIcon0 = view.findViewById(R.id.Qh);
        vName0 = view.findViewById(R.id.gm);
        vOffLine0 = view.findViewById(R.id.Tm);
        vLayout1 = view.findViewById(R.id.Gj);
        vIcon1 = view.findViewById(R.id.Rh);
        vName1 = view.findViewById(R.id.hm);
        vOffLine1 = view.findViewById(R.id.Um);
        vLayout2 = view.findViewById(R.id.Jj);
        vIcon2 = view.findViewById(R.id.Sh);
        vName2 = view.findViewById(R.id.im);
        vOffLine2 = view.findViewById(R.id.Vm);
        vLayout3 = view.findViewById(R.id.Kj);
        vIcon3 = view.findViewById(R.id.Th);
        vName3 = view.findViewById(R.id.jm);
        vOffLine3 = view.findViewById(R.id.Wm);
        vPlayCtrl = view.findViewById(R.id.go);
    }
}
