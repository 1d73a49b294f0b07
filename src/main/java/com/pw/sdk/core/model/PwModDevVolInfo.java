/*
 * Holds a device's sound and light settings and converts volumes between the device scale and
 * percentages. The three toggles use 2 for on and 1 for off through the boolean setters. The raw
 * int setters accept any value. clone copies all six fields into a new instance.
 */
package com.pw.sdk.core.model;

public class PwModDevVolInfo implements Cloneable {

    /**
     * 健值范围不同时，记得修改{@link #VOLUME_MAX}
     */
    public static int VOLUME_MAX = 100;
    /**
     * Toggles start at 0, which the isXxxOn checks read as off. Volumes start at 255.
     */
    int breathLight = 0, videoPrompt = 0, connectPrompt = 0, volTalk = 255, volPrompt = 255, volMic = 255;

    /**
     * 将音量转换为百分比数据
     * @param volume 音量，用于从设备拿到值
     * @return 百分比数据，如{@code 80%}
     */
    public static int getVolumePercentage(int volume){
        // VOLUME_MAX is a mutable static, so changing it changes every conversion. The result is
        // truncated toward zero. If VOLUME_MAX were 15, a volume of 7 would give 7/15*100 = 46.67,
        // which becomes 46.
        return (int) (volume * 1f / VOLUME_MAX * 100);
    }

    /**
     * 将百分比转换为设备音量数据
     * @param percentage 百分比数据，用于界面获取拖动值
     * @return 音量，用于发送给设备
     */
    public static int getVolumeFromPercentage(int percentage){
        // This is the inverse of getVolumePercentage and also truncates, so a round trip can lose
        // a step. With VOLUME_MAX at 15, 46% gives 6.9, which becomes 6 rather than the original
        // 7.
        return (int) (percentage * 1f / 100 * VOLUME_MAX);
    }

    public int getBreathLight() {
        return breathLight;
    }

    public int getConnectPrompt() {
        return connectPrompt;
    }

    public int getVideoPrompt() {
        return videoPrompt;
    }

    public int getVolMic() {
        return volMic;
    }

    public int getVolPrompt() {
        return volPrompt;
    }

    public int getVolTalk() {
        return volTalk;
    }

    public boolean isBreathLightOn() {
        // Only 2 counts as on. Both 0 and 1 read as off.
        return breathLight == 2;
    }

    public boolean isConnectPromptOn() {
        return connectPrompt == 2;
    }

    public boolean isVideoPromptOn() {
        return videoPrompt == 2;
    }

    public void setBreathLight(int breathLight) {
        this.breathLight = breathLight;
    }

    public void setConnectPrompt(int connectPrompt) {
        this.connectPrompt = connectPrompt;
    }

    /**
     * Writes 2 or 1, never the initial 0.
     */
    public void setBreathLight(boolean on) {
        breathLight = on ? 2 : 1;
    }

    public void setConnectPrompt(boolean on) {
        connectPrompt = on ? 2 : 1;
    }

    public void setVideoPrompt(boolean on) {
        videoPrompt = on ? 2 : 1;
    }

    public void setVideoPrompt(int videoPrompt) {
        this.videoPrompt = videoPrompt;
    }

    public void setVolMic(int volMic) {
        this.volMic = volMic;
    }

    public void setVolPrompt(int volPrompt) {
        this.volPrompt = volPrompt;
    }

    public void setVolTalk(int volTalk) {
        this.volTalk = volTalk;
    }

    @Override
    public String toString() {
        return "PwModDevVolInfo{" +
                "breathLight=" + breathLight +
                ", videoPrompt=" + videoPrompt +
                ", connectPrompt=" + connectPrompt +
                ", volTalk=" + volTalk +
                ", volPrompt=" + volPrompt +
                ", volMic=" + volMic +
                '}';
    }

    @Override
    public PwModDevVolInfo clone() {
        // Builds a fresh instance instead of calling super.clone, so there is no
        // CloneNotSupportedException to handle. A field added later must also be copied here.
        PwModDevVolInfo l_m = new PwModDevVolInfo();
        l_m.breathLight = breathLight;
        l_m.connectPrompt = connectPrompt;
        l_m.videoPrompt = videoPrompt;
        l_m.volMic = volMic;
        l_m.volTalk = volTalk;
        l_m.volPrompt = volPrompt;
        return l_m;
    }
}
