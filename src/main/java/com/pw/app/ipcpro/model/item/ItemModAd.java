/*
 * Device-list entry that carries one or more ads under a single display type from
 * ItemDeviceListType. Both constructors copy the given ads into a private final list, which
 * removeAd later filters by aid; the list reference itself never changes. equals and hashCode use
 * itemType and the ad list but not adLoopTime.
 */
package com.pw.app.ipcpro.model.item;

import android.text.TextUtils;

import com.pw.app.ipcpro.model.ad.ModAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import logging.Logger;

/**
 * 广告条目, 允许多条广告承载在一个广告样式上
 */
public class ItemModAd implements ItemDeviceListEntity {
    /** 显示的类型 */
    @ItemDeviceListType
    private int itemType;
    /** 本次广告的内容列表 */
    private final List<ModAd> adList = new ArrayList<>();
    /** 广告刷新时间 */
    private long adLoopTime;

    /**
     * Copies the elements, so later changes to the caller's list do not affect this item.
     */
    public ItemModAd(@ItemDeviceListType int itemType, List<ModAd> adList) {
        this.itemType = itemType;
        this.adList.clear();
        this.adList.addAll(adList);

        Logger.log("ItemModAd [AdBannerTag]ItemModAd - itemType: " + itemType + ", adList size: " + adList.size());
    }

    public ItemModAd(@ItemDeviceListType int itemType, ModAd ad) {
        this.itemType = itemType;
        this.adList.clear();
        this.adList.add(ad);
        Logger.log("ItemModAd [AdBannerTag]ItemModAd - itemType: " + itemType + ", adList size: " + adList.size());
    }

    @Override
    public int getItemType() {
        return this.itemType;
    }

    @Override
    public String getItemTag() {
        // The tag holds only the class and the type, e.g. "ItemModAd-type-100" for adAtTop, so two
        // ad items of the same type get the same tag.
        return getClass().getSimpleName() + "-type-" + itemType;
    }

    public void setItemType(@ItemDeviceListType int itemType) {
        this.itemType = itemType;
    }

    /**
     * Returns the live internal list; edits through it change this item and its equals and
     * hashCode.
     */
    public List<ModAd> getAdList() {
        return adList;
    }

    public ModAd getFirstAd() {
        if (adList.isEmpty()) {
            return null;
        } else {
            return adList.get(0);
        }
    }

    public long getAdLoopTime() {
        return adLoopTime;
    }

    public void setAdLoopTime(long adLoopTime) {
        this.adLoopTime = adLoopTime;
    }

    /** 移除具体的某个广告 */
    public void removeAd(String aid) {
        // A null or empty aid leaves the list untouched; otherwise every ad whose aid matches is
        // removed, not just the first.
        if (TextUtils.isEmpty(aid)) {
            return;
        }
        adList.removeIf(item -> TextUtils.equals(aid, item.getAid()));
    }

    @Override
    public String toString() {
        return "ItemModAd{" +
                "itemType=" + itemType +
                ", adList=" + adList +
                ", adLoopTime=" + adLoopTime +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ItemModAd itemModAd = (ItemModAd) o;
        return itemType == itemModAd.itemType && Objects.equals(adList, itemModAd.adList);
    }

    @Override
    public int hashCode() {
        return Objects.hash(itemType, adList);
    }
}
