/*
 * Serializable, read-only area with a code and a name but, unlike AreaEntity, no id.
 */
package com.pelverix.app.entity;

import java.io.Serializable;

/**
 * 门店所在区域
 */
public class RegionEntity implements Serializable {

    /** 区域编码 */
    private String areaid;
    /** 区域名称 */
    private String area;

    public String getAreaid() {
        return areaid;
    }

    public String getArea() {
        return area;
    }
}
