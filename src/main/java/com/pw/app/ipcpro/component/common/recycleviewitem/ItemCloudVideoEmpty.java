/*
 * Placeholder entity for an empty cloud video list. It carries no data and reports item type 7.
 */
package com.pw.app.ipcpro.component.common.recycleviewitem;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 云视频列表中的空项实体类。
 */
public class ItemCloudVideoEmpty implements MultiItemEntity {
	@Override
	public int getItemType() {
		return 7;
	}
}
