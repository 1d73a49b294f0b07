/*
 * Describes one bound third-party account: the raw account string, its numeric third type, and a
 * lazily cached form of the account with the two '#' tags removed, which getAccountNoPrefix
 * derives the same way PwAccountLoginResp derives its no-prefix name.
 */
package com.pw.sdk.core.model.account;

import android.text.TextUtils;

public class PwUserBindThirdAccountInfo  {
    public String account = "";
    @PwAccountNativeThirdType
    public int thirdType;
    private String accountNoPrefix = "";

    public PwUserBindThirdAccountInfo() {

    }

    /**
     * Caches on first call, so later changes to account are not reflected. A null account becomes
     * "null".
     */
    public String getAccountNoPrefix() {
        if (TextUtils.isEmpty(accountNoPrefix)) {
            accountNoPrefix = String.valueOf(account);
            if (!TextUtils.isEmpty(accountNoPrefix) && accountNoPrefix.startsWith("#")) {
                accountNoPrefix = accountNoPrefix.replaceAll("#virtavo#", "");
                accountNoPrefix = accountNoPrefix.replaceAll("#yuanli#", "");
            }
        }
        return accountNoPrefix;
    }

    @Override
    public String toString() {
        return "PwUserBindThirdAccountInfo{"
                + "account='"
                + account
                + '\''
                + ", thirdType="
                + thirdType
                + '}';
    }
}
