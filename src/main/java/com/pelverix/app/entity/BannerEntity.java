/*
 * Serializable and read-only; both values are plain strings with no URL checking.
 */
package com.pelverix.app.entity;

import java.io.Serializable;

/**
 * 首页轮播图
 */
public class BannerEntity implements Serializable {

    /** 图片地址 */
    private String imgLink;
    /** 点击跳转地址 */
    private String aLink;

    public String getImgLink() {
        return imgLink;
    }

    /**
     * Named getaLink, not getALink, so it matches the field aLink.
     */
    public String getaLink() {
        return aLink;
    }
}
