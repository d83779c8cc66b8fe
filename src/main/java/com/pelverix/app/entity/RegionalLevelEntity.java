/*
 * Serializable, read-only top-level area with an id and the name areaName, but no separate code.
 */
package com.pelverix.app.entity;

import java.io.Serializable;

/**
 * 一级区域
 */
public class RegionalLevelEntity implements Serializable {

    private String id;
    /** 区域名称 */
    private String areaName;

    public String getId() {
        return id;
    }

    public String getAreaName() {
        return areaName;
    }
}
