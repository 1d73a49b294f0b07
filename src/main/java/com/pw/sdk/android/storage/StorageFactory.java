/*
 * Caches one SpStore per file name for the whole process. Creation happens under a lock with a
 * second lookup, so concurrent first callers share one instance initialized with the application
 * context. A null name returns null, and later calls ignore the context they pass.
 */
package com.pw.sdk.android.storage;

import spstore.SpStore;
import spstore.SpStoreImpl;

import android.content.Context;

import java.util.concurrent.ConcurrentHashMap;

public class StorageFactory {

  private static final ConcurrentHashMap<String, SpStore> map = new ConcurrentHashMap<>();

  public static SpStore getStorage(Context context, String name) {
    if (name == null) {
      return null;
    }

    SpStore storage = map.get(name);
    if (storage == null) {
      synchronized (map) {
        storage = map.get(name);
        if (storage == null) {
          storage = new SpStoreImpl();
          storage.init(context.getApplicationContext(), name);
          map.put(name, storage);
        }
      }
    }
    return storage;
  }

}
