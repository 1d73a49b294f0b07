/*
 * Gathers the views of the share screen: a pull-to-refresh wrapper, a card with a device thumbnail
 * and share counts, a list of shared devices, a block of numbered notice texts and an add action.
 * The constructor resolves all of them once from the root view. The holder sets no text, adapters
 * or listeners.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.pw.app.ipcpro.R;
import com.un.componentax.widget.SuperSwipeRefreshLayout;
import com.un.componentax.widget.cardview.CardView;

public class VhShare {
    public static int LAYOUT_RES = R.layout.layout_share;

    /**
     * vShareInfo, declared below, is the componentax CardView rather than the androidx one, so the
     * layout must use that class under its id or the cast fails.
     */
    public LinearLayout vBack;
    public AppCompatImageView vToShareNotice;
    /**
     * Only a reference is kept here; no refresh handling is attached in this class.
     */
    public SuperSwipeRefreshLayout vPullLayout;

    //分享设备信息
    public CardView vShareInfo;
    /**
     * The thumbnail and the count texts that follow sit alongside vShareInfo. They are stored
     * empty of data, and filling the remaining and shared numbers is left outside this class.
     */
    public AppCompatImageView vDeviceThumb;
    public AppCompatTextView vShareText;                    //共享设备
    public AppCompatTextView vRemainNum;                    //剩余共享数
    public AppCompatTextView vDivision;                     // 分割线
    public AppCompatTextView vSharedNum;                    //已有共享数
    public AppCompatTextView vRemainText;                   //剩余共享文本
    public AppCompatTextView vSharedText;                   //已有共享文本

    /**
     * No adapter is set on this list here, so it stays empty until one is attached.
     */
    public RecyclerView vSharedDevices;                     // 分享的设备列表

    public LinearLayout vShareNotice;                       // 共享须知容器

    public AppCompatTextView vTextShareNotice;                     // 共享须知--文本

    public AppCompatTextView vShareStr1;                    // 分享注意事项 - 1
    public AppCompatTextView vShareText2;
    public AppCompatTextView vShareStr2;                    // 分享注意事项 - 2
    public AppCompatTextView vShareText3;
    public AppCompatTextView vShareStr3;                    // 分享注意事项 - 3
    public AppCompatTextView vShareText4;
    public AppCompatTextView vShareStr4;                    // 分享注意事项 - 4
    public AppCompatTextView vShareText5;
    public AppCompatTextView vShareStr5;                    // 分享注意事项 - 5
    public AppCompatTextView vAdd;


    /**
     * Every field is assigned once here from the given root. An id the layout lacks leaves its
     * field null, and a view of a different class under the same id throws ClassCastException.
     */
    public VhShare(View view) {
        vBack = view.findViewById(R.id.vBack);
        vToShareNotice = view.findViewById(R.id.vToShareNotice);
        vPullLayout = view.findViewById(R.id.vPullLayout);

        vShareInfo = view.findViewById(R.id.vShareInfo);
        vDeviceThumb = view.findViewById(R.id.vDeviceThumb);
        vShareText = view.findViewById(R.id.vShareText);
        vRemainNum = view.findViewById(R.id.vRemainNum);
        vDivision = view.findViewById(R.id.vDivision);
        vSharedNum = view.findViewById(R.id.vSharedNum);
        vRemainText = view.findViewById(R.id.vRemainText);
        vSharedText = view.findViewById(R.id.vSharedText);
        vSharedDevices = view.findViewById(R.id.vSharedDevices);

        vShareNotice = view.findViewById(R.id.vShareNotice);

        vTextShareNotice = view.findViewById(R.id.vTextShareNotice);

        vShareStr1 = view.findViewById(R.id.vShareStr1);
        vShareText2 = view.findViewById(R.id.vShareText2);
        vShareStr2 = view.findViewById(R.id.vShareStr2);
        vShareText3 = view.findViewById(R.id.vShareText3);
        vShareStr3 = view.findViewById(R.id.vShareStr3);
        vShareText4 = view.findViewById(R.id.vShareText4);
        vShareStr4 = view.findViewById(R.id.vShareStr4);
        vShareText5 = view.findViewById(R.id.vShareText5);
        vShareStr5 = view.findViewById(R.id.vShareStr5);
        vAdd = view.findViewById(R.id.vAdd);
    }
}
