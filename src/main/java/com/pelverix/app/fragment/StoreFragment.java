/*
 * Shows a map of nearby stores. The location client reports the device position, and the first
 * successful fix asks the server for nearby stores. After that, each finished camera move
 * reverse-geocodes the map centre and asks for stores around it. Each server result refills the
 * horizontal store carousel and replaces the store markers. A label marker pinned to the screen
 * centre shows the reverse-geocoded district name. A search box geocodes the typed keyword and
 * moves the map to the first match. The fragment forwards its own lifecycle callbacks to the map
 * view. initView must run after view binding, so that aMap, the geocoder and the location client
 * exist before any of their callbacks fire.
 */
package com.pelverix.app.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.pelverix.app.NetworkRequest;
import com.pelverix.app.R;
import com.pelverix.app.adapter.NearbyStoresAdapter;
import com.pelverix.app.base.XFBaseLazyLoadFragment;
import com.pelverix.app.base.XFBaseModel;
import com.pelverix.app.entity.MarkerSign;
import com.pelverix.app.entity.NearbyStoresEntity;
import com.pelverix.app.utils.DisplayUtil;
import com.pelverix.app.utils.JudgeJsonUtil;
import com.pelverix.app.utils.KeyBordUtil;
import com.pelverix.app.utils.LogUtils;
import com.pelverix.app.utils.NetworkUtils;
import com.pelverix.app.utils.RegexUtils;
import com.pelverix.app.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yarolegovich.discretescrollview.DSVOrientation;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

/**
 * description 门店
 */
public class StoreFragment extends XFBaseLazyLoadFragment
        implements GeocodeSearch.OnGeocodeSearchListener, AMapLocationListener, AMap.OnCameraChangeListener, AMap.OnMarkerClickListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Holds the binding made in onCreateView; calling its unbind sets the bound view fields back
     * to null.
     */
    Unbinder unbinder;
    @BindView(R.id.map_view)
    TextureMapView mapView;
    @BindView(R.id.et_search_bar)
    EditText etSearchBar;
    @BindView(R.id.iv_location)
    ImageView ivLocation;
    /**
     * Map controller taken from mapView. onDestroyView sets it to null, and the network and
     * geocoding callbacks check for null so they do nothing once the view is gone.
     */
    private AMap aMap;
    private GeocodeSearch geocoderSearch;
    /**
     * Replaced on every initLocation call; the previous client is destroyed first, so only one
     * client reports locations to this fragment.
     */
    public AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * The coordinate pair is kept as strings. Location fixes update it, and so do geocoding search
     * results, so after a search it holds the searched place rather than the device position.
     */
    private String mLongitude;
    private String mLatitude;
    private MyLocationStyle myLocationStyle;
    /**
     * Last device fix. It stays null until the first successful location, so until then the locate
     * button and the one-time camera move in addMarkerInScreenCenter do nothing.
     */
    private LatLng latLng;
    @BindView(R.id.discrete_scroll_view)
    DiscreteScrollView discreteScrollView;
    /**
     * Shared hand-off slot: customizeMarkerIcon writes it and, right after, calls the callback
     * that reads it into the marker options.
     */
    private BitmapDescriptor bitmapDescriptor;
    /**
     * The same list instance is handed to each new carousel adapter; every successful response
     * clears it and refills it.
     */
    private List<NearbyStoresEntity> recycleViewData;
    private String markerTitle;
    /**
     * The single label marker fixed at the screen centre; it is removed before each replacement is
     * added.
     */
    private Marker screenMarker;
    /**
     * Store markers from the latest result, kept so the next result can remove them from the map
     * before adding its own.
     */
    private List<Marker> storeMarkers = new ArrayList<>();
    /**
     * 首次定位结果是否已处理
     */
    private int tag = 0;
    /**
     * One-shot gate like tag: becomes 1 once the camera has been moved to the first device fix.
     */
    private int tags = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = View.inflate(getActivity(), R.layout.fragment_store, null);
        // Binding must happen before mapView is used, because mapView is one of the fields the
        // binding fills in.
        unbinder = ButterKnife.bind(this, rootView);
        //实例化地图
        mapView.onCreate(savedInstanceState);
        LogUtils.i(" ======= onCreateView =======");
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.i(" ======= onCreate =======");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.i(" ======= onViewCreated =======");
        setColor(mActivity, -768000);
        initView();
        // isPrepared is set before lazyLoad is called. lazyLoad returns early unless the fragment
        // is prepared, visible and not yet loaded, and has no body after that check.
        isPrepared = true;
        lazyLoad();
    }


    /**
     * Order matters: aMap must exist before initLocation configures it, and the search listener is
     * installed on the already-bound search box.
     */
    public void initView() {
        tvTitle.setText("门店");
        // 初始化地图
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        //初始化地图定位信息
        initLocation();
        //获取输入搜索关键字内容
        getEditInputText();
        //实例化附近门店集合
        recycleViewData = new ArrayList<>();
    }


    /**
     * 设置附近门店列表滚动栏
     */
    private void setNearbyStores() {
        // Called on every successful result, and builds a new adapter each time instead of
        // notifying the old one.
        discreteScrollView.setOrientation(DSVOrientation.HORIZONTAL);
        discreteScrollView.setAdapter(new NearbyStoresAdapter(mActivity, recycleViewData));
        // The item at the centre is scaled toward 1.05 and items away from it shrink toward 0.6,
        // which gives the carousel its focus effect.
        discreteScrollView.setItemTransformer(new ScaleTransformer.Builder()
                .setMaxScale(1.05f)
                .setMinScale(0.6f)
                .build());
    }

    /**
     * 根据经度、纬度值 获取 获取附近门店数据
     *
     * @param longitude 经度
     * @param latitude  纬度
     */
    public void getNearbyStores(String longitude, String latitude) {
        //判断网络是否可用
        if (-1 == NetworkUtils.getNetWorkState(mActivity)) {
            // A state of -1 from getNetWorkState is treated as offline: a dialog is shown and no
            // request is sent.
            RegexUtils.showNetworkDialog(mActivity);
        } else {
            // Both onError and onResponse call hide, so the loading indicator is cleared whichever
            // way the request ends.
            showLoading("加载中...");
            NetworkRequest.getNearbyStores(longitude, latitude, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    hide(-1, "");
                    LogUtils.e("onError" + e.getMessage());
                    ToastUtils.getInstanc(mActivity).showToast(e.getMessage());
                }


                @Override
                public void onResponse(String response, int id) {
                    hide(-1, "");
                    LogUtils.e("onResponse ===== " + response);
                    // The response can arrive after onDestroyView has set aMap to null; in that
                    // case it is dropped so no markers are added to a destroyed map.
                    if (null == aMap) {
                        return;
                    }
                    if (!TextUtils.isEmpty(response)) {
                        // Bodies that are not JSON are only logged, and the carousel and markers
                        // keep their previous contents.
                        if (JudgeJsonUtil.isJsonString(response)) {
                            try {
                                /**由Gson框架，直接解析成对象数据 */
                                XFBaseModel<List<NearbyStoresEntity>> resultModel = new Gson().fromJson(response, new TypeToken<XFBaseModel<List<NearbyStoresEntity>>>() {
                                }.getType());
                                // resultData runs inside this try, so a parse error or any
                                // exception thrown while building markers is caught and logged
                                // here.
                                resultData(resultModel);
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
     * 处理返回结果信息
     *
     * @param resultModel
     */
    private void resultData(XFBaseModel<List<NearbyStoresEntity>> resultModel) {
        if (null != resultModel) {
            int code = resultModel.getCode();
            // Codes 0, 200, 1000 and 1005 all count as success; any other code shows the server's
            // message as a toast.
            if (0 == code || 200 == code || 1000 == code || 1005 == code) {
                LogUtils.i(" ===== getData ===== " + resultModel.getData());
                //清空附近门店集合，并添加新数据
                recycleViewData.clear();
                // If data is null, addAll throws; the exception reaches the catch in onResponse
                // and is only logged.
                recycleViewData.addAll(resultModel.getData());
                //设置附近门店滚动栏
                setNearbyStores();
                //设置地图标签
                for (Marker storeMarker : storeMarkers) {
                    storeMarker.remove();
                }
                storeMarkers.clear();
                addMarkerDatas(resultModel.getData());
            } else {
                ToastUtils.getInstanc(mActivity).showToast(resultModel.getMsg());
            }
            LogUtils.e("==== resultModel ====" + resultModel);
        } else {
            LogUtils.e("onError加载失败");
        }
    }

    /**
     * Coordinates arrive as strings; a non-numeric value throws NumberFormatException, which the
     * catch in onResponse logs. LatLng takes latitude first, so the entity's latitude is the first
     * argument even though the locals are named the other way round.
     */
    private void addMarkerDatas(List<NearbyStoresEntity> nearbyStoresEntities) {
        if (null != nearbyStoresEntities) {
            List<LatLng> latlngList = new ArrayList<>();
            for (int i = 0; i < nearbyStoresEntities.size(); i++) {
                double doubleLongitude = Double.parseDouble(nearbyStoresEntities.get(i).getLatitude());
                double doubleLatitude = Double.parseDouble(nearbyStoresEntities.get(i).getLongitude());
                latlngList.add(new LatLng(doubleLongitude, doubleLatitude));
            }
            for (int i = 0; i < latlngList.size(); i++) {
                // Marker i carries index i, which matches the same store's position in
                // recycleViewData, because both were filled from one data list in the same order.
                addMarkers(latlngList.get(i), new MarkerSign(i, latlngList.get(i).longitude, latlngList.get(i).latitude));
            }
        }
    }


    /**
     * 添加自定义标签
     *
     * @param latLng
     * @param markerSign
     */
    private void addMarkers(LatLng latLng, MarkerSign markerSign) {
        // Declared final so the icon callback below can set its icon and add it to the map.
        final MarkerOptions storeMarkerOptions = new MarkerOptions();
        storeMarkerOptions.setFlat(false);
        // Centres the icon on the coordinate instead of using its bottom edge.
        storeMarkerOptions.anchor(0.5f, 0.5f);
        storeMarkerOptions.position(new LatLng(latLng.latitude, latLng.longitude));
        storeMarkerOptions.zIndex(-1f);
        // The callback runs synchronously inside customizeMarkerIcon, so the marker is on the map
        // and in storeMarkers before addMarkers returns.
        customizeMarkerIcon(new OnMarkerIconLoadListener() {
            @Override
            public void markerIconLoadingFinished(View viewToBitmap) {
                storeMarkerOptions.icon(bitmapDescriptor);
                Marker storeMarker = aMap.addMarker(storeMarkerOptions);
                // The attached MarkerSign is how onMarkerClick tells store markers apart from the
                // centre and search markers.
                storeMarker.setObject(markerSign);
                storeMarkers.add(storeMarker);
            }
        });
    }


    /**
     * Called once per icon, after the shared bitmapDescriptor has been set.
     */
    public interface OnMarkerIconLoadListener {
        void markerIconLoadingFinished(View viewToBitmap);
    }

    /**
     * Inflates a fresh marker layout on every call and renders it to a bitmap, so each store
     * marker gets its own descriptor.
     */
    private void customizeMarkerIcon(OnMarkerIconLoadListener markerIconLoadListener) {
        View viewToBitmap = LayoutInflater.from(mActivity).inflate(R.layout.item_store_marker_bg, null);
        ImageView imageView = viewToBitmap.findViewById(R.id.image);
        imageView.setImageResource(R.mipmap.icon_marker_bg);
        // Must be set before the callback runs, because the callback reads the field rather than a
        // parameter.
        bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(getViewBitmap(viewToBitmap));
        markerIconLoadListener.markerIconLoadingFinished(viewToBitmap);
    }

    /**
     * 响应地理编码
     */
    private void positiveGeocoding(String keyword) {
        // An empty keyword sends no query; the caller also checks this, so here it only guards
        // other callers.
        if (!TextUtils.isEmpty(keyword)) {
            // The city argument is left empty, so the search is not limited to one city.
            GeocodeQuery query = new GeocodeQuery(keyword, "");
            // The result arrives asynchronously in onGeocodeSearched.
            geocoderSearch.getFromLocationNameAsyn(query);// 异步地理编码请求
        }
    }


    private void getEditInputText() {
        etSearchBar.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; every other action returns false
                // so the system still handles it.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 关键字不为空时隐藏键盘并搜索，否则弹出键盘
                    if (!TextUtils.isEmpty(getKeyWord())) {
                        KeyBordUtil.hideSoftKeyboard(etSearchBar);
                        //响应地理编码
                        positiveGeocoding(getKeyWord());
                    } else {
                        KeyBordUtil.showSoftKeyboard(etSearchBar);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    //搜索内容
    private String getKeyWord() {
        // Trimming makes a keyword of only spaces count as empty, which brings the keyboard back
        // instead of searching.
        return etSearchBar.getText().toString().trim();
    }

    /**
     * 根据经纬度，获取对应地址的信息
     */
    public void getAddress(final LatLonPoint latLonPoint) {
        // A null point shows a toast and sends no query. Otherwise the reply, searched within 200
        // m, arrives in onRegeocodeSearched.
        if (null != latLonPoint) {
            // 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系..
            RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
            //设置异步逆地理编码请求
            geocoderSearch.getFromLocationAsyn(query);
        } else {
            ToastUtils.getInstanc(mActivity).showToast("经纬度不能未空...");
        }
    }


    private void initLocation() {
        if (null == aMap) {
            aMap = mapView.getMap();
        } else {
            // On a repeat call, every overlay is cleared before the controller is fetched again;
            // on the first call aMap is simply obtained.
            aMap.clear();
            aMap.setMyLocationEnabled(true);
            aMap = mapView.getMap();
        }

        // Destroying the old client first stops it from sending fixes alongside the new one.
        if (null != mlocationClient) {
            mlocationClient.onDestroy();
        }
        mlocationClient = new AMapLocationClient(mActivity);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mlocationClient.setLocationListener(this);
        //设置定位模式为Hight_Accuracy高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        aMap.getUiSettings().setZoomControlsEnabled(false); //隐藏放大缩小按钮
        aMap.getUiSettings().setCompassEnabled(false);      //隐藏指南针
        aMap.getUiSettings().setMyLocationButtonEnabled(false); //隐藏设置我的位置按钮
        aMap.setMyLocationEnabled(true); //启动定位
        aMap.getUiSettings().setScaleControlsEnabled(true);//设置比例尺控件是否显示
        // Once the map has loaded, the camera jumps to a fixed start point at zoom 15. The centre
        // marker is placed with empty text, so it reads "定位失败" until a reverse-geocode result
        // supplies a name.
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(26.646784, 106.617938), 15));
                addMarkerInScreenCenter("");
            }
        });
        //对amap添加移动地图事件监听器
        aMap.setOnCameraChangeListener(this);
        //实例化地理编码搜索信息
        geocoderSearch = new GeocodeSearch(mActivity);
        //设置监听
        geocoderSearch.setOnGeocodeSearchListener(this);

        //自定义系统定位小蓝点
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(0);// 只显示定位蓝点
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.mipmap.icon_location_logo));// 设置小蓝点的图标
        myLocationStyle.strokeWidth(0);// 设置圆形的边框粗细
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
        // The style uses transparent stroke and fill with zero width, so only the custom icon is
        // drawn at the device position.
        aMap.setMyLocationStyle(myLocationStyle);
        //给定位客户端对象设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        //启动定位
        mlocationClient.startLocation();
        // On the first call these fields are still null, because only location and geocode
        // callbacks assign them.
        LogUtils.i("initLocation经度值" + mLatitude + "\n" + "initLocation纬度值" + mLongitude);

        //标记点击事件监听
        aMap.setOnMarkerClickListener(this);
    }

    //------------------------AMapLocationListener----------------------

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Null results are ignored, and any non-zero error code is only logged.
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                amapLocation.getLatitude();//获取纬度
                amapLocation.getLongitude();//获取经度
                amapLocation.getAccuracy();//获取精度信息
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(amapLocation.getTime());
                df.format(date);//定位时间
                // Updated on every fix, every 2000 ms under the option set in initLocation.
                mLongitude = String.valueOf(amapLocation.getLongitude());
                mLatitude = String.valueOf(amapLocation.getLatitude());
                // Refreshed on every fix, so the locate button always moves to the latest known
                // position.
                latLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                //解析位置信息
                if (tag == 0) {
                    // Stores are fetched from the device position only on the first fix; after
                    // that they follow the map centre through onCameraChangeFinish.
                    if (!TextUtils.isEmpty(mLongitude) && !TextUtils.isEmpty(mLatitude)) {
                        //通过经纬度，获取附近门店数据集合
                        getNearbyStores(mLongitude, mLatitude);
                    }
                    String town = "";
                    if (!TextUtils.isEmpty(amapLocation.getDistrict())) {
                        town = amapLocation.getDistrict();
                    }
                    String roadString = "";
                    if (!TextUtils.isEmpty(amapLocation.getStreet())) {
                        roadString = amapLocation.getStreet();
                    }
                    String roadNumString = "";
                    if (!TextUtils.isEmpty(amapLocation.getStreetNum())) {
                        roadNumString = amapLocation.getStreetNum();
                    }
                    String addressStr = "";
                    if (!TextUtils.isEmpty(roadString)) {
                        addressStr = roadString + roadNumString;
                    }
                    // tag is never reset, so this block runs for the first successful fix only.
                    tag++;
                }
                LogUtils.i("Address ==== " + amapLocation.getAddress());
                LogUtils.i("Longitude ==== " + amapLocation.getLongitude());
                LogUtils.i("Latitude ==== " + amapLocation.getLatitude());
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                LogUtils.e("location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }

    //------------------------地理或者逆地理编码查询回掉函数----------------------

    /**
     * 逆地理编码查询回掉函数
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int resultCode) {
        // Ignores results that arrive after onDestroyView has set aMap to null.
        if (null == aMap) {
            return;
        }
        if (resultCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                // addressName is only logged; the label shown on the map is markerTitle.
                String addressName = result.getRegeocodeAddress().getFormatAddress() + "附近";
                // District and township are joined with no separator; for example, district "X"
                // and township "Y" give the label "XY".
                markerTitle = result.getRegeocodeAddress().getDistrict() + result.getRegeocodeAddress().getTownship();
                result.getRegeocodeQuery().getPoint().getLongitude();
                result.getRegeocodeQuery().getPoint().getLongitude();
                result.getRegeocodeQuery().getPoint().getLatitude();
                // Replaces the centre marker, so its label follows each finished camera move.
                addMarkerInScreenCenter(markerTitle);
                LogUtils.i(addressName);
            } else {
                ToastUtils.getInstanc(mActivity).showToast("Sorry, no relevant data found!");
            }
        } else {
            // Failed result codes are only logged, and the centre label keeps its previous text.
            LogUtils.e("rCode ===== " + resultCode);
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int i) {
        if (null == aMap) {
            return;
        }
        // Only the first match is used when the search returns several.
        if (i == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getGeocodeAddressList() != null
                    && result.getGeocodeAddressList().size() > 0) {
                GeocodeAddress address = result.getGeocodeAddressList().get(0);
                LogUtils.i("经纬度值:" + address.getLatLonPoint() + "\n位置描述:"
                        + address.getFormatAddress());
                LatLonPoint latLonPoint = address.getLatLonPoint();
                mLatitude = String.valueOf(latLonPoint.getLatitude());
                mLongitude = String.valueOf(latLonPoint.getLongitude());
                LogUtils.d("经度值" + mLatitude + "\n" + "纬度值" + mLongitude);
                // Animates over 1 s to zoom 15, tilt 30 and bearing 30. When the move finishes,
                // onCameraChangeFinish reverse-geocodes the new centre and requests stores there.
                changeCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                        new LatLng(Double.parseDouble(mLatitude), Double.parseDouble(mLongitude)), 15, 30, 30)), null);
                // clear removes every overlay, including store markers and the centre marker,
                // before the single search-result marker is added.
                aMap.clear();
                LatLng pt = new LatLng(Double.parseDouble(mLatitude), Double.parseDouble(mLongitude));
                // The marker uses the location icon and carries the matched formatted address as
                // its snippet.
                aMap.addMarker(new MarkerOptions().position(pt).icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_location_logo))).snippet(address.getFormatAddress()));
            }
        }
    }

    /**
     * 在屏幕中心添加一个 Marker 覆盖物
     */
    private void addMarkerInScreenCenter(String markerText) {
        // Only one centre marker exists at a time, so the old one is removed first.
        if (screenMarker != null) {
            screenMarker.remove();
        }
        View view = View.inflate(getActivity(), R.layout.item_store_map_marker_layout, null);
        TextView h_textView = (TextView) view.findViewById(R.id.h_text);
        // Empty text, as sent from onMapLoaded, shows the "定位失败" placeholder.
        h_textView.setText(TextUtils.isEmpty(markerText) ? "定位失败" : markerText);
        // The label view is rendered to a bitmap because markers take images, not views.
        Bitmap bitmap = getViewBitmap(view);
        //获取屏幕中心经纬度
        LatLng target = aMap.getCameraPosition().target;
        //将经纬度转换成屏幕像素坐标
        Point point = aMap.getProjection().toScreenLocation(target);
        // 将图片 fromBitmap
        screenMarker = aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap)));
        // 设置 Marker 在屏幕上,不跟随地图移动
        screenMarker.setPositionByPixels(point.x, point.y);
        // Runs from every centre-marker update, so if the first fix arrives after the map has
        // loaded, the move happens on the next update. tags then blocks any later automatic move.
        if (tags == 0 && null != latLng) {//首次拿到定位坐标时，移动到定位点
            changeCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                    latLng, 15, 30, 30)), null);
            tags++;
        }
    }

    /**
     * view转bitmap
     */
    public static Bitmap getViewBitmap(View addViewContent) {
        // Measuring with UNSPECIFIED gives the view its natural size. Laying it out at that size
        // is needed before the drawing cache can produce a bitmap of the right dimensions.
        addViewContent.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));

        addViewContent.layout(0, 0,
                addViewContent.getMeasuredWidth(),
                addViewContent.getMeasuredHeight());

        // The returned bitmap comes from the view's own drawing cache.
        addViewContent.buildDrawingCache();
        Bitmap bitmap = addViewContent.getDrawingCache();

        return bitmap;
    }

    /**
     * 屏幕中心marker 跳动
     */
    public void startJumpAnimation() {

        // The target is worked out on screen: the marker's pixel point is raised by 120 dp, then
        // converted back to map coordinates for the animation.
        if (screenMarker != null) {
            //根据屏幕距离计算需要移动的目标点
            final LatLng latLng = screenMarker.getPosition();
            Point point = aMap.getProjection().toScreenLocation(latLng);
            point.y -= DisplayUtil.dip2px(120);
            LatLng target = aMap.getProjection().fromScreenLocation(point);
            //使用TranslateAnimation,填写一个需要移动的目标点
            Animation animation = new TranslateAnimation(target);
            animation.setInterpolator(new Interpolator() {
                @Override
                public float getInterpolation(float input) {
                    // 模拟重加速度的interpolator
                    if (input <= 0.5) {
                        // Rising half: input 0 gives 0.5 - 2*0.25 = 0, input 0.25 gives 0.375, and
                        // input 0.5 gives 0.5, the peak.
                        return (float) (0.5f - 2 * (0.5 - input) * (0.5 - input));
                    } else {
                        // Falling half: input 0.5 gives 0.5 - sqrt(0) = 0.5, and input 1 gives 0.5
                        // - sqrt(0.25) = 0, so the marker ends where it started.
                        return (float) (0.5f - Math.sqrt((input - 0.5f) * (1.5f - input)));
                    }
                }
            });
            //整个移动所需要的时间
            animation.setDuration(600);
            //设置动画
            screenMarker.setAnimation(animation);
            //开始动画
            screenMarker.startAnimation();

        } else {
            LogUtils.e("screenMarker is null");
        }
    }

    /**
     * Fires after every finished move, whether from dragging or from animateCamera. It refreshes
     * the centre label through reverse geocoding and reloads stores for the new centre.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        getAddress(new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude));
        String longiutde = String.valueOf(cameraPosition.target.longitude);
        String latitude = String.valueOf(cameraPosition.target.latitude);
        // String.valueOf on a double never returns an empty string, so the request is always sent.
        if (!TextUtils.isEmpty(longiutde) && !TextUtils.isEmpty(latitude)) {
            getNearbyStores(longiutde, latitude);
        }
    }

    /**
     * Per-frame camera changes are ignored; all work waits for the move to finish.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    //对地图进行操作
    private void changeCamera(CameraUpdate update, AMap.CancelableCallback callback) {
        // Every programmatic move takes 1000 ms, and its finish triggers onCameraChangeFinish.
        aMap.animateCamera(update, 1000, callback);
    }

    /**
     * The binding class calls this through a debouncing click listener on the locate button.
     */
    @OnClick(R.id.iv_location)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_location:
                //定位到当前位置
                if (null != latLng) {
                    changeCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                            latLng, 15, 30, 30)), null);
                }
                break;
        }
    }

    @Override
    protected void lazyLoad() {
        // No lazy-loaded work follows this check; data loading starts from location and camera
        // callbacks instead.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }

    }


    //------------------------onResume------onPause------------------

    @Override
    public void onResume() {
        super.onResume();
        //同步地图的生命周期
        mapView.onResume();
        LogUtils.i(" ======= onResume =======");
    }

    @Override
    public void onPause() {
        super.onPause();
        //同步地图的生命周期
        mapView.onPause();
        LogUtils.i(" ======= onPause =======");
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view saves its own state into the same bundle it was given in onCreateView.
        mapView.onSaveInstanceState(outState);
        LogUtils.i(" ======= onSaveInstanceState =======");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // The client is stopped, then destroyed, so it neither sends further fixes nor keeps its
        // resources.
        if (null != mlocationClient) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        LogUtils.i(" ======= onDestroy =======");
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 处理地图释放内存影响
        aMap = null;
        mapView.onDestroy();
        mlocationClient.stopLocation();
        LogUtils.i(" ======= onDestroyView =======");
    }


    @Override
    public boolean onMarkerClick(Marker marker) {
        // 只有门店标记带有 MarkerSign，屏幕中心标记等没有附加对象
        if (marker.getObject() != null && marker.getObject().getClass().equals(MarkerSign.class)) {
            LogUtils.i(" ===== marker ===== " + marker);
            MarkerSign mMarkerSign = (MarkerSign) marker.getObject();
            LogUtils.i(String.valueOf(mMarkerSign.getMarkerId()) + "====" + String.valueOf(mMarkerSign.getMarkerLongitude()) + "====" + String.valueOf(mMarkerSign.getMarkerLatitude()));
        }
        // Returning false leaves the click unconsumed, so the map's default marker handling still
        // runs.
        return false;
    }
}
