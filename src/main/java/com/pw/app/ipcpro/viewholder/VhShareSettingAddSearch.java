/*
 * Holds the views of the share-setting add-search layout: a description, a search card with a text
 * field, a list, and the email and confirm texts. All of them are resolved once by the constructor
 * from the root view.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.pw.app.ipcpro.R;

public class VhShareSettingAddSearch {
    public static int LAYOUT_RES = R.layout.layout_share_setting_add_search;

    public LinearLayout vBack;

    public AppCompatTextView vShareEmailDesc;
    /**
     * This CardView is the androidx class, unlike the componentax CardView used by VhShare and
     * VhShareSetting, so the layout must declare the androidx one under vShareSearch.
     */
    public CardView vShareSearch;
    /**
     * Typed as TextView, which EditText extends. An EditText in the layout is accepted here, but
     * its editing methods need a cast.
     */
    public TextView vEditTextView; //获取edittext
    /**
     * No adapter is set here, so this list shows nothing until the owner attaches one.
     */
    public RecyclerView vSharedFriends;
    public AppCompatTextView vAddDesc;
    public AppCompatTextView vAddEmail; //你的邮箱：
    public AppCompatTextView vAdd; //确认

    /**
     * An id missing under the given view leaves its field null instead of failing.
     */
    public VhShareSettingAddSearch(View view) {
        vBack = view.findViewById(R.id.vBack);

        vShareEmailDesc = view.findViewById(R.id.vShareEmailDesc);
        vShareSearch = view.findViewById(R.id.vShareSearch);
        vEditTextView = view.findViewById(R.id.vEditTextView);

        vSharedFriends = view.findViewById(R.id.vSharedFriends);
        vAddDesc = view.findViewById(R.id.vAddDesc);

        vAddEmail = view.findViewById(R.id.vAddEmail);
        vAdd = view.findViewById(R.id.vAdd);
    }
}
