/*
 * Tracks the firmware upgrade state of one device: whether an upgrade was found, the new version,
 * how it is pulled and offered, how many times in a row it went unapplied, and how many dialogs
 * were shown. Constants name three upgrade type codes and two count limits. isDialogUpgrade is the
 * only derived value.
 */
package com.pw.sdk.core.model;

import java.io.Serializable;

public class PwFirmwareUpgrade implements Serializable {

    /**
     * 升级方式：被邀升级
     */
    public static final int UPGRADE_TYPE_IS_BIND = 1;
    /**
     * 升级方式：主动升级
     */
    public static final int UPGRADE_TYPE_IS_APP_HOME = 2;
    /**
     * 升级方式：手动升级
     */
    public static final int UPGRADE_TYPE_IS_MANUAL = 4;
    /**
     * 最大邀请次数
     */
    public static final int MAX_INVITE_COUNT = 7;
    /**
     * 最大弹窗次数
     */
    public static final int MAX_DIALOG_COUNT = 1;

    /**
     * 是否检测到升级
     */
    private boolean checked = false;
    /**
     * 对应的设备Id
     */
    private int deviceId;
    /**
     * 对应的新版本Ver
     */
    private String upgradeVer;
    /**
     * 升级拉取类型
     */
    private int pullType;
    /**
     * 对应的升级方式
     */
    private int upgradeType;
    /**
     * 持续未升级次数
     */
    private int checkedCount;
    /**
     * 弹窗展示次数
     */
    private int showCount;
    /**
     * Set only by the constructor and never changed afterwards, because it has no setter.
     */
    private int absTime;
    /**
     * 已提示过升级失败弹窗
     */
    private boolean failDialogShowed = false;


    /**
     * Only deviceId, absTime and checkedCount are set here. checked and failDialogShowed start
     * false, upgradeVer starts null, and pullType, upgradeType and showCount start at 0. So
     * isDialogUpgrade returns false until setUpgradeType is called.
     */
    public PwFirmwareUpgrade(int deviceId, int absTime, int checkedCount) {
        this.deviceId = deviceId;
        this.absTime = absTime;
        this.checkedCount = checkedCount;
    }

    public int getAbsTime() {
        return absTime;
    }

    public int getCheckedCount() {
        return checkedCount;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getPullType() {
        return pullType;
    }

    public int getShowCount() {
        return showCount;
    }

    public int getUpgradeType() {
        return upgradeType;
    }

    public String getUpgradeVer() {
        return upgradeVer;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isDialogUpgrade() {
        // Compares by equality, so types 1 and 2 give true. Type 4, type 0 and a combined value
        // such as 3 all give false.
        return upgradeType == UPGRADE_TYPE_IS_BIND || upgradeType == UPGRADE_TYPE_IS_APP_HOME;
    }

    public boolean isFailDialogShowed() {
        return failDialogShowed;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setCheckedCount(int checkedCount) {
        this.checkedCount = checkedCount;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setFailDialogShowed(boolean failDialogShowed) {
        this.failDialogShowed = failDialogShowed;
    }

    public void setPullType(int pullType) {
        this.pullType = pullType;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    public void setUpgradeType(int upgradeType) {
        this.upgradeType = upgradeType;
    }

    public void setUpgradeVer(String upgradeVer) {
        this.upgradeVer = upgradeVer;
    }

    @Override
    public String toString() {
        return "PwFirmwareUpgrade{" +
                "deviceId=" + deviceId +
                ", checked=" + checked +
                ", upgradeVer='" + upgradeVer + '\'' +
                ", pullType=" + pullType +
                ", upgradeType=" + upgradeType +
                ", checkedCount=" + checkedCount +
                ", showCount=" + showCount +
                ", absTime=" + absTime +
                ", failDialogShowed=" + failDialogShowed +
                '}';
    }
}
