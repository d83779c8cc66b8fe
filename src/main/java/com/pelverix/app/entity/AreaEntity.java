/*
 * Serializable, so it can be put in a Bundle; id and areaid are separate strings, and the code
 * stays text.
 */
package com.pelverix.app.entity;

import java.io.Serializable;

/**
 * 区县
 */
public class AreaEntity implements Serializable {

    private String id;
    /** 区县编码 */
    private String areaid;
    /** 区县名称 */
    private String area;

    public String getId() {
        return id;
    }

    public String getAreaid() {
        return areaid;
    }

    public String getArea() {
        return area;
    }
}
