/*
 * Derives a 4G card subscription state from an order number and an expiry time string when the
 * object is constructed. calculateStateParam marks orders starting with "gift" as trial, turns the
 * expiry into a timestamp and a remaining day count through TimeUtil, and then picks one
 * SubscribeState code. The derived fields are computed only in the constructor, so assigning
 * orderNo or expireTime later does not update them.
 */
package com.pw.app.ipcpro.model.device;

import android.text.TextUtils;

import androidx.annotation.IntDef;

import com.pw.sdk.android.util.TimeUtil;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ModDev4gCardSubscribeState implements Serializable {

    /**
     * Remaining-day threshold at or below which a paid, unexpired card counts as expiring soon.
     */
    static final int EXPIRE_SOON_DAY = 10; // 10天

    @IntDef({SubscribeState.NotActivated
            , SubscribeState.OnTrial
            , SubscribeState.NormalUse
            , SubscribeState.ExpiringSoon
            , SubscribeState.Expired
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface SubscribeState {
        int NotActivated = 0; // 未激活
        int OnTrial = 1; // 试用中
        int NormalUse = 2; // 正常使用中
        int ExpiringSoon = 3; // 即将到期
        int Expired = 4; // 已到期
    }

    public int devId;
    public String orderNo;
    public String expireTime;

    @SubscribeState
    public int subscribeState = SubscribeState.NotActivated;
    public boolean isOnTrial; // 是否在试用
    public long expireTimestamp;
    public int expireRemainDay;

    public ModDev4gCardSubscribeState(int devId, String orderNo, String expireTime) {
        this.devId = devId;
        this.orderNo = orderNo;
        this.expireTime = expireTime;

        calculateStateParam();
    }


    private void calculateStateParam() {
        // The null check comes first, so startsWith is never called on a null order number.
        isOnTrial = orderNo != null && orderNo.startsWith("gift");
        expireTimestamp = TimeUtil.dateStrToTimestampWithDefault(expireTime);
        // When the parsed timestamp is not positive, expireRemainDay keeps its default of 0. Any
        // activated card then falls into Expired.
        if (expireTimestamp > 0) {
            expireRemainDay = TimeUtil.compareCurrRemainDay(expireTimestamp);
        }

        // A missing order number, or the literal text "null", means not activated regardless of
        // the expiry.
        if (TextUtils.isEmpty(orderNo) || TextUtils.equals(orderNo, "null")) {
            subscribeState = SubscribeState.NotActivated;
        } else {
            // For example, a non-gift order with 30 days left is NormalUse, with 10 days left is
            // ExpiringSoon, and with 0 or fewer days is Expired. A gift order with any positive
            // number of days is OnTrial.
            if (expireRemainDay > 0) {
                if (isOnTrial) {
                    subscribeState = SubscribeState.OnTrial;
                } else {
                    if (expireRemainDay > EXPIRE_SOON_DAY) {
                        subscribeState = SubscribeState.NormalUse;
                    } else {
                        subscribeState = SubscribeState.ExpiringSoon;
                    }
                }
            } else {
                subscribeState = SubscribeState.Expired;
            }
        }
    }

    @Override
    public String toString() {
        return "ModDev4gCardSubscribeState{" +
                "devId=" + devId +
                ", orderNo='" + orderNo + '\'' +
                ", expireTime='" + expireTime + '\'' +
                ", subscribeState=" + subscribeState +
                ", isContainTrial=" + isOnTrial +
                ", expireTimestamp=" + expireTimestamp +
                ", expireRemainDay=" + expireRemainDay +
                '}';
    }
}
