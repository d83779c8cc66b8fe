/*
 * Serializable, read-only bank card record whose values are all strings; keeping the card and ID
 * numbers as text preserves leading zeros and lengths beyond what a long holds.
 */
package com.pelverix.app.entity;

import java.io.Serializable;

/**
 * 银行卡
 */
public class BankCardEntity implements Serializable {

    private String id;
    /** 银行名称 */
    private String bankName;
    /** 卡号 */
    private String bankNum;
    /** 持卡人姓名 */
    private String bankUserName;
    /** 持卡人身份证号 */
    private String bankUserIcCard;
    /** 开户支行 */
    private String branchName;

    public String getId() {
        return id;
    }

    public String getBankName() {
        return bankName;
    }

    /**
     * Returned exactly as stored; any masking for display is left to the caller.
     */
    public String getBankNum() {
        return bankNum;
    }

    public String getBankUserName() {
        return bankUserName;
    }

    public String getBankUserIcCard() {
        return bankUserIcCard;
    }

    public String getBranchName() {
        return branchName;
    }
}
