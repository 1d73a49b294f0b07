/*
 * Drives a device-binding step that shows a live preview from the device and a Wi-Fi signal check
 * side by side. onInitView binds a PwSdkPlayerBind to the TextureView and shows the loading cover.
 * The activity-lifecycle observer added in onAfterInit then starts play on start, stops it on
 * stop, rebinds on resume and releases the player on destroy. Play commands run on PlayManager's
 * work thread, while a 20-second CountDownTimer marks the preview failed unless state 4 arrives
 * first. Signal codes come from the shared view model's LiveData, and the buttons navigate by
 * writing page indices into its page LiveData.
 */
package com.pw.app.ipcpro.presenter.binded;

import app.play.PlayManager;

import dimen.DisplayUtil;

import app.click.ThrottleClickListener;

import android.os.CountDownTimer;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.biz.DeviceFuncHelper;
import com.pw.app.ipcpro.commonui.base.LifecycleEventObserverBase;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.app.ipcpro.viewholder.VhBindedTipsNetworkDetect;
import com.pw.app.ipcpro.viewmodel.binded.VmBindedTips;
import com.pw.sdk.android.player.PwSdkPlayer;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.android.util.CollectUtil;

import resources.ResourceHelper;

import com.pw.app.ipcpro.utils.ViewUtils;

import observer.ChangeObserver;

import logging.Logger;

public class PresenterBindedTipsNetworkDetect extends PresenterAndroidBase {
    private static final String TAG = "PresenterBindedTipsNetworkDetect";

    VhBindedTipsNetworkDetect vh;
    /**
     * Obtained from the activity's ViewModelProvider, so the same VmBindedTips instance is shared
     * by every fragment of that activity.
     */
    VmBindedTips vm;

    /**
     * Non-null only while a play attempt is being timed, because stopPlayCountDownTimer cancels it
     * and resets it to null.
     */
    CountDownTimer playCountDownTimer;
    /**
     * Created in onInitView; rebindPlayer and the onDestroy callback dereference it without a null
     * check.
     */
    PwSdkPlayerBind playerBind;
    /**
     * Built in initDataEvent and registered in the onCreate callback set up by onAfterInit, so
     * initDataEvent has to run first or a null listener gets added.
     */
    PlayManager.PlayStateListener streamStateListener;

    @Override
    public void initData(Fragment fragment) {
        vm = new ViewModelProvider(mFragmentActivity).get(VmBindedTips.class);
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        super.initDataEvent(lifecycleOwner);

        // Each callback posts its UI work through runOnUiThread before touching views.
        streamStateListener = new PlayManager.PlayStateListener() {
            @Override
            public void onPlayStopBySdk(int deviceHandle) {
                Logger.log(TAG + " StreamStateListener onPlayStopBySdk deviceId: " + deviceHandle);

                mFragmentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A stream the SDK stopped is shown as the failed cover (action 2), and
                        // the retry-play control becomes usable.
                        updatePlayUi(2);
                    }
                });
            }

            @Override
            public void onStateChanged(int deviceHandle, int channelId, int state) {
                Logger.log(TAG + " StreamStateListener onStateChanged deviceId: " + deviceHandle + " channelId: " + channelId + " state: " + state);

                // state 4: stream started
                if (state == 4) {
                    mFragmentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Cancelling the 20 s timeout first means a stream that just started
                            // cannot later be reported as failed; action 1 then hides the cover
                            // over the video.
                            stopPlayCountDownTimer();
                            updatePlayUi(1);
                        }
                    });
                }
            }
        };

        vm.liveDataGetWifiSignal.observe(lifecycleOwner, new ChangeObserver<Integer>() {
            @Override
            public void onChangeWithCheck(Integer value) {
                Logger.log(TAG + " liveDataGetWifiSignal.observe value: " + value);

                // The resulting code picks one of the displays in updateDetectSignalUi.
                updateDetectSignalUi(CollectUtil.getValue(value, 4));
            }
        });
    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Page index 1 is the back target for this step.
                vm.getPageLiveData().setValue(1);
            }
        });

        vh.vNextButton.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Subscribers jump to page 0. Others go to page 7 when the device supports
                // power-saving mode, and to page 4 otherwise.
                if (CollectUtil.isTrue(vm.isUserSubscribeCloudPlan())) {
                    vm.getPageLiveData().setValue(0);
                } else {
                    if (vm.isSupportPowerSavingMode()) {
                        vm.getPageLiveData().setValue(7);
                    } else {
                        vm.getPageLiveData().setValue(4);
                    }
                }
            }
        });

        vh.vRetryPlay.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Restarts the work-thread play and its 20 s timeout, then resets the cover to the
                // loading state with the cached image.
                startPlaySync();
                updatePlayUi(0);
            }
        });

        vh.vRetryDetect.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Shows the pending state, which hides this retry control, until the new result
                // arrives through liveDataGetWifiSignal.
                updateDetectSignalUi(0);
                vm.getWifiSignal();
            }
        });
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();

        // Observes the activity's lifecycle, not the fragment's. onCreate runs an availability
        // check on the work thread with the stored decode type and registers the stream listener.
        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onCreate() {
                PlayManager.getInstance().runOnWorkThread(new Runnable() {
                    @Override
                    public void run() {
                        int decodeType = BizSpConfig.getVideoDecodeType(mFragmentActivity);
                        PlayManager.getInstance().isAvailable(vm.getDeviceId(), decodeType);
                    }
                });
                PlayManager.getInstance().addListener(streamStateListener);
            }

            @Override
            public void onStart() {
                super.onStart();

                startPlaySync();
            }

            @Override
            public void onStop() {
                super.onStop();
                stopPlaySync();
            }

            @Override
            public void onResume() {
                super.onResume();

                rebindPlayer();
            }

            @Override
            public void onDestroy() {
                stopPlaySync();
                PlayManager.getInstance().removeListener(streamStateListener);

                // playerBind comes from onInitView, which must have run before the activity is
                // destroyed.
                playerBind.unbindDevice(vm.getDeviceId());

                vm.cancelExec();
            }
        });

        // First signal request; its result reaches the observer set up in initDataEvent.
        vm.getWifiSignal();
    }

    @Override
    public void onInitView() {
        super.onInitView();

        // With a subscription the flow has four steps and Next leads to page 0, so both the step
        // label and the button text change.
        if (CollectUtil.isTrue(vm.isUserSubscribeCloudPlan())) {
            vh.vStep.setText(PresenterBindedTips.convertStep(mFragmentActivity, "4/4"));
            vh.vNextButton.setText(R.string.f4);
        } else {
            vh.vStep.setText(PresenterBindedTips.convertStep(mFragmentActivity, "4/5"));
        }

        // 8 dp converted to pixels gives the same rounded corners for the video surface and the
        // cover drawn over it.
        int radius = DisplayUtil.dpToPx(mFragmentActivity, 8);
        ViewUtils.setRoundCorner(vh.vTextureView, radius);
        ViewUtils.setRoundCorner(vh.vLayoutCoverRoot, radius);

        vh.vProgressBar.setVisibility(View.VISIBLE);
        vh.vLayoutCoverLoadFailed.setVisibility(View.GONE);

        playerBind = new PwSdkPlayerBind();
        // The binder receives the TextureView's surface callbacks, which connects the render
        // surface to the player bound below on channel 0, the channel startPlaySync plays.
        vh.vTextureView.setSurfaceTextureListener(playerBind);

        playerBind.bindDevice(vm.getDeviceId(), 0);

        updatePlayUi(0);

        updateDetectSignalUi(0);
    }

    /**
     * Rebinds with the device and channel already stored in the binder, so the preview reattaches
     * after the page resumes.
     */
    void rebindPlayer() {
        PwSdkPlayer.PlayerBindInfo bindInfo = playerBind.getBindInfo();
        playerBind.bindDevice(bindInfo.getDeviceId(), bindInfo.getChannelId());
    }

    /**
     * Cancels any earlier timer before starting, so there is at most one 20 000 ms timeout; the
     * 1000 ms ticks are ignored.
     */
    void startPlayCountDownTimer() {
        stopPlayCountDownTimer();

        playCountDownTimer = new CountDownTimer(20000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                Logger.log(TAG + " startPlayCountDownTimer onFinish vLayoutCoverRoot.getVisibility: " + (vh.vLayoutCoverRoot.getVisibility() == View.VISIBLE));
                // The cover is still visible only if neither state 4 nor an SDK stop has changed
                // it, so only a stream that never started is closed and shown as failed.
                if (vh.vLayoutCoverRoot.getVisibility() == View.VISIBLE) {
                    stopPlaySync();
                    updatePlayUi(2);
                }
            }
        };

        playCountDownTimer.start();
    }

    void startPlaySync() {
        PlayManager.getInstance().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                // Always channel 0, the channel bound in onInitView.
                PlayManager.getInstance().startPlayChannel(vm.getDeviceId(), 0);
            }
        });

        // The timer starts at once on the calling thread, while the play request is still queued
        // on the work thread.
        startPlayCountDownTimer();
    }

    /**
     * Can be called when no timer exists; callers use it before starting a new timer and on stop.
     */
    void stopPlayCountDownTimer() {
        if (playCountDownTimer != null) {
            playCountDownTimer.cancel();
        }
        playCountDownTimer = null;
    }

    void stopPlaySync() {
        // The timer is cancelled before the close is queued, so the timeout cannot fire against a
        // stream already being closed.
        stopPlayCountDownTimer();

        PlayManager.getInstance().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                PlayManager.getInstance().closePlay(vm.getDeviceId());
            }
        });
    }

    /**
     * Code 0 is the pending display and hides retry, while codes 1 to 4 show a result with retry
     * visible. Code 4 joins two strings on separate lines, and any other value leaves the views
     * unchanged.
     */
    void updateDetectSignalUi(int resultSignal) {
        if (resultSignal == 0) {
            vh.vImageSignal.setImageResource(R.drawable.N2);
            vh.vTextSignalState.setText(R.string.J7);
            vh.vTextSignalStateTip.setText(R.string.K7);
            vh.vRetryDetect.setVisibility(View.GONE);
        } else if (resultSignal == 1) {
            vh.vImageSignal.setImageResource(R.drawable.K2);
            vh.vTextSignalState.setText(R.string.H7);
            vh.vTextSignalStateTip.setText(R.string.I7);
            vh.vRetryDetect.setVisibility(View.VISIBLE);
        } else if (resultSignal == 2) {
            vh.vImageSignal.setImageResource(R.drawable.J2);
            vh.vTextSignalState.setText(R.string.F7);
            vh.vTextSignalStateTip.setText(R.string.G7);
            vh.vRetryDetect.setVisibility(View.VISIBLE);
        } else if (resultSignal == 3) {
            vh.vImageSignal.setImageResource(R.drawable.M2);
            vh.vTextSignalState.setText(R.string.O7);
            vh.vTextSignalStateTip.setText(R.string.P7);
            vh.vRetryDetect.setVisibility(View.VISIBLE);
        } else if (resultSignal == 4) {
            vh.vImageSignal.setImageResource(R.drawable.L2);
            vh.vTextSignalState.setText(R.string.L7);
            String tip = ResourceHelper.getString2(mFragmentActivity, R.string.M7);
            tip += "\n" + ResourceHelper.getString2(mFragmentActivity, R.string.N7);
            vh.vTextSignalStateTip.setText(tip);
            vh.vRetryDetect.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Action 0 shows the loading cover with the device's cached image, 1 hides the cover so the
     * video shows, and 2 shows the load-failed layout without the spinner. Any other value changes
     * nothing.
     */
    void updatePlayUi(int action) {
        if (action == 0) {
            vh.vLayoutCoverRoot.setVisibility(View.VISIBLE);
            vh.vProgressBar.setVisibility(View.VISIBLE);
            vh.vLayoutCoverLoadFailed.setVisibility(View.GONE);
            DeviceFuncHelper.loadCachedImage(vh.vImageCover, vm.getDeviceId(), 0, 0);
        } else if (action == 1) {
            vh.vLayoutCoverRoot.setVisibility(View.GONE);
        } else if (action == 2) {
            vh.vLayoutCoverRoot.setVisibility(View.VISIBLE);
            vh.vProgressBar.setVisibility(View.GONE);
            vh.vLayoutCoverLoadFailed.setVisibility(View.VISIBLE);
        }
    }
}
