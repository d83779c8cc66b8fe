/*
 * Wraps the list of vehicle type categories. Each CarTypesBean pairs an id with a display name.
 */
package com.pelverix.app.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 车辆类型分类
 */
public class VehicleTypesEntity implements Serializable {

    private List<CarTypesBean> carTypes;

    /**
     * The list can be null when absent, so check it before iterating or building a selector.
     */
    public List<CarTypesBean> getCarTypes() {
        return carTypes;
    }

    /**
     * This holds one category: an id for requests and carType for display.
     */
    public static class CarTypesBean implements Serializable {
        private String id;
        /** 类型名称 */
        private String carType;

        public String getId() {
            return id;
        }

        public String getCarType() {
            return carType;
        }
    }
}
