/*
 * Build-flavor and brand identifier strings, plus predicates that compare a given string with one
 * of them through TextUtils.equals, so a null argument yields false. The two market flavors split
 * the Google Play build from the domestic build, and NetworkUtil reads the domestic flavor to
 * choose its ping order.
 */
package com.pw.sdk.android.util;

import android.text.TextUtils;

import androidx.annotation.Nullable;

public class Constant {

    /** 分销渠道 */
    public static class Market {
        /** Google Play */
        public static final String FLAVOR_GOOGLE_PLAY = "googleplay";
        /** 国内渠道 */
        public static final String FLAVOR_OTHER_MARKET = "othermarket";
    }

    /** 品牌 */
    public static class Product {
        public static final String YUAN_LI = "yuanli";
        public static final String APP3600EYES = "app3600Eyes";
        public static final String IPC360HOME = "ipc360Home";

        public static final String HomeV = "HomeV";
    }

    /** 是否是海外渠道 */
    public static boolean isOverseaMarket(@Nullable String market) {
        return TextUtils.equals(market, Market.FLAVOR_GOOGLE_PLAY);
    }

    public static boolean isChinaMarket(@Nullable String market) {
        return TextUtils.equals(market, Market.FLAVOR_OTHER_MARKET);
    }

    /**
     * The parameter is named market but is matched against the Product brand strings, not the
     * Market flavors; the match is exact and case-sensitive.
     */
    public static boolean isProduct3600Eyes(@Nullable String market) {
        return TextUtils.equals(market, Product.APP3600EYES);
    }

    public static boolean isProduct360Home(@Nullable String market) {
        return TextUtils.equals(market, Product.IPC360HOME);
    }

    public static boolean isProductHomeV(@Nullable String market) {
        return TextUtils.equals(market, Product.HomeV);
    }

    public static boolean isProductYuanLi(@Nullable String market) {
        return TextUtils.equals(market, Product.YUAN_LI);
    }

    public static final String AWS_INVITE_COMMENT = "aws_invite_comment";

    /**
     * Integer app codes kept as plain constants; no helper here maps them to the Product strings.
     */
    public static class SdkAppCode {
        public static final int APP_IPC_360_HOME = 165;
        public static final int APP_UGOHOME = 168;
        public static final int APP_3600_EYES = 195;
    }
}
