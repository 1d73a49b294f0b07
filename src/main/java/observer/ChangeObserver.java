/*
 * Wraps onChanged so subclasses implement onChangeWithCheck and never receive null; null
 * deliveries end in onChanged.
 */
package observer;

import androidx.lifecycle.Observer;

/**
 * Observer that hands on only non-null values; a cleared (null) value is not delivered.
 */
public abstract class ChangeObserver<T> implements Observer<T> {

    @Override
    public void onChanged(T value) {
        if (value != null) {
            onChangeWithCheck(value);
        }
    }

    public abstract void onChangeWithCheck(T value);
}
