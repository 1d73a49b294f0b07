/*
 * Collects display window sizes per channel as int triples of channel id, width and height,
 * appended in call order and printed by toString.
 */
package com.pw.sdk.core.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 各通道显示窗口的像素大小
 */
public class PwModChnDisplayPixel {

    private final List<int[]> chnPixels = new ArrayList<>();

    public void addChnPixel(int channelId, int width, int height) {
        chnPixels.add(new int[]{channelId, width, height});
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("PwModChnDisplayPixel{");
        for (int[] p : chnPixels) {
            // For example, channel 1 at 640 by 360 prints as [1:640x360].
            sb.append('[').append(p[0]).append(':').append(p[1]).append('x').append(p[2]).append(']');
        }
        return sb.append('}').toString();
    }
}
