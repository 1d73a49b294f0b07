/*
 * Holds one camera device's capability flags, ability states and zoom and lens parameters on top
 * of the identity fields inherited from PwDeviceBase, and turns combinations of them into feature
 * decisions. Setters store raw values with no checks, and the getters and is... predicates read
 * them back, some combining several fields such as zoom type with zoom range, pan with tilt or
 * rotate, or two night-vision flags. Ability ints start at -1, and every boolean check on them
 * here counts only a value of exactly 1 as supported. Equality and hashing rest on seven identity
 * fields only, so two objects with different capabilities can still be equal. getDeviceLensType
 * reduces many flags to one lens-type code through an ordered chain of checks, where the first
 * match wins.
 */
package com.pw.sdk.core.model;

import android.annotation.SuppressLint;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

import logging.Logger;

/**
 * Extends PwDeviceBase, which supplies deviceId, deviceName, mac, ownerType, deviceParam and the
 * other identity fields read below. No field declared here is transient, so all of them take part
 * in Java serialization.
 */
public class PwDevice extends PwDeviceBase implements Serializable {

    /**
     * These two constants name 0 and 1, but the ability ints in this class are compared against
     * the literal 1 instead, and they start at -1, a third state that neither constant covers.
     */
    public static final int ABILITY_NOT_SUPPORT = 0;
    public static final int ABILITY_SUPPORT = 1;

    /**
     * Short one-line dump of identity fields plus three capability flags, for logging where
     * toString would be too long. String values print without quotes here, unlike in toString.
     */
    public String basicParamtoString() {
        return "basicParam{" +
                "deviceId=" + deviceId +
                ", deviceName=" + deviceName +
                ", mac=" + mac +
                ", lensNum=" + lensNum +
                ", deviceParam='" + deviceParam + '\'' +
                ", ownerType=" + ownerType +
                ", isOnline=" + isOnline +
                ", isQuanZhi=" + isQuanZhi +
                ", isLowPower=" + isLowPower +
                '}';
    }

    /**
     * Uses pan or rotate, while isSupportPtz uses pan or tilt. A device with only tilt set gives
     * false here but true there, and one with only rotate set gives the reverse.
     */
    public boolean hasPtz(){
        return isPan() || isSupportRotate();
    }



    /**
     * Compares by exact runtime class, so a subclass instance is never equal to a plain PwDevice,
     * even with the same field values. Capability fields are ignored, so a device whose flags
     * change stays equal to its older copy.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        PwDevice that = (PwDevice) o;
        // deviceName, shareName, mac, serverCode and deviceParam are all compared null-safely.
        boolean meetRequirement = deviceId == that.deviceId &&
                ownerType == that.ownerType &&
                Objects.equals(deviceName, that.deviceName) &&
                Objects.equals(shareName, that.shareName) &&
                Objects.equals(mac, that.mac) &&
                Objects.equals(serverCode, that.serverCode) &&
                Objects.equals(deviceParam, that.deviceParam);
        return meetRequirement;
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields that equals compares, which keeps equal objects on equal
        // hash codes. Changing one method's field set without the other breaks HashMap and HashSet
        // lookups, as does changing any of these fields while the object sits in such a
        // collection.
        return Objects.hash(deviceName, shareName, mac, serverCode, deviceId, ownerType, deviceParam);
    }

    @Override
    public String toString() {
        // Prints every field of this class and the base identity fields. The two arrays go through
        // Arrays.toString so their contents show rather than an identity hash. A newly added field
        // has to be added here by hand.
        return "PwDevice{" +
                "defKbps=" + defKbps +
                ", isCloudOk=" + isCloudOk +
                ", isVPlus=" + isVPlus +
                ", isTfOk=" + isTfOk +
                ", isPan=" + isPan +
                ", isTilt=" + isTilt +
                ", isSupportUnion=" + isSupportUnion +
                ", supportUnitElroTro=" + supportUnitElroTro +
                ", unitEnabled=" + unitEnabled +
                ", unitVideoEnabled=" + unitVideoEnabled +
                ", isWideAngle=" + isWideAngle +
                ", isSupportLampW=" + isSupportLampW +
                ", isSupportLampGW=" + isSupportLampGW +
                ", isSupportLampAdjust=" + isSupportLampAdjust +
                ", isSupportLampD=" + isSupportLampD +
                ", isSupportAlarmPir=" + isSupportAlarmPir +
                ", isSupportAlarmPirSense=" + isSupportAlarmPirSense +
                ", isSupportMoveTrack=" + isSupportMoveTrack +
                ", isSupportAlarmCplx=" + isSupportAlarmCplx +
                ", isSupportFishEye=" + isSupportFishEye +
                ", isSupportRotate=" + isSupportRotate +
                ", isSupport4g=" + isSupport4g +
                ", isVer=" + isVer +
                ", isLowPower=" + isLowPower +
                ", isFishEyeGun=" + isFishEyeGun +
                ", upHoisting=" + upHoisting +
                ", lensNum=" + lensNum +
                ", supportNightVisionM=" + supportNightVisionM +
                ", supportColorful=" + supportColorful +
                ", supportSpotLight=" + supportSpotLight +
                ", isSupportSuperNightVision=" + isSupportSuperNightVision +
                ", isSupportSuperNightVision_09=" + isSupportSuperNightVision_09 +
                ", isSupportBlackWhiteNightVision=" + isSupportBlackWhiteNightVision +
                ", starLightDev=" + starLightDev +
                ", isBallBallElroTro=" + isBallBallElroTro +
                ", isSingleBallBallElroTro=" + isSingleBallBallElroTro +
                ", supportElroTro=" + supportElroTro +
                ", isUnitGun=" + isUnitGun +
                ", isABFrame=" + isABFrame +
                ", isQuanZhi=" + isQuanZhi +
                ", isDuoFang=" + isDuoFang +
                ", pixels=" + pixels +
                ", supportCustomizeIp=" + supportCustomizeIp +
                ", supportAlarmVoice=" + supportAlarmVoice +
                ", isSupportT31=" + isSupportT31 +
                ", isSupportT21=" + isSupportT21 +
                ", isT23N=" + isT23N +
                ", isQuanzhi851=" + isQuanzhi851 +
                ", supportMonoElroTro=" + supportMonoElroTro +
                ", options='" + options + '\'' +
                ", supportCardVideoLength=" + supportCardVideoLength +
                ", linkageDisabled=" + linkageDisabled +
                ", unitCapturePixels=" + unitCapturePixels +
                ", abilityStateArray=" + Arrays.toString(abilityStateArray) +
                ", supportAbilityFireDetect=" + supportAbilityFireDetect +
                ", supportAbilityElroTroLinkage=" + supportAbilityElroTroLinkage +
                ", supportAbilityFallDetect=" + supportAbilityFallDetect +
                ", supportAbilitySuperNightVision=" + supportAbilitySuperNightVision +
                ", supportAbilityMotoRcycleDetect=" + supportAbilityMotoRcycleDetect +
                ", supportAbilityPackageDetect=" + supportAbilityPackageDetect +
                ", supportAbilityWebProgram=" + supportAbilityWebProgram +
                ", supportAbilityTimeScale=" + supportAbilityTimeScale +
                ", supportAbilityHumanDetect=" + supportAbilityHumanDetect +
                ", supportAbilityPlaybackZoomGrade=" + supportAbilityPlaybackZoomGrade +
                ", supportAbilityImageEnhance=" + supportAbilityImageEnhance +
                ", supportAbilityVideo2KEnhance=" + supportAbilityVideo2KEnhance +
                ", isPlayParamsResolution2K=" + isPlayParamsResolution2K +
                ", supportAbilityH265=" + supportAbilityH265 +
                ", supportAbilityVideoUnit=" + supportAbilityVideoUnit +
                ", isFullTimeZoomBall=" + isFullTimeZoomBall +
                ", foreverFreeCloud=" + foreverFreeCloud +
                ", mulGunLensNum=" + mulGunLensNum +
                ", zoomType=" + zoomType +
                ", zoomRange=" + zoomRange +
                ", lensType=" + lensType +
                ", playbackZoomGradeForSale=" + playbackZoomGradeForSale +
                ", hasDefaultHumanDetect=" + hasDefaultHumanDetect +
                ", isSensorF355P=" + isSensorF355P +
                ", option10=" + option10 +
                ", option17=" + option17 +
                ", option20=" + option20 +
                ", option22=" + option22 +
                ", option23=" + option23 +
                ", option31=" + option31 +
                ", deviceId=" + deviceId +
                ", deviceName='" + deviceName + '\'' +
                ", groupName='" + groupName + '\'' +
                ", groupId=" + groupId +
                ", shareName='" + shareName + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", mac='" + mac + '\'' +
                ", serverCode='" + serverCode + '\'' +
                ", parentId=" + parentId +
                ", deviceParam='" + deviceParam + '\'' +
                ", ownerType=" + ownerType +
                ", isOnline=" + isOnline +
                ", manageServerIp=" + manageServerIp +
                ", isDifServer=" + isDifServer +
                ", pureDeviceParam='" + pureDeviceParam + '\'' +
                ", charDeviceParam=" + Arrays.toString(charDeviceParam) +
                '}';
    }

    /**
     * Owner means ownerType 0 and shared means ownerType 1. Any other value makes both isOwner and
     * isShared false.
     */
    public boolean isOwner() {
        return ownerType == 0;
    }

    /**
     * 判断是否为共享设备
     * 0：主人，1：共享
     */
    public boolean isShared() {
        return ownerType == 1;
    }



    /**
     * Stays 0 until setDefKbps is called.
     */
    private int defKbps;

    private int isCloudOk;
    /**
     * Starts at -1 rather than 0, so getIsVPlus returns -1 until setIsVPlus is called, while
     * isCloudOk starts at 0.
     */
    private int isVPlus = -1;
    private boolean isTfOk = false;
    private boolean isPan = false;
    private boolean isTilt = false;
    private boolean isSupportUnion = false;
    private boolean supportUnitElroTro = false;
    private boolean unitEnabled = false;
    private boolean unitVideoEnabled = false;
    private boolean isWideAngle = false;

    private boolean isSupportLampW = false;
    private boolean isSupportLampGW = false;
    private boolean isSupportLampAdjust = false;
    private boolean isSupportLampD = false;
    private boolean isSupportAlarmPir = false;
    private boolean isSupportAlarmPirSense = false;
    private boolean isSupportMoveTrack = false;
    private boolean isSupportAlarmCplx = false;
    private boolean isSupportFishEye = false;
    private boolean isSupportRotate = false;
    private boolean isSupport4g = false;
    private boolean isVer = false;

    private boolean isLowPower = false;

    private boolean isFishEyeGun = false;
    private boolean upHoisting = false;
    /**
     * Starts at 1, so hasSecondLens and isSupportMultiLens are false by default. A value of 0 or
     * less also makes both false.
     */
    private int lensNum = 1;

    private boolean supportNightVisionM = false;
    private boolean supportColorful = false;
    private boolean supportSpotLight = false;
    private boolean isSupportSuperNightVision = false;
    private boolean isSupportSuperNightVision_09 = false;
    private boolean isSupportBlackWhiteNightVision = false;
    private boolean starLightDev = false;
    private boolean isBallBallElroTro = false;
    private boolean isSingleBallBallElroTro = false;
    private boolean supportElroTro;
    private boolean isUnitGun;
    private boolean isABFrame;
    private boolean isQuanZhi;

    private boolean isDuoFang;
    private int pixels;
    /**
     * The only boolean here that defaults to true. Every other flag starts false.
     */
    private boolean supportCustomizeIp = true;


    /**
     * Still printed by toString and still read and written by isSupportAlarmVoice and
     * setSupportAlarmVoice.
     */
    @Deprecated
    private boolean supportAlarmVoice = false;
    private boolean isSupportT31 = false;
    private boolean isSupportT21 = false;
    private boolean isT23N = false;
    private boolean isQuanzhi851 = false;
    private boolean supportMonoElroTro = false;
    private String options;
    @Deprecated
    private boolean supportCardVideoLength = false;

    private boolean linkageDisabled = false;

    /**
     * union gun sub capture pixels.
     */
    private int unitCapturePixels = 0;

    /**
     * Sixteen slots, indexes 0 to 15. It is separate from the supportAbility fields below:
     * setAbilityState never touches them, and their setters never touch this array.
     */
    private final int[] abilityStateArray = new int[16];

    {
        // This instance initializer runs after the array field is assigned, in textual order, on
        // every constructor path, so every slot reads -1 until setAbilityState writes it.
        Arrays.fill(abilityStateArray, -1);
    }

    /**
     * Each of these starts at -1. isSupportAbility returns the raw value, while the boolean checks
     * treat anything but 1, including -1 and 0, as unsupported.
     */
    private int supportAbilityFireDetect = -1;//火焰检测
    private int supportAbilityElroTroLinkage = -1;//球机联动
    private int supportAbilityFallDetect = -1;//跌倒检测
    private int supportAbilitySuperNightVision = -1;//超级夜视
    private int supportAbilityMotoRcycleDetect = -1;//摩托车检测
    private int supportAbilityPackageDetect = -1;//遗留物检测
    private int supportAbilityWebProgram = -1;//开放平台
    private int supportAbilityTimeScale = -1;//倍速播放
    private int supportAbilityHumanDetect = -1;//人体检测
    private int supportAbilityPlaybackZoomGrade = -1;//回放时间缩放
    private int supportAbilityImageEnhance = -1;//图像增强
    private int supportAbilityVideo2KEnhance = -1;//图像增强（2K）
    /**
     * A plain boolean, unlike the tri-state ability ints around it.
     */
    private boolean isPlayParamsResolution2K = false; //	是否支持2K设备视频参数动态调节
    private int supportAbilityH265 = -1;//H265/H265v2
    private int supportAbilityVideoUnit = -1;

    private boolean isFullTimeZoomBall = false;

    //是否永久免费云存储
    private boolean foreverFreeCloud = false;

    /**
     * Compared against 2 by isSupportMulElroTro and getDeviceLensType. Only values above 2 have an
     * effect.
     */
    private int mulGunLensNum = 0;

    private int zoomType = 0; // 0无光学 1 单光机
    /**
     * Starts at 1, which isSupportFullTimeZoom, isSupportIpcFullTimeZoom and isSupportPhysicalZoom
     * each reject outright. A fresh device therefore reports no zoom of those kinds.
     */
    private int zoomRange = 1;
    /**
     * At 0, getDeviceLensType ignores this field and derives the lens type from the flags. Any
     * positive value is returned as is.
     */
    private int lensType = 0;
    private boolean playbackZoomGradeForSale = false; // 回放时间是否包含在相应的服务套餐功能
    private boolean hasDefaultHumanDetect = false; // 标识该设备是个 默认拥有人形检测能力的设备


    private boolean isSensorF355P = false; //标识是这个库的索引器件， 目前使用F355P

    private boolean option10 = false;
    private boolean option17 = false;
    private boolean option20 = false;
    private boolean option22 = false;
    private boolean option23 = false;
    private boolean option31 = false;

    /**
     * An index outside 0..15 returns -1, the same as a slot that was never written, so a caller
     * cannot tell a bad index from an unwritten slot.
     */
    public int getAbilityState(int index) {
        if (index < 0 || index >= abilityStateArray.length) return -1;
        return abilityStateArray[index];
    }

    /**
     * Returns the backing array itself, not a copy. Writes through it change what getAbilityState
     * returns, but they skip the bounds check in setAbilityState, so an index out of range throws
     * ArrayIndexOutOfBoundsException.
     */
    public int[] getAbilityStateArray() {
        return abilityStateArray;
    }

    public int getDefKbps() {
        return defKbps;
    }

    public int getIsCloudOk() {
        return isCloudOk;
    }

    public int getIsVPlus() {
        return isVPlus;
    }

    public int getLensNum() {
        return lensNum;
    }

    public int getLensType() {
        return lensType;
    }

    public int getMulGunLensNum() {
        return mulGunLensNum;
    }

    public String getOptions() {
        return options;
    }

    public int getPixels() {
        return pixels;
    }

    public int getSupportAbilityFallDetect() {
        return supportAbilityFallDetect;
    }

    public int getSupportAbilityFireDetect() {
        return supportAbilityFireDetect;
    }

    public int getSupportAbilityElroTroLinkage() {
        return supportAbilityElroTroLinkage;
    }

    public int getSupportAbilityH265() {
        return supportAbilityH265;
    }

    public int getSupportAbilityHumanDetect() {
        return supportAbilityHumanDetect;
    }

    public int getSupportAbilityImageEnhance() {
        return supportAbilityImageEnhance;
    }

    public int getSupportAbilityMotoRcycleDetect() {
        return supportAbilityMotoRcycleDetect;
    }

    public int getSupportAbilityPackageDetect() {
        return supportAbilityPackageDetect;
    }

    public int getSupportAbilityPlaybackZoomGrade() {
        return supportAbilityPlaybackZoomGrade;
    }

    public int getSupportAbilitySuperNightVision() {
        return supportAbilitySuperNightVision;
    }

    public int getSupportAbilityTimeScale() {
        return supportAbilityTimeScale;
    }

    public int getSupportAbilityVideo2KEnhance() {
        return supportAbilityVideo2KEnhance;
    }

    public int getSupportAbilityVideoUnit() {
        return supportAbilityVideoUnit;
    }

    public int getSupportAbilityWebProgram() {
        return supportAbilityWebProgram;
    }

    /**
     * Integer division truncates. For example, 2073600 pixels gives 2, 8294400 gives 8, and
     * anything below 1000000, including the default 0, gives 0.
     */
    public int getSupportHDLevel() {
        return pixels / 1000000;
    }

    public int getUnitCapturePixels() {
        return unitCapturePixels;
    }

    public int getZoomRange() {
        return zoomRange;
    }

    public int getZoomType() {
        return zoomType;
    }

    /**
     * True for two or more lenses. The default of 1 gives false.
     */
    public boolean hasSecondLens() {
        return getLensNum() > 1;
    }

    public boolean isABFrame() {
        return isABFrame;
    }

    /**
     * Needs the ElroTro flag together with exactly zoomType 4 and zoomRange 10. Type 3 with range
     * 10 gives false here even though isSupportFullTimeZoom accepts it.
     */
    public boolean isAppFullTimeZoomElroTro() {
        return isSupportElroTro() && zoomType == 4 && zoomRange == 10;
    }

    public boolean isBallBallElroTro() {
        return isBallBallElroTro;
    }

    /**
     * Needs exactly two lenses, so a three-lens ElroTro device gives false.
     */
    public boolean isCommonOrScaleElroTro() {
        return isSupportElroTro() && getLensNum() == 2;
    }

    public boolean isDuoFang() {
        return isDuoFang;
    }

    public boolean isFishEyeGun() {
        return isFishEyeGun;
    }

    public boolean isForeverFreeCloud() {
        return foreverFreeCloud;
    }

    public boolean isFullTimeZoomBall() {
        return isFullTimeZoomBall;
    }

    public boolean isHasDefaultHumanDetect() {
        return hasDefaultHumanDetect;
    }

    public boolean isLinkageDisabled() {
        return linkageDisabled;
    }

    public boolean isLowPower() {
        return isLowPower;
    }

    @SuppressLint("DefaultLocale")
    public boolean isManagerDeviceSupportAbility(int abilityId) {
        Logger.log("PwDevice: " + String.format("isManagerDeviceSupportAbility: %d, %d, %d, %d",
                abilityId, supportAbilityElroTroLinkage, supportAbilityHumanDetect, supportAbilityTimeScale));
        // Ability ids 201 and 204 use a narrower set: any one of these four fields equal to 1 is
        // enough. For example, only supportAbilityVideoUnit == 1 gives true here, but false for
        // any other id, since the list below leaves that field out.
        if (abilityId == 201 || abilityId == 204) {
            return supportAbilityElroTroLinkage ==1 ||
                    supportAbilityHumanDetect ==1 ||
                    supportAbilityTimeScale == 1 ||
                    supportAbilityVideoUnit == 1;
        }

        // Any other id ignores the id value and returns true if at least one of these thirteen
        // fields is exactly 1. With every field still at -1 the result is false.
        return supportAbilityFireDetect == 1 ||
                supportAbilityElroTroLinkage ==1 ||
                supportAbilityFallDetect ==1 ||
                supportAbilitySuperNightVision ==1 ||
                supportAbilityMotoRcycleDetect ==1 ||
                supportAbilityPackageDetect ==1 ||
                supportAbilityWebProgram == 1 ||
                supportAbilityTimeScale == 1 ||
                supportAbilityHumanDetect == 1 ||
                supportAbilityPlaybackZoomGrade == 1 ||
                supportAbilityH265 ==1 ||
                supportAbilityImageEnhance ==1 ||
                supportAbilityVideo2KEnhance ==1;
    }

    public boolean isOption10() {
        return option10;
    }

    public boolean isOption17() {
        return option17;
    }

    public boolean isOption20() {
        return option20;
    }

    public boolean isOption22() {
        return option22;
    }

    public boolean isOption23() {
        return option23;
    }

    public boolean isOption31() {
        return option31;
    }

    public boolean isPan() {
        return isPan;
    }

    public boolean isPlayParamsResolution2K() {
        return isPlayParamsResolution2K;
    }

    public boolean isPlaybackZoomGradeForSale() {
        return playbackZoomGradeForSale;
    }

    public boolean isQuanZhi() {
        return isQuanZhi;
    }

    public boolean isQuanzhi851() {
        return isQuanzhi851;
    }

    public boolean isSensorF355P() {
        return isSensorF355P;
    }

    public boolean isSingleBallBallElroTro() {
        return isSingleBallBallElroTro;
    }

    public boolean isStarLightDev() {
        return starLightDev;
    }

    public boolean isSupport4g() {
        return isSupport4g;
    }

    /**
     * Maps a numeric ability id to its field and returns the raw int, so the caller gets -1, 0, 1
     * or whatever was stored. For example, id 10 returns supportAbilityHumanDetect, and id 16
     * returns supportAbilityVideoUnit.
     */
    public int isSupportAbility(int ability) {
        switch (ability) {
            case 4://火焰检测
                return supportAbilityFireDetect;
            case 3://球机联动
                return supportAbilityElroTroLinkage;
            case 7://跌倒检测
                return supportAbilityFallDetect;
            case 2://超级夜视
                return supportAbilitySuperNightVision;
            case 5://摩托车检测
                return supportAbilityMotoRcycleDetect;
            case 6://遗留物检测
                return supportAbilityPackageDetect;
            case 8://开放平台
                return supportAbilityWebProgram;
            case 9://倍速播放
                return supportAbilityTimeScale;
            case 10://人体检测
                return supportAbilityHumanDetect;
            case 11://回放时间缩放
                return supportAbilityPlaybackZoomGrade;
            case 15://图像增强
                return supportAbilityImageEnhance;
            case 17://2K图像增强
                return supportAbilityVideo2KEnhance;
            case 16:
                return supportAbilityVideoUnit;
            case 14://H265/H265v2
                return supportAbilityH265;
        }
        // Ids with no case, such as 1, 12, 13 or anything above 17, return 0 rather than -1, so
        // they read like an explicit "not supported" and not like a field still at its initial
        // value.
        return 0;
    }

    public boolean isSupportAbilityHumanDetect() {
        // Only exactly 1 counts, so both the initial -1 and 0 give false.
        return this.supportAbilityHumanDetect == 1;
    }

    public boolean isSupportAbilityVideoUnit() {
        return this.supportAbilityVideoUnit == 1;
    }

    public boolean isSupportAlarmCplx() {
        return isSupportAlarmCplx;
    }

    public boolean isSupportAlarmPir() {
        return isSupportAlarmPir;
    }

    public boolean isSupportAlarmPirSense() {
        return isSupportAlarmPirSense;
    }

    public boolean isSupportAlarmVoice() {
        return supportAlarmVoice;
    }

    public boolean isSupportBlackWhiteNightVision() {
        // The super night vision flag hides this one. With both set, the result is false.
        return isSupportBlackWhiteNightVision && !isSupportSuperNightVision;
    }

    public boolean isSupportCardVideoLength() {
        return supportCardVideoLength;
    }

    public boolean isSupportCloudStorage4g() {
        // True when option22 is set, or when mac starts with the fixed prefix. startsWith is
        // case-sensitive, so a lowercase mac does not match, and a null mac is skipped rather than
        // throwing.
        return option22 || (mac != null && mac.startsWith("406A8E"));
    }

    public boolean isSupportColorful() {
        return supportColorful;
    }

    public boolean isSupportCustomizeIp() {
        return supportCustomizeIp;
    }

    /**
     * Checks pan or tilt first. A double-pan-tilt device flagged without either of them still
     * gives false.
     */
    public boolean isSupportDoublePtz() {
        //是否支持双云台 支持的话 就是球球笑
        if (!isSupportPtz()) return false;
        return isBallBallElroTro();
    }

    public boolean isSupportFishEye() {
        return isSupportFishEye;
    }

    public boolean isSupportFloodlight() {
        return false;
    }

    public boolean isSupportFocusZoom() {
        // True if any of the three specific zoom checks matches. For example, zoomType 2 with
        // range 20 passes the twenty check, while zoomType 1 with range 8 matches none of them and
        // gives false.
        return isSupportPhysicZoom() || isSupportTenPhysicZoom() || isSupportTwentyPhysicZoom();
    }

    public boolean isSupportFullTimeZoom() {
        // Accepts zoomType 3 or 4. For example, type 4 with range 10 gives true, and type 3 with
        // range 1 is rejected by the next line.
        if (zoomType != 3 && zoomType != 4) return false;
        if (zoomRange == 1) return false;
        return true;
    }

    public boolean isSupportElroTro() {
        return supportElroTro;
    }

    /**
     * The same as isSupportFullTimeZoom but limited to zoomType 3, so type 4 gives false here.
     */
    public boolean isSupportIpcFullTimeZoom() {
        if (zoomType != 3) return false;
        if (zoomRange == 1) return false;
        return true;
    }

    public boolean isSupportLampAdjust() {
        return isSupportLampAdjust;
    }

    public boolean isSupportLampD() {
        return isSupportLampD;
    }

    public boolean isSupportLampGW() {
        return isSupportLampGW;
    }

    public boolean isSupportLampW() {
        return isSupportLampW;
    }

    public boolean isSupportMonoElroTro() {
        return supportMonoElroTro;
    }

    public boolean isSupportMoveTrack() {
        return isSupportMoveTrack;
    }

    public boolean isSupportMulElroTro() {
        return mulGunLensNum > 2;
    }

    public boolean isSupportMultiLens() {
        return lensNum > 1;
    }

    public boolean isSupportNightVisionM() {
        return supportNightVisionM;
    }

    public boolean isSupportNightVisionEnhanceOrder(){
         // isShared only checks ownerType == 1, so every other ownerType passes the first test.
         // Either super night vision flag blocks the result, and mono ElroTro must also be set.
         return !isShared() && !isSupportSuperNightVision() && !isSupportSuperNightVision_09() && isSupportMonoElroTro();
    }

    public boolean isSupportOnlyThird4gCard() {
        return option23;
    }

    public boolean isSupportPhysicZoom() {
        // Needs exactly type 1 and range 6. Type 1 with range 10 fails here but passes
        // isSupportTenPhysicZoom.
        return zoomType == 1 && zoomRange == 6;
    }

    public boolean isSupportPhysicalZoom() {
        // Broader than the specific zoom checks: any nonzero type with any range other than 1
        // counts, including unusual values such as range 3.
        if (zoomType == 0) return false;

        if (zoomRange == 1) return false;

        return true;
    }

    public boolean isSupportPtz() {
        // Pan or tilt alone is enough. Rotate is not considered here.
        return isPan || isTilt;
    }

    public boolean isSupportRotate() {
        return isSupportRotate;
    }

    public boolean isSupportSpotLight() {
        return supportSpotLight;
    }

    public boolean isSupportSuperNightVision() {
        return isSupportSuperNightVision;
    }

    public boolean isSupportSuperNightVision_09() {
        return isSupportSuperNightVision_09;
    }

    public boolean isSupportT21() {
        return isSupportT21;
    }

    public boolean isSupportT31() {
        return isSupportT31;
    }

    public boolean isSupportTenPhysicZoom() {
        // Any nonzero zoomType qualifies, so type 3 with range 10 is true here and in
        // isSupportIpcFullTimeZoom at the same time.
        return zoomType != 0 && zoomRange == 10;
    }

    public boolean isSupportTwentyPhysicZoom() {
        return zoomType != 0 && zoomRange == 20;
    }

    public boolean isSupportUnion() {
        return isSupportUnion;
    }

    public boolean isSupportUnitElroTro() {
        return supportUnitElroTro;
    }

    public boolean isT23N() {
        return isT23N;
    }

    public boolean isTfOk() {
        return isTfOk;
    }

    public boolean isTilt() {
        return isTilt;
    }

    public boolean isUnitEnabled() {
        return unitEnabled;
    }

    public boolean isUnitGun() {
        return isUnitGun;
    }

    public boolean isUnitVideoEnabled() {
        return unitVideoEnabled;
    }

    public boolean isUpHoisting() {
        return upHoisting;
    }

    public boolean isVer() {
        return isVer;
    }

    public boolean isWideAngle() {
        return isWideAngle;
    }

    public void setABFrame(boolean ABFrame) {
        isABFrame = ABFrame;
    }

    /**
     * An index outside 0..15 is silently ignored, so a bad write leaves the array unchanged
     * without any error.
     */
    public void setAbilityState(int index, int state) {
        if (index < 0 || index >= abilityStateArray.length) return;
        abilityStateArray[index] = state;
    }

    public void setBallBallElroTro(boolean ballBallElroTro) {
        isBallBallElroTro = ballBallElroTro;
    }

    public void setDefKbps(int defKbps) {
        this.defKbps = defKbps;
    }

    public void setDuoFang(boolean duoFang) {
        isDuoFang = duoFang;
    }

    public void setFishEyeGun(boolean fishEyeGun) {
        isFishEyeGun = fishEyeGun;
    }

    public void setForeverFreeCloud(boolean foreverFreeCloud) {
        this.foreverFreeCloud = foreverFreeCloud;
    }

    public void setFullTimeZoomBall(boolean fullTimeZoomBall) {
        isFullTimeZoomBall = fullTimeZoomBall;
    }

    public void setHasDefaultHumanDetect(boolean hasDefaultHumanDetect) {
        this.hasDefaultHumanDetect = hasDefaultHumanDetect;
    }

    public void setIsCloudOk(int isCloudOk) {
        this.isCloudOk = isCloudOk;
    }

    public void setIsVPlus(int VPlus) {
        isVPlus = VPlus;
    }

    /**
     * No range check. A value of 3 also affects the three-lens ElroTro branch of
     * getDeviceLensType.
     */
    public void setLensNum(int lensNum) {
        this.lensNum = lensNum;
    }

    /**
     * Any positive value makes getDeviceLensType return it directly, skipping all of the flag
     * checks.
     */
    public void setLensType(int lensType) {
        this.lensType = lensType;
    }

    public void setLinkageDisabled(boolean linkageDisabled) {
        this.linkageDisabled = linkageDisabled;
    }

    public void setLowPower(boolean lowPower) {
        isLowPower = lowPower;
    }

    /**
     * Read by isSupportMulElroTro and by the last step of getDeviceLensType.
     */
    public void setMulGunLensNum(int mulGunLensNum) {
        this.mulGunLensNum = mulGunLensNum;
    }

    public void setOption10(boolean option10) {
        this.option10 = option10;
    }

    public void setOption17(boolean option17) {
        this.option17 = option17;
    }

    public void setOption20(boolean option20) {
        this.option20 = option20;
    }

    /**
     * Setting this makes isSupportCloudStorage4g true whatever the mac is.
     */
    public void setOption22(boolean option22) {
        this.option22 = option22;
    }

    /**
     * This is the only value read by isSupportOnlyThird4gCard.
     */
    public void setOption23(boolean option23) {
        this.option23 = option23;
    }

    public void setOption31(boolean option31) {
        this.option31 = option31;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    public void setPan(boolean pan) {
        isPan = pan;
    }

    public void setPixels(int pixels) {
        this.pixels = pixels;
    }

    public void setPlayParamsResolution2K(boolean playParamsResolution2K) {
        isPlayParamsResolution2K = playParamsResolution2K;
    }

    public void setPlaybackZoomGradeForSale(boolean playbackZoomGradeForSale) {
        this.playbackZoomGradeForSale = playbackZoomGradeForSale;
    }

    public void setQuanZhi(boolean quanZhi) {
        isQuanZhi = quanZhi;
    }

    public void setQuanzhi851(boolean quanzhi851) {
        isQuanzhi851 = quanzhi851;
    }

    public void setSensorF355P(boolean sensorF355P) {
        isSensorF355P = sensorF355P;
    }

    public void setSingleBallBallElroTro(boolean singleBallBallElroTro) {
        isSingleBallBallElroTro = singleBallBallElroTro;
    }

    public void setStarLightDev(boolean starLightDev) {
        this.starLightDev = starLightDev;
    }

    public void setSupport4g(boolean support4g) {
        isSupport4g = support4g;
    }

    public void setSupportAbilityFallDetect(int supportAbilityFallDetect) {
        this.supportAbilityFallDetect = supportAbilityFallDetect;
    }

    public void setSupportAbilityFireDetect(int supportAbilityFireDetect) {
        this.supportAbilityFireDetect = supportAbilityFireDetect;
    }

    public void setSupportAbilityElroTroLinkage(int supportAbilityElroTroLinkage) {
        this.supportAbilityElroTroLinkage = supportAbilityElroTroLinkage;
    }

    public void setSupportAbilityH265(int supportAbilityH265) {
        this.supportAbilityH265 = supportAbilityH265;
    }

    public void setSupportAbilityHumanDetect(int supportAbilityHumanDetect) {
        this.supportAbilityHumanDetect = supportAbilityHumanDetect;
    }

    public void setSupportAbilityImageEnhance(int supportAbilityImageEnhance) {
        this.supportAbilityImageEnhance = supportAbilityImageEnhance;
    }

    public void setSupportAbilityMotoRcycleDetect(int supportAbilityMotoRcycleDetect) {
        this.supportAbilityMotoRcycleDetect = supportAbilityMotoRcycleDetect;
    }

    public void setSupportAbilityPackageDetect(int supportAbilityPackageDetect) {
        this.supportAbilityPackageDetect = supportAbilityPackageDetect;
    }

    public void setSupportAbilityPlaybackZoomGrade(int supportAbilityPlaybackZoomGrade) {
        this.supportAbilityPlaybackZoomGrade = supportAbilityPlaybackZoomGrade;
    }

    public void setSupportAbilitySuperNightVision(int supportAbilitySuperNightVision) {
        this.supportAbilitySuperNightVision = supportAbilitySuperNightVision;
    }

    public void setSupportAbilityTimeScale(int supportAbilityTimeScale) {
        this.supportAbilityTimeScale = supportAbilityTimeScale;
    }

    public void setSupportAbilityVideo2KEnhance(int supportAbilityVideo2KEnhance) {
        this.supportAbilityVideo2KEnhance = supportAbilityVideo2KEnhance;
    }

    public void setSupportAbilityVideoUnit(int supportAbilityVideoUnit) {
        this.supportAbilityVideoUnit = supportAbilityVideoUnit;
    }

    public void setSupportAbilityWebProgram(int supportAbilityWebProgram) {
        this.supportAbilityWebProgram = supportAbilityWebProgram;
    }

    public void setSupportAlarmCplx(boolean supportAlarmCplx) {
        isSupportAlarmCplx = supportAlarmCplx;
    }

    public void setSupportAlarmPir(boolean supportAlarmPir) {
        isSupportAlarmPir = supportAlarmPir;
    }

    public void setSupportAlarmPirSense(boolean supportAlarmPirSense) {
        isSupportAlarmPirSense = supportAlarmPirSense;
    }

    public void setSupportAlarmVoice(boolean supportAlarmVoice) {
        this.supportAlarmVoice = supportAlarmVoice;
    }

    public void setSupportBlackWhiteNightVision(boolean supportBlackWhiteNightVision) {
        isSupportBlackWhiteNightVision = supportBlackWhiteNightVision;
    }

    public void setSupportCardVideoLength(boolean supportCardVideoLength) {
        this.supportCardVideoLength = supportCardVideoLength;
    }

    public void setSupportColorful(boolean supportColorful) {
        this.supportColorful = supportColorful;
    }

    public void setSupportCustomizeIp(boolean supportCustomizeIp) {
        this.supportCustomizeIp = supportCustomizeIp;
    }

    public void setSupportFishEye(boolean supportFishEye) {
        isSupportFishEye = supportFishEye;
    }

    public void setSupportElroTro(boolean supportElroTro) {
        this.supportElroTro = supportElroTro;
    }

    public void setSupportLampAdjust(boolean supportLampAdjust) {
        isSupportLampAdjust = supportLampAdjust;
    }

    public void setSupportLampD(boolean supportLampD) {
        isSupportLampD = supportLampD;
    }

    public void setSupportLampGW(boolean supportLampGW) {
        isSupportLampGW = supportLampGW;
    }

    public void setSupportLampW(boolean supportLampW) {
        isSupportLampW = supportLampW;
    }

    /**
     * Setting this makes getDeviceLensType return 3 whenever lensType is 0, ahead of the AB frame
     * and unit checks.
     */
    public void setSupportMonoElroTro(boolean supportMonoElroTro) {
        this.supportMonoElroTro = supportMonoElroTro;
    }

    public void setSupportMoveTrack(boolean supportMoveTrack) {
        isSupportMoveTrack = supportMoveTrack;
    }

    public void setSupportNightVisionM(boolean supportNightVisionM) {
        this.supportNightVisionM = supportNightVisionM;
    }

    public void setSupportRotate(boolean supportRotate) {
        isSupportRotate = supportRotate;
    }

    public void setSupportSpotLight(boolean supportSpotLight) {
        this.supportSpotLight = supportSpotLight;
    }

    /**
     * Also hides black-white night vision in isSupportBlackWhiteNightVision and blocks
     * isSupportNightVisionEnhanceOrder.
     */
    public void setSupportSuperNightVision(boolean supportSuperNightVision) {
        isSupportSuperNightVision = supportSuperNightVision;
    }

    public void setSupportSuperNightVision_09(boolean supportSuperNightVision_09) {
        isSupportSuperNightVision_09 = supportSuperNightVision_09;
    }

    public void setSupportT21(boolean supportT21) {
        isSupportT21 = supportT21;
    }

    public void setSupportT31(boolean supportT31) {
        isSupportT31 = supportT31;
    }

    public void setSupportUnion(boolean supportUnion) {
        isSupportUnion = supportUnion;
    }

    public void setSupportUnitElroTro(boolean supportUnitElroTro) {
        this.supportUnitElroTro = supportUnitElroTro;
    }

    public void setT23N(boolean t23N) {
        isT23N = t23N;
    }

    public void setTfOk(boolean tfOk) {
        isTfOk = tfOk;
    }

    public void setTilt(boolean tilt) {
        isTilt = tilt;
    }

    public void setUnitCapturePixels(int unitCapturePixels) {
        this.unitCapturePixels = unitCapturePixels;
    }

    public void setUnitEnabled(boolean unitEnabled) {
        this.unitEnabled = unitEnabled;
    }

    public void setUnitGun(boolean unitGun) {
        isUnitGun = unitGun;
    }

    public void setUnitVideoEnabled(boolean unitVideoEnabled) {
        this.unitVideoEnabled = unitVideoEnabled;
    }

    public void setUpHoisting(boolean upHoisting) {
        this.upHoisting = upHoisting;
    }

    public void setVer(boolean ver) {
        isVer = ver;
    }

    public void setWideAngle(boolean wideAngle) {
        isWideAngle = wideAngle;
    }

    /**
     * Stored without validation. Every zoom predicate reads this together with zoomType, so
     * changing either one can switch several predicates at once.
     */
    public void setZoomRange(int zoomRange) {
        this.zoomRange = zoomRange;
    }

    public void setZoomType(int zoomType) {
        this.zoomType = zoomType;
    }

    @Override
    public PwDevice getDefaultDevice() {
        return this;
    }

    public int getDeviceLensType(){
        // An explicit lensType wins over every derived rule. For example, lensType 7 returns 7
        // even for an AB frame unit gun.
        if(lensType>0){
            return lensType;
        }
        // The order of these checks matters, because the first match wins: mono ElroTro gives 3
        // before the AB frame check is reached, so a device with both flags set gets 3, not 2.
        if(isSupportMonoElroTro()) return 3;
        if(isABFrame()) return 2;
        // A unit gun returns here, even if it also has supportUnitElroTro set: 1 with unit video
        // enabled, 6 without.
        if(isUnitGun()){
            return unitVideoEnabled ? 1 : 6;
        }
        if(supportUnitElroTro){
            // Only exactly zoomRange 10 with zoomType 3 takes this pair. For example, with unit
            // video enabled the result is 11, otherwise 12. Range 10 with type 4 falls to the
            // general branch below.
            if(zoomRange == 10 && zoomType == 3){
                return unitVideoEnabled ? 11 : 12;
            }
            // This branch always returns, so the 13 case below is reached only when
            // supportUnitElroTro is false. Without unit video, the wide-angle flag picks 9 over 5.
            return unitVideoEnabled?4: (isWideAngle ? 9 : 5);
        } else  if(isSupportElroTro() && lensNum == 3 && isSupportIpcFullTimeZoom()){
            // Needs the ElroTro flag, exactly three lenses and zoomType 3 with a range other than
            // 1. For example, lensNum 3, type 3 and range 20 gives 13, while lensNum 2 falls
            // through to the multi-lens check.
            return 13;
        }
        // Uses the same "more than two" threshold as isSupportMulElroTro. A value of 3 gives 8,
        // but 2 falls through to 0.
        if(getMulGunLensNum() > 2) return 8;
        // Reached when no rule matched, such as for a fresh device with every flag false and
        // mulGunLensNum 0.
        return 0;
    }
}
