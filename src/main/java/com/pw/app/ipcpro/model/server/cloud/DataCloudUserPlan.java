/*
 * Holds a user's cloud storage plan as returned by the server, mapped by Gson from snake_case keys
 * into private fields with plain getters and setters and no logic of its own. It pairs the current
 * plan (planId, packageAbstract) with the one renewing next (nextPlanId, nextPackageAbstract).
 * Bound devices are kept as one string in bindList. The int fields method, state and expired read
 * 0 when their keys are missing, the same as a real 0. DataCloudSubscription carries one instance
 * under UserPlan.
 */
package com.pw.app.ipcpro.model.server.cloud;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DataCloudUserPlan implements Serializable {
    /**
     * 用户名
     */
    @SerializedName("user_name")
    private String userName;
    /**
     * 用户ID
     */
    @SerializedName("user_id")
    private int userId;
    /**
     * 创建时间
     */
    @SerializedName("create_time")
    private String createTime;
    /**
     * 订阅标识
     */
    @SerializedName("subscription_id")
    private String subscriptionId;
    /**
     * 现在套餐
     */
    @SerializedName("package_abstract")
    private String packageAbstract;
    /**
     * 即将续订套餐（下一个）
     */
    @SerializedName("next_package_abstract")
    private String nextPackageAbstract;
    /**
     * 过期时间
     */
    @SerializedName("expiration_time")
    private String expirationTime;
    /**
     * 支付方式
     */
    @SerializedName("method")
    private int method;
    /**
     * 绑定套餐的Device UUID列表
     */
    @SerializedName("bindlist")
    private String bindList;
    /**
     * Plan ID
     */
    @SerializedName("plan_id")
    private String planId;
    /**
     * 下一个Plan ID
     */
    @SerializedName("next_plan_id")
    private String nextPlanId;

    /**
     * Kept as int to match the server. Declaring it boolean would make Gson fail on a numeric
     * value, so callers compare it with 0 instead of treating it as a flag type.
     */
    @SerializedName("expired")
    private int expired;//注意：服务器返回的是int，而不是boolean

    /**
     * 服务套餐状态
     */
    @SerializedName("state")
    private int state;

    /**
     * Returns the raw bound-device string unparsed. Unlike Data4gCardSubscribe, this class has no
     * lookup method, so callers split and compare it themselves.
     */
    public String getBindList() {
        return bindList;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getExpirationTime() {
        return expirationTime;
    }

    /**
     * Returns the int exactly as mapped, which is also 0 when the reply had no expired key.
     */
    public int getExpired() {
        return expired;
    }

    public int getMethod() {
        return method;
    }

    public String getNextPackageAbstract() {
        return nextPackageAbstract;
    }

    public String getNextPlanId() {
        return nextPlanId;
    }

    public String getPackageAbstract() {
        return packageAbstract;
    }

    public String getPlanId() {
        return planId;
    }

    public int getState() {
        return state;
    }

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setBindList(String bl) {
        this.bindList = bl;
    }

    public void setCreateTime(String ct) {
        this.createTime = ct;
    }

    public void setExpirationTime(String et) {
        this.expirationTime = et;
    }

    public void setExpired(int expired) {
        this.expired = expired;
    }

    public void setMethod(int m) {
        this.method = m;
    }

    public void setNextPackageAbstract(String pl) {
        this.nextPackageAbstract = pl;
    }

    public void setNextPlanId(String npi) {
        this.nextPlanId = npi;
    }

    public void setPackageAbstract(String pl) {
        this.packageAbstract = pl;
    }

    public void setPlanId(String pi) {
        this.planId = pi;
    }

    public void setState(int s) {
        this.state = s;
    }

    public void setSubscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Prints every field, with strings in quotes and ints bare, so a null string shows as 'null'
     * inside quotes.
     */
    @Override
    public String toString() {
        return "DataCloudUserPlan{" +
                "userName='" + userName + '\'' +
                ", userId=" + userId +
                ", createTime='" + createTime + '\'' +
                ", subscriptionId='" + subscriptionId + '\'' +
                ", packageAbstract='" + packageAbstract + '\'' +
                ", nextPackageAbstract='" + nextPackageAbstract + '\'' +
                ", expirationTime='" + expirationTime + '\'' +
                ", method=" + method +
                ", bindList='" + bindList + '\'' +
                ", planId='" + planId + '\'' +
                ", nextPlanId='" + nextPlanId + '\'' +
                ", expired=" + expired +
                ", state=" + state +
                '}';
    }
}
