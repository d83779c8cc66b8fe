/*
 * Shows one car's details on a collapsing-toolbar screen. It reads the car id from the launching
 * intent's "bundle" extra, requests the car's info over the network, and fills the header texts,
 * the image and a grid of eight configuration items from the parsed result. setCarInfo stores
 * mTitle, and the app bar listener registered in initView shows it as the title only while the bar
 * is fully collapsed. Each successful response rebuilds cofEntityList through getDatas and
 * installs a new grid adapter over it. A missing or empty id means no request is sent and the
 * layout keeps its default content.
 */
package com.pelverix.app.activity;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelverix.app.NetworkRequest;
import com.pelverix.app.R;
import com.pelverix.app.adapter.base.CommonNoAdapter;
import com.pelverix.app.adapter.base.CommonViewHolder;
import com.pelverix.app.base.XFBaseActivity;
import com.pelverix.app.base.XFBaseModel;
import com.pelverix.app.entity.CarConfigureEntity;
import com.pelverix.app.entity.CarInfoEntity;
import com.pelverix.app.enums.ToolBarStyle;
import com.pelverix.app.utils.JudgeJsonUtil;
import com.pelverix.app.utils.LogUtils;
import com.pelverix.app.utils.PicasooUtil;
import com.pelverix.app.utils.ToastUtils;
import com.pelverix.app.widget.AppBarStateChangeListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.imagepicker.bean.ImageItem;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MerchantVehicleDetailsActivity extends XFBaseActivity {
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.grid_view)
    GridView gridView;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    @BindView(R.id.tv_capacity)
    TextView tvCapacity;
    @BindView(R.id.tv_car_name)
    TextView tvCarName;
    @BindView(R.id.tv_car_price)
    TextView tvCarPrice;
    @BindView(R.id.tv_carriage)
    TextView tvCarriage;
    @BindView(R.id.tv_power)
    TextView tvPower;
    @BindView(R.id.tv_text_title)
    TextView tvTextTitle;
    /**
     * Rebuilt by getDatas from each car entity; it stays null until a successful response reaches
     * setCarConfigure.
     */
    private List<CarConfigureEntity> cofEntityList;
    private CommonNoAdapter<CarConfigureEntity> commonNoAdapter;
    private ArrayList<ImageItem> imageList;
    /**
     * mCarIds first holds the id from the intent and is later replaced by the server's id; mTitle
     * is the car name shown in the collapsed title.
     */
    private String mCarIds, mTitle;
    private ArrayList<ImageItem> selImageList;
    private String vehicleDisplayUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_vehicle_details);
        // getBundleExtra yields null when the intent has no "bundle" extra, and the check below
        // then leaves mCarIds null.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        setColor(mActivity, 0);
        setTranslucent(mActivity);
        setToolBarStyle(ToolBarStyle.TITLE_HIDE);
        // Binding must follow setContentView so the @BindView ids exist, and must precede initView
        // and the response callback, which use the bound views.
        ButterKnife.bind(this);

        if (bundle != null) {
            mCarIds = bundle.getString("mCarIds");
        }
        // With a null or empty id getCarInfo does nothing, so no loading indicator appears and no
        // error is shown.
        getCarInfo(mCarIds);
        initView();
    }

    private void initView() {
        selImageList = new ArrayList<>();
        setSupportActionBar(toolBar);
        // The title is cleared when the bar is fully expanded and set when it is fully collapsed;
        // in the middle states it keeps whatever text it last had.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                LogUtils.i("STATE" + state.name());
                if (state == State.EXPANDED) {
                    LogUtils.i("展开状态" + state.name());
                    tvTextTitle.setText("");
                } else if (state == State.COLLAPSED) {
                    LogUtils.i("折叠状态" + state.name());
                    // mTitle is still null before the car loads, and the isEmpty check turns that
                    // into a blank title.
                    tvTextTitle.setText(TextUtils.isEmpty(mTitle) ? "" : mTitle);
                } else {
                    LogUtils.i("中间状态" + state.name());
                }

            }
        });
    }

    private void getCarInfo(String mCarId) {
        if (!TextUtils.isEmpty(mCarId)) {
            showLoading("加载中...");
            NetworkRequest.getCarInfo(mCarId, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    // Both callbacks call hide first, so the indicator from showLoading is
                    // dismissed on failure as well as on success.
                    hide(-1, "");
                    LogUtils.e("onError" + e.getMessage());
                    ToastUtils.getInstanc(mActivity).showToast(e.getMessage());
                }

                @Override
                public void onResponse(String response, int i) {
                    hide(-1, "");
                    LogUtils.e("onResponse ===== " + response);
                    if (!TextUtils.isEmpty(response)) {
                        // Non-JSON bodies never reach Gson; they are logged and a message is shown
                        // to the user.
                        boolean flag = JudgeJsonUtil.isJsonString(response);
                        if (flag) {
                            try {
                                // The anonymous TypeToken subclass keeps the generic argument, so
                                // Gson builds the data as a CarInfoEntity rather than a generic
                                // map.
                                XFBaseModel<CarInfoEntity> resultModel = new Gson().fromJson(response, new TypeToken<XFBaseModel<CarInfoEntity>>() {
                                }.getType());
                                if (resultModel != null) {
                                    // Four codes count as success: 0, 200, 1000 and 1005. For
                                    // example, code 1005 still calls setCarInfo, while any other
                                    // code shows the server's msg as a toast; a null data field is
                                    // ignored by setCarInfo.
                                    if (resultModel.getCode()==0 || 200 == resultModel.getCode() || 1000 == resultModel.getCode() || 1005 == resultModel.getCode()) {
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
                                ToastUtils.getInstanc(mActivity).showToast("解析失败");
                            }
                        } else {
                            LogUtils.e("onError加载失败");
                            ToastUtils.getInstanc(mActivity).showToast("加载失败");
                        }
                    } else {
                        LogUtils.e("onError加载失败");
                        ToastUtils.getInstanc(mActivity).showToast("加载失败");
                    }
                }
            });
        }
    }

    private void setCarInfo(CarInfoEntity entity) {
        if (entity != null) {
            // mCarIds is overwritten by the server's id; an absent id becomes "" rather than null.
            mCarIds = TextUtils.isEmpty(entity.getId()) ? "" : entity.getId();
            PicasooUtil.setImageUrl(mActivity, entity.getCarLogoImage(), R.mipmap.ic_launcher, ivImage);
            // The title is set right away, but the scroll listener later clears it on expansion
            // and restores it from mTitle on collapse.
            tvTextTitle.setText(TextUtils.isEmpty(entity.getCarName()) ? "" : entity.getCarName());
            mTitle = TextUtils.isEmpty(entity.getCarName()) ? "" : entity.getCarName();
            tvCarName.setText(TextUtils.isEmpty(entity.getCarName()) ? "" : entity.getCarName());
            // Each text falls back to "" when its value is empty; otherwise a prefix or suffix is
            // added. For example, price "1500" shows as "¥1500" and seats "5" as "乘坐5人".
            tvCarPrice.setText(TextUtils.isEmpty(entity.getCarAveragePrice()) ? "" : "¥" + entity.getCarAveragePrice());
            tvCarriage.setText(TextUtils.isEmpty(entity.getCompartment()) ? "" : entity.getCompartment() + "厢");
            tvPower.setText(TextUtils.isEmpty(entity.getTransmission()) ? "" : entity.getTransmission());
            tvCapacity.setText(TextUtils.isEmpty(entity.getSeats())?"":("乘坐" + entity.getSeats() + "人"));
            setCarConfigure(entity);
        }
    }

    /**
     * Creates a new adapter on every call and replaces the grid's previous one.
     */
    private void setCarConfigure(CarInfoEntity entity) {
        if (entity != null) {
            // The return value is ignored; the call fills cofEntityList, which the adapter below
            // is built on, so it must run first.
            getDatas(entity);
            commonNoAdapter = new CommonNoAdapter<CarConfigureEntity>(mActivity, cofEntityList, R.layout.item_car_configure_layout) {
                @Override
                public void convert(CommonViewHolder viewHolder, CarConfigureEntity carConfigureEntity, int position) {
                    // Each cell shows the item's label next to its fixed drawable resource.
                    viewHolder.setText(R.id.tv_configure_name, carConfigureEntity.getConfigureName());
                    viewHolder.setImageResource(R.id.iv_configure_image, carConfigureEntity.getConfigureImage());
                }
            };
            gridView.setAdapter(commonNoAdapter);
        }
    }

    /**
     * Always produces exactly eight cells, in a fixed order: radar, fuel, transmission, GPS, tank,
     * seat type, CD, airbags. For a null entity it returns the previous list unchanged, which may
     * be null.
     */
    private List<CarConfigureEntity> getDatas(CarInfoEntity entity) {
        if (entity != null) {
            cofEntityList = new ArrayList<>();
            String isReverseRadar = "", roz = "", fuel = "", gps = "";
            isReverseRadar = TextUtils.isEmpty(entity.getIsReverseRadar()) ? "" : entity.getIsReverseRadar();
            roz = TextUtils.isEmpty(entity.getRoz()) ? "" : entity.getRoz();
            fuel = TextUtils.isEmpty(entity.getFuel()) ? "" : entity.getFuel();
            gps = TextUtils.isEmpty(entity.getGps()) ? "" : entity.getGps();
            // "0" and "1" map to the no and yes labels; any other value gives an empty label, but
            // the cell is still added.
            cofEntityList.add(new CarConfigureEntity(TextUtils.isEmpty(isReverseRadar) ? "" : ("0".equals(isReverseRadar) ? "无倒车雷达" : "1".equals(isReverseRadar) ? "倒车雷达" : ""), R.mipmap.icon_radar));
            // roz and fuel are joined with no separator, so when both are empty the cell's label
            // is blank.
            cofEntityList.add(new CarConfigureEntity(roz + fuel, R.mipmap.icon_grease));
            cofEntityList.add(new CarConfigureEntity(TextUtils.isEmpty(entity.getTransmission()) ? "" : entity.getTransmission(), R.mipmap.icon_shifting));
            cofEntityList.add(new CarConfigureEntity(TextUtils.isEmpty(gps) ? "" : ("0".equals(gps) ? "无GPS导航" : "1".equals(gps) ? "GPS导航" : ""), R.mipmap.icon_gps));
            // The tank and airbag cells keep their prefix even when the value is empty. For
            // example, capacity "50" gives "油箱容量50L", and an empty capacity gives just "油箱容量".
            cofEntityList.add(new CarConfigureEntity(TextUtils.isEmpty(entity.getFuelCapacity()) ? "油箱容量" : "油箱容量" + entity.getFuelCapacity() + "L", R.mipmap.icon_tank_capacity));
            cofEntityList.add(new CarConfigureEntity(TextUtils.isEmpty(entity.getSeatType()) ? "" : entity.getSeatType(), R.mipmap.icon_chair));
            cofEntityList.add(new CarConfigureEntity(TextUtils.isEmpty(entity.getCarCdName()) ? "" : entity.getCarCdName(), R.mipmap.icon_cd));
            cofEntityList.add(new CarConfigureEntity(TextUtils.isEmpty(entity.getBalloon()) ? "气囊数" : ("气囊数" + entity.getBalloon()), R.mipmap.icon_safety_air_bag));
        }

        return cofEntityList;
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            // 处理返回逻辑
            onBackPressed();
        }
    }
}
