/*
 * Ad row in the time-scale list. It carries no data and reports item type 3.
 */
package com.pw.app.ipcpro.component.common.recycleviewitem;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 时间刻度数据列表中的广告项。
 */
public class ItemTimeScaleAd implements MultiItemEntity {
	@Override
	public int getItemType() {
		return 3;
	}
}
