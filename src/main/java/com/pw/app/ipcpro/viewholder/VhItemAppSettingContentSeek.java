/*
 * Caches the views of a settings row with a name, subtitle and icon, two inner containers, and a
 * seek bar with its own title and content text. Every field is filled once in the constructor from
 * the item view.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemAppSettingContentSeek extends BaseViewHolder {
    /**
     * vAll is the row container; vLayoutContent and vExtra are separate LinearLayouts, so a binder
     * can set each one's visibility as a unit.
     */
    public LinearLayout vAll, vLayoutContent, vExtra;
    public AppCompatTextView vSettingName, vSubTitle, vSeekTitle, vSeekContent;
    public AppCompatImageView vIcon;
    /**
     * The standard Android SeekBar, whose progress is an int kept within the bar's range.
     */
    public SeekBar vSeekBar;

    public VhItemAppSettingContentSeek(View view) {
        super(view);
        
        // Lookups run on the view given to the constructor; an id absent from that layout leaves
        // its field null.
        vAll = view.findViewById(R.id.vAll);
        vLayoutContent = view.findViewById(R.id.vLayoutContent);
        vSettingName = view.findViewById(R.id.vSettingName);
        vSubTitle = view.findViewById(R.id.vSubTitle);
        vIcon = view.findViewById(R.id.vIcon);
        vExtra = view.findViewById(R.id.vExtra);
        vSeekTitle = view.findViewById(R.id.vSeekTitle);
        vSeekContent = view.findViewById(R.id.vSeekContent);
        vSeekBar = view.findViewById(R.id.vSeekBar);
    }
}
