/*
 * Shows one booked rental order. The launching intent's bundle supplies the order id and a status
 * string. The status decides which actions and sections are visible, and a details request fills
 * the labels and the pickup-photo grid. The single action button reads its own label to choose
 * between paying, car pickup and car return. Payment takes one of two paths: an amount still due
 * goes through an Alipay or WeChat Pay choice whose outcome returns through the PayResultListener
 * callbacks; otherwise the payment password is checked and the order is paid by a server call
 * carrying a type code. Payment or cancellation success posts EditFloatPopulationEvent and leaves
 * the screen.
 */
package com.pelverix.app.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelverix.app.NetworkRequest;
import com.pelverix.app.R;
import com.pelverix.app.adapter.base.BaseRecyclerViewAdapter;
import com.pelverix.app.adapter.base.BaseViewHolder;
import com.pelverix.app.base.XFBaseActivity;
import com.pelverix.app.base.XFBaseModel;
import com.pelverix.app.entity.RentingCarPicBean;
import com.pelverix.app.entity.UserOrderEntity;
import com.pelverix.app.entity.WeChatPayEntity;
import com.pelverix.app.enums.ToolBarStyle;
import com.pelverix.app.events.EditFloatPopulationEvent;
import com.pelverix.app.listener.PayResultListener;
import com.pelverix.app.listener.PermissionResult;
import com.pelverix.app.utils.AlipayUtils;
import com.pelverix.app.utils.JudgeJsonUtil;
import com.pelverix.app.utils.LogUtils;
import com.pelverix.app.utils.NetworkUtils;
import com.pelverix.app.utils.PayListenerUtils;
import com.pelverix.app.utils.PermissionReq;
import com.pelverix.app.utils.PicasooUtil;
import com.pelverix.app.utils.RegexUtils;
import com.pelverix.app.utils.TitleResourceBuilder;
import com.pelverix.app.utils.ToastUtils;
import com.pelverix.app.utils.WXPayUtils;
import com.pelverix.app.widget.CustomDialog;
import com.pelverix.app.widget.CustomPopWindow;
import com.pelverix.app.widget.PayDialog;
import com.pelverix.app.widget.PayPwdEditText;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evrirel.pickerview.app.util.DateUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * @description：已预定订单详情
 */
public class BookedOrderDetailsActivity extends XFBaseActivity implements PayResultListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_title_right_menu)
    ImageView ivTitleRightMenu;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;
    @BindView(R.id.iv_car_image)
    ImageView ivCarImage;
    @BindView(R.id.tv_car_name)
    TextView tvCarName;
    @BindView(R.id.tv_car_configuration)
    TextView tvCarConfiguration;
    @BindView(R.id.tv_car_rental_city)
    TextView tvCarRentalCity;
    @BindView(R.id.tv_car_rental_address)
    TextView tvCarRentalAddress;
    @BindView(R.id.tv_pick_time)
    TextView tvPickTime;
    @BindView(R.id.tv_return_city)
    TextView tvReturnCity;
    @BindView(R.id.tv_return_address)
    TextView tvReturnAddress;
    @BindView(R.id.tv_cycle)
    TextView tvCycle;
    @BindView(R.id.tv_return_time)
    TextView tvReturnTime;
    @BindView(R.id.tv_vehicle_rental)
    TextView tvVehicleRental;
    @BindView(R.id.tv_insurance)
    TextView tvInsurance;
    @BindView(R.id.tv_discount)
    TextView tvDiscount;
    @BindView(R.id.tv_added_service)
    TextView tvAddedService;
    @BindView(R.id.tv_service_charge)
    TextView tvServiceCharge;
    @BindView(R.id.tv_deposit)
    TextView tvDeposit;
    @BindView(R.id.tv_illegal_deposit)
    TextView tvIllegalDeposit;
    @BindView(R.id.tv_order_total_price)
    TextView tvOrderTotalPrice;
    /**
     * Its text is set in initView from the status and read back in onViewClicked to choose the
     * action, so any label changed in one place must be changed in the other or the button
     * silently does nothing.
     */
    @BindView(R.id.btn_lift_car)
    Button btnLiftCar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.lift_car_layout)
    RelativeLayout liftCarLayout;
    @BindView(R.id.pick_time_layout)
    LinearLayout pickTimeLayout;
    @BindView(R.id.return_time_layout)
    LinearLayout returnTimeLayout;
    /**
     * Made visible only for the alreadyCar status and hidden for stay, already, refunding and
     * refunds; orderClosed and unknown statuses leave the layout's default visibility.
     */
    @BindView(R.id.lift_photos_layout)
    LinearLayout liftPhotosLayout;
    @BindView(R.id.contract_layout)
    RelativeLayout contractLayout;
    //布局
    private CustomPopWindow mCustomPopWindow;
    //已预定订单：ids
    private String mIds;
    //订单id
    private String mOrderId;
    //开始日期-时间
    private String[] startTemp;
    //结束日期-时间
    private String[] endTemp;
    //状态
    private String mStatus;
    //图片
    private List<String> imgUrlsList;
    /**
     * Created only when the loaded order has at least one pickup photo, so it stays null for
     * orders without photos; the item-click listener reads it after creation.
     */
    private BaseRecyclerViewAdapter recyclerViewAdapter;
    /**
     * Null until a details response is parsed and handed to setViewDatas. The payment paths, pay
     * dialog and refund screen check it for null, while the pickup and return bundles put whatever
     * value it holds at click time.
     */
    private UserOrderEntity userOrder;


    /**
     * ButterKnife must bind before initView because initView changes bound views. When the
     * "bundle" extra is absent, mIds and mStatus stay null: no status branch applies and no
     * details are requested.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booked_order_details);
        ButterKnife.bind(this);
        Bundle mBundle = getIntent().getBundleExtra("bundle");
        setToolBarStyle(ToolBarStyle.TITLE_HIDE);
        setColor(mActivity, 0xfff44800);
        if (null != mBundle) {
            mIds = mBundle.getString("mIds");
            mStatus = mBundle.getString("mStatus");
        }
        initView();
    }

    /**
     * Registers this activity for payment results before any payment can start; onDestroy removes
     * it. Status mapping: stay sets the pay label, already sets the pickup label, refunding or
     * refunds hide the menu and button, alreadyCar sets the return label and shows photos,
     * orderClosed hides the menu and button. Any other value keeps the layout defaults.
     */
    private void initView() {
        PayListenerUtils.getInstance(this).addListener(this);
        if (!TextUtils.isEmpty(mStatus) && "stay".equals(mStatus)) {
            btnLiftCar.setText("去付款");
            ivTitleRightMenu.setVisibility(View.VISIBLE);
            liftPhotosLayout.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(mStatus) && "already".equals(mStatus)) {
            btnLiftCar.setText("去提车");
            ivTitleRightMenu.setVisibility(View.VISIBLE);
            liftPhotosLayout.setVisibility(View.GONE);
        } else if ((!TextUtils.isEmpty(mStatus) && "refunding".equals(mStatus)) || "refunds".equals(mStatus)) {
            ivTitleRightMenu.setVisibility(View.GONE);
            btnLiftCar.setVisibility(View.GONE);
            liftPhotosLayout.setVisibility(View.GONE);
        } else if ("alreadyCar".equals(mStatus)) {
            ivTitleRightMenu.setVisibility(View.GONE);
            btnLiftCar.setVisibility(View.VISIBLE);
            btnLiftCar.setText("去还车");
            liftPhotosLayout.setVisibility(View.VISIBLE);
        } else if ("orderClosed".equals(mStatus)) {
            ivTitleRightMenu.setVisibility(View.GONE);
            btnLiftCar.setVisibility(View.GONE);
        }
        // Details load only when an id arrived; without one the labels keep their layout text and
        // userOrder stays null.
        if (!TextUtils.isEmpty(mIds)) {
            getOrderDetails(mIds);
        }
    }

    /**
     * 获取用户订单详情
     *
     * @param mIds
     */
    private void getOrderDetails(String mIds) {
        // Both callbacks hide the loader first, so it closes on every outcome, including
        // unparsable bodies. An empty body, a non-JSON body or a parse exception is only logged,
        // leaving the screen unfilled with no message to the user.
        showLoading("加载中...");
        NetworkRequest.getOrderDetails(mIds, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hide(-1, "");
                LogUtils.e("onError" + e.getMessage());
                ToastUtils.getInstanc(mActivity).showToast(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                hide(-1, "");
                LogUtils.e("onResponse ===== " + response);
                if (!TextUtils.isEmpty(response)) {
                    if (JudgeJsonUtil.isJsonString(response)) {
                        try {
                            // The anonymous TypeToken subclass keeps the generic argument, so Gson
                            // builds a UserOrderEntity for the data field instead of a plain map;
                            // the cast below depends on this.
                            XFBaseModel resultModel = new Gson().fromJson(response, new TypeToken<XFBaseModel<UserOrderEntity>>() {
                            }.getType());
                            if (null != resultModel) {
                                // Codes 0, 200, 1000 and 1005 all count as success here, as in
                                // each request callback in this activity. A success without data
                                // toasts a fixed failure text, and any other code toasts the
                                // server message.
                                if (0 == resultModel.getCode() || (200 == resultModel.getCode()) || (1000 == resultModel.getCode()) || (1005 == resultModel.getCode())) {
                                    LogUtils.i(" ===== getData ===== " + resultModel.getData());
                                    if (null != resultModel.getData()) {
                                        UserOrderEntity resultModelData = (UserOrderEntity) resultModel.getData();
                                        setViewDatas(resultModelData);
                                    } else {
                                        ToastUtils.getInstanc(mActivity).showToast("数据获取失败！");
                                    }
                                } else {
                                    ToastUtils.getInstanc(mActivity).showToast(resultModel.getMsg());
                                }
                                LogUtils.e("==== resultModel ====" + resultModel);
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
     * 订单详情列表创建
     *
     * @param userOrder
     */
    private void setViewDatas(UserOrderEntity userOrder) {
        // Keeps the entity for the later actions, then writes each section. Most text fields fall
        // back to an empty string when blank, so a missing value clears a label rather than
        // showing the word null.
        if (null != userOrder) {
            this.userOrder = userOrder;
            // The payment id comes from the loaded entity, not from the intent. It becomes empty
            // when the entity has no id, which the pay dialog buttons check before calling Alipay
            // or WeChat. The intent's mIds serves details, cancel, pickup, return and refund
            // instead.
            mOrderId = TextUtils.isEmpty(userOrder.getId()) ? "" : userOrder.getId();
            // Each part carries its own separator only when present. For example, compartment 3,
            // transmission AT and 5 seats give 3厢|AT|乘坐5人, and a blank transmission gives 3厢|乘坐5人
            // with no doubled bar.
            String compartment = TextUtils.isEmpty(userOrder.getCompartment()) ? "" : userOrder.getCompartment() + "厢|";
            String transmission = TextUtils.isEmpty(userOrder.getTransmission()) ? "" : userOrder.getTransmission() + "|";
            String seats = TextUtils.isEmpty(userOrder.getSeats()) ? "" : "乘坐" + userOrder.getSeats() + "人";
            String desc = "";
            // The status text comes from a nested status object; a missing object or a blank
            // description leaves the status label empty rather than failing.
            if (null == userOrder.getOrderCommStatus() || TextUtils.isEmpty(userOrder.getOrderCommStatus().getDesc())) {
                desc = "";
            } else {
                desc = userOrder.getOrderCommStatus().getDesc();
            }
            // Each time string is converted to a number, formatted by DateUtil and split on
            // dashes. When a time is blank its array is not set, and the matching label further
            // down keeps its previous text.
            if (!TextUtils.isEmpty(userOrder.getStartTime())) {
                startTemp = DateUtil.msToDateE(DateUtil.timeStrToSecond(userOrder.getStartTime())).split("-");
            }
            if (!TextUtils.isEmpty(userOrder.getEndTime())) {
                endTemp = DateUtil.msToDateE(DateUtil.timeStrToSecond(userOrder.getEndTime())).split("-");
            }
            tvOrderNumber.setText(TextUtils.isEmpty(userOrder.getOrderNo()) ? "订单号：" : "订单号：" + userOrder.getOrderNo());//订单编号
            tvOrderStatus.setText(TextUtils.isEmpty(desc) ? "" : desc);
            PicasooUtil.setImageUrl(mActivity, userOrder.getCarLogoImage(), R.mipmap.ic_launcher, ivCarImage);//车辆图片
            tvCarName.setText(TextUtils.isEmpty(userOrder.getCarName()) ? "" : userOrder.getCarName());//车辆品牌以及名称
            tvCarConfiguration.setText(compartment + transmission + seats);//车辆配置
            tvCarRentalCity.setText(TextUtils.isEmpty(userOrder.getStoreCityName()) ? "" : userOrder.getStoreCityName());//取车城市名称
            tvCarRentalAddress.setText(TextUtils.isEmpty(userOrder.getStoreName()) ? "" : userOrder.getStoreName());//取车门店名称
            tvReturnCity.setText(userOrder.getBackStoreCityName());//还车城市名称
            tvReturnAddress.setText(TextUtils.isEmpty(userOrder.getBackStoreName()) ? "" : userOrder.getBackStoreName());//还车门店名称
            // Only the first two dash-separated pieces are shown, on two lines: a formatted value
            // D-T shows D above T, and further pieces are dropped. Fewer than two pieces leaves
            // the label unchanged.
            if (null != startTemp && startTemp.length > 1) {
                tvPickTime.setText(startTemp[0] + "\n" + startTemp[1]);//取车时间
            }
            tvCycle.setText(TextUtils.isEmpty(userOrder.getDayTimes()) ? "" : userOrder.getDayTimes() + "天");//租车周期
            if (null != endTemp && endTemp.length > 1) {
                tvReturnTime.setText(endTemp[0] + "\n" + endTemp[1]);//还车时间
            }
            tvOrderTotalPrice.setText(TextUtils.isEmpty(userOrder.getOrderAmount()) ? "" : userOrder.getOrderAmount() + "元");//费用明细-实付总价
            tvVehicleRental.setText(TextUtils.isEmpty(userOrder.getTotalCarPrice()) ? "" : userOrder.getTotalCarPrice() + "元");//费用明细-租车费
            tvInsurance.setText(TextUtils.isEmpty(userOrder.getInsurance()) ? "" : userOrder.getInsurance() + "元");//费用明细-保险费
            // Unlike the other fee rows, a blank voucher amount shows a no-discount text instead
            // of an empty label.
            tvDiscount.setText(TextUtils.isEmpty(userOrder.getVoucherAmount()) ? "暂无优惠" : userOrder.getVoucherAmount() + "元");//费用明细-优惠折扣
            tvAddedService.setText(TextUtils.isEmpty(userOrder.getIncrementService()) ? "" : userOrder.getIncrementService() + "元");//费用明细-增加服务
            tvServiceCharge.setText(TextUtils.isEmpty(userOrder.getServiceCharge()) ? "" : userOrder.getServiceCharge() + "元");//费用明细-手续费
            tvDeposit.setText(TextUtils.isEmpty(userOrder.getDepositMoney()) ? "" : userOrder.getDepositMoney() + "元");//费用明细-押金
            // This deposit row is the only amount written with both a currency sign and the yuan
            // suffix, for example ¥ 2000元.
            tvIllegalDeposit.setText(TextUtils.isEmpty(userOrder.getRuleViolationDeposit()) ? "" : "¥ " + userOrder.getRuleViolationDeposit() + "元");//费用明细-违章押金
            // Photos are handled only when the list has at least one entry. imgUrlsList is rebuilt
            // in the same order as the list given to the adapter, so a tapped grid position
            // indexes the matching URL in the image browser.
            if (null != userOrder && null != userOrder.getRentingCarPic() && userOrder.getRentingCarPic().size() > 0) {
                imgUrlsList = new ArrayList<>();
                imgUrlsList.clear();
                for (int i = 0; i < userOrder.getRentingCarPic().size(); i++) {
                    imgUrlsList.add(userOrder.getRentingCarPic().get(i).getImage());
                }
                //添加图片
                recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 5));
                // Five-column grid of read-only thumbnails. Each cell hides the delete icon that
                // the shared picker item layout contains, and loads the image with the launcher
                // icon as placeholder.
                recyclerViewAdapter = new BaseRecyclerViewAdapter<RentingCarPicBean>(mActivity, null, recyclerView, userOrder.getRentingCarPic(), R.layout.item_image_picker_adapter_layout) {
                    @Override
                    public void convertItem(Context mContext, RecyclerView.ViewHolder holder, int position, RentingCarPicBean bean) {
                        BaseViewHolder viewHolder = (BaseViewHolder) holder;
                        viewHolder.getView(R.id.iv_delete).setVisibility(View.GONE);
                        PicasooUtil.setImageResource(bean.getImage(), R.mipmap.ic_launcher, (ImageView) viewHolder.getView(R.id.iv_img), 0);
                    }
                };
                recyclerView.setAdapter(recyclerViewAdapter);
                recyclerViewAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Opens the image browser over the full URL list, starting at the tapped
                        // position, then calls autoRefresh on the adapter.
                        ImageBrowseActivity.startActivity(mActivity, (ArrayList<String>) imgUrlsList, position);
                        recyclerViewAdapter.autoRefresh();
                    }
                });
            }
        }
    }


    /**
     * The contract row only shows a toast, and the back icon behaves like the system Back. The
     * action button compares its trimmed label with the three labels set in initView. Pickup and
     * return both receive mIds and the loaded entity under the keys mIds and userOrder, and a
     * label matching none of the three does nothing.
     */
    @OnClick({R.id.contract_layout, R.id.iv_title_right_menu, R.id.iv_back, R.id.btn_lift_car})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.contract_layout:
                ToastUtils.getInstanc(mActivity).showToast("查看租车合同");
                break;
            case R.id.iv_back:
                //返回
                onBackPressed();
                break;
            case R.id.iv_title_right_menu:
                //更多菜单
                showPopBottom();
                break;
            case R.id.btn_lift_car:
                if ("去付款".equals(btnLiftCar.getText().toString().trim())) {
                    //待付款
                    gotoPay();
                } else if ("去提车".equals(btnLiftCar.getText().toString().trim())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("mIds", mIds);
                    bundle.putSerializable("userOrder", userOrder);
                    intoActivity(LiftCarActivity.class, bundle);
                } else if ("去还车".equals(btnLiftCar.getText().toString().trim())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("mIds", mIds);
                    bundle.putSerializable("userOrder", userOrder);
                    intoActivity(ReturnCarActivity.class, bundle);
                }
                break;
        }
    }

    //用户取消订单
    public void userCancelOrder(String mIds) {
        // Called from the cancel confirmation in handleLogic, which has already checked mIds. On a
        // success code it toasts the server message or a default text, posts the refresh event and
        // closes the screen. Other codes toast the message or a default failure text and leave the
        // screen open.
        showLoading("加载中...");
        NetworkRequest.userCancelOrder(mIds, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hide(-1, "");
                LogUtils.e("onError" + e.getMessage());
                ToastUtils.getInstanc(mActivity).showToast(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                hide(-1, "");
                LogUtils.e("onResponse ===== " + response);
                if (!TextUtils.isEmpty(response)) {
                    if (JudgeJsonUtil.isJsonString(response)) {
                        try {
                            XFBaseModel resultModel = new Gson().fromJson(response, new TypeToken<XFBaseModel<String>>() {
                            }.getType());
                            if (null != resultModel) {
                                if ((200 == resultModel.getCode()) || (0 == resultModel.getCode()) || (1005 == resultModel.getCode()) || (1000 == resultModel.getCode())) {
                                    ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(resultModel.getMsg()) ? "订单取消成功" : resultModel.getMsg());
                                    //已预定订单刷新
                                    EventBus.getDefault().post(new EditFloatPopulationEvent());
                                    onBackPressed();
                                } else {
                                    ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(resultModel.getMsg()) ? "订单取消失败！请稍后重试" : resultModel.getMsg());
                                }
                            } else {
                                ToastUtils.getInstanc(mActivity).showToast(resultModel.getMsg());
                                LogUtils.e("onError" + resultModel.getMsg());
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


    //确认周期-支付
    private void gotoPay() {
        // Picks the payment path. A positive needAmount means money is still owed and opens the
        // Alipay and WeChat choice. Zero, a negative value or no loaded order goes to the
        // password-based path. For example, needAmount 120.0 opens the dialog, while 0.0 starts
        // the password check.
        if (null != userOrder && 0.0 < userOrder.getNeedAmount()) {
            //立即付款 直接调用支付
            showPayDialog();
        } else {
            checkUserPaypass();
        }
    }

    //校验支付密码确认弹框
    private void showToastDialog() {
        // Shown when the password check does not succeed. The right button opens phone
        // verification with types SETTINGS and action orderAction so a payment password can be
        // set, then dismisses the prompt; the left button only dismisses.
        final CustomDialog dialog = CustomDialog.getInstance(mActivity);
        dialog.setPonButton("关闭", new CustomDialog.LeftListener() {
            @Override
            public void OnClick() {
                dialog.dismiss();
            }
        });
        dialog.setBakButton("去设置", new CustomDialog.RightListener() {
            @Override
            public void OnClick() {
                Bundle bundle = new TitleResourceBuilder(mActivity)
                        .setTitleText("验证手机号")
                        .setPreviousName("返回")
                        .build();
                bundle.putString("types", "SETTINGS");//设置
                bundle.putString("action", "orderAction");//预定订单
                intoActivity(SetPayPwdPhoneActivity.class, bundle);
                dialog.dismiss();
            }
        });
        dialog.showDialog("亲！你还未设置支付密码，请先设置支付密码", true);
    }

    //校验支付密码-
    protected void checkUserPaypass() {
        // Asks the server about the payment password. A success code continues to goToPay, and any
        // other code shows the set-password prompt. Network errors only toast the exception
        // message, and the payment stops there.
        showLoading("加载中...");
        NetworkRequest.checkUserPaypass(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hide(-1, "");
                LogUtils.e("onError" + e.getMessage());
                ToastUtils.getInstanc(mActivity).showToast(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                hide(-1, "");
                LogUtils.e("onResponse ===== " + response);
                if (!TextUtils.isEmpty(response)) {
                    if (JudgeJsonUtil.isJsonString(response)) {
                        try {
                            XFBaseModel resultModel = new Gson().fromJson(response, new TypeToken<XFBaseModel<String>>() {
                            }.getType());
                            if (null != resultModel) {
                                if ((200 == resultModel.getCode()) || (0 == resultModel.getCode()) || (1005 == resultModel.getCode()) || (1000 == resultModel.getCode())) {
                                    goToPay();
                                } else {
                                    showToastDialog();
                                }
                            } else {
                                ToastUtils.getInstanc(mActivity).showToast(resultModel.getMsg());
                                LogUtils.e("onError" + resultModel.getMsg());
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

    //支付方式选择
    private void goToPay() {
        // Builds the type code later sent to payoutPoints: 3 when both needScoreAmount and
        // needUserAmount are positive, 1 when only the score amount is, 2 when only the user
        // amount is. For example, 50 and 0 yield 1. When neither is positive, no dialog opens and
        // nothing is shown.
        if (null != userOrder && userOrder.getNeedScoreAmount() > 0 && null != userOrder && userOrder.getNeedUserAmount() > 0) {
            //支付租车费用和押金
            showCheckPayPwd("3");
        } else if (null != userOrder && userOrder.getNeedScoreAmount() > 0) {
            //支付租车费用
            showCheckPayPwd("1");
        } else if (null != userOrder && userOrder.getNeedUserAmount() > 0) {
            //支付押金
            showCheckPayPwd("2");
        }
    }

    /**
     * 校验支付密码弹出框
     */
    private void showCheckPayPwd(final String types) {
        // The type code passes through the dialog unchanged to checkPayPass. The forget link opens
        // phone verification with types FORGET and no action extra, and leaves the password dialog
        // open. A completed entry starts the server check and dismisses the dialog at once, before
        // any answer arrives.
        final PayDialog payDialog = PayDialog.getInstance(mActivity);
        payDialog.setForgetPayPwdListener("忘记密码", new PayDialog.ForgetPayPwdListener() {
            @Override
            public void OnClick() {
                Bundle bundle = new TitleResourceBuilder(mActivity)
                        .setTitleText("验证手机号")
                        .setPreviousName("返回")
                        .build();
                bundle.putString("types", "FORGET");//忘记
                intoActivity(SetPayPwdPhoneActivity.class, bundle);
            }
        });
        payDialog.showDialog("请输入支付密码", new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String tvString) {
                //输入密码确认
                checkPayPass(types, tvString);
                payDialog.dismiss();
            }

            @Override
            public void onAfterTextChanged(String text) {
                //输入中
            }
        }, false);
    }

    /**
     * 校验password密码接口
     */
    private void checkPayPass(final String types, final String password) {
        // Only a success code goes on to payoutPoints with mOrderId and the type code. Other codes
        // toast the server message or a fallback text, and no payment request is sent, so the user
        // must re-enter the password.
        showLoading("加载中...");
        NetworkRequest.checkPayPass(password, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hide(-1, "");
                LogUtils.e("onError" + e.getMessage());
                ToastUtils.getInstanc(mActivity).showToast(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                hide(-1, "");
                LogUtils.e("onResponse ===== " + response);
                if (!TextUtils.isEmpty(response)) {
                    if (JudgeJsonUtil.isJsonString(response)) {
                        try {
                            XFBaseModel resultModel = new Gson().fromJson(response, new TypeToken<XFBaseModel<String>>() {
                            }.getType());
                            if (null != resultModel) {
                                if ((200 == resultModel.getCode()) || (0 == resultModel.getCode()) || (1005 == resultModel.getCode()) || (1000 == resultModel.getCode())) {
                                    //付款
                                    payoutPoints(mOrderId, types);
                                } else {
                                    ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(resultModel.getMsg()) ? "获取优惠券列表数据失败！请稍后重试" : resultModel.getMsg());
                                }
                            } else {
                                ToastUtils.getInstanc(mActivity).showToast(resultModel.getMsg());
                                LogUtils.e("onError" + resultModel.getMsg());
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


    //租车费用、押金支付类型Code
    private void payoutPoints(String mOrderId, String mTypeCode) {
        // Pays the order on the server using the type code from goToPay. Success toasts, posts the
        // refresh event and leaves, the same ending as onPaySuccess. Failure codes toast the
        // server message or a default failure text.
        showLoading("支付中...");
        NetworkRequest.payScoreOrAmount(mOrderId, mTypeCode, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hide(-1, "");
                LogUtils.e("onError" + e.getMessage());
                ToastUtils.getInstanc(mActivity).showToast(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                hide(-1, "");
                LogUtils.e("onResponse ===== " + response);
                if (!TextUtils.isEmpty(response)) {
                    if (JudgeJsonUtil.isJsonString(response)) {
                        try {
                            XFBaseModel resultModel = new Gson().fromJson(response, new TypeToken<XFBaseModel<String>>() {
                            }.getType());
                            if (null != resultModel) {
                                if ((200 == resultModel.getCode()) || (0 == resultModel.getCode()) || (1005 == resultModel.getCode()) || (1000 == resultModel.getCode())) {
                                    ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(resultModel.getMsg()) ? "支付成功" : resultModel.getMsg());
                                    //已预定订单刷新
                                    EventBus.getDefault().post(new EditFloatPopulationEvent());
                                    onBackPressed();
                                } else {
                                    ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(resultModel.getMsg()) ? "支付失败！请稍后重试" : resultModel.getMsg());
                                }
                            } else {
                                ToastUtils.getInstanc(mActivity).showToast(resultModel.getMsg());
                                LogUtils.e("onError" + resultModel.getMsg());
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

    //获取支付宝支付信息
    private void getAlipayurl(String mOrderId) {
        // A network state of -1 shows the network dialog and sends no request. On success, the
        // string handed to AlipayUtils is read from the msg field, not from data, and a blank msg
        // toasts a failure. This method handles no payment outcome itself.
        if (-1 == NetworkUtils.getNetWorkState(mActivity)) {
            RegexUtils.showNetworkDialog(mActivity);
        } else {
            showLoading("获取中...");
            NetworkRequest.getAlipay(mOrderId, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    hide(-1, "");
                    LogUtils.e("onError" + e.getMessage());
                    ToastUtils.getInstanc(mActivity).showToast(e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    hide(-1, "");
                    LogUtils.e("onResponse ===== " + response);
                    if (!TextUtils.isEmpty(response)) {
                        if (JudgeJsonUtil.isJsonString(response)) {
                            try {
                                XFBaseModel resultModel = new Gson().fromJson(response, new TypeToken<XFBaseModel<String>>() {
                                }.getType());
                                if (null != resultModel) {
                                    if ((0 == resultModel.getCode()) || (200 == resultModel.getCode()) || (1000 == resultModel.getCode()) || (1005 == resultModel.getCode())) {
                                        if (!TextUtils.isEmpty(resultModel.getMsg())) {
                                            if (!TextUtils.isEmpty(resultModel.getMsg())) {
                                                AlipayUtils.getInstance(mActivity).goToAliPay(resultModel.getMsg());
                                            }
                                        } else {
                                            ToastUtils.getInstanc(mActivity).showToast("获取订单支付信息失败");
                                        }
                                    } else {
                                        ToastUtils.getInstanc(mActivity).showToast(resultModel.getMsg());
                                    }
                                } else {
                                    ToastUtils.getInstanc(mActivity).showToast("网络请求失败，请稍后重试");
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


    //用户微信支付
    private void getWeChatPay(String mOrderId) {
        // Unlike the Alipay path, no network check is made here. Data is parsed as
        // WeChatPayEntity: a success with data goes to goToWeChatPay, and a success without data
        // toasts the server message or a default text.
        showLoading("加载中...");
        NetworkRequest.getUserOrderWechatPayInfo(mOrderId, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hide(-1, "");
                LogUtils.e("onError" + e.getMessage());
                ToastUtils.getInstanc(mActivity).showToast(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                hide(-1, "");
                LogUtils.e("onResponse ===== " + response);
                if (!TextUtils.isEmpty(response)) {
                    if (JudgeJsonUtil.isJsonString(response)) {
                        try {
                            XFBaseModel resultModel = new Gson().fromJson(response, new TypeToken<XFBaseModel<WeChatPayEntity>>() {
                            }.getType());
                            if (null != resultModel) {
                                if ((0 == resultModel.getCode()) || (200 == resultModel.getCode()) || (1000 == resultModel.getCode()) || (1005 == resultModel.getCode())) {
                                    if (null != resultModel.getData()) {
                                        WeChatPayEntity data = (WeChatPayEntity) resultModel.getData();
                                        if (null != data) {
                                            goToWeChatPay(data);
                                        }
                                    } else {
                                        ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(resultModel.getMsg()) ? "获取微信支付信息失败" : resultModel.getMsg());
                                    }
                                } else {
                                    ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(resultModel.getMsg()) ? "获取微信支付信息失败" : resultModel.getMsg());
                                }
                            } else {
                                ToastUtils.getInstanc(mActivity).showToast("网络请求失败，请稍后重试");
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
     * 微信支付
     *
     * @param entity
     */
    private void goToWeChatPay(WeChatPayEntity entity) {
        // Copies the server-prepared fields into the builder unchanged: mchId becomes the partner
        // id and pack the package value. The sign is also taken from the server response rather
        // than computed here.
        if (null != entity) {
            WXPayUtils.WXPayBuilder builder = new WXPayUtils.WXPayBuilder();
            builder.setAppId(entity.getAppId())
                    .setPartnerId(entity.getMchId())
                    .setPrepayId(entity.getPrepayId())
                    .setPackageValue(entity.getPack())
                    .setNonceStr(entity.getNonceStr())
                    .setTimeStamp(entity.getTimestamp())
                    .setSign(entity.getSign())
                    .build().toWXPayNotSign(mActivity);
        }
    }


    /**
     * 付款方式弹框
     */
    public void showPayDialog() {
        // Opened only from gotoPay when needAmount is positive. Tapping the empty area dismisses
        // it, outside touches do not, and keyListener consumes Back. Both pay buttons need a
        // non-empty mOrderId; without one they toast and keep the dialog open, otherwise they
        // start the request and dismiss.
        final Dialog payDialog = new Dialog(mActivity, R.style.loading_dialog);
        payDialog.setContentView(R.layout.dialog_order_pay_method_layout);
        payDialog.findViewById(R.id.empty_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payDialog.dismiss();
            }
        });
        TextView tvOrderNumber = (TextView) payDialog.findViewById(R.id.tv_order_number);
        TextView tvPayAmount = (TextView) payDialog.findViewById(R.id.tv_pay_amount);
        if (null != userOrder) {
            tvOrderNumber.setText(TextUtils.isEmpty(userOrder.getOrderNo()) ? "" : userOrder.getOrderNo());
            // The amount is a double concatenated directly, so 120 is shown as 120.0元, with the
            // decimal point.
            tvPayAmount.setText(userOrder.getNeedAmount() + "元");
        }
        payDialog.findViewById(R.id.iv_ali_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(mOrderId)) {
                    //调用支付宝支付
                    getAlipayurl(mOrderId);
                    payDialog.dismiss();
                } else {
                    ToastUtils.getInstanc(mActivity).showToast("获取订单信息失败");
                }
            }
        });
        payDialog.findViewById(R.id.iv_we_chat_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //微信支付
                if (!TextUtils.isEmpty(mOrderId)) {
                    getWeChatPay(mOrderId);
                    payDialog.dismiss();
                } else {
                    ToastUtils.getInstanc(mActivity).showToast("获取订单信息失败");
                }
            }
        });
        // The window settings are applied after show(). They put the dialog at the bottom with
        // full width and content height, and clear the decor padding so no inset remains at the
        // sides.
        payDialog.show();
        payDialog.setCanceledOnTouchOutside(false);
        payDialog.setOnKeyListener(keyListener);
        Window window = payDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_style); // 添加动画
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
    }

    /**
     * onKey监听
     */
    DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        // Returns true for a Back key event with no repeats, which consumes it and keeps the pay
        // dialog open. Other keys and repeated Back events return false and get default handling.
        public boolean onKey(DialogInterface dialog, int i, KeyEvent event) {
            if (i == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                return true;
            }
            return false;
        }
    };

    //标题栏右侧布局逻辑
    private void showPopBottom() {
        // The first entry reads cancel order for the stay status and request refund otherwise, but
        // handleLogic checks mStatus again rather than this text. The created window is stored in
        // mCustomPopWindow so the entry listener can dismiss it. It opens under the menu icon with
        // the background dimmed.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_order_details_pop_layout, null);
        handleLogic(view);
        TextView tvRequestRefund = (TextView) view.findViewById(R.id.tv_request_refund);
        if ("stay".equals(mStatus)) {
            tvRequestRefund.setText("取消订单");
        } else {
            tvRequestRefund.setText("申请退款");
        }
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(mActivity)//Context
                //显示的布局，还可以通过设置一个View
                .setView(view)
                //是否背景变暗，默认不变暗
                .enableBackgroundDark(true)
                //背景变暗的对比度(0.0-1.0)
                .setBgDarkAlpha(0.7f)
                .setView(view)
                .create()
                //在锚View下方弹出
                .showAsDropDown(ivTitleRightMenu, 0, 0);
    }

    //点击事件
    private void handleLogic(View view) {
        // One listener serves all three entries. It dismisses the popup before dispatching on the
        // view id, and the null check covers a click arriving before the window reference is
        // stored.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCustomPopWindow != null) {
                    mCustomPopWindow.dissmiss();
                }
                switch (v.getId()) {
                    case R.id.tv_request_refund:
                        // For stay orders this entry cancels only after confirmation; the confirm
                        // button checks mIds, toasts when it is empty and dismisses in both cases.
                        // Every other status opens the refund screen instead.
                        if ("stay".equals(mStatus)) {
                            //待付款--取消订单
                            final CustomDialog dialog = CustomDialog.getInstance(mActivity);
                            dialog.setPonButton("取消", new CustomDialog.LeftListener() {
                                @Override
                                public void OnClick() {
                                    dialog.dismiss();
                                }
                            });
                            dialog.setBakButton("确认", new CustomDialog.RightListener() {
                                @Override
                                public void OnClick() {
                                    if (!TextUtils.isEmpty(mIds)) {
                                        userCancelOrder(mIds);
                                    } else {
                                        ToastUtils.getInstanc(mActivity).showToast("数据初始化失败，请稍后重试");
                                    }
                                    dialog.dismiss();
                                }
                            });
                            dialog.showDialog("您确认取消订单吗？", false);
                        } else {
                            //申请退款
                            requestRefund();
                        }
                        break;
                    case R.id.tv_change_order:
                        //修改订单
                        changeOrder();
                        break;
                    case R.id.tv_regression_rule:
                        //退改规则
                        regressionRule();
                        break;
                }
            }
        };
        view.findViewById(R.id.tv_request_refund).setOnClickListener(listener);
        view.findViewById(R.id.tv_change_order).setOnClickListener(listener);
        view.findViewById(R.id.tv_regression_rule).setOnClickListener(listener);
    }

    /**
     * 退改规则
     */
    private void regressionRule() {
        // Only informs and offers a call to the hotline; no order request is made and nothing on
        // this screen changes.
        final CustomDialog dialog = CustomDialog.getInstance(mActivity);
        dialog.setPonButton("关闭", new CustomDialog.LeftListener() {
            @Override
            public void OnClick() {
                dialog.dismiss();
            }
        });
        dialog.setBakButton("拨打客服热线", new CustomDialog.RightListener() {
            @Override
            public void OnClick() {
                callPhone("0000-12345678");
                dialog.dismiss();
            }
        });
        dialog.showDialog("退改规则请拨打客服热线\n0000-12345678", true);
    }

    /**
     * 修改订单
     */
    private void changeOrder() {
        // Same dialog shape as regressionRule with a different message. Changing an order happens
        // only by phone, and no request is sent from here.
        final CustomDialog dialog = CustomDialog.getInstance(mActivity);
        dialog.setPonButton("关闭", new CustomDialog.LeftListener() {
            @Override
            public void OnClick() {
                dialog.dismiss();
            }
        });
        dialog.setBakButton("拨打客服热线", new CustomDialog.RightListener() {
            @Override
            public void OnClick() {
                callPhone("0000-12345678");
                dialog.dismiss();
            }
        });
        dialog.showDialog("修改订单请拨打客服热线\n0000-12345678", true);
    }

    /**
     * 拨打电话
     *
     * @param phoneNum
     */
    private void callPhone(final String phoneNum) {
        // Requests CALL_PHONE each time it is called. Granted dials through RegexUtils. Denied
        // opens the app detail settings with the rejection text and also toasts the same string
        // resource.
        PermissionReq.with(this)
                .permissions(Manifest.permission.CALL_PHONE)
                .result(new PermissionResult() {
                    @Override
                    public void onGranted() {
                        RegexUtils.callPhone(mActivity, phoneNum);
                    }

                    @Override
                    public void onDenied() {
                        RegexUtils.goAppDetailSettingIntent(mActivity, getString(R.string.permission_rejection_call_phone));
                        ToastUtils.getInstanc(mActivity).showToast(R.string.permission_rejection_call_phone);
                    }
                }).request();
    }


    /**
     * 申请退款
     */
    private void requestRefund() {
        // Needs the loaded entity and toasts otherwise. The refund screen receives the id under
        // the key mId, singular unlike the other bundles here, plus rental price, logo, name and
        // the configuration string built the same way as in setViewDatas.
        if (null == userOrder) {
            ToastUtils.getInstanc(mActivity).showToast("数据初始化失败，请稍后重试");
            return;
        }
        //车型
        String compartment = TextUtils.isEmpty(userOrder.getCompartment()) ? "" : userOrder.getCompartment() + "厢|";
        String transmission = TextUtils.isEmpty(userOrder.getTransmission()) ? "" : userOrder.getTransmission() + "|";
        String seats = TextUtils.isEmpty(userOrder.getSeats()) ? "" : "乘坐" + userOrder.getSeats() + "人";
        Bundle bundle = new Bundle();
        bundle.putString("mId", mIds);
        bundle.putString("totalCarPrice", userOrder.getTotalCarPrice());
        bundle.putString("carImage", userOrder.getCarLogoImage());
        bundle.putString("carName", userOrder.getCarName());
        bundle.putString("deploy", compartment + transmission + seats);
        intoActivity(RequestRefundActivity.class, bundle);
    }


    /**
     * Forwards the system result to PermissionReq so the request started in callPhone can reach
     * its granted or denied callback.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionReq.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Called for a completed third-party payment. It ends like a server-side payment success:
     * toast, refresh event, then leave the screen.
     */
    @Override
    public void onPaySuccess() {
        ToastUtils.getInstanc(mActivity).showToast("支付成功");
        //已预定订单刷新
        EventBus.getDefault().post(new EditFloatPopulationEvent());
        onBackPressed();
    }

    /**
     * Only toasts; the screen stays open and the order is not reloaded, so the pay button can be
     * used again.
     */
    @Override
    public void onPayError() {
        ToastUtils.getInstanc(mActivity).showToast("支付失败");
    }

    /**
     * Only toasts, like onPayError; nothing is reloaded and no event is posted.
     */
    @Override
    public void onPayCancel() {
        ToastUtils.getInstanc(mActivity).showToast("支付取消");
    }

    /**
     * Unregisters from PayListenerUtils, balancing the registration in initView, so payment
     * results stop reaching this activity after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        PayListenerUtils.getInstance(this).removeListener(this);
    }
}
