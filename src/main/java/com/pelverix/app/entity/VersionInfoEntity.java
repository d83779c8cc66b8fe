/*
 * Holds either the latest version details or the share details, depending on which response filled
 * it. Only the fields belonging to that response are expected to have values, and the rest stay
 * null.
 */
package com.pelverix.app.entity;

import java.io.Serializable;

/**
 * 版本信息，分享信息也用它接收
 */
public class VersionInfoEntity implements Serializable {

    /** 最新版本名 */
    private String version;
    /** 安装包下载地址 */
    private String appDownLink;
    /** 分享图片 */
    private String shareImg;
    /** 分享内容 */
    private String shareContent;
    /** 分享标题 */
    private String shaerTitle;
    /** 分享链接 */
    private String shareLink;

    /**
     * The version name is returned as a String. Any newer-than check is left to the caller,
     * because nothing here compares versions.
     */
    public String getVersion() {
        return version;
    }

    public String getAppDownLink() {
        return appDownLink;
    }

    public String getShareImg() {
        return shareImg;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShaerTitle() {
        return shaerTitle;
    }

    public String getShareLink() {
        return shareLink;
    }
}
