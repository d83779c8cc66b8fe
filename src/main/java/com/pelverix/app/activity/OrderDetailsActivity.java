/*
 * Shows a car-rental order before payment and lets the user apply a coupon and settle it. Store,
 * time, day-count and car parameters arrive in an intent bundle and are kept in fields.
 * goToUserOrder sends them to the server, and setViewDatas/setDatas fill the bound views from the
 * returned UserOrderEntity, which also supplies the order id. That id is needed to load coupons,
 * and choosing a coupon calls saveCoupon, which on success calls goToUserOrder again so the
 * amounts are fetched anew. The settlement button posts the same parameters through userOrderSave
 * and opens OrderPayActivity with the result; each request shows loading, hides it in both
 * callbacks, checks for JSON, parses with Gson into XFBaseModel and tests the status code.
 */
package com.pelverix.app.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelverix.app.NetworkRequest;
import com.pelverix.app.R;
import com.pelverix.app.adapter.CouponAdapter;
import com.pelverix.app.base.XFBaseActivity;
import com.pelverix.app.base.XFBaseModel;
import com.pelverix.app.entity.CouponEntity;
import com.pelverix.app.entity.UserOrderEntity;
import com.pelverix.app.enums.ToolBarStyle;
import com.pelverix.app.events.ChangeTitleEvent;
import com.pelverix.app.utils.DisplayUtil;
import com.pelverix.app.utils.JudgeJsonUtil;
import com.pelverix.app.utils.LogUtils;
import com.pelverix.app.utils.NetworkUtils;
import com.pelverix.app.utils.PicasooUtil;
import com.pelverix.app.utils.RegexUtils;
import com.pelverix.app.utils.TitleResourceBuilder;
import com.pelverix.app.utils.ToastUtils;
import com.pelverix.app.widget.CustomPopWindow;
import com.pelverix.app.widget.PromptDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evrirel.pickerview.app.util.DateUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.List;

import okhttp3.Call;

/**
 * 订单详情界面
 */
public class OrderDetailsActivity extends XFBaseActivity {

    /**
     * Views injected by ButterKnife.bind in onCreate; they are null until that call, so nothing
     * may touch them earlier.
     */
    @BindView(R.id.iv_car_thumbnail)
    ImageView ivCarThumbnail;
    @BindView(R.id.tv_get_car_store)
    TextView tvGetCarStore;
    @BindView(R.id.tv_return_car_store)
    TextView tvReturnCarStore;
    @BindView(R.id.tv_pick_date)
    TextView tvPickDate;
    @BindView(R.id.tv_pick_time)
    TextView tvPickTime;
    @BindView(R.id.tv_cycle)
    TextView tvCycle;
    @BindView(R.id.tv_return_date)
    TextView tvReturnDate;
    @BindView(R.id.tv_return_time)
    TextView tvReturnTime;
    @BindView(R.id.tv_car_name)
    TextView tvCarName;
    @BindView(R.id.tv_car_introduce)
    TextView tvCarIntroduce;
    @BindView(R.id.tv_lessee_name)
    TextView tvLesseeName;
    @BindView(R.id.tv_lessee_phone)
    TextView tvLesseePhone;
    @BindView(R.id.tv_certificate_number)
    TextView tvCertificateNumber;
    @BindView(R.id.tv_order_total_price)
    TextView tvOrderTotalPrice;
    @BindView(R.id.tv_added_service)
    TextView tvAddedService;
    @BindView(R.id.tv_vehicle_rental)
    TextView tvVehicleRental;
    @BindView(R.id.tv_insurance)
    TextView tvInsurance;
    @BindView(R.id.tv_service_charge)
    TextView tvServiceCharge;
    @BindView(R.id.tv_illegal_deposit)
    TextView tvIllegalDeposit;
    @BindView(R.id.tv_deposit)
    TextView tvDeposit;
    @BindView(R.id.tv_rental_agreement)
    TextView tvRentalAgreement;
    @BindView(R.id.tv_document_type)
    TextView tvDocumentType;
    @BindView(R.id.iv_order_down)
    ImageView ivOrderDown;
    @BindView(R.id.cash_coupon_layout)
    RelativeLayout cashCouponLayout;
    @BindView(R.id.tv_other_pay)
    TextView tvOtherPay;
    @BindView(R.id.tv_discount)
    TextView tvDiscount;
    @BindView(R.id.btn_settlement)
    Button btnSettlement;
    @BindView(R.id.tv_license_number)
    TextView tvLicenseNumber;
    @BindView(R.id.tv_integral_pay)
    TextView tvIntegralPay;
    @BindView(R.id.tv_balance_pay)
    TextView tvBalancePay;
    @BindView(R.id.tv_cash_coupon)
    TextView tvCashCoupon;

    /**
     * Latest order entity received from the server; replaced on each successful load.
     */
    private UserOrderEntity uderOrder;
    /**
     * Request parameters read once from the launch bundle and resent unchanged by the first load,
     * the reload after a coupon is saved and the settlement request.
     */
    private String mStoreId;
    private String mBackStoreId;
    private String mStartTime;
    private String mEndTime;
    private String mDayTimes;
    private String mCarId;
    /**
     * Order id from the loaded order; null until the first successful load, and taps on the coupon
     * row are refused while it is empty.
     */
    private String mOrderId;
    /**
     * Coupon popup built by initCoupon and dismissed by the item click listener.
     */
    private CustomPopWindow mListPopWindow;
    /**
     * Start and end times split at "-": index 0 is shown as the date and index 1 as the time. They
     * are kept between loads, so a later response without a time leaves the earlier values on
     * screen.
     */
    private String[] startTemp;
    private String[] endTemp;
    /**
     * Coupons from the last coupon-list response; read by the adapter and by the click listener to
     * resolve a tapped position.
     */
    private List<CouponEntity> couponEntity;
    /**
     * Store id of the loaded order, set beside mOrderId; separate from mStoreId, which comes from
     * the launch bundle.
     */
    private String storeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        // Parameters are expected in a nested bundle under the "bundle" extra, not directly in the
        // intent extras.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        setTranslucentBar();
        setTitleBottomLineVisibility(View.GONE);
        // Status bar color matches the highlight used in the agreement link text.
        setColor(mActivity, Color.parseColor("#f44800"));
        changeTitle(new ChangeTitleEvent(new TitleResourceBuilder(OrderDetailsActivity.this)
                .setTitleText("订单详情").build(), ToolBarStyle.TITLE_B_T));
        // Binding must come before initView, which writes to tvRentalAgreement.
        ButterKnife.bind(OrderDetailsActivity.this);
        // Without a bundle a toast is shown and the screen is closed; initView still runs, but
        // with every parameter null its request is skipped and only the agreement text is set.
        if (null == bundle) {
            ToastUtils.getInstanc(mActivity).showToast("数据初始化失败");
            onBackPressed();
        } else {
            mStoreId = bundle.getString("storeId");
            mBackStoreId = bundle.getString("backStoreId");
            mStartTime = bundle.getString("startTime");
            mEndTime = bundle.getString("endTime");
            mDayTimes = bundle.getString("dayTimes");
            mCarId = bundle.getString("carId");
        }
        initView();
    }

    private void initView() {
        // All six parameters must be non-empty; if any is missing, no request is sent and the
        // order views keep their layout defaults.
        if (!TextUtils.isEmpty(mCarId) && !TextUtils.isEmpty(mStartTime) && !TextUtils.isEmpty(mEndTime) && !TextUtils.isEmpty(mStoreId)
                && !TextUtils.isEmpty(mBackStoreId) && !TextUtils.isEmpty(mDayTimes)) {
            goToUserOrder(mCarId, mStartTime, mEndTime, mStoreId, mBackStoreId, mDayTimes);
        }
        // Html.fromHtml renders the font tag so only the bracketed rules title is colored, while
        // the whole TextView is the click target for getRentalAgreement.
        String htmlText = "我已仔细阅读并同意<font color='#f44800'>《订单说明及退改规则》</font>";
        tvRentalAgreement.setText(Html.fromHtml(htmlText));
    }

    /**
     * The parameters shadow the fields of the same names; every caller here passes those fields.
     */
    private void goToUserOrder(String mCarId, String mStartTime, String mEndTime, String mStoreId, String mBackStoreId, String mDayTimes) {
        // A network state of -1 shows the network dialog and sends nothing.
        if (-1 == NetworkUtils.getNetWorkState(mActivity)) {
            RegexUtils.showNetworkDialog(mActivity);
        } else {
            showLoading("加载中...");
            NetworkRequest.goToUserOrder(mCarId, mStartTime, mEndTime, mStoreId, mBackStoreId, mDayTimes, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    // The loading view shown above is hidden first in both callbacks, whatever the
                    // outcome.
                    hide(-1, "");
                    LogUtils.e("onError" + e.getMessage());
                    ToastUtils.getInstanc(mActivity).showToast(e.getMessage());
                }

                @Override
                public void onResponse(String response, int i) {
                    hide(-1, "");
                    LogUtils.e("onResponse ===== " + response);
                    if (!TextUtils.isEmpty(response)) {
                        if (JudgeJsonUtil.isJsonString(response)) {
                            // setViewDatas runs inside this try, so an exception thrown while
                            // filling views, such as a failed number parse in setDatas, ends here
                            // as the parse-failure log and leaves the views partly filled.
                            try {
                                Gson gson = new Gson();
                                XFBaseModel<UserOrderEntity> model = gson.fromJson(response, new TypeToken<XFBaseModel<UserOrderEntity>>() {
                                }.getType());
                                setViewDatas(model);
                            } catch (Exception e) {
                                LogUtils.e("onError解析失败");
                            }
                        } else {
                            LogUtils.e("onError加载失败");
                        }
                    } else {
                        LogUtils.e("onError加载失败");
                    }
                }
            });
        }
    }

    private void setViewDatas(XFBaseModel<UserOrderEntity> model) {
        if (null != model) {
            // By operator precedence the data null check applies only to code 0; codes 200 and
            // 1005 pass on their own, and a null payload is then caught by the check below and
            // reported with the server message or a fallback text.
            if (null != model.getData() && 0 == model.getCode() || 200 == model.getCode() || 1005 == model.getCode()) {
                UserOrderEntity userOrder = model.getData();
                if (null != userOrder) {
                    setDatas(userOrder);
                } else {
                    ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(model.getMsg()) ? "获取订单详情失败！请稍后重试" : model.getMsg());
                }

            } else {
                // Any other code shows the server message as a toast.
                ToastUtils.getInstanc(mActivity).showToast(model.getMsg());
                LogUtils.e("onError" + model.getMsg());
            }
        } else {
            LogUtils.e("onError" + model.getMsg());
        }
    }

    private void setDatas(UserOrderEntity userOrder) {
        if (null != userOrder) {
            uderOrder = userOrder;
            // An empty id becomes "" so the coupon click check treats it as missing.
            mOrderId = TextUtils.isEmpty(userOrder.getId()) ? "" : userOrder.getId();
            // storeId is "" when the order id is empty, otherwise the order's store id.
            storeId = TextUtils.isEmpty(userOrder.getId()) ? "" : userOrder.getStoreId();
            // The launcher icon serves as the placeholder image.
            PicasooUtil.setImageUrl(mActivity, userOrder.getCarLogoImage(), R.mipmap.ic_launcher, ivCarThumbnail);
            tvGetCarStore.setText(TextUtils.isEmpty(userOrder.getStoreName()) ? "取车门店-" : "取车门店-" + userOrder.getStoreName());
            tvReturnCarStore.setText(TextUtils.isEmpty(userOrder.getBackStoreName()) ? "还车门店-" : "还车门店-" + userOrder.getBackStoreName());

            if (!TextUtils.isEmpty(userOrder.getStartTime())) {
                // The server time string goes through timeStrToSecond and then msToDateE; the
                // result must contain a "-" for the date and time views below to be updated.
                String dateTime = DateUtil.msToDateE(DateUtil.timeStrToSecond(userOrder.getStartTime()));
                startTemp = dateTime.split("-");
            }

            if (!TextUtils.isEmpty(userOrder.getEndTime())) {
                String returnTime = DateUtil.msToDateE(DateUtil.timeStrToSecond(userOrder.getEndTime()));
                endTemp = returnTime.split("-");
            }
            if (startTemp != null && startTemp.length > 1) {
                tvPickDate.setText(startTemp[0]);
                tvPickTime.setText(startTemp[1]);
            }

            tvCycle.setText(TextUtils.isEmpty(userOrder.getDayTimes()) ? "" : userOrder.getDayTimes() + "天");
            if (endTemp != null && endTemp.length > 1) {
                tvReturnDate.setText(endTemp[0]);
                tvReturnTime.setText(endTemp[1]);
            }

            // Per-day prices are server totals divided by the day count in double arithmetic.
            // Example: total "300" and dayTimes "3" give 100.0, shown below as "100.0x3 = ¥ 300".
            // An empty total leaves 0.0; a day count of "0" yields Infinity, or NaN for a zero
            // total; an empty or non-numeric day count makes parseInt throw, which stops the rest
            // of this method.
            Double carPrice = 0.00;
            if (!TextUtils.isEmpty(userOrder.getTotalCarPrice())) {
                double totalCarPrice = Double.parseDouble(userOrder.getTotalCarPrice());
                int dayTimes = Integer.parseInt(userOrder.getDayTimes());
                carPrice = totalCarPrice / dayTimes;
            }

            // Same per-day split as above, for the added-service total.
            Double incrementService = 0.00;
            if (!TextUtils.isEmpty(userOrder.getIncrementService())) {
                double addedService = Double.parseDouble(userOrder.getIncrementService());
                int dayTimes1 = Integer.parseInt(userOrder.getDayTimes());
                incrementService = addedService / dayTimes1;
            }

            // Same per-day split, for the insurance total.
            Double insurance = 0.00;
            if (!TextUtils.isEmpty(userOrder.getInsurance())) {
                double insuranceForCar = Double.parseDouble(userOrder.getInsurance());
                int dayTimes = Integer.parseInt(userOrder.getDayTimes());
                insurance = insuranceForCar / dayTimes;
            }

            tvCarName.setText(TextUtils.isEmpty(userOrder.getCarName()) ? "" : userOrder.getCarName());
            // The car summary joins only the non-empty parts; compartment "3", transmission "AT"
            // and seats "5" give "3厢|AT|乘坐5人".
            String compartment = TextUtils.isEmpty(userOrder.getCompartment()) ? "" : userOrder.getCompartment() + "厢|";
            String transmission = TextUtils.isEmpty(userOrder.getTransmission()) ? "" : userOrder.getTransmission() + "|";
            String seats = TextUtils.isEmpty(userOrder.getSeats()) ? "" : "乘坐" + userOrder.getSeats() + "人";
            tvCarIntroduce.setText(compartment + transmission + seats);
            tvLesseeName.setText(TextUtils.isEmpty(userOrder.getUserName()) ? "" : userOrder.getUserName());
            tvLesseePhone.setText(TextUtils.isEmpty(userOrder.getUserMobile()) ? "" : userOrder.getUserMobile());
            tvDocumentType.setText(TextUtils.isEmpty(userOrder.getUserUseType()) ? "" : userOrder.getUserUseType());
            // The document number is masked as its first 3 characters, 11 asterisks, then
            // everything from index 14, so an 18-character number keeps its last 4 characters; a
            // number shorter than 14 characters makes substring throw. The licence view shows the
            // same masked value.
            tvCertificateNumber.setText(TextUtils.isEmpty(userOrder.getTypeNumber()) ? "" : userOrder.getTypeNumber().substring(0, 3) + "***********"
                    + userOrder.getTypeNumber().substring(14));
            tvLicenseNumber.setText(TextUtils.isEmpty(userOrder.getTypeNumber()) ? "" : userOrder.getTypeNumber().substring(0, 3) + "***********"
                    + userOrder.getTypeNumber().substring(14));
            // tvOrderTotalPrice and tvOtherPay both show the order amount.
            tvOrderTotalPrice.setText(TextUtils.isEmpty(userOrder.getOrderAmount()) ? "" : userOrder.getOrderAmount() + "元");

            // These three lines have no empty checks; the per-day value computed above is printed
            // beside the raw server strings.
            tvVehicleRental.setText(carPrice + "x" + userOrder.getDayTimes() + " = ¥ " + userOrder.getTotalCarPrice());
            tvInsurance.setText(insurance + "x" + userOrder.getDayTimes() + " = ¥ " + userOrder.getInsurance() + "元");
            tvAddedService.setText(incrementService + "x" + userOrder.getDayTimes() + " = ¥ " + userOrder.getIncrementService());
            tvServiceCharge.setText(TextUtils.isEmpty(userOrder.getServiceCharge()) ? "" : userOrder.getServiceCharge() + "元");
            tvIllegalDeposit.setText(TextUtils.isEmpty(userOrder.getRuleViolationDeposit()) ? "" : "¥ " + userOrder.getRuleViolationDeposit() + "元");
            tvDeposit.setText(TextUtils.isEmpty(userOrder.getDepositMoney()) ? "" : "¥ " + userOrder.getDepositMoney() + "元");
            // The same score amount is printed twice, as the points used and as the yuan they
            // offset.
            tvIntegralPay.setText(userOrder.getNeedScoreAmount() + "积分抵扣" + userOrder.getNeedScoreAmount() + "元");
            tvBalancePay.setText(userOrder.getNeedUserAmount() + "元");
            tvOtherPay.setText(TextUtils.isEmpty(userOrder.getOrderAmount()) ? "" : "¥ " + userOrder.getOrderAmount() + "元");
            // With no voucher amount the discount reads "暂无优惠"; picking a coupon overwrites this
            // text before the reload arrives.
            tvDiscount.setText(TextUtils.isEmpty(userOrder.getVoucherAmount()) ? "暂无优惠" : userOrder.getVoucherAmount() + "元");
        }
    }

    /**
     * One handler for the agreement link, the three hint icons, the coupon row and the settlement
     * button, chosen by view id.
     */
    @OnClick({R.id.tv_rental_agreement, R.id.iv_integral_hint, R.id.iv_violation_hint, R.id.iv_added_service_hint,
            R.id.cash_coupon_layout, R.id.btn_settlement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cash_coupon_layout:
                // The coupon list is keyed by order id, so it is only available after
                // goToUserOrder has returned an order.
                if (!TextUtils.isEmpty(mOrderId)) {
                    getCouponList(mOrderId);
                } else {
                    ToastUtils.getInstanc(mActivity).showToast("获取订单id失败！请稍后重试");
                }

                break;
            case R.id.btn_settlement:
                // With any parameter missing the click does nothing and shows no message.
                if (!TextUtils.isEmpty(mCarId) && !TextUtils.isEmpty(mStartTime) && !TextUtils.isEmpty(mEndTime) && !TextUtils.isEmpty(mStoreId)
                        && !TextUtils.isEmpty(mBackStoreId) && !TextUtils.isEmpty(mDayTimes)) {
                    userOrderSave(mCarId, mStartTime, mEndTime, mStoreId, mBackStoreId, mDayTimes);
                    break;
                }
                break;
            case R.id.tv_rental_agreement:
                getRentalAgreement();
                break;
            // The three hint icons share one dialog and differ only in title and text.
            case R.id.iv_violation_hint:
                showAddedServiceDialog("违章押金", "用户在用车过程中可能出现违章产生的费用，已此作为抵扣");
                break;
            case R.id.iv_integral_hint:
                showAddedServiceDialog("积分支付", "用户在有积分的情况下，优先使用积分支付");
                break;
            case R.id.iv_added_service_hint:
                showAddedServiceDialog("增值服务", "必选部分，用户只需承担1500元以内的车辆损失费");
                break;


            default:
                break;

        }
    }

    /**
     * Saves the order on the server with the same parameters as the detail load and, on success,
     * hands the returned entity to the payment screen.
     */
    private void userOrderSave(String carId, String startTime, String endTime, String storeId, String backStoreId, String dayTimes) {
        if (-1 == NetworkUtils.getNetWorkState(mActivity)) {
            RegexUtils.showNetworkDialog(mActivity);
        } else {
            showLoading("加载中...");
            NetworkRequest.userOrderSave(carId, startTime, endTime, storeId, backStoreId, dayTimes, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    hide(-1, "");
                    LogUtils.e("onError" + e.getMessage());
                    ToastUtils.getInstanc(mActivity).showToast(e.getMessage());
                }

                @Override
                public void onResponse(String response, int i) {
                    hide(-1, "");
                    LogUtils.e("onResponse ===== " + response);
                    if (!TextUtils.isEmpty(response)) {
                        if (JudgeJsonUtil.isJsonString(response)) {
                            try {
                                Gson gson = new Gson();
                                XFBaseModel<UserOrderEntity> model = gson.fromJson(response, new TypeToken<XFBaseModel<UserOrderEntity>>() {
                                }.getType());
                                if (null != model) {
                                    // Code 1000 is accepted here besides 0, 200 and 1005; as in
                                    // setViewDatas, the data null check binds only to code 0.
                                    if (null != model.getData() && 0 == model.getCode() || 200 == model.getCode() || 1005 == model.getCode() || 1000 == model.getCode()) {
                                        // 既然要传参数  bundle  传参数必定需要序列化
                                        UserOrderEntity resultModel = model.getData();
                                        if (null != resultModel) {
                                            Bundle bunble = new Bundle();
                                            // The entity goes to OrderPayActivity under the key
                                            // "resultModel".
                                            bunble.putSerializable("resultModel", (Serializable) resultModel);
                                            intoActivity(OrderPayActivity.class, bunble);
                                        } else {
                                            ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(model.getMsg()) ? "获取订单支付信息失败！请稍后重试" : model.getMsg());
                                        }
                                    } else {
                                        ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(model.getMsg()) ? "获取订单支付信息失败！请稍后重试" : model.getMsg());
                                        LogUtils.e("onError" + model.getMsg());
                                    }
                                } else {
                                    LogUtils.e("onError" + model.getMsg());
                                }
                            } catch (Exception e) {
                                LogUtils.e("onError解析失败");
                            }
                        } else {
                            LogUtils.e("onError加载失败");
                        }
                    } else {
                        LogUtils.e("onError加载失败");
                    }
                }
            });
        }
    }


    /**
     * Loads the rental agreement text and opens it in RegistrationAgreementActivity; unlike the
     * order requests, no network check is made first.
     */
    private void getRentalAgreement() {
        showLoading("加载中...");
        NetworkRequest.getRentalAgreement(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                hide(-1, "");
                LogUtils.e("onError" + e.getMessage());
                ToastUtils.getInstanc(mActivity).showToast(e.getMessage());
            }

            @Override
            public void onResponse(String response, int i) {
                hide(-1, "");
                LogUtils.e("onResponse ===== " + response);
                if (!TextUtils.isEmpty(response)) {
                    if (JudgeJsonUtil.isJsonString(response)) {
                        try {
                            Gson gson = new Gson();
                            XFBaseModel<String> model = gson.fromJson(response, new TypeToken<XFBaseModel<String>>() {
                            }.getType());
                            // By precedence the null check on model pairs only with code 0, while
                            // 200, 1000 and 1005 are tested directly.
                            if (null != model && 0 == model.getCode() || 200 == model.getCode() || 1000 == model.getCode() || 1005 == model.getCode()) {
                                Bundle bundle = new TitleResourceBuilder(mActivity)
                                        .setTitleText("租车协议")
                                        .setPreviousName("返回")
                                        .build();
                                // The agreement text is taken from the message field, not the data
                                // payload, and passed under "protocol" beside the title and
                                // back-label values built above.
                                bundle.putString("protocol", model.getMsg());
                                intoActivity(RegistrationAgreementActivity.class, bundle);
                            } else {
                                LogUtils.e("onError加载失败");
                            }
                        } catch (Exception e) {
                            LogUtils.e("onError解析失败");
                        }
                    } else {
                        LogUtils.e("onError加载失败");
                    }
                } else {
                    LogUtils.e("onError加载失败");
                }
            }
        });
    }

    /**
     * 增值服务弹窗
     */
    private void showAddedServiceDialog(String title, String str) {

        // The dialog is fixed at 280dp converted to pixels, and its single button only dismisses
        // it.
        final PromptDialog dialog = PromptDialog.getInstance(mActivity);
        dialog.setDialogHeight(DisplayUtil.dip2px(280));
        dialog.setConfirmButton("我知道了", new PromptDialog.onConfirmListener() {

            @Override
            public void OnClick() {
                dialog.dismiss();
            }
        });
        dialog.showDialog(title, str, false);
    }


    /**
     * Fetches coupons for the given order; the popup opens only when the response has a success
     * code and a non-null list.
     */
    private void getCouponList(String orderId) {
        showLoading("加载中...");
        NetworkRequest.getCouponList(orderId, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                hide(-1, "");
                LogUtils.e("onError" + e.getMessage());
                ToastUtils.getInstanc(mActivity).showToast(e.getMessage());
            }

            @Override
            public void onResponse(String response, int i) {
                hide(-1, "");
                LogUtils.e("onResponse ===== " + response);
                if (!TextUtils.isEmpty(response)) {
                    if (JudgeJsonUtil.isJsonString(response)) {
                        try {
                            Gson gson = new Gson();
                            XFBaseModel<List<CouponEntity>> model = gson.fromJson(response, new TypeToken<XFBaseModel<List<CouponEntity>>>() {
                            }.getType());
                            setCouponDatas(model);
                        } catch (Exception e) {
                            LogUtils.e("onError解析失败");
                        }
                    } else {
                        LogUtils.e("onError加载失败");
                    }
                } else {
                    LogUtils.e("onError加载失败");
                }
            }
        });
    }


    private void setCouponDatas(XFBaseModel<List<CouponEntity>> model) {
        if (null != model) {
            // Success codes here are 200, 0 and 1005; an empty but non-null list still opens the
            // popup.
            if (200 == model.getCode() || 0 == model.getCode() || 1005 == model.getCode()) {
                if (null != model.getData()) {
                    couponEntity = model.getData();
                    initCoupon();
                } else {
                    ToastUtils.getInstanc(mActivity).showToast(model.getMsg());
                }

            } else {
                ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(model.getMsg()) ? "获取优惠券列表数据失败！请稍后重试" : model.getMsg());
            }
        } else {
            ToastUtils.getInstanc(mActivity).showToast(model.getMsg());
            LogUtils.e("onError" + model.getMsg());
        }
    }

    /**
     * Inflates a new popup on each tap of the coupon row, fills its list, and shows it below the
     * arrow icon, 18dp lower, with the background dimmed to 0.7 alpha.
     */
    public void initCoupon() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.item_pop_coupon_list, null);
        handleListView(inflate);
        mListPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(inflate)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .enableBackgroundDark(true) // 设置背景是否昏暗
                .setBgDarkAlpha(0.7f)
                .create()
                .showAsDropDown(ivOrderDown, 0, DisplayUtil.dip2px(18));
    }


    private void handleListView(View view) {
        // The popup layout must contain a RecyclerView with id recycler_view.
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        final CouponAdapter couponAdapter = new CouponAdapter();
        couponAdapter.setData(mActivity, couponEntity);
        recyclerView.setAdapter(couponAdapter);
        couponAdapter.notifyDataSetChanged();
        couponAdapter.setItemClickListener(new CouponAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (couponEntity != null && couponEntity.size() > 0) {
                    // The coupon row and discount show the chosen amount at once, before the
                    // server confirms; a successful save then reloads the order.
                    tvCashCoupon.setText(TextUtils.isEmpty(couponEntity.get(position).amount) ? "" : couponEntity.get(position).amount + "元代金券");
                    tvDiscount.setText(TextUtils.isEmpty(couponEntity.get(position).amount) ? "" : couponEntity.get(position).amount + "元");
                    String couponId = couponEntity.get(position).getId();
                    saveCoupon(couponId);
                }
                // The popup is dismissed on every tap, whether or not a coupon was applied.
                mListPopWindow.dissmiss();
            }
        });
    }

    /**
     * Attaches a coupon to the current order; if either id is empty nothing happens and no loading
     * view appears.
     */
    private void saveCoupon(String couponId) {

        if (!TextUtils.isEmpty(couponId) && !TextUtils.isEmpty(mOrderId)) {
            showLoading("加载中...");
            NetworkRequest.saveCoupon(couponId, mOrderId, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    hide(-1, "");
                    LogUtils.e("onError" + e.getMessage());
                    ToastUtils.getInstanc(mActivity).showToast(e.getMessage());

                }

                @Override
                public void onResponse(String response, int i) {
                    hide(-1, "");
                    LogUtils.e("onResponse ===== " + response);
                    if (!TextUtils.isEmpty(response)) {
                        if (JudgeJsonUtil.isJsonString(response)) {
                            try {
                                Gson gson = new Gson();
                                XFBaseModel<String> model = gson.fromJson(response, new TypeToken<XFBaseModel<String>>() {
                                }.getType());
                                if (null != model) {
                                    // Success codes here are 1000, 200, 0 and 1005; the server
                                    // message or a default success text is shown.
                                    if (1000 == model.getCode() || 200 == model.getCode() || 0 == model.getCode() || 1005 == model.getCode()) {
                                        ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(model.getMsg()) ? "优惠券更新成功" : model.getMsg());
                                        // After a successful save the order is loaded again with
                                        // the launch parameters, so the shown amounts come fresh
                                        // from the server.
                                        if (!TextUtils.isEmpty(mCarId) && !TextUtils.isEmpty(mStartTime) && !TextUtils.isEmpty(mEndTime) && !TextUtils.isEmpty(mStoreId)
                                                && !TextUtils.isEmpty(mBackStoreId) && !TextUtils.isEmpty(mDayTimes)) {
                                            goToUserOrder(mCarId, mStartTime, mEndTime, mStoreId, mBackStoreId, mDayTimes);
                                        }
                                    } else {
                                        ToastUtils.getInstanc(mActivity).showToast(model.getMsg());
                                    }
                                } else {
                                    ToastUtils.getInstanc(mActivity).showToast(model.getMsg());
                                    LogUtils.e("onError" + model.getMsg());
                                }
                            } catch (Exception e) {
                                LogUtils.e("onError解析失败");
                            }
                        } else {
                            LogUtils.e("onError加载失败");
                        }
                    } else {
                        LogUtils.e("onError加载失败");
                    }
                }
            });
        }
    }
}
