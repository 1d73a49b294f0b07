/*
 * Alarm entry for selection lists, with item type 1. It wraps a PwModAlarmItem together with its
 * list position, an alarm time, and selected and checked flags. As a Parcelable it can travel in a
 * Bundle or an Intent. writeToParcel writes data, position, time, selected and checked, and the
 * Parcel constructor reads them back in that same order.
 */
package com.pw.app.ipcpro.component.common.recycleviewitem;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pw.sdk.core.model.PwModAlarmItem;
import com.pw.sdk.core.model.PwModPwTime;

import java.io.Serializable;

/**
 * 为选定的警报事件报警内容的实体类。
 */
public class ItemSelectedAlarmContent implements MultiItemEntity, Serializable, Parcelable {
	PwModAlarmItem data;
	int position;
	PwModPwTime stTime;
	boolean selected;
	boolean checked;

	public ItemSelectedAlarmContent(PwModAlarmItem data) {
		super();
		this.data = data;
	}

	public PwModPwTime getAlarmTime() {
		return stTime;
	}

	public PwModAlarmItem getData() {
		return data;
	}

	public int getPosition() {
		return position;
	}

	public boolean isChecked() {
		return checked;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setAlarmTime(PwModPwTime stTime) {
		this.stTime = stTime;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	@Override
	public int getItemType() {
		return 1;
	}

	@Override
	public String toString() {
		return "ItemSelectedAlarmContent{" +
			"data=" + data +
			", position=" + position +
			", alarmTime=" + stTime +
			", selected=" + selected +
			", checked=" + checked +
			'}';
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match the Parcel constructor. Changing one side alone misreads
		// every field after the change.
		dest.writeParcelable(this.data, flags);
		dest.writeInt(this.position);
		dest.writeParcelable(this.stTime, flags);
		// Each boolean takes one byte, 1 for true and 0 for false. The reader treats any non-zero
		// byte as true.
		dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
		dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
	}

	protected ItemSelectedAlarmContent(Parcel in) {
		// Each nested Parcelable is read with its own class's loader so it can be rebuilt.
		this.data = in.readParcelable(PwModAlarmItem.class.getClassLoader());
		this.position = in.readInt();
		this.stTime = in.readParcelable(PwModPwTime.class.getClassLoader());
		this.selected = in.readByte() != 0;
		this.checked = in.readByte() != 0;
	}

	/**
	 * Android looks up this static CREATOR field to rebuild instances from a Parcel and to
	 * allocate typed arrays.
	 */
	public static final Parcelable.Creator<ItemSelectedAlarmContent> CREATOR = new Parcelable.Creator<ItemSelectedAlarmContent>() {
		@Override
		public ItemSelectedAlarmContent createFromParcel(Parcel source) {
			return new ItemSelectedAlarmContent(source);
		}

		@Override
		public ItemSelectedAlarmContent[] newArray(int size) {
			return new ItemSelectedAlarmContent[size];
		}
	};
}
