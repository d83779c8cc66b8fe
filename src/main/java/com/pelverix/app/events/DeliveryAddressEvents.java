/*
 * Carries a chosen delivery or pickup location from the address picker to whatever screen listens
 * for it. typs tells the receiver which address slot to fill.
 */
package com.pelverix.app.events;

/**
 * 送车上门、上门取车地址选择回调事件
 */
public class DeliveryAddressEvents {

    //地址名称
    private String title;

    //地址描述
    private String addressHint;

    //经度
    private double longitude;

    //纬度
    private double latitude;

    //rent 取车地址，also 还车地址
    private String typs;

    /**
     * All five values are fixed here and never change afterwards, because the class has no
     * setters.
     */
    public DeliveryAddressEvents(String title, String addressHint, double longitude, double latitude, String typs) {
        this.title = title;
        this.addressHint = addressHint;
        this.longitude = longitude;
        this.latitude = latitude;
        this.typs = typs;
    }

    public String getTitle() {
        return title;
    }

    /**
     * This returns "rent" or "also" as set by the sender. Receivers branch on this value to decide
     * which address to update.
     */
    public String getTyps() {
        return typs;
    }
}
