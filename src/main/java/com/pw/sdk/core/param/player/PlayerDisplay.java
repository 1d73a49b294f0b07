/*
 * Describes where the video sits inside its window, as an x, y offset with a width and height. The
 * class has only a no-argument constructor and getters for y, width and height, so displayX is
 * visible only through toString.
 */
package com.pw.sdk.core.param.player;

/**
 * 视频在窗口中的显示区域（像素）
 */
public class PlayerDisplay {

    private int displayX;
    private int displayY;
    private int displayWidth;
    private int displayHeight;

    public PlayerDisplay() {
    }

    public int getDisplayY() {
        return displayY;
    }

    public int getDisplayWidth() {
        return displayWidth;
    }

    public int getDisplayHeight() {
        return displayHeight;
    }

    @Override
    public String toString() {
        return "PlayerDisplay{" +
                "displayX=" + displayX +
                ", displayY=" + displayY +
                ", displayWidth=" + displayWidth +
                ", displayHeight=" + displayHeight +
                '}';
    }
}
