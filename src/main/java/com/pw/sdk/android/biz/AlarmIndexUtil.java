/*
 * Turns a day's slot bytes from a PwModAlarmIndex into times, alarm-item lists and counts, and
 * reads or writes index files. Every query goes through slotValue, which yields 0 for a missing,
 * out-of-range or unrecorded slot. Because of that, callers never handle a short array or stray
 * alarm bits themselves. Channel c occupies bytes c*8640 up to (c+1)*8640, and slotCount clamps
 * how many of those exist. Slot times are built from dayStartMillis plus slot*10 seconds. File
 * access is serialised by SdkFileUtil.CLOUND_INDEX_LOCK, shared by readAlarmIndex and
 * updateAlarmIndex.
 */
package com.pw.sdk.android.biz;

import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.core.model.PwModAlarmIndex;
import com.pw.sdk.core.model.PwModAlarmItem;
import com.pw.sdk.core.param.device.ParamCloudDeleteTime;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import logging.Logger;

/**
 * Alarm index of a day: one byte per 10-second slot (8640 per channel). Bit 0x80 marks a slot
 * with a recording, the low 7 bits are its alarm types (1, 2, 4; AI: 16 human, 32 car, 64
 * animal). Index files hold a 16-byte header ('V', seconds per record at bytes 3-4) before the
 * slots.
 */
public class AlarmIndexUtil {

    private static final String TAG = "AlarmIndexUtil";

    /**
     * 8640 slots of 10 seconds give 86400 seconds, one full day.
     */
    public static final int SLOTS_PER_DAY = 8640;
    public static final int SECONDS_PER_SLOT = 10;
    public static final int FLAG_RECORD = 0x80;
    public static final int MASK_ALARM = 0x7f;
    private static final int FILE_HEAD_LEN = 16;
    private static final byte FILE_HEAD_MAGIC = 0x56;

    /**
     * Where alarm items are stored (PwModAlarmItem.getStoreLocation()).
     */
    public static final int STORE_TF = 0;
    public static final int STORE_CLOUD = 1;
    /**
     * Set only by the two-index transform, when a slot has alarm bits in both indexes.
     */
    public static final int STORE_TF_AND_CLOUD = 3;

    private AlarmIndexUtil() {
    }

    /**
     * True when alarmType has any of the bits of type.
     */
    public static boolean isAlarmByType(int alarmType, int type) {
        return (alarmType & type) != 0;
    }

    /**
     * & 0xFF turns the signed byte into 0 to 255; for example, byte -126 becomes 0x82, a recorded
     * slot with alarm type 2. A byte without 0x80 returns 0 even if alarm bits are set.
     */
    private static int slotValue(byte[] data, int channel, int slot) {
        int pos = channel * SLOTS_PER_DAY + slot;
        if (data == null || pos < 0 || pos >= data.length) {
            return 0;
        }
        int v = data[pos] & 0xFF;
        return (v & FLAG_RECORD) != 0 ? v : 0;
    }

    /**
     * Example: with a data length of 12000, channel 1 has 12000-8640=3360 slots. Channel 2 would
     * go negative and is clamped to 0.
     */
    private static int slotCount(byte[] data, int channel) {
        if (data == null) {
            return 0;
        }
        return Math.max(0, Math.min(SLOTS_PER_DAY, data.length - channel * SLOTS_PER_DAY));
    }

    /**
     * Local midnight in the default time zone. Calendar months are 0-based, hence the -1, and
     * clear() zeroes the milliseconds.
     */
    private static long dayStartMillis(PwModAlarmIndex index) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(index.getYear(), index.getMonth() - 1, index.getDay(), 0, 0, 0);
        return c.getTimeInMillis();
    }

    /**
     * Start time (ms) of the last recorded slot of channel 0, 0 when there is none.
     */
    public static long getLastRecordTime(PwModAlarmIndex index) {
        return getLastRecordTime(0, index);
    }

    public static long getLastRecordTime(int channel, PwModAlarmIndex index) {
        if (index == null || index.getIndexData() == null) {
            return 0;
        }
        byte[] data = index.getIndexData();
        // Scans backwards, so the first hit is the last recorded slot. Slot 8639 gives dayStart +
        // 86,390,000 ms (23:59:50).
        for (int slot = slotCount(data, channel) - 1; slot >= 0; slot--) {
            if (slotValue(data, channel, slot) != 0) {
                return dayStartMillis(index) + slot * SECONDS_PER_SLOT * 1000L;
            }
        }
        return 0;
    }

    /**
     * Start time (ms) of the recorded slot nearest to timeMillis on the index's day (the later one
     * on a tie), 0 when the day has no recording.
     */
    public static long findNearestRecordTime(int channel, PwModAlarmIndex index, long timeMillis) {
        if (index == null || index.getIndexData() == null) {
            return 0;
        }
        byte[] data = index.getIndexData();
        int count = slotCount(data, channel);
        long dayStart = dayStartMillis(index);
        // Example: 01:00:05 is 3,605,000 ms, which divided by 10000 gives slot 360. Times before
        // or after the day clamp to the first or last slot. With count 0 the target becomes 0 and
        // the loop never runs, so the result is 0.
        int target = (int) Math.max(0, Math.min(count - 1, (timeMillis - dayStart) / (SECONDS_PER_SLOT * 1000L)));
        // The search widens by d each round and tests the later slot first, which is why a tie
        // goes to the later slot. At d=0 both tests look at the target itself.
        for (int d = 0; d < count; d++) {
            int after = target + d;
            if (after < count && slotValue(data, channel, after) != 0) {
                return dayStart + after * SECONDS_PER_SLOT * 1000L;
            }
            int before = target - d;
            if (before >= 0 && slotValue(data, channel, before) != 0) {
                return dayStart + before * SECONDS_PER_SLOT * 1000L;
            }
        }
        return 0;
    }

    /**
     * Alarm items (slots with a recording and alarm bits) of one channel of a TF card index, by
     * ascending slot.
     */
    public static List<PwModAlarmItem> transform(int channel, PwModAlarmIndex tfIndex) {
        List<PwModAlarmItem> list = new ArrayList<>();
        if (tfIndex == null || tfIndex.getIndexData() == null) {
            return list;
        }
        byte[] data = tfIndex.getIndexData();
        int count = slotCount(data, channel);
        for (int slot = 0; slot < count; slot++) {
            // MASK_ALARM drops the record flag, so recorded slots without alarm bits are left out.
            int alarm = slotValue(data, channel, slot) & MASK_ALARM;
            if (alarm != 0) {
                list.add(new PwModAlarmItem(slot, alarm, STORE_TF));
            }
        }
        return list;
    }

    /**
     * Alarm items of a day from the TF card index and the cloud index together, by ascending
     * slot. A slot in both gets STORE_TF_AND_CLOUD and the alarm bits of both.
     */
    public static List<PwModAlarmItem> transform(PwModAlarmIndex tfIndex, PwModAlarmIndex cloudIndex) {
        List<PwModAlarmItem> list = new ArrayList<>();
        byte[] tf = tfIndex != null ? tfIndex.getIndexData() : null;
        byte[] cloud = cloudIndex != null ? cloudIndex.getIndexData() : null;
        // Only channel 0 is read. The longer index sets the range, and a shorter or null one
        // contributes 0 beyond its length.
        int count = Math.max(slotCount(tf, 0), slotCount(cloud, 0));
        for (int slot = 0; slot < count; slot++) {
            int tfAlarm = slotValue(tf, 0, slot) & MASK_ALARM;
            int cloudAlarm = slotValue(cloud, 0, slot) & MASK_ALARM;
            if (tfAlarm == 0 && cloudAlarm == 0) {
                continue;
            }
            // Example: tf byte 0x81 and cloud byte 0x84 give alarm 1|4 = 5 with
            // STORE_TF_AND_CLOUD.
            int store = tfAlarm != 0 && cloudAlarm != 0 ? STORE_TF_AND_CLOUD : (tfAlarm != 0 ? STORE_TF : STORE_CLOUD);
            list.add(new PwModAlarmItem(slot, tfAlarm | cloudAlarm, store));
        }
        return list;
    }

    /**
     * Every recorded slot of a cloud index (each is one cloud video), by ascending slot.
     */
    public static List<PwModAlarmItem> transformAlarmIndexOnCloud(PwModAlarmIndex cloudIndex) {
        List<PwModAlarmItem> list = new ArrayList<>();
        if (cloudIndex == null || cloudIndex.getIndexData() == null) {
            return list;
        }
        byte[] data = cloudIndex.getIndexData();
        int count = slotCount(data, 0);
        for (int slot = 0; slot < count; slot++) {
            int value = slotValue(data, 0, slot);
            if (value != 0) {
                // Unlike transform, a recorded slot with no alarm bits is still listed, with alarm
                // 0.
                list.add(new PwModAlarmItem(slot, value & MASK_ALARM, STORE_CLOUD));
            }
        }
        return list;
    }

    public static int getCloudVideoCount(PwModAlarmIndex index) {
        return getCloudVideoCount(index, 0, SLOTS_PER_DAY);
    }

    /**
     * Recorded slots in [startIdx, endIdx).
     */
    public static int getCloudVideoCount(PwModAlarmIndex index, int startIdx, int endIdx) {
        if (index == null || index.getIndexData() == null) {
            return 0;
        }
        byte[] data = index.getIndexData();
        // end is clamped to the available slots and start to 0. When start is at or past end, the
        // count is 0.
        int end = Math.min(endIdx, slotCount(data, 0));
        int num = 0;
        for (int slot = Math.max(0, startIdx); slot < end; slot++) {
            if (slotValue(data, 0, slot) != 0) {
                num++;
            }
        }
        return num;
    }

    /**
     * True when the cloud index of the day of startTimeMillis has a recording between the delete
     * range's start and end.
     */
    public static boolean checkHaveCloudIndex(int deviceId, long startTimeMillis, ParamCloudDeleteTime deleteTime) {
        if (deleteTime == null) {
            return false;
        }
        // Only the time-of-day fields of deleteTime are read. The day comes from startTimeMillis.
        PwModAlarmIndex index = PwSdkManager.getInstance().getIpcCloudAlarmIndex(deviceId, startTimeMillis);
        if (index == null) {
            Logger.info("[" + TAG + "]checkHaveCloudIndex() dev=[" + deviceId + "] no cloud index.");
            return false;
        }
        // Seconds of the day divided by 10. For example, 01:00:05 gives 3605/10 = slot 360, and
        // end + 1 makes the end slot inclusive.
        int start = (deleteTime.startHour * 3600 + deleteTime.startMinute * 60 + deleteTime.startSecond) / SECONDS_PER_SLOT;
        int end = (deleteTime.endHour * 3600 + deleteTime.endMinute * 60 + deleteTime.endSecond) / SECONDS_PER_SLOT;
        return getCloudVideoCount(index, start, end + 1) > 0;
    }

    /**
     * The time the credential for a day's index file is asked for: the start of that day.
     */
    public static long getIndexCredentialTime(long timeMillis) {
        // Midnight of the same day in the default time zone.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeMillis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /**
     * The time the credential for a video file is asked for: the file's time in whole seconds.
     */
    public static long get264CredentialTime(long timeMillis) {
        // Drops the milliseconds; for example, 1234567 gives 1234000.
        return timeMillis / 1000L * 1000L;
    }

    /**
     * Reads the slots of an index file into buffer. Returns the number read, -1 when the file is
     * missing or not an index file.
     */
    public static int readAlarmIndex(String path, byte[] buffer) {
        if (path == null || buffer == null) {
            return -1;
        }
        // The lock is taken before the file is opened and released in finally, so it is freed on
        // every return and exception path.
        SdkFileUtil.CLOUND_INDEX_LOCK.lock();
        try (FileInputStream in = new FileInputStream(path)) {
            byte[] head = new byte[FILE_HEAD_LEN];
            // A file shorter than 16 bytes or with a first byte other than the magic is rejected.
            // The other header bytes are skipped, not checked.
            if (readFully(in, head) != FILE_HEAD_LEN || head[0] != FILE_HEAD_MAGIC) {
                Logger.warn("[" + TAG + "]readAlarmIndex() bad head, path=[" + path + "].");
                return -1;
            }
            // May return less than buffer.length for a short file. Buffer bytes beyond that count
            // keep their old contents.
            return readFully(in, buffer);
        } catch (IOException e) {
            Logger.warn("[" + TAG + "]readAlarmIndex() path=[" + path + "] " + e);
            return -1;
        } finally {
            SdkFileUtil.CLOUND_INDEX_LOCK.unlock();
        }
    }

    /**
     * Writes the slots into an existing index file, keeping its head. Returns the number written,
     * -1 on failure.
     */
    public static int updateAlarmIndex(String path, byte[] data) {
        if (path == null || data == null) {
            return -1;
        }
        SdkFileUtil.CLOUND_INDEX_LOCK.lock();
        try (RandomAccessFile file = new RandomAccessFile(path, "rw")) {
            // A file shorter than the header is rejected before anything is written.
            if (file.length() < FILE_HEAD_LEN) {
                Logger.warn("[" + TAG + "]updateAlarmIndex() no head, path=[" + path + "].");
                return -1;
            }
            file.seek(FILE_HEAD_LEN);
            // Overwrites from offset 16 onward. Longer data extends the file; shorter data leaves
            // older bytes after it in place.
            file.write(data);
            return data.length;
        } catch (IOException e) {
            Logger.warn("[" + TAG + "]updateAlarmIndex() path=[" + path + "] " + e);
            return -1;
        } finally {
            SdkFileUtil.CLOUND_INDEX_LOCK.unlock();
        }
    }

    /**
     * Logs the recorded runs of the slots as "start-end:type".
     */
    public static void printIndex(byte[] data) {
        if (data == null) {
            Logger.log("[" + TAG + "]printIndex() null.");
            return;
        }
        StringBuilder sb = new StringBuilder();
        int runStart = -1;
        int runValue = 0;
        // Runs one step past the end with v=0 so that a run reaching the last byte is closed.
        // Example: bytes [0,0x81,0x81,0] log "1-2:81".
        for (int i = 0; i <= data.length; i++) {
            int v = i < data.length ? data[i] & 0xFF : 0;
            if (runStart >= 0 && v != runValue) {
                sb.append(runStart).append('-').append(i - 1).append(':').append(Integer.toHexString(runValue)).append(' ');
                runStart = -1;
            }
            // Any nonzero byte starts a run, recorded or not.
            if (runStart < 0 && v != 0 && i < data.length) {
                runStart = i;
                runValue = v;
            }
        }
        Logger.log("[" + TAG + "]printIndex() len=[" + data.length + "] runs=[" + sb.toString().trim() + "].");
    }

    /**
     * read may return fewer bytes than asked for, so the loop repeats until the buffer is full or
     * the stream ends.
     */
    private static int readFully(FileInputStream in, byte[] buffer) throws IOException {
        int total = 0;
        while (total < buffer.length) {
            int n = in.read(buffer, total, buffer.length - total);
            if (n < 0) {
                break;
            }
            total += n;
        }
        return total;
    }
}
