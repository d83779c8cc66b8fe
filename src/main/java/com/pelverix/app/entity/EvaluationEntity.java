/*
 * Carries one user's review of a store as String properties with plain getters and setters,
 * including the reviewer's avatar and phone and the store's name, address and cover image. It is
 * Serializable with no declared serialVersionUID.
 */
package com.pelverix.app.entity;

import java.io.Serializable;

public class EvaluationEntity implements Serializable {
    /**
     * Review id; like storeId and userId, it is plain text with no format check.
     */
    private String id;
    /** 评价内容 */
    private String evaluateContent;
    /** 评价等级 0 好评 1 中等 2差评 */
    private String evaluateLv;
    /** 评价时间 */
    private String evaluateTime;
    /** 客户端头像 */
    private String headImgUrl;
    /** 手机号 */
    private String userMobile;
    /** 删除标记 */
    private String deFlag;
    /** 商家id */
    private String storeId;
    /** 用户id */
    private String userId;
    /** 门店地址 */
    private String storeAddrees;
    /** 门店图片 */
    private String storeCover;
    /** 门店名称 */
    private String storeName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEvaluateContent() {
        return evaluateContent;
    }

    public void setEvaluateContent(String evaluateContent) {
        this.evaluateContent = evaluateContent;
    }

    /**
     * The level is a String, so compare it against "0", "1" and "2" as strings. Any other value,
     * including null, is stored and returned unchanged.
     */
    public String getEvaluateLv() {
        return evaluateLv;
    }

    public void setEvaluateLv(String evaluateLv) {
        this.evaluateLv = evaluateLv;
    }

    /**
     * The time is text in whatever format was stored; no parsing happens here.
     */
    public String getEvaluateTime() {
        return evaluateTime;
    }

    public void setEvaluateTime(String evaluateTime) {
        this.evaluateTime = evaluateTime;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public String getDeFlag() {
        return deFlag;
    }

    /**
     * The deletion flag is stored as given; nothing in this class hides or filters a review when
     * it is set.
     */
    public void setDeFlag(String deFlag) {
        this.deFlag = deFlag;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getStoreAddrees() {
        return storeAddrees;
    }

    public void setStoreAddrees(String storeAddrees) {
        this.storeAddrees = storeAddrees;
    }

    public String getStoreCover() {
        return storeCover;
    }

    public void setStoreCover(String storeCover) {
        this.storeCover = storeCover;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }
}
