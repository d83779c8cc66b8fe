/*
 * Built in code rather than parsed, pairing a label with an int icon value; it is not
 * Serializable, so it cannot go into a Bundle as-is.
 */
package com.pelverix.app.entity;

/**
 * 车辆配置项（名称和图标）
 */
public class CarConfigureEntity {

    /** 配置名称 */
    private String configureName;
    /** 配置图标 */
    private int configureImage;

    public CarConfigureEntity(String configureName, int configureImage) {
        this.configureName = configureName;
        this.configureImage = configureImage;
    }

    public String getConfigureName() {
        return configureName;
    }

    public int getConfigureImage() {
        return configureImage;
    }
}
