/*
 * Caches the widgets of the personal-info page: a back control, an avatar image with its wrapping
 * layout, and eight OptionBarView rows for account fields and actions. The constructor looks each
 * one up once by id in the given root view, so later code reads the public fields instead of
 * searching the hierarchy again.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.bar.OptionBarStateImageView;
import com.pw.app.ipcpro.widget.bar.OptionBarStateRelativeLayout;
import com.pw.app.ipcpro.widget.bar.OptionBarView;

public class VhPersonalInfoPage {
    /**
     * Layout resource this holder is named for; the view passed to the constructor should contain
     * every id looked up below.
     */
    public static int LAYOUT_RES = R.layout.layoutPersonalInfoPage;

    public OptionBarStateImageView vBack;
    public OptionBarStateRelativeLayout vUserAvatarLayout;
    public AppCompatImageView vUserAvatar;
    public OptionBarView vBarUserAccount;
    public OptionBarView vBarUserNicker;
    public OptionBarView vBarRegion;
    public OptionBarView vBarModifyPassword;
    public OptionBarView vBarUserPhone;
    public OptionBarView vBarUserEmail;
    public OptionBarView vBarThirdAccountBind;
    public OptionBarView vBarUnregisterAccount;

    /**
     * Generic findViewById casts each result to the field's declared type, so an id bound to
     * another widget class throws ClassCastException, and an id absent from rootView leaves its
     * field null.
     */
    public VhPersonalInfoPage(View rootView) {
        vBack = rootView.findViewById(R.id.back);
        vUserAvatarLayout = rootView.findViewById(R.id.userAvatarLayout);
        vUserAvatar = rootView.findViewById(R.id.userAvatar);
        vBarUserAccount = rootView.findViewById(R.id.barUserAccount);
        vBarUserNicker = rootView.findViewById(R.id.barUserNicker);
        vBarRegion = rootView.findViewById(R.id.barRegion);
        vBarModifyPassword = rootView.findViewById(R.id.barModifyPassword);
        vBarUserPhone = rootView.findViewById(R.id.barUserPhone);
        vBarUserEmail = rootView.findViewById(R.id.barUserEmail);
        vBarThirdAccountBind = rootView.findViewById(R.id.barThirdAccountBind);
        vBarUnregisterAccount = rootView.findViewById(R.id.barUnregisterAccount);
    }
}
