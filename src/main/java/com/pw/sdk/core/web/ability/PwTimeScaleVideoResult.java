/*
 * Serializable result holding the storage bucket and region for a set of TimeScale videos, plus
 * the list of PwTimeScaleVideoInfo entries. Both constructors and the setters take values as
 * given.
 */
package com.pw.sdk.core.web.ability;

import java.io.Serializable;
import java.util.List;

/**
 * TimeScale视频信息.
 */
public class PwTimeScaleVideoResult implements Serializable {

    /**
     * 桶名.
     */
    private String bucket;

    /**
     * 地区.
     */
    private String region;

    /**
     * 视频信息列表.
     */
    private List<PwTimeScaleVideoInfo> videoList;


    public PwTimeScaleVideoResult() {
    }

    public String getBucket() {
        return bucket;
    }

    public String getRegion() {
        return region;
    }

    /**
     * Returns the stored list itself, which may be null; changing it changes this result.
     */
    public List<PwTimeScaleVideoInfo> getVideoList() {
        return videoList;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setVideoList(List<PwTimeScaleVideoInfo> videoList) {
        this.videoList = videoList;
    }

    /**
     * The list part is printed through List.toString, which calls each entry's toString.
     */
    @Override
    public String toString() {
        return "PwTimeScaleVideoInfo{" +
                "bucket='" + bucket + '\'' +
                ", region='" + region + '\'' +
                ", videoList=" + videoList +
                '}';
    }

    public PwTimeScaleVideoResult(String bucket, String region, List<PwTimeScaleVideoInfo> videoList) {
        this.bucket = bucket;
        this.region = region;
        this.videoList = videoList;
    }
}
