/*
 * Collects every widget of the device list screen into public fields: the drawer, the title bar
 * with its message and bind controls, the refreshable device list, the customer-service strip, and
 * the sidebar with account details and menu rows. The constructor resolves each id once from the
 * root it is given, in blocks that follow the field groups. It keeps no other state and sets no
 * behaviour, so visibility, text and clicks are left to whoever holds the instance. Because every
 * field is public and mutable, any holder can swap or clear references, and later readers see that
 * change.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.drawerlayout.widget.DrawerLayout;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.bar.OptionBarStateImageView;
import com.pw.app.ipcpro.widget.nested.CustomRecycleView;
import com.pw.app.ipcpro.widget.nested.CustomSwipeRefreshLayout;

public class VhDeviceList {
    public static int LAYOUT_RES = R.layout.device_list;

    /**
     * Resolved first, yet every later lookup still starts from the passed view and not from this
     * drawer, so the order of the lookups does not matter.
     */
    public DrawerLayout vDrawerLayout;

    public AppCompatImageView vHeadPortrait;
    public AppCompatTextView vAccountBubble;

    public LinearLayout vTitleLayout;
    public AppCompatImageView vMessageCenter;
    public AppCompatTextView vMessageCenterBubble;
    public AppCompatImageView vBindDevice;
    /**
     * llMsg breaks the v prefix used by the other fields. Its id is looked up under the same name,
     * so renaming one means renaming the other as well.
     */
    public LinearLayout llMsg;
    public AppCompatTextView vMsg;

    /**
     * The refresh wrapper and the list are held as separate fields of the custom nested types.
     * Code that needs either one reaches it directly, without a cast or a child search.
     */
    public CustomSwipeRefreshLayout vSwipeRefreshLayout;
    public CustomRecycleView vDeviceList;

    public LinearLayout vCustomerServiceLayout;
    /**
     * The close control and the service control share the OptionBarStateImageView type, but each
     * has its own id and field.
     */
    public OptionBarStateImageView vCustomerServiceClose;
    public OptionBarStateImageView vCustomerService;

    public LinearLayout vSiderBar;

    /**
     * The account header fields mix plain ImageView and TextView with the AppCompat types used
     * elsewhere, so only the plain widget API is available on them without a cast.
     */
    public LinearLayout vAccountImg_ll;
    public ImageView vAccountImg;
    public TextView vName;
    public TextView vAccount;
    public TextView vCountry;

    /**
     * Most sidebar entries come as a pair: a FrameLayout wrapper named vFf… or vFl… and an inner
     * LinearLayout. Both are resolved, so the wrapper and the row can be shown, hidden or clicked
     * separately.
     */
    public FrameLayout vFfAccount;
    public LinearLayout vAccount_ll;
    public FrameLayout vFfCloudPlan;
    public LinearLayout vCloudPlan_ll;
    public FrameLayout vFfTrafficPlan;
    public LinearLayout vTrafficPlan_ll;

    /**
     * Album and Alexa rows each have an extra top-space layout field next to them. These are
     * ordinary LinearLayout references, resolved like the rest.
     */
    public LinearLayout vAlbumTopSpaceTagLayout;
    public LinearLayout vAlbum_ll;
    public LinearLayout vAlexaTopSpaceTagLayout;
    public LinearLayout vAlexa_ll;
    public FrameLayout vFlVPlus;
    public LinearLayout vAbilityExploration;
    public FrameLayout vFlAbilityExploration;
    public LinearLayout vVPlus;
    /**
     * The three vPlus, Instagram and referral entries each add a state text field alongside their
     * wrapper and row.
     */
    public AppCompatTextView vVPlusState;
    public FrameLayout vFlInstagram;
    public LinearLayout vInstagram;
    public AppCompatTextView vInstagramState;
    public FrameLayout vFlReferralBonus;
    public LinearLayout vReferralBonus;
    public AppCompatTextView vReferralBonusState;
    public FrameLayout vFfContactUs;
    public LinearLayout vContactUs_ll;
    public FrameLayout vFfSetting;
    public LinearLayout vSetting_ll;
    public FrameLayout vFfAbout;
    /**
     * vTestTools is declared between the about wrapper and the about row, but it is resolved by
     * its own id like any other field.
     */
    public LinearLayout vTestTools;
    public LinearLayout vAbout_ll;
    public FrameLayout vFfLogOut;
    public LinearLayout vLogOut_ll;

    /**
     * Each assignment runs findViewById on the same root, so an id that appears more than once
     * under it yields whichever match the view search finds first.
     */
    public VhDeviceList(View view) {
        vDrawerLayout = view.findViewById(R.id.vDrawerLayout);

        vHeadPortrait = view.findViewById(R.id.vHeadPortrait);
        vAccountBubble = view.findViewById(R.id.vAccountBubble);

        vTitleLayout = view.findViewById(R.id.vTitleLayout);
        vMessageCenter = view.findViewById(R.id.vMessageCenter);
        vMessageCenterBubble = view.findViewById(R.id.vMessageCenterBubble);
        vBindDevice = view.findViewById(R.id.vBindDevice);
        llMsg = view.findViewById(R.id.llMsg);
        vMsg = view.findViewById(R.id.vMsg);

        vSwipeRefreshLayout = view.findViewById(R.id.vSwipeRefreshLayout);
        vDeviceList = view.findViewById(R.id.vDeviceList);

        vCustomerServiceLayout = view.findViewById(R.id.vCustomerServiceLayout);
        vCustomerServiceClose = view.findViewById(R.id.vCustomerServiceClose);
        vCustomerService = view.findViewById(R.id.vCustomerService);

        vSiderBar = view.findViewById(R.id.vSiderBar);

        vAccountImg_ll = view.findViewById(R.id.vAccountImg_ll);
        vAccountImg = view.findViewById(R.id.vAccountImg);
        vName = view.findViewById(R.id.vName);
        vAccount = view.findViewById(R.id.vAccount);
        vCountry = view.findViewById(R.id.vCountry);

        vFfAccount = view.findViewById(R.id.vFfAccount);
        vAccount_ll = view.findViewById(R.id.vAccount_ll);
        vFfCloudPlan = view.findViewById(R.id.vFfCloudPlan);
        vCloudPlan_ll = view.findViewById(R.id.vCloudPlan_ll);
        vFfTrafficPlan = view.findViewById(R.id.vFfTrafficPlan);
        vTrafficPlan_ll = view.findViewById(R.id.vTrafficPlan_ll);

        vAlbumTopSpaceTagLayout = view.findViewById(R.id.vAlbumTopSpaceTagLayout);
        vAlbum_ll = view.findViewById(R.id.vAlbum_ll);
        vAlexaTopSpaceTagLayout = view.findViewById(R.id.vAlexaTopSpaceTagLayout);
        vAlexa_ll = view.findViewById(R.id.vAlexa_ll);

        vFlVPlus = view.findViewById(R.id.vFlVPlus);
        vAbilityExploration = view.findViewById(R.id.vAbilityExploration);
        vFlAbilityExploration = view.findViewById(R.id.vFlAbilityExploration);
        vVPlus = view.findViewById(R.id.vVPlus);
        vVPlusState = view.findViewById(R.id.vVPlusState);
        vFlInstagram = view.findViewById(R.id.vFlInstagram);
        vInstagram = view.findViewById(R.id.vInstagram);
        vInstagramState = view.findViewById(R.id.vInstagramState);
        vFlReferralBonus = view.findViewById(R.id.vFlReferralBonus);
        vReferralBonus = view.findViewById(R.id.vReferralBonus);
        vReferralBonusState = view.findViewById(R.id.vReferralBonusState);
        vFfContactUs = view.findViewById(R.id.vFfContactUs);
        vContactUs_ll = view.findViewById(R.id.vContactUs_ll);
        vFfSetting = view.findViewById(R.id.vFfSetting);
        vSetting_ll = view.findViewById(R.id.vSetting_ll);
        vFfAbout = view.findViewById(R.id.vFfAbout);
        vTestTools = view.findViewById(R.id.vTestTools);
        vAbout_ll = view.findViewById(R.id.vAbout_ll);
        vFfLogOut = view.findViewById(R.id.vFfLogOut);
        vLogOut_ll = view.findViewById(R.id.vLogOut_ll);
    }
}
