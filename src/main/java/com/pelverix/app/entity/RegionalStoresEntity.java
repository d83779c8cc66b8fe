/*
 * Serializable, read-only store entry, slimmer than the full store record; distance is a string,
 * so parse it before sorting.
 */
package com.pelverix.app.entity;

import java.io.Serializable;

/**
 * 区域内门店
 */
public class RegionalStoresEntity implements Serializable {

    private String id;
    /** 门店名称 */
    private String storeName;
    /** 门店地址 */
    private String addr;
    /** 距离（km） */
    private String distance;

    public String getId() {
        return id;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getAddr() {
        return addr;
    }

    public String getDistance() {
        return distance;
    }
}
