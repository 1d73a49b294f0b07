/*
 * Progress row in the time-scale list with an operation id and a PwTimeScaleProgress, with item
 * type 6. The no-arg constructor leaves both fields null.
 */
package com.pw.app.ipcpro.component.common.recycleviewitem;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pw.sdk.core.web.ability.PwTimeScaleProgress;

/**
 * 显示时间刻度视频操作进度的列表项。
 */
public class ItemTimeScaleDoing implements MultiItemEntity {
	/**
	 * Read only by toString. getItemType returns its own literal 6.
	 */
	private final int mItemType = 6;
	private String operationId;

	private PwTimeScaleProgress mProgress;

	public ItemTimeScaleDoing() {
		super();
	}

	public ItemTimeScaleDoing(String operationId, PwTimeScaleProgress progress) {
		super();
		this.operationId = operationId;
		mProgress = progress;
	}

	public String getOperationId() {
		return operationId;
	}

	public PwTimeScaleProgress getProgress() {
		return mProgress;
	}

	@Override
	public int getItemType() {
		return 6;
	}

	public void setOperationId(String operationId) {
		this.operationId = operationId;
	}

	/**
	 * Prints the type and progress but not the operation id.
	 */
	@Override
	public String toString() {
		return "ItemTimeScaleDoing{" +
			"mItemType=" + mItemType +
			", mProgress=" + mProgress +
			'}';
	}
}
