package com.pw.app.ipcpro.model.item;

/**
 * app-product 列表上, 支持播放功能的项目类型
 */
@Deprecated
public interface ItemDeviceListPlayEntity extends ItemDeviceListEntity {
    /**
     * 是否正在播放
     *
     * @return true 正在播放,否则停止了
     */
    boolean isPlaying();

    /**
     * 修改播放状态
     */
    void setPlaying(boolean isPlaying);
}
