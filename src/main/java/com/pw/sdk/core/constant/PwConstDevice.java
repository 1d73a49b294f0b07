/*
 * Groups integer constants that describe devices: pixel totals, zoom type and range, lens layout,
 * owner type, and index numbers for lenses, channels and playback windows. Most index groups start
 * at 0, and the same number means different things in different groups, so a value must be read
 * against the group it came from.
 */
package com.pw.sdk.core.constant;

public class PwConstDevice {
    /**
     * Pixel counts are plain totals, not megapixel units: PIXELS_2MP is 2,000,000 and
     * PIXELS_1M300KP is 1,300,000.
     */
    public static final int PIXELS_ZERO = 0;
    public static final int PIXELS_1MP = 1000000;
    public static final int PIXELS_1M300KP = 1300000;
    public static final int PIXELS_2MP = 2000000;
    public static final int PIXELS_3MP = 3000000;
    public static final int PIXELS_4MP = 4000000;
    public static final int PIXELS_5MP = 5000000;
    public static final int PIXELS_6MP = 6000000;

    /**
     * Values 3 and 4 both carry the three-lens comment and are told apart only by their number;
     * NONE is 0.
     */
    public static final class ZoomType {
        public static final int NONE = 0;
        //单摄
        public static final int SINGLE_LENS = 1;
        //双摄
        public static final int MULTI_LENS = 2;
        //三摄
        public static final int MULTI_LENS_FULL_IPC = 3;
        //三摄
        public static final int MULTI_LENS_FULL_APP = 4;
    }

    /**
     * Zoom factors: RANGE_NONE is 1 rather than 0, which is a factor of one. RANGE_DOUBLE (10)
     * sits between the single-lens 6 and the triple-lens 20.
     */
    public static final class ZoomRange {
        public static final int RANGE_NONE = 1;
        public static final int RANGE_SINGLE = 6;//单摄默认6倍
        public static final int RANGE_DOUBLE = 10;
        public static final int RANGE_TRIPLE = 20;//三摄
    }

    /**
     * Lens layouts are numbered 0 to 13 with no gaps, and LENS_TYPE_NORMAL is 0.
     */
    public static final class LensType {
        //普通
        public static final int LENS_TYPE_NORMAL = 0;
        //双摄中的单枪
        public static final int LENS_TYPE_UNIT_GUN = 1;
        //双摄中的半分体
        public static final int LENS_TYPE_AB_FRAME_GUN_BALL = 2;
        //双摄 单片
        public static final int LENS_TYPE_MONO_GUN_BALL = 3;
        //双摄全分体
        public static final int LENS_TYPE_UNIT_GUN_BALL = 4;
        //三摄 半分体
        public static final int LENS_TYPE_UN_UNIT_GUN_BALL = 5;
        //三摄 全分体
        public static final int LENS_TYPE_UN_UNIT_GUN = 6;
        //全分体转动球
        public static final int LENS_TYPE_IPC_FULL_ZOOM_BALL = 7;
        //多枪应用端算法多枪
        public static final int LENS_TYPE_MULTI_GUN_BALL = 8;
        //宽广角多枪多录多看 分体
        public static final int LENS_TYPE_WIDE_ANGLE_GUN_BALL_SPLIT = 9;
        //宽广角多枪多录多看 合体
        public static final int LENS_TYPE_WIDE_ANGLE_GUN_BALL_WIDE = 10;
        //IPC多摄 全分体1080P双硬解码  硬解双解码多摄
        public static final int LENS_TYPE_IPC_FULL_ZOOM_UNIT_GUN_BALL = 11;
        //IPC多摄 全分体4M硬解双解码多摄
        public static final int LENS_TYPE_IPC_FULL_ZOOM_UN_UNIT_GUN_BALL = 12;
        //1080 多摄,三摄全选
        public static final int LENS_TYPE_IPC_FULL_ZOOM_GUN_BALL = 13;
    }

    /**
     * Owner types are 0 to 3. OWNER is 0, so an int field that was never assigned reads as OWNER.
     */
    public static class DeviceOwnerType {
        public static final int OWNER = 0;
        public static final int SHARE = 1;
        public static final int DEMO = 2;
        public static final int LAN_DEV = 3;
    }

    /**
     * BALL is 0 and GUN is 1; DeviceZoomElroTro below keeps GUN at 1 but puts BALL_SHORT at 0 and
     * adds BALL_LONG at 2.
     */
    public static class DeviceElroTro {
        public static final int BALL = 0;
        public static final int GUN = 1;
    }

    public static class DeviceZoomElroTro {
        public static final int BALL_SHORT = 0;
        public static final int GUN = 1;
        public static final int BALL_LONG = 2;
    }

    /**
     * Gun positions are 0 to 3; GUN_UNIT is 2 here.
     */
    public static class DeviceUnitGun {
        public static final int GUN_TOP = 0;
        public static final int GUN_BOTTOM = 1;
        public static final int GUN_UNIT = 2;
        public static final int GUN_UNIT_SMALL = 3;
    }

    /**
     * These indices are per class. BALL_LONG is 3 here but 2 in DeviceZoomElroTro, and GUN_UNIT is
     * 4 here but 2 in DeviceUnitGun, so read a value only against its own class.
     */
    public static class DeviceUnitElroTro {
        public static final int BALL = 0;
        public static final int GUN_LEFT = 1;
        public static final int GUN_RIGHT = 2;
        public static final int BALL_LONG = 3;
        public static final int GUN_UNIT = 4;
        public static final int GUN_UNIT_SMALL = 5;
    }

    /**
     * Channel numbers 0 to 5: BALL is 0, GUN_1 to GUN_4 equal their own suffix, and FLOAT_UNIT_GUN
     * is 5.
     */
    public interface DevMulElroTroChn {
        int BALL = 0;
        int GUN_1 = 1;
        int GUN_2 = 2;
        int GUN_3 = 3;
        int GUN_4 = 4;
        int FLOAT_UNIT_GUN = 5;
    }

    /**
     * Indices 0 to 5 match the numbers in DevMulElroTroChn, while 6 has no channel counterpart
     * there.
     */
    public interface DevMulGunPlayWinIndex {
        int MAIN_WIN_INDEX = 0;
        int GUN1_WIN_INDEX = 1;
        int GUN2_WIN_INDEX = 2;
        int GUN3_WIN_INDEX = 3;
        int GUN4_WIN_INDEX = 4;
        //大屏之前 固定移动侦测子画面合到主画面上
        int FLOAT_UNIT_GUN_WIN_INDEX = 5;
        //大屏之后 (需要单独调用添加子窗口接口逻辑)
        int FLOAT_BALL_WIN_INDEX = 6;
    }

    /**
     * DevChnNum and DevPlayWinIndex are plain counters: CHN_n and WIN_INDEX_n each equal n,
     * running from 0 to 4 and from 0 to 6.
     */
    public interface DevChnNum {
        int CHN_0 = 0;
        int CHN_1 = 1;
        int CHN_2 = 2;
        int CHN_3 = 3;
        int CHN_4 = 4;
    }

    //设备子通道索引
    public interface DevPlayWinIndex {
        int WIN_INDEX_0 = 0;
        int WIN_INDEX_1 = 1;
        int WIN_INDEX_2 = 2;
        int WIN_INDEX_3 = 3;
        int WIN_INDEX_4 = 4;
        int WIN_INDEX_5 = 5;
        int WIN_INDEX_6 = 6;
    }
}
