/*
 * Serializable, read-only recommendation card. Every value, including price and seat count, is a
 * display string, so parse or format it where it is used. It shares its display fields with
 * SelectModelEntity but keys the car by carId instead of id, so the two cannot be swapped without
 * mapping.
 */
package com.pelverix.app.entity;

import java.io.Serializable;

/**
 * 首页推荐车辆
 */
public class RecommendCarEntity implements Serializable {

    private String carId;
    /** 车名 */
    private String carName;
    /** 价格 */
    private String carPrice;
    /** 车辆封面 */
    private String carCover;
    /** 厢数 */
    private String compartment;
    /** 变速箱 */
    private String transmission;
    /** 座位数 */
    private String seats;

    public String getCarId() {
        return carId;
    }

    public String getCarName() {
        return carName;
    }

    public String getCarPrice() {
        return carPrice;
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
}
