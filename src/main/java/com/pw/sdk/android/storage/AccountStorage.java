/*
 * Binds to the account store chosen by login server code and user id; remove ignores null or empty
 * keys instead of passing them to the store.
 */
package com.pw.sdk.android.storage;

import spstore.SpStore;

import android.content.Context;
import android.text.TextUtils;

public class AccountStorage implements IStorage {

  private static final String TAG = "AccountStorage";

  private SpStore mStorage;

  public AccountStorage(Context context, String loginServerCode, int userId) {
    this.mStorage = Storage.getAccountStorageV2(context, loginServerCode, userId);
  }

  @Override
  public void remove(String key) {
    if (TextUtils.isEmpty(key)) {
      return;
    }

    mStorage.remove(key);
  }


}
