/*
 * Serializable store record, read-only except for latitude and longitude, whose setters let
 * callers overwrite the coordinates. The coordinates are held twice, as separate latitude and
 * longitude strings and as one location string, and nothing here keeps the two forms in step.
 * Apart from the double storeScore, the numeric values are strings that must be parsed before use.
 */
package com.pelverix.app.entity;

import java.io.Serializable;

/**
 * 门店信息
 */
public class NearbyStoresEntity implements Serializable {

    private String id;
    /** 门店名称 */
    private String storeName;
    /** 门店评分 */
    private double storeScore;
    /** 门店图片，多张以逗号分隔 */
    private String coverImages;
    /** 门店logo */
    private String logoUrl;
    /** 营业开始时间 */
    private String startTime;
    /** 营业结束时间 */
    private String endTime;
    /** 省市区 */
    private String areaAddr;
    /** 详细地址 */
    private String addr;
    /** 联系手机 */
    private String linkMobile;
    /** 座机 */
    private String linkPhone;
    /** 纬度 */
    private String latitude;
    /** 经度 */
    private String longitude;
    private String provinceId;
    private String cityId;
    private String areaId;
    /** 坐标，格式为“经度,纬度” */
    private String location;

    public String getId() {
        return id;
    }

    public String getStoreName() {
        return storeName;
    }

    public double getStoreScore() {
        return storeScore;
    }

    /**
     * Split on commas to get the single images; "a.jpg,b.jpg" yields a.jpg and b.jpg.
     */
    public String getCoverImages() {
        return coverImages;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getAreaAddr() {
        return areaAddr;
    }

    public String getAddr() {
        return addr;
    }

    public String getLinkMobile() {
        return linkMobile;
    }

    public String getLinkPhone() {
        return linkPhone;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getCityId() {
        return cityId;
    }

    public String getAreaId() {
        return areaId;
    }

    /**
     * Longitude comes first: for "116.4,39.9" the longitude is 116.4 and the latitude 39.9.
     */
    public String getLocation() {
        return location;
    }
}
