/*
 * Non-expandable list entity carrying a time value for a date row, with item type 0.
 */
package com.pw.app.ipcpro.component.common.recycleviewitem;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 代表警报事件日期的实体类。
 */
public class ItemAlarmDate implements MultiItemEntity {
	long time;

	public ItemAlarmDate(long time) {
		this.time = time;
	}

	public long getTime() {
		return time;
	}

	@Override
	public int getItemType() {
		return 0;
	}
}
