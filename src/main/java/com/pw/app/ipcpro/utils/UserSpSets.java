/*
 * Reads the comma-separated string of downloaded cloud file IDs stored for the current user, and
 * returns it as a set without empty entries.
 */
package com.pw.app.ipcpro.utils;

import android.content.Context;
import android.text.TextUtils;

import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.init.AppClient;

import java.util.HashSet;
import java.util.Set;

public abstract class UserSpSets {
    // 获取已下载的文件ID集合
    public static Set<String> getStoredIdSet(Context context) {
        Set<String> storedIds = new HashSet<>();
        // For example, "a,,b,a" splits into a, "", b, a and gives {a, b}.
        String[] ids = BizSpConfig.getCloudFileDownloaded(context, getCurrentUserId(context)).split(",");
        for (String id : ids) {
            if (!TextUtils.isEmpty(id)) storedIds.add(id);
        }
        return storedIds;
    }


    // 获取当前用户ID
    private static int getCurrentUserId(Context context) {
        return AppClient.getInstance().getUserId();
    }
}
