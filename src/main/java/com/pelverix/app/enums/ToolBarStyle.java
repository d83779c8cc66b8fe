package com.pelverix.app.enums;

/**
 * description：标题栏的样式
 */

public enum ToolBarStyle {

    /**
     * 隐藏
     */
    TITLE_HIDE,

    /**
     * 没有TITLE
     */
    TITLE_NONE,

    /**
     * 文字标题
     */
    TITLE_T,

    /**
     * 文字标题 文字副标题
     */
    TITLE_T_T,

    /**
     * 文字标题 图片副标题
     */
    TITLE_T_I,

    /**
     * 文字主标题 带图片的回退按钮
     */
    TITLE_B_T,

    /**
     * 带图片的回退按钮  文字标题 文字副标题
     */
    TITLE_B_T_T,

    /**
     * 带图片的回退按钮  文字标题  图片副标题
     */
    TITLE_B_T_I

}
