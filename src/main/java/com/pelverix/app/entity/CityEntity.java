/*
 * Serializable, read-only city record; id and cityid are kept apart, and the code stays a string.
 */
package com.pelverix.app.entity;

import java.io.Serializable;

/**
 * 城市
 */
public class CityEntity implements Serializable {

    private String id;
    /** 城市编码 */
    private String cityid;
    /** 城市名称 */
    private String city;

    public String getId() {
        return id;
    }

    public String getCityid() {
        return cityid;
    }

    public String getCity() {
        return city;
    }
}
