/*
 * Serializable store option holding a nested CarInfoEntity list; Java serialization of this object
 * fails unless those list elements are Serializable too.
 */
package com.pelverix.app.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 同车型可换门店
 */
public class ChangeShopEntity implements Serializable {

    private String id;
    /** 门店名称 */
    private String storeName;
    /** 距离（km） */
    private String distance;
    /** 门店地址 */
    private String addr;
    /** 门店内的该车型车辆 */
    private List<CarInfoEntity> carInfos;

    public String getId() {
        return id;
    }

    public String getStoreName() {
        return storeName;
    }

    /**
     * Kept as a string, so parse it before sorting or comparing.
     */
    public String getDistance() {
        return distance;
    }

    public String getAddr() {
        return addr;
    }

    public List<CarInfoEntity> getCarInfos() {
        return carInfos;
    }
}
