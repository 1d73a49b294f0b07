/*
 * Runs the cloud tip page, the last of four steps. Back returns to install or settings depending
 * on power-saving support. The trial button opens cloud purchase for the current device, and
 * complete ends the flow with page 0. The scroll area and its content are measured once to find
 * how far the content can scroll. The bottom bar stays white while more than 64dp of scrolling
 * remains and turns transparent near the end.
 */
package com.pw.app.ipcpro.presenter.binded;

import dimen.ScreenMetrics;

import dimen.DensityUtil;

import app.click.ThrottleClickListener;

import app.util.ScreenUtils;

import resources.ResourceHelper;

import android.graphics.Color;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.biz.BizCloudOrder;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.viewholder.VhBindedTipsCloud;
import com.pw.app.ipcpro.viewmodel.binded.VmBindedTips;

import logging.Logger;

public class PresenterBindedTipsCloud extends PresenterAndroidBase {

    private static final String TAG = "PresenterBindedTipsCloud";
    VhBindedTipsCloud vh;
    VmBindedTips vm;

    @Override
    public void initData(Fragment fragment) {
        vm = new ViewModelProvider(mFragmentActivity).get(VmBindedTips.class);
    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                if (vm.isSupportPowerSavingMode()) {
                    vm.getPageLiveData().setValue(1);
                } else {
                    vm.getPageLiveData().setValue(3);
                }
            }
        });

        final int screenHeight = ScreenUtils.getRealScreenHeight();
        int scrollWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                ScreenUtils.getRealScreenWidth(),
                View.MeasureSpec.AT_MOST
        );
        // Height available to the scroll area: the real screen height minus the status bar and a
        // theme dimension.
        int scrollHeight = (int) (
                screenHeight
                        - ScreenMetrics.getStatusBarHeight(mFragmentActivity)
                        - ResourceHelper.getThemeDimensionPixelSize(
                        mFragmentActivity,
                        R.attr.x)
        );
        int scrollHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                scrollHeight,
                View.MeasureSpec.AT_MOST
        );
        // AT_MOST bounds give the height the scroll view takes, capped at the available space.
        vh.vScroll.measure(scrollWidthMeasureSpec, scrollHeightMeasureSpec);
        int scrollHeightReal = vh.vScroll.getMeasuredHeight();
        // An UNSPECIFIED height lets the content report its full natural height, however tall, so
        // the two measurements can be compared.
        int scrollContentHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                0,
                View.MeasureSpec.UNSPECIFIED
        );
        vh.vScrollContent
                .measure(scrollWidthMeasureSpec, scrollContentHeightMeasureSpec);
        int scrollContentHeightReal = vh.vScrollContent.getMeasuredHeight();

        final int changePoint = DensityUtil.dipToPx(mFragmentActivity, 64);
        // How far the content can scroll; it is zero or negative when the content fits. For
        // example, content of 2000px in a 1500px view gives 500.
        final int scrollRange = scrollContentHeightReal - scrollHeightReal;
        Logger.info("[PresenterBindedTipsCloud]screen=" + screenHeight + ",scrollHei=" + scrollHeightReal + ",content=" + scrollContentHeightReal);
        //初始刷新出第一次状态
        updateBottomBackground(scrollRange, changePoint, 0);
        //注册滑动监听
        vh.vScroll.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Only logs the laid-out height. It detaches after the first pass with a
                        // non-zero height, so it does not run on every later layout.
                        int v = vh.vScroll.getHeight();
                        Logger.info("[PresenterBindedTipsCloud]onGlobalLayout() scrollHeight=" + v);
                        if (v > 0) {
                            vh.vScroll.getViewTreeObserver()
                                    .removeOnGlobalLayoutListener(this);
                        }
                    }
                });
        vh.vScroll
                .setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(
                            @NonNull NestedScrollView v,
                            int scrollX,
                            int scrollY,
                            int oldScrollX,
                            int oldScrollY
                    ) {
                        //需要根据滑动的scroll来监听
                        updateBottomBackground(scrollRange, changePoint, scrollY);
                    }
                });

        // Opens cloud purchase for the flow's device and leaves the page number unchanged.
        vh.vTrial.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                //跳转cloud购买
                BizCloudOrder.toBuyCloud(mFragmentActivity,0, vm.getDeviceId());
            }
        });
        vh.vComplete.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                vm.getPageLiveData().setValue(0);
            }
        });
    }

    /**
     * Picks the bottom bar's background from how much scrolling remains. With scrollRange 500 and
     * changePoint 192px (64dp at density 3), scrollY 0 leaves 500, which is more than 192, so the
     * bar is white. At scrollY 320 only 180 remains, so it is transparent. Content that fits gives
     * a range of 0 or less, so the bar stays transparent at every offset.
     */
    private void updateBottomBackground(
            int scrollRange,
            int changePoint,
            int scrollY
    ) {
        Logger.debug("[PresenterBindedTipsCloud]updateBottomBackground() scrollRange = ["
                + scrollRange + "], changePoint = [" + changePoint + "], scroll = [" + scrollY + "]");
        //内容不够的时候，不应该有背景
        if ((scrollRange - scrollY) <= changePoint) {
            vh.vBottom.setBackgroundColor(Color.TRANSPARENT);
        } else {
            vh.vBottom.setBackgroundColor(Color.WHITE);
        }
    }

    @Override
    public void onInitView() {
        super.onInitView();
        // This page is always labelled as the last of four steps.
        vh.vStep.setText(PresenterBindedTips.convertStep(mFragmentActivity, "4/4"));
    }
}
