/*
 * Converts time-scale operation packs from the server into flat ModelTimeScaleVideo lists and
 * locates the local cover file of a video. Each TimeScaleData carries a JSON string that
 * parseServerTimeScale2 turns into a bucket, a region and a video list. convertTimeScaleData then
 * builds one model per video, copying in the pack's device id, operation id and end time plus that
 * video's own fields. A null pack, null JSON or a failed top-level parse yields an empty list or
 * null.
 */
package com.pw.app.ipcpro.biz;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.pw.app.ipcpro.model.bean.cloud.ModelTimeScaleVideo;
import com.pw.sdk.android.biz.SdkFileUtil;
import com.pw.sdk.android.util.JSONUtil;
import com.pw.sdk.core.web.ability.PwTimeScaleVideoInfo;
import com.pw.sdk.core.web.ability.PwTimeScaleVideoResult;
import com.pw.sdk.core.web.ability.TimeScaleData;
import com.pw.sdk.core.web.ability.TimeScaleOperationPack;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.date.DateUtils;
import logging.Logger;
import collection.ListUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 时光摄影辅助类
 */
public abstract class TimeScaleUtil {

    /**
     * A null pack gives an empty list. Otherwise the videos of all entries are concatenated in
     * list order.
     */
    public static List<ModelTimeScaleVideo> toTimeScaleVideos(@Nullable TimeScaleOperationPack aPack) {
        final List<ModelTimeScaleVideo> result = new ArrayList<>();
        if (aPack == null) {
            return result;
        }

        for (TimeScaleData pack : aPack.getList()) {
            final List<ModelTimeScaleVideo> videos = convertTimeScaleData(pack);
            result.addAll(videos);
        }

        return result;
    }

    /**
     * Returns null if any argument is null. Otherwise the path is built from the key, the video's
     * device id and its cover name.
     */
    public static String getTimeScaleFullPath(Context aContext, String keyId, ModelTimeScaleVideo aVideo) {
        if (aContext == null || keyId == null || aVideo == null) {
            return null;
        }

        return SdkFileUtil.getTimeScaleFullPath(aContext.getApplicationContext(), keyId, aVideo.getDeviceId(), aVideo.getVideoCover());
    }

    //<editor-fold desc="获取时光摄影数据 Converter.">

    public static List<ModelTimeScaleVideo> convertTimeScaleData(TimeScaleData aPack) {
        final List<ModelTimeScaleVideo> result = new ArrayList<>();
        if (aPack == null) {
            return result;
        }

        // A null or unparsable result, or an empty video list, returns the empty list.
        final PwTimeScaleVideoResult pwTimeScaleVideos = parseServerTimeScale2(aPack.getResultVideoInfo());
        if (pwTimeScaleVideos == null) {
            return result;
        }

        final List<PwTimeScaleVideoInfo> videoList = pwTimeScaleVideos.getVideoList();
        if (ListUtils.isEmpty(videoList)) {
            return result;
        }

        for (PwTimeScaleVideoInfo scaleVideo : videoList) {
            final ModelTimeScaleVideo video = new ModelTimeScaleVideo();
            video.setDeviceId(aPack.getDeviceId());
            video.setOperationId(aPack.getId());

            video.setVideoBucket(pwTimeScaleVideos.getBucket());
            video.setVideoRegion(pwTimeScaleVideos.getRegion());

            // The pack's end time is parsed again for every video and gives the same value each
            // time. Empty or unparsable text leaves credentialTime at 0.
            final String endTimeStr = aPack.getEndTime(); // 结束时间
            long credentialTime = 0;
            if (!TextUtils.isEmpty(endTimeStr)) {
                try {
                    // credentialTime holds epoch milliseconds taken from the parsed calendar.
                    Calendar calendar = DateUtils.parseCalendar(endTimeStr);
                    credentialTime = calendar.getTimeInMillis();
                } catch (ParseException e) {
                    Logger.error("[BizTimeScale]convertTimeScalePack() EndTime = [" + endTimeStr + "] parse fail.", e);
                }
            }

            video.setCredentialTime(credentialTime); // 凭证获取时间取该结束时间即可

            // Video data.
            video.setVideoPath(scaleVideo.getVideoName());
            video.setVideoCover(scaleVideo.getVideoCover());
            video.setVideoDuration(scaleVideo.getVideoDuration());
            video.setStartTime(scaleVideo.getStartTime()); // 此处使用服务器返回
            video.setEndTime(scaleVideo.getEndTime());

            result.add(video);
        }

        return result;
    }

    /** 解析`resultVideoInfo`的JSON值，包含 bucket、region 与 video_list。 */
    public static PwTimeScaleVideoResult parseServerTimeScale2(String aVideoInfoResult) {
        // bucket, region and video_list are required. If any of them is missing or of the wrong
        // type, the whole result is null.
        if (aVideoInfoResult == null) {
            return null;
        }
        final JSONObject videoList = JSONUtil.newJSONObject(aVideoInfoResult);
        if (videoList == null) {
            return null;
        }

        try {
            final String bucket = videoList.getString("bucket");
            final String region = videoList.getString("region");

            final JSONArray jsonArray = videoList.getJSONArray("video_list");
            final List<PwTimeScaleVideoInfo> array = new ArrayList<>();
            for (int index = 0; index < jsonArray.length(); index++) {
                try {
                    final JSONObject object = jsonArray.getJSONObject(index);
                    // start_time and end_time are optional and become empty strings when absent.
                    // Cover, name, seq and duration are required for each item.
                    final String startTime = object.optString("start_time");
                    final String endTime = object.optString("end_time");
                    final String videoCover = object.getString("video_cover");
                    final String videoName = object.getString("video_name");
                    final int seq = object.getInt("seq");
                    final int videoDuration = object.getInt("video_duration");

                    final PwTimeScaleVideoInfo item = new PwTimeScaleVideoInfo();
                    item.setStartTime(startTime);
                    item.setEndTime(endTime);
                    item.setVideoCover(videoCover);
                    item.setVideoName(videoName);
                    item.setSeq(seq);
                    item.setVideoDuration(videoDuration);
                    array.add(item);
                } catch (JSONException e) {
                    // A bad item is logged and skipped without failing the rest. For example,
                    // three items where the second lacks video_cover give a list of two.
                    Logger.warn("[BizTimeScale]parseServerTimeScale() item=[" + index + "] fail. videoInfoResult = [" + aVideoInfoResult + "] e=" + e, e);
                }
            }

            final PwTimeScaleVideoResult result = new PwTimeScaleVideoResult();
            result.setBucket(bucket);
            result.setRegion(region);
            result.setVideoList(array);

            return result;
        } catch (JSONException e) {
            Logger.warn("[BizTimeScale]parseServerTimeScale() fail. videoInfoResult = [" + aVideoInfoResult + "] e=" + e, e);
            return null;
        }
    }

    //</editor-fold>
}
