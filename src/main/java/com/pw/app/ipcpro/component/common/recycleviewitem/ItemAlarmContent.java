/*
 * Expandable list entity wrapping one PwModAlarmItem, with item type 1 at level 1, one level below
 * the level-0 ItemAlarmTime groups.
 */
package com.pw.app.ipcpro.component.common.recycleviewitem;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pw.sdk.core.model.PwModAlarmItem;

/**
 * 代表警报事件报警内容的实体类。
 */
public class ItemAlarmContent extends AbstractExpandableItem implements MultiItemEntity {
	PwModAlarmItem data;

	public ItemAlarmContent(PwModAlarmItem data) {
		super();
		this.data = data;
	}

	public PwModAlarmItem getData() {
		return data;
	}

	@Override
	public int getItemType() {
		return 1;
	}

	@Override
	public int getLevel() {
		return 1;
	}
}
