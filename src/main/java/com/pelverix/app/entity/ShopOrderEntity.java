/*
 * Holds one rental order, built in a single constructor call from twelve String values: order
 * number, prices, pickup and return times, day count, pickup and return store names, and car name,
 * compartment, transmission and seats. Each value has its own getter and setter, and the id is set
 * separately after construction. It is Serializable with no declared serialVersionUID, so its
 * stream form depends on the class shape.
 */
package com.pelverix.app.entity;

import java.io.Serializable;

/**
 *  订单列表
 */
public class ShopOrderEntity implements Serializable {

    /**
     * The constructor never sets id, so it stays null until setId is called.
     */
    private String id;

    /**
     * 订单编号
     */
    private String orderNo;
    /**
     * 订单价格
     */
    private String carPrice;

    /**
     * 取车日期
     */
    private String startTime;
    /**
     * 订单总额
     */
    private String totalCarPrice;
    /**
     * 还车日期
     */
    private String endTime;
    /**
     * 间隔天数
     */
    private String dayTimes;
    /**
     * 取车门店
     */
    private String storeName;
    /***
     * 还车门店
     */
    private String backStoreName;
    /**
     * 车辆名称
     */
    private String carName;
    /**
     * 仓位
     */
    private String compartment;
    /**
     * 变速箱
     */
    private String transmission;
    /**
     * 座位
     */
    private String seats;

    /**
     * All twelve parameters are Strings, so the compiler cannot catch a swapped pair such as
     * startTime and endTime; follow the declared order exactly. Because this constructor is
     * declared, the class has no no-argument constructor.
     */
    public ShopOrderEntity(String orderNo, String carPrice,
                           String startTime, String totalCarPrice, String endTime,
                           String dayTimes, String storeName, String backStoreName,
                           String carName, String compartment, String transmission, String seats) {
        this.orderNo = orderNo;
        this.carPrice = carPrice;
        this.startTime = startTime;
        // totalCarPrice is not derived from carPrice and dayTimes; callers supply both prices.
        this.totalCarPrice = totalCarPrice;
        this.endTime = endTime;
        // dayTimes is stored as passed, not computed from startTime and endTime, so nothing keeps
        // the three consistent.
        this.dayTimes = dayTimes;
        this.storeName = storeName;
        this.backStoreName = backStoreName;
        this.carName = carName;
        this.compartment = compartment;
        this.transmission = transmission;
        this.seats = seats;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * Prices are text, so any arithmetic on them needs parsing first.
     */
    public String getCarPrice() {
        return carPrice;
    }

    public void setCarPrice(String carPrice) {
        this.carPrice = carPrice;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getTotalCarPrice() {
        return totalCarPrice;
    }

    public void setTotalCarPrice(String totalCarPrice) {
        this.totalCarPrice = totalCarPrice;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getDayTimes() {
        return dayTimes;
    }

    public void setDayTimes(String dayTimes) {
        this.dayTimes = dayTimes;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getBackStoreName() {
        return backStoreName;
    }

    public void setBackStoreName(String backStoreName) {
        this.backStoreName = backStoreName;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getCompartment() {
        return compartment;
    }

    public void setCompartment(String compartment) {
        this.compartment = compartment;
    }

    public String getTransmission() {
        return transmission;
    }

    public void setTransmission(String transmission) {
        this.transmission = transmission;
    }

    public String getSeats() {
        return seats;
    }

    public void setSeats(String seats) {
        this.seats = seats;
    }
}
