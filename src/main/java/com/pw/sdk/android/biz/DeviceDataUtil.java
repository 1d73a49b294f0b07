/*
 * Builds PwDevice models from PwDeviceDataV5 server records, and copies the basic fields back the
 * other way. Each conversion copies the identity fields, splits a shared name at '@' with
 * parseName, and then calls parseParams. parseParams resets a long list of capability flags on the
 * device. It then decodes single characters of the product string, an optional suffix after '-',
 * and two-character option codes, in that order. Later stages may overwrite what earlier ones set.
 * A final pass clears union and custom-IP support based on the combined flags.
 */
package com.pw.sdk.android.biz;

import android.text.TextUtils;

import com.pw.sdk.android.config.GlobalBuildConfig;
import com.pw.sdk.android.product.ProductUtil;
import com.pw.sdk.android.util.CollectUtil;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceBase;
import com.pw.sdk.core.model.PwDeviceDataV5;

import logging.Logger;

public class DeviceDataUtil {
    private static final String TAG = "DeviceDataUtil";

    /**
     * Only static helpers are offered, so the class is never instantiated.
     */
    private DeviceDataUtil() {
    }

    /**
     * Copies id, SN (stored as mac), raw params and login server code, then decodes the name and
     * the params. This variant sets ownerType only when the name is shared, and leaves difServer
     * and manageServerIp unset. Returns null for a null record.
     */
    public static PwDevice convertFromDeviceData(PwDeviceDataV5 src) {
        if (src == null) {
            return null;
        }

        PwDevice device = new PwDevice();
        device.setDeviceId(src.getDeviceId());
        device.setMac(src.getDeviceSn());
        device.setDeviceParam(src.getDeviceParams());
        parseName(src.getDeviceName(), device);
        device.setServerCode(src.getLoginServerCode());
        parseParams(src, device);
        return device;
    }

    /**
     * 解析设备名
     * 如果是共享的，名字中会有@
     */
    public static void parseName(String src, PwDevice target) {
        // A null target is only logged. A null or '@'-free name is stored as is and leaves
        // ownerType untouched.
        if (target == null) {
            Logger.log(TAG + " parseName device == null");
            return;
        } else if (src == null) {
            Logger.log(TAG + " parseName src == null");
            target.setDeviceName(src);
            return;
        } else if (!src.contains("@")) {
            Logger.log(TAG + " parseName !src.contains(\"@\")");
            target.setDeviceName(src);
            return;
        }

        // Only a name holding '@' is treated as shared, giving ownerType 1. The split is at the
        // first '@': "Door@user" gives name "Door" and share name "user", and "a@b@c" gives "a"
        // and "b@c". A leading '@' gives an empty device name.
        target.setOwnerType(1);
        final int index = src.indexOf("@");
        final String deviceName = src.substring(0, index);
        Logger.log(TAG + " parseName deviceName = " + deviceName);
        target.setDeviceName(deviceName);
        target.setShareName(src.substring(index + 1));
    }

    /**
     * Null-safe bridge to the String overload, which also tolerates a null device.
     */
    public static void parseParams(PwDeviceDataV5 src, PwDevice device) {
        if (src == null) return;

        parseParams(src.getDeviceParams(), device);
    }

    /**
     * Reverse mapping of the convert methods: mac goes back to deviceSn and serverCode to
     * loginServerCode. Only src is null-checked, so dest must be non-null.
     */
    public static void restorePwDeviceDataV5(PwDeviceBase src, PwDeviceDataV5 dest) {
        if (src == null) {
            return;
        }
        dest.setDeviceId(src.getDeviceId());
        dest.setDeviceName(src.getDeviceName());
        dest.setDeviceSn(src.getMac());
        dest.setLoginServerCode(src.getServerCode());
        dest.setDeviceParams(src.getDeviceParam());
        dest.setManageServerIp(src.getManageServerIp());
    }

    /**
     * Decodes the product string into capability flags on device. Nothing is changed when the
     * params are empty, the device is null, or the product is unsupported.
     */
    public static void parseParams(String deviceParams, PwDevice device) {
        if (TextUtils.isEmpty(deviceParams) || device == null) {
            return;
        }

        // All decoding below works on this product string. The raw deviceParams only appear in log
        // output.
        final String params = ProductUtil.getProduct(deviceParams);

        Logger.log(TAG + " parseParams - params: " + deviceParams + " product: " + params);

        // An unsupported product returns before the reset, so the device keeps whatever flags it
        // already had.
        if (!ProductUtil.isSupported(params)) {
            Logger.warn(TAG + " parseParams() not supported: " + params);
            return;
        }

        // Resets the flags to defaults before decoding, so re-parsing a reused PwDevice does not
        // keep values from an earlier product. The default bitrate is 512.
        device.setPureDeviceParam(params);
        device.setDefKbps(512);
        device.setSupportFishEye(false);
        device.setLowPower(false);
        device.setSupportAlarmPir(false);
        device.setSupportAlarmPirSense(false);
        device.setSupportLampW(false);
        device.setSupportLampGW(false);
        device.setSupportLampAdjust(false);
        device.setSupportLampD(false);
        device.setSupportMoveTrack(false);
        device.setPan(false);
        device.setTilt(false);
        device.setZoomType(0);
        device.setZoomRange(1);
        device.setSupportRotate(false);
        device.setUpHoisting(false);
        device.setSupportUnion(false);
        device.setSupport4g(false);
        device.setLensNum(1);
        device.setSupportElroTro(false);
        device.setFishEyeGun(false);
        device.setSupportNightVisionM(false);
        device.setSupportColorful(false);
        device.setSupportSpotLight(false);
        device.setStarLightDev(false);
        device.setSupportT31(false);
        device.setSupportT21(false);
        device.setT23N(false);
        device.setSupportMonoElroTro(false);
        device.setABFrame(false);
        device.setOptions(null);
        device.setDuoFang(false);
        device.setQuanZhi(false);
        device.setSupportUnitElroTro(false);
        // Pixels come from ProductUtil here; option codes "06" and "07" may raise them later.
        device.setPixels(ProductUtil.getSupportPixels(params));
        device.setLinkageDisabled(false);
        device.setOption17(false);
        device.setOption10(false);
        device.setMulGunLensNum(0);
        device.setOption20(false);
        device.setOption22(false);
        device.setOption23(false);
        device.setLensType(0);
        device.setPlaybackZoomGradeForSale(false);
        device.setHasDefaultHumanDetect(false);

        // A product shorter than 9 characters keeps only the defaults set above, because the
        // character decoding below needs indexes 2 to 8.
        if (params.length() < 9) {
            Logger.log(TAG + " parseParams(), params Not Valid: " + params);
            return;
        }

        // The c-names are 1-based positions: c3 is charAt(2) and c9 is charAt(8). c3 and c4 pick
        // the SOC family, c4 and c5 the sensor, c6 and c7 the lens layout, and c9 the power and
        // network variant.
        final char c3 = params.charAt(2);
        final char c4 = params.charAt(3);
        final char c5 = params.charAt(4);
        final char c6 = params.charAt(5);
        final char c7 = params.charAt(6);
        final char c8 = params.charAt(7);
        final char c9 = params.charAt(8);

        if (GlobalBuildConfig.IS_DEBUG) {
            Logger.log(TAG + " parseParams - product, c3: " + c3 + ", c4: " + c4 + ", c5: " + c5 + ", c6: " + c6 + ", c7: " + c7 + ", c8: " + c8 + ", c9: " + c9);
        }

        //全志SOC
        final boolean isQuanZhi = ProductUtil.isQuanZhiSoc(c3, c4);

        //多通道
        ProductUtil.isMultiChannelSoc(c3, c4);

        // Only sets true; the reset above has already cleared the flag.
        if (isQuanZhi) {
            device.setQuanZhi(true);
        }

        // 7系列
        if ('7' == c3 && c4 == '0') {
            device.setDuoFang(true);
        }

        // The T21 family is c3 '2' with c4 'A', 'B' or 'C'.
        if ('2' == c3 && ('A' == c4 || 'B' == c4 || 'C' == c4)) {
            device.setSupportT21(true);
        }

        // T31 covers several SOC ranges, including any c3 '8' except c4 '1', and every c3 '9'.
        if (('2' == c3 && ('I' == c4 || 'K' == c4 || 'J' == c4 || 'M' == c4))
                || ('5' == c3 && ('3' == c4 || '4' == c4 || '5' == c4))
                || ('8' == c3 && '1' != c4)
                || '9' == c3) {
            device.setSupportT31(true);
        }

        // t23n
        if ('2' == c3 && ('S' == c4 || 'T' == c4 || 'U' == c4)) {
            device.setT23N(true);
        }

        // 全志851
        if ('4' == c3 && ('0' == c4 || '1' == c4)) {
            device.setQuanzhi851(true);
        }

        // 低功耗类型
        if (('5' == c3 && ('3' == c4 || '4' == c4))
                || ('8' == c3 && ('5' == c4 || '6' == c4 || '9' == c4))
                || c9 == 'S'
                || c9 == 'X'
                || c9 == 'Y'
                || c9 == 'Z'
        ) {
            // Low power comes either from the SOC pair (for example c3 '8' with c4 '5') or from c9
            // being 'S', 'X', 'Y' or 'Z'.
            device.setLowPower(true);
        }

        //c6, c7 镜头配置 2ball
        if (ProductUtil.isLensDefZoom2Ball(c6, c7)) {
            // The c6/c7 lens checks are separate ifs, not an else chain. If more than one helper
            // matches, the later block's zoom, lens and gun-ball values win.
            device.setZoomType(2);
            device.setZoomRange(10);
        }
        // 3ball
        if (ProductUtil.isLensDefZoom3Ball(c6, c7)) {
            device.setZoomType(2);
            device.setZoomRange(20);
        }
        //2unit gun
        if (ProductUtil.isLensDefUnit2Gun(c6, c7)) {
            device.setUnitGun(true);
            device.setUnitEnabled(true);
            device.setUnitVideoEnabled(true);
            device.setSupportElroTro(false);
            device.setLensNum(2);
        }
        //2gunball
        if (ProductUtil.isLensDefElroTro(c6, c7)) {
            device.setSupportElroTro(true);
            device.setLensNum(2);
        }
        //2ball2gunball
        if (ProductUtil.isLensDefZoom2ElroTro(c6, c7)) {
            device.setZoomType(2);
            device.setZoomRange(10);
            device.setSupportElroTro(true);
            // Only the c3 '9' SOC turns this layout into three lenses with zoomType 4. Every other
            // SOC gets two lenses.
            if ('9' == c3) {
                device.setLensNum(3);
                device.setZoomType(4);
            } else {
                device.setLensNum(2);
            }
        }
        //3ball2gunball
        if (ProductUtil.isLensDefZoom3ElroTro(c6, c7)) {
            device.setSupportElroTro(true);
            device.setLensNum(2);
            device.setZoomType(2);
            device.setZoomRange(20);
        }
        //2unit2gunball
        if (ProductUtil.isLensDefUnit2ElroTro(c6, c7)) {
            device.setSupportElroTro(true);
            device.setSupportUnitElroTro(true);
            device.setUnitEnabled(true);
            device.setUnitVideoEnabled(true);
            device.setLensNum(3);
        }
        //2ball2unit2gunball
        if (ProductUtil.isLensDefZoom2Unit2ElroTro(c6, c7)) {
            device.setSupportElroTro(true);
            device.setSupportUnitElroTro(true);
            device.setUnitEnabled(true);
            device.setUnitVideoEnabled(true);
            device.setLensNum(3);
            device.setZoomType(2);
            device.setZoomRange(10);
        }
        //3ball2unit2gunball
        if (ProductUtil.isLensDefZoom3Unit2ElroTro(c6, c7)) {
            device.setSupportElroTro(true);
            device.setSupportUnitElroTro(true);
            device.setUnitEnabled(true);
            device.setUnitVideoEnabled(true);
            device.setLensNum(3);
            device.setZoomType(2);
            device.setZoomRange(20);
        }
        //1unit3gunball
        if (ProductUtil.isLensDefUnit3ElroTro(c6, c7)) {
            // mulGunLensNum counts the gun lenses, and lensNum is that count plus one; 3 guns give
            // 4 lenses.
            device.setMulGunLensNum(3);
            device.setLensNum(4);
            device.setSupportElroTro(true);
            device.setUnitEnabled(true);
            device.setUnitVideoEnabled(true);
            device.setSupportUnitElroTro(false);
        }
        //2ball1unit3gunball
        if (ProductUtil.isLensDefZoom2Unit3ElroTro(c6, c7)) {
            device.setMulGunLensNum(3);
            device.setLensNum(4);
            device.setSupportElroTro(true);
            device.setUnitEnabled(true);
            device.setUnitVideoEnabled(true);
            device.setSupportUnitElroTro(false);
            device.setZoomType(2);
            device.setZoomRange(10);
        }
        //1unit4gunball
        if (ProductUtil.isLensDefUnit4ElroTro(c6, c7)) {
            device.setMulGunLensNum(4);
            device.setLensNum(5);
            device.setSupportElroTro(true);
            device.setUnitEnabled(true);
            device.setUnitVideoEnabled(true);
            device.setSupportUnitElroTro(false);
        }
        //2ball1unit4gunball
        if (ProductUtil.isLensDefZoom2Unit4ElroTro(c6, c7)) {
            device.setMulGunLensNum(4);
            device.setLensNum(5);
            device.setSupportElroTro(true);
            device.setUnitEnabled(true);
            device.setUnitVideoEnabled(true);
            device.setSupportUnitElroTro(false);
            device.setZoomType(2);
            device.setZoomRange(10);
        }
        //3ball1unit4gunball
        if (ProductUtil.isLensDefZoom3Unit4ElroTro(c6, c7)) {
            device.setMulGunLensNum(4);
            device.setLensNum(5);
            device.setSupportElroTro(true);
            device.setUnitEnabled(true);
            device.setUnitVideoEnabled(true);
            device.setSupportUnitElroTro(false);
            device.setZoomType(2);
            device.setZoomRange(20);
        }

        //鱼眼/鱼眼枪机
        if (c6 == '1' && (c7 == '8' || c7 == '9' || c7 == 'A')) {
            // Fish-eye is c6 '1' with c7 '8', '9' or 'A'; the fish-eye gun is the single pair
            // '8','4'.
            device.setSupportFishEye(true);
        }
        if (c6 == '8' && c7 == '4') {
            device.setFishEyeGun(true);
        }

        if (c6 == '9') {
            // This runs after the lens checks, so c6 '9' overrides any zoom they set, giving
            // zoomType 1 and range 6.
            device.setZoomType(1);
            device.setZoomRange(6);
        }

        //4g
        if (c9 == 'B' || c9 == 'K' || c9 == 'L' || c9 == 'M' || c9 == 'N' || c9 == 'Q' || c9 == 'S') {
            // c9 'S' appears in both the low-power and the 4G lists, so it sets both flags.
            device.setSupport4g(true);
        }

        // 星光
        if (('2' == c4 && ('O' == c5 || 'P' == c5))
                || ('8' == c4 && ('3' == c5 || '8' == c5))
                || ('4' == c4 && '4' == c5)
                || ('9' == c4 && '1' == c5)
        ) {
            // The else is redundant with the reset, but it keeps the flag explicit whatever the
            // sensor pair.
            device.setStarLightDev(true);
        } else {
            device.setStarLightDev(false);
        }

        // The sensor flag is always assigned, true or false, from the c4/c5 pair.
        device.setSensorF355P(ProductUtil.isSensorF355P(c4, c5));

        // One exact device MAC string, compared ignoring case, is forced to the fish-eye gun type
        // whatever its product code says.
        if ("406A8EFF0730".equalsIgnoreCase(device.getMac())) {
            device.setFishEyeGun(true);
        }

        //后缀
        int index = params.indexOf('-') + 1;
        // indexOf returns -1 when there is no '-', giving 0, so products without a suffix skip
        // this block. Each suffix letter is tested with contains, so letter order does not matter.
        if (index > 0) {
            String tail = params.substring(index);
            //处理带有额外的后缀
            if (tail.contains("_")) {
                // Only the text before the first '_' counts. For example "-TJ3_X9" gives tail
                // "TJ3", and the '9' after '_' is ignored.
                tail = tail.substring(0, tail.indexOf("_"));
            }

            if (tail.contains("T")) {
                device.setSupportMoveTrack(true);
            }

            if (tail.contains("D")) {
                device.setSupportLampD(true);
            }

            if (tail.contains("P")) {
                device.setSupportRotate(true);
            }

            // Suffix 'I' adds 4G on top of the c9 check; neither one clears the other.
            if (tail.contains("I")) {// 4g
                device.setSupport4g(true);
            }

            if (tail.contains("K")) {
                device.setUpHoisting(true);
            }

            if (tail.contains("M")) {
                // 夜视增强模组
                device.setSupportNightVisionM(true);
                device.setSupportSpotLight(true);

                // With the build flag on, colour night vision also needs 'C' in the tail. With it
                // off, every 'M' device gets colour.
                if (GlobalBuildConfig.support_mc_night_vision) {
                    //夜视增强模组 C
                    if (tail.contains("C")) {
                        device.setSupportColorful(true);
                    }
                } else {
                    device.setSupportColorful(true);
                }
            }

            //枪机球机覆盖
            if (tail.contains("E")) {
                // Suffix 'E' overrides any multi-lens layout decoded above. It becomes a
                // single-lens mono gun-ball with no zoom.
                device.setSupportElroTro(true);
                device.setSupportMonoElroTro(true);
                device.setLensNum(1);
                device.setZoomType(0);
                device.setZoomRange(1);
            }

            for (int i = 0; i < tail.length(); i++) {
                // 清晰度 1~9 对应 (n + 1) * 256，以最后一个为准
                final int c = tail.charAt(i);
                // Each digit 1 to 9 sets (c - 0x2F) * 256, and the last one wins. '1' (0x31) gives
                // 2*256 = 512, '3' gives 1024, and '9' gives 2560.
                if (c > '0' && c <= '9') {
                    device.setDefKbps((c - 0x2F) * 256);
                }
            }

            // A '0' anywhere in the tail overrides any digit bitrate with 384.
            if (tail.contains("0")) { //比较特殊的一个
                device.setDefKbps(384);
            }

            // jw为白光灯，a为自适应
            if (tail.contains("J") || tail.contains("W")) {
                // 'J' or 'W' enables the white lamp, adjustable by default. 'G' adds the GW lamp,
                // and 'A' turns adjustment back off.
                device.setSupportLampW(true);
                device.setSupportLampAdjust(true);

                if (tail.contains("G")) {
                    device.setSupportLampGW(true);
                }

                if (tail.contains("A")) {
                    device.setSupportLampAdjust(false);
                }
            }

            // r为pir, RV开启细腻感知
            if (tail.contains("R")) {
                device.setSupportAlarmPir(true);

                // Only the adjacent pair "RV" enables fine sensing. "R" alone gives only PIR.
                if (tail.contains("RV")) {
                    device.setSupportAlarmPirSense(true);
                }
            }

            //Ball, pan,tilt,union
            if (tail.contains("Y")) {
                // 'Y' marks a pan/tilt ball with union support; the final checks below may clear
                // union again.
                device.setPan(true);
                device.setTilt(true);
                device.setSupportUnion(true);

                if (tail.contains("H")) {
                    // With 'H' the ball pans only. ver is true only if lensNum is still 1 at this
                    // point, so it uses the lens count from the steps above, before any options
                    // are applied.
                    device.setPan(true);
                    device.setTilt(false);
                    // 单个镜头
                    device.setVer(device.getLensNum() == 1);
                }

                if (tail.contains("B")) {//球球枪球
                    // The ball-ball gun-ball flags are reached only inside 'Y'; 'H' also makes it
                    // the single variant.
                    device.setBallBallElroTro(true);
                    if (tail.contains("H")) {
                        device.setSingleBallBallElroTro(true);
                    }
                }
            }
        }

        // Options are applied after the suffix, so an option can override flags set by the suffix
        // or by the characters.
        final String options = ProductUtil.getOptions(params);
        Logger.log(TAG + " parseParams - product options: " + options);
        device.setOptions(options);

        //根据option配置单独处理
        if (options != null) {
            int len = options.length();

            // Reads options two characters at a time: "0616" gives "06" then "16". An odd trailing
            // character is skipped, and unknown codes are ignored.
            for (int i = 0; i <= len - 2; i += 2) {
                final String opt = options.substring(i, i + 2);

                switch (opt) {
                    case "01":
                        // Same single-lens override as suffix 'E'.
                        device.setSupportElroTro(true);
                        device.setSupportMonoElroTro(true);
                        device.setLensNum(1);
                        device.setZoomType(0);
                        device.setZoomRange(1);
                        break;
                    case "03": {
                        device.setUnitCapturePixels(5000 * 1000);
                        break;
                    }
                    case "04": {
                        device.setUnitCapturePixels(6000 * 1000);
                        break;
                    }
                    case "05": //超级夜视
                        device.setSupportSuperNightVision(true);
                        break;
                    case "09": //超级夜视
                        device.setSupportSuperNightVision_09(true);
                        break;
                    case "06": {//200万像素
                        // The option only raises pixels to 2,000,000 and never lowers a larger
                        // value from ProductUtil; "07" does the same with 3,000,000.
                        if (device.getPixels() < 2000 * 1000) {
                            device.setPixels(2000 * 1000);
                        }
                        break;
                    }
                    case "07": {//300万像素
                        if (device.getPixels() < 3000 * 1000) {
                            device.setPixels(3000 * 1000);
                        }
                        break;
                    }
                    case "10": //联动失效
                        device.setLinkageDisabled(true);
                        device.setOption10(true);
                        break;
                    case "11": //隐藏联动+不支持联动
                        // Codes 11 to 13 hide the unit control. 11 also disables unit video, while
                        // 12 and 13 keep it and set the capture size.
                        device.setUnitEnabled(false);
                        device.setUnitVideoEnabled(false);
                        break;
                    case "12": //隐藏联动+支持联动+ 5.个像素
                        device.setUnitEnabled(false);
                        device.setUnitVideoEnabled(true);
                        device.setUnitCapturePixels(5000 * 1000);
                        break;
                    case "13": //隐藏联动+支持联动+ 6.个像素
                        device.setUnitEnabled(false);
                        device.setUnitVideoEnabled(true);
                        device.setUnitCapturePixels(6000 * 1000);
                        break;
                    case "14": {
                        device.setUnitCapturePixels(4000 * 1000);
                        break;
                    }
                    case "15": //永久免费云服务
                        device.setForeverFreeCloud(true);
                        break;
                    case "16":
                    case "19":
                        // The zoom grade depends on the lens layout again. A 2-ball gives 2 lenses
                        // and lensType 7, a 2-ball gun-ball gives 3 lenses and lensType 13, and a
                        // 2-ball unit gun-ball gives 4 lenses.
                        if (ProductUtil.isLensDefZoom2Ball(c6, c7)) {
                            device.setZoomType(3);
                            device.setZoomRange(10);
                            device.setLensNum(2);
                            device.setLensType(7);
                        } else if (ProductUtil.isLensDefZoom2ElroTro(c6, c7)) {
                            device.setZoomType(3);
                            device.setZoomRange(10);
                            device.setLensNum(3);
                            device.setLensType(13);
                        } else if (ProductUtil.isLensDefZoom2Unit2ElroTro(c6, c7)) {
                            device.setZoomType(3);
                            device.setZoomRange(10);
                            device.setLensNum(4);
                        }else {
                            // For any other layout these codes remove zoom entirely.
                            device.setZoomType(0);
                            device.setZoomRange(1);
                        }
                        if ("19".equals(opt)) {
                            device.setPlaybackZoomGradeForSale(true);
                        }
                        break;
                    case "17":
                        device.setLinkageDisabled(true);
                        device.setOption17(true);
                        break;
                    case "20":
                        device.setOption20(true);
                        break;
                    case "22":
                        device.setOption22(true);
                        break;
                    case "23":
                        device.setOption23(true);
                        break;
                    case "24":
                        // Code "24" can make a device low-power even when the characters did not.
                        device.setLowPower(true);
                        break;
                    case "26": //广角联动
                        // The wide-angle code forces two lenses and disables linkage, overriding
                        // earlier lens settings.
                        device.setLensNum(2);
                        device.setSupportUnitElroTro(true);
                        device.setUnitEnabled(false);
                        device.setWideAngle(true);
                        device.setLinkageDisabled(true);
                        break;
                    case "29":
                        device.setHasDefaultHumanDetect(true);
                        break;
                    case "31":
                        device.setLinkageDisabled(true);
                        device.setOption31(true);
                        break;
                }

            }
        }

        // These checks run last because they depend on flags set by every stage above. Up-hoisting
        // without rotation drops union support.
        if (!device.isSupportRotate() && device.isUpHoisting()) {
            device.setSupportUnion(false);
        }

        // Physical zoom, vertical mode, gun-ball or unit gun each rule out union.
        if (device.isSupportPhysicZoom() || device.isSupportTenPhysicZoom() || device.isVer() || device.isSupportElroTro() || device.isUnitGun()) {
            device.setSupportUnion(false);
        }

        // The same multi-lens and zoom kinds turn off custom IP support.
        if (device.isSupportElroTro()
                || device.isSupportTenPhysicZoom() || device.isSupportTwentyPhysicZoom()
                || device.isUnitGun() || device.isBallBallElroTro()
        ) {
            device.setSupportCustomizeIp(false);
        }

        Logger.log(TAG + " parseParams - params:" + deviceParams + " product: " + params + " " +
                "\n DEVICE INFO: " + device.basicParamtoString());
    }


    /**
     * A fuller conversion than the one-argument version. It also sets ownerType, difServer and
     * manageServerIp.
     */
    public static PwDevice convertFromDeviceData(final PwDeviceDataV5 src, final int ownerType, final String loginServerCode) {
        if (src == null) {
            Logger.log(TAG + " convertFromDeviceData src == null");
            return null;
        }

        boolean isOtherServer = false;

        if (loginServerCode != null) {
            // difServer is true when the caller's login server code differs from the record's. A
            // null caller code leaves it false.
            isOtherServer = !CollectUtil.isEqualIgnoreCase(loginServerCode, src.getLoginServerCode());
        } else {
            Logger.log("convertFromDeviceData loginServerCode is null.");
        }

        PwDevice device = new PwDevice();
        device.setDeviceId(src.getDeviceId());
        // parseName runs afterwards and replaces this ownerType with 1 when the name contains '@'.
        device.setOwnerType(ownerType);
        device.setMac(src.getDeviceSn());
        device.setDeviceParam(src.getDeviceParams());
        Logger.log(TAG + " convertFromDeviceData src.getDeviceName() : " + src.getDeviceName());
        parseName(src.getDeviceName(), device);
        device.setDifServer(isOtherServer);
        device.setServerCode(src.getLoginServerCode());
        device.setManageServerIp(src.getManageServerIp());
        Logger.logFormat("convertFromDeviceData mgrip:%d, deviceId:%d.", device.getManageServerIp(), device.getDeviceId());

        // Params are decoded last, after the mac is set, because parseParams checks that mac.
        parseParams(src, device);
        return device;
    }
}
