/*
 * Turns ModelAppSetting beans into setting-row views and the card or plain groups that hold them,
 * for a sectioned list. genView(viewType, bean) either builds a group pair (card or pure
 * background, picked by setPureBg) or inflates the layout that MAP_RES gives for the bean's
 * setting type and hands it to adapter. adapter wraps that view in the matching view holder and
 * fills texts, icons, tints and visibility from the model. The setters for group margin, radius,
 * dark mode and pure background only store fields that the group builders read when a group is
 * created, so they must be called before genView(0, …) to have any effect. Static variants of the
 * inflation, divider and card-group helpers do the same work from any Context without an adapter
 * instance.
 */
package com.pw.app.ipcpro.component.common.adapter;

import ui.adapter.SectionAdapter;

import app.click.ThrottleClickListener;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.FragmentActivity;

import app.drawable.DrawableLoader;
import dimen.DisplayUtil;
import resources.ResourceHelper;
import com.pw.app.ipcpro.utils.ViewUtils;
import logging.Logger;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.dialog.base.SingleButtonNoTitleDialog;
import com.pw.app.ipcpro.dialog.base.NvButtonDialog;
import com.pw.app.ipcpro.model.base.item.ModelAppSetting;
import com.pw.app.ipcpro.viewholder.VhItemAppNightNewWithImage;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingAiCapSetting;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingBindWay;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingClick;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingContentSeek;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingFirmwareVersion;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingHorIconTitleContextArrow;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingHorIconTitleContextArrowPoint;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingHorIconTitleContextArrowRemainingCameraData;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingHorIconTitleSwitch;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingHumanAi;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingIconTitleSubtitleSwitch;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingIconTitleSwitch;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingImgClick;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingInfoBindStep;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingInfoString;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingInfoWifi;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingLampdDetect;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingLampdOn;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingLampdPlan;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingPlayNvMain;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingPlayNvSub;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingPlayPageNightVision;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSeek;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSelectDate;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSelectTime;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingString;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSubtitle;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSubtitleCheckbox;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSubtitleCheckboxOrArrow;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSubtitleIcon;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSubtitleNullString;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSubtitleSeek;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSubtitleSelectTime;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSubtitleSwitch;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSuperNightVision09;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSuperNightVision09PlayNewUi;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSwitchRadioSeek;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingTitleContextCopy;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingTitleHintSelectionBox;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingTitlePromptReport;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingTitleSubtitleArrow;
import com.pw.app.ipcpro.viewholder.VhItemHorImgTitleContextArrow;
import com.pw.app.ipcpro.viewholder.VhItemTabContainer;
import com.pw.app.ipcpro.viewholder.VhTemplateCard;
import com.pw.app.ipcpro.viewholder.VhTemplatePureBg;
import com.pw.app.ipcpro.viewholder.VhTfcard;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.biz.ObjectUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class AdapterDynamicItem implements SectionAdapter {

    /**
     * Log prefix, used only by the title/help-icon layout check of types 15 and 18; the type 10000
     * branch writes its own literal prefix.
     */
    private static final String TAG = "AdapterDynamicItem";
    /**
     * The activity is the Context for every inflation, resource lookup and dp conversion in the
     * instance methods, and the host passed to postShow for the help dialogs.
     */
    private FragmentActivity mFragmentActivity;
    /**
     * Group-level dark flag set by setIsDark and read only by genGroup and genGroupPureBg. It is
     * separate from ModelAppSetting.isDark(), which each row reads on its own to choose its tints.
     */
    private boolean isDark = false;
    /**
     * Group margin in dp, read only by genGroupPureBg; 0 means use the theme dimension R.attr.p
     * instead.
     */
    private int mGroupMargin = 0;
    /**
     * Group corner radius in dp, read only by genGroup; 0 keeps the theme value R.attr.u for the
     * container corners and leaves the card radius as the layout inflates it.
     */
    private int mGroupRadius = 0;
    /**
     * Becomes true through setPureBg and is never set back to false, so once set every later group
     * from genView(0, …) is a pure-background group.
     */
    private boolean isNeedPureBg = false;

    /**
     * Lookup from setting type code to row layout, filled when the class loads. Every genView
     * overload returns null for a type with no entry, so a new row type needs a key here and a
     * matching case in adapter. A key with no case in adapter, such as 11005, is inflated and left
     * exactly as its layout defines.
     */
    public static final Map<Integer, Integer> MAP_RES = new HashMap<Integer, Integer>() {{
        put(0, R.layout.H);
        put(1, R.layout.e0);
        put(3, R.layout.T);
        put(5, R.layout.b0);
        put(6, R.layout.p0);
        put(7, R.layout.j0);
        put(8, R.layout.m0);
        put(9, R.layout.f0);
        put(14, R.layout.i0);
        put(15, R.layout.Q);
        put(18, R.layout.u0);
        put(16, R.layout.P);
        put(17, R.layout.a0);
        put(10, R.layout.c0);
        put(11, R.layout.d0);
        put(20, R.layout.R);
        put(21, R.layout.G);
        put(12, R.layout.k0);
        put(13, R.layout.l0);
        put(31, R.layout.S);
        put(32, R.layout.U);
        put(33, R.layout.I);
        put(34, R.layout.g0);
        put(38, R.layout.h0);
        put(36, R.layout.n0);
        // 60036 is a key of its own, separate from 36, with its own layout and its own case in
        // adapter.
        put(60036, R.layout.o0);

        put(10000, R.layout.K);
        put(10001, R.layout.N);
        put(10002, R.layout.L);
        put(10003, R.layout.T0);
        put(20000, R.layout.s1);
        put(30000, R.layout.W);
        put(30001, R.layout.V);
        put(30002, R.layout.X);
        put(30003, R.layout.M);
        put(10004, R.layout.t0);
        put(10005, R.layout.F);
        put(10006, R.layout.r0);
        put(10007, R.layout.q0);
        put(10008, R.layout.t1);
        put(10009, R.layout.s0);
        put(10012, R.layout.J);
        put(10025, R.layout.Y);
        put(10026, R.layout.Z);

        put(11005, R.layout.E);
        put(11006, R.layout.O);

        put(40000, R.layout.D);
    }};

    /**
     * Stores the activity only; all group state starts at its defaults: light groups, theme margin
     * and radius, card groups rather than pure background.
     */
    public AdapterDynamicItem(FragmentActivity fragmentActivity) {
        mFragmentActivity = fragmentActivity;
    }

    /**
     * Builds a one-pixel divider from any Context, matching the instance genDivider. The view is
     * inflated with no parent, so its root layout params from XML are dropped and must be set
     * here: full width, height 1 px, and a horizontal inset from the theme dimension R.attr.p on
     * both sides. Top and bottom margins stay 0.
     */
    public static View genDivider(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.p1,
                null,
                false);
        int margin = ResourceHelper.getThemeDimensionPixelSize(context,
                R.attr.p);
        // The height of 1 is raw pixels, not dp, so the line stays one physical pixel thick at
        // every density.
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                1);
        params.setMargins(margin,
                0,
                margin,
                0);
        view.setLayoutParams(params);
        return view;
    }

    /**
     * Takes dp; genGroupPureBg converts it when it builds a group, so a call affects only groups
     * made afterwards. Passing 0 restores the theme margin.
     */
    public void setGroupMargin(int marginDp) {
        mGroupMargin = marginDp;
    }

    /**
     * Takes dp; genGroup converts it and uses the result both as the card radius and as the
     * container's corner radius. Passing 0 returns to the theme radius for groups made later.
     */
    public void setGroupRadius(int radiusDp) {
        mGroupRadius = radiusDp;
    }

    /**
     * Changes only the backgrounds of groups created after the call; rows already built and row
     * tinting are unaffected.
     */
    public void setIsDark(boolean isdark) {
        isDark = isdark;
    }

    /**
     * One-way switch: there is no setter that turns pure-background groups off again.
     */
    public void setPureBg() {
        isNeedPureBg = true;
    }

    /**
     * Binds one row. The bean is cast to ModelAppSetting, so any other type throws
     * ClassCastException. The view must come from the layout MAP_RES gives for the same setting
     * type, because each case builds the view holder for that layout and reads its fields. Holders
     * are built fresh per call and not stored, and a type with no case leaves the view untouched.
     * Views from genView are always new, so branches that set a value only under a condition rely
     * on the layout's defaults for the other path.
     */
    public void adapter(View view, Object bean) {
        ModelAppSetting modelAppSetting = (ModelAppSetting) bean;
        switch (modelAppSetting.getSettingType()) {
            // Shows an optional icon and the title, not the setting name.
            case 1: {
                VhItemAppSettingString vhItemAppSettingString = new VhItemAppSettingString(view);
                // Only an id of exactly 0 hides the icon in this case and in case 0; most other
                // cases below treat any value <= 0 as no icon.
                if (modelAppSetting.getIconRes() == 0) {
                    vhItemAppSettingString.vIcon.setVisibility(View.GONE);
                } else {
                    vhItemAppSettingString.vIcon.setImageResource(modelAppSetting.getIconRes());
                }

                vhItemAppSettingString.vSettingName.setText(modelAppSetting.getTitle());
            }
            break;
            // Same binding as type 1 but the text comes from getSettingName instead of getTitle.
            case 0: {
                VhItemAppSettingClick vhItemAppSettingClick = new VhItemAppSettingClick(view);
                if (modelAppSetting.getIconRes() == 0) {
                    vhItemAppSettingClick.vIcon.setVisibility(View.GONE);
                } else {
                    vhItemAppSettingClick.vIcon.setImageResource(modelAppSetting.getIconRes());
                }

                vhItemAppSettingClick.vSettingName.setText(modelAppSetting.getSettingName());
            }
            break;
            // Checkbox row with an optional icon, an optional subtitle, and size and padding
            // overrides.
            case 34: {
                VhItemAppSettingSubtitleCheckbox vhItemAppSettingStringCheckbox = new VhItemAppSettingSubtitleCheckbox(view);

                // The icon is touched only when the id is not 0: a negative id hides it and a
                // positive one shows it. An id of 0 leaves the icon as the layout defines it.
                if (modelAppSetting.getIconRes() != 0) {
                    int iconRes =  modelAppSetting.getIconRes();
                    if (iconRes <= 0) {
                        vhItemAppSettingStringCheckbox.vSettingIcon.setVisibility(View.GONE);
                    } else {
                        vhItemAppSettingStringCheckbox.vSettingIcon.setVisibility(View.VISIBLE);
                        vhItemAppSettingStringCheckbox.vSettingIcon.setImageResource(iconRes);
                    }

                }
                // A content text size of 0 keeps the layout's size; any other value is applied in
                // dip, so 14f renders as 14 dp on every screen.
                float contentTextSize = modelAppSetting.getContentTextSize();
                if (contentTextSize != 0) {
                    vhItemAppSettingStringCheckbox.vSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, contentTextSize);
                }
                // Item padding is given in dp and converted to pixels with DisplayUtil.dp2px, then
                // applied equally to all four sides of vAll. A value of 0 keeps the layout's
                // padding.
                if (modelAppSetting.getItemPadding() != 0) {
                    int px = DisplayUtil.dp2px(mFragmentActivity, modelAppSetting.getItemPadding());
                    vhItemAppSettingStringCheckbox.vAll.setPadding(px,px,px,px);
                }
                vhItemAppSettingStringCheckbox.vSettingName.setText(modelAppSetting.getSettingName());
                String subTitle = modelAppSetting.getSubtitle();
                // Bold is only ever turned on here; when the flag is false the fresh layout's
                // typeface stays.
                if (modelAppSetting.isTitleBold()) {
                    vhItemAppSettingStringCheckbox.vSettingName.setTypeface(Typeface.DEFAULT_BOLD);
                }
                // TextUtils.isEmpty treats null and "" alike. Either one sets the subtitle to
                // GONE, so it takes no space and the name stays alone in the row.
                if (TextUtils.isEmpty(subTitle)) {
                    vhItemAppSettingStringCheckbox.vSubTitle.setVisibility(View.GONE);
                } else {
                    vhItemAppSettingStringCheckbox.vSubTitle.setVisibility(View.VISIBLE);
                    vhItemAppSettingStringCheckbox.vSubTitle.setText(subTitle);
                }
            }
            break;

            // Name with an optional subtitle; bold and empty-subtitle rules are the same as in
            // type 34, without icon, size or padding handling.
            case 9: {
                VhItemAppSettingSubtitle vhItemAppSettingSubtitle = new VhItemAppSettingSubtitle(view);

                vhItemAppSettingSubtitle.vSettingName.setText(modelAppSetting.getSettingName());
                String subTitle = modelAppSetting.getSubtitle();
                if (modelAppSetting.isTitleBold()) {
                    vhItemAppSettingSubtitle.vSettingName.setTypeface(Typeface.DEFAULT_BOLD);
                }
                if (TextUtils.isEmpty(subTitle)) {
                    vhItemAppSettingSubtitle.vSubTitle.setVisibility(View.GONE);
                } else {
                    vhItemAppSettingSubtitle.vSubTitle.setVisibility(View.VISIBLE);
                    vhItemAppSettingSubtitle.vSubTitle.setText(subTitle);
                }
            }
            break;
            // Same binding as type 34, step for step, on the holder for the checkbox-or-arrow
            // layout.
            case 38: {
                VhItemAppSettingSubtitleCheckboxOrArrow vhItemAppSettingStringCheckbox = new VhItemAppSettingSubtitleCheckboxOrArrow(view);

                if (modelAppSetting.getIconRes() != 0) {
                    int iconRes = modelAppSetting.getIconRes();
                    if (iconRes <= 0) {
                        vhItemAppSettingStringCheckbox.vSettingIcon.setVisibility(View.GONE);
                    } else {
                        vhItemAppSettingStringCheckbox.vSettingIcon.setVisibility(View.VISIBLE);
                        vhItemAppSettingStringCheckbox.vSettingIcon.setImageResource(iconRes);
                    }
                }
                float contentTextSize = modelAppSetting.getContentTextSize();
                if (contentTextSize != 0) {
                    vhItemAppSettingStringCheckbox.vSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, contentTextSize);
                }
                if (modelAppSetting.getItemPadding() != 0) {
                    int px = DisplayUtil.dp2px(mFragmentActivity, modelAppSetting.getItemPadding());
                    vhItemAppSettingStringCheckbox.vAll.setPadding(px,px,px,px);
                }
                vhItemAppSettingStringCheckbox.vSettingName.setText(modelAppSetting.getSettingName());
                String subTitle = modelAppSetting.getSubtitle();
                if (modelAppSetting.isTitleBold()) {
                    vhItemAppSettingStringCheckbox.vSettingName.setTypeface(Typeface.DEFAULT_BOLD);
                }
                if (TextUtils.isEmpty(subTitle)) {
                    vhItemAppSettingStringCheckbox.vSubTitle.setVisibility(View.GONE);
                } else {
                    vhItemAppSettingStringCheckbox.vSubTitle.setVisibility(View.VISIBLE);
                    vhItemAppSettingStringCheckbox.vSubTitle.setText(subTitle);
                }
            }
            break;
            // Binds only the setting name; the layout supplies everything else.
            case 7: {
                VhItemAppSettingSubtitleNullString vhItemAppSettingSubtitleNullString = new VhItemAppSettingSubtitleNullString(view);

                vhItemAppSettingSubtitleNullString.vSettingName.setText(modelAppSetting.getSettingName());
            }
            break;
            // The subtitle is set even when null or empty, so unlike type 9 it is never hidden.
            case 8: {
                VhItemAppSettingSubtitleSwitch vhItemAppSettingSubtitleSwitch = new VhItemAppSettingSubtitleSwitch(view);

                vhItemAppSettingSubtitleSwitch.vSettingName.setText(modelAppSetting.getSettingName());
                vhItemAppSettingSubtitleSwitch.vSubTitle.setText(modelAppSetting.getSubtitle());
            }
            break;
            // Time-picker row; only the name is bound here.
            case 11: {
                VhItemAppSettingSelectTime vhItemAppSettingSelectTime = new VhItemAppSettingSelectTime(view);

                vhItemAppSettingSelectTime.vSettingName.setText(modelAppSetting.getSettingName());
            }
            break;
            // Date-picker row; only the name is bound here.
            case 10: {
                VhItemAppSettingSelectDate vhItemAppSettingSelectDate = new VhItemAppSettingSelectDate(view);
                vhItemAppSettingSelectDate.vSettingName.setText(modelAppSetting.getSettingName());
            }
            break;
            // Subtitle-with-seek row; the name and subtitle are set without any empty check.
            case 12: {
                VhItemAppSettingSubtitleSeek vh = new VhItemAppSettingSubtitleSeek(view);
                vh.vSettingName.setText(modelAppSetting.getSettingName());
                vh.vSubTitle.setText(modelAppSetting.getSubtitle());
            }
            break;
            // Subtitle-with-time row; the name and subtitle are set without any empty check.
            case 13: {
                VhItemAppSettingSubtitleSelectTime vh = new VhItemAppSettingSubtitleSelectTime(view);
                vh.vSettingName.setText(modelAppSetting.getSettingName());
                vh.vSubTitle.setText(modelAppSetting.getSubtitle());
            }
            break;
            // Types 30000 to 30002 each bind only the name and subtitle, each on its own holder.
            case 30000: {
                VhItemAppSettingLampdOn vhItemAppSettingLampdOn = new VhItemAppSettingLampdOn(view);

                vhItemAppSettingLampdOn.vSettingName.setText(modelAppSetting.getSettingName());
                vhItemAppSettingLampdOn.vSubTitle.setText(modelAppSetting.getSubtitle());
            }
            break;
            case 30001: {
                VhItemAppSettingLampdDetect vh = new VhItemAppSettingLampdDetect(view);
                vh.vSettingName.setText(modelAppSetting.getSettingName());
                vh.vSubTitle.setText(modelAppSetting.getSubtitle());
            }
            break;
            case 30002: {
                VhItemAppSettingLampdPlan vh = new VhItemAppSettingLampdPlan(view);
                vh.vSettingName.setText(modelAppSetting.getSettingName());
                vh.vSubTitle.setText(modelAppSetting.getSubtitle());
            }
            break;
            // Seek row with two optional icons, each hidden when its id is <= 0.
            case 5: {
                VhItemAppSettingSeek vhItemAppSettingSeek = new VhItemAppSettingSeek(view);
                int iconRes = modelAppSetting.getIconRes();
                if (iconRes <= 0) {
                    vhItemAppSettingSeek.vIcon.setVisibility(View.GONE);
                } else {
                    vhItemAppSettingSeek.vIcon.setVisibility(View.VISIBLE);
                    vhItemAppSettingSeek.vIcon.setImageResource(iconRes);
                }

                int iconResSub = modelAppSetting.getIconResSub();
                if (iconResSub <= 0) {
                    vhItemAppSettingSeek.vIconSeek.setVisibility(View.GONE);
                } else {
                    vhItemAppSettingSeek.vIconSeek.setVisibility(View.VISIBLE);
                    vhItemAppSettingSeek.vIconSeek.setImageResource(iconResSub);
                }
                // The typeface is set on the TextView's Paint in both branches, so the result
                // never depends on what the layout or an earlier binding left there.
                if (modelAppSetting.isTitleBold()) {
                    vhItemAppSettingSeek.vSettingName.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    vhItemAppSettingSeek.vSettingName.getPaint().setTypeface(Typeface.DEFAULT);
                }
                vhItemAppSettingSeek.vSettingName.setText(modelAppSetting.getSettingName());
                // Per-item dark: the icon tint and name colour both come from R.color.K. Otherwise
                // both use the colour resolved from the activity theme's R.attr.c.
                if (modelAppSetting.isDark()) {
                    ImageViewCompat.setImageTintList(vhItemAppSettingSeek.vIcon, ColorStateList.valueOf(ResourceHelper.getColor2(mFragmentActivity, R.color.K)));
                    vhItemAppSettingSeek.vSettingName.setTextColor(ResourceHelper.getColor2(mFragmentActivity, R.color.K));

                } else {
                    ImageViewCompat.setImageTintList(vhItemAppSettingSeek.vIcon, ColorStateList.valueOf(ResourceHelper.getThemeAttributeValue(mFragmentActivity, R.attr.c)));
                    vhItemAppSettingSeek.vSettingName.setTextColor(ResourceHelper.getThemeAttributeValue(mFragmentActivity, R.attr.c));
                }

                // Content is set as given, including null.
                String content = modelAppSetting.getContent();
                vhItemAppSettingSeek.vContent.setText(content);
            }
            break;
            // Only the name is bound; the switch, radio and seek parts keep their layout defaults.
            case 6: {
                VhItemAppSettingSwitchRadioSeek vhItemAppSettingSwitchRadioSeek = new VhItemAppSettingSwitchRadioSeek(view);
                vhItemAppSettingSwitchRadioSeek.vSettingName.setText(modelAppSetting.getSettingName());
            }
            break;
            // Info row; only the name is bound.
            case 3: {
                VhItemAppSettingInfoString vhItemAppSettingInfoString = new VhItemAppSettingInfoString(view);
                vhItemAppSettingInfoString.vSettingName.setText(modelAppSetting.getSettingName());
            }
            break;
            // The signal view always gets the same drawable R.drawable.i2, whatever the model
            // holds.
            case 32: {
                VhItemAppSettingInfoWifi vhItemAppSettingInfoWifi = new VhItemAppSettingInfoWifi(view);
                vhItemAppSettingInfoWifi.vWifiRssi.setBackgroundResource(R.drawable.i2);

                if (modelAppSetting.isTitleBold()) {
                    vhItemAppSettingInfoWifi.vSettingName.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    vhItemAppSettingInfoWifi.vSettingName.getPaint().setTypeface(Typeface.DEFAULT);
                }
                vhItemAppSettingInfoWifi.vSettingName.setText(modelAppSetting.getTitle());
            }
            break;
            // Bind-step row: the step name plus an image that DrawableLoader builds from the
            // model's list of drawable ids, with 250 passed through.
            case 31: {
                VhItemAppSettingInfoBindStep vhItemAppSettingInfoBindStep = new VhItemAppSettingInfoBindStep(view);
                vhItemAppSettingInfoBindStep.vStepName.setText(modelAppSetting.getSettingName());
                Drawable drawable = DrawableLoader.loadDrawables(mFragmentActivity, modelAppSetting.getDrawableResIds(), 250);
                vhItemAppSettingInfoBindStep.vStepImage.setImageDrawable(drawable);
                // An AnimationDrawable does not play until start() is called, so it is started
                // here right after being set on the image view.
                if (drawable instanceof AnimationDrawable) {
                    AnimationDrawable animation = (AnimationDrawable) drawable;
                    animation.start();
                }
            }
            break;
            // Icon, title, content and optional arrow row; it is the only case that measures its
            // content.
            case 10000: {
                VhItemAppSettingHorIconTitleContextArrow vh = new VhItemAppSettingHorIconTitleContextArrow(view);
                // In dark mode the icon is tinted plain white while the title uses R.color.K; in
                // light mode both use the single theme colour from R.attr.c.
                if (modelAppSetting.isDark()) {
                    ImageViewCompat.setImageTintList(vh.vIcon, ColorStateList.valueOf(Color.WHITE));
                    vh.vTitle.setTextColor(ResourceHelper.getColor2(mFragmentActivity, R.color.K));
                } else {
                    int color = ResourceHelper.getThemeAttributeValue(mFragmentActivity, R.attr.c);
                    ImageViewCompat.setImageTintList(vh.vIcon, ColorStateList.valueOf(color));
                    vh.vTitle.setTextColor(color);
                }

                int iconRes = modelAppSetting.getIconRes();
                if (iconRes <= 0) {
                    vh.vIcon.setVisibility(View.GONE);
                } else {
                    vh.vIcon.setVisibility(View.VISIBLE);
                    vh.vIcon.setImageResource(iconRes);
                }

                if (modelAppSetting.isTitleBold()) {
                    vh.vTitle.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    vh.vTitle.getPaint().setTypeface(Typeface.DEFAULT);
                }
                String title = modelAppSetting.getTitle();
                vh.vTitle.setText(title);

                // When the default locale's language is Chinese, the title always has one line. In
                // other languages, a title of more than 25 characters may wrap to two: a
                // 30-character title gets 2 lines, a 20-character or null title gets 1.
                if (Locale.getDefault()
                        .getLanguage()
                        .equals(Locale.CHINESE.getLanguage())) {
                    vh.vTitle.setMaxLines(1);
                } else {
                    if (title != null && title.length() > 25) {
                        vh.vTitle.setMaxLines(2);
                    } else {
                        vh.vTitle.setMaxLines(1);
                    }
                }

                // Compares the content's measured text width with the parent's current width. A
                // freshly inflated view has width 0 before layout, so binding from genView always
                // takes the WRAP_CONTENT branch. A parent of 300 px and content measuring 420 px
                // would take MATCH_PARENT so the text can be cut off with an ellipsis.
                String content = modelAppSetting.getContent();
                int parentWidth = vh.vContentParent.getWidth();
                float contentWidth = 0f;
                if (content != null) {
                    contentWidth = vh.vContent.getPaint().measureText(content);
                }
                // Let long content fill the parent so it can be ellipsized
                ViewGroup.LayoutParams layoutParams = vh.vContent.getLayoutParams();
                // The parentWidth > 0 test keeps an unmeasured parent, whose width is 0, from
                // forcing MATCH_PARENT even for empty content.
                if (parentWidth > 0 && parentWidth <= contentWidth) {
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    Logger.warn("[AdapterDynamicItem]convert TYPE_HOR_ICON_TITLE_CONTEXT_ARROW setContent parentW=["
                            + parentWidth + "],measureW=[" + contentWidth + "].");
                } else {
                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    // The info log is written only when there is content; null content still gets
                    // WRAP_CONTENT.
                    if (content != null) {
                        Logger.info("[AdapterDynamicItem]convert TYPE_HOR_ICON_TITLE_CONTEXT_ARROW setContent parentW=["
                                + parentWidth + "],measureW=[" + contentWidth + "].");
                    }
                }
                vh.vContent.setLayoutParams(layoutParams);
                vh.vContent.setText(content);
                // An enterable row shows the arrow and ellipsizes the content at the end.
                // Otherwise the arrow is GONE and ellipsizing is cleared.
                if (modelAppSetting.isEnter()) {
                    vh.vArrow.setVisibility(View.VISIBLE);
                    vh.vContent.setEllipsize(TextUtils.TruncateAt.END);
                } else {
                    vh.vArrow.setVisibility(View.GONE);
                    vh.vContent.setEllipsize(null);
                }
            }
            break;
            // Same colour and icon rules as type 10002, with title, content and arrow visibility;
            // no bold, line-count or width handling.
            case 30003: {
                VhItemAppSettingHorIconTitleContextArrowRemainingCameraData vh = new VhItemAppSettingHorIconTitleContextArrowRemainingCameraData(view);
                if (modelAppSetting.isDark()) {
                    ImageViewCompat.setImageTintList(vh.vIcon, ColorStateList.valueOf(ResourceHelper.getColor2(mFragmentActivity, R.color.K)));
                    vh.vTitle.setTextColor(ResourceHelper.getColor2(mFragmentActivity, R.color.K));
                } else {
                    ImageViewCompat.setImageTintList(vh.vIcon, ColorStateList.valueOf(ResourceHelper.getThemeAttributeValue(mFragmentActivity, R.attr.c)));
                    vh.vTitle.setTextColor(ResourceHelper.getThemeAttributeValue(mFragmentActivity, R.attr.c));
                }

                int iconRes = modelAppSetting.getIconRes();
                if (iconRes <= 0) {
                    vh.vIcon.setVisibility(View.GONE);
                } else {
                    vh.vIcon.setVisibility(View.VISIBLE);
                    vh.vIcon.setImageResource(iconRes);
                }

                String title = modelAppSetting.getTitle();
                vh.vTitle.setText(title);
                String content = modelAppSetting.getContent();
                vh.vContent.setText(content);
                boolean enter = modelAppSetting.isEnter();
                if (enter) {
                    vh.vArrow.setVisibility(View.VISIBLE);
                } else {
                    vh.vArrow.setVisibility(View.GONE);
                }

            }
            break;
            // AI capture row: title and hint only.
            case 10005: {
                VhItemAppSettingAiCapSetting vh = new VhItemAppSettingAiCapSetting(view);

                // All four checkboxes ignore taps; their checked states are not set here.
                vh.cbPerson.setClickable(false);
                vh.cbPet.setClickable(false);
                vh.cbCar.setClickable(false);
                vh.cbOther.setClickable(false);

                vh.vTitleName.setText(modelAppSetting.getTitle());
                vh.vHint.setText(modelAppSetting.getHintText());
            }
            break;
            // Icon, title and switch row with an optional loading state.
            case 10001: {

                VhItemAppSettingHorIconTitleSwitch vh = new VhItemAppSettingHorIconTitleSwitch(view);
                if (modelAppSetting.isDark()) {
                    ImageViewCompat.setImageTintList(vh.vIcon, ColorStateList.valueOf(ResourceHelper.getColor2(mFragmentActivity, R.color.K)));
                    vh.vTitle.setTextColor(ResourceHelper.getColor2(mFragmentActivity, R.color.K));
                } else {
                    ImageViewCompat.setImageTintList(vh.vIcon, ColorStateList.valueOf(ResourceHelper.getThemeAttributeValue(mFragmentActivity, R.attr.c)));
                    vh.vTitle.setTextColor(ResourceHelper.getThemeAttributeValue(mFragmentActivity, R.attr.c));
                }

                int iconRes = modelAppSetting.getIconRes();
                if (iconRes <= 0) {
                    vh.vIcon.setVisibility(View.GONE);
                } else {
                    vh.vIcon.setVisibility(View.VISIBLE);
                    vh.vIcon.setImageResource(iconRes);
                }

                if (modelAppSetting.isTitleBold()) {
                    vh.vTitle.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    vh.vTitle.getPaint().setTypeface(Typeface.DEFAULT);
                }
                String title = modelAppSetting.getTitle();
                vh.vTitle.setText(title);

                // The progress view is hidden every time. In the loading state the switch turns
                // INVISIBLE, which keeps its space unlike GONE, and a text from R.string.b7 shows
                // in its place.
                vh.vProgress.setVisibility(View.GONE);
                if (modelAppSetting.isDefaultLoading()) {
                    vh.tvArrowText.setText(ResourceHelper.getString2(mFragmentActivity, R.string.b7));
                    vh.vSwitch.setVisibility(View.INVISIBLE);
                    vh.tvArrowText.setVisibility(View.VISIBLE);
                }
            }
            break;
            // The picture is set from iconRes with no check for 0 or negative ids.
            case 21: {
                VhItemAppSettingBindWay vh = new VhItemAppSettingBindWay(view);
                vh.vPic.setImageResource(modelAppSetting.getIconRes());
                vh.vSettingName.setText(modelAppSetting.getSettingName());
            }
            break;
            // Firmware row: title with bold handling, plus content.
            case 10012: {
                VhItemAppSettingFirmwareVersion vh = new VhItemAppSettingFirmwareVersion(view);
                if (modelAppSetting.isTitleBold()) {
                    vh.vTitle.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    vh.vTitle.getPaint().setTypeface(Typeface.DEFAULT);
                }
                String title = modelAppSetting.getTitle();
                vh.vTitle.setText(title);
                String content = modelAppSetting.getContent();
                vh.vContent.setText(content);
            }
            break;
            // The tab-container holder is built and dropped at once; no model field is bound for
            // this type.
            case 20000: {
                new VhItemTabContainer(view);
            }
            break;
            // Image, title and content row; the icon hides when its id is <= 0 and no tint is
            // applied.
            case 10003: {
                VhItemHorImgTitleContextArrow vh = new VhItemHorImgTitleContextArrow(view);

                int iconRes = modelAppSetting.getIconRes();
                if (iconRes <= 0) {
                    vh.vIcon.setVisibility(View.GONE);
                } else {
                    vh.vIcon.setVisibility(View.VISIBLE);
                    vh.vIcon.setImageResource(iconRes);
                }

                String title = modelAppSetting.getTitle();
                vh.vTitle.setText(title);
                String content = modelAppSetting.getContent();
                vh.vContent.setText(content);
            }
            break;
            // Title tint follows per-item dark mode, while the content keeps its layout colour.
            // The copy view is always made visible.
            case 10007: {
                VhItemAppSettingTitleContextCopy vh = new VhItemAppSettingTitleContextCopy(view);
                if (modelAppSetting.isDark()) {
                    vh.vTitle.setTextColor(ResourceHelper.getColor2(mFragmentActivity, R.color.K));
                } else {
                    vh.vTitle.setTextColor(ResourceHelper.getThemeAttributeValue(mFragmentActivity, R.attr.c));
                }
                if (modelAppSetting.isTitleBold()) {
                    vh.vTitle.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    vh.vTitle.getPaint().setTypeface(Typeface.DEFAULT);
                }
                String title = modelAppSetting.getTitle();
                vh.vTitle.setText(title);
                String content = modelAppSetting.getContent();
                vh.vContent.setText(content);
                vh.vCopy.setVisibility(View.VISIBLE);
            }
            break;
            // Prompt or report row: title text and bold only.
            case 10009: {
                VhItemAppSettingTitlePromptReport vh = new VhItemAppSettingTitlePromptReport(view);
                if (modelAppSetting.isTitleBold()) {
                    vh.vTitleName.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    vh.vTitleName.getPaint().setTypeface(Typeface.DEFAULT);
                }
                vh.vTitleName.setText(modelAppSetting.getTitle());
            }
            break;
            // Title, hint and up to two subtitles. Bold, when set, applies to the title and both
            // subtitles together.
            case 10006: {
                VhItemAppSettingTitleHintSelectionBox vh = new VhItemAppSettingTitleHintSelectionBox(view);

                vh.vTitle.setText(modelAppSetting.getTitle());
                vh.vHint.setText(modelAppSetting.getHintText());

                vh.vSubTitle1.setText(modelAppSetting.getSubtitle());
                String secondText = modelAppSetting.getSubtitle2();
                // Writing "".equals(secondText) first means a null value is never dereferenced.
                // Both null and "" hide the second subtitle row and its split view.
                if (!"".equals(secondText) && secondText != null) {
                    vh.vSubTitle2.setText(secondText);
                } else {
                    vh.vSecond.setVisibility(View.GONE);
                    vh.flSplit.setVisibility(View.GONE);
                }
                if (modelAppSetting.isTitleBold()) {
                    vh.vTitle.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
                    vh.vSubTitle1.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
                    vh.vSubTitle2.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    vh.vTitle.getPaint().setTypeface(Typeface.DEFAULT);
                    vh.vSubTitle1.getPaint().setTypeface(Typeface.DEFAULT);
                    vh.vSubTitle2.getPaint().setTypeface(Typeface.DEFAULT);
                }
            }
            break;
            // Same as type 10000's colour and icon rules, with title and content only.
            case 10002: {


                VhItemAppSettingHorIconTitleContextArrowPoint vh = new VhItemAppSettingHorIconTitleContextArrowPoint(view);
                if (modelAppSetting.isDark()) {
                    ImageViewCompat.setImageTintList(vh.vIcon, ColorStateList.valueOf(ResourceHelper.getColor2(mFragmentActivity, R.color.K)));
                    vh.vTitle.setTextColor(ResourceHelper.getColor2(mFragmentActivity, R.color.K));
                } else {
                    ImageViewCompat.setImageTintList(vh.vIcon, ColorStateList.valueOf(ResourceHelper.getThemeAttributeValue(mFragmentActivity, R.attr.c)));
                    vh.vTitle.setTextColor(ResourceHelper.getThemeAttributeValue(mFragmentActivity, R.attr.c));
                }

                int iconRes = modelAppSetting.getIconRes();
                if (iconRes <= 0) {
                    vh.vIcon.setVisibility(View.GONE);
                } else {
                    vh.vIcon.setVisibility(View.VISIBLE);
                    vh.vIcon.setImageResource(iconRes);
                }
                String title = modelAppSetting.getTitle();
                vh.vTitle.setText(title);
                String content = modelAppSetting.getContent();
                vh.vContent.setText(content);
            }
            break;
            // TF-card row. The second subtitle line shows subtitle2 only when the first subtitle
            // equals the localized string R.string.G; otherwise it is cleared to "". The subtitle
            // must be non-null, since equals is called on it.
            case 10008: {
                VhTfcard vh = new VhTfcard(view);
                vh.vTitle.setText(modelAppSetting.getTitle());
                vh.vSubTitle1.setText(modelAppSetting.getSubtitle());
                String secondText = modelAppSetting.getSubtitle();
                String thirdText = modelAppSetting.getSubtitle2();
                // The comparison string is resolved in the current locale, so it matches only if
                // the model built its subtitle from the same resource.
                String baoToString = ResourceHelper.getString2(mFragmentActivity, R.string.G);
                if (secondText.equals(baoToString)) {
                    vh.vSubTitle2.setText(thirdText);
                } else {
                    vh.vSubTitle2.setText("");
                }
            }
            break;
            // Title, subtitle and bold handling only.
            case 36: {
                VhItemAppSettingSuperNightVision09 vh = new VhItemAppSettingSuperNightVision09(view);
                vh.vTitle.setText(modelAppSetting.getTitle());
                vh.vSubTitle.setText(modelAppSetting.getSubtitle());
                if (modelAppSetting.isTitleBold()) {
                    vh.vTitle.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    vh.vTitle.getPaint().setTypeface(Typeface.DEFAULT);
                }
            }
            break;
            // Same as type 10000 apart from the width measurement and ellipsizing, plus rounded
            // corners on the two guide images.
            case 40000: {
                VhItemAppNightNewWithImage vh = new VhItemAppNightNewWithImage(view);
                // The radius is 6 dp as a float; the int cast drops any fraction, so 16.5 would
                // become 16.
                int padding = (int) DisplayUtil.dp2pxFloat(mFragmentActivity, 6f);
                ViewUtils.setCornerRadius(vh.vColorfulGuide, padding);
                ViewUtils.setCornerRadius(vh.vBWGuide, padding);
                if (modelAppSetting.isDark()) {
                    ImageViewCompat.setImageTintList(vh.vIcon, ColorStateList.valueOf(ResourceHelper.getColor2(mFragmentActivity, R.color.K)));
                    vh.vTitle.setTextColor(ResourceHelper.getColor2(mFragmentActivity, R.color.K));
                } else {
                    ImageViewCompat.setImageTintList(vh.vIcon, ColorStateList.valueOf(ResourceHelper.getThemeAttributeValue(mFragmentActivity, R.attr.c)));
                    vh.vTitle.setTextColor(ResourceHelper.getThemeAttributeValue(mFragmentActivity, R.attr.c));
                }

                int iconRes = modelAppSetting.getIconRes();
                if (iconRes <= 0) {
                    vh.vIcon.setVisibility(View.GONE);
                } else {
                    vh.vIcon.setVisibility(View.VISIBLE);
                    vh.vIcon.setImageResource(iconRes);
                }

                if (modelAppSetting.isTitleBold()) {
                    vh.vTitle.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    vh.vTitle.getPaint().setTypeface(Typeface.DEFAULT);
                }
                String title = modelAppSetting.getTitle();
                vh.vTitle.setText(title);

                // Same line rule as type 10000: one line in Chinese, two only for titles longer
                // than 25 characters elsewhere.
                if (Locale.getDefault()
                        .getLanguage()
                        .equals(Locale.CHINESE.getLanguage())) {
                    vh.vTitle.setMaxLines(1);
                } else {
                    if (title != null && title.length() > 25) {
                        vh.vTitle.setMaxLines(2);
                    } else {
                        vh.vTitle.setMaxLines(1);
                    }
                }

                String content = modelAppSetting.getContent();
                vh.vContent.setText(content);
                // Only the arrow depends on isEnter here; the content's ellipsize is left as the
                // layout sets it.
                if (modelAppSetting.isEnter()) {
                    vh.vArrow.setVisibility(View.VISIBLE);
                } else {
                    vh.vArrow.setVisibility(View.GONE);
                }
            }
            break;
            // Same binding as type 36, on the holder for its own layout.
            case 60036: {
                VhItemAppSettingSuperNightVision09PlayNewUi vh = new VhItemAppSettingSuperNightVision09PlayNewUi(view);
                vh.vTitle.setText(modelAppSetting.getTitle());
                vh.vSubTitle.setText(modelAppSetting.getSubtitle());
                if (modelAppSetting.isTitleBold()) {
                    vh.vTitle.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    vh.vTitle.getPaint().setTypeface(Typeface.DEFAULT);
                }
            }
            break;
            // Night-vision row for the play page, with a help icon and per-item dark tinting.
            case 17: {
                VhItemAppSettingPlayPageNightVision vh = new VhItemAppSettingPlayPageNightVision(view);

                vh.vTitle.setText(modelAppSetting.getTitle());
                vh.vSubTitle.setText(modelAppSetting.getSubtitle());
                // The hint text is read once, at bind time. A later change to the model will not
                // show in the dialog until the row is bound again.
                String hintText = modelAppSetting.getHintText();
                // Each tap creates a new NvButtonDialog carrying the hint. Its button calls
                // postClose on DialogTimedTip.getInstance() rather than dismissing the dialog
                // itself.
                vh.vHelp.setOnClickListener(new ThrottleClickListener() {
                    @Override
                    public void onThrottleClick(final View v) {
                        NvButtonDialog.newInstance()
                                .setHintText(hintText)
                                .setClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        DialogTimedTip.getInstance()
                                                .postClose();
                                    }
                                })
                                .postShow(mFragmentActivity);
                    }
                });
                // Dark mode tints the three icons and colours the three texts with R.color.K. In
                // light mode the icons take the theme colour R.attr.c, but the texts use the fixed
                // colour R.color.E instead.
                if (modelAppSetting.isDark()) {
                    ImageViewCompat.setImageTintList(vh.vTab, ColorStateList.valueOf(ResourceHelper.getColor2(mFragmentActivity, R.color.K)));
                    ImageViewCompat.setImageTintList(vh.vHelp, ColorStateList.valueOf(ResourceHelper.getColor2(mFragmentActivity, R.color.K)));
                    ImageViewCompat.setImageTintList(vh.vIcon, ColorStateList.valueOf(ResourceHelper.getColor2(mFragmentActivity, R.color.K)));

                    vh.vTitle.setTextColor(ResourceHelper.getColor2(mFragmentActivity, R.color.K));
                    vh.vSubTitle.setTextColor(ResourceHelper.getColor2(mFragmentActivity, R.color.K));

                    vh.vItem.setTextColor(ResourceHelper.getColor2(mFragmentActivity, R.color.K));
                } else {
                    ImageViewCompat.setImageTintList(vh.vTab, ColorStateList.valueOf(ResourceHelper.getThemeAttributeValue(mFragmentActivity, R.attr.c)));
                    ImageViewCompat.setImageTintList(vh.vHelp, ColorStateList.valueOf(ResourceHelper.getThemeAttributeValue(mFragmentActivity, R.attr.c)));
                    ImageViewCompat.setImageTintList(vh.vIcon, ColorStateList.valueOf(ResourceHelper.getThemeAttributeValue(mFragmentActivity, R.attr.c)));

                    vh.vTitle.setTextColor(ResourceHelper.getColor2(mFragmentActivity, R.color.E));
                    vh.vSubTitle.setTextColor(ResourceHelper.getColor2(mFragmentActivity, R.color.E));

                    vh.vItem.setTextColor(ResourceHelper.getColor2(mFragmentActivity, R.color.E));
                }

            }
            break;
            // Content-seek row: the name, with the subtitle hidden when null or empty.
            case 33: {
                VhItemAppSettingContentSeek vh = new VhItemAppSettingContentSeek(view);

                vh.vSettingName.setText(modelAppSetting.getSettingName());
                String subTitle = modelAppSetting.getSubtitle();
                if (TextUtils.isEmpty(subTitle)) {
                    vh.vSubTitle.setVisibility(View.GONE);
                } else {
                    vh.vSubTitle.setVisibility(View.VISIBLE);
                    vh.vSubTitle.setText(subTitle);
                }
            }
            break;
            // Subtitle and icon row. The vNightVision image comes from iconResSub with no check
            // for 0 or negative ids.
            case 14: {
                VhItemAppSettingSubtitleIcon vh = new VhItemAppSettingSubtitleIcon(view);
                if (modelAppSetting.isTitleBold()) {
                    vh.vSettingName.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    vh.vSettingName.getPaint().setTypeface(Typeface.DEFAULT);
                }
                vh.vSettingName.setText(modelAppSetting.getSettingName());
                String subTitle = modelAppSetting.getSubtitle();
                if (TextUtils.isEmpty(subTitle)) {
                    vh.vSubTitle.setVisibility(View.GONE);
                } else {
                    vh.vSubTitle.setVisibility(View.VISIBLE);
                    vh.vSubTitle.setText(subTitle);
                }
                String hintText = modelAppSetting.getHintText();
                modelAppSetting.getIconRes();
                int iconResSub = modelAppSetting.getIconResSub();

                vh.vNightVision.setImageResource(iconResSub);
                // When ObjectUtil reports the hint text as present, the name and subtitle both
                // take colour R.color.D; otherwise they keep the layout colours.
                if (ObjectUtil.isNotNull(hintText)) {
                    vh.vSettingName.setTextColor(ResourceHelper.getColor2(mFragmentActivity, R.color.D));
                    vh.vSubTitle.setTextColor(ResourceHelper.getColor2(mFragmentActivity, R.color.D));
                }
            }
            break;
            // Types 15 and 18 use different layouts in MAP_RES but share this holder and binding,
            // so both layouts must provide the same view fields.
            case 15:
            case 18: {
                VhItemAppSettingIconTitleSwitch vh = new VhItemAppSettingIconTitleSwitch(view);

                String title = modelAppSetting.getTitle();
                vh.vTitle.setText(title);
                String hintText = modelAppSetting.getHintText();
                int iconRes = modelAppSetting.getIconRes();
                // The help icon appears only when there is hint text. Its image is the model's
                // iconRes, and a tap opens a single-button dialog with the title as subtitle, the
                // hint as content and R.string.v5 as the button label.
                if (ObjectUtil.isNotNull(hintText)) {
                    vh.vHelpIcon.setVisibility(View.VISIBLE);
                    vh.vHelpIcon.setImageResource(iconRes);
                    vh.vHelpIcon.setOnClickListener(new ThrottleClickListener() {
                        @Override
                        public void onThrottleClick(View v) {
                            SingleButtonNoTitleDialog.newInstance()
                                    .setSubTitle(modelAppSetting.getTitle())
                                    .setContent(hintText)
                                    .setButtonText(ResourceHelper.getString2(mFragmentActivity, R.string.v5))
                                    .postShow(mFragmentActivity);
                        }
                    });
                } else {
                    vh.vHelpIcon.setVisibility(View.GONE);
                }
                if (modelAppSetting.isTitleBold()) {
                    vh.vTitle.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    vh.vTitle.getPaint().setTypeface(Typeface.DEFAULT);
                }
                // Width is measured after the typeface is chosen, so a bold title counts at its
                // bold width; a null title is measured as "" and gives 0.
                float titleWidth = vh.vTitle.getPaint().measureText((title == null) ? "" : title);

                // Stack the help icon below the title when both do not fit in one row
                vh.vTitleParent.getViewTreeObserver()
                        .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                int helpIconWidth = vh.vHelpIcon.getWidth();
                                int titleParentWidth = vh.vTitleParent.getWidth();
                                // The cast requires the help icon's parent in this layout to be a
                                // LinearLayout.
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vh.vHelpIcon.getLayoutParams();
                                Logger.info(
                                        TAG + " titleWidth : " + titleWidth + " helpIconWidth : " + helpIconWidth + " titleParentWidth : " + titleParentWidth);
                                if (titleWidth + helpIconWidth >= titleParentWidth) {
                                    vh.vTitleParent.setOrientation(LinearLayout.VERTICAL);
                                    layoutParams.gravity = Gravity.START;
                                } else {
                                    vh.vTitleParent.setOrientation(LinearLayout.HORIZONTAL);
                                    layoutParams.gravity = Gravity.CENTER;
                                }
                                vh.vHelpIcon.setLayoutParams(layoutParams);
                                vh.vTitleParent.getViewTreeObserver()
                                        .removeOnGlobalLayoutListener(this);
                            }
                        });

            }
            break;
            // Title, subtitle and bold handling only.
            case 16: {
                VhItemAppSettingIconTitleSubtitleSwitch vh = new VhItemAppSettingIconTitleSubtitleSwitch(view);
                vh.vTitle.setText(modelAppSetting.getTitle());
                vh.vSubTitle.setText(modelAppSetting.getSubtitle());
                if (modelAppSetting.isTitleBold()) {
                    vh.vTitle.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    vh.vTitle.getPaint().setTypeface(Typeface.DEFAULT);
                }
            }
            break;
            // Title and content, plus a hint that shows only when neither null nor empty.
            case 10004: {
                VhItemAppSettingTitleSubtitleArrow vh = new VhItemAppSettingTitleSubtitleArrow(view);
                vh.vTitleName.setText(modelAppSetting.getTitle());
                vh.vContent.setText(modelAppSetting.getContent());
                String hintText = modelAppSetting.getHintText();
                if (!"".equals(hintText) && hintText != null) {
                    vh.vHint.setVisibility(View.VISIBLE);
                    vh.vHint.setText(hintText);
                } else {
                    vh.vHint.setVisibility(View.GONE);
                }
                // The red dot and the progress bar are each shown or set to GONE straight from
                // their model flags.
                if (modelAppSetting.isRedDotShow()) {
                    vh.vRedDot.setVisibility(View.VISIBLE);
                } else {
                    vh.vRedDot.setVisibility(View.GONE);
                }

                if (modelAppSetting.isTitleBold()) {
                    vh.vTitleName.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    vh.vTitleName.getPaint().setTypeface(Typeface.DEFAULT);
                }

                if (modelAppSetting.isShowProgressbar()) {
                    vh.vProgressBar.setVisibility(View.VISIBLE);
                } else {
                    vh.vProgressBar.setVisibility(View.GONE);
                }
            }
            break;
            // The icon is set from iconRes with no check for 0, next to the name.
            case 20: {
                VhItemAppSettingImgClick vh = new VhItemAppSettingImgClick(view);
                vh.vIcon.setImageResource(modelAppSetting.getIconRes());
                vh.vSettingName.setText(modelAppSetting.getSettingName());
            }
            break;
            // Name with bold handling; the subtitle is hidden when null or empty.
            case 10025: {
                VhItemAppSettingPlayNvMain vh = new VhItemAppSettingPlayNvMain(view);
                vh.vSettingName.setText(modelAppSetting.getSettingName());
                if (modelAppSetting.isTitleBold()) {
                    vh.vSettingName.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    vh.vSettingName.getPaint().setTypeface(Typeface.DEFAULT);
                }
                String subTitle = modelAppSetting.getSubtitle();
                if (TextUtils.isEmpty(subTitle)) {
                    vh.vSubTitle.setVisibility(View.GONE);
                } else {
                    vh.vSubTitle.setVisibility(View.VISIBLE);
                    vh.vSubTitle.setText(subTitle);
                }
            }
            break;
            // Binds only the title.
            case 10026: {
                VhItemAppSettingPlayNvSub vh = new VhItemAppSettingPlayNvSub(view);
                vh.vTitle.setText(modelAppSetting.getTitle());
            }
            break;
            // Title and hint are written only when non-empty, so the layout's own text stays in
            // place otherwise.
            case 11006: {
                VhItemAppSettingHumanAi vh = new VhItemAppSettingHumanAi(view);
                if (!TextUtils.isEmpty(modelAppSetting.getTitle())) {
                    vh.vTitleName.setText(modelAppSetting.getTitle());
                }
                if (!TextUtils.isEmpty(modelAppSetting.getHintText())) {
                    vh.vHint.setText(modelAppSetting.getHintText());
                }
            }
            break;
        }

    }

    /**
     * viewType 0 returns a group pair and viewType 1 returns a single bound row. Any other value
     * returns null.
     */
    @Override
    public View[] genView(int viewType, Object bean) {
        if (viewType == 0) {
            View[] views;
            // setPureBg decides which group builder runs; both return card and container in that
            // order.
            if (isNeedPureBg) {
                views = genGroupPureBg();
            } else {
                views = genGroup();
            }
            return views;
        }
        if (viewType == 1) {

            // The row path passes the bean on unchanged; it is cast only inside genView(Object).
            return genView(bean);
        }
        return null;
    }

    /**
     * Returns a one-element array holding a freshly inflated and bound row, or null when MAP_RES
     * has no layout for the bean's setting type. A new view is made on every call; nothing is
     * reused or cached.
     */
    public View[] genView(Object bean) {
        View[] views = new View[1];
        ModelAppSetting modelAppSetting = (ModelAppSetting) bean;
        int type = modelAppSetting.getSettingType();
        Integer integer = MAP_RES.get(type);
        if (null == integer) {
            return null;
        }
        // Inflating with a null parent drops the XML root's layout params, which is why
        // full-width, wrap-height params are set just below.
        View view = LayoutInflater.from(mFragmentActivity).inflate(integer, null, false);
        views[0] = view;
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Binding runs before the view is attached or measured, so any width that adapter reads
        // from this view is still 0.
        adapter(view, bean);

        return views;
    }

    /**
     * Instance version of the static divider, with the same 1 px height and R.attr.p side insets,
     * resolved from the activity theme.
     */
    @Override
    public View genDivider() {
        View view = LayoutInflater.from(mFragmentActivity).inflate(R.layout.p1,
                null,
                false);
        int margin = ResourceHelper.getThemeDimensionPixelSize(mFragmentActivity,
                R.attr.p);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                1);
        params.setMargins(margin,
                0,
                margin,
                0);
        view.setLayoutParams(params);
        return view;
    }

    /**
     * Inflates the layout for a type without binding any data, or returns null for a type not in
     * MAP_RES. A caller that wants model data shown must call adapter on the result itself.
     */
    public static View genView(Context context, int type) {

        Integer integer = MAP_RES.get(type);
        if (null == integer) {
            return null;
        }
        View view = LayoutInflater.from(context).inflate(integer, null, false);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    /**
     * Builds the card group from layout R.layout.m9. Side margins come from R.attr.m and the top
     * margin from R.attr.n, with no bottom margin. The local named padding actually holds the
     * corner radius: R.attr.u by default, or mGroupRadius in dp converted to pixels, in which case
     * the card's own radius is set to it as well.
     */
    public View[] genGroup() {
        View view = LayoutInflater.from(mFragmentActivity).inflate(R.layout.m9,
                null,
                false);
        int margin = ResourceHelper.getThemeDimensionPixelSize(mFragmentActivity, R.attr.m);
        int marginTop = ResourceHelper.getThemeDimensionPixelSize(mFragmentActivity, R.attr.n);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(margin,
                marginTop,
                margin,
                0);
        view.setLayoutParams(params);
        VhTemplateCard vhTemplateCard = new VhTemplateCard(view);
        int padding = ResourceHelper.getThemeDimensionPixelSize(mFragmentActivity, R.attr.u);
        if (mGroupRadius != 0) {
            // The dp conversion uses PwSdk's application context rather than the activity.
            padding = DisplayUtil.dp2px(PwSdk.getAppContext(), mGroupRadius);
            vhTemplateCard.vCard.setRadius(padding);
        }
        ViewUtils.setCornerRadius(vhTemplateCard.vContainer, padding);
        // Uses the adapter-level isDark, not any model's flag. Dark groups get card colour
        // R.attr.k and container colour R.color.P; light groups get R.attr.g and R.color.K.
        if (isDark) {
            int color = ResourceHelper.getThemeAttributeValue(mFragmentActivity, R.attr.k);
            vhTemplateCard.vCard.setCardBackgroundColor(color);
            vhTemplateCard.vContainer.setBackgroundColor(ResourceHelper.getColor2(mFragmentActivity, R.color.P));
        } else {
            int color = ResourceHelper.getThemeAttributeValue(mFragmentActivity, R.attr.g);
            vhTemplateCard.vCard.setCardBackgroundColor(color);
            vhTemplateCard.vContainer.setBackgroundColor(ResourceHelper.getColor2(mFragmentActivity, R.color.K));
        }

        // The ViewGroup[] is returned where View[] is declared, which Java's array covariance
        // allows; card comes first, then container.
        return new ViewGroup[]{vhTemplateCard.vCard, vhTemplateCard.vContainer};
    }

    /**
     * Static card group with equal R.attr.p margins on all four sides, unlike the instance
     * version's R.attr.m and R.attr.n with no bottom margin. The radius always comes from the
     * theme and is never overridden.
     */
    public static ViewGroup[] genGroup(Context context, boolean isDark) {
        View view = LayoutInflater.from(context).inflate(R.layout.m9,
                null,
                false);
        int margin = ResourceHelper.getThemeDimensionPixelSize(context, R.attr.p);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(margin,
                margin,
                margin,
                margin);
        view.setLayoutParams(params);
        VhTemplateCard vhTemplateCard = new VhTemplateCard(view);
        int padding = ResourceHelper.getThemeDimensionPixelSize(context, R.attr.u);
        ViewUtils.setCornerRadius(vhTemplateCard.vContainer, padding);
        if (isDark) {
            int color = ResourceHelper.getThemeAttributeValue(context, R.attr.k);
            vhTemplateCard.vCard.setCardBackgroundColor(color);
            vhTemplateCard.vContainer.setBackgroundColor(ResourceHelper.getColor2(context, R.color.P));
        } else {
            int color = ResourceHelper.getThemeAttributeValue(context, R.attr.g);
            vhTemplateCard.vCard.setCardBackgroundColor(color);
            vhTemplateCard.vContainer.setBackgroundColor(ResourceHelper.getColor2(context, R.color.K));
        }

        return new ViewGroup[]{vhTemplateCard.vCard, vhTemplateCard.vContainer};
    }

    /**
     * Same as the static card group, but the caller's LayoutParams are applied as given and no
     * margins are computed here.
     */
    public static ViewGroup[] genGroup(Context context, boolean isDark, LinearLayout.LayoutParams params) {
        View view = LayoutInflater.from(context).inflate(R.layout.m9,
                null,
                false);
        view.setLayoutParams(params);
        VhTemplateCard vhTemplateCard = new VhTemplateCard(view);
        int padding = ResourceHelper.getThemeDimensionPixelSize(context, R.attr.u);
        ViewUtils.setCornerRadius(vhTemplateCard.vContainer, padding);
        if (isDark) {
            int color = ResourceHelper.getThemeAttributeValue(context, R.attr.k);
            vhTemplateCard.vCard.setCardBackgroundColor(color);
            vhTemplateCard.vContainer.setBackgroundColor(ResourceHelper.getColor2(context, R.color.P));
        } else {
            int color = ResourceHelper.getThemeAttributeValue(context, R.attr.g);
            vhTemplateCard.vCard.setCardBackgroundColor(color);
            vhTemplateCard.vContainer.setBackgroundColor(ResourceHelper.getColor2(context, R.color.K));
        }

        return new ViewGroup[]{vhTemplateCard.vCard, vhTemplateCard.vContainer};
    }

    /**
     * Builds a pure-background group from layout R.layout.n9. Margins come from mGroupMargin in
     * dp, or R.attr.p when it is 0, on left, top and right, with no bottom margin. No corner
     * radius is applied, and only the container's colour changes with isDark, using R.color.P for
     * dark and R.color.K for light; the card is returned as inflated.
     */
    public View[] genGroupPureBg() {
        View view = LayoutInflater.from(mFragmentActivity).inflate(R.layout.n9,
                null,
                false);
        int margin;
        if (mGroupMargin == 0) {
            margin = ResourceHelper.getThemeDimensionPixelSize(mFragmentActivity, R.attr.p);
        } else {
            margin = DisplayUtil.dp2px(PwSdk.getAppContext(), mGroupMargin);
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(margin,
                margin,
                margin,
                0);
        view.setLayoutParams(params);
        VhTemplatePureBg vhTemplateCard = new VhTemplatePureBg(view);
        if (isDark) {
            vhTemplateCard.vContainer.setBackgroundColor(ResourceHelper.getColor2(mFragmentActivity, R.color.P));
        } else {
            vhTemplateCard.vContainer.setBackgroundColor(ResourceHelper.getColor2(mFragmentActivity, R.color.K));
        }

        return new ViewGroup[]{vhTemplateCard.vCard, vhTemplateCard.vContainer};
    }

}
