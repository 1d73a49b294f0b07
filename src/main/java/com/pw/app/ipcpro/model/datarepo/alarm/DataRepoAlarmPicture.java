/*
 * Fetches per-device, per-day alarm picture index lists through the SDK, caches them, and
 * downloads single pictures through a bounded worker queue. downloadPicture(int, long) queues an
 * item, and promoteAndExecute starts it once fewer than ten items are running. A DownloadRunnable
 * then finds the index entry for that minute, either in the cache or by requesting the day's list,
 * which first needs a device licence. It downloads and decrypts the picture, saves it locally and
 * posts it to liveDataAlarmPicture. The caches, both queues and the fail-info cache are shared
 * between caller and pool threads under mObjLock; the licence and in-request maps are concurrent
 * maps used outside that lock.
 */
package com.pw.app.ipcpro.model.datarepo.alarm;

import trace.TraceLog;

import observable.ObservableValue;

import android.app.Application;
import android.util.LruCache;

import com.pw.app.ipcpro.model.base.biz.BizAlarmPicture;
import com.pw.app.ipcpro.model.dataadapter.DataAdapterAlarmIndex;
import com.pw.app.ipcpro.model.datarepo.IDataRepo;
import com.pw.app.ipcpro.model.datarepo.RepoManager;
import com.pw.app.ipcpro.model.datarepo.alarm.source.LocalAlarmPictureSource;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizCryptUtil;
import com.pw.sdk.android.cb.ICallbackP2;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.jni.PicIndexData;
import com.pw.sdk.core.jni.PicIndexListPackV2;
import com.pw.sdk.core.jni.PictureDownloadData;
import com.pw.sdk.core.jni.ProtoClientLicenseRet;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.param.response.ResponseObject;
import com.pw.sdk.core.param.response.base.ResponseBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

import appcontext.AppContextHolder;
import app.date.DateUtils;
import collection.ListUtils;
import logging.Logger;

public class DataRepoAlarmPicture implements IDataRepo
{

	private static final String TAG = "DataRepoAlarmPicture";

	// 允许最大下载线程数
	private static final int MAX_DOWNLOAD_THREAD_COUNT = 10;

	// 列表缓存个数
	public static final int MAX_CACHE_LIST_SIZE = 500;
	// 失败缓存个数
	public static final int MAX_CACHE_LIST_FAIL_SIZE = 50;

	// 下载成功的报警图片
	public ObservableValue liveDataAlarmPicture = new ObservableValue();

	/**
	 * The cached pool is unbounded; concurrency is limited only by promoteAndExecute moving at
	 * most MAX_DOWNLOAD_THREAD_COUNT items into mExeItemList.
	 */
	public DataRepoAlarmPicture(final LocalAlarmPictureSource localSource)
	{
		this.mLocalSource = localSource;
		mExecutorService = Executors.newCachedThreadPool();
		mExeItemList = new LinkedBlockingQueue<>();
		mWaitItemList = new LinkedBlockingQueue<>();
	}

	private final LocalAlarmPictureSource mLocalSource;
	/**
	 * Shut down by release(); promoteAndExecute and DownloadRunnable.run check mReleased first, so
	 * nothing new is submitted or started once the flag is set.
	 */
	private ExecutorService mExecutorService = null;
	// 是否已被释放
	private volatile boolean mReleased = false;

	//================================ 数据下载任务 ================================//
	// 等待执行队列
	private final LinkedBlockingQueue<DownloadItem> mWaitItemList;
	// 正在执行任务列表
	private final LinkedBlockingQueue<DownloadItem> mExeItemList;

	// 数据锁
	private final Object mObjLock = new Object();


	//================================ 报警图片信息 ================================//

	// 授权缓存, key=设备id
	private final ConcurrentHashMap<Integer, ProtoClientLicenseRet> mLicenceMap = new ConcurrentHashMap<>();

	// 列表缓存, key=设备id + 当天毫秒
	private final LruCache<String, PicIndexListPackV2> mPicListPackCache = new LruCache<>(MAX_CACHE_LIST_SIZE);
	// 列表请求失败缓存, key=设备id + 当天毫秒
	private final LruCache<String, PicListFailInfo> mPicListFailCache = new LruCache<>(MAX_CACHE_LIST_FAIL_SIZE);
	// 图片缓存, key=设备id + 整分钟
	private final LruCache<String, PicIndexData> mPicIndexCache = new LruCache<>(10000);

	// 正在请求授权的设备集合
	private final ConcurrentHashMap<Integer, Long> mRequestLicenceMap = new ConcurrentHashMap<>();
	// 请求列表集合
	private final ConcurrentHashMap<String, Long> mRequestPicListMap = new ConcurrentHashMap<>();

	/**
	 * Truncates to the whole minute, so every time within one minute maps to one key; for example
	 * device 7 at 125000 ms gives 125000 / 60000 = 2, times 60000, key "7_120000".
	 */
	public String formatPicIndexKey(int deviceId, long time)
	{
		// 报警列表请求接口按天请求，该缓存按分钟缓存即可
		return deviceId + "_" + (time / 60000) * 60000;
	}


	/**
	 * 格式化列表缓存key
	 */
	public String formatPicListKey(int deviceId, long time)
	{
		// Every time within one day, as computed by DateUtils.calendarOfDay, shares one list key,
		// so one cached list and one fail entry serve the whole day.
		return deviceId + "_" + formatTimeToDayTime(time);
	}

	public long formatTimeToDayTime(long time)
	{
		return DateUtils.calendarOfDay(time).getTimeInMillis();
	}

	//================================ cache ================================//

	/**
	 * 获取图片信息
	 *
	 * @return PicIndexData 为空说明缓存中没有此时间点的图片信息
	 */
	private PicIndexData getPicIndexData(int deviceId, long time)
	{
		String key = formatPicIndexKey(deviceId, time);
		PicIndexData data;
		// On a miss, the day's cached list is expanded into mPicIndexCache and the lookup is
		// repeated. The nested call takes mObjLock again, which works because Java monitors are
		// reentrant.
		synchronized (mObjLock)
		{
			data = mPicIndexCache.get(key);
			if (data == null)
			{
				// mPicIndexCache没有则从mPicListPackCache填充mPicIndexCache再次尝试获取
				getPicIndexListPackFromCache(deviceId, time);
				data = mPicIndexCache.get(key);
			}
		}
		return data;
	}

	/**
	 * 获取图片信息列表
	 *
	 * @return PicIndexListPackV2为空说明缓存中没有该天的列表
	 */
	public PicIndexListPackV2 getPicIndexListPackFromCache(int deviceId, long time)
	{
		// Used only for logging.
		String timeStr = DateUtils.formatDateMillis(time);
		String listKey = formatPicListKey(deviceId, time);
		PicIndexListPackV2 listPack;
		synchronized (mObjLock)
		{
			listPack = mPicListPackCache.get(listKey);
			// 填充mPicIndexCache
			if (listPack != null)
			{
				// Each entry is keyed by its ctime (seconds) converted to milliseconds, so entries
				// evicted from the 10000-entry LRU are restored on every call. Two pictures in the
				// same minute collapse to the one later in the list.
				ArrayList<PicIndexData> list = listPack.getPicList();
				if (list != null)
				{
					for (PicIndexData data : list)
					{
						String key = formatPicIndexKey(deviceId, data.ctime * 1000L);
						mPicIndexCache.put(key, data);
					}
				}
			}
		}

		// Null means only that the day is not cached; this method never issues a network request.
		if (null == listPack)
		{
			Logger.info("[" + TAG + "]getPicIndexListPackFromCache() fail, dev = [" + deviceId + "], time = [" + timeStr + "]");
			return null;
		} else
		{
			Logger.info("[" + TAG + "]getPicIndexListPackFromCache() suc, dev = [" + deviceId + "], time = [" + timeStr + "], return=[" + listPack + "].");
		}
		return listPack;
	}

	/**
	 * 缓存中某个时间点是否存在报警图片信息
	 *
	 * @param deviceId 设备ID
	 * @param time     时间（毫秒）
	 * @return boolean 是否存在报警图片信息
	 */
	public boolean isAlarmPictureExists(int deviceId, long time)
	{
		// Consults only cached lists, so a day that has not been fetched yet gives false even if
		// the device has a picture at that time.
		PicIndexData indexData = getPicIndexData(deviceId, time);
		return indexData != null;
	}

	private boolean downloadPicture(int deviceId, PicIndexData picIndexData)
	{
		// ctime is treated as seconds; the long literal makes the multiplication use long
		// arithmetic.
		long time = picIndexData.ctime * 1000L;
		// A picture already stored locally counts as success without posting to
		// liveDataAlarmPicture again.
		if (mLocalSource.hasLocalPicture(deviceId, time))
		{
			return true;
		}
		// 下发图片下载命令
		ResponseObject response = PwSdkManager.getInstance().downloadDeviceAlarmPicture(deviceId, picIndexData);
		// Null when the SDK response is not a success carrying PictureDownloadData.
		PictureDownloadData downloadData = ResponseObject.getSuccessData(response, PictureDownloadData.class);
		if (null == downloadData)
			return false;

		String pictureKey = getPictureKey(deviceId);
		// The key comes from the local source per device; the decrypted bytes are saved before the
		// null check below decides the result.
		byte[] picture = BizCryptUtil.decryptPicture(downloadData.data, pictureKey);
		mLocalSource.savePicture(deviceId, time, picture);
		if (null != picture)
		{
			// Observers receive the device, the time and an index derived from the time for each
			// newly decrypted picture.
			int alias = DataAdapterAlarmIndex.formatDateMilliToIndex(time);
			BizAlarmPicture bizAlarmPicture = new BizAlarmPicture(deviceId, time, alias);
			liveDataAlarmPicture.postValue(bizAlarmPicture);
			return true;
		}
		else
		{
			return false;
		}
	}

	private String getPictureKey(int deviceId)
	{
		return mLocalSource.getPictureKey(deviceId);
	}

	/**
	 * 将待处理任务移到正在执行列表, 并开始执行全部可执行任务
	 */
	private void promoteAndExecute()
	{
		if (mReleased)
			return;

		int exeSize;
		int waitSize;
		ArrayList<DownloadItem> allTmpExeList = new ArrayList<>();
		synchronized (mObjLock)
		{
			// Fills the running list up to ten items and submits only the newly moved ones. Each
			// runnable calls this method again when it finishes, which is what drains the wait
			// queue. For example, with 12 waiting and 0 running, 10 are submitted and 2 wait for
			// the next finish.
			while (mExeItemList.size() < MAX_DOWNLOAD_THREAD_COUNT)
			{
				// 没有等待中的任务
				if (mWaitItemList.isEmpty())
				{
					break;
				}
				DownloadItem item = mWaitItemList.poll();
				if (null != item)
				{
					mExeItemList.add(item);
					allTmpExeList.add(item);
				}
			}

			for (DownloadItem item : allTmpExeList)
			{
				mExecutorService.execute(new DownloadRunnable(item));
			}

			// Sizes are read inside the lock so the finished-all log reflects one consistent
			// snapshot.
			exeSize = mExeItemList.size();
			waitSize = mWaitItemList.size();
		}

		if (exeSize == 0 && waitSize == 0)
		{
			TraceLog.write("[DataRepoAlarmPicture]promoteAndExecute all task finished.");
		}
	}

	public static void refreshAlarmPictureIndex(final int deviceId, final long time, boolean sync)
	{
		// Skips when the same day's list is already being fetched according to mRequestPicListMap.
		// With sync the SDK calls block the caller; otherwise they run on a global thread. Both
		// paths force a network refresh.
		final DataRepoAlarmPicture dataRepo = RepoManager.getAlarmPictureRepo((Application) AppContextHolder.getContext());
		boolean isInCall = dataRepo.isPictureIndexInRequest(deviceId, time);
		if (isInCall)
		{
			Logger.debug("[" + TAG + "][Alarm]refreshAlarmPictureIndex cancel, list in request. dev=["
					+ deviceId + "], time=[" + time + "].");
			return;
		}

		if (sync)
		{
			dataRepo.requestPictureIndex(deviceId, time, true);
		} else
		{
			ThreadExeUtil.execGlobal("refreshAlarmPictureIndex", new Runnable()
			{
				@Override
				public void run()
				{
					dataRepo.requestPictureIndex(deviceId, time, true);
				}
			});
		}
	}

	/**
	 * 获取图片信息列表
	 *
	 * @param deviceId 设备id
	 * @param time     时间毫秒
	 * @return 缓存中该天的列表, 没有则返回 null
	 */
	public PicIndexListPackV2 requestPictureIndex(final int deviceId, final long time, boolean refresh)
	{
		final String timeString = DateUtils.formatDateMillis(time);
		Logger.info("[" + TAG + "]requestPictureIndex() dev = [" + deviceId + "], time = [" + timeString + "], refresh=[" + refresh + "].");

		// Both the request and every cache key use the start of the day.
		final long finalTime = formatTimeToDayTime(time);
		final String listKey = formatPicListKey(deviceId, finalTime);
		// Records failures per day key. A new entry starts at count 0 and each later failure adds
		// one, so the fourth failure reaches 3, the limit at which download() stops retrying.
		ICallbackP2<Long, ResponseObject> failCallback = new ICallbackP2<Long, ResponseObject>()
		{
			@Override
			public void onCallback(Long t1, ResponseObject t2)
			{
				Logger.info("[" + TAG + "]requestPictureIndex failCallback timeMillis = [" + t1 + "], response = [" + t2 + "]");
				synchronized (mObjLock)
				{
					PicListFailInfo failInfo = mPicListFailCache.get(listKey);
					if (failInfo == null)
					{
						failInfo = new PicListFailInfo(deviceId, t1, t2);
					} else
					{
						failInfo.addRetryCount();
						failInfo.setResponse(t2);
					}
					mPicListFailCache.put(listKey, failInfo);
				}
			}
		};

		// 判断是否有权限
		ProtoClientLicenseRet licenseInfo = mLicenceMap.get(deviceId);
		if (licenseInfo == null)
		{
			mRequestLicenceMap.put(deviceId, System.currentTimeMillis());
			ResponseObject response = PwSdkManager.getInstance().getDeviceAlarmPictureLicence(deviceId);
			mRequestLicenceMap.remove(deviceId);
			licenseInfo = ResponseObject.getSuccessData(response, ProtoClientLicenseRet.class);
			if (licenseInfo != null)
			{
				Logger.info("[" + TAG + "]requestPictureIndex() request licence suc. dev = [" + deviceId + "].");
				mLicenceMap.put(deviceId, licenseInfo);
			} else
			{
				Logger.warn("[" + TAG + "]requestPictureIndex() request licence fail. dev = [" + deviceId + "].");
			}
		}
		// Checks the map rather than the local variable; a licence failure is recorded with a null
		// response.
		if (mLicenceMap.get(deviceId) == null)
		{
			Logger.info("[" + TAG + "]requestPictureIndex() fail, licence is null. dev = [" + deviceId + "].");
			failCallback.onCallback(finalTime, null);
			return null;
		}

		PicIndexListPackV2 listPack;
		synchronized (mObjLock)
		{
			listPack = mPicListPackCache.get(listKey);
		}

		// refresh forces a fetch even when the day is cached. mRequestPicListMap marks the request
		// as in flight for isPictureIndexInRequest.
		if (refresh || listPack == null)
		{
			mRequestPicListMap.put(listKey, System.currentTimeMillis());
			ResponseObject response = PwSdkManager.getInstance().getDeviceAlarmPictureIndex(deviceId, finalTime);
			mRequestPicListMap.remove(listKey);

			listPack = ResponseObject.getSuccessData(response, PicIndexListPackV2.class);

			// A failed fetch leaves any previously cached list in place, and that older list is
			// still returned at the end.
			if (listPack == null)
			{
				Logger.warn("[" + TAG + "]requestPictureIndex() fail, response=[" + response + "]. dev = [" + deviceId + "].");
				failCallback.onCallback(finalTime, response);
			} else
			{
				Logger.info("[" + TAG + "]requestPictureIndex() suc. dev = [" + deviceId + "], time=[" + timeString + "].");
				synchronized (mObjLock)
				{
					mPicListPackCache.put(listKey, listPack);
					// Success clears the day's failure record, so retry counting starts over.
					mPicListFailCache.remove(listKey);
				}
			}
		}

		// Reading back through the cache also fills the per-minute cache used by getPicIndexData.
		listPack = getPicIndexListPackFromCache(deviceId, finalTime);
		return listPack;
	}


	public boolean isPictureIndexInRequest(int deviceId, long time)
	{
		String listKey = formatPicListKey(deviceId, time);
		return mRequestPicListMap.containsKey(listKey);
	}

	/**
	 * 刷新license
	 * 获取设备license
	 */
	public void refreshLicence(boolean refresh)
	{
		final List<PwDevice> deviceList = DataRepoDevices.getInstance().getDeviceList();
		if (ListUtils.isEmpty(deviceList))
		{
			Logger.info("[" + TAG + "]refreshLicence() cancel, deviceList is empty.");
			return;
		}

		Logger.info("[" + TAG + "]refreshLicence() refresh = [" + refresh + "], size = [" + deviceList.size() + "].");
		// Runs on a global thread. Without refresh, devices that already hold a licence are
		// skipped; devices with a request in flight are skipped either way. A failed request
		// leaves any earlier licence in place.
		ThreadExeUtil.execGlobal("RefreshAlarmPicLicence", new Runnable()
		{
			private void runOnWorkThread()
			{
				for (PwDevice bizDevice : deviceList)
				{
					int deviceId = bizDevice.getDeviceId();
					ProtoClientLicenseRet licenseRet = mLicenceMap.get(deviceId);
					if (!refresh && licenseRet != null)
					{
						continue;
					}
					if (mRequestLicenceMap.containsKey(deviceId))
					{
						continue;
					}

					mRequestLicenceMap.put(deviceId, System.currentTimeMillis());
					ResponseObject response = PwSdkManager.getInstance().getDeviceAlarmPictureLicence(deviceId);
					mRequestLicenceMap.remove(deviceId);

					licenseRet = ResponseObject.getSuccessData(response, ProtoClientLicenseRet.class);
					if (licenseRet != null)
					{
						mLicenceMap.put(deviceId, licenseRet);
					}
					Logger.info("[" + TAG + "]refreshLicence dev=[" + deviceId + "], uuid=[" + bizDevice.getMac() + "], request=["
							+ (licenseRet == null ? "fail" : "suc") + "].");
				}

			}

			@Override
			public void run()
			{
				Logger.info("[" + TAG + "]refreshLicence() begin.");
				runOnWorkThread();
				Logger.info("[" + TAG + "]refreshLicence() finish.");
			}
		});

	}

	public void downloadPicture(int deviceId, long time)
	{
		// Items are not de-duplicated; the same device and time can be queued more than once.
		Logger.info("[" + TAG + "]downloadPicture() add dev = [" + deviceId + "], time = [" + DateUtils.formatDateTimeMillis(time) + "]");
		DownloadItem item = new DownloadItem(deviceId, time);
		synchronized (mObjLock)
		{
			mWaitItemList.offer(item);
		}
		promoteAndExecute();
	}

	@Override
	public void release()
	{
		Logger.info("[" + TAG + "]release() called");
		// The flag is set before shutdownNow so runnables that have not started return at once;
		// items still in the wait queue stay there.
		mReleased = true;
		mExecutorService.shutdownNow();
	}

	//================================ 内部类 ================================//

	/**
	 * 下载任务
	 */
	protected static class DownloadItem
	{
		int deviceId;
		long time;

		/**
		 * Set by download() on failure to say whether a retry is worthwhile; handleResult clears
		 * it after every run.
		 */
		boolean retry;
		int retryCount;

		public DownloadItem(int deviceId, long time)
		{
			this.deviceId = deviceId;
			this.time = time;
		}

		@Override
		public String toString()
		{
			return "DownloadItem{" +
					"deviceId=" + deviceId +
					", time=" + time +
					", retry=" + retry +
					", retryCount=" + retryCount +
					'}';
		}

	}

	//================================ DownloadRunnable ================================//

	protected class DownloadRunnable implements Runnable
	{
		DownloadItem mDownloadItem;

		/**
		 * @param item 报警图片下载任务项
		 */
		public DownloadRunnable(DownloadItem item)
		{
			Objects.requireNonNull(item, "parameter(item) must not null.");
			this.mDownloadItem = item;
		}

		@Override
		public void run()
		{
			if (mReleased)
				return;

			// 0 is success. -1 and -4 mean the picture download failed with a known index entry,
			// from cache or from a fresh list. -5 means the day's list has no entry for that
			// minute. -6 to -9 mean the list itself could not be obtained.
			int result = download(mDownloadItem);
			String timeString = DateUtils.formatDateTimeMillis(mDownloadItem.time);
			if (result == 0)
			{
				TraceLog.write("[DataRepoAlarmPicture]download success. dev=" + mDownloadItem.deviceId + ", time=" + timeString + ".");
			} else
			{
				TraceLog.write("[DataRepoAlarmPicture]download fail(" + result + "). dev=" + mDownloadItem.deviceId
						+ ", time=" + timeString + ", retry=" + mDownloadItem.retry + ", count=" + mDownloadItem.retryCount);
			}

			// The slot is freed and any retried item is queued before promotion, so the next
			// promoteAndExecute can start it.
			handleResult(result == 0);
			promoteAndExecute();
		}

		/**
		 * 将任务从正在执行列表移除，并根据需要是否重新添加到等待队列
		 */
		private void handleResult(boolean success)
		{
			synchronized (mObjLock)
			{
				mExeItemList.remove(mDownloadItem);
				// A retried item goes to the tail of the wait queue, behind newer requests.
				if (!success && mDownloadItem.retry)
				{
					if (mDownloadItem.retryCount < 3)
					{
						mWaitItemList.offer(mDownloadItem);
					}
				}
				mDownloadItem.retry = false;
			}
		}

		/**
		 * 下载
		 */
		private int download(DownloadItem item)
		{
			int deviceId = item.deviceId;
			long time = item.time;

			PicIndexData indexData = getPicIndexData(deviceId, time);
			if (indexData != null)
			{
				boolean suc = downloadPicture(deviceId, indexData);
				return suc ? 0 : -1;
			} else
			{
				// Without refresh, a cached day list is reused, so a minute missing from it is not
				// fetched again and ends with -5.
				PicIndexListPackV2 listPack = requestPictureIndex(deviceId, time, false);
				indexData = getPicIndexData(deviceId, time);
				if (indexData != null)
				{
					boolean suc = downloadPicture(deviceId, indexData);
					return suc ? 0 : -4;
				}

				// Classifies the failure using the day's recorded fail info.
				synchronized (mObjLock)
				{
					if (listPack == null)
					{
						// 请求图片列表失败
						String listKey = formatPicListKey(deviceId, time);
						PicListFailInfo failInfo = mPicListFailCache.get(listKey);
						// No failure is recorded for the day, so retrying is not attempted.
						if (failInfo == null)
						{
							Logger.error("[" + TAG + "]download() fail, unexpected error -9. item = [" + item + "]");
							item.retry = false;
							return -9;
						}
						ResponseBase responseBase = failInfo.getResponse();
						if (failInfo.getRetryCount() >= 3)
						{
							item.retry = false;
							return -6;
						}
						// A recorded response code of -4 also stops retrying.
						if(responseBase !=null && responseBase.getResCode()==-4)
						{
							item.retry = false;
							return -7;
						}

						// Any other list failure is retried through handleResult.
						item.retry = true;
						return -8;
					}
					// The list exists but has no picture for that minute, so retrying would not
					// help.
					item.retry = false;
					return -5;
				}
			}
		}

	}

	//================================ PicListFailInfo ================================//

	/**
	 * 图片列表请求失败信息
	 */
	protected static class PicListFailInfo
	{
		private int deviceId;
		private long timeMillis;
		/**
		 * Incremented and read in failCallback and download(), both under mObjLock.
		 */
		private AtomicInteger retryCount;
		private ResponseObject response;


		public PicListFailInfo(int deviceId, long timeMillis, ResponseObject response)
		{
			this.deviceId = deviceId;
			this.timeMillis = timeMillis;
			this.retryCount = new AtomicInteger(0);
			this.response = response;
		}

		public int addRetryCount()
		{
			return retryCount.incrementAndGet();
		}

		public int getDeviceId()
		{
			return deviceId;
		}

		public ResponseObject getResponse()
		{
			return response;
		}

		public int getRetryCount()
		{
			return retryCount.get();
		}

		public long getTimeMillis()
		{
			return timeMillis;
		}

		public void setResponse(ResponseObject response)
		{
			this.response = response;
		}
	}

}
