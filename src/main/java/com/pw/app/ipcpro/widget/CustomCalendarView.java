/*
 * Draws a month calendar (a title bar with two arrow bitmaps, a row of weekday names and a
 * seven-column grid of day numbers) and turns touches on it into callbacks and a selected date.
 * The constructor fills the dates, then the sizes and colors, then the paints and row heights, and
 * computeLayout derives the grid shape from showDate. shiftMonth reruns computeLayout and
 * invalidate, so onMeasure picks up a new row count. onDraw paints the header, weekday row and
 * days in that order, and drawHeader records the arrow positions that handleTouch hit-tests.
 * handleTouch updates selectedDate on a press and reports it on the release through
 * dispatchDaySelection.
 */
package com.pw.app.ipcpro.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import app.date.DateUtils;
import resources.ResourceHelper;

import com.pw.app.ipcpro.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CustomCalendarView extends View {

    /**
     * Callbacks for each touched area. Arrow, title and weekday callbacks fire only on a release.
     * onDayClick fires on a release that follows a press and receives the view's own selectedDate
     * object.
     */
    public interface OnCalendarClickListener {
        /**
         * 左方向按钮
         */
        void onLeftRowClick();

        /**
         * 右方向按钮
         */
        void onRightRowClick();

        /**
         * 标题部位
         */
        void onTitleClick(Calendar calendar);

        /**
         * 星期部位
         */
        void onWeekClick(int day, String weekStr);

        /**
         * 日期部位
         */
        void onDayClick(Calendar calendar);
    }

    /**
     * textPaint is resized and recolored for every piece of text. shapePaint switches between fill
     * and stroke, so the today-ring code resets it before anything else is filled. bitmapPaint
     * only tints the arrow bitmaps.
     */
    private Paint textPaint, shapePaint, bitmapPaint;
    /**
     * Reused by onTouchEvent for every event instead of allocating a point per event.
     */
    private PointF touchPoint;// 触摸点

    /**
     * Set in onMeasure as the view width divided by 7 with integer division; both drawing and
     * hit-testing map x to a column through it.
     */
    private int cellWidth;// 格子宽度
    private float rowHeight;// 行高
    /**
     * Between 4 and 6, derived by computeLayout; onMeasure multiplies it by rowHeight to get the
     * view height.
     */
    private int weekCount;// 行数
    /**
     * initCalendars puts this on day 1 and shiftMonth only adds whole months, so its DAY_OF_WEEK
     * is the weekday of the 1st.
     */
    private Calendar showDate;// 当前显示的月份
    private Calendar anchorDate;// 锚定日期
    /**
     * Changed in place by day presses in handleTouch, so a calendar passed to setSelectDay or
     * handed to onDayClick changes with later taps.
     */
    private Calendar selectedDate;// 选择的日期
    /**
     * Captured once in initCalendars and not refreshed, so "today" for highlighting, blocking and
     * shiftMonth's limit is the day the view was built.
     */
    private Calendar todayCalendar;// 今天日期
    private int firstWeekday; // 这月1号的星期
    private int daysInMonth; // 这月的天数
    /**
     * DAY_OF_WEEK of the 1st minus 1: 0 when the month starts on a Sunday, up to 6 for a Saturday,
     * matching the Sunday-first weekStrings.
     */
    private int firstDayOffset = 0; // 第一行1号之前空出的格子数

    private int arrowWidth;// 左箭头宽度
    private int leftArrowX;// 左箭头开始绘制的x坐标
    private int rightArrowX;// 右箭头开始绘制的x坐标
    private float arrowMargin;// 距离左右边界的距离

    private float titleTextSize; // 日历标题的大小
    private float weekTextSize;// 星期名称的大小
    private float dayTextSize;// 日期字体大小
    private float smallTextSize;// 小号字体大小

    private int titleColor;// 标题颜色
    private int weekTextColor;// 星期名称的颜色
    private int outsideTextColor;
    private int todayTextColor;// 今日及不可选日期字体颜色
    private int selectedTextColor;// 选中日期字体颜色
    private int normalTextColor;// 正常（非选中）日期字体颜色
    private int disabledColor;
    private int todayCircleColor;// 今日表示圈颜色
    private int selectedCircleColor;// 选中日期表示圈颜色

    private int headerBgColor;// title背景颜色
    private int weekBgColor;// week背景颜色

    private int primaryRowColor;
    private int secondaryRowColor;

    private int rightArrowRes;
    private int leftArrowRes;

    private int accentColor;
    private int pressedColor;

    private float headerHeight, weekRowHeight;
    private float titlePadding, dayTextHeight;
    private float dayLineSpacing, dayBottomPadding;

    /**
     * 一行的天数
     */
    private final int NUM_COLUMNS = 7;

    private float[] dashIntervals;

    /**
     * 星期名称
     */
    private String[] weekStrings = new String[]{"S", "M", "T", "W", "T", "F", "S"};

    // 标题格式
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM", Locale.getDefault());

    /**
     * True while a press is in progress; lets drawDayRow highlight the pressed day-of-month even
     * when the shown month is not the selected month.
     */
    private boolean selectionPending = false;
    private float strokeWidth;// 今日圆圈的线宽
    private float selectedRadius;

    private OnCalendarClickListener clickListener;

    /**
     * When true, a day for which DateUtils.isAfterDay(todayCalendar, day) holds cannot be
     * selected.
     */
    private boolean blockPastDates = true;
    /**
     * When true, today itself cannot be selected, and its number uses todayTextColor while the
     * selected month is shown.
     */
    private boolean todayLimit = false;

    /**
     * Makes shiftMonth refuse to move forward past today's month.
     */
    private boolean limitToToday = true;

    /**
     * 手动点击
     */
    private boolean pendingClick = false;

    /**
     * 抽象测量类
     */
    public static abstract class TextMetrics {
        /**
         * Full glyph height at the paint's current size: descent minus the negative ascent.
         */
        public static float getTextHeight(Paint paint) {
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            return fontMetrics.descent - fontMetrics.ascent;
        }

        /**
         * Distance from a line's top to its baseline, so callers pass a top y plus this value to
         * drawText.
         */
        public static float getBaselineOffset(Paint paint) {
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            return -fontMetrics.ascent + fontMetrics.leading;
        }

        public static float measureTextWidth(Paint paint, String text) {
            return paint.measureText(text);
        }
    }

    /*******************************
     * 构造函数
     *******************************/

    public CustomCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        touchPoint = new PointF();

        // Order matters: initCalendars provides the showDate that computeLayout reads, and
        // initResources sets the sizes and paddings that initPaints turns into row heights.
        initCalendars(Calendar.getInstance());
        initResources();
        initPaints();
    }

    /*******************************
     * 绘制
     *******************************/

    /**
     * 绘制日期
     */
    private void drawDays(Canvas canvas) {
        // Day rows start below the title bar and the weekday row.
        float baseLinePos = this.headerHeight + this.weekRowHeight;
        float rowY;
        for (int row = 0; row < this.weekCount; row++) {
            if (row == 0) {
                rowY = baseLinePos;
                // The first row starts in column firstDayOffset and holds only firstRowDays days;
                // the cells before it stay empty.
                drawDayRow(canvas, rowY, firstRowDays, 0, firstDayOffset);
            } else if (row == weekCount - 1) {
                rowY = baseLinePos + (row * rowHeight);
                // Later rows start after firstRowDays + (row-1)*7 days. With a Wednesday 1st,
                // firstRowDays is 4, so row 1 shows days 5 to 11 and row 4 of a 31-day month shows
                // 26 to 31.
                drawDayRow(canvas, rowY, lastRowDays, firstRowDays + (row - 1) * NUM_COLUMNS, 0);
            } else {
                rowY = baseLinePos + (row * rowHeight);
                drawDayRow(canvas, rowY, NUM_COLUMNS, firstRowDays + (row - 1) * NUM_COLUMNS, 0);
            }
        }
    }

    private int firstRowDays;// 第一行有几天
    private int lastRowDays;// 最后一行有几天

    /**
     * 绘制某一行日期
     *
     * @param y         当前行的顶部位置
     * @param dayCount  总共天数
     * @param dayOffset 日期偏移
     * @param col       起始列 {一般默认0}
     */
    private void drawDayRow(Canvas canvas, float y, int dayCount, int dayOffset, int col) {

        // The upper band spans the top spacing and the number. The lower band starts under the
        // number; the next row paints over whatever part reaches into it.
        float endYOffset = y + this.dayLineSpacing + this.dayTextHeight;
        shapePaint.setColor(primaryRowColor);
        canvas.drawRect(new RectF(0, y, (float) getWidth(), endYOffset), this.shapePaint);

        shapePaint.setColor(secondaryRowColor);
        canvas.drawRect(new RectF(0, endYOffset, (float) getWidth(), endYOffset + this.dayBottomPadding + this.dayTextHeight), this.shapePaint);
        float textBaseLineOffset = 0.0f;
        // Measured once per row, then reused as the baseline offset for each cell's number.
        this.textPaint.setTextSize(dayTextSize);
        textBaseLineOffset = TextMetrics.getBaselineOffset(this.textPaint);
        this.textPaint.setTextSize(smallTextSize);
        float fontBaseLineOffset = TextMetrics.getBaselineOffset(this.textPaint);

        for (int index = 0; index < dayCount; ++index) {
            // cellLeft counts from column 0, so col shifts the first row right past its empty
            // cells.
            float cellLeft = (col + index) * cellWidth;

            // Day numbers are 1-based; dayOffset is the count of days in earlier rows.
            int day = dayOffset + index + 1;

            // Reset for every cell because the end of the previous cell leaves smallTextSize set.
            this.textPaint.setTextSize(dayTextSize);

            // Today's cell gets a ring centered on the middle of the number's text band, with its
            // radius reduced by the stroke width so it sits within the selected circle's size.
            if (this.isShowingCurrentMonth() && this.todayCalendar.get(Calendar.DAY_OF_MONTH) == day) {

                float bottomY = y + dayLineSpacing + this.dayTextHeight / 2.0f;

                this.textPaint.setColor(this.todayTextColor);
                this.shapePaint.setColor(this.todayCircleColor);
                this.shapePaint.setStyle(Paint.Style.STROKE);
                if (dashIntervals != null && dashIntervals.length > 0) {
                    DashPathEffect dashPathEffect = new DashPathEffect(dashIntervals, 1.0f);
                    shapePaint.setPathEffect(dashPathEffect);
                }
                shapePaint.setStrokeWidth(strokeWidth);
                canvas.drawCircle((float) (cellWidth / 2) + cellLeft, bottomY, this.selectedRadius - strokeWidth, this.shapePaint);

            }

            // Restore fill with no dash and no stroke width; otherwise the selected circle and the
            // next row's bands would be drawn as an outline.
            shapePaint.setPathEffect(null);
            shapePaint.setStrokeWidth(0);
            shapePaint.setStyle(Paint.Style.FILL);


            // Color rules in priority order: the selected day, then the
            // DateUtils.isAfterDay(todayCalendar, showDate) case, then days after today in the
            // current month, then today when todayLimit is on and the selected month is shown. All
            // except the selected day use todayTextColor. Only the day-of-month is compared, so
            // another month's same day shows as selected only while a press is pending.
            if (this.selectedDate.get(Calendar.DAY_OF_MONTH) == day
                    && (this.selectionPending || this.isShowingSelectedMonth())) {

                float bottomY = y + dayLineSpacing + this.dayTextHeight / 2.0f;
                this.textPaint.setColor(this.selectedTextColor);
                this.shapePaint.setColor(this.selectedCircleColor);
                canvas.drawCircle((float) (cellWidth / 2) + cellLeft, bottomY, this.selectedRadius, this.shapePaint);

            } else if (DateUtils.isAfterDay(todayCalendar, showDate)) {
                this.textPaint.setColor(this.todayTextColor);
            } else if (this.isShowingCurrentMonth() && day > todayCalendar.get(Calendar.DAY_OF_MONTH)) {
                this.textPaint.setColor(this.todayTextColor);
            } else if (this.todayLimit && this.isShowingSelectedMonth() && day == this.todayCalendar.get(Calendar.DAY_OF_MONTH)) {
                this.textPaint.setColor(this.todayTextColor);
            } else {
                this.textPaint.setColor(normalTextColor);
            }
            int textWidth = (int) TextMetrics.measureTextWidth(textPaint, "" + day);
            // Centers the number in its cell. With cellWidth 154 and a text width of 40, xOffset
            // is 57.
            int xOffset = ((int) (((float) cellWidth) - textWidth) / 2);
            // The baseline is the row top plus dayLineSpacing plus the font's top-to-baseline
            // distance, so the number's top sits dayLineSpacing below the row top.
            canvas.drawText("" + day, cellLeft + xOffset, y + this.dayLineSpacing + textBaseLineOffset, this.textPaint);

            this.textPaint.setTextSize(smallTextSize);
            if (this.isShowingCurrentMonth()) {
                if (day > this.todayCalendar.get(Calendar.DAY_OF_MONTH)) {
                    this.textPaint.setColor(this.outsideTextColor);
                } else {
                    this.textPaint.setColor(this.outsideTextColor);
                }
            } else {
                this.textPaint.setColor(this.outsideTextColor);
            }
        }

    }

    /**
     * 绘制标题
     */
    private void drawHeader(Canvas canvas) {
        this.shapePaint.setColor(headerBgColor);
        canvas.drawRect(new RectF(0, 0, getWidth(), headerHeight), this.shapePaint);

        this.textPaint.setTextSize(titleTextSize);
        this.textPaint.setColor(this.titleColor);
        // The title is showDate run through dateFormat, centered horizontally, with its top
        // titlePadding below the view top.
        String showMonth = formatTitle(this.showDate.getTime());
        float monthWidth = TextMetrics.measureTextWidth(this.textPaint, showMonth);
        canvas.drawText(showMonth, (getWidth() - monthWidth) / 2, this.titlePadding + TextMetrics.getBaselineOffset(textPaint), this.textPaint);

        // Arrows are decoded from resources on every draw and recycled as soon as they are drawn.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), leftArrowRes);

        int height = bitmap.getHeight();
        // arrowWidth and both arrow x positions are stored here because handleTouch hit-tests
        // against them; they stay 0 until the first draw.
        this.arrowWidth = bitmap.getWidth();

        this.leftArrowX = (int) arrowMargin;
        // Both arrows are centered vertically using the left bitmap's height.
        canvas.drawBitmap(bitmap, leftArrowX, (headerHeight - height) / 2.0f, bitmapPaint);
        bitmap.recycle();
        bitmap = BitmapFactory.decodeResource(getResources(), rightArrowRes);

        // The right arrow ends arrowMargin from the right edge, offset by its own width.
        this.rightArrowX = (int) (getWidth() - arrowMargin - bitmap.getWidth());
        canvas.drawBitmap(bitmap, rightArrowX, (headerHeight - height) / 2.0f, bitmapPaint);
        bitmap.recycle();
    }

    private void drawWeekHeader(final Canvas canvas) {

        shapePaint.setColor(weekBgColor);
        // The band is exactly one week-text height tall, so the names fill it with no padding.
        canvas.drawRect(new RectF(0, headerHeight, getWidth(), headerHeight + weekRowHeight), shapePaint);

        textPaint.setTextSize(weekTextSize);
        for (int index = 0; index < weekStrings.length; ++index) {
            this.textPaint.setColor(weekTextColor);
            int weekWidth = (int) TextMetrics.measureTextWidth(textPaint, weekStrings[index]);
            // Each name is centered in its cell; integer division rounds the offset down.
            int xOffset = ((cellWidth - weekWidth) / 2);
            canvas.drawText(weekStrings[index], index * cellWidth + xOffset, headerHeight + TextMetrics.getBaselineOffset(textPaint), textPaint);
        }
    }

    /**
     * 格式化时间
     *
     * @param date {@link Date}
     */
    private String formatTitle(Date date) {
        return dateFormat.format(date);
    }

    /*******************************
     * 初始化
     *******************************/

    private void initPaints() {
        this.textPaint = new Paint();
        this.shapePaint = new Paint();

        textPaint.setAntiAlias(true);
        shapePaint.setAntiAlias(true);

        // SRC_IN keeps each arrow bitmap's alpha and replaces its colors with the theme color, so
        // the arrows follow the theme.
        PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(ResourceHelper.getThemeAttributeValue(getContext(), R.attr.themeColor), PorterDuff.Mode.SRC_IN);

        this.bitmapPaint = new Paint();
        this.bitmapPaint.setColorFilter(colorFilter);


        this.textPaint.setTextSize(titleTextSize);
        // Title bar height is one title text height plus titlePadding above and below.
        this.headerHeight = TextMetrics.getTextHeight(textPaint) + (titlePadding * 2.0f);

        this.textPaint.setTextSize(weekTextSize);
        this.weekRowHeight = TextMetrics.getTextHeight(this.textPaint);
        this.textPaint.setTextSize(dayTextSize);
        this.dayTextHeight = TextMetrics.getTextHeight(this.textPaint);
        this.textPaint.setTextSize(smallTextSize);

        // Height of one day row. handleTouch and onMeasure both step through rows by this value,
        // so it must match what drawDayRow lays out.
        this.rowHeight = this.dayLineSpacing + this.dayTextHeight + this.dayBottomPadding;

        // computeLayout reads showDate, so initCalendars must already have run.
        computeLayout();
    }

    private void initCalendars(Calendar calendar) {

        // The passed calendar becomes selectedDate itself, not a copy; null falls back to the
        // current time.
        this.selectedDate = calendar;
        if (this.selectedDate == null) {
            this.selectedDate = Calendar.getInstance();
        }


        // showDate and anchorDate are clones, so moving the shown month does not move the
        // selection.
        this.anchorDate = (Calendar) this.selectedDate.clone();
        this.todayCalendar = Calendar.getInstance();
        this.showDate = (Calendar) this.selectedDate.clone();

        // Day 1 makes DAY_OF_WEEK in computeLayout give the weekday of the 1st.
        this.showDate.set(Calendar.DAY_OF_MONTH, 1);
        this.showDate.setFirstDayOfWeek(Calendar.SUNDAY);

    }

    /**
     * 初始化默认绘制的参数
     */
    private void initResources() {
        Resources resources = getContext().getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();

        // 16 density-independent pixels converted to pixels; every text size starts from this
        // value.
        float defTextSize = 16.0f * displayMetrics.density;

        // The theme color drives the title, the today and selected circles, and the arrow tint.
        int accentColor = ResourceHelper.getThemeAttributeValue(getContext(), R.attr.themeColor);

        this.titleColor = accentColor;
        this.weekTextColor = resources.getColor(R.color.calendar_week_text);
        this.accentColor = accentColor;

        this.todayTextColor = resources.getColor(R.color.calendar_week_text);
        this.normalTextColor = resources.getColor(R.color.calendar_normal_text);
        this.pressedColor = accentColor;
        this.disabledColor = accentColor;
        this.outsideTextColor = accentColor;
        this.selectedTextColor = resources.getColor(R.color.calendar_selected_text);

        this.leftArrowRes = R.drawable.ic_calendar_arrow_left;
        this.rightArrowRes = R.drawable.ic_calendar_arrow_right;

        this.titleTextSize = defTextSize;
        this.weekTextSize = defTextSize;
        this.dayTextSize = defTextSize;
        this.smallTextSize = defTextSize;

        this.titlePadding = 16.0f * displayMetrics.density;// 绘制的边距+上越距离
        this.dayLineSpacing = 16.0f * displayMetrics.density;// 数字距离周顶部线的距离
        this.dayBottomPadding = 16.0f * displayMetrics.density;// 日历底部距离下方的距离

        this.todayCircleColor = accentColor;

        this.strokeWidth = 2.0f * displayMetrics.density;// 今日圆圈的线宽

        this.selectedCircleColor = accentColor;

        this.selectedRadius = 15.0f * displayMetrics.density;

        this.arrowMargin = 20.0f * displayMetrics.density;

    }

    /*******************************
     * 状态判断
     *******************************/

    private boolean isShowingCurrentMonth() {
        return this.showDate.get(Calendar.YEAR) == this.todayCalendar.get(Calendar.YEAR) && this.showDate.get(Calendar.MONTH) == this.todayCalendar.get(Calendar.MONTH);
    }

    private boolean isShowingSelectedMonth() {
        return this.showDate.get(Calendar.YEAR) == this.selectedDate.get(Calendar.YEAR) && this.showDate.get(Calendar.MONTH) == this.selectedDate.get(Calendar.MONTH);
    }

    /**
     * 计算基本布局信息+一些初始化相关字段
     */
    private void computeLayout() {

        // Example: a 31-day month whose 1st is a Wednesday (DAY_OF_WEEK 4) gets firstDayOffset 3
        // and firstRowDays 4. The remaining 27 days drop to 20, 13 and 6 in the loop, making
        // weekCount 4, and the remainder adds a fifth row with lastRowDays 6.
        this.firstWeekday = this.showDate.get(Calendar.DAY_OF_WEEK);// 本月第一天是星期几
        this.daysInMonth = this.showDate.getActualMaximum(Calendar.DAY_OF_MONTH);
        this.firstDayOffset = this.showDate.get(Calendar.DAY_OF_WEEK) - 1;
        this.weekCount = 1;

        this.firstRowDays = NUM_COLUMNS - this.firstDayOffset;

        this.lastRowDays = 0;

        int remainingDays = this.daysInMonth - this.firstRowDays;

        // The loop uses > rather than >=, so a remainder of exactly 7 is left for the last-row
        // step. This keeps lastRowDays between 1 and 7 for any month of 28 or more days.
        while (remainingDays > NUM_COLUMNS) {
            ++this.weekCount;
            remainingDays -= NUM_COLUMNS;
        }

        // 还有剩余天数
        if (remainingDays > 0) {
            ++this.weekCount;

            this.lastRowDays = remainingDays;
        }
    }


    /**
     * 分发日期监听事件
     */
    private void dispatchDaySelection(Calendar calendar, boolean isUp) {
        // A press (isUp false) sets selectionPending and pendingClick, and a release clears both.
        // onDayClick fires only on a release whose previous dispatch was a press, so a tap is
        // reported once. handleTouch clears pendingClick before a release over a blocked day, so
        // that release reports nothing.
        this.selectionPending = !isUp;

        invalidate();
        if (clickListener != null && isUp && pendingClick) {
            // anchorDate keeps a copy of the reported date; the listener itself gets the live
            // selectedDate.
            anchorDate = (Calendar) selectedDate.clone();
            clickListener.onDayClick(selectedDate);
        }

        pendingClick = !isUp;
    }

    /**
     * Returns the view's own calendar, not a copy; changing it changes what is drawn and how
     * touches map to days.
     */
    public Calendar getShowDate() {
        return showDate;
    }

    /**
     * Also requests layout because the row count, and with it the measured height, can change
     * after shiftMonth.
     */
    @Override
    public void invalidate() {
        requestLayout();
        super.invalidate();
    }

    /**
     * 切换显示的月份
     *
     * @param amount 大于零取下一个月，小于零取上一个月
     */
    public void shiftMonth(int amount) {
        // Forward moves are refused while limitToToday is set and the shown month is already
        // today's month or later. Zero and backward moves are never checked.
        if (amount > 0) {
            if (limitToToday) {
                if (showDate.get(Calendar.YEAR) > todayCalendar.get(Calendar.YEAR)) {
                    return;
                } else if (showDate.get(Calendar.YEAR) == todayCalendar.get(Calendar.YEAR)
                        && showDate.get(Calendar.MONTH) >= todayCalendar.get(Calendar.MONTH)
                ) {
                    return;
                }
            }
        }

        // Calendar.add rolls the year over, so adding 1 to December gives January of the next
        // year.
        this.showDate.add(Calendar.MONTH, amount);
        computeLayout();
        invalidate();
    }

    /**
     * Maps a point to the title bar, the weekday row or a day cell. The title bar and weekday row
     * react only to releases. Day cells react to presses too, updating selectedDate while the
     * finger is down.
     */
    public void handleTouch(PointF touchPoint, boolean isUp) {
        // Translate the touch point to a row and column index.
        float endOffset = headerHeight;
        if (touchPoint.y <= endOffset) {
            if (isUp && this.clickListener != null) {
                // Arrow hit boxes come from the last drawHeader, and both use the left arrow's
                // width. The left test runs first, and any other point between the arrows counts
                // as a title tap.
                if (touchPoint.x >= (float) leftArrowX && touchPoint.x < (float) (leftArrowX + arrowWidth)) {
                    this.clickListener.onLeftRowClick();
                } else if (touchPoint.x > (float) rightArrowX && touchPoint.x < (float) (rightArrowX + arrowWidth)) {
                    this.clickListener.onRightRowClick();
                } else if (touchPoint.x > (float) leftArrowX && touchPoint.x < (float) rightArrowX) {
                    this.clickListener.onTitleClick(showDate);
                }
            }
        } else if (touchPoint.y <= endOffset + weekRowHeight) {
            if (isUp && this.clickListener != null) {
                // column is the 1-based ceiling of x / cellWidth, clamped to 1..7. With cellWidth
                // 150, x = 320 gives 2 plus a fraction, so column 3 and index 2; x = 300 stays at
                // column 2.
                int column = (int) touchPoint.x / this.cellWidth;
                if ((touchPoint.x / this.cellWidth) - (float) column > 0.0f) {
                    column++;
                }
                if (column <= 0) {
                    column = 1;
                }

                if (column > NUM_COLUMNS) {
                    column = NUM_COLUMNS;
                }

                if (this.clickListener != null) {
                    this.clickListener.onWeekClick(column - 1, weekStrings[column - 1]);
                }
            }
        } else {
            // endOffset becomes the bottom of the first day row. The loop walks down one rowHeight
            // at a time, so row ends as the 1-based row containing y.
            endOffset += weekRowHeight;
            endOffset += rowHeight;
            int row = 1;
            while (row <= weekCount) {

                if (endOffset >= touchPoint.y) {
                    break;
                }

                row++;
                endOffset += rowHeight;
            }

            // 触摸点在所有日期行之下
            if (row > weekCount) {
                // A point below the grid counts as a release whatever isUp is, which ends any
                // pending press.
                dispatchDaySelection(selectedDate, true);
                return;
            }

            int column = (int) touchPoint.x / this.cellWidth;
            if ((touchPoint.x / this.cellWidth) - (float) column > 0.0f) {
                column++;
            }
            if (column <= 0) {
                column = 1;
            }

            if (column > 7) {
                column = 7;
            }

            if (row == 1) {
                // In row 1 the first firstDayOffset columns are empty. With offset 3, column 5 is
                // day 2.
                if (column <= firstDayOffset) {
                    dispatchDaySelection(selectedDate, true);
                    return;
                } else {
                    int day = column - firstDayOffset;

                    Calendar c = (Calendar) this.showDate.clone();
                    c.set(Calendar.YEAR, this.showDate.get(Calendar.YEAR));
                    c.set(Calendar.MONTH, this.showDate.get(Calendar.MONTH));
                    c.set(Calendar.DAY_OF_MONTH, day);

                    // The candidate day c is checked before selectedDate is touched, so a blocked
                    // day leaves the selection unchanged.
                    if (this.blockPastDates && DateUtils.isAfterDay(todayCalendar, c)) {
                        pendingClick = false;
                        dispatchDaySelection(selectedDate, isUp);
                        return;
                    }

                    if (this.todayLimit && DateUtils.isSameDay(todayCalendar, c)) {
                        pendingClick = false;
                        dispatchDaySelection(selectedDate, isUp);
                        return;
                    }

                    // selectedDate changes in place on every press or move over a selectable day,
                    // not only on release.
                    selectedDate.set(Calendar.YEAR, this.showDate.get(Calendar.YEAR));
                    selectedDate.set(Calendar.MONTH, this.showDate.get(Calendar.MONTH));
                    selectedDate.set(Calendar.DAY_OF_MONTH, day);

                    dispatchDaySelection(selectedDate, isUp);
                    return;
                }
            } else if (row == weekCount) {
                // Columns past lastRowDays in the last row are trailing empty cells and end the
                // press.
                if (column > lastRowDays) {
                    dispatchDaySelection(selectedDate, true);
                    return;
                } else {
                    // Day = firstRowDays plus 7 for each full row in between plus the column. Row
                    // 5, column 6 with firstRowDays 4 gives 4 + 21 + 6 = 31.
                    int day = (firstRowDays + (row - 1 - 1) * NUM_COLUMNS) + column;

                    Calendar c = (Calendar) this.showDate.clone();
                    c.set(Calendar.YEAR, this.showDate.get(Calendar.YEAR));
                    c.set(Calendar.MONTH, this.showDate.get(Calendar.MONTH));
                    c.set(Calendar.DAY_OF_MONTH, day);

                    if (this.blockPastDates && DateUtils.isAfterDay(todayCalendar, c)) {
                        pendingClick = false;
                        dispatchDaySelection(selectedDate, isUp);
                        return;
                    }
                    if (this.todayLimit && DateUtils.isSameDay(todayCalendar, c)) {
                        pendingClick = false;
                        dispatchDaySelection(selectedDate, isUp);
                        return;
                    }

                    selectedDate.set(Calendar.YEAR, this.showDate.get(Calendar.YEAR));
                    selectedDate.set(Calendar.MONTH, this.showDate.get(Calendar.MONTH));
                    selectedDate.set(Calendar.DAY_OF_MONTH, day);

                    dispatchDaySelection(selectedDate, isUp);
                    return;
                }
            } else {
                // Same formula for middle rows: row 3, column 1 with firstRowDays 4 gives 4 + 7 +
                // 1 = 12.
                int day = (firstRowDays + (row - 1 - 1) * NUM_COLUMNS) + column;
                Calendar c = (Calendar) this.showDate.clone();
                c.set(Calendar.YEAR, this.showDate.get(Calendar.YEAR));
                c.set(Calendar.MONTH, this.showDate.get(Calendar.MONTH));
                c.set(Calendar.DAY_OF_MONTH, day);

                if (this.blockPastDates && DateUtils.isAfterDay(todayCalendar, c)) {
                    pendingClick = false;
                    dispatchDaySelection(selectedDate, isUp);
                    return;
                }

                if (this.todayLimit && DateUtils.isSameDay(todayCalendar, c)) {
                    pendingClick = false;
                    dispatchDaySelection(selectedDate, isUp);
                    return;
                }

                selectedDate.set(Calendar.YEAR, this.showDate.get(Calendar.YEAR));
                selectedDate.set(Calendar.MONTH, this.showDate.get(Calendar.MONTH));
                selectedDate.set(Calendar.DAY_OF_MONTH, day);

                dispatchDaySelection(selectedDate, isUp);
                return;
            }
        }
    }

    /*******************************
     * 系统方法重写
     *******************************/

    @Override
    protected void onDraw(Canvas canvas) {
        // Any exception from drawing, such as one caused by a failed bitmap decode, is printed and
        // the rest of the frame is skipped.
        try {
            drawHeader(canvas);
            drawWeekHeader(canvas);
            drawDays(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int width = MeasureSpec.getSize(widthMeasureSpec);

        // Integer division can leave up to 6 pixels unused at the right; taps there are clamped to
        // column 7.
        this.cellWidth = width / 7;

        // The height spec is ignored. Height is the title, the weekday row and weekCount day rows,
        // so a 6-row month measures taller than a 5-row one.
        float scaleHeight = headerHeight + weekRowHeight + (weekCount * rowHeight);

        int measuredHeight = (int) scaleHeight;

        int measuredWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Every gesture is consumed. OUTSIDE counts as a release, so it can also report a day
        // click.
        final int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            // Moves and downs are presses: the highlighted selection follows the finger without
            // reporting a click.
            case MotionEvent.ACTION_MOVE:
                touchPoint.set(event.getX(), event.getY());
                handleTouch(touchPoint, false);

                break;
            // UP falls through to the OUTSIDE handling.
            case MotionEvent.ACTION_UP:

            case MotionEvent.ACTION_OUTSIDE:
                touchPoint.set(event.getX(), event.getY());
                handleTouch(touchPoint, true);

                break;
            case MotionEvent.ACTION_DOWN:
                touchPoint.set(event.getX(), event.getY());
                handleTouch(touchPoint, false);

                break;
            default:
                break;
        }

        return true;
    }

    /**
     * Overloads View.setOnClickListener with the calendar's own listener type; with a null
     * listener no callbacks fire.
     */
    public void setOnClickListener(OnCalendarClickListener l) {
        this.clickListener = l;
    }

    /**
     * 设置选中的日期
     */
    public void setSelectDay(Calendar calendar) {
        // Keeps the caller's calendar object, which later day taps then change. showDate is not
        // moved, so a date in another month is highlighted only once that month is shown.
        // postInvalidate allows the call from a non-UI thread.
        if (calendar == null) {
            return;
        }
        selectedDate = calendar;
        postInvalidate();
    }

    /**
     * 设置是否限制选择当天
     */
    public void setTodayLimit(boolean todayLimit) {
        // No redraw is requested; the new value shows on the next draw and applies to the next
        // touch.
        this.todayLimit = todayLimit;
    }

    /**
     * 替换星期字符串长度必须为7
     */
    public void setWeekStr(List<String> strings) {
        // A null list or a list whose size is not 7 is ignored. toArray fills weekStrings in place
        // because the array is exactly big enough, so the 7 names stay indexed by column.
        if (strings == null) {
            return;
        }
        if (strings.size() != 7) {
            return;
        }
        strings.toArray(weekStrings);
        postInvalidate();
    }
}
