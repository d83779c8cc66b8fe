/*
 * Holds one wallet history row, which serves either a points entry or a balance entry. Only one of
 * the two type codes is set for a given row.
 */
package com.pelverix.app.entity;

import java.io.Serializable;

/**
 * 钱包明细（积分、余额）
 */
public class WalletEntity implements Serializable {

    /** 积分类型 1-5 */
    private String integralType;
    /** 余额类型 1-4 */
    private String balanceLogType;
    /** 金额 */
    private String amount;
    /** 时间（毫秒） */
    private long createTime;

    public String getIntegralType() {
        return integralType;
    }

    public String getBalanceLogType() {
        return balanceLogType;
    }

    public String getAmount() {
        return amount;
    }

    /**
     * The time is a long, unlike the String timestamps elsewhere, and reads as 0 when absent. Pass
     * it directly to a date constructor.
     */
    public long getCreateTime() {
        return createTime;
    }
}
