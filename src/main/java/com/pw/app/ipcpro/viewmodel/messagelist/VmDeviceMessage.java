/*
 * Builds the device message list on a background task. It fetches promotion messages for the
 * signed-in server user name and keeps the active ones. For each message with app code 204 it
 * downloads a template, turns it into a display item and marks new messages as seen, then
 * publishes the items through liveDataList. getTemplateRequest sets the shared fields lang and
 * image_url that template parsing later reads, so it runs at the start of each build.
 * getUrlFromTid resolves one message id to its redirect link synchronously and queues a tracking
 * report.
 */
package com.pw.app.ipcpro.viewmodel.messagelist;

import trace.TraceLog;

import android.app.Application;
import android.content.res.Configuration;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pw.app.ipcpro.model.base.item.MessageMultiItemEntity;
import com.pw.app.ipcpro.model.base.item.ModelMessage;
import com.pw.app.ipcpro.model.datarepo.DataRepoMessageList;
import com.pw.app.ipcpro.model.datarepo.system.DataRepoCountryCode;
import com.pw.app.ipcpro.utils.TrackingPushUtils;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.biz.XmSysDataDef;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwMsgTemplate;
import com.pw.sdk.core.model.PwPromotionMessage;
import com.pw.sdk.core.model.ddb.DdbStringResp;

import app.lookup.PromotionMessages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import logging.Logger;
import observable.ObservableValue;

public class VmDeviceMessage extends AndroidViewModel {
    public ObservableValue liveDataList;
    /**
     * Rebuilt by each run of updatePageDataList and sent as the field list for every template
     * request in that run.
     */
    String templateRequest;
    private String image_url;
    private String lang;
    /**
     * Set by each list build: true when no server user name was available, false otherwise.
     */
    boolean isLoadFail = false;
    private final Application mApplication;

    public VmDeviceMessage(Application application) {
        super(application);
        liveDataList = new ObservableValue();
        mApplication = application;
    }

    private String getTemplateRequest(){
        Configuration configuration = mApplication.getResources().getConfiguration();
        StringBuilder templateRequest = new StringBuilder("");
        // The locale language is kept only if XmSysDataDef.MAP_LANG_TO_CODE has an entry for it;
        // otherwise "en" is used. The same value later selects the translation block in each
        // template.
        lang = configuration.locale.getLanguage();
        if(XmSysDataDef.MAP_LANG_TO_CODE.get(lang) == null){
            lang = "en";
        }
        // Chooses which template field supplies the image URL, the Chinese one when the country
        // code counts as CN.
        if (DataRepoCountryCode.isCnCodeWithDefaultCn(mApplication)) {
            image_url = "url_image_zh";
        } else {
            image_url = "url_image_en";
        }
        // For example, language "de" present in the map with a non-CN country code yields
        // "redirect_url_real,url_image_en,t_state,de".
        templateRequest.append("redirect_url_real")
                .append(",")
                .append(image_url)
                .append(",")
                .append("t_state")
                .append(",")
                .append(lang);
        Logger.info("[MessageList] getTemplateRequest: " + templateRequest.toString());
        return templateRequest.toString();
    }

    private void notifyPageDataListCompleted(final List<MessageMultiItemEntity> dataList) {
        Logger.info("[MessageList] notifyPageDataListCompleted() called with: dataList size = [" + (dataList == null ? "null" : String.valueOf(dataList.size())) + "]");
        liveDataList.update(dataList);
    }


    /**
     * 将tid转为链接
     */
    public String getUrlFromTid(String tid) {
        // Queued before the tid is checked, so a null or non-numeric tid still triggers the
        // "10001" report when that tracking is active.
        ThreadExeUtil.execGlobal("TrackingPushMessage", new Runnable() {
            @Override
            public void run() {
                if (TrackingPushUtils.isActiveTracking("10001")) {
                    TrackingPushUtils.sendTrackingPush(tid, "10001", mApplication);
                }
            }
        });

        if (TextUtils.isEmpty(tid)) {
            return null;
        }

        long id;
        try {
            // A non-numeric tid is logged and yields null.
            id = Long.parseLong(tid);
        } catch (NumberFormatException e) {
            TraceLog.error("[MessageList]getUrlFromTid parse tid( " + tid + ") NumberFormatException", e);
            return null;
        }
        // Only the redirect field is requested. The result is a JSON object of strings, and a
        // missing response, map or key all give null.
        DdbStringResp ddbStringResp = PwSdk.PwModuleUser.getWebMessageTemplate(id, "redirect_url_real");
        if (ddbStringResp != null) {
            String webMessageTemplate = ddbStringResp.getResult();
            Gson gson = new Gson();
            HashMap<String, String> data_templateRequest_Map = gson.fromJson(webMessageTemplate, new TypeToken<HashMap<String, String>>() {
            }.getType());

            if (data_templateRequest_Map != null) {
                Logger.info("[MessageList]getUrlFromTid redirect_url_real: " + data_templateRequest_Map.get("redirect_url_real"));
                return data_templateRequest_Map.get("redirect_url_real");
            }
        }
        return null;
    }

    public boolean isLoadFail() {
        return isLoadFail;
    }

    public void updatePageDataList() {
        Logger.info("updatePageDataList() called");

        ThreadExeUtil.execGlobal("generateMessageDataList", new Runnable() {
            @Override
            public void run() {
                String current_user = AppClient.getInstance().getUserServerName();

                // Tracking state is read once per build, before any template work.
                boolean isActive = TrackingPushUtils.isActiveTracking("10000");
                templateRequest = getTemplateRequest();
                List<PwPromotionMessage> list = new ArrayList<>();
                // With no server user name the list stays empty, so an empty result is still
                // published and isLoadFail tells the page why.
                if (current_user == null) {
                    //未登录展示信息加载失败
                    isLoadFail = true;
                } else {
                    isLoadFail = false;
                    list = DataRepoMessageList.getInstance().getPwWebResp(current_user, false);
                }
                List<PwPromotionMessage> data = PromotionMessages.filterActive(list);
                //List to return
                List<MessageMultiItemEntity> messageMultiItemEntities = new ArrayList<>();
                //Generate message templates and then update message states
                Gson gson = new Gson();
                String needUpdateStateId = "";

                for (PwPromotionMessage msg : data) {
                    // Messages with any other app code are neither shown nor changed.
                    if (msg.getApp() == 204) {
                        DdbStringResp ddbStringResp = PwSdk.PwModuleUser.getWebMessageTemplate(msg.getTid(), templateRequest);
                        if (ddbStringResp != null) {
                            String templateJson = ddbStringResp.getResult();
                            HashMap<String, String> dictionary = gson.fromJson(templateJson, new TypeToken<HashMap<String, String>>() {
                            }.getType());
                            if (dictionary != null) {
                                // The entry under the language code is itself a JSON string of
                                // translated fields, so it is parsed a second time.
                                String transInfo = dictionary.get(lang);
                                HashMap<String, String> transData = gson.fromJson(transInfo, new TypeToken<HashMap<String, String>>() {
                                }.getType());
                                if (transData != null) {
                                    PwMsgTemplate template = PromotionMessages.buildTemplate(dictionary, transData, image_url);
                                    if (template != null) {
                                        messageMultiItemEntities.add(new ModelMessage(template, msg));
                                    } else {
                                        // Failure at any step (no response, no dictionary, no
                                        // translation, no template) sets state 2 and the message
                                        // is not shown.
                                        msg.setState(2);
                                    }
                                } else {
                                    msg.setState(2);
                                }
                            } else {
                                msg.setState(2);
                            }
                        } else {
                            msg.setState(2);
                        }
                        // Only messages still at 0 after parsing move to 1; their tids are joined
                        // with a trailing comma. For example, new messages 7 and 9 give "7,9,",
                        // which is trimmed to "7,9" before the report.
                        if (msg.getState() == 0) {
                            msg.setState(1);
                            needUpdateStateId = needUpdateStateId + msg.getTid() + ",";
                        }
                    }
                }

                // Runs only when at least one message was newly marked. It then uploads the states
                // of the whole filtered list, including the ones set to 2.
                if (!needUpdateStateId.isEmpty()) {
                    //发送推送打点
                    if (isActive) {
                        TrackingPushUtils.sendTrackingPush(needUpdateStateId.substring(0, needUpdateStateId.length() - 1), "10000", mApplication);
                    }
                    PwSdk.PwModuleUser.setWebUserActivity(current_user, gson.toJson(data));
                }
                // A fresh list is always published, empty rather than null when no items were
                // built.
                List<MessageMultiItemEntity> result = new ArrayList<>();
                if (!messageMultiItemEntities.isEmpty()) {
                    result.addAll(messageMultiItemEntities);
                }

                notifyPageDataListCompleted(result);
            }
        });
    }
}
