/*
 * Serializable bean describing one TimeScale video: start and end times as strings, a cover, a
 * file name, a sequence number and a duration. It has only the implicit no-argument constructor,
 * and the setters store values without checks.
 */
package com.pw.sdk.core.web.ability;

import java.io.Serializable;

/**
 * TimeScale视频信息.
 */
public class PwTimeScaleVideoInfo implements Serializable {

    /**
     * 起始时间.
     */
    private String startTime;

    /**
     * 结束时间.
     */
    private String endTime;

    /**
     * 视频Cover.
     */
    private String videoCover;

    /**
     * 视频文件名字.
     */
    private String videoName;

    /**
     * Primitive int, 0 until set; nothing here keeps sequence numbers unique or ordered.
     */
    private int seq;

    /**
     * The unit is not defined in this class, and the value is not derived from startTime and
     * endTime.
     */
    private int videoDuration;

    public String getEndTime() {
        return endTime;
    }

    public int getSeq() {
        return seq;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    @Override
    public String toString() {
        // String fields appear in quotes, and a null one prints as 'null'.
        return "PwTimeScaleVideoInfo{" +
                "startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", videoCover='" + videoCover + '\'' +
                ", videoName='" + videoName + '\'' +
                ", seq=" + seq +
                ", videoDuration=" + videoDuration +
                '}';
    }
}
