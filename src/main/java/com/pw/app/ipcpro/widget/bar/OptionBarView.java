/*
 * A settings-row widget: it inflates view_option_bar into this FrameLayout, looks up each child
 * view once, then applies every styled XML attribute through the same public setters that callers
 * use later. Integer style fields decide what each slot shows: the content style shows or hides
 * the whole right side, the right-left style picks text, red dot or icon, and the right-right
 * style picks progress bar, text, arrow, icon, switch or check box. Clicks are routed at event
 * time from those fields. The row click, the switch and the check box each test the clickable flag
 * and state 2, then call only the listener that matches the current styles. Most setters return
 * this so calls can be chained, and the many short methods near the end forward to the same
 * setters.
 */
package com.pw.app.ipcpro.widget.bar;

import dimen.DisplayUtil;

import app.click.ThrottleClickListener;

import logging.Logger;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.pw.app.ipcpro.R;
import com.un.componentax.widget.CheckBoxNoWatch;
import com.un.componentax.widget.SwitchNoWatch;

/**
 * Only constructors taking an AttributeSet are declared, and initViews runs inside them. Every
 * view field below is assigned there, so no setter may be used on an instance before its
 * constructor has finished.
 */
public class OptionBarView extends FrameLayout {

    /**
     * Last value passed to setBarFirstLineRightRightCheckBoxStyle. 0 selects the icon background
     * and any other value the rectangle background; it is cached only for the getter.
     */
    int firstLineRightRightCheckBoxStyle;
    /**
     * Value 1 means the check box may only go from unchecked to checked, enforced both in the row
     * click and in the check box's own listener. Any other value lets it toggle freely in both
     * directions.
     */
    int checkBoxMode;
    /**
     * Cached right-left style code: 1 text, 2 red dot, 3 icon, anything else hides all three. It
     * is read back only through getBarFirstLineRightLeftStyle.
     */
    int firstLineRightLeftStyle;
    int firstLineLeftTextStyle;
    /**
     * Every listener is optional. The handlers in setViewListeners test each for null before
     * calling it, so passing null to a setter simply silences that callback.
     */
    BarClickListener barClickListener;
    BarArrowJumpListener arrowJumpListener;
    BarSwitchBoxClickListener switchBoxClickListener;
    BarCheckBoxClickListener checkBoxClickListener;
    BarPureClickListener pureClickListener;
    BarLoadRefreshClickListener loadRefreshClickListener;
    /**
     * Caller-owned tags kept only for lookup through the getters; no layout or click decision in
     * this class reads them.
     */
    int intTag;
    String stringTag;
    boolean boolTag;
    /**
     * Receives the row click, the vertical and horizontal padding and the place background. Its
     * enable and disable calls are driven by the state style in setAlpha(int).
     */
    OptionBarStateLinearLayout rootLayout;
    LinearLayout firstLineLayout;
    ImageView firstLineLeftIcon;
    AppCompatTextView firstLineLeftText;
    AppCompatTextView firstLineLeftFollowText;
    LinearLayout firstLineLeftLayout;
    ConstraintLayout firstLineRightLayout;
    FrameLayout firstLineRightRightLayout;
    ProgressBar firstLineRightRightProgressBar;
    ImageView firstLineRightRightIcon;
    SwitchNoWatch firstLineRightRightSwitch;
    TextView firstLineRightRightText;
    CheckBoxNoWatch firstLineRightRightCheckBox;
    FrameLayout firstLineRightLeftLayout;
    // subState
    TextView firstLineRightLeftText;
    // leftRedDot
    TextView firstLineRightLeftRedDot;
    // leftIcon
    ImageView firstLineRightLeftIcon;
    TextView secondLineText;
    TextView thirdLineText;
    FrameLayout thirdLineCustomLayout;
    /**
     * Style codes cached for the getters and read at event time by the click handlers.
     * contentStyle must already hold its final value before the gravity and weight setters run,
     * because both branch on it.
     */
    int placeStyle;
    int stateStyle;
    int contentStyle;
    int pureTextGravityStyle;
    int firstLineLeftWeightStyle;
    int firstLineRightRightStyle;
    /**
     * Checked by all three handlers together with stateStyle != 2. The field starts true and
     * initViews overwrites it from barClickable, whose own default is also true.
     */
    boolean clickable = true;

    public OptionBarView(Context context, AttributeSet attrs) {
        // Delegates with defStyleAttr 0, so no default style attribute from the theme is supplied
        // to FrameLayout for this path.
        this(context, attrs, 0);
    }

    public OptionBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // defStyleAttr reaches FrameLayout only. initViews reads this view's own attributes from
        // attrs with the two-argument obtainStyledAttributes, which does not use it.
        initViews(context, attrs);
    }

    /* ---------- 基础状态设置 ---------- */

    public void setBarVisible(boolean show) {
        // GONE rather than INVISIBLE, so a hidden row takes no space in its parent; isBarVisible
        // reports true only for VISIBLE.
        setVisibility(show ? VISIBLE : GONE);
    }

    public OptionBarView setBarContentStyle(int contentStyle) {
        Log.i("OptionBarView", " setBarContentStyle - barContentStyle: " + contentStyle);
        this.contentStyle = contentStyle;
        // Only value 1 collapses the right side. Every other value, including unknown codes, shows
        // it. Changing contentStyle here does not re-run setBarPureTextGravityStyle or
        // setBarFirstLineLeftWeightStyle, which read it, so call them again after switching
        // content style.
        if (contentStyle != 1) {
            firstLineRightLayout.setVisibility(View.VISIBLE);
        } else {
            //1.去右布局
            firstLineRightLayout.setVisibility(View.GONE);
        }
        return this;
    }

    public OptionBarView setBarDisabled() {
        // State 2 is the value all three click handlers refuse, so this both restyles the root and
        // stops every listener. The enabled and clickable flags of the root, switch and check box
        // are turned off as well.
        setBarStateStyle(2);
        rootLayout.setEnabled(false);
        rootLayout.setClickable(false);
        firstLineRightRightSwitch.setEnabled(false);
        firstLineRightRightSwitch.setClickable(false);
        firstLineRightRightCheckBox.setEnabled(false);
        firstLineRightRightCheckBox.setClickable(false);
        return this;
    }

    public OptionBarView setBarEnabled() {
        // State 0 calls rootLayout.enable() through setAlpha(int), and the root, switch and check
        // box become enabled and clickable again. It does not restore alpha lowered by
        // setBarStateCheckBoxEnable or setBarStateSwitchBoxEnable.
        setBarStateStyle(0);
        rootLayout.setEnabled(true);
        rootLayout.setClickable(true);
        firstLineRightRightSwitch.setEnabled(true);
        firstLineRightRightSwitch.setClickable(true);
        firstLineRightRightCheckBox.setEnabled(true);
        firstLineRightRightCheckBox.setClickable(true);
        return this;
    }

    public OptionBarView setBarRightRightTextNoIcon(String text) {
        // Style 5 shows only the text view, as style 2 does, but isLoadStateEnabled does not count
        // it and a row click does not call loadRefreshClickListener. The compound drawable is
        // cleared because setBarLoadRefreshStyle may have attached the refresh icon to this same
        // TextView.
        setBarFirstLineRightRightStyle(5);
        setBarFirstLineRightRightText(text);
        firstLineRightRightText.setCompoundDrawables(null, null, null, null);
        firstLineRightRightText.setCompoundDrawablePadding(0);
        return this;
    }

    public OptionBarView setBarRightRightTextResNoIcon(int resId) {
        // Same as the String overload, but the text comes from a string resource id.
        setBarFirstLineRightRightStyle(5);
        setBarFirstLineRightRightText(resId);
        firstLineRightRightText.setCompoundDrawables(null, null, null, null);
        firstLineRightRightText.setCompoundDrawablePadding(0);
        return this;
    }

    public OptionBarView setBarDefaultStyle() {
        // Style 0 has no case in the right-right switch, so it falls into default and hides all
        // five right-hand controls.
        setBarFirstLineRightRightStyle(0);
        return this;
    }

    public OptionBarView setBarProgressStyle() {
        // Right-right style 1 shows only the progress bar. Right-left style 0 then hides the text,
        // red dot and icon beside it, so only the spinner remains on the right.
        setBarFirstLineRightRightStyle(1);
        setBarFirstLineRightLeftStyle(0);
        return this;
    }

    public OptionBarView setBarLoadRefreshStyle() {
        // Style 2 shows the text view and also makes a row click call loadRefreshClickListener.
        // The refresh text is set before the icon is attached.
        setBarFirstLineRightRightStyle(2);
        setBarFirstLineRightRightText(R.string.option_bar_load_refresh);
        setBarFirstLineRightLeftStyle(0);
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.option_bar_refresh);
        if (drawable != null) {
            // setCompoundDrawables draws nothing without bounds, so the drawable first gets a 16dp
            // square. If the resource cannot be loaded, the text keeps whatever compound drawable
            // it already had.
            int widthHeight = DisplayUtil.dp2px(getContext(), 16.0F);
            drawable.setBounds(0, 0, widthHeight, widthHeight);
            firstLineRightRightText.setCompoundDrawables(null, null, drawable, null);
            firstLineRightRightText.setCompoundDrawablePadding(DisplayUtil.dp2px(getContext(), 5.0F));
        }
        return this;
    }

    public OptionBarView setBarStateStyle(int state) {
        Log.i("OptionBarView", " setBarStateStyle - barStateStyle: " + state);
        this.stateStyle = state;
        // An int argument matches the package-private setAlpha(int) below exactly, so this
        // resolves to that overload and not to View.setAlpha(float).
        setAlpha(state);
        return this;
    }

    // 0.正常态；2.禁用态
    void setAlpha(int state) {
        // State 0 enables the root and state 2 disables it. State 1 and any other value leave the
        // root as it was; they are only recorded in stateStyle, which isBarStateStyleOne and the
        // getters report.
        if (state != 0) {
            if (state == 2) {
                rootLayout.disable();
            }
        } else {
            rootLayout.enable();
        }
    }

    /* ---------- 第一行左侧：标题+标签 ---------- */

    public OptionBarView setBarTitle(int resId) {
        // Alias of setBarFirstLineLeftText(int): the title is the first-line left text.
        setBarFirstLineLeftText(resId);
        return this;
    }

    public OptionBarView setBarTitle(String text) {
        setBarFirstLineLeftText(text);
        return this;
    }

    public OptionBarView setBarFirstLineLeftText(int resId) {
        firstLineLeftText.setText(resId);
        return this;
    }

    public OptionBarView setBarFirstLineLeftText(String text) {
        // Null and empty both become "". Unlike the follow text and the second and third lines,
        // the title is never hidden when its text is empty.
        firstLineLeftText.setText(TextUtils.isEmpty(text) ? "" : text);
        return this;
    }

    public OptionBarView setBarFirstLineLeftIcon(Drawable drawable) {
        // A null drawable hides the icon with GONE but keeps the old image. Making it visible
        // again later through setBarFirstLineLeftIconVisible brings the previous image back.
        setBarFirstLineLeftIconVisible(drawable != null);
        if (drawable != null) {
            firstLineLeftIcon.setImageDrawable(drawable);
        }
        return this;
    }

    public OptionBarView setBarFirstLineLeftIconRes(int resId) {
        // Valid resource ids are positive, so 0 hides the icon and skips setImageResource, keeping
        // whatever image was there.
        setBarFirstLineLeftIconVisible(resId > 0);
        if (resId > 0) {
            firstLineLeftIcon.setImageResource(resId);
        }
        return this;
    }

    public OptionBarView setBarFirstLineLeftIconResId(int resId) {
        setBarFirstLineLeftIconRes(resId);
        return this;
    }

    public OptionBarView setBarFirstLineLeftIconVisible(boolean show) {
        firstLineLeftIcon.setVisibility(show ? VISIBLE : GONE);
        return this;
    }

    public OptionBarView setBarFirstLineLeftIconSize(int px) {
        // Relies on the icon already having layout params, which it has once inflated inside its
        // parent. Width and height get the same pixel value, so the icon stays square.
        ViewGroup.LayoutParams layoutParams = firstLineLeftIcon.getLayoutParams();
        layoutParams.width = px;
        layoutParams.height = px;
        firstLineLeftIcon.setLayoutParams(layoutParams);
        return this;
    }

    public OptionBarView setBarFirstLineLeftIconMargin(int px) {
        ViewGroup.LayoutParams layoutParams = firstLineLeftIcon.getLayoutParams();
        // Only the right margin, the gap before the title, changes. If the parent's params carry
        // no margins, the call does nothing.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            marginLayoutParams.rightMargin = px;
            firstLineLeftIcon.setLayoutParams(marginLayoutParams);
        }
        return this;
    }

    public OptionBarView setBarFirstLineLeftFollowText(String text) {
        // Visibility follows the text: null or empty hides the label with GONE, and any other text
        // shows it.
        setBarFirstLineLeftFollowVisible(!TextUtils.isEmpty(text));
        firstLineLeftFollowText.setText(TextUtils.isEmpty(text) ? "" : text);
        return this;
    }

    public OptionBarView setBarFirstLineLeftFollowVisible(boolean show) {
        this.firstLineLeftFollowText.setVisibility(show ? VISIBLE : GONE);
        return this;
    }

    public OptionBarView setBarFirstLineLeftFollowTextColor(int color) {
        firstLineLeftFollowText.setTextColor(color);
        return this;
    }

    public OptionBarView setBarFirstLineLeftFollowTextSize(float textSize) {
        // The size is set directly on the TextPaint, read as pixels, which matches the px values
        // initViews gets from getDimension. Only if getPaint returned null would
        // TextView.setTextSize(float) be used, and that reads the number as sp. The other
        // text-size setters below follow the same pattern.
        Paint paint = firstLineLeftFollowText.getPaint();
        if (paint != null) {
            paint.setTextSize(textSize);
        } else {
            firstLineLeftFollowText.setTextSize(textSize);
        }
        return this;
    }

    public OptionBarView setBarFirstLineLeftFollowBackground(Drawable drawable) {
        // A null drawable leaves background and padding untouched. A non-null one also gets 4dp
        // horizontal and 1dp vertical padding, replacing any padding set in the layout.
        if (drawable != null) {
            firstLineLeftFollowText.setBackground(drawable);
            int padding_h = DisplayUtil.dp2px(getContext(), 4.0F);
            int padding_v = DisplayUtil.dp2px(getContext(), 1.0F);
            firstLineLeftFollowText.setPadding(padding_h, padding_v, padding_h, padding_v);
        }
        return this;
    }

    public OptionBarView setBarFirstLineLeftTextColor(int color) {
        firstLineLeftText.setTextColor(color);
        return this;
    }

    public OptionBarView setBarFirstLineLeftTextSize(float textSize) {
        Paint paint = firstLineLeftText.getPaint();
        if (paint != null) {
            paint.setTextSize(textSize);
        } else {
            firstLineLeftText.setTextSize(textSize);
        }
        return this;
    }

    public OptionBarView setBarFirstLineLeftTextIcon(Drawable drawable, int widthHeight, int padding) {
        // Null clears all four compound drawables. Otherwise the drawable becomes a widthHeight
        // square to the right of the title; with the initViews defaults that is a 16dp icon and a
        // 2dp gap.
        if (drawable == null) {
            firstLineLeftText.setCompoundDrawables(null, null, null, null);
        } else {
            drawable.setBounds(0, 0, widthHeight, widthHeight);
            firstLineLeftText.setCompoundDrawables(null, null, drawable, null);
            firstLineLeftText.setCompoundDrawablePadding(padding);
        }
        return this;
    }

    public OptionBarView setBarFirstLineLeftTextWithIconPadding(Drawable drawable, int icon_w_and_h, int icon_padding) {
        // Alias with the same arguments; icon_w_and_h is the side of the square in pixels.
        setBarFirstLineLeftTextIcon(drawable, icon_w_and_h, icon_padding);
        return this;
    }

    // 1.粗体；其他.常规
    public OptionBarView setBarFirstLineLeftTextStyle(int style) {
        firstLineLeftTextStyle = style;
        // Any value other than 1, including 0 and unknown codes, gives normal weight.
        // setTypeface(null, style) derives the face from the default typeface, so a custom font
        // set earlier is dropped.
        if (style != 1) {
            firstLineLeftText.setTypeface(null, Typeface.NORMAL);
        } else {
            firstLineLeftText.setTypeface(null, Typeface.BOLD);
        }
        return this;
    }

    /* ---------- 第一行右侧左侧：状态文字/红点 ---------- */

    public OptionBarView setBarRedDotChecked(boolean onOff) {
        // true selects style 2, which shows only the red dot. false selects style 0, which also
        // hides the text and icon in that slot, not just the dot.
        setBarFirstLineRightLeftStyle(onOff ? 2 : 0);
        firstLineRightLeftRedDot.setVisibility(!onOff ? GONE : VISIBLE);
        return this;
    }

    public OptionBarView setBarFirstLineRightLeftTextVisible(boolean show) {
        // false maps to style 0, so hiding the text also hides a red dot or icon shown in the same
        // slot.
        setBarFirstLineRightLeftStyle(show ? 1 : 0);
        return this;
    }

    public OptionBarView setBarFirstLineRightLeftTextString(String text) {
        // The style is switched to 1 first, so the text view is visible whatever the slot showed
        // before; the red dot and icon are hidden.
        setBarFirstLineRightLeftStyle(1);
        setBarFirstLineRightLeftText(text);
        return this;
    }

    public OptionBarView setBarFirstLineRightLeftTextRes(int resId) {
        setBarFirstLineRightLeftStyle(1);
        setBarFirstLineRightLeftText(resId);
        return this;
    }

    public OptionBarView setBarFirstLineRightLeftTextColorId(int resId) {
        // Expects a color resource id, resolved to a color int through the context. A plain color
        // value belongs in setBarFirstLineRightLeftTextColor instead.
        setBarFirstLineRightLeftTextColor(getContext().getColor(resId));
        return this;
    }

    public OptionBarView setBarSubStateTextColor(int color) {
        // The sub-state text is the same view as the right-left text, so this only forwards the
        // color.
        setBarFirstLineRightLeftTextColor(color);
        return this;
    }

    public OptionBarView setBarFirstLineRightLeftTextColor(int color) {
        firstLineRightLeftText.setTextColor(color);
        return this;
    }

    public OptionBarView setBarFirstLineRightLeftTextSize(float textSize) {
        Paint paint = firstLineRightLeftText.getPaint();
        if (paint != null) {
            paint.setTextSize(textSize);
        } else {
            firstLineRightLeftText.setTextSize(textSize);
        }
        return this;
    }

    public OptionBarView setBarFirstLineRightLeftText(int textResId) {
        firstLineRightLeftText.setText(textResId);
        return this;
    }

    public OptionBarView setBarFirstLineRightLeftText(String text) {
        firstLineRightLeftText.setText(TextUtils.isEmpty(text) ? "" : text);
        return this;
    }

    public OptionBarView setBarFirstLineRightLeftBackgroundDrawable(Drawable background) {
        // Passes the argument through unchanged, so null removes the background, unlike
        // setBarFirstLineRightLeftBackground.
        firstLineRightLeftText.setBackground(background);
        return this;
    }

    public OptionBarView setBarFirstLineRightLeftBackgroundRes(int res, boolean isDefaultPadding) {
        firstLineRightLeftText.setBackgroundResource(res);
        // With isDefaultPadding true, 8dp horizontal and 2dp vertical padding replace the current
        // padding. With false the padding is kept, for backgrounds that bring their own.
        if (isDefaultPadding) {
            int padding_h = DisplayUtil.dp2px(getContext(), 8.0F);
            int padding_v = DisplayUtil.dp2px(getContext(), 2.0F);
            firstLineRightLeftText.setPadding(padding_h, padding_v, padding_h, padding_v);
        }
        return this;
    }

    public OptionBarView setBarFirstLineRightLeftBackground(Drawable drawable) {
        // Null is ignored here and the existing background stays. initViews relies on this when
        // barFirstLineRightLeftTextBackground is absent.
        if (drawable != null) {
            firstLineRightLeftText.setBackground(drawable);
        }
        return this;
    }

    // 1.文本；2.红点；3.图标；其他.全部隐藏
    public OptionBarView setBarFirstLineRightLeftStyle(int style) {
        Log.i("OptionBarView", " setBarFirstLineRightLeftStyle - barFirstLineRightLeftStyle: " + style);
        firstLineRightLeftStyle = style;
        // At most one of the three views is visible: style 1 text, 2 red dot, 3 icon. Any other
        // value hides all three. Only visibility changes; the text and images already set are
        // kept.
        if (style != 1) {
            if (style != 2) {
                if (style != 3) {
                    firstLineRightLeftText.setVisibility(GONE);
                    firstLineRightLeftRedDot.setVisibility(GONE);
                    firstLineRightLeftIcon.setVisibility(GONE);
                } else {
                    firstLineRightLeftText.setVisibility(GONE);
                    firstLineRightLeftRedDot.setVisibility(GONE);
                    firstLineRightLeftIcon.setVisibility(VISIBLE);
                }
            } else {
                firstLineRightLeftText.setVisibility(GONE);
                firstLineRightLeftRedDot.setVisibility(VISIBLE);
                firstLineRightLeftIcon.setVisibility(GONE);
            }
        } else {
            firstLineRightLeftText.setVisibility(VISIBLE);
            firstLineRightLeftRedDot.setVisibility(GONE);
            firstLineRightLeftIcon.setVisibility(GONE);
        }
        return this;
    }

    public OptionBarView setBarFirstLineRightLeftIconSize(int px) {
        // Sets both sides to the same pixel value, so the icon stays square; it relies on the icon
        // already having layout params from inflation.
        ViewGroup.LayoutParams layoutParams = firstLineRightLeftIcon.getLayoutParams();
        layoutParams.width = px;
        layoutParams.height = px;
        firstLineRightLeftIcon.setLayoutParams(layoutParams);
        return this;
    }

    /**
     * 第一行右侧左侧 - 图标
     */
    public OptionBarView setBarFirstLineRightLeftIcon(Drawable drawable) {
        // Null is ignored. The image only appears once right-left style 3 is selected, for example
        // through setStateIcon.
        if (drawable != null) {
            firstLineRightLeftIcon.setImageDrawable(drawable);
        }
        return this;
    }

    /* ---------- 第一行右侧右侧/组件 ---------- */

    public OptionBarView setBarFirstLineRightRightGoIconStyle() {
        // Style 3 also loads the built-in arrow image, replacing any icon set earlier. Style 7
        // shows the same icon view without replacing its image.
        setBarFirstLineRightRightStyle(3);
        return this;
    }

    public OptionBarView setBarFirstLineRightRightGoIconStyleRes(int resId) {
        // Style 7 shows the icon view but keeps its image, and the resource is set after the
        // style, so the given icon is what appears.
        setBarFirstLineRightRightStyle(7);
        setBarFirstLineRightRightIconRes(resId);
        return this;
    }

    public OptionBarView setBarSwitchStyle() {
        setBarFirstLineRightRightStyle(4);
        return this;
    }

    public OptionBarView setBarSwitchStyleChecked(boolean checked) {
        // The style is switched first so the switch is the only right-hand control shown; the
        // checked state is then applied through the switch's setCheckedNoWatch.
        setBarFirstLineRightRightStyle(4);
        setBarFirstLineRightRightSwitchChecked(checked);
        return this;
    }

    public OptionBarView setBarCheckBoxStyleChecked(boolean checked) {
        setBarFirstLineRightRightStyle(6);
        setBarFirstLineRightRightCheckBoxChecked(checked);
        return this;
    }

    // 1.进度条；2/5.文本；3.箭头；4.开关；6.复选框；7.图标；其他.全部隐藏
    public OptionBarView setBarFirstLineRightRightStyle(int style) {
        Log.i("OptionBarView", " setBarFirstLineRightRightStyle - barFirstLineRightRightStyle: " + style);
        firstLineRightRightStyle = style;
        // Each case shows at most one of the five controls. For example, style 6 shows only the
        // check box. Style 0 or any unlisted value falls into default and hides all five.
        switch (style) {
            case 1:
                firstLineRightRightProgressBar.setVisibility(VISIBLE);
                firstLineRightRightIcon.setVisibility(GONE);
                firstLineRightRightText.setVisibility(GONE);
                firstLineRightRightSwitch.setVisibility(GONE);
                firstLineRightRightCheckBox.setVisibility(GONE);
                break;
            case 2:
            case 5:
                firstLineRightRightProgressBar.setVisibility(GONE);
                firstLineRightRightIcon.setVisibility(GONE);
                firstLineRightRightText.setVisibility(VISIBLE);
                firstLineRightRightSwitch.setVisibility(GONE);
                firstLineRightRightCheckBox.setVisibility(GONE);
                break;
            case 3:
                firstLineRightRightProgressBar.setVisibility(GONE);
                firstLineRightRightIcon.setVisibility(VISIBLE);
                // Runs on every switch to style 3, so a custom image set before this call is
                // replaced by the arrow. Set a custom icon after choosing the style, or use style
                // 7.
                setBarFirstLineRightRightIconRes(R.drawable.option_bar_arrow_go);
                firstLineRightRightText.setVisibility(GONE);
                firstLineRightRightSwitch.setVisibility(GONE);
                firstLineRightRightCheckBox.setVisibility(GONE);
                break;
            case 4:
                firstLineRightRightProgressBar.setVisibility(GONE);
                firstLineRightRightIcon.setVisibility(GONE);
                firstLineRightRightText.setVisibility(GONE);
                firstLineRightRightSwitch.setVisibility(VISIBLE);
                firstLineRightRightCheckBox.setVisibility(GONE);
                break;
            case 6:
                firstLineRightRightProgressBar.setVisibility(GONE);
                firstLineRightRightIcon.setVisibility(GONE);
                firstLineRightRightText.setVisibility(GONE);
                firstLineRightRightSwitch.setVisibility(GONE);
                firstLineRightRightCheckBox.setVisibility(VISIBLE);
                break;
            case 7:
                firstLineRightRightProgressBar.setVisibility(GONE);
                firstLineRightRightIcon.setVisibility(VISIBLE);
                firstLineRightRightText.setVisibility(GONE);
                firstLineRightRightSwitch.setVisibility(GONE);
                firstLineRightRightCheckBox.setVisibility(GONE);
                break;
            default:
                firstLineRightRightProgressBar.setVisibility(GONE);
                firstLineRightRightIcon.setVisibility(GONE);
                firstLineRightRightText.setVisibility(GONE);
                firstLineRightRightSwitch.setVisibility(GONE);
                firstLineRightRightCheckBox.setVisibility(GONE);
                break;
        }
        return this;
    }

    public OptionBarView setBarFirstLineRightRightIcon(Drawable drawable) {
        // Null is ignored, so the arrow or any earlier image stays in place.
        if (drawable != null) {
            firstLineRightRightIcon.setImageDrawable(drawable);
        }
        return this;
    }

    public OptionBarView setBarFirstLineRightRightIconRes(int resId) {
        // Unlike the left icon, there is no check on resId here; an id of 0 leaves the view
        // without an image.
        firstLineRightRightIcon.setImageResource(resId);
        return this;
    }

    public OptionBarView setBarFirstLineRightRightIconSize(int px) {
        // Square sizing in pixels, applied to the existing layout params of the right icon.
        ViewGroup.LayoutParams layoutParams = firstLineRightRightIcon.getLayoutParams();
        layoutParams.width = px;
        layoutParams.height = px;
        firstLineRightRightIcon.setLayoutParams(layoutParams);
        return this;
    }

    public OptionBarView setBarFirstLineRightRightSwitchChecked(boolean checked) {
        // Delegates to the switch's setCheckedNoWatch. The row click handler uses the check-box
        // counterpart below before notifying its listener itself.
        firstLineRightRightSwitch.setCheckedNoWatch(checked);
        return this;
    }

    public OptionBarView setBarFirstLineRightRightCheckBoxChecked(boolean checked) {
        firstLineRightRightCheckBox.setCheckedNoWatch(checked);
        return this;
    }

    public OptionBarView setBarFirstLineRightRightText(int resId) {
        firstLineRightRightText.setText(resId);
        return this;
    }

    public OptionBarView setBarFirstLineRightRightText(String text) {
        // Null and empty become "", but visibility is left to the right-right style.
        firstLineRightRightText.setText(TextUtils.isEmpty(text) ? "" : text);
        return this;
    }

    public OptionBarView setBarFirstLineRightRightTextBackground(Drawable drawable) {
        if (drawable != null) {
            firstLineRightRightText.setBackground(drawable);
        }
        return this;
    }

    public OptionBarView setBarFirstLineRightRightTextColor(int color) {
        firstLineRightRightText.setTextColor(color);
        return this;
    }

    public OptionBarView setBarFirstLineRightRightTextSize(float textSize) {
        Paint paint = firstLineRightRightText.getPaint();
        if (paint != null) {
            paint.setTextSize(textSize);
        } else {
            firstLineRightRightText.setTextSize(textSize);
        }
        return this;
    }

    // 0.图标样式；其他.方框样式
    public OptionBarView setBarFirstLineRightRightCheckBoxStyle(int style) {
        firstLineRightRightCheckBoxStyle = style;
        // Only 0 selects the icon-style background; every other value selects the rectangle
        // background.
        if (style == 0) {
            firstLineRightRightCheckBox.setBackgroundResource(R.drawable.option_bar_check_box_icon);
        } else {
            firstLineRightRightCheckBox.setBackgroundResource(R.drawable.option_bar_check_box_rect);
        }
        return this;
    }

    // 1.只能由未选中变为选中
    public OptionBarView setBarCheckBoxMode(int mode) {
        // Only stored. Both handlers read it at event time, so it can change at any point without
        // rewiring the listeners.
        checkBoxMode = mode;
        return this;
    }

    public void setBarStateCheckBoxEnable(boolean enable) {
        // Forces style 6 first so the box is shown. With enable false it becomes disabled and
        // unclickable at 0.5 alpha. Because the row click tests isEnabled, tapping the row then
        // does not toggle the box either.
        setBarFirstLineRightRightStyle(6);
        firstLineRightRightCheckBox.setEnabled(enable);
        firstLineRightRightCheckBox.setClickable(enable);
        firstLineRightRightCheckBox.setAlpha(enable ? 1.0F : 0.5F);
    }

    public void setBarStateSwitchBoxEnable(boolean enable) {
        // Forces style 4 first so the switch is shown, then sets enabled, clickable and alpha (1.0
        // or 0.5) together. getBarStateSwitchBoxEnable reads back the enabled flag.
        setBarFirstLineRightRightStyle(4);
        firstLineRightRightSwitch.setEnabled(enable);
        firstLineRightRightSwitch.setClickable(enable);
        firstLineRightRightSwitch.setAlpha(enable ? 1.0F : 0.5F);
    }

    /* ---------- 第二行、第三行 ---------- */

    /**
     * 第三行文本
     */
    public OptionBarView setBarThirdLineText(String text) {
        // Null or empty text hides the third line with GONE; any other text shows it.
        setBarThirdLineVisible(!TextUtils.isEmpty(text));
        thirdLineText.setText(TextUtils.isEmpty(text) ? "" : text);
        return this;
    }

    /**
     * 第三行文本 - 颜色
     */
    public OptionBarView setBarThirdLineTextColor(int color) {
        thirdLineText.setTextColor(color);
        return this;
    }

    /**
     * 第三行文本 - 大小
     */
    public OptionBarView setBarThirdLineTextSize(float textSize) {
        Paint paint = thirdLineText.getPaint();
        if (paint != null) {
            paint.setTextSize(textSize);
        } else {
            thirdLineText.setTextSize(textSize);
        }
        return this;
    }

    /**
     * 第三行文本 - 显示/隐藏
     */
    public OptionBarView setBarThirdLineVisible(boolean setVisible) {
        thirdLineText.setVisibility(setVisible ? VISIBLE : GONE);
        return this;
    }

    public OptionBarView setBarSecondLineLeftMargin(int px) {
        ViewGroup.LayoutParams layoutParams = secondLineText.getLayoutParams();
        // Only the left margin changes, and only if the parent's params carry margins; otherwise
        // the call does nothing.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            marginLayoutParams.leftMargin = px;
            secondLineText.setLayoutParams(marginLayoutParams);
        }
        return this;
    }

    public OptionBarView setBarSecondLineTextColor(int color) {
        secondLineText.setTextColor(color);
        return this;
    }

    public OptionBarView setBarSecondLineTextSize(float textSize) {
        Paint paint = secondLineText.getPaint();
        if (paint != null) {
            paint.setTextSize(textSize);
        } else {
            secondLineText.setTextSize(textSize);
        }
        return this;
    }

    /**
     * 第二行文本 - 显示/隐藏
     */
    public OptionBarView setBarSecondLineVisible(boolean setVisible) {
        secondLineText.setVisibility(setVisible ? VISIBLE : GONE);
        return this;
    }

    /**
     * 第二行文本
     */
    public OptionBarView setBarSecondLineText(String text) {
        // Null or empty text hides the second line and clears it to ""; any other text shows it.
        setBarSecondLineVisible(!TextUtils.isEmpty(text));
        secondLineText.setText(TextUtils.isEmpty(text) ? "" : text);
        return this;
    }

    /**
     * 第二行文本
     */
    public OptionBarView setBarSecondLineTextId(int resId) {
        // A resource id of 0 hides the line and keeps the previous text, because setText is
        // skipped.
        setBarSecondLineVisible(resId > 0);
        if (resId > 0) {
            secondLineText.setText(resId);
        }
        return this;
    }

    public OptionBarView setBarSecondLineTextResource(int textResId) {
        setBarSecondLineTextId(textResId);
        return this;
    }

    public OptionBarView setBarSecondLineTextString(String text) {
        setBarSecondLineText(text);
        return this;
    }

    public void setBarExplainTextVisible(boolean show) {
        // Same effect as setBarSecondLineVisible but not chainable.
        secondLineText.setVisibility(show ? VISIBLE : GONE);
    }

    public OptionBarView setBarCustomChildView(View childView) {
        // Clearing first keeps the container at zero or one child, which getBarHasCustomChildView
        // and getBarCustomChildView rely on. addView throws IllegalStateException if childView
        // already has another parent.
        thirdLineCustomLayout.removeAllViews();
        thirdLineCustomLayout.setVisibility(VISIBLE);
        thirdLineCustomLayout.addView(childView);
        return this;
    }

    public void setBarCustomLayoutVisible(boolean show) {
        thirdLineCustomLayout.setVisibility(show ? VISIBLE : GONE);
    }

    /* ---------- 布局 ---------- */

    public OptionBarView setBarPureTextGravityStyle(int style) {
        Log.i("OptionBarView", " setBarPureTextGravityStyle - barPureTextGravityStyle: " + style);
        this.pureTextGravityStyle = style;
        // Centering applies only in content style 1, where the right side is hidden. There, style
        // 1 centers both the layout and the text. Every other combination aligns to start and
        // vertical center. The result depends on contentStyle at call time and is not re-applied
        // when it changes.
        if (contentStyle == 1) {
            if (style != 1) {
                firstLineLeftLayout.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                firstLineLeftText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            } else {
                firstLineLeftLayout.setGravity(Gravity.CENTER);
                firstLineLeftText.setGravity(Gravity.CENTER);
            }
        } else {
            firstLineLeftLayout.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            firstLineLeftText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        }
        return this;
    }

    // 左右布局的宽度比例，0~7 对应左侧 0.3~1.0
    public OptionBarView setBarFirstLineLeftWeightStyle(int style) {
        this.firstLineLeftWeightStyle = style;
        // Weights are applied only in content style 0. With 1 or any other code the value is
        // stored, but no layout params change.
        if (contentStyle == 0) {
            LinearLayout.LayoutParams layoutParams_left = (LinearLayout.LayoutParams) firstLineLeftLayout.getLayoutParams();
            // Width 0 lets the parent LinearLayout divide the row width by weight. For example,
            // default style 2 gives both sides 0.5, so 300px of space becomes 150px each.
            layoutParams_left.width = 0;
            // The right side gets new params with width 0 and WRAP_CONTENT height, replacing the
            // ones it had before.
            LinearLayout.LayoutParams layoutParams_right = new LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams_left.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            layoutParams_left.gravity = Gravity.CENTER_VERTICAL;
            // Styles 0 to 7 step the left weight from 0.3 to 1.0 by 0.1, and the right gets the
            // remainder, so the pair always sums to 1.0. Style 7 leaves the right side zero width.
            // Unknown codes fall back to 0.5 and 0.5.
            switch (style) {
                case 0:
                    layoutParams_left.weight = 0.3F;
                    layoutParams_right.weight = 0.7F;
                    break;
                case 1:
                    layoutParams_left.weight = 0.4F;
                    layoutParams_right.weight = 0.6F;
                    break;
                case 2:
                    layoutParams_left.weight = 0.5F;
                    layoutParams_right.weight = 0.5F;
                    break;
                case 3:
                    layoutParams_left.weight = 0.6F;
                    layoutParams_right.weight = 0.4F;
                    break;
                case 4:
                    layoutParams_left.weight = 0.7F;
                    layoutParams_right.weight = 0.3F;
                    break;
                case 5:
                    layoutParams_left.weight = 0.8F;
                    layoutParams_right.weight = 0.2F;
                    break;
                case 6:
                    layoutParams_left.weight = 0.9F;
                    layoutParams_right.weight = 0.1F;
                    break;
                case 7:
                    layoutParams_left.weight = 1.0F;
                    layoutParams_right.weight = 0.0F;
                    break;
                default:
                    layoutParams_left.weight = 0.5F;
                    layoutParams_right.weight = 0.5F;
                    break;
            }
            firstLineLeftLayout.setLayoutParams(layoutParams_left);
            firstLineRightLayout.setLayoutParams(layoutParams_right);
        }
        return this;
    }

    public OptionBarView setBarPaddingVertical(int px) {
        // Keeps the current left and right padding and sets top and bottom to the same value.
        rootLayout.setPadding(rootLayout.getPaddingLeft(), px, rootLayout.getPaddingRight(), px);
        return this;
    }

    public OptionBarView setBarPaddingHorizontal(int px) {
        // Keeps the current top and bottom padding and sets left and right to the same value.
        rootLayout.setPadding(px, rootLayout.getPaddingTop(), px, rootLayout.getPaddingBottom());
        return this;
    }

    public OptionBarView setBarPlaceStyle(int style, Drawable drawable) {
        Log.i("OptionBarView", " setBarPlaceStyle - barPlaceStyle: " + style);
        this.placeStyle = style;
        // Style 0 falls back to the default bar background when no drawable is given. Any other
        // style uses the drawable, or clears the background to null when there is none.
        if (style == 0) {
            if (drawable != null) {
                rootLayout.setBackground(drawable);
            } else {
                rootLayout.setBackgroundResource(R.drawable.option_bar_background);
            }
        } else if (drawable != null) {
            rootLayout.setBackground(drawable);
        } else {
            rootLayout.setBackground(null);
        }
        return this;
    }

    void initViews(Context context, AttributeSet attributeSet) {
        // With this as root, the layout is attached to this FrameLayout and this view is returned.
        // The lookups below therefore search this view's own children.
        View root = View.inflate(context, R.layout.view_option_bar, this);
        rootLayout = root.findViewById(R.id.vBarRootLayout);
        firstLineLayout = root.findViewById(R.id.vBarFirstLineLayout);
        firstLineLeftIcon = root.findViewById(R.id.vBarFirstLineLeftIcon);
        firstLineLeftText = root.findViewById(R.id.vBarFirstLineLeftText);
        firstLineLeftFollowText = root.findViewById(R.id.vBarFirstLineLeftFollowText);
        firstLineLeftLayout = root.findViewById(R.id.vBarFirstLineLeftLayout);
        firstLineRightLayout = root.findViewById(R.id.vBarFirstLineRightLayout);
        firstLineRightRightLayout = root.findViewById(R.id.vBarFirstLineRightRightLayout);
        firstLineRightRightProgressBar = root.findViewById(R.id.vBarFirstLineRightRightProgressBar);
        firstLineRightRightIcon = root.findViewById(R.id.vBarFirstLineRightRightIcon);
        firstLineRightRightSwitch = root.findViewById(R.id.vBarFirstLineRightRightSwitch);
        firstLineRightRightText = root.findViewById(R.id.vBarFirstLineRightRightText);
        firstLineRightRightCheckBox = root.findViewById(R.id.vBarFirstLineRightRightCheckBox);
        firstLineRightLeftLayout = root.findViewById(R.id.vBarFirstLineRightLeftLayout);
        firstLineRightLeftText = root.findViewById(R.id.vBarFirstLineRightLeftText);
        firstLineRightLeftRedDot = root.findViewById(R.id.vBarFirstLineRightLeftRedDot);
        firstLineRightLeftIcon = root.findViewById(R.id.vBarFirstLineRightLeftIcon);
        secondLineText = root.findViewById(R.id.vBarSecondLineText);
        thirdLineText = root.findViewById(R.id.vBarThirdLineText);
        thirdLineCustomLayout = root.findViewById(R.id.vBarThirdLineCustomLayout);
        // Display metrics turn the dp and sp fallback sizes below into pixels when an attribute is
        // absent. For example, 15dp on a density-2.0 screen becomes 30px.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Attributes are applied in a fixed order through the public setters. The array must stay
        // open until the recycle call near the end.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.OptionBarView);
        //bar
        Drawable placeDrawable = typedArray.getDrawable(R.styleable.OptionBarView_barPlaceDrawable);
        // Place style defaults to 0, so a row with no place drawable gets the default bar
        // background.
        setBarPlaceStyle(typedArray.getInt(R.styleable.OptionBarView_barPlaceStyle, 0), placeDrawable);
        // Applied before any listener is attached; default state 0 enables the root.
        setBarStateStyle(typedArray.getInt(R.styleable.OptionBarView_barStateStyle, 0));
        // Both padding defaults are 15dp; getDimension returns pixels, truncated to int.
        setBarPaddingVertical((int) typedArray.getDimension(R.styleable.OptionBarView_barPaddingVertical, TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 15.0F, metrics)));
        setBarPaddingHorizontal((int) typedArray.getDimension(R.styleable.OptionBarView_barPaddingHorizontal, TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 15.0F, metrics)));
        //contentStyle
        setBarContentStyle(typedArray.getInt(R.styleable.OptionBarView_barContentStyle, 0));
        // Content style was applied on the line before. This setter and the weight setter branch
        // on it, so they must run after it.
        setBarPureTextGravityStyle(typedArray.getInt(R.styleable.OptionBarView_barPureTextGravityStyle, 1));
        setBarFirstLineLeftWeightStyle(typedArray.getInt(R.styleable.OptionBarView_barFirstLineLeftWeightStyle, 2));
        //firstLineLeft
        setBarFirstLineLeftIcon(typedArray.getDrawable(R.styleable.OptionBarView_barFirstLineLeftIcon));
        // The left icon defaults to 22dp square with a 4dp gap to the title.
        setBarFirstLineLeftIconSize((int) typedArray.getDimension(R.styleable.OptionBarView_barFirstLineLeftIconSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22.0F, metrics)));
        setBarFirstLineLeftIconMargin((int) typedArray.getDimension(R.styleable.OptionBarView_barFirstLineLeftIconRightMargin,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0F, metrics)));
        // The title defaults to style 1, bold.
        setBarFirstLineLeftTextStyle(typedArray.getInt(R.styleable.OptionBarView_barFirstLineLeftTextStyle, 1));
        setBarFirstLineLeftTextColor(typedArray.getColor(R.styleable.OptionBarView_barFirstLineLeftTextColor,
                context.getColor(R.color.option_bar_title_text)));
        // The sp fallback is converted to pixels here and then set on the paint as a pixel size.
        setBarFirstLineLeftTextSize(typedArray.getDimension(R.styleable.OptionBarView_barFirstLineLeftTextSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16.0F, metrics)));
        // A missing title attribute yields null, which the setter turns into "".
        setBarFirstLineLeftText(typedArray.getString(R.styleable.OptionBarView_barFirstLineLeftText));
        // A missing drawable clears the title's compound drawables. Otherwise the icon defaults to
        // 16dp square with a 2dp gap.
        setBarFirstLineLeftTextIcon(typedArray.getDrawable(R.styleable.OptionBarView_barFirstLineLeftTextIcon),
                (int) typedArray.getDimension(R.styleable.OptionBarView_barFirstLineLeftTextIconSize,
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0F, metrics)),
                (int) typedArray.getDimension(R.styleable.OptionBarView_barFirstLineLeftTextIconPadding,
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0F, metrics)));
        //leftFollowText
        setBarFirstLineLeftFollowTextColor(typedArray.getColor(R.styleable.OptionBarView_barFirstLineLeftFollowTextColor,
                context.getColor(R.color.option_bar_title_text)));
        // The follow label defaults to 10sp, converted to pixels here.
        setBarFirstLineLeftFollowTextSize(typedArray.getDimension(R.styleable.OptionBarView_barFirstLineLeftFollowTextSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10.0F, metrics)));
        // A missing follow text leaves the label hidden; its background and padding are set only
        // when a drawable is given.
        setBarFirstLineLeftFollowText(typedArray.getString(R.styleable.OptionBarView_barFirstLineLeftFollowText));
        setBarFirstLineLeftFollowBackground(typedArray.getDrawable(R.styleable.OptionBarView_barFirstLineLeftFollowBackground));
        //firstLineRight
        //right
        setBarFirstLineRightRightStyle(typedArray.getInt(R.styleable.OptionBarView_barFirstLineRightRightStyle, 3));
        // The right-right style, default 3 (arrow), was applied on the line before. It must come
        // before the icon below, so that a custom barFirstLineRightRightIcon replaces the arrow
        // rather than being replaced by it.
        setBarFirstLineRightRightCheckBoxStyle(typedArray.getInt(R.styleable.OptionBarView_barFirstLineRightRightCheckBoxStyle, 0));
        // Default mode 0 lets the check box toggle both ways.
        setBarCheckBoxMode(typedArray.getInt(R.styleable.OptionBarView_barFirstLineRightRightCheckBoxMode, 0));
        setBarFirstLineRightRightTextColor(typedArray.getColor(R.styleable.OptionBarView_barFirstLineRightRightTextColor,
                context.getColor(R.color.option_bar_sub_text)));
        setBarFirstLineRightRightTextSize(typedArray.getDimension(R.styleable.OptionBarView_barFirstLineRightRightTextSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13.0F, metrics)));
        // Sets the text only; it shows just in right-right styles 2 and 5.
        setBarFirstLineRightRightText(typedArray.getString(R.styleable.OptionBarView_barFirstLineRightRightText));
        setBarFirstLineRightRightTextBackground(typedArray.getDrawable(R.styleable.OptionBarView_barFirstLineRightRightTextBackground));
        // Null when the attribute is missing, in which case the arrow loaded by style 3 stays.
        setBarFirstLineRightRightIcon(typedArray.getDrawable(R.styleable.OptionBarView_barFirstLineRightRightIcon));
        // Right-hand icon defaults to 16dp square.
        setBarFirstLineRightRightIconSize((int) typedArray.getDimension(R.styleable.OptionBarView_barFirstLineRightRightIconSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0F, metrics)));
        //left
        setBarFirstLineRightLeftStyle(typedArray.getInt(R.styleable.OptionBarView_barFirstLineRightLeftStyle, 0));
        // Right-left style, default 0, was applied on the line before, so the text, background and
        // icon set below stay hidden unless the style shows them.
        setBarFirstLineRightLeftTextColor(typedArray.getColor(R.styleable.OptionBarView_barFirstLineRightLeftTextColor,
                context.getColor(R.color.option_bar_sub_text)));
        setBarFirstLineRightLeftTextSize(typedArray.getDimension(R.styleable.OptionBarView_barFirstLineRightLeftTextSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13.0F, metrics)));
        setBarFirstLineRightLeftText(typedArray.getString(R.styleable.OptionBarView_barFirstLineRightLeftText));
        // A missing background is ignored, leaving the layout's own background in place.
        setBarFirstLineRightLeftBackground(typedArray.getDrawable(R.styleable.OptionBarView_barFirstLineRightLeftTextBackground));
        setBarFirstLineRightLeftIcon(typedArray.getDrawable(R.styleable.OptionBarView_barFirstLineRightLeftIcon));
        // Right-left icon defaults to 16dp square.
        setBarFirstLineRightLeftIconSize((int) typedArray.getDimension(R.styleable.OptionBarView_barFirstLineRightLeftIconSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0F, metrics)));
        // second
        setBarSecondLineTextColor(typedArray.getColor(R.styleable.OptionBarView_barSecondLineTextColor,
                context.getColor(R.color.option_bar_sub_text)));
        // Second-line text defaults to 14sp, converted to pixels.
        setBarSecondLineTextSize(typedArray.getDimension(R.styleable.OptionBarView_barSecondLineTextSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14.0F, metrics)));
        // Without barSecondLineText the second line is hidden.
        setBarSecondLineText(typedArray.getString(R.styleable.OptionBarView_barSecondLineText));
        // The default margin is 0dp, which converts to 0px at any density.
        setBarSecondLineLeftMargin((int) typedArray.getDimension(R.styleable.OptionBarView_barSecondLineLeftMargin,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.0F, metrics)));
        // third
        setBarThirdLineTextColor(typedArray.getColor(R.styleable.OptionBarView_barThirdLineTextColor,
                context.getColor(R.color.option_bar_sub_text)));
        // Third-line text also defaults to 14sp.
        setBarThirdLineTextSize(typedArray.getDimension(R.styleable.OptionBarView_barThirdLineTextSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14.0F, metrics)));
        // Without barThirdLineText the third line is hidden.
        setBarThirdLineText(typedArray.getString(R.styleable.OptionBarView_barThirdLineText));
        //custom
        setBarClickable(typedArray.getBoolean(R.styleable.OptionBarView_barClickable, true));
        // Tags default to 0, null and false when absent.
        setBarIntTag(typedArray.getInt(R.styleable.OptionBarView_barIntTag, 0));
        setBarStringTag(typedArray.getString(R.styleable.OptionBarView_barStringTag));
        setBarBoolTag(typedArray.getBoolean(R.styleable.OptionBarView_barBoolTag, false));
        // Recycled once all values have been read; nothing below touches the array.
        typedArray.recycle();
        // Listeners are attached last, after every attribute setter has run.
        setViewListeners();
    }

    /* ---------- 标记 ---------- */

    /**
     * bar - 字符串标记
     */
    public void setBarStringTag(int stringResName) {
        // The string is resolved once and stored, so the tag does not follow later resource or
        // configuration changes.
        stringTag = getContext().getString(stringResName);
    }

    /**
     * bar - 字符串标记
     */
    public void setBarStringTag(String stringValue) {
        stringTag = stringValue;
    }

    /**
     * bar - 布尔值标记
     */
    public void setBarBoolTag(boolean boolValue) {
        boolTag = boolValue;
    }

    /**
     * bar - 整形值标记
     */
    public void setBarIntTag(int intValue) {
        intTag = intValue;
    }

    /**
     * bar - 是否可以点击
     * false：不可点击；true：可点击；
     */
    public void setBarClickable(boolean isClickable) {
        // Only the flag is stored. The handlers read it on each event; rootLayout's own clickable
        // state is left as it is.
        clickable = isClickable;
    }

    /**
     * bar - 字符串标签是否有效
     */
    public boolean hasBarStringTag() {
        // False for both null and empty tags.
        return !TextUtils.isEmpty(stringTag);
    }

    /**
     * bar - 是否可以点击
     */
    public boolean isBarClickable() {
        return clickable;
    }

    /**
     * bar - 是否是1状态
     */
    public boolean isBarStateStyleOne() {
        // State 1 has no handling in setAlpha or in the click guards, which only test for 0 and 2,
        // so it acts as a marker that this reports.
        return stateStyle == 1;
    }

    /**
     * bar - 是否是显示状态
     */
    public boolean isBarVisible() {
        // GONE and INVISIBLE both count as not visible.
        return getVisibility() == VISIBLE;
    }

    /* ---------- 获取 ---------- */

    public int getBarContentStyle() {
        return contentStyle;
    }

    public View getBarCustomChildView() {
        // Returns the single custom child, or null when the container is empty or holds more than
        // one view.
        if (getBarHasCustomChildView()) {
            return thirdLineCustomLayout.getChildAt(0);
        }
        return null;
    }

    public LinearLayout getBarFirstLineLayout() {
        return firstLineLayout;
    }

    public AppCompatTextView getBarFirstLineLeftFollowText() {
        return firstLineLeftFollowText;
    }

    public ImageView getBarFirstLineLeftIcon() {
        return firstLineLeftIcon;
    }

    public LinearLayout getBarFirstLineLeftLayout() {
        return firstLineLeftLayout;
    }

    public AppCompatTextView getBarFirstLineLeftText() {
        return firstLineLeftText;
    }

    public int getBarFirstLineLeftWeightStyle() {
        return firstLineLeftWeightStyle;
    }

    public ConstraintLayout getBarFirstLineRightLayout() {
        return firstLineRightLayout;
    }

    public ImageView getBarFirstLineRightLeftIcon() {
        return firstLineRightLeftIcon;
    }

    public FrameLayout getBarFirstLineRightLeftLayout() {
        return firstLineRightLeftLayout;
    }

    public TextView getBarFirstLineRightLeftRedDot() {
        return firstLineRightLeftRedDot;
    }

    public int getBarFirstLineRightLeftStyle() {
        return firstLineRightLeftStyle;
    }

    public TextView getBarFirstLineRightLeftText() {
        return firstLineRightLeftText;
    }

    public CheckBox getBarFirstLineRightRightCheckBox() {
        return firstLineRightRightCheckBox;
    }

    public boolean getBarFirstLineRightRightCheckBoxIsChecked() {
        return firstLineRightRightCheckBox.isChecked();
    }

    public int getBarFirstLineRightRightCheckBoxStyle() {
        return firstLineRightRightCheckBoxStyle;
    }

    public ImageView getBarFirstLineRightRightIcon() {
        return firstLineRightRightIcon;
    }

    public FrameLayout getBarFirstLineRightRightLayout() {
        return firstLineRightRightLayout;
    }

    public ProgressBar getBarFirstLineRightRightProgressBar() {
        return firstLineRightRightProgressBar;
    }

    public int getBarFirstLineRightRightStyle() {
        return firstLineRightRightStyle;
    }

    public SwitchCompat getBarFirstLineRightRightSwitch() {
        return firstLineRightRightSwitch;
    }

    public boolean getBarFirstLineRightRightSwitchIsChecked() {
        return firstLineRightRightSwitch.isChecked();
    }

    public TextView getBarFirstLineRightRightText() {
        return firstLineRightRightText;
    }

    /**
     * bar - 是否包含自定义布局
     */
    public boolean getBarHasCustomChildView() {
        // True only for exactly one child. Views added directly through
        // getBarThirdLineCustomLayout can make this false even when a child exists.
        return thirdLineCustomLayout.getChildCount() == 1;
    }

    /**
     * bar - 整形值标记
     */
    public int getBarIntTag() {
        return intTag;
    }

    public int getBarPlaceStyle() {
        return placeStyle;
    }

    public int getBarPureTextGravityStyle() {
        return pureTextGravityStyle;
    }

    public OptionBarStateLinearLayout getBarRootLayout() {
        return rootLayout;
    }

    public TextView getBarSecondLineText() {
        return secondLineText;
    }

    /**
     * bar - 获取状态值
     */
    public int getBarState() {
        // Same value as getBarStateStyle.
        return stateStyle;
    }

    public boolean getBarStateCheckBoxEnable() {
        // Reports the check box's enabled flag even when the box is hidden by another right-right
        // style.
        return firstLineRightRightCheckBox.isEnabled();
    }

    public boolean getBarStateCheckBoxIsOn() {
        // Reports the box's checked state whether or not style 6 is showing.
        return getBarFirstLineRightRightCheckBoxIsChecked();
    }

    /**
     * bar - 获取状态值
     */
    public int getBarStateStyle() {
        return stateStyle;
    }

    public boolean getBarStateSwitchBoxEnable() {
        // Reports the switch's enabled flag even when the switch is hidden by another right-right
        // style.
        return firstLineRightRightSwitch.isEnabled();
    }

    public boolean getBarStateSwitchBoxIsOn() {
        // Reports the switch's checked state whether or not style 4 is showing.
        return getBarFirstLineRightRightSwitchIsChecked();
    }

    public String getBarStringTag() {
        return stringTag;
    }

    public TextView getBarSubStateTextView() {
        // The sub-state view is the right-left text view, also returned by
        // getBarFirstLineRightLeftText.
        return firstLineRightLeftText;
    }

    public FrameLayout getBarThirdLineCustomLayout() {
        return thirdLineCustomLayout;
    }

    public TextView getBarThirdLineText() {
        return thirdLineText;
    }

    public AppCompatTextView getBarTitleFollowText() {
        return getBarFirstLineLeftFollowText();
    }

    public FrameLayout getThirdLineCustomLayout() {
        // Same container as getBarThirdLineCustomLayout.
        return thirdLineCustomLayout;
    }

    /* ---------- 监听 ---------- */

    public OptionBarView setOnBarClickListener(BarClickListener onBarClickListener) {
        // Listeners are only stored here; setViewListeners looks them up at event time, so they
        // may be set before or after inflation.
        this.barClickListener = onBarClickListener;
        return this;
    }

    public OptionBarView setOnBarArrowJumpClickListener(BarArrowJumpListener onBarClickListener) {
        this.arrowJumpListener = onBarClickListener;
        return this;
    }

    public OptionBarView setOnBarSwitchBoxClickListener(BarSwitchBoxClickListener barSwitchBoxClickListener) {
        this.switchBoxClickListener = barSwitchBoxClickListener;
        return this;
    }

    public OptionBarView setOnBarCheckBoxClickListener(BarCheckBoxClickListener barCheckBoxClickListener) {
        this.checkBoxClickListener = barCheckBoxClickListener;
        return this;
    }

    public void setOnBarPureClickListener(BarPureClickListener pureClickListener) {
        // Not chainable. This listener is called only when content style is 1.
        this.pureClickListener = pureClickListener;
    }

    public void setOnBarLoadRefreshClickListener(BarLoadRefreshClickListener onBarLoadRefreshClickListener) {
        loadRefreshClickListener = onBarLoadRefreshClickListener;
    }

    void setViewListeners() {
        // Central dispatcher for taps on the row. Nothing happens unless clickable is true and
        // stateStyle is not 2. Content style 1 calls only the pure listener; any other style calls
        // the general listener and then each style-specific one whose right-right style matches.
        rootLayout.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                Logger.info("OptionBarView setViewListener - vBarRootLayout.setOnClick - barStateStyle: "
                        + stateStyle + " barClickable: " + clickable + " barContentStyle: "
                        + contentStyle + " barFirstLineRightRightStyle: " + firstLineRightRightStyle);
                if (isBarClickable() && stateStyle != 2) {
                    if (contentStyle == 1) {
                        if (pureClickListener != null) {
                            pureClickListener.onBarPureClick();
                        }
                    } else {
                        if (barClickListener != null) {
                            // Called on every allowed click outside content style 1, before the
                            // style-specific listeners; the click type passed is always 3 here.
                            barClickListener.onBarClick(contentStyle, 3);
                        }
                        // Fires only while the arrow style 3 is shown, not style 7, which uses the
                        // same icon view.
                        if (arrowJumpListener != null && firstLineRightRightStyle == 3) {
                            arrowJumpListener.onBarArrowJumpClick();
                        }
                        // Tapping the row toggles the check box in style 6, but only when the box
                        // is enabled. For example, with mode 0 and the box unchecked, it is set
                        // checked and the listener gets true. With mode 1 and the box already
                        // checked, nothing happens.
                        if (checkBoxClickListener != null && firstLineRightRightStyle == 6 && firstLineRightRightCheckBox.isEnabled()) {
                            boolean isChecked = firstLineRightRightCheckBox.isChecked();
                            if (checkBoxMode == 1) {
                                if (!isChecked) {
                                    setBarFirstLineRightRightCheckBoxChecked(true);
                                    checkBoxClickListener.onBarCheckBoxClick(true);
                                }
                            } else {
                                setBarFirstLineRightRightCheckBoxChecked(!isChecked);
                                checkBoxClickListener.onBarCheckBoxClick(!isChecked);
                            }
                        }
                        // Style 2 only. Style 5 shows the same text view but does not trigger a
                        // refresh.
                        if (loadRefreshClickListener != null && firstLineRightRightStyle == 2) {
                            loadRefreshClickListener.onBarLoadRefreshClick();
                        }
                    }
                }
            }
        });
        // Registered through the switch class's setOnCheckedChangeListenerNoWatch. The new state
        // is reported only when the bar is clickable, the state is not 2, the content style is not
        // 1 and style 4 is active.
        firstLineRightRightSwitch.setOnCheckedChangeListenerNoWatch(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Logger.info("OptionBarView setViewListener - vBarFirstLineRightRightSwitch.setOnClick - barStateStyle: "
                        + stateStyle + " barClickable: " + clickable + " barContentStyle: "
                        + contentStyle + " barFirstLineRightRightStyle: " + firstLineRightRightStyle);
                if (isBarClickable() && stateStyle != 2) {
                    if (contentStyle == 1) {
                        return;
                    }
                    if (firstLineRightRightStyle != 4) {
                        return;
                    }
                    if (switchBoxClickListener != null) {
                        switchBoxClickListener.onBarSwitchBoxClick(isChecked);
                    }
                }
            }
        });
        // Same guards as the switch listener, but it requires right-right style 6 and applies
        // checkBoxMode to the state the box has just taken.
        firstLineRightRightCheckBox.setOnCheckedChangeListenerNoWatch(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Logger.info("OptionBarView setViewListener - vBarFirstLineRightRightCheckBox.setOnClick - barStateStyle: "
                        + stateStyle + " barClickable: " + clickable + " barContentStyle: "
                        + contentStyle + " barFirstLineRightRightStyle: " + firstLineRightRightStyle);
                if (isBarClickable() && stateStyle != 2) {
                    if (contentStyle == 1) {
                        return;
                    }
                    if (firstLineRightRightStyle != 6) {
                        return;
                    }
                    // Mode 1 only ever reports true to the listener. Any other mode passes through
                    // whatever state the box now has.
                    if (checkBoxMode == 1) {
                        if (!isChecked) {
                            // 不允许取消选中，恢复选中状态
                            setBarFirstLineRightRightCheckBoxChecked(true);
                        } else {
                            if (checkBoxClickListener != null) {
                                checkBoxClickListener.onBarCheckBoxClick(true);
                            }
                        }
                    } else {
                        if (checkBoxClickListener != null) {
                            checkBoxClickListener.onBarCheckBoxClick(isChecked);
                        }
                    }
                }
            }
        });
    }

    /* ---------- 状态简写：加载中 / 加载失败 / 内容 / 箭头 / 开关 / 勾选框 ---------- */
    // 状态、提示和值文字都是右侧组件左边的文字；副文字是第二行。

    public OptionBarView setBarLoadingStyle() {
        // Four names lead to the progress style (progress bar shown, right-left slot hidden), and
        // the next three lead to the refresh text style.
        return setBarProgressStyle();
    }

    public OptionBarView showLoading() {
        return setBarProgressStyle();
    }

    public OptionBarView setBarStateLoading() {
        return setBarProgressStyle();
    }

    public OptionBarView setBarRefreshingStyle() {
        return setBarProgressStyle();
    }

    public OptionBarView showRefresh() {
        // Same as setBarLoadRefreshStyle: refresh text with its 16dp icon, and right-left slot
        // hidden.
        return setBarLoadRefreshStyle();
    }

    public OptionBarView showLoadRefresh() {
        return setBarLoadRefreshStyle();
    }

    public OptionBarView setBarStateLoadFailed() {
        return setBarLoadRefreshStyle();
    }

    /**
     * Whether the bar is in a load state (loading or load failed).
     */
    public boolean isLoadStateEnabled() {
        // True for the progress style 1 and the refresh style 2. The plain text style 5 from
        // setBarRightRightTextNoIcon uses the same text view but returns false.
        return firstLineRightRightStyle == 1 || firstLineRightRightStyle == 2;
    }

    public OptionBarView showContent() {
        // Style 0 hides every right-hand control, then right-left style 1 shows only the value
        // text. The return value is this, from the second setter.
        setBarFirstLineRightRightStyle(0);
        return setBarFirstLineRightLeftStyle(1);
    }

    public OptionBarView showArrow() {
        // The next three names all select style 3, loading the built-in arrow.
        return setBarFirstLineRightRightGoIconStyle();
    }

    public OptionBarView showArrowMode() {
        return setBarFirstLineRightRightGoIconStyle();
    }

    public OptionBarView showBarFirstLineRightRightIcon() {
        return setBarFirstLineRightRightGoIconStyle();
    }

    public OptionBarView showSwitch(boolean checked) {
        // Both names select style 4 and set the checked state through setCheckedNoWatch.
        return setBarSwitchStyleChecked(checked);
    }

    public OptionBarView setBarStateSwitchBoxIsOn(boolean checked) {
        return setBarSwitchStyleChecked(checked);
    }

    public OptionBarView setBarChecked(boolean checked) {
        // Selects style 6 and sets the box state through setCheckedNoWatch.
        return setBarCheckBoxStyleChecked(checked);
    }

    /* ---------- 值文字 ---------- */

    public OptionBarView setStateText(String text) {
        // State, sub-state, value and tip text all target the same view, firstLineRightLeftText.
        // The String and resource forms select right-left style 1, which hides any red dot or icon
        // there.
        return setBarFirstLineRightLeftTextString(text);
    }

    public OptionBarView setStateTextRes(int resId) {
        return setBarFirstLineRightLeftTextRes(resId);
    }

    public OptionBarView setSubStateText(String text) {
        return setBarFirstLineRightLeftTextString(text);
    }

    public OptionBarView setSubStateTextColorAttr(int attrId) {
        TypedValue value = new TypedValue();
        // With resolveRefs true, a reference attribute yields its resource id, which is turned
        // into a color. A literal color leaves resourceId at 0, and the color value itself sits in
        // data.
        getContext().getTheme().resolveAttribute(attrId, value, true);
        return setBarFirstLineRightLeftTextColor(value.resourceId != 0 ? getContext().getColor(value.resourceId) : value.data);
    }

    public OptionBarView setValueText(String text) {
        return setBarFirstLineRightLeftTextString(text);
    }

    public OptionBarView setValueTextRes(int resId) {
        return setBarFirstLineRightLeftTextRes(resId);
    }

    /**
     * An icon right of the value text.
     */
    public OptionBarView setValueDrawable(int resId) {
        // Places the icon to the right of the value text at its intrinsic size, with a 5dp gap;
        // resId 0 removes it. The right-left style is not changed, so the text must already be
        // shown for the icon to appear.
        firstLineRightLeftText.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
        firstLineRightLeftText.setCompoundDrawablePadding(DisplayUtil.dp2px(getContext(), 5.0F));
        return this;
    }

    public OptionBarView setTipText(int resId) {
        return setBarFirstLineRightLeftTextRes(resId);
    }

    public OptionBarView setTipTextRes(int resId) {
        return setBarFirstLineRightLeftTextRes(resId);
    }

    public OptionBarView setTipTextColor(int color) {
        // Only changes the color; it does not select style 1.
        return setBarFirstLineRightLeftTextColor(color);
    }

    public OptionBarView setTipTextVisible(boolean visible) {
        // false selects style 0, hiding the whole slot, not just the tip text.
        return setBarFirstLineRightLeftTextVisible(visible);
    }

    public OptionBarView setBarFirstLineRightLeftTextColorRes(int resId) {
        return setBarFirstLineRightLeftTextColorId(resId);
    }

    public OptionBarView setStateIcon(int resId) {
        // Style 3 hides the text and red dot and shows the icon, then the image is set from the
        // resource.
        setBarFirstLineRightLeftStyle(3);
        firstLineRightLeftIcon.setImageResource(resId);
        return this;
    }

    public OptionBarView setTitleRes(int resId) {
        return setBarTitle(resId);
    }

    public OptionBarView setBarFirstLineLeftTextString(String text) {
        return setBarFirstLineLeftText(text);
    }

    public OptionBarView setSubText(String text) {
        // The explicit true is overridden by setBarSecondLineText, which hides the line again when
        // the text is null or empty. For example, setSubText("") ends with the line GONE.
        setBarSecondLineVisible(true);
        return setBarSecondLineText(text);
    }

    public OptionBarView setSubTextVisible(boolean visible) {
        return setBarSecondLineVisible(visible);
    }

    /* ---------- 监听简写 ---------- */

    public OptionBarView setBarClickListener(BarClickListener listener) {
        // The next four methods are aliases that forward to the setOn listener setters and return
        // this.
        return setOnBarClickListener(listener);
    }

    public OptionBarView setOnBarArrowJumpListener(BarArrowJumpListener listener) {
        return setOnBarArrowJumpClickListener(listener);
    }

    public OptionBarView setBarArrowJumpListener(BarArrowJumpListener listener) {
        return setOnBarArrowJumpClickListener(listener);
    }

    public OptionBarView setBarSwitchBoxClickListener(BarSwitchBoxClickListener listener) {
        return setOnBarSwitchBoxClickListener(listener);
    }

    public OptionBarView setBarCheckBoxClickListener(BarCheckBoxClickListener listener) {
        return setOnBarCheckBoxClickListener(listener);
    }

    /**
     * bar - 点击设置
     */
    public interface BarClickListener {
        /**
         * barContentStyle is the content style at click time, never 1, because content style 1
         * routes to BarPureClickListener instead. barClickType is 3 from the one caller in this
         * class.
         */
        void onBarClick(int barContentStyle, int barClickType);
    }

    public interface BarArrowJumpListener {
        /**
         * Fired by a row click while right-right style 3 is shown, after BarClickListener.
         */
        void onBarArrowJumpClick();
    }

    public interface BarSwitchBoxClickListener {
        /**
         * isOn is the switch's new checked state, reported only while style 4 is active.
         */
        void onBarSwitchBoxClick(boolean isOn);
    }

    /**
     * bar - checkbox点击设置
     */
    public interface BarCheckBoxClickListener {
        /**
         * isOn is the state the check box was just set to, whether the change came from a row
         * click or from the box itself.
         */
        void onBarCheckBoxClick(boolean isOn);
    }

    public interface BarPureClickListener {
        /**
         * Used only in content style 1, where it replaces every other row listener.
         */
        void onBarPureClick();
    }

    public interface BarLoadRefreshClickListener {
        /**
         * Fired by a row click while right-right style 2 is shown, after the check-box handling.
         */
        void onBarLoadRefreshClick();
    }
}
