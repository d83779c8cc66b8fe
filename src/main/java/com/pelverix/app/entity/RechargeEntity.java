/*
 * Serializable, read-only recharge tier whose amount and points are strings; "100" and "20" must
 * be parsed to give 120, because string concatenation would give "10020".
 */
package com.pelverix.app.entity;

import java.io.Serializable;

/**
 * 充值活动
 */
public class RechargeEntity implements Serializable {

    private String id;
    /** 充值金额 */
    private String rechargeAmount;
    /** 获得积分 */
    private String rechargeCode;
    /** 赠送积分 */
    private String rechargeGiveCode;

    public String getId() {
        return id;
    }

    public String getRechargeAmount() {
        return rechargeAmount;
    }

    public String getRechargeCode() {
        return rechargeCode;
    }

    public String getRechargeGiveCode() {
        return rechargeGiveCode;
    }
}
