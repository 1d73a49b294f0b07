/*
 * Binds the night-vision option bars by id. There is a root OptionBarGroupLayout, stand-alone
 * OptionBarView rows, and two more OptionBarGroupLayout sections, one for the color screen and one
 * for the black-and-white screen, each with its own bars. The constructor only performs lookups,
 * grouped in the same order as the fields.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.bar.OptionBarGroupLayout;
import com.pw.app.ipcpro.widget.bar.OptionBarView;

public class VhNightVisionGroup {
    public static int LAYOUT_RES = R.layout.layoutNightVisionGroup;

    public OptionBarGroupLayout vBarNightVisionGroupRootLayout;
    public OptionBarView vBarSuperStar;
    public OptionBarView vBarSmartDualLight;

    /**
     * Color-screen section: the group layout, then its main bar, a light switch, a light setting
     * and a super-star switch bar.
     */
    public OptionBarGroupLayout vBarColorScreenGroup;
    public OptionBarView vBarColorScreen;
    public OptionBarView vBarColorScreenLightSwitch;
    public OptionBarView vBarColorScreenLightSet;
    public OptionBarView vBarColorScreenSuperStarSwitch;
    public OptionBarGroupLayout vBarBlackWhiteScreenGroup;
    public OptionBarView vBarBlackWhiteScreen;
    public OptionBarView vBarBlackWhiteScreenIrLightSwitch;

    /**
     * vBarInfraredNight is declared apart from both screen groups; the holder itself records no
     * nesting between any of its views.
     */
    public OptionBarView vBarInfraredNight;

    public VhNightVisionGroup(View root) {
        vBarNightVisionGroupRootLayout = root.findViewById(R.id.vBarNightVisionGroupRootLayout);
        vBarSuperStar = root.findViewById(R.id.vBarSuperStar);
        vBarSmartDualLight = root.findViewById(R.id.vBarSmartDualLight);

        vBarColorScreenGroup = root.findViewById(R.id.vBarColorScreenGroup);
        vBarColorScreen = root.findViewById(R.id.vBarColorScreen);
        vBarColorScreenLightSwitch = root.findViewById(R.id.vBarColorScreenLightSwitch);
        vBarColorScreenLightSet = root.findViewById(R.id.vBarColorScreenLightSet);
        vBarColorScreenSuperStarSwitch = root.findViewById(R.id.vBarColorScreenSuperStarSwitch);

        vBarBlackWhiteScreenGroup = root.findViewById(R.id.vBarBlackWhiteScreenGroup);
        vBarBlackWhiteScreen = root.findViewById(R.id.vBarBlackWhiteScreen);
        vBarBlackWhiteScreenIrLightSwitch = root.findViewById(R.id.vBarBlackWhiteScreenIrLightSwitch);

        vBarInfraredNight = root.findViewById(R.id.vBarInfraredNight);
    }
}
