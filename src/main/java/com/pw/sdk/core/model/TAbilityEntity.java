/*
 * Read-only record of one ability item, with string id and code, model, firmware and rule strings.
 * Two helpers turn the string code and the ads field into numbers.
 */
package com.pw.sdk.core.model;

/**
 * 能力商城的能力项
 */
public class TAbilityEntity {

    private String id;
    private String abilityCode;
    private String abilityName;
    private String ipcModel;
    private String ipcFirmversion;
    private String supportRule;
    private String preInstallRule;
    private String goodsAds;

    public TAbilityEntity() {
    }

    public String getId() {
        return id;
    }

    public String getAbilityCode() {
        return abilityCode;
    }

    public String getAbilityName() {
        return abilityName;
    }

    public String getIpcModel() {
        return ipcModel;
    }

    public String getIpcFirmversion() {
        return ipcFirmversion;
    }

    public String getSupportRule() {
        return supportRule;
    }

    public String getPreInstallRule() {
        return preInstallRule;
    }

    /**
     * Parses the code as a decimal int. A null, empty or non-numeric code, or one beyond the int
     * range, gives -1 instead of throwing, so a result of -1 cannot be told apart from a real code
     * of -1.
     */
    public int getAbilityCodeInt() {
        try {
            return Integer.parseInt(abilityCode);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * goodsAds as a number, null when missing or not a number.
     */
    public Integer getGoodsAdsInt() {
        // Integer.valueOf throws NumberFormatException for null or malformed text, which the catch
        // turns into null. For example, "42" gives 42.
        try {
            return Integer.valueOf(goodsAds);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return "TAbilityEntity{" +
                "id=" + id +
                ", abilityCode=" + abilityCode +
                ", abilityName=" + abilityName +
                ", ipcModel=" + ipcModel +
                ", ipcFirmversion=" + ipcFirmversion +
                ", supportRule=" + supportRule +
                ", preInstallRule=" + preInstallRule +
                ", goodsAds=" + goodsAds +
                '}';
    }
}
