/*
 * Holds one rental order and serves the order list, detail, review, refund and invoice screens.
 * Most values are Strings taken as received, while the three payment split amounts are numeric.
 * Two status models coexist: the nested OrderCommStatusBean carries a code and its label, and
 * several separate flag fields describe payment, pickup, return, refund and review. Only checked
 * can be changed after loading, and it holds client-side selection state.
 */
package com.pelverix.app.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 用户订单（订单列表、订单详情、评价、退款、开票共用）
 */
public class UserOrderEntity implements Serializable {

    /** 订单id */
    private String id;
    /** 订单号 */
    private String orderNo;
    /** 订单状态 */
    private OrderCommStatusBean orderCommStatus;
    /** 取车时间 */
    private String startTime;
    /** 还车时间 */
    private String endTime;
    /** 租赁天数 */
    private String dayTimes;
    /** 车辆logo图片 */
    private String carLogoImage;
    /** 车名 */
    private String carName;
    /** 品牌 */
    private String carBrandName;
    /** 厢数 */
    private String compartment;
    /** 变速箱 */
    private String transmission;
    /** 座位数 */
    private String seats;
    /** 取车门店id */
    private String storeId;
    /** 取车门店城市 */
    private String storeCityName;
    /** 取车门店 */
    private String storeName;
    /** 还车门店id */
    private String backStoreId;
    /** 还车门店城市 */
    private String backStoreCityName;
    /** 还车门店 */
    private String backStoreName;
    /** 订单总额 */
    private String orderAmount;
    /** 车辆租金合计 */
    private String totalCarPrice;
    /** 保险费合计 */
    private String insurance;
    /** 优惠券抵扣金额 */
    private String voucherAmount;
    /** 增值服务费合计 */
    private String incrementService;
    /** 手续费 */
    private String serviceCharge;
    /** 押金 */
    private String depositMoney;
    /** 违章押金 */
    private String ruleViolationDeposit;
    /** 还需现金支付金额 */
    private double needAmount;
    /** 积分抵扣金额，缺省时为 null */
    private Double needScoreAmount;
    /** 余额支付金额 */
    private double needUserAmount;
    /** 提车照片 */
    private List<RentingCarPicBean> rentingCarPic;
    /** 还车照片 */
    private List<RentingCarPicBean> returnCarPic;
    /** 评价星级 */
    private String evaluateLv;
    /** 评价时间（毫秒） */
    private String evaluateTime;
    /** 评价内容 */
    private String evaluateContent;
    /** 评价状态 0 未评价 1 已评价 */
    private String evaluateStatus;
    /** 用户头像 */
    private String headImgUrl;
    /** 用户手机号 */
    private String userMobile;
    /** 租车人姓名 */
    private String userName;
    /** 证件类型 */
    private String userUseType;
    /** 证件号码 */
    private String typeNumber;
    /** 商家回复内容 */
    private String officialReply;
    /** 商家是否已回复 0 否 1 是 */
    private String officialIsReply;
    /** 退款状态 0 未退款 1 退款中 2 已退款 */
    private String refundStatus;
    /** 退款单id */
    private String refundId;
    /** 支付时间（毫秒） */
    private String payTime;
    /** 支付状态 0 待付款 1 已付款 */
    private String payStatus;
    /** 提车状态 0 未提车 1 已提车 */
    private String liftCarStatus;
    /** 还车状态 0 待还车 1 已还车 */
    private String repayCarStatus;
    /** 订单状态 0 已完成 1 未完成 */
    private String orderStatus;
    /** 是否超时还车 1 是 */
    private String isTimeoutReturnCar;
    /** 约定还车时间 */
    private String backCarTime;
    /** 实际还车时间 */
    private String realBackCarTime;
    /** 超时时长 */
    private String differenceTime;
    /** 超时费用 */
    private String backCarRuleMoney;
    /** 开票列表中是否选中（仅客户端使用） */
    private boolean checked;

    public String getId() {
        return id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    /**
     * This can be null when the nested status object is absent. Guard it before calling getKey or
     * getDesc.
     */
    public OrderCommStatusBean getOrderCommStatus() {
        return orderCommStatus;
    }

    /**
     * The time is returned as received. Unlike the review and payment times, the field comment
     * gives no unit, so check the source before parsing it.
     */
    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * The day count is a String. Parse it before using it in any price calculation.
     */
    public String getDayTimes() {
        return dayTimes;
    }

    public String getCarLogoImage() {
        return carLogoImage;
    }

    public String getCarName() {
        return carName;
    }

    public String getCarBrandName() {
        return carBrandName;
    }

    public String getCompartment() {
        return compartment;
    }

    public String getTransmission() {
        return transmission;
    }

    public String getSeats() {
        return seats;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getStoreCityName() {
        return storeCityName;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getBackStoreId() {
        return backStoreId;
    }

    public String getBackStoreCityName() {
        return backStoreCityName;
    }

    public String getBackStoreName() {
        return backStoreName;
    }

    /**
     * The total is text, not a number. Parse it with a decimal type rather than comparing the
     * strings, because "10.0" and "10" differ as text.
     */
    public String getOrderAmount() {
        return orderAmount;
    }

    public String getTotalCarPrice() {
        return totalCarPrice;
    }

    public String getInsurance() {
        return insurance;
    }

    public String getVoucherAmount() {
        return voucherAmount;
    }

    public String getIncrementService() {
        return incrementService;
    }

    public String getServiceCharge() {
        return serviceCharge;
    }

    public String getDepositMoney() {
        return depositMoney;
    }

    public String getRuleViolationDeposit() {
        return ruleViolationDeposit;
    }

    /**
     * This is a primitive double, so a missing value reads as 0.0 and cannot be told apart from a
     * real zero.
     */
    public double getNeedAmount() {
        return needAmount;
    }

    /**
     * This is boxed, unlike the two amounts around it. Assigning it straight to a double throws
     * NullPointerException when it is null, so check it first.
     */
    public Double getNeedScoreAmount() {
        return needScoreAmount;
    }

    /**
     * This is also a primitive, so it defaults to 0.0 when absent, just as needAmount does.
     */
    public double getNeedUserAmount() {
        return needUserAmount;
    }

    /**
     * The list may be null as well as empty. Check both before iterating or indexing into it.
     */
    public List<RentingCarPicBean> getRentingCarPic() {
        return rentingCarPic;
    }

    /**
     * This behaves like getRentingCarPic: null is possible, so guard it before looping.
     */
    public List<RentingCarPicBean> getReturnCarPic() {
        return returnCarPic;
    }

    public String getEvaluateLv() {
        return evaluateLv;
    }

    public String getEvaluateTime() {
        return evaluateTime;
    }

    public String getEvaluateContent() {
        return evaluateContent;
    }

    /**
     * The review flag is the String "0" or "1". Use it to decide whether the review fields below
     * have values to show.
     */
    public String getEvaluateStatus() {
        return evaluateStatus;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserUseType() {
        return userUseType;
    }

    public String getTypeNumber() {
        return typeNumber;
    }

    public String getOfficialReply() {
        return officialReply;
    }

    /**
     * This is the String "0" or "1". Compare it with equals; when it is "0", officialReply may be
     * null.
     */
    public String getOfficialIsReply() {
        return officialIsReply;
    }

    /**
     * The refund state is separate from the nested order status code. Read it alongside refundId,
     * which identifies the refund record.
     */
    public String getRefundStatus() {
        return refundStatus;
    }

    public String getRefundId() {
        return refundId;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public String getLiftCarStatus() {
        return liftCarStatus;
    }

    public String getRepayCarStatus() {
        return repayCarStatus;
    }

    /**
     * This two-value flag is separate from getOrderCommStatus. Here "0" means completed, while the
     * nested key uses its own numbering.
     */
    public String getOrderStatus() {
        return orderStatus;
    }

    /**
     * Only "1" means a late return, so any other value, including null, means not late. The
     * late-return time and fee getters below apply only in that case.
     */
    public String getIsTimeoutReturnCar() {
        return isTimeoutReturnCar;
    }

    public String getBackCarTime() {
        return backCarTime;
    }

    public String getRealBackCarTime() {
        return realBackCarTime;
    }

    public String getDifferenceTime() {
        return differenceTime;
    }

    public String getBackCarRuleMoney() {
        return backCarRuleMoney;
    }

    /**
     * This value is never loaded with the order and starts false for every loaded order. Only the
     * client changes it through setChecked.
     */
    public boolean isChecked() {
        return checked;
    }

    /**
     * This is the only mutator in the class. It lets an invoice list record a selection on the
     * same object it displays.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /** 订单状态：1 待付款 2 待提车 3 已提车 4 退款中 5 已退款 6 已还车 7 已完成 8 订单关闭 */
    public static class OrderCommStatusBean implements Serializable {
        /** 状态码 */
        private String key;
        /** 状态描述 */
        private String desc;

        /**
         * The status code is a String. Compare it with the listed values using equals, not numeric
         * parsing.
         */
        public String getKey() {
            return key;
        }

        /**
         * The label text is supplied with the order. Nothing in this class derives it from the
         * key.
         */
        public String getDesc() {
            return desc;
        }
    }
}
