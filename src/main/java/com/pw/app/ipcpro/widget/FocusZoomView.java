/*
 * Draws a vertical zoom ruler with a round slider that the user drags or taps to pick a whole zoom
 * level from 1 to maxZoomValue, and reports progress through ZoomSlideListener. calculateParam
 * turns the measured size into one center point per level, and the slider position, the ruler
 * bounds and the touch hit tests all read from that list. A touch runs through down, move and up:
 * slideZoomValue tracks the level under the finger and becomes zoomValue only on release. When
 * folded, only the slider is drawn, at the bottom point, and an 8 second countdown restarted on
 * release and on programmatic changes folds the ruler again.
 */
package com.pw.app.ipcpro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.pw.app.ipcpro.helper.RxHelper;
import com.pw.sdk.core.model.PwMultiLensZoom;
import dimen.DisplayUtil;
import logging.Logger;

import java.util.ArrayList;

public class FocusZoomView extends View {
    /**
     * setLensZoomMode maps these to 6, 10 and 15 levels respectively, and TripleLensZoomMax20 also
     * routes the slider text through PwMultiLensZoom.toDisplayZoomValue.
     */
    public enum ZoomMode {
        DoubleLensZoomMax6,
        DoubleLensZoomMax10,
        TripleLensZoomMax20
    }

    public interface ZoomControlListener {
        void onCtrlFocusZoomFoldRuler();

        void onCtrlFocusZoomUpdateValue(int zoomVal);

        void onCtrlFocusZoomVisible(boolean isVisible);
    }

    /**
     * Fired by the touch handlers and by the state changes; each call site first checks for a null
     * listener, so without a listener these calls do nothing.
     */
    public interface ZoomSlideListener {
        void onHandDownSlide();

        void onHandUpSlideZoom(boolean isChanged, int zoomValue);

        void onSlidingZoomChange(int zoomValue);

        void onZoomRulerStateChange(boolean isOpen);
    }

    int lineColor;
    float zoomLineWidth;
    float zoomLineHeight;
    Paint zoomLinePaint;
    float zoomTextSize;
    /**
     * Absolute value of ascent plus descent of the label font; half of it is added to a point's y
     * so the text sits vertically around that point.
     */
    float zoomTextFontHeight;
    Paint zoomTextPaint;

    int rulerColor;
    float rulerStrokeWidth;
    Paint rulerPaint;
    /**
     * Touch area of the ruler bar: as wide as rulerStrokeWidth and reaching 10 px past the top and
     * bottom points, like the line drawRuler draws.
     */
    RectF rulerRect;

    int sliderShadowColor;
    float sliderRadius;
    Paint sliderPaint;
    /**
     * Drawn center of the slider; while dragging it can lie between level points.
     */
    PointF sliderCenter;
    /**
     * Square hit box around sliderCenter used on touch down; calculateSliderRect must run after
     * sliderCenter moves or taps will test the old position.
     */
    RectF sliderRect;
    int sliderTextColor;
    float sliderTextSize;
    float sliderTextFontHeight;
    Paint sliderTextPaint;

    ZoomMode zoomMode = ZoomMode.DoubleLensZoomMax10;
    int maxZoomValue = 10;
    /**
     * Committed level, 1-based; changed by setZoomValue, by clamping in setLensZoomMode, or by a
     * finished drag.
     */
    int zoomValue = 1;
    /**
     * Level currently under the finger; drawSlider shows it while it differs from zoomValue.
     */
    int slideZoomValue = 1;
    /**
     * Last level reported through onSlidingZoomChange, so the callback fires once per level
     * crossed rather than on every move event.
     */
    int lastZoomValue = 1;

    float rulerTopY;
    float rulerBottomY;
    float rulerStepHeight;
    /**
     * Raw list of PointF, one per level: index i holds level i + 1, index 0 is the bottom 1x point
     * and the last entry the top. Empty until calculateParam succeeds, which onDraw and
     * makeSetValidate treat as not ready.
     */
    ArrayList zoomCenterXyList = new ArrayList<PointF>();

    /**
     * True while the current gesture owns the slider; handleTouchMove ignores events otherwise.
     */
    boolean isTouchSlider;
    /**
     * Y of the last accepted touch event, not only the down point, because handleTouchMove
     * overwrites it.
     */
    float touchDownY;
    /**
     * Set once the slider really moved in this gesture; handleTouchUp uses it to decide whether to
     * commit, and onMeasure skips rebuilding while it is set.
     */
    boolean isSliderMove;
    /**
     * Whether the full ruler is shown; folded means only the slider, at the 1x point.
     */
    boolean isExpandRuler;

    ZoomSlideListener zoomListener;
    /**
     * Pending auto fold countdown; replaced on every restart.
     */
    RxHelper ruleFoldTimer;
    float drMarginSide;

    public FocusZoomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FocusZoomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
        initPaint();
    }

    /**
     * Derives the ruler end points and one center per level from the measured size minus padding.
     * Example: rulerTopY 22, rulerBottomY 202 and maxZoomValue 10 give a step of 180 / 9 = 20, so
     * level 1 sits at y 202, level 4 at 142 and level 10 at 22. Returns early, keeping the old
     * list, when the view is unmeasured or not larger than the slider diameter.
     */
    void calculateParam(boolean isFromOnMeasure) {
        Logger.debug("FocusZoomView calculateParam - isFromOnMeasure: " + isFromOnMeasure);

        int viewW = getMeasuredWidth();
        int viewH = getMeasuredHeight();
        if (viewW <= 0 || viewH <= 0) {
            Logger.error("FocusZoomView calculateParam - onMeasure width or height is valid");
            return;
        }

        int rulerWidth = viewW - getPaddingStart() - getPaddingEnd();
        int rulerHeight = viewH - getPaddingTop() - getPaddingBottom();
        if (rulerWidth <= sliderRadius * 2 || rulerHeight <= sliderRadius * 2) {
            Logger.error("FocusZoomView calculateParam - draw view to small!!!");
            return;
        }

        int rulerCenterX = viewW / 2;
        // add a small margin
        rulerTopY = getPaddingTop() + drMarginSide + sliderRadius;
        rulerBottomY = rulerHeight - getPaddingBottom() - drMarginSide - sliderRadius;
        // Divides by maxZoomValue - 1, so at least two levels are needed; every ZoomMode sets six
        // or more.
        rulerStepHeight = (rulerBottomY - rulerTopY) / (maxZoomValue - 1F);

        zoomCenterXyList.clear();
        for (int i = 0; i < maxZoomValue; i++) {
            PointF pointF = new PointF();
            pointF.x = rulerCenterX;
            // The top level is pinned exactly to rulerTopY instead of using the accumulated step
            // product.
            if (i == maxZoomValue - 1) {
                pointF.y = rulerTopY;
            } else {
                pointF.y = rulerBottomY - i * rulerStepHeight;
            }
            zoomCenterXyList.add(pointF);
        }

        calculateRulerRect();
        calculateSlidePoint();
        Logger.debug("FocusZoomView calculateParam END - zoomValue: " + zoomValue
                + " sliderCenterP: " + sliderCenter
                + "\n sliderRect: " + sliderRect
                + "\n rulerRect: " + rulerRect
                + "\n zoomCenterXyList: "
                + zoomCenterXyList);

        // Only calls driven by measuring announce the state and restart the fold timer here;
        // makeSetValidate announces on its own.
        if (isFromOnMeasure) {
            // the param is ok now, inform to decide whether it need fold zoom ruler
            callOnZoomRulerStateChange(isExpandRuler);
            startRulerFoldCountDown();
        }
    }

    /**
     * Matches the drawn bar: rulerStrokeWidth wide with the same 10 px overhang past both end
     * points, so presses on the bar ends still count.
     */
    void calculateRulerRect() {
        int viewW = getMeasuredWidth();
        if (viewW <= 0) {
            return;
        }
        int rulerCenterX = viewW / 2;
        rulerRect.left = rulerCenterX - rulerStrokeWidth / 2;
        rulerRect.right = rulerCenterX + rulerStrokeWidth / 2;
        rulerRect.top = rulerTopY - 10;
        rulerRect.bottom = rulerBottomY + 10;
    }

    /**
     * Puts the slider on the point for zoomValue when expanded, or on index 0 (the 1x point) when
     * folded, whatever zoomValue is. An empty list or an out-of-range zoomValue leaves the slider
     * where it was.
     */
    void calculateSlidePoint() {
        Logger.debug("FocusZoomView calculateSlidePoint - isExpandRuler: " + isExpandRuler
                + " zoomValue:" + zoomValue
                + " rulerCenterXyList.size: " + zoomCenterXyList.size());

        if (zoomCenterXyList.isEmpty()) {
            Logger.error("FocusZoomView calculateSlidePoint - rulerCenterXyList is empty");
            return;
        }

        int i = isExpandRuler ? zoomValue - 1 : 0;
        Logger.debug("FocusZoomView calculateSlidePoint - index: " + i);

        if (i < 0 || i >= zoomCenterXyList.size()) {
            Logger.error("FocusZoomView calculateSlidePoint - zoomValue is valid, " + zoomValue);
            return;
        }
        PointF pointF = (PointF) zoomCenterXyList.get(i);
        sliderCenter.x = pointF.x;
        sliderCenter.y = pointF.y;
        calculateSliderRect();
    }

    void calculateSliderRect() {
        sliderRect.left = sliderCenter.x - sliderRadius;
        sliderRect.right = sliderCenter.x + sliderRadius;
        sliderRect.top = sliderCenter.y - sliderRadius;
        sliderRect.bottom = sliderCenter.y + sliderRadius;
    }

    void callOnHandDownSlide() {
        if (zoomListener == null) {
            return;
        }
        zoomListener.onHandDownSlide();
    }

    void callOnHandUpSlideZoom(boolean isChanged, int zoomVal) {
        if (zoomListener == null) {
            return;
        }
        zoomListener.onHandUpSlideZoom(isChanged, zoomVal);
    }

    void callOnSlidingZoomChange(int zoomVal) {
        if (zoomListener == null) {
            return;
        }
        zoomListener.onSlidingZoomChange(zoomVal);
    }

    public int getZoomValue() {
        Logger.debug("FocusZoomView getZoomValue - zoomValue: " + zoomValue);
        return zoomValue;
    }

    void callOnZoomRulerStateChange(boolean isOpen) {
        if (zoomListener == null) {
            return;
        }
        Logger.debug("FocusZoomView callOnZoomRulerStateChange - isExpand: " + isOpen + " zoomValue: " + zoomValue);
        zoomListener.onZoomRulerStateChange(isOpen);
    }

    /**
     * Shows slideZoomValue while a drag makes it differ from zoomValue, else the committed value;
     * the baseline is moved down by half the font height to center the text in the circle.
     */
    void drawSlider(Canvas canvas) {
        canvas.drawCircle(sliderCenter.x, sliderCenter.y, sliderRadius, sliderPaint);
        int value = zoomValue != slideZoomValue ? slideZoomValue : zoomValue;
        String valueStr = zoomMode == ZoomMode.TripleLensZoomMax20
                ? PwMultiLensZoom.toDisplayZoomValue(value) + "x"
                : value + "x";
        canvas.drawText(valueStr, sliderCenter.x, sliderCenter.y + sliderTextFontHeight / 2F, sliderTextPaint);
    }

    /**
     * Draws nothing when folded. Otherwise draws the rounded background bar from 10 px below the
     * 1x point to 10 px above the top point, then labels at both ends and a short tick at every
     * level between them. Expects a non-empty point list, which onDraw checks first.
     */
    void drawRuler(Canvas canvas) {
        if (!isExpandRuler) {
            return;
        }

        PointF ruleStartPoint = new PointF();
        PointF ruleEndPoint = new PointF();
        PointF temp = (PointF) zoomCenterXyList.get(0);
        ruleStartPoint.x = temp.x;
        ruleStartPoint.y = temp.y + 10;
        temp = (PointF) zoomCenterXyList.get(zoomCenterXyList.size() - 1);
        ruleEndPoint.x = temp.x;
        ruleEndPoint.y = temp.y - 10;
        canvas.drawLine(ruleStartPoint.x, ruleStartPoint.y, ruleEndPoint.x, ruleEndPoint.y, rulerPaint);

        for (int i = 0; i < zoomCenterXyList.size(); i++) {
            if (i == 0) {
                temp = (PointF) zoomCenterXyList.get(0);
                ruleStartPoint.x = temp.x;
                ruleStartPoint.y = temp.y + zoomTextFontHeight / 2;
                canvas.drawText("1x", ruleStartPoint.x, ruleStartPoint.y, zoomTextPaint);
            } else if (i == zoomCenterXyList.size() - 1) {
                // In TripleLensZoomMax20 the top label is the fixed text 20x; other modes print
                // maxZoomValue.
                String zoomText = zoomMode == ZoomMode.TripleLensZoomMax20 ? "20x" : maxZoomValue + "x";
                temp = (PointF) zoomCenterXyList.get(maxZoomValue - 1);
                ruleStartPoint.x = temp.x;
                ruleStartPoint.y = temp.y + zoomTextFontHeight / 2;
                canvas.drawText(zoomText, ruleStartPoint.x , ruleStartPoint.y, zoomTextPaint);
            } else {
                temp = (PointF) zoomCenterXyList.get(i);
                ruleStartPoint.x = temp.x - zoomLineWidth / 2;
                // Start and end share one y, so the tick is a horizontal line zoomLineWidth long
                // whose stroke is zoomLineHeight thick.
                ruleStartPoint.y = temp.y - zoomLineHeight / 2;
                ruleEndPoint.x = temp.x + zoomLineWidth / 2;
                ruleEndPoint.y = temp.y - zoomLineHeight / 2;
                canvas.drawLine(ruleStartPoint.x, ruleStartPoint.y, ruleEndPoint.x, ruleEndPoint.y, zoomLinePaint);
            }
        }
    }

    /**
     * Run when the countdown ends; moves the slider to the 1x point and announces the folded
     * state. Does nothing when already folded or before the geometry exists. zoomValue is kept, so
     * expanding later puts the slider back on it.
     */
    public void foldZoomRuler() {
        Logger.debug("FocusZoomView foldZoomRuler - impl, isExpandRuler: " + isExpandRuler);
        if (!isExpandRuler) {
            Logger.error("FocusZoomView foldZoomRuler - ruler has fold");
            return;
        }

        if (zoomCenterXyList.isEmpty()) {
            Logger.error("FocusZoomView foldZoomRuler - calculate param not ok");
            return;
        }

        PointF pointF = (PointF) zoomCenterXyList.get(0);
        isExpandRuler = false;
        sliderCenter.x = pointF.x;
        sliderCenter.y = pointF.y;
        calculateSliderRect();
        invalidate();
        callOnZoomRulerStateChange(isExpandRuler);
    }

    /**
     * Returns true to claim the gesture when the press hits the slider, or hits the ruler bar
     * while expanded. A slider hit arms dragging and expands a folded ruler. A ruler hit jumps to
     * the nearest level: with points 20 px apart, a press at y 150 lies within 10 px of level 4's
     * point at 142, so level 4 is chosen and reported at once through onSlidingZoomChange.
     */
    boolean handleTouchDown(float pressX, float pressY) {
        boolean isEnableMoveSlider = false;
        isTouchSlider = false;
        isSliderMove = false;
        if (sliderRect.contains(pressX, pressY)) {
            // 按下的点在指示器的方塊内
            isTouchSlider = true;
            touchDownY = pressY;
            slideZoomValue = zoomValue;
            lastZoomValue = slideZoomValue;
            Logger.debug("FocusZoomView handleTouchDown - touched the slider, zoomValue: " + zoomValue);
            // Touch stops the auto fold; handleTouchUp restarts it for slider gestures.
            stopRulerFoldCountDown();
            if (!isExpandRuler) {
                isExpandRuler = true;
                invalidate();
                callOnZoomRulerStateChange(isExpandRuler);
            }
            callOnHandDownSlide();

            return true;
        }

        if (isExpandRuler && rulerRect.contains(pressX, pressY)) {
            // on ruler, the click down point in stroke
            slideZoomValue = zoomValue;
            lastZoomValue = slideZoomValue;
            Logger.debug("FocusZoomView handleTouchDown - touched the ruler, zoomValue: " + zoomValue);

            stopRulerFoldCountDown();
            // Presses past either end of the bar pick level 1 or maxZoomValue.
            if (pressY > rulerBottomY) {
                // the click down point in under ruler
                isEnableMoveSlider = slideZoomValue != 1;
                slideZoomValue = 1;
            } else if (pressY < rulerTopY) {
                // on top of ruler
                isEnableMoveSlider = slideZoomValue != maxZoomValue;
                slideZoomValue = maxZoomValue;
            } else {
                // Each point owns a band of half a step on each side; the bands of the two end
                // points also extend past them.
                float stepOffset = rulerStepHeight / 2F;
                for (int i = 0; i < zoomCenterXyList.size(); i++) {
                    PointF pointF = (PointF) zoomCenterXyList.get(i);
                    if (i == 0) {
                        if (pressY > pointF.y - stepOffset && slideZoomValue != 1) {
                            isEnableMoveSlider = true;
                            slideZoomValue = 1;
                        }
                    } else if (i == zoomCenterXyList.size() - 1) {
                        if (pressY < pointF.y + stepOffset && slideZoomValue != maxZoomValue) {
                            isEnableMoveSlider = true;
                            slideZoomValue = maxZoomValue;
                        }
                    } else {
                        if (pressY < pointF.y + stepOffset && pressY > pointF.y - stepOffset) {
                            if (slideZoomValue != i + 1) {
                                isEnableMoveSlider = true;
                                slideZoomValue = i + 1;
                            }
                        }
                    }
                }
            }

            Logger.debug("FocusZoomView handleTouchDown - isEnableMoveSlider: " + isEnableMoveSlider+ " slideZoomValue: " + slideZoomValue);
            // Only a changed level moves the slider and turns the tap into a drag, so the
            // following move and release are handled like a slider drag.
            if (isEnableMoveSlider) {
                PointF pointF = (PointF) zoomCenterXyList.get(slideZoomValue - 1);
                sliderCenter.y = pointF.y;
                invalidate();

                isSliderMove = true;
                isTouchSlider = true;
                touchDownY = pressY;
                lastZoomValue = slideZoomValue;
                callOnSlidingZoomChange(lastZoomValue);
            }

            return true;
        }

        Logger.debug("FocusZoomView handleTouchDown - no touched the slider or ruler, isExpandRuler: " + isExpandRuler);
        return false;
    }

    /**
     * Follows the finger only in a gesture that started on the slider or ruler. Inside the ruler
     * the slider tracks y freely while slideZoomValue snaps to the band around the nearest point;
     * past either end the slider is clamped and the level pinned to 1 or maxZoomValue. Always
     * returns true for an owned gesture so the moves keep coming.
     */
    boolean handleTouchMove(float x, float y) {
        if (!isTouchSlider) {
            return false;
        }

        // Ignores jitter under half a pixel while still consuming the event.
        if (Math.abs(touchDownY - y) < 0.5F) {
            return true;/* no moved */
        }

        // Becomes the new reference, so the half-pixel threshold applies between consecutive
        // events, not from the down point.
        touchDownY = y;
        boolean isUpdateUi = false;
        isSliderMove = true;

        if (y > rulerBottomY) {
            if (sliderCenter.y < rulerBottomY) {
                sliderCenter.y = rulerBottomY;
                isUpdateUi = true;
            }
            if (slideZoomValue != 1) {
                slideZoomValue = 1;
                if (slideZoomValue != lastZoomValue) {
                    lastZoomValue = slideZoomValue;
                    callOnSlidingZoomChange(lastZoomValue);
                }
            }
        } else if (y < rulerTopY) {
            if (sliderCenter.y > rulerTopY) {
                sliderCenter.y = rulerTopY;
                isUpdateUi = true;
            }
            if (slideZoomValue != maxZoomValue) {
                slideZoomValue = maxZoomValue;
                if (slideZoomValue != lastZoomValue) {
                    lastZoomValue = slideZoomValue;
                    callOnSlidingZoomChange(lastZoomValue);
                }
            }
        } else {
            // Free follow; the slider snaps onto the chosen point on release.
            sliderCenter.y = y;
            float stepOffset = rulerStepHeight / 2F;
            for (int i = 0; i < zoomCenterXyList.size(); i++) {
                PointF pointF = (PointF) zoomCenterXyList.get(i);
                if (i == 0) {
                    if (y > pointF.y - stepOffset) {
                        slideZoomValue = 1;
                        if (slideZoomValue != lastZoomValue) {
                            lastZoomValue = slideZoomValue;
                            callOnSlidingZoomChange(lastZoomValue);
                        }
                    }
                } else if (i == zoomCenterXyList.size() - 1) {
                    if (y < pointF.y + stepOffset) {
                        slideZoomValue = maxZoomValue;
                        if (slideZoomValue != lastZoomValue) {
                            lastZoomValue = slideZoomValue;
                            callOnSlidingZoomChange(lastZoomValue);
                        }
                    }
                } else {
                    if (y < pointF.y + stepOffset && y > pointF.y - stepOffset) {
                        slideZoomValue = i + 1;
                        if (slideZoomValue != lastZoomValue) {
                            lastZoomValue = slideZoomValue;
                            callOnSlidingZoomChange(lastZoomValue);
                        }
                    }
                }
            }
            isUpdateUi = true;
        }

        if (isUpdateUi) {
            invalidate();
        }

        return true;
    }

    /**
     * If the slider moved, commits slideZoomValue as zoomValue, reports whether it changed, and
     * snaps the slider onto that level's point. Returns whether the gesture owned the slider,
     * which onTouchEvent passes on as handled.
     */
    boolean handleTouchUp(float y) {
        Logger.debug("FocusZoomView handleTouchUp - isTouchSlider: " + isTouchSlider + " isSliderMove: " + isSliderMove
                     + " zoomValue: " + zoomValue + " slideZoomValue: " + slideZoomValue);
        if (isTouchSlider) {
            // Restarts the countdown that handleTouchDown stopped.
            startRulerFoldCountDown();
            if (isSliderMove) {
                /* moved, calculate new zoomValue */
                if (zoomValue != slideZoomValue) {
                    /* really change the zoom value */
                    zoomValue = slideZoomValue;
                    lastZoomValue = slideZoomValue;
                    callOnHandUpSlideZoom(true, zoomValue);
                } else {
                    /* zoom value unchanged */
                    callOnHandUpSlideZoom(false, zoomValue);
                }

                PointF pointF = (PointF) zoomCenterXyList.get(zoomValue - 1);
                sliderCenter.y = pointF.y;
                invalidate();
                calculateSliderRect();
            } else {
                // A tap on the folded slider expanded the ruler while the slider still sat at the
                // 1x point.
                if (zoomValue != 1 && sliderCenter.y == rulerBottomY) {
                    // slider still sits at the bottom, move it back to the current zoom value
                    PointF pointF = (PointF) zoomCenterXyList.get(zoomValue - 1);
                    sliderCenter.y = pointF.y;
                    invalidate();
                    calculateSliderRect();
                }
            }
        }
        return isTouchSlider;
    }

    /**
     * Builds every paint and size from dp and sp values and resets the state to the
     * DoubleLensZoomMax10 defaults: 10 levels, zoom 1, ruler expanded. Runs from the constructor
     * before any measure, so the point list stays empty until calculateParam.
     */
    void initPaint() {
        setBackgroundColor(0x0);
        /* zoom line info */
        lineColor = 0xFFFFFFFF;
        zoomLineWidth = DisplayUtil.dpToPx(getContext(), 8F);
        zoomLineHeight = DisplayUtil.dpToPx(getContext(), 2F);
        zoomLinePaint = new Paint();
        zoomLinePaint.setAntiAlias(true);
        zoomLinePaint.setDither(true);
        zoomLinePaint.setStrokeWidth(zoomLineHeight);
        zoomLinePaint.setColor(lineColor);
        zoomTextSize = DisplayUtil.spToPx(getContext(), 12F);
        zoomTextPaint = new Paint();
        zoomTextPaint.setAntiAlias(true);
        zoomTextPaint.setDither(true);
        zoomTextPaint.setColor(lineColor);
        zoomTextPaint.setTextSize(zoomTextSize);
        zoomTextPaint.setTypeface(Typeface.DEFAULT);
        zoomTextPaint.setStyle(Paint.Style.FILL);
        zoomTextPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = zoomTextPaint.getFontMetrics();
        zoomTextFontHeight = Math.abs(fm.ascent + fm.descent);
        /* Ruler info */
        rulerColor = Color.parseColor("#60111111");
        // The bar is 44 raw pixels wider than the ticks, not scaled by dp.
        rulerStrokeWidth = zoomLineWidth + 44F;
        rulerPaint = new Paint();
        rulerPaint.setAntiAlias(true);
        rulerPaint.setDither(true);
        rulerPaint.setStyle(Paint.Style.FILL);
        rulerPaint.setColor(rulerColor);
        rulerPaint.setStrokeWidth(rulerStrokeWidth);
        rulerPaint.setStrokeCap(Paint.Cap.ROUND);
        rulerRect = new RectF();
        /* Slider info */
        sliderShadowColor = 0xFFFFFFFF;
        sliderRadius = DisplayUtil.dpToPx(getContext(), 20F);
        sliderPaint = new Paint();
        sliderPaint.setAntiAlias(true);
        sliderPaint.setDither(true);
        sliderPaint.setColor(lineColor);
        sliderCenter = new PointF();
        sliderRect = new RectF();
        sliderTextColor = Color.parseColor("#333333");
        sliderTextSize = DisplayUtil.spToPx(getContext(), 14F);
        sliderTextPaint = new Paint();
        sliderTextPaint.setAntiAlias(true);
        sliderTextPaint.setDither(true);
        sliderTextPaint.setColor(sliderTextColor);
        sliderTextPaint.setTextSize(sliderTextSize);
        sliderTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        sliderTextPaint.setStyle(Paint.Style.FILL);
        sliderTextPaint.setTextAlign(Paint.Align.CENTER);
        fm = sliderTextPaint.getFontMetrics();
        sliderTextFontHeight = Math.abs(fm.ascent + fm.descent);

        zoomMode = ZoomMode.DoubleLensZoomMax10;
        maxZoomValue = 10;
        zoomValue = 1;
        lastZoomValue = 1;
        slideZoomValue = 1;
        isExpandRuler = true;
        drMarginSide = DisplayUtil.dpToPx(getContext(), 2F);

        Logger.debug("FocusZoomView init - zoomLineWidth: " + zoomLineWidth + " zoomLineHeight: " + zoomLineHeight + " zoomTextSize: " + zoomTextSize + " zoomTextFontHei: " + zoomTextFontHeight
                + "\n sliderRadius: " + sliderRadius + " sliderTextSize: " + sliderTextSize + " sliderTextFontHei: " + sliderTextFontHeight
                + "\n maxZoomValue: " + maxZoomValue + " currZoomValue: " + zoomValue + " drMarginSide: " + drMarginSide);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the pending fold so the countdown cannot fold a view that is no longer attached.
        stopRulerFoldCountDown();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (canvas == null) {
            return;
        }
        // Tries to build the geometry now; makeSetValidate invalidates again if that worked, so
        // the next pass draws.
        if (zoomCenterXyList.isEmpty()) {
            Logger.warn("FocusZoomView onDraw - param not ready, calculate it");
            makeSetValidate(true);
            return;
        }

        drawRuler(canvas);
        drawSlider(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Logger.debug("FocusZoomView onMeasure - call");

        // Skipped mid-drag so a relayout does not pull the slider off the finger, announce the
        // state again or restart the fold timer.
        if (!isSliderMove) {
            calculateParam(true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }

        boolean isEventHandled = false;
        // Raw getAction, so secondary-pointer actions that carry an index match no case and return
        // false.
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                isEventHandled = handleTouchDown(event.getX(), event.getY());
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                isEventHandled = handleTouchMove(event.getX(), event.getY());
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                isEventHandled = handleTouchUp(event.getY());

                // Cleared only after handleTouchUp, which reads both flags.
                isTouchSlider = false;
                isSliderMove = false;
                break;
            }
        }

        return isEventHandled;
    }

    public boolean isExpandRuler() {
        Logger.debug("FocusZoomView isExpandRuler - isExpandRuler: " + isExpandRuler);
        return isExpandRuler;
    }

    public void revalidate() {
        makeSetValidate(false);
    }

    /**
     * Rebuilds all geometry when asked or when none exists yet, else only repositions the slider
     * for the current zoomValue and fold state; then redraws and announces the ruler state if the
     * geometry is ready.
     */
    public void makeSetValidate(boolean isReCalculateParam) {
        Logger.debug("FocusZoomView makeSetValidate - isReCalculateParam: " + isReCalculateParam
                + " rulerCenterXyList.size: " + zoomCenterXyList.size());

        if (isReCalculateParam || zoomCenterXyList.isEmpty()) {
            calculateParam(false);
        } else {
            calculateSlidePoint();
        }

        if (!zoomCenterXyList.isEmpty()) {
            invalidate();
            callOnZoomRulerStateChange(isExpandRuler);
        }
    }

    public void notifyRulerState() {
        Logger.debug("FocusZoomView needCallOnZoomRulerStateChange - isExpandRuler: " + isExpandRuler);
        callOnZoomRulerStateChange(isExpandRuler);
    }

    /**
     * Only a real change repositions the slider, announces the state through revalidate and
     * restarts the fold timer. Returns this for chaining.
     */
    public FocusZoomView setExpandRuler(boolean isExpandRuler) {
        boolean isChange = this.isExpandRuler != isExpandRuler;
        this.isExpandRuler = isExpandRuler;

        Logger.debug("FocusZoomView setExpandRuler - isChange: " + isChange);

        if (isChange) {
            revalidate();
            startRulerFoldCountDown();
        }

        return this;
    }

    /**
     * Maps the mode to its level count, clamps zoomValue into it (12 becomes 6 under
     * DoubleLensZoomMax6) and syncs the drag values. The geometry is rebuilt only when the mode
     * changes, since the point list must hold exactly maxZoomValue entries.
     */
    public FocusZoomView setLensZoomMode(ZoomMode lensZoomMode) {
        Logger.debug("FocusZoomView setLensZoomMode - ori zoomMode: " + zoomMode + " zoomMode: " + lensZoomMode);
        boolean isChange = zoomMode != lensZoomMode;
        zoomMode = lensZoomMode;

        if (zoomMode == ZoomMode.DoubleLensZoomMax6) {
            maxZoomValue = 6;
        } else if (zoomMode == ZoomMode.TripleLensZoomMax20) {
            maxZoomValue = 15;
        } else {
            maxZoomValue = 10;
        }
        if (zoomValue > maxZoomValue) {
            zoomValue = maxZoomValue;
        }
        slideZoomValue = zoomValue;
        lastZoomValue = zoomValue;

        Logger.debug("FocusZoomView setLensZoomMode - isChange: " + isChange);
        if (isChange) {
            makeSetValidate(true);
        }

        return this;
    }

    public FocusZoomView setZoomSlideListener(ZoomSlideListener zoomListener) {
        this.zoomListener = zoomListener;
        return this;
    }

    /**
     * Ignores values below 1 and clamps values above maxZoomValue. isChange is computed before
     * clamping, so setting 12 while at 10 with ten levels still revalidates and restarts the fold
     * timer.
     */
    public FocusZoomView setZoomValue(int newZoomValue) {
        Logger.debug("FocusZoomView setZoomValue - ori zoomValue: " + zoomValue + " zoomValue: " + newZoomValue);
        boolean isChange = true;

        if (newZoomValue < 1) {
            /* invalid value, logic error */
            Logger.error("FocusZoomView setZoomValue - invalid zoomValue = " + newZoomValue);
            return this;
        }

        isChange = zoomValue != newZoomValue;
        zoomValue = newZoomValue;

        if (zoomValue > maxZoomValue) {
            zoomValue = maxZoomValue;
        }

        lastZoomValue = zoomValue;
        slideZoomValue = zoomValue;

        Logger.debug("FocusZoomView setZoomValue - isChange: " + isChange);

        if (isChange) {
            revalidate();
            startRulerFoldCountDown();
        }

        return this;
    }

    /**
     * Cancels any running countdown, then starts one of 8 seconds that folds the ruler when its
     * callback reports success.
     */
    void startRulerFoldCountDown() {
        Logger.debug("FocusZoomView startRulerFoldCountDown - impl");
        stopRulerFoldCountDown();

        ruleFoldTimer = new RxHelper();
        ruleFoldTimer.countdownSeconds(8, new RxHelper.CountdownCallback() {
            public void onFinished(boolean isSuccess, Long elapsedTime) {
                if (isSuccess) {
                    foldZoomRuler();
                }
            }

            @Override
            public void onCallback(boolean isSuccess, Object result) {
                onFinished(isSuccess, (Long) result);
            }
        });
    }

    /**
     * Cancels without clearing the field; the next start replaces the helper.
     */
    void stopRulerFoldCountDown() {
        Logger.debug("FocusZoomView stopRulerFoldCountDown - impl");
        if (ruleFoldTimer == null) {
            return;
        }
        ruleFoldTimer.cancel();
    }
}
