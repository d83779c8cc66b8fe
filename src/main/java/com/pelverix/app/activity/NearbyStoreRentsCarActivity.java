/*
 * Builds a car-rental booking form that starts from a nearby store passed in the launching bundle.
 * The store's coordinates are reverse-geocoded through the AMap GeocodeSearch, and the callback
 * fills both city labels. Tapping the time rows opens MixedTimePicker dialogs that are rebuilt on
 * each tap; a selection updates the shown times, the mStartDate and mEndDate strings and the day
 * count. City and return-store choices come back through onActivityResult. The submit button
 * checks the network, the store id and a span of at least 24 hours, then opens SelectModelActivity
 * with a bundle of these values.
 */
package com.pelverix.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.pelverix.app.Constants;
import com.pelverix.app.R;
import com.pelverix.app.base.XFBaseActivity;
import com.pelverix.app.entity.NearbyStoresEntity;
import com.pelverix.app.enums.ToolBarStyle;
import com.pelverix.app.events.ChangeTitleEvent;
import com.pelverix.app.listener.PermissionResult;
import com.pelverix.app.utils.LogUtils;
import com.pelverix.app.utils.NetworkUtils;
import com.pelverix.app.utils.PermissionReq;
import com.pelverix.app.utils.RegexUtils;
import com.pelverix.app.utils.TitleResourceBuilder;
import com.pelverix.app.utils.ToastUtils;
import com.evrirel.pickerview.app.picker.MixedTimePicker;
import com.evrirel.pickerview.app.util.DateUtil;

import java.text.ParseException;
import java.util.Date;

public class NearbyStoreRentsCarActivity extends XFBaseActivity implements
        GeocodeSearch.OnGeocodeSearchListener {
    @BindView(R.id.tv_get_car_store)
    TextView tvGetCarStore;
    @BindView(R.id.still_car_store_layout)
    RelativeLayout stillCarStoreLayout;
    @BindView(R.id.tv_get_car_city)
    TextView tvGetCarCity;
    @BindView(R.id.tv_pick_time)
    TextView tvPickTime;
    @BindView(R.id.pick_time_layout)
    LinearLayout pickTimeLayout;
    @BindView(R.id.tv_still_car_city)
    TextView tvStillCarCity;
    @BindView(R.id.still_car_city_layout)
    RelativeLayout stillCarCityLayout;
    @BindView(R.id.tv_still_car_store)
    TextView tvStillCarStore;
    @BindView(R.id.tv_cycle)
    TextView tvCycle;
    @BindView(R.id.tv_return_time)
    TextView tvReturnTime;
    @BindView(R.id.return_time_layout)
    LinearLayout returnTimeLayout;
    @BindView(R.id.btn_immediate_choice)
    Button btnImmediateChoice;
    private NearbyStoresEntity storesEntity;
    private GeocodeSearch geocoderSearch;
    private String mLongitude, mLatitude;
    private String mCity;
    private String rentsCarcity;
    private MixedTimePicker mTimePicker;
    /**
     * Pickup time; after a picker selection it holds Date.getTime() milliseconds and is used with
     * mReturnTime to compute the cycle label.
     */
    private Long mPickTime;
    private Long mReturnTime;
    private Long startDate;
    /**
     * Text of the last picked pickup time, used to preselect the picker and as the lower bound of
     * the return range; until a time is picked it holds a placeholder that is not a formatted
     * date.
     */
    private String pickStartDate = "pickStartDate";
    private Long endDate;
    /**
     * Return store id; starts as the pickup store's id and is replaced when SelectStoreActivity
     * returns a store.
     */
    private String stillCarStoreId;
    private String returnStartDate = "returnStartDate";
    private String type;
    private MixedTimePicker returnTimePicker;
    /**
     * Timestamp string for the start time; together with mEndDate it is converted to seconds on
     * submit and sent as startTime and endTime.
     */
    private String mStartDate;
    private String mEndDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby_store_rents_car);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        setTranslucentBar();
        setTitleBottomLineVisibility(View.GONE);
        setColor(mActivity, 0xFFF44800);
        //TitleBar 显示模式
        changeTitle(new ChangeTitleEvent(new TitleResourceBuilder(this)
                .setTitleText("租车").build(), ToolBarStyle.TITLE_B_T));
        ButterKnife.bind(this);
        // With no bundle, storesEntity stays null, so initView skips all store and location setup
        // and the submit button later shows the init-failed toast.
        if (null != bundle) {
            storesEntity = (NearbyStoresEntity) bundle.getSerializable("mEntity");
            type = bundle.getString("type");
            mLongitude = bundle.getString("mLongitude");
            mLatitude = bundle.getString("mLatitude");
        }
        initView();
    }

    private void initView() {
        // The two time arrays are computed before the geocoder is created, so the time labels are
        // filled even when no store was passed.
        String[] currentTimeSec = DateUtil.getCurrentTime2();
        String[] rentalTimeSec = DateUtil.getOldDate(2);
        initTimeData(currentTimeSec, rentalTimeSec);
        geocoderSearch = new GeocodeSearch(mActivity);
        geocoderSearch.setOnGeocodeSearchListener(this);
        LatLonPoint latLonPoint = null;
        if (null != storesEntity) {
            // When launched with type "details", the coordinates in the intent replace the store's
            // own and are written back into storesEntity, so the store-selection bundle later
            // sends these same coordinates. mLatitude and mLongitude must then be numeric strings,
            // or parseDouble throws.
            if (!TextUtils.isEmpty(type) && "details".equals(type)) {
                // LatLonPoint takes latitude first, then longitude.
                latLonPoint = new LatLonPoint(Double.parseDouble(mLatitude), Double.parseDouble(mLongitude));
                storesEntity.setLatitude(mLatitude);
                storesEntity.setLongitude(mLongitude);
            } else {
                latLonPoint = new LatLonPoint(Double.parseDouble(storesEntity.getLatitude()), Double.parseDouble(storesEntity.getLongitude()));
            }
            // The reverse-geocode query returns asynchronously, so the next lines cannot see its
            // result yet.
            getAddress(latLonPoint);
            // On first creation mCity and rentsCarcity are still null, so both city labels start
            // empty until onRegeocodeSearched or the city picker fills them.
            tvGetCarCity.setText(TextUtils.isEmpty(mCity) ? "" : mCity);
            tvStillCarCity.setText(TextUtils.isEmpty(rentsCarcity) ? "" : rentsCarcity);
            tvGetCarStore.setText(storesEntity.getStoreName());
            tvStillCarStore.setText(storesEntity.getStoreName());
            // By default the car is returned to the pickup store.
            stillCarStoreId = storesEntity.getId();
        }
    }

    /**
     * 城市选择
     *
     * @param type 城市类型
     */
    private void citySelection(final String type) {
        // Both location permissions must be granted before the city picker opens. Request code 235
        // marks a pickup city and 234 a return city; onActivityResult tells the two apart by these
        // codes.
        PermissionReq.with(this)
                .permissions("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")
                .result(new PermissionResult() {
                    @Override
                    public void onGranted() {
                        if ("RENTAL_CITY".equals(type)) {//取车
                            startActivityForResult(new Intent(mActivity, CitySelectionActivity.class), 235);
                        } else if ("RETURN_CITY".equals(type)) {//还车
                            startActivityForResult(new Intent(mActivity, CitySelectionActivity.class), 234);
                        }
                    }

                    @Override
                    public void onDenied() {
                        // On denial the user is sent to the app's settings page and also shown a
                        // toast.
                        RegexUtils.goAppDetailSettingIntent(mActivity, getString(R.string.permission_rejection_location));
                        ToastUtils.getInstanc(mActivity).showToast(R.string.permission_rejection_location);
                    }
                }).request();
    }

    /**
     * 初始化取车、还车时间
     */
    private void initTimeData(String[] currentTimeSec, String[] rentalTimeSec) {
        // Indices 0 to 2 are read below, so at least three elements are required.
        if (currentTimeSec != null && currentTimeSec.length > 2) {
            mPickTime = DateUtil.timeStrToSecondWeek(currentTimeSec[0]);
            LogUtils.i("====== mPickTime ======" + mPickTime);
            tvPickTime.setText(currentTimeSec[1] + "\n" + currentTimeSec[2]);
            // The start string is the date text from ms2Date with its last eight characters
            // removed, then currentTimeSec[2] from index 3 onward, then ":00". The substring calls
            // need ms2Date's text to be at least eight characters long and currentTimeSec[2] at
            // least three.
            mStartDate = DateUtil.ms2Date(mPickTime).substring(0, DateUtil.ms2Date(mPickTime).length() - 8) + currentTimeSec[2].substring(3, currentTimeSec[2].length()) + ":00";
            LogUtils.i("====== mStartDate ======" + mStartDate);
        } else {
            ToastUtils.getInstanc(mActivity).showToast("初始化取车日期失败！");
        }
        if (rentalTimeSec != null && rentalTimeSec.length > 2) {
            mReturnTime = DateUtil.timeStrToSecondWeek(rentalTimeSec[0]);
            tvReturnTime.setText(rentalTimeSec[1] + "\n" + rentalTimeSec[2]);
            // Same construction as the start string, using the return-time array.
            mEndDate = DateUtil.ms2Date(mReturnTime).substring(0, DateUtil.ms2Date(mReturnTime).length() - 8) + rentalTimeSec[2].substring(3, rentalTimeSec[2].length()) + ":00";
            LogUtils.i("====== mStartDate ======" + mEndDate);
        } else {
            ToastUtils.getInstanc(mActivity).showToast("初始化还车日期失败！");
        }
        // The label starts at a fixed two days; it is recomputed from mPickTime and mReturnTime
        // only when either picker makes a selection.
        tvCycle.setText("2天");
    }

    /**
     * 取车
     */
    private void pickTime() {
        // The pickup picker allows times from now up to the time given by getSpecifiedTime(3). A
        // new picker is built on every tap, so the bounds always follow the current clock.
        String currentTime = DateUtil.getCurrentTime();
        startDate = DateUtil.timeStrToSecond(currentTime);
        String specifiedTime = DateUtil.getSpecifiedTime(3);
        endDate = DateUtil.timeStrToSecond(specifiedTime);
        mTimePicker = new MixedTimePicker.Builder(mActivity, 3, new MixedTimePicker.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(MixedTimePicker picker, Date date) {
                pickStartDate = Constants.simpleDateFormat.format(date);
                mPickTime = date.getTime();
                // The day count is only recomputed once both times are set; a null mReturnTime
                // leaves the old label.
                if (mReturnTime != null) {
                    tvCycle.setText(DateUtil.getDistanceTime(mPickTime, mReturnTime));
                    LogUtils.i("借车 ====" + DateUtil.getDistanceTime(mPickTime, mReturnTime));
                }
                // After picking, mStartDate becomes the full ms2Date text, without the
                // truncate-and-append form used at startup.
                mStartDate = DateUtil.ms2Date(mPickTime);
                String[] split = Constants.simpleDateFormat1.format(date).split(" ");
                // split expects the formatted text to have at least three space-separated parts.
                // The first part goes on line one, and the rest goes on a grey second line.
                tvPickTime.setText(Html.fromHtml(split[0] + "<font color='#9d9d9d'><br/>" + split[1] + " " + split[2] + "</font>"));
            }
        }).setContainsEndDate(false)
                .setContainsStarDate(false)
                .setTimeMinuteOffset(30)//分钟间隔30分
                .setRangDate(startDate, endDate)
                .setFormatter(new MixedTimePicker.DefaultFormatter() {
                    @Override
                    public CharSequence format(MixedTimePicker picker, int unit, Date date, int num) {
                        if (unit == MixedTimePicker.TYPE_DATE) {
                            // In the date column, a day with offset 0 from the current time shows
                            // "今天"; any other day uses mDateFormat.
                            return DateUtil.getDayOffset(date.getTime(), System.currentTimeMillis()) == 0 ? "今天" : Constants.mDateFormat.format(date);
                        }
                        return super.format(picker, unit, date, num);
                    }
                }).create();
        mTimePicker.getPickerDialog().setCanceledOnTouchOutside(true);
        mTimePicker.getTopBar().getTitleView().setText("取车时间");
    }

    /**
     * 还车
     */
    private void returnTime() {
        // The return range starts at the picked pickup time when pickStartDate is non-empty, so a
        // return cannot be chosen before pickup. Only an empty string falls back to the current
        // time.
        if (!TextUtils.isEmpty(pickStartDate)) {
            startDate = DateUtil.timeStrToSecond2(pickStartDate);
        } else {
            startDate = DateUtil.timeStrToSecond(DateUtil.getCurrentTime());
        }
        String specifiedTime = DateUtil.getSpecifiedTime(4);
        endDate = DateUtil.timeStrToSecond(specifiedTime);
        // Unlike the pickup picker, this builder does not call setContainsStarDate(false).
        returnTimePicker = new MixedTimePicker.Builder(mActivity, 3, new MixedTimePicker.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(MixedTimePicker picker, Date date) {
                returnStartDate = Constants.simpleDateFormat.format(date);
                mReturnTime = date.getTime();
                // Needs a non-null mPickTime for the day count, since the two times are compared.
                if (mPickTime != null) {
                    tvCycle.setText(DateUtil.getDistanceTime(mPickTime, mReturnTime));
                    LogUtils.i("还车 ======" + DateUtil.getDistanceTime(mPickTime, mReturnTime));
                }
                mEndDate = DateUtil.ms2Date(mReturnTime);
                String[] split = Constants.simpleDateFormat1.format(date).split(" ");
                tvReturnTime.setText(Html.fromHtml(split[0] + "<font color='#9d9d9d'><br/>" + split[1] + " " + split[2] + "</font>"));
            }
        }).setContainsEndDate(false)
                .setTimeMinuteOffset(30)//分钟间隔30分
                .setRangDate(startDate, endDate)
                .setFormatter(new MixedTimePicker.DefaultFormatter() {
                    @Override
                    public CharSequence format(MixedTimePicker picker, int unit, Date date, int num) {
                        if (unit == MixedTimePicker.TYPE_DATE) {
                            return DateUtil.getDayOffset(date.getTime(), System.currentTimeMillis()) == 0 ? "今天" : Constants.mDateFormat.format(date);
                        }
                        return super.format(picker, unit, date, num);
                    }
                }).create();
        returnTimePicker.getPickerDialog().setCanceledOnTouchOutside(true);
        returnTimePicker.getTopBar().getTitleView().setText("还车时间");
    }

    /**
     * 地址逆解析
     */
    public void getAddress(LatLonPoint latLonPoint) {
        if (null != latLonPoint) {
            // Searches within a radius of 200 around the point, in AMap coordinates. The answer
            // arrives through onRegeocodeSearched on this activity, which was registered as the
            // listener in initView.
            RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
            geocoderSearch.getFromLocationAsyn(query);
        } else {
            ToastUtils.getInstanc(mActivity).showToast("经纬度不能未空...");
        }
    }

    /**
     * Forward geocoding is never started here, so this callback is left empty.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // Only rCode 1000 is treated as success; any other code is just logged.
        if (rCode == 1000) {
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                String addressName = regeocodeResult.getRegeocodeAddress().getFormatAddress() + "附近";
                // The trailing "市" is dropped from the city name, so "杭州市" becomes "杭州". Both city
                // labels get the same value, which also overwrites a return city picked before
                // this callback arrived.
                mCity = regeocodeResult.getRegeocodeAddress().getCity().replace("市", "");
                tvGetCarCity.setText(TextUtils.isEmpty(mCity) ? "" : mCity);
                tvStillCarCity.setText(TextUtils.isEmpty(mCity) ? "" : mCity);
                LogUtils.i(addressName);
            } else {
                ToastUtils.getInstanc(mActivity).showToast("Sorry, no relevant data found!");
            }
        } else {
            LogUtils.e("rCode ===== "+rCode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picked pickup city is read here but not stored, so only a return-city result (234)
        // changes the screen.
        if (requestCode == 235 && resultCode == RESULT_OK) {//取车
            if (null != data) {
                data.getStringExtra("picked_city");
            }
        } else if (requestCode == 234 && resultCode == RESULT_OK) {//还车
            if (null != data) {
                rentsCarcity = data.getStringExtra("picked_city");
                tvStillCarCity.setText(TextUtils.isEmpty(rentsCarcity) ? "" : rentsCarcity);
            }
        }
        // Checked apart from the request code: result code 100 carries the chosen return store's
        // id and name back from the store picker.
        if (resultCode == 100) {
            stillCarStoreId = data.getStringExtra("storeId");
            tvStillCarStore.setText(data.getStringExtra("storeName"));
        }
    }

    @OnClick({R.id.pick_time_layout, R.id.return_time_layout, R.id.still_car_city_layout, R.id.still_car_store_layout, R.id.btn_immediate_choice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pick_time_layout:
                // The picker is rebuilt first, so mTimePicker is never null when the selection is
                // set below.
                pickTime();
                try {
                    Date parse = Constants.simpleDateFormat.parse(pickStartDate);
                    mTimePicker.setSelectedDate(parse.getTime());
                } catch (ParseException e) {
                    // A placeholder or badly formatted pickStartDate fails to parse, and the
                    // picker then opens at the current time.
                    mTimePicker.setSelectedDate(System.currentTimeMillis());
                    e.printStackTrace();
                }

                mTimePicker.show();
                break;
            case R.id.return_time_layout:
                returnTime();
                try {
                    Date parse = Constants.simpleDateFormat.parse(returnStartDate);
                    returnTimePicker.setSelectedDate(parse.getTime());
                } catch (ParseException e) {
                    returnTimePicker.setSelectedDate(System.currentTimeMillis());
                    e.printStackTrace();
                }
                returnTimePicker.show();
                break;
            case R.id.still_car_city_layout:
                citySelection("RETURN_CITY");
                break;
            case R.id.still_car_store_layout:
                TitleResourceBuilder builder = new TitleResourceBuilder(mActivity).setTitleText("选择门店").setPreviousName("返回");
                // A return store can only be chosen once a return city is shown. The store list is
                // given that city, the store's coordinates and a marker, and its result comes back
                // with result code 100.
                String trim = tvStillCarCity.getText().toString().trim();
                if (!TextUtils.isEmpty(trim)) {
                    Bundle build = builder.build();
                    build.putString("mCity", trim);
                    build.putString("mLongitude", storesEntity.getLongitude());
                    build.putString("mLatitude", storesEntity.getLatitude());
                    build.putString("stillCarStore", "STILL_CAR_STORE");
                    intoActivityForResult(SelectStoreActivity.class, build, 100);
                } else {
                    ToastUtils.getInstanc(mActivity).showToast("请选择还车城市");
                }
                break;
            case R.id.btn_immediate_choice:
                // A network state of -1 stops the flow and shows the network dialog instead.
                if (-1 == NetworkUtils.getNetWorkState(mActivity)) {
                    RegexUtils.showNetworkDialog(mActivity);
                    return;
                }
                String id = null;
                // The pickup store id must exist; without it, the flow stops with the init-failed
                // toast.
                if (null != storesEntity && !TextUtils.isEmpty(storesEntity.getId())) {
                    id = storesEntity.getId();
                } else {
                    ToastUtils.getInstanc(mActivity).showToast("数据初始化失败！请稍后重试");
                    return;
                }
                String backStoreId = stillCarStoreId;
                String startTime = mStartDate;
                String endTime = mEndDate;
                // The day count is parsed from the cycle label by removing "天", so "2天" becomes
                // "2".
                String dayTimes = tvCycle.getText().toString().trim().replace("天", "");
                if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(startTime)
                        && !TextUtils.isEmpty(endTime) && !TextUtils.isEmpty(dayTimes)) {
                    //判断如果租车时间小于24小时弹出提示框
                    long startTimeSec = DateUtil.timeStrToSecond(startTime);
                    long endTimeSec = DateUtil.timeStrToSecond(endTime);
                    // getDistanceHour must return an integer string, or parseInt throws. If it
                    // reports 23 for the chosen span, the under-24-hours toast is shown.
                    int distance24Hour = Integer.parseInt(DateUtil.getDistanceHour(startTimeSec, endTimeSec));
                    // A span of exactly 24 hours is accepted; only lengths under 24 hours are
                    // rejected.
                    if (24 <= distance24Hour) {
                        // Bundle for SelectModelActivity: both store ids, the start and end
                        // strings, the day count, the launch coordinates and the pickup store name
                        // as shown.
                        Bundle bundle = new Bundle();
                        bundle.putString("storeId", id);
                        bundle.putString("backStoreId", backStoreId);
                        bundle.putString("startTime", startTime);
                        bundle.putString("endTime", endTime);
                        bundle.putString("dayTimes", dayTimes);
                        bundle.putString("mLongitude", mLongitude);
                        bundle.putString("mLatitude", mLatitude);
                        bundle.putString("rentalStore",tvGetCarStore.getText().toString().trim());
                        intoActivity(SelectModelActivity.class, bundle);
                    } else {
                        ToastUtils.getInstanc(mActivity).showToast("租车时间不能小于24小时");
                    }
                } else {
                    // Reached when the start string, end string or day count is empty.
                    ToastUtils.getInstanc(mActivity).showToast("数据初始化失败！请稍后重试");
                }
                break;
        }
    }
}
