/*
 * Keeps one state holder per device id, made on the first get and cached until clearInstance. A
 * RequestedState starts a device request when it is first observed while empty, or on refresh.
 * requestState then finds the task class for the code, builds the task reflectively with the code,
 * the device id and the target observable, and runs it in the background, where it writes its
 * answer. Only one task per code and device runs at a time. The alarm interval observable has no
 * code, so it is set from elsewhere.
 */
package devicestate;

import android.util.SparseArray;

import com.pw.sdk.android.thread.ThreadExeUtil;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import observable.ObservableValue;
import reflect.ReflectUtil;
import task.TaskRegistry;

/**
 * The states read from one device, each an observable that the device request task of its code
 * fills. A state is requested when it is first observed with no value, and again on refresh().
 */
public final class DeviceStateHolder {

    /**
     * Guarded by its own lock in get and clearInstance. Clearing it does not cancel tasks already
     * running, and holders kept by callers keep working.
     */
    private static final SparseArray<DeviceStateHolder> HOLDERS = new SparseArray<>();

    /**
     * An observable state of the device, filled by the task registered for its code.
     */
    public final class RequestedState<T> extends ObservableValue<T> {

        private final int code;

        RequestedState(int code) {
            this.code = code;
        }

        /**
         * Calls super first, then requests only while the value is empty, so observing again after
         * an answer reuses that answer instead of asking the device anew.
         */
        @Override
        protected void onActive() {
            super.onActive();
            if (getValue() == null) {
                requestState(code);
            }
        }

        /**
         * Asks the device again; the answer replaces the value.
         */
        @Override
        public void refresh() {
            // Passes through the same running check, so a refresh while the previous request is
            // still running is dropped.
            requestState(code);
        }
    }

    private final int deviceId;

    /**
     * Holds the future of the last task started for each code, and is touched only inside the
     * synchronized requestState.
     */
    private final SparseArray<Future<?>> running = new SparseArray<>();

    @SuppressWarnings("rawtypes")
    public final RequestedState liveDataVolume = new RequestedState<>(TaskRegistry.CODE_VOLUME);

    @SuppressWarnings("rawtypes")
    public final RequestedState liveResult = new RequestedState<>(TaskRegistry.CODE_LIGHT);

    @SuppressWarnings("rawtypes")
    public final RequestedState liveDataLowpowerStatistic = new RequestedState<>(TaskRegistry.CODE_LOW_POWER_STATISTIC);

    /**
     * The alarm time interval chosen for the device; -1 while it is being read again.
     */
    public final ObservableValue<Integer> alarmTimeInterval = new ObservableValue<>();

    /** The same observable as alarmTimeInterval. */
    public final ObservableValue<Integer> alarmInterval = alarmTimeInterval;

    /** The same observable as alarmTimeInterval. */
    public final ObservableValue<Integer> frequency = alarmTimeInterval;

    private DeviceStateHolder(int deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Calling get(7) twice returns the same holder until clearInstance; after that, a new holder
     * with empty states is made.
     */
    public static DeviceStateHolder get(int deviceId) {
        synchronized (HOLDERS) {
            DeviceStateHolder holder = HOLDERS.get(deviceId);
            if (holder == null) {
                holder = new DeviceStateHolder(deviceId);
                HOLDERS.put(deviceId, holder);
            }
            return holder;
        }
    }

    /**
     * Drops the states of all devices, as when the account signs out.
     */
    public static void clearInstance() {
        synchronized (HOLDERS) {
            HOLDERS.clear();
        }
    }

    public static DeviceStateHolder forDevice(int deviceId) {
        return get(deviceId);
    }

    public static DeviceStateHolder of(int deviceId) {
        return get(deviceId);
    }

    public static DeviceStateHolder getInstance(int deviceId) {
        return get(deviceId);
    }

    /**
     * Only these three codes have a state; any other code makes requestState do nothing.
     */
    private ObservableValue<?> stateFor(int code) {
        switch (code) {
            case TaskRegistry.CODE_VOLUME:
                return liveDataVolume;
            case TaskRegistry.CODE_LIGHT:
                return liveResult;
            case TaskRegistry.CODE_LOW_POWER_STATISTIC:
                return liveDataLowpowerStatistic;
            default:
                return null;
        }
    }

    /**
     * Runs the task of the code in the background unless it is still running; its progress and
     * answer go to the state of that code.
     */
    public synchronized void requestState(int code) {
        Class<?> taskClass = TaskRegistry.getTaskClass(code);
        ObservableValue<?> state = stateFor(code);
        if (taskClass == null || state == null) {
            return;
        }
        // A finished, failed or cancelled future counts as done, so a new task may start for that
        // code.
        Future<?> future = running.get(code);
        if (future != null && !future.isDone()) {
            return;
        }
        Object task = ReflectUtil.newInstance(taskClass,
                new Class<?>[]{Integer.class, Integer.class, ObservableValue.class},
                new Object[]{code, deviceId, state});
        // Only a Callable is run. Its thread name carries the device and the code, so for device 7
        // it begins DeviceState-7-.
        if (task instanceof Callable) {
            running.put(code, ThreadExeUtil.execGlobal("DeviceState-" + deviceId + "-" + code, (Callable<?>) task));
        }
    }
}
