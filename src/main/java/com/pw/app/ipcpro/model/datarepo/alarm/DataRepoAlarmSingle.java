/*
 * Holds observable alarm lists for TF and cloud sources, a plain alarm list with a filtered view
 * of it, and two ProgressState objects that initAlarmContext creates lazily.
 */
package com.pw.app.ipcpro.model.datarepo.alarm;

import observable.ObservableValue;

import app.tracking.ProgressState;

import com.pw.sdk.core.model.PwModAlarmItem;

import java.util.ArrayList;
import java.util.List;

public class DataRepoAlarmSingle
{
	private static final String TAG = "DataRepoAlarmSingle";

	public ObservableValue tfAlarms;
	public ObservableValue cloudAlarms;

	public ObservableValue tfPlayAlarms;
	public ObservableValue cloudPlayAlarms;

	public List<PwModAlarmItem> alarms;
	public List<PwModAlarmItem> filterAlarms;

	private ProgressState workFlowAlarm;

	private ProgressState mWorkFlowAlarmAll;

	public DataRepoAlarmSingle()
	{
		tfAlarms = new ObservableValue();
		cloudAlarms = new ObservableValue();

		tfPlayAlarms = new ObservableValue();
		cloudPlayAlarms = new ObservableValue();

		alarms = new ArrayList<>();
		filterAlarms = new ArrayList<>();
	}

	public void filter(int alarmType)
	{
		// 127 表示不过滤, 保留全部类型
		if(alarmType==127)
		{
			// filterAlarms becomes the same list object as alarms, so later changes to alarms show
			// through.
			filterAlarms = alarms;
		}else
		{
			// Builds a new list, for example types [1, 2, 1] filtered by 1 give two items.
			List<PwModAlarmItem> newItems = new ArrayList<>();
			for (PwModAlarmItem data : alarms)
			{
				if(data.getAlarmType()==alarmType)
				{
					newItems.add(data);
				}
			}
			filterAlarms = newItems;
		}
	}

	private volatile int mCurrentRefreshType;

	/**
	 * Synchronized, so concurrent calls create each ProgressState only once; both get the same
	 * level.
	 */
	public synchronized void initAlarmContext(int level)
	{
		if (workFlowAlarm == null)
		{
			workFlowAlarm = new ProgressState();
		}
		workFlowAlarm.setLevel(level);

		if (mWorkFlowAlarmAll == null)
		{
			mWorkFlowAlarmAll = new ProgressState();
		}
		mWorkFlowAlarmAll.setLevel(level);
	}

	public static interface onRefreshResult
	{
		void onFail();

		void onSuc();

		void onLoad();
	}

}
