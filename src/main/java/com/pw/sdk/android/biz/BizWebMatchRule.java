/*
 * Evaluates remote display rules against the running app: isMatchApp checks an app version range
 * keyed by app code, and isMatchRegion applies an include or exclude region list through
 * isRegionExist. A missing rule object means no restriction, so both return true for a null rule.
 */
package com.pw.sdk.android.biz;

import android.text.TextUtils;

import logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings({"unused"})
public class BizWebMatchRule {
    private static final String TAG = "BizWebMatchRule";

    // Throws so the class cannot be instantiated, even through reflection.
    private BizWebMatchRule() {
        throw new RuntimeException("BizWebMatchRule can not support new.");
    }

    /** 根据jsonObj里面保存的数据判断appCode是否符合
     * {"1": [50300, 60000]}说明1的版本为50300到60000
     *
     * @param jsonObj     信息
     * @param appCode     应用code
     * @param strVerion   版本信息
     * @return 返回版本是否支持
     */
    public static boolean isMatchApp(JSONObject jsonObj, int appCode, String strVerion) {
        if (jsonObj == null) {
            Logger.log("[BizWebMatchRule]isMatchApp() jsonObj is null.");
            return true;
        }

        // Rule keys are app codes as strings, so appCode 1 looks up "1"; an app code with no entry
        // is not restricted.
        String customAppCode = String.valueOf(appCode);
        JSONArray appCodeJson = jsonObj.optJSONArray(customAppCode);
        if (appCodeJson == null) {
            Logger.log("[BizWebMatchRule]isMatchApp() jsonObj=[" + jsonObj + "] appCode=[" + customAppCode + "] not find.");
            return true;
        }
        if (appCodeJson.length() != 2) {
            // length错误，认为不匹配
            Logger.log("[BizWebMatchRule]isMatchApp()"
                    + " jsonObj=[" + jsonObj + "]"
                    + " appCodeJson=[" + appCodeJson + "]"
                    + " len invalid.");
            return false;
        }

        // The range is half-open: with [50300, 60000], a version converting to 50300 matches and
        // one converting to 60000 does not. Non-numeric bounds read as 0 through optInt, which
        // leaves the range empty.
        int verson=BizAppUtil.versionToInt(strVerion);
        int versonMin=appCodeJson.optInt(0);
        int versionMax=appCodeJson.optInt(1);
        boolean ret= ((verson>=versonMin)&&(verson<versionMax));
        Logger.log("[BizWebMatchRule]isMatchApp()"
                + " jsonObj=[" + jsonObj + "]"
                + " appVerInt=[" + verson + "]"
                + " return=[" + ret + "].");
        return ret;
    }

    /** 根据jsonObj里面保存的规则判断地区是否是符合的
     *  包含模式为{ "logic": "include", "list": ["US", "IT", "CA", "ES", "UK", "FR"]} 只允许include的地区
     *  排除模式为{"logic": "exclude", "list": ["RU", "CN"]} 排除exclude的地区，其它地区允许
     *
     * @param jsonObj 规则
     * @param region  地区
     * @return 地区是否符合
     */
    public static boolean isMatchRegion(JSONObject jsonObj, String region) {
        if (jsonObj == null) {
            Logger.log("[BizWebMatchRule]isMatchRegion() jsonObj = [" + jsonObj + "], region = [" +  region + "] json is null.");
            return true;
        }

        boolean b = true;

        // optString returns an empty string when logic is absent, so a missing or unknown logic
        // falls through both branches and leaves b true.
        String logic = jsonObj.optString("logic");
        // A missing list makes include reject every region and makes exclude reject only an empty
        // region.
        JSONArray listArray = jsonObj.optJSONArray("list");
        if (logic.equals("include")) {
            // logic为include,那么list内为允许的地区 如果区域不存在list 则认为地区不对
            b = isRegionExist(region, listArray);

        } else if (logic.equals("exclude")) {
            // 如果没有获取到地区 认为地区不符合 如果判断的地区在list内, 则认为此地区不允许
            if (TextUtils.isEmpty(region) || isRegionExist(region, listArray)) {
                b = false;
            }
        }
        Logger.log("[BizWebMatchRule]isMatchRegion() json = [" + jsonObj + "], region = [" + region + "] return = [" + b + "]");
        return b;
    }

    /** 判断是否存在该地区
     *
     * @param region  地区字符串
     * @param array   列表
     * @return 存在则为true
     */
    public static boolean isRegionExist(String region, JSONArray array) {
        if (TextUtils.isEmpty(region)) {
            return false;
        }
        if (array == null) {
            return false;
        }
        // Only list entries are upper-cased, not region, so region must already be upper case:
        // "US" matches an entry "us", but a region "us" matches nothing.
        for (int i = 0; i < array.length(); i++) {
            // list中的地区转换为大写后与region比较
            if (TextUtils.equals(array.optString(i).toUpperCase(), region)) {
                return true;
            }
        }
        return false;
    }

}
