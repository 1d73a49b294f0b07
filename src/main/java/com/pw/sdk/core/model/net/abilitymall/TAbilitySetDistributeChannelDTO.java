/*
 * Carries one record tying an ability, by id, code and name, to an app code and a market type,
 * along with the ids of whoever created and last updated it. Fields are read and written only
 * through the paired getters and setters, with no checks. toString prints every field. All fields
 * are boxed types, so any of them can be null, and each starts as null.
 */
package com.pw.sdk.core.model.net.abilitymall;

import java.io.Serializable;

public class TAbilitySetDistributeChannelDTO implements Serializable {
    /**
     * A fixed serial version stops the runtime from deriving one from the class shape, so
     * serialized forms still match after compatible edits as long as this value is kept.
     */
    private static final long serialVersionUID = 1L;

    private Long id;

    /**
     * 能力id
     */
    private Long abilityId;

    /**
     * 能力名称
     */
    private String abilityName;

    private String appCode;

    private String marketType;

    /**
     * 能力编码
     */
    private String abilityCode;

    /**
     * 创建人
     */
    private Long creator;

    /**
     * 修改人
     */
    private Long updator;


    public String getAbilityCode() {
        return abilityCode;
    }

    public Long getAbilityId() {
        return abilityId;
    }

    public String getAbilityName() {
        return abilityName;
    }

    public String getAppCode() {
        return appCode;
    }

    public Long getCreator() {
        return creator;
    }

    public Long getId() {
        return id;
    }

    public String getMarketType() {
        return marketType;
    }

    public Long getUpdator() {
        return updator;
    }

    public void setAbilityCode(String abilityCode) {
        this.abilityCode = abilityCode;
    }

    public void setAbilityId(Long abilityId) {
        this.abilityId = abilityId;
    }

    public void setAbilityName(String abilityName) {
        this.abilityName = abilityName;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setCreator(Long creator) {
        this.creator = creator;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMarketType(String marketType) {
        this.marketType = marketType;
    }

    public void setUpdator(Long updator) {
        this.updator = updator;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numeric ids are not; a null field prints
        // as the text null, e.g. abilityName='null'.
        return "TAbilitySetDistributeChannelDTO{" +
                "id=" + id +
                ", abilityId=" + abilityId +
                ", abilityName='" + abilityName + '\'' +
                ", appCode='" + appCode + '\'' +
                ", marketType='" + marketType + '\'' +
                ", abilityCode='" + abilityCode + '\'' +
                ", creator=" + creator +
                ", updator=" + updator +
                '}';
    }
}
