/*
 * Binds the about page views: a scroll view and container, a QR image, app name and version
 * labels, five link rows (agreement, privacy, permission settings, personal information list,
 * sharing list), and two contact labels. Each link row is split into a LinearLayout field and a
 * separate text field. All fields are filled in the constructor from the supplied view.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;

import com.pw.app.ipcpro.R;

public class VhAppSettingAbout {

    public static int LAYOUT_RES = R.layout.app_setting_about;

    /**
     * Unlike the other fields, this one holds the element whose id is root. That may be the passed
     * view itself if it carries that id, since findViewById also checks the view it is called on.
     */
    public LinearLayout root;

    public LinearLayout vBack;

    public NestedScrollView vScrollView;

    public LinearLayout vContainer;

    /**
     * Named showmo_qr, but bound to the qr_code id.
     */
    public AppCompatImageView showmo_qr;

    /** app名称 **/
    public AppCompatTextView vAppName;
    /** app版本号 **/
    public AppCompatTextView vAppVersion;
    /** 用户协议 **/
    public LinearLayout vUserAgreementLayout;
    /**
     * Because each row has its own layout field and text field, a caller can attach a click to the
     * row and change only the label's text or style.
     */
    public AppCompatTextView vUserAgreementText;
    /** 隐私政策 **/
    public LinearLayout vPrivacyPoliciesLayout;
    public AppCompatTextView vPrivacyPoliciesText;
    /** 权限设置 **/
    public LinearLayout vPermissionSettingLayout;
    public AppCompatTextView vPermissionSettingText;
    /** 个人信息清单 **/
    public LinearLayout vPersonalInfoListLayout;
    public AppCompatTextView vPersonalInfoListText;
    /** 信息共享清单 **/
    public LinearLayout vSharingInfoListLayout;
    public AppCompatTextView vSharingInfoListText;

    public AppCompatTextView vContactUs;
    public AppCompatTextView vContactUsEmail;

    /**
     * The parameter shadows the root field, so this.root is needed to assign the field. Without
     * it, the assignment would target the parameter and the field would stay null.
     */
    public VhAppSettingAbout(View root) {
        this.root = root.findViewById(R.id.root);

        vBack = root.findViewById(R.id.back);

        vScrollView = root.findViewById(R.id.scroll_view);
        vContainer = root.findViewById(R.id.container);
        showmo_qr = root.findViewById(R.id.qr_code);
        vAppName = root.findViewById(R.id.app_name);
        vAppVersion = root.findViewById(R.id.app_version);
        vUserAgreementLayout = root.findViewById(R.id.user_agreement_layout);
        vUserAgreementText = root.findViewById(R.id.user_agreement_text);
        vPrivacyPoliciesLayout = root.findViewById(R.id.privacy_policies_layout);
        vPrivacyPoliciesText = root.findViewById(R.id.privacy_policies_text);
        vPermissionSettingLayout = root.findViewById(R.id.permission_setting_layout);
        vPermissionSettingText = root.findViewById(R.id.permission_setting_text);
        vPersonalInfoListLayout = root.findViewById(R.id.personal_info_list_layout);
        vPersonalInfoListText = root.findViewById(R.id.personal_info_list_text);
        vSharingInfoListLayout = root.findViewById(R.id.sharing_info_list_layout);
        vSharingInfoListText = root.findViewById(R.id.sharing_info_list_text);
        vContactUs = root.findViewById(R.id.contact_us);
        vContactUsEmail = root.findViewById(R.id.contact_us_email);
    }
}
