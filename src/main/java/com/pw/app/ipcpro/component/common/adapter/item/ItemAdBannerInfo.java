/*
 * Holds the state of one ad banner row in a list: its ViewPager2, pager adapter, ad data, item
 * type and list position, plus the auto-scroll Disposable and the page-change callback. Callers
 * store the Disposable and the callback through setters. isBannerAutoEnable allows a start only
 * when there are at least two banners, auto-scroll is not forbidden and no Disposable is stored.
 * getAdBannerRealPosition reduces the pager's current item by the banner count, and
 * getAdBannerItemAid turns that index into an ad id. stopAndUnregisterAll disposes the
 * subscription and unregisters the callback, clearing both fields so later checks see them as
 * absent.
 */
package com.pw.app.ipcpro.component.common.adapter.item;

import io.reactivex.rxjava3.disposables.Disposable;

import androidx.viewpager2.widget.ViewPager2;

import com.pw.app.ipcpro.component.common.adapter.AdapterAdBannerViewPager;
import com.pw.app.ipcpro.model.ad.ModAd;
import com.pw.app.ipcpro.model.item.ItemDeviceListType;
import com.pw.app.ipcpro.model.item.ItemModAd;

public class ItemAdBannerInfo {
  static final String TAG = "ItemAdBannerInfo";

  // 广告轮播数量
  int bannerSize;
  // viewPager2
  ViewPager2 bannerViewPager;
  // viewPager2适配器
  AdapterAdBannerViewPager bannerAdapter;
  // viewPager2自动轮播的订阅者（如果为null，则未在运行）
  Disposable bannerAutoDisposable;
  // viewPager2注册的回调（如果为null，则未注册）
  ViewPager2.OnPageChangeCallback viewPagerChangeCallback;
  // 是否禁止轮播？
  boolean forbidBannerAuto;
  // viewPager2的模型数据
  ItemModAd itemModAd;
  // 位置
  int position;

  // 条目类型
  @ItemDeviceListType
  int itemType;


  public ItemAdBannerInfo(@ItemDeviceListType int itemType, int position, int bannerSize,
                          ItemModAd itemModAd,
                          ViewPager2 bannerViewPager, AdapterAdBannerViewPager bannerAdapter) {
    this.itemType = itemType;
    this.position = position;
    this.bannerSize = bannerSize;
    this.itemModAd = itemModAd;
    this.bannerViewPager = bannerViewPager;
    this.bannerAdapter = bannerAdapter;
  }

  /**
   * 获取指定位置广告的aid
   *
   * @param realPosition 当前轮播的真实位置
   * @return aid，位置越界时为null
   */
  public String getAdBannerItemAid(int realPosition) {
    // The index is checked against the ad list size, not bannerSize, so an index of 5 with 3 ads
    // returns null instead of throwing.
    int dataSize = itemModAd.getAdList().size();
    String aid = null;
    if (realPosition >= 0 && realPosition < dataSize) {
      aid = itemModAd.getAdList().get(realPosition).getAid();
    }
    return aid;
  }

  /**
   * 获取广告的真实位置
   *
   * @return int
   */
  public int getAdBannerRealPosition() {
    int realPosition = bannerViewPager.getCurrentItem();
    // Example: current item 7 with bannerSize 3 gives 1. bannerSize must be non-zero here, because
    // 0 throws ArithmeticException.
    realPosition = realPosition % bannerSize;
    return realPosition;
  }

  public AdapterAdBannerViewPager getBannerAdapter() {
    return bannerAdapter;
  }

  /**
   * 获取自动轮播的订阅
   *
   * @return {@link Disposable}
   */
  public Disposable getBannerAutoDisposable() {
    return bannerAutoDisposable;
  }

  public int getBannerSize() {
    return bannerSize;
  }

  public ViewPager2 getBannerViewPager() {
    return bannerViewPager;
  }

  /**
   * 获取广告数据
   *
   * @return {@link ItemModAd}
   */
  public ItemModAd getItemModAd() {
    return itemModAd;
  }

  public int getItemType() {
    return itemType;
  }

  public int getPosition() {
    return position;
  }

  /**
   * 获取页面更改回调
   *
   * @return {@link ViewPager2.OnPageChangeCallback}
   */
  public ViewPager2.OnPageChangeCallback getViewPagerChangeCallback() {
    return viewPagerChangeCallback;
  }

  /**
   * 自动播出是否可以?
   *
   * @return boolean
   */
  public boolean isBannerAutoEnable() {
    // A stored Disposable means a run is already active, so a second start is refused until
    // stopBannerAuto clears the field.
    return bannerSize > 1 && !forbidBannerAuto && bannerAutoDisposable == null;
  }

  public boolean isForbidBannerAuto() {
    return forbidBannerAuto;
  }

  /**
   * 设置自动播出订阅
   *
   * @param bannerAutoDisposable 订阅
   */
  public void setBannerAutoDisposable(Disposable bannerAutoDisposable) {
    this.bannerAutoDisposable = bannerAutoDisposable;
  }

  /**
   * 设置禁止自动播放
   *
   * @param forbidBannerAuto 禁止播放
   */
  public void setForbidBannerAuto(boolean forbidBannerAuto) {
    this.forbidBannerAuto = forbidBannerAuto;
  }

  /**
   * 设置页面更改回调
   *
   * @param viewPagerChangeCallback  包含页面更改回调
   */
  public void setViewPagerChangeCallback(ViewPager2.OnPageChangeCallback viewPagerChangeCallback) {
    this.viewPagerChangeCallback = viewPagerChangeCallback;
  }

  /**
   * 停止取消注册全部
   */
  public void stopAndUnregisterAll() {
    // Both steps do nothing once their field is null, so calling this again has no further effect.
    stopBannerAuto();
    unregisterBannerPageCallback();
  }

  /**
   * 取消自动播放
   */
  public void stopBannerAuto() {
    if (bannerAutoDisposable != null) {
      bannerAutoDisposable.dispose();
      // Clearing the field lets isBannerAutoEnable return true again, as long as its other
      // conditions still hold.
      bannerAutoDisposable = null;
    }
  }

  @Override
  public String toString() {
    return "ItemAdBannerInfo{" +
      "itemType=" + itemType +
      ", position=" + position +
      ", bannerSize=" + bannerSize +
      ", forbidBannerAuto=" + forbidBannerAuto +
      '}';
  }

  /**
   * 删除轮播页面回调
   */
  public void unregisterBannerPageCallback() {
    // The pager is touched only when a callback is stored. Nulling the field afterwards turns a
    // second call into a no-op.
    if (viewPagerChangeCallback != null) {
      bannerViewPager.removeCallbacks(null);
      bannerViewPager.unregisterOnPageChangeCallback(viewPagerChangeCallback);
      viewPagerChangeCallback = null;
    }
  }
}
