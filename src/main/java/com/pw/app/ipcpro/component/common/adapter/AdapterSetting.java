/*
 * Builds and fills the rows of a sectioned settings list from ModelAppSetting objects, using an
 * integer setting type on each model to pick both the layout and the binding code. genView
 * inflates the layout for a model's type and tags the view with that model, and adapter later gets
 * a view and the same model, wraps the view in the holder class for that type, and copies text,
 * icons, tints, visibility and callbacks onto it. genGroup builds the card and padded container
 * that rows sit in, coloured by the isDark flag set through setIsDark, and genSep inflates the
 * separator between rows. A type code must map to matching layouts in genView and holders in
 * adapter, because each holder reads the views that its layout provides.
 */
package com.pw.app.ipcpro.component.common.adapter;

import app.ui.sections.SectionViewGenerator;

import app.click.ThrottleClickListener;

import app.drawable.DrawableLoader;

import resources.ResourceHelper;

import com.pw.app.ipcpro.utils.ViewUtils;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.FragmentActivity;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.dialog.base.NvButtonDialog;
import com.pw.app.ipcpro.model.base.item.ModelAppSetting;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingBindWay;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingClick;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingContentSeek;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingHorIconTitleContextArrow;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingHorIconTitleContextArrowPoint;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingHorIconTitleContextArrowRemainingCameraData;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingHorIconTitleSwitch;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingImgClick;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingInfoBindStep;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingInfoString;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingInfoWifi;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingLampdDetect;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingLampdOn;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingLampdPlan;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingPlayPageNightVision;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSeek;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSelectDate;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSelectTime;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingString;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSubtitle;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSubtitleIcon;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSubtitleNullString;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSubtitleSeek;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSubtitleSelectTime;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSubtitleSwitch;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSwitchRadioSeek;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingTitleContextCopy;
import com.pw.app.ipcpro.viewholder.VhItemHorImgTitleContextArrow;
import com.pw.app.ipcpro.viewholder.VhItemTabContainer;
import com.pw.app.ipcpro.viewholder.VhTemplateCard;

import callback.ResultListener;

/**
 * Implements the SectionViewGenerator contract, so the section framework decides when groups,
 * separators and rows are created and bound; this class holds no list of its own and gets each
 * model through the Object parameters.
 */
public class AdapterSetting implements SectionViewGenerator {

    /**
     * Host activity used as the Context for every inflation and resource lookup, and as the target
     * passed to postShow when the help dialog of type 17 opens.
     */
    private FragmentActivity mFragmentActivity;
    /**
     * Read only by genGroup to choose card and container colours; row colours do not use it and
     * come from each model's own isDark() instead, so the two can differ.
     */
    private boolean isDark = false;

    /**
     * Keeps the activity for later use; nothing else is set up, so isDark starts false until
     * setIsDark is called.
     */
    public AdapterSetting(FragmentActivity activity) {
        mFragmentActivity = activity;
    }

    /**
     * Binds one row: casts obj to ModelAppSetting, so any other object type throws
     * ClassCastException, then switches on the setting type to fill the view that genView inflated
     * for that type. Type codes without a case, such as 10008, reach default and leave the view
     * exactly as inflated.
     */
    @Override
    public void adapter(View view, Object obj) {
        final ModelAppSetting model = (ModelAppSetting) obj;
        // Each case builds a new holder object over the given view on every bind; no holder is
        // cached, so the bind cost repeats whenever the framework calls adapter.
        switch (model.getSettingType()) {
            //图标 + 标题
            case 0:
                VhItemAppSettingClick clickVh = new VhItemAppSettingClick(view);
                // Only an icon id of zero changes visibility; a nonzero id sets the image without
                // setting VISIBLE, so the icon shows only if the layout already has it visible.
                if (model.getIconRes() == 0) {
                    clickVh.vIcon.setVisibility(View.GONE);
                } else {
                    clickVh.vIcon.setImageResource(model.getIconRes());
                }
                clickVh.vSettingName.setText(model.getSettingName());
                // The handler looks up the model's click listener when onThrottleClick runs rather
                // than at bind time, so a listener put on the model after binding still fires, and
                // a null listener makes the tap do nothing instead of throwing.
                clickVh.vAll.setOnClickListener(new ThrottleClickListener() {
                    @Override
                    public void onThrottleClick(View v) {
                        View.OnClickListener onClickListener = model.getOnClickListener();
                        if (null != onClickListener) {
                            onClickListener.onClick(v);
                        }
                    }
                });
                break;
            //图标 + 标题
            case 1:
                // Same binding as type 0, icon rule and deferred click lookup included; the two
                // differ only in the holder class and in the layout genView inflates for them (e0
                // here, H for type 0).
                VhItemAppSettingString clickTextVh = new VhItemAppSettingString(view);
                if (model.getIconRes() == 0) {
                    clickTextVh.vIcon.setVisibility(View.GONE);
                } else {
                    clickTextVh.vIcon.setImageResource(model.getIconRes());
                }
                clickTextVh.vSettingName.setText(model.getSettingName());
                clickTextVh.vAll.setOnClickListener(new ThrottleClickListener() {
                    @Override
                    public void onThrottleClick(View v) {
                        View.OnClickListener onClickListener = model.getOnClickListener();
                        if (null != onClickListener) {
                            onClickListener.onClick(v);
                        }
                    }
                });
                break;
            //标题（仅文字）
            case 3:
                // Text-only row: no listener is attached, so taps do nothing unless the layout
                // itself handles them.
                VhItemAppSettingInfoString infoVh = new VhItemAppSettingInfoString(view);
                infoVh.vSettingName.setText(model.getSettingName());
                break;
            //向导步骤名称 + 图片
            case 31:
                // Step row for a guide: the name goes to the step label and the image comes from a
                // list of drawable ids rather than one icon id.
                VhItemAppSettingInfoBindStep stepVh = new VhItemAppSettingInfoBindStep(view);
                stepVh.vStepName.setText(model.getSettingName());

                // DrawableLoader turns the model's id list into a single drawable; the 250 is
                // passed through as given. Its result is used both as the image and for the
                // animation check below.
                Drawable drawable = DrawableLoader.loadDrawables(mFragmentActivity, model.getDrawableResIds(), 250);
                stepVh.vStepImage.setImageDrawable(drawable);
                // An AnimationDrawable stays on its first frame until start() is called, so the
                // step image only animates because of this check; a plain drawable is shown as is.
                if (drawable instanceof AnimationDrawable) {
                    ((AnimationDrawable) drawable).start();
                }
                break;
            //WiFi 连接信息（标题 + 图片（网络质量））
            case 32:
                VhItemAppSettingInfoWifi infoWifiVh = new VhItemAppSettingInfoWifi(view);
                // Both branches set the typeface on the title's paint, so binding a non-bold model
                // after a bold one on the same view puts the normal weight back.
                if (model.isTitleBold()) {
                    infoWifiVh.vSettingName.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    infoWifiVh.vSettingName.getPaint().setTypeface(Typeface.DEFAULT);
                }
                // The signal-quality image is always this fixed background resource, whatever the
                // model holds; the title comes from getTitle, not from getSettingName as most
                // other types use.
                infoWifiVh.vWifiRssi.setBackgroundResource(R.drawable.i2);
                infoWifiVh.vSettingName.setText(model.getTitle());
                break;
            //标题（可点击）
            case 7:
                // Clickable title row with the same deferred, null-tolerant click lookup as type
                // 0, on the whole-row view vAll.
                VhItemAppSettingSubtitleNullString subtitleNullStringVh = new VhItemAppSettingSubtitleNullString(view);
                subtitleNullStringVh.vSettingName.setText(model.getSettingName());
                subtitleNullStringVh.vAll.setOnClickListener(new ThrottleClickListener() {
                    @Override
                    public void onThrottleClick(View v) {
                        View.OnClickListener onClickListener = model.getOnClickListener();
                        if (null != onClickListener) {
                            onClickListener.onClick(v);
                        }
                    }
                });
                break;
            //标题 + 子标题
            case 33:
                // Uses the ContentSeek holder although only the name and subtitle are bound; no
                // seek listener is attached here.
                VhItemAppSettingContentSeek vh = new VhItemAppSettingContentSeek(view);
                vh.vSettingName.setText(model.getSettingName());
                String subtitle = model.getSubtitle();
                // TextUtils.isEmpty is true for both null and "", so either hides the subtitle;
                // setting VISIBLE in the else branch brings it back if the same view was hidden by
                // an earlier bind.
                if (TextUtils.isEmpty(subtitle)) {
                    vh.vSubTitle.setVisibility(View.GONE);
                } else {
                    vh.vSubTitle.setVisibility(View.VISIBLE);
                    vh.vSubTitle.setText(subtitle);
                }
                break;
            //图标 + 标题 + 内容（带箭头）
            case 10000:
                VhItemAppSettingHorIconTitleContextArrow vhItemAppSettingHorIconTitleContextArrow = new VhItemAppSettingHorIconTitleContextArrow(view);
                // Dark models tint the icon and colour the title with the fixed colour resource K;
                // light models use the colour resolved from the theme attribute c, so they follow
                // the activity theme.
                if (model.isDark()) {
                    ImageViewCompat.setImageTintList(vhItemAppSettingHorIconTitleContextArrow.vIcon, ColorStateList.valueOf(ResourceHelper.getColor2(mFragmentActivity, R.color.K)));
                    vhItemAppSettingHorIconTitleContextArrow.vTitle.setTextColor(ResourceHelper.getColor2(mFragmentActivity, R.color.K));
                } else {
                    ImageViewCompat.setImageTintList(vhItemAppSettingHorIconTitleContextArrow.vIcon, ColorStateList.valueOf(ResourceHelper.getThemeAttributeValue(mFragmentActivity, R.attr.c)));
                    vhItemAppSettingHorIconTitleContextArrow.vTitle.setTextColor(ResourceHelper.getThemeAttributeValue(mFragmentActivity, R.attr.c));
                }
                int iconRes = model.getIconRes();
                // Ids of zero or below hide the icon; a positive id makes it visible and sets it,
                // so both outcomes are written and an earlier bind cannot leave the wrong state
                // behind.
                if (iconRes <= 0) {
                    vhItemAppSettingHorIconTitleContextArrow.vIcon.setVisibility(View.GONE);
                } else {
                    vhItemAppSettingHorIconTitleContextArrow.vIcon.setVisibility(View.VISIBLE);
                    vhItemAppSettingHorIconTitleContextArrow.vIcon.setImageResource(iconRes);
                }
                if (model.isTitleBold()) {
                    vhItemAppSettingHorIconTitleContextArrow.vTitle.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    vhItemAppSettingHorIconTitleContextArrow.vTitle.getPaint().setTypeface(Typeface.DEFAULT);
                }
                // Title and content are set as returned; a null from the model is handed straight
                // to setText.
                String title = model.getTitle();
                vhItemAppSettingHorIconTitleContextArrow.vTitle.setText(title);
                String content = model.getContent();
                vhItemAppSettingHorIconTitleContextArrow.vContent.setText(content);
                // With no click listener the arrow is hidden and the row is made non-clickable,
                // and the early break skips the isEnter check below, so an entry flag on a
                // listener-less model has no effect.
                View.OnClickListener onClickListener = model.getOnClickListener();
                if (null == onClickListener) {
                    vhItemAppSettingHorIconTitleContextArrow.vArrow.setVisibility(View.GONE);
                    vhItemAppSettingHorIconTitleContextArrow.vAll.setClickable(false);
                    break;
                }
                // Arrow visibility follows isEnter only; a row can be clickable with its arrow
                // hidden when isEnter is false.
                boolean enter = model.isEnter();
                if (enter) {
                    vhItemAppSettingHorIconTitleContextArrow.vArrow.setVisibility(View.VISIBLE);
                } else {
                    vhItemAppSettingHorIconTitleContextArrow.vArrow.setVisibility(View.GONE);
                }
                // Unlike the wrapped handlers of other types, the model's listener is attached
                // directly, so it is the one captured at bind time and replacing it on the model
                // later needs another bind.
                vhItemAppSettingHorIconTitleContextArrow.vAll.setOnClickListener(onClickListener);
                break;
            //标题 + 子标题 + 开关
            case 8:
                // Name and subtitle are set without an empty check, so an empty subtitle still
                // takes up its view.
                VhItemAppSettingSubtitleSwitch vhItemAppSettingSubtitleSwitch = new VhItemAppSettingSubtitleSwitch(view);
                vhItemAppSettingSubtitleSwitch.vSettingName.setText(model.getSettingName());
                vhItemAppSettingSubtitleSwitch.vSubTitle.setText(model.getSubtitle());
                // The click handler goes on the switch itself, not the whole row, so only taps on
                // the switch reach the model's listener; the switch's checked state is not set
                // from the model here.
                vhItemAppSettingSubtitleSwitch.vSwitch.setOnClickListener(new ThrottleClickListener() {
                    @Override
                    public void onThrottleClick(View v) {
                        View.OnClickListener onClickListener = model.getOnClickListener();
                        if (null != onClickListener) {
                            onClickListener.onClick(v);
                        }
                    }
                });
                break;
            case 21:
                // Bind-way row: the icon id is passed to setImageResource with no zero check,
                // unlike types 0, 1 and 10000.
                VhItemAppSettingBindWay vhItemAppSettingBindWay = new VhItemAppSettingBindWay(view);
                vhItemAppSettingBindWay.vPic.setImageResource(model.getIconRes());
                vhItemAppSettingBindWay.vSettingName.setText(model.getSettingName());
                // Tapping anywhere on the row reaches the model listener through the same lookup
                // at click time.
                vhItemAppSettingBindWay.vAll.setOnClickListener(new ThrottleClickListener() {
                    @Override
                    public void onThrottleClick(View v) {
                        View.OnClickListener onClickListener = model.getOnClickListener();
                        if (null != onClickListener) {
                            onClickListener.onClick(v);
                        }
                    }
                });
                break;
            case 20000:
                // Tab container rows only get a holder; nothing from the model is bound, so the
                // content comes from the layout and whatever code owns that holder.
                VhItemTabContainer vhItemTabContainer = new VhItemTabContainer(view);
                break;
            case 10007:
                // Title plus content row with the same dark or theme colouring and bold handling
                // as type 10000, but with no icon, arrow or click handling.
                VhItemAppSettingTitleContextCopy vhItemAppSettingTitleContextCopy = new VhItemAppSettingTitleContextCopy(view);
                if (model.isDark()) {
                    vhItemAppSettingTitleContextCopy.vTitle.setTextColor(ResourceHelper.getColor2(mFragmentActivity, R.color.K));
                } else {
                    vhItemAppSettingTitleContextCopy.vTitle.setTextColor(ResourceHelper.getThemeAttributeValue(mFragmentActivity, R.attr.c));
                }
                if (model.isTitleBold()) {
                    vhItemAppSettingTitleContextCopy.vTitle.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    vhItemAppSettingTitleContextCopy.vTitle.getPaint().setTypeface(Typeface.DEFAULT);
                }
                // Title and content are copied as given; no empty check hides either view.
                String settingTypeTitleContextCopytitle = model.getTitle();
                vhItemAppSettingTitleContextCopy.vTitle.setText(settingTypeTitleContextCopytitle);
                String settingTypeTitleContextCopycontent = model.getContent();
                vhItemAppSettingTitleContextCopy.vContent.setText(settingTypeTitleContextCopycontent);
                break;

            //标题 + 子标题 + 滚动条
            case 12:
                // Subtitle row with a seek layout; only the name and subtitle are filled, and no
                // seek listener is attached in this case.
                VhItemAppSettingSubtitleSeek vhItemAppSettingSubtitleSeek = new VhItemAppSettingSubtitleSeek(view);
                vhItemAppSettingSubtitleSeek.vSettingName.setText(model.getSettingName());
                vhItemAppSettingSubtitleSeek.vSubTitle.setText(model.getSubtitle());
                // The click handler sits on vTitle rather than on vAll, so taps outside the title
                // area do not reach the model listener.
                vhItemAppSettingSubtitleSeek.vTitle.setOnClickListener(new ThrottleClickListener() {
                    @Override
                    public void onThrottleClick(View v) {
                        View.OnClickListener onClickListener = model.getOnClickListener();
                        if (null != onClickListener) {
                            onClickListener.onClick(v);
                        }
                    }
                });
                break;

            //标题 + 子标题
            case 9:
                // Subtitle row whose subtitle is hidden for null or empty text and shown again
                // otherwise, with the whole row clickable.
                VhItemAppSettingSubtitle vhItemAppSettingSubtitle = new VhItemAppSettingSubtitle(view);
                vhItemAppSettingSubtitle.vSettingName.setText(model.getSettingName());
                String vhItemAppSettingSubSubtitle = model.getSubtitle();
                if (TextUtils.isEmpty(vhItemAppSettingSubSubtitle)) {
                    vhItemAppSettingSubtitle.vSubTitle.setVisibility(View.GONE);
                } else {
                    vhItemAppSettingSubtitle.vSubTitle.setVisibility(View.VISIBLE);
                    vhItemAppSettingSubtitle.vSubTitle.setText(vhItemAppSettingSubSubtitle);
                }
                vhItemAppSettingSubtitle.vAll.setOnClickListener(new ThrottleClickListener() {
                    @Override
                    public void onThrottleClick(View v) {
                        View.OnClickListener onClickListener = model.getOnClickListener();
                        if (null != onClickListener) {
                            onClickListener.onClick(v);
                        }
                    }
                });
                break;

            //标题 + 子标题 + 开始时间 + 结束时间
            case 13:
                // Start time, end time and the row itself all forward to the same model listener.
                VhItemAppSettingSubtitleSelectTime vhItemAppSettingSubtitleSelectTime = new VhItemAppSettingSubtitleSelectTime(view);
                vhItemAppSettingSubtitleSelectTime.vSettingName.setText(model.getSettingName());
                vhItemAppSettingSubtitleSelectTime.vSubTitle.setText(model.getSubtitle());
                // Each handler passes the tapped view to the model listener, so that listener
                // tells the row, start and end taps apart by the View argument.
                vhItemAppSettingSubtitleSelectTime.vAll.setOnClickListener(new ThrottleClickListener() {
                    @Override
                    public void onThrottleClick(View v) {
                        View.OnClickListener onClickListener = model.getOnClickListener();
                        if (null != onClickListener) {
                            onClickListener.onClick(v);
                        }
                    }
                });
                vhItemAppSettingSubtitleSelectTime.vStartTime.setOnClickListener(new ThrottleClickListener() {
                    @Override
                    public void onThrottleClick(View v) {
                        View.OnClickListener onClickListener = model.getOnClickListener();
                        if (null != onClickListener) {
                            onClickListener.onClick(v);
                        }
                    }
                });
                vhItemAppSettingSubtitleSelectTime.vEndTime.setOnClickListener(new ThrottleClickListener() {
                    @Override
                    public void onThrottleClick(View v) {
                        View.OnClickListener onClickListener = model.getOnClickListener();
                        if (null != onClickListener) {
                            onClickListener.onClick(v);
                        }
                    }
                });
                break;

            //标题 + 子标题（为空时隐藏）
            case 14:
                // Subtitle row that hides an empty subtitle; it sets no click handler.
                VhItemAppSettingSubtitleIcon vhItemAppSettingSubtitleIcon = new VhItemAppSettingSubtitleIcon(view);
                vhItemAppSettingSubtitleIcon.vSettingName.setText(model.getSettingName());
                String subtitleIconSubtitle = model.getSubtitle();
                model.getHintText();
                // For null or "" the subtitle is hidden and the case ends at once, so the shown
                // branch below runs only for real text.
                if (TextUtils.isEmpty(subtitleIconSubtitle)) {
                    vhItemAppSettingSubtitleIcon.vSubTitle.setVisibility(View.GONE);
                    break;
                }
                vhItemAppSettingSubtitleIcon.vSubTitle.setVisibility(View.VISIBLE);
                vhItemAppSettingSubtitleIcon.vSubTitle.setText(subtitleIconSubtitle);
                break;

            //标题 + 滚动条 + 单选组
            case 6:
                // Only the setting name is bound; any seek bar or radio group in the layout keeps
                // its inflated state and gets no listener here.
                VhItemAppSettingSwitchRadioSeek vhItemAppSettingSwitchRadioSeek = new VhItemAppSettingSwitchRadioSeek(view);
                vhItemAppSettingSwitchRadioSeek.vSettingName.setText(model.getSettingName());
                break;

            //图标 + 标题 + 滚动条
            case 5:
                // Seek row: the icon follows the same rule as type 10000, where zero or below
                // hides it and a positive id shows and sets it.
                VhItemAppSettingSeek vhItemAppSettingSeek = new VhItemAppSettingSeek(view);
                int iconRes1 = model.getIconRes();
                if (iconRes1 <= 0) {
                    vhItemAppSettingSeek.vIcon.setVisibility(View.GONE);
                } else {
                    vhItemAppSettingSeek.vIcon.setVisibility(View.VISIBLE);
                    vhItemAppSettingSeek.vIcon.setImageResource(iconRes1);
                }
                vhItemAppSettingSeek.vSettingName.setText(model.getSettingName());
                // Same colour choice as type 10000: the fixed K resource for dark models, the
                // theme attribute c otherwise, applied to the icon tint and the name text.
                if (model.isDark()) {
                    ImageViewCompat.setImageTintList(vhItemAppSettingSeek.vIcon, ColorStateList.valueOf(ResourceHelper.getColor2(mFragmentActivity, R.color.K)));
                    vhItemAppSettingSeek.vSettingName.setTextColor(ResourceHelper.getColor2(mFragmentActivity, R.color.K));
                } else {
                    ImageViewCompat.setImageTintList(vhItemAppSettingSeek.vIcon, ColorStateList.valueOf(ResourceHelper.getThemeAttributeValue(mFragmentActivity, R.attr.c)));
                    vhItemAppSettingSeek.vSettingName.setTextColor(ResourceHelper.getThemeAttributeValue(mFragmentActivity, R.attr.c));
                }
                // Progress is reported only when a touch drag ends, so one drag gives one callback
                // with the final value; moving the bar from code calls only onProgressChanged,
                // which is empty, so it never reaches the model.
                vhItemAppSettingSeek.vSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // The result listener is fetched from the model at release time and may be
                        // null, in which case the drag is dropped without error.
                        ResultListener onResultEvent = model.getOnResultEvent();
                        if (null != onResultEvent){
                            onResultEvent.onResult(seekBar.getProgress());
                        }
                    }
                });
                break;

            //标题 + 日期
            case 10:
                // Date row: only the date view is clickable, and it forwards to the model's click
                // listener when one is set.
                VhItemAppSettingSelectDate vhItemAppSettingSelectDate = new VhItemAppSettingSelectDate(view);
                vhItemAppSettingSelectDate.vSettingName.setText(model.getSettingName());
                vhItemAppSettingSelectDate.vSelectDate.setOnClickListener(new ThrottleClickListener() {
                    @Override
                    public void onThrottleClick(View v) {
                        View.OnClickListener onClickListener = model.getOnClickListener();
                        if (null != onClickListener) {
                            onClickListener.onClick(v);
                        }
                    }
                });
                break;

            //标题 + 开始时间 + 结束时间
            case 11:
                // Time range row: start and end views share the model listener, which receives the
                // tapped view so it can tell them apart.
                VhItemAppSettingSelectTime vhItemAppSettingSelectTime = new VhItemAppSettingSelectTime(view);
                vhItemAppSettingSelectTime.vSettingName.setText(model.getSettingName());
                vhItemAppSettingSelectTime.vSelectStartTime.setOnClickListener(new ThrottleClickListener() {
                    @Override
                    public void onThrottleClick(View v) {
                        View.OnClickListener onClickListener = model.getOnClickListener();
                        if (null != onClickListener) {
                            onClickListener.onClick(v);
                        }
                    }
                });
                vhItemAppSettingSelectTime.vSelectEndTime.setOnClickListener(new ThrottleClickListener() {
                    @Override
                    public void onThrottleClick(View v) {
                        View.OnClickListener onClickListener = model.getOnClickListener();
                        if (null != onClickListener) {
                            onClickListener.onClick(v);
                        }
                    }
                });
                break;

            // 图片 + 标题
            case 20:
                // Image row: the icon id goes to setImageResource with no zero check, and the
                // whole row forwards clicks to the model listener.
                VhItemAppSettingImgClick vhItemAppSettingImgClick = new VhItemAppSettingImgClick(view);
                vhItemAppSettingImgClick.vIcon.setImageResource(model.getIconRes());
                vhItemAppSettingImgClick.vSettingName.setText(model.getSettingName());
                vhItemAppSettingImgClick.vAll.setOnClickListener(new ThrottleClickListener() {
                    @Override
                    public void onThrottleClick(View v) {
                        View.OnClickListener onClickListener = model.getOnClickListener();
                        if (null != onClickListener) {
                            onClickListener.onClick(v);
                        }
                    }
                });
                break;

            // 图标 + 标题 + 开关
            case 10001:
                // Icon, title and switch row using the same dark or theme colouring and icon
                // visibility rule as type 10000.
                VhItemAppSettingHorIconTitleSwitch vhItemAppSettingHorIconTitleSwitch = new VhItemAppSettingHorIconTitleSwitch(view);
                if (model.isDark()) {
                    ImageViewCompat.setImageTintList(vhItemAppSettingHorIconTitleSwitch.vIcon, ColorStateList.valueOf(ResourceHelper.getColor2(mFragmentActivity, R.color.K)));
                    vhItemAppSettingHorIconTitleSwitch.vTitle.setTextColor(ResourceHelper.getColor2(mFragmentActivity, R.color.K));
                } else {
                    ImageViewCompat.setImageTintList(vhItemAppSettingHorIconTitleSwitch.vIcon, ColorStateList.valueOf(ResourceHelper.getThemeAttributeValue(mFragmentActivity, R.attr.c)));
                    vhItemAppSettingHorIconTitleSwitch.vTitle.setTextColor(ResourceHelper.getThemeAttributeValue(mFragmentActivity, R.attr.c));
                }
                int intIconRes = model.getIconRes();
                if (intIconRes <= 0) {
                    vhItemAppSettingHorIconTitleSwitch.vIcon.setVisibility(View.GONE);
                } else {
                    vhItemAppSettingHorIconTitleSwitch.vIcon.setVisibility(View.VISIBLE);
                    vhItemAppSettingHorIconTitleSwitch.vIcon.setImageResource(intIconRes);
                }
                String strTitle = model.getTitle();
                vhItemAppSettingHorIconTitleSwitch.vTitle.setText(strTitle);
                // A change listener is installed only when the model has a result listener;
                // otherwise null is passed, so this row leaves no handler from this bind on the
                // switch.
                if (model.getOnResultEvent() != null) {
                    vhItemAppSettingHorIconTitleSwitch.vSwitch.setOnCheckedChangeListenerNoWatch(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // The result listener is read again when the check state changes, and
                            // its null check covers a model whose listener was cleared after
                            // binding; the boolean checked state is what it receives.
                            ResultListener onResultEvent = model.getOnResultEvent();
                            if (null != onResultEvent){
                                onResultEvent.onResult(isChecked);
                            }
                        }
                    });
                } else {
                    vhItemAppSettingHorIconTitleSwitch.vSwitch.setOnCheckedChangeListenerNoWatch(null);
                }
                break;
            // 图标 + 标题 + 内容（带箭头）
            case 10002:
                // Matches type 10000 in colouring, icon rule, arrow and click handling, but sets
                // no typeface, so the title keeps whatever weight the layout or an earlier bind
                // gave it.
                VhItemAppSettingHorIconTitleContextArrowPoint vhItemAppSettingHorIconTitleContextArrowPoint = new VhItemAppSettingHorIconTitleContextArrowPoint(view);
                if (model.isDark()) {
                    ImageViewCompat.setImageTintList(vhItemAppSettingHorIconTitleContextArrowPoint.vIcon, ColorStateList.valueOf(ResourceHelper.getColor2(mFragmentActivity, R.color.K)));
                    vhItemAppSettingHorIconTitleContextArrowPoint.vTitle.setTextColor(ResourceHelper.getColor2(mFragmentActivity, R.color.K));
                } else {
                    ImageViewCompat.setImageTintList(vhItemAppSettingHorIconTitleContextArrowPoint.vIcon, ColorStateList.valueOf(ResourceHelper.getThemeAttributeValue(mFragmentActivity, R.attr.c)));
                    vhItemAppSettingHorIconTitleContextArrowPoint.vTitle.setTextColor(ResourceHelper.getThemeAttributeValue(mFragmentActivity, R.attr.c));
                }
                int inticonRes = model.getIconRes();
                if (inticonRes <= 0) {
                    vhItemAppSettingHorIconTitleContextArrowPoint.vIcon.setVisibility(View.GONE);
                } else {
                    vhItemAppSettingHorIconTitleContextArrowPoint.vIcon.setVisibility(View.VISIBLE);
                    vhItemAppSettingHorIconTitleContextArrowPoint.vIcon.setImageResource(inticonRes);
                }
                String stringTitle = model.getTitle();
                vhItemAppSettingHorIconTitleContextArrowPoint.vTitle.setText(stringTitle);
                String stringContent = model.getContent();
                vhItemAppSettingHorIconTitleContextArrowPoint.vContent.setText(stringContent);
                // A missing listener hides the arrow, makes the row non-clickable and ends the
                // case before isEnter is read.
                View.OnClickListener pointClickListener = model.getOnClickListener();
                if (null == pointClickListener) {
                    vhItemAppSettingHorIconTitleContextArrowPoint.vArrow.setVisibility(View.GONE);
                    vhItemAppSettingHorIconTitleContextArrowPoint.vAll.setClickable(false);
                    break;
                }
                boolean bArrowPoint = model.isEnter();
                if (bArrowPoint) {
                    vhItemAppSettingHorIconTitleContextArrowPoint.vArrow.setVisibility(View.VISIBLE);
                } else {
                    vhItemAppSettingHorIconTitleContextArrowPoint.vArrow.setVisibility(View.GONE);
                }
                // The model's listener is attached directly, so it is fixed at bind time as in
                // type 10000.
                vhItemAppSettingHorIconTitleContextArrowPoint.vAll.setOnClickListener(pointClickListener);
                break;
            case 17:
                // Night vision row on the play page: title, subtitle, a help button and a tab,
                // with colours set separately for the dark and light cases.
                VhItemAppSettingPlayPageNightVision vhItemAppSettingPlayPageNightVision = new VhItemAppSettingPlayPageNightVision(view);
                vhItemAppSettingPlayPageNightVision.vTitle.setText(model.getTitle());
                vhItemAppSettingPlayPageNightVision.vSubTitle.setText(model.getSubtitle());
                // The hint text is read once at bind time and captured; a later change on the
                // model is not seen until the row is bound again.
                final String hintText = model.getHintText();
                vhItemAppSettingPlayPageNightVision.vHelp.setOnClickListener(new ThrottleClickListener() {
                    @Override
                    public void onThrottleClick(View v) {
                        // Each help tap builds a new dialog carrying the hint and shows it through
                        // postShow on the activity; its button calls postClose on the
                        // DialogTimedTip instance.
                        NvButtonDialog.newInstance().setHintText(hintText).setClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogTimedTip.getInstance().postClose();
                            }
                        }).postShow(mFragmentActivity);
                    }
                });
                // Dark models use the K colour resource for all three tints and all three texts;
                // light models take the tints from the theme attribute c but give the texts the
                // fixed colour resource E, so light text does not follow the theme.
                if (model.isDark()) {
                    ImageViewCompat.setImageTintList(vhItemAppSettingPlayPageNightVision.vTab, ColorStateList.valueOf(ResourceHelper.getColor2(mFragmentActivity, R.color.K)));
                    ImageViewCompat.setImageTintList(vhItemAppSettingPlayPageNightVision.vHelp, ColorStateList.valueOf(ResourceHelper.getColor2(mFragmentActivity, R.color.K)));
                    ImageViewCompat.setImageTintList(vhItemAppSettingPlayPageNightVision.vIcon, ColorStateList.valueOf(ResourceHelper.getColor2(mFragmentActivity, R.color.K)));
                    vhItemAppSettingPlayPageNightVision.vTitle.setTextColor(ResourceHelper.getColor2(mFragmentActivity, R.color.K));
                    vhItemAppSettingPlayPageNightVision.vSubTitle.setTextColor(ResourceHelper.getColor2(mFragmentActivity, R.color.K));
                    vhItemAppSettingPlayPageNightVision.vItem.setTextColor(ResourceHelper.getColor2(mFragmentActivity, R.color.K));
                } else {
                    ImageViewCompat.setImageTintList(vhItemAppSettingPlayPageNightVision.vTab, ColorStateList.valueOf(ResourceHelper.getThemeAttributeValue(mFragmentActivity, R.attr.c)));
                    ImageViewCompat.setImageTintList(vhItemAppSettingPlayPageNightVision.vHelp, ColorStateList.valueOf(ResourceHelper.getThemeAttributeValue(mFragmentActivity, R.attr.c)));
                    ImageViewCompat.setImageTintList(vhItemAppSettingPlayPageNightVision.vIcon, ColorStateList.valueOf(ResourceHelper.getThemeAttributeValue(mFragmentActivity, R.attr.c)));
                    vhItemAppSettingPlayPageNightVision.vTitle.setTextColor(ResourceHelper.getColor2(mFragmentActivity, R.color.E));
                    vhItemAppSettingPlayPageNightVision.vSubTitle.setTextColor(ResourceHelper.getColor2(mFragmentActivity, R.color.E));
                    vhItemAppSettingPlayPageNightVision.vItem.setTextColor(ResourceHelper.getColor2(mFragmentActivity, R.color.E));
                }
                break;
            case 30000:
                // Lamp rows for types 30000 to 30002 bind only the name and subtitle, without
                // empty checks or listeners.
                VhItemAppSettingLampdOn vhItemAppSettingLampdOn = new VhItemAppSettingLampdOn(view);
                vhItemAppSettingLampdOn.vSettingName.setText(model.getSettingName());
                vhItemAppSettingLampdOn.vSubTitle.setText(model.getSubtitle());
                break;
            case 30001:
                VhItemAppSettingLampdDetect vhItemAppSettingLampdDetect = new VhItemAppSettingLampdDetect(view);
                vhItemAppSettingLampdDetect.vSettingName.setText(model.getSettingName());
                vhItemAppSettingLampdDetect.vSubTitle.setText(model.getSubtitle());
                break;
            case 30002:
                VhItemAppSettingLampdPlan vhItemAppSettingLampdPlan = new VhItemAppSettingLampdPlan(view);
                vhItemAppSettingLampdPlan.vSettingName.setText(model.getSettingName());
                vhItemAppSettingLampdPlan.vSubTitle.setText(model.getSubtitle());
                break;
            case 30003:
                // Same binding as type 10000 except that no typeface is set: dark or theme tint,
                // icon shown only for a positive id, arrow and click set up only when a listener
                // exists.
                VhItemAppSettingHorIconTitleContextArrowRemainingCameraData vhItemAppSettingHorIconTitleContextArrowRemainingCameraData = new VhItemAppSettingHorIconTitleContextArrowRemainingCameraData(view);
                if (model.isDark()) {
                    ImageViewCompat.setImageTintList(vhItemAppSettingHorIconTitleContextArrowRemainingCameraData.vIcon, ColorStateList.valueOf(ResourceHelper.getColor2(mFragmentActivity, R.color.K)));
                    vhItemAppSettingHorIconTitleContextArrowRemainingCameraData.vTitle.setTextColor(ResourceHelper.getColor2(mFragmentActivity, R.color.K));
                } else {
                    ImageViewCompat.setImageTintList(vhItemAppSettingHorIconTitleContextArrowRemainingCameraData.vIcon, ColorStateList.valueOf(ResourceHelper.getThemeAttributeValue(mFragmentActivity, R.attr.c)));
                    vhItemAppSettingHorIconTitleContextArrowRemainingCameraData.vTitle.setTextColor(ResourceHelper.getThemeAttributeValue(mFragmentActivity, R.attr.c));
                }
                int iconRes2 = model.getIconRes();
                if (iconRes2 <= 0) {
                    vhItemAppSettingHorIconTitleContextArrowRemainingCameraData.vIcon.setVisibility(View.GONE);
                } else {
                    vhItemAppSettingHorIconTitleContextArrowRemainingCameraData.vIcon.setVisibility(View.VISIBLE);
                    vhItemAppSettingHorIconTitleContextArrowRemainingCameraData.vIcon.setImageResource(iconRes2);
                }
                String title2 = model.getTitle();
                vhItemAppSettingHorIconTitleContextArrowRemainingCameraData.vTitle.setText(title2);
                String content2 = model.getContent();
                vhItemAppSettingHorIconTitleContextArrowRemainingCameraData.vContent.setText(content2);
                // Without a listener the arrow is hidden, the row becomes non-clickable and the
                // case ends before isEnter is read.
                View.OnClickListener onClickListener2 = model.getOnClickListener();
                if (null == onClickListener2) {
                    vhItemAppSettingHorIconTitleContextArrowRemainingCameraData.vArrow.setVisibility(View.GONE);
                    vhItemAppSettingHorIconTitleContextArrowRemainingCameraData.vAll.setClickable(false);
                    break;
                }
                boolean enter2 = model.isEnter();
                if (enter2) {
                    vhItemAppSettingHorIconTitleContextArrowRemainingCameraData.vArrow.setVisibility(View.VISIBLE);
                } else {
                    vhItemAppSettingHorIconTitleContextArrowRemainingCameraData.vArrow.setVisibility(View.GONE);
                }
                vhItemAppSettingHorIconTitleContextArrowRemainingCameraData.vAll.setOnClickListener(onClickListener2);
                break;
            case 10003:
                // Image, title and content row with arrow: no tinting and no typeface handling,
                // otherwise the same icon, arrow and direct listener rules as type 10000.
                VhItemHorImgTitleContextArrow vhItemHorImgTitleContextArrow = new VhItemHorImgTitleContextArrow(view);
                int iconRes3 = model.getIconRes();
                if (iconRes3 <= 0) {
                    vhItemHorImgTitleContextArrow.vIcon.setVisibility(View.GONE);
                } else {
                    vhItemHorImgTitleContextArrow.vIcon.setVisibility(View.VISIBLE);
                    vhItemHorImgTitleContextArrow.vIcon.setImageResource(iconRes3);
                }
                String title3 = model.getTitle();
                vhItemHorImgTitleContextArrow.vTitle.setText(title3);
                String content3 = model.getContent();
                vhItemHorImgTitleContextArrow.vContent.setText(content3);
                // A null listener hides the arrow and disables clicks; otherwise isEnter decides
                // the arrow and the listener is attached directly.
                View.OnClickListener onClickListener3 = model.getOnClickListener();
                if (null == onClickListener3) {
                    vhItemHorImgTitleContextArrow.vArrow.setVisibility(View.GONE);
                    vhItemHorImgTitleContextArrow.vAll.setClickable(false);
                    break;
                }
                boolean enter3 = model.isEnter();
                if (enter3) {
                    vhItemHorImgTitleContextArrow.vArrow.setVisibility(View.VISIBLE);
                } else {
                    vhItemHorImgTitleContextArrow.vArrow.setVisibility(View.GONE);
                }
                vhItemHorImgTitleContextArrow.vAll.setOnClickListener(onClickListener3);
                break;
            // Unmatched types, including 10008, which genView still inflates, fall here and get no
            // binding.
            default:
        }
    }

    /**
     * Builds the outer frame for a group of rows: inflates the card template unattached (false) so
     * the caller adds it, and returns the card first and the inner container second. Horizontal
     * padding on the container comes from the theme dimension attribute u, so it follows the theme
     * rather than a fixed value. The isDark flag picks the card colour from theme attribute k and
     * the container colour from resource P; otherwise the card comes from attribute g and the
     * container from resource K.
     */
    @Override
    public ViewGroup[] genGroup(ViewGroup parent) {

        View inflate = LayoutInflater.from(mFragmentActivity).inflate(R.layout.m9, parent, false);
        VhTemplateCard vhTemplateCard = new VhTemplateCard(inflate);
        int marginHori = ResourceHelper.getThemeDimensionPixelSize(mFragmentActivity, R.attr.u);
        ViewUtils.setPaddingHorizontal(vhTemplateCard.vContainer, marginHori);
        if (isDark) {
            int colorCard = ResourceHelper.getThemeAttributeValue(mFragmentActivity, R.attr.k);
            vhTemplateCard.vCard.setCardBackgroundColor(colorCard);
            vhTemplateCard.vContainer.setBackgroundColor(ResourceHelper.getColor2(mFragmentActivity, R.color.P));
        } else {
            int colorCard = ResourceHelper.getThemeAttributeValue(mFragmentActivity, R.attr.g);
            vhTemplateCard.vCard.setCardBackgroundColor(colorCard);
            vhTemplateCard.vContainer.setBackgroundColor(ResourceHelper.getColor2(mFragmentActivity, R.color.K));
        }
        // The order is card then container, so a caller that reads index 1 for the container
        // depends on this order.
        return new ViewGroup[]{
                vhTemplateCard.vCard,
                vhTemplateCard.vContainer
        };
    }

    /**
     * Inflates a new separator view for each call, unattached to parent, and applies no colour or
     * theme handling.
     */
    @Override
    public View genSep(ViewGroup parent) {
        return LayoutInflater.from(mFragmentActivity).inflate(R.layout.p1, parent, false);
    }

    /**
     * Creates the row view for one model: the setting type picks the layout, inflated with
     * attachToRoot false so the parent's layout params are used but the caller does the attaching.
     * For example, type 5 inflates b0, and adapter later wraps that view in VhItemAppSettingSeek
     * in its case 5. An unknown type returns null with no tag set, and a non-ModelAppSetting obj
     * throws ClassCastException at the cast.
     */
    @Override
    public View genView(ViewGroup parent, Object obj) {
        final ModelAppSetting data = (ModelAppSetting) obj;
        View view = null;
        switch (data.getSettingType()) {
            case 3:
                view = LayoutInflater.from(mFragmentActivity).inflate(R.layout.T, parent, false);
                break;
            case 1:
                view = LayoutInflater.from(mFragmentActivity).inflate(R.layout.e0, parent, false);
                break;
            case 0:
                view = LayoutInflater.from(mFragmentActivity).inflate(R.layout.H, parent, false);
                break;
            case 32:
                view = LayoutInflater.from(mFragmentActivity).inflate(R.layout.U, parent, false);
                break;
            case 31:
                view = LayoutInflater.from(mFragmentActivity).inflate(R.layout.S, parent, false);
                break;
            case 7:
                view = LayoutInflater.from(mFragmentActivity).inflate(R.layout.j0, parent, false);
                break;
            case 8:
                view = LayoutInflater.from(mFragmentActivity).inflate(R.layout.m0, parent, false);
                break;
            case 21:
                view = LayoutInflater.from(mFragmentActivity).inflate(R.layout.G, parent, false);
                break;
            case 20000:
                view = LayoutInflater.from(mFragmentActivity).inflate(R.layout.s1, parent, false);
                break;
            case 10007:
                view = LayoutInflater.from(mFragmentActivity).inflate(R.layout.q0, parent, false);
                break;
            case 9:
                view = LayoutInflater.from(mFragmentActivity).inflate(R.layout.f0, parent, false);
                break;
            case 12:
                view = LayoutInflater.from(mFragmentActivity).inflate(R.layout.k0, parent, false);
                break;
            case 13:
                view = LayoutInflater.from(mFragmentActivity).inflate(R.layout.l0, parent, false);
                break;
            case 14:
                view = LayoutInflater.from(mFragmentActivity).inflate(R.layout.i0, parent, false);
                break;
            case 6:
                view = LayoutInflater.from(mFragmentActivity).inflate(R.layout.p0, parent, false);
                break;
            case 5:
                view = LayoutInflater.from(mFragmentActivity).inflate(R.layout.b0, parent, false);
                break;
            case 10:
                view = LayoutInflater.from(mFragmentActivity).inflate(R.layout.c0, parent, false);
                break;
            case 11:
                view = LayoutInflater.from(mFragmentActivity).inflate(R.layout.d0, parent, false);
                break;
            case 20:
                view = LayoutInflater.from(mFragmentActivity).inflate(R.layout.R, parent, false);
                break;
            case 33:
                view = LayoutInflater.from(mFragmentActivity).inflate(R.layout.I, parent, false);
                break;
            case 10000:
                view = LayoutInflater.from(mFragmentActivity).inflate(R.layout.K, parent, false);
                break;
            case 10001:
                view = LayoutInflater.from(mFragmentActivity).inflate(R.layout.N, parent, false);
                break;
            case 10002:
                view = LayoutInflater.from(mFragmentActivity).inflate(R.layout.L, parent, false);
                break;
            case 17:
                view = LayoutInflater.from(mFragmentActivity).inflate(R.layout.a0, parent, false);
                break;
            case 30001:
                view = LayoutInflater.from(mFragmentActivity).inflate(R.layout.V, parent, false);
                break;
            case 30000:
                view = LayoutInflater.from(mFragmentActivity).inflate(R.layout.W, parent, false);
                break;
            case 30002:
                view = LayoutInflater.from(mFragmentActivity).inflate(R.layout.X, parent, false);
                break;
            case 30003:
                view = LayoutInflater.from(mFragmentActivity).inflate(R.layout.M, parent, false);
                break;
            case 10003:
                view = LayoutInflater.from(mFragmentActivity).inflate(R.layout.T0, parent, false);
                break;
            case 10008:
                view = LayoutInflater.from(mFragmentActivity).inflate(R.layout.t1, parent, false);
                break;
            default:
        }
        // The model is stored as the view's tag so code holding only the view can get back the row
        // it was made for; the null check skips tagging when no layout matched.
        if (null != view) {
            view.setTag(data);
        }
        return view;
    }

    /**
     * Sets the colour mode read by genGroup; only groups generated after the call use the new
     * value, and existing cards are not recoloured.
     */
    public void setIsDark(boolean dark) {
        this.isDark = dark;
    }

}
