/*
 * Serializable coupon record; amount, endDate and isDelete are public and writable directly as
 * well as through their getters, while id and rule are read-only.
 */
package com.pelverix.app.entity;

import java.io.Serializable;

/**
 * 优惠券
 */
public class CouponEntity implements Serializable {

    private String id;
    /** 金额 */
    public String amount;
    /** 满减条件 */
    private String rule;
    /** 到期时间（毫秒） */
    public long endDate;
    /** 删除标记 */
    public String isDelete;

    public String getId() {
        return id;
    }

    public String getAmount() {
        return amount;
    }

    public String getRule() {
        return rule;
    }

    public long getEndDate() {
        return endDate;
    }

    public String getIsDelete() {
        return isDelete;
    }
}
