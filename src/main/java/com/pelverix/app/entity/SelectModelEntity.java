/*
 * Serializable, read-only car model entry used by several lists. Its flags are strings, so test
 * them with "1".equals(...), which also treats null as not set; here delFlag marks a favourite,
 * not a deletion.
 */
package com.pelverix.app.entity;

import java.io.Serializable;

/**
 * 车型（选车列表、收藏、相似车型）
 */
public class SelectModelEntity implements Serializable {

    private String id;
    /** 车名 */
    private String carName;
    /** 车辆logo图片 */
    private String carLogoImage;
    /** 车辆封面 */
    private String carCover;
    /** 厢数 */
    private String compartment;
    /** 变速箱 */
    private String transmission;
    /** 座位数 */
    private String seats;
    /** 日均价 */
    private String carAveragePrice;
    /** 1 已租满 */
    private String isLock;
    /** 收藏标记 1 已收藏 0 未收藏 */
    private String delFlag;

    public String getId() {
        return id;
    }

    public String getCarName() {
        return carName;
    }

    public String getCarLogoImage() {
        return carLogoImage;
    }

    public String getCarCover() {
        return carCover;
    }

    public String getCompartment() {
        return compartment;
    }

    public String getTransmission() {
        return transmission;
    }

    public String getSeats() {
        return seats;
    }

    /**
     * Display text; parse it before comparing, since as strings "90" sorts after "120".
     */
    public String getCarAveragePrice() {
        return carAveragePrice;
    }

    public String getIsLock() {
        return isLock;
    }

    public String getDelFlag() {
        return delFlag;
    }
}
