/*
 * Shows a two-pane picker, with the regions of a city on the left and the stores of the chosen
 * region on the right, and hands the tapped store back to the caller. onCreate reads the city, the
 * coordinates and several mode strings from the "bundle" extra. initView then builds both adapters
 * and calls getRegion. A successful region response fills the left list and calls getStore for the
 * first region, and each region tap calls getStore for that region. A store tap picks its result
 * path from the first non-null mode string, checked in a fixed order, and then closes the screen.
 */
package com.pelverix.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelverix.app.NetworkRequest;
import com.pelverix.app.R;
import com.pelverix.app.adapter.base.BaseRecyclerViewAdapter;
import com.pelverix.app.adapter.base.BaseViewHolder;
import com.pelverix.app.base.XFBaseActivity;
import com.pelverix.app.base.XFBaseModel;
import com.pelverix.app.entity.RegionEntity;
import com.pelverix.app.entity.RegionalStoresEntity;
import com.pelverix.app.enums.ToolBarStyle;
import com.pelverix.app.events.ChangeTitleEvent;
import com.pelverix.app.fragment.HomeFragment;
import com.pelverix.app.utils.JudgeJsonUtil;
import com.pelverix.app.utils.LogUtils;
import com.pelverix.app.utils.NetworkUtils;
import com.pelverix.app.utils.RegexUtils;
import com.pelverix.app.utils.TitleResourceBuilder;
import com.pelverix.app.utils.ToastUtils;
import com.pelverix.app.widget.EmptyLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * description：选择门店
 **/
public class SelectStoreActivity extends XFBaseActivity {

    @BindView(R.id.rv_left_recycler_view)
    RecyclerView rvLeftRecyclerView;//左侧 区域

    @BindView(R.id.rv_right_recycler_view)
    RecyclerView rvRightRecyclerView;//右侧 门店

    @BindView(R.id.no_data_layout)
    LinearLayout noDataLayout;
    @BindView(R.id.tv_empty_text)
    TextView tvEmptyText;
    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;

    private String mCity;//城市
    /**
     * Only matters when stillCarStore and storeSelection are null; then a store tap passes the
     * store id, name and this action to HomeFragment.newInstance instead of setting a result.
     */
    private String mAction;
    private String mLongitude;//经度
    private String mLatitude;//纬度
    /**
     * Only its null-ness is checked; when it is non-null, a store tap returns result code 100.
     */
    private String stillCarStore;//还车门店
    /**
     * Checked only when stillCarStore is null; when it is non-null, a store tap returns result
     * code 989.
     */
    private String storeSelection;//门店选择
    /**
     * Must equal one of two exact strings to return a result (990 or 910); any other value sets no
     * result.
     */
    private String vehicle;//门店选择 (车辆问题，使用预约车辆的选择)

    private BaseRecyclerViewAdapter<RegionEntity> regionAdapter;
    private List<RegionEntity> regionData;
    /**
     * Adapter position of the last tapped region, or -1 when none; tapping the same row twice
     * resets it to -1.
     */
    private int lastPressIndex = -1;
    /**
     * Counts bind calls on the region list; only while it is still 0 is the row being bound
     * highlighted regardless of lastPressIndex.
     */
    private int tag = 0;
    /**
     * Overwritten on every region bind, so it always points at the background of the most recently
     * bound row.
     */
    private LinearLayout mLayout;

    private BaseRecyclerViewAdapter<RegionalStoresEntity> storesAdapter;
    private List<RegionalStoresEntity> storesData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_store);
        ButterKnife.bind(this);

        // A missing bundle still gets a title with empty text so the toolbar is set up before the
        // screen backs out.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        ChangeTitleEvent event = new ChangeTitleEvent(bundle == null ? new TitleResourceBuilder(this)
                .setTitleText("")
                .setPreviousName("返回")
                .build() : bundle,
                ToolBarStyle.TITLE_B_T_T);
        changeTitle(event);
        setTranslucentBar();
        setTitleBottomLineVisibility(View.GONE);
        setColor(mActivity, 0xFFF44800);
        // Without a bundle none of the city, coordinate or mode fields can be read, so the screen
        // closes before initView and no request is sent.
        if (bundle == null) {
            onBackPressed();
            return;
        }
        mCity = bundle.getString("mCity");
        mAction = bundle.getString("mAction");
        mLongitude = bundle.getString("mLongitude");
        mLatitude = bundle.getString("mLatitude");
        stillCarStore = bundle.getString("stillCarStore");
        storeSelection = bundle.getString("storeSelection");
        vehicle = bundle.getString("vehicle");

        initView();
    }

    /**
     * Both adapters must exist before getRegion, because its response refreshes regionAdapter and
     * can trigger getStore at once, which refreshes storesAdapter.
     */
    private void initView() {
        initRegion();
        initStores();
        // Stays hidden until a region response reports no data or a failure code.
        noDataLayout.setVisibility(View.GONE);
        getRegion(mCity);
    }

    /**
     * 初始化 区域
     */
    private void initRegion() {
        LinearLayoutManager claimLayoutManager = new LinearLayoutManager(mActivity);
        rvLeftRecyclerView.setLayoutManager(claimLayoutManager);
        regionData = new ArrayList<>();
        // Backed by regionData; each row shows the area name, or blank when it is missing, and
        // bg_layout's selected state marks the chosen region.
        regionAdapter = new BaseRecyclerViewAdapter<RegionEntity>(mActivity, null, rvLeftRecyclerView, regionData, R.layout.item_select_store_left_layout) {
            @Override
            public void convertItem(Context mActivity, RecyclerView.ViewHolder holder, int position, RegionEntity item) {
                if (holder instanceof BaseViewHolder) {
                    BaseViewHolder holder1 = (BaseViewHolder) holder;
                    try {
                        mLayout = (LinearLayout) holder1.getView(R.id.bg_layout);
                        holder1.setText(R.id.tv_area, TextUtils.isEmpty(item.getArea()) ? "" : item.getArea());

                        // Example: on first load, the row at position 0 binds while tag is 0 and
                        // is highlighted; after a tap on position 2, every row rebinds with tag
                        // above 0, so only position 2 is selected.
                        if (holder1.getAdapterPosition() == lastPressIndex || tag == 0) {
                            mLayout.setSelected(true);
                        } else {
                            mLayout.setSelected(false);
                        }
                        tag++;
                    } catch (Exception e) {
                        LogUtils.e("-------" + e);
                    }
                }
            }
        };
        rvLeftRecyclerView.setAdapter(regionAdapter);
        regionAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                LogUtils.i("position ==== " + position);

                // A second tap on the selected row clears the highlight (index -1) but still
                // requests that row's stores below.
                if (lastPressIndex == position) {
                    lastPressIndex = -1;
                } else {
                    lastPressIndex = position;
                }
                // A full rebind is needed so the previously highlighted row also loses its
                // selected state.
                regionAdapter.notifyDataSetChanged();
                String areaid = regionData.get(position).getAreaid();

                // Stores are requested only with an area id and both coordinates; otherwise the
                // right list keeps its current contents.
                if (!TextUtils.isEmpty(areaid) && !TextUtils.isEmpty(mLongitude) && !TextUtils.isEmpty(mLatitude)) {
                    getStore(areaid, mLongitude, mLatitude);
                }
            }
        });
    }

    /**
     * 初始化 门店
     */
    private void initStores() {
        LinearLayoutManager storesLayoutManager = new LinearLayoutManager(mActivity);
        rvRightRecyclerView.setLayoutManager(storesLayoutManager);
        storesData = new ArrayList<>();
        // Backed by storesData; each row shows store name, distance and address, each blank when
        // missing.
        storesAdapter = new BaseRecyclerViewAdapter<RegionalStoresEntity>(mActivity, null, rvLeftRecyclerView, storesData, R.layout.item_select_store_right_layout) {
            @Override
            public void convertItem(Context mActivity, RecyclerView.ViewHolder holder, int position, RegionalStoresEntity item) {
                if (holder instanceof BaseViewHolder) {
                    BaseViewHolder holder1 = (BaseViewHolder) holder;
                    try {
                        holder1.setText(R.id.tv_store_name, TextUtils.isEmpty(item.getStoreName()) ? "" : item.getStoreName());
                        holder1.getView(R.id.iv_image);
                        // The "km" suffix is added only when a distance exists, e.g. "2.5" shows
                        // as "2.5km"; an empty distance stays blank.
                        holder1.setText(R.id.tv_distance, TextUtils.isEmpty(item.getDistance()) ? "" : item.getDistance() + "km");
                        holder1.setText(R.id.tv_address, TextUtils.isEmpty(item.getAddr()) ? "" : item.getAddr());
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.e("============" + e);
                    }
                }
            }
        };
        rvRightRecyclerView.setAdapter(storesAdapter);
        emptyLayout.showSuccess();
        storesAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                LogUtils.i("position ==== " + position);
                String id = storesData.get(position).getId();
                String storeName = storesData.get(position).getStoreName();
                // Mode strings are tested in this order and only the first non-null one applies;
                // each result intent carries storeId and storeName.
                if (stillCarStore != null) {
                    Intent intent = new Intent(mActivity, NearbyStoreRentsCarActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("storeId", id);
                    bundle.putString("storeName", storeName);
                    intent.putExtras(bundle);
                    setResult(100, intent);
                } else if (storeSelection != null) {
                    Intent intent = new Intent(mActivity, ReturnCarActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("storeId", id);
                    bundle.putString("storeName", storeName);
                    intent.putExtras(bundle);
                    setResult(989, intent);
                } else if (mAction != null) {
                    if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(storeName) && !TextUtils.isEmpty(mAction)) {
                        Map<String, String> bundle = new HashMap<>();
                        bundle.put("storeId", id);  //  id 		选择指定门店
                        bundle.put("mAction", mAction);
                        bundle.put("storeName", storeName);
                        HomeFragment.newInstance(bundle);
                    } else {
                        ToastUtils.getInstanc(mActivity).showToast("数据获取失败！请稍后重试");
                    }
                } else if (vehicle != null&&"VEHICLE_CAR_RENTAL_ADDRESS".equals(vehicle)) {
                    Intent intent = new Intent(mActivity, RecommendedVehicleActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("storeId", id);
                    bundle.putString("storeName", storeName);
                    intent.putExtras(bundle);
                    setResult(990, intent);
                }else if ( vehicle != null&&"VEHICLE_CAR_RENTAL_ADDRESS2".equals(vehicle)){
                    Intent intent = new Intent(mActivity, RecommendedVehicleActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("storeId", id);
                    bundle.putString("storeName", storeName);
                    intent.putExtras(bundle);
                    setResult(910, intent);
                }
                // Runs on every tap, including the toast path and when no mode matched, so the
                // caller sees only a result set above, or none.
                onBackPressed();
            }
        });
    }


    /**
     * 获取区域门店列表
     */
    private void getStore(String areaId, String longitude, String latitude) {
        // A state of -1 is treated as offline: a dialog is shown and no request is sent.
        if (-1 == NetworkUtils.getNetWorkState(mActivity)) {
            RegexUtils.showNetworkDialog(mActivity);
        } else {
            // Both callbacks hide the loading view first, so it closes on success and on failure.
            showLoading("加载中...");
            NetworkRequest.getStore(areaId, longitude, latitude, new StringCallback() {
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
                    XFBaseModel<List<RegionalStoresEntity>> xfBaseModel = null;
                    // The response must be non-empty and pass the JSON check before Gson parses
                    // it; parse errors, and any exception thrown inside resultStoreData, are only
                    // logged.
                    if (!TextUtils.isEmpty(response)) {
                        if (JudgeJsonUtil.isJsonString(response)) {//判断是否是JSON类型
                            try {
                                xfBaseModel = new Gson().fromJson(response,//解析
                                        new TypeToken<XFBaseModel<List<RegionalStoresEntity>>>() {
                                        }.getType());
                                resultStoreData(xfBaseModel);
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
     * 加载门店数据
     *
     * @param xfBaseModel
     */
    private void resultStoreData(XFBaseModel<List<RegionalStoresEntity>> xfBaseModel) {
        if (xfBaseModel != null) {
            // Codes 0, 200 and 1005 all count as success; any other code takes the failure branch.
            if (xfBaseModel.getCode() == 0 || 200 == xfBaseModel.getCode() || 1005 == xfBaseModel.getCode()) {
                if (xfBaseModel.getData() != null && xfBaseModel.getData().size() > 0) {
                    // A success with at least one store hands the new list to the adapter and
                    // shows it in place of the empty view.
                    storesAdapter.refreshComplete(xfBaseModel.getData());
                    storesAdapter.autoRefresh();
                    emptyLayout.showSuccess();
                    storesAdapter.notifyDataSetChanged();
                } else {
                    // A success with no stores empties the list so the previous region's stores
                    // don't linger, then shows the no-data message.
                    storesData.clear();
                    storesAdapter.notifyDataSetChanged();
                    if (storesData.size() <= 0) {
                        if ("sj_empty".equals(xfBaseModel.getMsg())) {
                            emptyLayout.showEmpty("暂无相关数据!");
                        } else {
                            emptyLayout.showEmpty("暂无相关数据!");
                        }
                    } else {
                        LogUtils.e("==== === ==== " + xfBaseModel.getMsg());
                    }
                }
            } else {
                // For any other code, the server message goes to the empty view and to a toast;
                // the toast uses a generic text when the message is empty.
                emptyLayout.showEmpty(xfBaseModel.getMsg());
                ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(xfBaseModel.getMsg()) ? "加载失败！请稍后重试" : xfBaseModel.getMsg());
                LogUtils.e("onError加载失败");
            }
        } else {
            storesData.clear();
            storesAdapter.notifyDataSetChanged();
            if (storesData.size() <= 0) {
                if ("sj_empty".equals(xfBaseModel.getMsg())) {
                    emptyLayout.showEmpty("暂无相关数据!");
                } else {
                    emptyLayout.showEmpty("暂无相关数据!");
                }
            } else {
                LogUtils.e("==== === ==== " + xfBaseModel.getMsg());
            }
            LogUtils.e("onError加载失败");
        }
    }

    /**
     * 获取城市区域列表
     */
    public void getRegion(String cityName) {
        // Same offline check and loading handling as getStore; called once from initView with the
        // city passed in the bundle.
        if (-1 == NetworkUtils.getNetWorkState(mActivity)) {
            RegexUtils.showNetworkDialog(mActivity);
        } else {
            showLoading("加载中...");
            NetworkRequest.getRegion(cityName, new StringCallback() {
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
                    XFBaseModel<List<RegionEntity>> xfBaseModel = null;
                    if (!TextUtils.isEmpty(response)) {
                        if (JudgeJsonUtil.isJsonString(response)) {//判断是否是JSON类型
                            try {
                                xfBaseModel = new Gson().fromJson(response,//解析
                                        new TypeToken<XFBaseModel<List<RegionEntity>>>() {
                                        }.getType());
                                resultCityData(xfBaseModel);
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
     * 加载区域数据
     */
    private void resultCityData(XFBaseModel<List<RegionEntity>> xfBaseModel) {
        // A null model changes nothing on screen; the left list keeps its contents.
        if (xfBaseModel != null) {
            if (xfBaseModel.getCode() == 0 || 200 == xfBaseModel.getCode() || 1005 == xfBaseModel.getCode()) {
                if (xfBaseModel.getData() != null && xfBaseModel.getData().size() > 0) {
                    noDataLayout.setVisibility(View.GONE);
                    regionAdapter.refreshComplete(xfBaseModel.getData());

                    // The first region's stores load at once without changing lastPressIndex; its
                    // highlight comes from the tag rule in convertItem.
                    String areaid = xfBaseModel.getData().get(0).getAreaid();

                    if (!TextUtils.isEmpty(areaid) && !TextUtils.isEmpty(mLongitude) && !TextUtils.isEmpty(mLatitude)) {

                        getStore(areaid, mLongitude, mLatitude);
                    }
                    regionAdapter.autoRefresh();
                    regionAdapter.notifyDataSetChanged();
                } else {
                    // A success with an empty list shows noDataLayout with the server message, or
                    // "暂无数据" when the message is empty.
                    noDataLayout.setVisibility(View.VISIBLE);
                    tvEmptyText.setText(TextUtils.isEmpty(xfBaseModel.getMsg()) ? "暂无数据" : xfBaseModel.getMsg());
                    LogUtils.e("onError加载失败");
                }
            } else {
                // Failure codes show the same no-data view and also a toast, each falling back to
                // a generic text when the message is empty.
                noDataLayout.setVisibility(View.VISIBLE);
                tvEmptyText.setText(TextUtils.isEmpty(xfBaseModel.getMsg()) ? "暂无数据" : xfBaseModel.getMsg());
                ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(xfBaseModel.getMsg()) ? "数据加载失败！请稍后重试" : xfBaseModel.getMsg());
                LogUtils.e("onError加载失败");
            }
        }
    }
}
