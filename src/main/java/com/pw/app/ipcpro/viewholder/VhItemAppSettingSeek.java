/*
 * Caches the widgets of a settings row with an icon, a name, a content text, a second icon and a
 * slider, looked up once by resource id.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemAppSettingSeek extends BaseViewHolder {
    public LinearLayout vAll;
    public AppCompatImageView vIcon;
    public AppCompatTextView vSettingName;
    public AppCompatTextView vContent;
    public AppCompatImageView vIconSeek;
    /**
     * This is the only slider declared as AppCompatSeekBar. The other holders use plain SeekBar.
     */
    public AppCompatSeekBar vSeek;

    public VhItemAppSettingSeek(View view) {
        super(view);
        vAll = view.findViewById(R.id.E4);
        vIcon = view.findViewById(R.id.Ph);
        vSettingName = view.findViewById(R.id.ls);
        // gb is the content-text id that the string and null-string holders also use.
        vContent = view.findViewById(R.id.gb);
        vIconSeek = view.findViewById(R.id.ci);
        vSeek = view.findViewById(R.id.yr);
    }
}
