/*
 * Serializable, read-only refund quote; money and points are strings to parse before any
 * arithmetic, and the order number getter keeps the upper-case spelling getUserOrderNO.
 */
package com.pelverix.app.entity;

import java.io.Serializable;

/**
 * 申请退款信息
 */
public class RefundEntity implements Serializable {

    /** 订单号 */
    private String userOrderNO;
    /** 可退金额 */
    private String adoptAmount;
    /** 可退积分 */
    private String adoptIntegral;
    /** 提车违约金 */
    private String pickCarRuleMoney;

    public String getUserOrderNO() {
        return userOrderNO;
    }

    public String getAdoptAmount() {
        return adoptAmount;
    }

    public String getAdoptIntegral() {
        return adoptIntegral;
    }

    public String getPickCarRuleMoney() {
        return pickCarRuleMoney;
    }
}
