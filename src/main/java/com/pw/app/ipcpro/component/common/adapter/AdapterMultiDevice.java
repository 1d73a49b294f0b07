/*
 * Adapter for a RecyclerView device list. It turns each integer item type into a view holder and
 * binds single cameras, device groups, add-device and empty placeholders, and up to two ad
 * banners: a header of type 100 stored in slot 0 and a footer of type 101 in slot 1. Single-device
 * binding reads cached SDK state first and moves missing data to background threads, whose results
 * return through runOnUiThread or View.post. Banner state lives in the itemAdBannerInfo array,
 * which bindAdBanner fills and the auto-loop and visibility methods read to pause or resume
 * paging. Clicks open other screens from the host FragmentActivity, which the for-result paths
 * cast to ActivityResultHost.
 */
package com.pw.app.ipcpro.component.common.adapter;

import app.click.ThrottleClickListener;

import imageloading.GlideImageLoader;
import imageloading.ScaleTypeConstants;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.biz.BizGroupUtil;
import com.pw.app.ipcpro.biz.DeviceFuncHelper;
import com.pw.app.ipcpro.component.account.master.ActivityAccountLoginMaster;
import com.pw.app.ipcpro.component.bind.ActivityBind;
import com.pw.app.ipcpro.component.common.ActivityVirtavoPlus;
import com.pw.app.ipcpro.component.common.ActivityWebVideo;
import com.pw.app.ipcpro.component.common.adapter.item.ItemAdBannerInfo;
import com.pw.app.ipcpro.component.device.group.ActivityGroupDevices;
import com.pw.app.ipcpro.component.device.play.ActivityPlay;
import com.pw.app.ipcpro.component.device.setting.ActivityDetectSetting;
import com.pw.app.ipcpro.component.device.setting.ActivityNotificationSetting;
import com.pw.app.ipcpro.component.device.setting.cloud.ActivityCloudSetting;
import com.pw.app.ipcpro.component.device.setting.cloud.ActivityCloudVideoList;
import com.pw.app.ipcpro.component.device.setting.dev.ActivityDevSetting;
import com.pw.app.ipcpro.component.main.alarmlist.ActivityDeviceAlarm;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppTrafficMall;
import com.pw.app.ipcpro.dialog.base.AlertConfirmOrCancelDialog;
import com.pw.app.ipcpro.dialog.base.ConfirmCancelDialog;
import com.pw.app.ipcpro.dialog.base.DialogOpenNotification;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.dialog.base.SingleButtonDialog;
import com.pw.app.ipcpro.dialog.base.SingleButtonNoTitleDialog;
import com.pw.app.ipcpro.dialog.base.SnoozeAlarmCloseDialog;
import com.pw.app.ipcpro.dialog.base.SnoozeAlarmSettingDialog;
import com.pw.app.ipcpro.helper.DialogHelper;
import com.pw.app.ipcpro.helper.MkvHelper;
import com.pw.app.ipcpro.helper.ReportEventHelper;
import com.pw.app.ipcpro.helper.RxHelper;
import com.pw.app.ipcpro.model.ad.ModAd;
import com.pw.app.ipcpro.model.datarepo.alarm.DataRepoLatestAlarm;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceUpgrade;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoGroup;
import com.pw.app.ipcpro.model.datarepo.system.DataRepoCountryCode;
import com.pw.app.ipcpro.model.item.ItemDeviceListEntity;
import com.pw.app.ipcpro.model.item.ItemDeviceListType;
import com.pw.app.ipcpro.model.item.ItemModAd;
import com.pw.app.ipcpro.model.item.ItemModDevice;
import com.pw.app.ipcpro.model.item.ItemModDeviceGroup;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.app.ipcpro.utils.PermissionUtil;
import com.pw.app.ipcpro.utils.TrackingPushUtils;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.utils.ViewUtils;
import com.pw.app.ipcpro.viewholder.VhItemDeviceListAdd;
import com.pw.app.ipcpro.viewholder.VhItemDeviceListFooterBanner;
import com.pw.app.ipcpro.viewholder.VhItemDeviceListHeaderBanner;
import com.pw.app.ipcpro.viewholder.VhItemEmptyDevice;
import com.pw.app.ipcpro.viewholder.VhItemEmptyDeviceBanner;
import com.pw.app.ipcpro.viewholder.VhItemEmptyDeviceBannerAdd;
import com.pw.app.ipcpro.viewholder.VhItemIpc;
import com.pw.app.ipcpro.viewholder.VhItemIpcGroup;
import com.pw.app.ipcpro.viewholder.VhItemIpcNoNet;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizAppUtil;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.android.biz.BizWeb;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.cb.ICallbackP1;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.storage.cache.CacheManager;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.util.CollectUtil;
import com.pw.sdk.android.util.Constant;
import com.pw.sdk.core.jni.IpcCloudOrderInfo;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceBase;
import com.pw.sdk.core.model.PwDeviceGroup;
import com.pw.sdk.core.model.PwMod4GDeviceParams;
import com.pw.sdk.core.model.PwModAlarmState;
import com.pw.sdk.core.model.PwModDevWifiInfo;
import com.pw.sdk.core.model.PwModLowPowerState;
import com.pw.sdk.core.model.PwModShareParamInfo;
import com.pw.sdk.core.model.common.PwModLatestAlarmItem;
import com.rd.PageIndicatorView;
import com.rd.animation.type.AnimationType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.lookup.CountryLookup;
import app.storage.FilePaths;
import files.FileUtils;
import dimen.DisplayUtil;
import logging.Logger;
import resources.ResourceHelper;
import ui.dialog.CommonAlertDialog;
import navigation.ActivityNavigator;
import observable.ObservableValue;
import viewstyle.ViewStyler;
import com.un.componentax.act.ActivityResultHost;
import com.un.componentax.act.ActivityResultListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The base class picks a holder through onCreateDefViewHolder and later calls convert with that
 * same holder. The type numbers tested in both methods must stay paired, because convert casts
 * each holder to the concrete class created for its type, and a mismatch throws
 * ClassCastException.
 */
public class AdapterMultiDevice extends BaseMultiItemQuickAdapter<ItemDeviceListEntity, BaseViewHolder> {
    private static final String TAG = "AdapterMultiDevice";
    /**
     * Holds the last cloud-upload dialog so checkCloudSubscriptionUploadDialog does not open a
     * second one while it is still showing. It is replaced by whatever DialogHelper returns each
     * time the check runs with no dialog showing.
     */
    CommonAlertDialog cloudSubscriptionUploadDialog;
    /**
     * Plays the same role as the cloud dialog field, but for the detect-and-notice tip raised from
     * checkDetectAndNoticeCloseTipDialog.
     */
    CommonAlertDialog detectAndNoticeCloseTipDialog;

    /**
     * Used as the context for layouts, resources, dialogs and navigation. It is also cast to
     * ActivityResultHost in selectCamera and onSettingsClick, so a host that does not implement
     * that interface fails with ClassCastException there.
     */
    private final FragmentActivity mFragmentActivity;
    /**
     * Elapsed-realtime milliseconds of the last selectCamera call that went through. For example,
     * calls at 5000 ms and 5600 ms leave the second one ignored, because 600 is under the 1000 ms
     * gap.
     */
    private long mLastSelectCameraElapsedTime = 0;
    /**
     * Index 0 belongs to the header banner (type 100) and index 1 to the footer banner (type 101).
     * A null slot means no banner is bound. Each bindAdBanner call replaces its slot, and a slot
     * is set back to null when its ad is closed or when an unexpected type reaches bindAdBanner.
     */
    ItemAdBannerInfo[] itemAdBannerInfo = new ItemAdBannerInfo[2];
    /**
     * Receives the ModAd the user closed inside a banner page. It is posted before the banner row
     * is removed from the list.
     */
    public final ObservableValue liveDataAdClosed = new ObservableValue();
    /**
     * Posted with true every time bindAdBanner rebuilds a pager.
     */
    public final ObservableValue liveDataAdBannerInterceptHorMoveTouchEvent = new ObservableValue();


    /**
     * The list becomes the base adapter's backing data, so later getData, getItem and remove calls
     * act on it. The activity is kept for every UI and navigation call below.
     */
    public AdapterMultiDevice(FragmentActivity activity, List<ItemDeviceListEntity> list) {
        super(list);
        mFragmentActivity = activity;
    }

    /**
     * Inflates one layout per view type. Types 2, 4 and 5 share the single-device layout, and the
     * header banner, footer banner and add row get their size from theme attributes. A type not
     * listed here falls through to null.
     */
    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, @ItemDeviceListType int viewType) {
        Logger.info(TAG + ":onCreateDefViewHolder: viewType=" + viewType);
        // These three types share VhItemIpc, and convert sends all three to the same single-device
        // binding.
        if (viewType == 2
                || viewType == 4
                || viewType == 5) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_device_ipc, parent, false);
            return new VhItemIpc(view);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_device_ipc_group, parent, false);
            return new VhItemIpcGroup(view);
        } else if (viewType == 30) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_device_ipc_no_net, parent, false);
            return new VhItemIpcNoNet(view);
        } else if (viewType == 100) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_device_list_header_banner, parent, false);
            VhItemDeviceListHeaderBanner viewHolder = new VhItemDeviceListHeaderBanner(view);
            // The header and footer banners both read the deviceListBannerDimen theme attribute,
            // so they are sized alike.
            ViewStyler.applyDimension(viewHolder.itemView, ResourceHelper.getThemeDimensionPixelSize(mFragmentActivity, R.attr.deviceListBannerDimen));
            return viewHolder;
        } else if (viewType == 101) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_device_list_footer_banner, parent, false);
            VhItemDeviceListFooterBanner viewHolder = new VhItemDeviceListFooterBanner(view);
            ViewStyler.applyDimension(viewHolder.itemView, ResourceHelper.getThemeDimensionPixelSize(mFragmentActivity, R.attr.deviceListBannerDimen));
            return viewHolder;
        } else if (viewType == 102) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_empty_device_banner, parent, false);
            return new VhItemEmptyDeviceBanner(view);
        } else if (viewType == 103) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_empty_device_banner_add, parent, false);
            return new VhItemEmptyDeviceBannerAdd(view);
        } else if (viewType == 0) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_empty_device, parent, false);
            return new VhItemEmptyDevice(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_device_list_add, parent, false);
            VhItemDeviceListAdd viewHolder = new VhItemDeviceListAdd(view);
            // The add row reads its own deviceListAddDimen theme attribute rather than the banner
            // one.
            ViewStyler.applyDimension(viewHolder.itemView, ResourceHelper.getThemeDimensionPixelSize(mFragmentActivity, R.attr.deviceListAddDimen));
            return viewHolder;
        }
        // Type 30 does get a holder above, but convert only logs a warning for it, so that row
        // shows its inflated layout unbound.
        return null;
    }

////////////////////////////////////////////////////////////////////////////////////////////////////
// #region   VIEW HOLDER
////////////////////////////////////////////////////////////////////////////////////////////////////

    public void onUpdateItemVisiblePosition(int newFirstVisiblePosition, int newLastVisiblePosition, int headerLayoutCount) {
        // The caller passes adapter-level first and last visible positions, which include header
        // views. The stored banner position is an absolute adapter position, so headerLayoutCount
        // is subtracted to reach the data index. For example, a banner stored at 1 with one header
        // reads data index 0; a visible range of 0 to 5 resumes it, while 3 to 8 pauses it.
        Logger.info(TAG + " [AdBannerTag]onUpdateItemVisiblePosition - firstVisiblePosition: " + newFirstVisiblePosition + ", lastVisiblePosition: " + newLastVisiblePosition + ", headCount: " + headerLayoutCount);
        // adAtTop
        ItemAdBannerInfo infoAtTop = itemAdBannerInfo[0];
        if (infoAtTop != null) {
            int itemPosition = infoAtTop.getPosition();
            // If that data index no longer holds an ItemModAd, for instance after items shifted,
            // the slot is left as it is.
            ItemDeviceListEntity itemAtTop = getItem(itemPosition - headerLayoutCount);
            if (itemAtTop instanceof ItemModAd) {
                // Both ends of the range are inclusive, so a banner sitting exactly at the first
                // or last visible position counts as visible.
                if (itemPosition >= newFirstVisiblePosition && itemPosition <= newLastVisiblePosition) {
                    // visible
                    int bannerSize = infoAtTop.getBannerSize();
                    // A banner with one ad has nothing to loop, so only sizes above one change
                    // state here.
                    if (infoAtTop.getBannerSize() > 1) {
                        infoAtTop.setForbidBannerAuto(false);
                        // Jumps to the current page without animation before the loop restarts, so
                        // any page left part-way through a scroll is settled first.
                        infoAtTop.getBannerViewPager().setCurrentItem(infoAtTop.getBannerViewPager().getCurrentItem(), false);
                        // The loop restarts only when isBannerAutoEnable reports true; otherwise
                        // the pager stays on its current page.
                        if (infoAtTop.isBannerAutoEnable())
                            startAdBannerAutoLoop(100, itemPosition, infoAtTop.getBannerViewPager(), bannerSize, infoAtTop.getItemModAd().getAdLoopTime(), "onUpdateItemVisiblePosition-adAtTop");
                    }
                } else {
                    // gone
                    infoAtTop.setForbidBannerAuto(true);
                    // When the banner leaves the visible range it is flagged forbidden, parked on
                    // its page and its interval stopped, so an off-screen pager does not keep
                    // paging.
                    infoAtTop.getBannerViewPager().setCurrentItem(infoAtTop.getBannerViewPager().getCurrentItem(), false);
                    stopAdBannerAutoLoop(100, "onUpdateItemVisiblePosition-adAtTop");
                }
            }
        }

        // adAtBottom
        ItemAdBannerInfo infoAtBottom = itemAdBannerInfo[1];
        // The footer banner uses the same visible or gone logic as the header, but with slot 1 and
        // type 101.
        if (infoAtBottom != null) {
            int itemPosition = infoAtBottom.getPosition();
            ItemDeviceListEntity itemAtBottom = getItem(itemPosition - headerLayoutCount);

            if (itemAtBottom instanceof ItemModAd) {
                if (itemPosition >= newFirstVisiblePosition && itemPosition <= newLastVisiblePosition) {
                    // visible
                    int bannerSize = infoAtBottom.getBannerSize();
                    // Unlike the header branch, this checks the local bannerSize copy; both read
                    // the same getter.
                    if (bannerSize > 1) {
                        infoAtBottom.setForbidBannerAuto(false);
                        infoAtBottom.getBannerViewPager().setCurrentItem(infoAtBottom.getBannerViewPager().getCurrentItem(), false);
                        if (infoAtBottom.isBannerAutoEnable())
                            startAdBannerAutoLoop(101, itemPosition, infoAtBottom.getBannerViewPager(), bannerSize, infoAtBottom.getItemModAd().getAdLoopTime(), "onUpdateItemVisiblePosition-adAtBottom");
                    }
                } else {
                    // gone
                    infoAtBottom.setForbidBannerAuto(true);
                    infoAtBottom.getBannerViewPager().setCurrentItem(infoAtBottom.getBannerViewPager().getCurrentItem(), false);
                    stopAdBannerAutoLoop(101, "onUpdateItemVisiblePosition-adAtBottom");
                }
            }
        }
    }

    /**
     * Drops the runnable when it is null or the activity is missing or finishing. Background
     * callbacks that finish after the screen closes therefore do not touch its views.
     */
    public void runOnUiThread(Runnable runnable) {
        if (runnable == null || mFragmentActivity == null || mFragmentActivity.isFinishing()) return;
        mFragmentActivity.runOnUiThread(runnable);
    }

////////////////////////////////////////////////////////////////////////////////////////////////////
// #endregion
////////////////////////////////////////////////////////////////////////////////////////////////////

////////////////////////////////////////////////////////////////////////////////////////////////////
// #region   ADAPTER ACTION
////////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    protected void convert(BaseViewHolder holder, ItemDeviceListEntity item) {
        // Dispatches on the item type and casts both holder and item to the classes paired with
        // that type in onCreateDefViewHolder.
        Logger.info(TAG + " convert - itemTag: " + item.getItemTag() + ", position: " + holder.getPosition() + ", AbsoluteAdapter position: " + holder.getAbsoluteAdapterPosition());
        // The account name is read once per bind and passed down, because thumbnail file paths are
        // built per account.
        String accountName = AppClient.getInstance().getUserName();
        int itemType = item.getItemType();

        if (itemType == 0) {
            bindEmptyDevice((VhItemEmptyDevice) holder);
        } else if (itemType == 1) {
            bindAddDevice((VhItemDeviceListAdd) holder);
        } else if (itemType == 2
                || itemType == 4
                || itemType == 5) {
            convert((VhItemIpc) holder, (ItemModDevice) item, accountName);
        } else if (itemType == 3) {
            VhItemIpcGroup viewHolder = (VhItemIpcGroup) holder;
            convert(viewHolder, (ItemModDeviceGroup) item, accountName);
            // Asks the group row's menu layout to lay out again after its four slots have been
            // filled.
            viewHolder.vMenuLayout.requestLayout();
        } else if (itemType == 30) {
            // Type 30 has no binding, so its row keeps whatever the inflated layout shows.
            Logger.warn("[AdapterMultiDevice]convert: deviceNoNet unSupport.");
        } else if (itemType == 100) {
            // Both banner types go through bindAdBanner, and the type number decides which slot of
            // itemAdBannerInfo is used.
            bindAdBanner(100, holder, (ItemModAd) item);
        } else if (itemType == 101) {
            bindAdBanner(101, holder, (ItemModAd) item);
        } else if (itemType == 102) {
            bindEmptyBanner((VhItemEmptyDeviceBanner) holder, (ItemModAd) item);
        } else if (itemType == 103) {
            bindEmptyDeviceAdd((VhItemEmptyDeviceBannerAdd) holder);
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    /**
     * A recycled single-device holder may be rebound to another device. Cancelling its upgrade
     * animator here stops it from writing stale text into the reused view.
     */
    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        super.onViewRecycled(holder);
        Logger.info(TAG + " onViewRecycled");
        if (holder instanceof VhItemIpc) {
            cancelUpgradingAnimator((VhItemIpc) holder);
        }
    }

    /**
     * convert stores the upgrade text animator in the tag of vUpdatingText. This cancels it if the
     * tag holds a ValueAnimator and then clears the tag, so a second call only clears.
     */
    private void cancelUpgradingAnimator(VhItemIpc viewHolder) {
        Object tag = viewHolder.vUpdatingText.getTag();
        if (tag instanceof ValueAnimator) {
            ((ValueAnimator) tag).cancel();
        }
        viewHolder.vUpdatingText.setTag(null);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        Logger.info(TAG + " onDetachedFromRecyclerView");
    }

    @Override
    public void removeAllHeaderView() {
        super.removeAllHeaderView();
    }

////////////////////////////////////////////////////////////////////////////////////////////////////
// #endregion
////////////////////////////////////////////////////////////////////////////////////////////////////

////////////////////////////////////////////////////////////////////////////////////////////////////
// #region   BIND ACTION
////////////////////////////////////////////////////////////////////////////////////////////////////

    private void bindAddDevice(VhItemDeviceListAdd viewHolder) {
        // The whole add row is clickable and opens the bind screen.
        viewHolder.vItemView.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                goBind();
            }
        });
    }

    /**
     * Shows only the first ad of the item. With no ad or an empty image path it logs and returns
     * without loading an image, reporting exposure or setting a click, so the holder keeps
     * whatever it showed before.
     */
    private void bindEmptyBanner(VhItemEmptyDeviceBanner viewHolder, ItemModAd itemModAd) {
        ModAd ad = itemModAd.getFirstAd();
        if (ad == null) {
            Logger.warn(TAG + "bindEmptyBanner-  modelAd is null");
            return;
        }

        if (TextUtils.isEmpty(ad.getImagePath())) {
            Logger.warn(TAG + "bindEmptyBanner-  modelAd: " + ad.getAid() + " getImagePath is empty");
            return;
        }

        // The ad's image update value is passed as the signature argument, so a changed value
        // loads the image again instead of reusing the cached one. The zero argument sits where
        // setThumbnail passes a fallback drawable.
        GlideImageLoader.loadWithSignature(mFragmentActivity, viewHolder.vImageEmpty, ScaleTypeConstants.FIT_CENTER, ad.getImagePath(), ad.getImageUpdate(), 0);
        // Exposure is reported on every bind, so scrolling the row away and back reports it again.
        ReportEventHelper.reportAdView("home_no_device_ad_expose", ad.getAid());
        viewHolder.vImageEmpty.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // The click report uses the same event name as the exposure report, told apart
                // only by the report method.
                TrackingPushUtils.gotoPage(mFragmentActivity, "", ad.getRedirect(), TrackingPushUtils.homeDevEmptyAd);
                ReportEventHelper.reportAdClick("home_no_device_ad_expose", ad.getAid());
            }
        });
    }

    private void bindEmptyDevice(VhItemEmptyDevice viewHolder) {
        // The empty-list add button and the banner variant's add button below both lead to goBind.
        viewHolder.vAdd.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                goBind();
            }
        });
    }

    private void bindEmptyDeviceAdd(VhItemEmptyDeviceBannerAdd viewHolder) {
        viewHolder.vAdd.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                goBind();
            }
        });
    }

    // ==================================== AD BANNER BIND ACTION =======================================

    @SuppressLint("ClickableViewAccessibility")
    private void bindAdBanner(@ItemDeviceListType int itemType, BaseViewHolder viewHolderBase, ItemModAd itemModAd) {
        // The absolute adapter position is captured once and reused later by the close callback
        // and the auto loop. Banner positions are therefore the ones at bind time; rows inserted
        // above the banner afterwards are not reflected until it is bound again.
        final int position = viewHolderBase.getAbsoluteAdapterPosition();
        ItemAdBannerInfo bannerInfo = null;
        String preItemAID = "";
        int preRealPosition = 0;
        int preBannerSize = 0;

        // Only types 100 and 101 map to a slot. Any other type tears down both banners, clears
        // both slots and stops.
        if (itemType == 100) {
            bannerInfo = itemAdBannerInfo[0];
        } else if (itemType == 101) {
            bannerInfo = itemAdBannerInfo[1];
        } else {
            Logger.error(TAG + " [AdBannerTag]bindAdBanner - itemType: " + itemType + ", error");
            if (itemAdBannerInfo[0] != null) {
                itemAdBannerInfo[0].stopAndUnregisterAll();
                itemAdBannerInfo[0] = null;
            }
            if (itemAdBannerInfo[1] != null) {
                itemAdBannerInfo[1].stopAndUnregisterAll();
                itemAdBannerInfo[1] = null;
            }
            return;
        }

        // #region  ================== pre banner info ================
        if (bannerInfo != null) {
            // [normal action] 不允许多个祖册事件存在，创建banner前，先清除旧有订阅，这里注意【startBannerAuto】和【MATCH PRE BANNER INFO】场景
            bannerInfo.stopAndUnregisterAll();

            preBannerSize = bannerInfo.getBannerSize();
            // The real position is an index into the ad list, not a page number of the looping
            // pager.
            preRealPosition = bannerInfo.getAdBannerRealPosition();
            // 上一个播放的广告itemID
            preItemAID = bannerInfo.getAdBannerItemAid(preRealPosition);
        }
        // #endregion

        // #region  ================== bindAdBanner action ================
        ViewPager2 vViewPager;
        // The header and footer holders expose the same two views, so the rest of the method does
        // not depend on which banner it is.
        PageIndicatorView vIndicatorView;
        if (itemType == 100) {
            VhItemDeviceListHeaderBanner viewHolder = (VhItemDeviceListHeaderBanner) viewHolderBase;
            vViewPager = viewHolder.vViewPager;
            vIndicatorView = viewHolder.vIndicatorView;
        } else {
            VhItemDeviceListFooterBanner viewHolder = (VhItemDeviceListFooterBanner) viewHolderBase;
            vViewPager = viewHolder.vViewPager;
            vIndicatorView = viewHolder.vIndicatorView;
        }

        // An empty ad list removes the whole banner row at the captured position. The method
        // returns before a new ItemAdBannerInfo is stored, so the slot keeps the old object that
        // was stopped above.
        if (itemModAd.getAdList().isEmpty()) {
            Logger.warn(TAG + " [AdBannerTag]bindHeaderBanner - AdList().isEmpty, remove ItemModAd");
            remove(position);
            return;
        }

        // adList and bannerAdSize are final, so the page callback and the loop read the list and
        // count as they were at bind time.
        final List<ModAd> adList = itemModAd.getAdList();
        final int bannerAdSize = adList.size();

        // ad id currently found at the previously shown position
        final String itemID = bannerAdSize > 1 && preBannerSize == bannerAdSize && preRealPosition < bannerAdSize
                && !TextUtils.isEmpty(preItemAID) ? adList.get(preRealPosition).getAid() : "";

        // #region  ================== rebuild pager  ================
        AdapterAdBannerViewPager pagerAdapter = new AdapterAdBannerViewPager(mFragmentActivity, itemType, adList, new ICallbackP1<ModAd>() {
            @Override
            public void onCallback(ModAd modAd) {
                Logger.info(TAG + " [AdBannerTag]AdapterAdBannerViewPager - onCallback del ad, itemType: "
                        + itemType + ",  position: " + position + ",  value: " + modAd);
                if (modAd == null)
                    return;
                liveDataAdClosed.post(modAd);
                if (itemType == 100) {
                    stopAdBannerAutoLoop(itemType, "AdapterMultiDevice adAtTop remove");
                    AdapterMultiDevice.this.remove(position);
                    if (itemAdBannerInfo[0] != null) {
                        itemAdBannerInfo[0].stopAndUnregisterAll();
                        itemAdBannerInfo[0] = null;
                    }
                } else {
                    stopAdBannerAutoLoop(itemType, "AdapterMultiDevice adAtBottom remove");
                    AdapterMultiDevice.this.remove(position);
                    if (itemAdBannerInfo[1] != null) {
                        itemAdBannerInfo[1].stopAndUnregisterAll();
                        itemAdBannerInfo[1] = null;
                    }
                }
            }
        });

        // This callback keeps the indicator in step with the pager and pauses or resumes the loop
        // around user drags. Inside onPageScrollStateChanged, position is bindAdBanner's captured
        // adapter position, not a page index.
        ViewPager2.OnPageChangeCallback onPageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (bannerAdSize > 1) {
                    // Pager pages are virtual and keep growing, so the dot index is the page
                    // modulo the dot count. With three ads, page 302 selects dot 2.
                    vIndicatorView.setSelected(position % vIndicatorView.getCount());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                if (bannerAdSize > 1) {
                    // A drag stops the interval so auto paging does not fight the user's finger.
                    // Once the scroll settles, the loop restarts only if the slot's info still
                    // enables it.
                    if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                        // [AdBannerTag]停止自动轮播
                        stopAdBannerAutoLoop(itemType, "AdapterMultiDevice adAtTop onPageScrollStateChanged SCROLL_STATE_DRAGGING");
                    } else if (state == ViewPager2.SCROLL_STATE_IDLE) {
                        if (itemType == 100) {
                            ItemAdBannerInfo info = itemAdBannerInfo[0];
                            if (info != null && info.isBannerAutoEnable()) {
                                startAdBannerAutoLoop(itemType, position, vViewPager, bannerAdSize, itemModAd.getAdLoopTime(), "onPageScrollStateChanged-adAtTop");
                            }
                        } else {
                            ItemAdBannerInfo info = itemAdBannerInfo[1];
                            if (info != null && info.isBannerAutoEnable()) {
                                startAdBannerAutoLoop(itemType, position, vViewPager, bannerAdSize, itemModAd.getAdLoopTime(), "onPageScrollStateChanged-adAtBottom");
                            }
                        }
                    }
                }
            }
        };

        // Posted before the new adapter is attached.
        liveDataAdBannerInterceptHorMoveTouchEvent.post(true);

        // ---------------- update pager action ---------------------
        vViewPager.setAdapter(pagerAdapter);
        // #endregion

        // #region  ================== [MATCH PRE BANNER INFO] need check position ================
        if (bannerAdSize > 1 && preBannerSize == bannerAdSize && preRealPosition < bannerAdSize
                && !TextUtils.isEmpty(preItemAID) && !TextUtils.isEmpty(itemID) && TextUtils.equals(preItemAID, itemID)) {
            // find out pre position directly.
            Logger.info(TAG + " [AdBannerTag]bindAdBanner - itemType: " + itemType + ", MATCH PRE BANNER ITEM: " + preRealPosition);
            // When the ad count is unchanged and the previously shown index still holds the same
            // ad id, the pager returns to that ad. With three ads and previous index 2 it opens at
            // page 302, and 302 modulo 3 is 2. If index 2 now holds another ad, the else branch
            // opens at page 300, which is ad 0.
            vViewPager.setCurrentItem(
                    // start in the middle so the banner can loop in both directions
                    preRealPosition + bannerAdSize * 100,
                    // 关闭滑动动画
                    false);
        } else {
            // reset to relative origin.
            vViewPager.setCurrentItem(
                    bannerAdSize > 1 ? bannerAdSize * 100 : 0,
                    // 关闭滑动动画
                    false);
        }
        // #endregion

        vViewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        // Default offscreen limit: only the visible page is kept attached.
        vViewPager.setOffscreenPageLimit(ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT);
        // The same callback object is handed to the new ItemAdBannerInfo just below through
        // setViewPagerChangeCallback.
        vViewPager.registerOnPageChangeCallback(onPageChangeCallback);

        // #region  ================== init relative info ================
        ItemAdBannerInfo currItemAdBannerInfo = new ItemAdBannerInfo(itemType, position, bannerAdSize, itemModAd, vViewPager, pagerAdapter);
        currItemAdBannerInfo.setViewPagerChangeCallback(onPageChangeCallback);
        if (itemType == 100) {
            itemAdBannerInfo[0] = currItemAdBannerInfo;
        } else {
            itemAdBannerInfo[1] = currItemAdBannerInfo;
        }

        // The indicator is hidden for a single ad. Its selected dot starts from the current page
        // modulo the ad count, giving 0 for a one-ad banner on page 0.
        vIndicatorView.setVisibility(bannerAdSize > 1 ? View.VISIBLE : View.GONE);
        vIndicatorView.setAnimationType(AnimationType.NONE);
        vIndicatorView.setCount(bannerAdSize);
        vIndicatorView.setSelected(vViewPager.getCurrentItem() % bannerAdSize);

        // #endregion

        // #region  ================== ui render end start banner auto ================

        if (bannerAdSize > 1) {
            // The loop is started only once rendering is set up, and only for two or more ads.
            startAdBannerAutoLoop(itemType, position, vViewPager, bannerAdSize, itemModAd.getAdLoopTime(), "bindAdBanner-bannerAdSize>1");
        }
        // #endregion
    }


    // #region  ================== banner auto loop  ================
    void startAdBannerAutoLoop(@ItemDeviceListType int itemType, int position, ViewPager2 vViewPager, int bannerAdSize, long adLoopTime, String tag) {
        // Any running interval for this banner is stopped first, so calling this twice never
        // leaves two intervals paging the same pager. With fewer than two ads the method returns
        // after stopping.
        stopAdBannerAutoLoop(itemType, "AdapterMultiDevice startAdBannerAutoLoop");
        if (bannerAdSize < 2) {
            return;
        }

        // 后台获取的广告轮播时间，单位为秒
        int time = (int) (adLoopTime == 0 ? 4 : adLoopTime + 1);
        // The period and initial delay are both time seconds. A loop time of 0 gives 4 seconds,
        // and 5 gives 6 seconds. If the slot is null no interval is created, so a banner torn down
        // earlier cannot be restarted here.
        if (itemType == 100) {
            ItemAdBannerInfo info = itemAdBannerInfo[0];
            if (info != null) {
                // The disposable is stored on the info so stopBannerAuto can end it. Each tick
                // moves one page forward with animation, and the large starting offset from
                // bindAdBanner leaves room to keep moving forward.
                info.setBannerAutoDisposable(RxHelper.startInterval(time, time, RxHelper.IntervalUnit.Second, new ICallbackP1<Long>() {
                    @Override
                    public void onCallback(Long aLong) {
                        vViewPager.setCurrentItem(vViewPager.getCurrentItem() + 1, true);
                    }
                }));
            }
        } else {
            ItemAdBannerInfo info = itemAdBannerInfo[1];
            if (info != null) {
                info.setBannerAutoDisposable(RxHelper.startInterval(time, time, RxHelper.IntervalUnit.Second, new ICallbackP1<Long>() {
                    @Override
                    public void onCallback(Long aLong) {
                        vViewPager.setCurrentItem(vViewPager.getCurrentItem() + 1, true);
                    }
                }));
            }
        }
    }

    /**
     * Type 100 stops slot 0 and type 101 stops slot 1. Any other value stops both, which is what
     * stopAllAdBannerAutoLoop relies on.
     */
    public void stopAdBannerAutoLoop(@ItemDeviceListType int itemType, String tag) {
        Logger.info(TAG + " [AdBannerTag]stopAdBannerAutoLoop - itemType: " + itemType + ", tag: " + tag);
        if (itemType == 100) {
            if (itemAdBannerInfo[0] != null) {
                itemAdBannerInfo[0].stopBannerAuto();
            }
        } else if (itemType == 101) {
            if (itemAdBannerInfo[1] != null) {
                itemAdBannerInfo[1].stopBannerAuto();
            }
        } else {
            if (itemAdBannerInfo[0] != null) {
                itemAdBannerInfo[0].stopBannerAuto();
            }
            if (itemAdBannerInfo[1] != null) {
                itemAdBannerInfo[1].stopBannerAuto();
            }
        }
    }

    public void stopAllAdBannerAutoLoop(String tag) {
        // Passing 0, which matches neither banner type, falls into the branch that stops both
        // slots.
        stopAdBannerAutoLoop(0, tag);
    }

    // #endregion

////////////////////////////////////////////////////////////////////////////////////////////////////
// #endregion
////////////////////////////////////////////////////////////////////////////////////////////////////

////////////////////////////////////////////////////////////////////////////////////////////////////
// #region   BIZ ACTION
////////////////////////////////////////////////////////////////////////////////////////////////////

    private void goBind() {
        ActivityNavigator.start(mFragmentActivity, ActivityBind.class);
    }

    /**
     * Reports whether notifications are enabled for the whole app, not for one channel.
     */
    private boolean checkNotifySetting() {
        return NotificationManagerCompat.from(mFragmentActivity).areNotificationsEnabled();
    }

    /**
     * The first intent opens the app's notification settings: API 26 and up get the package and
     * channel extras, and older versions get the app_package and app_uid extras. If starting it
     * throws, the general app-details screen is opened instead, and a failure there is silently
     * ignored.
     */
    private void goNotifySetting() {
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, mFragmentActivity.getPackageName());
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, mFragmentActivity.getApplicationInfo().uid);
            } else if (Build.VERSION.SDK_INT <= 25) {
                intent.putExtra("app_package", mFragmentActivity.getPackageName());
                intent.putExtra("app_uid", mFragmentActivity.getApplicationInfo().uid);
            }
            mFragmentActivity.startActivity(intent);
        } catch (Exception e) {
            // 常规应用信息界面
            try {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", mFragmentActivity.getPackageName(), null);
                intent.setData(uri);
                mFragmentActivity.startActivity(intent);
            } catch (Exception e1) {
            }
        }
    }

    /**
     * Builds a one-key JSON object: the device MAC maps to an array of id, name, firmware version,
     * device param, server code, on or off, and share or owner. If put throws a JSONException it
     * is printed and the result is an empty object.
     */
    public static String getDeviceInfo(PwDevice deviceInfo) {
        JSONObject deviceInfoJson = new JSONObject();
        List<String> objList = new ArrayList<String>();
        int deviceID = deviceInfo.getDeviceId();
        objList.add(deviceID + "");
        objList.add(deviceInfo.getDeviceName());
        // The firmware version comes from the SDK cache. A cache miss adds an empty string so the
        // later fields keep their positions.
        PwModDevWifiInfo info = PwSdkManager.getInstance().getDeviceWifiInfoFromCache(deviceID);
        if (info == null) {
            objList.add("");
        } else {
            objList.add(info.getVersion());
        }
        objList.add(deviceInfo.getDeviceParam() + "");
        objList.add(deviceInfo.getServerCode());
        objList.add(deviceInfo.isOnline() ? "on" : "off");
        objList.add(deviceInfo.isShared() ? "share" : "owner");
        JSONArray deviceInfoList = new JSONArray(objList);
        try {
            deviceInfoJson.put(deviceInfo.getMac(), deviceInfoList);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return deviceInfoJson.toString();
    }

////////////////////////////////////////////////////////////////////////////////////////////////////
// #endregion
////////////////////////////////////////////////////////////////////////////////////////////////////

////////////////////////////////////////////////////////////////////////////////////////////////////
// #region   GROUP DEVICE
////////////////////////////////////////////////////////////////////////////////////////////////////

    private boolean isGroupItemCanPlay(ItemModDeviceGroup itemModDeviceGroup) {
        // Returns false as soon as any device id in the group is missing from DataRepoDevices.
        // Otherwise it returns true only if at least one device is online and not on a different
        // server, so an empty group gives false.
        final List<Integer> devices = itemModDeviceGroup.getDeviceIds();
        List<PwDevice> deviceInfos = new ArrayList<>();
        for (Integer deviceId : devices) {
            PwDevice deviceInfo = DataRepoDevices.getInstance().getDevice(deviceId);
            if (null == deviceInfo) {
                Logger.info(TAG + ":playGroupItemWithCheck: " + deviceId + " info is null.");
                return false;
            } else {
                deviceInfos.add(deviceInfo);
            }
        }
        boolean isHavePlayDevice = false;
        for (PwDeviceBase deviceInfo : deviceInfos) {
            if (deviceInfo.isOnline() && !deviceInfo.isDifServer()) {
                isHavePlayDevice = true;
                break;
            }
        }
        return isHavePlayDevice;
    }

    /**
     * Finds the list rows of single devices whose ids are in the given list and refreshes them.
     * Null or empty input does nothing.
     */
    private void notifyGroupDevicesChanged(List<Integer> devices) {
        Logger.debug("notifyGroupDevicesChanged() called with: devices = [" + devices + "]");
        if (null == devices || devices.isEmpty()) {
            return;
        }

        // Iterates over a copy of the data, from the end backwards, collecting data indexes.
        List<ItemDeviceListEntity> items = new ArrayList<>(getData());
        List<Integer> changedPositions = new ArrayList<>();
        for (int position = items.size() - 1; position >= 0; position--) {
            ItemDeviceListEntity item = items.get(position);
            if (!(item instanceof ItemModDevice)) {
                continue;
            }
            int deviceId = ((ItemModDevice) item).getDeviceId();
            for (Integer id : devices) {
                if (deviceId == id) {
                    changedPositions.add(position);
                    break;
                }
            }
        }

        // Data indexes are shifted by the header count to become adapter positions. With one
        // header, a device at data index 4 is refreshed at position 5.
        int headerLayoutCount = getHeaderLayoutCount();
        for (Integer position : changedPositions) {
            notifyItemChanged(position + headerLayoutCount);
        }
    }

    /**
     * A new check runs only when no tip dialog is held or the held one is no longer showing.
     * DialogHelper decides whether to show anything, and a non-null setting passed back to the
     * callback refreshes that device's row through the repository.
     */
    void checkDetectAndNoticeCloseTipDialog(PwDevice deviceInfo, PwModAlarmState detectSettings) {
        if (detectAndNoticeCloseTipDialog == null || !detectAndNoticeCloseTipDialog.isShowing()) {
            detectAndNoticeCloseTipDialog = DialogHelper.checkShowDetectAndNoticeCloseTipDialog(mFragmentActivity, deviceInfo, detectSettings, new ICallbackP1<PwModAlarmState>() {
                @Override
                public void onCallback(PwModAlarmState detectSetting) {
                    if (detectSetting != null) {
                        DataRepoDevices.getInstance().notifyRefreshDeviceItem(deviceInfo.getDeviceId(), "AdapterMultiDevice checkDetectAndNoticeCloseTipDialog");
                    }
                }
            });
        }
    }

    /**
     * A non-zero group id opens the play screen with the group flag set; zero opens it as a single
     * device.
     */
    private void doubleClickGroupDeviceEntryPlayPage(int groupID, int deviceID) {
        boolean isGroup = false;
        if (groupID != 0) {
            isGroup = true;
        }
        enterPlay(deviceID, isGroup);
    }

    private void enterPlay(int deviceId, boolean isGroup) {
        Logger.info("[Lifecycle]enterPlay: " + deviceId + ", split: " + isGroup);
        ActivityPlay.start(mFragmentActivity, deviceId, isGroup);
    }

    /**
     * Ignores calls less than 1000 ms after the last accepted one, then opens the group editing
     * screen. On an OK result it refreshes the rows of devices that entered or left the group and
     * the group row itself, or removes the row if the group is gone.
     */
    private void selectCamera(final ItemModDeviceGroup item, final int position) {
        Logger.info("selectCamera() called with: item = [" + item.getGroupId() + "]" + ", position = [" + position + "]");
        long currentElapsedTime = SystemClock.elapsedRealtime();
        if (currentElapsedTime - mLastSelectCameraElapsedTime < 1000) {
            Logger.trace(TAG + ":selectCamera in 1000ms.");
            return;
        }
        mLastSelectCameraElapsedTime = currentElapsedTime;

        Intent intent = ActivityGroupDevices.newIntent(mFragmentActivity, item.getName());
        intent.putExtra("OPERATION_FLAG", 1);
        // A copy of the member ids taken before the screen opens, so the result can be compared
        // against it.
        final List<Integer> beforeList = new ArrayList<>(item.getDeviceIds());
        ActivityResultListener resultListener = new ActivityResultListener() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK) {
                    // The group is looked up again by its name, and a null result means the group
                    // no longer exists, so its row is removed.
                    PwDeviceGroup pwDeviceGroup = DataRepoGroup.getInstance().hasGroupName(item.getName());
                    if (pwDeviceGroup != null) {
                        List<Integer> pwDeviceGroupDevices = new ArrayList<>(pwDeviceGroup.getDeviceIds());
                        List<Integer> changedList = new ArrayList<>(beforeList);
                        // beforeList now keeps only the devices that stayed in the group
                        beforeList.retainAll(pwDeviceGroupDevices);
                        // The symmetric difference is worked out in place. Before [1,2,3] and
                        // after [2,3,4] keep [2,3]; subtracting gives [1] from before and [4] from
                        // after, so rows 1 and 4 are refreshed.
                        changedList.removeAll(beforeList);
                        pwDeviceGroupDevices.removeAll(beforeList);
                        changedList.addAll(pwDeviceGroupDevices);
                        notifyGroupDevicesChanged(changedList);
                        ItemModDeviceGroup deviceGroup = item;
                        // The new member ids are written into the row's own group object so the
                        // next bind of that row draws the new members.
                        deviceGroup.getDeviceGroup().setDeviceIds(pwDeviceGroup.getDeviceIds());
                        notifyItemChanged(position);
                    } else {
                        remove(position);
                    }
                }
                // Runs for any result code: the row takes the group's current name from the
                // repository, unless the group is missing or its name is empty.
                PwDeviceGroup group = DataRepoGroup.getInstance().getGroup(item.getGroupId());
                if (group == null) {
                    return;
                }
                String name = group.getName();
                if (TextUtils.isEmpty(name)) {
                    return;
                }
                item.getDeviceGroup().setName(name);
                notifyItemChanged(position);
            }
        };
        // The result listener is registered through the host, which must implement
        // ActivityResultHost for this cast to hold.
        ActivityNavigator.startForResult((ActivityResultHost) mFragmentActivity, intent, resultListener);
    }

////////////////////////////////////////////////////////////////////////////////////////////////////
// #endregion
////////////////////////////////////////////////////////////////////////////////////////////////////

////////////////////////////////////////////////////////////////////////////////////////////////////
// #region   SINGLE DEVICE
////////////////////////////////////////////////////////////////////////////////////////////////////

    protected void setThumbnail(ImageView view, int deviceId, int channelId, String accountName, boolean showPrivateIcon) {
        // The thumbnail path is built from account, device and channel. Its last-modified time is
        // used as the image signature, so a newer snapshot file replaces the cached one. In
        // private mode no path is given and the privacy placeholder is shown instead; the default
        // thumbnail drawable is the fallback otherwise.
        String ipcServerCode = FilePaths.getThumbnailFullPath2(mFragmentActivity, accountName, deviceId, channelId);
        long saveTimeMillis = FileUtils.getLastModified(ipcServerCode);
        if (!showPrivateIcon) {
            GlideImageLoader.loadWithSignature(mFragmentActivity, view, ScaleTypeConstants.CENTER_CROP, ipcServerCode, saveTimeMillis, R.drawable.ic_thumbnail_default);
        } else {
            GlideImageLoader.loadWithSignature(mFragmentActivity, view, ScaleTypeConstants.CENTER_CROP, null, saveTimeMillis, R.mipmap.ic_privacy_mask_thumbnail);
        }
    }

    // [MUTILE LENS] setCameraThumbnailUi
    private void setCameraThumbnailUi(VhItemIpc viewHolder, ItemModDevice itemIpc, String accountName, boolean showPrivatePic) {
        // Shows two stacked channel thumbnails or one. The split layout is used only for a
        // multi-lens device whose channel 0 and channel 1 files both exist; otherwise channel 0
        // fills the single view.
        int deviceId = itemIpc.getDeviceId();
        Logger.info("setCameraThumbnailUi() " + deviceId + ", " + itemIpc.getMac() + ",lens=" + itemIpc.getDevice().getLensNum() + ",MonoElrotro=" + itemIpc.getDevice().isSupportMonoElroTro());

        String thumbnailStrTop = FilePaths.getThumbnailFullPath2(mFragmentActivity, accountName, deviceId, 0);
        String thumbnailStrBottom = FilePaths.getThumbnailFullPath2(mFragmentActivity, accountName, deviceId, 1);

        // && binds tighter than ||, so this reads isUnitGun or (isSupportElroTro and not
        // isSupportMonoElroTro).
        boolean isLens = itemIpc.getDevice().isUnitGun() || itemIpc.getDevice().isSupportElroTro() && !itemIpc.getDevice().isSupportMonoElroTro();

        File tmpFileTop = new File(thumbnailStrTop);
        File tmpFileBottom = new File(thumbnailStrBottom);
        // A multi-lens device missing either snapshot file still falls back to the single-view
        // layout.
        if (!isLens || !tmpFileTop.exists() || !tmpFileBottom.exists()) {
            viewHolder.vLayoutChannelTop.setVisibility(View.GONE);
            viewHolder.vLayoutChannelBottom.setVisibility(View.GONE);
            viewHolder.vLayoutChannel.setVisibility(View.VISIBLE);
            setThumbnail(viewHolder.vThumbnail, deviceId, 0, accountName, showPrivatePic);
        } else {
            viewHolder.vLayoutChannelTop.setVisibility(View.VISIBLE);
            viewHolder.vLayoutChannelBottom.setVisibility(View.VISIBLE);
            viewHolder.vLayoutChannel.setVisibility(View.GONE);

            setThumbnail(viewHolder.vThumbnailTop, deviceId, 0, accountName, showPrivatePic);
            setThumbnail(viewHolder.vThumbnailBottom, deviceId, 1, accountName, showPrivatePic);
        }
    }

    @SuppressLint("SetTextI18n")
    private void setLowPowerBattery(VhItemIpc viewHolder, ItemModDevice itemModDevice) {
        // The battery bar is shown only for low-power devices that are online. The state comes
        // from the SDK cache, then from the saved MKV config, and the bar is hidden when both are
        // empty.
        if (itemModDevice.isLowPower() && itemModDevice.isOnlineWithDifServer()) {
            PwModLowPowerState state = PwSdkManager.getInstance().getDevicePowerStateForCache(itemModDevice.getDeviceId());
            if (state == null) {
                PwModLowPowerState devBatteryConfig = MkvHelper.getDevBatteryConfig(itemModDevice.getDeviceId());
                if (devBatteryConfig != null) {
                    state = devBatteryConfig;
                }
            }
            if (state == null) {
                Logger.warn(TAG + " setLowPowerBattery - mkv PwModLowPowerState is null");
                viewHolder.vBatteryBar.setVisibility(View.GONE);
            } else {
                viewHolder.vBatteryBar.setVisibility(View.VISIBLE);
                // A charging device passes status 1 and any other device passes 2, together with
                // the percentage.
                viewHolder.vBatteryBar.setBatteryStatus((state.isCharging() ? 1 : 2), state.getBatteryPercent());
                int batteryPercent = state.getBatteryPercent();
                // Stores whether the battery is under 10 percent: 9 saves true and 10 saves false.
                // The offline branch of convert reads this flag to show the low-battery tip.
                BizSpConfig.setBatteryLowerTip(mFragmentActivity, itemModDevice.getDeviceId(), batteryPercent < 10);
            }
            // The click listener is set only in the low-power online branch; the other branch just
            // hides the bar.
            viewHolder.vBatteryBar.setOnClickListener(new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View v) {
                    SingleButtonNoTitleDialog.newInstance()
                            .setShowBattery(true)
                            .setFallbackDeviceId(itemModDevice.getDeviceId())
                            .setButtonText(ResourceHelper.getString2(mFragmentActivity, R.string.dialog_ok))
                            .setSingleListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SingleButtonNoTitleDialog.newInstance().postClose();
                                }
                            }).postShow(mFragmentActivity);
                }
            });
        } else {
            viewHolder.vBatteryBar.setVisibility(View.GONE);
        }
    }

    void checkCloudSubscriptionUploadDialog(PwDevice deviceInfo, IpcCloudOrderInfo cloudInfo) {
        // Works like the detect tip check: skip while a dialog is showing, let DialogHelper
        // decide, and refresh the device row when the callback gets non-null order info.
        if (cloudSubscriptionUploadDialog == null || !cloudSubscriptionUploadDialog.isShowing()) {
            cloudSubscriptionUploadDialog = DialogHelper.checkShowCloudSubscriptionUploadSwitch(mFragmentActivity, deviceInfo, cloudInfo, new ICallbackP1<IpcCloudOrderInfo>() {
                @Override
                public void onCallback(IpcCloudOrderInfo cloudOrderInfo) {
                    if (cloudOrderInfo != null) {
                        DataRepoDevices.getInstance().notifyRefreshDeviceItem(deviceInfo.getDeviceId(), "AdapterMultiDevice checkCloudSubscriptionUploadDialog");
                    }
                }
            });
        }
    }

    /**
     * After confirmation a waiting tip is shown and the region switch runs off the main thread.
     * The device's server code is mapped to a region, and switchRegionByDevice reports the
     * outcome.
     */
    private void showSwitchServerDialog(PwDevice item) {
        ConfirmCancelDialog.getInstance()
                .setContentText(mFragmentActivity.getString(R.string.switch_server_tip))
                .setOnConfirmEvent(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogTimedTip.getInstance().postShow(mFragmentActivity);
                        ThreadExeUtil.execGlobal("SwitchServer", new Runnable() {
                            @Override
                            public void run() {
                                String devServerCode = PwSdk.PwModuleDevice.getDeviceServerCode(item.getDeviceId());
                                String devRegionCode = CountryLookup.getCountry(devServerCode);
                                Logger.info(TAG + " [accountOperate]showSwitchServerDialog - devServerCode : " + devServerCode + " devRegionCode : " + devRegionCode + " item.getServerCode() : " + item.getServerCode());

                                PwSdk.PwModuleDevice.switchRegionByDevice(devServerCode, devRegionCode, new ICallbackP1<Boolean>() {
                                    @Override
                                    public void onCallback(Boolean result) {
                                        boolean resultFlag = CollectUtil.getValue(result);
                                        // On success a non-empty region is saved and the device
                                        // list is switched to the server the SDK is now connected
                                        // to. On failure the user gets a toast and is sent back to
                                        // login. The waiting tip closes in both cases.
                                        if (resultFlag) {
                                            if (!TextUtils.isEmpty(devRegionCode))
                                                DataRepoCountryCode.getInstance().savePost(devRegionCode);
                                            DataRepoDevices.getInstance().switchRegionForDeviceList(AppClient.getInstance().getSdkConnectedServerCode());
                                        } else {
                                            ToastUtils.showToastByResId(mFragmentActivity, R.string.switch_server_failed);
                                            ActivityAccountLoginMaster.startActClearTop(mFragmentActivity);
                                        }
                                        DialogTimedTip.getInstance().postClose();
                                    }
                                });
                            }
                        });
                    }
                })
                .postShow(mFragmentActivity);
    }

    /**
     * A device that is not online is either on a different server, which offers the region switch,
     * or simply cannot play, which shows a toast. Only an online device opens the play screen, as
     * a single device.
     */
    private void singleEnterPlayWithCheck(ItemModDevice item) {
        Logger.info("[Lifecycle][SLOW]singleEnterPlayWithCheck: start.");
        if (!item.isOnlineWithDifServer()) {
            if (item.isDifServer()) {
                showSwitchServerDialog(item.getDevice());
            } else {
                ToastUtils.showToastByResId(mFragmentActivity, R.string.device_cannot_play);
            }
        } else {
            enterPlay(item.getDeviceId(), false);
        }
    }

    private void onSettingsClick(int deviceId) {
        // Opens device settings. Whatever the result code, the row is refreshed through the
        // repository when the screen returns.
        Intent intent = ActivityDevSetting.newIntent(mFragmentActivity, deviceId, 0);
        final ActivityResultListener resultListener = new ActivityResultListener() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                DataRepoDevices.getInstance().notifyRefreshDeviceItem(deviceId, "AdapterMultiDevice onSettingsClick, onActivityResult");
            }
        };
        ActivityNavigator.startForResult((ActivityResultHost) mFragmentActivity, intent, resultListener);
    }

    /**
     * Shows a waiting tip and sends the privacy mask change to the device off the main thread,
     * encoding enable as 1 and disable as 0. UI updates go back through the switch's View.post.
     */
    private void setDevicePrivacyMask(final VhItemIpc viewHolder, final int deviceId, final boolean enable, final ItemModDevice item, final String accountName) {
        DialogTimedTip.getInstance().postShow(mFragmentActivity);
        ThreadExeUtil.execGlobal("setDevicePrivacyMask", new Runnable() {
            @Override
            public void run() {
                int userId = AppClient.getInstance().getUserId();
                boolean result = PwSdk.PwModuleDevice.setDevicePrivacyMask(deviceId, userId, enable ? 1 : 0);
                Logger.info(TAG + " [PrivacyMask]setDevicePrivacyMask api - enable: " + enable + " result: " + result);
                // On success the state is saved locally, the switch is set to match without firing
                // its listener, and the thumbnails are redrawn, so enabling shows the privacy
                // placeholder. On failure the switch flips back to its old value and a toast
                // explains.
                if (result) {
                    BizSpConfig.setPrivacyMask(mFragmentActivity, deviceId, enable ? 1 : 0);
                    // 设置私密模式后 刷新截图
                    viewHolder.vPrivacyMaskSwitch.post(() -> viewHolder.vPrivacyMaskSwitch.setCheckedNoWatch(enable));
                    viewHolder.vPrivacyMaskSwitch.post(() -> setCameraThumbnailUi(viewHolder, item, accountName, enable));
                } else {
                    viewHolder.vPrivacyMaskSwitch.post(() -> viewHolder.vPrivacyMaskSwitch.setCheckedNoWatch(!enable));
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.privacy_mask_set_failed);
                }
                DialogTimedTip.getInstance().postClose();
            }
        });
    }

    /**
     * Decides what tapping play does. A shared device whose privacy image is visible only gets an
     * information dialog. An owned device whose visible switch is on and whose saved state is 1
     * gets an offer to turn privacy off, and confirming only turns it off without opening
     * playback. Every other case goes through singleEnterPlayWithCheck.
     */
    void handlePlayCtrlClick(ItemModDevice modelDevice, VhItemIpc vh) {
        // 如果是对方分享设备，并且私密互动处于开启状态，需要提示关闭对方设备私密功能
        if (modelDevice.isShared() && (vh.vPrivacyMaskImage.getVisibility() == View.VISIBLE)) {
            AlertConfirmOrCancelDialog.newInstance()
                    .setHideCancel(true)
                    .setTitleText(mContext.getString(R.string.privacy_mask_title))
                    .setContentText(mContext.getString(R.string.privacy_mask_shared_tip))
                    .setConfirmText(mContext.getString(R.string.dialog_ok))
                    .postShow(mFragmentActivity);
        } else if ((vh.vPrivacyMaskSwitch.getVisibility() == View.VISIBLE && vh.vPrivacyMaskSwitch.isChecked())
                && BizSpConfig.getPrivacyMask(mFragmentActivity, modelDevice.getDeviceId()) == 1) {
            AlertConfirmOrCancelDialog.newInstance()
                    .setTitleText(mContext.getString(R.string.privacy_mask_title))
                    .setContentText(mContext.getString(R.string.privacy_mask_close_tip))
                    .setConfirmText(mContext.getString(R.string.privacy_mask_close))
                    .setConfirmListener(new AlertConfirmOrCancelDialog.OnConfirmListener() {
                        @Override
                        public void onclick(boolean noMoreReminder) {
                            setDevicePrivacyMask(vh, modelDevice.getDeviceId(), false, modelDevice, AppClient.getInstance().getUserName());
                        }
                    })
                    .postShow(mFragmentActivity);

        } else {
            singleEnterPlayWithCheck(modelDevice);
        }
    }

    /**
     * A switch is shown only for a feature that is off. The notice icon also shows whether system
     * notifications for the app are disabled, so the same switch shows one of two off icons.
     */
    void updateDetectSettingAndMessageNoticeUi(VhItemIpc viewHolder, PwModAlarmState alarmState) {
        // [NoticeState]
        if (alarmState.getMotionAlarmEnable()) {
            viewHolder.vMessageSwitch.setVisibility(View.GONE);
        } else {
            if (!checkNotifySetting()) {
                viewHolder.vMessageSwitchIcon.setImageResource(R.drawable.ic_message_notice_system_off);
                viewHolder.vMessageSwitch.setVisibility(View.VISIBLE);
            } else {
                viewHolder.vMessageSwitchIcon.setImageResource(R.drawable.ic_message_notice_off);
                viewHolder.vMessageSwitch.setVisibility(View.VISIBLE);
            }
        }

        // [DetectState]
        if (alarmState.isMotionDetectEnable()) {
            viewHolder.vDetectionSwitch.setVisibility(View.GONE);
        } else {
            viewHolder.vDetectionSwitchIcon.setImageResource(R.drawable.ic_detection_off);
            viewHolder.vDetectionSwitch.setVisibility(View.VISIBLE);
        }
    }

    // #region  ================== convert action ================

    @SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
    protected void convert(VhItemIpc viewHolder, ItemModDevice itemModDevice, String accountName) {
        // Binds one camera row in fixed order: name and thumbnail, server badge, network state,
        // detect and notice switches, battery, V-plus icon, share label, bottom menus, privacy
        // mask, upgrade state, help and snooze icon, then play. Later sections may overwrite views
        // set earlier, such as vHelp and the thumbnail.
        final ItemModDevice modelDevice = itemModDevice;
        final int deviceId = itemModDevice.getDeviceId();
        // This flag decides later whether the help button gets a click handler or is hidden.
        final boolean isChineseLang = ResourceHelper.getBoolean2(mFragmentActivity, R.bool.is_chinese_lang);

        // [DeviceName]
        viewHolder.vDeviceName.setText(itemModDevice.getDeviceName());

        // [CameraThumbnailUi]
        setCameraThumbnailUi(viewHolder, itemModDevice, accountName, false);

        // The thumbnail has just been drawn in non-private form. The privacy section below redraws
        // it if the saved mask state is on.
        viewHolder.vProgressBar.setVisibility(View.GONE);

        // [ServiceSource]
        viewHolder.vIsDifServer.setVisibility(View.GONE);
        // Visibility is set in both branches because recycled holders can arrive with either
        // state.
        if (itemModDevice.isDifServer()) {
            viewHolder.vIsDifServer.setVisibility(View.VISIBLE);
        } else {
            viewHolder.vIsDifServer.setVisibility(View.GONE);
        }
        viewHolder.vIsDifServer.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                showSwitchServerDialog(modelDevice.getDevice());
            }
        });

        // [NetState]
        viewHolder.vNetSignalLayout.setVisibility(View.VISIBLE);
        // An offline row shows a 4G or Wi-Fi offline icon, hides play, and covers the thumbnail
        // with a mask of alpha 0x66 black, about 40 percent opacity, plus the offline layout.
        if (!modelDevice.isOnlineWithDifServer()) {
            if (itemModDevice.getDevice().isSupport4g()) {
                viewHolder.vNetSignal.setImageResource(R.drawable.ic_signal_4g_none);
            } else {
                viewHolder.vNetSignal.setImageResource(R.drawable.ic_signal_wifi_offline);
            }

            viewHolder.vPlayCtrl.setVisibility(View.GONE);
            viewHolder.vOfflineMask.setBackgroundColor(Color.parseColor("#66000000"));
            viewHolder.vOfflineMask.setVisibility(View.VISIBLE);
            viewHolder.llOffline.setVisibility(View.VISIBLE);
            // The low-battery tip relies on the flag setLowPowerBattery saved during an earlier
            // bind while the device was online.
            if (BizSpConfig.isBatteryLowerTip(mFragmentActivity, itemModDevice.getDeviceId())) {
                viewHolder.vLlLowBatteryTip.setVisibility(View.VISIBLE);
            } else {
                viewHolder.vLlLowBatteryTip.setVisibility(View.GONE);
            }

            if (itemModDevice.isDifServer()) {
                viewHolder.vHelp.setVisibility(View.GONE);
            } else {
                viewHolder.vHelp.setVisibility(View.GONE);
            }
        } else {
            if (itemModDevice.getDevice().isSupport4g()) {
                // A changed SIM card marks the shared device object offline and tints the 4G icon
                // with the warning colour. Other code reading this PwDevice sees it offline from
                // then on.
                if (DataRepoDevices.getInstance().isSimCardChangedFromCache(itemModDevice.getMac())) {
                    itemModDevice.getDevice().setOnline(false);
                    viewHolder.vNetSignal.setImageResource(R.drawable.ic_signal_4g_none);
                    int themeAttributeValue = ResourceHelper.getThemeAttributeValue(mFragmentActivity, R.attr.netSignalWarnTint);
                    ColorStateList valueOf = ColorStateList.valueOf(themeAttributeValue);
                    ImageViewCompat.setImageTintList(viewHolder.vNetSignal, valueOf);
                } else {
                    PwMod4GDeviceParams d4Params = CacheManager.getDevice4GInfo(itemModDevice.getDeviceId());
                    int rssi;
                    if (d4Params != null) {
                        // Signal level 4 or more shows full, 3 shows good, and 2 or below shows
                        // weak, so 5 gives full and 1 gives weak. With no cached 4G data the icon
                        // shows full.
                        rssi = d4Params.getRSSI();
                        if (rssi >= 4) {
                            viewHolder.vNetSignal.setImageResource(R.drawable.ic_signal_4g_full);
                        } else if (rssi == 3) {
                            viewHolder.vNetSignal.setImageResource(R.drawable.ic_signal_4g_good);
                        } else if (rssi <= 2) {
                            viewHolder.vNetSignal.setImageResource(R.drawable.ic_signal_4g_weak);
                        } else {
                            viewHolder.vNetSignal.setImageResource(R.drawable.ic_signal_4g_none);
                        }
                    } else {
                        viewHolder.vNetSignal.setImageResource(R.drawable.ic_signal_4g_full);
                    }

                    // The normal tint is set back here so a recycled holder that showed the
                    // SIM-change warning tint does not keep it.
                    int themeAttributeValue = ResourceHelper.getThemeAttributeValue(mFragmentActivity, R.attr.netSignalTint);
                    ColorStateList valueOf = ColorStateList.valueOf(themeAttributeValue);
                    ImageViewCompat.setImageTintList(viewHolder.vNetSignal, valueOf);
                }
            } else {
                PwModDevWifiInfo info = PwSdkManager.getInstance().getDeviceWifiInfoFromCache(itemModDevice.getDeviceId());
                if (info != null) {
                    // Wi-Fi intensity 4 or more shows full, 3 good, 1 or 2 weak, and 0 or below
                    // full. No cached info also shows full.
                    int intensity = info.getWifiIntensity();
                    if (intensity >= 4) {
                        viewHolder.vNetSignal.setImageResource(R.drawable.ic_signal_wifi_full);
                    } else if (intensity == 3) {
                        viewHolder.vNetSignal.setImageResource(R.drawable.ic_signal_wifi_good);
                    } else if (intensity <= 2 && intensity > 0) {
                        viewHolder.vNetSignal.setImageResource(R.drawable.ic_signal_wifi_weak);
                    } else {
                        viewHolder.vNetSignal.setImageResource(R.drawable.ic_signal_wifi_full);
                    }
                } else {
                    viewHolder.vNetSignal.setImageResource(R.drawable.ic_signal_wifi_full);
                }
            }

            viewHolder.vHelp.setVisibility(View.GONE);
            viewHolder.vPlayCtrl.setVisibility(View.VISIBLE);
            viewHolder.vOfflineMask.setVisibility(View.GONE);
            viewHolder.llOffline.setVisibility(View.GONE);
        }

        // [LowPowerState]
        if (itemModDevice.isOnlineWithDifServer() && !itemModDevice.isShared() && itemModDevice.isLowPower()) {
            PwModAlarmState detectSetting = PwSdkManager.getInstance().getAlarmStateFromCache(itemModDevice.getDeviceId());
            if (detectSetting == null) {
                ThreadExeUtil.execGlobal("getAlarmStateFromApi", new Runnable() {
                    @Override
                    public void run() {
                        PwModAlarmState alarmState = PwSdkManager.getInstance().getAlarmStateFromApi(itemModDevice.getDevice());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (alarmState != null) {
                                    updateDetectSettingAndMessageNoticeUi(viewHolder, alarmState);
                                    checkDetectAndNoticeCloseTipDialog(itemModDevice.getDevice(), alarmState);
                                } else {
                                    viewHolder.vDetectionSwitch.setVisibility(View.GONE);
                                    viewHolder.vMessageSwitch.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                });
            } else {
                updateDetectSettingAndMessageNoticeUi(viewHolder, detectSetting);
                checkDetectAndNoticeCloseTipDialog(itemModDevice.getDevice(), detectSetting);
            }
        } else {
            viewHolder.vDetectionSwitch.setVisibility(View.GONE);
            viewHolder.vMessageSwitch.setVisibility(View.GONE);
        }
        viewHolder.vMessageSwitch.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // The device id is stored in DataRepoDeviceSetting before opening the settings
                // screens, because they are started without extras. Listeners are set even when
                // the switches are hidden.
                DataRepoDeviceSetting.getInstance().setDeviceId(modelDevice.getDeviceId());
                if (!checkNotifySetting()) {
                    DialogOpenNotification.create().setConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            goNotifySetting();
                        }
                    }).postShow(mFragmentActivity);
                } else {
                    ActivityNavigator.start(mFragmentActivity, ActivityNotificationSetting.class);
                }
            }
        });
        viewHolder.vDetectionSwitch.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                DataRepoDeviceSetting.getInstance().setDeviceId(modelDevice.getDeviceId());
                ActivityNavigator.start(mFragmentActivity, ActivityDetectSetting.class);
            }
        });

        // [LowPowerBattery]
        setLowPowerBattery(viewHolder, itemModDevice);

        // [VPlusIcon]
        int isVPlusRet = itemModDevice.getDevice().getIsVPlus();
        Logger.info(TAG + " VPlusProduct : isVPlus : " + isVPlusRet);
        // The icon is hidden for a value of -1, for offline devices and under the product check. A
        // value of 1 shows the enabled icon and opens the index page; any other value shows the
        // register icon and opens the register page.
        if (isVPlusRet == -1 || !itemModDevice.isOnlineWithDifServer() || Constant.isProductYuanLi("yuanli")) {
            viewHolder.vVPlusIcon.setVisibility(View.GONE);
        } else {
            viewHolder.vVPlusIcon.setVisibility(View.VISIBLE);
            if (isVPlusRet == 1) {
                viewHolder.vVPlusIcon.setImageResource(R.drawable.ic_vplus_enabled);
            } else {
                viewHolder.vVPlusIcon.setImageResource(R.drawable.ic_vplus_register);
            }
            viewHolder.vVPlusIcon.setOnClickListener(new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View v) {
                    ActivityVirtavoPlus.start(mFragmentActivity, "", isVPlusRet == 1 ? "key_type_index" : "key_type_register");
                }
            });
        }

        // [ShareText]
        if (itemModDevice.isShared()) {
            // The share label hides help, which the help section at the end may still hide again.
            viewHolder.vVShareText.setVisibility(View.VISIBLE);
            viewHolder.vHelp.setVisibility(View.GONE);
        } else {
            viewHolder.vVShareText.setVisibility(View.GONE);
        }

        int userId = AppClient.getInstance().getUserId();
        // This cached firmware version drives both the snooze and privacy mask ability checks
        // below.
        String devCurrentFirmVersion = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId);

        // [4GTraffic]
        if (Constant.isProductYuanLi("yuanli")) {
            // The 4G traffic menu shows only under the product check and only for owned 4G
            // devices. Tapping it on a device limited to third-party cards shows an information
            // dialog instead of the traffic store.
            if (itemModDevice.isShared() || !itemModDevice.getDevice().isSupport4g()) {
                viewHolder.vMenu4gTrafficLayout.setVisibility(View.GONE);
            } else {
                viewHolder.vMenu4gTrafficLayout.setVisibility(View.VISIBLE);
                viewHolder.vMenu4gTrafficLayout.setOnClickListener(new ThrottleClickListener() {
                    @Override
                    public void onThrottleClick(View v) {
                        if (modelDevice.getDevice().isSupportOnlyThird4gCard()) {
                            SingleButtonDialog.newInstance()
                                    .setContent(mFragmentActivity.getString(R.string.third_4g_card_tip))
                                    .setButtonText(ResourceHelper.getString2(mFragmentActivity, R.string.third_4g_card_confirm))
                                    .postShow(mFragmentActivity);
                        } else {
                            ActivityAppTrafficMall.start(mFragmentActivity, itemModDevice.getDeviceId());
                        }
                    }
                });
            }
        } else {
            viewHolder.vMenu4gTrafficLayout.setVisibility(View.GONE);
        }

        // [AlarmButton]
        if (!itemModDevice.isShared()) {
            // The snooze menu is only for owned devices. Low-power devices always show it,
            // disabled and at half alpha while offline; other devices show it only when the
            // firmware supports snooze.
            if (itemModDevice.isLowPower()) {
                viewHolder.vMenuAlarmSleepLayout.setVisibility(View.VISIBLE);
                if (!itemModDevice.isOnlineWithDifServer()) {
                    viewHolder.vMenuAlarmSleepLayout.setEnabled(false);
                    viewHolder.vMenuAlarmSleepLayout.setAlpha(0.5f);
                } else {
                    viewHolder.vMenuAlarmSleepLayout.setEnabled(true);
                    viewHolder.vMenuAlarmSleepLayout.setAlpha(1.0f);
                }
            } else {
                boolean isSnoozeAlarmSupport = BizFirmwareAbility.isSupportAlarmSnooze(devCurrentFirmVersion);
                if (isSnoozeAlarmSupport) {
                    viewHolder.vMenuAlarmSleepLayout.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.vMenuAlarmSleepLayout.setVisibility(View.GONE);
                }
            }
        } else {
            viewHolder.vMenuAlarmSleepLayout.setVisibility(View.GONE);
        }
        viewHolder.vMenuAlarmSleepLayout.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // The click reads the snooze state off the main thread. An active snooze opens the
                // close dialog, and an inactive one opens the setting dialog through a fade
                // transaction.
                DialogTimedTip.getInstance().postShow(mFragmentActivity);
                ThreadExeUtil.execGlobal("getState", new Runnable() {
                    @Override
                    public void run() {
                        boolean alarmState = PwSdkManager.getInstance().getSnoozeAlarmState(itemModDevice.getDeviceId());
                        DialogTimedTip.getInstance().postClose();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (alarmState) {
                                    SnoozeAlarmCloseDialog.create().setDeviceId(itemModDevice.getDeviceId()).postShow(mFragmentActivity);
                                } else {
                                    DialogFragment dialog = SnoozeAlarmSettingDialog.create(mFragmentActivity).setDeviceId(itemModDevice.getDeviceId());
                                    FragmentTransaction transaction = mFragmentActivity.getSupportFragmentManager().beginTransaction();
                                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                                    dialog.show(transaction, "snoozeAlarmSetting");
                                }
                            }
                        });
                    }
                });
            }
        });

        boolean isShareCloudPlay = false;

        // [ShareParams]
        PwModShareParamInfo sharePermissionInfo = PwSdkManager.getInstance().getSharePermissionInfoFromCache(userId, itemModDevice.getDeviceId());
        if (ObjectUtil.isNotNull(sharePermissionInfo)) {
            // Cloud playback for a shared device is granted by permission 5 in the owner's share
            // settings. Without cached share info it stays false.
            isShareCloudPlay = PermissionUtil.hasPermission(sharePermissionInfo.getPermission(), 5);
        }
        // [CloudButton]
        if ((itemModDevice.isShared() && !isShareCloudPlay)
                || (itemModDevice.getDevice().isSupport4g() && !itemModDevice.getDevice().isOption22())
                || (itemModDevice.getDevice().isSupport4g() && !itemModDevice.getDevice().isSupportOnlyThird4gCard())) {
            // The cloud menu is hidden for a shared device without cloud permission, and for a 4G
            // device unless it is both option22 and third-card-only. Devices without 4G show it
            // whenever the share rule allows.
            viewHolder.vMenuCloudLayout.setVisibility(View.GONE);
        } else {
            viewHolder.vMenuCloudLayout.setVisibility(View.VISIBLE);
            // Cached cloud state 1 shows the normal icon, 2 the exceeding icon, and anything else
            // the invalid icon. Any positive state, including values above 2, starts a background
            // fetch of order info for the upload dialog check.
            int cloudValid = PwSdkManager.getInstance().getCloudStateFromCache(itemModDevice.getDeviceId());
            // switch to cloud icon
            if (cloudValid == 1) {
                viewHolder.vMenuCloudIcon.setImageResource(R.drawable.ic_cloud_normal);
            } else if (cloudValid == 2) {
                viewHolder.vMenuCloudIcon.setImageResource(R.drawable.ic_cloud_exceeding);
            } else {
                viewHolder.vMenuCloudIcon.setImageResource(R.drawable.ic_cloud_invalid);
            }
            if (cloudValid > 0) {
                ThreadExeUtil.execGlobal("cloudOrderInfo", new Runnable() {
                    @Override
                    public void run() {
                        // Order info is fetched off the main thread; only a non-null result goes
                        // to the UI thread for the dialog check.
                        final IpcCloudOrderInfo ipcCloudOrderInfo = PwSdkManager.getInstance().getIpcCloudOrderInfoWithCache(itemModDevice.getDeviceId());
                        Logger.info(TAG + " ipcCloudOrderInfo : " + ipcCloudOrderInfo);
                        if (ipcCloudOrderInfo != null) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    checkCloudSubscriptionUploadDialog(modelDevice.getDevice(), ipcCloudOrderInfo);
                                }
                            });
                        }
                    }
                });
            }
        }
        // The flag is copied into a final variable so the click listener can capture it.
        final boolean finalIsShareCloudPlay = isShareCloudPlay;
        viewHolder.vMenuCloudLayout.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // The cloud state is read again at click time. States 1 and 2 open the video list.
                // Otherwise a shared device with cloud permission gets a toast and an owned device
                // opens cloud settings.
                int cloudValid = PwSdkManager.getInstance().getCloudStateFromCache(itemModDevice.getDeviceId());
                Logger.info("[AdapterMultiDevice]onThrottleClick() llCloud. cloudValid=[" + cloudValid + "].");
                if (cloudValid == 1 || cloudValid == 2) {
                    ActivityCloudVideoList.start(mFragmentActivity, itemModDevice.getDeviceId(), null, false);
                } else {
                    if (finalIsShareCloudPlay) {
                        ToastUtils.showToastByResId(mFragmentActivity, R.string.share_cloud_unavailable);
                    } else {
                        ActivityCloudSetting.start(mFragmentActivity, itemModDevice.getDeviceId());
                    }
                }
            }
        });

        // [MessageButton]
        if (itemModDevice.isShared()) {
            // An owned device always shows the alarm message menu. A shared one needs cloud
            // permission or permission 3, and in both cases a share push state of 1.
            boolean havePermission = false;
            boolean alarmPushEnable = false;
            if (ObjectUtil.isNotNull(sharePermissionInfo)) {
                havePermission = PermissionUtil.hasPermission(sharePermissionInfo.getPermission(), 3);
                alarmPushEnable = sharePermissionInfo.getmSharePushState() == 1;
            }

            if ((isShareCloudPlay || havePermission) && alarmPushEnable) {
                viewHolder.vMenuAlarmMsgLayout.setVisibility(View.VISIBLE);
            } else {
                viewHolder.vMenuAlarmMsgLayout.setVisibility(View.GONE);
            }
        } else {
            viewHolder.vMenuAlarmMsgLayout.setVisibility(View.VISIBLE);
        }
        viewHolder.vMenuAlarmMsgLayout.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Before opening the alarm list, the saved per-user JSON map of latest alarm items
                // is read; if this device's entry needs checking, the repository clears it. Any
                // parse or lookup error is printed and the alarm list still opens.
                try {
                    Gson gson = new Gson();
                    int userId = AppClient.getInstance().getUserId();
                    Map<Integer, PwModLatestAlarmItem> oldDeviceId_MsgCountList = gson.fromJson(BizSpConfig.getDeviceAlarmNum(mFragmentActivity, userId),
                            new TypeToken<Map<Integer, PwModLatestAlarmItem>>() {
                            }.getType());
                    if (oldDeviceId_MsgCountList != null && oldDeviceId_MsgCountList.containsKey(itemModDevice.getDeviceId())) {
                        PwModLatestAlarmItem msgCount = oldDeviceId_MsgCountList.get(itemModDevice.getDeviceId());
                        if (msgCount != null) {
                            if (msgCount.isNeedCheck()) {
                                DataRepoLatestAlarm.getInstance().update(mFragmentActivity, itemModDevice.getDeviceId(), false);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ActivityDeviceAlarm.startAlarmList(mFragmentActivity, deviceId);
            }
        });

        // [ArrangeBottom]
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.vMenuAlarmMsgLayout.getLayoutParams();
        // When any of the three bottom menus is visible, the settings menu takes an equal weighted
        // share of the row. When none is, it wraps its content at the end of the row with a 20 dp
        // right margin.
        if (ViewUtils.isVisible(viewHolder.vMenuAlarmSleepLayout) || ViewUtils.isVisible(viewHolder.vMenuCloudLayout) || ViewUtils.isVisible(viewHolder.vMenuAlarmMsgLayout)) {
            viewHolder.vBottomMenu.setGravity(Gravity.CENTER_VERTICAL);
            params.weight = 1;
            params.width = 0;
            params.rightMargin = 0;
        } else {
            viewHolder.vBottomMenu.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            params.weight = 0;
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.rightMargin = DisplayUtil.dpToPx(mFragmentActivity, 20);
        }
        viewHolder.vMenuSettingLayout.setLayoutParams(params);
        viewHolder.vMenuSettingLayout.setVisibility(View.VISIBLE);

        // [SettingButton]
        viewHolder.vMenuSettingLayout.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                onSettingsClick(deviceId);
            }
        });

        // [PrivacyMask]
        if (itemModDevice.isOnlineWithDifServer() &&
                BizFirmwareAbility.isSupportPrivacyMask(devCurrentFirmVersion)
        ) {
            // The saved mask state controls the section: -1 and 2 hide it. A shared device shows
            // only an image, and only when the state is 1. An owned device shows a switch set to
            // the state without firing its listener, and a state of 1 redraws the thumbnail
            // masked.
            int privacyMaskState = BizSpConfig.getPrivacyMask(mContext, itemModDevice.getDeviceId());
            if (privacyMaskState == -1 || privacyMaskState == 2) {
                viewHolder.vPrivacyMaskLayout.setVisibility(View.GONE);
            } else {
                viewHolder.vPrivacyMaskLayout.setVisibility(View.VISIBLE);
                // The switch is reset before its state is set, so a recycled holder starts clean.
                viewHolder.vPrivacyMaskSwitch.reset();
                if (itemModDevice.isShared()) {
                    viewHolder.vPrivacyMaskSwitch.setVisibility(View.GONE);
                    viewHolder.vPrivacyMaskText.setVisibility(View.GONE);
                    viewHolder.vPrivacyMaskImage.setVisibility(privacyMaskState == 1 ? View.VISIBLE : View.GONE);
                } else {
                    viewHolder.vPrivacyMaskSwitch.setVisibility(View.VISIBLE);
                    viewHolder.vPrivacyMaskSwitch.setCheckedNoWatch(privacyMaskState == 1 ? true : false);
                    viewHolder.vPrivacyMaskText.setVisibility(View.VISIBLE);
                    viewHolder.vPrivacyMaskImage.setVisibility(View.GONE);
                }
                setCameraThumbnailUi(viewHolder, itemModDevice, accountName, privacyMaskState == 1 ? true : false);
            }
        } else {
            viewHolder.vPrivacyMaskLayout.setVisibility(View.GONE);
        }
        // Turning the switch on for the first time, per user, asks for confirmation with a
        // no-more-reminders option, and cancelling flips the switch back silently. Turning it off
        // sends the change straight away.
        viewHolder.vPrivacyMaskSwitch.setOnCheckedChangeListenerNoWatch(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Logger.info(TAG + " [PrivacyMask]vPrivacyMaskSwitch - onCheckedChanged isChecked: " + isChecked);
                if (isChecked) {
                    final int userId = AppClient.getInstance().getUserId();
                    boolean isDialogShow = BizSpConfig.isPrivacyMaskDialogShown(mFragmentActivity, userId);

                    if (isDialogShow) {
                        setDevicePrivacyMask(viewHolder, itemModDevice.getDeviceId(), true, itemModDevice, accountName);
                    } else {
                        AlertConfirmOrCancelDialog.newInstance()
                                .setShowNoMoreReminders(true)
                                .setTitleText(mContext.getString(R.string.privacy_mask_title))
                                .setContentText(mContext.getString(R.string.privacy_mask_open_tip))
                                .setConfirmListener(new AlertConfirmOrCancelDialog.OnConfirmListener() {
                                    @Override
                                    public void onclick(boolean noMoreReminder) {
                                        // 根据用户id保存 下次不再提醒
                                        if (noMoreReminder) {
                                            BizSpConfig.setPrivacyMaskDialogShown(mFragmentActivity, userId, true);
                                        }
                                        setDevicePrivacyMask(viewHolder, itemModDevice.getDeviceId(), true, itemModDevice, accountName);
                                    }
                                })
                                .setCancelListener(v -> viewHolder.vPrivacyMaskSwitch.setCheckedNoWatch(false))
                                .postShow(mFragmentActivity);

                    }
                } else {
                    setDevicePrivacyMask(viewHolder, itemModDevice.getDeviceId(), false, itemModDevice, accountName);
                }
            }
        });

        DataRepoDeviceUpgrade instance = DataRepoDeviceUpgrade.getInstance();
        // The settings red dot shows when an upgrade is needed and has not timed out.
        boolean isUpgrade = instance.isNeedUpgrade(deviceId);
        boolean isTimeOut = instance.isUpgradeTimeOut(deviceId);
        if (isUpgrade && !isTimeOut) {
            viewHolder.vMenuSettingRedDot.setVisibility(View.VISIBLE);
        } else {
            viewHolder.vMenuSettingRedDot.setVisibility(View.GONE);
        }
        // Any animator from an earlier bind is cancelled first so rebinding never stacks two
        // animators on the same text.
        cancelUpgradingAnimator(viewHolder);
        if (instance.isUpgrading(deviceId) && !isTimeOut) {
            // The animator runs from 0 to 4 over one second and repeats. Each value modulo four
            // picks a dots suffix, so 2 gives two dots plus a space and 4 wraps to blanks.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 4).setDuration(1000);
            valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
            String updateText = ResourceHelper.getString2(mFragmentActivity, R.string.device_upgrading);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                final String[] eli = {"   ", ".  ", ".. ", "..."};

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    viewHolder.vUpdatingText.setText(String.format("%s%s", updateText, eli[(int) animation.getAnimatedValue() % eli.length]));
                }
            });
            valueAnimator.start();
            // The animator is kept in the text view's tag so cancelUpgradingAnimator can find it
            // on recycling or on the next bind.
            viewHolder.vUpdatingText.setTag(valueAnimator);
            viewHolder.vUpgrading.setVisibility(View.VISIBLE);
            viewHolder.vUpgrading.setClickable(true);
        } else {
            viewHolder.vUpgrading.setVisibility(View.GONE);
        }
        // Help is hidden for non-Chinese languages. Otherwise a tap picks one of two survey
        // endpoints depending on whether the server code is SH, and passes the user, region,
        // language, app version, a generated web key and the device JSON as the param extra.
        if (!isChineseLang) {
            viewHolder.vHelp.setVisibility(View.GONE);
        } else {
            viewHolder.vHelp.setOnClickListener(new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View v) {
                    AppClient instance = AppClient.getInstance();
                    String offlineHelpUrl = "";
                    if ("SH".equals(modelDevice.getDevice().getServerCode().toUpperCase())) {
                        offlineHelpUrl = "https://support.vendor-cn.example:20443/Survey/event";
                    } else {
                        offlineHelpUrl = "https://support.vendor.example/Survey/event";
                    }
                    StringBuilder builder = new StringBuilder("");
                    builder.append("name=").append(instance.getUserName())
                            .append("&user_id=").append(instance.getUserId())
                            .append("&app_id=").append(204)
                            .append("&region=").append(DataRepoCountryCode.getInstance().get())
                            .append("&lan=").append(Locale.getDefault().getLanguage())
                            .append("&app_version=").append(BizAppUtil.versionToInt("2.0.1.12"))
                            .append("&event_type=").append("home_offline_help")
                            .append("&key=").append(BizWeb.genWebKey())
                            .append("&device_info_list=").append(getDeviceInfo(modelDevice.getDevice()));
                    Uri uri = Uri.parse(offlineHelpUrl);
                    Intent intent = new Intent(mFragmentActivity, ActivityWebVideo.class);
                    intent.putExtra("title", ResourceHelper.getString2(mFragmentActivity, R.string.offline_help));
                    intent.putExtra("uri", uri);
                    intent.putExtra("param", builder.toString());
                    mFragmentActivity.startActivity(intent);
                }
            });
        }

        // For owned devices on this server, the snooze state is fetched off the main thread:
        // active shows the looping animated icon, inactive the static icon. Other devices get the
        // static icon at once.
        if (!modelDevice.isDifServer() && !modelDevice.isShared()) {
            ThreadExeUtil.execGlobal("getSnoozeAlarmState", new Runnable() {
                @Override
                public void run() {
                    boolean alarmState = PwSdkManager.getInstance().getSnoozeAlarmState(modelDevice.getDeviceId());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (alarmState) {
                                viewHolder.vMenuAlarmSleepIcon.setVisibility(View.GONE);
                                View vMenuAlarmSleepIconAnim = viewHolder.vMenuAlarmSleepIconAnim;
                                if (vMenuAlarmSleepIconAnim != null) {
                                    vMenuAlarmSleepIconAnim.setVisibility(View.VISIBLE);
                                    viewHolder.vMenuAlarmSleepIconAnim.setRepeatCount(ValueAnimator.INFINITE);
                                    viewHolder.vMenuAlarmSleepIconAnim.playAnimation();
                                }
                            } else {
                                viewHolder.vMenuAlarmSleepIconAnim.setVisibility(View.GONE);
                                viewHolder.vMenuAlarmSleepIcon.setImageResource(R.drawable.ic_alarm_sleep);
                                viewHolder.vMenuAlarmSleepIcon.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            });
        } else {
            viewHolder.vMenuAlarmSleepIconAnim.setVisibility(View.GONE);
            viewHolder.vMenuAlarmSleepIcon.setImageResource(R.drawable.ic_alarm_sleep);
            viewHolder.vMenuAlarmSleepIcon.setVisibility(View.VISIBLE);
        }
        viewHolder.vRefreshDev.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Opens the same help page as the help button, but compares the server code
                // case-insensitively and takes the device JSON from itemModDevice.
                AppClient instance = AppClient.getInstance();
                String offlineHelpUrl = "";
                if ("SH".equalsIgnoreCase(modelDevice.getDevice().getServerCode())) {
                    offlineHelpUrl = "https://support.vendor-cn.example:20443/Survey/event";
                } else {
                    offlineHelpUrl = "https://support.vendor.example/Survey/event";
                }
                StringBuilder builder = new StringBuilder("");
                builder.append("name=").append(instance.getUserName())
                        .append("&user_id=").append(instance.getUserId())
                        .append("&app_id=").append(204)
                        .append("&region=").append(DataRepoCountryCode.getInstance().get())
                        .append("&lan=").append(Locale.getDefault().getLanguage())
                        .append("&app_version=").append(BizAppUtil.versionToInt("2.0.1.12"))
                        .append("&event_type=").append("home_offline_help")
                        .append("&key=").append(BizWeb.genWebKey())
                        .append("&device_info_list=").append(getDeviceInfo(itemModDevice.getDevice()));
                Uri uri = Uri.parse(offlineHelpUrl);
                Intent intent = new Intent(mFragmentActivity, ActivityWebVideo.class);
                intent.putExtra("title", ResourceHelper.getString2(mFragmentActivity, R.string.offline_help));
                intent.putExtra("uri", uri);
                intent.putExtra("param", builder.toString());
                mFragmentActivity.startActivity(intent);
            }
        });

        // play action.
        viewHolder.vPlayCtrl.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // The play control and vGoPlay both go through handlePlayCtrlClick, so the privacy
                // mask checks apply to either entry.
                handlePlayCtrlClick(modelDevice, viewHolder);
            }
        });
        // play action.
        viewHolder.vGoPlay.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                handlePlayCtrlClick(modelDevice, viewHolder);
            }
        });
    }

    // #endregion

    @SuppressLint("ClickableViewAccessibility")
    protected void convert(VhItemIpcGroup viewHolder, ItemModDeviceGroup item, String accountName) {
        // Fills four fixed slots from the lens list. Slots beyond the list get the empty lens
        // data, whose index of 0 shows the add icon, and tapping one opens selectCamera.
        viewHolder.vGroupName.setText(item.getName());

        final AppCompatImageView[] vIcons = {viewHolder.vIcon0, viewHolder.vIcon1, viewHolder.vIcon2, viewHolder.vIcon3};
        final AppCompatTextView[] vNames = {viewHolder.vName0, viewHolder.vName1, viewHolder.vName2, viewHolder.vName3};
        final AppCompatTextView[] vOfflines = {viewHolder.vOffLine0, viewHolder.vOffLine1, viewHolder.vOffLine2, viewHolder.vOffLine3};
        List<BizGroupUtil.LensViewData> lensList = BizGroupUtil.buildElroTroItemsReversed(item.getDeviceIds());

        // #region  ================== GUN BALL INFO ================
        for (int i = 0; i < 4; i++) {
            BizGroupUtil.LensViewData lensItem = BizGroupUtil.emptyLensViewData();
            if (i < lensList.size()) {
                lensItem = lensList.get(i);
            }
            lensItem.getType();
            // The lens item's index is used as the device id, and its lens number picks the
            // thumbnail channel and the name suffix.
            final int deviceID = lensItem.getIndex();
            int lensIndex = lensItem.getLens();

            final ImageView vDeviceIcon;
            vDeviceIcon = vIcons[i];

            // A device id of 0 marks an empty slot: its offline label is hidden and the add-device
            // image is loaded.
            if (deviceID == 0) {
                vOfflines[i].setVisibility(View.GONE);
                GlideImageLoader.loadResource(mContext, vDeviceIcon, ScaleTypeConstants.CENTER_CROP, R.drawable.ic_group_add_device);
            } else {
                vDeviceIcon.setBackgroundColor(Color.TRANSPARENT);
                setThumbnail(vDeviceIcon, deviceID, lensIndex, accountName, false);
            }
            vDeviceIcon.setOnClickListener(new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View v) {
                    // Tapping a filled slot ignores devices missing from the repository, offers a
                    // region switch for devices on a different server, and shows a toast when
                    // offline. Otherwise it opens play as part of the group.
                    if (deviceID != 0) {
                        int groupId = item.getGroupId();
                        final PwDevice deviceInfo = DataRepoDevices.getInstance().getDevice(deviceID);
                        if (null == deviceInfo) {
                            return;
                        }
                        if (deviceInfo.isDifServer()) {
                            showSwitchServerDialog(deviceInfo);
                        } else {
                            if (!deviceInfo.isOnline()) {
                                ToastUtils.showToastByResId(mContext, R.string.device_offline);
                            } else {
                                doubleClickGroupDeviceEntryPlayPage(groupId, deviceID);
                            }
                        }
                    } else {
                        selectCamera(item, viewHolder.getAbsoluteAdapterPosition());
                    }
                }
            });

            final PwDevice deviceInfo = DataRepoDevices.getInstance().getDevice(deviceID);
            if (null == deviceInfo && deviceID != 0) {
                Logger.info("[Adapter]convert: group device(" + deviceID + ") info is null.");
            }

            if (deviceInfo != null) {
                // As in the single-device binding, a changed SIM card marks the device offline
                // before the offline label is decided.
                if (DataRepoDevices.getInstance().isSimCardChangedFromCache(deviceInfo.getMac())) {
                    deviceInfo.setOnline(false);
                }
                if (deviceInfo.isOnline()) {
                    vOfflines[i].setVisibility(View.GONE);
                } else {
                    vOfflines[i].setVisibility(View.VISIBLE);
                }
            }

            // The slot title comes from DeviceFuncHelper using the lens index; deviceInfo is
            // passed even when null, for example for empty slots.
            String title = DeviceFuncHelper.getDeviceName2(mFragmentActivity, deviceInfo, lensIndex, true);

            vNames[i].setText(title);
        }

        viewHolder.vPlayCtrl.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Playing the group requires isGroupItemCanPlay, which needs every member known to
                // the repository and at least one online on this server. It then opens play on the
                // first online member in list order.
                if (!isGroupItemCanPlay(item)) {
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.device_cannot_play);
                } else {
                    int groupId = item.getGroupId();
                    PwDeviceBase deviceInfo;
                    int deviceID = 0;
                    for (int i = 0; i < item.getDeviceIds().size(); i++) {
                        deviceID = item.getDeviceIds().get(i);
                        deviceInfo = DataRepoDevices.getInstance().getDevice(deviceID);
                        if (null != deviceInfo && deviceInfo.isOnline()) {
                            break;
                        }
                    }
                    doubleClickGroupDeviceEntryPlayPage(groupId, deviceID);
                }
            }
        });

        viewHolder.vSetting.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // The settings icon goes through selectCamera as well, so it shares the 1000 ms
                // guard with the empty-slot taps.
                selectCamera(item, viewHolder.getAbsoluteAdapterPosition());
            }
        });

        // #endregion
    }

////////////////////////////////////////////////////////////////////////////////////////////////////
// #endregion
////////////////////////////////////////////////////////////////////////////////////////////////////
}
