/*
 * Holds one merchant income or expense record as read-only values. There are no setters, so the
 * fields are filled only by reflection, for example during deserialization.
 */
package com.pelverix.app.entity;

import java.io.Serializable;

/**
 * 商户收入明细
 */
public class TodayIncomeEntity implements Serializable {

    /** 订单id */
    private String orderId;
    /** 订单号 */
    private String orderNo;
    /** 金额 */
    private String amount;
    /** 1 订单收入 2 退款收入 3 支付支出 */
    private int balanceLogType;
    /** 时间（毫秒） */
    private String createTime;

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getAmount() {
        return amount;
    }

    /**
     * This is the raw type code. It is 0 when the value was never set, and 0 is none of the listed
     * codes.
     */
    public int getBalanceLogType() {
        return balanceLogType;
    }

    public String getCreateTime() {
        return createTime;
    }
}
