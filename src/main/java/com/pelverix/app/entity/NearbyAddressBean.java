/*
 * Mutable address point. The four-argument constructor sets the coordinates, name and hint, and
 * province, city and area are filled afterwards through setters. Those three have no getters, so
 * they cannot be read back from outside. It is not Serializable.
 */
package com.pelverix.app.entity;

/**
 * 附近地址（地图 POI 或输入提示）
 */
public class NearbyAddressBean {

    /** 纬度 */
    private double lat;
    /** 经度 */
    private double lng;
    /** 地址名称 */
    private String address;
    /** 地址描述 */
    private String address_hint;
    /** 省 */
    private String province;
    /** 市 */
    private String city;
    /** 区 */
    private String area;

    /**
     * Leaves the coordinates at 0.0 and the strings null until the setters run.
     */
    public NearbyAddressBean() {
    }

    public NearbyAddressBean(double lat, double lng, String address, String address_hint) {
        this.lat = lat;
        this.lng = lng;
        this.address = address;
        this.address_hint = address_hint;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress_hint() {
        return address_hint;
    }

    public void setAddress_hint(String address_hint) {
        this.address_hint = address_hint;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setArea(String area) {
        this.area = area;
    }
}
