/*
 * Binds a list of messages to two row layouts, plain text and text with an image, and opens an app
 * screen or web page chosen from the message's redirect URL when a row is tapped. For each row,
 * convert picks the holder by item type and fills in the title and content. It turns the server's
 * UTC time into a device-local Calendar and renders it as a relative label through setTime. It
 * shows the 'more' views unless isHideMore finds no route for the URL. A tap sends a tracking
 * event on a background thread, then calls gotoPage with the same URL, and the calendar fields
 * hold only the values of the row bound last.
 */
package com.pw.app.ipcpro.component.common.adapter;

import app.click.ThrottleClickListener;

import app.util.StringUtil;

import imageloading.GlideImageLoader;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingMall;
import com.pw.app.ipcpro.component.messagelist.ActivityDeviceMessage;
import com.pw.app.ipcpro.component.messagelist.ActivityMoreMessage;
import com.pw.app.ipcpro.model.base.item.MessageMultiItemEntity;
import com.pw.app.ipcpro.model.base.item.ModelMessage;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.net.cloud_purchase_dialog.QueryCloudPurchaseInformation;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.app.ipcpro.utils.TrackingPushUtils;
import com.pw.app.ipcpro.utils.Camera4GTrafficTips;
import com.pw.app.ipcpro.viewholder.VhItemNormalMessage;
import com.pw.app.ipcpro.viewholder.VhItemRichMessage;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.util.WebUtil;
import com.pw.sdk.core.model.PwDeviceBase;

import app.date.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import logging.Logger;

public class AdapterMessage extends BaseMultiItemQuickAdapter<MessageMultiItemEntity, BaseViewHolder> {
    /**
     * Device-local wall-clock time in the same pattern that sTimetoCalendar parses, so "now"
     * becomes a Calendar the same way message times do.
     */
    public static String getCurTime() {
        Date curDate = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(curDate);
    }

    /**
     * Month, day, hour and minute only, with no year; setTime uses it for dates in the current
     * year that are neither today nor the previous day.
     */
    public String dataToString(Date data) {
        SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm");
        return timeFormat.format(data);
    }

    /**
     * Tests substrings of the URL in order, so a URL matching an earlier pattern never reaches a
     * later branch, and one matching none does nothing. isHideMore tests the same patterns, which
     * keeps the 'more' views visible only when a tap leads somewhere.
     */
    public void gotoPage(String url) {
        if (StringUtil.isEmpty(url))
            return;
        Map<String, String> urlParams = WebUtil.getParameter(url);
        int userId = AppClient.getInstance().getUserId();
        String uuid = urlParams.get("uuid");
        String pageSignStr = urlParams.get("pageSign");
        // pageSign stays 0 when the parameter is missing or not a number; a parse failure is only
        // logged.
        int pageSign = 0;
        if (!StringUtil.isEmpty(pageSignStr)) {
            try {
                pageSign = Integer.parseInt(pageSignStr);
            } catch (Exception e) {
                Logger.logFormatted("processWebServerNoti 转换pageSignStr=%s 出错", pageSignStr);
            }
        }

        if (url.contains("Index/DCP_index")) {
            if (StringUtil.isEmpty(uuid)) {
                Logger.logMessage("processWebServerNoti 跳转4G商城终止，uuid为空");
                return;
            }
            // A uuid the device repository does not know ends the call without opening anything.
            PwDeviceBase device = DataRepoDevices.getInstance().getDeviceWithCheckLocal(uuid);
            if (device != null) {
                Camera4GTrafficTips.openCloudPurchase(mFragmentActivity, 0, pageSign, device.getDeviceId(), false, null, false);
            }
        } else if (url.contains("Index/Sto_index")) {
            // Unlike the branch above, an empty uuid is not checked for before the lookup.
            PwDeviceBase device = DataRepoDevices.getInstance().getDeviceWithCheckLocal(uuid);
            if (device != null) {
                QueryCloudPurchaseInformation.gotoBuyCloudPage(mFragmentActivity, pageSign, device.getDeviceId(), false);
            }
        } else if (url.contains("Index/ctn_index")) {
            if (StringUtil.isEmpty(uuid)) {
                Logger.logMessage("processWebServerNoti 跳转新云存储商城，uuid为空");
                // With no uuid the mall opens with the URL's pageSign; with a known device,
                // pageSign is forced to 0 and the device MAC is passed as page_uuid.
                Intent intentParams = new Intent(mFragmentActivity, ActivityAppSettingMall.class);
                intentParams.putExtra("pageSign", pageSign);
                intentParams.putExtra("page_url", "");
                mFragmentActivity.startActivity(intentParams);
            } else {
                PwDeviceBase device = DataRepoDevices.getInstance().getDeviceWithCheckLocal(uuid);
                if (device != null) {
                    Logger.logFormatted("processWebServerNoti 跳转新云存储商城，uuid=%s不为空", uuid);
                    Intent intentParams = new Intent(mFragmentActivity, ActivityAppSettingMall.class);
                    intentParams.putExtra("pageSign", 0);
                    intentParams.putExtra("page_url", "");
                    intentParams.putExtra("page_uuid", device.getMac());
                    mFragmentActivity.startActivity(intentParams);
                }
            }
            // Runs on every ctn_index tap, even when the uuid matched no device and no screen was
            // opened.
            BizSpConfig.setSubsRequestAgain(mFragmentActivity, userId, false);
            Logger.logMessage("AdapterMultiMessage setSpKeySubsRequestAgain false");
        } else if (url.contains("/Message/index")) {
            // Looks for "tid" anywhere in the URL text, so a URL holding "tid" elsewhere still
            // passes whatever getParameter returns for that key.
            String tidValue = url.contains("tid") ? urlParams.get("tid") : "";
            Intent intentParams = new Intent(mFragmentActivity, ActivityDeviceMessage.class);
            intentParams.putExtra("tid", tidValue);
            mFragmentActivity.startActivity(intentParams);
        } else if (url.contains("://")) {
            if (url.contains("external_link=1")) {
                if (url.contains("&external_link=1")) {
                    url = url.replaceAll("&external_link=1", "");
                } else {
                    url = url.replaceAll("external_link=1", "");
                }
                Uri intentUri = Uri.parse(url);
                Intent intentParams = new Intent();
                intentParams.setAction("android.intent.action.VIEW");
                intentParams.setData(intentUri);
                mFragmentActivity.startActivity(intentParams);
            } else {//其他协议html/网页
                ActivityMoreMessage.startMoreMessage(mFragmentActivity, url);
            }

        }
    }

    //控制查看更多
    boolean isHideMore(String url) {
        // Returns true, meaning hide, only when the URL matches none of gotoPage's branches. A
        // null url makes contains throw NullPointerException.
        if (url.contains("Index/DCP_index")) {
            return false;
        } else if (url.contains("Index/Sto_index")) {
            return false;
        } else if (url.contains("Index/ctn_index")) {
            return false;
        } else if (url.contains("/Message/index")) {
            return false;
        } else if (url.contains("://")) {
            return false;
        }
        return true;
    }


    private static final String TAG = "AdapterMultiMessage";
    private FragmentActivity mFragmentActivity;
    private List<MessageMultiItemEntity> listdata;
    /**
     * These fields hold the parsed message time and the current time of the row bound last; each
     * convert overwrites both before calling setTime.
     */
    private Calendar calendar;
    private Calendar curCalendar;

    /**
     * The activity is used for string lookups, for starting screens from gotoPage and for the
     * Application passed to tracking.
     */
    public AdapterMessage(FragmentActivity context, ArrayList<MessageMultiItemEntity> data) {
        super(data);
        mFragmentActivity = context;
        listdata = data;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(@NonNull ViewGroup parent, int viewType) {
        Log.i(TAG, "onCreateDefViewHolder: " + (viewType == 1365) + ",size=" + getItemCount());
        LayoutInflater layoutinflater = LayoutInflater.from(mContext);
        // Item type 0 gets the plain layout and type 1 the image layout; any other type returns
        // null from this method.
        if (viewType == 0) {//常规消息模板
            View view = layoutinflater.inflate(R.layout.d1, parent, false);
            return new VhItemNormalMessage(view);
        } else if (viewType == 1) {//富文本消息模板
            View view = layoutinflater.inflate(R.layout.m1, parent, false);
            return new VhItemRichMessage(view);
        }
        return null;
    }

    /**
     * Parses in the device default zone, matching getCurTime's output; a string in another pattern
     * throws ParseException, which convert catches.
     */
    public Calendar sTimetoCalendar(String dateStr) throws ParseException {
        Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateStr);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /**
     * Builds the label by comparing calendar fields rather than elapsed milliseconds. Within the
     * same hour it gives the minute difference: a message at 10:05 seen at 10:20 gives "15" plus
     * minuteLangStr. An equal or later message minute keeps nowLangStr.
     */
    public String setTime(Calendar calendarData, Calendar curCalendarData) {
        String yesterdayLangStr = mFragmentActivity.getString(R.string.hg);
        String minuteLangStr = mFragmentActivity.getString(R.string.n7);
        String hourLangStr = mFragmentActivity.getString(R.string.Q5);
        String nowLangStr = mFragmentActivity.getString(R.string.B6);

        String messageDateStr = nowLangStr;
        if (DateUtils.isSameYear(calendarData, curCalendarData)) {
//        同年同月同天的计时
            if (calendarData.get(Calendar.MONTH) == curCalendarData.get(Calendar.MONTH)) {
                if (curCalendarData.get(Calendar.DAY_OF_MONTH) == calendarData.get(Calendar.DAY_OF_MONTH)) {
                    if (curCalendarData.get(Calendar.HOUR_OF_DAY) == calendarData.get(Calendar.HOUR_OF_DAY)) {
                        if (curCalendarData.get(Calendar.MINUTE) > calendarData.get(Calendar.MINUTE)) {
                            messageDateStr = String.valueOf(curCalendarData.get(Calendar.MINUTE) - calendarData.get(Calendar.MINUTE)) + minuteLangStr;
                        }
                    } else {
                        // Crossing one hour boundary still counts minutes: a message at 09:50 seen
                        // at 10:10 gives 10+60-50=20 minutes.
                        if ((curCalendarData.get(Calendar.HOUR_OF_DAY) - calendarData.get(Calendar.HOUR_OF_DAY)) == 1 && curCalendarData.get(Calendar.MINUTE) < calendarData.get(Calendar.MINUTE)) {
                            messageDateStr = String.valueOf(curCalendarData.get(Calendar.MINUTE) + 60 - calendarData.get(Calendar.MINUTE)) + minuteLangStr;
                        } else {
                            // A message hour later than the current hour, as when the device clock
                            // is behind the server, shows the formatted time instead of a count.
                            if (curCalendarData.get(Calendar.HOUR_OF_DAY) < calendarData.get(Calendar.HOUR_OF_DAY)) {
                                messageDateStr = DateUtils.formatLocalized(calendarData);
                            } else if (curCalendarData.get(Calendar.MINUTE) < calendarData.get(Calendar.MINUTE)) {
                                // The hour count drops by one while the minute is not yet reached:
                                // a message at 08:40 seen at 10:20 gives 10-8-1=1 hour.
                                messageDateStr = String.valueOf(curCalendarData.get(Calendar.HOUR_OF_DAY) - calendarData.get(Calendar.HOUR_OF_DAY) - 1) + hourLangStr;
                            } else {
                                // A message at 08:20 seen at 10:40 gives 10-8=2 hours.
                                messageDateStr = String.valueOf(curCalendarData.get(Calendar.HOUR_OF_DAY) - calendarData.get(Calendar.HOUR_OF_DAY)) + hourLangStr;
                            }
                        }
                    }
                }
                else if ((curCalendarData.get(Calendar.DAY_OF_MONTH) - calendarData.get(Calendar.DAY_OF_MONTH)) == 1) { //实现：当系统时间过零点后，将历史时间改为昨天
                    // Only a day difference of exactly one in the same month counts as the
                    // previous day, so a message on the last day of a month seen on the 1st takes
                    // the different-month branch below.
                    messageDateStr = yesterdayLangStr + " " + DateUtils.formatLocalized(calendarData);
                } else {
                    // Reached for earlier days of the month and also for later days, such as a
                    // message dated ahead of the device clock.
                    Date date = DateUtils.toDate(calendarData);
                    messageDateStr = dataToString(date);
                }
            }
//        同年不同月的
            else {
                Date date = DateUtils.toDate(calendarData);
                messageDateStr = dataToString(date);
            }
//        不同年的
        } else {
            // In a different year the label is the full date plus the localized time.
            messageDateStr = DateUtils.formatDate(calendarData) + " " + DateUtils.formatLocalized(calendarData);
        }
        return messageDateStr;
    }

    /**
     * Reads the string as UTC, formats it in the device default zone and parses it back in that
     * zone, so the Calendar holds local field values for setTime. For example, 23:30 UTC on one
     * day reads as 07:30 on the next day in a UTC+8 zone.
     */
    public Calendar utcToLoacl(String utcTime) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date utcParsed = simpleDateFormat.parse(utcTime);
        simpleDateFormat.setTimeZone(TimeZone.getDefault());
        String time = simpleDateFormat.format(utcParsed.getTime());
        Date curDateData = simpleDateFormat.parse(time);
        calendar.setTime(curDateData);
        return calendar;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MessageMultiItemEntity item) {
        // The casts rely on onCreateDefViewHolder building VhItemNormalMessage for type 0 and
        // VhItemRichMessage for type 1, and on the item being a ModelMessage. A ParseException is
        // only printed, which leaves the row with its title and content set but no time or click
        // handler.
        switch (item.getItemType()) {
            case 0://常规文本
                try {
                    convert((VhItemNormalMessage) baseViewHolder, (ModelMessage) item);//在onBindViewHolder() 中，会调用此方法
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            case 1://富文本
                try {
                    convert((VhItemRichMessage) baseViewHolder, (ModelMessage) item);//在onBindViewHolder() 中，会调用此方法
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Log.i(TAG, "onCreateViewHolder: " + (viewType == 1365) + ",size=" + getItemCount());
        return super.onCreateViewHolder(parent, viewType);
    }

    protected void convert(final VhItemNormalMessage vh, final ModelMessage item) throws ParseException {
        vh.vTitle.setText(item.getMessageTitle());
        vh.vContent.setText(item.getMessageContent());
        String str_time_server = item.getMessageTime();//接口返回的该条消息发布时间
        String str_time_local = getCurTime();//设备当前时间
        // Both times must be parsed before setTime, which reads them field by field.
        calendar = utcToLoacl(str_time_server);
        curCalendar = sTimetoCalendar(str_time_local);
        String messageDateStr = setTime(calendar, curCalendar);
        vh.vTime.setText(messageDateStr);
        // Shows the 'more' views only for URLs that gotoPage can route.
        if (!isHideMore(item.getRedirect_url_real())) {//false是不隐藏，显示
            vh.vMore.setVisibility(View.VISIBLE);
            vh.vTextMore.setVisibility(View.VISIBLE);
        } else {
            vh.vMore.setVisibility(View.GONE);
            vh.vTextMore.setVisibility(View.GONE);
        }
        // The tracking send is handed off to a background thread, and navigation runs at once
        // without waiting for it; the throttled listener limits rapid repeat taps.
        vh.vAll.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                ThreadExeUtil.execGlobal("TrackingPushNormal", new Runnable() {
                    @Override
                    public void run() {
                        // The send happens only when TrackingPushUtils reports the "10001" event
                        // as active.
                        if (TrackingPushUtils.isActiveTracking("10001")) {
                            TrackingPushUtils.sendTrackingPush(item.getTid(), "10001", mFragmentActivity.getApplication());
                        }
                    }
                });
                gotoPage(item.getRedirect_url_real());
            }
        });
    }

    //富文本显示
    protected void convert(final VhItemRichMessage vh, final ModelMessage item) throws ParseException {
        vh.vTitle.setText(item.getMessageTitle());
        vh.vContent.setText(item.getMessageContent());
        String str_time_server = item.getMessageTime();//接口返回的该条消息发布时间
        String str_time_local = getCurTime();//设备当前时间
        // Same time handling as the plain row; a bad time string stops the bind here, before the
        // image load and click handler.
        calendar = utcToLoacl(str_time_server);
        curCalendar = sTimetoCalendar(str_time_local);
        String messageDateStr = setTime(calendar, curCalendar);
        vh.vTime.setText(messageDateStr);
        if (!isHideMore(item.getRedirect_url_real())) {
            vh.vMore.setVisibility(View.VISIBLE);
            vh.vTextMore.setVisibility(View.VISIBLE);
        } else {
            vh.vMore.setVisibility(View.GONE);
            vh.vTextMore.setVisibility(View.GONE);
        }

        String imageUrl = item.getUrl_image();
        // Loads the message image into vRich; this view exists only in the image layout.
        GlideImageLoader.loadUrl(mContext, imageUrl, vh.vRich);

        vh.vAll.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                ThreadExeUtil.execGlobal("TrackingPushRich", new Runnable() {
                    @Override
                    public void run() {
                        if (TrackingPushUtils.isActiveTracking("10001")) {
                            TrackingPushUtils.sendTrackingPush(item.getTid(), "10001", mFragmentActivity.getApplication());
                        }
                    }
                });

                //整体都是点击跳转
                gotoPage(item.getRedirect_url_real());
            }
        });
    }
}
