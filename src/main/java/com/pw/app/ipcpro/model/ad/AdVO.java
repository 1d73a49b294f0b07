/*
 * Holds a list of ModAd entries and picks one ad for a slot id. The slot id arrives as text, and
 * each ad's integer gid is turned into decimal text before the two are compared.
 */
package com.pw.app.ipcpro.model.ad;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import logging.Logger;

@Deprecated
public class AdVO {
    // 父广告类型参数(0:无,1:顶部/2:底部/3:设备列表空,4:弹窗,5:首页窗口, 以下同)
    public static final String AD_GID_AT_TOP = "1";
    public static final String AD_GID_AT_BOTTOM = "2";
    public static final String AD_GID_AT_EMPTY = "3";
    public static final String AD_GID_AT_DIALOG = "4";

    private List<ModAd> mAdList;

    public AdVO() {
        mAdList = new ArrayList<>();
    }

    /**
     * Returns the first ad, in list order, that is non-null, enabled by either its state flag or
     * its test-account flag, and has a non-null image name, and whose gid text equals gid.
     * Otherwise it returns null, and it also returns null when gid or the list is null. The aid
     * argument takes no part in the match.
     */
    public ModAd findAd(String gid, String aid) {
        ModAd ad = null;
        if (gid != null && mAdList != null) {
            for (ModAd adTmp : mAdList) {
                if (adTmp == null) {
                    Logger.info(" ad : " + adTmp);
                    continue;
                }

                if (!adTmp.isAdEnable()) {
                    Logger.info(" ad : isEnabled no " + adTmp.getAid());
                    continue;
                }

                if (adTmp.getImage() == null) {
                    Logger.info(" ad getImage : " + adTmp.getImage());
                    continue;
                }

                // String.valueOf turns gid 2 into "2", so AD_GID_AT_BOTTOM matches it; "02" would
                // not.
                if (gid.equals(String.valueOf(adTmp.getGid()))) {
                    Logger.info(" ad : " + adTmp);
                    ad = adTmp;

                    break;
                }
            }
        }

        return ad;
    }

    public void closeAd(String aid) {
    }

    /**
     * Keeps the caller's list object itself, so later changes to that list show up in findAd, and
     * a null list makes findAd return null.
     */
    public void setAdList(List<ModAd> adList) {
        mAdList = adList;
    }

    @Override
    public String toString() {
        return "AdVO{" +
                "mAdList=" + mAdList +
                '}';
    }

    public AdVO(List<ModAd> adList) {
        mAdList = adList;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface AdGid {
    }
}
