package com.pelverix.app;

import java.text.SimpleDateFormat;

/**
 * 全局常量
 */
public class Constants {

    /** 微信开放平台 AppID */
    public static final String WECHAT_APPID = "wx0000000000000000";

    /** 取还车时间，DateUtil.timeStrToSecond2 按同一格式解析 */
    public static final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
    /** 取还车时间的显示格式，按空格分为日期、星期、时间三段 */
    public static final SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("MM月dd日 E HH:mm");
    /** 时间选择器的日期列 */
    public static final SimpleDateFormat mDateFormat = new SimpleDateFormat("MM月dd日 E");
    /** 证件日期 */
    public static final SimpleDateFormat sSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
}
