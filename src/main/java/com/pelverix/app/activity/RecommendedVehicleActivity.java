/*
 * Shows one recommended car and lets the user choose pickup and return cities, stores and times,
 * then starts a booking. onCreate reads the car and location extras, and initView fills the screen
 * with default times and cities. Two MixedTimePicker dialogs share the range fields
 * startDate/endDate and keep mPickTime/mReturnTime (milliseconds) and mStartDate/mEndDate
 * (strings) in step. Confirming a pickup time always opens the return picker next. Booking checks
 * the stores and the 24-hour minimum, asks the server for the member's ID and licence status, and
 * only opens OrderDetailsActivity when both statuses are "1" and the times check out again.
 */
package com.pelverix.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelverix.app.Constants;
import com.pelverix.app.NetworkRequest;
import com.pelverix.app.R;
import com.pelverix.app.base.XFBaseActivity;
import com.pelverix.app.base.XFBaseModel;
import com.pelverix.app.entity.CredentialsEntity;
import com.pelverix.app.entity.RecommendCarEntity;
import com.pelverix.app.enums.ToolBarStyle;
import com.pelverix.app.events.ChangeTitleEvent;
import com.pelverix.app.listener.PermissionResult;
import com.pelverix.app.utils.JudgeJsonUtil;
import com.pelverix.app.utils.LogUtils;
import com.pelverix.app.utils.PermissionReq;
import com.pelverix.app.utils.PicasooUtil;
import com.pelverix.app.utils.RegexUtils;
import com.pelverix.app.utils.TitleResourceBuilder;
import com.pelverix.app.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evrirel.pickerview.app.picker.MixedTimePicker;
import com.evrirel.pickerview.app.util.DateUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.ParseException;
import java.util.Date;

import okhttp3.Call;

/**
 * Each booking attempt checks the time span twice: once locally in onViewClicked and again in
 * isVerified after the credentials response arrives.
 */
public class RecommendedVehicleActivity extends XFBaseActivity {

    @BindView(R.id.iv_car_image)
    ImageView ivCarImage;
    @BindView(R.id.tv_car_name)
    TextView tvCarName;
    @BindView(R.id.tv_car_price)
    TextView tvCarPrice;
    @BindView(R.id.tv_car_deploy)
    TextView tvCarDeploy;
    @BindView(R.id.tv_car_rental_city)
    TextView tvCarRentalCity;
    @BindView(R.id.tv_pick_time)
    TextView tvPickTime;
    @BindView(R.id.pick_time_layout)
    LinearLayout pickTimeLayout;
    @BindView(R.id.tv_return_city)
    TextView tvReturnCity;
    @BindView(R.id.tv_return_time)
    TextView tvReturnTime;
    @BindView(R.id.return_time_layout)
    LinearLayout returnTimeLayout;
    @BindView(R.id.tv_cycle)
    TextView tvCycle;
    @BindView(R.id.btn_book_now)
    Button btnBookNow;
    @BindView(R.id.tv_car_rental_address)
    TextView tvCarRentalAddress;
    @BindView(R.id.tv_return_address)
    TextView tvReturnAddress;

    /**
     * A single car entity read from the "mDataList" extra; when it is null the header stays empty
     * and booking is refused.
     */
    private RecommendCarEntity mDataList;
    private String mLongitude;
    private String mLatitude;
    private String mRentalCity;
    private String mReturnCity;
    private String mReturnAddress;
    private String mCarRentalAddress;
    /**
     * Store ids come from the launching bundle or from SelectStoreActivity results (990 for
     * pickup, 910 for return); booking needs both to be non-empty.
     */
    private String mStoreId, mBackStoreId;
    private MixedTimePicker mTimePicker;
    private MixedTimePicker returnTimePicker;
    /**
     * Holds the last confirmed return time formatted with Constants.simpleDateFormat;
     * returnCarTime parses it to preselect the return picker and falls back to now when parsing
     * fails.
     */
    private String returnStartDate = "returnStartDate";
    /**
     * Pickup counterpart of returnStartDate; returnTime also uses it as the start of the return
     * picker's range when it is non-empty.
     */
    private String pickStartDate = "pickStartDate";
    /**
     * Range bounds shared by both pickers; each build of either picker overwrites them before
     * passing them to setRangDate.
     */
    private Long startDate;
    private Long endDate;

    /**
     * Epoch milliseconds of the chosen times; each picker's listener recomputes the cycle text
     * only once the other value is non-null.
     */
    private Long mPickTime, mReturnTime;
    /**
     * String forms of the chosen times; the booking checks and the order bundle convert them with
     * DateUtil.timeStrToSecond.
     */
    private String mStartDate, mEndDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommended_vehicle);
        // The extras travel inside a nested bundle under the key "bundle", so they are all missing
        // when that key is absent.
        Bundle b = getIntent().getBundleExtra("bundle");

        //设置透明沉浸式状态栏
        setTranslucentBar();
        //设置标题栏底线的可见性
        setTitleBottomLineVisibility(View.GONE);
        //设置status和navigation颜色
        setColor(mActivity, 0xFFF44800);
        //设置标题栏资源
        changeTitle(new ChangeTitleEvent(new TitleResourceBuilder(this)
                .setTitleText("推荐车辆")
                .build(), ToolBarStyle.TITLE_B_T));

        // Binding must happen before initView, because initView writes to the @BindView fields.
        ButterKnife.bind(this);

        // Without the nested bundle every field stays null, and initView then shows the default
        // city and empty addresses.
        if (b != null) {
            mDataList = (RecommendCarEntity) b.getSerializable("mDataList");
            mLongitude = b.getString("longitude");
            mLatitude = b.getString("latitude");
            mRentalCity = b.getString("mRentalCity");
            mReturnCity = b.getString("mReturnCity");
            mReturnAddress = b.getString("mReturnAddress");
            mCarRentalAddress = b.getString("mCarRentalAddress");
            mStoreId = b.getString("mStoreId");
            mBackStoreId = b.getString("mBackStoreId");
        }
        initView();
    }

    /**
     * Sets default times first, then builds both pickers so returnTimePicker exists before any
     * click, then fills the city, address and car views.
     */
    private void initView() {
        //设置数据
        initTimeData(DateUtil.getCurrentTime2(), DateUtil.getOldDate(2));
        pickTime();
        returnTime();
        // An empty city falls back to the literal "贵阳", so the store selection screen always gets
        // a non-empty city string.
        tvCarRentalCity.setText(TextUtils.isEmpty(mRentalCity) ? "贵阳" : mRentalCity);
        tvReturnCity.setText(TextUtils.isEmpty(mReturnCity) ? "贵阳" : mReturnCity);
        tvReturnAddress.setText(TextUtils.isEmpty(mReturnAddress) ? "" : mReturnAddress);
        tvCarRentalAddress.setText(TextUtils.isEmpty(mCarRentalAddress) ? "" : mCarRentalAddress);

        if (mDataList != null) {
            // The spec parts are joined only when present; for example compartment "三",
            // transmission "自动" and seats "5" give "三厢|自动|乘坐5人".
            String compartment = TextUtils.isEmpty(mDataList.getCompartment()) ? "" : mDataList.getCompartment() + "厢|";
            String Transmission = TextUtils.isEmpty(mDataList.getTransmission()) ? "" : mDataList.getTransmission() + "|";
            String seats = TextUtils.isEmpty(mDataList.getSeats()) ? "" : "乘坐" + mDataList.getSeats() + "人";
            // Loads the cover image through PicasooUtil and passes R.mipmap.ic_launcher as the
            // other resource argument.
            PicasooUtil.setImageResource(mDataList.getCarCover(), R.mipmap.ic_launcher, ivCarImage, 0);
            tvCarName.setText(TextUtils.isEmpty(mDataList.getCarName()) ? "" : mDataList.getCarName());
            tvCarPrice.setText(TextUtils.isEmpty(mDataList.getCarPrice()) ? "" : mDataList.getCarPrice());
            tvCarDeploy.setText(compartment + Transmission + seats);
        }
    }


    /**
     * 初始化租车到天日期数据
     */
    private void initTimeData(String[] time, String[] oldDate) {
        // Both arrays need at least three entries: index 0 is parsed to milliseconds, and indexes
        // 1 and 2 become the two display lines.
        if (time != null && time.length > 2) {
            mPickTime = DateUtil.timeStrToSecondWeek(time[0]);
            LogUtils.i("====== mPickTime ======" + mPickTime);
            tvPickTime.setText(time[1] + "\n" + time[2]);
            // Drops the last eight characters of the ms2Date text and appends time[2] from its
            // fourth character on, plus ":00". This builds the start string that is later parsed
            // with timeStrToSecond.
            mStartDate = DateUtil.ms2Date(mPickTime).substring(0, DateUtil.ms2Date(mPickTime).length() - 8)
                    + time[2].substring(3, time[2].length()) + ":00";
            LogUtils.i("====== mStartDate ======" + mStartDate);
        } else {
            ToastUtils.getInstanc(mActivity).showToast("初始化取车日期失败！");
        }

        // Builds the return side the same way from oldDate; if the array is short, mReturnTime and
        // mEndDate stay null and booking later shows the "initialisation failed" toast.
        if (oldDate != null && oldDate.length > 2) {
            mReturnTime = DateUtil.timeStrToSecondWeek(oldDate[0]);
            tvReturnTime.setText(oldDate[1] + "\n" + oldDate[2]);
            mEndDate = DateUtil.ms2Date(mReturnTime).substring(0, DateUtil.ms2Date(mReturnTime).length() - 8)
                    + oldDate[2].substring(3, oldDate[2].length()) + ":00";
            LogUtils.i("====== mStartDate ======" + mEndDate);
        } else {
            ToastUtils.getInstanc(mActivity).showToast("初始化还车日期失败！");
        }
        // The cycle text starts as the fixed "2天" whatever the two dates are; the booking handler
        // strips "天", so the day count sent is "2" until a picker changes it.
        tvCycle.setText(2 + "天");
    }

    /**
     * Rebuilds the pickup picker on every call, so the range always starts from the current time
     * and ends at DateUtil.getSpecifiedTime(3).
     */
    private void pickTime() {
        startDate = DateUtil.timeStrToSecond(DateUtil.getCurrentTime());
        endDate = DateUtil.timeStrToSecond(DateUtil.getSpecifiedTime(3));
        // Builds a date-plus-time picker with minutes offset by 30, and both end points of the
        // range excluded from selection.
        mTimePicker = new MixedTimePicker.Builder(mActivity, 3,
                new MixedTimePicker.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(MixedTimePicker picker, Date date) {
                        // On confirm, the pickup fields are updated first so that returnCarTime
                        // below builds the return range from this new pickup time.
                        pickStartDate = Constants.simpleDateFormat.format(date);
                        mPickTime = date.getTime();
                        if (mReturnTime != null) {
                            // The cycle is recomputed only when a return time exists; the initial
                            // values from initTimeData make this true after a normal start.
                            tvCycle.setText(DateUtil.getDistanceTime(mPickTime, mReturnTime));
                            LogUtils.i("借车 ====" + DateUtil.getDistanceTime(mPickTime, mReturnTime));
                        }
                        // Here mStartDate is the plain ms2Date text, unlike initTimeData, which
                        // rebuilds the time part from the display string.
                        mStartDate = DateUtil.ms2Date(mPickTime);
                        // The simpleDateFormat1 output is split on spaces, and at least three
                        // parts are needed: part 0 is the first line, and parts 1 and 2 form the
                        // grey second line.
                        String[] stringDate = Constants.simpleDateFormat1.format(date).split(" ");
                        tvPickTime.setText(Html.fromHtml(stringDate[0] + "<font color='#9d9d9d'><br/>"
                                + stringDate[1] + " " + stringDate[2] + "</font>"));
                        // Confirming a pickup time always opens the return picker straight away,
                        // which is rebuilt with the updated range.
                        returnCarTime();
                    }
                })
                .setContainsEndDate(false)
                .setContainsStarDate(false)
                .setTimeMinuteOffset(30)
                .setRangDate(startDate, endDate)
                .setFormatter(new MixedTimePicker.DefaultFormatter() {
                    @Override
                    public CharSequence format(MixedTimePicker picker, int type, Date date, int index) {
                        // 月日周列：当天显示“今天”
                        if (type == MixedTimePicker.TYPE_DATE) {
                            // In the date column only, a zero day offset from now is shown as
                            // "今天", and other days use Constants.mDateFormat.
                            final int offset = DateUtil.getDayOffset(date.getTime(), System.currentTimeMillis());
                            if (offset == 0) {
                                return "今天";
                            }
                            return Constants.mDateFormat.format(date);
                        }
                        return super.format(picker, type, date, index);
                    }
                })
                .create();
        // Tapping outside the dialog dismisses it without calling the select listener, so the
        // stored times stay as they were.
        mTimePicker.getPickerDialog().setCanceledOnTouchOutside(true);
        mTimePicker.getTopBar().getTitleView().setText("取车时间");
    }

    /**
     * Rebuilds the return picker; its range starts at the confirmed pickup time when pickStartDate
     * is set, and otherwise at the current time.
     */
    private void returnTime() {
        // pickStartDate starts out non-empty, so the else branch runs only if the field is ever
        // set to an empty string.
        if (!TextUtils.isEmpty(pickStartDate)) {
            startDate = DateUtil.timeStrToSecond2(pickStartDate);
        } else {
            startDate = DateUtil.timeStrToSecond(DateUtil.getCurrentTime());
        }
        // The return range ends at getSpecifiedTime(4), one more than the pickup picker's 3, so a
        // return can fall later than any possible pickup.
        endDate = DateUtil.timeStrToSecond(DateUtil.getSpecifiedTime(4));
        // Unlike the pickup picker, this builder does not call setContainsStarDate(false), so the
        // start of the range is left at the picker's default.
        returnTimePicker = new MixedTimePicker.Builder(mActivity, 3,
                new MixedTimePicker.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(MixedTimePicker picker, Date date) {
                        returnStartDate = Constants.simpleDateFormat.format(date);
                        // Confirming only updates the return side and the cycle text; it opens no
                        // further dialog.
                        mReturnTime = date.getTime();
                        if (mPickTime != null) {
                            tvCycle.setText(DateUtil.getDistanceTime(mPickTime, mReturnTime));
                            LogUtils.i("还车 ======" + DateUtil.getDistanceTime(mPickTime, mReturnTime));
                        }
                        // As on the pickup side, mEndDate becomes the ms2Date text of the chosen
                        // moment.
                        mEndDate = DateUtil.ms2Date(mReturnTime);
                        String[] stringDate = Constants.simpleDateFormat1.format(date).split(" ");
                        tvReturnTime.setText(Html.fromHtml(stringDate[0] + "<font color='#9d9d9d'><br/>"
                                + stringDate[1] + " " + stringDate[2] + "</font>"));
                    }
                })
                .setContainsEndDate(false)
                .setTimeMinuteOffset(30)
                .setRangDate(startDate, endDate)
                .setFormatter(new MixedTimePicker.DefaultFormatter() {
                    @Override
                    public CharSequence format(MixedTimePicker picker, int type, Date date, int index) {
                        // 月日周列：当天显示“今天”
                        if (type == MixedTimePicker.TYPE_DATE) {
                            final int offset = DateUtil.getDayOffset(date.getTime(), System.currentTimeMillis());
                            if (offset == 0) {
                                return "今天";
                            }
                            return Constants.mDateFormat.format(date);
                        }
                        return super.format(picker, type, date, index);
                    }
                })
                .create();
        returnTimePicker.getPickerDialog().setCanceledOnTouchOutside(true);
        returnTimePicker.getTopBar().getTitleView().setText("还车时间");
    }

    /**
     * Rebuilds the return picker before showing it, so its range follows the latest pickup choice,
     * then preselects the last return time.
     */
    private void returnCarTime() {
        returnTime();
        try {
            // A parse failure is caught, and the picker then opens at the current time instead.
            Date date = Constants.simpleDateFormat.parse(returnStartDate);
            returnTimePicker.setSelectedDate(date.getTime());
        } catch (ParseException e) {
            returnTimePicker.setSelectedDate(System.currentTimeMillis());
            e.printStackTrace();
        }
        returnTimePicker.show();
    }

    @OnClick({R.id.tv_car_rental_city, R.id.pick_time_layout, R.id.return_time_layout,
            R.id.tv_return_city, R.id.btn_book_now,R.id.tv_return_address,
            R.id.tv_car_rental_address
    })
    public void onViewClicked(View view) {
        Bundle b;
        long starDate, endDate;
        // The ids here must match the @OnClick list above; any other id falls through and does
        // nothing.
        switch (view.getId()) {
            case R.id.tv_car_rental_city:
                citySelection("RENTAL_CITY");
                break;
            case R.id.pick_time_layout:
                // The pickup picker is rebuilt before each show so its range starts from the
                // moment of the click; it is then preselected from pickStartDate or, if parsing
                // fails, the current time.
                pickTime();
                try {
                    Date date = Constants.simpleDateFormat.parse(pickStartDate);
                    mTimePicker.setSelectedDate(date.getTime());
                } catch (ParseException e) {
                    mTimePicker.setSelectedDate(System.currentTimeMillis());
                    e.printStackTrace();
                }
                mTimePicker.show();
                break;
            case R.id.return_time_layout:
                returnCarTime();
                break;
            case R.id.tv_return_city:
                citySelection("RETURN_CITY");
                break;
            case R.id.btn_book_now:
                // The day count is taken from the displayed cycle text, so it only matches the
                // times as far as getDistanceTime's output does.
                String days = tvCycle.getText().toString().trim().replace("天", "");//获取总天数
                if (mDataList != null) {
                    String carId = mDataList.getCarId();
                    // Every id and date string must be non-empty before any time arithmetic,
                    // because timeStrToSecond is called on the dates next.
                    if (TextUtils.isEmpty(mStoreId) || TextUtils.isEmpty(mBackStoreId) ||
                            TextUtils.isEmpty(mStartDate) || TextUtils.isEmpty(mEndDate) ||
                            TextUtils.isEmpty(days)) {
                        ToastUtils.getInstanc(mActivity).showToast("初始化数据失败！请稍后重试");
                        return;
                    } else {
                        // The strings are converted with timeStrToSecond and compared through
                        // getDistanceHour; isVerified repeats this check after the network call.
                        starDate = DateUtil.timeStrToSecond(mStartDate);
                        endDate = DateUtil.timeStrToSecond(mEndDate);
                        // The check allows 24 hours or more, so exactly 24 hours is accepted.
                        // getDistanceHour must return an integer string, or parseInt throws and
                        // the click handler fails.
                        if (24 <= Integer.parseInt(DateUtil.getDistanceHour(starDate, endDate))) {
                            bookNow(days, carId);
                        } else {
                            ToastUtils.getInstanc(mActivity).showToast("租车时间不能小于24小时");
                        }
                    }
                }else {
                    ToastUtils.getInstanc(mActivity).showToast("初始化数据失败！请稍后重试");
                }
                break;
            // The store screen is given the city text currently shown, the coordinates from the
            // launching bundle and a "vehicle" tag that tells the two address fields apart.
            case R.id.tv_return_address:
                b = new TitleResourceBuilder(mActivity)
                        .setTitleText("选择门店")
                        .setPreviousName("返回")
                        .build();
                b.putString("mCity", tvReturnCity.getText().toString().trim());
                b.putString("vehicle", "VEHICLE_CAR_RENTAL_ADDRESS2");
                b.putString("mLongitude", mLongitude);
                b.putString("mLatitude", mLatitude);
                // Request code 910 is matched in onActivityResult to set mBackStoreId and the
                // return address text.
                intoActivityForResult(SelectStoreActivity.class, b, 910);
                break;
            case R.id.tv_car_rental_address:
                b = new TitleResourceBuilder(mActivity)
                        .setTitleText("选择门店")
                        .setPreviousName("返回")
                        .build();
                b.putString("mCity", tvCarRentalCity.getText().toString().trim());
                b.putString("vehicle", "VEHICLE_CAR_RENTAL_ADDRESS");
                b.putString("mLongitude", mLongitude);
                b.putString("mLatitude", mLatitude);
                // Request code 990 is matched in onActivityResult to set mStoreId and the pickup
                // address text.
                intoActivityForResult(SelectStoreActivity.class, b, 990);
                break;
        }
    }

    /**
     * Booking always starts with the credentials request; the order screen opens only from the
     * asynchronous response.
     */
    private void bookNow(String days, String carId) {
        certificateCheck(days, carId);
    }

    /*
     *  证书认证
     */
    private void certificateCheck(final String mDayTimes, final String mCarId) {
        // The request has no arguments here; the outcome is handled only in the callback below.
        NetworkRequest.certificateCheck(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Network errors show the exception message; every other failure below is only
                // logged, so the user sees nothing.
                LogUtils.e("onError" + e.getMessage());
                ToastUtils.getInstanc(mActivity).showToast(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.e("onResponse ===== " + response);
                // The response must be non-empty and valid JSON before Gson parses it into
                // XFBaseModel<CredentialsEntity>; any exception thrown while parsing or handling
                // is caught and logged.
                if (!TextUtils.isEmpty(response)) {
                    if (JudgeJsonUtil.isJsonString(response)) {
                        try {
                            Gson gson = new Gson();
                            XFBaseModel resultModel = gson.fromJson(response, new TypeToken<XFBaseModel<CredentialsEntity>>() {
                            }.getType());

                            if (resultModel != null) {
                                // Codes 0, 200 and 1005 are all accepted here; any other code, or
                                // a null data field, ends the flow with only a log line.
                                if (resultModel.getCode() == 0 || 200 == resultModel.getCode() ||
                                        1005 == resultModel.getCode()) {   // 业务层与服务器连接正常
                                    if (resultModel.getData() != null) {
                                        isVerified(mDayTimes, mCarId, (CredentialsEntity) resultModel.getData());
                                    } else {
                                        LogUtils.e("==== resultModel ==== " + resultModel.getMsg());
                                    }
                                } else {
                                    LogUtils.e("==== resultModel ==== " + resultModel.getMsg());
                                }
                            } else {
                                LogUtils.e("==== resultModel ==== " + resultModel.getMsg());
                            }
                        } catch (Exception e) {
                            LogUtils.e("onError" + "解析失败");
                        }
                    } else {
                        LogUtils.e("onError" + "加载失败");
                    }
                } else {
                    LogUtils.e("onError" + "加载失败");
                }

            }
        });
    }

    /**
     * The ID status is checked first, and the licence status only when the ID status is "1".
     * Statuses "0" and "2" show a toast, and "3" opens the matching verification screen.
     */
    private void isVerified(String mDayTimes, String mCarId, CredentialsEntity entity) {
        if ("0".equals(entity.getMemberIcStatus())) {
            ToastUtils.getInstanc(mActivity).showToast("身份证未待审核状态无法下单");
        } else if ("2".equals(entity.getMemberIcStatus())) {
            ToastUtils.getInstanc(mActivity).showToast("身份证未通过审核无法下单");
        } else if ("3".equals(entity.getMemberIcStatus())) {
            intoActivity(VerificationActivity.class, null);
        } else if ("1".equals(entity.getMemberIcStatus())) {
            if ("0".equals(entity.getLicenseStatus())) {
                ToastUtils.getInstanc(mActivity).showToast("驾驶证未待审核状态无法下单");
            } else if ("2".equals(entity.getLicenseStatus())) {
                ToastUtils.getInstanc(mActivity).showToast("驾驶证未通过审核无法下单");
            } else if ("3".equals(entity.getLicenseStatus())) {
                intoActivity(DriverLicenseCertifiedActivity.class, null);
            }
        }

        // The order screen needs both statuses non-empty and equal to "1"; any other combination
        // ends after the prompts above.
        if (!TextUtils.isEmpty(entity.getLicenseStatus()) && !TextUtils.isEmpty(entity.getMemberIcStatus())) {
            if ("1".equals(entity.getLicenseStatus()) && "1".equals(entity.getMemberIcStatus())) {
                // Requires the end strictly after the start: equal values fail the first test, and
                // a later start fails the second.
                if (DateUtil.timeStrToSecond(mStartDate).longValue() != DateUtil.timeStrToSecond(mEndDate).longValue() && DateUtil.timeStrToSecond(mStartDate) <= DateUtil.timeStrToSecond(mEndDate)) {
                    // Same 24-hour minimum as in onViewClicked; for example, if getDistanceHour
                    // returns "23", the test 24 <= 23 fails and the toast is shown.
                    if (24 <= Integer.parseInt(DateUtil.getDistanceHour(DateUtil.timeStrToSecond(mStartDate), DateUtil.timeStrToSecond(mEndDate)))) {
                        // OrderDetailsActivity receives both store ids, the two time strings, the
                        // day count and the car id under these keys.
                        Bundle bundle = new Bundle();
                        bundle.putString("storeId", mStoreId);
                        bundle.putString("backStoreId", mBackStoreId);
                        bundle.putString("startTime", mStartDate);
                        bundle.putString("endTime", mEndDate);
                        bundle.putString("dayTimes", mDayTimes);
                        bundle.putString("carId", mCarId);
                        intoActivity(OrderDetailsActivity.class, bundle);
                    } else {
                        ToastUtils.getInstanc(mActivity).showToast("租车时间不能小于24小时");
                    }
                } else {
                    ToastUtils.getInstanc(mActivity).showToast("还车时间不能小于或等于取车时间");
                }
            }
        }
    }

    /**
     * 城市选择
     */

    private void citySelection(final String types) {

        // Both coarse and fine location are requested before the city list opens; the chosen
        // branch depends on the types string captured here.
        PermissionReq.with(this)
                // 设置权限，可以写多个，用逗号隔开
                .permissions(android.Manifest.permission.ACCESS_COARSE_LOCATION,
                        android.Manifest.permission.ACCESS_FINE_LOCATION)
                // 设置权限回调
                .result(new PermissionResult() {
                    @Override
                    public void onGranted() {
                        // "RENTAL_CITY" uses request code 235 and "RETURN_CITY" uses 234; any
                        // other string opens nothing.
                        if ("RENTAL_CITY".equals(types)) {
                            // 选择城市
                            Intent intent = new Intent(mActivity, CitySelectionActivity.class);
                            startActivityForResult(intent, 235);
                        } else if ("RETURN_CITY".equals(types)) {
                            // 选择城市
                            Intent intent = new Intent(mActivity, CitySelectionActivity.class);
                            startActivityForResult(intent, 234);

                        }
                    }

                    @Override
                    public void onDenied() {
                        // On denial, the rejection message is passed to
                        // RegexUtils.goAppDetailSettingIntent and also shown as a toast.
                        RegexUtils.goAppDetailSettingIntent(mActivity, getString(R.string.permission_rejection_location));
                        ToastUtils.getInstanc(mActivity).showToast(R.string.permission_rejection_location);
                    }
                })
                // 开始请求权限
                .request();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Store results are accepted whenever data is present, whatever the result code, while
        // city results also require RESULT_OK.
        super.onActivityResult(requestCode, resultCode, data);
        //选择门店
        if (requestCode == 990 && data != null) {
            // Only the id and the name text change; the city shown is not updated from this
            // result.
            mStoreId = data.getStringExtra("storeId");
            tvCarRentalAddress.setText(data.getStringExtra("storeName"));
        }
        if (requestCode == 910 && data != null) {
            mBackStoreId = data.getStringExtra("storeId");
            tvReturnAddress.setText(data.getStringExtra("storeName"));
        }

        // A new city replaces only the city text; mStoreId and mBackStoreId keep their earlier
        // values until a store is picked again.
        if (requestCode == 235 && resultCode == RESULT_OK) {
            if (data != null) {
                String pickedCity = data.getStringExtra("picked_city");

                tvCarRentalCity.setText(pickedCity);
            }

        } else if (requestCode == 234 && resultCode == RESULT_OK) {
            if (data != null) {
                String pickedCity = data.getStringExtra("picked_city");
                tvReturnCity.setText(pickedCity);
            }

        }

    }
}
