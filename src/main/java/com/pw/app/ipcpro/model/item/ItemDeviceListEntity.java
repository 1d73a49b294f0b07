package com.pw.app.ipcpro.model.item;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * app-product 列表上的项目类型, 此接口为所有可能参与列表接口的父接口
 */
public interface ItemDeviceListEntity extends MultiItemEntity {
    /**
     * 获取区分条目的标记
     */
    String getItemTag();
}
