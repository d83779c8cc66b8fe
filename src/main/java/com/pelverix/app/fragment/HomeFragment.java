/*
 * Runs the home screen of the rental flow: a banner carousel, a header for pick-up and return
 * city, store or delivery address and times, and a two-column grid of recommended cars. A one-shot
 * AMap location fix sets the city and the coordinates, then triggers the adapter refresh. The
 * refresh requests banners, recommended cars and the nearest store with those coordinates. Store
 * ids, address texts, date strings and the store-or-delivery flags are filled by server responses,
 * time pickers, EventBus address events, activity results and the static pageParams. The
 * "immediate choice" button checks all of these before opening model selection.
 */
package com.pelverix.app.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.pelverix.app.Constants;
import com.pelverix.app.NetworkRequest;
import com.pelverix.app.R;
import com.pelverix.app.activity.BrowsePathActivity;
import com.pelverix.app.activity.CitySelectionActivity;
import com.pelverix.app.activity.DeliveryAddressActivity;
import com.pelverix.app.activity.RecommendedVehicleActivity;
import com.pelverix.app.activity.SelectModelActivity;
import com.pelverix.app.activity.SelectStoreActivity;
import com.pelverix.app.adapter.base.BaseRecyclerViewAdapter;
import com.pelverix.app.adapter.base.BaseViewHolder;
import com.pelverix.app.base.XFBaseActivity;
import com.pelverix.app.base.XFBaseLazyLoadFragment;
import com.pelverix.app.base.XFBaseModel;
import com.pelverix.app.entity.BannerEntity;
import com.pelverix.app.entity.NearbyStoresEntity;
import com.pelverix.app.entity.RecommendCarEntity;
import com.pelverix.app.events.DeliveryAddressEvents;
import com.pelverix.app.listener.PermissionResult;
import com.pelverix.app.utils.BannerGlideImageLoader;
import com.pelverix.app.utils.DisplayUtil;
import com.pelverix.app.utils.JudgeJsonUtil;
import com.pelverix.app.utils.LogUtils;
import com.pelverix.app.utils.NetworkUtils;
import com.pelverix.app.utils.PermissionReq;
import com.pelverix.app.utils.PicasooUtil;
import com.pelverix.app.utils.RegexUtils;
import com.pelverix.app.utils.TitleResourceBuilder;
import com.pelverix.app.utils.ToastUtils;
import com.pelverix.app.widget.EmptyLayout;
import com.pelverix.app.widget.NetworkDialog;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.evrirel.pickerview.app.picker.MixedTimePicker;
import com.evrirel.pickerview.app.util.DateUtil;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @Description: 首页Fragment
 */
public class HomeFragment extends XFBaseLazyLoadFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * ButterKnife binding made in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;
    @BindView(R.id.tv_positioning)
    TextView tvPositioning;
    @BindView(R.id.iv_positioning)
    ImageView ivPositioning;
    /**
     * Backing list handed to the adapter; resultData clears and refills this same list, and the
     * item click reads it by position.
     */
    private List<RecommendCarEntity> recycleViewData;
    private BaseRecyclerViewAdapter<RecommendCarEntity> recyclerViewAdapter;
    /**
     * Created in initLocation and set back to null in onDestroyView, which is why the permission
     * callback checks it for null.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Coordinates kept as strings, sent to the recommend and nearby-store requests and passed on
     * to other screens; a successful location fix overwrites both.
     */
    private String longitude = "106.647218";
    private String latitude = "26.648678";
    private Banner banner;
    private TextView tvCarRentalCity;
    private TextView tvCarRentalAddress;
    private TextView tvReturnCity;
    private TextView tvReturnAddress;
    private TextView tvRecommendTitle;
    private TextView tvPickTime;
    private TextView tvCycle;
    private LinearLayout returnTimeLayout;
    private TextView tvReturnTime;
    private LinearLayout pickTimeLayout;
    private Button btnImmediateChoice;

    /**
     * Both pickers are rebuilt whenever pickTime or returnTime runs (on each resume and on each
     * tap), so these fields always point at the latest instance.
     */
    private MixedTimePicker mTimePicker;
    private MixedTimePicker returnTimePicker;
    /**
     * Until a picker selection is made these hold their own names as text; each selection
     * overwrites them with Constants.simpleDateFormat output, which the click handlers parse back
     * to preselect the picker.
     */
    private String returnStartDate = "returnStartDate";
    private String pickStartDate = "pickStartDate";
    RadioButton rbBorrowHome;
    RadioButton rgBorrowShop;
    RadioGroup rgBorrowGroup;
    RadioButton rbAlsoHome;
    RadioButton rgAlsoShop;
    RadioGroup rgAlsoGroup;
    private Long startDate;

    /**
     * Counts successful location fixes, so that only the first one triggers a list refresh.
     */
    private int tag = 0;
    // The cities shown by default (贵阳) until a location fix or a city selection replaces them.
    private String mCarRentalCity = "贵阳";
    private String mReturnCity = "贵阳";
    /**
     * Last known store names, kept even while the delivery option is chosen so that
     * onCheckedChanged can put them back into the text views.
     */
    private String mReturnAddress;
    private String mCarRentalAddress;
    /**
     * Date-time strings for the order request, parsed by DateUtil.timeStrToSecond when the choice
     * button is pressed; set by initTimeData and by the two pickers.
     */
    private String mStartDate;
    private String mEndDate;
    /**
     * Both come from the first nearby store, or from pageParams after a store selection; storeId
     * must be non-empty for an order to proceed.
     */
    private String storeId;
    private String backStoreId;
    /**
     * true means pick-up or return at a store, false means delivery; both start as true in
     * initData and are toggled by onCheckedChanged.
     */
    private boolean isBorrow;
    private boolean isAlso;
    /**
     * Epoch values from the pickers or from DateUtil.timeStrToSecondWeek, used only to compute the
     * rental-span label.
     */
    private Long mPickTime;
    private Long mReturnTime;
    private Long endDate;

    /**
     * Static, so it is shared by every instance: newInstance writes it and onResume reads it.
     */
    private static Map<String, String> pageParams;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Bundle args = getArguments();
        if (args != null) {
            args.getInt("type");
        }
    }

    /**
     * Creates no fragment; it only stores the parameters that the next onResume applies.
     */
    public static void newInstance(Map<String, String> params) {
        pageParams = params;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is inflated without a parent and then bound, so the @BindView fields are usable
        // from onViewCreated onward.
        rootView = View.inflate(getActivity(), R.layout.fragment_home, null);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setColor(mActivity, 0xfff44800);
        initView();
        isPrepared = true;
        lazyLoad();
    }

    /**
     * Asks for location permission, starts location, builds the list and header, and fills the
     * initial pick-up and return times from DateUtil.
     */
    public void initView() {
        PermissionReq.with(this)
                .permissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                .result(new PermissionResult() {
                    @Override
                    public void onDenied() {
                        RegexUtils.goAppDetailSettingIntent(getContext(), getString(R.string.permission_rejection_location));
                        ToastUtils.getInstanc(getContext()).showToast(R.string.permission_rejection_location);
                    }

                    @Override
                    public void onGranted() {
                        // The client is created only by initLocation below and is cleared in
                        // onDestroyView, so it may be null when this callback runs.
                        if (mLocationClient != null) {
                            mLocationClient.startLocation();
                        }
                    }
                })
                .request();

        // Location starts whatever the permission outcome, and is started again once the
        // permission is granted.
        initLocation();
        initData();
        initTimeData(DateUtil.getCurrentTime2(), DateUtil.getOldDate(2));
    }

    /**
     * 定位
     */
    private void initLocation() {
        /**
         * 默认的定位参数
         */
        //初始化定位
        mLocationClient = new AMapLocationClient(getContext().getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);

        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否单次定位
        mLocationOption.setOnceLocation(true);
        // Configures a single high-accuracy fix that includes an address; the listener stops the
        // client after a successful fix.
        mLocationOption.setOnceLocationLatest(true);
        mLocationOption.setInterval(1000);
        //设置是否返回地址信息（默认返回地址信息）
        mLocationOption.setNeedAddress(true);
        // Network timeout of 20 * 1000 ms, that is 20 seconds.
        mLocationOption.setHttpTimeOut(20 * 1000);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Header views must be found before setHeadContent and bindHeadView, and initListener must
        // run before autoRefresh so that the refresh has a listener to call.
        isBorrow = true;
        isAlso = true;
        swipeRefreshLayout.setColorSchemeColors(getResources().getIntArray(R.array.gplus_colors));
        // Two columns per row.
        GridLayoutManager mLayoutManager = new GridLayoutManager(mActivity, 2);
        recyclerView.setLayoutManager(mLayoutManager);
        recycleViewData = new ArrayList<>();
        recyclerViewAdapter = new BaseRecyclerViewAdapter<RecommendCarEntity>(mActivity, swipeRefreshLayout, recyclerView, recycleViewData, R.layout.item_home_recommended_models_layout) {
            @Override
            public void convertItem(Context mContext, RecyclerView.ViewHolder holder, int position, final RecommendCarEntity item) {

                if (holder instanceof BaseViewHolder) {
                    final BaseViewHolder rightHolder = (BaseViewHolder) holder;
                    try {
                        // Loads the cover with ic_launcher as the placeholder.
                        PicasooUtil.setImageResource(item.getCarCover(),
                                R.mipmap.ic_launcher,
                                (ImageView) rightHolder.getView(R.id.iv_car_cover),
                                0);
                        rightHolder.setText(R.id.tv_car_name, TextUtils.isEmpty(item.getCarName()) ? "" : item.getCarName());
                        // A price of "199" is shown as "¥199"; an empty price shows empty text and
                        // hides the average-price label.
                        rightHolder.setText(R.id.tv_price, TextUtils.isEmpty(item.getCarPrice()) ? "" : "¥" + item.getCarPrice());
                        if (TextUtils.isEmpty(item.getCarPrice())) {
                            rightHolder.getView(R.id.tv_average_price).setVisibility(View.GONE);
                        } else {
                            rightHolder.getView(R.id.tv_average_price).setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.e("==== Exception ====" + e);
                    }
                }
            }
        };

        // The header is inflated by hand and added to the adapter as its head view, so its
        // children are found with findById rather than @BindView.
        View headView = View.inflate(mActivity, R.layout.item_home_head_layout, null);
        this.banner = ButterKnife.findById(headView, R.id.banner);
        this.tvCarRentalCity = ButterKnife.findById(headView, R.id.tv_car_rental_city);
        this.tvCarRentalAddress = ButterKnife.findById(headView, R.id.tv_car_rental_address);
        this.tvReturnCity = ButterKnife.findById(headView, R.id.tv_return_city);
        this.tvReturnAddress = ButterKnife.findById(headView, R.id.tv_return_address);
        this.tvRecommendTitle = ButterKnife.findById(headView, R.id.tv_recommend_title);
        this.pickTimeLayout = ButterKnife.findById(headView, R.id.pick_time_layout);
        this.tvPickTime = ButterKnife.findById(headView, R.id.tv_pick_time);
        this.tvCycle = ButterKnife.findById(headView, R.id.tv_cycle);
        this.returnTimeLayout = ButterKnife.findById(headView, R.id.return_time_layout);
        this.tvReturnTime = ButterKnife.findById(headView, R.id.tv_return_time);
        this.btnImmediateChoice = ButterKnife.findById(headView, R.id.btn_immediate_choice);
        this.rgBorrowGroup = ButterKnife.findById(headView, R.id.rg_borrow_group);
        this.rbBorrowHome = ButterKnife.findById(headView, R.id.rb_borrow_home);
        this.rgBorrowShop = ButterKnife.findById(headView, R.id.rb_borrow_shop);
        this.rgAlsoGroup = ButterKnife.findById(headView, R.id.rg_also_group);
        this.rbAlsoHome = ButterKnife.findById(headView, R.id.rb_also_home);
        this.rgAlsoShop = ButterKnife.findById(headView, R.id.rb_also_shop);
        setHeadContent();
        recyclerViewAdapter.bindHeadView(headView);
        recyclerView.setAdapter(recyclerViewAdapter);
        initListener();
        // Shows the content state before the first refresh starts.
        emptyLayout.showSuccess();
        recyclerViewAdapter.autoRefresh();
    }

    private void initListener() {
        emptyLayout.bindView(swipeRefreshLayout);
        // The retry action on the empty layout shows the content again and repeats the refresh.
        emptyLayout.setOnResetClick(emptyLayout.new EmptyLayoutLoaddingOnClickListener() {
            @Override
            public void load() {
                emptyLayout.showSuccess();
                recyclerViewAdapter.autoRefresh();
            }
        });
        recyclerViewAdapter.setOnRefreshListener(new BaseRecyclerViewAdapter.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //获取轮播图
                getBannerList();
                // Banners are fetched on every refresh, but cars and stores only when both
                // coordinates are non-empty.
                if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
                    getRModelsList(longitude, latitude);
                    getNearbyStores(longitude, latitude);
                }
            }
        });
        recyclerViewAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //跳转详情页
                Bundle mBundle = new Bundle();
                // The cast requires RecommendCarEntity to be Serializable; otherwise the cast
                // throws a ClassCastException.
                mBundle.putSerializable("mDataList", (Serializable) recycleViewData.get(position));
                mBundle.putString("longitude", longitude);
                mBundle.putString("latitude", latitude);
                // Until a location fix or a city selection, the cities are the default 贵阳.
                mBundle.putString("mRentalCity", mCarRentalCity.trim());
                mBundle.putString("mReturnCity", mReturnCity.trim());
                // Read from the text views, so these are empty strings while the delivery option
                // is chosen.
                mBundle.putString("mReturnAddress", tvReturnAddress.getText().toString().trim());
                mBundle.putString("mCarRentalAddress", tvCarRentalAddress.getText().toString().trim());
                mBundle.putString("mStoreId", storeId);
                mBundle.putString("mBackStoreId", backStoreId);
                ((XFBaseActivity) getActivity()).intoActivity(RecommendedVehicleActivity.class, mBundle);
            }
        });
    }

    /**
     * 获取轮播图
     */
    private void getBannerList() {
        // Only codes 0, 200 and 1005 reach initRollViewPager; any other code shows the server
        // message as a toast, and parse failures are only logged.
        NetworkRequest.getBannerList(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // hide(-1, "") ends the loading state when the request fails.
                hide(-1, "");
                LogUtils.e("onError" + e.getMessage());
                ToastUtils.getInstanc(mActivity).showToast(e.getMessage());
            }

            @Override
            public void onResponse(String data, int id) {
                LogUtils.e("onResponse ===== " + data);
                if (!TextUtils.isEmpty(data)) {
                    if (JudgeJsonUtil.isJsonString(data)) {
                        try {
                            Gson gson = new Gson();
                            XFBaseModel<List<BannerEntity>> resultModel = gson.fromJson(data, new TypeToken<XFBaseModel<List<BannerEntity>>>() {
                            }.getType());
                            if (resultModel != null) {
                                if (resultModel.getCode() == 0 || 200 == resultModel.getCode() || 1005 == resultModel.getCode()) {
                                    initRollViewPager(resultModel);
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
     * 首页广告页
     */
    private void initRollViewPager(final XFBaseModel<List<BannerEntity>> resultModel) {
        //放图片地址的集合
        if (resultModel != null && resultModel.getData() != null && resultModel.getData().size() > 0) {
            // Runs only for a non-empty data list; an empty or null list leaves the banner
            // untouched.
            List<String> list_path = new ArrayList<>();
            //与图片同序的跳转链接
            final List<String> list_link = new ArrayList<>();
            for (int i = 0; i < resultModel.getData().size(); i++) {
                // Entries with an empty image link are skipped, and their links with them, so a
                // banner position indexes list_link rather than the data list.
                if (!TextUtils.isEmpty(resultModel.getData().get(i).getImgLink())) {
                    list_path.add(resultModel.getData().get(i).getImgLink());
                    list_link.add(resultModel.getData().get(i).getaLink());
                }
            }
            //设置轮播时间
            this.banner.setDelayTime(3000);
            //指示器位置   Right
            this.banner.setIndicatorGravity(7);
            // Sets the image loader, the image paths and the click handler before start, which
            // shows slides every 3000 ms.
            this.banner.setImageLoader(new BannerGlideImageLoader());
            this.banner.setImages(list_path);
            this.banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    if (resultModel != null && resultModel.getData() != null && resultModel.getData().size() > 0) {
                        // Opens BrowsePathActivity with the link that belongs to the clicked
                        // slide.
                        Bundle mBundle = new Bundle();
                        // The click position indexes the slides shown, so it reads list_link.
                        mBundle.putString("path", list_link.get(position));
                        ((XFBaseActivity) getActivity()).intoActivity(BrowsePathActivity.class, mBundle);
                    }
                }
            });
            //开始轮播
            this.banner.start();
        }
    }

    /**
     * 获取最近门店
     */
    private void getNearbyStores(String longitude, String latitude) {
        // A failed request only stops the refresh spinner; a response that parses is passed to
        // getNearbyStoresSuccess.
        NetworkRequest.getNearbyStores(longitude, latitude, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.e("onError" + e.getMessage());
                recyclerViewAdapter.hideRefresh();
            }

            @Override
            public void onResponse(String data, int id) {
                LogUtils.e("onResponse ===== " + data);
                if (!TextUtils.isEmpty(data)) {
                    if (JudgeJsonUtil.isJsonString(data)) {
                        try {
                            Gson gson = new Gson();
                            XFBaseModel<List<NearbyStoresEntity>> resultModel = gson.fromJson(data, new TypeToken<XFBaseModel<List<NearbyStoresEntity>>>() {
                            }.getType());
                            getNearbyStoresSuccess(resultModel);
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
     * Accepts codes 0, 200, 1000 and 1005; any other code or a null model changes nothing.
     */
    private void getNearbyStoresSuccess(XFBaseModel<List<NearbyStoresEntity>> mlist) {
        if (mlist != null
                && (mlist.getCode() == 0 || 200 == mlist.getCode() || 1000 == mlist.getCode() || 1005 == mlist.getCode())) {
            LogUtils.i(" ===== getData ===== " + mlist.getData());

            // Only the first store in the list is used, for both pick-up and return. An empty or
            // null data list shows a toast instead.
            if (mlist.getData() == null || mlist.getData().isEmpty()) {
                ToastUtils.getInstanc(mActivity).showToast("暂无相关数据!");
                return;
            }
            storeId = mlist.getData().get(0).getId();
            backStoreId = mlist.getData().get(0).getId();
            // Store names appear only in the texts whose store option is active, but both names
            // are saved below either way.
            if (isBorrow) {
                tvCarRentalAddress.setText(mlist.getData().get(0).getStoreName());
            } else {
                tvCarRentalAddress.setText("");
            }
            if (isAlso) {
                tvReturnAddress.setText(mlist.getData().get(0).getStoreName());
            } else {
                tvReturnAddress.setText("");
            }
            mCarRentalAddress = mlist.getData().get(0).getStoreName();
            mReturnAddress = mlist.getData().get(0).getStoreName();
        }
    }

    /**
     * Each array needs at least three elements: [0] is parsed to epoch time, [1] and [2] make the
     * two display lines, and [2] supplies the time. The span label is always set to "2天" here, not
     * computed from the two times.
     */
    private void initTimeData(String[] mTimeArr, String[] mTimesArr) {
        //初始化Date
        if (mTimeArr != null && mTimeArr.length > 2) {
            mPickTime = DateUtil.timeStrToSecondWeek(mTimeArr[0]);
            LogUtils.i("====== mPickTime ======" + mPickTime);
            tvPickTime.setText(mTimeArr[1] + "\n" + mTimeArr[2]);
            // Keeps ms2Date's output without its last 8 characters, then appends mTimeArr[2] from
            // its fourth character and ":00"; for a third element "abc10:30" that appends
            // "10:30:00".
            mStartDate = DateUtil.ms2Date(mPickTime).substring(0, DateUtil.ms2Date(mPickTime).length() - 8)
                    + mTimeArr[2].substring(3, mTimeArr[2].length()) + ":00";
            //初始化取车时间
            LogUtils.i("====== mStartDate ======" + mStartDate);
        } else {
            ToastUtils.getInstanc(mActivity).showToast("初始化取车日期失败！");
        }

        // The same steps for the return time, building mEndDate.
        if (mTimesArr != null && mTimesArr.length > 2) {
            //初始化Date
            mReturnTime = DateUtil.timeStrToSecondWeek(mTimesArr[0]);
            tvReturnTime.setText(mTimesArr[1] + "\n" + mTimesArr[2]);
            mEndDate = DateUtil.ms2Date(mReturnTime).substring(0, DateUtil.ms2Date(mReturnTime).length() - 8)
                    + mTimesArr[2].substring(3, mTimesArr[2].length()) + ":00";
            //初始化还车时间
            LogUtils.i("====== mStartDate ======" + mEndDate);
        } else {
            ToastUtils.getInstanc(mActivity).showToast("初始化还车日期失败！");
        }
        //初始化租期
        tvCycle.setText("2天");
    }

    /**
     * Builds the pick-up picker over the range nowDate to endDate with a 30-minute offset. A
     * selection updates pickStartDate, mPickTime, mStartDate and the label, then opens the return
     * picker at once.
     */
    private void pickTime(Long nowDate, Long endDate) {
        //定制时间选择器
        mTimePicker = new MixedTimePicker.Builder(mActivity, 3,
                new MixedTimePicker.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(MixedTimePicker picker, Date startDate) {
                        pickStartDate = Constants.simpleDateFormat.format(startDate);
                        mPickTime = startDate.getTime();
                        // The span label is recomputed only once a return time exists.
                        if (mReturnTime != null) {
                            tvCycle.setText(DateUtil.getDistanceTime(mPickTime, mReturnTime));
                            LogUtils.i("借车 ====" + DateUtil.getDistanceTime(mPickTime, mReturnTime));
                        }
                        mStartDate = DateUtil.ms2Date(mPickTime);
                        // simpleDateFormat1 output is split on spaces; part [0] is the first line
                        // and parts [1] and [2] form the grey second line, so fewer than three
                        // parts throws.
                        String[] timeDate = Constants.simpleDateFormat1.format(startDate).split(" ");
                        tvPickTime.setText(
                                Html.fromHtml(timeDate[0] + "<font color='#9d9d9d'><br/>" + timeDate[1] + " " + timeDate[2] + "</font>")
                        );
                        // Chains into the return picker, whose range starts from the pick-up time
                        // just chosen.
                        returnCarTime();
                    }
                }
        ).setContainsEndDate(false)
                .setContainsStarDate(false)
                .setTimeMinuteOffset(30)
                .setRangDate(nowDate, endDate)
                .setFormatter(new MixedTimePicker.DefaultFormatter() {
                    @Override
                    public CharSequence format(MixedTimePicker picker, int hierarchy, Date date, int value) {
                        // 日期列
                        if (hierarchy == MixedTimePicker.TYPE_DATE) {
                            // In the date column the current day reads "今天" and other days use
                            // Constants.mDateFormat; every other column keeps the default text.
                            if (DateUtil.getDayOffset(date.getTime(), System.currentTimeMillis()) == 0) {
                                return "今天";
                            } else {
                                return Constants.mDateFormat.format(date);
                            }

                        }
                        return super.format(picker, hierarchy, date, value);
                    }
                }).create();
        mTimePicker.getPickerDialog().setCanceledOnTouchOutside(true);
        mTimePicker.getTopBar().getTitleView().setText("取车时间");
    }

    /**
     * Same construction as pickTime for the return time, but this builder does not call
     * setContainsStarDate(false), and a selection does not chain into another picker.
     */
    private void returnTime(Long nowDate, Long endDate) {
        //定制时间选择器
        returnTimePicker = new MixedTimePicker.Builder(mActivity, 3,
                new MixedTimePicker.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(MixedTimePicker picker, Date nowDate) {
                        // The listener's nowDate parameter hides the method's own nowDate; here it
                        // is the selected return date.
                        returnStartDate = Constants.simpleDateFormat.format(nowDate);
                        mReturnTime = nowDate.getTime();

                        if (mPickTime != null) {
                            tvCycle.setText(DateUtil.getDistanceTime(mPickTime, mReturnTime));
                            LogUtils.i("还车 ======" + DateUtil.getDistanceTime(mPickTime, mReturnTime));
                        }

                        // Unlike initTimeData, the full ms2Date string is stored as mEndDate.
                        mEndDate = DateUtil.ms2Date(mReturnTime);
                        String[] timeDate = Constants.simpleDateFormat1.format(nowDate).split(" ");
                        tvReturnTime.setText(
                                Html.fromHtml(timeDate[0] + "<font color='#9d9d9d'><br/>" + timeDate[1] + " " + timeDate[2] + "</font>")
                        );
                    }
                }
        ).setContainsEndDate(false)
                .setTimeMinuteOffset(30)
                .setRangDate(nowDate, endDate)
                .setFormatter(new MixedTimePicker.DefaultFormatter() {
                    @Override
                    public CharSequence format(MixedTimePicker picker, int hierarchy, Date date, int value) {
                        // 日期列
                        if (hierarchy == MixedTimePicker.TYPE_DATE) {
                            if (DateUtil.getDayOffset(date.getTime(), System.currentTimeMillis()) == 0) {
                                return "今天";
                            } else {
                                return Constants.mDateFormat.format(date);
                            }

                        }
                        return super.format(picker, hierarchy, date, value);
                    }
                }).create();
        returnTimePicker.getPickerDialog().setCanceledOnTouchOutside(true);
        returnTimePicker.getTopBar().getTitleView().setText("还车时间");
    }

    /**
     * The fragment itself receives every header click in onClick and both radio groups in
     * onCheckedChanged.
     */
    private void setHeadContent() {
        this.tvCarRentalCity.setOnClickListener(this);
        this.tvCarRentalAddress.setOnClickListener(this);
        this.tvReturnCity.setOnClickListener(this);
        this.tvReturnAddress.setOnClickListener(this);
        this.pickTimeLayout.setOnClickListener(this);
        this.returnTimeLayout.setOnClickListener(this);
        this.btnImmediateChoice.setOnClickListener(this);
        this.rgBorrowGroup.setOnCheckedChangeListener(this);
        this.rgAlsoGroup.setOnCheckedChangeListener(this);
        this.tvRecommendTitle.setText("车型推荐");
    }

    /**
     * 推荐车辆
     */
    private void getRModelsList(String longitude, String latitude) {
        // The server returns the car list as a JSON array string in the model's msg field, which
        // resultData parses.
        NetworkRequest.getRecommendCar(longitude, latitude, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                recyclerViewAdapter.hideRefresh();
                LogUtils.e("onError" + e.getMessage());
            }

            @Override
            public void onResponse(String data, int id) {
                // The loading state ends on any response, before parsing.
                hide(-1, "");
                LogUtils.e("onResponse ===== " + data);
                if (!TextUtils.isEmpty(data)) {
                    if (JudgeJsonUtil.isJsonString(data)) {
                        try {
                            Gson gson = new Gson();
                            XFBaseModel<String> resultModel = gson.fromJson(data, new TypeToken<XFBaseModel<String>>() {
                            }.getType());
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

    /**
     * Runs inside the caller's try block, so a msg that is not a JSON array only produces the
     * caller's log line.
     */
    private void resultData(XFBaseModel<String> resultModel) {
        if (resultModel != null && resultModel.getMsg() != null) {
            if (resultModel.getCode() == 0 || 200 == resultModel.getCode() || 1005 == resultModel.getCode()) {
                recycleViewData.clear();
                JsonParser jsonParser = new JsonParser();
                // A msg of "[{...},{...}]" yields two RecommendCarEntity items added in order.
                JsonArray jsonArray = jsonParser.parse(resultModel.getMsg()).getAsJsonArray();
                Gson gson = new Gson();
                for (JsonElement jsonElement : jsonArray) {
                    RecommendCarEntity carEntity = gson.fromJson(jsonElement, RecommendCarEntity.class);
                    LogUtils.e("carEntity" + carEntity);
                    recycleViewData.add(carEntity);
                }
                recyclerViewAdapter.notifyDataSetChanged();
                // Stops the pull-to-refresh spinner if the layout is still bound.
                if (this.swipeRefreshLayout != null) {
                    this.swipeRefreshLayout.setRefreshing(false);
                }
                emptyLayout.showSuccess();
            } else {
                LogUtils.e(" === resultModelError === " + resultModel.getMsg());
            }
        }
    }

    /**
     * 定位监听
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        // On error code 0 it stops the client and copies the city into the positioning, rental and
        // return views and fields, then stores the coordinates. Any other code is only logged, and
        // the default city and coordinates stay in place.
        @Override
        public void onLocationChanged(AMapLocation loc) {
            if (null != loc) {
                if (loc.getErrorCode() == 0) {
                    mLocationClient.stopLocation();
                    tvPositioning.setText(loc.getCity());
                    tvCarRentalCity.setText(loc.getCity());
                    mCarRentalCity = loc.getCity();
                    tvReturnCity.setText(loc.getCity());
                    mReturnCity = loc.getCity();
                    LogUtils.i(loc.getAddress());
                    latitude = String.valueOf(loc.getLatitude());
                    longitude = String.valueOf(loc.getLongitude());
                    LogUtils.i("Latitude =====" + " " + loc.getLatitude());
                    LogUtils.i("Longitude =====" + " " + loc.getLongitude());
                    // 首次定位成功后刷新列表
                    if (tag == 0) {
                        // Only the first fix refreshes the list; a later fix, such as one after
                        // the permission grant restarts location, just updates the fields.
                        if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
                            recyclerViewAdapter.autoRefresh();
                        }
                        LogUtils.i("tag ===========" + tag);
                        tag++;
                    }
                } else {
                    LogUtils.i("location Error, ErrCode:"
                            + loc.getErrorCode() + ", errInfo:"
                            + loc.getErrorInfo());
                }
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to PermissionReq so that the onGranted or onDenied callbacks run.
        PermissionReq.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * City selection opens only with location permission; the request code shows which city the
     * result is for.
     */
    private void citySelection(final String types) {
        PermissionReq.with(this)
                .permissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                .result(new PermissionResult() {
                    @Override
                    public void onGranted() {
                        if ("RENTAL_CITY".equals(types)) {
                            // Code 235 is for the rental city and 234 for the return city,
                            // matching the checks in onActivityResult; any other types value opens
                            // nothing.
                            startActivityForResult(new Intent(getContext(), CitySelectionActivity.class), 235);
                        } else if ("RETURN_CITY".equals(types)) {
                            startActivityForResult(new Intent(getContext(), CitySelectionActivity.class), 234);
                        }
                    }

                    @Override
                    public void onDenied() {
                        RegexUtils.goAppDetailSettingIntent(getContext(), getString(R.string.permission_rejection_location));
                        ToastUtils.getInstanc(getContext()).showToast(R.string.permission_rejection_location);
                    }
                })
                .request();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with non-null data updates a city, using the "picked_city" extra.
        if (requestCode == 235 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String city = data.getStringExtra("picked_city");
                tvCarRentalCity.setText(city);
                mCarRentalCity = city;
            }
        } else if (requestCode == 234 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String city = data.getStringExtra("picked_city");
                tvReturnCity.setText(city);
                mReturnCity = city;
            }
        }
    }

    @Override
    protected void lazyLoad() {
        // Loads at most once, and only after onViewCreated has set isPrepared and while the
        // fragment is visible.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        //获取车型
        recyclerViewAdapter.autoRefresh();
    }

    @Subscribe
    public void onListDataChange(DeliveryAddressEvents event) {
        if (event != null) {
            // "rent" updates the pick-up text and "also" the return text, matching the "types"
            // extras sent to DeliveryAddressActivity; an empty title clears the text, and the
            // store ids are left unchanged.
            if ("rent".equals(event.getTyps())) {
                tvCarRentalAddress.setText(TextUtils.isEmpty(event.getTitle()) ? "" : event.getTitle());
            } else if ("also".equals(event.getTyps())) {
                tvReturnAddress.setText(TextUtils.isEmpty(event.getTitle()) ? "" : event.getTitle());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each tap either opens a selection screen, opens a time picker, or validates the form and
        // proceeds to an order.
        switch (v.getId()) {
            case R.id.tv_car_rental_city://租车城市
                /**
                 * 判断是否有定位权限
                 */
                citySelection("RENTAL_CITY");
                break;
            case R.id.tv_car_rental_address://租车门店
                // The store option opens SelectStoreActivity with the city, the coordinates and
                // the mAction value that onResume later looks for in pageParams.
                if (isBorrow) {
                    Bundle cRABundle = new TitleResourceBuilder(mActivity)
                            .setTitleText("选择门店")
                            .setPreviousName("返回")
                            .build();
                    cRABundle.putString("mCity", mCarRentalCity.trim());
                    cRABundle.putString("mAction", "CAR_RENTAL_ADDRESS");
                    cRABundle.putString("mLongitude", longitude);
                    cRABundle.putString("mLatitude", latitude);
                    ((XFBaseActivity) getActivity()).intoActivity(SelectStoreActivity.class, cRABundle);
                } else {
                    // The delivery option opens DeliveryAddressActivity; the chosen address
                    // returns as a DeliveryAddressEvents with types "rent".
                    Bundle cRABundle = new TitleResourceBuilder(mActivity).setTitleText("送车地点").setPreviousName("返回").build();
                    cRABundle.putString("types", "rent");
                    cRABundle.putString("action", "RENT");
                    ((XFBaseActivity) getActivity()).intoActivity(DeliveryAddressActivity.class, cRABundle);
                }
                break;
            case R.id.tv_return_city://还车城市
                citySelection("RETURN_CITY");
                break;
            case R.id.tv_return_address://还车门店
                if (isAlso) {
                    Bundle cRABundle = new TitleResourceBuilder(mActivity)
                            .setTitleText("选择门店")
                            .setPreviousName("返回")
                            .build();
                    cRABundle.putString("mCity", mReturnCity.trim());
                    cRABundle.putString("mAction", "RETURN_ADDRESS");
                    cRABundle.putString("mLongitude", longitude);
                    cRABundle.putString("mLatitude", latitude);
                    ((XFBaseActivity) getActivity()).intoActivity(SelectStoreActivity.class, cRABundle);
                } else {
                    // Delivery for the return side sends types "also", which onListDataChange
                    // routes to the return text.
                    Bundle cRABundle = new TitleResourceBuilder(mActivity).setTitleText("送车地点").setPreviousName("返回").build();
                    cRABundle.putString("types", "also");
                    cRABundle.putString("action", "ALSO");
                    ((XFBaseActivity) getActivity()).intoActivity(DeliveryAddressActivity.class, cRABundle);
                }
                break;
            case R.id.pick_time_layout://取车时间
                // A pick-up address must be shown first; the picker is rebuilt with a range from
                // now to DateUtil.getSpecifiedTime(3).
                if (!TextUtils.isEmpty(tvCarRentalAddress.getText().toString().trim())) {
                    pickTime(DateUtil.timeStrToSecond(DateUtil.getCurrentTime()), DateUtil.timeStrToSecond(DateUtil.getSpecifiedTime(3)));
                    try {
                        // Preselects the last pick-up choice; if pickStartDate does not parse, the
                        // picker starts at the current time.
                        Date date = Constants.simpleDateFormat.parse(pickStartDate);
                        mTimePicker.setSelectedDate(date.getTime());
                    } catch (ParseException e) {
                        //设置默认选中当前时间
                        mTimePicker.setSelectedDate(System.currentTimeMillis());
                        e.printStackTrace();
                    }
                    mTimePicker.show();
                } else {
                    ToastUtils.getInstanc(mActivity).showToast("请先选择取车门店");
                }

                break;
            case R.id.return_time_layout://还车时间
                // A return address must be shown before the return picker opens.
                if (!TextUtils.isEmpty(tvReturnAddress.getText().toString())) {
                    returnCarTime();
                } else {
                    ToastUtils.getInstanc(mActivity).showToast("请先选择还车门店");
                }

                break;
            case R.id.btn_immediate_choice://立即选择
                // Checks run in order: pick-up address, return address, network state (-1 shows
                // the network dialog), then the ids and dates.
                if (TextUtils.isEmpty(tvCarRentalAddress.getText().toString().trim())) {
                    ToastUtils.getInstanc(mActivity).showToast("请先选择取车门店");
                } else if (TextUtils.isEmpty(tvReturnAddress.getText().toString().trim())) {
                    ToastUtils.getInstanc(mActivity).showToast("请先选择还车门店");
                } else {
                    if (-1 != NetworkUtils.getNetWorkState(mActivity)) {

                        String mstoreId = this.storeId;
                        String mbackStoreId = this.backStoreId;
                        String mstartDate = mStartDate;
                        String mendDate = mEndDate;
                        // The day count comes from the span label without "天", so "2天" gives "2".
                        String mdays = tvCycle.getText().toString().trim().replace("天", "");
                        // backStoreId is not among the required values here.
                        if (!TextUtils.isEmpty(mstoreId) &&
                                !TextUtils.isEmpty(mstartDate) &&
                                !TextUtils.isEmpty(mendDate) &&
                                !TextUtils.isEmpty(mdays)) {

                            //取车时间
                            long pickup_time = DateUtil.timeStrToSecond(mStartDate);
                            //还车时间
                            long retrun_time = DateUtil.timeStrToSecond(mEndDate);
                            //当前时间
                            long now_time = System.currentTimeMillis();
                            // The hours between the pick-up and return times, parsed as an int for
                            // goToOrder.
                            int distanceHour = Integer.parseInt(DateUtil.getDistanceHour(pickup_time, retrun_time));//取车时间到还车时间的小时数
                            // Delivery pick-up never reaches goToOrder: it shows a toast when the
                            // hours between pick-up and now reach 4 or more, and otherwise a
                            // dialog with tv_visit_ordain_hint.
                            if (!isBorrow) {
                                if (4 <= Integer.parseInt(DateUtil.getDistanceHour(pickup_time, now_time))) {
                                    ToastUtils.getInstanc(mActivity).showToast("可以下单哟");
                                } else {
                                    final NetworkDialog dialog = NetworkDialog.getInstance(mActivity);
                                    dialog.setDialogHeight(DisplayUtil.dip2px(280));
                                    dialog.setConfirmButton("确定", new NetworkDialog.onConfirmListener() {
                                        @Override
                                        public void OnClick() {
                                            dialog.dismiss();
                                        }
                                    });
                                    dialog.showDialog(getString(R.string.tv_visit_ordain_hint),
                                            false);
                                }
                            } else {
                                // Store pick-up continues to goToOrder, which checks the 24-hour
                                // minimum.
                                goToOrder(mstoreId, mbackStoreId, mstartDate, mendDate, mdays, distanceHour);//跳转下单界面
                            }
                        } else {
                            // Shown when the store id, start date, end date or day count is empty.
                            ToastUtils.getInstanc(mActivity).showToast("数据初始化失败！");
                        }
                    } else {
                        RegexUtils.showNetworkDialog(mActivity);
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * 跳转下单界面
     *
     * @param mstoreId  取车门店
     * @param mbackId   还车门店
     * @param mbegin    起始时间
     * @param mend      结束时间
     * @param mleaseDay 租期
     * @param distanceHour  取车与还车时间差
     */
    private void goToOrder(String mstoreId, String mbackId, String mbegin, String mend, String mleaseDay, int distanceHour) {
        // Orders need a gap of at least 24 hours, so exactly 24 hours is accepted. distanceHour
        // comes from DateUtil.getDistanceHour on the parsed start and end strings.
        if (24 <= distanceHour) {
            // With a distanceHour of 48 this runs; with 23 the toast below is shown instead.
            Bundle mBundle = new Bundle();
            mBundle.putString("storeId", mstoreId);
            mBundle.putString("backStoreId", mbackId);
            mBundle.putString("startTime", mbegin);
            mBundle.putString("endTime", mend);
            mBundle.putString("dayTimes", mleaseDay);
            mBundle.putString("mLongitude", longitude);
            mBundle.putString("mLatitude", latitude);
            mBundle.putString("rentalStore", tvCarRentalAddress.getText().toString().trim());
            ((XFBaseActivity) getActivity()).intoActivity(SelectModelActivity.class, mBundle);
        } else {
            ToastUtils.getInstanc(mActivity).showToast("租车时间不能小于24小时");
        }
    }

    /**
     * Rebuilds the return picker from the pick-up time (or now) up to
     * DateUtil.getSpecifiedTime(4), preselects the last return choice, and shows it. It is called
     * both from a return tap and right after a pick-up selection.
     */
    private void returnCarTime() {
        //返回时间的起始时间，存在则按照取车时间开始计算，反之按照当前时间计算
        if (!TextUtils.isEmpty(pickStartDate)) {
            startDate = DateUtil.timeStrToSecond2(pickStartDate);
        } else {
            startDate = DateUtil.timeStrToSecond(DateUtil.getCurrentTime());
        }
        endDate = DateUtil.timeStrToSecond(DateUtil.getSpecifiedTime(4));
        returnTime(startDate, endDate);
        try {
            // If returnStartDate does not parse, the picker starts at the current time.
            Date date = Constants.simpleDateFormat.parse(returnStartDate);
            returnTimePicker.setSelectedDate(date.getTime());
        } catch (ParseException e) {
            //设置默认选中当前时间
            returnTimePicker.setSelectedDate(System.currentTimeMillis());
            e.printStackTrace();
        }
        returnTimePicker.show();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        //取车时间
        pickTime(DateUtil.timeStrToSecond(DateUtil.getCurrentTime()), DateUtil.timeStrToSecond(DateUtil.getSpecifiedTime(3)));
        //返回时间的起始时间，存在则按照取车时间开始计算，反之按照当前时间计算
        returnTime(!TextUtils.isEmpty(pickStartDate) ? DateUtil.timeStrToSecond2(pickStartDate)
                        : DateUtil.timeStrToSecond(DateUtil.getCurrentTime()),
                DateUtil.timeStrToSecond(DateUtil.getSpecifiedTime(4)));
        //初始化时间控件
        if (TextUtils.isEmpty(mStartDate) || TextUtils.isEmpty(mEndDate)) {
            // Default times are filled in only when either date string is still empty, so earlier
            // picker choices survive a resume.
            initTimeData(DateUtil.getCurrentTime2(), DateUtil.getOldDate(2));
        }

        // pageParams is not cleared here, so the same selection is applied again on each resume
        // until newInstance replaces it.
        if (pageParams != null && pageParams.size() > 0) {
            // A pick-up store selection sets both the pick-up and the return store to the same id
            // and name, while a return selection changes only the return side.
            if ("CAR_RENTAL_ADDRESS".equals(pageParams.get("mAction"))) {
                this.storeId = pageParams.get("storeId");
                tvCarRentalAddress.setText(TextUtils.isEmpty(pageParams.get("storeName")) ? "" : pageParams.get("storeName"));
                mCarRentalAddress = TextUtils.isEmpty(pageParams.get("storeName")) ? "" : pageParams.get("storeName");

                this.backStoreId = pageParams.get("storeId");
                tvReturnAddress.setText(TextUtils.isEmpty(pageParams.get("storeName")) ? "" : pageParams.get("storeName"));
                mReturnAddress = TextUtils.isEmpty(pageParams.get("storeName")) ? "" : pageParams.get("storeName");

            } else if ("RETURN_ADDRESS".equals(pageParams.get("mAction"))) {
                this.backStoreId = pageParams.get("storeId");
                tvReturnAddress.setText(TextUtils.isEmpty(pageParams.get("storeName")) ? "" : pageParams.get("storeName"));
                mReturnAddress = TextUtils.isEmpty(pageParams.get("storeName")) ? "" : pageParams.get("storeName");
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopping, destroying and nulling the client keeps the permission callback from starting
        // a destroyed client.
        if (null != mLocationClient) {
            mLocationClient.stopLocation();//停止定位
            mLocationClient.onDestroy();//销毁定位客户端。
            mLocationClient = null;
        }
        // Releases the @BindView fields bound in onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration made in onCreate.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Both radio groups share this handler; their button ids are distinct, so one switch
        // covers both.
        switch (checkedId) {
            /**
             * 租车
             */
            case R.id.rb_borrow_home://送车上门
                isBorrow = false;
                // Clearing the text makes the time and order checks ask for a pick-up address
                // until a delivery event fills it.
                tvCarRentalAddress.setText("");
                break;
            case R.id.rb_borrow_shop://到店自提
                isBorrow = true;
                // Switching back to the store option restores the last store name that
                // getNearbyStoresSuccess or onResume saved.
                tvCarRentalAddress.setText(mCarRentalAddress);
                break;

            /**
             * 还车
             */
            case R.id.rb_also_home://送车上门
                isAlso = false;
                tvReturnAddress.setText("");
                break;
            case R.id.rb_also_shop://到店归还
                isAlso = true;
                tvReturnAddress.setText(mReturnAddress);
                break;
            default:
                break;
        }
    }
}
