/*
 * Fetches promotion messages for a user through PwSdk and keeps the last parsed list in memory,
 * next to a plain message count and an observable for counts. getPwWebResp chooses between the
 * cached list and a network request. The list it returns is the same object held in the field, not
 * a copy.
 */
package com.pw.app.ipcpro.model.datarepo;

import app.util.GsonUtils;

import observable.ObservableValue;

import com.google.gson.reflect.TypeToken;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.core.model.PwPromotionMessage;
import com.pw.sdk.core.model.ddb.DdbStringResp;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;

public class DataRepoMessageList {

    public ObservableValue liveDataMessageNums = new ObservableValue();
    /**
     * Starts empty, so the first background call still goes to the network.
     */
    List<PwPromotionMessage> promotionMessages = new ArrayList<>();
    private static volatile DataRepoMessageList sInstance = null;
    private int msgNum = 0;

    private DataRepoMessageList() {
    }

    public static DataRepoMessageList getInstance() {
        if (sInstance == null) {

            synchronized (DataRepoMessageList.class) {
                // only one thread can get the lock.
                // prevent another thread enter this lock and assign instance.
                if (sInstance == null) {
                    sInstance = new DataRepoMessageList();
                }
            }
        }
        return sInstance;
    }

    public static void clearInstance() {
        if (sInstance != null) {

            synchronized (DataRepoMessageList.class) {
                if (sInstance != null) {
                    sInstance = null;
                }
            }
        }
    }

    public int getMsgNum() {
        return msgNum;
    }

    public void setMsgNum(int num) {
        msgNum = num;
    }

    /**
     * Foreground calls always go to the network. Background calls reuse the cache only when it
     * holds at least one message.
     */
    public List<PwPromotionMessage> getPwWebResp(String userId, boolean isRunningForeground) {
        if (!isRunningForeground && promotionMessages != null && !promotionMessages.isEmpty()) {
            Logger.debug("[DataRepoMessageList] getFromCache size : " + promotionMessages.size());
            return promotionMessages;
        }
        // one retry when the first request returns nothing
        DdbStringResp getWebResp = PwSdk.PwModuleUser.getWebUserActivity(userId);
        if (getWebResp == null) {
            getWebResp = PwSdk.PwModuleUser.getWebUserActivity(userId);
        }
        // If both attempts return null, the previous list is returned unchanged, which may still
        // be the empty initial list.
        if (getWebResp != null) {
            // Deserializes the result string as a list through a Gson TypeToken and replaces the
            // cached list as a whole.
            promotionMessages = (List<PwPromotionMessage>) GsonUtils.parseType(getWebResp.getResult(), new TypeToken<List<PwPromotionMessage>>() {
            }.getType());
        }
        return promotionMessages;

    }

}
