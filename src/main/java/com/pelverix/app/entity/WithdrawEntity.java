/*
 * Holds what a withdrawal screen needs: the target bank card, the cap and the fee rate. The values
 * are read-only and filled only by reflection.
 */
package com.pelverix.app.entity;

import java.io.Serializable;

/**
 * 提现信息
 */
public class WithdrawEntity implements Serializable {

    /** 银行卡id */
    private String cardId;
    /** 银行名称 */
    private String cardName;
    /** 卡号 */
    private String cardNo;
    /** 最多可提现金额 */
    private int maxMoney;
    /** 手续费率 */
    private String payMoneyRate;

    public String getCardId() {
        return cardId;
    }

    public String getCardName() {
        return cardName;
    }

    public String getCardNo() {
        return cardNo;
    }

    /**
     * This is an int, so it cannot hold fractional amounts. An absent value reads as 0, which
     * would allow nothing to be withdrawn.
     */
    public int getMaxMoney() {
        return maxMoney;
    }

    /**
     * The rate is a String. Parse it before applying it to an amount.
     */
    public String getPayMoneyRate() {
        return payMoneyRate;
    }
}
