/*
 * Holds a response's status code, message and list payload, each with a getter and no setter.
 */
package com.pelverix.app.base;

import java.util.List;

/**
 * 图片上传返回结构，data 为数组
 */
public class BaseModel<T> {

    private int code;
    private String msg;
    private List<T> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<T> getData() {
        return data;
    }
}
