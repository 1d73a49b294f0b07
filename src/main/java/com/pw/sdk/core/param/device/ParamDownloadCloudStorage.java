/*
 * Collects what is needed to download one cloud recording: the DNS list, source folder and file,
 * local save path, curl timeout and clock offset, plus storage location and credentials taken from
 * the cloud recording request. Each field is written through a plain setter with no checks, so any
 * value, null included, is accepted, and callers fill fields one by one before passing the object
 * on. toString prints every field but passes accessKey, secretKey and sessionToken through
 * CommUtil.logShortInfo instead of writing them out directly.
 */
package com.pw.sdk.core.param.device;

import com.pw.sdk.core.util.CommUtil;

import java.util.ArrayList;

public class ParamDownloadCloudStorage {
    // 下载该云录像文件用的dns列表
    private ArrayList<String> dnsList;

    // 该云录像文件所在的文件夹
    private String cloudDeviceFolder;

    // curl的超时时间，默认30秒
    private long curlTimeoutSecond = 30;

    // 要下载的源文件的名称，包含路径
    private String srcFilePathName;

    // 本地下载保存的地址
    private String fileAndPathName;

    // 设备端和客户端的时间戳误差
    private long timeDiffValue = 0;

    // 下面这些全是从 云录像请求的相关参数里面取 ----------------------------
    private String server;
    private String region;
    private String accessKey;
    private String host;
    private String bucketName;
    private String bucketId;
    private String secretKey;
    private String sessionToken;
    /**
     * These int and boolean fields start at 0 and false until their setters run.
     */
    private int indexType;
    private int dateTimeDay;
    private boolean index;
    private String serverCode;
    private int cloudProviderId;

    public String getAccessKey() {
        return accessKey;
    }

    public String getBucketId() {
        return bucketId;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getCloudDeviceFolder() {
        return cloudDeviceFolder;
    }

    public int getCloudProviderId() {
        return cloudProviderId;
    }

    public long getCurlTimeoutSecond() {
        return curlTimeoutSecond;
    }

    public int getDateTimeDay() {
        return dateTimeDay;
    }

    /**
     * Returns the stored list itself, so changes made through it are seen both by this object and
     * by whoever passed it to setDnsList.
     */
    public ArrayList<String> getDnsList() {
        return dnsList;
    }

    public String getFileAndPathName() {
        return fileAndPathName;
    }

    public String getHost() {
        return host;
    }

    public int getIndexType() {
        return indexType;
    }

    public String getRegion() {
        return region;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getServer() {
        return server;
    }

    public String getServerCode() {
        return serverCode;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public String getSrcFilePathName() {
        return srcFilePathName;
    }

    public long getTimeDiffValue() {
        return timeDiffValue;
    }

    public boolean isIndex() {
        return index;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setCloudDeviceFolder(String cloudDeviceFolder) {
        this.cloudDeviceFolder = cloudDeviceFolder;
    }

    public void setCloudProviderId(int cloudProviderId) {
        this.cloudProviderId = cloudProviderId;
    }

    /**
     * Overrides the 30-second default; there is no bounds check, so 0 or negative values are
     * stored unchanged.
     */
    public void setCurlTimeoutSecond(long curlTimeoutSecond) {
        this.curlTimeoutSecond = curlTimeoutSecond;
    }

    public void setDateTimeDay(int dateTimeDay) {
        this.dateTimeDay = dateTimeDay;
    }

    /**
     * Keeps the caller's list reference rather than a copy; a null list is stored as is and
     * printed as null by toString.
     */
    public void setDnsList(ArrayList<String> dnsList) {
        this.dnsList = dnsList;
    }

    public void setFileAndPathName(String fileAndPathName) {
        this.fileAndPathName = fileAndPathName;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setIndex(boolean index) {
        this.index = index;
    }

    public void setIndexType(int indexType) {
        this.indexType = indexType;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public void setServerCode(String serverCode) {
        this.serverCode = serverCode;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public void setSrcFilePathName(String srcFilePathName) {
        this.srcFilePathName = srcFilePathName;
    }

    /**
     * Accepts any long, negative values included; the field stays 0 if this is never called.
     */
    public void setTimeDiffValue(long timeDiffValue) {
        this.timeDiffValue = timeDiffValue;
    }

    @Override
    public String toString() {
        // dnsList is printed through ArrayList's own toString, for example [a, b]. Quoted string
        // fields that are null show as 'null', because concatenating a null reference yields that
        // text.
        return "ParamDownloadCloudStorage{" +
                "dnsList=" + dnsList +
                ", cloudDeviceFolder='" + cloudDeviceFolder + '\'' +
                ", curlTimeoutSecond=" + curlTimeoutSecond +
                ", srcFilePathName='" + srcFilePathName + '\'' +
                ", fileAndPathName='" + fileAndPathName + '\'' +
                ", timeDiffValue=" + timeDiffValue +
                ", server='" + server + '\'' +
                ", region='" + region + '\'' +
                ", accessKey='" + CommUtil.logShortInfo(accessKey) + '\'' +
                ", host='" + host + '\'' +
                ", bucketName='" + bucketName + '\'' +
                ", bucketId='" + bucketId + '\'' +
                ", secretKey='" + CommUtil.logShortInfo(secretKey) + '\'' +
                ", sessionToken='" + CommUtil.logShortInfo(sessionToken) + '\'' +
                ", indexType=" + indexType +
                ", dateTimeDay=" + dateTimeDay +
                ", index=" + index +
                ", serverCode='" + serverCode + '\'' +
                ", cloudProviderId=" + cloudProviderId +
                '}';
    }
}
