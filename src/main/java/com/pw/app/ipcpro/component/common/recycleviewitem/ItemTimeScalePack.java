/*
 * Row bundling several time-scale videos, with item type 5.
 */
package com.pw.app.ipcpro.component.common.recycleviewitem;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pw.app.ipcpro.model.bean.cloud.ModelTimeScaleVideo;

import java.util.ArrayList;
import java.util.List;

/**
 * 包含多个时间刻度视频的列表项实体类。
 */
public class ItemTimeScalePack implements MultiItemEntity {
	private final int mItemType = 5;
	private List<ModelTimeScaleVideo> modelList;

	public ItemTimeScalePack(List<ModelTimeScaleVideo> modelList) {
		super();
		this.modelList = modelList;
	}

	public List<ModelTimeScaleVideo> getModelList() {
		// A null list yields a new empty ArrayList on each call, so anything added to that result
		// is lost. Otherwise the stored list itself is returned.
		return modelList == null ? new ArrayList<>() : modelList;
	}

	@Override
	public int getItemType() {
		return 5;
	}
}
