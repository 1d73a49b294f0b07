/*
 * Describes a product offered when binding a device: brand series, icon resource id and product
 * name, and it can be passed between Android components through Parcelable. writeToParcel and the
 * Parcel constructor must keep the same order: string, int, string.
 */
package com.pw.app.ipcpro.model.bean.bind;

import android.os.Parcel;
import android.os.Parcelable;

public class BindProduct implements Parcelable {
    private String brandSeries;
    private int iconResId;
    private String productName;

    public BindProduct() {
    }

    public String getBrandSeries() {
        return brandSeries;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getProductName() {
        return productName;
    }

    public void setBrandSeries(String brandSeries) {
        this.brandSeries = brandSeries;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    @Override
    public String toString() {
        // brandSeries prints without quotes, while productName is quoted.
        return "BindProduct{" +
                "brandSeries=" + brandSeries +
                ", iconResId=" + iconResId +
                ", productName='" + productName + '\'' +
                '}';
    }

    public BindProduct(String brandSeries, int iconResId, String productName) {
        this.brandSeries = brandSeries;
        this.iconResId = iconResId;
        this.productName = productName;
    }


    @Override
    public int describeContents() {
        // Returns 0 because none of the fields are file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor exactly; swapping two writes would make the
        // reader take the wrong types.
        dest.writeString(this.brandSeries);
        dest.writeInt(this.iconResId);
        dest.writeString(this.productName);
    }

    /**
     * Reads in the order writeToParcel writes; a null string that was written comes back as null.
     */
    protected BindProduct(Parcel in) {
        this.brandSeries = in.readString();
        this.iconResId = in.readInt();
        this.productName = in.readString();
    }

    /**
     * Parcelable needs this public static CREATOR, which Android uses to rebuild single instances
     * and arrays from a Parcel.
     */
    public static final Creator<BindProduct> CREATOR = new Creator<BindProduct>() {
        @Override
        public BindProduct createFromParcel(Parcel source) {
            return new BindProduct(source);
        }

        @Override
        public BindProduct[] newArray(int size) {
            return new BindProduct[size];
        }
    };
}
