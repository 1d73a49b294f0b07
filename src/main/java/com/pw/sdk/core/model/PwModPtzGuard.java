/*
 * Groups guard settings: an enable flag, a count and a list of PwModGuardCFG entries. The list
 * starts empty, but the setter and the full constructor can replace it with any list, including
 * null, and nothing here keeps mNum equal to its size.
 */
package com.pw.sdk.core.model;

import java.util.ArrayList;

public class PwModPtzGuard {
	private boolean mEnable;
	private int mNum;
	private ArrayList<PwModGuardCFG> mGuard = new ArrayList<>();

	public PwModPtzGuard() {
	}

	public ArrayList<PwModGuardCFG> getmGuard() {
		return mGuard;
	}

	public int getmNum() {
		return mNum;
	}

	public boolean ismEnable() {
		return mEnable;
	}

	public void setmEnable(boolean mEnable) {
		this.mEnable = mEnable;
	}

	public void setmGuard(ArrayList<PwModGuardCFG> mGuard) {
		this.mGuard = mGuard;
	}

	public void setmNum(int mNum) {
		this.mNum = mNum;
	}

	@Override
	public String toString() {
		// Prints only the list size, or null when no list is held.
		return "PwModPtzGuard{mEnable=" + this.mEnable + ", mNum=" + this.mNum + ", mGuard=" + (this.mGuard != null ? Integer.valueOf(this.mGuard.size()) : "null") + '}';
	}

	public PwModPtzGuard(boolean mEnable, int mNum, ArrayList<PwModGuardCFG> mGuard) {
		this.mEnable = mEnable;
		this.mNum = mNum;
		this.mGuard = mGuard;
	}
}
