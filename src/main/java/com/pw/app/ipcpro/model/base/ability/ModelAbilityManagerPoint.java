/*
 * Records usage counts (available and free) together with a loading flag and the time of the last
 * change, and supports value equality and copying. Callers update the counts and then call
 * updateEventTime to stamp the change with the wall clock. equals and hashCode include that
 * timestamp, so two points with the same counts but different stamps are not equal. clone builds a
 * new instance field by field instead of calling super.clone, so it never throws
 * CloneNotSupportedException.
 */
package com.pw.app.ipcpro.model.base.ability;

import java.io.Serializable;
import java.util.Objects;

/**
 * 记录能力值数据及其更新时间
 */
public class ModelAbilityManagerPoint implements Serializable, Cloneable {

	private boolean loading = false;
	/**
	 * 可用次数
	 */
	private Integer availableNumber;

	/**
	 * 免费次数
	 */
	private Integer freeCount;

	/**
	 * 记录内存中能力值数据的修改事件时间戳
	 */
	private long mEventTimeMs;


	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		ModelAbilityManagerPoint that = (ModelAbilityManagerPoint) o;
		// Both Integer counts may be null. Objects.equals treats two nulls as equal and null
		// versus a number as unequal.
		return loading == that.loading &&
				mEventTimeMs == that.mEventTimeMs &&
				Objects.equals(availableNumber, that.availableNumber) &&
				Objects.equals(freeCount, that.freeCount);
	}

	public Integer getAvailableNumber() {
		return availableNumber;
	}

	public long getEventTimeMs() {
		return mEventTimeMs;
	}

	public Integer getFreeCount() {
		return freeCount;
	}

	@Override
	public int hashCode() {
		// Uses the same four fields as equals, which keeps equal objects on equal hash codes. A
		// field added to one method must also be added to the other.
		return Objects.hash(loading, availableNumber, freeCount, mEventTimeMs);
	}

	public boolean isLoading() {
		return loading;
	}



	public void setAvailableNumber(Integer availableNumber) {
		this.availableNumber = availableNumber;
	}

	public void setEventTimeMs(long eventTimeMs) {
		mEventTimeMs = eventTimeMs;
	}

	public void setFreeCount(Integer freeCount) {
		this.freeCount = freeCount;
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
	}

	@Override
	public String toString() {
		return "ModelAbilityManagerPoint{" +
				"loading=" + loading +
				", availableNumber=" + availableNumber +
				", freeCount=" + freeCount +
				", mEventTimeMs=" + mEventTimeMs +
				'}';
	}

	/**
	 * 更新数据修改事件
	 */
	public void updateEventTime() {
		// Uses System.currentTimeMillis, so the stamp follows the device clock and can jump if
		// that clock is changed.
		setEventTimeMs(System.currentTimeMillis());
	}

	@Override
	public ModelAbilityManagerPoint clone() {
		ModelAbilityManagerPoint p = new ModelAbilityManagerPoint();
		p.loading = this.loading;
		// The Integer references are shared with the source. Integer is immutable, so the copy
		// cannot see later changes made through the original's setters.
		p.availableNumber = this.availableNumber;
		p.freeCount = this.freeCount;
		p.mEventTimeMs = this.mEventTimeMs;
		return p;
	}
}
