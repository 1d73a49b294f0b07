/*
 * Holds a cloud-storage credential for one device and user: endpoint details, access keys and
 * session token, bucket and file path, a video time window and times bounding the credential's
 * validity. Nothing here sets the fields except the credential time and request server code. Those
 * two are the only values a caller can change after the rest are filled.
 */
package com.pw.sdk.core.model;

/**
 * 云存储访问凭证及其有效期（秒）
 */
public class PwServerCredential {

    private int deviceId;
    private int userId;
    private String server;
    private String region;
    private String host;
    private String accessKeyId;
    private String secretAccessKey;
    private String sessionToken;
    private String bucketName;
    private String bucketId;
    private int cloudProviderId;
    private String awsFilePath;
    /**
     * The two effective video times are plain longs. Nothing here checks that start precedes end
     * or that either one is set.
     */
    private long effectiveVideoStartTime;
    private long effectiveVideoEndTime;
    /**
     * credentialLoseTime can be read but not set here, while credentialTime can be set but is read
     * only by toString. The class never compares the two.
     */
    private long credentialLoseTime;
    private long credentialTime;
    private String requestServerCode;

    public PwServerCredential() {
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getUserId() {
        return userId;
    }

    public String getServer() {
        return server;
    }

    public String getRegion() {
        return region;
    }

    public String getHost() {
        return host;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getSecretAccessKey() {
        return secretAccessKey;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getBucketId() {
        return bucketId;
    }

    public int getCloudProviderId() {
        return cloudProviderId;
    }

    public String getAwsFilePath() {
        return awsFilePath;
    }

    public long getEffectiveVideoStartTime() {
        return effectiveVideoStartTime;
    }

    public long getEffectiveVideoEndTime() {
        return effectiveVideoEndTime;
    }

    public long getCredentialLoseTime() {
        return credentialLoseTime;
    }

    /**
     * Stores the value exactly as given, with no unit conversion or check against
     * credentialLoseTime.
     */
    public void setCredentialTime(long credentialTime) {
        this.credentialTime = credentialTime;
    }

    public String getRequestServerCode() {
        return requestServerCode;
    }

    /**
     * Stays null until this setter is called, and is not checked against server or host.
     */
    public void setRequestServerCode(String requestServerCode) {
        this.requestServerCode = requestServerCode;
    }

    @Override
    public String toString() {
        return "PwServerCredential{" +
                "deviceId=" + deviceId +
                ", userId=" + userId +
                ", server=" + server +
                ", region=" + region +
                ", host=" + host +
                ", accessKeyId=" + accessKeyId +
                ", secretAccessKey=" + secretAccessKey +
                ", sessionToken=" + sessionToken +
                ", bucketName=" + bucketName +
                ", bucketId=" + bucketId +
                ", cloudProviderId=" + cloudProviderId +
                ", awsFilePath=" + awsFilePath +
                ", effectiveVideoStartTime=" + effectiveVideoStartTime +
                ", effectiveVideoEndTime=" + effectiveVideoEndTime +
                ", credentialLoseTime=" + credentialLoseTime +
                ", credentialTime=" + credentialTime +
                ", requestServerCode=" + requestServerCode +
                '}';
    }
}
