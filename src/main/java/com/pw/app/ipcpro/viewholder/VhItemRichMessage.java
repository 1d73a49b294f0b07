/*
 * Caches seven views of a card row: the CardView root, an extra image, title, content and time
 * labels, and a "more" image and text. It uses the same ids as VhItemNormalMessage plus vRich, so
 * a layout for it carries one more image view.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;
import com.un.componentax.widget.cardview.CardView;

public class VhItemRichMessage extends BaseViewHolder {


    public CardView           vAll;
    public AppCompatImageView vRich;
    public AppCompatTextView  vTitle;
    public AppCompatTextView  vContent;
    public AppCompatTextView  vTime;
    public AppCompatImageView vMore;
    public AppCompatTextView  vTextMore;

    public VhItemRichMessage(View v) {
        super(v);

        vAll = v.findViewById(R.id.vAll);
        vRich = v.findViewById(R.id.vRich);
        vTitle = v.findViewById(R.id.vTitle);
        vContent = v.findViewById(R.id.vContent);
        vTime = v.findViewById(R.id.vTime);
        vMore = v.findViewById(R.id.vMore);
        vTextMore = v.findViewById(R.id.vTextMore);


    }
}
