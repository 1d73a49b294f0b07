/*
 * Describes one row of a settings list. settingType picks the row layout from the TYPE_ constants,
 * and the other fields supply what that layout shows: title, subtitles, content, hints, icons,
 * background drawables, text size and padding. Flags cover loading, progress, dark text, bold
 * title, red dot and whether the row can be entered. A click listener and a ResultListener let the
 * owning screen react to the row, and data carries any extra value. The class stores values as
 * given and does not check that the fields set fit the chosen type.
 */
package com.pw.app.ipcpro.model.base.item;

import android.view.View;

import callback.ResultListener;

public class ModelAppSetting {

	/**
	 * 默认，无特殊标识，请不要使用，防止 Type 冲突
	 */
	public static final int TYPE_DEFAULT = 0;

	/**
	 * 左侧字符串 右侧字符串
	 */
	public static final int TYPE_STRING = 1;

	/**
	 * 提示栏及分组常用标题
	 */
	public static final int TYPE_SUBTITLE = 9;

	/**
	 * 带开关的，选择日期，选择时间，会先显示不可选，打开开关后显示可选
	 */
	public static final int TYPE_SUBTITLE_SWITCH = 8;

	/**
	 * 可选择的时分显示时间
	 */
	public static final int TYPE_SUBTITLE_SELECT_TIME = 13;

	/**
	 * 可选择的进度条
	 */
	public static final int TYPE_SUBTITLE_SEEK = 12;

	/**
	 * 无右侧字符串，带分隔线
	 */
	public static final int TYPE_SUBTITLE_NULL_STRING = 7;

	/**
	 * Value 14 falls inside the small-number block used for the basic subtitle and title rows.
	 */
	public static final int TYPE_SUBTITLE_ICON = 14;

	/**
	 * 左侧图标 * 左侧标题副标题 右侧开关 （新的UI）
	 */
	public static final int TYPE_TITLE_SUBTITLE_SWITCH_ICON = 16;
	/**
	 * 左侧图标 * 左侧标题副标题 右侧开关 （新的UI）夜视模式 特殊处理
	 */
	public static final int TYPE_TITLE_SUBTITLE_NV_SWITCH_ICON = 17;
	/**
	 * 左侧图标 * 左侧标题 右侧开关 （新的UI）
	 */
	public static final int TYPE_TITLE_SWITCH_ICON = 15;


	/**
	 * 左侧图标 * 左侧标题 右侧开关（TDP & TDP网关升级） AT3 & CP3
	 * 修改为更改为播放页主题配色
	 */
	public static final int TYPE_TITLE_SWITCH = 18;

	/**
	 * 点击的，左侧字符串，右侧垂直一个字符串一个 “>”、水平两个字符串一个“>”
	 */
	public static final int TYPE_INFO_STRING = 3;

	/**
	 * 点击的，左侧字符串，右侧文字和角标
	 */
	public static final int TYPE_INFO_IMG_CLICK = 20;

	/**
	 * 绑定方式 特殊UI
	 */
	public static final int TYPE_INFO_BIND_WAY = 21;

	/**
	 * 绑定步骤 特殊UI
	 */
	public static final int TYPE_INFO_BIND_STEP = 31;

	/**
	 * WiFi 特殊UI
	 */
	public static final int TYPE_INFO_WIFI = 32;

	/**
	 * 不可点击的，左侧字符串，右侧垂直一个字符串一个 “>”、水平两个字符串一个“>”
	 */
	public static final int TYPE_INFO_IMG = 4;
	/**
	 * 拖动条
	 */
	public static final int TYPE_SEEK = 5;
	/**
	 * 运动侦测侵入检测 - 设置页
	 */
	public static final int TYPE_SWITCH_RADIO_SEEK = 6;

	/**
	 * 可选择的日期
	 */
	public static final int TYPE_SELECT_DATE = 10;

	/**
	 * 可选择的时分
	 */
	public static final int TYPE_SELECT_TIME = 11;

	/**
	 * 预设
	 */
	public static final int TYPE_TAB_CONTAINER = 20000;

	/**
	 * 光亮度设置 Spinner TDP
	 */
	public static final int TYPE_LAMPD_ON = 30000;

	/**
	 * 光亮请检测 Spinner TDP
	 */
	public static final int TYPE_LAMPD_DETECT = 30001;

	/**
	 * 光亮计划 Spinner TDP
	 */
	public static final int TYPE_LAMPD_PLAN = 30002;

	/**
	 * 灯光计划 设备剩余时长
	 */
	public static final int TYPE_HOR_ICON_TITLE_CONTEXT_ARROW_REMAINING_CAMERA_DATA = 30003;

	/**
	 * Values 33 to 38 continue the small-number block, with 35 and 37 unused.
	 */
	public static final int TYPE_CONTENT_SEEK = 33;

	/**
	 * 多选框+标题（03w ADW）
	 */
	public static final int TYPE_SUBTITLE_CHECKBOX = 34;

	public static final int TYPE_SUBTITLE_CHECKBOX_OR_ARROW = 38;

	public static final int TYPE_TITLE_SUBTITLE_SWITCH_NIGHT_VISION_09 = 36;

	/**
	 * Equals 60000 plus 36, pairing it with the night-vision row above for the newer play-page
	 * layout.
	 */
	public static final int TYPE_TITLE_SUBTITLE_SWITCH_NIGHT_VISION_09_PLAY_NEW_UI = 60036;

//    特殊UI、TDP

	/**
	 * 开关 + 静音
	 */
	public static final int TYPE_HOR_ICON_TITLE_SWITCH = 10001;
	/**
	 * 左侧图标 * 左侧标题副标题 右侧输入文本 >
	 */
	public static final int TYPE_HOR_ICON_TITLE_CONTEXT_ARROW = 10000;

	/**
	 * 点
	 */
	public static final int TYPE_HOR_ICON_TITLE_CONTEXT_ARROW_POINT = 10002;

	/**
	 * 带右侧 Icon
	 */
	public static final int TYPE_HOR_IMG_TITLE_CONTEXT_ARROW = 10003;

	/**
	 * 带副标题 >
	 */
	public static final int TYPE_TITLE_SUBTITLE_ARROW = 10004;

	/**
	 * 高级设置 AI侦测 AI侦测图标 带 Icon
	 */
	public static final int TYPE_AI_CAP_SETTING = 10005;
	/**
	 * 标题 提示 选择框
	 */
	public static final int TYPE_TITLE_HINT_SELECTION_BOX = 10006;

	/**
	 * 标题 内容 复制
	 */
	public static final int TYPE_TITLE_CONTEXT_COPY = 10007;

	/**
	 * TF卡
	 */
	public static final int TYPE_TF_CARD = 10008;
	/**
	 * 标题 副标题 上报
	 */
	public static final int TYPE_TITLE_PROMPT_REPORT = 10009;

	public static final int TYPE_SETTINGS_FIRMWARE_VERSION = 10012;

	public static final int TYPE_PLAY_NIGHT_VISION_MAIN = 10025;

	public static final int TYPE_PLAY_NIGHT_VISION_SUB = 10026;

	/**
	 * 高级 AI 侦测 Icon
	 */
	public static final int TYPE_ADVANCE_AI_CAP_SETTING = 11005;

	public static final int TYPE_HUMAN_AI = 11006;

	/**
	 * 属性 图像
	 **/
	public static final int TYPE_NIGHT_NEW_UI_WITH_IMAGE = 40000;

	/**
	 * Starts false, like every boolean here except isEnter.
	 */
	private boolean isShowProgressbar;

	private boolean isDefaultLoading = false;

	/**
	 * Holds any object. Readers must cast it to whatever type the writer stored.
	 */
	private Object data; // 为了传一些theSDK 中的value

	/**
	 * Stored by reference, so the getter returns the same array the setter received.
	 */
	private int[] drawableResIds;//有的ui是带有背景的。

	private int iconRes;
	private int iconResSub;
	private boolean isDark = false; // 是否显示字体为黑色

	/**
	 * The only flag that starts true. A row counts as enterable unless setEnter(false) is called.
	 */
	private boolean isEnter = true;
	private boolean isRedDotShow = false; // 是否显示右侧红点

	private String title;
	private boolean titleBold; // 标题是否加粗 [true：加粗，false:不加粗]
	private String subtitle;
	private String subtitle2;
	private String content;
	private String hintText;
	private String hintTextSub;

	/**
	 * 内容字体大小
	 */
	private float contentTextSize = 0f;

	/**
	 * Starts at TYPE_DEFAULT, which that constant's own comment says not to use, so a real type
	 * should be set.
	 */
	private int settingType = TYPE_DEFAULT;
	private String groupName;

	private String settingName;//子类型内容详情

	private String seekTitle; // seekBar 显示的标题

	/**
	 * Exposed through getOnResultEvent and setOnResultEvent, whose names differ from the field's.
	 */
	private ResultListener onResult;

	/**
	 * Read and written through getItemPadding and setItemPadding.
	 */
	private int mItemPadding;

	private View.OnClickListener onClickListener;

	public String getContent() {
		return content;
	}

	public float getContentTextSize() {
		return contentTextSize;
	}

	public Object getData() {
		return data;
	}

	public int[] getDrawableResIds() {
		return drawableResIds;
	}

	public String getGroupName() {
		return groupName;
	}

	public String getHintText() {
		return hintText;
	}

	public String getHintTextSub() {
		return hintTextSub;
	}

	public int getIconRes() {
		return iconRes;
	}

	public int getIconResSub() {
		return iconResSub;
	}

	public int getItemPadding() {
		return mItemPadding;
	}

	public View.OnClickListener getOnClickListener() {
		return onClickListener;
	}

	public ResultListener getOnResultEvent() {
		return onResult;
	}

	public String getSeekTitle() {
		return seekTitle;
	}

	public String getSettingName() {
		return settingName;
	}

	public int getSettingType() {
		return settingType;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public String getSubtitle2() {
		return subtitle2;
	}

	public String getTitle() {
		return title;
	}

	public boolean isDark() {
		return isDark;
	}

	public boolean isDefaultLoading() {
		return isDefaultLoading;
	}

	public boolean isEnter() {
		return isEnter;
	}

	public boolean isRedDotShow() {
		return isRedDotShow;
	}

	public boolean isShowProgressbar() {
		return isShowProgressbar;
	}

	public boolean isTitleBold() {
		return titleBold;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setContentTextSize(float contentTextSize) {
		this.contentTextSize = contentTextSize;
	}

	/**
	 * Writes isDark, the flag read by isDark().
	 */
	public void setDark(boolean dark) {
		isDark = dark;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public void setDefaultLoading(boolean defaultLoading) {
		isDefaultLoading = defaultLoading;
	}

	public void setDrawableResIds(int[] drawableResIds) {
		this.drawableResIds = drawableResIds;
	}

	public void setEnter(boolean enter) {
		isEnter = enter;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setHintText(String hintText) {
		this.hintText = hintText;
	}

	public void setHintTextSub(String hintTextSub) {
		this.hintTextSub = hintTextSub;
	}

	public void setIconRes(int iconRes) {
		this.iconRes = iconRes;
	}

	public void setIconResSub(int iconResSub) {
		this.iconResSub = iconResSub;
	}

	public void setItemPadding(int itemPadding) {
		mItemPadding = itemPadding;
	}

	public void setOnClickListener(View.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	public void setOnResultEvent(ResultListener onResult) {
		this.onResult = onResult;
	}

	public void setRedDotShow(boolean redDotShow) {
		isRedDotShow = redDotShow;
	}

	public void setSeekTitle(String seekTitle) {
		this.seekTitle = seekTitle;
	}

	public void setSettingName(String settingName) {
		this.settingName = settingName;
	}

	public void setSettingType(int settingType) {
		this.settingType = settingType;
	}

	public void setShowProgressbar(boolean showProgressbar) {
		isShowProgressbar = showProgressbar;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public void setSubtitle2(String subtitle2) {
		this.subtitle2 = subtitle2;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleBold(boolean titleBold) {
		this.titleBold = titleBold;
	}

}
