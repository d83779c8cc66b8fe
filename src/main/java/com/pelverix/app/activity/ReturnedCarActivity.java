/*
 * Shows the details of a single returned or completed rental order. onCreate reads the order id,
 * status key and evaluation flag from the "bundle" extra, binds the views and calls initView.
 * initView sets whether the evaluation section is visible and starts the details request. When the
 * response parses successfully, setViewDatas fills in the text fields and builds two five-column
 * image grids, one for rental photos and one for return photos. Tapping an image opens the image
 * browser at that position.
 */
package com.pelverix.app.activity;

import android.content.Context;
import android.graphics.Color;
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

public class ReturnedCarActivity extends XFBaseActivity {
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
    @BindView(R.id.return_car_recycler_view)
    RecyclerView returnCarRecyclerView;

    @BindView(R.id.tv_return_city)
    TextView tvReturnCity;
    @BindView(R.id.tv_return_address)
    TextView tvReturnAddress;
    @BindView(R.id.car_recycler_view)
    RecyclerView carRecyclerView;

    @BindView(R.id.tv_pick_time)
    TextView tvPickTime;
    @BindView(R.id.tv_return_time)
    TextView tvReturnTime;

    @BindView(R.id.tv_cycle)
    TextView tvCycle;
    @BindView(R.id.tv_order_total_price)
    TextView tvOrderTotalPrice;
    @BindView(R.id.return_time_layout)
    LinearLayout returnTimeLayout;
    @BindView(R.id.pick_time_layout)
    LinearLayout pickTimeLayout;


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
    @BindView(R.id.tv_time_out)
    TextView tvTimeOut;

    @BindView(R.id.contract_layout)
    RelativeLayout contractLayout;
    @BindView(R.id.btn_comment)
    Button btnComment;
    @BindView(R.id.evaluation_layout)
    RelativeLayout evaluationLayout;

    /**
     * Order id from the bundle. It is used for the details request and passed on as "orderId" to
     * the evaluation screen.
     */
    private String mIds;
    private BaseRecyclerViewAdapter recyclerViewAdapter;
    /**
     * Rental photo URLs, built in the same order as the adapter's bean list, so a click position
     * indexes straight into it.
     */
    private List<String> imgUrlsList;

    /**
     * Adapter and URL list for the return photo grid, built the same way as the rental ones.
     */
    private BaseRecyclerViewAdapter returnCarViewAdapter;
    private List<String> returnCarImgUrlsList;
    /**
     * The entity most recently passed to setViewDatas. The return photo grid reads from it.
     */
    private UserOrderEntity userOrder;
    /**
     * Status key from the bundle. It only controls whether evaluationLayout is visible.
     */
    private String mStatus;
    /**
     * Id of the loaded order, or "" when the entity has none.
     */
    private String mOrderId;
    /**
     * Pieces of the formatted start and end times, split on "-". They stay null when the entity
     * has no time.
     */
    private String[] startTemp, endTemp;
    /**
     * "1" switches the comment button to its view-evaluation label. Any other value, including
     * null, gives the go-evaluate label.
     */
    private String isEvaluation;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_returned_car);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        setTranslucentBar();
        setTitleBottomLineVisibility(View.GONE);
        setColor(mActivity, Color.parseColor("#FFF44800"));
        TitleResourceBuilder resourceBuilder = new TitleResourceBuilder(this)
                .setTitleText("订单详情");

        changeTitle(new ChangeTitleEvent(resourceBuilder.build(), ToolBarStyle.TITLE_B_T));
        // Views must be bound before initView, which changes evaluationLayout and btnComment.
        ButterKnife.bind(this);
        if (null != bundle){
            mIds = bundle.getString("mIds");
            mStatus = bundle.getString("mStatus");
            isEvaluation = bundle.getString("isEvaluation");
        }
        initView();
    }


    private void initView() {

        // With an empty or missing id, no request is made and every detail field keeps its layout
        // default.
        if (!TextUtils.isEmpty(mIds)){
            getOrderDetails(mIds);
        }
        // The five merchant, different and orderDetails statuses hide the evaluation section.
        // "complete" and "returnedCar" show it. Any other status leaves the visibility set in the
        // layout.
        if ("merchant_ReturnedCar".equals(mStatus) || "merchant_Complete".equals(mStatus) ||
                "orderDetails".equals(mStatus) || "different_Complete".equals(mStatus) ||
                "different_ReturnedCar".equals(mStatus)){
            // 隐藏评价按钮
            evaluationLayout.setVisibility(View.GONE);
        }

        //complete：已完成，显示评价按钮
        if ("complete".equals(mStatus)){
            evaluationLayout.setVisibility(View.VISIBLE);
        }

        //returnedCar：已还车，显示评价按钮
        if ("returnedCar".equals(mStatus)){
            evaluationLayout.setVisibility(View.VISIBLE);
        }
        if ("1".equals(isEvaluation)){
            btnComment.setText("查看评价");
        }else {
            btnComment.setText("去评价");
        }
    }

    @OnClick({R.id.contract_layout, R.id.btn_comment})
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.contract_layout:
                //查看合同
                ToastUtils.getInstanc(mActivity).showToast("查看合同");
                break;
            case R.id.btn_comment:
                //订单评价
                TitleResourceBuilder mTitleResourceBuilder = new TitleResourceBuilder(mActivity)
                        .setTitleText("订单评价").setPreviousName("返回");
                Bundle mBundle = mTitleResourceBuilder.build();
                // Unlike the return-success screen, this screen stays open after starting the
                // evaluation screen.
                mBundle.putString("orderId",mIds);
                mBundle.putString("isEvaluation",isEvaluation);
                intoActivity(OrderEvaluationActivity.class,mBundle);
                break;
            default:
                break;
        }
    }

    /*查看订单详情*/
    private void getOrderDetails(String orderIds) {
        // Both callbacks dismiss this loading indicator before doing anything else.
        showLoading("加载中...");
        NetworkRequest.getOrderDetails(orderIds, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hide(-1, "");
                LogUtils.e("onError" + e.getMessage());
                // On a network error the user sees the exception message itself.
                ToastUtils.getInstanc(mActivity).showToast(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                hide(-1, "");
                LogUtils.e("onResponse ===== " + response);
                // Empty and non-JSON responses are only logged, and the user gets no toast.
                if (!TextUtils.isEmpty(response)) {
                    if (JudgeJsonUtil.isJsonString(response)) {
                        try {
                            XFBaseModel<UserOrderEntity> resultModel = new Gson().fromJson(response, new TypeToken<XFBaseModel<UserOrderEntity>>() {
                            }.getType());
                            if (null != resultModel) {
                                // Codes 0, 200, 1000 and 1005 all count as success. Any other code
                                // shows the server's msg as a toast.
                                if (resultModel.getCode() == 0 || 200 == resultModel.getCode()
                                        || resultModel.getCode() == 1000
                                        || resultModel.getCode() == 1005) {
                                    LogUtils.i(" ===== getData ===== " + resultModel.getData());
                                    if (null != resultModel.getData()) {
                                        // setViewDatas runs inside the try block, so an exception
                                        // while filling the views also ends in the "data fetch
                                        // failed" toast below.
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
                            ToastUtils.getInstanc(mActivity).showToast("数据获取失败！");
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

    private void setViewDatas(UserOrderEntity userOrderEntity) {
        if (null != userOrderEntity) {
            userOrder = userOrderEntity;
            mOrderId = TextUtils.isEmpty(userOrderEntity.getId()) ? "" : userOrderEntity.getId();
            // Each configuration part that is present carries its own trailing "|", and a missing
            // part drops out together with its separator. So with only compartment and
            // transmission present, the line ends in "|".
            String compartmentSize = TextUtils.isEmpty(userOrderEntity.getCompartment()) ? "" : userOrderEntity.getCompartment() + "厢" + "|";
            String transmission = TextUtils.isEmpty(userOrderEntity.getTransmission()) ? "" : userOrderEntity.getTransmission() + "|";
            String seatsNumber = TextUtils.isEmpty(userOrderEntity.getSeats()) ? "" : "乘坐" + userOrderEntity.getSeats() + "人";
            String status = "";
            // The status text comes from the nested status object's desc. If that object is
            // missing or desc is empty, the status text is blank.
            if (null != userOrderEntity.getOrderCommStatus() && !TextUtils.isEmpty(userOrderEntity.getOrderCommStatus().getDesc())) {
                status = userOrderEntity.getOrderCommStatus().getDesc();
            }
            if (!TextUtils.isEmpty(userOrderEntity.getStartTime())) {
                // The time string is converted to seconds, formatted by DateUtil.msToDateE and
                // split on "-". Only the first two pieces are shown, on two lines.
                String mLssueDate = DateUtil.msToDateE(DateUtil.timeStrToSecond(userOrderEntity.getStartTime()));
                startTemp = mLssueDate.split("-");
            }

            if (!TextUtils.isEmpty(userOrderEntity.getEndTime())) {
                String mIssuingDate = DateUtil.msToDateE(DateUtil.timeStrToSecond(userOrderEntity.getEndTime()));
                endTemp = mIssuingDate.split("-");
            }

            // The order-number label is always shown, and the number is appended only when it is
            // present.
            tvOrderNumber.setText(TextUtils.isEmpty(userOrderEntity.getOrderNo()) ? "订单号：" : "订单号：" + userOrderEntity.getOrderNo());
            tvOrderStatus.setText(TextUtils.isEmpty(status) ? "" : status);
            // The launcher icon is the placeholder used for the car logo.
            PicasooUtil.setImageUrl(mActivity, userOrderEntity.getCarLogoImage(), R.mipmap.ic_launcher, ivCarImage);
            tvCarName.setText(TextUtils.isEmpty(userOrderEntity.getCarName()) ? "" : userOrderEntity.getCarName());
            tvCarConfiguration.setText(compartmentSize + transmission + seatsNumber);
            tvCarRentalCity.setText(TextUtils.isEmpty(userOrderEntity.getStoreCityName()) ? "" : userOrderEntity.getStoreCityName());
            tvCarRentalAddress.setText(TextUtils.isEmpty(userOrderEntity.getStoreName()) ? "" : userOrderEntity.getStoreName());


            // The condition tests the constant "", which is always empty. So the back-store city
            // name is always set directly, without the blank fallback the other fields use.
            tvReturnCity.setText(TextUtils.isEmpty("") ? userOrderEntity.getBackStoreCityName() : "");
            tvReturnAddress.setText(TextUtils.isEmpty(userOrderEntity.getBackStoreName()) ? "" : userOrderEntity.getBackStoreName());


            // With fewer than two pieces, or no start time at all, the pick-time text keeps
            // whatever it showed before.
            if (null != startTemp && startTemp.length > 1) {
                tvPickTime.setText(startTemp[0] + "\n" + startTemp[1]);
            }
            // The rental length in days gets a day suffix, and is left blank when missing.
            tvCycle.setText(TextUtils.isEmpty(userOrderEntity.getDayTimes()) ? "" : userOrderEntity.getDayTimes() + "天");
            if (null != endTemp && endTemp.length > 1) {
                tvReturnTime.setText(endTemp[0] + "\n" + endTemp[1]);
            }
            // Each amount is shown as received, with a yuan suffix added. No arithmetic is done,
            // and a missing amount leaves the field blank.
            String totalPrice = userOrderEntity.getTotalCarPrice();
            tvOrderTotalPrice.setText(TextUtils.isEmpty(totalPrice) ? "" : totalPrice + "元");

            String orderPrice = userOrderEntity.getOrderAmount();
            tvVehicleRental.setText(TextUtils.isEmpty(orderPrice) ? "" : orderPrice + "元");
            String insurance = userOrderEntity.getInsurance();
            tvInsurance.setText(TextUtils.isEmpty(insurance) ? "" : insurance + "元");
            String voucherAmount = userOrderEntity.getVoucherAmount();
            tvDiscount.setText(TextUtils.isEmpty(voucherAmount) ? "" : voucherAmount + "元");
            String incrementService = userOrderEntity.getIncrementService();
            tvAddedService.setText(TextUtils.isEmpty(incrementService) ? "" : incrementService + "元");
            String serviceCharge = userOrderEntity.getServiceCharge();
            tvServiceCharge.setText(TextUtils.isEmpty(serviceCharge) ? "" : serviceCharge + "元");
            String depositMoney = userOrderEntity.getDepositMoney();
            tvDeposit.setText(TextUtils.isEmpty(depositMoney) ? "" : depositMoney + "元");


            // The rental photo grid is only built when the list has at least one entry. Otherwise
            // carRecyclerView gets no adapter.
            if (null != userOrderEntity && null != userOrderEntity.getRentingCarPic() && userOrderEntity.getRentingCarPic().size() > 0) {
                // A new list is made on each call, so URLs from an earlier load are not carried
                // over.
                imgUrlsList = new ArrayList<>();
                imgUrlsList.clear();
                for (int i = 0; i < userOrderEntity.getRentingCarPic().size(); i++) {
                    imgUrlsList.add(userOrderEntity.getRentingCarPic().get(i).getImage());
                }
                // Five photos per row.
                carRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 5));
                // The adapter is given the entity's own bean list, and imgUrlsList above follows
                // the same order.
                recyclerViewAdapter = new BaseRecyclerViewAdapter<RentingCarPicBean>(mActivity, null, carRecyclerView, userOrderEntity.getRentingCarPic(), R.layout.item_image_picker_adapter_layout) {
                    @Override
                    public void convertItem(Context context, RecyclerView.ViewHolder holder, int position, RentingCarPicBean rentingCarPicBean) {
                        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
                        // The delete icon from the shared picker item layout is hidden, which
                        // makes the grid read-only.
                        baseViewHolder.getView(R.id.iv_delete).setVisibility(View.GONE);
                        PicasooUtil.setImageResource(rentingCarPicBean.getImage(), R.mipmap.ic_launcher,
                                (ImageView) baseViewHolder.getView(R.id.iv_img), 0);
                    }
                };
                carRecyclerView.setAdapter(recyclerViewAdapter);
                recyclerViewAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The cast holds because imgUrlsList is always created as an ArrayList
                        // just above.
                        ImageBrowseActivity.startActivity(mActivity, (ArrayList<String>) imgUrlsList, position);
                        recyclerViewAdapter.autoRefresh();
                    }
                });
            }

            // userOrder was set to this same entity at the start of the method, so this reads the
            // same response as the rental grid.
            if (null != userOrder && null != userOrder.getReturnCarPic() && userOrder.getReturnCarPic().size() > 0) {
                returnCarImgUrlsList = new ArrayList<>();
                returnCarImgUrlsList.clear();
                for (int i = 0; i < userOrder.getReturnCarPic().size(); i++) {
                    returnCarImgUrlsList.add(userOrder.getReturnCarPic().get(i).getImage());
                }
                // Same five-column layout and item view as the rental grid.
                returnCarRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 5));
                returnCarViewAdapter = new BaseRecyclerViewAdapter<RentingCarPicBean>(mActivity, null, returnCarRecyclerView, userOrder.getReturnCarPic(), R.layout.item_image_picker_adapter_layout) {
                    @Override
                    public void convertItem(Context context, RecyclerView.ViewHolder holder, int position, RentingCarPicBean rentingCarPicBean) {
                        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
                        // The delete icon is hidden here as well, so return photos can only be
                        // viewed.
                        baseViewHolder.getView(R.id.iv_delete).setVisibility(View.GONE);
                        PicasooUtil.setImageResource(rentingCarPicBean.getImage(), R.mipmap.ic_launcher,
                                (ImageView) baseViewHolder.getView(R.id.iv_img), 0);
                    }
                };
                returnCarRecyclerView.setAdapter(returnCarViewAdapter);
                returnCarViewAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Opens the browser over the return photo URLs, starting at the tapped
                        // photo.
                        ImageBrowseActivity.startActivity(mActivity, (ArrayList<String>) returnCarImgUrlsList, position);
                        returnCarViewAdapter.autoRefresh();
                    }
                });
            }
        }
    }
}
