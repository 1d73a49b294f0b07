/*
 * Adapter that shows each account a device is shared with: the account name, a visible icon for
 * each permission granted, and how long the share remains, and opens ActivityShareSetting when a
 * row is tapped. For each item, convert looks up the matching PwModShareParamInfo by user id in
 * the repository's live data and keeps it in the paramInfo field. setParamInfoView then reads that
 * field, so it must run inside the same convert call that filled it. Remaining time is counted in
 * seconds against the expiry timestamp and shown in red as minutes, hours or days. A zero expiry
 * and less than a minute left each get their own fixed string.
 */
package com.pw.app.ipcpro.component.device.setting.share;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.utils.PermissionUtil;
import com.pw.app.ipcpro.viewholder.VhItemSharedAccount;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.init.PwMetaConfig;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModDevShareAccount;
import com.pw.sdk.core.model.PwModShareParamInfo;

import com.un.componentax.act.ActivityResultHost;

import java.util.List;

import logging.Logger;
import resources.ResourceHelper;

public class AdapterShare extends BaseQuickAdapter<PwModDevShareAccount, VhItemSharedAccount> {

    public AdapterShare(List<PwModDevShareAccount> data) {
        super(data);
    }

    /**
     * Param info for the row currently being bound. It is cleared and looked up again in every
     * convert call and is only meaningful during that call.
     */
    PwModShareParamInfo paramInfo;

    @Override
    protected void convert(VhItemSharedAccount holder, PwModDevShareAccount item) {

        final String TTT = PwMetaConfig.AppTypeIdKey;

        int devId = DataRepoDeviceSetting.getInstance().getDeviceId();
        final String shareName = item.shareUserName;
        // Copied into a final local so the click listener below captures this row's id rather than
        // reading the item later.
        final int shareUserId = item.userId;

        // 每个条目重新查找对应的分享参数
        paramInfo = null;
        // If the live data holds no list, the loop is skipped and paramInfo stays null.
        List<PwModShareParamInfo> infoList = DataRepoDeviceSetting.getInstance().liveDataSetShareParamInfo.getValue();
        if (ObjectUtil.isNotNull(infoList)) {
            for (PwModShareParamInfo info : infoList) {

                int use = info.getShareUserId();
                // The loop does not stop at a match, so if several entries share a user id the
                // last one wins.
                if (use == shareUserId) {

                    paramInfo = info;
                }


            }
        }
        // When nothing matches, setParamInfoView is skipped, and this call leaves the permission
        // icons and time text untouched.
        if (paramInfo == null) Logger.log(TAG + " convert: null && shareServerName: " + shareName);

        if (ObjectUtil.isNotNull(paramInfo)) {
            setParamInfoView(holder, shareName);
        }


        holder.vAccount.setText(item.getShowShareAccount());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // mContext is cast to ActivityResultHost, so the adapter must be created with such
                // a host as its context or the tap throws ClassCastException.
                Intent intent = new Intent((ActivityResultHost) mContext, ActivityShareSetting.class);
                Log.i(TAG, "onClick: shareUserId: " + shareUserId);
                Bundle bundle = new Bundle();
                // The user id goes inside a Bundle under "user_bun", while the name is a top-level
                // extra, so the receiving screen must read the two in these different places.
                bundle.putInt("shared_user_id", shareUserId);
                intent.putExtra("user_bun", bundle);
                intent.putExtra("shareName", shareName);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Requires paramInfo to be non-null; convert calls this only after finding a match.
     */
    private void setParamInfoView(VhItemSharedAccount holder, String shareName) {

        // Each permission below is tested by its index (0 to 5) against this one long value
        // through PermissionUtil.hasPermission.
        long permission = paramInfo.getPermission();
        Logger.log(TAG + " shareName : " + shareName + " convert: permission : " + permission);

        //设备实时预览
        boolean isVideoPreview = PermissionUtil.hasPermission(permission, 2);
        Logger.log(TAG + " shareName : " + shareName + " convert: VIDEO_PREVIEW : " + isVideoPreview);
        holder.vVideoPreview.setVisibility(isVideoPreview ? View.VISIBLE : View.GONE);

        //录像回看
        boolean isPlayBack = PermissionUtil.hasPermission(permission, 3);
        Logger.log(TAG + " shareName : " + shareName + " convert: PLAY_BACK : " + isPlayBack);
        holder.vPlayback.setVisibility(isPlayBack ? View.VISIBLE : View.GONE);

        int devId = DataRepoDeviceSetting.getInstance().getDeviceId();
        PwDevice pwDevice = DataRepoDevices.getInstance().getDevice(devId);
        // The PTZ icon is updated only for devices that can pan or tilt. If the device is missing
        // or fixed, vPtzCtrl keeps whatever visibility it already had.
        if (pwDevice != null && (pwDevice.isPan() || pwDevice.isTilt())) {

            //PTZ（转动云台控制）
            boolean isPtzCtrl = PermissionUtil.hasPermission(permission, 4);
            Logger.log(TAG + " shareName : " + shareName + " convert: PTZ_CONTROL : " + isPtzCtrl);
            holder.vPtzCtrl.setVisibility(isPtzCtrl ? View.VISIBLE : View.GONE);
        }

        //报警推送
        boolean isAlarmPush = PermissionUtil.hasPermission(permission, 1);
        Logger.log(TAG + " shareName : " + shareName + " convert: ALARM_PUSH : " + isAlarmPush);
        holder.vPremAlarmPush.setVisibility(isAlarmPush ? View.VISIBLE : View.GONE);

        //对讲功能
        boolean isTalk = PermissionUtil.hasPermission(permission, 0);
        Logger.log(TAG + " shareName : " + shareName + " convert: VOICE_TALK : " + isTalk);
        holder.vTalk.setVisibility(isTalk ? View.VISIBLE : View.GONE);

        //是否允许分享者查看云录像
        boolean isCloudPlay = PermissionUtil.hasPermission(permission, 5);
        Logger.log(TAG + " shareName : " + shareName + " convert: CLOUD_PLAY : " + isCloudPlay);
        holder.vCloudPlay.setVisibility(isCloudPlay ? View.VISIBLE : View.GONE);


        // Expiry timestamp in seconds, compared below with the current time, which is divided down
        // from milliseconds to match.
        long timeTodaySS = paramInfo.getExpireTime();//分享截止时间


        long createTimeNN = paramInfo.getCreateTime();
        long createTimeSS = paramInfo.getCreateTime();


        long timeToday = System.currentTimeMillis() / 1000;//today 转为同一时间格式（秒）
        // Seconds left plus 15 seconds of slack. For example, with 100 s left, distance is 115,
        // which shows 1 minute. With 45 s left, distance is exactly 60, so it still shows 1 minute
        // rather than the message for under a minute.
        long distance = timeTodaySS - timeToday + 15;

        Logger.log(TAG + "convert: timeToday :" + timeToday + " paramInfo.getExpireTime() : " + timeTodaySS);
        // This check must come before the distance test: an expiry of 0 would give a huge negative
        // distance and fall into the under-a-minute branch.
        if (timeTodaySS == 0) {//永久
            String key = ResourceHelper.getString2(mContext, R.string.o9);
            holder.vContent.setText(key);
            return;
        }

        // Below 60 (fewer than 45 real seconds left, or already past) the else branch shows a
        // single all-red message.
        if (distance >= 60) {

            if (distance < 3600) {//不足1小时（3600）
                //展示多少分钟
                String vvv = "";
                // Integer division truncates. 150 gives 2 minutes and 3599 gives 59, so the minute
                // branch covers 1 to 59.
                long distanceM = distance / 60;

                // Exactly 1 picks the singular unit string, and any other count picks the plural.
                if (distanceM == 1) {
                    vvv += " " + distanceM + " " + ResourceHelper.getString2(mContext, R.string.Od);
                } else {
                    vvv += " " + distanceM + " " + ResourceHelper.getString2(mContext, R.string.Pd);
                }


                // The format's placeholder receives vvv, which starts with a space, for example "
                // 5 " followed by the unit text.
                final String format = ResourceHelper.getString2(mContext, R.string.f6);

                String message = String.format(format, vvv);
                SpannableStringBuilder spannableString = new SpannableStringBuilder(message);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xFFFF0000);
                // The red span covers the count-and-unit text, found by indexOf in the formatted
                // message. EXCLUSIVE_EXCLUSIVE keeps text added at either edge uncoloured.
                spannableString.setSpan(foregroundColorSpan, message.indexOf(vvv),
                        message.indexOf(vvv) + vvv.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.vContent.setText(spannableString);


            } else if (distance < 86400) {

                //展示多少小时
                String vvv = "";
                // Whole hours, truncated: 3600 to 7199 gives 1 and 82800 to 86399 gives 23.
                long distanceM = distance / 3600;


                if (distanceM == 1) {
                    vvv += " " + distanceM + " " + ResourceHelper.getString2(mContext, R.string.Ld);
                } else {
                    vvv += " " + distanceM + " " + ResourceHelper.getString2(mContext, R.string.Md);
                }


                final String format = ResourceHelper.getString2(mContext, R.string.f6);

                String message = String.format(format, vvv);
                SpannableStringBuilder spannableString = new SpannableStringBuilder(message);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xFFFF0000);
                spannableString.setSpan(foregroundColorSpan, message.indexOf(vvv),
                        message.indexOf(vvv) + vvv.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.vContent.setText(spannableString);


            } else {
                //展示多少天
                String vvv = "";
                // Whole days with no upper bound: 259200 to 345599 gives 3.
                long distanceM = distance / 86400;


                if (distanceM == 1) {
                    vvv += " " + distanceM + " " + ResourceHelper.getString2(mContext, R.string.Fa);
                } else {
                    vvv += " " + distanceM + " " + ResourceHelper.getString2(mContext, R.string.Ga);
                }


                final String format = ResourceHelper.getString2(mContext, R.string.f6);

                String message = String.format(format, vvv);
                SpannableStringBuilder spannableString = new SpannableStringBuilder(message);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xFFFF0000);
                spannableString.setSpan(foregroundColorSpan, message.indexOf(vvv),
                        message.indexOf(vvv) + vvv.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.vContent.setText(spannableString);


            }


        } else {

            // Here the whole string is coloured, from 0 to its length, because there is no count
            // to pick out.
            String message = ResourceHelper.getString2(mContext, R.string.Kd);
            SpannableStringBuilder spannableString = new SpannableStringBuilder(message);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xFFFF0000); //ForegroundColorSpan(0xAARRGGBB)
            spannableString.setSpan(foregroundColorSpan, 0,
                    message.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.vContent.setText(spannableString);
        }
    }


    @Override
    protected VhItemSharedAccount onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Row layout inflated without attaching, so the list can add the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.q1, parent, false);
        return new VhItemSharedAccount(view);
    }
}
