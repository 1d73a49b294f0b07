/*
 * Filled only through convert, which copies the device, bucket, region, host, provider and video
 * time range values from a PwServerCredential into a new object. The class has no setters or
 * getters of its own.
 */
package com.pw.sdk.core.web.ability.js;

import com.pw.sdk.core.model.PwServerCredential;

/**
 * 返回给网页的云存储信息（不含密钥）
 */
public class PwJsCloudStorageInfo {

    private int deviceId;
    private String bucketName;
    private String bucketId;
    private String region;
    private String host;
    private int cloudProviderId;
    private long effectiveVideoStartTime;
    private long effectiveVideoEndTime;

    /**
     * Null when credential is null. Keys and tokens are left out.
     */
    public static PwJsCloudStorageInfo convert(PwServerCredential credential) {
        if (credential == null) {
            return null;
        }
        PwJsCloudStorageInfo info = new PwJsCloudStorageInfo();
        info.deviceId = credential.getDeviceId();
        info.bucketName = credential.getBucketName();
        info.bucketId = credential.getBucketId();
        info.region = credential.getRegion();
        info.host = credential.getHost();
        info.cloudProviderId = credential.getCloudProviderId();
        // The effective video start and end times are copied as longs without change, so whatever
        // unit the credential uses carries over.
        info.effectiveVideoStartTime = credential.getEffectiveVideoStartTime();
        info.effectiveVideoEndTime = credential.getEffectiveVideoEndTime();
        return info;
    }

    @Override
    public String toString() {
        // String fields are quoted, so a null value prints as 'null' and an empty one as '', which
        // keeps the two apart in logs.
        return "PwJsCloudStorageInfo{" +
                "deviceId=" + deviceId +
                ", bucketName='" + bucketName + '\'' +
                ", bucketId='" + bucketId + '\'' +
                ", region='" + region + '\'' +
                ", host='" + host + '\'' +
                ", cloudProviderId=" + cloudProviderId +
                ", effectiveVideoStartTime=" + effectiveVideoStartTime +
                ", effectiveVideoEndTime=" + effectiveVideoEndTime +
                '}';
    }
}
