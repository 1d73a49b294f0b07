/*
 * Maps numeric state codes to device-request task classes in a SparseArray filled once in the
 * static initializer. After class load the table holds exactly the three entries below and is only
 * read.
 */
package task;

import android.util.SparseArray;

import com.pw.app.ipcpro.task.biz.device.TaskDeviceGetLedVolume;
import com.pw.app.ipcpro.task.biz.device.TaskDeviceGetLightW;
import com.pw.app.ipcpro.task.biz.device.TaskDeviceGetLowPowerStatistic;

/**
 * The device request task for each state code. Every task class has an
 * (Integer code, Integer deviceId, ObservableValue liveData) constructor.
 */
public final class TaskRegistry {

    /** Volume and indicator light. */
    public static final int CODE_VOLUME = 2003;

    /** Light state. */
    public static final int CODE_LIGHT = 2005;

    /** Working statistics of a low-power device. */
    public static final int CODE_LOW_POWER_STATISTIC = 2007;

    /**
     * Keyed by int code, so no boxing; get gives null for a code that was never put, e.g. 2004.
     */
    private static final SparseArray<Class<?>> TASKS = new SparseArray<>();

    static {
        TASKS.put(CODE_VOLUME, TaskDeviceGetLedVolume.class);
        TASKS.put(CODE_LIGHT, TaskDeviceGetLightW.class);
        TASKS.put(CODE_LOW_POWER_STATISTIC, TaskDeviceGetLowPowerStatistic.class);
    }

    private TaskRegistry() {
    }

    /**
     * Null for a code with no task.
     */
    public static Class<?> getTaskClass(int code) {
        // Returns the class only; building the instance is left to the caller.
        return TASKS.get(code);
    }
}
