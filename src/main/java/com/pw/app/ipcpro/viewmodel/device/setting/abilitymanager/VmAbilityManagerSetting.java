/*
 * Keeps the purchase and usage state of a device's paid abilities and publishes one observable per
 * ability for the settings screen. initData must run first: it stores the device and posts a
 * placeholder for each device-order ability. refreshAllAsync then runs refreshAll on a worker
 * thread. That refresh loads the device order and fans out one task per ability, requests the
 * account-level status used for code 8, and fetches the point balances for codes 9 and 15. The
 * validity queries read the order data and status map that these refreshes leave behind, so they
 * return false until a refresh has filled them.
 */
package com.pw.app.ipcpro.viewmodel.device.setting.abilitymanager;

import app.util.GsonUtils;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;


import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pw.app.ipcpro.model.base.ability.ModelAbilityManager;
import com.pw.app.ipcpro.model.base.ability.ModelAbilityManagerPoint;
import com.pw.app.ipcpro.utils.DistributedAbilityCache;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.cb.ICallback;
import com.pw.sdk.android.http.PwHttpClient;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.util.JSONUtil;
import com.pw.sdk.core.jni.ValueAddedServiceMsg;
import com.pw.sdk.core.model.PwDevOrder;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModDeviceAIDetection;
import com.pw.sdk.core.model.TAbilityEntity;
import com.pw.sdk.core.model.net.PwNetDataBase;
import com.pw.sdk.core.web.ability.AbilityFreeCountData;
import com.pw.sdk.core.web.ability.AbilityFreeCountParams;
import com.pw.sdk.core.web.ability.AbilityStatus;
import com.pw.sdk.core.web.ability.PwWebAccountInfo;
import com.pw.sdk.core.web.ability.PwWebAccountInfoPack;

import app.cloud.timescale.AccountInfoRequest;

import observable.ObservableValue;

import collection.ListUtils;

import network.RetrofitManager;

import api.AbilityApi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CountDownLatch;

import logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 高级设置： 各类功能的购买和使用情况
 */
public class VmAbilityManagerSetting extends AndroidViewModel {
    private static final String TAG = "VmAdvanceSetting";

    /**
     * Set by initData. When it is null, isSupportAbility returns false, so every support-gated
     * refresh task posts nothing.
     */
    private PwDevice mPwDevice;
    /**
     * Last device order loaded by refreshDeviceOrder, which also stores a null result.
     * isOrderValid and isOrderExpired read it for every code except 8; while it is null, both
     * report false.
     */
    private PwDevOrder mDevOrder;
    //是否需要刷新设备订单
    private boolean mNeedRefreshDevOrder;
    /**
     * Copied from the device in initData. Every ModelAbilityManager this class posts is stamped
     * with it, and refreshDeviceOrder uses it to load the order.
     */
    private int mDeviceId;

    //夜视洞察
    public final ObservableValue<ModelAbilityManager> liveDataSuperNightVision = new ObservableValue<>();
    //枪球联动
    public final ObservableValue<ModelAbilityManager> liveDataElroTroLinkage = new ObservableValue<>();
    //人体识别
    public final ObservableValue<ModelAbilityManager> liveDataHumanDet = new ObservableValue<>();
    //火焰识别
    public final ObservableValue<ModelAbilityManager> liveDataFireDetect = new ObservableValue<>();
    //摔倒检测
    public final ObservableValue<ModelAbilityManager> liveDataFallDetect = new ObservableValue<>();
    //快递识别
    public final ObservableValue<ModelAbilityManager> liveDataPackageDetect = new ObservableValue<>();
    //摩托车识别
    public final ObservableValue<ModelAbilityManager> liveDataMotorcycleDetect = new ObservableValue<>();
    //网站推送
    public final ObservableValue<ModelAbilityManager> liveDataWebProgram = new ObservableValue<>();
    //AI-2K智能增强
    public final ObservableValue<ModelAbilityManager> liveDataVideo2KEnhance = new ObservableValue<>();
    //时间缩放
    public final ObservableValue<ModelAbilityManagerPoint> liveDataTimeScale = new ObservableValue<>();
    //图像增强
    public final ObservableValue<ModelAbilityManagerPoint> liveDataImageEnhance = new ObservableValue<>();
    //AI-视频合一
    public final ObservableValue<ModelAbilityManager> liveDataVideoUnit = new ObservableValue<>();

    /**
     * Maps an ability code to its account-level status; only code 8 is read back.
     * refreshAccountOrder fills it on the HTTP callback thread, which is why it is concurrent.
     */
    private final ConcurrentMap<Integer, AbilityStatus> mAbilityStatusMap = new ConcurrentHashMap<>();
    /**
     * Holds value-added-service data for codes 4, 5, 6 and 7, written by the parallel refresh
     * tasks. Entries are only added or replaced, never removed, so getValueAddedServiceMsg can
     * return data from an earlier refresh.
     */
    private final ConcurrentMap<Integer, ValueAddedServiceMsg> mVasMsgMap = new ConcurrentHashMap<>();

    public VmAbilityManagerSetting(Application application) {
        super(application);
    }

    /**
     * Both refreshDeviceOrder and callers of isOrderValid and isOrderExpired are expected to take
     * "now" from here, so all checks use the same clock.
     */
    public long currTimeInMs() {
        return System.currentTimeMillis();
    }

    public int getDeviceId() {
        return mDeviceId;
    }

    /**
     * Returns the available point count from the last refresh, and only for codes 9 and 15; every
     * other code yields 0.
     */
    public int getAbilityOrderCount(int abilityCodeInt) {
        ModelAbilityManagerPoint point = null;
        if (abilityCodeInt == 9) {
            point = liveDataTimeScale.getCurrent();
        } else if (abilityCodeInt == 15) {
            point = liveDataImageEnhance.getCurrent();
        }

        // A point that has not been posted yet, or a point still loading with no count, gives 0.
        // For example, a null available number returns 0, and 3 returns 3.
        if (point == null) {
            return 0;
        }

        Integer availableNumber = point.getAvailableNumber();
        return availableNumber == null ? 0 : availableNumber;
    }

    /**
     * Only code 9 has a free count. Code 15 also receives a free count in refreshAbilityByPoint,
     * but this method still returns 0 for it.
     */
    public int getAbilityOrderFreeCount(int abilityCodeInt) {
        if (abilityCodeInt == 9) {
            ModelAbilityManagerPoint point = liveDataTimeScale.getCurrent();
            Integer freeCount = point != null ? point.getFreeCount() : null;
            return freeCount == null ? 0 : freeCount;
        }
        return 0;
    }

    public PwDevice getPwDevice() {
        return mPwDevice;
    }

    /**
     * Returns null until refreshDeviceOrder has stored data for that code. Only codes 4, 5, 6 and
     * 7 are ever stored.
     */
    public ValueAddedServiceMsg getValueAddedServiceMsg(int abilityCode) {
        return mVasMsgMap.get(abilityCode);
    }

    /**
     * Returns false and changes nothing for a null device. Code 8 is not posted here:
     * refreshAccountOrder posts it. Codes 9 and 15 are not posted here either:
     * refreshAbilityByPoint posts them.
     */
    public boolean initData(PwDevice pwDevice) {
        if (pwDevice == null) {
            Logger.info("[" + TAG + "]initData() dev info is null.");
            return false;
        }

        int deviceId = pwDevice.getDeviceId();
        synchronized (this) {
            mPwDevice = pwDevice;
            mDeviceId = deviceId;
        }

        Logger.info("[" + TAG + "]initData() dev = [" + deviceId + "]");
        // These placeholders use the three-argument constructor with true. The refresh paths later
        // replace them with two-argument models that carry order times.
        liveDataSuperNightVision.post(new ModelAbilityManager(mDeviceId, 2, true));
        liveDataElroTroLinkage.post(new ModelAbilityManager(mDeviceId, 3, true));
        liveDataHumanDet.post(new ModelAbilityManager(mDeviceId, 10, true));
        liveDataFireDetect.post(new ModelAbilityManager(mDeviceId, 4, true));
        liveDataFallDetect.post(new ModelAbilityManager(mDeviceId, 7, true));
        liveDataPackageDetect.post(new ModelAbilityManager(mDeviceId, 6, true));
        liveDataMotorcycleDetect.post(new ModelAbilityManager(mDeviceId, 5, true));
        liveDataWebProgram.post(new ModelAbilityManager(mDeviceId, 8, true));
        liveDataVideo2KEnhance.post(new ModelAbilityManager(mDeviceId, 17, true));
        liveDataVideoUnit.post(new ModelAbilityManager(mDeviceId, 16, true));
        return true;
    }

    public boolean isNeedRefreshDevOrder() {
        return mNeedRefreshDevOrder;
    }

    /**
     * Code 8 is judged from the account status map, and every other code from the device order.
     * Before any refresh, both sources are empty and the result is false.
     */
    public boolean isOrderExpired(long currTimeMs, int abilityCodeInt) {
        if (abilityCodeInt == 8) {
            return isAccountOrderExpired(mAbilityStatusMap.get(abilityCodeInt), currTimeMs);
        } else {
            return isDeviceOrderExpired(currTimeMs, abilityCodeInt);
        }
    }

    /**
     * Like isOrderExpired, this routes code 8 to the account status. Other codes are delegated to
     * PwDevOrder against mDevOrder, which may still be null.
     */
    public boolean isOrderValid(long currTimeMs, int abilityCodeInt) {
        if (abilityCodeInt == 8) {
            return isAccountOrderValid(mAbilityStatusMap.get(abilityCodeInt), currTimeMs);
        } else {
            return PwDevOrder.isAbilityOrderValid(abilityCodeInt, mDevOrder, currTimeMs);
        }
    }

    /**
     * Reads the field once into a local, so a concurrent initData cannot swap the device between
     * the null check and the call.
     */
    public boolean isSupportAbility(int abilityCodeInt) {
        PwDevice pwDevice = mPwDevice;
        if (pwDevice == null) {
            return false;
        }

        // Only an exact 1 counts as supported; 0 or any other value from the device makes the
        // result false.
        int support = pwDevice.isSupportAbility(abilityCodeInt);
        boolean isSupport = support == 1;

        // The device's own support is not enough: the ability must also be present in
        // DistributedAbilityCache.
        boolean support2 = DistributedAbilityCache.isAbilityDistributed(abilityCodeInt);
        boolean result = isSupport && support2;

        Logger.info("[" + TAG + "]isSupportAbility() vasCode = [" + abilityCodeInt + "], support=[" + support + "]"
                + ", distributed=[" + support2 + "].");
        return result;
    }

    /**
     * refreshAll blocks its caller until the nine device-order tasks finish and it makes network
     * calls, so this wrapper runs it on a global worker thread.
     */
    public void refreshAllAsync() {
        ThreadExeUtil.execGlobal("refreshAll", new Runnable() {
            @Override
            public void run() {
                refreshAll();
            }
        });
    }

    /**
     * Makes synchronous network requests and blocks the calling thread until it finishes, for up
     * to tryCount attempts. Returns null for codes other than 9 and 15, or when every attempt
     * fails.
     */
    public AbilityFreeCountData requestAbilityFreeCountData(int abilityCodeInt, int userId, int tryCount) {
        // Guarantees at least one attempt: a tryCount of 0 or a negative value becomes 1, and 3
        // allows up to three.
        tryCount = Math.max(1, tryCount);

        String dataUrl = null;

        if (abilityCodeInt == 9) {
            dataUrl = "http://api.example:8990/ability-mall/bussiness/ttimescalechangerecord/checkHasGotFreeTimescaleCount";
        } else if (abilityCodeInt == 15) {
            dataUrl = "http://api.example:8990/ability-mall/bussiness/timageimprovechangerecord/checkHasGotFreeImageImproveCount";
        }

        if (dataUrl == null) {
            Logger.warn("[" + TAG + "]requestAbilityFreeCountData() not support. abilityCodeInt = [" + abilityCodeInt + "]"
                    + ", userId = [" + userId + "].");
            return null;
        }

        AbilityFreeCountData freeCountData = null;
        PwNetDataBase<AbilityFreeCountData> responseData = null;

        // Stops at the first response whose data is available. A response with a non-success code
        // is retried just like a failed request.
        for (int i = 0; i < tryCount; i++) {
            responseData = requestAbilityFreeCountData(dataUrl, userId);
            // When all attempts fail, freeCountData stays null. That null reaches
            // refreshAbilityPointByCode as a null free count.
            if (responseData != null && responseData.isDataAvailable()) {
                freeCountData = responseData.data;
                break;
            }
        }

        Logger.info("[" + TAG + "]requestTimeScaleFreeCountData() return = [" + freeCountData + "]"
                + ", userId = [" + userId + "]"
                + ", url = [" + dataUrl + "]"
                + ", ability=[" + abilityCodeInt + "].");
        return freeCountData;
    }

    /**
     * This flag is only stored and returned; nothing in this class reads it.
     */
    public void setNeedRefreshDevOrder(boolean needRefreshDevOrder) {
        mNeedRefreshDevOrder = needRefreshDevOrder;
    }

    /**
     * Makes one attempt. It returns null on an IOException or on a missing body, and otherwise
     * returns the body, even when it carries an error code, so the caller can check
     * isDataAvailable.
     */
    private PwNetDataBase<AbilityFreeCountData> requestAbilityFreeCountData(String dataUrl, int userId) {
        AbilityFreeCountParams postParams = new AbilityFreeCountParams(userId);
        retrofit2.Response<PwNetDataBase<AbilityFreeCountData>> retrofitResponse = null;

        try {
            // The full endpoint is passed per call in dataUrl, so one service instance can serve
            // both codes 9 and 15.
            AbilityApi abilityApi = RetrofitManager.getInstance().createService(AbilityApi.class, "http://api.example:8990");
            retrofitResponse = abilityApi.checkFreeCount(dataUrl, postParams).execute();
        } catch (IOException e) {
            Logger.error("[" + TAG + "]requestAbilityFreeCountData() err, userId = [" + userId + "].", e);
        }

        if (retrofitResponse == null) {
            Logger.info("[" + TAG + "]requestAbilityFreeCountData() fail, response is null. userId=[" + userId + "].");
            return null;
        }

        // Retrofit gives a null body for unsuccessful HTTP statuses, so that case also ends in the
        // null return below.
        PwNetDataBase<AbilityFreeCountData> responseData = retrofitResponse.body();

        if (responseData == null) {
            Logger.info("[" + TAG + "]requestAbilityFreeCountData() fail, responseData is null. userId=[" + userId + "].");
            return null;
        }

        Logger.info("[" + TAG + "]requestAbilityFreeCountData() finish, responseData code=[" + responseData.code + "]"
                + ", userId=[" + userId + "].");
        return responseData;
    }

    /**
     * An order is expired only when it is not currently valid and its validity date lies before
     * now. A missing status counts as not expired.
     */
    private boolean isAccountOrderExpired(AbilityStatus abilityStatus, long currTimeMs) {
        if (abilityStatus == null) {
            return false;
        }

        // A buy-mode-0 order with a positive start is always valid, so this check means it is
        // never reported as expired.
        if (isAccountOrderValid(abilityStatus, currTimeMs)) {
            return false;
        }

        Date startDate = abilityStatus.getStartDate();
        Date validDate = abilityStatus.getValideDate();

        // Unlike the validity check, this does not require a positive start time. A start at epoch
        // 0 with a validity date yesterday therefore counts as expired, even though it never
        // counted as valid.
        return startDate != null
                && validDate != null
                && validDate.before(new Date(currTimeMs));
    }

    /**
     * Both dates must be present, and the start must lie after epoch 0, for an order to count.
     */
    private boolean isAccountOrderValid(AbilityStatus abilityStatus, long currTimeMs) {
        if (abilityStatus == null) {
            return false;
        }

        Date startDate = abilityStatus.getStartDate();
        Date validDate = abilityStatus.getValideDate();

        if (startDate == null || validDate == null) {
            return false;
        }

        // For buy mode 0 the validity date is ignored. With a start of 1000 ms, the order is valid
        // even if its validity date is long past.
        if (startDate.getTime() > 0 && abilityStatus.getBuyMode() == 0) {
            return true;
        }

        // Any other buy mode needs an end strictly after now. A validity date of now minus 1 ms
        // gives false.
        return startDate.getTime() > 0 && validDate.after(new Date(currTimeMs));
    }

    /**
     * Reports expired only for an order that was bought and has ended. A missing order or a
     * missing start time gives false.
     */
    private boolean isDeviceOrderExpired(long currTimeMs, int abilityCodeInt) {
        PwDevOrder devOrder = mDevOrder;
        if (devOrder == null) {
            // 没有设备订单数据, 则无法判定是否过期
            return false;
        }

        Long startTimeMs = devOrder.getStartByVasType(abilityCodeInt);
        Long endTimeMs = devOrder.getExpireByVasType(abilityCodeInt);

        // This check comes first, so an order inside its window is never reported as expired,
        // whatever the checks below would say.
        if (PwDevOrder.isAbilityInValidDate(startTimeMs, endTimeMs, currTimeMs)) {
            // 订单在有效期内
            return false;
        }

        // Example: start 100, end 200 and now 300 give true. A start of 0 or null means never
        // bought and gives false. An end after now also gives false.
        return startTimeMs != null
                && endTimeMs != null
                && startTimeMs > 0
                && startTimeMs < currTimeMs
                && endTimeMs < currTimeMs;
    }

    /**
     * Called on refreshAll's worker thread. It posts loading placeholders for codes 9 and 15 at
     * once, then does the account and free-count requests on a further worker thread.
     */
    private void refreshAbilityByPoint() {
        // Read before the runnable is built. The account request and the free-count request then
        // use the same user id.
        int userId = AppClient.getInstance().getUserId();

        {
            // Gives the screen a loading state straight away, before any network call. If code 9
            // turns out to be unsupported, this placeholder stays as the current value.
            ModelAbilityManagerPoint point = new ModelAbilityManagerPoint();
            point.setLoading(true);
            point.updateEventTime();
            liveDataTimeScale.post(point);
        }

        {
            ModelAbilityManagerPoint point = new ModelAbilityManagerPoint();
            point.setLoading(true);
            point.updateEventTime();
            liveDataImageEnhance.post(point);
        }

        // Runs on its own worker thread, so refreshAll does not wait for these requests.
        ThreadExeUtil.execGlobal("RefreshAbilityByPoint", new Runnable() {
            @Override
            public void run() {
                runOnWorkThread();
            }

            // availableNumber is the paid balance from the account info; null means the account
            // info could not be fetched.
            private void refreshAbilityPointByCode(int abilityCodeInt, Integer availableNumber, ObservableValue<ModelAbilityManagerPoint> liveDataPoint) {
                // An unsupported code posts nothing more, so the screen keeps the loading
                // placeholder posted by the outer method.
                if (!isSupportAbility(abilityCodeInt)) {
                    Logger.info("[" + TAG + "]refreshAbilityPointByCode() not support. abilityCodeInt=[" + abilityCodeInt + "]"
                            + ", availableNumber = [" + availableNumber + "]");
                    return;
                }

                ModelAbilityManagerPoint point = new ModelAbilityManagerPoint();
                // A positive balance is final, and the free-count lookup is skipped. A balance of
                // 0 or null falls through to the lookup below.
                if (availableNumber != null && availableNumber > 0) {
                    point.setLoading(false);
                    point.setAvailableNumber(availableNumber);
                    point.updateEventTime();
                    liveDataPoint.post(point);
                    Logger.info("[" + TAG + "]refreshAbilityPointByCode() abilityCodeInt=[" + abilityCodeInt + "], availableNumber = [" + availableNumber + "]");
                    return;
                }
                // First republishes the balance, which may be 0 or null, as still loading. The
                // free-count request can take up to three attempts.
                point.setLoading(true);
                point.setAvailableNumber(availableNumber);
                point.updateEventTime();
                liveDataPoint.post(point);


                Integer freeCount = null;
                // Retries up to 3 times. A null result leaves freeCount null, which
                // getAbilityOrderFreeCount reports as 0.
                AbilityFreeCountData freeCountData = requestAbilityFreeCountData(abilityCodeInt, userId, 3);
                if (freeCountData != null) {
                    freeCount = freeCountData.getFreeCount();
                }
                // This reuses and posts again the same point object that was posted as loading
                // above, now with loading cleared and the free count set.
                point.setLoading(false);
                point.setFreeCount(freeCount);
                point.updateEventTime();
                liveDataPoint.post(point);

                Logger.info("[" + TAG + "]refreshAbilityPointByCode() abilityCodeInt=[" + abilityCodeInt + "], freeCount = [" + freeCount + "]");
            }

            // Both codes share one account-info request. Its first list entry supplies the
            // available counts for codes 9 and 15.
            private void runOnWorkThread() {
                AccountInfoRequest accountInfoRequest = new AccountInfoRequest(userId);
                // fetch(3) is taken to return null on failure, which the null check on the next
                // line relies on.
                PwWebAccountInfoPack pack = accountInfoRequest.fetch(3);
                // A missing pack, or an empty list, yields null. Both codes then take the
                // free-count path with a null balance.
                PwWebAccountInfo pwWebAccountInfo = pack != null ? ListUtils.getOrNull(pack.getList(), 0) : null;

                if (pwWebAccountInfo == null) {
                    refreshAbilityPointByCode(9, null, liveDataTimeScale);
                    refreshAbilityPointByCode(15, null, liveDataImageEnhance);
                } else {
                    refreshAbilityPointByCode(9, pwWebAccountInfo.getAvailableTimescaleCount(), liveDataTimeScale);
                    refreshAbilityPointByCode(15, pwWebAccountInfo.getAvailableImageImproveCount(), liveDataImageEnhance);
                }
            }
        });
    }

    /**
     * Sends an asynchronous POST for the user's ability statuses. The response is handled on the
     * HTTP client's callback thread, after refreshAll has already returned.
     */
    private void refreshAccountOrder() {
        JSONObject postJson = new JSONObject();
        int userId = AppClient.getInstance().getUserId();

        try {
            // The user id is sent as a JSON string, not a number. If the put fails, the request
            // goes out with an empty JSON object.
            postJson.put("userId", String.valueOf(userId));
        } catch (JSONException e) {
            Logger.error("[" + TAG + "]refreshAccountOrder() json put fail.", e);
        }

        String postUrl = "http://api.example:8990/ability-mall/bussiness/tabilitydevicestatus/queryAbilityStatus";
        Request postRequest = PwHttpClient.getPostRequest(postUrl, RequestBody.create(PwHttpClient.getJsonMediaType(), postJson.toString()));

        // Every failure branch below posts a bare code-8 model with no order times. This replaces
        // the initial placeholder, so the screen does not stay in its initial state.
        PwHttpClient.getInstance().enqueueRequestPost(postRequest, new ICallback<Response>() {
            @Override
            public void onCallback(Response httpResponse, int code, String message, Object o) {
                // A non-zero callback code means the transport failed. Here the status map is left
                // untouched, so isOrderValid(8) keeps its previous answer.
                if (code != 0) {
                    Logger.info("[" + TAG + "]refreshAccountOrder onCallback code = [" + code + "], msg = [" + message + "]"
                            + ", e = [" + o + "]");
                    liveDataWebProgram.post(new ModelAbilityManager(mDeviceId, 8));
                    return;
                }

                String dataStr = PwHttpClient.getResponseStrBody(httpResponse);

                if (dataStr == null) {
                    Logger.info("[" + TAG + "]refreshAccountOrder onCallback dataStr is null.");
                    liveDataWebProgram.post(new ModelAbilityManager(mDeviceId, 8));
                    return;
                }

                JSONObject content = JSONUtil.newJSONObject(dataStr);

                if (content == null) {
                    Logger.info("[" + TAG + "]refreshAccountOrder onCallback content is null, data=" + dataStr);
                    liveDataWebProgram.post(new ModelAbilityManager(mDeviceId, 8));
                    return;
                }

                // The body's own code defaults to -1 when missing, so a body without a code is
                // treated as a failure.
                int contentCode = content.optInt("code", -1);

                if (contentCode != 0) {
                    Logger.info("[" + TAG + "]refreshAccountOrder onCallback contentCode=" + contentCode);
                    liveDataWebProgram.post(new ModelAbilityManager(mDeviceId, 8));
                    return;
                }

                // Cleared only once the server reports success, and before the data is parsed.
                // From this point a missing data array leaves the map empty.
                mAbilityStatusMap.clear();

                JSONArray dataArray = JSONUtil.getJSONArray(content, "data");

                if (dataArray == null) {
                    Logger.info("[" + TAG + "]refreshAccountOrder onCallback dataArray=" + dataArray);
                    liveDataWebProgram.post(new ModelAbilityManager(mDeviceId, 8));
                    return;
                }

                ArrayList<AbilityStatus> abilityStatusList = new ArrayList<>();
                // Dates in the response are parsed with this pattern into AbilityStatus start and
                // validity dates. A date in another format does not yield a date in that pattern.
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss")
                        .create();

                // Each array element is taken as a JSON string and parsed on its own into an
                // AbilityStatus.
                for (int i = 0; i < dataArray.length(); i++) {
                    dataStr = dataArray.optString(i);
                    Logger.info("[" + TAG + "]refreshAccountOrder onCallback dataStr=" + dataStr);
                    AbilityStatus abilityStatus = GsonUtils.parseWithClass(gson, dataStr, AbilityStatus.class);
                    abilityStatusList.add(abilityStatus);
                }

                // Statuses carry an ability id, not a code. The SDK's cached ability list supplies
                // the mapping from id to code. When that cache is null, the map stays empty.
                List<TAbilityEntity> abilityDataList = PwSdkManager.getInstance().getAbilityListFromCache();

                if (abilityDataList != null) {
                    // Entries without an id are skipped. Duplicate ids keep the last entity seen.
                    HashMap<String, TAbilityEntity> id2AbilityDataMap = new HashMap<>();

                    for (TAbilityEntity abilityEntity : abilityDataList) {
                        if (abilityEntity.getId() != null) {
                            id2AbilityDataMap.put(abilityEntity.getId(), abilityEntity);
                        }
                    }

                    // Statuses whose id is null or unknown to the cache are dropped. When two
                    // statuses map to the same code, the later one wins.
                    for (AbilityStatus abilityStatus : abilityStatusList) {
                        String id = abilityStatus.getAbilityId();
                        if (id == null) {
                            continue;
                        }

                        TAbilityEntity abilityEntity = id2AbilityDataMap.get(id);
                        if (abilityEntity == null) {
                            continue;
                        }

                        mAbilityStatusMap.put(abilityEntity.getAbilityCodeInt(), abilityStatus);
                    }
                }

                // Only code 8 is published from this response. Its model gets the start and
                // validity times, with 0 standing in for a missing date.
                AbilityStatus abilityStatus = mAbilityStatusMap.get(8);
                if (abilityStatus == null) {
                    liveDataWebProgram.post(new ModelAbilityManager(mDeviceId, 8));
                } else {
                    ModelAbilityManager abilityManager = new ModelAbilityManager(mDeviceId, 8);
                    Date beginDate = abilityStatus.getStartDate();
                    abilityManager.setOrderStartTimeInMs(beginDate == null ? 0 : beginDate.getTime());
                    Date endDate = abilityStatus.getValideDate();
                    abilityManager.setOrderExpireTimeInMs(endDate == null ? 0 : endDate.getTime());
                    liveDataWebProgram.post(abilityManager);
                }
            }
        });
    }

    /**
     * Runs on a worker thread, in a fixed order. The device-order step blocks until all its tasks
     * are done. The account and point steps only start their work and return, so "finish" is
     * logged before their results arrive.
     */
    private void refreshAll() {
        Logger.info("[" + TAG + "]refreshAll() called");
        refreshDeviceOrder();
        refreshAccountOrder();
        refreshAbilityByPoint();
        Logger.info("[" + TAG + "]refreshAll() finish.");
    }

    private void refreshDeviceOrder() {
        // Loads the order synchronously. The result, null included, replaces the previous order,
        // so validity checks see exactly this load.
        PwDevOrder devOrderData = PwSdkManager.getInstance().getDevOrderFromServer(mDeviceId);
        mDevOrder = devOrderData;
        // Without an order, every device-order ability gets a bare model with no times, replacing
        // its initData placeholder. Code 8 is left to refreshAccountOrder.
        if (devOrderData == null) {
            Logger.info("[" + TAG + "]refreshDeviceOrder() order is null.");
            liveDataSuperNightVision.post(new ModelAbilityManager(mDeviceId, 2));
            liveDataElroTroLinkage.post(new ModelAbilityManager(mDeviceId, 3));
            liveDataHumanDet.post(new ModelAbilityManager(mDeviceId, 10));
            liveDataFireDetect.post(new ModelAbilityManager(mDeviceId, 4));
            liveDataFallDetect.post(new ModelAbilityManager(mDeviceId, 7));
            liveDataPackageDetect.post(new ModelAbilityManager(mDeviceId, 6));
            liveDataMotorcycleDetect.post(new ModelAbilityManager(mDeviceId, 5));
            liveDataVideo2KEnhance.post(new ModelAbilityManager(mDeviceId, 17));
            liveDataVideoUnit.post(new ModelAbilityManager(mDeviceId, 16));
            return;
        }

        // Taken once, so all nine tasks judge order validity against the same instant.
        long currTimeMs = currTimeInMs();
        // The count of 9 matches the nine tasks below. Each task counts down exactly once after
        // its work, so await below returns only when all nine are done.
        CountDownLatch countDownLatch = new CountDownLatch(9);

        // Codes 2, 3, 10 and 16 check support before building anything and post nothing when
        // unsupported. Codes 4, 5, 6 and 7 build their model first and also post only when
        // supported. Code 17 posts without a support check.
        ThreadExeUtil.execGlobal("VAS_NIGHT_INSIGHT", new Runnable() {
            @Override
            public void run() {
                runOnWorkThread();
                countDownLatch.countDown();
            }

            private void runOnWorkThread() {
                if (isSupportAbility(2)) {
                    ModelAbilityManager abilityManager = new ModelAbilityManager(mDeviceId, 2);
                    abilityManager.setOrderStartTimeInMs(devOrderData.getStartByVasType(2));
                    abilityManager.setOrderExpireTimeInMs(devOrderData.getExpireByVasType(2));
                    liveDataSuperNightVision.post(abilityManager);
                }
            }
        });

        ThreadExeUtil.execGlobal("VAS_ALARM_LINKAGE", new Runnable() {
            @Override
            public void run() {
                runOnWorkThread();
                countDownLatch.countDown();
            }

            private void runOnWorkThread() {
                if (isSupportAbility(3)) {
                    ModelAbilityManager abilityManager = new ModelAbilityManager(mDeviceId, 3);
                    abilityManager.setOrderStartTimeInMs(devOrderData.getStartByVasType(3));
                    abilityManager.setOrderExpireTimeInMs(devOrderData.getExpireByVasType(3));
                    liveDataElroTroLinkage.post(abilityManager);
                }
            }
        });

        ThreadExeUtil.execGlobal("VAS_PERSON_DET", new Runnable() {
            @Override
            public void run() {
                runOnWorkThread();
                countDownLatch.countDown();
            }

            private void runOnWorkThread() {
                if (isSupportAbility(10)) {
                    ModelAbilityManager abilityManager = new ModelAbilityManager(mDeviceId, 10);
                    abilityManager.setOrderStartTimeInMs(devOrderData.getStartByVasType(10));
                    abilityManager.setOrderExpireTimeInMs(devOrderData.getExpireByVasType(10));
                    // With a valid order, the device's AI-human setting becomes the flag. Without
                    // AI detection data, or without a valid order, the model is posted with no
                    // flag set.
                    if (PwDevOrder.isAbilityOrderValid(10, devOrderData, currTimeMs)) {
                        PwModDeviceAIDetection deviceAIDetection = PwSdkManager.getInstance().getDeviceAIDetection(mDeviceId);
                        if (deviceAIDetection != null) {
                            abilityManager.setFlag(deviceAIDetection.enableAIHuman);
                        }
                        liveDataHumanDet.post(abilityManager);
                    } else {
                        liveDataHumanDet.post(abilityManager);
                    }
                }
            }
        });

        ThreadExeUtil.execGlobal("VAS_ALARM_FIRE_DETECT", new Runnable() {
            @Override
            public void run() {
                runOnWorkThread();
                countDownLatch.countDown();
            }

            // The model is built before the support check, but it is posted only when the device
            // supports code 4.
            private void runOnWorkThread() {
                ModelAbilityManager abilityManager = new ModelAbilityManager(mDeviceId, 4);
                abilityManager.setOrderStartTimeInMs(devOrderData.getStartByVasType(4));
                abilityManager.setOrderExpireTimeInMs(devOrderData.getExpireByVasType(4));

                // Value-added data is fetched only for a valid order. A valid order with data
                // caches that data and posts with postWithFlag. A valid order without data, or an
                // invalid order, gets a plain post.
                if (isSupportAbility(4)) {
                    if (PwDevOrder.isAbilityOrderValid(4, devOrderData, currTimeMs)) {
                        ValueAddedServiceMsg addedServiceMsg = PwSdkManager.getInstance().getValueAddedServiceData(mDeviceId, 4);
                        if (addedServiceMsg != null) {
                            // Stores the data for getValueAddedServiceMsg. Codes 7, 6 and 5 below
                            // follow the same pattern.
                            mVasMsgMap.put(4, addedServiceMsg);
                            abilityManager.setFlag(addedServiceMsg.getFlag());
                            liveDataFireDetect.postWithFlag(abilityManager, true);
                        } else {
                            liveDataFireDetect.post(abilityManager);
                        }
                    } else {
                        liveDataFireDetect.post(abilityManager);
                    }
                }
            }
        });

        ThreadExeUtil.execGlobal("VAS_ALARM_BUTT", new Runnable() {
            @Override
            public void run() {
                runOnWorkThread();
                countDownLatch.countDown();
            }

            private void runOnWorkThread() {
                ModelAbilityManager abilityManager = new ModelAbilityManager(mDeviceId, 7);
                abilityManager.setOrderStartTimeInMs(devOrderData.getStartByVasType(7));
                abilityManager.setOrderExpireTimeInMs(devOrderData.getExpireByVasType(7));

                if (isSupportAbility(7)) {
                    if (PwDevOrder.isAbilityOrderValid(7, devOrderData, currTimeMs)) {
                        ValueAddedServiceMsg addedServiceMsg = PwSdkManager.getInstance().getValueAddedServiceData(mDeviceId, 7);
                        if (addedServiceMsg != null) {
                            mVasMsgMap.put(7, addedServiceMsg);
                            abilityManager.setFlag(addedServiceMsg.getFlag());
                            liveDataFallDetect.postWithFlag(abilityManager, true);
                        } else {
                            liveDataFallDetect.post(abilityManager);
                        }
                    } else {
                        liveDataFallDetect.post(abilityManager);
                    }
                }
            }
        });

        ThreadExeUtil.execGlobal("VAS_ALARM_PACKAGE_DETECT", new Runnable() {
            @Override
            public void run() {
                runOnWorkThread();
                countDownLatch.countDown();
            }

            private void runOnWorkThread() {
                ModelAbilityManager abilityManager = new ModelAbilityManager(mDeviceId, 6);
                abilityManager.setOrderStartTimeInMs(devOrderData.getStartByVasType(6));
                abilityManager.setOrderExpireTimeInMs(devOrderData.getExpireByVasType(6));

                if (isSupportAbility(6)) {
                    if (PwDevOrder.isAbilityOrderValid(6, devOrderData, currTimeMs)) {
                        ValueAddedServiceMsg addedServiceMsg = PwSdkManager.getInstance().getValueAddedServiceData(mDeviceId, 6);
                        if (addedServiceMsg != null) {
                            mVasMsgMap.put(6, addedServiceMsg);
                            abilityManager.setFlag(addedServiceMsg.getFlag());
                            liveDataPackageDetect.postWithFlag(abilityManager, true);
                        } else {
                            liveDataPackageDetect.post(abilityManager);
                        }
                    } else {
                        liveDataPackageDetect.post(abilityManager);
                    }
                }
            }
        });

        // Code 17 posts unconditionally. It is the only task here that skips isSupportAbility, so
        // its times reach the screen even for devices that do not support it.
        ThreadExeUtil.execGlobal("ABILITY_VIDEO_2K_ENHANCE", new Runnable() {
            @Override
            public void run() {
                runOnWorkThread();
                countDownLatch.countDown();
            }

            private void runOnWorkThread() {
                ModelAbilityManager abilityManager = new ModelAbilityManager(mDeviceId, 17);
                abilityManager.setOrderStartTimeInMs(devOrderData.getStartByVasType(17));
                abilityManager.setOrderExpireTimeInMs(devOrderData.getExpireByVasType(17));
                liveDataVideo2KEnhance.post(abilityManager);
            }
        });

        ThreadExeUtil.execGlobal("VAS_ALARM_MOTORCYCLE_DETECT", new Runnable() {
            @Override
            public void run() {
                runOnWorkThread();
                countDownLatch.countDown();
            }

            private void runOnWorkThread() {
                ModelAbilityManager abilityManager = new ModelAbilityManager(mDeviceId, 5);
                abilityManager.setOrderStartTimeInMs(devOrderData.getStartByVasType(5));
                abilityManager.setOrderExpireTimeInMs(devOrderData.getExpireByVasType(5));

                if (isSupportAbility(5)) {
                    if (PwDevOrder.isAbilityOrderValid(5, devOrderData, currTimeMs)) {
                        ValueAddedServiceMsg addedServiceMsg = PwSdkManager.getInstance().getValueAddedServiceData(mDeviceId, 5);
                        if (addedServiceMsg != null) {
                            mVasMsgMap.put(5, addedServiceMsg);
                            abilityManager.setFlag(addedServiceMsg.getFlag());
                            liveDataMotorcycleDetect.postWithFlag(abilityManager, true);
                        } else {
                            liveDataMotorcycleDetect.post(abilityManager);
                        }
                    } else {
                        liveDataMotorcycleDetect.post(abilityManager);
                    }
                }
            }
        });

        ThreadExeUtil.execGlobal("VAS_VIDEO_UNION", new Runnable() {
            @Override
            public void run() {
                runOnWorkThread();
                countDownLatch.countDown();
            }

            private void runOnWorkThread() {
                if (isSupportAbility(16)) {
                    ModelAbilityManager abilityManager = new ModelAbilityManager(mDeviceId, 16);
                    abilityManager.setOrderStartTimeInMs(devOrderData.getStartByVasType(16));
                    abilityManager.setOrderExpireTimeInMs(devOrderData.getExpireByVasType(16));
                    liveDataVideoUnit.post(abilityManager);
                }
            }
        });

        // Blocks the refreshAll thread until every task has counted down. If the wait is
        // interrupted, only a warning is logged and refreshAll goes on to the account refresh.
        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            Logger.warnThrowable("[" + TAG + "]refreshDeviceOrder() InterruptedException.", e);
        }
    }
}
