/*
 * A time-scale playback view that hands device binding, first-frame and loading events to a
 * NormalTimeScalePlayDelegate built over its inflated views. It can overlay round target buttons
 * on the surface. Each button's position comes from a region of interest scaled from video size to
 * surface size. Clicking a button sends event 28 with that target's time. targetRects keeps each
 * button's on-screen box, so the lowest button can be found.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.viewholder.VhTimeScalePlayNormal;
import com.pw.app.ipcpro.viewmodel.device.play.VmTimeScale;
import com.pw.sdk.core.jni.PwmpFRInfo;
import com.pw.sdk.core.jni.TargetROI;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModPwTime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.pw.app.ipcpro.widget.play.AppLog;

public class TimeScalePlayView extends AbstractPlayView {
    private VhTimeScalePlayNormal viewHolder;
    NormalTimeScalePlayDelegate playDelegate;
    List<Button> targetButtons;
    /**
     * Keys are the buttons added by showTargetInfo, which is why getBottomMostButton can cast them
     * to Button.
     */
    private final HashMap<View, Rect> targetRects = new HashMap<>();

    @Override
    public void bindDevice(PwDevice dev) {
        playDelegate.bindDevice(dev);
    }

    /**
     * Returns the button whose box has the greatest bottom, or null when there are no targets. On
     * a tie the one met first in HashMap iteration wins, and that order is not fixed.
     */
    public View getBottomMostButton() {
        Button bottomMostButton = null;
        Rect bottomMostRect = null;
        for (Map.Entry<View, Rect> it : targetRects.entrySet()) {
            if (bottomMostRect == null) {
                bottomMostButton = (Button) it.getKey();
                bottomMostRect = it.getValue();
                continue;
            }
            if (it.getValue().bottom > bottomMostRect.bottom) {
                bottomMostButton = (Button) it.getKey();
                bottomMostRect = it.getValue();
            }
        }
        return bottomMostButton;
    }

    public TimeScalePlayView(Context context) {
        this(context, null);
    }

    public TimeScalePlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated first, because the view holder and the delegate's holder both
        // read views from it.
        View view = inflateContent(mContext);
        viewHolder = new VhTimeScalePlayNormal(view);

        playDelegate = new NormalTimeScalePlayDelegate(context, new BasePlayDelegate.EventCallback() {
            @Override
            public void onEvent(View view, int event, Object obj) {
                callbackEvent(view, event, obj);
            }
        });
        NormalTimeScalePlayDelegate.NormalPlayViewHolder holder =
                new NormalTimeScalePlayDelegate.NormalPlayViewHolder(this,
                        viewHolder.vLayout1,
                        viewHolder.vSurface1,
                        viewHolder.vPlayState1,
                        viewHolder.vProgressLoading);
        // The delegate holder must be initialised here, before any loading or first-frame call
        // reaches the delegate.
        playDelegate.initViewHolder4(holder);

        // A hook that runs last, once the delegate is ready; it does nothing here.
        initLayout();
    }

    protected View inflateContent(Context context) {
        return inflate(mContext, R.layout.i8, this);
    }

    protected void initLayout() {

    }

    private void onTargetClicked(PwModPwTime clickedTime, View view) {
        // Event 28 carries the clicked target's time to the listener registered through
        // callbackEvent.
        callbackEvent(view, 28, clickedTime);
    }

    public void clearTargets() {
        if (targetButtons == null) {
            return;
        }
        for (Button button : targetButtons) {
            viewHolder.vLayout1.removeView(button);
        }
        targetButtons.clear();
        targetRects.clear();
    }

    public void showTargetInfo(VmTimeScale vmTimeScale) {
        // Starts a new list on each call; the buttons are removed from the layout only by
        // clearTargets.
        targetButtons = new ArrayList<>();
        int surfaceViewWidth = viewHolder.vSurface1.getWidth();
        int surfaceViewHeight = viewHolder.vSurface1.getHeight();
        int videoWidth = vmTimeScale.getVideoWidth();
        int videoHeight = vmTimeScale.getVideoHeight();
        // The button is square, one eighteenth of the surface width; the surface reports width 0
        // before layout, which gives 0-sized buttons.
        int btnLen = surfaceViewWidth / 18;

        PwmpFRInfo targetInfo = vmTimeScale.getPwmpFRInfo();
        if (targetInfo != null && targetInfo.getTargetRoiList() != null) {
            for (int i = 0; i < targetInfo.getTargetRoiList().size(); i++) {
                TargetROI targetROI = targetInfo.getTargetRoiList().get(i);
                // The time list is read at the same index as the ROI list, so it must have at
                // least as many entries.
                PwModPwTime pwModPwTime = targetInfo.getTargetTimeList().get(i);
                Button btn1 = new Button(mContext);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(btnLen, btnLen);
                // The ROI centre is scaled from video to surface and the button is centred on it.
                // For example, ROI left 100 and right 300 give centre 200; video width 1920 on a
                // surface of 960 gives 100; the button length is 53, so left = 100 - 26 = 74.
                int top = (int)((targetROI.top + targetROI.bottom) / 2 * surfaceViewHeight * 1.0 / videoHeight) - btnLen / 2;
                int left = (int)((targetROI.left + targetROI.right) / 2 * surfaceViewWidth * 1.0 / videoWidth) - btnLen / 2;
                layoutParams.topMargin = top;
                layoutParams.leftMargin = left;
                btn1.setLayoutParams(layoutParams);
                GradientDrawable drawable = new GradientDrawable();
                drawable.setShape(GradientDrawable.OVAL);//设置为圆形
                drawable.setColor(0xFF00A7CC);//设置填充背景颜色
                int strokeWidth = 7; // 边框宽度
                drawable.setStroke(strokeWidth, 0xFFFFFFFF);

                btn1.setBackground(drawable);
                viewHolder.vLayout1.addView(btn1);
                targetButtons.add(btn1);
                // The stored box uses the same margins as the layout params, ignoring any later
                // movement of the button.
                targetRects.put(btn1, new Rect(left, top, left + btnLen, top + btnLen));
                btn1.setOnClickListener(view -> onTargetClicked(pwModPwTime, view));
                AppLog.logFormat("showTargetInfo, surfaceSize(%d,%d), videoSize(%d,%d),ROI(index:%d,top:%d,left:%d,bottom:%d:right:%d), pwTime(%d-%d-%d %d:%d:%d)",
                        surfaceViewWidth, surfaceViewHeight, videoWidth, videoHeight, targetROI.targetIndex, targetROI.top, targetROI.left, targetROI.bottom, targetROI.right,
                        pwModPwTime.getYear(), pwModPwTime.getMonth(), pwModPwTime.getDay(), pwModPwTime.getHour(), pwModPwTime.getMinute(), pwModPwTime.getSecond());
            }
        }
    }

    @Override
    public void onFirstVideoFrame(int width, int height) {
        playDelegate.onFirstVideoFrame(width, height);
    }

    public void setLoadingProcess(int process) {
        playDelegate.setProgress(process);
    }

    @Override
    public void showLoading() {
        // The circle animation's loading state is turned off before the delegate updates which
        // indicator is visible.
        playDelegate.setPlayStateVisible(false);
        playDelegate.showLoading();
    }

}
