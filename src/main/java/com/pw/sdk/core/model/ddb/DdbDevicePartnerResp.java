/*
 * Response carrying a partner number and a brand string on top of the result code and response
 * time from DdbRespBase; Gson fills all four fields from keys partner, brand, resultCode and
 * responseTime.
 */
package com.pw.sdk.core.model.ddb;

import com.google.gson.annotations.SerializedName;

public class DdbDevicePartnerResp extends DdbRespBase {
    @SerializedName("partner")
    private int partner;
    @SerializedName("brand")
    private String brand;

    public String getBrand() {
        return brand;
    }

    public int getPartner() {
        return partner;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setPartner(int partner) {
        this.partner = partner;
    }

    @Override
    public String toString() {
        // Reads the inherited protected fields directly.
        return "DdbDevicePartnerResp{" +
                "partner=" + partner +
                ", brand='" + brand + '\'' +
                ", resultCode=" + resultCode +
                ", responseTime=" + responseTime +
                '}';
    }
}
