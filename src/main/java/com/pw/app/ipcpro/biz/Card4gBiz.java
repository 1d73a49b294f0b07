/*
 * Static helpers for the SIM cards of 4G cameras, in two groups. Locally, each device's card
 * parameters and card attribute are kept as strings in the key-value store, under keys built from
 * the device id; the parameters are stored as Gson JSON. Remotely, form posts to the card server
 * ask for card attributes and for the user's card plan. Every request carries the fields from
 * commonForm and goes through post, which returns null on any failure instead of throwing.
 */
package com.pw.app.ipcpro.biz;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pw.app.ipcpro.helper.MkvHelper;
import com.pw.app.ipcpro.model.server.card.Data4gCardAttribute;
import com.pw.app.ipcpro.model.server.card.Data4gCardSubscribe;
import com.pw.app.ipcpro.utils.AppVersionProvider;
import com.pw.app.ipcpro.utils.HashUtil;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.cb.ICallbackP1;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.mkv.PwMkvUtil;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwMod4GDeviceParams;
import com.pw.sdk.core.model.net.PwNetDataBase;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Objects;

import logging.Logger;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import network.RetrofitManager;

/**
 * The SIM cards of 4G cameras: the card last seen in each device (kept locally), the card
 * server's attribute of a card (whether it is one of our own cards) and the user's card plan.
 */
public abstract class Card4gBiz {
    private static final String TAG = "Card4gBiz";

    /** The card server's base address, the one the card info requests use. */
    private static final String CARD_SERVER = "https://payment-cn.example:20001/";

    /** The attribute the card server gives the cards it sells itself. */
    private static final String ATTRIBUTE_SELF_OPERATED = "1";

    /**
     * This is the total number of attempts, not extra retries: with 2, at most two requests are
     * made.
     */
    private static final int RETRY_COUNT = 2;

    public static boolean isSelfOperated(String attribute) {
        // TextUtils.equals is null-safe, so a null or empty attribute counts as not self operated.
        return TextUtils.equals(ATTRIBUTE_SELF_OPERATED, attribute);
    }

    // region local card info

    public static void saveSimCardParams(int deviceId, PwMod4GDeviceParams params) {
        if (params == null) {
            return;
        }
        // A null params leaves any value saved earlier in place.
        PwMkvUtil.setString("key_simCardParams_" + deviceId, new Gson().toJson(params));
    }

    public static PwMod4GDeviceParams getSimCardParams(int deviceId) {
        String json = PwMkvUtil.getString("key_simCardParams_" + deviceId, "");
        // A missing key gives the "" default and unreadable JSON is logged; both return null.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, PwMod4GDeviceParams.class);
        } catch (RuntimeException e) {
            Logger.warn(TAG + " getSimCardParams - " + e);
            return null;
        }
    }

    public static void removeSimCardParams(int deviceId) {
        PwMkvUtil.remove("key_simCardParams_" + deviceId);
    }

    public static void saveSimCardAttribute(int deviceId, String attribute) {
        // Null is saved as "", so the key exists after any save.
        PwMkvUtil.setString("key_simCardAttribute_" + deviceId, attribute == null ? "" : attribute);
    }

    public static void removeSimCardAttribute(int deviceId) {
        PwMkvUtil.remove("key_simCardAttribute_" + deviceId);
    }

    /**
     * A card is another one when its ICCID or IMSI differs from the one seen before.
     */
    public static boolean isSimCardChanged(PwMod4GDeviceParams current, PwMod4GDeviceParams last) {
        // Without both cards there is nothing to compare, so a card seen for the first time is
        // never reported as a change.
        if (current == null || last == null) {
            return false;
        }
        // Objects.equals counts two null ICCIDs as equal; the same ICCID with a new IMSI still
        // counts as changed.
        return !Objects.equals(current.getIccid(), last.getIccid())
                || !Objects.equals(current.getImsi(), last.getImsi());
    }
    // endregion

    // region card server

    /**
     * The attribute of the card in a newly bound device; null when the server gave none.
     */
    public static Data4gCardAttribute fetchBindCardAttribute(Context context, PwDevice device, PwMod4GDeviceParams params) {
        if (device == null) {
            return null;
        }
        // The one device's MAC is sent as the UUID list; without params the ICCID field is sent
        // empty.
        PwNetDataBase<List<Data4gCardAttribute>> resp = requestCardAttributes(context, device.getMac(), params != null ? params.getIccid() : "");
        if (resp == null || !resp.isDataAvailable() || resp.data.isEmpty()) {
            return null;
        }
        // Only the first entry of the returned list is used.
        return resp.data.get(0);
    }

    /**
     * The attributes of the cards in the given devices, asked again when the server fails. Never
     * null; a failed answer has no data.
     */
    public static PwNetDataBase fetchDeviceTypeWithRetry(Context context, List<PwDevice> devices) {
        // The MACs are joined with commas; for example, devices A and B give "A,B".
        StringBuilder uuids = new StringBuilder();
        for (PwDevice device : devices) {
            if (uuids.length() > 0) {
                uuids.append(',');
            }
            uuids.append(device.getMac());
        }
        PwNetDataBase resp = null;
        // The loop runs while no answer has succeeded and attempts remain; if every attempt fails,
        // the last non-null answer is returned as it came.
        for (int i = 0; i < RETRY_COUNT && (resp == null || !resp.isSuccess()); i++) {
            resp = requestCardAttributes(context, uuids.toString(), "");
        }
        // When every attempt gave null, an empty PwNetDataBase is returned, so callers need no
        // null check.
        return resp != null ? resp : new PwNetDataBase();
    }

    private static PwNetDataBase<List<Data4gCardAttribute>> requestCardAttributes(Context context, String uuids, String iccid) {
        FormBody body = commonForm(context)
                .add("UUID_list", uuids)
                .add("iccid", iccid == null ? "" : iccid)
                .build();
        // The anonymous TypeToken subclass keeps the generic list type, so Gson builds
        // Data4gCardAttribute objects rather than maps.
        return post("Api/Api_CardAttribute", body, new TypeToken<PwNetDataBase<List<Data4gCardAttribute>>>() {
        }.getType());
    }

    /**
     * Asks for the user's card plan covering the given devices, keeps it locally and hands it on;
     * the callback gets null when there is none.
     */
    public static void queryUserCardSubscribe(final List<PwDevice> devices, final ICallbackP1<Data4gCardSubscribe> callback) {
        // The request runs in a Runnable handed to ThreadExeUtil.execGlobal, and the callback is
        // invoked at the end of that Runnable.
        ThreadExeUtil.execGlobal("Card4gBiz-queryUserCardSubscribe", new Runnable() {
            @Override
            public void run() {
                StringBuilder uuids = new StringBuilder();
                for (PwDevice device : devices) {
                    // Only devices that support 4G are listed; if there are none, no request is
                    // made and the callback gets null.
                    if (device.isSupport4g()) {
                        if (uuids.length() > 0) {
                            uuids.append(',');
                        }
                        uuids.append(device.getMac());
                    }
                }
                Data4gCardSubscribe subscribe = null;
                if (uuids.length() > 0) {
                    FormBody body = commonForm(PwSdk.getAppContext())
                            .add("UUID_list", uuids.toString())
                            .build();
                    PwNetDataBase<Data4gCardSubscribe> resp = post("Api/Api_CardSubscribe", body,
                            new TypeToken<PwNetDataBase<Data4gCardSubscribe>>() {
                            }.getType());
                    if (resp != null && resp.isDataAvailable()) {
                        subscribe = resp.data;
                        // Only an answer with data is saved locally; a failed answer leaves the
                        // saved plan as it was.
                        MkvHelper.saveUser4gCardSubscribe(subscribe);
                    }
                }
                callback.onCallback(subscribe);
            }
        });
    }

    private static FormBody.Builder commonForm(Context context) {
        // The fields every card server request carries; a null context sends an empty app_version.
        return new FormBody.Builder()
                .add("app_id", String.valueOf(204))
                .add("app_version", context != null ? AppVersionProvider.getAppVersion(context) : "")
                .add("key", HashUtil.hashCurrentHour())
                .add("user_id", String.valueOf(AppClient.getInstance().getUserId()));
    }

    private static <T> PwNetDataBase<T> post(String path, FormBody body, Type type) {
        // CARD_SERVER already ends in a slash, so path must not start with one.
        Request request = new Request.Builder().url(CARD_SERVER + path).post(body).build();
        // Each call builds a new OkHttpClient with the RetrofitManager.TO_BASE_URL interceptor;
        // try-with-resources closes the response and its body.
        try (Response response = new OkHttpClient.Builder().addInterceptor(RetrofitManager.TO_BASE_URL).build().newCall(request).execute()) {
            // Only HTTP 200 with a body is parsed; other codes, IO errors and JSON errors all end
            // in null.
            if (response.code() == 200 && response.body() != null) {
                String str = response.body().string();
                Logger.info(TAG + " [4gCardTag]post " + path + " - response: " + str);
                return new Gson().fromJson(str, type);
            }
        } catch (IOException | RuntimeException e) {
            Logger.warn(TAG + " [4gCardTag]post " + path + " - exception: " + e);
        }
        return null;
    }
    // endregion
}
