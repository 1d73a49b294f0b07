/*
 * Draws a battery gauge: a framed container whose inner core view is stretched to the charge
 * percentage, with an optional state icon and a percent label. setBarSize derives the core size
 * and padding from the bar size. updateBarView then uses those sizes to pick the frame drawable,
 * the core width, the icon and the label for the current state. Nothing is drawn until a positive
 * bar size is known, either from the size attributes or from onMeasure; until then the setters
 * only store values.
 */
package com.pw.app.ipcpro.widget.battery;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

import logging.Logger;

public class BatteryBarView extends FrameLayout {
    FrameLayout barContainer;
    View batteryCoreView;
    AppCompatImageView batteryIcon;
    AppCompatTextView percentText;
    /**
     * 0 selects the standard state icon and any other value selects the alternative one.
     */
    int barAttachBgColor;
    /**
     * 1 and 2 show the percentage bar with low-level colouring; any other value shows a full bar
     * with the default icon.
     */
    int batteryState;
    int batteryStyle;
    int batteryPercent;
    /**
     * A percent at or below this value switches to the low frame drawable; the default is 20.
     */
    int batteryLowValue;
    int batteryCoreWidth;
    int batteryCoreHeight;
    int barWidth;
    int barHeight;

    public BatteryBarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BatteryBarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context, attrs);
    }

    void initView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // The layout is inflated into this frame, so the lookups below find this view's own
        // children.
        final View rootView = View.inflate(context, R.layout.view_battery_bar, this);
        barContainer = rootView.findViewById(R.id.battery_bar_container);
        batteryCoreView = rootView.findViewById(R.id.battery_core);
        batteryIcon = rootView.findViewById(R.id.battery_icon);
        percentText = rootView.findViewById(R.id.battery_text);

        DisplayMetrics dm = getResources().getDisplayMetrics();

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BatteryBarView);
        // Both size defaults are 0, so unless these attributes are set the bar waits for onMeasure
        // to supply its size.
        int batteryWidth = (int) typedArray.getDimension(R.styleable.BatteryBarView_batteryWidth, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, dm));
        int batteryHeight = (int) typedArray.getDimension(R.styleable.BatteryBarView_batteryHeight, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, dm));
        barAttachBgColor = typedArray.getInt(R.styleable.BatteryBarView_barAttachBgColor, 0);
        batteryStyle = typedArray.getInt(R.styleable.BatteryBarView_batteryStyle, 0);
        batteryState = typedArray.getInt(R.styleable.BatteryBarView_batteryState, 1);
        batteryPercent = typedArray.getInt(R.styleable.BatteryBarView_batteryPercent, 10);
        batteryLowValue = typedArray.getInt(R.styleable.BatteryBarView_batteryLowValue, 20);
        setBatteryTextColor(typedArray.getColor(R.styleable.BatteryBarView_batteryTextColor, 0xFFFFFFFF));
        // The default label size is 10sp converted to pixels, and setBatteryTextSize passes it to
        // the text paint unchanged.
        setBatteryTextSize(typedArray.getDimension(R.styleable.BatteryBarView_batteryTextSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10.0F, dm)));
        setBatteryText(typedArray.getString(R.styleable.BatteryBarView_batteryText));
        typedArray.recycle();


        Logger.log("BatteryBarView initView wid: " + batteryWidth + " hei: " + batteryHeight);
        if (batteryWidth > 0 && batteryHeight > 0)
            setBarSize(batteryWidth, batteryHeight);
    }

    public BatteryBarView setBarSize(int width, int height) {
        barWidth = width;
        barHeight = height;
        // The cast requires the container's params to be FrameLayout params, as they are when the
        // container sits directly in a FrameLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) barContainer.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        layoutParams.gravity = Gravity.CENTER;
        barContainer.setLayoutParams(layoutParams);

        // For a 100x50 bar: core height 36, topPad (50-36)/2 = 7, rightPad 7*3/5 = 4 and core
        // width 100-14-4 = 82; the padding becomes 7, 7, 11, 7.
        batteryCoreHeight = (int) (0.72f * barHeight);
        int topPad = (barHeight - batteryCoreHeight) / 2;
        int rightPad = topPad * 3 / 5;
        batteryCoreWidth = barWidth - topPad * 2 - rightPad;
        barContainer.setPadding(topPad, topPad, topPad + rightPad, topPad);
        // The icon becomes a square as tall as the core, and CENTER_INSIDE shrinks its image to
        // fit but never enlarges it.
        ViewGroup.LayoutParams coreViewParams = batteryIcon.getLayoutParams();
        coreViewParams.width = coreViewParams.height = batteryCoreHeight;
        batteryIcon.setLayoutParams(coreViewParams);
        batteryIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        Logger.log("BatteryBarView setBarSize barWidth: " + barWidth + " barHeight: " + barHeight + " batCoreViewWidth: " + batteryCoreWidth + " batCoreViewHeight: " + batteryCoreHeight + " padTop: " + topPad + " rightPad: " + rightPad);
        updateBarView();
        return this;
    }

    public BatteryBarView setBatteryText(String text) {
        percentText.setText(text);
        return this;
    }

    public BatteryBarView setBatteryTextColor(int color) {
        percentText.setTextColor(color);
        return this;
    }

    /**
     * getDimension yields pixels, which the paint takes as is; TextView.setTextSize would read the
     * value as sp, so it is only the fallback.
     */
    public BatteryBarView setBatteryTextSize(float size) {
        final Paint paint = percentText.getPaint();
        if (paint != null)
            paint.setTextSize(size);
        else percentText.setTextSize(size);
        return this;
    }

    public BatteryBarView setBatteryState(int state) {
        batteryState = state;
        updateBarView();
        return this;
    }

    /**
     * Both values are stored before a single redraw, so the low-level checks see the new percent
     * together with the new state.
     */
    public BatteryBarView setBatteryStatus(int state, int percent) {
        batteryState = state;
        batteryPercent = percent;
        updateBarView();
        return this;
    }

    /**
     * 电池电量
     *
     * @param percent 数值：0-100
     */
    void setBatteryProgress(int percent) {
        // The core colour comes from the stored state and percent, while the width below uses the
        // clamped argument; state 0 always gets the normal core.
        if (batteryState != 0 && batteryPercent <= batteryLowValue)
            batteryCoreView.setBackgroundResource(R.drawable.battery_core_low);
        else batteryCoreView.setBackgroundResource(R.drawable.battery_core);

        // Out-of-range values are clamped, so 130 becomes 100 and -5 becomes 0.
        if (percent > 100)
            percent = 100;
        else if (percent < 0)
            percent = 0;

        final ViewGroup.LayoutParams layoutParams = batteryCoreView.getLayoutParams();
        // Integer maths scales the core: a core 82px wide at 45 percent gives 82*45/100 = 36px.
        layoutParams.width = batteryCoreWidth * percent / 100;
        layoutParams.height = batteryCoreHeight;
        batteryCoreView.setLayoutParams(layoutParams);
    }

    void updateBatteryText() {
        // Style 1 shows the number in every state except 0, style 2 only in state 2, and any other
        // style never; a shown label overwrites text set by setBatteryText.
        if (batteryStyle == 1) {
            if (batteryState == 0) {
                percentText.setVisibility(GONE);
            } else {
                percentText.setVisibility(VISIBLE);
                percentText.setText(String.valueOf(batteryPercent));
            }
        } else if (batteryStyle == 2) {
            if (batteryState == 2) {
                percentText.setVisibility(VISIBLE);
                percentText.setText(String.valueOf(batteryPercent));
            } else {
                percentText.setVisibility(GONE);
            }
        } else {
            percentText.setVisibility(GONE);
        }
    }

    void updateBarView() {
        Logger.log("BatteryBarView updateBarView batteryState: " + batteryState + " barAttachBgColor: " + barAttachBgColor + " batteryStyle: " + batteryStyle + " batteryPercent: " + batteryPercent + " batteryLowValve: " + batteryLowValue + " barWidth: " + barWidth + " barHeight: " + barHeight);
        // Skipped until setBarSize has run, because setBatteryProgress depends on the core sizes
        // computed there.
        if (barWidth > 0 && barHeight > 0) {
            switch (batteryState) {
                case 1: {
                    if (batteryPercent <= batteryLowValue)
                        barContainer.setBackgroundResource(R.drawable.battery_frame_low);
                    else barContainer.setBackgroundResource(R.drawable.battery_frame);

                    setBatteryProgress(batteryPercent);
                    batteryIcon.setVisibility(VISIBLE);
                    // Icon variant depends on the background the bar is placed on
                    if (barAttachBgColor == 0)
                        batteryIcon.setImageResource(R.drawable.battery_icon_state);
                    else batteryIcon.setImageResource(R.drawable.battery_icon_state_alt);
                }
                break;
                // State 2 gets the same frame and bar as state 1 but hides the icon.
                case 2: {
                    if (batteryPercent <= batteryLowValue)
                        barContainer.setBackgroundResource(R.drawable.battery_frame_low);
                    else barContainer.setBackgroundResource(R.drawable.battery_frame);
                    setBatteryProgress(batteryPercent);
                    batteryIcon.setVisibility(GONE);
                }
                break;
                // Any other state draws the normal frame with a full core and the default icon,
                // whatever the stored percent is.
                default: {
                    barContainer.setBackgroundResource(R.drawable.battery_frame);
                    setBatteryProgress(100);
                    batteryIcon.setVisibility(VISIBLE);
                    batteryIcon.setImageResource(R.drawable.battery_icon_default);
                }
                break;
            }
            updateBatteryText();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        Logger.log("BatteryBarView onMeasure wid: " + width + " hei: " + height + " barWidth: " + barWidth + " barHeight: " + barHeight);
        // setBarSize changes child layout params, which requests another layout; comparing against
        // the stored size stops that from repeating once the sizes match.
        if (width > 0 && height > 0 && (width != barWidth || height != barHeight))
            setBarSize(width, height);
    }
}
