/*
 * Decodes one device's integer AI capability mask into boolean flags and exposes them through
 * getters. The constructor stores the device id and the mask and then calls setCapability. The
 * flags are fixed after construction because nothing else writes them. A mask of -1 leaves every
 * flag false. hasAiDetectAbility delegates to isMatchOneAiPersonVehiclePetOther, which logs the
 * whole set and then ORs the four push-category flags.
 */
package com.pw.app.ipcpro.model;

import logging.Logger;

/**
 * 智能能力集
 */
public class ModelAICapSet {
    private int deviceId;
    private int aiCap;

    /**
     * 智能能力是否支持
     */
    private boolean aiHuman = false;        //是否支持AI人形本地识别。

    private boolean aiServerCheck = false;          //是否支持云智能检测。

    private boolean richNotification = false;       //是否支持丰富化通知支持度。


    /**
     * 推送类型设置 - notification rule
     */
    private boolean serverPerson = false;           //人
    private boolean serverVehicle = false;          //机动车
    private boolean serverAnimal = false;           //宠物
    private boolean serverOther = false;            //其他

    /**
     *
     * @param aiCap         智能能力
     */
    public ModelAICapSet(int deviceId, int aiCap) {
        this.deviceId = deviceId;
        this.aiCap = aiCap;

        // This must run after aiCap is assigned because setCapability reads the field. For
        // example, aiCap 9 (binary 1001) sets only aiHuman (bit0) and serverPerson (bit3).
        setCapability();
    }

    /**
     * Each of bits 0 to 6 sets exactly one flag, and higher bits are ignored. The early return
     * matters because -1 has every bit set and would otherwise turn on all seven flags. Other
     * negative values are decoded bit by bit like any other number.
     */
    private void setCapability() {
        // -1: 无AI能力
        if(aiCap == -1)
            return;

        //AI能力位集
        //[bit0]: AI人形本地识别
        if(((aiCap >> 0) & 1) == 1)
            aiHuman = true;
        else
            aiHuman = false;

        //[bit1]: 云智能检测
        if(((aiCap >> 1) & 1) == 1)
            aiServerCheck = true;
        else
            aiServerCheck = false;

        //[bit2]: 丰富化通知能力
        if(((aiCap >> 2) & 1) == 1)
            richNotification = true;
        else
            richNotification = false;

        //[bit3]: 人推送
        if(((aiCap >> 3) & 1) == 1)
            serverPerson = true;
        else
            serverPerson = false;

        //[bit4]: 机动车推送
        if(((aiCap >> 4) & 1) == 1)
            serverVehicle = true;
        else
            serverVehicle = false;

        //[bit5]: 宠物推送
        if(((aiCap >> 5) & 1) == 1)
            serverAnimal = true;
        else
            serverAnimal = false;

        //[bit6]: 其他对象推送
        if(((aiCap >> 6) & 1) == 1)
            serverOther = true;
        else
            serverOther = false;
    }

    /**
     * This is true only when at least one push-category bit (bits 3 to 6) is set. The local human
     * bit and the cloud-check bit do not count, so aiCap 3 gives false.
     */
    public boolean hasAiDetectAbility() {
        return isMatchOneAiPersonVehiclePetOther();
    }
    public boolean isAiHuman() {
        return aiHuman;
    }

    public boolean isAiServerCheck() {
        return aiServerCheck;
    }

    /**
     * notification rule
     */
    public boolean isMatchOneAiPersonVehiclePetOther() {
        // This logs on every call, including each call made through hasAiDetectAbility.
        Logger.log("ModelAICapSet - isMatchOneAiPersonVehiclePetOther: "+ this);
        return isServerPerson() || isServerVehicle()
                || isServerAnimal() || isServerOther();
    }

    public boolean isRichNotification() {
        return richNotification;
    }

    public boolean isServerPerson() {
        return serverPerson;
    }

    public boolean isServerVehicle() {
        return serverVehicle;
    }

    public boolean isServerAnimal() {
        return serverAnimal;
    }

    public boolean isServerOther() {
        return serverOther;
    }

    @Override
    public String toString() {
        return "ModelAICapSet{" +
                "deviceId=" + deviceId +
                ", aiCap=" + aiCap +
                ", aiHuman=" + aiHuman +
                ", aiServerCheck=" + aiServerCheck +
                ", richNotification=" + richNotification +
                ", serverPerson=" + serverPerson +
                ", serverVehicle=" + serverVehicle +
                ", serverAnimal=" + serverAnimal +
                ", serverOther=" + serverOther +
                '}';
    }
}
