/*
 * Picks a delivery address on a map, limited to a fixed service area. onCreate binds views, sets
 * the toolbar from the intent bundle, then initLocation configures the map and starts one location
 * request, and setUpMap draws the service polygon. The first successful fix stores latLng, pins a
 * centre marker, animates the camera there and starts a nearby POI search. After that, each
 * finished camera move searches again when the map centre lies inside the polygon. Results fill
 * the list, and tapping an address inside the polygon posts a DeliveryAddressEvents and closes the
 * screen.
 */
package com.pelverix.app.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.pelverix.app.R;
import com.pelverix.app.adapter.base.BaseRecyclerViewAdapter;
import com.pelverix.app.adapter.base.BaseViewHolder;
import com.pelverix.app.base.XFBaseActivity;
import com.pelverix.app.entity.NearbyAddressBean;
import com.pelverix.app.enums.ToolBarStyle;
import com.pelverix.app.events.ChangeTitleEvent;
import com.pelverix.app.events.DeliveryAddressEvents;
import com.pelverix.app.utils.DisplayUtil;
import com.pelverix.app.utils.LogUtils;
import com.pelverix.app.utils.TitleResourceBuilder;
import com.pelverix.app.utils.ToastUtils;
import com.pelverix.app.widget.NetworkDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DeliveryAddressActivity extends XFBaseActivity implements AMapLocationListener, AMap.OnCameraChangeListener, PoiSearch.OnPoiSearchListener {

    @BindView(R.id.map_view)
    TextureMapView mapView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Static so getPolygon can hand it to other code; each setUpMap replaces it, so it holds the
     * polygon of the most recently created instance.
     */
    private static Polygon polygon;
    private AMap aMap;
    public AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;
    private MyLocationStyle myLocationStyle;
    private String mLatitude;
    private String mLongitude;
    /**
     * Default city for POI searches until a location fix supplies one.
     */
    private String city = "贵阳市";
    /**
     * Page size and zero-based page number for every POI query; only page 0 is ever requested
     * here.
     */
    private int itemNum = 20;
    private int pageItem = 0;
    /**
     * Result code that onPoiSearched treats as a successful search.
     */
    private final int SEARCHCONFIM = 1000;
    /**
     * The latest query sent; onPoiSearched compares results against it, so replies to older
     * searches are dropped.
     */
    PoiSearch.Query query;
    @BindView(R.id.iv_location)
    ImageView ivLocation;
    /**
     * Last successful fix; stays null until onLocationChanged succeeds, and callers check for
     * that.
     */
    private LatLng latLng;
    private BaseRecyclerViewAdapter<NearbyAddressBean> recyclerViewAdapter;
    private List<NearbyAddressBean> stringList;
    /**
     * Counts finished camera moves so that onCameraChangeFinish skips the first one.
     */
    private int tag = 0;
    private Marker screenMarker = null;
    /**
     * Copied from the intent bundle and passed on, unchanged, to DeliveryAddressEvents and
     * KeywordSearchActivity.
     */
    private String types;
    private String action;
    /**
     * Vertices of the service area, in drawing order.
     */
    private List<LatLng> arrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_address);
        ButterKnife.bind(this);

        Bundle bundle = getIntent().getBundleExtra("bundle");
        // With no bundle, a default title bundle with an empty title and a back label is built
        // instead.
        changeTitle(new ChangeTitleEvent(bundle != null ?
                bundle :
                new TitleResourceBuilder(this)
                        .setTitleText("")
                        .setPreviousName("返回")
                        .build(), ToolBarStyle.TITLE_B_T));
        setTranslucentBar();
        setTitleBottomLineVisibility(View.VISIBLE);
        setColor(mActivity, 0xfff44800);
        if (bundle != null) {
            types = bundle.getString("types");
            action = bundle.getString("action");
        }

        //在activity执行onCreate时执行mapView.onCreate(savedInstanceState)，实现地图生命周期管理
        mapView.onCreate(savedInstanceState);
        // Must run after mapView.onCreate, because initLocation calls mapView.getMap().
        initView();
    }

    /**
     * 初始化所需的View以及地图监听事件。
     */
    private void initView() {
        initLocation();
        setUpMap();
    }

    /**
     * 初始化定位 只负责可视化定位显示，工作是获取客户自己的位置信息，并显示自己所在位置
     */
    private void initLocation() {
        // aMap is null on the first call, so only the first branch runs from onCreate; the else
        // branch clears overlays and re-enables the location layer before fetching the map again.
        if (aMap == null) {
            aMap = mapView.getMap();
        } else {
            aMap.clear();
            aMap.setMyLocationEnabled(true); // 设置为true表示显示定位层并可触发定位，false 表示隐藏定位层并不可触发定位
            aMap = mapView.getMap();
        }

        // Once tiles load, the camera jumps to a fixed start point at zoom 15 and the centre
        // marker is added; latLng is usually still null here, so no animation follows.
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(26.646784, 106.617938), 15));
                addMarkersToMap(latLng);
            }
        });

        // Registers onCameraChangeFinish, which drives the search that follows each later pan.
        aMap.setOnCameraChangeListener(this);
        // 初始化定位
        mlocationClient = new AMapLocationClient(mActivity);
        // 初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        // 设置定位监听
        mlocationClient.setLocationListener(this);
        // 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);

        //使用UiSettings.setZoomControlsEnabled(boolean)可以设置缩放按钮不显示。
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setCompassEnabled(false); // 设置罗盘不可见
        aMap.getUiSettings().setMyLocationButtonEnabled(false); // 隐藏默认的定位按钮
        // The location layer is enabled but given a transparent circle and showMyLocation(false),
        // so nothing from it is drawn.
        aMap.setMyLocationEnabled(true); // 设置为true表示显示定位层并可触发定位，false 表示隐藏定位层并不可触发定位
        aMap.getUiSettings().setScaleControlsEnabled(true); // 设置比例尺控件可见
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.showMyLocation(false);// 设置不显示当前位置
        myLocationStyle.myLocationType(1);// 设置定位蓝点的展示模式
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_location_logo));// 设置小蓝点的图标
        myLocationStyle.strokeWidth(0.0f);// 设置圆形的边框粗细
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
        aMap.setMyLocationStyle(myLocationStyle);
        // 设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        // 启动定位
        mlocationClient.startLocation();
    }

    /**
     * 在地图上添加the Polygon
     */
    private void setUpMap() {
        // Builds the list fresh on each call; edges join consecutive points and the last point
        // closes back to the first.
        arrayList = new ArrayList<>();
        arrayList.add(new LatLng(26.675922, 106.612197));
        arrayList.add(new LatLng(26.677973, 106.623096));
        arrayList.add(new LatLng(26.659663, 106.632369));
        arrayList.add(new LatLng(26.657915, 106.659796));
        arrayList.add(new LatLng(26.651366, 106.660749));
        arrayList.add(new LatLng(26.655154, 106.671875));
        arrayList.add(new LatLng(26.582416, 106.670667));
        arrayList.add(new LatLng(26.577238, 106.646911));
        arrayList.add(new LatLng(26.603072, 106.621715));
        arrayList.add(new LatLng(26.594735, 106.580590));
        arrayList.add(new LatLng(26.601962, 106.579335));
        arrayList.add(new LatLng(26.614147, 106.581143));
        arrayList.add(new LatLng(26.621529, 106.582462));
        arrayList.add(new LatLng(26.622131, 106.588503));
        arrayList.add(new LatLng(26.632280, 106.609295));

        PolygonOptions polygonOptions = new PolygonOptions();
        for (int i = 0; i < arrayList.size(); i++) {
            polygonOptions.add(arrayList.get(i));
        }
        // Blue 4 px outline with a half-transparent fill; the returned Polygon is kept for the
        // contains() checks.
        polygon = aMap.addPolygon(polygonOptions.strokeWidth(4)
                .strokeColor(Color.argb(255, 0, 141, 255))
                .fillColor(Color.argb(127, 158, 230, 255)));
    }

    /**
     * 添加一个marker到Map的中心位置
     */
    private void addMarkersToMap(LatLng latLng) {
        // The marker is placed at the screen pixel of the current camera target, so it stays at
        // the screen centre while the map pans beneath it.
        LatLng latlng = aMap.getCameraPosition().target;
        //把图标位置固定在屏幕中心位置
        Point screenPosition = aMap.getProjection().toScreenLocation(latlng);
        // Each call adds another marker, and the screenMarker field keeps only the newest.
        screenMarker = aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_delivery_addr_location)));
        screenMarker.setPositionByPixels(screenPosition.x, screenPosition.y);

        // When a fix exists, animates to it at zoom 15 with 30° tilt and 30° bearing, taking 1000
        // ms through changeCamera.
        if (latLng != null)
            changeCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 15, 30, 30)), null);
    }

    /**
     * 定位结果回调
     *
     * @param aMapLocation
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A null location or any nonzero error code only logs; latLng and city keep their previous
        // values.
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                aMapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                aMapLocation.getLatitude();//获取纬度
                aMapLocation.getLongitude();//获取经度
                aMapLocation.getAccuracy();//获取精度信息
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(aMapLocation.getTime());
                df.format(date);//定位时间
                mLongitude = String.valueOf(aMapLocation.getLongitude());
                mLatitude = String.valueOf(aMapLocation.getLatitude());
                // Stored for the location button in onViewClicked and for the marker call below.
                latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                LogUtils.i("Address ==== " + aMapLocation.getAddress());
                LogUtils.i("Longitude ==== " + aMapLocation.getLongitude());
                LogUtils.i("Latitude ==== " + aMapLocation.getLatitude());

                addMarkersToMap(latLng);
                // Overwrites the default city; if the fix carries no city name, actionAroundSearch
                // does nothing.
                city = aMapLocation.getCity();
                // Searches around the fix itself, not the camera centre, since the camera
                // animation may still be running.
                actionAroundSearch(new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude()));

                if (mlocationClient != null) {
                    // One fix is enough: the client is stopped so no further callbacks re-centre
                    // the map.
                    mlocationClient.stopLocation();
                }
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                LogUtils.e("location Error, ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
            }
        }
    }

    /**
     * POI搜索
     */
    private void actionAroundSearch(LatLonPoint latLng) {
        // An empty or null city skips the search entirely, so the loading indicator is never
        // shown.
        if (!TextUtils.isEmpty(city)) {
            aMap.setOnMapClickListener(null);// 进行poi搜索时清除掉地图点击事件
            // Empty keyword and empty category, so the search returns any POI type inside the
            // bound.
            query = new PoiSearch.Query("", "", city);
            query.setPageNum(pageItem);// 设置查询页码
            query.setPageSize(itemNum);// 设置每页最多返回多少条poiitem
            PoiSearch poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(this);

            // Circle of 1000 m around the given point; the true flag asks for results sorted by
            // distance.
            poiSearch.setBound(new PoiSearch.SearchBound(latLng, 1000, true));
            poiSearch.searchPOIAsyn();
            // Shown after the async call starts; onPoiSearched hides it whatever the result code.
            showLoading("加载中...");
        }
    }

    /**
     * 开启动画进行聚焦
     */
    private void changeCamera(CameraUpdate update, AMap.CancelableCallback callback) {
        // Every camera change from this screen animates over 1000 ms.
        aMap.animateCamera(update, 1000, callback);
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Tests the new camera centre against the service polygon.
        boolean b = polygon.contains(new LatLng(cameraPosition.target.latitude, cameraPosition.target.longitude));//在区域内
        // The first finish event after creation is ignored, whatever moved the camera.
        if (tag != 0) {
            if (b) {
                actionAroundSearch(new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude));
            } else {
                ToastUtils.getInstanc(mActivity).showToast("您的定位点，已经超出送取车服务范围啦");
                // Outside the area the list is emptied in place; the adapter holds the same list,
                // so notifyDataSetChanged shows an empty list.
                if (stringList != null) {
                    stringList.clear();
                }
                if (recyclerViewAdapter != null) {
                    recyclerViewAdapter.notifyDataSetChanged();
                }
            }
        }
        // Incremented on every call, so the skip happens only once.
        tag++;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    // 单个POI查询结果的回调
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    // POI信息查询回调方法
    @Override
    public void onPoiSearched(PoiResult result, int code) {
        // Hides the loading indicator before any code check, so it is dismissed on failures too.
        hide(-1, "");
        if (code == SEARCHCONFIM) {// 搜索POI的结果
            if (result != null && result.getQuery() != null) {  // 是否是同一条
                // Ensures the reply belongs to the latest search; a slower reply to an earlier pan
                // is ignored.
                if (result.getQuery().equals(query)) {
                    List<PoiItem> poiItems = result.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                    // An empty result leaves the previous list on screen.
                    if (poiItems != null && poiItems.size() > 0) {
                        execution(poiItems, true);
                    }
                }
            }
        } else if (code == 27) {
            ToastUtils.getInstanc(this).showToast(getResources().getString(R.string.error_network));
        }
    }

    private void execution(List<PoiItem> poiItems, boolean flag) {
        // A new list is built for every result set, so the adapter created in setDataList never
        // shares it with a previous search.
        stringList = new ArrayList<>();
        stringList.clear();
        for (int i = 0; i < poiItems.size(); i++) {
            NearbyAddressBean bean = new NearbyAddressBean();
            // Title becomes the address line, snippet the hint, plus coordinates and the province,
            // city and district names for the event.
            bean.setAddress(poiItems.get(i).getTitle());
            bean.setAddress_hint(poiItems.get(i).getSnippet());
            bean.setLat(poiItems.get(i).getLatLonPoint().getLatitude());
            bean.setLng(poiItems.get(i).getLatLonPoint().getLongitude());
            bean.setProvince(poiItems.get(i).getProvinceName());
            bean.setCity(poiItems.get(i).getCityName());
            bean.setArea(poiItems.get(i).getAdName());
            stringList.add(bean);
        }
        setDataList(stringList);
    }

    /**
     * 设置recyclerview的数据填充
     *
     * @param stringList
     */
    private void setDataList(final List<NearbyAddressBean> stringList) {
        // Creates a new layout manager and adapter on every search instead of updating the old
        // one.
        if (stringList != null && stringList.size() > 0) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerViewAdapter = new BaseRecyclerViewAdapter<NearbyAddressBean>(mActivity, null, recyclerView, stringList, R.layout.item_delivery_address_layout) {

                @Override
                public void convertItem(Context context, RecyclerView.ViewHolder holder, int position, NearbyAddressBean bean) {
                    if (holder instanceof BaseViewHolder) {
                        BaseViewHolder _holder = (BaseViewHolder) holder;
                        try {
                            String root = "";
                            // Position 0 is the nearest result (distance-sorted search) and is
                            // shown as the current pick: select icon, orange title and the "[当前]"
                            // prefix.
                            if (position == 0) {
                                _holder.getView(R.id.iv_location_item_select).setVisibility(View.VISIBLE);
                                root = TextUtils.isEmpty(bean.getAddress()) ? "" : "[当前]" + bean.getAddress();
                                _holder.setTextColor(R.id.tv_title, ContextCompat.getColor(mActivity, R.color.orange));
                            } else {
                                // Visibility and colour are reset for other rows because recycled
                                // holders may come from position 0.
                                _holder.getView(R.id.iv_location_item_select).setVisibility(View.GONE);
                                _holder.setTextColor(R.id.tv_title, ContextCompat.getColor(mActivity, R.color.black_10));
                                root = TextUtils.isEmpty(bean.getAddress()) ? "" : bean.getAddress();
                            }
                            _holder.setText(R.id.tv_title, root);
                            _holder.setText(R.id.tv_address, TextUtils.isEmpty(bean.getAddress_hint()) ? "" : bean.getAddress_hint());
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.e("===========" + e);
                        }
                    }
                }
            };
            recyclerView.setAdapter(recyclerViewAdapter);
            recyclerViewAdapter.autoRefresh();
            recyclerViewAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Reads from the list given to setDataList, which is the one the adapter
                    // shows.
                    String addressIn = stringList.get(position).getAddress();
                    String address_hint = stringList.get(position).getAddress_hint();
                    double longitude = stringList.get(position).getLng();
                    double latitude = stringList.get(position).getLat();

                    LatLng sourceLatLng = new LatLng(latitude, longitude);

                    // Rechecks the chosen POI against the polygon, since a POI within 1000 m of an
                    // inside point can itself lie outside.
                    if (polygon.contains(sourceLatLng)) {
                        EventBus.getDefault().post(new DeliveryAddressEvents(addressIn, address_hint, longitude, latitude, types));
                        // Posts the choice on the default EventBus and then leaves this screen.
                        onBackPressed();
                    } else {
                        // Outside the area a tips dialog is shown, and its confirm button only
                        // dismisses it.
                        NetworkDialog dialog = NetworkDialog.getInstance(mActivity);
                        dialog.setDialogHeight(DisplayUtil.dip2px(280));
                        dialog.setConfirmButton("确定", new NetworkDialog.onConfirmListener() {
                            @Override
                            public void OnClick() {
                                dialog.dismiss();
                            }
                        });
                        dialog.showDialog(getString(R.string.tv_tips_hint), false);
                    }
                }
            });
        }
    }

    @OnClick({R.id.iv_location, R.id.iv_map_plus, R.id.iv_map_minus, R.id.delivery_address_layout})
    public void onViewClicked(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.delivery_address_layout://搜索送车地点
                bundle = new TitleResourceBuilder(mActivity)
                        .setTitleText("送车地点")
                        .setPreviousName("返回")
                        .build();
                // Forwards types and action so the keyword search screen can deliver its result
                // the same way.
                bundle.putString("types", types);
                bundle.putString("action", action);
                intoActivity(KeywordSearchActivity.class, bundle);
                break;
            case R.id.iv_location://返回当前位置
                // If no fix has arrived yet, latLng is null and the camera is left where it is.
                if (latLng != null)
                    changeCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 15, 30, 30)), null);
                break;
            case R.id.iv_map_plus://地图放大
                // Zoom buttons step one level in or out, animated like other camera changes.
                changeCamera(CameraUpdateFactory.zoomIn(), null);
                break;
            case R.id.iv_map_minus://地图缩小
                changeCamera(CameraUpdateFactory.zoomOut(), null);
                break;

        }
    }

    /**
     * Returns null until some instance has run setUpMap.
     */
    public static final Polygon getPolygon() {
        return polygon;
    }

    /**
     * 方法必须重写   重新绘制加载地图
     */
    @Override
    public void onResume() {
        super.onResume();
        // The map view must receive each activity lifecycle call to pause and resume its
        // rendering.
        mapView.onResume();
        LogUtils.i(" ======= onResume =======");
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        LogUtils.i(" ======= onPause =======");
    }

    /**
     * 方法必须重写   保存地图当前的状态
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map view store its own state in the same bundle that onCreate later passes to
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState);
        LogUtils.i(" ======= onSaveInstanceState =======");
    }

    /**
     * 方法必须重写   销毁地图
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Stops and releases the location client, which may still be running if no fix ever
        // succeeded.
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        LogUtils.i(" ======= onDestroy =======");
    }

}
