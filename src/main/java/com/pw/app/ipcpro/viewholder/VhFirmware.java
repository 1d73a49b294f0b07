/*
 * Resolves sixteen views by id from a root inflated from LAYOUT_RES. They are a mix of
 * LinearLayouts, text views, one image view, two CardView containers and a SwitchNoWatch. The
 * constructor does all lookups up front, so every field is set, or null where the id is missing,
 * before any caller touches it.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;
import com.un.componentax.widget.SwitchNoWatch;
import com.un.componentax.widget.cardview.CardView;

public class VhFirmware {
    public LinearLayout vBack;
    public AppCompatImageView vDeviceThumb;
    public AppCompatTextView vDeviceName;
    public LinearLayout vVersionLayout;
    public AppCompatTextView vCurrVersionValue;
    /**
     * CardView here is the class from com.un.componentax, not the AndroidX one, so the layout must
     * use that class for the cast to succeed.
     */
    public CardView vNewVersionLayout;
    public AppCompatTextView vNewVersionValue;
    public AppCompatTextView vNewVersionInfo;
    public CardView vAutoUpgradeLayout;
    public LinearLayout vAutoUpgradeTable;
    public AppCompatTextView vAutoUpgradeRecommend;
    /**
     * Typed as SwitchNoWatch; the layout view with id vSwitch has to be that class or a subclass.
     */
    public SwitchNoWatch vSwitch;
    public AppCompatTextView vAutoUpgradeDesc;
    public LinearLayout vUpgradingLayout;
    public AppCompatTextView vUpdatingText;
    public AppCompatTextView vUpgrade;
    public static int LAYOUT_RES = R.layout.vhFirmware;
    public VhFirmware(View root) {
        vBack = root.findViewById(R.id.vBack);
        vDeviceThumb = root.findViewById(R.id.vDeviceThumb);
        vDeviceName = root.findViewById(R.id.vDeviceName);
        vVersionLayout = root.findViewById(R.id.vVersionLayout);
        vCurrVersionValue = root.findViewById(R.id.vCurrVersionValue);
        vNewVersionLayout = root.findViewById(R.id.vNewVersionLayout);
        vNewVersionValue = root.findViewById(R.id.vNewVersionValue);
        vNewVersionInfo = root.findViewById(R.id.vNewVersionInfo);
        vAutoUpgradeLayout = root.findViewById(R.id.vAutoUpgradeLayout);
        vAutoUpgradeTable = root.findViewById(R.id.vAutoUpgradeTable);
        vAutoUpgradeRecommend = root.findViewById(R.id.vAutoUpgradeRecommend);
        vSwitch = root.findViewById(R.id.vSwitch);
        vAutoUpgradeDesc = root.findViewById(R.id.vAutoUpgradeDesc);
        vUpgradingLayout = root.findViewById(R.id.vUpgradingLayout);
        vUpdatingText = root.findViewById(R.id.vUpdatingText);
        vUpgrade = root.findViewById(R.id.vUpgrade);
    }
}
