/*
 * Keeps the app's first device online time in AppStorage and passes invite-comment work to the
 * AlertTimeStore singleton, which receives that time with each alert query. migrate copies an
 * earlier create time from the store into storage once per process. updateCreateTime records the
 * current time when none is saved and raises liveDataNeedCheck until markChecked is called. Each
 * storage step builds a fresh AppStorage from the holder's context and gives up with a log line
 * when that context is null.
 */
package com.pw.sdk.android.controller;

import observable.ObservableValue;

import invitation.AlertTimeStore;

import android.content.Context;

import com.pw.sdk.android.storage.AppStorage;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import appcontext.AppContextHolder;

import trace.TraceLog;

import db.DaoSession;

import contract.InviteCommentStore;

public class AwsInviteCommentController {

  private static final String TAG = "AwsInviteCommentController";
  private InviteCommentStore mProxy;
  private static boolean sChecked = false;
  /**
   * Static, so all instances share it: once it is set, later migrate calls on any instance return
   * at once.
   */
  private static AtomicBoolean sInMigration = new AtomicBoolean(false);	// 迁移一次标记

  public static final ObservableValue liveDataNeedCheck = new ObservableValue();
  public AwsInviteCommentController() {
    mProxy = AlertTimeStore.getInstance();
  }
  private AppStorage getAppStorage() {
    Context context =  AppContextHolder.getContext();
    if (null == context) {
      TraceLog.info(TAG + ":getAppStorage() context is null.");
      return null;
    }
    AppStorage appStorage = new AppStorage(context);
    return appStorage;
  }
  /**
   * 迁移邀评的第一次在线时间
   */
  public void migrate(DaoSession session) {
    TraceLog.debug( "[Migration]" + TAG + ":migrate()");
    // getAndSet lets only the first call proceed, even when that call then returns early below.
    if (sInMigration.getAndSet(true)) {
      return;
    }
    AppStorage appStorage = getAppStorage();
    if (null == appStorage) {
      TraceLog.info( "[Migration]" + TAG + ":migrate() context is null.");
      return;
    }
    boolean need = appStorage.isNeedMigrateFirstDeviceOnlineTime();
    TraceLog.info( "[Migration]" + TAG + ":migrate need=" + need);
    if (!need) {
      return;
    }
    // Cleared before the copy so the migration is not attempted again in a later process.
    appStorage.setNeedMigrateFirstDeviceOnlineTime(false);
    long time = mProxy.getFirstCreateTime(session);
    long FirstDeviceOnlineTime = appStorage.getFirstDeviceOnlineTime();
    TraceLog.info( "[Migration]" + TAG + ":migrate() firstTime=" + time);
    // Keeps the earliest known time: with 5000 stored and a store time of 3000, 3000 is saved; a
    // stored 0 means none yet, so any positive time is saved.
    if (time > 0 && (0 == FirstDeviceOnlineTime || time < FirstDeviceOnlineTime)) {
      appStorage.saveFirstDeviceOnlineTime(time);
      TraceLog.info( "[Migration]" + TAG + ":migrate from:" + FirstDeviceOnlineTime + " to:" + time);
    }
  }

  /**
   * 标记已经检查过了
   */
  public static void markChecked() {
    sChecked = true;
  }
  /**
   * 更新本地第1次连线时间
   */
  public void updateCreateTime(DaoSession session, long startTime, long endTime) {
    AppStorage appStorage = getAppStorage();
    if (null == appStorage) {
      TraceLog.info( TAG + ":updateCreateTime() context is null.");
      return;
    }
    long firstTime = appStorage.getFirstDeviceOnlineTime();
    if (firstTime == 0) {
      long time = System.currentTimeMillis();
      appStorage.saveFirstDeviceOnlineTime(time);
      TraceLog.info( TAG + ":updateCreateTime() time=" + time);
    }
    // Posts TRUE on every call until markChecked sets sChecked.
    if (!sChecked) {
      liveDataNeedCheck.postValue(Boolean.TRUE);
    }
  }
  /**
   * 查询邀评
   */
  public String getAlertEvent(DaoSession session, long mineId, long ddId) {
    AppStorage appStorage = getAppStorage();
    if (null == appStorage) {
      TraceLog.info( TAG + ":getAlertEvent() context is null.");
      return null;
    }
    long firstTime = appStorage.getFirstDeviceOnlineTime();
    String alertEvent = mProxy.getAlertEvent(session, mineId, ddId, firstTime);
    return alertEvent;
  }
  /**
   * 保存配置结果
   */
  public void saveConfig(DaoSession session, JSONObject awsComment, long mineId, long ddId) {
    mProxy.saveConfig(session, awsComment, mineId, ddId);
  }

  public void updateAlertTime(DaoSession session, String ddName) {
    mProxy.updateAlertTime(session, ddName);
  }


}
