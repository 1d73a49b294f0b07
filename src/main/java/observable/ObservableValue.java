/*
 * Wraps LiveData's two ways of changing a value under many aliases that lead into three paths.
 * postValue always queues the change for the main thread. setValueNow and the overridden setValue
 * pick a path by thread. The private assign is what every set, clear and notify alias goes
 * through. Clearing stores null, so isEmpty turns true. The notify group sets the held value again
 * so observers run after in-place edits.
 */
package observable;

import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

/**
 * A MutableLiveData with the shorthands the app uses. Clearing sets null, which ChangeObserver
 * does not hand on, so a consumed event is not delivered again. Methods that neither post nor say
 * "now" set the value at once on the main thread and post it from other threads.
 */
public class ObservableValue<T> extends MutableLiveData<T> {


    public T getCurrent() {
        return getValue();
    }



    /**
     * postValue keeps only the last value posted before the main thread runs, so posting A and
     * then B in quick succession delivers B alone.
     */
    public void post(T value) {
        postValue(value);
    }

    public void postEvent(T value) {
        postValue(value);
    }

    /** The flag only marks the caller's reason; observers get the value. */
    public void postWithFlag(T value, boolean flag) {
        postValue(value);
    }


    /**
     * Goes through the overridden setValue below, so from a worker thread the value is posted
     * rather than set at once.
     */
    public void setValueNow(T value) {
        setValue(value);
    }

    public void set(T value) {
        assign(value);
    }

    public void setState(T value) {
        assign(value);
    }

    public void update(T value) {
        assign(value);
    }

    public void updateValue(T value) {
        assign(value);
    }

    public void emit(T value) {
        assign(value);
    }

    public void setInitialValue(T value) {
        assign(value);
    }

    public void setValueAndNotify(T value, boolean notify) {
        assign(value);
    }

    /** Whether no value is held. */
    public boolean isEmpty() {
        // True also right after clear, reset or start, and before any value has been set.
        return getValue() == null;
    }

    public void clear() {
        assign(null);
    }

    public void clearValue() {
        assign(null);
    }

    public void reset() {
        assign(null);
    }

    public void start() {
        assign(null);
    }

    /** Hands the held value to the observers again, after it was changed in place. */
    public void notifyChange() {
        // Sets the same reference again; LiveData raises its version on every set, so active
        // observers run even though the value did not change.
        assign(getValue());
    }

    public void notifyChanged() {
        assign(getValue());
    }

    public void notifyObservers() {
        assign(getValue());
    }

    public void refresh() {
        assign(getValue());
    }

    public void invalidate() {
        assign(getValue());
    }

    /**
     * Unlike notifyChange, this always posts, even on the main thread, so observers see the value
     * only after the current main-thread task ends.
     */
    public void repostValue() {
        postValue(getValue());
    }

    /** Sets the value at once on the main thread and posts it from other threads. */
    @Override
    public void setValue(T value) {
        // Comparing loopers tells whether the caller is on the main thread; super.setValue asserts
        // the main thread and would throw anywhere else.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.setValue(value);
        } else {
            postValue(value);
        }
    }

    /**
     * Single path for all the alias setters, so the thread check in setValue applies to each of
     * them.
     */
    private void assign(T value) {
        setValue(value);
    }
}
