/*
 * Holds one withdrawal request: amount, payout channel and account, holder name, institution,
 * remark, approval state, refusal remark, requesting user, and creation and update times. Fields
 * are read and written through plain accessors with no checks. It is Serializable with no declared
 * serialVersionUID.
 */
package com.pelverix.app.entity;

import java.io.Serializable;

public class WithdrawalsRecordEntity implements Serializable {
    private String id;
    /**
     * A boxed Long, so it is null when absent, and unboxing a null into a long throws
     * NullPointerException. This class does not fix the unit.
     */
    private Long  amountOfCash;
    /**
     *  1：微信
     *  2：支付宝
     *  3：银行卡
     */
    private String presentType;

    /**提现账号*/
    private String presentAccount;

    /**	持卡人姓名*/
    private String persentName;
    /**开户机构*/
    private String  presentMechanism;
    /*备注*/
    private String presentRemark;
    /**	审批状态 1: 审批中  2：通过  3：拒绝*/
    private String status;
    /**
     * isAgreed is a separate String from status; nothing here keeps the two in agreement.
     */
    private String isAgreed;
    /**	拒绝备注*/
    private String refusedRemark;
    /**用户id*/
    private String userId;
    /**	用户名称*/
    private String userName;
    /**	修改时间*/
    private Long updateDate;
    /**	创建时间*/
    private Long createDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Long getAmountOfCash() {
        return amountOfCash;
    }

    public void setAmountOfCash(Long amountOfCash) {
        this.amountOfCash = amountOfCash;
    }

    /**
     * Channel codes are Strings, so compare with "1".equals(type) and so on. Values outside the
     * documented ones pass through unchanged.
     */
    public String getPresentType() {
        return presentType;
    }

    public void setPresentType(String presentType) {
        this.presentType = presentType;
    }

    public String getPresentAccount() {
        return presentAccount;
    }

    public void setPresentAccount(String presentAccount) {
        this.presentAccount = presentAccount;
    }

    public String getPersentName() {
        return persentName;
    }

    public void setPersentName(String persentName) {
        this.persentName = persentName;
    }

    public String getPresentMechanism() {
        return presentMechanism;
    }

    public void setPresentMechanism(String presentMechanism) {
        this.presentMechanism = presentMechanism;
    }

    public String getPresentRemark() {
        return presentRemark;
    }

    public void setPresentRemark(String presentRemark) {
        this.presentRemark = presentRemark;
    }

    /**
     * Status is also a String code; compare it as text, not as a number.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIsAgreed() {
        return isAgreed;
    }

    public void setIsAgreed(String isAgreed) {
        this.isAgreed = isAgreed;
    }

    public String getRefusedRemark() {
        return refusedRemark;
    }

    public void setRefusedRemark(String refusedRemark) {
        this.refusedRemark = refusedRemark;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Both times are boxed Longs whose unit and epoch this class does not fix, and either may be
     * null.
     */
    public Long getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(Long updateDate) {
        this.updateDate = updateDate;
    }

    public Long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }
}
