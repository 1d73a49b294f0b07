/*
 * Keeps Wi-Fi passwords keyed by network name and can report the most recently added pair. setPsw
 * creates the map on first use, while setMap may replace it with any map at all.
 */
package com.pw.app.ipcpro.model.base.biz;

import com.pw.sdk.android.biz.ObjectUtil;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class ModelWifiPasswordSet {

	Map<String, String> map;

	public String[] getLatestKeyAndValue() {
		String[] array = new String[2];
		// For a null or empty map, returns a two-slot array holding two nulls rather than
		// returning null.
		if (ObjectUtil.isNull(map) || map.isEmpty()) {
			return array;
		}
		Set<String> set = map.keySet();
		// Takes the last key in the map's iteration order. With the LinkedHashMap from setPsw that
		// is the first-insertion order, so after putting A, B and then A again, the latest key is
		// still B.
		String key = set.toArray(new String[set.size()])[set.size() - 1];
		array[0] = key;
		array[1] = map.get(key);
		return array;
	}

	public Map<String, String> getMap() {
		return map;
	}

	/**
	 * Returns null both when no map exists and when the ssid has no entry.
	 */
	public String getPsw(String ssid) {
		if (null == map || map.isEmpty()) {
			return null;
		}
		return map.get(ssid);
	}

	public void setMap(Map<String, String> map) {
		this.map = map;
	}

	public void setPsw(String ssid, String psw) {
		if (null == map) {
			// Created lazily with a LinkedHashMap so that insertion order is kept for
			// getLatestKeyAndValue.
			map = new LinkedHashMap<>();
		}
		map.put(ssid, psw);
	}
}
