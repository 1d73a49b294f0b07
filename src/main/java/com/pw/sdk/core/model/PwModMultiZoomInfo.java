/*
 * Holds a lens zoom setup (zoom in hundredths, a switch grade, x/y offsets and a coaxial flag) and
 * turns a gear number into a float ratio in getZoomRatio. The result depends on customSwitchGrade,
 * which starts at 5 and which no method here changes. So getSwitchGrade reports 5, and
 * getZoomRatio takes its simulated path instead of the branch driven by switchGrade. setDefault
 * fills zoom, grade and offsets in one call.
 */
package com.pw.sdk.core.model;

import java.io.Serializable;

public class PwModMultiZoomInfo implements Serializable {
	private int coaxialZoom;
	private int zoom;
	private int switchGrade;
	private int offsetX;
	private int offsetY;
	public static final int ZoomSwitchMinGrade = 1;
	public static final int ZoomSwitchMaxGrade = 10;
	/**
	 * Any value above 0 overrides switchGrade in getSwitchGrade and selects the simulated path of
	 * getZoomRatio; 0 or less falls back to switchGrade.
	 */
	private int customSwitchGrade = 5;// 模拟切换挡位值

	public PwModMultiZoomInfo() {

	}

	public int getCoaxialZoom() {
		return coaxialZoom;
	}

	public int getCustomSwitchGrade() {
		return customSwitchGrade;
	}

	public int getOffsetX() {
		return offsetX;
	}

	public int getOffsetY() {
		return offsetY;
	}

	public int getSwitchGrade() {
		return (customSwitchGrade > 0 ? customSwitchGrade : switchGrade);
	}

	public int getZoom() {
		return zoom;
	}

	/**
	 * Gear 1 always maps to 1.0; elsewhere the ratio grows linearly with the gear, with zoom read
	 * as hundredths, so 186 means a ceiling of 1.86.
	 */
	public float getZoomRatio(int gear) {
		float currentZoomRatio = 1.0f;
		if (customSwitchGrade > 0) {// 启用模拟切换
			if (gear == ZoomSwitchMinGrade) {
				return currentZoomRatio;
			}
			// From the switch gear upward the ratio restarts at 1.0 and climbs by 1.7 over the
			// remaining gears. With customSwitchGrade 5 the step is 1.7 / 5 = 0.34, so gear 5
			// gives 1.0 and gear 10 gives 2.7.
			if (gear >= customSwitchGrade) {
				final double preZoomRatio = 1.0;
				double stepZoomRatio = 1.7 / (ZoomSwitchMaxGrade - customSwitchGrade);
				currentZoomRatio = (float) (preZoomRatio + (gear - customSwitchGrade) * stepZoomRatio);
			} else {
				// Below the switch gear the ratio climbs from 1.0 toward zoom / 100 in
				// customSwitchGrade - 1 steps. Zoom 186 and grade 5 give a step of 0.86 / 4 =
				// 0.215, so gear 3 gives 1.43 and gear 4 gives 1.645.
				final double maxZoomRatio = zoom * 0.01;
				// A switchGrade under 2, or a zoom of 100 or less, leaves nothing to magnify, so
				// every gear in this range maps to 1.0.
				if (switchGrade < 2 || maxZoomRatio <= 1.0f) {
					return 1.0f;
				}
				double stepZoomRatio = (maxZoomRatio - 1.0) / (customSwitchGrade - 1);
				currentZoomRatio = (float) (1.0f + (gear - 1) * stepZoomRatio);
			}
			return currentZoomRatio;
		}

		// 正常逻辑，镜头档位满档不做放大
		if (gear == ZoomSwitchMinGrade || gear == switchGrade)
			return 1.0f;

		if (switchGrade < 2)
			return 1.0f;

		final double maxZoomRatio = zoom * 0.01;
		if (maxZoomRatio <= 1.0f)
			return 1.0f;

		float preZoomRatio = 1.0f;
		double stepZoomRatio = (maxZoomRatio - preZoomRatio) / Math.max(1, switchGrade - 1); // 每一刻度步进的缩放值

		// Example with zoom 186 and switchGrade 5: the step is 0.215, so gear 3 gives 1.43. Gear 7
		// is past the full gear and gives 2.29 / 1.86, about 1.23. Gear 0 or below falls through
		// to 1.0.
		double zoomRatio = preZoomRatio + stepZoomRatio * (gear - 1);

		// 超过满档的比例大于等于最大缩放比，那么实际放大倍数为计算倍数除最大缩放倍数
		if (gear > switchGrade)
			return (float) (zoomRatio / maxZoomRatio);
		// 大于 1 的倍数按计算倍数放大，等于 1，不放大
		else if (gear > 1)
			return (float) zoomRatio;
		else
			return 1.0f;
	}

	/**
	 * zoom is stored in hundredths, so 186 reads as 1.86.
	 */
	public float getZoomValueF() {
		return zoom * 0.01f;
	}

	public boolean isCoaxialZoom() {
		return coaxialZoom == 1;
	}

	public void setCoaxialZoom(int coaxialZoom) {
		this.coaxialZoom = coaxialZoom;
	}

	/**
	 * Leaves coaxialZoom and customSwitchGrade untouched.
	 */
	public void setDefault() {
		zoom = 186;
		switchGrade = 5;
		offsetX = -21;
		offsetY = -7;
	}

	public void setOffsetX(int offsetX) {
		this.offsetX = offsetX;
	}

	public void setOffsetY(int offsetY) {
		this.offsetY = offsetY;
	}

	public void setSwitchGrade(int switchGrade) {
		this.switchGrade = switchGrade;
	}

	public void setZoom(int zoom) {
		this.zoom = zoom;
	}

	@Override
	public String toString() {
		return "PwModMultiZoomInfo{" +
				"zoom=" + zoom +
				", switchGrade=" + switchGrade +
				", customSwitchGrade=" + customSwitchGrade +
				", offsetX=" + offsetX +
				", offsetY=" + offsetY +
				", coaxialZoom=" + coaxialZoom +
				'}';
	}
}
