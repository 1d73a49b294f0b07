/*
 * Expandable level-0 group entity for one alarm time period. It holds the start and end indexes of
 * its data items and an alarm count.
 */
package com.pw.app.ipcpro.component.common.recycleviewitem;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 代表警报事件时间段的实体类。
 */
public class ItemAlarmTime extends AbstractExpandableItem implements MultiItemEntity {
	// 开始数据项索引。
	int startIndex;
	// 结束数据项目索引。
	int endIndex;
	// 警报数量。
	int alarmCount;

	public ItemAlarmTime(int startIndex, int endIndex) {
		super();
		this.startIndex = startIndex;
		this.endIndex = endIndex;
	}

	public int getAlarmCount() {
		return alarmCount;
	}

	public int getEndIndex() {
		return endIndex;
	}

	public int getStartIndex() {
		return startIndex;
	}

	/**
	 * alarmCount stays 0 until this is called. The constructor does not derive it from the index
	 * range.
	 */
	public void setAlarmCount(int alarmCount) {
		this.alarmCount = alarmCount;
	}

	@Override
	public int getItemType() {
		return 0;
	}

	@Override
	public int getLevel() {
		return 0;
	}
}
