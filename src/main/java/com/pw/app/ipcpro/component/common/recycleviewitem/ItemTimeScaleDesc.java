/*
 * Description row in the time-scale list holding an available count, with item type 4.
 */
package com.pw.app.ipcpro.component.common.recycleviewitem;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.Objects;

/**
 * 时间刻度列表中显示可用数量的描述项。
 */
public class ItemTimeScaleDesc implements MultiItemEntity {
	/**
	 * Matches the literal that getItemType returns and is read only by hashCode.
	 */
	private final int mItemType = 4;
	// 可用数量。
	private int mAvailableCount;

	public ItemTimeScaleDesc(int availableCount) {
		super();
		mAvailableCount = availableCount;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		ItemTimeScaleDesc that = (ItemTimeScaleDesc) o;
		return mAvailableCount == that.mAvailableCount;
	}

	public int getAvailableCount() {
		return mAvailableCount;
	}

	@Override
	public int getItemType() {
		return 4;
	}

	@Override
	public int hashCode() {
		return Objects.hash(mItemType, mAvailableCount);
	}

	public void setAvailableCount(int availableCount) {
		mAvailableCount = availableCount;
	}
}
