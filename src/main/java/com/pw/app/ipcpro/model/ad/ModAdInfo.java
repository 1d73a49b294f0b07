/*
 * Groups ads into four lists by slot: top, bottom, empty device list and dialog. clearAd and
 * removeAd choose a list by its AdGid value. Any other slot id, such as None or HomeFullScreen,
 * leaves every list untouched.
 */
package com.pw.app.ipcpro.model.ad;

import android.text.TextUtils;

import com.pw.sdk.android.util.CollectUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

import logging.Logger;

/**
 * The four lists start empty and are public, so callers fill and read them directly.
 */
public class ModAdInfo implements Serializable, Cloneable {
    public List<ModAd> adTopList = new ArrayList<>();
    public List<ModAd> adBottomList = new ArrayList<>();
    public List<ModAd> adDevEmptyList = new ArrayList<>();
    public List<ModAd> adDialogList = new ArrayList<>();

    /**
     * Empties only the list for gid; unmatched ids just log and return.
     */
    public void clearAd(int gid) {
        Logger.info("ModAdInfo [AdBannerTag]clearAd - gid: " + gid);
        switch (gid) {
            case AdGid.Top:
                adTopList.clear();
                break;
            case AdGid.Bottom:
                adBottomList.clear();
                break;
            case AdGid.AdDialog:
                adDialogList.clear();
                break;
            case AdGid.devEmpty:
                adDevEmptyList.clear();
                break;
        }
    }

    public void removeAd(int gid, String aid) {
        Logger.info("ModAdInfo [AdBannerTag]removeAd - gid: " + gid + ", aid: " + aid);
        // An empty or null aid returns before any list is touched.
        if (TextUtils.isEmpty(aid)) return;

        // Starts as an empty list so that an unknown gid falls through to the isEmpty check below
        // and nothing is removed.
        List<ModAd> ads = Collections.emptyList();
        switch (gid) {
            case AdGid.Top:
                ads = adTopList;
                break;
            case AdGid.Bottom:
                ads = adBottomList;
                break;
            case AdGid.AdDialog:
                ads = adDialogList;
                break;
            case AdGid.devEmpty:
                ads = adDevEmptyList;
                break;
        }

        if (!CollectUtil.isEmpty(ads)) {
            // Removes every entry whose aid equals aid, not just the first. It also drops any null
            // entries it meets in that list.
            ads.removeIf(new Predicate<ModAd>() {
                @Override
                public boolean test(ModAd ad) {
                    if (ad == null) {
                        return true;
                    }
                    return TextUtils.equals(aid, ad.getAid());
                }
            });
        }
    }

    /* 实现Clone接口的ModAdInfo*/
    @Override
    public ModAdInfo clone() {
        ModAdInfo ret = null;
        try {
            // Object.clone copies only the list references, so the clone and the original share
            // the same four list objects; changes made through either one show in both. Only the
            // fallback below builds new lists, and even those still hold the same ModAd objects.
            ret = (ModAdInfo) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (ret == null) {
            // 备用手动赋值
            ret = new ModAdInfo();
            ret.adDevEmptyList = new ArrayList<>(adDevEmptyList);
            ret.adTopList = new ArrayList<>(adTopList);
            ret.adBottomList = new ArrayList<>(adBottomList);
            ret.adDialogList = new ArrayList<>(adDialogList);
        }
        return ret;
    }
}
