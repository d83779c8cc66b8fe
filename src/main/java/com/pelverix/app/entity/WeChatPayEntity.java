/*
 * Holds the WeChat Pay client parameters exactly as returned, so they can be copied into a payment
 * request. The class has no setters and no logic of its own.
 */
package com.pelverix.app.entity;

import java.io.Serializable;

/**
 * 微信支付参数，全部由服务端签好返回
 */
public class WeChatPayEntity implements Serializable {

    private String appId;
    /** 商户号 */
    private String mchId;
    /** 预支付交易会话id */
    private String prepayId;
    /** 扩展字段 Sign=WXPay */
    private String pack;
    /** 随机串 */
    private String nonceStr;
    /** 时间戳（秒） */
    private String timestamp;
    /** 签名 */
    private String sign;

    public String getAppId() {
        return appId;
    }

    public String getMchId() {
        return mchId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getPack() {
        return pack;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    /**
     * This is a seconds value kept as text. Pass it through unchanged rather than converting it to
     * milliseconds.
     */
    public String getTimestamp() {
        return timestamp;
    }

    /**
     * This signature is computed over the other parameters. If any of them is altered, WeChat Pay
     * rejects the request.
     */
    public String getSign() {
        return sign;
    }
}
