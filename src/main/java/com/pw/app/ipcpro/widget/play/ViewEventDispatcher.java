/*
 * Keeps listener lists per integer event ID and delivers each event to the listeners registered
 * for that ID. A read-write lock guards the map and lists: adding and removing take the write
 * lock, while dispatch copies the list under the read lock and calls listeners after releasing it.
 */
package com.pw.app.ipcpro.widget.play;

import android.util.SparseArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import logging.Logger;

public class ViewEventDispatcher implements ViewEventHost {
    private final SparseArray<List<ViewCallback>> listenersByEvent = new SparseArray<>();
    private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    @Override
    public void addViewListener(int event, ViewCallback listener) {
        Logger.info("[ViewEventDispatcher]addViewListener() called with: listener = [" + listener + "]");
        if (listener == null) {
            return;
        }
        ReentrantReadWriteLock.WriteLock writer = lock.writeLock();
        writer.lock();
        List<ViewCallback> list = listenersByEvent.get(event);
        if (list == null) {
            list = new ArrayList<>();
        }
        listenersByEvent.put(event, list);
        // Duplicates are not checked, so a listener added twice receives each event twice.
        list.add(listener);
        writer.unlock();
    }

    @Override
    public void callbackEvent(View sender, int event, Object data) {
        Logger.debug("[ViewEventDispatcher]callbackEvent: event=" + event);
        // Exits early, without taking the lock, when no event ID has ever been registered.
        if (listenersByEvent.size() < 1) {
            return;
        }

        ReentrantReadWriteLock.ReadLock reader = lock.readLock();
        reader.lock();
        List<ViewCallback> list = listenersByEvent.get(event);
        if (list == null) {
            reader.unlock();
            return;
        }
        // Calling listeners on a copy outside the lock lets a listener add or remove listeners
        // during dispatch without blocking on the write lock or changing the list being iterated.
        List<ViewCallback> cacheList = new ArrayList<>(list);
        reader.unlock();
        for (ViewCallback listener : cacheList) {
            if (listener == null) {
                continue;
            }
            listener.onCallback(sender, event, data);
        }
    }

    @Override
    public void removeViewListener(int event, ViewCallback listener) {
        if (listener == null) {
            return;
        }
        ReentrantReadWriteLock.WriteLock writer = lock.writeLock();
        writer.lock();
        List<ViewCallback> list = listenersByEvent.get(event);
        if (list == null) {
            writer.unlock();
            return;
        }
        // Removes only the first matching entry; an emptied list stays in the map.
        list.remove(listener);
        writer.unlock();
    }
}
