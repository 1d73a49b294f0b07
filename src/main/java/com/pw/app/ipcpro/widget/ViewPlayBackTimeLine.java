/*
 * Draws a horizontal playback timeline whose visible range is the startTime–endTime window.
 * Recorded and alarm stretches of the shown day appear as coloured bars, ticks are scaled to the
 * window length, and a fixed centre line marks the selected time. setIndexData turns a raw flag
 * byte array into recordIndex positions (10-second slots from the day start), which onDraw merges
 * into runs and paints. onTouchEvent pans the window with one finger, rescales it with two, or
 * hands vertical drags to directScrollView. On release it snaps the centre time and reports it
 * through TimeLineListener. Setters, onDraw and onTouchEvent touch the window, day and index only
 * under synchronized(this).
 */
package com.pw.app.ipcpro.widget;

import dimen.DensityUtil;
import dimen.DisplayUtil;
import resources.ResourceHelper;
import app.date.DateUtils;
import app.date.TimeFormatter;
import logging.Logger;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.NestedScrollingChild;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.model.base.ModelRecordIndex;
import com.pw.sdk.core.model.PwModAlarmIndex;

import java.util.Calendar;

public class ViewPlayBackTimeLine extends View implements NestedScrollingChild {


    DisplayMetrics displayMetrics;
    /**
     * Built once in initPaints: linePaint draws the borders, ticks and labels, and indexPaint
     * fills plain recorded runs. alarmPaint fills runs whose flag has any of the low seven bits
     * set, and centerPaint draws the middle marker.
     */
    Paint linePaint,indexPaint,alarmPaint,centerPaint;
    /**
     * Positions in 10-second slots counted from a day start, each with its flag byte; setIndexData
     * and clearIndexData replace the whole object rather than editing it.
     */
    ModelRecordIndex recordIndex;
    TimeLineListener listener;

    /**
     * Centre time at touch-down, pulled back to 10 seconds before now if the centre lay in the
     * future; ACTION_UP compares the release day against it to pick the in-day or out-of-day
     * callback.
     */
    Calendar downCalendar;

    /**
     * These start as dp (ticks) and sp (text) numbers; initPaints converts them to pixels and lets
     * layout attributes override them.
     */
    int tickHeightSmall = 10;    // 短刻度线长度
    int tickHeightLarge = 20;    // 长刻度线长度
    int textSize = 12;          // 文本大小

    /**
     * The visible range: its length picks the tick spacing and the pixel-to-time scale for drags,
     * and its midpoint is the time under the centre line. Until setDayWindow or setCurrentTime
     * runs, both hold the construction instant, so onDraw returns early on the zero-length range.
     */
    Calendar startTime = Calendar.getInstance();
    Calendar endTime = Calendar.getInstance();
    /**
     * Its day start anchors index slot 0 when drawing bars; ACTION_UP moves it to the released
     * centre time.
     */
    Calendar showDay=Calendar.getInstance();

    public ViewPlayBackTimeLine(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public ViewPlayBackTimeLine(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initPaints(context, attrs, defStyleAttr);
    }

    /**
     * Paints one merged run of index slots as a full-height bar; segStart and segEnd are the first
     * and last slots of the run. The bar ends indexSpan slots after segEnd so the last entry keeps
     * its full length, while a single-entry run gets minWidth. segType 0 means no run is open yet
     * and draws nothing. Example with indexSpan 6: slots 60, 66, 72 cover 600 s to 780 s after
     * dayStart, each turned into x by subtracting the range start and dividing by millisPerPixel.
     */
    private void drawIndexSegment(Canvas canvas, int height, double millisPerPixel, long dayStart,
                                  int indexSpan, int minWidth, int segStart, int segEnd, int segType) {
        if (segType == 0) {
            return;
        }
        long indexMillis = 10000L;
        long rangeStart = startTime.getTimeInMillis();
        int startX = (int) ((dayStart + segStart * indexMillis - rangeStart) / millisPerPixel);
        long segEndMillis = segEnd * indexMillis;
        int endX = startX + minWidth;
        if (segEnd > segStart) {
            endX = (int) ((dayStart + segEndMillis + indexSpan * indexMillis - rangeStart) / millisPerPixel);
        }
        // A run that rounds to zero or negative width still shows as one pixel.
        if (endX <= startX) {
            endX = startX + 1;
        }
        if (segType == 2) {
            canvas.drawRect(startX, 0, endX, height - 1, alarmPaint);
        } else if (segType == 1) {
            canvas.drawRect(startX, 0, endX, height - 1, indexPaint);
        }
    }

    /**
     * The baseline sits one full font height plus the offset below textY, the bottom of the tick,
     * so the label hangs under its tick; a null text means an unlabelled tick.
     */
    private void drawLabel(Canvas c, Paint textPaint, String text, int centerX, int textY) {
        if (text == null) {
            return;
        }
        // 文本的宽度
        float textWidth = textPaint.measureText(text);

        // 获取文本的高度
        Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();
        c.drawText(text, centerX - textWidth / 2, textY + (fm.bottom - fm.top) + 4, textPaint);//+4是向下偏移一点

    }

    /**
     * Snaps a released centre time onto recorded footage by converting it to a 10-second slot of
     * its own day and scanning for the first listed slot at or after it. If every slot is earlier,
     * the scan ends on the last one, so the time moves back instead. The early break relies on an
     * ascending list. A null or empty index, or a centre already on a listed slot, returns the
     * input unchanged. Example: 12:00:05 is slot 4320, and with slots [4300, 4400] the result is
     * 12:13:20 (slot 4400).
     */
    private long alignToIndex(ModelRecordIndex indexData, long rawCenterMillis) {
        if (indexData == null) {
            return rawCenterMillis;
        }
        java.util.List<Integer> indexList = indexData.getIndex();
        if (indexList == null || indexList.isEmpty()) {
            return rawCenterMillis;
        }
        long dayStart = DateUtils.calendarOfDay(rawCenterMillis).getTimeInMillis();
        int indexSpan = 10000;
        int centerIndex = (int)((rawCenterMillis - dayStart)/indexSpan);
        int targetIndex = -1;
        for (int idx : indexList) {
            targetIndex = idx;
            if (idx >= centerIndex) {
                break;
            }
        }
        if (targetIndex == -1 || targetIndex == centerIndex) {
            return rawCenterMillis;
        }
        return dayStart + targetIndex * indexSpan;
    }

    private String formatTime(Calendar cale)
    {
        return DateUtils.formatDateTime(cale.getTime());
    }

    private void initPaints(Context context, AttributeSet attrs, int defStyleAttr) {
        this.displayMetrics = DisplayUtil.getDisplayMetrics(context);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ViewPlayBackTimeLine);
        // Scaling by density first makes the default passed to getDimensionPixelSize a pixel
        // value; a layout attribute, when present, replaces it.
        tickHeightSmall = (int)(tickHeightSmall * displayMetrics.density);
        tickHeightSmall = ta.getDimensionPixelSize(R.styleable.ViewPlayBackTimeLine_tickHeightSmall, tickHeightSmall);
        tickHeightLarge = (int)(tickHeightLarge * displayMetrics.density);
        tickHeightLarge = ta.getDimensionPixelSize(R.styleable.ViewPlayBackTimeLine_tickHeightLarge, tickHeightLarge);

        // scaledDensity makes the default text size follow the user's font scale.
        textSize = (int)(textSize * displayMetrics.scaledDensity);
        textSize = ta.getDimensionPixelSize(R.styleable.ViewPlayBackTimeLine_textSize, textSize);
        ta.recycle();

        linePaint=new Paint();
        linePaint.setColor(ResourceHelper.getThemeAttributeValue(getContext(), R.attr.colorTimeLine));
        linePaint.setTextSize(textSize);
        linePaint.setAntiAlias(true);

        centerPaint=new Paint();
        centerPaint.setStrokeWidth(DensityUtil.dipToPx(getContext(), 1));//设置画笔宽度
        centerPaint.setColor(Color.parseColor("#FF024351"));

        indexPaint=new Paint();
        indexPaint.setColor(Color.parseColor("#aa63b8ff"));

        alarmPaint=new Paint();
        alarmPaint.setColor(Color.parseColor("#CCEE5862"));
        alarmPaint.setStrokeWidth(DensityUtil.dipToPx(getContext(),20));
        alarmPaint.setAntiAlias(true);
        alarmPaint.setStrokeCap(Paint.Cap.BUTT);
    }

    //重置录像索引
    public void clearIndexData(){
        // Swaps in an empty index instead of emptying the current one; plain invalidate means this
        // must be called on the UI thread.
        Logger.info("ViewPlayBackTimeLine:clearIndexData().");
        synchronized (this) {
            recordIndex=new ModelRecordIndex(0,true);
            invalidate();
        }
    }

    /**
     * Centres a four-hour window on dayCale, two hours either side, which onDraw renders with
     * 10-minute ticks. All three calendars are clones, so later edits to dayCale or to one field
     * do not leak into the others. endTime is cloned before startTime is moved back, so it still
     * starts at dayCale.
     */
    public void setDayWindow(Calendar dayCale) {
        synchronized (this) {
            this.showDay = (Calendar) dayCale.clone();
            this.startTime = (Calendar) dayCale.clone();
            this.endTime = (Calendar) startTime.clone();
            DateUtils.minusHours(this.startTime, 2);
            DateUtils.plusHours(this.endTime, 2);
            postInvalidate();
        }
    }

    /**
     * Returns the live field, not a copy; a release gesture later moves it with setTimeInMillis,
     * and callers holding it see that change.
     */
    public Calendar getShowDay() {
        synchronized (this) {
            return this.showDay;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        synchronized (this) {
            if(startTime==null||endTime==null){
                return;
            }
            long durationMillis = endTime.getTimeInMillis() - startTime.getTimeInMillis();
            // Also stops drawing when startTime is after endTime.
            if (durationMillis <= 0) {
                return;
            }
            int width = getWidth();
            int height = getHeight();
            // Example: a 4 h window on 1080 px gives about 13,333 ms per pixel.
            double millisPerPixel = (double) durationMillis / width;

            canvas.drawColor(0);
            // Walks the index list once, merging entries into runs. A new run starts whenever an
            // entry is not exactly indexSpan slots after the previous one, or its kind changes
            // (alarm when the low seven flag bits are non-zero, else plain); the finished run is
            // drawn at that point. The opening segType 0 makes the first call a no-op, and the
            // call after the loop draws the last run, so an empty list draws nothing.
            if (recordIndex != null && showDay != null) {
                long dayStart = DateUtils.startOfDay(showDay).getTimeInMillis();
                long indexMillis = 10000;
                // Type 0 data holds one entry per 6 slots (a minute), other types one per slot,
                // matching the step used in setIndexData.
                int indexSpan = recordIndex.getType() == 0 ? 6 : 1;
                int minWidth = Math.max((int) (indexSpan * indexMillis / millisPerPixel), 1);
                java.util.List<Integer> indexList = recordIndex.getIndex();
                int segStart = 0;
                int segEnd = 0;
                int segType = 0;
                for (int i = 0; i < indexList.size(); i++) {
                    int index = indexList.get(i);
                    int flag = recordIndex.getIndexType(index) & 0x7F;
                    int indexType = flag > 0 ? 2 : 1;
                    if (index != segEnd + indexSpan || indexType != segType) {
                        drawIndexSegment(canvas, height, millisPerPixel, dayStart, indexSpan, minWidth, segStart, segEnd, segType);
                        segStart = index;
                        segType = indexType;
                    }
                    segEnd = index;
                }
                drawIndexSegment(canvas, height, millisPerPixel, dayStart, indexSpan, minWidth, segStart, segEnd, segType);
            }
            canvas.drawLine(0, 0, width, 0, linePaint);
            canvas.drawLine(0, height - 1, width, height - 1, linePaint);


            // Windows up to 61 minutes get a tick every minute, long every 10 minutes, and
            // labelled only on the hour.
            if (durationMillis <= 1000 * 60 * 61L) {
                Calendar cale = DateUtils.floorToMinutes((Calendar) startTime.clone(), 1);
                while (cale.getTimeInMillis() < endTime.getTimeInMillis()) {

                    int minute = cale.get(Calendar.MINUTE);
                    String text = null;
                    int heightFlag = tickHeightSmall;
                    if (minute%10==0) {
                        heightFlag = tickHeightLarge;
                    }
                    if(minute==0){
                        text = TimeFormatter.formatMillisDefault(cale.getTimeInMillis());
                    }
                    int leftPosition = (int)((cale.getTimeInMillis() - startTime.getTimeInMillis()) / millisPerPixel);

                    canvas.drawLine(leftPosition, 0, leftPosition, heightFlag, linePaint);

                    drawLabel(canvas, linePaint, text, leftPosition, heightFlag);

                    cale.add(Calendar.MINUTE, 1);
                }
            } else if (durationMillis < 60 * 60 * 1000 * 6L) {
                // Windows longer than 61 minutes and shorter than 6 hours, such as the four-hour
                // window from setDayWindow, get a tick every 10 minutes, long and labelled on the
                // hour.
                Calendar cale = DateUtils.floorToMinutes((Calendar) startTime.clone(), 10);
                while (cale.getTimeInMillis() < endTime.getTimeInMillis()) {

                    int minute = cale.get(Calendar.MINUTE);
                    String text = null;
                    int heightFlag = tickHeightSmall;
                    if (durationMillis >= 1000 * 60 * 61L) {
                        if (minute == 0) {
                            heightFlag = tickHeightLarge;
                            text = TimeFormatter.formatMillisDefault(cale.getTimeInMillis());
                        }
                    } else {
                        heightFlag = tickHeightLarge;
                        text = TimeFormatter.formatMillisDefault(cale.getTimeInMillis());
                    }

                    int leftPosition = (int)((cale.getTimeInMillis() - startTime.getTimeInMillis()) / millisPerPixel);

                    canvas.drawLine(leftPosition, 0, leftPosition, heightFlag, linePaint);

                    drawLabel(canvas, linePaint, text, leftPosition, heightFlag);

                    cale.add(Calendar.MINUTE, 10);
                }
            } else {
                // Windows of 6 hours or more get hourly ticks, long and labelled when the hour of
                // day is a multiple of 4.
                Calendar cale = DateUtils.startOfHour((Calendar) startTime.clone());
                while (cale.getTimeInMillis() < endTime.getTimeInMillis()) {
                    String text = null;
                    int heightFlag = tickHeightSmall;
                    int hour = cale.get(Calendar.HOUR_OF_DAY);
                    if (hour % 4 == 0) {
                        heightFlag = tickHeightLarge;
                        text = TimeFormatter.formatMillisDefault(cale.getTimeInMillis());
                    }
                    int leftPosition = (int)((cale.getTimeInMillis() - startTime.getTimeInMillis()) / millisPerPixel);

                    canvas.drawLine(leftPosition, 0, leftPosition, heightFlag, linePaint);

                    drawLabel(canvas, linePaint, text, leftPosition, heightFlag);

                    cale.add(Calendar.HOUR_OF_DAY, 1);
                }
            }
            // Drawn last so the centre marker sits above bars and ticks.
            canvas.drawLine(width / 2, 0, width / 2, height, centerPaint);
        }
    }
    /**
     * During a one-finger drag, lastX and lastY hold raw screen coordinates. During a pinch, lastX
     * and lastX2 hold each finger's view-local x, and POINTER_UP converts lastX back to screen
     * coordinates.
     */
    private int lastX=0,lastX2=0,lastY=0;
    /**
     * pinchStartDistance is the finger distance when the second finger lands; pinchDistance is the
     * current one, compared with it only for windows over 24 hours.
     */
    private double pinchStartDistance,pinchDistance;
    private View directScrollView;
    // 0 未确定，1 横向拖动时间轴，2 交给外部视图纵向滚动
    private int scrollDirection = 0;

    /**
     * Returns true for every event so the view keeps receiving the whole gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        synchronized (this) {
            int action = event.getAction() & MotionEvent.ACTION_MASK;
            boolean needInvalidate = false;
            switch (action) {
                case MotionEvent.ACTION_DOWN: {//第一根手指
                    scrollDirection = 0;
                    if (this.listener != null) {
                        this.listener.onOpeDown();
                    }
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();

                    long startTimeMillis = startTime.getTimeInMillis();
                    long endTimeMillis = endTime.getTimeInMillis();
                    long centerTimeMillis = (startTimeMillis + endTimeMillis) / 2;
                    downCalendar = Calendar.getInstance();
                    long nowTimeMillis = downCalendar.getTimeInMillis();
                    long downTime = centerTimeMillis > nowTimeMillis
                            ? (nowTimeMillis - 10 * 1000L)
                            : centerTimeMillis;
                    downCalendar.setTimeInMillis(downTime);
                    // Nested scrolling is started on directScrollView rather than on this view, so
                    // the later pre-scroll and stop calls go to that view too.
                    if (directScrollView != null) {
                        directScrollView.startNestedScroll(View.SCROLL_AXIS_VERTICAL);
                    }

                    break;
                }
                case MotionEvent.ACTION_POINTER_DOWN://第n根手指
                    if (event.getPointerCount() == 2) {
                        lastX = (int) event.getX(0);
                        lastX2 = (int) event.getX(1);
                        int xOffset = Math.abs((int) event.getX(0) - (int) event.getX(1));
                        int yOffset = Math.abs((int) event.getY(0) - (int) event.getY(1));
                        pinchStartDistance = Math.sqrt(xOffset * xOffset + yOffset * yOffset);//两手指按下时的距离，若两只手指，记录初始的距离
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP://第n根手指
                    if (event.getPointerCount() == 2) {
                        // The remaining finger's local x plus pointer 0's raw-minus-local offset
                        // gives its screen x, so the one-finger drag that follows continues
                        // without a jump.
                        int remaining = event.getActionIndex() == 0 ? 1 : 0;
                        lastX = (int) (event.getX(remaining) + event.getRawX() - event.getX());
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (event.getPointerCount() != 2) {

                        long durationTimeMillis = endTime.getTimeInMillis() - startTime.getTimeInMillis();

                        int cx = (int) event.getRawX();
                        int cy = (int) event.getRawY();


                        int w = getWidth();
                        getHeight();

                        int moveX = lastX - cx;
                        int moveY = lastY - cy;
                        int[] consumed = new int[2];
                        int[] offsetInWindow = new int[2];
                        // The axis is locked on the first move of each gesture. It becomes
                        // vertical only when a directScrollView exists and the move is more
                        // vertical than horizontal; any other move, including one with no motion,
                        // locks horizontal.
                        if (scrollDirection == 0) {
                            if (directScrollView != null
                                    && Math.abs(moveY) > Math.abs(moveX)) {
                                scrollDirection = 2;
                            } else {
                                scrollDirection = 1;
                            }
                        }
                        if (scrollDirection == 2) {
                            directScrollView.dispatchNestedPreScroll(0, moveY, consumed, offsetInWindow);
                        } else if (scrollDirection == 1) {
                            // Example: 4 h window, 1080 px, finger moves 108 px left: 108 ×
                            // 14,400,000 / 1080 = 1,440,000 ms, so the window shifts 24 minutes
                            // later. The product is computed in long because the duration is long.
                            long moveMillis = (long) ((double) (moveX * durationTimeMillis) / w);
                            DateUtils.offsetBoth(startTime, endTime, moveMillis);
                        }

                        lastX = cx;
                        lastY = cy;


                    } else {
                        int x = (int) event.getX(0);
                        int x2 = (int) event.getX(1);
                        int xOffset = Math.abs((int) event.getX(0) - (int) event.getX(1));
                        int yOffset = Math.abs((int) event.getY(0) - (int) event.getY(1));
                        pinchDistance = Math.sqrt(xOffset * xOffset + yOffset * yOffset);   //两手指缩放过程中的距离

                        // Only horizontal finger gaps count, and diffTime is the gap's growth
                        // scaled to time. Example: 4 h window, 1080 px, gap 50 → 80 px gives
                        // 400,000 ms, passed to DateUtils.alignCalendars with a one-hour step.
                        int delta = Math.abs(x - x2);
                        int delta2 = Math.abs(lastX - lastX2);

                        Logger.debug("ViewPlayBackTimeLine:onTouchEvent:delta=" + delta + "," +
                                "lastDelta=" + delta2);

                        long durationTimeMillis = endTime.getTimeInMillis() - startTime.getTimeInMillis();
                        long indexMillis = 60 * 60 * 1000;
                        // Windows up to 24 hours respond to any pinch; longer ones respond only
                        // while the fingers are farther apart than when the pinch began.
                        if(durationTimeMillis <= 60 * 60 * 1000 * 24L) {
                            long diffTime = ((delta - delta2) * (durationTimeMillis)) / getWidth();
                            DateUtils.alignCalendars(startTime, endTime, diffTime, indexMillis);
                        }else if (pinchDistance > pinchStartDistance) {
                            long diffTime = ((delta - delta2) * (durationTimeMillis)) / getWidth();
                            DateUtils.alignCalendars(startTime, endTime, diffTime, indexMillis);
                        }
                        lastX = x;
                        lastX2 = x2;
                    }
                    // Reported after both drag kinds, including a vertical hand-off that leaves
                    // the window unchanged.
                    if (this.listener != null) {
                        long centerTimeMillis = (startTime.getTimeInMillis() + endTime.getTimeInMillis()) / 2;
                        this.listener.onTimeMove(centerTimeMillis);
                    }
                    postInvalidate();
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // Without a listener, release only stops nested scrolling; no time is snapped
                    // and showDay is not moved.
                    if (this.listener != null) {
                        long currentTimeMillis = System.currentTimeMillis();
                        long centerTimeMillis = (startTime.getTimeInMillis() + endTime.getTimeInMillis()) / 2;
                        if (this.showDay != null) {
                            this.showDay.setTimeInMillis(centerTimeMillis);
                        }
                        long setupTime = centerTimeMillis;
                        boolean isShow = false;
                        // At or before now, a release on the touch-down day snaps to recorded
                        // footage via alignToIndex and is reported only if the time moved. A
                        // future centre is pulled back to the last index slot counted from now's
                        // day start, clamped to now. Any exception, for example from an empty
                        // list, falls back to now.
                        if(centerTimeMillis<=currentTimeMillis) {
                            if (DateUtils.isSameDayMillis(downCalendar.getTimeInMillis(), setupTime)) {
                                setupTime = alignToIndex(recordIndex, setupTime);
                                isShow = centerTimeMillis != setupTime;
                                if (isShow) {
                                    this.listener.onTimeMove(setupTime);
                                }
                            }
                        }else{
                            isShow = true;
                            try {
                                Integer maxIndex = recordIndex.getIndex().get(recordIndex.getIndex().size()-1);
                                long maxTime = DateUtils.calendarOfDay(currentTimeMillis).getTimeInMillis() + maxIndex*10000;
                                if(maxTime > currentTimeMillis){
                                    Logger.info("ViewPlayBackTimeLine:[playTime]onTouchEvent: centerTime : " + currentTimeMillis + "  maxIndex : " + maxIndex);
                                    maxTime = currentTimeMillis;
                                }
                                setupTime = maxTime;
                                this.listener.onTimeMove(setupTime);
                            }catch(Exception e){
                                Logger.error("ViewPlayBackTimeLine:onTouchEvent:异常信息为"+e.getMessage());
                                setupTime = currentTimeMillis;
                                this.listener.onTimeMove(setupTime);
                            }
                        }

                        // Start of the centre's day, because showDay was moved to the centre
                        // above.
                        Calendar setupTimeCal = DateUtils.startOfDay(showDay);
                        Logger.info("ViewPlayBackTimeLine:[playTime]setupTime ======" + formatTime(setupTimeCal));
                        Logger.info("ViewPlayBackTimeLine:[playTime]downCalendar ======" + formatTime(downCalendar));
                        Logger.info("ViewPlayBackTimeLine:[playTime]centerTime ======" + DateUtils.formatDateTimeMillis(setupTime));

                        // Only a horizontal drag commits a time. The touch-down day, or the day
                        // DateUtils.getTomorrow returns, goes to onTimeChangeInDay. Any other day
                        // goes to onTimeChangeOutDay with that day's date and setupTime's time of
                        // day. Taps and vertical hand-offs end with onOpeCancel.
                        if (this.scrollDirection == 1) {
                            if (DateUtils.isSameDay(downCalendar, setupTimeCal)) {
                                this.listener.onTimeChangeInDay(setupTime);
                            } else {
                                Calendar nextDayCal = DateUtils.getTomorrow();
                                if (DateUtils.isSameDay(setupTimeCal, nextDayCal)) {
                                    if (this.showDay != null) {
                                        this.showDay.setTimeInMillis(setupTime);
                                    }
                                    Logger.info("ViewPlayBackTimeLine:[playTime]setupTime is tomorrow day =====" + formatTime(nextDayCal));
                                    this.listener.onTimeChangeInDay(setupTime);
                                } else {
                                    Calendar centerCal = Calendar.getInstance();
                                    centerCal.setTimeInMillis(setupTime);
                                    setupTimeCal.set(Calendar.HOUR_OF_DAY, centerCal.get(Calendar.HOUR_OF_DAY));
                                    setupTimeCal.set(Calendar.MINUTE, centerCal.get(Calendar.MINUTE));
                                    setupTimeCal.set(Calendar.SECOND, centerCal.get(Calendar.SECOND));
                                    setupTimeCal.set(Calendar.MILLISECOND, centerCal.get(Calendar.MILLISECOND));
                                    this.listener.onTimeChangeOutDay(setupTimeCal.getTimeInMillis());
                                }
                            }
                        } else {

                            this.listener.onOpeCancel();
                        }
                        // Redraws only when the reported time differs from the centre.
                        if (isShow) {
                            needInvalidate = true;
                        }
                    }
                    if (needInvalidate) {
                        postInvalidate();
                    }
                    if (directScrollView != null) {
                        directScrollView.stopNestedScroll();
                    }
                    break;
            }
            return true;
        }
    }

    /**
     * Recentres the window on the given time while keeping its length: a 4 h window around t
     * becomes [t − 2 h, t + 2 h].
     */
    public void setCurrentTime(long StartTime)
    {
        synchronized (this) {
            long timeMillis = startTime.getTimeInMillis();
            long offsetMillis = (endTime.getTimeInMillis() - timeMillis) / 2;
            this.startTime.setTimeInMillis(StartTime-offsetMillis);
            this.endTime.setTimeInMillis(StartTime+offsetMillis);
            postInvalidate();
        }
    }

    public void setDirectScrollView(View view) {
        this.directScrollView = view;
    }

    /**
     * Builds a fresh index from the raw byte array: every step-th byte (6 for type 0, else 1) with
     * its top bit set is stored with its byte position as the slot and the whole byte as the flag.
     * Example: 0x80 at position 12 becomes slot 12 drawn plain, while 0x81 would be drawn as alarm
     * because its low seven bits are non-zero. A null argument keeps the current index.
     */
    public void setIndexData(PwModAlarmIndex indexData)
    {
        Logger.info("ViewPlayBackTimeLine:setIndexData: " + indexData);
        if(null!=indexData&&null!=indexData.getIndexData()) {
            Logger.info("ViewPlayBackTimeLine:indexData.length: " + indexData.getIndexData().length);
            Logger.info("ViewPlayBackTimeLine:playback indexData:　"+indexData.getIndexData());
        }
        synchronized (this) {
            if(indexData!=null) {
                int dataType = indexData.getType();
                recordIndex = new ModelRecordIndex(dataType,false);
                byte[] data = indexData.getIndexData();
                
                int step = dataType == 0 ? 6 : 1;
                boolean hasIndex = false;
                int counter = 0;
                for (int i = 0; i < data.length; i += step) {
                    byte flags = data[i];
                    int value = (flags >> 7) & 0x01;
                    if (value > 0) {
                        recordIndex.add(i, flags);
                        hasIndex = true;
                        counter++;
                    }

                }
                Logger.info("ViewPlayBackTimeLine:setIndexData: hasIndex="+hasIndex+",count="+counter);
                // Plain invalidate, so this must be called on the UI thread.
                invalidate();
            }
        }
    }

    public void setOnTimeLineEvent(TimeLineListener lis)
    {
        this.listener = lis;
    }

    /**
     * Changes which day anchors the index bars without moving the visible window.
     */
    public void setShowDay(Calendar dayCale)
    {
        synchronized (this) {
            this.showDay = (Calendar)dayCale.clone();
            postInvalidate();
        }
    }

    /**
     * Called from onTouchEvent while this view's lock is held. onOpeDown fires at touch-down, and
     * onTimeMove fires with the centre on every move and with any snapped time at release. Release
     * then ends in onTimeChangeInDay or onTimeChangeOutDay after a horizontal drag, or in
     * onOpeCancel otherwise.
     */
    public interface TimeLineListener
    {
        void onOpeDown();
        void onOpeCancel();
        void onTimeMove(long timeMillis);
        void onTimeChangeInDay(long timeMillis);
        void onTimeChangeOutDay(long timeMillis);
    }

}
