/*
 * Caches the views of a row that repeats most of VhItemIpcNoNet's ids but leaves out its menu
 * layout, live text, name text, status image and add image. The constructor looks up each field
 * once on the row given to it, and absent ids leave null fields.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;
import com.un.componentax.widget.cardview.CardView;

public class VhItemIpcNonet2 extends BaseViewHolder {

    public CardView vAll;
    public FrameLayout vClipCard;
    public LinearLayout vPlay;
    public LinearLayout vUnion;
    public RelativeLayout vSetting;
    public AppCompatImageView vIconMore;
    public LinearLayout vDelete;
    public FrameLayout vGoPlay;
    public FrameLayout vVideoParent;
    public AppCompatImageView vThumbnail;
    public AppCompatImageView vPlayCtrl;
    public View vPlayCtrlCover;
    public TextView vEmptyMsg;
    public TextView vHelp;

    /**
     * The ids VhItemIpcNoNet reads but this class skips are never looked up, so those views, if
     * the layout has them, are left untouched by this holder.
     */
    public VhItemIpcNonet2(View view) {
        super(view);
        vAll = view.findViewById(R.id.E4);
        vClipCard = view.findViewById(R.id.ca);
        vPlay = view.findViewById(R.id.co);
        vUnion = view.findViewById(R.id.Ww);
        vSetting = view.findViewById(R.id.fs);
        vIconMore = view.findViewById(R.id.Zh);
        vDelete = view.findViewById(R.id.kc);
        vGoPlay = view.findViewById(R.id.ug);
        vVideoParent = view.findViewById(R.id.ey);
        vThumbnail = view.findViewById(R.id.Tv);
        vPlayCtrl = view.findViewById(R.id.go);
        vPlayCtrlCover = view.findViewById(R.id.ho);
        vEmptyMsg = view.findViewById(R.id.ae);
        vHelp = view.findViewById(R.id.vh);
    }
}
