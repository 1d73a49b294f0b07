/*
 * Holds the per-feature order state for one user's device: a result code plus a start and an
 * expiry timestamp for each smart feature, filled from JSON by Gson. Only the 2K pair has explicit
 * serialized names; the rest match their field names. To judge a feature by its integer type,
 * getStartByVasType and getExpireByVasType pick the matching pair, and isAbilityExpired or
 * isAbilityInValidDate compare it with a current time the caller passes in. A null order, an
 * unmapped type or a missing timestamp makes both checks return false.
 */
package com.pw.sdk.core.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 设备各智能功能订单
 */
public class PwDevOrder implements Serializable {
    /**
     * Primitive, so it reads 0 when the key is absent from the parsed data; none of the validity
     * checks look at it.
     */
    private int resultCode;
    private Long userId;
    private Long deviceId;

    /**
     * Each feature has a boxed Start/Expire pair. Null means the value was not supplied, the
     * checks treat 0 as unset, and both must share the unit of the now argument given to the
     * checks.
     */
    private Long nightVisionStart;
    private Long nightVisionExpire;

    private Long elrotroLinkageStart;
    private Long elrotroLinkageExpire;

    private Long fallDetectStart;
    private Long fallDetectExpire;

    private Long fireDetectStart;
    private Long fireDetectExpire;

    private Long electromobileDetectStart;
    private Long electromobileDetectExpire;

    private Long movingPackageDetectStart;
    private Long movingPackageDetectExpire;

    private Long personDetectTrackStart;
    private Long personDetectTrackExpire;

    private Long fulltimeZoomStart;
    private Long fulltimeZoomExpire;

    private Long unitGunStart;
    private Long unitGunExpire;

    /**
     * Gson maps these two from snake_case keys; every other field is matched by its Java name.
     */
    @SerializedName("video_2k_enhance_start")
    private Long video2kEnhanceStart;
    @SerializedName("video_2k_enhance_expire")
    private Long video2kEnhanceExpire;

    private Long h265EncodingStart;
    private Long h265EncodingExpire;

    /**
     * True only when both timestamps are present and positive and the expiry lies strictly before
     * now. Example: start=100, expire=200 gives true for now=201 but false for now=200. An expiry
     * of 0 never counts as expired, whatever now is.
     */
    public static boolean isAbilityExpired(Long start, Long expire, long now) {
        if (start != null && expire != null) {
            return start > 0 && expire > 0 && expire < now;
        }
        return false;
    }

    /**
     * Valid means a positive start together with either an expiry at or after now or an expiry of
     * exactly 0. Example: start=100, expire=200, now=200 gives true; start=100, expire=0 gives
     * true for any now. A start of 0 or null gives false here and in isAbilityExpired, so "not
     * valid" does not imply "expired".
     */
    public static boolean isAbilityInValidDate(Long start, Long expire, long now) {
        if (start != null && expire != null) {
            // 有开始时间且未到期，或有开始时间且没有到期时间
            return  (start > 0 && expire >= now)
                    || (start > 0 && expire == 0) ;
        }
        return false;
    }

    /**
     * A null order returns false before any lookup. A type with no case yields null timestamps,
     * which isAbilityExpired also turns into false.
     */
    public static boolean isAbilityOrderExpired(int type, PwDevOrder order, long now) {
        if (order == null)
            return false;
        Long start = order.getStartByVasType(type),expire = order.getExpireByVasType(type);
        return isAbilityExpired(start, expire, now);
    }

    /**
     * Same lookup as isAbilityOrderExpired but delegates to isAbilityInValidDate, so a null order
     * or an unmapped type reads as not valid.
     */
    public static boolean isAbilityOrderValid(int type, PwDevOrder order, long now) {
        if (order == null)
            return false;
        Long start = order.getStartByVasType(type),expire = order.getExpireByVasType(type);
        return isAbilityInValidDate(start, expire, now);
    }

    public Long getDeviceId() {
        return deviceId;
    }

    public Long getElectromobileDetectExpire() {
        return electromobileDetectExpire;
    }

    public Long getElectromobileDetectStart() {
        return electromobileDetectStart;
    }

    /**
     * Maps a feature type to its expiry field, and the numbering does not follow declaration
     * order: 4 selects fireDetectExpire and 7 selects fallDetectExpire. Any other value, such as 1
     * or 8, returns null. The cases must stay identical to getStartByVasType, or a type would pair
     * a start with a null expiry and fail both checks.
     */
    public Long getExpireByVasType(int type) {
        switch (type) {
            case 2:
                return nightVisionExpire;
            case 3:
                return elrotroLinkageExpire;
            case 4:
                return fireDetectExpire;
            case 5:
                return electromobileDetectExpire;
            case 6:
                return movingPackageDetectExpire;
            case 7:
                return fallDetectExpire;
            case 10:
                return personDetectTrackExpire;
            case 11:
                return fulltimeZoomExpire;
            case 14:
                return h265EncodingExpire;
            case 16:
                return unitGunExpire;
            case 17:
                return video2kEnhanceExpire;
        }
        return null;
    }

    public Long getFallDetectExpire() {
        return fallDetectExpire;
    }

    public Long getFallDetectStart() {
        return fallDetectStart;
    }

    public Long getFireDetectExpire() {
        return fireDetectExpire;
    }

    public Long getFireDetectStart() {
        return fireDetectStart;
    }

    public Long getFulltimeZoomExpire() {
        return fulltimeZoomExpire;
    }

    public Long getFulltimeZoomStart() {
        return fulltimeZoomStart;
    }

    public Long getElrotroLinkageExpire() {
        return elrotroLinkageExpire;
    }

    public Long getElrotroLinkageStart() {
        return elrotroLinkageStart;
    }

    public Long getH265EncodingExpire() {
        return h265EncodingExpire;
    }

    public Long getH265EncodingStart() {
        return h265EncodingStart;
    }

    public Long getMovingPackageDetectExpire() {
        return movingPackageDetectExpire;
    }

    public Long getMovingPackageDetectStart() {
        return movingPackageDetectStart;
    }

    public Long getNightVisionExpire() {
        return nightVisionExpire;
    }

    public Long getNightVisionStart() {
        return nightVisionStart;
    }

    public Long getPersonDetectTrackExpire() {
        return personDetectTrackExpire;
    }

    public Long getPersonDetectTrackStart() {
        return personDetectTrackStart;
    }

    public int getResultCode() {
        return resultCode;
    }

    /**
     * Start-time counterpart of getExpireByVasType, with the same eleven type codes; unlisted
     * codes return null.
     */
    public Long getStartByVasType(int type) {
        switch (type) {
            case 2:
                return nightVisionStart;
            case 3:
                return elrotroLinkageStart;
            case 4:
                return fireDetectStart;
            case 5:
                return electromobileDetectStart;
            case 6:
                return movingPackageDetectStart;
            case 7:
                return fallDetectStart;
            case 10:
                return personDetectTrackStart;
            case 11:
                return fulltimeZoomStart;
            case 14:
                return h265EncodingStart;
            case 16:
                return unitGunStart;
            case 17:
                return video2kEnhanceStart;
        }
        return null;
    }

    public Long getUnitGunExpire() {
        return unitGunExpire;
    }

    public Long getUnitGunStart() {
        return unitGunStart;
    }

    public Long getUserId() {
        return userId;
    }

    public Long getVideo2kEnhanceExpire() {
        return video2kEnhanceExpire;
    }

    public Long getVideo2kEnhanceStart() {
        return video2kEnhanceStart;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public void setElectromobileDetectExpire(Long electromobileDetectExpire) {
        this.electromobileDetectExpire = electromobileDetectExpire;
    }

    public void setElectromobileDetectStart(Long electromobileDetectStart) {
        this.electromobileDetectStart = electromobileDetectStart;
    }

    public void setFallDetectExpire(Long fallDetectExpire) {
        this.fallDetectExpire = fallDetectExpire;
    }

    public void setFallDetectStart(Long fallDetectStart) {
        this.fallDetectStart = fallDetectStart;
    }

    public void setFireDetectExpire(Long fireDetectExpire) {
        this.fireDetectExpire = fireDetectExpire;
    }

    public void setFireDetectStart(Long fireDetectStart) {
        this.fireDetectStart = fireDetectStart;
    }

    public void setFulltimeZoomExpire(Long fulltimeZoomExpire) {
        this.fulltimeZoomExpire = fulltimeZoomExpire;
    }

    public void setFulltimeZoomStart(Long fulltimeZoomStart) {
        this.fulltimeZoomStart = fulltimeZoomStart;
    }

    public void setElrotroLinkageExpire(Long elrotroLinkageExpire) {
        this.elrotroLinkageExpire = elrotroLinkageExpire;
    }

    public void setElrotroLinkageStart(Long elrotroLinkageStart) {
        this.elrotroLinkageStart = elrotroLinkageStart;
    }

    public void setH265EncodingExpire(Long h265EncodingExpire) {
        this.h265EncodingExpire = h265EncodingExpire;
    }

    public void setH265EncodingStart(Long h265EncodingStart) {
        this.h265EncodingStart = h265EncodingStart;
    }

    public void setMovingPackageDetectExpire(Long movingPackageDetectExpire) {
        this.movingPackageDetectExpire = movingPackageDetectExpire;
    }

    public void setMovingPackageDetectStart(Long movingPackageDetectStart) {
        this.movingPackageDetectStart = movingPackageDetectStart;
    }

    public void setNightVisionExpire(Long nightVisionExpire) {
        this.nightVisionExpire = nightVisionExpire;
    }

    public void setNightVisionStart(Long nightVisionStart) {
        this.nightVisionStart = nightVisionStart;
    }

    public void setPersonDetectTrackExpire(Long personDetectTrackExpire) {
        this.personDetectTrackExpire = personDetectTrackExpire;
    }

    public void setPersonDetectTrackStart(Long personDetectTrackStart) {
        this.personDetectTrackStart = personDetectTrackStart;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setUnitGunExpire(Long unitGunExpire) {
        this.unitGunExpire = unitGunExpire;
    }

    public void setUnitGunStart(Long unitGunStart) {
        this.unitGunStart = unitGunStart;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setVideo2kEnhanceExpire(Long video2kEnhanceExpire) {
        this.video2kEnhanceExpire = video2kEnhanceExpire;
    }

    public void setVideo2kEnhanceStart(Long video2kEnhanceStart) {
        this.video2kEnhanceStart = video2kEnhanceStart;
    }

    /**
     * Lists every field. The two 2K entries are labelled with a capital K, which matches neither
     * the field names nor the JSON keys, so searches in logs must use that spelling.
     */
    @Override
    public String toString() {
        return "PwDevOrder{" +
                "resultCode=" + resultCode +
                ", userId=" + userId +
                ", deviceId=" + deviceId +
                ", nightVisionStart=" + nightVisionStart +
                ", nightVisionExpire=" + nightVisionExpire +
                ", elrotroLinkageStart=" + elrotroLinkageStart +
                ", elrotroLinkageExpire=" + elrotroLinkageExpire +
                ", fallDetectStart=" + fallDetectStart +
                ", fallDetectExpire=" + fallDetectExpire +
                ", fireDetectStart=" + fireDetectStart +
                ", fireDetectExpire=" + fireDetectExpire +
                ", electromobileDetectStart=" + electromobileDetectStart +
                ", electromobileDetectExpire=" + electromobileDetectExpire +
                ", movingPackageDetectStart=" + movingPackageDetectStart +
                ", movingPackageDetectExpire=" + movingPackageDetectExpire +
                ", personDetectTrackStart=" + personDetectTrackStart +
                ", personDetectTrackExpire=" + personDetectTrackExpire +
                ", fulltimeZoomStart=" + fulltimeZoomStart +
                ", fulltimeZoomExpire=" + fulltimeZoomExpire +
                ", unitGunStart=" + unitGunStart +
                ", unitGunExpire=" + unitGunExpire +
                ", video2KEnhanceStart=" + video2kEnhanceStart +
                ", video2KEnhanceExpire=" + video2kEnhanceExpire +
                '}';
    }
}
