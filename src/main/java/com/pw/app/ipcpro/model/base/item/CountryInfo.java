/*
 * Describes one selectable country: its code, English name, name in the system language, and the
 * first letter. The class can be passed between Android components as a Parcelable. writeToParcel
 * and the Parcel constructor must handle the four strings in the same order, and CREATOR is the
 * hook the framework uses to rebuild an instance.
 */
package com.pw.app.ipcpro.model.base.item;

import android.os.Parcel;
import android.os.Parcelable;

public class CountryInfo implements Parcelable {

	private String code; //缩写
	private String countryName; //英文名称
	private String localName; //语言名称
	private String firstLetter; //首字母

	/**
	 * The constructor's argument names differ from the fields: countryCode fills code and
	 * systemLanguageName fills localName.
	 */
	public CountryInfo(String countryCode, String countryName, String systemLanguageName, String firstLetter) {
		this.code = countryCode;
		this.countryName = countryName;
		this.localName = systemLanguageName;
		this.firstLetter = firstLetter;
	}

	public String getCode() {
		return code;
	}

	public String getCountryName() {
		return countryName;
	}

	public String getFirstLetter() {
		return firstLetter;
	}

	public String getLocalName() {
		return localName;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

	public void setFirstLetter(String firstLetter) {
		this.firstLetter = firstLetter;
	}

	public void setLocalName(String localName) {
		this.localName = localName;
	}

	/**
	 * Despite its name, this setter replaces code, not countryName or localName.
	 */
	public void setName(String name) {
		this.code = name;
	}

    /* ---------- Parcelable --------*/
	@Override
	public int describeContents() {
		// Returns 0 because the parcel holds only strings and no file descriptors.
		return 0;
	}

	/**
	 * Writes code, countryName, localName, firstLetter in that order. The Parcel constructor must read them in
	 * exactly this order, because parcelled strings carry no names.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.code);
		dest.writeString(this.countryName);
		dest.writeString(this.localName);
		dest.writeString(this.firstLetter);
	}

	/**
	 * Reads the strings in the same order writeToParcel writes them. Reordering either side would
	 * put, for example, the English name into code.
	 */
	protected CountryInfo(Parcel in) {
		this.code = in.readString();
		this.countryName = in.readString();
		this.localName = in.readString();
		this.firstLetter = in.readString();
	}

	/**
	 * The framework finds this static field by name when unparcelling. It must stay public, static
	 * and named CREATOR.
	 */
	public static final Creator<CountryInfo> CREATOR = new Creator<CountryInfo>() {
		@Override
		public CountryInfo createFromParcel(Parcel source) {
			return new CountryInfo(source);
		}

		@Override
		public CountryInfo[] newArray(int size) {
			return new CountryInfo[size];
		}
	};
}
