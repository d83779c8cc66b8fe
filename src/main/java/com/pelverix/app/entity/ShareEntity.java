/*
 * Pairs an int icon with a platform name, immutable after construction and not Serializable.
 */
package com.pelverix.app.entity;

/**
 * 分享平台
 */
public class ShareEntity {

    /** 平台图标 */
    private int imageResource;
    /** 平台名称 */
    private String moduleName;

    public ShareEntity(int imageResource, String moduleName) {
        this.imageResource = imageResource;
        this.moduleName = moduleName;
    }

    public int getImageResource() {
        return imageResource;
    }

    public String getModuleName() {
        return moduleName;
    }
}
