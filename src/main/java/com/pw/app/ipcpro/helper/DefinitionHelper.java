/*
 * Tracks and changes the live-stream definition (clarity) of one device's player and maps
 * definition codes to display strings. setDevice must come first: it loads lens count, device id
 * and the per-function-channel ability, then seeds definitionValue from the stored user choice.
 * setChannelDefinition builds per-channel definition arrays from the lens count and mode, sends
 * them to the SDK on the global executor, and on the result updates preferences, definitionValue,
 * messageValue and the PlayManager state. The static methods list the selectable codes and choose
 * a string resource for a code, so the UI can observe the two ObservableValue holders and render
 * labels.
 */
package com.pw.app.ipcpro.helper;

import android.content.Context;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoGroup;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.android.cb.ICallbackP1;
import com.pw.sdk.android.config.GlobalBuildConfig;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.util.CollectUtil;
import com.pw.sdk.core.model.PwDevice;

import appcontext.AppContextHolder;
import logging.Logger;
import observable.ObservableValue;
import app.play.PlayManager;

import java.util.Arrays;
import java.util.List;

/**
 * Holds state for one device at a time; setDevice replaces the device and resets the mode flags.
 */
public class DefinitionHelper {

    Context context;
    int spareIndex;
    boolean isSplitMode;
    boolean isDevicePW544836XGLR;
    /**
     * Channel whose definition was last applied; only 4- and 5-lens devices in per-channel mode
     * can set it above 0.
     */
    int decideChannel;
    PwDevice device;
    int channel;
    /**
     * Keys both the player lookup in PlayManager and the saved definition in preferences.
     */
    int deviceId;
    /**
     * Bounds the channel index accepted by setChannelDefinition.
     */
    int lensNum;
    boolean isFunChnDefinition;// 按功能通道分别设置清晰度
    /**
     * Current definition code shown to observers; updated after each successful set and re-emitted
     * after a failed one.
     */
    ObservableValue<Integer> definitionValue = new ObservableValue<>();
    /**
     * String resource id of the last success or failure message, set only for user-initiated
     * changes.
     */
    ObservableValue<Integer> messageValue = new ObservableValue<>();


    public DefinitionHelper(Context context) {
        this.context = context;
        // A lens count of 1 until setDevice runs means only channel 0 passes the range check in
        // setChannelDefinition.
        this.lensNum = 1;
        this.spareIndex = 0;
        this.decideChannel = 0;
        Logger.info("DefinitionHelper [Definition]setDevice - construction!");
    }

    public static List<Integer> getDefinitionLevels(boolean isFunChnDefinition) {
        // Per-channel mode offers codes 10 (high) and 0 (low); the other mode offers 0 (high) and
        // 1 (low).
        return Arrays.asList(isFunChnDefinition ? new Integer[] {10, 0} : new Integer[] {0, 1});
    }

    public static int getDefinitionStrRes(PwDevice device, int definition, int definitionLevel, boolean isFunChnDefinition, boolean isSplitMode) {
        int res = R.string.definition_default;
        // For this app code the label depends only on whether the definition is 1: 1 gives the low
        // label and any other code gives the high label.
        if (GlobalBuildConfig.SDK_APP_CODE == 195) {
            if (definition == 1) {
                res = R.string.definition_app_low;
            } else {
                res = R.string.definition_app_high;
            }

        } else if (isFunChnDefinition) {
            // In per-channel mode 0 is low and 10 is high; any other code keeps the default label.
            if (definition == 0) {
                res = R.string.definition_low;
            } else if (definition == 10) {
                // The high label is chosen by priority: 2K resolution, then split mode, then the
                // device's HD level; for example definition 10 with level 3, no 2K and no split
                // mode gives definition_level_3.
                if (null != device && device.isPlayParamsResolution2K()) {
                    res = R.string.definition_2k;
                } else if (isSplitMode) {
                    res = R.string.definition_highest;
                } else {
                    res = R.string.definition_level_1;
                    if (definitionLevel == 2) {
                        res = R.string.definition_level_2;
                    } else if (definitionLevel == 3) {
                        res = R.string.definition_level_3;
                    } else if (definitionLevel >= 4) {
                        res = R.string.definition_highest;
                    }
                }
            }
        } else {
            // Outside per-channel mode the codes 1, 11 and 21 are low and 0, 10 and 20 are high,
            // so for a two-lens stream {1, 11} both entries map to the low label.
            if (definition == 1 || definition == 11 || definition == 21) {
                res = R.string.definition_low;
            } else if (definition == 0 || definition == 10 || definition == 20) {
                if (null != device && device.isPlayParamsResolution2K()) {
                    res = R.string.definition_2k;
                } else if (isSplitMode) {
                    res = R.string.definition_highest;
                } else {
                    res = R.string.definition_level_1;
                    if (definitionLevel == 2) {
                        res = R.string.definition_level_2;
                    } else if (definitionLevel == 3) {
                        res = R.string.definition_level_3;
                    } else if (definitionLevel >= 4) {
                        res = R.string.definition_highest;
                    }
                }
            }
        }
        Logger.info("DefinitionHelper [Definition]getDefinitionStrRes " +
                "definition: " + definition + " definitionLevel: " + definitionLevel + " isSupportDefinitionV2: " + isFunChnDefinition +
                "\n" + " res: " + AppContextHolder.getContext().getString(res));
        return res;
    }

    //获取当前清晰度对应的文字资源id
    public int getDefinitionRes() {
        // Without a device the HD level is 0, which falls through to definition_level_1 for high
        // codes.
        return getDefinitionStrResFor(getDefinition(), null != device ? device.getSupportHDLevel() : 0);
    }

    public int getDefinition() {
        // A null holder is filled from preferences or the mode default before it is read.
        if (definitionValue.getValue() == null) {
            updateStreamDefinition();
        }
        Logger.info("DefinitionHelper [Definition]getDefinition - " + definitionValue.getValue());
        return definitionValue.getValue();
    }

    public List<Integer> getDefinitionOptions() {
        return getDefinitionLevels(isFunChnDefinitionMode());
    }

    public int getDefinitionStrResFor(int definition, int definitionLevel) {
        // The isDevicePW544836XGLR flag is passed as the isSplitMode argument, so for that device
        // high codes map to the highest label unless the stream is 2K.
        return getDefinitionStrRes(device, definition, definitionLevel, isFunChnDefinitionMode(), isDevicePW544836XGLR);
    }

    public String getDefinitionText(int definition, int definitionLevel) {
        return context.getString(getDefinitionStrResFor(definition, definitionLevel));
    }

    public boolean isFunChnDefinitionMode() {
        Logger.info("DefinitionHelper [Definition]getIsFunChnDefinition " +
                "- isFunChnDefinition: " + isFunChnDefinition + " isSplitMode: " + isSplitMode);
        // Split mode always disables per-channel definition, even when the device supports it.
        return isFunChnDefinition && !isSplitMode;
    }

    public ObservableValue<Integer> getDefinitionHolder(){
        return definitionValue;
    }

    public ObservableValue<Integer> getMessageHolder(){
        return messageValue;
    }

    /**
     * 更新设备，设置上一次选择的该设备的清晰度
     */
    public void initUpdateDevDefinition() {
        // Reapplies the saved or default definition to a newly bound device; it needs both a
        // device and an existing player for deviceId.
        if (device == null) {
            return;
        }
        if (PlayManager.getInstance().getPlayer(deviceId) == null) {
            Logger.error("DefinitionHelper [Definition]initUpdateDevDefinition" +
                    " - devicePlayer is null");
            return;
        }
        // The change is marked as not user-initiated, so no success or failure message is posted.
        if (isFunChnDefinitionMode()) {
            setChannelDefinition(0, getDefinition(), false);
        } else {
            setDefinition(getDefinition(), false);
        }
    }
    boolean isDevicePW544836XGLR() {
        if (device != null) {
            String nickName = device.getDeviceParam();
            // A null device parameter string counts as not this model.
            return nickName != null && nickName.contains("PW544836X-GLR");
        }
        return false;
    }

    //region 设置清晰度
    public void setChannelDefinition(int decideChannel, int decideDefinition, boolean isUserBehavior) {
        Logger.info("DefinitionHelper [Definition]setChannelDefinition " +
                "- decideChannel: " + decideChannel +
                " decideDefinition: " + decideDefinition +
                " isUserSet: " + isUserBehavior);
        if (device == null) {
            return;
        }
        // Rejects an out-of-range channel before anything is sent; e.g. channel 1 on a one-lens
        // device returns here.
        if (decideChannel >= lensNum) {
            Logger.error("DefinitionHelper [Definition]setChannelDefinition " +
                    "- decideChannel >= device.getLensNum " + device.getLensNum());
            return;
        }
        int[] listChannel;
        int[] listDefinition;
        if (isFunChnDefinitionMode()) {// 多镜头 分别设置清晰度
            // Devices with 1 to 3 lenses get the same definition on every channel, and the decided
            // channel stays 0.
            switch (lensNum) {
                case 1: {
                    this.decideChannel = 0;
                    listChannel = new int[] {0};
                    listDefinition = new int[] {decideDefinition};
                } break;
                case 2: {
                    this.decideChannel = 0;
                    listChannel = new int[] {0, 1};
                    listDefinition = new int[] {decideDefinition, decideDefinition};
                } break;
                case 3: {
                    this.decideChannel = 0;
                    listChannel = new int[] {0, 1, 2};
                    listDefinition = new int[] {decideDefinition, decideDefinition, decideDefinition};
                } break;
                case 4: {
                    // With 4 or 5 lenses only the chosen channel gets the definition and the
                    // others get 0; e.g. lensNum 4, channel 2, definition 10 gives {0, 0, 10, 0}.
                    this.decideChannel = decideChannel > 0 ? decideChannel : 0;
                    listChannel = new int[] {0, 1, 2, 3};
                    listDefinition = decideChannel == 1 ?
                            new int[] {0, decideDefinition, 0, 0} :
                            decideChannel == 2 ?
                                    new int[] {0, 0, decideDefinition, 0} :
                                    decideChannel == 3 ?
                                            new int[] {0, 0, 0, decideDefinition} :
                                            new int[] {decideDefinition, 0, 0, 0};
                } break;
                case 5: {
                    this.decideChannel = decideChannel > 0 ? decideChannel : 0;
                    listChannel = new int[] {0, 1, 2, 3, 4};
                    listDefinition = decideChannel == 1 ?
                            new int[] {0, decideDefinition, 0, 0, 0} :
                            decideChannel == 2 ?
                                    new int[] {0, 0, decideDefinition, 0, 0} :
                                    decideChannel == 3 ?
                                            new int[] {0, 0, 0, decideDefinition, 0} :
                                            decideChannel == 4 ?
                                                    new int[] {0, 0, 0, 0, decideDefinition} :
                                                    new int[] {decideDefinition, 0, 0, 0, 0};

                } break;
                // Lens counts other than 1 to 5 fall back to a single channel 0.
                default: {
                    this.decideChannel = 0;
                    listChannel = new int[] {0};
                    listDefinition = new int[] {decideDefinition};
                } break;
            }

        } else {// 非分通道模式，按镜头数给出各通道清晰度
            // Outside per-channel mode the channel list is empty and one definition per stream is
            // sent.
            this.decideChannel = 0;
            switch (lensNum) {
                case 2: {
                    listChannel = new int[] {};
                    // Only 0 selects the high set; any other code sends the low set, e.g. 3 lenses
                    // with definition 0 give {0, 10, 20} and with 1 give {1, 11, 21}.
                    listDefinition = decideDefinition == 0 ?
                            new int[] {0, 10} :
                            new int[]{1, 11};
                } break;
                case 3:
                case 4:
                case 5: {
                    listChannel = new int[] {};
                    listDefinition = decideDefinition == 0 ?
                            new int[] {0, 10, 20} :
                            new int[]{1, 11, 21};
                } break;
                // One lens, or more than 5 lenses, sends the requested definition unchanged.
                default: {
                    listChannel = new int[] {};
                    listDefinition = new int[] {decideDefinition};
                } break;
            }
        }
        boolean isPlayerFunChnDefinition = PlayManager.getInstance().isFunChnDefinition(deviceId);
        Logger.info("DefinitionHelper [Definition]setChannelDefinition - " +
                "isFunChnDefinition: " + isFunChnDefinition + " playerIsFunChnDefinition: " + isPlayerFunChnDefinition);
        // The player's per-channel flag is aligned with the device ability before the SDK call;
        // this compares the raw ability, not the split-mode-adjusted value.
        if (isFunChnDefinition != isPlayerFunChnDefinition) {
            PlayManager.getInstance().syncFunChnDefinition(deviceId, isFunChnDefinition);
        }

        // The callback runs on the executor thread, so the holders and PlayManager are updated
        // from there.
        setDefinitionAsync(device, isFunChnDefinitionMode(), decideDefinition, listChannel, listDefinition, new ICallbackP1<Integer>() {
            @Override
            public void onCallback(Integer result) {
                int code = CollectUtil.getValue(result);
                Logger.info("DefinitionHelper [Definition]setChannelDefinition " +
                        "- setDefinitionAsync, code: " + code);
                // Code 1 is treated as success; every other code is a failure.
                if (code == 1) {
                    // The saved value is keyed by device id and read back by
                    // updateStreamDefinition for the next session.
                    BizSpConfig.setLiveStreamDefinition(context, deviceId, decideDefinition);
                    if (isUserBehavior) {
                        messageValue.setValue(R.string.definition_set_success);
                    }
                    definitionValue.setValue(decideDefinition);
                    // The channel is read from the field, which this call set in the switch above.
                    PlayManager.getInstance().syncDecideChannel(deviceId, DefinitionHelper.this.decideChannel);
                    PlayManager.getInstance().syncDecideDefinition(deviceId, decideDefinition);
                } else {
                    if (isUserBehavior) {
                        // Code 2 gets its own failure message; all other failures share a generic
                        // one.
                        messageValue.setValue(code == 2 ? R.string.definition_set_failed_code2 : R.string.definition_set_failed);
                    }
                    // Re-emits the current definition so observers revert a choice that did not
                    // apply.
                    definitionValue.setValue(getDefinition());
                }
            }
        });
    }

    public void setDefinition(int decideDefinition, boolean isUserBehavior) {
        // Uses the last decided channel, not the value stored by setChannel.
        setChannelDefinition(decideChannel, decideDefinition, isUserBehavior);
    }

    public void setDefinitionAsync(final PwDevice device, final boolean isFunChnDefinition,
                                   final int definition, final int[] channels, final int[] definitions,
                                   final ICallbackP1<Integer> callback) {
        // The SDK call blocks, so it runs on the global executor; callback must not be null
        // because it is called without a check.
        ThreadExeUtil.execGlobal("setDefinitionAsync", new Runnable() {
            @Override
            public void run() {
                int code = PwSdkManager.getInstance().setDefinitionResultInt(device, isFunChnDefinition,
                       definition, channels, definitions);
                Logger.info("DefinitionHelper [Definition]setDefinitionAsync, code: " + code);

                // Receives the raw integer code from the SDK.
                callback.onCallback(code);
            }
        });
    }
    //endregion

    //region 初始化
    public DefinitionHelper setDevice(PwDevice device) {
        this.device = device;
        // Flags are cleared before the null check, so a null device leaves the helper in
        // non-per-channel mode; deviceId and lensNum keep their previous values.
        isFunChnDefinition = false;
        decideChannel = 0;
        this.isDevicePW544836XGLR = false;
        if (device == null) {
            Logger.error("DefinitionHelper [Definition]setDevice - device is null");
            return this;
        }

        this.deviceId = device.getDeviceId();
        // Lens count bounds setChannelDefinition and selects which array layout is sent.
        this.lensNum = device.getLensNum();
        // Ability must be known before updateStreamDefinition, which picks its default from the
        // mode.
        this.isFunChnDefinition = BizFirmwareAbility.isFunChnDefinition(device);
        this.isDevicePW544836XGLR = isDevicePW544836XGLR();
        Logger.info("DefinitionHelper [Definition]setDevice - " +
                "device: " + device.basicParamtoString() + " isFunChnDefinition: " + isFunChnDefinition +
                " isDevicePW544836X_GLR: " + isDevicePW544836XGLR);
        // Seeds definitionValue for the new device without sending anything to the device.
        updateStreamDefinition();
        return this;
    }

    public DefinitionHelper setChannel(int decideChannel) {
        this.channel = decideChannel;
        return this;
    }

    public void setSplitMode(boolean isSplitMode) {
        this.isSplitMode = isSplitMode;
        // Also sets the group play mode, which changes isFunChnDefinitionMode for later calls.
        DataRepoGroup.getInstance().setGroupPlayMode(isSplitMode);
    }
    //endregion

    //region 默认清晰度
    void updateStreamDefinition() {
        // The mode's high code is the default: 10 in per-channel mode, 0 otherwise.
        int definition = isFunChnDefinitionMode() ? 10 : 0;
        int userDefinition = BizSpConfig.getLiveStreamDefinition(context, deviceId);
        Logger.info("DefinitionHelper [Definition]updateStreamDefinition -" +
                " userDefinition: " + userDefinition);
        // A stored value of 0 or more wins; a negative value keeps the default, e.g. stored -1 in
        // per-channel mode gives 10.
        definition = userDefinition >= 0 ? userDefinition : definition;

        Logger.info("DefinitionHelper [Definition]updateStreamDefinition -" +
                " userDefinition: " + userDefinition + ", definition: " + definition);
        // Uses updateValue rather than setValue, unlike the callback path in setChannelDefinition.
        definitionValue.updateValue(definition);
    }
    //endregion
}
