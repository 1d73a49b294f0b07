/*
 * Shows the detail page for one camera alarm: device name, alarm time, detection icons and text,
 * the alarm snapshot, AI feedback state, and entry points to live view, TF or cloud playback and a
 * cloud plan purchase. It runs in one of two modes, chosen once in initData. Start source 1 means
 * it was opened from a push notification and is built from mIpcNotiMsgInfo; any other source means
 * it is built from the alarm selected in the activity-scoped VmDeviceAlarm. LiveData observers set
 * up in initDataEvent redraw the page as the selected alarm, the TF/cloud storage state and the
 * data-finished flag change. The snapshot is driven by a small state machine in
 * vm.liveDataAlarmPictureState: it checks for a local file, downloads one if needed, and then
 * shows the image or a failure view. Playback for a shared device first reads share permissions on
 * a worker thread and then routes to TF playback, cloud playback or a chooser.
 */
package com.pw.app.ipcpro.presenter.main.alarmlist;

import app.storage.FilePaths;

import resources.ResourceHelper;

import android.app.Application;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.FileUtils;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.biz.BizCloudOrder;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.component.common.recycleviewitem.ItemSelectedAlarmContent;
import com.pw.app.ipcpro.component.device.play.ActivityPlay;
import com.pw.app.ipcpro.component.device.play.ActivityTfPlayback;
import com.pw.app.ipcpro.component.device.setting.cloud.ActivityCloudVideoList;
import com.pw.app.ipcpro.dialog.base.ConfirmCancelDialog;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.model.device.ModelAlarmFeedback;
import com.pw.app.ipcpro.model.push.IpcNotiMsgInfo;
import com.pw.app.ipcpro.utils.PermissionUtil;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhDeviceAlarmDetail;
import com.pw.app.ipcpro.viewmodel.main.alarmlist.VmDeviceAlarm;
import com.pw.app.ipcpro.viewmodel.main.alarmlist.VmDeviceAlarmDetail;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.AlarmIndexUtil;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModAlarmItem;
import com.pw.sdk.core.model.PwModPwTime;
import com.pw.sdk.core.model.PwModShareParamInfo;

import app.click.ThrottleClickListener;
import app.date.DateUtils;
import app.dialog.DialogBottomSheetList;
import app.dialog.ListItem;
import app.lookup.TitleLookup;
import imageloading.GlideImageLoader;
import imageloading.ScaleTypeConstants;
import logging.Logger;
import observer.ChangeObserver;
import util.BooleanUtil;

import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

public class PresenterDeviceAlarmDetail extends PresenterAndroidBase {

  private static final String TAG = "PresenterDeviceAlarmDetail";
  VhDeviceAlarmDetail vh;
  VmDeviceAlarmDetail vm;
  /**
   * Activity-scoped view model obtained in initData. It holds the device, the selected alarm, the
   * TF/cloud state byte, the page index and the download helpers that this presenter reads and
   * posts to.
   */
  VmDeviceAlarm mActivityVm;
  /**
   * Notification payload read once in initData. In push mode it supplies the AI recognition bits,
   * the begin time and the image paths in place of the selected alarm.
   */
  IpcNotiMsgInfo mIpcNotiMsgInfo;
  /**
   * True when getStartSource() is 1. It is fixed in initData, and the observers use it to pick the
   * push or list code path.
   */
  boolean mSourceFromPush;

  /**
   * Returns where the alarm picture should be. It tries the snapshot path for account, device and
   * alarm time first, and if no file is there it returns the thumbnail path keyed by
   * getAlarmPictureTime. The result can name a file that does not exist, so callers test it with
   * isFileExists. It is null only when alarm is null.
   */
  private String getAlarmPicturePath(ItemSelectedAlarmContent alarm) {
    if (alarm == null) {
      Logger.error("[" + TAG + "]getAlarmPicturePath() fail, alarm is null.");
      return null;
    }
    PwModPwTime alarmTime = alarm.getAlarmTime();
    Application application = mActivityVm.getApplication();
    String account = AppClient.getInstance().getUserName();
    int deviceId = mActivityVm.getDeviceId();

    String alarmPicturePath =
        FilePaths.getAlarmSnapshotPath(mFragmentActivity, account, deviceId, alarmTime);
    if (!FileUtils.isFileExists(alarmPicturePath)) {
      // The thumbnail path is keyed by a time derived from milliseconds, so the alarm time is
      // first converted using the phone's default time zone.
      long timeInMillis = PwModPwTime.toTimeInMillis(alarmTime, TimeZone.getDefault());
      alarmPicturePath = FilePaths.getAlarmThumbnailPath(application, account, deviceId,
          mActivityVm.getAlarmPictureTime(timeInMillis));
    }
    return alarmPicturePath;
  }

  /**
   * Routes the playback button. For a shared device, permissions and state are checked on a worker
   * thread and the choice is made in shareDeviceAlarm. For an owned device the checks run here on
   * the UI thread: a null state fails, state 0 offers a cloud plan, and otherwise the alarm's
   * store location picks TF, cloud or a chooser.
   */
  private void handleGotoPlayback() {
    PwDevice dev = mActivityVm.getDevice();
    if (dev == null) {
      Logger.info("[" + TAG + "]handleGotoPlayback() fail, dev is null.");
      ToastUtils.showShortToastByResId(mFragmentActivity, R.string.operation_failed);
      return;
    }
    final int deviceId = mActivityVm.getDeviceId();
    boolean isShared = dev.isShared();
    if (isShared) {
      Logger.info("[" + TAG + "]handleGotoPlayback() dev is shared.");
      // The timed tip covers the worker-thread lookup. Each early return below closes it, and the
      // finally in run closes it again whatever happens.
      DialogTimedTip.getInstance().postShow(mFragmentActivity);
      ThreadExeUtil.execGlobal("SharePlayback", new Runnable() {
        private void runOnWorkThread() {
          final int userId = AppClient.getInstance().getUserId();
          PwModShareParamInfo shareInfo =
              PwSdkManager.getInstance().getSharePermissionInfoFromCache(userId, deviceId);
          // 可能尚未初始化，再获取一次
          if (shareInfo == null) {
            // The second lookup skips the cache. If it also returns null, the operation fails with
            // a toast and no playback starts.
            shareInfo = PwSdkManager.getInstance().getSharePermissionInfo(userId, deviceId);
          }
          if (shareInfo == null) {
            DialogTimedTip.getInstance().postClose();
            Logger.info("[" + TAG + "]SharePlayback shareInfo is null");
            ToastUtils.showToastByResId(mFragmentActivity, R.string.operation_failed);
            return;
          }
          final long permission = shareInfo.getPermission();
          // Permission is tested with 3 and 5 to give the TF playback and cloud playback share
          // flags. If neither is granted the user gets the no-playback-permission toast and
          // nothing opens.
          boolean sharePlayback = PermissionUtil.hasPermission(permission, 3);
          boolean shareCloudPlay = PermissionUtil.hasPermission(permission, 5);
          Logger.info("[" + TAG + "]SharePlayback sharePlayback=[" + sharePlayback
              + "], shareCloudPlay=[" + shareCloudPlay + "].");
          if (sharePlayback == false && shareCloudPlay == false) {
            DialogTimedTip.getInstance().postClose();
            // 不存在分享的tf存储权限and不存在分享的云存储权限
            Logger.info("[" + TAG + "]SharePlayback no tf perm. shareCloudPlay no cloud play perm.");
            ToastUtils.showToastByResId(mFragmentActivity, R.string.share_no_playback_permission);
            return;
          }
          ItemSelectedAlarmContent alarmContent = mActivityVm.getSelectedAlarmContent();
          if (alarmContent == null) {
            DialogTimedTip.getInstance().postClose();
            Logger.info("[" + TAG + "]SharePlayback no record.");
            ToastUtils.showToastByResId(mFragmentActivity, R.string.no_record);
            return;
          }
          // A null state means the storage state has not been loaded yet, which is treated as a
          // failure rather than as "no storage".
          Byte tfAndCloudState = mActivityVm.getTfAndCloudState();
          if (tfAndCloudState == null) {
            DialogTimedTip.getInstance().postClose();
            Logger.info("[" + TAG + "]SharePlayback tfAndCloudState is null.");
            ToastUtils.showToastByResId(mFragmentActivity, R.string.operation_failed);
            return;
          }
          // Bit 0x10 of the state byte becomes shareHasRecord. For example, a state of 0x11 gives
          // true and 0x01 gives false. shareDeviceAlarm uses it only when TF permission is
          // missing, to decide whether to open the general cloud list.
          boolean shareHasRecord = ((tfAndCloudState & 0x10) != 0);
          // A state of 0 means nothing is stored. A shared user cannot buy a plan, so this only
          // shows no_record instead of the purchase dialog used for owned devices.
          if (tfAndCloudState == 0) {
            DialogTimedTip.getInstance().postClose();
            Logger.info("[" + TAG + "]share getTfAndCloudState no record.");
            ToastUtils.showToastByResId(mFragmentActivity, R.string.no_record);
            return;
          }
          // Store location 3 lets the user choose, 1 goes to cloud, and every other value goes to
          // TF. The same mapping is used below for owned devices.
          int storeLocation = alarmContent.getData().getStoreLocation();
          Logger.info("[" + TAG + "]share handleGotoPlayback() tfAndCloudState=["
              + tfAndCloudState + "], storeLocation=[" + storeLocation + "].");
          shareDeviceAlarm(deviceId, storeLocation, sharePlayback, shareCloudPlay, alarmContent,
              shareHasRecord);
        }


        @Override
        public void run() {
          // Wrapping the work in try/finally closes the timed tip even if runOnWorkThread throws
          // partway through.
          try {
            runOnWorkThread();
          } finally {
            DialogTimedTip.getInstance().postClose();
          }
        }
      });
      // The shared branch is complete once the task is queued, so this return keeps the
      // owned-device checks below from also running.
      return;
    }

    Byte tfAndCloudState = mActivityVm.getTfAndCloudState();
    if (tfAndCloudState == null) {
      Logger.info("[" + TAG + "]handleGotoPlayback() fail, tfAndCloudState is null.");
      ToastUtils.showShortToastByResId(mFragmentActivity, R.string.operation_failed);
      return;
    }
    // State 0 on an owned device shows a confirm dialog. Confirm opens the cloud plan purchase
    // through startCloudPlan, and cancel only logs.
    if (tfAndCloudState == 0) {
      String title = ResourceHelper.getString(mFragmentActivity, R.string.no_storage_title);
      String content = ResourceHelper.getString(mFragmentActivity, R.string.no_storage_content);
      String btnText1 = ResourceHelper.getString(mFragmentActivity, R.string.no_storage_cancel);
      String btnText2 = ResourceHelper.getString(mFragmentActivity, R.string.no_storage_confirm);
      ConfirmCancelDialog.getInstance()
          .setTitleBold(true)
          .setTitleGravityCenter(true)
          .setTitleText(title)
          .setContentText(content)
          .setCancelText(btnText1)
          .setOnCancelEvent(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
              Logger.info("[" + TAG + "]onThrottleClick() DialogConfirmOrCancel cancel.");
            }
          })
          .setConfirmText(btnText2)
          .setOnConfirmEvent(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
              Logger.info("[" + TAG + "]onThrottleClick() DialogConfirmOrCancel cancel.");
              startCloudPlan();
            }
          })
          .postShow(mFragmentActivity);
      Logger.info("[" + TAG + "]handleGotoPlayback() no tf no cloud dialog show.");
      return;
    }

    ItemSelectedAlarmContent alarmContent = mActivityVm.getSelectedAlarmContent();
    if (alarmContent == null) {
      Logger.info("[" + TAG + "]handleGotoPlayback() fail, alarmContent is null.");
      ToastUtils.showShortToastByResId(mFragmentActivity, R.string.operation_failed);
      return;
    }
    int storeLocation = alarmContent.getData().getStoreLocation();
    Logger.info("[" + TAG + "]handleGotoPlayback() tfAndCloudState=["
        + tfAndCloudState + "], storeLocation=[" + storeLocation + "].");
    // Location 3 means the alarm can be played from either store, so a bottom sheet built from
    // vm.getPlaybackSheetList is shown. Item type 10 starts TF playback, 11 starts cloud playback,
    // and any other type does nothing.
    if (storeLocation == 3) {
      new DialogBottomSheetList(mFragmentActivity).
          setHideTitle(true)
          .setItems(vm.getPlaybackSheetList())
          .setItemClickCallback(new DialogBottomSheetList.OnItemClickCallback() {
            @Override
            public void onItemClickListener(int position, ListItem item) {
              if (item == null) {
                Logger.info("[" + TAG + "]onItemClickListener() cancel, item is null."
                    + " position = [" + position + "], item = [" + item + "]");
                ToastUtils.showShortToastByResId(mFragmentActivity, R.string.operation_failed);
                return;
              }
              int type = item.type;
              if (type == 10) {
                startTfPlayback(deviceId, alarmContent);
              } else if (type == 11) {
                startCloudPlayback(deviceId, alarmContent);
              }
            }
          })
          .create()
          .show();
      Logger.info("[" + TAG + "]handleGotoPlayback() select tf or cloud dialog show.");
      return;
    }
    // Only 1 opens cloud playback. Every other value, such as 0 or 2, falls through to TF
    // playback.
    if (storeLocation == 1) {
      startCloudPlayback(deviceId, alarmContent);
    } else {
      startTfPlayback(deviceId, alarmContent);
    }
  }

  /**
   * Leaves the page by posting a page index to the activity view model rather than finishing
   * anything. Page mode 1 goes to index 0 and any other mode to index 1. Whatever observes
   * liveDataPageIndex does the actual switch, and because postValue is used, the change is
   * delivered on the main thread later.
   */
  private void quitPage() {
    Logger.info("[" + TAG + "]quitPage() called");
    if (mActivityVm.getPageMode() == 1) {
      mActivityVm.liveDataPageIndex.postValue(0);
    } else {
      mActivityVm.liveDataPageIndex.postValue(1);
    }
  }

  /**
   * Fills the alarm time, the detection icons and the info text from the selected alarm. If the
   * big type is not 1, all icons are hidden and the text comes from TitleLookup for the alarm
   * type. If it is 1, the masks 16, 32 and 64 decide the people, car and animal icons. The last
   * match sets the text, and two or more matches switch it to the multiple text. For example, 16
   * and 64 both matching gives count 2 and alarm_info_multiple, while no match keeps
   * alarm_info_default.
   */
  private void setAlarmInfo(ItemSelectedAlarmContent alarm) {
    if (alarm == null) {
      Logger.error(
          "[" + TAG + "]setAlarmInfo() fail, alarm is null, alarmContent = [" + alarm + "]");
      return;
    }
    Logger.info("[" + TAG + "]setAlarmInfo() alarmContent = [" + alarm + "]");
    int infoTextId = R.string.alarm_info_default;
    PwModAlarmItem d = alarm.getData();
    // The time is set before the big type check so both branches show it.
    setAlarmTimeUi(PwModPwTime.toTimeInMillis(alarm.getAlarmTime(), TimeZone.getDefault()));

    if (d.getAlarmBigType() != 1) {
      vh.vIconPeople.setVisibility(View.GONE);
      vh.vIconCar.setVisibility(View.GONE);
      vh.vIconAnimal.setVisibility(View.GONE);
      vh.vAlarmInfoText.setText(TitleLookup.getTitleId(d.getAlarmType()));
      return;
    }

    int alarmType = d.getAlarmType();
    boolean isPeople = AlarmIndexUtil.isAlarmByType(alarmType, 16);
    boolean isCar = AlarmIndexUtil.isAlarmByType(alarmType, 32);
    boolean isAnimal = AlarmIndexUtil.isAlarmByType(alarmType, 64);

    int count = 0;
    vh.vIconPeople.setVisibility(isPeople ? View.VISIBLE : View.GONE);
    vh.vIconCar.setVisibility(isCar ? View.VISIBLE : View.GONE);
    vh.vIconAnimal.setVisibility(isAnimal ? View.VISIBLE : View.GONE);
    if (isPeople) {
      infoTextId = R.string.alarm_info_people;
      count++;
    }
    if (isCar) {
      infoTextId = R.string.alarm_info_car;
      count++;
    }
    if (isAnimal) {
      infoTextId = R.string.alarm_info_animal;
      count++;
    }
    if (count > 1) {
      infoTextId = R.string.alarm_info_multiple;
    }
    vh.vAlarmInfoText.setText(infoTextId);
  }

  /**
   * Resolves the picture path through the snapshot-then-thumbnail lookup and passes it to the
   * image loader together with the current storage state.
   */
  private void setAlarmPicture(ItemSelectedAlarmContent alarm) {
    if (alarm == null) {
      Logger.error("[" + TAG + "]setAlarmPicture() fail, alarm is null.");
      return;
    }
    Logger.info("[" + TAG + "]setAlarmPicture() alarmContent = [" + alarm + "]");
    String pathName = getAlarmPicturePath(alarm);
    setViewAlarmImage(pathName, mActivityVm.getTfAndCloudState());
  }

  /**
   * Callers pass milliseconds already converted with the default time zone, so the displayed time
   * matches the conversions used for playback and picture paths.
   */
  private void setAlarmTimeUi(long timeInMillis) {
    String dateTimeText = DateUtils.formatDateTimeMillis(timeInMillis);
    vh.vAlarmTime.setText(dateTimeText);
  }

  /**
   * Builds the "label: name" line. When the default language is Chinese the label and name are
   * joined with a full-width colon and no space. Otherwise they are joined with an ASCII colon and
   * a space.
   */
  private void setDeviceUi(PwDevice dev) {
    if (dev == null) {
      Logger.error("[" + TAG + "]setDeviceUi() fail, dev is null.");
      return;
    }
    Logger.info("[" + TAG + "]setDeviceUi() uuid = [" + dev.getMac() + "]");
    String deviceNameT = ResourceHelper.getString(mFragmentActivity, R.string.device_name_label);
    String deviceName = dev.getDeviceName();
    String mConent = Locale.CHINESE.getLanguage().equals(Locale.getDefault().getLanguage())
        ? String.format("%s\uFF1A%s", deviceNameT, deviceName)
        : String.format("%s: %s", deviceNameT, deviceName);
    vh.vDeviceName.setText(mConent);
  }

  /**
   * Redraws the page for a list-mode alarm and needs both the alarm and the state byte. If either
   * is null nothing changes. State 0 shows the no-storage view. Otherwise the detect group is
   * shown, feedback success and the cloud plan entry are hidden, and a feedback value is posted so
   * the liveDataFeedback observer re-decides the feedback buttons. The picture state machine is
   * then started or refreshed.
   */
  private void setPageUi(ItemSelectedAlarmContent alarm, Byte state) {
    if (alarm == null) {
      Logger.info("[" + TAG + "]setPageUi() alarmContent = [" + alarm + "] is null.");
      return;
    }
    if (state == null) {
      Logger.info("[" + TAG + "]setPageUi() state = [" + state + "] is null.");
      return;
    }
    Logger.info("[" + TAG + "]setPageUi() called.");

    // The info text and icons are set before the state check, so they also appear on the
    // no-storage view.
    setAlarmInfo(alarm);
    if (state == 0) {
      showNoStorageUi();
      return;
    }
    vh.vDetectGroup.setVisibility(View.VISIBLE);
    vh.vFeedbackSuc.setVisibility(View.GONE);
    vh.vCloudPlanGroup.setVisibility(View.GONE);
    mActivityVm.liveDataFeedback.postValue(true);

    PwModAlarmItem d = alarm.getData();
    // Null alarm data counts as big type 0, which hides the detect group.
    int alarmBigType = (d != null) ? d.getAlarmBigType() : 0;
    if (alarmBigType == 1) {
      vh.vDetectGroup.setVisibility(View.VISIBLE);
    } else {
      vh.vDetectGroup.setVisibility(View.GONE);
    }

    // A picture state of 0 means loading has not started, so moving it to 1 begins the local file
    // check. Any other state is left unchanged and notifyChange is called on it instead.
    int imageState = vm.getPictureState();
    if (imageState == 0) {
      vm.updatePictureState(1);
    } else {
      vm.liveDataAlarmPictureState.notifyChange();
    }
  }

  /**
   * Runs on the worker thread from handleGotoPlayback. It picks a target from the store location
   * and the two share flags. Location 3 opens the chooser when both flags are set, TF when only TF
   * is allowed, and otherwise cloud. Location 1 needs cloud permission. Any other location uses TF
   * if allowed; otherwise it opens the general cloud list when cloud is allowed and a record
   * exists, or shows no_record.
   */
  private void shareDeviceAlarm(final int deviceId,
      int storeLocation,
      boolean sharePlayback,
      boolean shareCloudPlay,
      final ItemSelectedAlarmContent alarmContent,
      boolean shareHasRecord) {
    Logger.info("PresenterDeviceAlarmDetail shareDeviceAlarm deviceId = ["
        + deviceId
        + "], storeLocation = ["
        + storeLocation
        + "]"
        + ", sharePlayback = ["
        + sharePlayback
        + "], shareCloudPlay = ["
        + shareCloudPlay
        + "], alarmContent = ["
        + alarmContent
        + "]");
    try {
      if (storeLocation == 3) {
        Logger.info("[" + TAG + "]share all handleGotoPlayback() select tf or cloud.");
        if (sharePlayback && shareCloudPlay) {
          DialogTimedTip.getInstance().postClose();
          // The bottom sheet is a dialog, so it is built and shown on the UI thread. The timed tip
          // is closed first so it does not sit over the sheet.
          mFragmentActivity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                              new DialogBottomSheetList(
                                                  mFragmentActivity).setHideTitle(
                                                  true)
                                                  .setItems(
                                                      vm.getPlaybackSheetList())
                                                  .setItemClickCallback(
                                                      new DialogBottomSheetList
                                                          .OnItemClickCallback() {
                                                                    @Override
                                                                    public void onItemClickListener(
                                                                        int position,
                                                                        ListItem item) {
                                                                      if (item == null) {
                                                                        Logger.info(
                                                                            "["
                                                                                + TAG
                                                                                +
                                                                                "]onItemClickListener() cancel,"
                                                                                +
                                                                                " item is null."
                                                                                +
                                                                                " position = ["
                                                                                +
                                                                                position
                                                                                +
                                                                                "], item = ["
                                                                                +
                                                                                item
                                                                                +
                                                                                "]");
                                                                        ToastUtils.showShortToastByResId(
                                                                            mFragmentActivity,
                                                                            R.string.operation_failed);
                                                                        return;
                                                                      }
                                                                      int type
                                                                          =
                                                                          item.type;
                                                                      if (type
                                                                          ==
                                                                          10) {
                                                                        startTfPlayback(
                                                                            deviceId,
                                                                            alarmContent);
                                                                      } else if (type ==
                                                                          11) {
                                                                        startCloudPlayback(
                                                                            deviceId,
                                                                            alarmContent);
                                                                      }
                                                                    }
                                                                  })
                                                  .create()
                                                  .show();
                                              Logger.info("["
                                                  + TAG
                                                  +
                                                  "]share all handleGotoPlayback() select tf or cloud dialog show."
                                              );
                                            }
                                          }
          );
        } else if (sharePlayback) {
          Logger.info(
              "[" + TAG + "]share all handleGotoPlayback() select tf show.");
          startTfPlayback(deviceId, alarmContent);
        } else {
          DialogTimedTip.getInstance().postClose();
          Logger.info("[" + TAG + "]share all handleGotoPlayback() select cloud show.");
          startCloudPlayback(deviceId, alarmContent);
        }
        return;
      }
      if (storeLocation == 1) {
        if (shareCloudPlay) {
          startCloudPlayback(deviceId, alarmContent);
        } else {
          DialogTimedTip.getInstance().postClose();
          Logger.info("[" + TAG + "]share shareCloudPlay getTfAndCloudState no record.");
          ToastUtils.showToastByResId(mFragmentActivity, R.string.no_record);
        }
      } else {
        if (sharePlayback) {
          startTfPlayback(deviceId, alarmContent);
        } else {
          Logger.info("[" + TAG + "]share sharePlayback getTfAndCloudState no record.");
          // Example: a TF-only alarm with only cloud permission and a state of 0x11 opens the
          // cloud list. The same alarm with a state of 0x01 gets the no_record toast.
          if (shareCloudPlay && shareHasRecord) {
            // This passes no alarm and false, unlike startCloudPlayback, which passes the selected
            // alarm and true.
            ActivityCloudVideoList.start(mFragmentActivity, deviceId, null, false);
          } else {
            ToastUtils.showToastByResId(mFragmentActivity, R.string.no_record);
          }
        }
      }
    } finally {
      DialogTimedTip.getInstance().postClose();
    }
  }

  /**
   * Shows the state where nothing is stored. The loading, failure and detect groups are hidden and
   * the default picture is set. The cloud plan entry is shown only for a non-shared device, so it
   * is hidden when the device is null or shared.
   */
  private void showNoStorageUi() {
    Logger.info("[" + TAG + "]showNoStorageUi() called.");
    vh.vImageLoadingGroup.setVisibility(View.GONE);
    vh.vImageLoadFailGroup.setVisibility(View.GONE);
    vh.vDetectGroup.setVisibility(View.GONE);
    vh.vAlarmImage.setImageResource(R.drawable.alarm_image_default);
    PwDevice dev = mActivityVm.getDevice();
    if (dev == null) {
      vh.vCloudPlanGroup.setVisibility(View.GONE);
      return;
    }
    boolean isShared = dev.isShared();
    if (isShared) {
      vh.vCloudPlanGroup.setVisibility(View.GONE);
    } else {
      vh.vCloudPlanGroup.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Opens the cloud purchase flow for the current device id, with 0 as the second argument.
   */
  private void startCloudPlan() {
    int deviceId = mActivityVm.getDeviceId();
    Logger.info("[" + TAG + "]startCloudPlan() dev=[" + deviceId + "].");
    BizCloudOrder.toBuyCloud(mFragmentActivity, 0, deviceId);
  }

  private void startCloudPlayback(int deviceId, ItemSelectedAlarmContent alarmContent) {
    ActivityCloudVideoList.start(mFragmentActivity, deviceId, alarmContent, true);
  }

  /**
   * TF playback is started at the alarm's instant, converted with the default time zone as
   * everywhere else in this class.
   */
  private void startTfPlayback(int deviceId, ItemSelectedAlarmContent alarmContent) {
    long timeInMillis =
        PwModPwTime.toTimeInMillis(alarmContent.getAlarmTime(), TimeZone.getDefault());
    ActivityTfPlayback.start(mFragmentActivity, deviceId, timeInMillis);
  }

  /**
   * Fetches the view model scoped to the activity, so this fragment shares its state with the
   * other pages of the same activity. The mode flag is fixed here. Push mode without notification
   * info leaves the page at once, and the picture state is reset to 0 so a later setPageUi or
   * data-finished event starts the file check.
   */
  @Override
  public void initData(Fragment fragment) {
    mActivityVm = new ViewModelProvider(mFragmentActivity).get(VmDeviceAlarm.class);
    super.initData(fragment);
    mIpcNotiMsgInfo = mActivityVm.getIpcNotiMsgInfo();
    // start source 1: opened from a push notification
    mSourceFromPush =
        (mActivityVm.getStartSource() == 1);
    if (mSourceFromPush) {
      if (mIpcNotiMsgInfo == null) {
        quitPage();
      }
    }

    vm.updatePictureState(0);
  }

  @Override
  public void initDataEvent(LifecycleOwner owner) {
    super.initDataEvent(owner);
    // The callback is enabled from the start and bound to the owner's lifecycle, so while this
    // page is alive the system back press goes through quitPage instead of the default handling.
    mFragmentActivity.getOnBackPressedDispatcher()
        .addCallback(owner, new OnBackPressedCallback(true) {
          @Override
          public void handleOnBackPressed() {
            Logger.info("[" + TAG + "]handleOnBackPressed() called");
            quitPage();
          }
        });

    // List mode only, because push mode builds its info in onAfterInit from the notification. The
    // emitted alarm updates the info right away, and then setPageUi redraws everything from the
    // alarm and state currently stored in the view model.
    mActivityVm.liveDataAlarmContent.observe(owner, new ChangeObserver<ItemSelectedAlarmContent>() {
      @Override
      public void onChangeWithCheck(ItemSelectedAlarmContent alarm) {
        Logger.info("[" + TAG + "]liveDataAlarmContent = [" + alarm + "]");
        if (mSourceFromPush) {
          return;
        }
        setAlarmInfo(alarm);

        ItemSelectedAlarmContent alarmContent = mActivityVm.getSelectedAlarmContent();
        Byte tfAndCloudState = mActivityVm.getTfAndCloudState();
        setPageUi(alarmContent, tfAndCloudState);
      }
    });


    mActivityVm.liveDataPageDataFinish.observe(owner, new ChangeObserver<Boolean>() {
      // Remembers the last delivered value so a repeated true does not restart the picture state
      // machine.
      Boolean lastValue = null;

      @Override
      public void onChangeWithCheck(Boolean value) {
        if (Objects.equals(lastValue, value)) {
          Logger.info(
              "[" + TAG + "]liveDataPageDataFinish observe = [" + value + "], duplicate.");
          return;
        }
        lastValue = value;
        // Only a true value in push mode acts here. A null or 0 state shows the no-storage view,
        // and any other state starts or refreshes the picture states just as setPageUi does in
        // list mode.
        if (BooleanUtil.isTrue(value)) {
          if (mSourceFromPush) {
            Byte tfAndCloudState = mActivityVm.getTfAndCloudState();
            if (tfAndCloudState == null || tfAndCloudState == 0) {
              showNoStorageUi();
            } else {
              int imageState = vm.getPictureState();
              if (imageState == 0) {
                vm.updatePictureState(1);
              } else {
                vm.liveDataAlarmPictureState.notifyChange();
              }
            }
          }
        }
      }
    });

    // The delivered value is only logged. The page is redrawn from the view model's current alarm
    // and state, and push mode ignores the change.
    mActivityVm.liveDataTfAndCloudState.observe(owner, new ChangeObserver<Byte>() {
      @Override
      public void onChangeWithCheck(Byte value) {
        Logger.info("[" + TAG + "]liveDataTfAndCloudState() value = [" + value + "]");
        if (mSourceFromPush) {
          return;
        }
        ItemSelectedAlarmContent alarmContent = mActivityVm.getSelectedAlarmContent();
        setPageUi(alarmContent, mActivityVm.getTfAndCloudState());
      }
    });

    // picture states: 0 loading, 1 check local file, 2 file ready, 3 no image,
    // 4 download, 5 download failed
    vm.liveDataAlarmPictureState.observe(owner, new ChangeObserver<Integer>() {
      // Skips repeated values so each state's side effects, such as starting a download, run once
      // per transition.
      private Integer lastValue = null;

      @Override
      public void onChangeWithCheck(Integer value) {
        if (value.equals(lastValue)) {
          return;
        }
        lastValue = value;

        Logger.info("[" + TAG + "]liveDataAlarmPictureState value = [" + value + "]");
        Byte state = mActivityVm.getTfAndCloudState();
        // A known state of 0 overrides every picture state with the no-storage view. A null state
        // does not stop processing here.
        if (state != null && state == 0) {
          showNoStorageUi();
          return;
        }
        if (mSourceFromPush) {
          observePushImageState(value);
        } else {
          observeAlarmImageState(value);
        }
      }

      // List-mode transitions. State 1 moves to 2 if the resolved file exists and to 4 if not, or
      // to 3 when no path can be resolved. State 2 loads the image. State 4 downloads it. States
      // 0, 3 and 5 only change what is visible.
      private void observeAlarmImageState(int value) {
        ItemSelectedAlarmContent alarmContent = mActivityVm.getSelectedAlarmContent();
        switch (value) {
          case 0: {
            setImageStateUnInit();
            break;
          }
          case 3: {
            setImageStateFail();
            break;
          }
          case 1: {
            String alarmPicturePath = getAlarmPicturePath(alarmContent);
            if (alarmPicturePath == null) {
              vm.updatePictureState(3);
              return;
            }
            if (FileUtils.isFileExists(alarmPicturePath)) {
              vm.updatePictureState(2);
            } else {
              vm.updatePictureState(4);
            }
            break;
          }
          case 2: {
            vh.vImageLoadingGroup.setVisibility(View.GONE);
            vh.vImageLoadFailGroup.setVisibility(View.GONE);
            setAlarmPicture(alarmContent);
            break;
          }
          case 4: {
            setImageStateUnInit();
            // The file is checked again before downloading, because it may have been written since
            // state 1. If it exists the download is skipped and the state goes straight to 2.
            if (FileUtils.isFileExists(getAlarmPicturePath(alarmContent))) {
              vm.updatePictureState(2);
              return;
            }
            if (alarmContent == null) {
              vm.updatePictureState(3);
              return;
            }
            long timeInMillis = PwModPwTime.toTimeInMillis(alarmContent.getAlarmTime(),
                TimeZone.getDefault());
            // Each entry into state 4 observes a new LiveData returned for this download. A result
            // of 0 goes to 2 and shows the file, a negative result goes to 3, and a positive one
            // goes to 5. For example, -1 gives the no-image handling and 2 gives the reload view.
            mActivityVm.downloadAlarmPictureAsync(timeInMillis).observe(owner, new ChangeObserver<Integer>() {
              @Override
              public void onChangeWithCheck(Integer value) {
                Logger.info("[" + TAG + "]downloadAlarmPictureAsync observe = ["
                    + value
                    + "]");
                if (value == 0) {
                  vm.updatePictureState(2);
                } else if (value < 0) {
                  vm.updatePictureState(3);
                } else {
                  vm.updatePictureState(5);
                }
              }
            });
            break;
          }
          case 5: {
            setImageStateLoadFail();
            break;
          }
        }
      }

      // Push-mode transitions, driven by mIpcNotiMsgInfo instead of the selected alarm. The
      // notification image is tried first, and the alarm picture at the notification's begin time
      // is the fallback for both display and download.
      private void observePushImageState(int value) {
        switch (value) {
          case 0: {
            setImageStateUnInit();
            break;
          }
          case 3: {
            setImageStateFail();
            break;
          }
          case 1: {
            setPushImageStateInit();
            break;
          }
          case 2: {
            vh.vImageLoadingGroup.setVisibility(View.GONE);
            vh.vImageLoadFailGroup.setVisibility(View.GONE);
            String imgUrl = mActivityVm.getPushImgUrl(mIpcNotiMsgInfo);
            boolean exists = FileUtils.isFileExists(imgUrl);
            if (!exists) {
              // If the notification image is not on disk, the alarm picture path for the same
              // device and begin time is used. The image is loaded even if neither file exists.
              long beginTimeInMillis = mIpcNotiMsgInfo.getBeginTimeInMillis();
              imgUrl = mActivityVm.getAlarmPicturePath(mActivityVm.getDeviceId(),
                  beginTimeInMillis);
              exists = FileUtils.isFileExists(imgUrl);
            }
            Logger.info("["
                + TAG
                + "]observePushImageState() suc, path=["
                + imgUrl
                + "], exists=["
                + exists
                + "].");
            setViewAlarmImage(imgUrl, mActivityVm.getTfAndCloudState());
            break;
          }
          case 4: {
            setImageStateUnInit();
            // A negative result for the notification image does not fail right away. It falls back
            // to downloading the alarm picture at the begin time, and only that second download's
            // negative result moves the state to 3.
            mActivityVm.downloadPushImageAsync(mIpcNotiMsgInfo).observe(owner, new ChangeObserver<Integer>() {
              private void tryDownloadFromAlarmPicture() {
                long timeInMillis = mIpcNotiMsgInfo.getBeginTimeInMillis();
                mActivityVm.downloadAlarmPictureAsync(timeInMillis).observe(owner, new ChangeObserver<Integer>() {
                  @Override
                  public void onChangeWithCheck(Integer value) {
                    Logger.info("[" + TAG + "]tryDownloadFromAlarmPicture observe = ["
                        + value
                        + "]");
                    if (value == 0) {
                      vm.updatePictureState(2);
                    } else if (value < 0) {
                      vm.updatePictureState(3);
                    } else {
                      vm.updatePictureState(5);
                    }
                  }
                });
              }

              @Override
              public void onChangeWithCheck(Integer value) {
                Logger.info("[" + TAG + "]downloadPushImageAsync observe = ["
                    + value
                    + "]");
                if (value == 0) {
                  vm.updatePictureState(2);
                } else if (value < 0) {
                  tryDownloadFromAlarmPicture();
                } else {
                  vm.updatePictureState(5);
                }
              }
            });
            break;
          }
          case 5: {
            setImageStateLoadFail();
            break;
          }
        }
      }

      // Handles state 3, where there is no image. A null or 0 storage state shows the no-storage
      // view. A state of 1 hides both groups and passes an empty path to the loader, whose error
      // image is the default drawable. Any other state shows the failure group with its reason
      // text but no reload button.
      private void setImageStateFail() {
        Byte state = mActivityVm.getTfAndCloudState();
        if (state == null || state == 0) {
          showNoStorageUi();
        } else if (state == 1) {
          vh.vImageLoadingGroup.setVisibility(View.GONE);
          vh.vImageLoadFailGroup.setVisibility(View.GONE);
          setViewAlarmImage("", state);
        } else {
          vh.vImageLoadingGroup.setVisibility(View.GONE);
          vh.vReLoad.setVisibility(View.GONE);
          vh.vFailReason.setVisibility(View.VISIBLE);
          vh.vImageLoadFailGroup.setVisibility(View.VISIBLE);
        }
      }

      // Handles state 5, a failed download. The failure group shows the reload button and hides
      // the reason. Reload sets state 4 again, which passes the repeat check because the current
      // value is 5.
      private void setImageStateLoadFail() {
        vh.vImageLoadingGroup.setVisibility(View.GONE);
        vh.vImageLoadFailGroup.setVisibility(View.VISIBLE);
        vh.vReLoad.setVisibility(View.VISIBLE);
        vh.vFailReason.setVisibility(View.GONE);
      }

      private void setImageStateUnInit() {
        vh.vImageLoadingGroup.setVisibility(View.VISIBLE);
        vh.vImageLoadFailGroup.setVisibility(View.GONE);
      }

      // If the notification image is already on disk the state goes to 2, otherwise to 4 to
      // download it.
      private void setPushImageStateInit() {
        String url = mActivityVm.getPushImgUrl(mIpcNotiMsgInfo);
        if (FileUtils.isFileExists(url)) {
          Logger.info("[" + TAG + "]setPushImageStateInit() noti image exists. path=[" + url + "].");
          vm.updatePictureState(2);
        } else {
          vm.updatePictureState(4);
        }
      }
    });

    // Any emission is only a trigger to re-decide the feedback buttons. The value is cleared at
    // once and not read. The check uses the notification begin time in push mode and the selected
    // alarm's time in list mode. If feedback was already given for that time, the
    // incorrect-detection button is replaced by the success view.
    mActivityVm.liveDataFeedback.observe(owner, new ChangeObserver<Boolean>() {
      @Override
      public void onChangeWithCheck(Boolean value) {
        Logger.info("[" + TAG + "]liveDataFeedback = [" + value + "]");
        mActivityVm.liveDataFeedback.clear();
        boolean existsAiFeedback = false;
        if (mSourceFromPush) {
          if (mIpcNotiMsgInfo != null) {
            PwModPwTime alarmTime =
                PwModPwTime.newInstance(mIpcNotiMsgInfo.getBeginTimeInMillis(), TimeZone.getDefault());
            existsAiFeedback = mActivityVm.isAiFeedback(alarmTime);
          }
        } else {
          ItemSelectedAlarmContent alarmContent = mActivityVm.getSelectedAlarmContent();
          if (alarmContent != null) {
            PwModPwTime alarmTime = alarmContent.getAlarmTime();
            existsAiFeedback = mActivityVm.isAiFeedback(alarmTime);
          }
        }
        if (existsAiFeedback) {
          vh.vDetectIncorrect.setVisibility(View.GONE);
          vh.vFeedbackSuc.setVisibility(View.VISIBLE);
        } else {
          vh.vDetectIncorrect.setVisibility(View.VISIBLE);
          vh.vFeedbackSuc.setVisibility(View.GONE);
        }
      }
    });
  }

  @Override
  public void initViewEvent() {
    super.initViewEvent();
    vh.vBack.setOnClickListener(new ThrottleClickListener() {
      @Override
      public void onThrottleClick(View v) {
        Logger.info("[" + TAG + "]onClick() vBack.");
        quitPage();
      }
    });
    // The cloud plan entry is visible only from showNoStorageUi for a non-shared device, and
    // tapping it opens the same purchase flow as the no-storage dialog.
    vh.vCloudPlanGroup.setOnClickListener(new ThrottleClickListener() {
      @Override
      public void onThrottleClick(View v) {
        Logger.info("[" + TAG + "]onThrottleClick() vCloudPlanGroup.");
        startCloudPlan();
      }
    });
    vh.vGotoLiveLayout.setOnClickListener(new ThrottleClickListener() {
      @Override
      public void onThrottleClick(View v) {
        // The live-view entry is shown only in push mode, as set up in onInitView.
        Logger.info("[" + TAG + "]onThrottleClick() vGotoLiveLayout.");
        int deviceId = mActivityVm.getDeviceId();
        ActivityPlay.start(mFragmentActivity, deviceId, false);
      }
    });

    vh.vGotoPlaybackLayout.setOnClickListener(new ThrottleClickListener() {
      @Override
      public void onThrottleClick(View v) {
        Logger.info("[" + TAG + "]onThrottleClick() vGotoPlaybackLayout.");
        handleGotoPlayback();
      }
    });

    vh.vReLoad.setOnClickListener(new ThrottleClickListener() {
      @Override
      public void onThrottleClick(View v) {
        Logger.info("[" + TAG + "]onThrottleClick() vReLoad.");
        // Setting state 4 re-runs the download branch for the current mode.
        vm.updatePictureState(4);
      }
    });

    vh.vDetectIncorrect.setOnClickListener(new ThrottleClickListener() {
      @Override
      public void onThrottleClick(View v) {
        // Sends an incorrect-detection report on a worker thread while the timed tip is shown. The
        // selected alarm is read on the UI thread before the work is queued.
        Logger.info("[" + TAG + "]onThrottleClick() vDetectIncorrect.");
        DialogTimedTip.getInstance().postShow(mFragmentActivity);
        final ItemSelectedAlarmContent alarmContent = mActivityVm.getSelectedAlarmContent();
        ThreadExeUtil.execGlobal("AiFeedback", new Runnable() {
          @Override
          public void run() {
            int deviceId = mActivityVm.getDeviceId();
            String imgUrl = null;
            ModelAlarmFeedback feedback;
            // AI recognition bits: 1 people, 2 car, 4 animal
            int aiAlarmType = 0;
            // Push mode takes the AI bits from the notification. A value of -1 is sent as 0 in
            // aiAlarmType, but the raw value still goes into ModelAlarmFeedback. The image is the
            // notification image, or the alarm picture at the begin time when that file is
            // missing.
            if (mSourceFromPush) {
              int aiRecoKind = mIpcNotiMsgInfo.getAiRecoKind();
              aiAlarmType = aiRecoKind;
              if (aiAlarmType == -1) {
                aiAlarmType = 0;
              }
              PwModPwTime alarmTime = PwModPwTime.newInstance(
                  mIpcNotiMsgInfo.getBeginTimeInMillis(),
                  TimeZone.getDefault());
              feedback = new ModelAlarmFeedback(aiRecoKind, alarmTime);

              imgUrl = mActivityVm.getPushImgUrl(mIpcNotiMsgInfo);
              if (!FileUtils.isFileExists(imgUrl)) {
                imgUrl = mActivityVm.getAlarmPicturePath(deviceId,
                    mIpcNotiMsgInfo.getBeginTimeInMillis());
              }
            } else {
              PwModAlarmItem d = alarmContent.getData();
              int alarmType = d.getAlarmType();
              PwModPwTime alarmTime = alarmContent.getAlarmTime();
              feedback = new ModelAlarmFeedback(alarmType, alarmTime);
            }
            // When no usable image has been found and an alarm is selected, its picture path is
            // used instead. If no AI bits are known yet, they are rebuilt from a big-type-1 alarm:
            // mask 16 gives 1, 32 gives 2 and 64 gives 4. For example, an alarm that matches 16
            // and 64 sends 1 | 4 = 5.
            if (!FileUtils.isFileExists(imgUrl) && alarmContent != null) {
              imgUrl = getAlarmPicturePath(alarmContent);
              if (aiAlarmType == 0) {
                PwModAlarmItem data = alarmContent.getData();
                int alarmBigType = data.getAlarmBigType();
                int alarmType = data.getAlarmType();
                if (alarmBigType == 1) {
                  boolean isPeople =
                      AlarmIndexUtil.isAlarmByType(alarmType, 16);
                  boolean isCar =
                      AlarmIndexUtil.isAlarmByType(alarmType, 32);
                  boolean isAnimal =
                      AlarmIndexUtil.isAlarmByType(alarmType, 64);
                  if (isPeople) {
                    aiAlarmType |= 1;
                  }
                  if (isCar) {
                    aiAlarmType |= 2;
                  }
                  if (isAnimal) {
                    aiAlarmType |= 4;
                  }
                }
              }
            }

            // This call blocks, which is why the task runs off the UI thread. On success, posting
            // to liveDataFeedback makes its observer swap the incorrect button for the success
            // view. On failure only a toast appears.
            boolean result = mActivityVm.aiFeedbackSync(
                deviceId, imgUrl, aiAlarmType, feedback);
            Logger.info(
                "[" + TAG + "]vDetectIncorrect AiFeedback result=[" + result + "].");
            DialogTimedTip.getInstance().postClose();
            if (result == false) {
              ToastUtils.showToastByResId(mFragmentActivity, R.string.operation_failed);
            } else {
              mActivityVm.liveDataFeedback.postValue(true);
            }
          }
        });
      }
    });
  }

  /**
   * Push mode only. It fills the info area from the notification once the page is set up. The AI
   * bits are 1 for people, 2 for car and 4 for animal, with the same last-match and multiple rules
   * as setAlarmInfo. For example, 3 shows people and car with alarm_info_multiple, and 4 shows
   * animal only. A value of -1 leaves the icons as they are, keeps the default text and hides the
   * detect group because count stays 0.
   */
  @Override
  public void onAfterInit() {
    super.onAfterInit();

    if (mActivityVm.getStartSource() == 1) {
      if (mIpcNotiMsgInfo == null) {
        Logger.info("[" + TAG + "]onAfterInit() push , mIpcNotiMsgInfo is null.");
        return;
      }

      int aiRecoKind = mIpcNotiMsgInfo.getAiRecoKind();
      int infoTextId = R.string.alarm_info_default;
      int count = 0;
      if (aiRecoKind != -1) {
        boolean mCar = ((aiRecoKind & 2) == 2);
        boolean mAnimal = ((aiRecoKind & 4) == 4);
        boolean mPeople = ((aiRecoKind & 1) == 1);
        if (mPeople) {
          vh.vIconPeople.setVisibility(View.VISIBLE);
          infoTextId = R.string.alarm_info_people;
          count++;
        } else {
          vh.vIconPeople.setVisibility(View.GONE);
        }
        if (mCar) {
          vh.vIconCar.setVisibility(View.VISIBLE);
          infoTextId = R.string.alarm_info_car;
          count++;
        } else {
          vh.vIconCar.setVisibility(View.GONE);
        }
        if (mAnimal) {
          vh.vIconAnimal.setVisibility(View.VISIBLE);
          infoTextId = R.string.alarm_info_animal;
          count++;
        } else {
          vh.vIconAnimal.setVisibility(View.GONE);
        }
        if (count > 1) {
          infoTextId = R.string.alarm_info_multiple;
        }
      }
      // Triggers the feedback observer so the buttons reflect any earlier feedback for the
      // notification's time.
      mActivityVm.liveDataFeedback.postValue(true);

      if (count > 0) {
        vh.vDetectGroup.setVisibility(View.VISIBLE);
      } else {
        vh.vDetectGroup.setVisibility(View.GONE);
      }
      vh.vAlarmInfoText.setText(infoTextId);
      setAlarmTimeUi(mIpcNotiMsgInfo.getBeginTimeInMillis());
    }
  }

  /**
   * Sets what does not depend on the alarm: the device name line, the live-view entry (shown only
   * when started from a push) and the two-line reason shown when the picture fails.
   */
  @Override
  public void onInitView() {
    super.onInitView();
    PwDevice dev = mActivityVm.getDevice();
    setDeviceUi(dev);

    int startSource = mActivityVm.getStartSource();
    if (startSource != 1) {
      vh.vGotoLiveLayout.setVisibility(View.GONE);
    } else {
      vh.vGotoLiveLayout.setVisibility(View.VISIBLE);
    }

    String s1 = ResourceHelper.getString(mFragmentActivity, R.string.image_fail_reason_first);
    String s2 = ResourceHelper.getString(mFragmentActivity, R.string.image_fail_reason_second);
    String reason = String.format("%s\n%s", s1, s2);
    vh.vFailReason.setText(reason);
  }

  /**
   * Loads a local file into the alarm image with center crop and the default drawable as the error
   * image. A null path is replaced with an empty string. The file's last-modified time is passed
   * as the signature, so a file rewritten at the same path gives a different value.
   */
  protected void setViewAlarmImage(String pathName, Byte state) {
    if (pathName == null) {
      pathName = "";
    }
    long lastModified = files.FileUtils.getLastModified(pathName);
    int errorPic = R.drawable.alarm_image_default;
    GlideImageLoader.loadWithSignature(mFragmentActivity, vh.vAlarmImage,
        ScaleTypeConstants.CENTER_CROP,
        pathName, lastModified, errorPic);
  }
}
