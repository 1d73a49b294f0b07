/*
 * Supplies ad banner pages to a pager and lets them loop endlessly when more than one ad is
 * present. getItemCount reports a huge count for two or more ads. onBindViewHolder folds each
 * adapter position back to a real index, loads the ad image with Glide, and wires the image and
 * close buttons. The banner size measured on a bind is cached in fields and reused as the Glide
 * override size on later binds. Image clicks open the ad's redirect and report a click event, and
 * close clicks pass the ad to the caller's callback.
 */
package com.pw.app.ipcpro.component.common.adapter;

import app.click.ThrottleClickListener;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.helper.ReportEventHelper;
import com.pw.app.ipcpro.model.ad.ModAd;
import com.pw.app.ipcpro.model.item.ItemDeviceListType;
import com.pw.app.ipcpro.utils.TrackingPushUtils;
import com.pw.app.ipcpro.widget.bar.OptionBarStateImageView;
import com.pw.sdk.android.cb.ICallbackP1;
import com.pw.sdk.android.util.CollectUtil;

import java.util.List;

import logging.Logger;

public class AdapterAdBannerViewPager extends RecyclerView.Adapter<BaseViewHolder> {
    final static String TAG = "AdapterAdBannerViewPager";

    FragmentActivity fragmentActivity;
    @ItemDeviceListType int itemType;
    List<ModAd> adList;
    ICallbackP1<ModAd> adCloseCallback;
    /**
     * Cached size of the banner image view in pixels; it stays 0 until a bind finds the view laid
     * out.
     */
    int bannerImgViewW , bannerImgViewH ;
    /**
     * Taken from the first ad only, so it decides close-button visibility on every page.
     */
    boolean isShowCloseBtn;


    public AdapterAdBannerViewPager(FragmentActivity fragmentActivity, @ItemDeviceListType int itemType, List<ModAd> adList, ICallbackP1<ModAd> adCloseCallback) {
        this.fragmentActivity = fragmentActivity;
        this.itemType = itemType;
        this.adList = adList;
        this.adCloseCallback = adCloseCallback;
        // With an empty list the flag stays false.
        if (!CollectUtil.isEmpty(adList)) {
            isShowCloseBtn = adList.get(0).isAdCloseEnable();//当集合里有元素时，获取第一个元素的关闭开关状态
        }
    }

    @Override
    public int getItemCount() {
        // Two or more ads give Integer.MAX_VALUE so the pager can keep scrolling. One ad gives 1
        // and an empty list gives 0, so no bind runs and the modulo below never divides by zero.
        return adList.size() > 1 ? Integer.MAX_VALUE : adList.size();
    }

    /**
     * 获取真实的数量
     */
    public int getRealItemCount() {
        return adList.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(fragmentActivity).inflate(R.layout.item_ad_banner, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int constantPos) {
        // Maps the virtual position onto the list, e.g. with 3 ads position 7 gives 7 % 3 = 1.
        int position = constantPos % getRealItemCount();
        ModAd modAd = adList.get(position);
        AppCompatImageView ivAd = holder.getView(R.id.viewId2131363419);

        // When nothing is cached yet, reads the view's current size; before layout both values are
        // 0.
        if (bannerImgViewW < 1 || bannerImgViewH < 1) {
            bannerImgViewW = ivAd.getWidth();
            bannerImgViewH = ivAd.getHeight();
        }
        // While the size is still unknown, Glide loads without a fixed size and the size is read
        // again. Once the size is known, later binds pass it to override.
        if (bannerImgViewW < 1 || bannerImgViewH < 1) {
            //第一次显示的时候调用，正常情况
            Glide.with(fragmentActivity).load(modAd.getImagePath()).placeholder(R.drawable.ad_banner_default).into(ivAd);
            {
                bannerImgViewW = ivAd.getWidth();//获取ImageView显示的宽度
                bannerImgViewH = ivAd.getHeight();//获取ImageView显示的高度
            }
        } else {
            Glide.with(fragmentActivity).load(modAd.getImagePath()).override(bannerImgViewW, bannerImgViewH).placeholder(R.drawable.ad_banner_default).into(ivAd);
        }

        ivAd.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.log("AdapterAdBannerViewPager [AdBannerTag]vImage.click - aid: " + modAd.getAid() + ", gid: " + modAd.getGid() + ", itemType: " + itemType);

                // Only item types 100 and 101 react, choosing the top or bottom home tracking
                // target and the matching event name; any other type only logs.
                if (itemType == 100) {
                    // 点击跳转
                    TrackingPushUtils.gotoPage(fragmentActivity, "", modAd.getRedirect(), TrackingPushUtils.homeTopAd);
                    // 这里重新上报一次广告
                    ReportEventHelper.reportAdClick("home_top_ad_expose", modAd.getAid());

                } else if (itemType == 101) {
                    // 点击跳转
                    TrackingPushUtils.gotoPage(fragmentActivity, "", modAd.getRedirect(), TrackingPushUtils.homeBottomAd);
                    // 这里重新上报一次广告
                    ReportEventHelper.reportAdClick("home_bottom_ad_expose", modAd.getAid());
                }

            }
        });

        OptionBarStateImageView ivCancel = holder.getView(R.id.viewId2131363006);
        // Visibility follows the first ad's flag, while the click handler below follows this ad's
        // own flag.
        ivCancel.setVisibility(isShowCloseBtn ? View.VISIBLE : View.GONE);

        // The listener is set or cleared on every bind because a recycled holder would otherwise
        // keep the previous ad's listener.
        if (modAd.isAdCloseEnable()) {
            ivCancel.setOnClickListener(new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View v) {
                    Logger.log("AdapterAdBannerViewPager [AdBannerTag]vImage.click - aid: " + modAd.getAid() + ", gid: " + modAd.getGid() + ", itemType: " + itemType);
                    // 点击 X
                    adCloseCallback.onCallback(modAd);
                }
            });
        } else {
            ivCancel.setOnClickListener(null);
        }
    }
}
