/*
 * Integer codes for the three location states: success, in progress and failed.
 */
package com.fenmevex.app.model;

public class LocateState {

    /**
     * 成功
     */
    public static final int SUCCESS = 888;

    /**
     * 定位中
     */
    public static final int LOCATING = 111;

    /**
     * 失败
     */
    public static final int FAILED = 666;
}
