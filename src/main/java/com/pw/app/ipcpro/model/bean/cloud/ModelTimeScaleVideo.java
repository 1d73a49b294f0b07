/*
 * Describes one cloud-stored video segment of a device: storage bucket, region, path, cover, a
 * sequence number, a duration, and start and end times kept as unparsed strings. It can be passed
 * between Android components through Parcel and also written with Java serialization.
 * getVideoDurationMs treats the stored duration as seconds. Equality and hashing cover all eleven
 * fields, so two copies of a segment that differ only in credentialTime are not equal.
 */
package com.pw.app.ipcpro.model.bean.cloud;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Objects;

public class ModelTimeScaleVideo implements Parcelable, Serializable {
    public static final Creator<ModelTimeScaleVideo> CREATOR = new Creator<ModelTimeScaleVideo>() {
        @Override
        public ModelTimeScaleVideo createFromParcel(Parcel in) {
            return new ModelTimeScaleVideo(in);
        }

        @Override
        public ModelTimeScaleVideo[] newArray(int size) {
            return new ModelTimeScaleVideo[size];
        }
    };
    private int deviceId;
    private String operationId;
    private String videoBucket;
    private String videoRegion;
    private long credentialTime;
    private String videoPath;
    private String videoCover;
    private int seq;
    private int videoDuration;
    private String startTime;
    private String endTime;

    public ModelTimeScaleVideo() {
    }

    /**
     * This constructor must read in exactly the order writeToParcel writes: int, three strings,
     * long, two strings, two ints, then two strings. A string written as null is read back as
     * null.
     */
    protected ModelTimeScaleVideo(Parcel in) {
        deviceId = in.readInt();
        operationId = in.readString();
        videoBucket = in.readString();
        videoRegion = in.readString();
        credentialTime = in.readLong();
        videoPath = in.readString();
        videoCover = in.readString();
        seq = in.readInt();
        videoDuration = in.readInt();
        startTime = in.readString();
        endTime = in.readString();
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public String getOperationId() {
        return operationId;
    }

    public void setOperationId(String operationId) {
        this.operationId = operationId;
    }

    public String getVideoBucket() {
        return videoBucket;
    }

    public void setVideoBucket(String videoBucket) {
        this.videoBucket = videoBucket;
    }

    public String getVideoRegion() {
        return videoRegion;
    }

    public void setVideoRegion(String videoRegion) {
        this.videoRegion = videoRegion;
    }

    public long getCredentialTime() {
        return credentialTime;
    }

    public void setCredentialTime(long credentialTime) {
        this.credentialTime = credentialTime;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }

    /**
     * The L suffix makes the multiplication happen in long, so large values cannot overflow the
     * int range. For example, 90 gives 90000, and 3,000,000 gives 3,000,000,000, which is above
     * Integer.MAX_VALUE.
     */
    public long getVideoDurationMs() {
        return videoDuration * 1000L;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here must stay in step with the Parcel constructor; adding a field means
     * inserting the same write and read at the same position in both places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(deviceId);
        dest.writeString(operationId);
        dest.writeString(videoBucket);
        dest.writeString(videoRegion);
        dest.writeLong(credentialTime);
        dest.writeString(videoPath);
        dest.writeString(videoCover);
        dest.writeInt(seq);
        dest.writeInt(videoDuration);
        dest.writeString(startTime);
        dest.writeString(endTime);
    }

    @Override
    public String toString() {
        return "ModelTimeScaleVideo{" +
                "deviceId=" + deviceId +
                ", operationId='" + operationId + '\'' +
                ", videoBucket='" + videoBucket + '\'' +
                ", videoRegion='" + videoRegion + '\'' +
                ", credentialTime=" + credentialTime +
                ", videoPath='" + videoPath + '\'' +
                ", videoCover='" + videoCover + '\'' +
                ", seq=" + seq +
                ", videoDuration=" + videoDuration +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ModelTimeScaleVideo that = (ModelTimeScaleVideo) o;
        // The primitive fields are compared first, and Objects.equals then compares the strings,
        // treating two nulls as equal and a null against a non-null as unequal.
        return deviceId == that.deviceId && credentialTime == that.credentialTime && seq == that.seq && videoDuration == that.videoDuration
                && Objects.equals(operationId, that.operationId) && Objects.equals(videoBucket, that.videoBucket)
                && Objects.equals(videoRegion, that.videoRegion) && Objects.equals(videoPath, that.videoPath)
                && Objects.equals(videoCover, that.videoCover) && Objects.equals(startTime, that.startTime) && Objects.equals(endTime, that.endTime);
    }

    @Override
    public int hashCode() {
        // This hashes the same eleven fields that equals compares, so equal segments always share
        // a hash code and can be used as set or map keys.
        return Objects.hash(deviceId, operationId, videoBucket, videoRegion, credentialTime, videoPath,
                videoCover, seq, videoDuration, startTime, endTime);
    }
}
