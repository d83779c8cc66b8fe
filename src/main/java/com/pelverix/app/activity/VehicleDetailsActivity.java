/*
 * Shows the details of one rental car and lets the user collect it, remove it from the collection,
 * or reserve it. onCreate reads the car id and booking parameters from the "bundle" extra.
 * getCarInfo then fetches the car and hands it to setCarInfo, which fills the header, the
 * configuration grid built by getDatas and the similar-model list, then asks isCollectionStores
 * for the collection flag. That flag goes from the server into misCStores, and setStar turns it
 * into the star icon, the label and isSelected, which onViewClicked reads to choose between
 * collecting and cancelling. Every request shows the loading view and hides it in both callbacks,
 * and replies are parsed with Gson into XFBaseModel and accepted only for codes 0, 200, 1000 or
 * 1005.
 */
package com.pelverix.app.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelverix.app.NetworkRequest;
import com.pelverix.app.R;
import com.pelverix.app.adapter.base.BaseRecyclerViewAdapter;
import com.pelverix.app.adapter.base.BaseViewHolder;
import com.pelverix.app.adapter.base.CommonNoAdapter;
import com.pelverix.app.adapter.base.CommonViewHolder;
import com.pelverix.app.base.XFBaseActivity;
import com.pelverix.app.base.XFBaseModel;
import com.pelverix.app.base.XFBasePage;
import com.pelverix.app.entity.CarConfigureEntity;
import com.pelverix.app.entity.CarInfoEntity;
import com.pelverix.app.entity.SelectModelEntity;
import com.pelverix.app.enums.ToolBarStyle;
import com.pelverix.app.utils.DisplayUtil;
import com.pelverix.app.utils.JudgeJsonUtil;
import com.pelverix.app.utils.LogUtils;
import com.pelverix.app.utils.PicasooUtil;
import com.pelverix.app.utils.SpaceItemDecoration;
import com.pelverix.app.utils.ToastUtils;
import com.pelverix.app.widget.AppBarStateChangeListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 车辆详情页
 */
public class VehicleDetailsActivity extends XFBaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_collection)
    ImageView ivCollection;
    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_text_title)
    TextView tvTextTitle;
    @BindView(R.id.tv_car_name)
    TextView tvCarName;
    @BindView(R.id.tv_car_price)
    TextView tvCarPrice;
    @BindView(R.id.tv_carriage)
    TextView tvCarriage;
    @BindView(R.id.tv_power)
    TextView tvPower;
    @BindView(R.id.tv_capacity)
    TextView tvCapacity;
    @BindView(R.id.grid_view)
    GridView gridView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_collection)
    TextView tvCollection;
    @BindView(R.id.btn_reserve)
    Button btnReserve;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;

    private String mStoreId;//车站ID
    private String mBackStoreId;//还车门店ID
    private String mStartTime;//开始时间
    private String mEndTime;//结束时间
    private String mDayTimes;//天数
    private CommonNoAdapter<CarConfigureEntity> commonNoAdapter;
    /**
     * Configuration items shown in the grid. getDatas rebuilds this list from scratch each time a
     * car is loaded, always with eight entries in a fixed order.
     */
    private List<CarConfigureEntity> cofEntityList;
    private BaseRecyclerViewAdapter<SelectModelEntity> recyclerViewAdapter;
    /**
     * Similar models backing the recycler adapter. The item click handler indexes into this same
     * list, so it must stay in step with what the adapter shows.
     */
    private List<SelectModelEntity> recycleViewData;
    private XFBasePage<SelectModelEntity> page;
    private SpaceItemDecoration spaceItemDecoration;
    /**
     * Starts as the id passed in under "mCarIds" and is replaced in setCarInfo by the id the
     * server returns, or an empty string if none is sent. Every collection request and the
     * reservation use the current value, and an empty value makes the collection requests do
     * nothing.
     */
    private String mCarIds;//车辆Id
    /**
     * Holds the "collection" extra. Only the exact value "collection" hides the reserve button in
     * initView.
     */
    private String type;//车辆收藏过来的车辆  collection
    /**
     * Raw flag from the collection-status reply. "1" is shown as collected, while "0", null or any
     * other value is shown as not collected by setStar.
     */
    private String misCStores;//1 是  0 否
    /**
     * Set only by setStar. It decides whether a tap on the collection area cancels the collection
     * or adds it.
     */
    private boolean isSelected = false;//是否是收藏状态
    /**
     * Car name kept so the toolbar title can be restored each time the app bar collapses, since
     * expanding clears the title text.
     */
    private String mTitle;//标题

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_details);
        // Booking parameters arrive in a nested Bundle under the "bundle" key. If it is missing,
        // every field below stays null, so no car or collection request is sent and the reserve
        // button stays visible.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        setColor(mActivity, 0);
        setTranslucent(mActivity);
        setToolBarStyle(ToolBarStyle.TITLE_HIDE);
        // Binding must follow setContentView, because the @BindView fields are looked up in the
        // inflated layout. The bound views are then used by initView and by the network callbacks.
        ButterKnife.bind(this);
        if (null != bundle) {
            mCarIds = bundle.getString("mCarIds");
            mStoreId = bundle.getString("storeId");
            mBackStoreId = bundle.getString("backStoreId");
            mStartTime = bundle.getString("startTime");
            mEndTime = bundle.getString("endTime");
            mDayTimes = bundle.getString("dayTimes");
            type = bundle.getString("collection");
        }
        // Only starts the request. Its result is applied later by setCarInfo from the response
        // callback.
        getCarInfo(mCarIds);
        initView();
        // Checks the collection flag with the id passed in, so the star can be set without waiting
        // for the details. setCarInfo checks it again with the id the server returns.
        isCollectionStores();
    }

    private void initView() {
        // Cars opened from the collection list get no reserve button, so here they can only be
        // collected or removed from the collection.
        if (!TextUtils.isEmpty(type) && "collection".equals(type)) {
            btnReserve.setVisibility(View.GONE);
        } else {
            btnReserve.setVisibility(View.VISIBLE);
        }
        setSupportActionBar(toolBar);
        // Shows the car name in the toolbar only while the app bar is fully collapsed and clears
        // it when fully expanded. Intermediate offsets only log, so the title keeps whatever the
        // last full state set.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                LogUtils.i("STATE" + state.name());
                if (state == State.EXPANDED) {//展开状态
                    LogUtils.i("展开状态" + state.name());
                    tvTextTitle.setText("");
                } else if (state == State.COLLAPSED) {//折叠状态
                    LogUtils.i("折叠状态" + state.name());
                    // mTitle stays null until setCarInfo runs, so collapsing before the details
                    // arrive shows an empty title rather than failing.
                    tvTextTitle.setText(TextUtils.isEmpty(mTitle) ? "" : mTitle);
                } else {//中间状态
                    LogUtils.i("中间状态" + state.name());
                }
            }
        });
    }

    /**
     * 获取车辆信息
     */
    private void getCarInfo(String carId) {
        // A null or empty id sends no request and leaves the page unchanged. The same method is
        // reused when a similar model is tapped, which reloads this page in place with that car's
        // data.
        if (!TextUtils.isEmpty(carId)) {
            showLoading("加载中...");
            NetworkRequest.getCarInfo(carId, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // The loading view is hidden first on both paths so a failed request does not
                    // leave it showing. The exception message is then shown to the user as a
                    // toast.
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
                                // The anonymous TypeToken keeps the generic type, so Gson builds a
                                // CarInfoEntity for the data field instead of a plain map. Any
                                // exception from parsing, or from setCarInfo below, lands in the
                                // catch and is only logged.
                                XFBaseModel<CarInfoEntity> resultModel = new Gson().fromJson(response,
                                        new TypeToken<XFBaseModel<CarInfoEntity>>() {
                                        }.getType());
                                if (null != resultModel) {
                                    // Four codes count as success. Any other code shows the
                                    // server's message as a toast and leaves the current page
                                    // content as it is.
                                    if (resultModel.getCode() == 0
                                            || 200 == resultModel.getCode()
                                            || 1000 == resultModel.getCode()
                                            || 1005 == resultModel.getCode()) {
                                        //请求成功  返回数据
                                        LogUtils.i(" ===== getData ===== " + resultModel.getData());
                                        setCarInfo(resultModel.getData());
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
    }

    /**
     * 设置车辆信息
     */
    private void setCarInfo(CarInfoEntity info) {
        // A null data object leaves every view unchanged, including mCarIds.
        if (info != null) {
            // Replacing mCarIds here makes the collection and reserve actions follow the car now
            // displayed, including after a similar model was tapped.
            mCarIds = TextUtils.isEmpty(info.getId()) ? "" : info.getId();
            PicasooUtil.setImageUrl(mActivity, info.getCarLogoImage(), R.mipmap.ic_launcher, ivImage);
            tvTextTitle.setText(TextUtils.isEmpty(info.getCarName()) ? "" : info.getCarName());
            mTitle = TextUtils.isEmpty(info.getCarName()) ? "" : info.getCarName();
            tvCarName.setText(TextUtils.isEmpty(info.getCarName()) ? "" : info.getCarName());
            // Each text is blank when the server value is empty and otherwise gets a prefix or
            // suffix. For example, a price of "199" shows as "¥199", a compartment of "3" as "3厢"
            // and seats of "5" as "乘坐5人".
            tvCarPrice.setText(TextUtils.isEmpty(info.getCarAveragePrice()) ? "" : "¥" + info.getCarAveragePrice());
            tvCarriage.setText(TextUtils.isEmpty(info.getCompartment()) ? "" : info.getCompartment() + "厢");
            tvPower.setText(TextUtils.isEmpty(info.getTransmission()) ? "" : info.getTransmission());
            tvCapacity.setText(TextUtils.isEmpty(info.getSeats()) ? "" : "乘坐" + info.getSeats() + "人");
            setCarConfigure(info);
            setSimilarModel(info.getCarInfoDtoList());
            // Re-reads the collection flag for the car now shown, so the star matches it after
            // switching cars.
            isCollectionStores();
        }
    }

    /**
     * 设置车辆Configure
     */
    private void setCarConfigure(CarInfoEntity entity) {
        if (entity != null) {
            // getDatas fills cofEntityList, which the new adapter below takes. A fresh adapter is
            // set on every load so the grid shows the current car.
            getDatas(entity);
            commonNoAdapter = new CommonNoAdapter<CarConfigureEntity>(mActivity, cofEntityList, R.layout.item_car_configure_layout) {
                @Override
                public void convert(CommonViewHolder viewHolder, CarConfigureEntity data, int index) {
                    viewHolder.setText(R.id.tv_configure_name, data.getConfigureName());
                    viewHolder.setImageResource(R.id.iv_configure_image, data.getConfigureImage());
                }
            };
            gridView.setAdapter(commonNoAdapter);
        }
    }

    /**
     * 组装车辆配置列表
     */
    private List<CarConfigureEntity> getDatas(CarInfoEntity entity) {
        if (entity != null) {
            // Each entry pairs a label with an icon, and an empty label still produces an entry,
            // so the grid always shows all eight icons.
            cofEntityList = new ArrayList<CarConfigureEntity>();
            String isReverseRadar = TextUtils.isEmpty(entity.getIsReverseRadar()) ? "" : entity.getIsReverseRadar();
            String roz = TextUtils.isEmpty(entity.getRoz()) ? "" : entity.getRoz();
            String fuel = TextUtils.isEmpty(entity.getFuel()) ? "" : entity.getFuel();
            String gps = TextUtils.isEmpty(entity.getGps()) ? "" : entity.getGps();
            // Maps the radar flag: "0" gives "无倒车雷达", "1" gives "倒车雷达", and an empty or any other
            // value gives a blank label. The GPS entry below follows the same pattern with
            // "无GPS导航" and "GPS导航".
            cofEntityList.add(new CarConfigureEntity(TextUtils.isEmpty(isReverseRadar) ? "" : "0".equals(isReverseRadar) ? "无倒车雷达" : "1".equals(isReverseRadar) ?
                    "倒车雷达" : "", R.mipmap.icon_radar));
            // Octane and fuel type are joined with no separator, and either may be empty. For
            // example, "92" and "汽油" give "92汽油", and an empty octane gives just "汽油".
            cofEntityList.add(new CarConfigureEntity(roz + fuel, R.mipmap.icon_grease));
            cofEntityList.add(new CarConfigureEntity(TextUtils.isEmpty(entity.getTransmission()) ? "" : entity.getTransmission(), R.mipmap.icon_shifting));
            cofEntityList.add(new CarConfigureEntity(TextUtils.isEmpty(gps) ? "" : "0".equals(gps) ? "无GPS导航" : "1".equals(gps) ? "GPS导航" : "", R.mipmap.icon_gps));
            // Fuel capacity and airbag count always keep their label. An empty value shows just
            // "油箱容量", and a value of "50" shows "油箱容量50"; the airbag entry works the same way with
            // "气囊数".
            cofEntityList.add(new CarConfigureEntity(TextUtils.isEmpty(entity.getFuelCapacity()) ? "油箱容量" : "油箱容量" + entity.getFuelCapacity() + "", R.mipmap.icon_tank_capacity));
            cofEntityList.add(new CarConfigureEntity(TextUtils.isEmpty(entity.getSeatType()) ? "" : entity.getSeatType() + "", R.mipmap.icon_chair));
            cofEntityList.add(new CarConfigureEntity(TextUtils.isEmpty(entity.getCarCdName()) ? "" : entity.getCarCdName() + "", R.mipmap.icon_cd));
            cofEntityList.add(new CarConfigureEntity(TextUtils.isEmpty(entity.getBalloon()) ? "气囊数" : "气囊数" + entity.getBalloon() + "", R.mipmap.icon_safety_air_bag));
        }
        // Returns the field itself. The caller here reads cofEntityList directly rather than the
        // return value.
        return cofEntityList;
    }

    /**
     * 设置相似车型
     */
    private void setSimilarModel(List<SelectModelEntity> list) {
        // A null or empty list leaves the similar-model section as it was, including any list
        // shown for a previous car.
        if (list != null && list.size() > 0) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
            recyclerView.setLayoutManager(linearLayoutManager);
            // The adapter and the click handler below both use this new list, so a clicked
            // position matches the entry passed in.
            recycleViewData = new ArrayList<SelectModelEntity>();
            recycleViewData.clear();
            recycleViewData.addAll(list);
            recyclerViewAdapter = new BaseRecyclerViewAdapter<SelectModelEntity>(mActivity, null, recyclerView, recycleViewData, R.layout.item_select_model_layout) {
                @Override
                public void convertItem(Context context, RecyclerView.ViewHolder holder, int position, SelectModelEntity entity) {
                    if (holder instanceof BaseViewHolder) {
                        BaseViewHolder h = (BaseViewHolder) holder;
                        try {
                            PicasooUtil.setImageResource(entity.getCarLogoImage(), R.mipmap.ic_launcher, (ImageView) h.getView(R.id.iv_car_image), 0);
                            h.setText(R.id.tv_car_name, TextUtils.isEmpty(entity.getCarName()) ? "" : entity.getCarName());
                            // Joins compartment, transmission and seats with "|", dropping an
                            // empty part together with its separator. For example, "3", "自动" and
                            // "5" give "3厢|自动|乘坐5人", and with no transmission the result is
                            // "3厢|乘坐5人".
                            h.setText(R.id.tv_car_introduce, (TextUtils.isEmpty(entity.getCompartment()) ? "" : entity.getCompartment() + "厢|")
                                    + (TextUtils.isEmpty(entity.getTransmission()) ? "" : entity.getTransmission() + "|")
                                    + (TextUtils.isEmpty(entity.getSeats()) ? "" : "乘坐" + entity.getSeats() + "人"));
                            h.setText(R.id.tv_car_price, TextUtils.isEmpty(entity.getCarAveragePrice()) ? "" : "¥" + entity.getCarAveragePrice());
                            h.setText(R.id.tv_car_daily_average, "元/日均");
                            // The rent label and the extra image of the shared item layout are
                            // hidden in this list.
                            h.getView(R.id.tv_car_rent).setVisibility(View.GONE);
                            h.getView(R.id.iv_image).setVisibility(View.GONE);
                        } catch (Exception e) {
                            // A failure while binding one row is logged and leaves that row partly
                            // filled; the rest of the list is still bound.
                            e.printStackTrace();
                            LogUtils.e("========" + e);
                        }
                    }
                }
            };
            if (spaceItemDecoration == null) {
                spaceItemDecoration = new SpaceItemDecoration(DisplayUtil.dip2px(10));
                recyclerView.addItemDecoration(spaceItemDecoration);
            }
            recyclerView.setAdapter(recyclerViewAdapter);
            recyclerViewAdapter.autoRefresh();
            recyclerViewAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Tapping a similar car reloads this activity's content with that car rather
                    // than opening a new screen. An entry without an id is ignored.
                    String carId = recycleViewData.get(position).getId();
                    if (!TextUtils.isEmpty(carId)) {
                        getCarInfo(carId);
                    }
                }
            });
        }
    }

    /**
     * 设置收藏标志
     */
    private void setStar() {
        // "1" shows the filled star and "已收藏". Every other value, including "0", null or empty,
        // shows the empty star and "收藏", so isSelected is true only for "1".
        if (!TextUtils.isEmpty(misCStores) && "1".equals(misCStores)) {//已经收藏
            ivCollection.setImageResource(R.mipmap.icon_store_collection_s);
            tvCollection.setText("已收藏");
            isSelected = true;
        } else if (!TextUtils.isEmpty(misCStores) && "0".equals(misCStores)) {//没有收藏
            ivCollection.setImageResource(R.mipmap.icon_store_collection);
            tvCollection.setText("收藏");
            isSelected = false;
        } else {
            ivCollection.setImageResource(R.mipmap.icon_store_collection);
            tvCollection.setText("收藏");
            isSelected = false;
        }
    }

    /**
     * One handler serves back, the collection toggle and reserve. The toggle is chosen by
     * isSelected, which reflects the last status the server returned, not the last tap.
     */
    @OnClick({R.id.iv_back, R.id.collection_layout, R.id.btn_reserve})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.collection_layout://收藏
                if (isSelected) {//已经收藏
                    cancelCollectionStore();
                } else {//没有收藏
                    collectionStores();
                }
                break;
            case R.id.btn_reserve:
                // The reservation screen receives the booking parameters exactly as they were
                // passed in. The car now displayed goes under the key "carId", which is not the
                // "mCarIds" key this screen reads.
                Bundle bundle = new Bundle();
                bundle.putString("storeId", mStoreId);
                bundle.putString("backStoreId", mBackStoreId);
                bundle.putString("startTime", mStartTime);
                bundle.putString("endTime", mEndTime);
                bundle.putString("dayTimes", mDayTimes);
                bundle.putString("carId", mCarIds);
                intoActivity(OrderDetailsActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    /**
     * 收藏车辆
     */
    private void collectionStores() {
        // Does nothing without a car id. On success the star is not flipped locally;
        // isCollectionStores asks the server again, and setStar updates the star from that reply.
        if (!TextUtils.isEmpty(mCarIds)) {
            showLoading("加载中...");
            NetworkRequest.vehicleCollection(mCarIds, new StringCallback() {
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
                                XFBaseModel<String> resultModel = new Gson().fromJson(response,
                                        new com.google.gson.reflect.TypeToken<XFBaseModel<String>>() {
                                        }.getType());
                                if (null != resultModel) {
                                    if (resultModel.getCode() == 0
                                            || 200 == resultModel.getCode()
                                            || 1000 == resultModel.getCode()
                                            || 1005 == resultModel.getCode()) {
                                        //请求成功  返回数据
                                        LogUtils.i(" ===== getData ===== " + resultModel.getData());
                                        isCollectionStores();//重新获取收藏状态
                                        // Shows the server message, or "收藏成功" when the message is
                                        // empty.
                                        ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(resultModel.getMsg()) ? "收藏成功" : resultModel.getMsg());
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
    }

    /**
     * 取消收藏
     */
    private void cancelCollectionStore() {
        // Follows the same steps as collectionStores but calls the cancel request. The star again
        // changes only after the follow-up status request returns.
        if (!TextUtils.isEmpty(mCarIds)) {
            showLoading("加载中...");
            NetworkRequest.cancelVehicleCollection(mCarIds, new StringCallback() {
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
                                XFBaseModel<String> resultModel = new Gson().fromJson(response,
                                        new com.google.gson.reflect.TypeToken<XFBaseModel<String>>() {
                                        }.getType());
                                if (null != resultModel) {
                                    if (resultModel.getCode() == 0
                                            || 200 == resultModel.getCode()
                                            || 1000 == resultModel.getCode()
                                            || 1005 == resultModel.getCode()) {
                                        //请求成功  返回数据
                                        LogUtils.i(" ===== getData ===== " + resultModel.getData());
                                        isCollectionStores();//重新获取收藏状态
                                        // Falls back to "取消收藏成功" when the server sends no message.
                                        ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(resultModel.getMsg()) ? "取消收藏成功" : resultModel.getMsg());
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
    }

    /**
     * 判断车辆是否被收藏
     */
    private void isCollectionStores() {
        // Called from onCreate, after each car load, and after each collect or cancel. Each call
        // shows the loading view and hides it again in its callbacks.
        if (!TextUtils.isEmpty(mCarIds)) {
            showLoading("加载中...");
            NetworkRequest.isVehicleCollection(mCarIds, new StringCallback() {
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
                                // The status arrives as a SelectModelEntity, and its delFlag
                                // carries the flag that setStar reads.
                                XFBaseModel<SelectModelEntity> resultModel = new Gson().fromJson(response,
                                        new com.google.gson.reflect.TypeToken<XFBaseModel<SelectModelEntity>>() {
                                        }.getType());
                                if (null != resultModel) {
                                    if (resultModel.getCode() == 0
                                            || 200 == resultModel.getCode()
                                            || 1000 == resultModel.getCode()
                                            || 1005 == resultModel.getCode()) {
                                        //请求成功  返回数据
                                        LogUtils.i(" ===== getData ===== " + resultModel.getData());
                                        // A success code with no data keeps the current star. The
                                        // user then sees the server message, or a generic failure
                                        // text when the message is empty.
                                        if (null != resultModel.getData()) {
                                            misCStores = resultModel.getData().getDelFlag();
                                            setStar();
                                        } else {
                                            ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(resultModel.getMsg()) ? "数据加载失败！请稍后再试" : resultModel.getMsg());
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
    }

}
