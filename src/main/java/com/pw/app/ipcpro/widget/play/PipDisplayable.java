package com.pw.app.ipcpro.widget.play;

/**
 * 是否显示画中画视频的一个接口
 */
public interface PipDisplayable
{
    /**
     * 设置是否显示画中画子视频
     *
     * @param display false: 不显示
     */
    void setPipDisplay(boolean display);
}
