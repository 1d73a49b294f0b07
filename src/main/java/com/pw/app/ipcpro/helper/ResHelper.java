/*
 * Turns numeric device settings and states into display text taken from string resources. It
 * covers an alarm sensitivity level, an hour range, and TF card state messages. Every method is
 * static. The alarm and TF methods look strings up through ResourceHelper.getString2, while
 * formatTimeRange reads Resources from the context directly.
 */
package com.pw.app.ipcpro.helper;

import android.content.Context;

import com.pw.app.ipcpro.R;

import resources.ResourceHelper;

import logging.Logger;

public abstract class ResHelper {

    public static String formatAlarmSensitivityLevelTip(Context context, int level) {
        Logger.info("ResHelper formatAlarmSensitivityLevelTip - alarmLevel: " + level);
        // Levels are clamped to 1..5 before lookup, so 0 reads as 1 and 7 reads as 5, and levels 4
        // and 5 share one text. The result is the clamped number followed by the text in
        // parentheses, e.g. 5(text).
        if (level < 1) {
            level = 1;
        } else if (level > 5) {
            level = 5;
        }
        String levelText;
        switch (level) {
            case 1:
                levelText = ResourceHelper.getString2(context, R.string.rf);
                break;
            case 2:
                levelText = ResourceHelper.getString2(context, R.string.e7);
                break;
            case 3:
                levelText = ResourceHelper.getString2(context, R.string.j7);
                break;
            case 4:
            case 5:
                levelText = ResourceHelper.getString2(context, R.string.O5);
                break;
            default:
                levelText = ResourceHelper.getString2(context, 0);
                break;
        }
        String formatStr = level + "(" + levelText + ")";
        Logger.info("ResHelper formatAlarmSensitivityLevelTip - formatStr: " + formatStr);
        return formatStr;
    }

    public static String formatTimeRange(Context context, int start, int end) {
        String periodStr;
        // Three exact pairs get their own label (8 to 18, 18 to 8, 0 to 24), and any other pair
        // gets a generic label. The hours are then appended with %2d padding, so start 8 gives a
        // space-padded 8:00. Calling getResources on a null context throws NullPointerException.
        if (start == 8 && end == 18) {
            periodStr = context.getResources().getString(R.string.K0);
        } else if (start == 18 && end == 8) {
            periodStr = context.getResources().getString(R.string.M0);
        } else if (start == 0 && end == 24) {
            periodStr = context.getResources().getString(R.string.I0);
        } else {
            periodStr = context.getResources().getString(R.string.X2);
        }
        periodStr = String.format(periodStr + " %2d:00 - %2d:00", start, end);
        return periodStr;
    }

    public static String getTfStateBarStateString(Context context, int state) {
        String str;
        // Only states 0, -1 and 6 have their own text; every other state, including unknown codes,
        // shows the fallback string.
        switch (state) {
            case 0:
                str = ResourceHelper.getString2(context, R.string.wd);
                break;
            case -1:
                str = ResourceHelper.getString2(context, R.string.ud);
                break;
            case 6:
                str = ResourceHelper.getString2(context, R.string.sd);
                break;
            default:
                str = ResourceHelper.getString2(context, R.string.G);
                break;
        }
        Logger.info("ResHelper [DeviceTfState]getTfStateBarStateString - state: " + state + " str: " + str);
        return str;
    }

    public static String getTfErrorStateTipString(Context context, boolean withStateCode, int state) {
        String str = ResourceHelper.getString2(context, R.string.Td);
        Logger.info("ResHelper [DeviceTfState]getTfErrorStateTipString - state: " + state + " str: " + str);
        // The text is the same for every state, and the code is added only when requested, e.g.
        // state 3 gives the text followed by #3.
        if (withStateCode) {
            str += " #" + state;
        }
        return str;
    }

    public static String getTfAbnormalStateDialogString(Context context, boolean abnormal, int state) {
        String str;
        // For an abnormal card, states 2 and 5 pick their own message and any other state gets a
        // general one; the state code is always appended. When not abnormal, the state is ignored
        // and no code is added.
        if (abnormal) {
            switch (state) {
                case 2:
                    str = ResourceHelper.getString2(context, R.string.rd);
                    break;
                case 5:
                    str = ResourceHelper.getString2(context, R.string.qd);
                    break;
                default:
                    str = ResourceHelper.getString2(context, R.string.pd);
                    break;
            }
            Logger.info("ResHelper [devTfCardState]getTfAbnormalStateDialogString - state: " + state + " str: " + str);
            str = str+ " #" + state;
        } else {
            str = ResourceHelper.getString2(context, R.string.mb);
        }
        return str;
    }
}
