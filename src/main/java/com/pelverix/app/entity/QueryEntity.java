/*
 * Serializable query reply parsed by QueryCallback; check that error_code is 0 before reading
 * result, which is null when absent.
 */
package com.pelverix.app.entity;

import java.io.Serializable;

/**
 * 实名认证查询结果
 */
public class QueryEntity implements Serializable {

    /** 0 查询成功 */
    private int error_code;
    /** 结果说明 */
    private String reason;
    private ResultBean result;

    public int getError_code() {
        return error_code;
    }

    public String getReason() {
        return reason;
    }

    public ResultBean getResult() {
        return result;
    }
}
