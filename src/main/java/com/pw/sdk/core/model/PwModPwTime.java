/*
 * Stores a wall-clock time as separate fields with a one-based month, plus two extra day fields,
 * mDayW and mDayY, that only the setters and the full constructor fill. The static newInstance
 * methods build an instance from epoch millis or from a Calendar, and toTimeInMillis converts
 * back. The isSame* helpers compare at nested levels, each one reusing the check before it.
 * Instances are Parcelable, and the write and read methods must keep the same field order.
 */
package com.pw.sdk.core.model;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Objects;
import java.util.TimeZone;

/**
 * 系统时间结构
 */
public class PwModPwTime implements Serializable, Parcelable {
	/**
	 * Rebuilds an instance through the Parcel constructor, which reads eight ints in the order
	 * writeToParcel wrote them.
	 */
	public static final Creator<PwModPwTime> CREATOR = new Creator<PwModPwTime>() {
		@Override
		public PwModPwTime createFromParcel(Parcel in) {
			return new PwModPwTime(in);
		}

		@Override
		public PwModPwTime[] newArray(int size) {
			return new PwModPwTime[size];
		}
	};

	/**
	 * Returns false when either argument is null; it compares year, month and day only and ignores
	 * mDayW and mDayY.
	 */
	public static boolean isSameDay(PwModPwTime pwTime1, PwModPwTime pwTime2) {
		return pwTime1 != null && pwTime2 != null
				&& pwTime1.mYear == pwTime2.mYear
				&& pwTime1.mMonth == pwTime2.mMonth
				&& pwTime1.mDay == pwTime2.mDay;
	}

	public static boolean isSameMinute(PwModPwTime pwTime1, PwModPwTime pwTime2) {
		// The day check also rejects nulls, so the field reads after it cannot hit a null
		// reference.
		if (!isSameDay(pwTime1, pwTime2)) return false;
		return pwTime1.mHour == pwTime2.mHour
				&& pwTime1.mMinute == pwTime2.mMinute;
	}

	public static boolean isSameSecond(PwModPwTime pwTime1, PwModPwTime pwTime2) {
		if (!isSameMinute(pwTime1, pwTime2)) return false;
		return pwTime1.mSecond == pwTime2.mSecond;
	}

	/**
	 * A null zone falls back to the device default, and mDayW and mDayY stay 0. Calendar.MONTH
	 * counts from 0, so January comes back as 0 and is stored as 1; milliseconds are dropped.
	 */
	public static PwModPwTime newInstance(long timeInMillis, TimeZone timeZone) {
		if (timeZone == null) {
			timeZone = TimeZone.getDefault();
		}

		Calendar calendar = Calendar.getInstance();
		calendar.setTimeZone(timeZone);
		calendar.setTimeInMillis(timeInMillis);

		PwModPwTime pwTime = new PwModPwTime();
		pwTime.setYear(calendar.get(Calendar.YEAR));
		pwTime.setMonth(calendar.get(Calendar.MONTH) + 1);
		pwTime.setDay(calendar.get(Calendar.DAY_OF_MONTH));
		pwTime.setHour(calendar.get(Calendar.HOUR_OF_DAY));
		pwTime.setMinute(calendar.get(Calendar.MINUTE));
		pwTime.setSecond(calendar.get(Calendar.SECOND));
		return pwTime;
	}

	public static PwModPwTime newInstance(Calendar cal) {
		PwModPwTime pwTime = new PwModPwTime();
		// A null calendar yields an all-zero time, for which isZeroTime returns true.
		if (cal != null) {
			pwTime.setYear(cal.get(Calendar.YEAR));
			pwTime.setMonth(cal.get(Calendar.MONTH) + 1);
			pwTime.setDay(cal.get(Calendar.DAY_OF_MONTH));
			pwTime.setHour(cal.get(Calendar.HOUR_OF_DAY));
			pwTime.setMinute(cal.get(Calendar.MINUTE));
			pwTime.setSecond(cal.get(Calendar.SECOND));
		}
		return pwTime;
	}

	public static long toTimeInMillis(PwModPwTime pwTime, TimeZone timeZone) {
		if (pwTime == null) {
			return 0;
		}
		if (timeZone == null) {
			// Unlike newInstance, a null zone here means GMT+0, not the device default. So
			// converting with null zones in both directions can shift the result by the default
			// zone's offset.
			timeZone = TimeZone.getTimeZone("GMT+0");
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeZone(timeZone);
		// Turns the month back into Calendar's zero-based form. Calendar's default lenient mode
		// rolls out-of-range fields over, so month 13 lands in January of the next year.
		calendar.set(pwTime.getYear(),
				pwTime.getMonth() - 1,
				pwTime.getDay(),
				pwTime.getHour(),
				pwTime.getMinute(),
				pwTime.getSecond());
		// Calendar.getInstance starts at the current instant, so without this the result would
		// keep its leftover milliseconds.
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}

	private int mYear;
	private int mMonth;
	private int mDay;
	private int mHour;
	private int mMinute;
	private int mSecond;
	private int mDayW;
	private int mDayY;

	public PwModPwTime() {

	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// equals and hashCode both use all eight fields, so two instances on the same second still
		// differ when mDayW or mDayY differ, unlike isSameSecond.
		if (o == null || getClass() != o.getClass()) return false;
		PwModPwTime pwTime = (PwModPwTime) o;
		return mYear == pwTime.mYear && mMonth == pwTime.mMonth && mDay == pwTime.mDay && mHour == pwTime.mHour && mMinute == pwTime.mMinute && mSecond == pwTime.mSecond && mDayW == pwTime.mDayW && mDayY == pwTime.mDayY;
	}

	public int getDay() {
		return mDay;
	}

	public int getDayW() {
		return mDayW;
	}

	public int getDayY() {
		return mDayY;
	}

	public int getHour() {
		return mHour;
	}

	public int getMinute() {
		return mMinute;
	}

	public int getMonth() {
		return mMonth;
	}

	public int getSecond() {
		return mSecond;
	}

	public int getYear() {
		return mYear;
	}

	@Override
	public int hashCode() {
		return Objects.hash(mYear, mMonth, mDay, mHour, mMinute, mSecond, mDayW, mDayY);
	}

	public boolean isZeroTime() {
		// Ignores mDayW and mDayY.
		return mYear == 0
				&& mMonth == 0
				&& mDay == 0
				&& mHour == 0
				&& mMinute == 0
				&& mSecond == 0;
	}

	public void setDay(int mDay) {
		this.mDay = mDay;
	}

	public void setDayW(int mDayW) {
		this.mDayW = mDayW;
	}

	public void setDayY(int mDayY) {
		this.mDayY = mDayY;
	}

	public void setHour(int mHour) {
		this.mHour = mHour;
	}

	public void setMinute(int mMinute) {
		this.mMinute = mMinute;
	}

	public void setMonth(int mMonth) {
		this.mMonth = mMonth;
	}

	public void setSecond(int mSecond) {
		this.mSecond = mSecond;
	}

	public void setYear(int mYear) {
		this.mYear = mYear;
	}

	@SuppressLint("DefaultLocale")
	@Override
	public String toString() {
		// Pads the year to four digits and the other date and time fields to two.
		return String.format("PwModPwTime{%04d-%02d-%02d_%02d:%02d:%02d,dayW=%d,dayY=%d}",
				mYear, mMonth, mDay, mHour, mMinute, mSecond, mDayW, mDayY);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order must match the Parcel constructor below; a new field has to be added at the
		// same place in both.
		dest.writeInt(this.mYear);
		dest.writeInt(this.mMonth);
		dest.writeInt(this.mDay);
		dest.writeInt(this.mHour);
		dest.writeInt(this.mMinute);
		dest.writeInt(this.mSecond);
		dest.writeInt(this.mDayW);
		dest.writeInt(this.mDayY);
	}

	public PwModPwTime(int mYear, int mMonth, int mDay, int mHour, int mMinute, int mSecond, int mDayW, int mDayY) {
		this.mYear = mYear;
		this.mMonth = mMonth;
		this.mDay = mDay;
		this.mHour = mHour;
		this.mMinute = mMinute;
		this.mSecond = mSecond;
		this.mDayW = mDayW;
		this.mDayY = mDayY;
	}

	protected PwModPwTime(Parcel in) {
		this.mYear = in.readInt();
		this.mMonth = in.readInt();
		this.mDay = in.readInt();
		this.mHour = in.readInt();
		this.mMinute = in.readInt();
		this.mSecond = in.readInt();
		this.mDayW = in.readInt();
		this.mDayY = in.readInt();
	}
}
