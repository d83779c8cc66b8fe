/*
 * Holds the fields read from a driver's licence as read-only strings. Dates are millisecond
 * timestamps kept as text, so callers parse them before formatting. The class has no setters, so
 * the fields are filled only by reflection.
 */
package com.pelverix.app.entity;

import java.io.Serializable;

/**
 * 用户驾驶证信息
 */
public class UserDriversLicenseEntity implements Serializable {

    /** 姓名 */
    private String name;
    /** 性别 0 未知 1 男 2 女 */
    private String sex;
    /** 出生日期（毫秒） */
    private String birthday;
    /** 驾驶证号 */
    private String driversLicenseNumber;
    /** 有效期开始（毫秒） */
    private String startEffective;
    /** 有效期结束（毫秒） */
    private String endEffective;
    /** 准驾车型 */
    private String motorcycleType;
    /** 驾龄 */
    private String userYear;

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    /**
     * This is a millisecond count held as a String. Callers need Long.parseLong before building a
     * date, and that call fails on null or non-numeric text.
     */
    public String getBirthday() {
        return birthday;
    }

    public String getDriversLicenseNumber() {
        return driversLicenseNumber;
    }

    public String getStartEffective() {
        return startEffective;
    }

    public String getEndEffective() {
        return endEffective;
    }

    public String getMotorcycleType() {
        return motorcycleType;
    }

    /**
     * This is returned as text, exactly as received. Nothing here computes it from the licence
     * dates.
     */
    public String getUserYear() {
        return userYear;
    }
}
