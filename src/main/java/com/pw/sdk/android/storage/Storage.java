/*
 * Chooses the file name for the app-wide store or for an account store, then obtains the cached
 * SpStore for that name from StorageFactory.
 */
package com.pw.sdk.android.storage;

import spstore.SpStore;

import trace.TraceLog;

import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;
import java.util.Objects;

public class Storage {

  private static final String TAG = "Storage";

  public static final String STORAGE_FILE_APP              = "pw_app_storage";
  public static final String STORAGE_FILE_ACCOUNT_V2       = "pw_storage_%s_%d";

  @Deprecated
  public static SpStore getAccountStorage(Context context, String account) {

    // A null or empty account falls back to "guest". The name is lowercased, so "Bob" and "bob"
    // share "pw_account_bob".
    if (TextUtils.isEmpty(account)) {
      TraceLog.info(TAG + ":getAccountIns() account is " + account
                                      + " will init guest.");
      account = "guest";
    }

    String accountFile = "pw_account_" + account.toLowerCase();

    return StorageFactory.getStorage(context, accountFile);
  }

  public static SpStore getAccountStorageV2(Context context, String loginServerCode, int userId) {
    Objects.requireNonNull(context);

    // Locale.US keeps the digits ASCII. Server code "cn" and user 12 give "pw_storage_cn_12", and
    // a null code is formatted as "null".
    String accountFileV2 = String.format(Locale.US, STORAGE_FILE_ACCOUNT_V2, loginServerCode, userId);
    return StorageFactory.getStorage(context, accountFileV2);
  }

  public static SpStore getAppStorage(Context context) {
    return StorageFactory.getStorage(context, Storage.STORAGE_FILE_APP);
  }

}
