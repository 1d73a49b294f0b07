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
    private long effectiveVideoStartTime;
    private long effectiveVideoEndTime;
    private long credentialLoseTime;
    private long credentialTime;
    private String requestServerCode;

    public PwServerCredential() {
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public String getSecretAccessKey() {
        return secretAccessKey;
    }

    public void setSecretAccessKey(String secretAccessKey) {
        this.secretAccessKey = secretAccessKey;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getBucketId() {
        return bucketId;
    }

    public void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }

    public int getCloudProviderId() {
        return cloudProviderId;
    }

    public void setCloudProviderId(int cloudProviderId) {
        this.cloudProviderId = cloudProviderId;
    }

    public String getAwsFilePath() {
        return awsFilePath;
    }

    public void setAwsFilePath(String awsFilePath) {
        this.awsFilePath = awsFilePath;
    }

    public long getEffectiveVideoStartTime() {
        return effectiveVideoStartTime;
    }

    public void setEffectiveVideoStartTime(long effectiveVideoStartTime) {
        this.effectiveVideoStartTime = effectiveVideoStartTime;
    }

    public long getEffectiveVideoEndTime() {
        return effectiveVideoEndTime;
    }

    public void setEffectiveVideoEndTime(long effectiveVideoEndTime) {
        this.effectiveVideoEndTime = effectiveVideoEndTime;
    }

    public long getCredentialLoseTime() {
        return credentialLoseTime;
    }

    public void setCredentialLoseTime(long credentialLoseTime) {
        this.credentialLoseTime = credentialLoseTime;
    }

    public long getCredentialTime() {
        return credentialTime;
    }

    public void setCredentialTime(long credentialTime) {
        this.credentialTime = credentialTime;
    }

    public String getRequestServerCode() {
        return requestServerCode;
    }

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
