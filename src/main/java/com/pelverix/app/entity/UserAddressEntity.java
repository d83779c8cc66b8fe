/*
 * Holds one delivery address as read-only strings. Each region level (province, city, county) has
 * an id and a display name. There are no setters, so the fields are filled only by reflection, and
 * any of them can be null when absent.
 */
package com.pelverix.app.entity;

import java.io.Serializable;

/**
 * 收货地址
 */
public class UserAddressEntity implements Serializable {

    private String id;
    /** 收货人 */
    private String receiveName;
    /** 收货人手机号 */
    private String receiveMobile;
    /**
     * This is the id counterpart of provinceName. The city and county levels keep the same pairing
     * of cityId with cityName and countyId with countyName.
     */
    private String provinceId;
    /** 省 */
    private String provinceName;
    private String cityId;
    /** 市 */
    private String cityName;
    private String countyId;
    /** 区县 */
    private String countyName;
    /** 详细地址 */
    private String detailAddress;
    /** 邮政编码 */
    private String postalCode;
    /** 1 默认地址 */
    private String defaultAddress;

    public String getId() {
        return id;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public String getReceiveMobile() {
        return receiveMobile;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCountyId() {
        return countyId;
    }

    public String getCountyName() {
        return countyName;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public String getPostalCode() {
        return postalCode;
    }

    /**
     * This returns the raw string. Compare it with "1" using equals rather than parsing it,
     * because an unset value comes back as null.
     */
    public String getDefaultAddress() {
        return defaultAddress;
    }
}
