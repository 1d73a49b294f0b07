/*
 * Runs a device union capture and shows its 21 incoming images in a three-column grid with a
 * progress bar and counter. onInitView builds the placeholder list and grid, and initDataEvent
 * creates the subscriber, the main-looper handler and the timeout runnable. onAfterInit then
 * starts the union on a worker thread. The SDK reports progress through the subscriber, which
 * fills in image paths and re-arms the timeout. Success opens the big-picture page once storage is
 * ready, while a stop without success shows a single dialog that leads back to the main activity.
 */
package com.pw.app.ipcpro.presenter.device.union;

import app.storage.FilePaths;

import app.click.ThrottleClickListener;

import app.util.ScreenUtils;

import media.MediaSaver;

import observer.ChangeObserver;

import navigation.ActivityNavigator;

import device.DeviceNetUtils;

import util.AppNameUtils;

import files.FileUtils;

import logging.Logger;

import resources.ResourceHelper;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.blankj.utilcode.util.PermissionUtils;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.LifecycleEventObserverBase;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.component.device.union.ActivityDeviceUnionBigPicture;
import com.pw.app.ipcpro.component.main.ActivityMain;
import com.pw.app.ipcpro.dialog.base.SingleButtonDialog;
import com.pw.app.ipcpro.helper.PermissionPopupHelper;
import com.pw.app.ipcpro.model.base.item.ModelUnionImage;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceNoNet;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.model.item.ItemModNoNetDevice;
import com.pw.app.ipcpro.viewholder.VhDeviceUnionImages;
import com.pw.app.ipcpro.viewmodel.device.union.VmDeviceUnionImages;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkCb;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceUnion;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PresenterDeviceUnionImages extends PresenterAndroidBase {

    private VhDeviceUnionImages vh;
    private VmDeviceUnionImages vm;
    private UnionImageSubscriber mUnionSubscriber;
    //图片数目
    private final int imageCount = 21;

    private int minProgress = 0;
    /**
     * The last index; when it arrives the timeout is not re-armed, so the run then waits on onSuc
     * or onStop.
     */
    private int maxProgress = imageCount;
    private int progress = 0;

    private AdapterUnionImage adapter;
    private List<ModelUnionImage> unionImages;
    private int mDeviceId;

    private Handler mHandler;
    private Runnable mTimeOutRunnable;

    /**
     * Milliseconds allowed between two images; the wait before the first image is four times this,
     * 40000 ms.
     */
    private static final int TIMEOUT_DURATION = 10000;

    /**
     * One instance is shared by both start attempts and by the timeout runnable, so its two flags
     * persist across them.
     */
    private class UnionImageSubscriber implements PwSdkCb.PwUnionSubscriber {
        /**
         * Set by onSuc so that a later onStop does not treat the finished run as a failure.
         */
        boolean isSuc = false;
        /**
         * Both the SDK and the timeout runnable can call onStop, and this flag keeps the failure
         * dialog to one showing; the shown code never clears it.
         */
        boolean retryShowing = false;

        UnionImageSubscriber() {
        }

        @Override
        public void onStart() {
            Logger.info("start union");
            // Uses mHandler and mTimeOutRunnable, which initDataEvent creates, so that must run
            // before the union starts.
            mHandler.postDelayed(mTimeOutRunnable, TIMEOUT_DURATION * 4);
        }

        @Override
        public void onReceive(int index) {
            // Each report first cancels the pending timeout; an index below 1 returns here and
            // leaves no timeout armed.
            mHandler.removeCallbacks(mTimeOutRunnable);
            if (index < 1) {
                return;
            }
            // For example, index 5 arms a new 10000 ms timeout, while index 21 does not.
            if (index < maxProgress) {
                mHandler.postDelayed(mTimeOutRunnable, TIMEOUT_DURATION);
            }
            //当前进度
            vm.liveDataGetImageCount.postValue(index);
            //当前图片路径
            String path = FilePaths.getUnionTempPicturePath(mFragmentActivity, AppClient.getInstance().getUserName(), index);
            File file = com.blankj.utilcode.util.FileUtils.getFileByPath(path);
            // The grid slot and the progress bar change only when the image file is on disk; the
            // counter above is posted either way.
            if (file.exists()) {
                // Index 5 fills list position 4, and notifyItemChanged then redraws just that
                // cell.
                unionImages.get(index - 1).setPath(path);
                mFragmentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyItemChanged(index - 1);
                        vh.vProgressBar.setProgress(index);
                    }
                });
            }
        }

        @Override
        public void onErr(int eid) {
            Logger.logFormat("union err (%d).", eid);
        }

        @Override
        public void onSuc() {
            Logger.info("union success");
            mHandler.removeCallbacks(mTimeOutRunnable);
            isSuc = true;
            mFragmentActivity.runOnUiThread(() -> {
                // Without storage ready, the user is asked for the STORAGE permission; granting
                // opens the result page and denying finishes the activity.
                if (DeviceNetUtils.isStorageReady()) {
                    toShowUnionPicturePage();
                } else {
                    PermissionPopupHelper.requestPermissionWithPopup(mFragmentActivity, vh.vBack,
                            new PermissionUtils.FullCallback() {
                                @Override
                                public void onGranted(List<String> list) {
                                    toShowUnionPicturePage();
                                }

                                @Override
                                public void onDenied(List<String> list, List<String> list1) {
                                    mFragmentActivity.finish();
                                }
                            }, "STORAGE");
                }
            });
        }

        @Override
        public void onStop() {
            mHandler.removeCallbacks(mTimeOutRunnable);
            // Reached when the SDK stops early or the timeout fires before success.
            if (!isSuc) {
                if(retryShowing){
                    Logger.info("[Union]union onStop retry showing.");
                    return;
                }
                retryShowing = true;
                SingleButtonDialog
                        .newInstance()
                        .setContent(ResourceHelper.getString2(mFragmentActivity, R.string.Ie))
                        .setConfirmListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Confirming the dialog returns to the main activity.
                                ActivityNavigator.navigateTo(mFragmentActivity, ActivityMain.class);
                            }
                        })
                        .postShow(mFragmentActivity);
            }
        }
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        vm.liveDataGetImageCount.observe(owner, new ChangeObserver<Integer>() {
            @Override
            public void onChangeWithCheck(Integer value) {
                // The counter shows the latest image index, and startUnion resets it to 0.
                vh.vProgressText.setText(String.format("%d", value));
            }
        });

        mUnionSubscriber = new UnionImageSubscriber();
        // The handler runs on the main looper, so the timeout body runs on the UI thread.
        mHandler = new Handler(Looper.getMainLooper());
        mTimeOutRunnable = new Runnable() {
            @Override
            public void run() {
                Logger.info("[Union]union timeout.");
                // On timeout the union is stopped and the same failure path as an SDK stop is
                // taken.
                PwSdk.PwModuleDevice.stopUnion(mDeviceId);
                mUnionSubscriber.onStop();
            }
        };
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();

        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                AppClient.getInstance().getUserName();
                ActivityNavigator.navigateTo(mFragmentActivity, ActivityMain.class);
            }
        });
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();

        ThreadExeUtil.execGlobal("StartUnion", new Runnable() {
            @Override
            public void run() {
                // If the first start fails, recording is stopped, the thread waits 1000 ms and the
                // union is started once more, with the second result not checked.
                if (!startUnion()) {
                    Logger.info("StartUnion: false. stop and restart.");
                    PwSdk.PwModuleMedia.stopRecord(mDeviceId);
                    ThreadExeUtil.sleep(1000);
                    startUnion();
                }
            }
        });

        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onDestroy() {
                super.onDestroy();
                // Removing every pending callback keeps the timeout from firing after the activity
                // is destroyed.
                if (mHandler != null) {
                    mHandler.removeCallbacksAndMessages(null);
                }
                // Stops the union for the device id held in DataRepoDeviceSetting rather than the
                // cached mDeviceId.
                PwSdk.PwModuleDevice.stopUnion(DataRepoDeviceSetting.getInstance().getDeviceId());
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        vh.vProgressBar.setMax(maxProgress);

        //初始化List
        unionImages = new ArrayList<>();
        for (int i=0; i< imageCount; i++) {
            ModelUnionImage item = new ModelUnionImage();
            // Slots are indexed from 0, one below the index the SDK reports for them.
            item.setIndex(i);
            unionImages.add(item);
        }

        //关闭item变化动画
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) vh.vRecyclerView.getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);

        // 2 dp in pixels, truncated; for example, density 3 gives 6 px.
        int dp = (int) ((ScreenUtils.getDensity() * 2));
        // Pixels left over when the screen width is split into three, for example 1081 % 3 = 1,
        // which the decoration adds to the last column.
        int mod = ScreenUtils.getRealScreenWidth() % 3;

        vh.vRecyclerView.addItemDecoration(new SpaceItemDecoration(3, dp, mod));
        vh.vRecyclerView.setLayoutManager(new GridLayoutManager(mFragmentActivity, 3));
        this.adapter = new AdapterUnionImage(mFragmentActivity, unionImages);
        this.adapter.bindToRecyclerView(vh.vRecyclerView);
    }

    private void toShowUnionPicturePage() {
        PwDeviceUnion info = PwSdk.PwModuleDevice.getUnion(DataRepoDeviceSetting.getInstance().getDeviceId());
        String userName = AppClient.getInstance().getUserName();
        String imagePath = info.getPath();
        // The result is copied to the gallery only when the SDK reports a path, though the page
        // opens either way.
        if (!TextUtils.isEmpty(imagePath)) {
            //保存到相册
            String subPath = String.format("%s/%s/%s/", Environment.DIRECTORY_PICTURES, AppNameUtils.getAppName(mFragmentActivity), userName);
            MediaSaver.saveToPictures(mFragmentActivity, imagePath, subPath);
        }
        Intent bigBigPictureActivity = new Intent(mFragmentActivity, ActivityDeviceUnionBigPicture.class);
        bigBigPictureActivity.putExtra("imagePath", info.getPath());
        mFragmentActivity.startActivity(bigBigPictureActivity);
        //结束全景图拍摄相关操作
        PwSdk.PwModuleDevice.stopUnion(mDeviceId);
    }

    private boolean startUnion() {
        //重置进度
        vm.liveDataGetImageCount.postValue(0);
        String userName = AppClient.getInstance().getUserName();
        String unionTempPath = FilePaths.getUnionTempDir(mFragmentActivity, userName);
        mDeviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
        PwDevice device;
        //本地用户(_local_)时从无网设备仓库获取device
        if ("_local_".equals(userName)) {
            ItemModNoNetDevice itemModNoNetDevice = DataRepoDeviceNoNet.getInstance().currentModelNoNetDevice.getValue();
            device = (itemModNoNetDevice != null) ? itemModNoNetDevice.getDevice() : null;
        }else{
            device = DataRepoDevices.getInstance().getDevice(mDeviceId);
        }
        //清空临时目录
        FileUtils.clearDir(unionTempPath);
        // Returns the SDK's start result, which onAfterInit uses to decide whether to retry.
        return PwSdk.PwModuleDevice.startUnion(device,
                unionTempPath, FilePaths.getUnionPicturePath(mFragmentActivity, userName, mDeviceId),
                mUnionSubscriber);
    }

    /**
     * Spaces grid cells so that each one loses the same total horizontal width.
     */
    private class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;
        private int column;
        private int remainder;

        SpaceItemDecoration(int column, int space, int remainder) {
            this.space = space;
            this.column = column;
            this.remainder = remainder;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // The position becomes 1-based, so columnIndex runs from 1 to column.
            position++;
            int columnIndex = position % column;
            if(columnIndex == 0){
                columnIndex = column;
            }
            // Integer division, so 6 px over 3 columns gives 2 px per share.
            int colSpace = space / column;
            // With space 6 and remainder 1, the third column gets left 4 + 1 = 5 and right 0.
            if(remainder > 0 && columnIndex == column) {
                //当前最后一列
                outRect.left = (columnIndex - 1) * colSpace + remainder;
            }else{
                // With space 6, column 1 gets left 0 and right 4, and column 2 gets left 2 and
                // right 2, so each cell gives up 4 px in total.
                outRect.left = (columnIndex - 1) * colSpace;
            }
            outRect.right = (column - columnIndex) * colSpace;
            outRect.bottom = space;
        }
    }
}
