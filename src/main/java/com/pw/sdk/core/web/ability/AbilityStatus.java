/*
 * Plain mutable bean for one ability's status, with private fields reached only through getters
 * and setters and no logic of its own. It declares no constructor, so Java supplies the
 * no-argument one, and it does not implement Serializable. Times appear both as java.util.Date
 * (startDate, valideDate, createTime) and as a String (updateTime).
 */
package com.pw.sdk.core.web.ability;

import java.util.Date;

public class AbilityStatus {

    private String id;

    /**
     * buyMode, state, enable and version are primitive ints, so they read 0 until set; their codes
     * are not defined in this class.
     */
    private int buyMode;

    private int state;

    /**
     * Date is mutable and the getters hand back this same instance, so a caller that changes it
     * changes this object.
     */
    private Date startDate;

    private Date valideDate;

    private String abilityName;

    private String abilityCode;

    private String memo;

    /**
     * Kept as a String, unlike createTime, so no date parsing happens here.
     */
    private String updateTime;

    private String creator;

    private String updator;

    private Date createTime;

    private int enable;

    private String userId;

    /**
     * abilityId and abilityCode are separate Strings; nothing here keeps them consistent with id
     * or abilityName.
     */
    private String abilityId;

    private int version;

    public String getAbilityCode() {
        return abilityCode;
    }

    public String getAbilityId() {
        return abilityId;
    }

    public String getAbilityName() {
        return abilityName;
    }

    public int getBuyMode() {
        return buyMode;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public String getCreator() {
        return creator;
    }

    public int getEnable() {
        return enable;
    }

    public String getId() {
        return id;
    }

    public String getMemo() {
        return memo;
    }

    public Date getStartDate() {
        return startDate;
    }

    public int getState() {
        return state;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUpdator() {
        return updator;
    }

    public String getUserId() {
        return userId;
    }

    public Date getValideDate() {
        return valideDate;
    }

    public int getVersion() {
        return version;
    }

    public void setAbilityCode(String abilityCode) {
        this.abilityCode = abilityCode;
    }

    public void setAbilityId(String abilityId) {
        this.abilityId = abilityId;
    }

    public void setAbilityName(String abilityName) {
        this.abilityName = abilityName;
    }

    public void setBuyMode(int buyMode) {
        this.buyMode = buyMode;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdator(String updator) {
        this.updator = updator;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setValideDate(Date valideDate) {
        this.valideDate = valideDate;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
