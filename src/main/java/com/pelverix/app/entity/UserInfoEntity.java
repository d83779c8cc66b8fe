/*
 * Holds the profile shown for the current user or a team member. Every value is a String,
 * including counts, points and balance, so callers must parse them before doing arithmetic. The
 * class has no setters, so the fields are filled only by reflection.
 */
package com.pelverix.app.entity;

import java.io.Serializable;

/**
 * 用户信息（个人中心、团队成员）
 */
public class UserInfoEntity implements Serializable {

    /** 用户名（手机号） */
    private String userName;
    /** 头像 */
    private String headImgUrl;
    /** 会员等级 */
    private String userLvName;
    /** 用户类型 0 普通用户 1 商户 */
    private String userType;
    /** 优惠券数量 */
    private String carVouchersTotal;
    /** 注册时间（毫秒） */
    private String createTime;
    /** 积分 */
    private String userIntegral;
    /** 余额 */
    private String amount;

    public String getUserName() {
        return userName;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getUserLvName() {
        return userLvName;
    }

    /**
     * This is the String "0" or "1", not a number. Test it with equals, and expect null when the
     * value was never set.
     */
    public String getUserType() {
        return userType;
    }

    public String getCarVouchersTotal() {
        return carVouchersTotal;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUserIntegral() {
        return userIntegral;
    }

    /**
     * The balance is text. Convert it with a decimal parser before any comparison or sum; an empty
     * or null value cannot be parsed.
     */
    public String getAmount() {
        return amount;
    }
}
