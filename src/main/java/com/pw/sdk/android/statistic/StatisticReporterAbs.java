/*
 * Base implementation of the reporter contract that tracks open EventBuilders by id in a
 * concurrent map. create returns the existing builder for an id or makes a new one, update adds
 * fields to an open builder, and cancel drops one without reporting it. Both complete overloads
 * remove the builder from the map and pass it to completeInternal. completeInternal stamps
 * completion, lets processBuilder fill in device and account defaults, then hands the result to
 * report, which is empty here; reportByHttp is available to subclasses for posting JSON. Once an
 * id is removed, later calls for it return null or only log.
 */
package com.pw.sdk.android.statistic;

import okhttp3.RequestBody;
import okhttp3.Response;
import android.content.Context;
import android.os.Build;

import com.pw.sdk.android.cb.ICallback;
import com.pw.sdk.android.http.PwHttpClient;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.core.util.TimeZoneUtil;

import net.IpUtils;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import logging.Logger;


public abstract class StatisticReporterAbs implements PwStatisticReporter {
    private static final String TAG = "StatisticReporterAbs";
    /**
     * Holds only open builders, keyed by id. A builder leaves this map on cancel or complete.
     */
    private final ConcurrentHashMap<Long, EventBuilder> mBuilderMap;
    private final Context mContext;
    private final String mEvent;

    public StatisticReporterAbs(Context context, @PwStatisticEvent String event) {
        Objects.requireNonNull(context);
        Logger.info("[StatisticReporterAbs]StatisticReporterAbs() event = [" + event + "]");
        // Storing the application context keeps the reporter from holding a shorter-lived
        // component context. A null context has already thrown NullPointerException on the line
        // before.
        this.mContext = context.getApplicationContext();
        this.mEvent = event;
        this.mBuilderMap = new ConcurrentHashMap<>();
    }

    @Override
    public EventBuilder cancel(long id) {
        // Removes the builder without completing or reporting it. Returns the removed builder, or
        // null if the id was not open.
        EventBuilder builder = this.mBuilderMap.remove(id);
        Logger.info(
                "[StatisticReporterAbs]cancel() "
                        + "event = ["
                        + this.mEvent
                        + "], "
                        + "id = ["
                        + id
                        + "], "
                        + "builder = ["
                        + builder
                        + "].");
        return builder;
    }

    @Override
    public EventBuilder complete(long id) {
        // ConcurrentHashMap.remove is atomic, so when threads race to complete the same id, only
        // one of them receives the builder. The others get null and report nothing.
        return completeInternal(this.mBuilderMap.remove(id));
    }

    protected EventBuilder completeInternal(EventBuilder builder) {
        // The builder is null when complete(id) is called for an id that is unknown or already
        // finished.
        if (builder == null) {
            return null;
        }
        builder.complete();
        long id = builder.getId();
        Logger.info(
                "[StatisticReporterAbs]completeInternal() "
                        + "event = ["
                        + this.mEvent
                        + "], "
                        + "id = ["
                        + id
                        + "], "
                        + "builder = ["
                        + builder
                        + "].");
        // A subclass may override processBuilder and return null to stop the report. The
        // completion stamps are already set before that point.
        EventBuilder builderAfter = processBuilder(builder);
        if (builderAfter == null) {
            return null;
        }
        report(builderAfter);
        return builderAfter;
    }

    @Override
    public EventBuilder create(long id) {
        // The lock-free get is the fast path. computeIfAbsent makes sure only one builder is ever
        // created per id. Calling create again with the same id returns the same builder, with its
        // original creation times.
        EventBuilder builder = this.mBuilderMap.get(Long.valueOf(id));
        if (builder == null) {
            synchronized (this.mBuilderMap) {
                builder =
                        this.mBuilderMap.computeIfAbsent(
                                Long.valueOf(id), k -> new EventBuilder(id));
            }
        }
        Logger.info(
                "[StatisticReporterAbs]create() "
                        + "event = ["
                        + this.mEvent
                        + "], "
                        + "id = ["
                        + id
                        + "] "
                        + "builder = ["
                        + builder
                        + "].");
        return builder;
    }

    public Context getContext() {
        return this.mContext;
    }

    @PwStatisticEvent
    @Override
    public String getEvent() {
        return this.mEvent;
    }

    // Fills in common device and account fields that the event has not set itself.
    protected EventBuilder processBuilder(EventBuilder builder) {
        if (builder == null) {
            return builder;
        }
        // Each default is written only when the key is missing or null, so values already set with
        // update win. For example, update(id, "userId", 42) keeps 42 instead of the logged-in user
        // id. The createTime default is the wall-clock creation time.
        if (builder.get("createTime") == null) {
            builder.put("createTime", Long.valueOf(builder.getCreateTimeMs()));
        }
        if (builder.get("mgrIp") == null) {
            builder.put("mgrIp", IpUtils.ipToString(AppClient.getInstance().getLoginRespMgrIp()));
        }
        if (builder.get("phoneBrandType") == null) {
            builder.put("phoneBrandType", Build.BRAND);
        }
        if (builder.get("phoneModel") == null) {
            builder.put("phoneModel", Build.MODEL);
        }
        if (builder.get("phoneOsType") == null) {
            builder.put("phoneOsType", "Android");
        }
        if (builder.get("phoneOsVersion") == null) {
            builder.put("phoneOsVersion", Build.VERSION.RELEASE);
        }
        if (builder.get("serverCode") == null) {
            builder.put("serverCode", AppClient.getInstance().getLoginServerCode());
        }
        if (builder.get("timeZone") == null) {
            builder.put("timeZone", TimeZoneUtil.getTimeZoneGmtDisplayName());
        }
        if (builder.get("userAccount") == null) {
            builder.put("userAccount", AppClient.getInstance().getUserServerName());
        }
        if (builder.get("userId") == null) {
            builder.put("userId", AppClient.getInstance().getUserId());
        }
        return builder;
    }

    /**
     * Returns -1 when the url or the JSON is null. Returns 0 once the POST is queued, which does
     * not mean it was sent. The asynchronous result reaches the callback, which only logs it.
     */
    public int reportByHttp(String url, String jsonStr) {
        if (url == null) {
            Logger.info(
                    "[StatisticReporterAbs]reportByHttp() "
                            + "fail, url is null. event = ["
                            + this.mEvent
                            + "].");
            return -1;
        }
        if (jsonStr == null) {
            Logger.info(
                    "[StatisticReporterAbs]reportByHttp() "
                            + "fail, jsonStr is null. event = ["
                            + this.mEvent
                            + "].");
            return -1;
        }
        PwHttpClient.getInstance()
                .enqueueRequestPost(
                        PwHttpClient.getPostRequest(
                                url, RequestBody.create(PwHttpClient.getJsonMediaType(), jsonStr)),
                        new ICallback<Response>() {
                            @Override
                            public void onCallback(
                                    Response obj, int code, String msg, Object userData) {
                                Logger.info(
                                        "[StatisticReporterAbs]reportByHttp onCallback() "
                                                + "event = ["
                                                + StatisticReporterAbs.this.mEvent
                                                + "], "
                                                + "send = ["
                                                + jsonStr
                                                + "], "
                                                + "code = ["
                                                + code
                                                + "], "
                                                + "resp = ["
                                                + obj
                                                + "], "
                                                + "msg = ["
                                                + msg
                                                + "], "
                                                + "obj = ["
                                                + userData
                                                + "]");
                            }
                        });
        return 0;
    }

    @Override
    public EventBuilder update(
            long id, String k, Object value) {
        // A null key throws NullPointerException. A null value is stored as given.
        Objects.requireNonNull(k);
        EventBuilder builder = this.mBuilderMap.get(id);
        // For an unknown or already finished id, the value is dropped and null is returned.
        if (builder == null) {
            return null;
        }
        builder.put(k, value);
        Logger.info(
                "[StatisticReporterAbs]update() "
                        + "event = ["
                        + this.mEvent
                        + "], "
                        + "id = ["
                        + id
                        + "], "
                        + "key = ["
                        + k
                        + "], "
                        + "value = ["
                        + value
                        + "]");
        return builder;
    }

    @Override
    public void complete(EventBuilder builder) {
        // This overload takes the builder object rather than an id. A null builder is only logged.
        if (builder == null) {
            Logger.info(
                    "[StatisticReporterAbs]complete() "
                            + "cancel, builder is null. event = ["
                            + this.mEvent
                            + "].");
        } else if (this.mBuilderMap.containsValue(builder)) {
            this.mBuilderMap.remove(builder.getId());
            completeInternal(builder);
        } else {
            Logger.info(
                    "[StatisticReporterAbs]complete() cancel, builder finished. event = ["
                            + this.mEvent
                            + "]");
        }
    }

    /**
     * Receives the builder after processBuilder has filled in defaults. It does nothing here, so
     * no event leaves the device unless a subclass overrides it.
     */
    protected void report(EventBuilder builderAfter) {}
}
