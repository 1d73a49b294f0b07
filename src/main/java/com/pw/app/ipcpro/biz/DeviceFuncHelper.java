/*
 * Builds and merges the list of play-screen function items for a camera and answers related device
 * questions: night scheme, icon resource, display name, linkage access, order validity, cached
 * thumbnail loading and zoom text. createPlayFuncList picks function ids from the device's type
 * flags, the share permissions cached for the local user, and cached order and firmware data.
 * mergePlayFuncList layers the per-device list saved in BizSpConfig on top of that default list.
 * Linkage blocking, through isLinkageBlocked and hasValidOrder, feeds into which items the default
 * list holds.
 */
package com.pw.app.ipcpro.biz;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.helper.MkvHelper;
import com.pw.app.ipcpro.model.base.item.ModelPlayFunc;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.app.ipcpro.utils.PermissionUtil;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.core.model.PwDevOrder;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModShareParamInfo;

import files.FileUtils;
import imageloading.GlideImageLoader;
import imageloading.ScaleTypeConstants;
import app.util.GsonUtils;
import logging.Logger;
import resources.ResourceHelper;
import app.storage.FilePaths;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * 设备功能辅助类
 */
public abstract class DeviceFuncHelper {

    /**
     * 设备功能列表-默认
     */
    public static List<ModelPlayFunc> createPlayFuncList(Context context, @Nullable PwDevice device) {
        // A missing context or device yields an empty, mutable list instead of throwing, so
        // callers can always iterate or add to the result.
        if (null == context || null == device) {
            String d = null == device ? "null" : device.getDeviceId() + "";
            Logger.info("[BizDevice]createDefaultPlayFuncList() called with: context = [" + context + "], device = [" + d + "]");
            return new ArrayList<>();
        }

        // 是否是分享设备
        int deviceId = device.getDeviceId();
        // The four permission flags stay false unless the device is shared and cached share info
        // exists. A shared device with nothing in that cache therefore gets only the items that
        // are not permission-gated.
        boolean deviceShared = device.isShared();
        boolean sharePermCloudVideo = false;
        boolean sharePermLivePtz = false;
        boolean sharePermPreset = false;
        boolean sharePermTrace = false;
        if (deviceShared) {
            int localUserId = AppClient.getInstance().getUserId();
            PwModShareParamInfo share = PwSdkManager.getInstance().getSharePermissionInfoFromCache(localUserId, deviceId);
            if (null != share) {
                // Each flag tests a bit index of the permission value: 3 sets sharePermCloudVideo,
                // 0 sharePermPreset, 4 sharePermLivePtz and 5 sharePermTrace.
                long perm = share.getPermission();
                sharePermCloudVideo = PermissionUtil.hasPermission(perm, 3);
                sharePermPreset = PermissionUtil.hasPermission(perm, 0);
                sharePermLivePtz = PermissionUtil.hasPermission(perm, 4);
                sharePermTrace = PermissionUtil.hasPermission(perm, 5);
            }
        }


        // 是否终身免流设备
        boolean foreverFreeCloud = device.isForeverFreeCloud();

        String msg = "[BizDevice]createPlayFuncList - dev id=[" + deviceId + "],shared=[" + deviceShared
                + "],LensNum=[" + device.getLensNum()
                + "],isUnitGun=[" + device.isUnitGun()
                + "],isSupportGunBall=[" + device.isSupportElroTro()
                + "],isSupport4g=[" + device.isSupport4g()
                + "],isOption22=[" + device.isOption22()
                + "]";
        Logger.info(msg);

        // Items are added in display order, and the branches below are tried in turn with the
        // first match winning. A device that is both unit gun and VER takes only case 1.
        List<ModelPlayFunc> playFuncList = new ArrayList<>();

        // 根据设备类型不同，显示功能项不同
        if (device.isUnitGun() || device.isSupportUnitElroTro()) {
            // 1.单目枪机 / 单目枪球联动
            Logger.info("[BizDevice]createPlayFuncList - to case #1 - isUnitGun isSupportUnitElroTro");

            // In every branch, id 1 is left out for forever-free devices. On shared devices it
            // also needs the sharePermCloudVideo bit.
            if (deviceShared) {
                if (sharePermCloudVideo && !foreverFreeCloud) {
                    playFuncList.add(new ModelPlayFunc(1));
                }
            } else {
                if (!foreverFreeCloud) {
                    playFuncList.add(new ModelPlayFunc(1));
                }
            }

            // 4g设备需要 option22
            if (deviceShared) {
                // On 4G devices id 2 also needs option 22, and shared devices additionally need
                // the trace bit. Example: an owned 4G unit gun without option 22, pan only, not
                // forever-free, linkage not blocked and without isSupportElroTro gets
                // [1,3,4,5,6,13,14,8,7].
                if (device.isSupport4g()) {
                    if (sharePermTrace && device.isOption22()) {
                        playFuncList.add(new ModelPlayFunc(2));
                    }
                } else {
                    if (sharePermTrace) {
                        playFuncList.add(new ModelPlayFunc(2));
                    }
                }
            } else {
                if (device.isSupport4g()) {
                    if (device.isOption22()) {
                        playFuncList.add(new ModelPlayFunc(2));
                    }
                } else {
                    playFuncList.add(new ModelPlayFunc(2));
                }
            }

            // Id 3 is offered only when the device can pan or tilt.
            if (deviceShared) {
                if (device.isPan() || device.isTilt()) {
                    if (sharePermLivePtz) {
                        playFuncList.add(new ModelPlayFunc(3));
                    }
                }
            } else {
                if (device.isPan() || device.isTilt()) {
                    playFuncList.add(new ModelPlayFunc(3));
                }
            }

            if (deviceShared) {
                if (sharePermPreset) {
                    playFuncList.add(new ModelPlayFunc(4));
                }
            } else {
                playFuncList.add(new ModelPlayFunc(4));
            }

            // Ids 5 and 6 are added for every device in every branch, shared or not.
            playFuncList.add(new ModelPlayFunc(5));
            playFuncList.add(new ModelPlayFunc(6));

            // Ids 13 and 11 are never offered on a shared device. Id 13 also depends on the
            // linkage check.
            if (!deviceShared) {
                if (!isLinkageBlocked(device)) {
                    playFuncList.add(new ModelPlayFunc(13));
                }
                if (device.isSupportElroTro()) {
                    playFuncList.add(new ModelPlayFunc(11));
                }
            }

            // 仅4g设备
            if (device.isSupport4g()) {
                // Id 14 appears in this branch only for 4G devices. Shared devices need the
                // sharePermLivePtz bit.
                if (deviceShared) {
                    if (sharePermLivePtz) {
                        playFuncList.add(new ModelPlayFunc(14));
                    }
                } else {
                    playFuncList.add(new ModelPlayFunc(14));
                }
            }

            // Ids 8 and 7 are owner-only in every branch.
            if (!deviceShared) {
                playFuncList.add(new ModelPlayFunc(8));
                playFuncList.add(new ModelPlayFunc(7));
            }

        } else if (device.isCommonOrScaleElroTro()) {
            // 2.普通枪球/带标尺双目球
            Logger.info("[BizDevice]createPlayFuncList - to case #2 - isCommonOrScaleElroTro");

            // In this branch, pan/tilt is not checked: ids 3 and 14 depend only on the
            // sharePermLivePtz bit for shared devices and are always present for owned ones.
            if (deviceShared) {
                if (sharePermCloudVideo && !foreverFreeCloud) {
                    playFuncList.add(new ModelPlayFunc(1));
                }
                if (sharePermLivePtz) {
                    playFuncList.add(new ModelPlayFunc(3));
                }
                if (sharePermPreset) {
                    playFuncList.add(new ModelPlayFunc(4));
                }
                playFuncList.add(new ModelPlayFunc(5));
                playFuncList.add(new ModelPlayFunc(6));
                if (sharePermLivePtz) {
                    playFuncList.add(new ModelPlayFunc(14));
                }
            } else {
                if (!foreverFreeCloud) {
                    playFuncList.add(new ModelPlayFunc(1));
                }
                playFuncList.add(new ModelPlayFunc(3));
                playFuncList.add(new ModelPlayFunc(4));
                playFuncList.add(new ModelPlayFunc(5));
                playFuncList.add(new ModelPlayFunc(6));
                // Id 10 appears only here, for owned devices that report floodlight support.
                if (device.isSupportFloodlight()) {
                    playFuncList.add(new ModelPlayFunc(10));
                }
                if (!isLinkageBlocked(device)) {
                    playFuncList.add(new ModelPlayFunc(13));
                }
                playFuncList.add(new ModelPlayFunc(11));
                playFuncList.add(new ModelPlayFunc(14));
                playFuncList.add(new ModelPlayFunc(8));
                playFuncList.add(new ModelPlayFunc(7));
            }


        } else if (device.isVer()) {
            // 3.VER系列
            Logger.info("[BizDevice]createPlayFuncList - to case #3 - isVer");

            // Same gating as case 2, except that id 2 is included, gated by the trace bit when
            // shared. The owned list also has no floodlight or linkage items.
            if (device.isShared()) {
                if (sharePermCloudVideo && !foreverFreeCloud) {
                    playFuncList.add(new ModelPlayFunc(1));
                }
                if (sharePermTrace) {
                    playFuncList.add(new ModelPlayFunc(2));
                }
                if (sharePermLivePtz) {
                    playFuncList.add(new ModelPlayFunc(3));
                }
                if (sharePermPreset) {
                    playFuncList.add(new ModelPlayFunc(4));
                }
                playFuncList.add(new ModelPlayFunc(5));
                playFuncList.add(new ModelPlayFunc(6));
                if (sharePermLivePtz) {
                    playFuncList.add(new ModelPlayFunc(14));
                }
            } else {
                if (!foreverFreeCloud) {
                    playFuncList.add(new ModelPlayFunc(1));
                }
                playFuncList.add(new ModelPlayFunc(2));
                playFuncList.add(new ModelPlayFunc(3));
                playFuncList.add(new ModelPlayFunc(4));
                playFuncList.add(new ModelPlayFunc(5));
                playFuncList.add(new ModelPlayFunc(6));
                playFuncList.add(new ModelPlayFunc(11));
                playFuncList.add(new ModelPlayFunc(14));
                playFuncList.add(new ModelPlayFunc(8));
                playFuncList.add(new ModelPlayFunc(7));
            }

        } else {
            // 4.其他
            Logger.info("[BizDevice]createPlayFuncList - to case #4 - else");

            // On shared devices in this branch, ids 3 and 14 need both pan-or-tilt and the
            // sharePermLivePtz bit.
            if (deviceShared) {
                if (sharePermCloudVideo && !foreverFreeCloud) {
                    playFuncList.add(new ModelPlayFunc(1));
                }
                if (device.isPan() || device.isTilt()) {
                    if (sharePermLivePtz) {
                        playFuncList.add(new ModelPlayFunc(3));
                    }
                }
                if (sharePermPreset) {
                    playFuncList.add(new ModelPlayFunc(4));
                }
                playFuncList.add(new ModelPlayFunc(5));
                playFuncList.add(new ModelPlayFunc(6));
                if (device.isPan() || device.isTilt()) {
                    if (sharePermLivePtz) {
                        playFuncList.add(new ModelPlayFunc(14));
                    }
                }
            } else {
                // Owned devices in the fallback branch add ids 8 and 7 before 11, 13 and 14. The
                // order differs from the other branches.
                if (!foreverFreeCloud) {
                    playFuncList.add(new ModelPlayFunc(1));
                }

                if (device.isPan() || device.isTilt()) {
                    playFuncList.add(new ModelPlayFunc(3));
                }
                playFuncList.add(new ModelPlayFunc(4));
                playFuncList.add(new ModelPlayFunc(5));
                playFuncList.add(new ModelPlayFunc(6));
                playFuncList.add(new ModelPlayFunc(8));
                playFuncList.add(new ModelPlayFunc(7));

                // 移动追踪
                if (device.isSupportMoveTrack() && !device.isOption17()) {
                    // 支持移动追踪能力
                    playFuncList.add(new ModelPlayFunc(11));
                } else if (device.isSupportElroTro() && !device.isSupportMonoElroTro() && device.isPan() && !device.isOption17()) {
                    // 根据固件版本判断是否支持Trace功能
                    String deviceFirmwarePureVersion = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId);
                    // When the device lacks the move-track ability, id 11 can still come from the
                    // cached pure firmware version passing BizFirmwareAbility.isSupportTrace.
                    // Option 17 excludes it on both paths.
                    boolean traceAbility = BizFirmwareAbility.isSupportTrace(deviceFirmwarePureVersion);
                    if (traceAbility) {
                        playFuncList.add(new ModelPlayFunc(11));
                    }
                }

                // Id 13 here needs panning, isSupportElroTro without the mono variant, neither
                // option 17 nor option 31, and linkage not blocked.
                if (device.isPan() && device.isSupportElroTro() && !device.isSupportMonoElroTro()
                        && !device.isOption17() && !device.isOption31() && !isLinkageBlocked(device)) {
                    playFuncList.add(new ModelPlayFunc(13));
                }

                if (device.isPan() || device.isTilt()) {
                    playFuncList.add(new ModelPlayFunc(14));
                }

            }


        }


        return playFuncList;
    }

    /**
     * Returns the default list with the saved items placed first in their saved order. Saved items
     * with an id the default list lacks are dropped. Default items not in the saved list follow in
     * default order. Example: default [1,2,3] and saved [3,9,1] give [3,1,2], with 9 discarded.
     */
    public static List<ModelPlayFunc> mergePlayFuncList(Context context, @Nullable PwDevice device) {
        if (null == context || null == device) {
            String d = null == device ? "null" : device.getDeviceId() + "";
            Logger.info("[BizDevice]createPlayFuncList - called with: context = [" + context + "], device = [" + d + "]");
            return new ArrayList<>();
        }

        int deviceId = device.getDeviceId();
        List<ModelPlayFunc> defaultList = createPlayFuncList(context, device);
        String localJson = BizSpConfig.getDeviceFuncList(context, deviceId);
        // The stored JSON may parse to null, in which case the default list is returned unchanged.
        List<ModelPlayFunc> localList = GsonUtils.parseType(localJson, GsonUtils.listTypeOf(ModelPlayFunc.class));

        // index default list by func id
        SparseArray<ModelPlayFunc> mapLocal = new SparseArray<>();
        // Keys default items by function id so each saved entry can be matched to an item the
        // device currently allows.
        for (ModelPlayFunc funcItem : defaultList) {
            mapLocal.put(funcItem.getFuncId(), funcItem);
        }

        // merge list
        if (null != localList) {
            Iterator<ModelPlayFunc> it = localList.listIterator();
            while (it.hasNext()) {
                ModelPlayFunc localItem = it.next();
                // Null entries in the saved JSON are removed from localList so they never reach
                // the result.
                if (null == localItem) {
                    it.remove();
                    continue;
                }
                ModelPlayFunc funcItem = mapLocal.get(localItem.getFuncId());
                if (null == funcItem) {
                    it.remove();
                    continue;
                }
                // The saved object replaces the default one, keeping any fields it carries.
                // Putting it into the map lets a repeated id in the saved list still match, so
                // duplicates stay in localList.
                defaultList.remove(funcItem);
                mapLocal.put(localItem.getFuncId(), localItem);
            }
            // Inserting at index 0 puts every surviving saved item ahead of the remaining default
            // items.
            defaultList.addAll(0, localList);
        }
        return defaultList;
    }

    /**
     * 获取品牌夜视方案
     */
    public static int getBrandNightScheme(PwDevice device) {
        // Returns 0 for a null device, 2 for the JiuHu brand series or an F355P sensor, and 1
        // otherwise. Brand is checked before sensor.
        if (null == device) {
            return 0;
        }

        if (isBrandJiuHu(device)) {
            Logger.info("BizDevice [nightVisionFun]getBrandNightScheme - isBrandJiuHu");
            return 2;
        }

        if (device.isSensorF355P()) {
            Logger.info("BizDevice [nightVisionFun]getBrandNightScheme - isSensorF355P");
            return 2;
        }

        return 1;
    }

    /**
     * 获取设备图标资源id
     */
    @DrawableRes
    public static int getDeviceIconRes(@Nullable PwDevice device) {
        if (null == device) {
            return R.drawable.V1;
        }
        // The brand series code is looked up by MAC address. Series codes take precedence over the
        // VER flag, and an unknown code on a non-VER device falls back to R.drawable.V1, the same
        // as a null device.
        String seriesCode = MkvHelper.getBusinessBrandSeries(device.getMac());

        if (TextUtils.equals(seriesCode, "3")) {
            return R.drawable.D;
        }

        if (TextUtils.equals(seriesCode, "5")) {
            return R.mipmap.g;
        }

        if (TextUtils.equals(seriesCode, "6")) {
            return R.mipmap.e;
        }

        if (TextUtils.equals(seriesCode, "4")) {
            return R.drawable.v;
        }

        if (TextUtils.equals(seriesCode, "7")) {
            return R.mipmap.f;
        }

        if (TextUtils.equals(seriesCode, "1")) {
            return R.drawable.E;
        }

        if (device.isVer()) {
            return R.drawable.H;
        }

        return R.drawable.V1;
    }


    /**
     * Falls back to the MAC when the name is empty. When isShowElroTroFlag is set and the device
     * supports elro-tro, a localized suffix is appended in parentheses: mode 1 uses R.string.Pf
     * and mode 0 uses R.string.h9. Example: "Cam" in mode 0 becomes "Cam(<h9 text>)".
     */
    public static String getDeviceName2(Context context, @Nullable PwDevice device, int showNameMode, boolean isShowElroTroFlag) {
        if (device == null) {
            Logger.info("BizDevice:getDeviceName() device is null.");
            return "";
        }

        String result = device.getDeviceName();
        if (TextUtils.isEmpty(result)) {
            String mac = device.getMac();
            Logger.infoFormat("%s:getDeviceName() id=%d,name=%s,mac=%s", "BizDevice", device.getDeviceId(), result, mac);
            result = mac;
        }

        // 枪球标识
        if (isShowElroTroFlag && device.isSupportElroTro()) {
            // Without a context the suffix string cannot be resolved, so the plain name is
            // returned. Modes other than 0 and 1 also leave it unsuffixed.
            if (null == context) {
                return result;
            }
            switch (showNameMode) {
                case 1: {
                    String timeConn = ResourceHelper.getString2(context, R.string.Pf);
                    result = String.format(Locale.getDefault(), "%s(%s)", result, timeConn);
                    break;
                }
                case 0: {
                    String ballGunTip = ResourceHelper.getString2(context, R.string.h9);
                    result = String.format(Locale.getDefault(), "%s(%s)", result, ballGunTip);
                    break;
                }
            }
        }
        return result;
    }

    public static boolean isBrandJiuHu(@Nullable PwDevice device) {
        if (null == device) {
            return false;
        }
        // Series code "1" marks the JiuHu brand. getDeviceIconRes maps the same code to
        // R.drawable.E.
        return TextUtils.equals(MkvHelper.getBusinessBrandSeries(device.getMac()), "1");
    }

    /**
     * 是否禁用联动功能
     */
    public static boolean isLinkageBlocked(@Nullable PwDevice device) {
        // A null device counts as blocked. When linkage is disabled on the device, a valid cached
        // order still unblocks it. Otherwise linkage is allowed.
        if (null == device) {
            return true;
        }

        if (device.isLinkageDisabled()) {
            // 联动能力被禁用，若有联动订单，则可以使用
            return !hasValidOrder(device);
        }

        // 默认可以使用联动功能
        return false;
    }

    /**
     * Checks order validity against ability type 3 and the current wall-clock time, returning
     * false for a null order without consulting the SDK.
     */
    public static boolean isOrderValid(@Nullable PwDevOrder order) {
        if (null == order) {
            return false;
        }
        long now = System.currentTimeMillis();
        return PwDevOrder.isAbilityOrderValid(3, order, now);
    }

    public static boolean hasValidOrder(@Nullable PwDevice device) {
        if (null == device) {
            return false;
        }
        // Unlike isOrderValid, reads the order from the SDK cache by device id, so the result
        // depends on what was last cached.
        PwDevOrder order = PwSdkManager.getInstance().getDevOrderFromCache(device.getDeviceId());
        long now = System.currentTimeMillis();
        return PwDevOrder.isAbilityOrderValid(3, order, now);
    }

    /**
     * 加载缓存的图
     */
    public static void loadCachedImage(@Nullable ImageView view, int chnId, int netDevType, @DrawableRes int defIcon) {
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        String userName = AppClient.getInstance().getUserName();
        // The thumbnail path is built from the logged-in user's name, the channel id and the net
        // device type. Thumbnails are therefore kept per user.
        String p = FilePaths.getThumbnailFullPath2(context, userName, chnId, netDevType);

        // The file's byte size is passed as the load signature, so a rewritten thumbnail of a
        // different size is not served from the previous cache entry.
        long sig = FileUtils.getFileSize(p);
        GlideImageLoader.loadWithSignature(context, view, ScaleTypeConstants.CENTER_CROP, p, sig, defIcon);
    }

    /**
     * 格式化缩放文本
     * @param v 缩放值 1.0x
     */
    @NonNull
    public static String formatZoom(float v) {
        // Rounds to one decimal with the default locale: 1.25f gives "1.3x" in most locales, and
        // some locales use a comma, giving "1,3x".
        return String.format(Locale.getDefault(), "%.1fx", v);
    }

}
