/*
 * Collects the server endpoint strings as public constants, with no behaviour of its own. Most
 * values are paths relative to some base, grouped by a first segment such as userOrder, merchant,
 * userStore or userCollection. Values that end in a slash are prefixes, so text appended after
 * them forms its own path segment. Two values are complete http addresses rather than paths, and a
 * few different names hold identical strings, so either name reaches the same endpoint.
 */
package com.pelverix.app;

/**
 * All members are static final strings set from literals, so they are compile-time constants
 * inlined where they are used.
 */
public class ApiUrl {

    // 获取App 版本升级信息
    public static final String GET_APP_VERSION_INFO = "appVersion/info";

    // 获取城市列表
    public static final String GET_CITY_LIST = "region/city/list/";

    // 获取区域列表
    public static final String GET_AREA_LIST = "region/area/list/";

    // 获取海报列表
    public static final String GET_BANNER_LIST = "indexBanner/list";

    // 获取省份信息
    public static final String GET_PROVINCE_LIST = "region/province/list";

    // 获取区域分组
    public static final String GET_REGION = "region/areas/";

    // 获取区域分组新接口
    public static final String GET_AREA_NEW_LIST = "region/area/new/list";


    // 用户登录
    public static final String APP_LOGIN = "login/login";
    // 忘记密码
    public static final String FORGET_PASSWORD = "user/forGet/password";
    // 获取验证码
    public static final String GET_VERIFYING_CODE = "login/get/";
    // 设置密码
    public static final String SET_PASSWORD = "user/set/password";
    // 获取个人中心
    public static final String GET_USER_CENTER = "userCenter/userBalance/total";
    // 获取用户中心详情列表
    public static final String GET_USER_CENTER_LIST = "userCenter/userBalanceLog/list";
    // 支付密码
    public static final String SET_PAY_PASS = "user/save/payPass";
    // 忘记支付密码
    public static final String FOR_PAY_PASS = "user/forGet/payPass";
    // 忘记支付密码
    public static final String FORGET_PAY_PASSWORD = "user/forGet/payPass";
    // 验证原密码
    public static final String LOGIN_F_PASSWORD = "user/loginF/password";

    // 修改密码
    public static final String UPDATE_PASSWORD = "user/update/password";
    // 修改支付密码
    public static final String UPDATE_PAY_PASS = "user/update/payPass";

    // 获取用户信息
    public static final String GET_USER_INFO = "userCenter/info";
    // 获取用户手机号
    public static final String GET_MOBILE = "user/get/mobile";
    // 按区域获取门店
    public static final String GET_STORE = "userStore/area/stores";
    // 获取推荐车辆
    public static final String GET_RECOMMEND_CAR = "recommendCar/list";
    // 根据用户经纬度得到附近的门店
    public static final String GET_NEARBY_STORES = "userStore/get/nearbyUserStore";
    // 获取门店详情
    public static final String GET_STORE_INFO = "userStore/get/";
    // 获取门店的汽车列表
    public static final String GET_VEHICLE_LIST = "car/get/carsByTypeOrBrand";
    // 获取同车型门店
    public static final String GET_SAME_MODEL = "userStore/change/store";
    // 获取车辆详情
    public static final String CAR_INFO = "car/info";
    // 获取用户地址列表
    public static final String GET_USER_ADDRESS = "userAddressAct/list";
    // 修改用户地址
    public static final String UPDATE_USER_ADDRESS = "userAddressAct/update";
    // 添加收货地址
    public static final String USER_ADD_ADDRESS = "userAddressAct/create";
    // 删除收货地址
    public static final String DELETE_ADDRESS = "userAddressAct/delete/";
    // 查询门店是否被收藏
    public static final String IS_COLLECTION_STORES = "userCollection/select";
    // 门店收藏
    public static final String COLLECTION_STORES = "userCollection/create";
    // 门店收藏列表
    public static final String STORE_COLLECTION = "userCollection/list";
    // 取消门店收藏
    public static final String CANCEL_COLLECTION_STORE = "userCollection/cancel";
    // 发布订单
    public static final String USER_ORDER_SAVE = "userOrder/save";
    // 微信支付生成预支付订单信息
    public static final String GET_WECHAT_PAY_INFO = "payOrder/get/wxPay/";
    // 支付宝生成预支付订单信息
    public static final String GET_ALIPAYURL = "payOrder/get/aliPayUrl/";
    // 微信支付生成预支付订单信息
    public static final String GET_USER_ORDER_WECHAT_PAY_INFO = "userOrder/get/wxPay/";
    // 支付宝支付生成预支付订单信息
    public static final String GET_ALIPAY = "userOrder/get/aliPay/";

    // 获取订单详情
    public static final String GET_ORDER_DETAILS = "userOrder/get/";
    // 获取用户订单列表
    public static final String GET_USER_ORDER_LIST = "userOrder/orders";
    // 获取异地还车列表
    public static final String GET_DIFFERENT_RETURN_CAR_ORDERS_LIST = "merchant/mer/other/orders";
    // 获取车辆类型和品牌
    public static final String GET_VEHICLE_TYPE = "car/get/typeAndBrand";
    // 上传图片
    public static final String UPLOAD_IMAGE = "upload/img";
    // 获取违章记录
    public static final String GET_VIOLATION_RECORD = "car/violation/select";
    // 余额支付和积分支付
    public static final String PAY_SCORE_OR_AMOUNT = "userOrder/pay/ScoreOrAmount";
    // 获取用户退款申请列表
    public static final String GET_USER_ORDER_REFUND_LIST = "merchant/userRefundApplicationList";
    // 支付使用到的订单信息
    public static final String GET_PAYORDER = "payOrder/get/";
    /**
     * Trailing slash: the value is a prefix, and text appended to it becomes the next path
     * segment.
     */
    public static final String PAYORDER_CREATE = "payOrder/create/";
    /**
     * Also a slash-terminated userOrder prefix, like the pick-up path further down.
     */
    public static final String USER_BACK_CAR = "userOrder/backCar/";
    /**
     * Unlike the two above, it has no trailing slash.
     */
    public static final String USER_APPLY_INVOICE = "userApplyInvoice/select/orders";


    // 获取门店退车详情列表
    public static final String GET_STORE_REFUND_LIST = "merchant/currentStoreRefundApplyList";

    // 获取还车界面信息
    public static final String GET_USER_RETURN_INFO = "userOrder/get/returnCar/info";

    // 获取还车预估信息
    public static final String GET_RETURN_INFO = "userOrder/get/return/info";

    // 获取租车协议
    public static final String GET_RENTAL_AGREEMENT = "protocolCarRenting/info";

    // 获取注册协议
    public static final String GET_REGISTRATION_AGREEMENT = "protocolRegister/info";
    // 获取注册用户列表
    public static final String GET_MEMBER_LIST = "memberReg/getMemberList";

    // 获取驾驶证信息
    public static final String GET_DRIVER_LICENSE_CERTIFICATION_INFO = "memberDrivers/driversLicenseInfo";

    // 更新驾驶证信息
    public static final String UPDATE_DRIVER_LICENSE = "memberDrivers/update";

    // 获取用户的驾驶证信息
    public static final String GET_USER_DRIVERS_LICENSE_INFO = "memberDrivers/driversLicenseInfo";

    // 申请开发票
    public static final String INVOICE_APPLICATION = "userApplyInvoice/create";

    // 获取实名认证状态
    public static final String CHECK_CERTIFICATION = "memberidcard/check";

    // 更改实名认证状态
    public static final String CERTIFICATION = "memberidcard/update";

    // 获取用户实名认证信息
    public static final String GET_USER_VERIFIED_INFO = "memberidcard/idCardInfo";

    // 更改用户头像
    public static final String UPDATE_HEADIMG = "user/update/headImg";

    // 检查密码
    public static final String CHECK_PASSWORD = "user/check/password";

    // 检查支付密码
    public static final String CHECK_PAY_PASS = "user/compare/payPass";
    // 检查用户密码
    public static final String CHECK_USER_PAYPASS = "user/check/payPass";
    // 密码登陆
    public static final String PASSWORD_LOGIN = "login/byPassword";
    // 身份证查询
    public static final String 	IDCARD_QUERY = "http://op.juhe.cn/idcard/query";

    // 获取门店评价
    public static final String GET_STORE_EVALUATE = "userStore/get/store/evaluate";
    // 申请退单
    public static final String REQUEST_REFUND = "userOrder/appleReturn";
    // 商家获取今日入账总金额
    public static final String GET_TOTAL_REVENUE = "merchant/mer/today/income/total";

    // 商户历史入账总金额
    public static final String GET_TOTAL_MERCHANT_REVENUE = "merchant/mer/all/income/total";

    // 获取提现记录信息
    public static final String GET_WITHDRAW = "merchant/mer/reflect/page";

    /**
     * Sits under memberReg beside the member list and recommendation code paths.
     */
    public static final String GET_TEAM_LIST = "memberReg/getTeamList";

    // 获取提现总额
    public static final String REFLECT_TOTAL = "merchant/mer/reflect/total";

    // 商户今日订单查询
    public static final String GET_TODAY_NEW_ORDER_LIST = "merchant/mer/today/orders/list";
    // 商户今日收益列表
    public static final String GET_TODAY_INCOME_LIST = "merchant/mer/today/income/list";
    // 商户历史入账总列表
    public static final String GET_BUSINESS_HISTORY_REVENUE_LIST = "merchant/mer/all/income/list";
    // 获取提现记录列表
    public static final String GET_WITHDRAWALS_RECORD = "merchant/mer/reflect/list";
    // 申请提现
    public static final String APPLY_WITHDRAWAL = "merchant/mer/save";

    // 查询提现银行记录
    public static final String GET_USER_BANK_LIST = "userBank/list";

    // 查询用户积分列表
    public static final String GET_USER_POINTS_DETAILS_LIST = "userCenter/userIntegralLog/list";

    // 保存或修改提现银行
    public static final String SAVE_OR_UPDATE_BANK = "userBank/saveOrUpdate";
    // 解绑提现银行
    public static final String UNTIE_USER_BANK = "userBank/untie";
    // 获取分享链接
    public static final String GET_SHARE_LINK = "share/link";

    /**
     * Another memberReg path; three memberReg constants share that first segment.
     */
    public static final String GET_RECOMMENDATION_CODE = "memberReg/createEncode";

    /**
     * Under memberMater, a first segment used by no other constant here.
     */
    public static final String CERTIFICATE_CHECK = "memberMater/check";

    /**
     * The merchant root segment followed by index; many merchant paths here add a mer segment
     * instead.
     */
    public static final String MERCHANT_INDEX = "merchant/index";

    /**
     * Cancel sits under userOrder/cancel with a further order segment, not as a slash prefix.
     */
    public static final String USER_CANCEL_ORDER = "userOrder/cancel/order";

    /**
     * Merchant path whose second segment is merchantAudit, with no deeper segments.
     */
    public static final String MERCHANT_AUDIT = "merchant/merchantAudit";

    /**
     * A complete http address, not a relative path, so it stands on its own rather than following
     * a base the way the relative paths do.
     */
    public static final String DRIVER_LICENSE_QUERY = "http://v.juhe.cn/jszhc/queryFive.php";

    /**
     * Its last segment reads saveOrUpdate, the same ending used by the userBank path.
     */
    public static final String MERCHANT_STORE_MODIFICATION = "merchant/saveOrUpdate";

    /**
     * List path under rechargeItemActivity, the only constant with that first segment.
     */
    public static final String RECHARGE_ACTIVITY_DETAILS = "rechargeItemActivity/list";

    /**
     * Merchant order list under merchant/mer; the order detail path below adds order/info.
     */
    public static final String GET_MERCHANT_ORDER_LIST = "merchant/mer/orders";

    /**
     * Detail path for one merchant order, sibling of the store info path next.
     */
    public static final String GET_MERCHANT_ORDER_DETAILS = "merchant/mer/order/info";

    /**
     * Like the order detail above, it ends in info under merchant/mer.
     */
    public static final String GET_MERCHANT_STORE_DETAILS = "merchant/mer/store/info";
    // 商户提车图片上传接口
    public static final String UPLOAD_TAKE_CAR_PIC = "merchant/renting/pic";

    // 商户还车图片上传接口
    public static final String UPLOAD_RETURNING_CAR_PIC = "merchant/return/pic";

    /**
     * userOrder path ending in orderInfo, distinct from the slash-terminated order detail prefix.
     */
    public static final String GO_TO_USER_ORDER = "userOrder/orderInfo";

    /**
     * Slash-terminated userOrder prefix; as with backCar, a segment goes after it.
     */
    public static final String USER_PICK_CAR = "userOrder/pickCar/";

    /**
     * The four userCarCollection paths mirror the userCollection ones for stores: list, create,
     * select and cancel.
     */
    public static final String GET_VEHICLE_COLLECTION_LIST = "userCarCollection/list";

    /**
     * Create under userCarCollection, paired with the cancel path two constants down.
     */
    public static final String VEHICLE_COLLECTION = "userCarCollection/create";

    /**
     * Select under userCarCollection, the counterpart of the store select path.
     */
    public static final String IS_VEHICLE_COLLECTION = "userCarCollection/select";

    /**
     * Cancel under userCarCollection; it closes the list, create, select and cancel set.
     */
    public static final String CANCEL_VEHICLE_COLLECTION = "userCarCollection/cancel";

    public static final String USER_FEEDBACK = "userFeedback/get/typeAndBrand";

    /**
     * Merchant comment list; the reply path two constants below sits under merchant/office.
     */
    public static final String GET_MERCHANT_REVIEW_LIST = "merchant/comment/list";

    /**
     * Car list under merchant, separate from the car-prefixed paths such as car/info.
     */
    public static final String GET_MERCHANT_CAR_LIST = "merchant/car/list";

    /**
     * Goes under merchant/office, a middle segment no other constant uses.
     */
    public static final String MERCHANT_REPLAY_COMMENT = "merchant/office/replay";

    /**
     * Paired with the select/commentInfo path next, both under userOrder.
     */
    public static final String ORDER_EVALUATION = "userOrder/evaluate";

    /**
     * Under userOrder/select, the only select path in that group.
     */
    public static final String GET_ORDER_EVALUATION_DETAILS = "userOrder/select/commentInfo";

    /**
     * Path under car ending in mvDayCarPrice, beside car/info and car/violation/select.
     */
    public static final String UPDATE_VEHICLE_PRICE = "car/mvDayCarPrice";

    /**
     * userVouchers list; the save path next shares the same first segment.
     */
    public static final String GET_COUPON_LIST = "userVouchers/list";

    /**
     * Save under userVouchers, following the list path above.
     */
    public static final String SAVE_COUPON = "userVouchers/save";

    /**
     * Under vouchers, not userVouchers, with listAll as its last segment.
     */
    public static final String GET_USER_COUPON_LIST = "vouchers/listAll";


}
