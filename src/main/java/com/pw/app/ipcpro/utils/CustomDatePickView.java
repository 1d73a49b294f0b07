/*
 * Draws a one-month calendar grid with a year-month title between two arrows, a seven-label week
 * header and rows of day numbers, and turns taps and horizontal swipes into listener callbacks.
 * showDate holds the first day of the shown month; computeRowAndCos derives the row layout from
 * it, and drawing, measuring and handleTouchDay all rely on those counts, so it must rerun
 * whenever showDate changes. Arrow positions are stored while drawing and read back for hit
 * testing, and fillWidth is set in onMeasure, so touches need a prior layout and draw. The
 * selection lives in selectDateCalendar, and notifyDayClick repaints and reports a fresh copy of
 * it to the listener.
 */
package com.pw.app.ipcpro.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.CustomCalendarView;

import app.date.DateUtils;
import com.pw.app.ipcpro.utils.ThemeUtils;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The layout is Sunday-first: column 1 is always Sunday, matching the Sunday-based firstDayOffset
 * and the order of weekTexts.
 */
public class CustomDatePickView extends View {

    /**
     * 当前显示的月份（日期固定为1号）
     */
    private Calendar showDate;
    /**
     * 上次通知出去的选择日期
     */
    private Calendar savedDate;
    /**
     * Captured when setDateToCalendar runs from the constructor and not refreshed in this class
     * afterwards, so past and future colouring and the forward-month limit are judged against that
     * moment.
     */
    private Calendar todayDate;

    private int titleColor;

    /**
     * 左，右箭头图片
     */
    private Drawable leftArrow, rightArrow;

    /**
     * Used by dpToPx, so it is assigned in the constructor before any size is converted.
     */
    private DisplayMetrics displayMetrics;

    /**
     * 文字画笔，图形画笔
     */
    private Paint mPaint, fillPaint;
    /**
     * 月份标题的字体大小，周内的字体大小，日期的字体大小
     */

    private float textSize, weekSize, dateSize;
    /**
     * 月份显示格式，默认：yyyy-MM
     */
    private SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM");
    /**
     * 计算得到的行列
     */
    private int firstRowDays;
    /**
     * Days in the final row; reset to 0 and replaced by the remainder left after the full rows.
     */
    private int lastRowDays;
    /**
     * Blank cells before day 1 in the first row, 0 for a Sunday start up to 6 for a Saturday
     * start.
     */
    private int firstDayOffset;
    private int firstDayOfWeek;
    private int maxDaysInMonth;
    /**
     * Rows of day cells, first and last included; it drives the measured height, the drawing loop
     * and the row hit test.
     */
    private int rowCount;

    /**
     * 月份标题的高度，周内信息高度，一行日期的高度，一行日期加行间隙的高度
     */
    private int monthHeight, weekHeight, dayHeight, rowHeight;
    /**
     * 月份区域的顶部距离，左箭头的x坐标，右箭头的x坐标，箭头的点击余量，箭头的宽度，箭头的高度，箭头与标题之间的附加间距
     */
    private int arrowTop, leftArrowLeft, rightArrowLeft, arrowPadding, arrowWidth, arrowHeight, arrowGap;

    /**
     * 标题文本的上下边距，星期文本的上下边距，日期文本的上下边距，第一行日期上方的偏移，标题与星期之间的间隙，星期与日期之间的间隙
     */
    private int monthTextY, weekTextY, dateTextY, firstRowOffset, rowGapWidth, tailWidth;

    /**
     * 点击选中的时期，
     */
    private Calendar selectDateCalendar;
    /**
     * 背景色，已过时的号码的颜色，标记点的颜色，今天的颜色，未来的某天的颜色，选中号码的文字颜色，选中号码的背景色，
     * 星期文字的颜色，普通号码的颜色，主题色
     */
    private int backColor, pastColor, markEvent, todayColor, futureColor, selectColor, selectFillColor,
            labelColor, fillColor, themeColor;

    /**
     * 日历点击接口
     */
    private CustomCalendarView.OnCalendarClickListener listener;

    /**
     * Header labels, Sunday first; setWeekTexts overwrites this array in place.
     */
    private String[] weekTexts = {"Su", "Mo", "Tu", "We", "Th", "Fr", "Sa"};

    //按下x,y坐标对象
    private PointF touchPoint = new PointF();

    /**
     * 是否需要控制当前之前的时间不可点击
     */
    private boolean switchFlag = true;
    /**
     * 是否显示颜色，点击某个号码之后，显示某个号码是否选择
     */
    private boolean showColor = false;
    /**
     * 是否限制今天的选择
     */
    private boolean switchTodayFlag = false;
    /**
     * 是否不能切换到当前月之后的月份
     */
    private boolean isSelectThisMonth = true;

    /**
     * SRC_IN filters recolour the arrow drawables to a single colour while keeping their shape.
     */
    private ColorFilter enableFilter, disableFilter, pressedFilter;
    /**
     * Pointer position at ACTION_DOWN, compared with the ACTION_UP position to tell swipes from
     * taps.
     */
    float downX, downY;
    /**
     * Swipe thresholds in pixels: the constructor sets the vertical one to 100dp and onMeasure
     * sets the horizontal one to 30% of the width; these starting values only hold until then.
     */
    private int xDistance = 200, yDistance = 200;
    /**
     * One flag per day of the shown month, index 0 for day 1; filled by setMarkedDays and read by
     * isMarked.
     */
    private final boolean[] markedDays = new boolean[32];

    /**
     * 今天圆圈描边的虚线间隔
     */
    private float[] pathEffect;

    /**
     * Order matters: displayMetrics must be set before any dpToPx call, and initAttrs must set
     * sizes and margins before initSize measures text heights from them.
     */
    public CustomDatePickView(Context context, AttributeSet attr) {
        super(context, attr);
        mPaint = new Paint();
        fillPaint = new Paint();
        mPaint.setAntiAlias(true);
        fillPaint.setAntiAlias(true);

        displayMetrics = context.getResources().getDisplayMetrics();
        yDistance = dpToPx(100);
        Calendar calendar = Calendar.getInstance();
        // Starts with today both selected and shown.
        setDateToCalendar(calendar);
        initAttrs(context);
        initSize();
    }

    private void initAttrs(Context context) {
        int accentColor = ThemeUtils.getAttrColor(context, R.attr.f);
        int secondaryColor = ContextCompat.getColor(context, R.color.B);
        int selectTextColor = ContextCompat.getColor(context, R.color.K);
        int primaryTextColor = ContextCompat.getColor(context, R.color.E);

        leftArrow = ContextCompat.getDrawable(context, R.drawable.T1);
        rightArrow = ContextCompat.getDrawable(context, R.drawable.U1);

        monthTextY = dpToPx(8.0f);
        arrowPadding = dpToPx(8.0f);
        weekTextY = 0;
        arrowHeight = dpToPx(16.0f);
        arrowWidth = dpToPx(16.0f);

        textSize = dpToPx(18.0f);
        weekSize = dpToPx(14.0f);
        dateSize = dpToPx(16.0f);

        // One accent colour is reused for today's ring, the selection disc and the mark dots, and
        // the secondary colour for past days and week labels.
        titleColor = primaryTextColor;
        labelColor = secondaryColor;
        themeColor = accentColor;
        pastColor = secondaryColor;
        fillColor = primaryTextColor;
        selectColor = selectTextColor;

        arrowTop = dpToPx(12.0f);
        rowGapWidth = dpToPx(16.0f);
        tailWidth = dpToPx(8.0f);
        firstRowOffset = dpToPx(4.0f);
        dateTextY = dpToPx(14.0f);
        arrowGap = dpToPx(4.0f);
        circleRadius = dpToPx(16.0f);
        todayColor = accentColor;
        lineWidth = dpToPx(2.0f);
        selectFillColor = accentColor;
        circleSize = dpToPx(16.0f);
        fillMaxWidth = dpToPx(2.0f);
        markEvent = accentColor;
    }

    private void initSize() {
        // Arrow tint for the enabled state; futureColor doubles as the disabled-arrow tint and as
        // the colour of later days in the current month.
        int colorPrimary = ThemeUtils.getColor(getContext(), R.color.E);

        enableFilter = new PorterDuffColorFilter(colorPrimary, PorterDuff.Mode.SRC_IN);
        futureColor = Color.parseColor("#B1B1B1");
        disableFilter = new PorterDuffColorFilter(futureColor, PorterDuff.Mode.SRC_IN);
        int pressedColor = Color.parseColor("#585859");
        pressedFilter = new PorterDuffColorFilter(pressedColor, PorterDuff.Mode.SRC_IN);

        // Each band height is the text height at that size plus its margin on both sides, so the
        // matching text size must be set on mPaint before each measurement.
        mPaint.setTextSize(textSize);
        monthHeight = (int) (TextMeasureUtils.getTextHeight(mPaint) + monthTextY * 2);
        mPaint.setTextSize(weekSize);
        weekHeight = (int) (TextMeasureUtils.getTextHeight(mPaint) + weekTextY * 2);
        mPaint.setTextSize(dateSize);
        dayHeight = (int) (TextMeasureUtils.getTextHeight(mPaint) + dateTextY * 2);
        // rowHeight includes the firstRowOffset gap, so every row after the first is stepped by
        // gap plus cell height.
        rowHeight = firstRowOffset + dayHeight;

        // Row counts must exist before the first onMeasure, which multiplies rowCount into the
        // height.
        computeRowAndCos();
    }

    /**
     * A null date falls back to now. savedDate and showDate are clones, so moving the shown month
     * never touches the selection; showDate is pinned to day 1 so that its DAY_OF_WEEK is the
     * weekday of the first.
     */
    private void setDateToCalendar(Calendar initDate) {
        selectDateCalendar = initDate;
        if (selectDateCalendar == null) {
            selectDateCalendar = Calendar.getInstance();
        }

        savedDate = (Calendar) selectDateCalendar.clone();

        todayDate = Calendar.getInstance();
        showDate = (Calendar) selectDateCalendar.clone();
        showDate.set(Calendar.DATE, 1);
        showDate.setFirstDayOfWeek(Calendar.SUNDAY);
    }

    /**
     * 是否显示的是当前月
     *
     * @return boolean
     */
    private boolean isShowCurrent() {
        // Compares year and month only; it greys the right arrow, enables today's ring and colours
        // later days of this month.
        return showDate.get(Calendar.YEAR) == todayDate.get(Calendar.YEAR)
                && showDate.get(Calendar.MONTH) == todayDate.get(Calendar.MONTH);
    }

    /**
     * True when the shown month holds the selection; unless showColor is set, the selection disc
     * is drawn only in that case.
     */
    private boolean isCurrentSelect() {
        return showDate.get(Calendar.YEAR) == selectDateCalendar.get(Calendar.YEAR)
                && showDate.get(Calendar.MONTH) == selectDateCalendar.get(Calendar.MONTH);
    }

    /**
     * Only day is used; the flags describe whatever month setMarkedDays last accepted.
     */
    private boolean isMarked(int year, int month, int day) {
        int idx = day - 1;
        return idx >= 0 && idx <= markedDays.length && markedDays[idx];
    }

    /**
     * touch is true for real taps: showColor is cleared, so the highlight then depends on
     * isCurrentSelect, and the listener receives a new Calendar with only year, month and date
     * copied from the selection while other fields come from now. With touch false the highlight
     * is forced on and no callback happens. The calendar argument is not read; the selection field
     * is used instead.
     */
    private void notifyDayClick(Calendar calendar, boolean touch) {
        showColor = !touch;
        // The overridden invalidate also requests a layout pass.
        invalidate();//使点击之后颜色显示
        if (listener != null && touch) {
            // savedDate keeps the date that was last reported.
            savedDate = (Calendar) selectDateCalendar.clone();
            Calendar notifyCalendar = Calendar.getInstance();
            notifyCalendar.set(Calendar.YEAR, selectDateCalendar.get(Calendar.YEAR));
            notifyCalendar.set(Calendar.MONTH, selectDateCalendar.get(Calendar.MONTH));
            notifyCalendar.set(Calendar.DATE, selectDateCalendar.get(Calendar.DATE));
            listener.onDayClick(notifyCalendar);
        }
    }

    /**
     * Maps a point in the day grid to a day of showDate's month. Column w is the ceiling of x /
     * fillWidth clamped to 1..7: with fillWidth 154, x 200 gives 1.3 and so w 2, while x exactly
     * 154 stays at 1.
     */
    private void handleTouchDay(final PointF pointF, boolean touch) {
        int w = (int) (pointF.x / fillWidth);
        if (pointF.x / fillWidth - w > 0) {
            w += 1;
        }
        if (w <= 0) {
            w = 1;
        }

        if (w > 7) {
            w = 7;
        }

        // tempY starts at the bottom of the first row and steps by rowHeight, so nh ends as the
        // 1-based row containing y, or rowCount + 1 below the grid.
        int nh = 1;
        //算出点击的位置所在行数
        float tempY = getWeekBottom() + tailWidth + dayHeight;
        for (int i = 1; i <= rowCount; i++) {
            if (tempY < pointF.y) {
                tempY += rowHeight;
                nh++;
            } else {
                break;
            }
        }

        //点击在最后一行的下方
        if (nh > rowCount) {
            // Below the grid the unchanged selection is reported as a real tap, even when touch is
            // false.
            notifyDayClick(selectDateCalendar, true);
            return;
        }

        //点击在第一行
        if (nh == 1) {
            //第一行中一号之前的空白单元格不可选
            if (w > firstDayOffset) {
                // In row 1, column w shows day w - firstDayOffset; with offset 3, w 5 is day 2.
                int day = w - firstDayOffset;
                Calendar cal = (Calendar) showDate.clone();
                cal.set(Calendar.YEAR, showDate.get(Calendar.YEAR));
                cal.set(Calendar.MONTH, showDate.get(Calendar.MONTH));
                cal.set(Calendar.DATE, day);
                // Every branch applies the same rules: with switchFlag, a day for which
                // DateUtils.isAfterDay(todayDate, cal) holds keeps the old selection, the same
                // test that paints a day in pastColor; with switchTodayFlag, today is kept out as
                // well. Either way a tap still reports the unchanged date.
                if (switchFlag && DateUtils.isAfterDay(todayDate, cal)) {
                    notifyDayClick(selectDateCalendar, touch);
                } else if (switchTodayFlag && DateUtils.isSameDay(todayDate, cal)) {
                    notifyDayClick(selectDateCalendar, touch);
                } else {
                    // The accepted day is written into selectDateCalendar's fields in place, so a
                    // Calendar handed in through setSelectDay changes too.
                    selectDateCalendar.set(Calendar.YEAR, showDate.get(Calendar.YEAR));
                    selectDateCalendar.set(Calendar.MONTH, showDate.get(Calendar.MONTH));
                    selectDateCalendar.set(Calendar.DATE, day);
                    notifyDayClick(selectDateCalendar, touch);
                }

            } else {
                // A blank cell before day 1 reports the unchanged selection as a tap.
                notifyDayClick(selectDateCalendar, true);
            }
        } else if (nh == rowCount) {
            // Cells after the last day in the final row are blank.
            if (w > lastRowDays) {
                notifyDayClick(selectDateCalendar, true);
            } else {
                // firstRowDays days come before row 2 and each full row adds 7; with firstRowDays
                // 4, row 3 and column 2 give 2 + 4 + 7 = 13.
                int day = (w + firstRowDays + (nh - 2) * 7);
                Calendar cal = (Calendar) showDate.clone();
                cal.set(Calendar.YEAR, showDate.get(Calendar.YEAR));
                cal.set(Calendar.MONTH, showDate.get(Calendar.MONTH));
                cal.set(Calendar.DATE, day);
                if (switchFlag && DateUtils.isAfterDay(todayDate, cal)) {
                    notifyDayClick(selectDateCalendar, touch);
                } else if (switchTodayFlag && DateUtils.isSameDay(todayDate, cal)) {
                    notifyDayClick(selectDateCalendar, touch);
                } else {
                    selectDateCalendar.set(Calendar.YEAR, showDate.get(Calendar.YEAR));
                    selectDateCalendar.set(Calendar.MONTH, showDate.get(Calendar.MONTH));
                    selectDateCalendar.set(Calendar.DATE, day);
                    notifyDayClick(selectDateCalendar, touch);
                }
            }
        } else {
            int day = (w + firstRowDays + (nh - 2) * 7);
            Calendar cal = (Calendar) showDate.clone();
            cal.set(Calendar.YEAR, showDate.get(Calendar.YEAR));
            cal.set(Calendar.MONTH, showDate.get(Calendar.MONTH));
            cal.set(Calendar.DATE, day);
            if (switchFlag && DateUtils.isAfterDay(todayDate, cal)) {
                notifyDayClick(selectDateCalendar, touch);
            } else if (switchTodayFlag && DateUtils.isSameDay(todayDate, cal)) {
                notifyDayClick(selectDateCalendar, touch);
            } else {
                selectDateCalendar.set(Calendar.YEAR, showDate.get(Calendar.YEAR));
                selectDateCalendar.set(Calendar.MONTH, showDate.get(Calendar.MONTH));
                selectDateCalendar.set(Calendar.DATE, day);
                notifyDayClick(selectDateCalendar, touch);
            }
        }
    }

    /**
     * Works from showDate on day 1. A 31-day month starting Wednesday (DAY_OF_WEEK 4) gives offset
     * 3 and firstRowDays 4, leaving 27; the loop takes 7 three times, leaving 6, so rowCount is 5
     * and lastRowDays 6. The loop stops at 7 or less, so a remainder of exactly 7 becomes a full
     * last row: 28 days starting Sunday give 4 rows with lastRowDays 7.
     */
    private void computeRowAndCos() {
        firstDayOfWeek = showDate.get(Calendar.DAY_OF_WEEK);
        int total = showDate.getActualMaximum(Calendar.DATE);
        maxDaysInMonth = total;
        //减一表示星期天以0为基础
        firstDayOffset = showDate.get(Calendar.DAY_OF_WEEK) - 1;
        rowCount = 1;
        firstRowDays = 7 - firstDayOffset;
        total = total - firstRowDays;
        lastRowDays = 0;

        while (total > 7) {
            rowCount += 1;
            total -= 7;
        }
        if (total > 0) {
            rowCount += 1;
            lastRowDays = total;
        }
    }

    /**
     * Format date.
     *
     * @param date the date
     * @return the string
     */
    private String formatDate(Date date) {
        // Uses the fixed yyyy-MM pattern in the default locale.
        return monthFormat.format(date);
    }

    /**
     * Dp to px int.
     *
     * @param dpVal the dp val
     * @return the int
     */
    public int dpToPx(float dpVal) {
        // Rounds to the nearest pixel: density 1.5 and 5dp give 7.5 + 0.5, cast to 8.
        return (int) (displayMetrics.density * dpVal + 0.5);
    }


    private void drawBackground(Canvas canvas, int w, int h) {
        // backColor stays 0, fully transparent, until useCompactLayout sets it to black.
        fillPaint.setColor(backColor);
        canvas.drawRect(0, 0, w, h, fillPaint);
    }

    /**
     * Besides drawing, this stores leftArrowLeft and rightArrowLeft for handleTouch, so the arrow
     * hit zones follow the width of the last drawn title.
     */
    private void drawTitle(Canvas canvas, int w, int h) {
        mPaint.setTextSize(textSize);
        mPaint.setColor(titleColor);
        mPaint.setTypeface(Typeface.DEFAULT_BOLD);

        String dateString = formatDate(showDate.getTime());

        //测量月份文本的宽度，居中
        float dataInfo = TextMeasureUtils.measureText(mPaint, dateString);
        float monthX = (w - dataInfo) / 2.0f;
        float textHeight = TextMeasureUtils.getTextHeight(mPaint);

        float baseline = TextMeasureUtils.getTextBaseline(mPaint);
        // The text top sits at arrowTop + monthTextY; adding the baseline offset gives the y that
        // drawText expects.
        canvas.drawText(dateString, monthX, arrowTop + monthTextY + baseline, mPaint);

        mPaint.setTypeface(Typeface.DEFAULT);

        ColorFilter colorFilter;
        // Compact mode dims the left arrow; normal mode keeps the enabled tint.
        if (compactMode) {
            colorFilter = disableFilter;
        } else {
            colorFilter = enableFilter;
        }

        //箭头与标题文本之间的距离
        float arrowSpace = arrowGap + monthTextY + arrowPadding;
        //左箭头的位置
        leftArrowLeft = (int) (monthX - arrowSpace - arrowWidth);
        //箭头与标题文本垂直居中
        int monthY = (int) (arrowTop + monthTextY + textHeight / 2.0f - arrowHeight / 2);
        int arrowBottom = arrowHeight + monthY;

        leftArrow.setBounds(leftArrowLeft, monthY, arrowWidth + leftArrowLeft, arrowBottom);
        leftArrow.setColorFilter(colorFilter);
        leftArrow.draw(canvas);

        // With the current month shown, the right arrow is dimmed, in line with shiftMonth
        // refusing to move past it when isSelectThisMonth is set; compact mode uses pressedFilter
        // here instead.
        if (isShowCurrent()) {
            if (compactMode) {
                colorFilter = pressedFilter;
            } else {
                colorFilter = disableFilter;
            }
        }


        //右箭头的位置
        rightArrowLeft = (int) (monthX + dataInfo + arrowSpace);
        rightArrow.setBounds(rightArrowLeft, monthY, arrowWidth + rightArrowLeft, arrowBottom);
        rightArrow.setColorFilter(colorFilter);
        rightArrow.draw(canvas);
    }

    /**
     * fillWidth is the width of one of the seven columns, set in onMeasure and used by drawing and
     * hit tests alike.
     */
    private int fillWidth, lineWidth, circleSize;
    /**
     * circleRadius can be reduced by onMeasure in compact mode; fillMaxWidth is the radius of the
     * mark dot.
     */
    private float circleRadius, fillMaxWidth;

    /**
     * Draws rowInfo cells of one row whose top is dataHeight, starting at column pos; index counts
     * the days before this row, so cell i shows day index + i + 1. Per cell it paints today's
     * ring, the mark dot, the selection disc and then the number, so the number ends up on top.
     */
    private void drawRowInfo(Canvas canvas, int w, int h, float dataHeight, int rowInfo, int index, int pos) {
        mPaint.setTextSize(dateSize);

        float baseline = TextMeasureUtils.getTextBaseline(mPaint);
        float midHeight = dayHeight / 2.0f + dataHeight;
        // Read once per row from the field, which compact layout may have shrunk.
        float circleRadius = this.circleRadius;
        // The mark dot's centre sits one dot radius plus one pixel above the bottom of the cell.
        float currentDateHeight = dataHeight + dayHeight - fillMaxWidth - 1;

        final boolean isShowCurrent = isShowCurrent();
        final int currentDay = todayDate.get(Calendar.DATE);

        //计算每一个日期需要显示的字符串
        for (int i = 0; i < rowInfo; i++) {
            int preWidth = (pos + i) * fillWidth;

            int day = index + i + 1;
            float middleWidth = fillWidth / 2.0f + preWidth;
            // Today's ring is a stroked circle, dashed when pathEffect has entries.
            if (isShowCurrent && currentDay == day) {
                mPaint.setColor(todayColor);
                fillPaint.setColor(todayColor);
                fillPaint.setStyle(Paint.Style.STROKE);
                if (pathEffect != null && pathEffect.length > 0) {
                    DashPathEffect dashPathEffect = new DashPathEffect(this.pathEffect, 1);
                    fillPaint.setPathEffect(dashPathEffect);
                }
                fillPaint.setStrokeWidth(lineWidth);
                canvas.drawCircle(middleWidth, midHeight, circleRadius, fillPaint);
            }
            // fillPaint is shared, so stroke width, dash and style are reset before the filled
            // discs that follow.
            fillPaint.setPathEffect(null);
            fillPaint.setStrokeWidth(0);
            fillPaint.setStyle(Paint.Style.FILL);

            if (isMarked(showDate.get(Calendar.YEAR), showDate.get(Calendar.MONTH), day)) {
                mPaint.setColor(markEvent);
                canvas.drawCircle(middleWidth, currentDateHeight, fillMaxWidth, mPaint);
            }
            // 填充日期，判断当前日期是否选中
            if (selectDateCalendar.get(Calendar.DATE) == day && (showColor || isCurrentSelect())) {
                mPaint.setColor(selectColor);
                fillPaint.setColor(selectFillColor);
                canvas.drawCircle(middleWidth, midHeight, circleRadius, fillPaint);
            } else {//默认显示的颜色
                // dayDate holds the drawn day of the shown month.
                Calendar dayDate = (Calendar) showDate.clone();
                dayDate.set(Calendar.DATE, day);
                // Colour order for unselected days: past days first, then days after today in the
                // current month, then today greyed when switchTodayFlag is set and the shown month
                // holds the selection, else fillColor.
                if (DateUtils.isAfterDay(todayDate, dayDate)) {
                    mPaint.setColor(pastColor);
                } else if (isShowCurrent && day > currentDay) {
                    mPaint.setColor(futureColor);
                } else {
                    if (switchTodayFlag && isCurrentSelect() && day == currentDay) {
                        mPaint.setColor(pastColor);
                    } else {
                        mPaint.setColor(fillColor);
                    }
                }
            }

            String dayString = Integer.toString(day);
            int offsetX = (int) TextMeasureUtils.measureText(mPaint, dayString);
            // Centres the number in its column; y uses the same top margin plus baseline scheme as
            // the title.
            canvas.drawText(dayString, preWidth + (fillWidth - offsetX) / 2, dataHeight + dateTextY + baseline, mPaint);
        }
    }

    /**
     * 画日期行：第一行从一号所在的星期开始，最后一行只画剩余的天数
     */
    private void drawWeekRows(Canvas canvas, int w, int h) {
        // Rows start below the week header plus tailWidth; the first row adds only firstRowOffset
        // and each later row adds rowHeight. With firstRowDays 4, row index 2 starts at day (2 -
        // 1) * 7 + 4 + 1 = 12.
        float beginHeight = getWeekBottom() + tailWidth;

        for (int i = 0; i < rowCount; i++) {
            if (i == 0) {
                beginHeight += firstRowOffset;
                drawRowInfo(canvas, w, h, beginHeight, firstRowDays, 0, firstDayOffset);
            } else if (i == rowCount - 1) {
                beginHeight += rowHeight;
                int index = (i - 1) * 7 + firstRowDays;
                drawRowInfo(canvas, w, h, beginHeight, lastRowDays, index, 0);
            } else {
                beginHeight += rowHeight;
                int index = (i - 1) * 7 + firstRowDays;
                drawRowInfo(canvas, w, h, beginHeight, 7, index, 0);
            }
        }
    }

    /**
     * Labels are centred in the same columns as the day numbers, with the baseline placed below
     * getMonthBottom() + rowGapWidth.
     */
    private void drawWeekHeader(Canvas canvas, int w, int h) {
        mPaint.setTextSize(weekSize);
        mPaint.setColor(labelColor);

        float tempY = getMonthBottom() + rowGapWidth;
        float baseline = TextMeasureUtils.getTextBaseline(mPaint);
        tempY += baseline + weekTextY;
        for (int i = 0; i < weekTexts.length; i++) {
            //星期天在第一个位置
            float dataInfo = TextMeasureUtils.measureText(mPaint, weekTexts[i]);
            float tempX = fillWidth * i + (fillWidth - dataInfo) / 2.0f;
            canvas.drawText(weekTexts[i], tempX, tempY, mPaint);
        }
    }

    /**
     * Bottom of the title band, which is also the lower edge of the arrow and title hit area in
     * handleTouch.
     */
    private float getMonthBottom() {
        return arrowTop + monthHeight;
    }

    /**
     * Bottom of the week header band, the reference that drawing, measuring and the row hit test
     * all start from.
     */
    private float getWeekBottom() {
        return getMonthBottom() + rowGapWidth + weekHeight;
    }

    /**
     * Every invalidate also requests layout, so onMeasure reruns and the height follows rowCount
     * when the month changes.
     */
    @Override
    public void invalidate() {
        requestLayout();
        super.invalidate();
    }

    /**
     * Returns the live object, not a copy; changing it alters what is drawn without rerunning
     * computeRowAndCos.
     */
    public Calendar getShowDate() {
        return showDate;
    }

    /**
     * Shifts the shown month.
     *
     * @param step the step
     */
    public void shiftMonth(int step) {
        // With isSelectThisMonth, forward moves stop once the shown month is at or after today's
        // month, so showing today's month returns at once; backward steps are never limited.
        if (isSelectThisMonth && step > 0) {
            if (showDate.get(Calendar.YEAR) > todayDate.get(Calendar.YEAR)) {
                return;
            } else if (showDate.get(Calendar.YEAR) == todayDate.get(Calendar.YEAR)) {
                if (showDate.get(Calendar.MONTH) >= todayDate.get(Calendar.MONTH)) {
                    return;
                }
            }
        }
        showDate.add(Calendar.MONTH, step);
        // The row layout must be rebuilt for the new month before the redraw.
        computeRowAndCos();
        invalidate();
    }

    /**
     * 设置当前显示月份中带标记的日期
     *
     * @param year        年
     * @param month       月（从1开始）
     * @param markedDates 每天是否带标记，下标0表示一号
     */
    public void setMarkedDays(int year, int month, boolean[] markedDates) {
        // Calendar.MONTH is 0-based while the caller's month is 1-based, hence the added one. Only
        // data for the shown month is kept and anything else clears every flag; a shorter array
        // leaves the remaining days unmarked and a longer one is cut at 32.
        int showYear = showDate.get(Calendar.YEAR);
        int showMonth = showDate.get(Calendar.MONTH) + 1;//每年月份加一实际使用
        if (year == showYear && month == showMonth && markedDates != null) {
            int len = markedDates.length;
            int len1 = this.markedDays.length;
            for (int i = 0; i < len1; i++) {
                if (i < len) {
                    this.markedDays[i] = markedDates[i];
                } else {
                    this.markedDays[i] = false;
                }
            }
        } else {
            Arrays.fill(markedDays, false);
        }

        // postInvalidate lets this be called from a thread other than the UI thread.
        postInvalidate();
    }

    private boolean compactMode = false;

    /**
     * 切换为紧凑样式（黑底白字）
     */
    public void useCompactLayout() {
        // Besides colours and tighter spacing, compactMode makes onMeasure take the parent's size
        // and shrink rows to fit, and it changes the arrow tints in drawTitle.
        compactMode = true;

        backColor = Color.BLACK;
        titleColor = Color.WHITE;
        labelColor = Color.WHITE;
        fillColor = Color.WHITE;

        arrowTop = dpToPx(6);
        rowGapWidth = dpToPx(12);
        weekTextY = 0;
        // weekHeight is recomputed because weekTextY was reset; monthHeight and dayHeight keep
        // their earlier values.
        mPaint.setTextSize(weekSize);
        weekHeight = (int) (TextMeasureUtils.getTextHeight(mPaint) + weekTextY * 2);
        firstRowOffset = dpToPx(2);

        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int h = getHeight();
        int w = getWidth();

        // The order matters: drawTitle stores the arrow positions before anything else uses them.
        // Drawing errors are printed and swallowed, leaving a partly drawn frame.
        try {
            drawBackground(canvas, w, h);

            drawTitle(canvas, w, h);

            drawWeekHeader(canvas, w, h);

            drawWeekRows(canvas, w, h);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The swipe threshold scales with the width: 30%, so 324 px for a 1080 px view.
        xDistance = (int) (width * 0.3);

        // Rounds width / 7: 1080 px gives 154.3 + 0.5, cast to 154.
        fillWidth = (int) (width / 7.0 + 0.5);

        if (compactMode) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // Normal mode asks for exactly the content height: title, gap, week header, tailWidth
            // and rowCount rows, whatever the height spec says.
            float preferredHeight = getWeekBottom() + tailWidth + rowCount * rowHeight;
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), (int) preferredHeight);
        }

        // 紧凑模式下按实际高度压缩行高
        if (compactMode) {
            // Height available per row in compact mode; a negative diff is the shortfall per row.
            int specificHeight = (int) ((getMeasuredHeight() - getWeekBottom() - tailWidth) / rowCount);
            int diff = specificHeight - rowHeight;

            if (diff < 0) {
                int pixels = -diff;
                /**
                 * 1: 行高不够用时，先缩减第一行上方的偏移
                 */
                if (firstRowOffset > 0 && firstRowOffset >= pixels) {
                    firstRowOffset -= pixels;
                    rowHeight -= pixels;
                } else {
                    // Otherwise the offset is dropped and the rest is split three ways: needing 10
                    // with an offset of 4 leaves 6 and a margin of 2, so the date margin, text
                    // size and circle radius each lose 2 and dayHeight loses 6, one share for each
                    // side's margin and one for the smaller text.
                    pixels -= firstRowOffset;
                    float third = pixels / 3.0f;
                    int margin = (int) (third + 0.5);

                    /**
                     * 2: 偏移用完后，缩减日期文本的边距、字号和圆的半径
                     */
                    firstRowOffset = 0;

                    dateTextY -= margin;
                    dateSize -= margin;
                    circleRadius -= margin;

                    dayHeight -= margin * 3;
                    rowHeight = dayHeight;
                }
            }

        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_MASK strips the pointer-index bits so that only the action remains.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;

            case MotionEvent.ACTION_CANCEL:
                break;

            // OUTSIDE is handled like UP, so it can also produce a tap or a swipe.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_OUTSIDE: {
                float cX = event.getX();
                float cY = event.getY();

                // A leftward drag longer than xDistance with vertical movement under yDistance
                // reports onRightRowClick, and a rightward one reports onLeftRowClick; anything
                // shorter counts as a tap and goes through handleTouch as a real touch.
                if (((downX - cX) > xDistance) && (Math.abs(downY - cY) < yDistance)) {
                    if (listener != null) {
                        listener.onRightRowClick();
                    }
                } else if (((cX - downX) > xDistance) && (Math.abs(downY - cY) < yDistance)) {
                    if (listener != null) {
                        listener.onLeftRowClick();
                    }
                } else {
                    touchPoint.set(event.getX(), event.getY());
                    handleTouch(touchPoint, true);
                }
                break;
            }
        }

        // Returning true for every event keeps the rest of the gesture coming to this view, which
        // the ACTION_UP handling depends on.
        return true;
    }

    /**
     * Sets on click listener.
     *
     * @param listener the listener
     */
    public void setOnClickListener(CustomCalendarView.OnCalendarClickListener listener) {
        // This overload takes the calendar listener and is separate from View.setOnClickListener;
        // with null every callback is skipped.
        this.listener = listener;
    }

    /**
     * 设置选择的日期
     *
     * @param calendar 为 null 时不做处理
     */
    public void setSelectDay(Calendar calendar) {
        if (calendar == null) {
            return;
        }

        // Keeps the caller's Calendar itself as the selection, so later taps write into that
        // object, while showDate is a clone pinned to day 1. todayDate and savedDate are left
        // unchanged.
        selectDateCalendar = calendar;
        showDate = (Calendar) calendar.clone();
        showDate.set(Calendar.DATE, 1);
        showDate.setFirstDayOfWeek(Calendar.SUNDAY);

        computeRowAndCos();
        postInvalidate();
    }

    /**
     * 是否限制今天的选择
     *
     * @param isThisMonth 是否限制
     */
    public void setTodayLimit(boolean isThisMonth) {
        // Affects both tap handling and the greying of today, but does not redraw by itself.
        switchTodayFlag = isThisMonth;
    }

    /**
     * 重新设置周标题
     *
     * @param days 七天的文本
     */
    public void setWeekTexts(List<String> days) {
        // A list that does not hold exactly seven entries is ignored.
        if (days == null || days.size() != 7) {
            return;
        }
        // toArray with the existing seven-slot array fills it in place, Sunday first.
        days.toArray(weekTexts);
        postInvalidate();
    }

    /**
     * Splits y into bands: the title (arrowTop, monthBottom], the week header (monthBottom +
     * rowGapWidth, weekBottom], and everything else, gaps included, which goes to handleTouchDay.
     * The title and header bands react only when touch is true and a listener is set.
     */
    public void handleTouch(final PointF pointF, boolean touch) {
        final float x = pointF.x;
        final float y = pointF.y;

        if (y > arrowTop && y <= getMonthBottom()) {
            if (!touch) return;

            if (listener != null) {
                // Arrow hit zones reach arrowPadding beyond the drawn bounds, and the left test
                // runs first; a title tap between the arrows passes the live showDate.
                if (x >= leftArrowLeft - arrowPadding && x < arrowWidth + leftArrowLeft + arrowPadding) {
                    listener.onLeftRowClick();
                } else if (x > rightArrowLeft - arrowPadding && x < arrowWidth + rightArrowLeft + arrowPadding) {
                    listener.onRightRowClick();
                } else if (x > leftArrowLeft && x < rightArrowLeft) {
                    listener.onTitleClick(showDate);
                }
            }
        } else if (y > getMonthBottom() + rowGapWidth && y <= getWeekBottom()) {
            if (!touch) return;

            if (listener != null) {
                // Same ceiling-and-clamp column rule as handleTouchDay; the listener gets a
                // 0-based index together with its label.
                int position = (int) (x / fillWidth);
                if ((x / fillWidth - position) > 0) {
                    position += 1;
                }
                if (position <= 0) {
                    position = 1;
                }
                if (position > 7) {
                    position = 7;
                }
                if (listener != null) {
                    listener.onWeekClick(position - 1, weekTexts[position - 1]);
                }
            }
        } else {
            handleTouchDay(pointF, touch);
        }

    }
}
