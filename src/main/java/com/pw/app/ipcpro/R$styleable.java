/*
 * Holds attribute-id tables for custom views. Each int[] lists attribute resource ids, and each
 * int field with the same prefix is a position in that array, so code that gets a TypedArray from
 * obtainStyledAttributes with one of these arrays reads a value by passing the matching index. The
 * ids in every array run in ascending order, and the index constants count from that order, so
 * inserting, removing or reordering an id shifts what each constant selects. All fields are public
 * static and not final, so an array written to at run time changes for every reader.
 */
package com.pw.app.ipcpro;

public final class R$styleable {
    /**
     * This array, like AttrDrawableView, ImageWaveform, KnobView and SwitchButton, has no index
     * constants in this class, so its positions must be counted from the array itself: here 0 for
     * 2130969249 and 1 for 2130970010.
     */
    public static int[] AlbumViewTypeEnableTitleBarAppearLayout = { 2130969249,
            2130970010 };
    /**
     * Each of the ten positions has one constant below, 0 to 9 in order; for example
     * AngleIndicatorView_cdei_scaleColor is 2, which selects 2130968758 from this array.
     */
    public static int[] AngleIndicatorView = { 2130968700,
            2130968741, 2130968758, 2130968764, 2130968765, 2130968766, 2130968767,
            2130968768, 2130968769, 2130968770 };
    public static int AngleIndicatorView_cdei_angle = 0;
    public static int AngleIndicatorView_cdei_angleCommandText = 1;
    public static int AngleIndicatorView_cdei_scaleColor = 2;
    public static int AngleIndicatorView_cdei_scaleColor1 = 3;
    public static int AngleIndicatorView_cdei_scaleColor2 = 4;
    public static int AngleIndicatorView_cdei_scaleColor3 = 5;
    public static int AngleIndicatorView_cdei_scaleTextSize = 6;
    public static int AngleIndicatorView_cdei_sensibility = 7;
    public static int AngleIndicatorView_cdei_step0 = 8;
    public static int AngleIndicatorView_cdei_step1 = 9;
    public static int[] AttrDrawableView = { 2130968649,
            2130968650, 2130968664, 2130968672, 2130968682, 2130968759, 2130968760,
            2130968805, 2130969014, 2130969053, 2130969239, 2130969240, 2130969312,
            2130969618, 2130969619, 2130969620, 2130969621, 2130969696, 2130969697,
            2130969714, 2130969715, 2130969716, 2130969717, 2130969718, 2130969745,
            2130969750, 2130969751, 2130969752, 2130969753, 2130969755, 2130969818,
            2130969945, 2130969974, 2130969994, 2130969998, 2130969999 };
    /**
     * Several ids here appear in other arrays at other positions. 2130968684 is position 0 here
     * but 2 in KnobView, and 2130969633, picked by BalloonPickerAttrs_itemSpacing = 2, is position
     * 4 in ImageWaveform. An index constant is only valid against the array it is named after.
     */
    public static int[] BalloonPickerAttrs = { 2130968684,
            2130969492, 2130969633, 2130969637, 2130969801, 2130969899, 2130969918 };
    public static int BalloonPickerAttrs_alignRatio = 0;
    public static int BalloonPickerAttrs_hideExtremes = 1;
    public static int BalloonPickerAttrs_itemSpacing = 2;
    public static int BalloonPickerAttrs_lineThickness = 3;
    public static int BalloonPickerAttrs_seekWidthBottom = 4;
    public static int BalloonPickerAttrs_seekWidthTop = 5;
    public static int BalloonPickerAttrs_textSize = 6;
    /**
     * Five consecutive ids with constants 0 to 4 in the same order; BizSpotView_spot_stroke_width
     * = 4 selects 2130968740.
     */
    public static int[] BizSpotView = { 2130968736, 2130968737, 2130968738, 2130968739,
            2130968740 };
    public static int BizSpotView_spot_fill_color = 0;
    public static int BizSpotView_spot_radius = 1;
    public static int BizSpotView_spot_stroke_color = 2;
    public static int BizSpotView_spot_stroke_padding = 3;
    public static int BizSpotView_spot_stroke_width = 4;
    /**
     * Positions 0 to 12 carry descriptive constants, and positions 13 to 49 carry constants named
     * by the id they select. For example, CompactCalendarView_attr_2130968742 = 35 because
     * position 35 holds 2130968742.
     */
    public static int[] CompactCalendarView = { 2130968701,
            2130968702, 2130968703, 2130968704, 2130968705, 2130968706, 2130968707,
            2130968708, 2130968709, 2130968710, 2130968711, 2130968712, 2130968713,
            2130968714, 2130968715, 2130968716, 2130968717, 2130968718, 2130968719,
            2130968720, 2130968721, 2130968722, 2130968723, 2130968724, 2130968725,
            2130968726, 2130968727, 2130968728, 2130968729, 2130968730, 2130968731,
            2130968732, 2130968733, 2130968734, 2130968735, 2130968742, 2130968744,
            2130968745, 2130968746, 2130968747, 2130968748, 2130968749, 2130968750,
            2130968751, 2130968752, 2130968753, 2130968754, 2130968755, 2130968756,
            2130968757 };
    public static int CompactCalendarView_compactCalendarBackgroundColor = 0;
    public static int CompactCalendarView_compactCalendarCurrentDayBackgroundColor = 1;
    public static int CompactCalendarView_compactCalendarCurrentDayIndicatorStyle = 2;
    public static int CompactCalendarView_compactCalendarCurrentDayTextColor = 3;
    public static int CompactCalendarView_compactCalendarCurrentSelectedDayBackgroundColor = 4;
    public static int CompactCalendarView_compactCalendarCurrentSelectedDayIndicatorStyle = 5;
    public static int CompactCalendarView_compactCalendarCurrentSelectedDayTextColor = 6;
    public static int CompactCalendarView_compactCalendarEventIndicatorStyle = 7;
    public static int CompactCalendarView_compactCalendarMultiEventIndicatorColor = 8;
    public static int CompactCalendarView_compactCalendarOtherMonthDaysTextColor = 9;
    public static int CompactCalendarView_compactCalendarTargetHeight = 10;
    public static int CompactCalendarView_compactCalendarTextColor = 11;
    public static int CompactCalendarView_compactCalendarTextSize = 12;
    // Indexes named after the attribute ids they point to in CompactCalendarView
    public static int CompactCalendarView_attr_2130968714 = 13;
    public static int CompactCalendarView_attr_2130968715 = 14;
    public static int CompactCalendarView_attr_2130968716 = 15;
    public static int CompactCalendarView_attr_2130968717 = 16;
    public static int CompactCalendarView_attr_2130968718 = 17;
    public static int CompactCalendarView_attr_2130968719 = 18;
    public static int CompactCalendarView_attr_2130968720 = 19;
    public static int CompactCalendarView_attr_2130968721 = 20;
    public static int CompactCalendarView_attr_2130968722 = 21;
    public static int CompactCalendarView_attr_2130968723 = 22;
    public static int CompactCalendarView_attr_2130968724 = 23;
    public static int CompactCalendarView_attr_2130968725 = 24;
    public static int CompactCalendarView_attr_2130968726 = 25;
    public static int CompactCalendarView_attr_2130968727 = 26;
    public static int CompactCalendarView_attr_2130968728 = 27;
    public static int CompactCalendarView_attr_2130968729 = 28;
    public static int CompactCalendarView_attr_2130968730 = 29;
    public static int CompactCalendarView_attr_2130968731 = 30;
    public static int CompactCalendarView_attr_2130968732 = 31;
    public static int CompactCalendarView_attr_2130968733 = 32;
    public static int CompactCalendarView_attr_2130968734 = 33;
    public static int CompactCalendarView_attr_2130968735 = 34;
    public static int CompactCalendarView_attr_2130968742 = 35;
    public static int CompactCalendarView_attr_2130968744 = 36;
    public static int CompactCalendarView_attr_2130968745 = 37;
    public static int CompactCalendarView_attr_2130968746 = 38;
    public static int CompactCalendarView_attr_2130968747 = 39;
    public static int CompactCalendarView_attr_2130968748 = 40;
    /**
     * The numbering jumps from 40 to 42 here: position 41 holds 2130968749, which has no constant
     * in this class.
     */
    public static int CompactCalendarView_attr_2130968750 = 42;
    public static int CompactCalendarView_attr_2130968751 = 43;
    public static int CompactCalendarView_attr_2130968752 = 44;
    public static int CompactCalendarView_attr_2130968753 = 45;
    public static int CompactCalendarView_attr_2130968754 = 46;
    public static int CompactCalendarView_attr_2130968755 = 47;
    public static int CompactCalendarView_attr_2130968756 = 48;
    public static int CompactCalendarView_attr_2130968757 = 49;
    public static int[] ImageWaveform = { 2130968811,
            2130969021, 2130969501, 2130969510, 2130969633, 2130969634, 2130969637,
            2130969638 };
    /**
     * A one-id array, so its only valid index is 0, given by KnobFrameLayout_percentage.
     */
    public static int[] KnobFrameLayout = { 2130969709 };
    public static int KnobFrameLayout_percentage = 0;
    public static int[] KnobImageView = { 2130968782 };
    public static int KnobImageView_knob_orientation = 0;
    /**
     * The constants below cover positions 1 to 7 only; position 0, holding 2130969756, has none.
     * KnobProgress_knobDuration = 7 selects the last id, 2130969763.
     */
    public static int[] KnobProgress = { 2130969756, 2130969757, 2130969758,
            2130969759, 2130969760, 2130969761, 2130969762, 2130969763 };
    public static int KnobProgress_knobAnimateSpeed = 1;
    public static int KnobProgress_knobAsPush = 2;
    public static int KnobProgress_knobCanSelect = 3;
    public static int KnobProgress_knobCenterX = 4;
    public static int KnobProgress_knobCenterY = 5;
    public static int KnobProgress_knobCircle = 6;
    public static int KnobProgress_knobDuration = 7;
    public static int[] KnobView = { 2130968576, 2130968577,
            2130968684, 2130969492, 2130969639, 2130969689, 2130969690, 2130969702,
            2130969704, 2130969705, 2130969802, 2130969899, 2130969912, 2130969918 };
    /**
     * The seven ids run consecutively from 2130970001, so each constant equals its id minus
     * 2130970001; PwVideoChartView_chartTextSize = 6 selects 2130970007.
     */
    public static int[] PwVideoChartView = { 2130970001, 2130970002,
            2130970003, 2130970004, 2130970005, 2130970006, 2130970007 };
    public static int PwVideoChartView_chartAxisColor = 0;
    public static int PwVideoChartView_chartAxisWidth = 1;
    public static int PwVideoChartView_chartLineColor = 2;
    public static int PwVideoChartView_chartLineWidth = 3;
    public static int PwVideoChartView_chartPaddingBottom = 4;
    public static int PwVideoChartView_chartShaderSeparatorWidth = 5;
    public static int PwVideoChartView_chartTextSize = 6;
    /**
     * The three constants 0 to 2 follow the array order, so RoundCornerView_rcv_roundDirection = 2
     * selects 2130969944.
     */
    public static int[] RoundCornerView = { 2130969942, 2130969943,
            2130969944 };
    public static int RoundCornerView_rcv_radiusFixRatio = 0;
    public static int RoundCornerView_rcv_roundCorners = 1;
    public static int RoundCornerView_rcv_roundDirection = 2;
    /**
     * SquareFrameLayout_general_ratio_demenstion = 0 selects 2130970077 and
     * SquareFrameLayout_general_ratio_percent = 1 selects 2130970078.
     */
    public static int[] SquareFrameLayout = { 2130970077,
            2130970078 };
    public static int SquareFrameLayout_general_ratio_demenstion = 0;
    public static int SquareFrameLayout_general_ratio_percent = 1;
    public static int[] SwitchButton = { 2130968668,
            2130968669, 2130968873, 2130969417, 2130969549, 2130969550 };
}
