/*
 * Read-only reply holder without setters; T is fixed by whoever deserializes it, and an absent
 * code reads as 0.
 */
package com.pelverix.app.base;

/**
 * 服务端统一返回结构 {code, msg, data}
 */
public class XFBaseModel<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
