/*
 * Static helpers that find which devices can get an ability trial and then turn those abilities on
 * or off through the SDK manager. The find…DeviceList methods each walk the cached device list
 * from DataRepoDevices and keep only devices that are not shared and are online. They then filter
 * by capability flags and, for some abilities, by whether isAbilityOrderValid rejects the server
 * order for a numeric ability code at the current time. The open and close methods change device
 * settings per device and return success booleans; the human-detect path must enable tracking or
 * linkage before it sets AI detection. The lookup methods map between ability ids, numeric ability
 * codes and goods ad ids inside a list of TAbilityEntity.
 */
package com.pw.app.ipcpro.biz;

import android.text.TextUtils;

import appcontext.AppContextHolder;
import util.BooleanUtil;
import collection.ListUtils;
import logging.Logger;

import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.storage.DeviceStorageV2;
import com.pw.sdk.core.jni.AlarmLinkageState;
import com.pw.sdk.core.jni.AlarmTrackTypeState;
import com.pw.sdk.core.model.PwDevOrder;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.TAbilityEntity;
import com.pw.sdk.core.model.night.PwModSuperNightVision;
import com.pw.sdk.core.param.response.ResponseObject;
import com.pw.sdk.core.web.ability.DeviceUnionParamLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class BizAbilityTrial {

    /**
     * Linear search that returns the int code of the first entity whose id equals abilityId,
     * skipping null entries. It returns 0 for an empty id, an empty list or no match, so a caller
     * cannot tell "not found" from a real code of 0. Any element that is not a TAbilityEntity
     * throws ClassCastException at the cast.
     */
    public static int findAbilityCodeInt2(List list, String abilityId) {
        if (TextUtils.isEmpty(abilityId)) {
            Logger.log("[BizAbilityTrial]findAbilityCodeInt() abilityId = [" + abilityId + "] abilityId is empty.");

            return 0;
        }

        if (ListUtils.isEmpty(list)) {
            Logger.log("[BizAbilityTrial]findAbilityCodeInt() abilityId = [" + abilityId + "] abilityList is empty.");

            return 0;
        }

        int abilityCode = 0;
        Iterator it = list.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }

            TAbilityEntity tAbilityEntity = (TAbilityEntity) it.next();
            if (tAbilityEntity != null && abilityId.equals(tAbilityEntity.getId())) {
                abilityCode = tAbilityEntity.getAbilityCodeInt();
                break;
            }
        }

        Logger.log("[BizAbilityTrial]findAbilityCodeInt() abilityId = [" + abilityId + "], return = [" + abilityCode + "].");

        return abilityCode;
    }

    /**
     * Reverse of findAbilityCodeInt2: returns the id of the first entity whose int code equals
     * vasCode, or null for an empty list or no match. If several entities share a code, only the
     * first one counts.
     */
    public static String findAbilityId2(List list, int vasCode) {
        if (ListUtils.isEmpty(list)) {
            Logger.log("[BizAbilityTrial]findAbilityId() vasCode = [" + vasCode + "] abilityList is empty.");

            return null;
        }

        String abilityId = null;
        Iterator it = list.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }

            TAbilityEntity tAbilityEntity = (TAbilityEntity) it.next();
            if (tAbilityEntity != null && vasCode == tAbilityEntity.getAbilityCodeInt()) {
                abilityId = tAbilityEntity.getId();
                break;
            }
        }

        Logger.log("[BizAbilityTrial]findAbilityId() vasCode = [" + vasCode + "], return = [" + abilityId + "].");

        return abilityId;
    }

    /**
     * Keeps owned online devices that support neither super night vision variant but do support
     * MonoElroTro. Unlike the other finders, it checks no server order.
     */
    public static List findNvEnhanceTrialDeviceList() {
        List<PwDevice> deviceList = DataRepoDevices.getInstance().getDeviceList();
        List arrayList = new ArrayList();
        for (PwDevice pwDevice : deviceList) {
            if (!pwDevice.isShared() && pwDevice.isOnline()) {
                if (!(pwDevice.isSupportSuperNightVision() || pwDevice.isSupportSuperNightVision_09())) {
                    if (pwDevice.isSupportMonoElroTro()) {
                        Logger.log("[BizAbilityTrialfindNvEnhanceTrialDeviceList query device name : " + pwDevice.getDeviceName());
                        arrayList.add(pwDevice);
                    }
                }
            }
        }

        return arrayList;
    }

    /**
     * Keeps owned online devices with the human-detect ability whose server order for ability code
     * 10 is not valid at the current time. Devices with a still-valid order are left out.
     */
    public static List findHumanDetectTrialDeviceList() {
        List<PwDevice> deviceList = DataRepoDevices.getInstance().getDeviceList();
        List arrayList = new ArrayList();
        for (PwDevice pwDevice : deviceList) {
            if (!pwDevice.isShared() && pwDevice.isOnline()) {
                int deviceId = pwDevice.getDeviceId();
                if (pwDevice.isSupportAbilityHumanDetect()) {
                    if (!PwDevOrder.isAbilityOrderValid(10, PwSdkManager.getInstance().getDevOrderFromServer(deviceId), System.currentTimeMillis())) {
                        Logger.log("[BizAbilityTrial]findHumanDetectTrialDeviceList device name : " + pwDevice.getDeviceName());
                        arrayList.add(pwDevice);
                    }
                }
            }
        }

        return arrayList;
    }

    /**
     * Same shape as the human-detect finder, but it uses ability code 16 and the tri-state
     * video-unit check.
     */
    public static List findVideoUnitTrialDeviceList() {
        List<PwDevice> deviceList = DataRepoDevices.getInstance().getDeviceList();
        List arrayList = new ArrayList();
        for (PwDevice pwDevice : deviceList) {
            if (!pwDevice.isShared() && pwDevice.isOnline()) {
                int deviceId = pwDevice.getDeviceId();
                // isSupportAbilityVideoUnit2 can return null; it goes through BooleanUtil.isTrue
                // instead of being unboxed, because unboxing a null Boolean would throw
                // NullPointerException.
                if (BooleanUtil.isTrue(isSupportAbilityVideoUnit2(pwDevice))) {
                    if (!PwDevOrder.isAbilityOrderValid(16, PwSdkManager.getInstance().getDevOrderFromServer(deviceId), System.currentTimeMillis())) {
                        Logger.log("[BizAbilityTrial]findVideoUnitTrialDeviceList device name : " + pwDevice.getDeviceName());
                        arrayList.add(pwDevice);
                    }
                }
            }
        }

        return arrayList;
    }

    /**
     * Tri-state result: null when the device is null or no union-param log is stored, false when
     * the device lacks the video-unit flag, and otherwise the stored isWithUnionParam value.
     * Callers must handle null.
     */
    public static Boolean isSupportAbilityVideoUnit2(PwDevice pwDevice) {
        if (pwDevice == null) {
            Logger.log("[BizAbilityTrial]isSupportAbilityVideoUnit() return null, device is null.");

            return null;
        }

        int deviceId = pwDevice.getDeviceId();
        if (!pwDevice.isSupportAbilityVideoUnit()) {
            Logger.log("[BizAbilityTrial]isSupportAbilityVideoUnit() return fail, not SupportAbilityVideoUnit. dev=[" + deviceId + "].");

            return false;
        }

        AppClient.getInstance().getUserName();
        // The union-param log is read from local device storage built on the application context,
        // not from the server.
        DeviceStorageV2 deviceStorageV2 = new DeviceStorageV2(AppContextHolder.getContext());
        DeviceUnionParamLog deviceUnionParamLog = deviceStorageV2.getDeviceUnionParamLog(deviceId);
        if (deviceUnionParamLog == null) {
            Logger.log("[BizAbilityTrial]isSupportAbilityVideoUnit() return null, DeviceUnionParamLog is null. dev=[" + deviceId + "].");

            return null;
        }

        boolean isWithUnionParam = deviceUnionParamLog.isWithUnionParam();

        Logger.log("[BizAbilityTrial]isSupportAbilityVideoUnit() return=[" + isWithUnionParam + "], saveTimeMillis=[" + deviceUnionParamLog.getSaveTimeMillis() + "]. dev=[" + deviceId + "].");

        return isWithUnionParam;
    }

    /**
     * Treats exactly the codes 4, 5 and 6 as video-unit abilities; every other value gives false.
     */
    public static boolean isVideoUnitAbilityCode(int abilityCode) {
        return abilityCode == 4 || abilityCode == 5 || abilityCode == 6;
    }

    /**
     * Resolves the device object from the cache by id and passes it to the SDK's sync order query.
     */
    public static PwDevOrder getDevOrderSync(int deviceId) {
        PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);

        return PwSdkManager.getInstance().getDevOrderSyncFromServer(device);
    }

    /**
     * Reads the current super night vision config first so its spot light state can be written
     * back unchanged. Only the second constructor argument is forced to 1. It returns false
     * without writing if the read fails.
     */
    public static boolean openNightVisionEnhanceAbility2(int deviceId) {
        PwModSuperNightVision superNightVisionData = PwSdkManager.getInstance().getSuperNightVisionData(deviceId);
        if (superNightVisionData == null) {
            Logger.log("[BizAbilityTrial]openNightVisionEnhanceAbility() dev = [" + deviceId + "] getConfig fail.");

            return false;
        }

        int alarmLightState = superNightVisionData.getSpotLightState();

        boolean setSuperNightVisionResultBool = PwSdkManager.getInstance().setSuperNightVisionResultBool(deviceId, new PwModSuperNightVision(deviceId, 1, alarmLightState));

        Logger.log("[BizAbilityTrial]openNightVisionEnhanceAbility() dev = [" + deviceId + "] setSuperNightVision return=[" + setSuperNightVisionResultBool + "].");

        return setSuperNightVisionResultBool;
    }

    /**
     * Order matters: tracking or linkage is enabled first, and AI detection is only written if
     * that step succeeds. A missing cached device or a failed track step returns false and leaves
     * detection untouched.
     */
    public static boolean openHumanDetectTrackAbility2(int userId, int deviceId) {
        PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);
        if (device == null) {
            Logger.log("[BizAbilityTrial]openHumanDetectTrackAbility() dev = [" + deviceId + "] info is null.");

            return false;
        }

        if (!checkAndOpenTrack2(device)) {
            Logger.log("[BizAbilityTrial]openHumanDetectTrackAbility() dev = [" + deviceId + "] track disabled.");

            return false;
        }

        boolean state = setHumanDetectTrackState2(userId, device, true);

        Logger.log("[BizAbilityTrial]openHumanDetectTrackAbility() dev = [" + deviceId + "] setSuperNightVision return=[" + state + "].");

        return state;
    }

    /**
     * Builds three flags for setDeviceAIDetection. Opening sets detect and track to 1, and
     * zoom-track to 1 only if any of the three physical zoom flags is set. Closing sends all
     * zeros. For example, opening on a device without physical zoom sends (1, 1, 0). Success means
     * the SDK returned 0.
     */
    public static boolean setHumanDetectTrackState2(int userId, PwDevice pwDevice, boolean openState) {
        if (pwDevice == null) {
            Logger.log("[BizAbilityTrial]setHumanDetectTrackState()" + " userId = [" + userId + "], dev = [" + pwDevice + "], open = [" + openState + "] fail.");

            return false;
        }

        int deviceId = pwDevice.getDeviceId();
        int trackEnable = 1;
        int zoomTrackEnable = 0;
        int detectEnable = 1;
        // Zoom tracking only on devices with a physical zoom
        if (openState) {
            // Zoom tracking only on devices with a physical zoom
            if (pwDevice.isSupportPhysicZoom() || pwDevice.isSupportTenPhysicZoom() || pwDevice.isSupportTwentyPhysicZoom()) {
                zoomTrackEnable = 1;
            }
        } else {
            detectEnable = 0;
            trackEnable = 0;
            zoomTrackEnable = 0;
        }

        int deviceAIDetection = PwSdkManager.getInstance().setDeviceAIDetection(deviceId, userId, detectEnable, trackEnable, zoomTrackEnable);
        boolean isSuc = deviceAIDetection == 0;

        Logger.log("[BizAbilityTrial]setHumanDetectTrackState()" + " dev = [" + deviceId + "], open = [" + openState + "] ret=[" + deviceAIDetection + "], result=[" + isSuc + "].");

        return isSuc;
    }

    /**
     * Chooses one of three paths. ElroTro devices whose cached firmware version supports the v2
     * track API use alarm track type state. Other ElroTro devices use alarm linkage state.
     * Non-ElroTro devices use the PTZ move-track flag. On each path an already-enabled setting
     * returns true without writing, and a failed read returns false.
     */
    private static boolean checkAndOpenTrack2(PwDevice pwDevice) {
        int deviceId = pwDevice.getDeviceId();

        boolean result = false;

        if (pwDevice.isSupportElroTro()) {
            if (BizFirmwareAbility.isAlarmTrackSupportApiV2(pwDevice, PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId))) {
                ResponseObject alarmTrackTypeState = PwSdkManager.getInstance().getAlarmTrackTypeState(deviceId);
                if (alarmTrackTypeState == null || !alarmTrackTypeState.isSuc()) {
                    Logger.log("[BizAbilityTrial]checkAndOpenTrack() dev = [" + deviceId + "] getAlarmTrackTypeState fail.");

                    return false;
                }

                // The response payload is cast directly; this relies on the SDK putting an
                // AlarmTrackTypeState in slot 0 when isSuc is true.
                AlarmTrackTypeState alarmTrackTypeState2 = (AlarmTrackTypeState) alarmTrackTypeState.getResponseObject0();

                Logger.log("[BizAbilityTrial]checkAndOpenTrack() dev = [" + deviceId + "] getAlarmTrackTypeState=[" + alarmTrackTypeState2 + "].");

                // Any nonzero linkage track state counts as already enabled, so nothing is
                // written.
                if (alarmTrackTypeState2.getAlarmLinkageTrackState() != 0) {
                    return true;
                }

                // The setting is changed on a clone rather than on the object the SDK returned.
                // The write succeeds only if it returns 0.
                AlarmTrackTypeState clone = alarmTrackTypeState2.clone();
                clone.setAlarmTrack(1);

                int setResult = PwSdkManager.getInstance().setAlarmTrackTypeState(deviceId, clone);
                if (setResult == 0) {
                    result = true;
                }

                Logger.log("[BizAbilityTrial]checkAndOpenTrack() dev = [" + deviceId + "] setAlarmTrackTypeState result=[" + setResult + "], return=[" + result + "]");

                return result;
            }

            // Fallback for ElroTro devices whose firmware lacks the v2 track API: it enables
            // linkage through the older linkage-state call.
            ResponseObject alarmLinkageState = PwSdkManager.getInstance().getAlarmLinkageState(deviceId);
            if (alarmLinkageState == null || !alarmLinkageState.isSuc()) {
                Logger.log("[BizAbilityTrial]checkAndOpenTrack() dev = [" + deviceId + "] getDevAlarmLinkageState fail.");

                return false;
            }

            AlarmLinkageState alarmLinkageState2 = (AlarmLinkageState) alarmLinkageState.getResponseObject0();

            Logger.log("[BizAbilityTrial]checkAndOpenTrack() dev = [" + pwDevice + "] getAlarmLinkageState=[" + alarmLinkageState2 + "].");

            if (alarmLinkageState2.isAlarmLinkageEnable()) {
                return true;
            }

            // The linkage state is set to 2 on a clone. Here the SDK's setter already returns a
            // boolean, unlike the int status of the v2 path.
            AlarmLinkageState clone2 = alarmLinkageState2.clone();
            clone2.setAlarmLinkageState(2);

            result = PwSdkManager.getInstance().setAlarmLinkageState(deviceId, clone2);

            Logger.log("[BizAbilityTrial]checkAndOpenTrack() dev = [" + deviceId + "] setAlarmTrackTypeState return=[" + result + "]");

            return result;
        } else {
            // The cached track state may be null; BooleanUtil.isTrue avoids unboxing it. Move
            // tracking is only switched on when it is not already enabled.
            boolean ePtzMoveTrack = BooleanUtil.isTrue(PwSdkManager.getInstance().getDeviceTrackStateData(deviceId));

            if (ePtzMoveTrack) {
                Logger.log("[BizAbilityTrial]checkAndOpenTrack() dev = [" + deviceId + "] getPtzMoveTrack enabled.");

                return true;
            } else {
                boolean ptzMoveTrack = PwSdk.PwModuleDevice.setPtzMoveTrack(deviceId, true);

                Logger.log("[BizAbilityTrial]checkAndOpenTrack() dev = [" + deviceId + "] setPtzMoveTrack result=[" + ptzMoveTrack + "]");

                return ptzMoveTrack;
            }
        }
    }

    /**
     * Opens linkage on each non-null device in turn and returns the devices that succeeded, in
     * input order. An empty input gives a new empty list. A failure on one device does not stop
     * the loop.
     */
    public static List openElroTroLinkageTrial2(List list) {
        List arrayList = new ArrayList();
        if (ListUtils.isEmpty(list)) {
            Logger.log("[BizAbilityTrial]openElroTroLinkageTrial() deviceList = [" + list + "] is empty.");

            return arrayList;
        }

        // The unchecked cast assumes every element is a PwDevice; any other type fails here with
        // ClassCastException.
        for (PwDevice pwDevice : (List<PwDevice>) list) {
            if (pwDevice != null) {
                boolean openElroTroLinkage = openElroTroLinkage(pwDevice.getDeviceId());
                if (openElroTroLinkage) {
                    arrayList.add(pwDevice);
                }
            }
        }

        // The name string is built only for the log and keeps a trailing comma, e.g. devices A and
        // B give "[A,B,]".
        StringBuilder sb = new StringBuilder();
        sb.append('[');

        Iterator it = ((ArrayList) arrayList).iterator();
        while (it.hasNext()) {
            PwDevice pwDevice2 = (PwDevice) it.next();
            sb.append(pwDevice2.getDeviceName());
            sb.append(',');
        }

        sb.append("]");

        Logger.log("[BizAbilityTrial]openElroTroLinkageTrial() resultList = [" + sb + "].");

        return arrayList;
    }

    /**
     * Mirror of openElroTroLinkageTrial2 that closes linkage instead. It returns only the devices
     * that closed successfully.
     */
    public static List closeElroTroLinkageTrial2(List list) {
        List arrayList = new ArrayList();
        if (ListUtils.isEmpty(list)) {
            Logger.log("[BizAbilityTrial]closeElroTroLinkageTrial() deviceList = [" + list + "] is empty.");

            return arrayList;
        }

        for (PwDevice pwDevice : (List<PwDevice>) list) {
            if (pwDevice != null) {
                boolean closeElroTroLinkage = closeElroTroLinkage(pwDevice.getDeviceId());
                if (closeElroTroLinkage) {
                    arrayList.add(pwDevice);
                }
            }
        }


        // Log-only summary of the closed devices, in the same "[A,B,]" form as the open variant.
        StringBuilder sb = new StringBuilder();
        sb.append('[');

        Iterator it = ((ArrayList) arrayList).iterator();
        while (it.hasNext()) {
            PwDevice pwDevice2 = (PwDevice) it.next();
            sb.append(pwDevice2.getDeviceName());
            sb.append(',');
        }

        sb.append("]");

        Logger.log("[BizAbilityTrial]closeElroTroLinkageTrial() resultList = [" + sb + "].");

        return arrayList;
    }

    /**
     * Keeps owned online devices that support ElroTro but not MonoElroTro, have linkage disabled,
     * and have no valid server order for ability code 3. Devices whose linkage is not disabled are
     * skipped by the continue.
     */
    public static List findElroTroLinkageTrialDeviceList() {
        List<PwDevice> deviceList = DataRepoDevices.getInstance().getDeviceList();
        List arrayList = new ArrayList();
        for (PwDevice pwDevice : deviceList) {
            if (!pwDevice.isShared() && pwDevice.isOnline()) {
                if (pwDevice.isSupportElroTro() && !pwDevice.isSupportMonoElroTro()) {
                    if (!pwDevice.isLinkageDisabled()) {
                        continue;
                    } else if (!PwDevOrder.isAbilityOrderValid(3, PwSdkManager.getInstance().getDevOrderFromServer(pwDevice.getDeviceId()), System.currentTimeMillis())) {
                        Logger.log("[BizAbilityTrial]findGullBallLinkageTrialDeviceList device name : " + pwDevice.getDeviceName());
                        arrayList.add(pwDevice);
                    }
                }
            }
        }

        return arrayList;
    }

    /**
     * Thin delegate to the SDK; the caller gets the SDK's success flag unchanged.
     */
    public static boolean closeElroTroLinkage(int deviceId) {
        return PwSdkManager.getInstance().closeElroTroLinkageAbility(deviceId);
    }

    public static boolean openElroTroLinkage(int deviceId) {
        return PwSdkManager.getInstance().openElroTroLinkageAbility(deviceId);
    }

    /**
     * Finds the first entity whose int code equals abilityCode and returns its goods ad value as a
     * decimal string, e.g. 26 becomes "26". It returns null when the list is empty, no entity
     * matches, or the matched entity has no goods ad value.
     */
    public static String getGoodsAdsIdByAbilityCode(List list, int abilityCode) {
        if (ListUtils.isEmpty(list)) {
            Logger.log("[BizAbilityTrial]abilityCodeIntToWebAbility() return null, abilityList = [" + list + "], abilityCode = [" + abilityCode + "]");

            return null;
        }

        TAbilityEntity tAbilityEntity = null;

        Iterator it = list.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }

            TAbilityEntity tAbilityEntity2 = (TAbilityEntity) it.next();
            if (tAbilityEntity2 != null && tAbilityEntity2.getAbilityCodeInt() == abilityCode) {
                tAbilityEntity = tAbilityEntity2;
                break;
            }
        }

        if (tAbilityEntity == null) {
            Logger.log("[BizAbilityTrial]abilityCodeIntToWebAbility() return null, target item is null. abilityCode = [" + abilityCode + "].");

            return null;
        }

        Integer goodsAdsInt = tAbilityEntity.getGoodsAdsInt();
        if (goodsAdsInt == null) {
            Logger.log("[BizAbilityTrial]abilityCodeIntToWebAbility() return null, goodsAdsInt is null. abilityCode = [" + abilityCode + "].");

            return null;
        }

        String intToHexString = Integer.toString(goodsAdsInt);

        Logger.log("[BizAbilityTrial]abilityCodeIntToWebAbility() return=[" + intToHexString + "], abilityCode=[" + abilityCode + "].");

        return intToHexString;
    }
}
