/*
 * Caches the main settings page views: the avatar, account name and region labels, card
 * containers, album and mall entries, a separator, server info text, a settings line, and the
 * logout row. Every field is found by id from the view given to the constructor, which should be
 * the inflated LAYOUT_RES.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;
import com.un.componentax.widget.cardview.CardView;

public class VhAppSetting {

    public static int LAYOUT_RES = R.layout.app_setting;

    public AppCompatImageView vHead;

    public AppCompatTextView vAccountName;

    public AppCompatTextView vRegion;

    /**
     * vCard is the componentax CardView, not the AndroidX one, so the card element in the layout
     * must be declared with that class or the cast fails.
     */
    public CardView vCard;

    public LinearLayout vClipCard;

    public RelativeLayout vAlbum;

    public LinearLayout vLayoutAlbum;

    public FrameLayout vSepAlbumPlans;

    public RelativeLayout vOrder;

    public LinearLayout vLayoutMall;

    public AppCompatTextView vServerInfo;

    public LinearLayout vAppSettingsLine;

    public LinearLayout vClipLogout;

    public AppCompatTextView vLogout;

    /**
     * Each lookup is independent. A missing id nulls only its own field, and the failure surfaces
     * only when the caller touches that field.
     */
    public VhAppSetting(View view) {
        vHead = view.findViewById(R.id.head);

        vAccountName = view.findViewById(R.id.account_name);

        vRegion = view.findViewById(R.id.region);

        vCard = view.findViewById(R.id.card);
        vClipCard = view.findViewById(R.id.clip_card);

        vAlbum = view.findViewById(R.id.album);
        vLayoutAlbum = view.findViewById(R.id.layout_album);

        vSepAlbumPlans = view.findViewById(R.id.sep_album_plans);

        vOrder = view.findViewById(R.id.order);
        vLayoutMall = view.findViewById(R.id.layout_mall);

        vServerInfo = view.findViewById(R.id.server_info);

        vAppSettingsLine = view.findViewById(R.id.app_settings_line);

        vClipLogout = view.findViewById(R.id.clip_logout);
        vLogout = view.findViewById(R.id.logout);
    }
}
