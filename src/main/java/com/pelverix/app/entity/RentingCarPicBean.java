/*
 * Serializable, read-only wrapper for one photo's image string.
 */
package com.pelverix.app.entity;

import java.io.Serializable;

/**
 * 提车、还车照片
 */
public class RentingCarPicBean implements Serializable {

    /** 图片地址 */
    private String image;

    public String getImage() {
        return image;
    }
}
