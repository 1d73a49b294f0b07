/*
 * Reports three user actions to one of two analytics back ends: a home customer-service click, an
 * ad click and an ad view. Each method checks a product flag in Constant. When the flag holds, a
 * string map with the fixed app code 204, the current user id and a formatted timestamp goes to
 * AnalyticsTracker. Otherwise a Bundle is logged and sent to FirebaseEventLogger under the same
 * event name. The methods are static and stateless.
 */
package com.pw.app.ipcpro.helper;

import analytics.AnalyticsTracker;

import report.FirebaseEventLogger;

import android.os.Bundle;

import app.date.DateUtils;

import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.util.Constant;

import java.util.HashMap;

import logging.Logger;

public abstract class ReportEventHelper {

    public static void reportHomeCustomerServiceClick() {
        if (Constant.isProductYuanLi("yuanli")) {
            HashMap<String, String> para = new HashMap<>();
            // The user id is read from the AppClient singleton at call time and converted with
            // String.valueOf. The date is the current time formatted by DateUtils.
            para.put("event_appCode", String.valueOf(204));
            para.put("event_userId", String.valueOf(AppClient.getInstance().getUserId()));
            para.put("location", "homePage");
            para.put("event_date", DateUtils.formatDateMillis(System.currentTimeMillis()));
            AnalyticsTracker.trackEvent("customerServiceClick", para);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("", "customerServiceClick");
            bundle.putString("location", "homePage");
            // Only the Bundle branch logs its payload before sending; the tracker branch sends
            // without logging.
            Logger.info("ReportEventHelper [FirebaseEvent]setHomeCustomerServiceClickEvent - bundle: " + bundle);
            FirebaseEventLogger.logEvent("customerServiceClick", bundle);
        }
    }

    public static void reportAdClick(String position, String adId) {
        if (Constant.isProductYuanLi("yuanli")) {
            HashMap<String, String> para = new HashMap<>();
            para.put("event_appCode", String.valueOf(204));
            para.put("event_userId", String.valueOf(AppClient.getInstance().getUserId()));
            // The two branches name the ad id differently: event_aid in the tracker map and ad_id
            // in the Bundle. The position key is ad_position in both.
            para.put("event_aid", adId);
            para.put("ad_position", position);
            para.put("event_date", DateUtils.formatDateMillis(System.currentTimeMillis()));
            AnalyticsTracker.trackEvent("AdClick", para);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("", "AdClick");
            bundle.putString("ad_position", position);
            bundle.putString("ad_id", adId);
            Logger.info("ReportEventHelper [FirebaseEvent]setAdClickEvent - bundle: " + bundle);
            FirebaseEventLogger.logEvent("AdClick", bundle);
        }
    }

    public static void reportAdView(String position, String adId) {
        if (Constant.isProductYuanLi("yuanli")) {
            HashMap<String, String> para = new HashMap<>();
            para.put("event_appCode", String.valueOf(204));
            para.put("event_userId", String.valueOf(AppClient.getInstance().getUserId()));
            para.put("event_aid", adId);
            para.put("ad_position", position);
            para.put("event_date", DateUtils.formatDateMillis(System.currentTimeMillis()));
            AnalyticsTracker.trackEvent("AdView", para);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("", "AdView");
            bundle.putString("ad_position", position);
            bundle.putString("ad_id", adId);
            Logger.info("ReportEventHelper [FirebaseEvent]setBrowseAdViewEvent - bundle: " + bundle);
            FirebaseEventLogger.logEvent("AdView", bundle);
        }
    }
}
