/*
 * Shows a bottom-anchored PTZ control dialog whose direction pad reports taps and turn gestures to
 * the owner and highlights the pressed arrow. onCreateDialog builds everything: it reads the
 * device id from the activity-scoped VmPlay, looks the device up, picks four-way or
 * left/right-only pad mode, hides the position actions for shared or unknown devices, and for
 * two-channel devices adds two channel tabs that switch mChannelId and reset the pad. Context,
 * height and theme are read during creation, so their chained setters must run before the dialog
 * is shown. Setters that go through ptzSpeedHelper or vh work only after creation, for example
 * from the created callback.
 */
package com.pw.app.ipcpro.component.device.play;

import app.click.ThrottleClickListener;

import app.play.PlayManager;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.dialog.base.LayoutDialogFragment;
import com.pw.app.ipcpro.dialog.base.OnDialogCreatedListener;
import com.pw.app.ipcpro.dialog.base.OnDialogDismissListener;
import com.pw.app.ipcpro.helper.PtzSpeedHelper;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.viewholder.VhDialogPtz;
import com.pw.app.ipcpro.viewmodel.device.play.VmPlay;
import com.pw.app.ipcpro.widget.PtzControllerView;
import com.pw.sdk.core.model.PwDevice;

import logging.Logger;

public class DialogPtz extends LayoutDialogFragment {
    private static final String TAG = "DialogPtz";
    private VhDialogPtz vh;
    private VmPlay vm;
    /**
     * Created in onCreateDialog from context; every speed, tab and sheet method below dereferences
     * it, so each one needs creation to have happened first.
     */
    PtzSpeedHelper ptzSpeedHelper;
    /**
     * Set through setContext and must be assigned before onCreateDialog, because ptzSpeedHelper is
     * built from it there.
     */
    Context context;
    private OnDialogDismissListener mOnDialogDismissListener;

    /**
     * Copied from VmPlay during creation; it is used to look up the device and to reset its
     * player.
     */
    private int deviceId;
    /**
     * Channel the pad controls: 0 by default, set to 0 or 1 by the channel tabs, and passed to the
     * indicator and to onDialogDirection.
     */
    private int mChannelId = 0;

    private OnDialogCreatedListener onDialogCreatedListener;
    private OnDialogPtzDirection onDialogPtzDirection;

    /**
     * Window height applied during creation and also passed on to DialogMyPosition; it stays 0
     * unless setDialogHeight is called first.
     */
    private int height;

    /**
     * Read only in onCreateDialog, so setDarkTheme(boolean) has to be called before the dialog is
     * shown.
     */
    private boolean mDarkTheme;

    /**
     * Binds the indicator to the current channel and relays its turn events to
     * onDialogPtzDirection with the channel id the indicator reports; with no listener set, the
     * events are dropped.
     */
    private void controlRealization() {
        vh.vPtzIndicator.setChannelId(mChannelId);
        vh.vPtzIndicator.setOnDirectionTurnListener(new PtzControllerView.DirectionTurnListener() {
            @Override
            public void onDirectionTurn(int direction, int channelID) {
                if (onDialogPtzDirection != null) {
                    onDialogPtzDirection.onDirectionTurn(direction, channelID);
                }
            }
        });
    }

    /**
     * Callback pair for the owner: onDialogDirection is fired by taps through
     * onDirectionClickListener, and onDirectionTurn by turn gestures through controlRealization.
     */
    public interface OnDialogPtzDirection {
        void onDialogDirection(int direction, int channelID);

        void onDirectionTurn(int direction, int channelID);
    }


    /**
     * The layout id and the value 80 go to the base class through setArgs; nothing else is set
     * here, so height, theme and context must come from the setters.
     */
    public static DialogPtz newInstance() {
        DialogPtz dialogFragment = new DialogPtz();
        dialogFragment.setArgs(R.layout.dialog_ptz, 80);
        return dialogFragment;
    }

    /**
     * 控制空间球 四方向按钮
     * Direction codes: 135 up, 45 down, 270 left, 90 right, -555 / -1024 stop.
     *
     * @param direction 按下的方向
     */
    private void setDirectionView(int direction) {

        // Each branch shows only the matching highlight background and swaps the arrow images; a
        // code that matches no branch leaves the views as they were.
        Logger.info("DialogPtz direction = " + direction);
        if (direction == 135) {
            vh.vBgDirectionUp.setVisibility(View.VISIBLE);
            vh.vBgDirectionDown.setVisibility(View.GONE);
            vh.vBgDirectionRight.setVisibility(View.GONE);
            vh.vBgDirectionLeft.setVisibility(View.GONE);
            vh.vPtzDirectionUp.setImageResource(R.drawable.ptz_up_pressed);
            vh.vPtzDirectionDown.setImageResource(R.drawable.ptz_down_normal);
            vh.vPtzDirectionLeft.setImageResource(R.drawable.ptz_left_normal);
            vh.vPtzDirectionRight.setImageResource(R.drawable.ptz_right_normal);
        }

        if (direction == 45) {
            vh.vBgDirectionUp.setVisibility(View.GONE);
            vh.vBgDirectionDown.setVisibility(View.VISIBLE);
            vh.vBgDirectionRight.setVisibility(View.GONE);
            vh.vBgDirectionLeft.setVisibility(View.GONE);
            vh.vPtzDirectionUp.setImageResource(R.drawable.ptz_up_normal);
            vh.vPtzDirectionDown.setImageResource(R.drawable.ptz_down_pressed);
            vh.vPtzDirectionLeft.setImageResource(R.drawable.ptz_left_normal);
            vh.vPtzDirectionRight.setImageResource(R.drawable.ptz_right_normal);
        }

        if (direction == 270) {
            vh.vBgDirectionUp.setVisibility(View.GONE);
            vh.vBgDirectionDown.setVisibility(View.GONE);
            vh.vBgDirectionRight.setVisibility(View.GONE);
            vh.vBgDirectionLeft.setVisibility(View.VISIBLE);
            vh.vPtzDirectionUp.setImageResource(R.drawable.ptz_up_normal);
            vh.vPtzDirectionDown.setImageResource(R.drawable.ptz_down_normal);
            vh.vPtzDirectionLeft.setImageResource(R.drawable.ptz_left_pressed);
            vh.vPtzDirectionRight.setImageResource(R.drawable.ptz_right_normal);
        }

        if (direction == 90) {
            vh.vBgDirectionUp.setVisibility(View.GONE);
            vh.vBgDirectionDown.setVisibility(View.GONE);
            vh.vBgDirectionRight.setVisibility(View.VISIBLE);
            vh.vBgDirectionLeft.setVisibility(View.GONE);
            vh.vPtzDirectionUp.setImageResource(R.drawable.ptz_up_normal);
            vh.vPtzDirectionDown.setImageResource(R.drawable.ptz_down_normal);
            vh.vPtzDirectionLeft.setImageResource(R.drawable.ptz_left_normal);
            vh.vPtzDirectionRight.setImageResource(R.drawable.ptz_right_pressed);
        }

        // Stop clears every highlight and also makes all four arrows visible again, which undoes
        // setDirectionViewLR hiding up and down, for example when tab one is chosen after tab two
        // was in left/right mode.
        if (direction == -555 || direction == -1024) {
            vh.vBgDirectionUp.setVisibility(View.GONE);
            vh.vBgDirectionDown.setVisibility(View.GONE);
            vh.vBgDirectionRight.setVisibility(View.GONE);
            vh.vBgDirectionLeft.setVisibility(View.GONE);
            vh.vPtzDirectionUp.setVisibility(View.VISIBLE);
            vh.vPtzDirectionDown.setVisibility(View.VISIBLE);
            vh.vPtzDirectionLeft.setVisibility(View.VISIBLE);
            vh.vPtzDirectionRight.setVisibility(View.VISIBLE);

            vh.vPtzDirectionUp.setImageResource(R.drawable.ptz_up_normal);
            vh.vPtzDirectionDown.setImageResource(R.drawable.ptz_down_normal);
            vh.vPtzDirectionLeft.setImageResource(R.drawable.ptz_left_normal);
            vh.vPtzDirectionRight.setImageResource(R.drawable.ptz_right_normal);
        }

    }

    /**
     * Left/right-only variant: every branch hides the up and down arrows, and there is no branch
     * for 135 or 45, so vertical codes change nothing here.
     */
    private void setDirectionViewLR(int direction) {

        Logger.info("DialogPtz direction = " + direction);

        if (direction == 270) {
            vh.vBgDirectionUp.setVisibility(View.GONE);
            vh.vBgDirectionDown.setVisibility(View.GONE);
            vh.vBgDirectionRight.setVisibility(View.GONE);
            vh.vBgDirectionLeft.setVisibility(View.VISIBLE);
            vh.vPtzDirectionUp.setVisibility(View.GONE);
            vh.vPtzDirectionDown.setVisibility(View.GONE);
            vh.vPtzDirectionLeft.setImageResource(R.drawable.ptz_left_pressed);
            vh.vPtzDirectionRight.setImageResource(R.drawable.ptz_right_normal);
        }

        if (direction == 90) {
            vh.vBgDirectionUp.setVisibility(View.GONE);
            vh.vBgDirectionDown.setVisibility(View.GONE);
            vh.vBgDirectionRight.setVisibility(View.VISIBLE);
            vh.vBgDirectionLeft.setVisibility(View.GONE);
            vh.vPtzDirectionUp.setVisibility(View.GONE);
            vh.vPtzDirectionDown.setVisibility(View.GONE);
            vh.vPtzDirectionLeft.setImageResource(R.drawable.ptz_left_normal);
            vh.vPtzDirectionRight.setImageResource(R.drawable.ptz_right_pressed);
        }

        // Stop clears every highlight but, unlike setDirectionView, keeps the up and down arrows
        // hidden.
        if (direction == -555 || direction == -1024) {
            vh.vBgDirectionUp.setVisibility(View.GONE);
            vh.vBgDirectionDown.setVisibility(View.GONE);
            vh.vBgDirectionRight.setVisibility(View.GONE);
            vh.vBgDirectionLeft.setVisibility(View.GONE);
            vh.vPtzDirectionUp.setVisibility(View.GONE);
            vh.vPtzDirectionDown.setVisibility(View.GONE);
            vh.vPtzDirectionLeft.setImageResource(R.drawable.ptz_left_normal);
            vh.vPtzDirectionRight.setImageResource(R.drawable.ptz_right_normal);
        }
    }

    private void showSheetDialog() {
        ptzSpeedHelper.showDialog();
    }

    /**
     * Requires onCreateDialog to have run, because ptzSpeedHelper is null before then.
     */
    public void closeSheetDialog() {
        ptzSpeedHelper.dismissDialog();
    }

    public int getChannelId() {
        return mChannelId;
    }

    /**
     * Returns the helper's speed slot, which the channel tabs set to the tab index (0 or 1), so
     * this reads back the selected tab.
     */
    public int getCurPtzTabIndex() {
        return ptzSpeedHelper.getSpeed();
    }

    /**
     * Any configuration change, such as a rotation, closes the dialog instead of laying it out
     * again; dismissAllowingStateLoss does not fail after state is saved, and any exception is
     * only logged.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("[DialogPtz] postClose exception:" + e);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The base class builds the dialog; mView, used below, also comes from the base class.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().setGravity(Gravity.BOTTOM);

        // Order matters: vh must exist before any view setup, and deviceId is needed for the
        // device lookup below.
        vh = new VhDialogPtz(mView);
        vm = new ViewModelProvider(requireActivity()).get(VmPlay.class);
        deviceId = vm.getDeviceId();
        ptzSpeedHelper = new PtzSpeedHelper(context);

        // May be null; each later use checks for this, and a null device gets the four-way pad and
        // hidden position actions.
        PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);

        Window window = dialog.getWindow();
        if (null != window) {
            window.setBackgroundDrawableResource(R.color.transparent);
            window.setDimAmount(0f);
            // Full width at the configured height; if setDialogHeight was never called, 0 is
            // applied.
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = height;
            window.setAttributes(lp);
        }

        // Taps go through onDirectionClickListener, which updates the highlights and then notifies
        // the owner.
        vh.vPtzIndicator.setOnDirectionClickListener(onDirectionClickListener);

        // Applied before the channel tabs are wired, and the tab clicks later set the title
        // colours themselves.
        if (mDarkTheme) {
            setDarkTheme();
        }

        // This is the act that judges the ptz type
        if ((device != null) && (device.isVer())) {
            // Devices with isVer get the left/right pad, and the stop code puts its arrows into
            // their idle state.
            vh.vPtzIndicator.setLeftRightMode(true);
            setDirectionViewLR(-1024);
        } else {
            vh.vPtzIndicator.setLeftRightMode(false);
        }

        // INVISIBLE keeps the space of the hidden position actions, so the rest of the layout does
        // not shift.
        if (device == null || device.isShared()) {
            vh.vMyPosition.setVisibility(View.INVISIBLE);
            vh.vFavoriteLocation.setVisibility(View.INVISIBLE);
        }

        // Two-channel devices get two titles built from the channel string plus 1 and 2, and a
        // selection tip; the click handler can use device without a null check because it is
        // installed only when device is non-null.
        if (device != null && device.isBallBallElroTro()) {
            vh.vTitle2.setVisibility(View.VISIBLE);
            vh.vSelectedTip.setVisibility(View.VISIBLE);

            String channelTitle = getResources().getString(R.string.channel);
            vh.vTitle.setText(channelTitle + "1");
            vh.vTitle2.setText(channelTitle + "2");

            View.OnClickListener channelClick = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tip is moved by constraining its start and end to the chosen title; the
                    // params are written back once, after either branch.
                    ConstraintLayout.LayoutParams llp = (ConstraintLayout.LayoutParams) vh.vSelectedTip.getLayoutParams();
                    if (view == vh.vTitle) {
                        vh.vTitle.setTextColor(Color.BLACK);
                        vh.vTitle2.setTextColor(getResources().getColor(R.color.text_unselected));

                        llp.startToStart = vh.vTitle.getId();
                        llp.endToEnd = vh.vTitle.getId();

                        // Tab one selects channel 0, which always uses the four-way pad; the speed
                        // slot records tab index 0 before the tab listener is told (0, 0).
                        mChannelId = 0;

                        vh.vPtzIndicator.setChannelId(mChannelId);
                        vh.vPtzIndicator.setOnDirectionClickListener(onDirectionClickListener);
                        vh.vPtzIndicator.setLeftRightMode(false);
                        setDirectionView(-1024);
                        ptzSpeedHelper.setSpeed(0);

                        if (ptzSpeedHelper.getTabListener() != null) {
                            ptzSpeedHelper.getTabListener().onPtzTabListener(0, mChannelId);
                        }

                    } else if (view == vh.vTitle2) {
                        vh.vTitle2.setTextColor(Color.BLACK);
                        vh.vTitle.setTextColor(getResources().getColor(R.color.text_unselected));

                        llp.startToStart = vh.vTitle2.getId();
                        llp.endToEnd = vh.vTitle2.getId();

                        // Tab two selects channel 1, which uses the left/right pad only when
                        // isSingleBallBallElroTro is true; the tab listener receives (1, 1).
                        mChannelId = 1;

                        vh.vPtzIndicator.setChannelId(mChannelId);
                        vh.vPtzIndicator.setOnDirectionClickListener(onDirectionClickListener);

                        if (device.isSingleBallBallElroTro()) {
                            vh.vPtzIndicator.setLeftRightMode(true);
                            setDirectionViewLR(-1024);
                        } else {
                            vh.vPtzIndicator.setLeftRightMode(false);

                            setDirectionView(-1024);
                        }
                        ptzSpeedHelper.setSpeed(1);

                        if (ptzSpeedHelper.getTabListener() != null) {
                            ptzSpeedHelper.getTabListener().onPtzTabListener(1, mChannelId);
                        }
                    }
                    vh.vSelectedTip.setLayoutParams(llp);
                }
            };
            vh.vTitle.setOnClickListener(channelClick);
            vh.vTitle2.setOnClickListener(channelClick);
        }

        Logger.info("DialogPtz playerBind : " + vm.getPlayerBind() + " zoomPtz : " + vm.getZoomPtz() + " channelId : " + vm.getPtzChannelId());

        // Attaches the turn relay to the channel current at creation; the tab handlers update the
        // indicator's channel afterwards.
        controlRealization();

        vh.vFavoriteLocation.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                {
                    // The device's player is reset before the favorite-location dialog opens over
                    // this one.
                    PlayManager.getInstance().resetPlayer(deviceId);
                    DialogPositionOperation dialogPositionOperation = DialogPositionOperation.newInstance();
                    dialogPositionOperation.show(requireActivity().getSupportFragmentManager(), "PositionOperation");
                }
            }
        });

        vh.vMyPosition.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Opened through a fading transaction with the same height as this dialog.
                DialogFragment dialogMyPosition = DialogMyPosition.newInstance()
                        .setDialogHeight(height);

                FragmentTransaction transaction = requireActivity().getSupportFragmentManager()
                        .beginTransaction();
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                dialogMyPosition.show(transaction, "DialogMyPosition");
            }
        });

        vh.vDownClose.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.info("[DialogPtz]onThrottleClick() vDownClose.");
                dismissAllowingStateLoss();
                if (mOnDialogDismissListener != null) {
                    mOnDialogDismissListener.onDialogDismiss();
                }
            }
        });

        // The speed control starts hidden; setSpeedLayoutVisible shows it, and tapping it opens
        // the helper's sheet.
        vh.vSpeedLayout.setVisibility(View.GONE);
        vh.vSpeedLayout.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                showSheetDialog();
            }
        });

        // Fires last, after vh and ptzSpeedHelper exist, so the listener can call
        // setOnPtzSpeedListener, setSpeedLayoutVisible or updatePtzSpeed.
        if (onDialogCreatedListener != null) {
            onDialogCreatedListener.onDialogCreatedListener();
        }

        return dialog;
    }

    /**
     * singleMove chooses the left/right highlight method; the owner receives the direction
     * together with this dialog's mChannelId rather than the channelId passed in.
     */
    private final PtzControllerView.DirectionClickListener onDirectionClickListener = new PtzControllerView.DirectionClickListener() {
        @Override
        public void OnDirectionClick(int direction, boolean singleMove, int channelId) {
            if (singleMove)
                setDirectionViewLR(direction);
            else
                setDirectionView(direction);
            if (onDialogPtzDirection != null) {
                onDialogPtzDirection.onDialogDirection(direction, mChannelId);
            }
        }
    };

    /**
     * Called for every way the dialog closes, not only the close button, and notifies the dismiss
     * listener.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mOnDialogDismissListener != null) {
            mOnDialogDismissListener.onDialogDismiss();
        }
    }

    public DialogPtz setContext(Context context) {
        this.context = context;

        return this;
    }

    public DialogPtz setDarkTheme(boolean darkTheme) {
        mDarkTheme = darkTheme;

        return this;
    }

    /**
     * Forwards the value to the helper's tab, not to its speed slot.
     */
    void setDevPtzSpeed(int index) {
        ptzSpeedHelper.setTab(index);
    }

    public DialogPtz setDialogHeight(int height) {
        this.height = height;

        return this;
    }

    public void setOnDialogCreatedListener(OnDialogCreatedListener onDialogCreatedListener) {
        this.onDialogCreatedListener = onDialogCreatedListener;
    }

    public void setOnDialogDismissListener(OnDialogDismissListener onDialogDismissListener) {
        this.mOnDialogDismissListener = onDialogDismissListener;
    }

    public void setOnDialogPtzDirection(OnDialogPtzDirection onDialogPtzDirection) {
        this.onDialogPtzDirection = onDialogPtzDirection;
    }

    /**
     * This and setOnPtzTabListener need ptzSpeedHelper, so they can be called only after
     * onCreateDialog.
     */
    public void setOnPtzSpeedListener(PtzSpeedHelper.SpeedListener speedListener) {
        ptzSpeedHelper.setSpeedListener(speedListener);
    }

    public void setOnPtzTabListener(PtzSpeedHelper.TabListener tabListener) {
        ptzSpeedHelper.setTabListener(tabListener);
    }

    /**
     * Needs vh, so it can be called only after creation.
     */
    public void setSpeedLayoutVisible(boolean visible) {
        vh.vSpeedLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Codes 1, 2 and 3 map to the low, medium and high icons; any other value shows the low icon
     * but is still forwarded unchanged, so 0 shows low and sets the helper's tab to 0.
     */
    public void updatePtzSpeed(int speed) {
        Logger.info("DialogPtz updatePtzSpeed speed: " + speed);
        switch (speed) {
            case 1: {
                vh.vSpeedIcon.setImageResource(R.drawable.ptz_speed_low);
                break;
            }
            case 2: {
                vh.vSpeedIcon.setImageResource(R.drawable.ptz_speed_medium);
                break;
            }
            case 3: {
                vh.vSpeedIcon.setImageResource(R.drawable.ptz_speed_high);
                break;
            }
            default: {
                vh.vSpeedIcon.setImageResource(R.drawable.ptz_speed_low);
                break;
            }
        }

        setDevPtzSpeed(speed);
    }

    /**
     * Switches the container, the close and position icons and the texts to their dark variants,
     * hides the pad's main edge view and passes true to the indicator's setColor.
     */
    private void setDarkTheme() {
        vh.llContainer.setBackgroundResource(R.drawable.bg_dialog_ptz_dark);

        vh.vDownClose.setImageResource(R.drawable.ic_close_dark);
        vh.vMyPositionImage.setImageResource(R.drawable.ic_my_position_dark);
        vh.vFavoriteLocationImage.setImageResource(R.drawable.ic_favorite_location_dark);

        vh.vTitle.setTextColor(Color.WHITE);

        vh.vMyPositionText.setTextColor(Color.WHITE);
        vh.vFavoriteLocationText.setTextColor(Color.WHITE);
        vh.vSpeedText.setTextColor(Color.WHITE);

        vh.vPtzMainEdge.setVisibility(View.INVISIBLE);
        vh.vPtzMainContext.setImageResource(R.drawable.ptz_main_dark);

        vh.vPtzIndicator.setColor(true);
    }
}
