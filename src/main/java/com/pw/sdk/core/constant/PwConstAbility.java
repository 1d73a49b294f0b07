/*
 * Integer codes for device abilities and value-added features, all in the nested CodeInt class;
 * the values run from 2 to 17, and 12 and 13 are unused.
 */
package com.pw.sdk.core.constant;

public class PwConstAbility {

    public static class CodeInt {
        public static final int VAS_NIGHT_INSIGHT = 2;
        public static final int VAS_ALARM_LINKAGE = 3;
        public static final int VAS_ALARM_FIRE_DETECT = 4;
        public static final int VAS_ALARM_MOTORCYCLE_DETECT = 5;
        public static final int VAS_ALARM_PACKAGE_DETECT = 6;
        public static final int VAS_ALARM_BUTT = 7;
        /** 双摄、多摄产品pc文件下载能力编码 */
        public static final int ABILITY_PC_WEB_CLIENT = 8;
        //回放时间条是否放大 0缩小，1放大（三摄）
        public static final int ABILITY_TIME_SCALE = 9;
        //人体衣服目标检测能力值
        public static final int VAS_PERSON_DET = 10;
        /**
         * 11 follows 10 directly, then the numbering jumps to 14.
         */
        public static final int VAS_PLAYBACK_ZOOM_GRADE = 11;
        public static final int VAS_MEDIA_CODEC_H265 = 14;
        public static final int ABILITY_IMAGE_QUALITY_IMPROVE = 15;
        //移动侦测联动焦球画中画子窗联动能力节点
        public static final int VAS_VIDEO_UNION = 16;
        public static final int ABILITY_VIDEO_2K_ENHANCE = 17;
        //到最大能力值
        public static final int MAX_VAS_VALUE = 16;
    }
}
