/*
 * Shows the return screen for a rental order and submits the return. onCreate reads the car id and
 * the order from the nested "bundle" extra, then initView fetches return info from the server,
 * starts a one-shot AMap location fix and lists the order's return photos in a five-column grid.
 * setViewDatas switches between the overtime layout and the plain layout and fills mStoreId.
 * Choosing a store is a two-step chain: a city pick under request 988, then a store pick whose
 * result code 989 replaces mStoreId, using the coordinates from the location callback. Either
 * confirm control calls userBackCar, which on success opens the success screen and closes this
 * one.
 */
package com.pelverix.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.pelverix.app.NetworkRequest;
import com.pelverix.app.R;
import com.pelverix.app.adapter.base.BaseRecyclerViewAdapter;
import com.pelverix.app.adapter.base.BaseViewHolder;
import com.pelverix.app.base.XFBaseActivity;
import com.pelverix.app.base.XFBaseApplication;
import com.pelverix.app.base.XFBaseModel;
import com.pelverix.app.entity.RentingCarPicBean;
import com.pelverix.app.entity.UserOrderEntity;
import com.pelverix.app.enums.ToolBarStyle;
import com.pelverix.app.events.ChangeTitleEvent;
import com.pelverix.app.events.EditFloatPopulationEvent;
import com.pelverix.app.utils.JudgeJsonUtil;
import com.pelverix.app.utils.LogUtils;
import com.pelverix.app.utils.PicasooUtil;
import com.pelverix.app.utils.RegexUtils;
import com.pelverix.app.utils.TitleResourceBuilder;
import com.pelverix.app.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 还车
 */

public class ReturnCarActivity extends XFBaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_return_car_store)
    TextView tvReturnCarStore;
    //还车门店
    @BindView(R.id.tv_return_shop)
    RelativeLayout tvReturnShop;
    //预定时间
    @BindView(R.id.tv_scheduled_time)
    TextView tvScheduledTime;
    //实际时间
    @BindView(R.id.tv_real_time)
    TextView tvRealTime;
    //超时时间
    @BindView(R.id.tv_time_out)
    TextView tvTimeOut;
    //超时费用
    @BindView(R.id.tv_timeout_amount)
    TextView tvTimeoutAmount;
    //积分支付金额
    @BindView(R.id.tv_integral_pay)
    TextView tvIntegralPay;
    //余额支付金额
    @BindView(R.id.tv_overage_pay)
    TextView tvOveragePay;
    //确认还车
    @BindView(R.id.btn_confirm_return)
    Button btnConfirmReturn;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    //需要支付
    @BindView(R.id.tv_total_amount)
    TextView tvTotalAmount;
    //确认还车1
    @BindView(R.id.tv_confirm_return)
    TextView tvConfirmReturn;
    @BindView(R.id.time_out_layout)
    LinearLayout timeOutLayout;
    @BindView(R.id.total_layout)
    RelativeLayout totalLayout;

    /**
     * Comes only from the launching intent; it supplies the photo grid and the photo-count check
     * in onViewClicked, while the server reply handled by setViewDatas is never stored here.
     */
    private UserOrderEntity userOrder;//订单信息
    private String mIds;//车id
    /**
     * Set by setViewDatas from backStoreId ("" when absent) and overwritten when a store is
     * picked; confirm refuses to submit while it is empty or null.
     */
    private String mStoreId;//门店id
    /**
     * Built from the same list as the grid and in the same order, so a grid click position indexes
     * the matching URL in the image browser.
     */
    private List<String> imgUrlsList;//还车照片
    //高德地图，获取位置
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Both stay null until the first successful fix; goToStoreSelection passes them as they are,
     * so a store picked before the fix sends null coordinates.
     */
    private String latitude, longitude;
    private XFBaseApplication application;
    private BaseRecyclerViewAdapter recyclerViewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_car);
        ButterKnife.bind(this);
        // Values are read from a Bundle stored under the key "bundle", not from the Intent's
        // top-level extras; without it mIds and userOrder stay null, so no fetch runs and confirm
        // only shows the photo message.
        Bundle extras = getIntent().getBundleExtra("bundle");
        setTranslucentBar();
        setTitleBottomLineVisibility(View.GONE);
        setColor(mActivity, Color.parseColor("#FFF44800"));
        changeTitle(new ChangeTitleEvent(new TitleResourceBuilder(this).setTitleText("还车").build(), ToolBarStyle.TITLE_B_T));
        if (extras != null) {
            mIds = extras.getString("mIds");//车id
            userOrder = (UserOrderEntity) extras.getSerializable("userOrder");//订单信息
        }
        // Must run after the extras are read, because it depends on mIds and userOrder.
        initView();
    }

    private void initView() {
        tvTotal.setText("超时费用：");
        // Without a car id nothing is fetched, so both layouts keep their XML visibility and
        // mStoreId stays null.
        if (!TextUtils.isEmpty(mIds)) {
            getUserReturnInfo(mIds);
        }
        //获取当前位置信息
        initLocation();
        application = (XFBaseApplication) getApplication();
        // The grid gets an adapter only when the order has at least one return photo; otherwise
        // recyclerView stays empty.
        if (userOrder != null && userOrder.getReturnCarPic() != null && userOrder.getReturnCarPic().size() > 0) {
            imgUrlsList = new ArrayList<>();//列表显示
            imgUrlsList.clear();
            for (int i = 0; i < userOrder.getReturnCarPic().size(); i++) {
                imgUrlsList.add(userOrder.getReturnCarPic().get(i).getImage());
            }
            recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 5));
            // The adapter holds the RentingCarPicBean list itself; imgUrlsList is a parallel list
            // of just the URLs for the browser.
            recyclerViewAdapter = new BaseRecyclerViewAdapter<RentingCarPicBean>(mActivity, null, recyclerView, userOrder.getReturnCarPic(), R.layout.item_image_picker_adapter_layout) {
                @Override
                public void convertItem(Context mContext, RecyclerView.ViewHolder mHolder, int position, RentingCarPicBean item) {
                    BaseViewHolder baseViewHolder = (BaseViewHolder) mHolder;
                    // The delete icon from the shared picker item layout is hidden because these
                    // photos can only be viewed here.
                    baseViewHolder.getView(R.id.iv_delete).setVisibility(View.GONE);
                    //图片
                    PicasooUtil.setImageResource(item.getImage(), R.mipmap.ic_launcher, (ImageView) baseViewHolder.getView(R.id.iv_img), 0);
                }
            };
            recyclerView.setAdapter(recyclerViewAdapter);
            recyclerViewAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    ImageBrowseActivity.startActivity(mActivity, (ArrayList<String>) imgUrlsList, position);
                    recyclerViewAdapter.autoRefresh();
                }
            });
        }
    }

    /**
     * 获取用户还车信息
     *
     * @param mIds 车辆id
     */
    private void getUserReturnInfo(String mIds) {
        // Every path through both callbacks calls hide, so the loading indicator is dismissed on
        // error and on any response.
        showLoading("加载中...");
        NetworkRequest.getUserReturnInfo(mIds, new StringCallback() {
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
                            Gson gson = new Gson();
                            // The TypeToken keeps the generic argument, so Gson builds a
                            // UserOrderEntity inside data instead of a generic map.
                            XFBaseModel<UserOrderEntity> resultModel = gson.fromJson(response, new TypeToken<XFBaseModel<UserOrderEntity>>() {
                            }.getType());
                            if (resultModel != null) {
                                // Codes 0, 200, 1000 and 1005 all count as success; any other code
                                // shows the server msg, or the fallback text when msg is empty.
                                // userBackCar accepts the same set.
                                if (resultModel.getCode() == 0 || 200 == resultModel.getCode() || 1000 == resultModel.getCode() || 1005 == resultModel.getCode()) {
                                    if (resultModel.getData() != null) {
                                        setViewDatas(resultModel.getData());
                                    } else {
                                        ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(resultModel.getMsg()) ? "获取还车信息失败" : resultModel.getMsg());
                                    }
                                } else {
                                    ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(resultModel.getMsg()) ? "获取还车信息失败" : resultModel.getMsg());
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
     * 转换数据
     *
     * @param data 数据
     */
    private void setViewDatas(UserOrderEntity data) {
        // The overtime branch runs only when isTimeoutReturnCar is exactly "1"; it shows the fee
        // rows and hides btnConfirmReturn, leaving tvConfirmReturn as the confirm control. Any
        // other value, including empty, takes the else branch with the reverse visibility.
        if (data != null && !TextUtils.isEmpty(data.getIsTimeoutReturnCar()) && ("1".equals(data.getIsTimeoutReturnCar()))) {
            timeOutLayout.setVisibility(View.VISIBLE);
            totalLayout.setVisibility(View.VISIBLE);
            btnConfirmReturn.setVisibility(View.GONE);
            //门店id
            mStoreId = TextUtils.isEmpty(data.getBackStoreId()) ? "" : data.getBackStoreId();
            //门店名称
            tvReturnCarStore.setText(TextUtils.isEmpty(data.getStoreName()) ? "" : data.getStoreName());
            //预计返还时间
            tvScheduledTime.setText(TextUtils.isEmpty(data.getBackCarTime()) ? "" : data.getBackCarTime());
            //实际返还时间
            tvRealTime.setText(TextUtils.isEmpty(data.getRealBackCarTime()) ? "" : data.getRealBackCarTime());
            //超时时间
            tvTimeOut.setText(TextUtils.isEmpty(data.getDifferenceTime()) ? "" : data.getDifferenceTime());
            //积分抵扣金额
            tvIntegralPay.setText(data.getNeedScoreAmount() + "积分抵扣" + data.getNeedScoreAmount() + "元");
            //余额支付金额
            tvOveragePay.setText(data.getNeedUserAmount() + "元");
            //超时还车金额
            tvTotalAmount.setText(TextUtils.isEmpty(data.getBackCarRuleMoney()) ? "" : RegexUtils.toDouble(data.getBackCarRuleMoney()) + "元");
            //合计费用：
            tvTimeoutAmount.setText(TextUtils.isEmpty(data.getBackCarRuleMoney()) ? "" : RegexUtils.toDouble(data.getBackCarRuleMoney()) + "元");
        } else {
            //门店id
            mStoreId = TextUtils.isEmpty(data.getBackStoreId()) ? "" : data.getBackStoreId();
            // In this branch only the store id and name are updated; the time and fee views are
            // hidden with whatever text they already had.
            timeOutLayout.setVisibility(View.GONE);
            totalLayout.setVisibility(View.GONE);
            btnConfirmReturn.setVisibility(View.VISIBLE);
            //门店名称
            tvReturnCarStore.setText(TextUtils.isEmpty(data.getStoreName()) ? "" : data.getStoreName());
        }
    }

    /**
     * 获取当前位置信息
     */
    private void initLocation() {
        //初始化client
        mLocationClient = new AMapLocationClient(mActivity.getApplicationContext());
        //设置定位监听
        mLocationClient.setLocationListener(mLocationListener);
        // Options are built after the listener is attached and applied before startLocation;
        // onDestroy later stops and destroys this client.
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //获取一次定位结果：该方法默认为false。
        mLocationOption.setOnceLocation(true);
        //获取最近3s内精度最高的一次定位结果：
        //设置setOnceLocationLatest(boolean b)接口为true，启动定位时SDK会返回最近3s内精度最高的一次定位结果。如果设置其为true，setOnceLocation(boolean b)接口也会被设置为true，反之不会，默认为false。
        mLocationOption.setOnceLocationLatest(true);

        //设置定位间隔,单位毫秒,默认为2000ms
        mLocationOption.setInterval(1000);
        //返回地址信息
        mLocationOption.setNeedAddress(true);
        // Network location requests time out after 20000 ms, that is 20 seconds.
        mLocationOption.setHttpTimeOut(20000);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    //声明定位回调监听器
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        // This field is initialised when the activity object is constructed, so it already exists
        // when initLocation registers it during onCreate.
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                // Error code 0 is success; only then is the client stopped and the coordinates
                // stored as strings. Failures are only logged, so earlier values, null at first,
                // remain.
                if (amapLocation.getErrorCode() == 0) {
                    mLocationClient.stopLocation();
                    LogUtils.i(amapLocation.getAddress());
                    latitude = String.valueOf(amapLocation.getLatitude());
                    longitude = String.valueOf(amapLocation.getLongitude());
                    LogUtils.i("Latitude ===== " + amapLocation.getLatitude());
                    LogUtils.i("Longitude ===== " + amapLocation.getLongitude());
                } else {
                    //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                    LogUtils.i("location Error, ErrCode:" + amapLocation.getErrorCode() + ", errInfo:" + amapLocation.getErrorInfo());
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        // The client is stopped and destroyed before super.onDestroy so no location callback
        // reaches this screen after it is torn down.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        super.onDestroy();
    }

    @OnClick({R.id.tv_return_shop, R.id.btn_confirm_return, R.id.tv_confirm_return})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_return_shop://还车门店
                // Request code 988 picks a city; onActivityResult then chains to store selection
                // with that city.
                startActivityForResult(new Intent(mActivity, CitySelectionActivity.class), 988);
                break;
            case R.id.btn_confirm_return://确认还车
                // The image list sent to the server always holds exactly one empty string, not the
                // order's photo URLs.
                ArrayList<String> carImgList = new ArrayList<String>();
                carImgList.add("");
                // Requires more than three photos on the order, so at least four; with three, the
                // "photos cannot be empty" toast is shown. The other case below repeats these
                // checks with a different message.
                if (userOrder != null && userOrder.getReturnCarPic() != null && 3 < userOrder.getReturnCarPic().size()) {
                    if (!TextUtils.isEmpty(mIds) && carImgList != null && !TextUtils.isEmpty(mStoreId)) {
                        userBackCar(mIds, carImgList, mStoreId);
                    } else {
                        ToastUtils.getInstanc(mActivity).showToast("车辆id或还车门店为空");
                    }

                } else {
                    ToastUtils.getInstanc(mActivity).showToast("还车照片不能为空");
                }
                break;
            // Same checks as btnConfirmReturn; this control is the one left visible in the
            // overtime layout.
            case R.id.tv_confirm_return://确认还车1
                ArrayList<String> carImgList1 = new ArrayList<String>();
                carImgList1.add("");
                if (userOrder != null && userOrder.getReturnCarPic() != null && 3 < userOrder.getReturnCarPic().size()) {
                    if (!TextUtils.isEmpty(mIds) && carImgList1 != null && !TextUtils.isEmpty(mStoreId)) {
                        userBackCar(mIds, carImgList1, mStoreId);
                    } else {
                        ToastUtils.getInstanc(mActivity).showToast("车辆id或还车门店为空");
                    }

                } else {
                    ToastUtils.getInstanc(mActivity).showToast("商家未上传还车照片，不能还车");
                }
                break;
        }
    }

    /**
     * 还车
     *
     * @param mIds        车辆id
     * @param carImgList  照片
     * @param mStoreId    门店id
     */
    private void userBackCar(String mIds, ArrayList<String> carImgList, String mStoreId) {
        // Success uses the same code set as getUserReturnInfo; every path hides the loading
        // indicator.
        showLoading("加载中...");
        NetworkRequest.userBackCar(mIds, carImgList, mStoreId, new StringCallback() {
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
                            Gson gson = new Gson();
                            XFBaseModel<String> resultModel = gson.fromJson(response, new TypeToken<XFBaseModel<String>>() {
                            }.getType());
                            if (resultModel != null) {
                                if (resultModel.getCode() == 0 || 200 == resultModel.getCode() || 1000 == resultModel.getCode() || 1005 == resultModel.getCode()) {
                                    ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(resultModel.getMsg()) ? "提车成功" : resultModel.getMsg());
                                    // On success the event tells subscribers the order changed,
                                    // the application finishes BookedOrderDetailsActivity, the
                                    // success screen opens with mIds and isEvaluation "0", and
                                    // onBackPressed then closes this screen.
                                    EventBus.getDefault().post(new EditFloatPopulationEvent());
                                    if (application != null) {
                                        application.finishActivity(BookedOrderDetailsActivity.class);
                                    }
                                    Bundle bundle = new Bundle();
                                    bundle.putString("mIds", mIds);
                                    bundle.putString("isEvaluation", "0");
                                    intoActivity(ReturnCarSuccessActivity.class, bundle);
                                    onBackPressed();
                                } else {
                                    ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(resultModel.getMsg()) ? "提车失败" : resultModel.getMsg());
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with a non-empty picked_city continues to store selection; a cancelled
        // city pick is ignored without a message.
        if (requestCode == 988) {//还车门店
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    String mCity = data.getStringExtra("picked_city");
                    if (!TextUtils.isEmpty(mCity)) {
                        goToStoreSelection(mCity);
                    } else {
                        ToastUtils.getInstanc(mActivity).showToast("获取城市信息失败！请稍后重试");
                    }
                }
            }
        }
        // This checks the result code, not the request code: the store screen, started with
        // request 989, is expected to finish with result code 989, and then its storeId and
        // storeName replace the current store.
        if (resultCode == 989) {//选择门店
            mStoreId = data.getStringExtra("storeId");
            tvReturnCarStore.setText(data.getStringExtra("storeName"));
        }
    }

    /**
     * 选择门店
     *
     * @param mCity 城市
     */
    private void goToStoreSelection(String mCity) {
        // The title bundle carries the screen title and back label; the city, the
        // "STORE_SELECTION" flag and the current coordinates are added to it.
        Bundle bundle = new TitleResourceBuilder(mActivity).setTitleText("选择门店").setPreviousName("返回").build();
        bundle.putString("mCity", mCity);
        bundle.putString("storeSelection", "STORE_SELECTION");
        bundle.putString("mLongitude", longitude);
        bundle.putString("mLatitude", latitude);
        intoActivityForResult(SelectStoreActivity.class, bundle, 989);
    }
}
