/*
 * Reports how a payment ended through one of three outcomes: success, error or cancel.
 */
package com.pelverix.app.listener;

/**
 * 支付宝、微信支付结果回调
 */
public interface PayResultListener {

    void onPaySuccess();

    void onPayError();

    void onPayCancel();
}
