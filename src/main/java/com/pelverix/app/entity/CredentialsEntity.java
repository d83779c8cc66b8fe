/*
 * Serializable, read-only pair of status strings, so compare them with "1", not the number 1.
 */
package com.pelverix.app.entity;

import java.io.Serializable;

/**
 * 认证状态：0 待审核 1 已认证 2 未通过 3 未认证
 */
public class CredentialsEntity implements Serializable {

    /** 身份证认证状态 */
    private String memberIcStatus;
    /** 驾驶证认证状态 */
    private String licenseStatus;

    public String getMemberIcStatus() {
        return memberIcStatus;
    }

    public String getLicenseStatus() {
        return licenseStatus;
    }
}
