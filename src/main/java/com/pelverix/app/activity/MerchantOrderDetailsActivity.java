/*
 * Shows one rental order to a merchant: onCreate reads an order id and a status key from the
 * launching Intent's "bundle" extra, initView sets which photo and upload controls are visible for
 * that status and starts the request, and the network callback parses the reply into a
 * UserOrderEntity that setViewDatas writes into the labels and the photo grid. The upload button
 * opens UploadTakeCarPhotosActivity with the same id and status. From onCreate until onDestroy the
 * activity is registered on EventBus, and each EditFloatPopulationEvent fetches and redraws the
 * order again.
 */
package com.pelverix.app.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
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
import com.pelverix.app.enums.ToolBarStyle;
import com.pelverix.app.events.ChangeTitleEvent;
import com.pelverix.app.events.EditFloatPopulationEvent;
import com.pelverix.app.utils.JudgeJsonUtil;
import com.pelverix.app.utils.LogUtils;
import com.pelverix.app.utils.PicasooUtil;
import com.pelverix.app.utils.TitleResourceBuilder;
import com.pelverix.app.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evrirel.pickerview.app.util.DateUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * <dt><b>说明：</b></dt>
 * <dd>
 * 订单详情
 * <p>
 */

public class MerchantOrderDetailsActivity extends XFBaseActivity {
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
    @BindView(R.id.tv_return_city)
    TextView tvReturnCity;
    @BindView(R.id.tv_return_address)
    TextView tvReturnAddress;
    @BindView(R.id.tv_pick_time)
    TextView tvPickTime;
    @BindView(R.id.pick_time_layout)
    LinearLayout pickTimeLayout;
    @BindView(R.id.tv_cycle)
    TextView tvCycle;
    @BindView(R.id.tv_return_time)
    TextView tvReturnTime;
    @BindView(R.id.return_time_layout)
    LinearLayout returnTimeLayout;
    @BindView(R.id.tv_order_total_price)
    TextView tvOrderTotalPrice;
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
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.contract_layout)
    RelativeLayout contractLayout;
    @BindView(R.id.lift_photos_layout)
    LinearLayout liftPhotosLayout;
    @BindView(R.id.btn_lift_car)
    Button btnLiftCar;
    @BindView(R.id.lift_car_layout)
    RelativeLayout liftCarLayout;
    /**
     * Order id taken from the bundle; it is sent with the detail request and passed on to the
     * upload screen, and when empty no request is ever made.
     */
    private String mIds;
    /**
     * Last entity handed to setViewDatas; it is replaced on every successful reload.
     */
    private UserOrderEntity userOrder;
    /**
     * Status key from the bundle, compared only against fixed literals; a null or unknown key
     * leaves every view at its layout default and makes the upload button do nothing.
     */
    private String mStatus;
    /**
     * Formatted start and end times split on "-"; only the first two pieces are shown, one per
     * line, and a reply without a time keeps the pieces from an earlier reply.
     */
    private String[] startTemp, endTemp;
    private String mOrderId;
    /**
     * Photo URLs in the same order as the adapter's items, so a clicked grid position indexes the
     * same photo in the image browser.
     */
    private List<String> imgUrlsList; //图片集合
    private BaseRecyclerViewAdapter recyclerViewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_order_details);

        // Binding must come before initView, because initView and the network callback write to
        // the bound views.
        ButterKnife.bind(this);
        // With no bundle, mIds and mStatus stay null, so initView neither fetches nor changes any
        // visibility.
        Bundle bundle = this.getIntent().getBundleExtra("bundle");
        setTranslucentBar();
        setTitleBottomLineVisibility(View.GONE);
        changeTitle(new ChangeTitleEvent(new TitleResourceBuilder(this).setTitleText("订单详情").build(), ToolBarStyle.TITLE_B_T));
        setColor(mActivity, 0xfff44800);
        // EventBus throws if an object registers twice, hence the check before registering.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (bundle != null) {
            mIds = bundle.getString("mIds");
            mStatus = bundle.getString("mStatus");
        }

        // Runs last because it depends on mIds and mStatus having been read.
        initView();
    }

    private void initView() {

        // The fetch is asynchronous, so the visibility set below applies first; setViewDatas later
        // overrides btnLiftCar again for waitLiftCar and alreadyCar once photos are known.
        if (!TextUtils.isEmpty(mIds)) {
            getOrderDetails(mIds);
        }

        // 判断订单状态
        if (!TextUtils.isEmpty(mStatus) && "stay".equals(mStatus)) {
            // 隐藏取车按钮和取车照片
            btnLiftCar.setVisibility(View.GONE);
            liftPhotosLayout.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(mStatus) && "waitLiftCar".equals(mStatus)) {
            // 待取车, 隐藏取车照片, 显示上传取车照片入口
            liftPhotosLayout.setVisibility(View.GONE);
            // liftCarLayout is made visible only for the two statuses that allow an upload; the
            // other statuses leave it as the layout defines it.
            liftCarLayout.setVisibility(View.VISIBLE);
            btnLiftCar.setVisibility(View.VISIBLE);
            btnLiftCar.setText("上传取车照片");
        } else if (!TextUtils.isEmpty(mStatus) && "alreadyCar".equals(mStatus)) {
            // 已取车, 显示取车照片, 显示上传还车照片入口
            liftPhotosLayout.setVisibility(View.VISIBLE);
            liftCarLayout.setVisibility(View.VISIBLE);
            btnLiftCar.setVisibility(View.VISIBLE);
            btnLiftCar.setText("上传还车照片");
        } else if (!TextUtils.isEmpty(mStatus) && "refunding".equals(mStatus)) {
            // 退款中, 隐藏取车按钮和取车照片
            btnLiftCar.setVisibility(View.GONE);
            liftPhotosLayout.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(mStatus) && "refunds".equals(mStatus)) {
            // 已退款, 隐藏取车按钮和取车照片
            btnLiftCar.setVisibility(View.GONE);
            liftPhotosLayout.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(mStatus) && "orderClosed".equals(mStatus)) {
            // 订单关闭, 隐藏取车按钮和取车照片
            btnLiftCar.setVisibility(View.GONE);
            liftPhotosLayout.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(mStatus) && "refund_management".equals(mStatus)) {
            // 退款管理, 隐藏取车按钮和取车照片
            btnLiftCar.setVisibility(View.GONE);
            liftPhotosLayout.setVisibility(View.GONE);
        }

    }

    /**
     * 获取订单详情
     */
    private void getOrderDetails(String Ids) {
        // Both callbacks call hide before doing anything else, so the loading dialog is dismissed
        // on every path, including errors and unparsable replies.
        this.showLoading("加载中...");
        NetworkRequest.getMerchantOrderDetails(Ids, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Transport failures only toast the exception message; the screen keeps whatever
                // it showed before.
                hide(-1, "");
                LogUtils.e("onError" + e.getMessage());
                ToastUtils.getInstanc(mActivity).showToast(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                hide(-1, "");
                LogUtils.e("onResponse ===== " + response);
                if (!TextUtils.isEmpty(response)) {
                    boolean isJson = JudgeJsonUtil.isJsonString(response);
                    if (isJson) {
                        try {
                            // Any Gson failure is caught below and only logged, so a malformed
                            // body leaves the previous display unchanged.
                            XFBaseModel<UserOrderEntity> resultModel = new Gson().fromJson(response, new TypeToken<XFBaseModel<UserOrderEntity>>() {
                            }.getType());
                            if (resultModel != null) {
                                // Codes 0, 200, 1000 and 1005 are all treated as success; any
                                // other code shows the server's msg as a toast and nothing is
                                // redrawn.
                                if (resultModel.getCode() == 0 || resultModel.getCode() == 200 || resultModel
                                        .getCode() == 1000 || resultModel.getCode() == 1005) {
                                    LogUtils.i(" ===== getData ===== " + resultModel.getData());
                                    // A success code with null data is reported as a failed load
                                    // rather than clearing the views.
                                    if (resultModel.getData() != null) {
                                        setViewDatas(resultModel.getData());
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
     * 配置UI显示数据
     */
    private void setViewDatas(UserOrderEntity userOrderEntity) {
        if (userOrderEntity != null) {
            userOrder = userOrderEntity;

            // 待取车时已有取车照片则隐藏上传按钮; 已取车时已有还车照片则隐藏上传按钮
            if ("waitLiftCar".equals(mStatus)) {
                if (userOrder != null && userOrder.getRentingCarPic() != null && userOrder.getRentingCarPic().size() > 0) {
                    btnLiftCar.setVisibility(View.GONE);
                } else {
                    btnLiftCar.setVisibility(View.VISIBLE);
                }
            } else if ("alreadyCar".equals(mStatus)) {
                if (userOrder != null && userOrder.getReturnCarPic() != null && userOrder.getReturnCarPic().size() > 0) {
                    btnLiftCar.setVisibility(View.GONE);
                } else {
                    btnLiftCar.setVisibility(View.VISIBLE);
                }
            }

            mOrderId = TextUtils.isEmpty(userOrderEntity.getId()) ? "" : userOrderEntity.getId();
            // Each part carries its own separator and is dropped with it when empty; compartment
            // "3", transmission "AT" and seats "5" give "3厢|AT|乘坐5人".
            String compartment = TextUtils.isEmpty(userOrderEntity.getCompartment()) ? "" : userOrderEntity.getCompartment() +
                    "厢|";
            String transmission = TextUtils.isEmpty(userOrderEntity.getTransmission()) ? "" : userOrderEntity.getTransmission()
                    + "|";
            String seats = TextUtils.isEmpty(userOrderEntity.getSeats()) ? "" : "乘坐" + userOrderEntity.getSeats() + "人";
            String status = "";
            // The status text comes from the order's own status description, not from mStatus; a
            // missing status object leaves it empty.
            if (userOrderEntity.getOrderCommStatus() != null) {
                status = TextUtils.isEmpty(userOrderEntity.getOrderCommStatus().getDesc()) ? "" : userOrderEntity
                        .getOrderCommStatus().getDesc();
            }
            if (!TextUtils.isEmpty(userOrderEntity.getStartTime())) {
                // The server time is converted by DateUtil and split on "-"; the pick time label
                // is set further down only if this yields at least two pieces.
                startTemp = DateUtil.msToDateE(DateUtil.timeStrToSecond(userOrderEntity.getStartTime())).split
                        ("-");
            }
            if (!TextUtils.isEmpty(userOrderEntity.getEndTime())) {
                endTemp = DateUtil.msToDateE(DateUtil.timeStrToSecond(userOrderEntity.getEndTime())).split("-");
            }
            // The label prefix is always shown, even when the order number is missing.
            tvOrderNumber.setText(TextUtils.isEmpty(userOrderEntity.getOrderNo()) ? "订单号：" : "订单号：" + userOrderEntity
                    .getOrderNo());
            tvOrderStatus.setText(TextUtils.isEmpty(status) ? "" : status);
            // Falls back to the launcher icon while loading or when the logo URL cannot be loaded.
            PicasooUtil.setImageUrl(mActivity, userOrderEntity.getCarLogoImage(), R.mipmap.ic_launcher, ivCarImage);
            tvCarName.setText(TextUtils.isEmpty(userOrderEntity.getCarName()) ? "" : userOrderEntity.getCarName());
            tvCarConfiguration.setText(compartment + transmission + seats);
            tvCarRentalCity.setText(TextUtils.isEmpty(userOrderEntity.getStoreCityName()) ? "" : userOrderEntity
                    .getStoreCityName());
            tvCarRentalAddress.setText(TextUtils.isEmpty(userOrderEntity.getStoreName()) ? "" : userOrderEntity
                    .getStoreName());
            tvReturnCity.setText(userOrderEntity.getBackStoreCityName());
            tvReturnAddress.setText(TextUtils.isEmpty(userOrderEntity.getBackStoreName()) ? "" : userOrderEntity
                    .getBackStoreName());
            if (startTemp != null && startTemp.length > 1) {
                tvPickTime.setText(startTemp[0] + "\n" + startTemp[1]);
            }
            tvCycle.setText(TextUtils.isEmpty(userOrderEntity.getDayTimes()) ? "" : userOrderEntity.getDayTimes() + "天");
            if (endTemp != null && endTemp.length > 1) {
                tvReturnTime.setText(endTemp[0] + "\n" + endTemp[1]);
            }
            tvOrderTotalPrice.setText(TextUtils.isEmpty(userOrderEntity.getTotalCarPrice()) ? "" : userOrderEntity
                    .getTotalCarPrice() + "元");
            tvVehicleRental.setText(TextUtils.isEmpty(userOrderEntity.getOrderAmount()) ? "" : userOrderEntity
                    .getOrderAmount() + "元");
            tvInsurance.setText(TextUtils.isEmpty(userOrderEntity.getInsurance()) ? "" : userOrderEntity.getInsurance() +
                    "元");
            tvDiscount.setText(TextUtils.isEmpty(userOrderEntity.getVoucherAmount()) ? "" : userOrderEntity.getVoucherAmount
                    () + "元");
            tvAddedService.setText(TextUtils.isEmpty(userOrderEntity.getIncrementService()) ? "" : userOrderEntity.getIncrementService
                    () + "元");
            tvServiceCharge.setText(TextUtils.isEmpty(userOrderEntity.getServiceCharge()) ? "" : userOrderEntity.getServiceCharge
                    () + "元");
            tvDeposit.setText(TextUtils.isEmpty(userOrderEntity.getDepositMoney()) ? "" : userOrderEntity.getDepositMoney() +
                    "元");

            // The grid is built only when pick-up photos exist; otherwise any adapter attached by
            // an earlier load stays in place.
            if (userOrder != null && userOrder.getRentingCarPic() != null && userOrder.getRentingCarPic().size() > 0) {
                imgUrlsList = new ArrayList<>();
                imgUrlsList.clear();
                // Copies each photo's URL in list order, matching the adapter positions used by
                // the click handler.
                for (int i = 0; i < userOrder.getRentingCarPic().size(); i++) {
                    imgUrlsList.add(userOrder.getRentingCarPic().get(i).getImage());
                }

                // Five photos per row.
                recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 5));
                // The adapter is built directly over the entity's photo list, with a new adapter
                // created on every reload.
                recyclerViewAdapter = new BaseRecyclerViewAdapter<RentingCarPicBean>(mActivity, null, recyclerView, userOrder
                        .getRentingCarPic(), R.layout.item_image_picker_adapter_layout) {

                    @Override
                    public void convertItem(Context context, RecyclerView.ViewHolder holder, int position, RentingCarPicBean
                            item) {
                        BaseViewHolder viewHolder = (BaseViewHolder) holder;
                        // The shared item layout has a delete icon, which is hidden here so the
                        // grid is read-only.
                        viewHolder.getView(R.id.iv_delete).setVisibility(View.GONE);
                        PicasooUtil.setImageResource(item.getImage(), R.mipmap.ic_launcher, (ImageView) viewHolder.getView
                                (R.id.iv_img), 0);
                    }
                };
                recyclerView.setAdapter(recyclerViewAdapter);
                recyclerViewAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Opens the browser with every URL and the tapped index, so it starts on
                        // the tapped photo.
                        ImageBrowseActivity.startActivity(mActivity, (ArrayList) imgUrlsList, position);
                        recyclerViewAdapter.autoRefresh();
                    }
                });
            }
        }

    }

    /**
     * The contract entry only shows a toast; the button acts only in waitLiftCar or alreadyCar.
     */
    @OnClick({R.id.contract_layout, R.id.btn_lift_car})
    public void onViewClicked(View view) {
        Bundle bundles;
        switch (view.getId()) {
            // 查看合同
            case R.id.contract_layout:
                ToastUtils.getInstanc(mActivity).showToast("查看租车合同");
                break;
            // 取车
            case R.id.btn_lift_car:
                // Both branches open the same upload screen with the same keys; the only thing
                // that tells them apart there is the mStatus value passed along with mIds.
                if ("waitLiftCar".equals(mStatus)) {
                    // 跳转到上传取车照片页面
                    bundles = new Bundle();
                    bundles.putString("mIds", mIds);
                    bundles.putString("mStatus", mStatus);
                    intoActivity(UploadTakeCarPhotosActivity.class, bundles);
                } else if ("alreadyCar".equals(mStatus)) {
                    // 跳转到上传还车照片页面
                    bundles = new Bundle();
                    bundles.putString("mIds", mIds);
                    bundles.putString("mStatus", mStatus);
                    intoActivity(UploadTakeCarPhotosActivity.class, bundles);
                }

                break;
        }
    }

    /**
     * Runs on whichever thread posts the event, because no thread mode is given; it refetches only
     * when an order id is known.
     */
    @Subscribe
    public void onListDataChange(EditFloatPopulationEvent event) {
        if (!TextUtils.isEmpty(mIds)) {
            getOrderDetails(mIds);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregistering here pairs with the registration in onCreate, so a destroyed activity
        // receives no more events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }
}
