/*
 * Holds an ability id and a string of device ids from the payment success page; both must be
 * non-empty to be valid.
 */
package com.pw.sdk.core.web.ability.js.in;

/**
 * 支付成功页通知：能力 id 和逗号分隔的设备 id
 */
public class PwJsParamNotifyAbilityOrderCreated implements ItrJsParam {

    private String abilityId;
    private String deviceIds;

    public PwJsParamNotifyAbilityOrderCreated() {
    }

    public String getAbilityId() {
        return abilityId;
    }

    public String getDeviceIds() {
        return deviceIds;
    }

    @Override
    public boolean isValid() {
        // deviceIds is checked only for being non-empty; a lone comma passes, and splitting the
        // ids is left to the caller.
        return !android.text.TextUtils.isEmpty(abilityId) && !android.text.TextUtils.isEmpty(deviceIds);
    }

    @Override
    public String toString() {
        return "PwJsParamNotifyAbilityOrderCreated{" +
                "abilityId=" + abilityId +
                ", deviceIds=" + deviceIds +
                '}';
    }
}
