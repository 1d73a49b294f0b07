/*
 * Sizes the live-view play area from screen metrics. computeSurfaceHeight stacks 16:9 video rows,
 * and getRealPlayAreaMaxHeight2 gives the vertical space available to them.
 * computePlayAreaMarginTop2 picks a row count for the device and view mode, then uses both values
 * to center the rows. isWideScreenLayout and isMaxHeightLimited compare available height against a
 * 27:16 height-to-width limit. All members are static and keep no state, so they can be called in
 * any order.
 */
package com.pw.app.ipcpro.helper;

import dimen.ScreenMetrics;
import dimen.DensityUtil;
import dimen.DisplayUtil;

import app.util.ScreenUtils;

import android.content.Context;
import android.os.Build;

import com.pw.sdk.core.model.PwDevice;

import logging.Logger;

public abstract class PlayUiHelper {

    public static int computePlayAreaMarginTop2(Context context, PwDevice dev, boolean isVerticalFull,
                                                boolean isThreeScreen, int defaultMarginTop) {
        // Row count is 1 in vertical full mode, 3 in three-screen mode on units where
        // isSupportUnitElroTro holds, 2 for the listed device kinds, and 1 otherwise.
        int row;
        if (isVerticalFull) {
            row = 1;
        } else {
            if (isThreeScreen && dev.isSupportUnitElroTro()) {
                row = 3;
            } else if (dev.isFishEyeGun() || dev.isUnitGun()
                    || dev.isSupportElroTro() || dev.isSupportMulElroTro()) {
                row = 2;
            } else {
                row = 1;
            }
        }

        int marginTop;

        int maxPlayAreaHeight = getRealPlayAreaMaxHeight2(context);
        int surfaceHeight = computeSurfaceHeight(context, row);

        switch (row) {
            case 1:
                marginTop = defaultMarginTop;
                break;
            case 2:
                // Two rows reserve the default margin and a 48dp strip, then center in what is
                // left. For example, max 2000px, margin 100px and 48dp = 144px give 1756px; with a
                // 1227px surface the margin is 100 + 264 = 364px.
                maxPlayAreaHeight = maxPlayAreaHeight - defaultMarginTop - DensityUtil.dipToPx(context, 48);
                if (maxPlayAreaHeight > surfaceHeight) {
                    // 播放界面居中于剩余高度
                    marginTop = defaultMarginTop + (int) ((maxPlayAreaHeight - surfaceHeight) * 0.5);
                } else {
                    marginTop = defaultMarginTop;
                }
                break;
            // Three rows center within the full available height and ignore defaultMarginTop,
            // falling to 0 when the rows do not fit.
            default:
                if (maxPlayAreaHeight > surfaceHeight) {
                    // 播放界面居中于剩余高度
                    marginTop = (int) ((maxPlayAreaHeight - surfaceHeight) * 0.5);
                } else {
                    marginTop = 0;
                }
                break;
        }

        Logger.info("[PlayUiHelper]" + "computePlayAreaMarginTop()"
                + " dev = [" + dev.getMac() + "]"
                + ", splitMode = [" + isVerticalFull + "]"
                + ", threeScreenMode = [" + isThreeScreen + "]"
                + ", surfaceSize = [" + row + "]"
                + ", maxHeight = [" + maxPlayAreaHeight + "]"
                + ", displayHeight = [" + surfaceHeight + "]"
                + ", defaultMarginTop = [" + defaultMarginTop + "]"
                + ", marginTop = [" + marginTop + "]"
        );
        return marginTop;
    }

    public static int getRealPlayAreaMaxHeight2(Context context) {
        int appHeightPx = ScreenMetrics.getScreenHeight(context);
        int resultHeightPx = appHeightPx;
        // 70dp is always reserved. On API 30 and above the rest of the app window height is used
        // with no further correction.
        resultHeightPx -= DisplayUtil.dp2px(context, 70.0F);

        if (Build.VERSION.SDK_INT < 30) {
            int screenHeight = ScreenMetrics.getRealScreenHeight(context);
            int statusBarHeightPx = (int) ScreenMetrics.getStatusBarHeight(context);
            int naviHeightPx = ScreenMetrics.getNavigationBarHeight(context);
            // Below API 30, the window covers the status bar area when the app height equals the
            // real screen height or falls short of it by exactly the navigation bar (e.g. 2274 +
            // 126 = 2400). In that case the status bar height is subtracted too.
            if (appHeightPx == screenHeight
                    || appHeightPx + naviHeightPx == screenHeight) {
                // 状态栏已隐藏
                resultHeightPx = resultHeightPx - statusBarHeightPx;
            }
            Logger.debug("[PlayUiHelper]" + "getRealPlayAreaMaxHeight()"
                    + " appHeight = [" + appHeightPx + "]"
                    + ", screenHeight=[" + screenHeight + "]"
                    + ", statusBarHeight=[" + statusBarHeightPx + "]"
                    + ", naviHeight=[" + naviHeightPx + "]"
            );
        }

        return resultHeightPx;
    }

    /**
     * 应用可用高度是否超过屏幕宽度的 27/16
     */
    public static boolean isWideScreenLayout(Context context) {
        if (context == null) return false;

        int screenHeightPx = ScreenUtils.getRealScreenHeight();
        int screenWidthPx = ScreenUtils.getScreenWidth();
        int appHeightPx = ScreenUtils.getScreenHeight();
        int statusBarHeightPx = (int) ScreenMetrics.getStatusBarHeight(context);
        // The status bar is taken off only when the app height equals the real screen height. With
        // integer math a 1080px width gives a limit of 29160 / 16 = 1822px, so a used height of
        // 2000px returns true.
        int usedHeightPx = appHeightPx - ((appHeightPx == screenHeightPx)
                ? statusBarHeightPx
                : 0);

        // 16:27
        int maxLimitHeightPx = screenWidthPx * 27 / 16;

        boolean result = maxLimitHeightPx < usedHeightPx;
        return result;
    }

    public static boolean isMaxHeightLimited(Context context) {
        // Runs the same 27:16 test as isWideScreenLayout, but against the play-area maximum, which
        // already has 70dp and possibly the status bar removed. The limit here uses floating
        // division before truncation.
        int appHeight = getRealPlayAreaMaxHeight2(context);
        // 16:27
        int maxLimitHeightPx = (int) (ScreenMetrics.getScreenWidth(context) * 27 / 16. );
        boolean result = maxLimitHeightPx < appHeight;
        return result;
    }

    /**
     * 计算视频播放界面的高度，可能有多个 surface，各 surface 之间间隔 4dp
     */
    public static int computeSurfaceHeight(Context context, int surfaceSize) {
        // Each row is width * 9/16, with 4dp between rows, and adding 0.5 rounds before the cast.
        // For example, width 1080, 4dp = 12px and two rows give 607.5 * 2 + 12 + 0.5 = 1227.
        int surfaceHeight = (int) (ScreenMetrics.getScreenWidth(context) * 9 / 16.0 * surfaceSize
                + DensityUtil.dipToPx(context, 4) * (surfaceSize - 1) + 0.5);
        return surfaceHeight;
    }

}
