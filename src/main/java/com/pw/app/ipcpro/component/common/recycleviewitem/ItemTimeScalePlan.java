/*
 * Plan row in the time-scale list wrapping a TimeScalePlanInfo, with item type 8.
 */
package com.pw.app.ipcpro.component.common.recycleviewitem;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pw.sdk.core.web.ability.TimeScalePlanInfo;

import java.util.Objects;

/**
 * 时间刻度计划项实体类。
 */
public class ItemTimeScalePlan implements MultiItemEntity {
	private final int mItemType = 8;
	private TimeScalePlanInfo mData;

	public ItemTimeScalePlan(TimeScalePlanInfo data) {
		super();
		this.mData = data;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		ItemTimeScalePlan that = (ItemTimeScalePlan) o;
		return Objects.equals(mData, that.mData);
	}

	public TimeScalePlanInfo getData() {
		return mData;
	}

	@Override
	public int getItemType() {
		return 8;
	}

	@Override
	public int hashCode() {
		return Objects.hash(mItemType, mData);
	}

	/**
	 * Replacing the data changes equality and the hash, which matters if the row sits in a hashed
	 * collection.
	 */
	public void setData(TimeScalePlanInfo data) {
		this.mData = data;
	}
}
