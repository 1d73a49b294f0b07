package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

/**
 * Caches the views of a dialog offering three timing options, each a row with its own icon, plus a
 * description and a cancel label.
 */
public class VhDialogDetectionFrequency {
    public static int LAYOUT_RES = R.layout.t4;
    public AppCompatTextView vCancel;
    /**
     * Rows and icons are separate references. Marking one option as chosen means changing the
     * matching icon field (v0sIcon, v30sIcon, v60sIcon), not the row.
     */
    public LinearLayout vLayout60s;
    public LinearLayout vLayout30s;
    public LinearLayout vLayout0s;
    public AppCompatImageView v0sIcon;
    public AppCompatImageView v30sIcon;
    public AppCompatImageView v60sIcon;
    public AppCompatTextView vFrequencyDesc;

    /**
     * Each icon id is unrelated to its row's id, so moving an icon in the layout needs no change
     * here as long as its id stays.
     */
    public VhDialogDetectionFrequency(View v) {
        vCancel = v.findViewById(R.id.k9);
        vLayout60s = v.findViewById(R.id.Nj);
        vLayout30s = v.findViewById(R.id.Lj);
        vLayout0s = v.findViewById(R.id.Fj);
        v0sIcon = v.findViewById(R.id.n3);
        v30sIcon = v.findViewById(R.id.t3);
        v60sIcon = v.findViewById(R.id.v3);
        vFrequencyDesc = v.findViewById(R.id.Hf);
    }
}
