/*
 * Wraps the server's list of bound third-party accounts together with the result code from
 * PwModBase. It turns that list into a per-type bind-state map.
 */
package com.pw.sdk.core.model.account;

import android.text.TextUtils;

import com.pw.sdk.core.model.base.PwModBase;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class PwUserBindThirdAccountList extends PwModBase {

    public ArrayList<PwUserBindThirdAccountInfo> list;

    public PwUserBindThirdAccountList() {
    }

    /**
     * A failed result (code 0) yields an empty map. Any other code seeds not-bound entries for
     * types 52, 51 and 1, so timeout or unsupported results still give three entries. Only a
     * success code with a non-null list marks types as bound. For example, a list holding one
     * type-51 entry produces 51 bound and 52 and 1 not bound. Entries of any other type are
     * skipped.
     */
    public ConcurrentHashMap<Integer, PwUserBindThirdAccountState> convertToBindThirdAccountStateThirdTypeMap() {
        ConcurrentHashMap<Integer, PwUserBindThirdAccountState> retMap = new ConcurrentHashMap<>();

        if (isFailed()) {
            return retMap;
        }

        retMap.put(52, new PwUserBindThirdAccountState());

        retMap.put(51, new PwUserBindThirdAccountState());

        retMap.put(1, new PwUserBindThirdAccountState());

        if (isSuccess() && list != null) {
            PwUserBindThirdAccountState state;

            for (PwUserBindThirdAccountInfo data : list) {
                if (data.thirdType == 52) {
                    state = retMap.get(52);
                } else if (data.thirdType == 51) {
                    state = retMap.get(51);
                } else if (data.thirdType == 1) {
                    state = retMap.get(1);
                } else {
                    continue;
                }

                if (state == null) {
                    state = new PwUserBindThirdAccountState();
                }
                // Sets bindId to the account without its prefix, or to "" when the account is
                // empty. If the same type appears twice, the later entry overwrites the same state
                // object.
                state.setData(PwUserBindThirdAccountState.BindThirdState.StateHadBind,
                        TextUtils.isEmpty(data.account) ? "" : data.getAccountNoPrefix(), "");

                retMap.put(data.thirdType, state);
            }
        }

        return retMap;
    }

    @Override
    public String toString() {
        return "PwUserBindThirdAccountList{"
                + "code="
                + code
                + ", list="
                + list
                + '}';
    }
}
