/*
 * Exposes a user id, user name and user server name as a CoreService.
 */
package com.pw.sdk.android.account;

import com.pw.sdk.android.itf.CoreService;

public interface AccountService extends CoreService {
    int getUserId();

    String getUserName();

    String getUserServerName();
}
