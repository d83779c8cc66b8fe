/*
 * Shows a car model choice screen: it reads pickup and return parameters from the starting intent,
 * requests the vehicle types from the server and turns each returned type into a tab holding its
 * own SelectModelFragment. onCreate copies the bundle values into fields before initView starts
 * the request, and those fields go to every fragment once the response arrives. The response is
 * parsed with Gson into an XFBaseModel of VehicleTypesEntity. Only codes 0, 200 and 1005 lead to
 * tabs being built, and titleList collects the tab names in server order.
 */
package com.pelverix.app.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelverix.app.NetworkRequest;
import com.pelverix.app.R;
import com.pelverix.app.base.XFBaseActivity;
import com.pelverix.app.base.XFBaseModel;
import com.pelverix.app.entity.VehicleTypesEntity;
import com.pelverix.app.enums.ToolBarStyle;
import com.pelverix.app.events.ChangeTitleEvent;
import com.pelverix.app.fragment.SelectModelFragment;
import com.pelverix.app.utils.JudgeJsonUtil;
import com.pelverix.app.utils.LogUtils;
import com.pelverix.app.utils.NetworkUtils;
import com.pelverix.app.utils.RegexUtils;
import com.pelverix.app.utils.TitleResourceBuilder;
import com.pelverix.app.utils.ToastUtils;
import com.pelverix.app.widget.XFBaseTabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 车型选择页
 *
 */
public class SelectModelActivity extends XFBaseActivity {

    @BindView(R.id.xf_tab_layout)
    XFBaseTabLayout xfTabLayout;
    /**
     * Tab titles, one per car type in response order; the tab at index i matches the fragment
     * built with index i.
     */
    private List<String> titleList;

    private String mStoreId;//提车门店id
    /**
     * These fields are copied unchanged from the intent bundle and handed to each fragment; a key
     * missing from the bundle leaves its field null.
     */
    private String mBackStoreId;
    private String mDayTimes;
    private String mStartTime;
    private String mEndTime;
    private String mLongitude;
    private String mLatitude;
    private String rentalStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_model);
        // The parameters travel inside a nested Bundle under the "bundle" extra, not as top-level
        // extras; getBundleExtra returns null when it is absent.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        setTranslucentBar();
        setTitleBottomLineVisibility(View.GONE);
        setColor(mActivity, -768000);
        changeTitle(new ChangeTitleEvent(new TitleResourceBuilder(this)
                .setTitleText("车型选择")
                .build(), ToolBarStyle.TITLE_B_T));
        // Binding comes after setContentView so xfTabLayout can be found in the inflated layout.
        ButterKnife.bind(this);
        // A missing bundle shows a toast and leaves the screen instead of reading the keys.
        if (null == bundle) {
            ToastUtils.getInstanc(mActivity).showToast("数据初始化失败");
            onBackPressed();
        } else {
            mStoreId = bundle.getString("storeId");
            mBackStoreId = bundle.getString("backStoreId");
            mStartTime = bundle.getString("startTime");
            mEndTime = bundle.getString("endTime");
            mDayTimes = bundle.getString("dayTimes");
            mLongitude = bundle.getString("mLongitude");
            mLatitude = bundle.getString("mLatitude");
            rentalStore = bundle.getString("rentalStore");
        }
        initView();

    }

    private void initView() {

        // The list is created before the request starts so the response handler can add to it.
        titleList = new ArrayList<>();
        getVehicleTypes();
    }

    /**
     * 获取车辆类型
     */
    private void getVehicleTypes() {
        // When NetworkUtils reports -1, only the network dialog is shown; no request is sent and
        // no loading indicator starts.
        if (-1 == NetworkUtils.getNetWorkState(mActivity)) {
            RegexUtils.showNetworkDialog(mActivity);
        } else {
            // The loading indicator is hidden first in both callbacks, so it goes away on error,
            // success and bad data alike.
            showLoading("加载中...");
            NetworkRequest.getVehicleType(new StringCallback() {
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
                    // Empty or non-JSON bodies are only logged; the user sees no message for them.
                    if (!TextUtils.isEmpty(response)) {
                        if (JudgeJsonUtil.isJsonString(response)) {
                            try {
                                Gson gson = new Gson();
                                // The anonymous TypeToken subclass keeps the generic argument, so
                                // Gson builds a VehicleTypesEntity inside XFBaseModel rather than
                                // a plain map.
                                Type type = new TypeToken<XFBaseModel<VehicleTypesEntity>>() {
                                }.getType();
                                XFBaseModel<VehicleTypesEntity> arrivedInterTimeModel = gson.fromJson(response, type);
                                if (null != arrivedInterTimeModel) {
                                    // Codes 0, 200 and 1005 are all accepted; any other code only
                                    // logs the message and builds no tabs.
                                    if (0 == arrivedInterTimeModel.getCode() || 200 == arrivedInterTimeModel.getCode() || 1005 == arrivedInterTimeModel.getCode()) {
                                        getTitleList(arrivedInterTimeModel.getData());
                                        LogUtils.i(" ===== getData ===== " + arrivedInterTimeModel.getData());
                                    } else {
                                        LogUtils.i(" ===== getData ===== " + arrivedInterTimeModel.getMsg());
                                    }
                                }

                            } catch (Exception e) {
                                // Any exception from parsing or from building the tabs lands here,
                                // since getTitleList runs inside the try.
                                LogUtils.e("onError" + "解析失败");
                                ToastUtils.getInstanc(mActivity).showToast("数据加载失败...");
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
    }

    /**
     * Builds the tabs from parsed data; a null entity, a null car type list or an empty list shows
     * the load failure toast instead. For two car types A and B, titleList becomes [A, B] and the
     * fragments get indexes 0 and 1.
     */
    private void getTitleList(VehicleTypesEntity data) {
        if (null != data && null != data.getCarTypes() && data.getCarTypes().size() > 0) {
            for (int i = 0; i < data.getCarTypes().size(); i++) {
                titleList.add(data.getCarTypes().get(i).getCarType());
            }
            List<Fragment> fragmentList = new ArrayList<>();
            xfTabLayout.setFragmentManager(getSupportFragmentManager());
            xfTabLayout.setTitles(titleList);
            for (int i = 0; i < titleList.size(); i++) {
                // Each fragment gets the whole entity and its tab index rather than only its own
                // car type, together with the bundle values unchanged.
                fragmentList.add(SelectModelFragment.newInstance(i, data, mStoreId, mBackStoreId, mStartTime,
                        mEndTime, mDayTimes, mLongitude, mLatitude, rentalStore));
            }
            xfTabLayout.addFragment(fragmentList);
            xfTabLayout.setTabMode(0);
            xfTabLayout.getTabLayout();
        } else {
            ToastUtils.getInstanc(mActivity).showToast("数据加载失败...");
        }
    }

}
