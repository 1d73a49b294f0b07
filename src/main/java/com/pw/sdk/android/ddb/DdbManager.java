/*
 * Supplies app configuration packs, device partner info and business brand data to the rest of the
 * SDK through one shared instance. getDdbData looks up a config pack by key: it reads a JSON copy
 * from AppStorage and refetches from PwSdk.PwModuleSystem when that copy is over an hour old or a
 * refresh is forced. A successful fetch is written back through saveDdbDataToCache.
 * getDevicePartnerWithCache tries memory, then storage, then the remote device module, in that
 * order. Business brands are parsed from a JSON list given to refreshBusinessBrandList and then
 * served by code from an in-memory map.
 */
package com.pw.sdk.android.ddb;

import appcontext.AppContextHolder;

import app.util.GsonUtils;

import trace.TraceLog;

import android.content.Context;
import android.text.TextUtils;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.storage.AppStorage;
import com.pw.sdk.core.model.ddb.BusinessBrand;
import com.pw.sdk.core.model.ddb.DdbDevicePartnerResp;
import com.pw.sdk.core.model.ddb.DdbFilePack;
import com.pw.sdk.core.model.ddb.DdbStringResp;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import collection.ListUtils;

import logging.Logger;

public class DdbManager {
    private static final String TAG = "DdbManager";

    /**
     * Last raw string seen per config key. refreshBusinessBrandList keeps its list value under
     * "app_conf_5_brand_list" so it can skip re-parsing a value that has not changed.
     */
    private final ConcurrentHashMap<String, String> mDdbValueMap = new ConcurrentHashMap<>();

    /**
     * Maps brand code to brand. It is rebuilt as a new map on each accepted refresh and swapped in
     * whole, so a failed or empty parse leaves the previous map in place.
     */
    private ConcurrentHashMap<String, BusinessBrand> mBizBrandMap = new ConcurrentHashMap<>();
    /**
     * In-memory tier of the device-partner lookup, keyed by device uuid, and filled from storage
     * or remote hits.
     */
    private ConcurrentHashMap<String, DdbDevicePartnerResp> mDeviceBrandMap = new ConcurrentHashMap<>();

    /**
     * Set and read only through the accessors below; no other code in this class checks it.
     */
    private boolean mBusinessBrandEnabled; // default false

    /**
     * Holder-class singleton: the JVM creates INSTANCE the first time getIns touches Singleton,
     * and class initialization guarantees this happens only once, even under concurrent calls.
     */
    private static final class Singleton {
        private static final DdbManager INSTANCE = new DdbManager();
    }

    public static DdbManager getIns() {
        return Singleton.INSTANCE;
    }

    public BusinessBrand getBusinessBrand(final String pCode) {
        return mBizBrandMap.get(pCode);
    }

    /**
     * Returns "0" when the code is null or is not in the brand map; otherwise it returns the
     * brand's own series value.
     */
    public String getBusinessSeries(final String pCode) {
        if (pCode == null) {
            Logger.i("[" + TAG + "]getBusinessSeries() return unknown, brand is null. brand = [" + pCode + "]");
            return "0";
        }

        BusinessBrand businessBrand = mBizBrandMap.get(pCode);
        if (businessBrand == null) {
            Logger.i("[" + TAG + "]getBusinessSeries() return unknown, businessBrand is null. brand = [" + pCode + "]");
            return "0";
        }

        String result = businessBrand.getSeries();
        Logger.i("[" + TAG + "]getBusinessSeries() return=[" + result + "], brand = [" + pCode + "]");
        return result;
    }

    public DdbFilePack getDdbData(final String pDdbkey, boolean pRefresh) {
        if (pDdbkey == null) {
            Logger.i("[" + TAG + "]getDdbData() return null, ddbKey = [" + pDdbkey + "], stack=[" + TraceLog.stackTrace() + "].");
            return null;
        }

        DdbFilePack cache;
        long lastCacheTime;
        cache = getDdbDataFromCache(pDdbkey);
        if (cache != null) {
            cache.getData();
            lastCacheTime = cache.getUpdateTime();
        } else {
            lastCacheTime = 0;
        }

        // The pack's stored time is compared with the local clock, with abs covering a clock that
        // is behind the stored time. No cache gives lastCacheTime 0 and always refetches. A copy
        // 30 minutes old is kept unless pRefresh is true; a copy 90 minutes old triggers a fetch.
        boolean condition = Math.abs(System.currentTimeMillis() - lastCacheTime) > TimeUnit.HOURS.toMillis(1);
        boolean refresh = (condition || pRefresh);

        DdbFilePack remote = null;
        if (refresh) {
            remote = getDdbDataFromRemote(pDdbkey);
        }

        // A failed or skipped fetch falls back to the cached pack, which may be stale or null.
        if (remote != null) {
            remote.getData();
            saveDdbDataToCache(pDdbkey, remote);
            Logger.i("[" + TAG + "]getDdbData() return remotePack=[" + remote + "], ddbKey = [" + pDdbkey + "], refresh = [" + pRefresh + "]");
            return remote;
        } else {
            Logger.i("[" + TAG + "]getDdbData() return cachePack=[" + cache + "], ddbKey = [" + pDdbkey + "], refresh = [" + pRefresh + "]");
            return cache;
        }
    }

    public DdbFilePack getDdbDataFromCache(final String pDdbkey) {
        Context context = AppContextHolder.getAppContext();
        AppStorage storage = new AppStorage(context);
        String strValue = storage.getDdbFileData(pDdbkey);
        // A missing or empty stored string means nothing is cached for this key.
        if (TextUtils.isEmpty(strValue)) {
            Logger.i("[" + TAG + "]getDdbDataFromCache() return null, ddbKey = [" + pDdbkey + "], strValue=[" + strValue + "].");
            return null;
        }

        DdbFilePack ddbFilePack = null;
        try {
            ddbFilePack = GsonUtils.parseClass(strValue, DdbFilePack.class);
        } catch (Exception e) {
            Logger.e("[" + TAG + "]getDdbDataFromCache() parse error, ddbkey=[" + pDdbkey + "], str=[" + strValue + "].", e);
            // Drops an unparseable entry so later reads do not hit the same parse error again; the
            // caller still gets null.
            storage.removeDdbFileData(pDdbkey);
        }
        return ddbFilePack;
    }

    public DdbFilePack getDdbDataFromRemote(final String pDdbkey) {
        DdbStringResp resp = PwSdk.PwModuleSystem.getAppCommonConf(pDdbkey);
        DdbFilePack pack = null;
        if (resp != null && resp.isSuc()) {
            // The pack is built only for a successful response. Its time comes from the server
            // response, and getDdbData later measures the pack's age against it.
            pack = new DdbFilePack(resp.getResponseTime(), pDdbkey, resp.getResult());
        }

        Logger.i("[" + TAG + "]getDdbDataFromRemote() return=[" + resp + "], ddbKey = [" + pDdbkey + "]");
        return pack;
    }

    public DdbDevicePartnerResp getDevicePartnerWithCache(final String pUuid) {
        if (TextUtils.isEmpty(pUuid)) {
            Logger.i("[" + TAG + "]getDevicePartnerWithCache() return null, uuid = [" + pUuid + "]");
            return null;
        }

        DdbDevicePartnerResp memoryResp = mDeviceBrandMap.get(pUuid);
        // A memory entry is reused only if it reports success; otherwise the lookup falls through
        // to storage.
        if (memoryResp != null && memoryResp.isSuc()) {
            Logger.i("[" + TAG + "]getDevicePartnerWithCache() from memory, resp=[" + memoryResp + "], uuid = [" + pUuid + "]");
            return memoryResp;
        }

        Context context = AppContextHolder.getAppContext();
        AppStorage storage = new AppStorage(context);
        DdbDevicePartnerResp storageResp = storage.getDevicePartner(pUuid);
        // A stored entry that reports success is promoted to memory, so the next call is answered
        // there.
        if (storageResp != null && storageResp.isSuc()) {
            mDeviceBrandMap.put(pUuid, storageResp);
            Logger.i("[" + TAG + "]getDevicePartnerWithCache() from cache, resp=[" + storageResp + "], uuid = [" + pUuid + "]");
            return storageResp;
        }

        DdbDevicePartnerResp remoteResp = PwSdk.PwModuleDevice.getDevicePartner(pUuid);
        // Any non-null remote response is saved in storage and memory, even an unsuccessful one.
        // That entry fails the isSuc checks on the next call, so the remote lookup is repeated.
        if (remoteResp != null) {
            storage.setDevicePartner(pUuid, remoteResp);
            mDeviceBrandMap.put(pUuid, remoteResp);
            Logger.i("[" + TAG + "]getDevicePartnerWithCache() from remote, resp=[" + remoteResp + "], uuid = [" + pUuid + "]");
            return remoteResp;
        }

        return null;
    }

    public boolean isBusinessBrandEnabled() {
        return mBusinessBrandEnabled;
    }

    public void refreshBusinessBrandList(final String pValue) {
        if (TextUtils.isEmpty(pValue)) {
            Logger.i("[" + TAG + "]refreshBusinessBrandList() cancel, value=[" + pValue + "]");
            return;
        }

        String oldValue = mDdbValueMap.get("app_conf_5_brand_list");
        if (TextUtils.equals(pValue, oldValue)) {
            Logger.i("[" + TAG + "]refreshBusinessBrandList() cancel, value not change. value=[" + pValue + "]");
            return;
        }
        // The value is recorded before parsing, so a value that fails to parse is not parsed again
        // until a different value arrives.
        mDdbValueMap.put("app_conf_5_brand_list", pValue);

        List<BusinessBrand> brands = null;
        try {
            brands = GsonUtils.parseType(pValue, GsonUtils.listTypeOf(BusinessBrand.class));
        } catch (Exception e) {
            Logger.e("[" + TAG + "]refreshBusinessBrandList() parse err. value=[" + pValue + "].", e);
        }

        if (ListUtils.isEmpty(brands)) {
            Logger.i("[" + TAG + "]refreshBusinessBrandList() fail, list empty. value=[" + pValue + "]");
            return;
        }

        ConcurrentHashMap<String, BusinessBrand> tmpMap = new ConcurrentHashMap<>();
        for (BusinessBrand brand : brands) {
            // Null entries and entries without a code are skipped. If two entries share a code,
            // the later one overwrites the earlier.
            if (brand == null) continue;
            if (brand.getCode() == null) continue;
            tmpMap.put(brand.getCode(), brand);
        }
        mBizBrandMap = tmpMap;
        Logger.i("[" + TAG + "]refreshBusinessBrandList() size=[" + tmpMap.size() + "], value=[" + pValue + "].");
    }

    public void saveDdbDataToCache(final String pDdbKey, final DdbFilePack pData) {
        if (pData == null) {
            Logger.i("[" + TAG + "]saveDdbDataToCache fail, data is null. ddbKey = [" + pDdbKey + "].");
            return;
        }

        // Stored as JSON of DdbFilePack, the same form getDdbDataFromCache parses back.
        final String str = GsonUtils.toJsonType(pData, DdbFilePack.class);
        Context context = AppContextHolder.getAppContext();
        AppStorage storage = new AppStorage(context);
        storage.setDdbFileData(pDdbKey, str);
        Logger.i("[" + TAG + "]saveDdbDataToCache() ddbKey = [" + pDdbKey + "], value=[" + str + "].");
    }

    public void setBusinessBrandEnabled(boolean pBusinessBrandEnabled) {
        Logger.i("[" + TAG + "]setBusinessBrandEnabled() value = [" + pBusinessBrandEnabled + "]");
        mBusinessBrandEnabled = pBusinessBrandEnabled;
    }

}
