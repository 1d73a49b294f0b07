/*
 * Caches the views of the share-notice layout: a back button, a pull-to-refresh wrapper and the
 * numbered notice texts, each looked up once by the constructor from the root view. It holds the
 * same notice fields as the lower part of VhShare, without that screen's device and count views.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;
import com.un.componentax.widget.SuperSwipeRefreshLayout;

public class VhShareNotice {
    public static int LAYOUT_RES = R.layout.layout_share_notice;

    public LinearLayout vBack;
    public SuperSwipeRefreshLayout vPullLayout;

    /**
     * As in VhShare, notice 1 has only a vShareStr field, while notices 2 to 5 each have a
     * vShareText and vShareStr pair.
     */
    public AppCompatTextView vShareStr1;                    // 分享注意事项 - 1
    public AppCompatTextView vShareText2;
    public AppCompatTextView vShareStr2;                    // 分享注意事项 - 2
    public AppCompatTextView vShareText3;
    public AppCompatTextView vShareStr3;                    // 分享注意事项 - 3
    public AppCompatTextView vShareText4;
    public AppCompatTextView vShareStr4;                    // 分享注意事项 - 4
    public AppCompatTextView vShareText5;
    public AppCompatTextView vShareStr5;                    // 分享注意事项 - 5


    /**
     * No lookup depends on another. Any id missing from the given tree leaves its field null.
     */
    public VhShareNotice(View view) {
        vBack = view.findViewById(R.id.vBack);
        vPullLayout = view.findViewById(R.id.vPullLayout);

        vShareStr1 = view.findViewById(R.id.vShareStr1);
        vShareText2 = view.findViewById(R.id.vShareText2);
        vShareStr2 = view.findViewById(R.id.vShareStr2);
        vShareText3 = view.findViewById(R.id.vShareText3);
        vShareStr3 = view.findViewById(R.id.vShareStr3);
        vShareText4 = view.findViewById(R.id.vShareText4);
        vShareStr4 = view.findViewById(R.id.vShareStr4);
        vShareText5 = view.findViewById(R.id.vShareText5);
        vShareStr5 = view.findViewById(R.id.vShareStr5);
    }
}
