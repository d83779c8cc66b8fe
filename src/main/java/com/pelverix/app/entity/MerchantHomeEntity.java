/*
 * Holds one module entry for the merchant home screen. The constructor sets a name and an int
 * image value; store name, id, today's order count and amount, and the user balance are filled in
 * later through setters.
 */
package com.pelverix.app.entity;

import java.io.Serializable;

/**
 * 商户后台首页模块选择
 */
public class MerchantHomeEntity implements Serializable {

    private String id;
    /** 模块名称 */
    private String moduleName;
    /** 模块图片 */
    private int moduleImage;
    /** 今日订单金额 */
    private float todayOrderAmount;
    /** 今日订单数量 */
    private int todayOrderNum;
    /** 用户账户余额 */
    private float userBalance;
    /** 店铺名称 */
    private String storeName;

    /**
     * Sets only name and image. id and storeName start as null, todayOrderNum as 0 and both float
     * amounts as 0.0f until set.
     */
    public MerchantHomeEntity(String moduleName, int moduleImage) {
        this.moduleName = moduleName;
        this.moduleImage = moduleImage;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public int getModuleImage() {
        return moduleImage;
    }

    public void setModuleImage(int moduleImage) {
        this.moduleImage = moduleImage;
    }

    /**
     * Amounts are float, so values such as 0.1 are not stored exactly; format them before display.
     */
    public float getTodayOrderAmount() {
        return todayOrderAmount;
    }

    public void setTodayOrderAmount(float todayOrderAmount) {
        this.todayOrderAmount = todayOrderAmount;
    }

    public int getTodayOrderNum() {
        return todayOrderNum;
    }

    public void setTodayOrderNum(int todayOrderNum) {
        this.todayOrderNum = todayOrderNum;
    }

    public float getUserBalance() {
        return userBalance;
    }

    public void setUserBalance(float userBalance) {
        this.userBalance = userBalance;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }
}
