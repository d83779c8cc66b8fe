/*
 * Holds the fields read from an identity card as read-only strings. The validity period is a pair
 * of millisecond timestamps kept as text. The class has no setters, so the values arrive only by
 * reflection.
 */
package com.pelverix.app.entity;

import java.io.Serializable;

/**
 * 用户身份证信息
 */
public class UserIdCardEntity implements Serializable {

    /** 姓名 */
    private String name;
    /** 身份证号 */
    private String idNumber;
    /** 性别 0 未知 1 男 2 女 */
    private String sex;
    /** 住址 */
    private String address;
    /** 签发机关 */
    private String issuingAgency;
    /** 有效期开始（毫秒） */
    private String startEffective;
    /** 有效期结束（毫秒） */
    private String endEffective;

    public String getName() {
        return name;
    }

    public String getIdNumber() {
        return idNumber;
    }

    /**
     * The code is a String, not an int. Compare it with "1" or "2" using equals; null means the
     * value was absent.
     */
    public String getSex() {
        return sex;
    }

    public String getAddress() {
        return address;
    }

    public String getIssuingAgency() {
        return issuingAgency;
    }

    public String getStartEffective() {
        return startEffective;
    }

    public String getEndEffective() {
        return endEffective;
    }
}
