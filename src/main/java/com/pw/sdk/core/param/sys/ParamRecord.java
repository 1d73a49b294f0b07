/*
 * Holds the parameters for a recording or snapshot request: device, channel, a save path or an
 * array of paths, enhancement flag, play mode, rotation, frame rate and an end flag. Each
 * constructor fills a different subset. The ones taking a single savePath also wrap it in a
 * one-element paths array, so code reading paths sees the same location. Only recordFps has
 * accessors; other code in the package reads the remaining package-private fields directly.
 */
package com.pw.sdk.core.param.sys;

import java.util.Arrays;

public class ParamRecord {
    int  deviceId;
    int  channelId;// 录像文件名上
    String  savePath;// 录像截图保存路径(如果是目录---优先使用后面的，则必须传进来)
    String  []paths;// 录像截图保存路径(如果是路径数组---优先使用后面的)
    boolean enhance; // 是否开启动态增强器
    int     playMode;// 回放和下载需要
    int     rotation;// 画面旋转角度
    /**
     * 0 is passed on as-is; per the comment, callers keep the default 0.
     */
    int recordFps=0;//录制帧率，默认传0
    boolean endFlag; // 是否结束对应线程

    /**
     * Leaves savePath and paths null, so this form suits calls that need no save location.
     */
    public ParamRecord(int deviceId, int channelId) {
        this.deviceId  = deviceId;
        this.channelId = channelId;
    }

    public ParamRecord(int deviceId, int channelId, String savePath, boolean enhance) {
        this.deviceId  = deviceId;
        this.channelId = channelId;
        this.savePath  = savePath;
        this.enhance   = enhance;
        // paths[0] equals savePath; a null savePath gives a one-element array holding null, not a
        // null array.
        paths          = new String[]{savePath};
    }

    public ParamRecord(int deviceId, int channelId, String savePath) {
        this.deviceId  = deviceId;
        this.channelId = channelId;
        this.savePath  = savePath;
        paths          = new String[]{savePath};
    }

    public ParamRecord(int deviceId, int channelId, String savePath, int rotation, int playMode) {
        this.deviceId  = deviceId;
        this.channelId = channelId;
        this.savePath  = savePath;
        this.playMode  = playMode;
        this.rotation  = rotation;
        paths          = new String[]{savePath};
    }

    /**
     * No save location is set here: savePath and paths stay null, and endFlag tells the matching
     * thread to end, per the field comment.
     */
    public ParamRecord(int deviceId, int channelId, int playMode, boolean endFlag) {
        this.deviceId  = deviceId;
        this.channelId = channelId;
        this.playMode  = playMode;
        this.endFlag   = endFlag;
    }

    /**
     * channelId stays 0 and savePath stays null here, so consumers must read the location from
     * paths.
     */
    public ParamRecord(int deviceId, String[] paths, int rotation, int playMode) {
        this.deviceId = deviceId;
        this.playMode = playMode;
        this.rotation = rotation;
        // An empty array leaves this.paths null, not zero-length; a null array throws
        // NullPointerException at paths.length.
        if(paths.length!=0){
           // The array itself is copied, so later writes into the caller's array do not change
           // this object; the String elements are shared.
           this.paths  = new String[paths.length];
            System.arraycopy(paths,0,this.paths,0 ,paths.length);
        }
    }

    public int getRecordFps() {
        return recordFps;
    }

    public void setRecordFps(int recordFps) {
        this.recordFps = recordFps;
    }

    @Override
    public String toString() {
        return "ParamRecord{" +
                "deviceId=" + deviceId +
                ", channelId=" + channelId +
                ", savePath='" + savePath + '\'' +
                ", enhance=" + enhance +
                ", playMode=" + playMode +
                ", rotation=" + rotation +
                ", endFlag=" + endFlag +
                ", recordFps=" + recordFps +
                ", paths=" + Arrays.toString(paths) +
                '}';
    }
}
