/*
 * Holds typed references to the account settings screen's views. A caller inflates LAYOUT_RES,
 * passes the resulting view to the constructor, and then reads the public fields. This class sets
 * no listeners and no content itself.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhAccountSetting {

    /**
     * This is a mutable static rather than a constant, so reassigning it changes the layout that
     * any code reading it will inflate.
     */
    public static int LAYOUT_RES = R.layout.account_setting;

    /** 返回 **/
    public LinearLayout vBack;

    /** 头像 **/
    public AppCompatImageView vAccountImg;
    /** 头像 **/
    public AppCompatImageView vSwitchPic;

    public LinearLayout vNickName;
    public AppCompatTextView vName;

    public LinearLayout vChangeRegion;
    /** 国家地区 **/
    public AppCompatTextView vCountry;
    /** 国家地区箭头 **/
    public AppCompatImageView vCountryArrow;

    public LinearLayout vChangePsw;

    public LinearLayout vDeleteAccount;

    /**
     * A lookup for an id that is missing from view leaves that field null without any error here.
     * The problem only shows up later, when the caller uses that field.
     */
    public VhAccountSetting(View view) {
        vBack = view.findViewById(R.id.back);

        vAccountImg = view.findViewById(R.id.account_img);
        vSwitchPic = view.findViewById(R.id.switch_pic);

        vNickName = view.findViewById(R.id.nick_name);
        vName = view.findViewById(R.id.name);

        vChangeRegion = view.findViewById(R.id.change_region);
        vCountry = view.findViewById(R.id.country);
        vCountryArrow = view.findViewById(R.id.country_arrow);

        vChangePsw = view.findViewById(R.id.change_psw);

        vDeleteAccount = view.findViewById(R.id.delete_account);
    }
}
