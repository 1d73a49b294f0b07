/*
 * Keeps invite-comment alert configuration and timing in AppInviteComment rows and picks which
 * event should next show the invite-comment dialog. saveConfig upserts one row per event key from
 * a JSON object, updateAlertTime stamps when an event's dialog was first shown, and
 * getFirstCreateTime supplies the start time that getAlertEvent compares with each event's
 * trigger. getAlertEvent combines trigger minutes, the most recent alert and that alert's delay to
 * return an event name or null. Apart from its singleton the class holds no state, and each data
 * method works on the caller's DaoSession.
 */
package invitation;

import com.pw.sqlite.dao.AppInviteCommentDao;

import contract.InviteCommentStore;
import db.DaoSession;
import entity.AppInviteComment;
import orm.EntityDao;
import query.EntityQuery;
import util.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述 :  邀评弹框时间存储类
 */

public class AlertTimeStore implements InviteCommentStore {
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * constructed instance.
     */
    private static volatile AlertTimeStore instance = null;

    private AlertTimeStore() {

    }

    /**
     * Drops the singleton so the next getInstance builds a new one; since the class holds no data,
     * only object identity changes.
     */
    public static void clearInstance() {
        if (instance != null) {
            synchronized (AlertTimeStore.class) {
                instance = null;
            }
        }
    }

    public static AlertTimeStore getInstance() {
        if (null == instance) {
            synchronized (AlertTimeStore.class) {
                if (null == instance) {
                    instance = new AlertTimeStore();
                }
            }
        }
        return instance;
    }

    /**
     * Stamps the current time on each row for eventName, matched case-insensitively, whose
     * alertTime is still 0; rows already stamped keep their first alert time, so repeated calls do
     * not move it. eventName must be non-null because it is the receiver of equalsIgnoreCase.
     */
    @Override
    public void updateAlertTime(DaoSession daoSession, String eventName) {
        EntityDao<AppInviteComment, Long> appInviteCommentDao = daoSession.getAppInviteCommentDao();
        if (appInviteCommentDao == null) {
            LogUtil.debug("updateAlertTime appInviteCommentDao == null，eventName=" + eventName);
            return;
        }
        // All rows are loaded and filtered in memory rather than queried by event name.
        List<AppInviteComment> list = appInviteCommentDao.loadAll();
        if (list == null || list.size() == 0) {
            LogUtil.debug("updateAlertTime updateList is empty eventName=" + eventName);
            return;
        }
        List<AppInviteComment> updateList = new ArrayList<>();
        long curTime = System.currentTimeMillis();
        for (AppInviteComment appInviteComment : list) {
            if (eventName.equalsIgnoreCase(appInviteComment.getEventName())) {
                if (appInviteComment.getAlertTime() == 0) {
                    appInviteComment.setAlertTime(curTime);
                    updateList.add(appInviteComment);
                }
            }
        }
        if (updateList.size() > 0) {
            appInviteCommentDao.updateAll(updateList);
        }

    }


    // 查询最早的创建时间
    @Override
    public long getFirstCreateTime(DaoSession daoSession) {
        // Returns the createTime of the row the createTime ordering puts first, or 0 when the DAO
        // is missing or the table is empty; getAlertEvent treats 0 as no start time and returns
        // null.
        EntityDao<AppInviteComment, Long> appInviteCommentDao = daoSession.getAppInviteCommentDao();
        if (appInviteCommentDao == null) {
            LogUtil.debug("getFirstCreateTime appInviteCommentDao == null");
            return 0;
        }
        List<AppInviteComment> list = appInviteCommentDao.queryBuilder().orderBy(AppInviteCommentDao.Properties.CreateTime).limit(1).list();
        if (list == null || list.size() < 1) {
            LogUtil.debug("getFirstCreateTime list == null");
            return 0;
        }
        AppInviteComment appInviteComment = list.get(0);
        if (appInviteComment == null) {
            LogUtil.debug("getFirstCreateTime comment == null");
            return 0;
        }
        return appInviteComment.getCreateTime();
    }


    /**
     * Each key of jSONObject is an event name whose value must be an object with int delay,
     * trigger and weight and a string state; a missing or mistyped field throws JSONException,
     * which is caught per key so the remaining events are still processed.
     */
    @Override
    public void saveConfig(DaoSession daoSession, JSONObject jSONObject, long curVersionCode, long curUserId) {
        if (jSONObject == null) {
            return;
        }
        Iterator iterator = jSONObject.keys();
        while (iterator.hasNext()) {
            String eventName = (String) iterator.next();
            JSONObject json;
            try {
                // 获取每一种event的详细配置
                json = jSONObject.getJSONObject(eventName);
                AppInviteComment appInviteComment = new AppInviteComment();
                appInviteComment.setEventName(eventName);
                appInviteComment.setDelay(json.getInt("delay"));
                appInviteComment.setTrigger(json.getInt("trigger"));
                appInviteComment.setState(json.getString("state"));
                appInviteComment.setWeight(json.getInt("weight"));

                // Returning here ends the whole loop, so no later key is handled when the DAO is
                // missing.
                EntityDao<AppInviteComment, Long> appInviteCommentDao = daoSession.getAppInviteCommentDao();
                if (appInviteCommentDao == null) {
                    LogUtil.debug("saveConfig appInviteCommentDao == null");
                    return;
                }
                EntityQuery<AppInviteComment> builder = appInviteCommentDao.queryBuilder();
                builder.where(AppInviteCommentDao.Properties.EventName.eq(eventName));
                List<AppInviteComment> list = builder.orderBy(AppInviteCommentDao.Properties.CreateTime).list();
                if (list == null || list.size() == 0) {
                    LogUtil.debug("getUserPlayTime userPlayTimes is empty==================need insert ");
                    // A new row starts with alertTime 0, which updateAlertTime and getAlertEvent
                    // read as never shown.
                    appInviteComment.setVersionCode(curVersionCode);
                    appInviteComment.setUserId(curUserId);
                    appInviteComment.setAlertTime(0);
                    appInviteComment.setCreateTime(0);
                    appInviteCommentDao.insert(appInviteComment);
                    continue;
                }
                // Only the first row by createTime is updated; its alertTime and createTime stay
                // as they were, so a config refresh keeps the event's alert history.
                AppInviteComment tmpContainer = list.get(0);
                tmpContainer.setState(appInviteComment.getState());
                tmpContainer.setTrigger(appInviteComment.getTrigger());
                tmpContainer.setDelay(appInviteComment.getDelay());
                tmpContainer.setVersionCode(curVersionCode);
                tmpContainer.setUserId(curUserId);
                tmpContainer.setWeight(appInviteComment.getWeight());
                appInviteCommentDao.update(tmpContainer);
            } catch (JSONException e) {
                e.printStackTrace();
                LogUtil.error("解析json出错", e);
            }
        }
    }

    @Override
    public String getAlertEvent(DaoSession daoSession, long curVersionCode, long curUserId, long firstCreateTime) {
        // A start time of 0, as getFirstCreateTime returns when nothing is stored, means no event
        // can be judged yet.
        if (firstCreateTime == 0) {
            LogUtil.debug("getAlertEvent beginTime == 0");
            return null;
        }
        EntityDao<AppInviteComment, Long> appInviteCommentDao = daoSession.getAppInviteCommentDao();
        if (appInviteCommentDao == null) {
            LogUtil.debug("getAlertEvent appInviteCommentDao == null");
            return null;
        }
        // Candidates keep this weight ordering, so the first one that passes the delay check is
        // the event returned.
        List<AppInviteComment> inviteComments = appInviteCommentDao.queryBuilder().orderBy(AppInviteCommentDao.Properties.Weight).list();
        if (inviteComments == null || inviteComments.size() == 0) {
            LogUtil.debug("getAlertEvent inviteComments is empty");
            return null;
        }
        List<AppInviteComment> tmpResults = new ArrayList<>();
        long curTime = System.currentTimeMillis();
        long dropOutTimes = 0;
        AppInviteComment appInviteComment = null;
        for (AppInviteComment item : inviteComments) {
            // Any state other than enable, compared case-insensitively, excludes the row from both
            // the latest-alert search and the candidate list.
            if (!"enable".equalsIgnoreCase(item.getState())) {
                continue;
            }
            // 存在弹窗记录，取最近一次的弹窗时间
            if (item.getAlertTime() > 0) {
                // Keeps the row with the largest alertTime, the most recent dialog, together with
                // that time.
                if (item.getAlertTime() > dropOutTimes) {
                    dropOutTimes = item.getAlertTime();
                    appInviteComment = item;
                }
            } else {
                // 不存在弹窗记录，根据trigger判断哪些event满足弹窗条件
                long diffTime = curTime - firstCreateTime;
                // Trigger is in minutes: trigger 30 gives 30 * 60 * 1000 = 1,800,000 ms, so the
                // row becomes a candidate only after more than 30 minutes since firstCreateTime.
                if (diffTime > item.getTrigger() * 60 * 1000) {
                    // 处理满足的条件的结果
                    tmpResults.add(item);
                    LogUtil.debug("可以弹窗的数据----->" + item);
                }
            }
        }
        // 处理满足条件的列表
        for (AppInviteComment tmpItem : tmpResults) {
            // With no earlier alert there is no delay to respect, so the first candidate wins.
            if (dropOutTimes == 0) {
                LogUtil.debug("没有上一次弹窗的时间，直接获取需要弹窗中的第一个对象----->" + tmpItem);
                return tmpItem.getEventName();
            }
            long curEventDiffTime = curTime - dropOutTimes;
            // The delay comes from the most recently shown row, not the candidate: delay 10 gives
            // 600,000 ms, so with the last alert 300,000 ms ago the check fails.
            int otherEventDelay = appInviteComment.getDelay() * 60 * 1000;
            // This test depends only on the last alert, so its outcome is the same for every
            // candidate in the loop.
            if (curEventDiffTime >= otherEventDelay) {
                LogUtil.debug("有上一次弹窗的时间----->" + tmpItem + "，----符合eventName=%s的delay的要求，delay=%d,difftime=%d", appInviteComment.getEventName(), otherEventDelay, curEventDiffTime);
                return tmpItem.getEventName();
            } else {
                LogUtil.debug("有上一次弹窗的时间----->" + tmpItem + "，----不-符合eventName=%s的delay要求，delay=%d,difftime=%d", appInviteComment.getEventName(), otherEventDelay, curEventDiffTime);
            }

        }
        // Reached when there are no candidates or the last alert's delay has not yet elapsed.
        return null;
    }
}
