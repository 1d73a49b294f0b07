/*
 * Caches the views of a row that combines a play area, settings and delete controls with a
 * thumbnail, name text, status image, empty-state message and add image. Every field is set in the
 * constructor by one lookup on the given row. None of them is checked, so an absent id yields
 * null.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;
import com.un.componentax.widget.cardview.CardView;

public class VhItemIpcNoNet extends BaseViewHolder {

    public CardView vAll;
    public FrameLayout vClipCard;
    public LinearLayout vMenuLayout;
    public LinearLayout vPlay;
    public TextView vLiveText;
    public LinearLayout vUnion;
    public RelativeLayout vSetting;
    public AppCompatImageView vIconMore;
    public LinearLayout vDelete;
    public FrameLayout vGoPlay;
    public FrameLayout vVideoParent;
    public AppCompatImageView vThumbnail;
    public AppCompatTextView vDeviceName;
    public AppCompatImageView vIsOnline;
    public AppCompatImageView vPlayCtrl;
    public View vPlayCtrlCover;
    public TextView vEmptyMsg;
    public AppCompatImageView vAdd;
    /**
     * vHelp is a TextView here, while VhItemIpc reads the same vh id as an image view.
     */
    public TextView vHelp;

    public VhItemIpcNoNet(View view) {
        super(view);
        vAll = view.findViewById(R.id.E4);
        vClipCard = view.findViewById(R.id.ca);
        vMenuLayout = view.findViewById(R.id.wl);
        vPlay = view.findViewById(R.id.co);
        vLiveText = view.findViewById(R.id.Fk);
        vUnion = view.findViewById(R.id.Ww);
        vSetting = view.findViewById(R.id.fs);
        vIconMore = view.findViewById(R.id.Zh);
        vDelete = view.findViewById(R.id.kc);
        vGoPlay = view.findViewById(R.id.ug);
        vVideoParent = view.findViewById(R.id.ey);
        // Tv, go and ho are read in VhItemIpc with the same view types, so both layouts can use
        // these ids for the same kind of view.
        vThumbnail = view.findViewById(R.id.Tv);
        vDeviceName = view.findViewById(R.id.Xc);
        vIsOnline = view.findViewById(R.id.nj);
        vPlayCtrl = view.findViewById(R.id.go);
        vPlayCtrlCover = view.findViewById(R.id.ho);
        vEmptyMsg = view.findViewById(R.id.ae);
        vAdd = view.findViewById(R.id.M3);
        vHelp = view.findViewById(R.id.vh);
    }
}
