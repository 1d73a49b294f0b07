/*
 * Picks the single firmware upgrade that applies to a device from a pack of upgrade conditions.
 * filterUpgradeInfo first rejects missing inputs. It then runs each condition through four filters
 * in order: trigger type, firmware version range, app and region config JSON, and server config
 * JSON. It keeps only the conditions that pass all four. When exactly one condition survives, it
 * builds a result holding that condition's target version and upgrade type; zero or several
 * matches both yield null. The filters are public, static and stateless, so they can also be
 * called on their own.
 */
package com.pw.sdk.android.biz;

import android.text.TextUtils;

import collection.ListUtils;

import com.pw.sdk.android.util.JSONUtil;
import com.pw.sdk.core.jni.CspDeviceFirmwareVersionResult;
import com.pw.sdk.core.jni.UpgradeCondition;
import com.pw.sdk.core.jni.UpgradeConditionPack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import logging.Logger;

import org.json.JSONObject;

/**
 * @brief 固件升级
 *
 */
public class BizFirmwareUpgrade {

    private static final String TAG = "BizFirmwareUpgrade";

    /**
     * Throwing here stops instantiation even through reflection; the class only holds static
     * helpers.
     */
    private BizFirmwareUpgrade() {
        throw new RuntimeException("BizFirmwareUpgrade can not support new.");
    }

    /**
     * @brief 过滤升级信息
     * @param currFwPureVer 当前版本，没有后缀。
     * @param appCode app编码
     * @param appVersion 当前app版本
     * @param region 国家信息
     * @param type 类型，扫码：1 首页：2 手动：4
     * @param pack  所有升级条件
     * @return CspDeviceFirmwareVersionResult 唯一符合条件的升级信息，否则返回null
     */
    public static CspDeviceFirmwareVersionResult filterUpgradeInfo(UpgradeConditionPack pack,
                                                                   String currFwPureVer,
                                                                   int appCode, String appVersion,
                                                                   String region, int type) {
        Logger.info("BizFirmwareUpgrade[upgrade]filterUpgradeInfo() currFwPureVer=["+currFwPureVer+"], "
                +"appCode=["+ appCode +"], appVersion=["+appVersion+"], region=["+region+"]"
                +", type=["+type+"], pack=["+pack+"].");

        // Every early exit returns null, the same value used for "no unique upgrade", so a caller
        // cannot tell bad input from no match.
        if (null == pack) {
            Logger.info("[BizFirmwareUpgrade][upgrade]filterUpgradeInfo() pack is null return.");
            return null;
        }

        List<UpgradeCondition> list = pack.getList();

        if (ListUtils.isEmpty(list)) {
            Logger.info("[BizFirmwareUpgrade][upgrade]filterUpgradeInfo() list=["+list+"] empty return.");
            return null;
        }

        if (TextUtils.isEmpty(currFwPureVer)) {
            Logger.info("[BizFirmwareUpgrade][upgrade]filterUpgradeInfo() currFwPureVer is null return.");
            return null;
        }

        if (TextUtils.isEmpty(appVersion)) {
            Logger.info("[BizFirmwareUpgrade][upgrade]filterUpgradeInfo() appVersion is null return.");
            return null;
        }

        Logger.info("[BizFirmwareUpgrade][upgrade]filterUpgradeInfo() - upgradeConditionList: "
                + list.size());

        List<UpgradeCondition> matched = new ArrayList<>();
        // index starts at -1 and is incremented before any check, so the logged position of a null
        // entry matches its place in the list.
        int index = -1;
        for (UpgradeCondition item : list) {
            ++index;
            if (null == item) {
                Logger.info("[BizFirmwareUpgrade][upgrade]filterUpgradeInfo() loop index=["+index+"]"
                        +" item == null, continue!");
                continue;
            }

            // A condition is kept only if all four checks pass. Each failed check skips straight
            // to the next item, so later checks never see that condition.
            boolean isMatchedType = isMatchedType(item, type);
            if (!isMatchedType) {
                continue;
            }

            String versionRange = item.getVersionRange();
            boolean isMatchedVersionRange = isMatchedVersionRange(versionRange, currFwPureVer);
            if (!isMatchedVersionRange) {
                continue;
            }

            String appConf = item.getAppConf();
            boolean isMatchedAppConf = isMatchedAppConf(appConf, appCode, appVersion, region);
            if (!isMatchedAppConf) {
                continue;
            }

            String serverConf = item.getServerConf();
            boolean isMatchedServerConf = isMatchedServerConf(serverConf);
            if (!isMatchedServerConf) {
                continue;
            }

            matched.add(item);
        }

        int matchedSize = ListUtils.size(matched);
        Logger.info("[BizFirmwareUpgrade][upgrade]filterUpgradeInfo() matched size=["+matchedSize+"]");
        // Exactly one match is required, because two fitting conditions are treated as ambiguous
        // and no upgrade is offered. Example: conditions with ranges "0.0.0,5.0.0" and
        // "4.0.0,6.0.0" both match a current 4.5.0 if their other filters also pass, so null is
        // returned.
        if (1 != matchedSize) {
            Logger.info("[BizFirmwareUpgrade][upgrade]filterUpgradeInfo() matched size=["+matchedSize+"]"
                    +" return null.");
            return null;
        }

        UpgradeCondition upgradeCondition = matched.get(0);
        if (null == upgradeCondition) {
            Logger.warn("[BizFirmwareUpgrade][upgrade]filterUpgradeInfo() matched size=["+matchedSize+"]"
                    +" upgradeCondition is null.");
            return null;
        }

        // The target version is mandatory; a match without one yields null rather than a result
        // with an empty firmware version.
        String upgradeVersion = upgradeCondition.getUpgradeVersion();
        if (TextUtils.isEmpty(upgradeVersion)) {
            Logger.warn("[BizFirmwareUpgrade][upgrade]filterUpgradeInfo() matched size=["+matchedSize+"]"
                    +" UpgradeVersion=["+upgradeVersion+"] empty.");
            return null;
        }

        // Only the target version and upgrade type are set on the result here.
        CspDeviceFirmwareVersionResult firmwareVersionResult = new CspDeviceFirmwareVersionResult();
        firmwareVersionResult.setFirmwareVersion(upgradeVersion);
        firmwareVersionResult.setUpgradeType(upgradeCondition.getUpgradeType());

        Logger.info("[BizFirmwareUpgrade][upgrade]filterUpgradeInfo() return firmwareVersionResult["
                + firmwareVersionResult+"].");
        return firmwareVersionResult;
    }

    /**
     * @brief 匹配appConf
     *
     * @param appConf json字符串，包含 "appId" 与 "country" 两项。
     */
    public static boolean isMatchedAppConf(String appConf, int appCode, String appVersion,
                                           String region) {
        // An empty appVersion disables this filter and counts as a match; filterUpgradeInfo
        // already rejects that case before calling.
        if (TextUtils.isEmpty(appVersion)) {
            // 没有传入appVersion则不筛选
            Logger.info("[BizFirmwareUpgrade][upgrade]isMatchedAppConf() appVersion = ["
                    + appVersion+"] is empty.");
            return true;
        }

        // Unparseable appConf also counts as a match, so such a condition is filtered only by
        // type, version range and server config.
        JSONObject json = JSONUtil.newJSONObject(appConf);
        if (null == json) {
            // 解析json失败时，则不筛选
            Logger.info("[BizFirmwareUpgrade][upgrade]isMatchedAppConf() appConf = [" + appConf
                    + "] to Json fail.");
            return true;
        }

        // optJSONObject yields null when the key is absent or not an object; BizWebMatchRule
        // decides what that null means.
        boolean isMatchedApp = BizWebMatchRule.isMatchApp(json.optJSONObject("appId"), appCode, appVersion);
        if (!isMatchedApp) {
            return false;
        }

        boolean isMatchedCountry = BizWebMatchRule.isMatchRegion(json.optJSONObject("country"), region);
        if (!isMatchedCountry) {
            return false;
        }

        // Both flags are true by the time this line runs, because either false has already
        // returned.
        boolean result = isMatchedApp && isMatchedCountry;
        Logger.info("[BizFirmwareUpgrade][upgrade]isMatchedAppConf() appConf = ["
                + appConf + "], appCode = [" + appCode + "], appVersion = [" + appVersion
                + "], region = [" + region + "] return = [ true ].");
        return result;
    }

    /**
     * @brief 匹配服务器配置
     *
     * @param serverConf 服务器配置 如：{"push_num":"10"}。
     */
    public static boolean isMatchedServerConf(String serverConf) {
        // A missing serverConf, unparseable JSON or JSON without "push_num" all count as a match;
        // only an explicit push_num can exclude a condition.
        if (TextUtils.isEmpty(serverConf)) {
            // 没有传入serverConf则不筛选
            Logger.info("[BizFirmwareUpgrade][upgrade]isMatchedServerConf() serverConf = ["
                    + serverConf+"] is empty.");
            return true;
        }

        JSONObject json = JSONUtil.newJSONObject(serverConf);
        if (null == json) {
            // 解析json失败时，则不筛选
            Logger.info("[BizFirmwareUpgrade][upgrade]isMatchedServerConf() serverConf = ["
                    + serverConf+"] to Json fail.");
            return true;
        }

        if (!json.has("push_num")) {
            // 没有"push_num"时，则不筛选
            Logger.info("[BizFirmwareUpgrade][upgrade]isMatchedServerConf() serverConf = ["
                    + serverConf+"] push_num not find.");
            return true;
        }

        // optString turns a numeric value into its text, so both {"push_num":"10"} and
        // {"push_num":10} parse to 10.
        String numStr = json.optString("push_num");
        int num = 0;
        try {
            num = Integer.parseInt(numStr);
        } catch (Exception e) {
            // 转换失败，按0处理。
            Logger.error("[BizFirmwareUpgrade][upgrade]isMatchedServerConf() numStr = ["
                    + serverConf+"] parseInt fail.", e);
        }

        // Any nonzero value matches, including negatives. "0", "abc" or "1.5" all end as 0 and
        // exclude the condition. Example: {"push_num":"10"} gives true, and {"push_num":""} gives
        // false.
        boolean result = 0 != num;
        Logger.info("[BizFirmwareUpgrade][upgrade]isMatchedServerConf() serverConf = ["
                + serverConf+"] push_num=["+num+"] return=["+result+"].");
        return result;
    }

    /**
     * @brief 是否匹配类型
     *
     * @param type 过滤类型,1.扫码,2.首页,4.手动
     * @param item 升级条件
     *
     */
    public static boolean isMatchedType(UpgradeCondition item, int type) {
        if (null == item) {
            // 条件为空则返回false
            Logger.info("[BizFirmwareUpgrade][upgrade]isMatchedType() item is null.");
            return false;
        }

        // type is a bit mask, so several triggers can be requested at once. With type 6 (2|4), a
        // condition that is only manual still matches via the third check. A condition matches as
        // soon as one requested bit lines up with one of its flags.
        if (filterType(1, type) && item.isBind()) {
            // 根据type判断，且是扫码
            Logger.info("[BizFirmwareUpgrade][upgrade]isMatchedType() isBind.");
            return true;
        }

        if (filterType(2, type) && item.isAppHome()) {
            // 根据type判断，且是首页
            Logger.info("[BizFirmwareUpgrade][upgrade]isMatchedType() isAppHome.");
            return true;
        }

        if (filterType(4, type) && item.isManual()) {
            // 根据type判断，且是手动
            Logger.info("[BizFirmwareUpgrade][upgrade]isMatchedType() isManual.");
            return true;
        }

        Logger.info("[BizFirmwareUpgrade][upgrade]isMatchedType() type=[" + type + "] not match.");
        return false;
    }

    /**
     * @brief 是否与当前固件版本匹配
     */
    public static boolean isMatchedVersionRange(String versionRange, String curFwPureVer) {
        // An empty range excludes the condition, unlike the JSON filters, which let empty input
        // through.
        if (TextUtils.isEmpty(versionRange)) {
            // versionRange取不到，则匹配失败。
            Logger.info("[BizFirmwareUpgrade][upgrade]isMatchedVersionRange() verRange=["
                    + versionRange+"]is empty.");
            return false;
        }

        // The range must be exactly "lower,upper", so "1.0.0" alone or "1,2,3" is rejected.
        // String.split drops trailing empty strings, so "1.0.0," also yields one part and fails.
        String[] split = versionRange.split(",");
        if (split.length != 2) {
            Logger.info("[BizFirmwareUpgrade][upgrade]isMatchedVersionRange() verRange=["
                    + versionRange+"]split=["+ Arrays.toString(split)+"] invalid.");
            return false;
        }

        boolean matched = false;
        // A bound starting with "0." acts as open. "0.0.0,5.20.24" matches anything below 5.20.24,
        // "5.20.24,0.0.0" anything from 5.20.24 up, and "5.0.0,6.0.0" the half-open interval
        // [5.0.0, 6.0.0). The lower bound is tested first, so "0.1,0.2" applies only the upper
        // bound.
        if (split[0].startsWith("0.")) {
            matched = BizFirmware.isLess(curFwPureVer, split[1]);
        } else if (split[1].startsWith("0.")) {
            matched = BizFirmware.isGreaterOrEqual(curFwPureVer, split[0]);
        } else {
            matched = BizFirmware.isGreaterOrEqual(curFwPureVer, split[0])
                    && BizFirmware.isLess(curFwPureVer, split[1]);
        }
        Logger.info("[BizFirmwareUpgrade][upgrade]isMatchedVersionRange() verRange = ["
                + versionRange+"], curFwPureVer = ["+curFwPureVer+"] return=["+matched+"]");
        return matched;
    }

    /**
     * @brief 筛选类型
     */
    private static boolean filterType(int test, int src) {
        // True only when every bit of test is set in src. filterType(2, 6) gives 6 & 2 = 2, so
        // true; filterType(1, 6) gives 0, so false.
        return (test & src) == test;
    }
}
