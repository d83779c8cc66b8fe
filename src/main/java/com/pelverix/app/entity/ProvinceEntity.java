/*
 * Serializable, read-only province record; besides id it carries provinceid, a separate code
 * string, and the name.
 */
package com.pelverix.app.entity;

import java.io.Serializable;

/**
 * 省份
 */
public class ProvinceEntity implements Serializable {

    private String id;
    /** 省份编码 */
    private String provinceid;
    /** 省份名称 */
    private String province;

    public String getId() {
        return id;
    }

    public String getProvinceid() {
        return provinceid;
    }

    public String getProvince() {
        return province;
    }
}
