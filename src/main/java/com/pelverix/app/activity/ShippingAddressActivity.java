/*
 * Shows a form for creating or editing one shipping address and sends it to the server. onCreate
 * reads an optional bundle. When that bundle carries a UserAddressEntity under "mDatas",
 * setViewData copies its values into the form and the selection fields, and the screen switches to
 * edit mode with a delete option. The region is picked in a bottom dialog with three linked lists:
 * a province tap loads its cities, a city tap loads its areas, and an area tap writes the joined
 * names into the form. On submit, check validates the inputs, then the address is added or updated
 * depending on whether an id is known.
 */
package com.pelverix.app.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelverix.app.NetworkRequest;
import com.pelverix.app.R;
import com.pelverix.app.adapter.base.BaseRecyclerViewAdapter;
import com.pelverix.app.adapter.base.BaseViewHolder;
import com.pelverix.app.base.XFBaseActivity;
import com.pelverix.app.base.XFBaseModel;
import com.pelverix.app.entity.AreaEntity;
import com.pelverix.app.entity.CityEntity;
import com.pelverix.app.entity.ProvinceEntity;
import com.pelverix.app.entity.UserAddressEntity;
import com.pelverix.app.enums.ToolBarStyle;
import com.pelverix.app.events.ChangeTitleEvent;
import com.pelverix.app.events.EditFloatPopulationEvent;
import com.pelverix.app.utils.JudgeJsonUtil;
import com.pelverix.app.utils.LogUtils;
import com.pelverix.app.utils.RegexUtils;
import com.pelverix.app.utils.TitleResourceBuilder;
import com.pelverix.app.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.suke.widget.SwitchButton;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Selection state for the three region levels is kept in this activity's fields rather than in the
 * dialog. It therefore survives dismissing the dialog, and it is what check and the submit calls
 * read.
 */
public class ShippingAddressActivity extends XFBaseActivity {

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_contact_number)
    EditText etContactNumber;
    @BindView(R.id.tv_your_region)
    TextView tvYourRegion;
    @BindView(R.id.your_region_layout)
    LinearLayout yourRegionLayout;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.et_postal_code)
    EditText etPostalCode;
    @BindView(R.id.sb_switch_button)
    SwitchButton sbSwitchButton;
    @BindView(R.id.delete_shipping_address_layout)
    LinearLayout deleteShippingAddressLayout;
    @BindView(R.id.btn_new_shipping_address)
    Button btnNewShippingAddress;
    /**
     * These views are looked up again from each new dialog that showYourRegionDialog builds. They
     * always point at the most recently created picker.
     */
    private TextView tvTitle;
    private BaseRecyclerViewAdapter<ProvinceEntity> provinceAdapter;
    private RecyclerView provinceRecyclerView;
    private RecyclerView cityRecyclerView;
    private RecyclerView areaRecyclerView;
    private BaseRecyclerViewAdapter<CityEntity> cityAdapter;
    private BaseRecyclerViewAdapter<AreaEntity> areaAdapter;

    /**
     * This is the picker currently shown. Both the area click and the empty-area tap dismiss it.
     */
    private Dialog dialog;
    /**
     * These are the backing lists for the three adapters. Each is replaced by a new empty list
     * whenever the picker is rebuilt, and the click handlers read items from them by position.
     */
    private List<ProvinceEntity> provinceData;
    private List<CityEntity> cityData;
    private List<AreaEntity> areaData;
    /**
     * Holds the adapter position of the highlighted province row, or -1 for none. The province
     * convertItem compares each row against it.
     */
    private int lastPressIndex = -1;//最后一次点击的item的位置
    /**
     * These hold the same highlight positions for the city and area lists, with -1 meaning no
     * highlighted row.
     */
    private int cityLastPressIndex = -1;
    private int areaLastPressIndex = -1;

    /**
     * These are the ids and names of the chosen province, city and area. They are filled from
     * mDatas when editing, overwritten by dialog taps, and passed straight into the add and update
     * requests. An empty string means not chosen, which check rejects.
     */
    private String provinceId;
    private String provinceName;
    private String cityId;
    private String cityName;
    private String areaId;
    private String areaName;
    /**
     * This is the server id of the address being edited, and setViewData sets it. An empty value
     * makes submit add a new address and makes delete do nothing.
     */
    private String mIds;
    /**
     * This default-address flag is sent to the server as the string "1" or "0". It starts as "0"
     * for a new address and follows the switch afterwards.
     */
    private String mDefault = "0";
    /**
     * This is the address handed in through the bundle. Null means the screen creates a new
     * address.
     */
    private UserAddressEntity mDatas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipping_address);
        // The same bundle serves two purposes: it is handed to changeTitle as the title resource,
        // and it may also carry the address to edit.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        setTranslucentBar();//透明状态栏
        setTitleBottomLineVisibility(View.GONE);//不需要阴影
        setColor(mActivity, 0xFFF44800);// 要改变的状态栏颜色
        //修改标题
        changeTitle(new ChangeTitleEvent(bundle != null ? bundle : new TitleResourceBuilder(this)
                .setTitleText("").build(),
                ToolBarStyle.TITLE_B_T));
        // Views are bound before setViewData and initView run, because both of them write to the
        // bound fields. Calling them earlier would touch null views.
        ButterKnife.bind(this);
        if (bundle != null) {
            // A bundle without an "mDatas" entry leaves mDatas null. In that case setViewData does
            // nothing and initView sets up the add mode.
            mDatas = (UserAddressEntity) bundle.getSerializable("mDatas");
            setViewData();
        }

        initView();
    }

    // 设置视图
    private void setViewData() {
        if (mDatas != null) {
            // Each value falls back to an empty string, so later concatenation and TextUtils
            // checks never see null.
            mIds = TextUtils.isEmpty(mDatas.getId()) ? "" : mDatas.getId();
            // These locals only feed the region label. The same values are also copied into the
            // fields below, and those fields are what the requests send.
            String provinceName = TextUtils.isEmpty(mDatas.getProvinceName()) ? "" : mDatas.getProvinceName();
            String cityName = TextUtils.isEmpty(mDatas.getCityName()) ? "" : mDatas.getCityName();
            String countyName = TextUtils.isEmpty(mDatas.getCountyName()) ? "" : mDatas.getCountyName();
            // A missing flag counts as "0", meaning the address is not the default.
            String defaultAddress = TextUtils.isEmpty(mDatas.getDefaultAddress()) ? "0" : mDatas.getDefaultAddress();
            this.provinceId = TextUtils.isEmpty(mDatas.getProvinceId()) ? "" : mDatas.getProvinceId();
            this.provinceName = TextUtils.isEmpty(mDatas.getProvinceName()) ? "" : mDatas.getProvinceName();
            this.cityId = TextUtils.isEmpty(mDatas.getCityId()) ? "" : mDatas.getCityId();
            this.cityName = TextUtils.isEmpty(mDatas.getCityName()) ? "" : mDatas.getCityName();
            this.areaId = TextUtils.isEmpty(mDatas.getCountyId()) ? "" : mDatas.getCountyId();
            this.areaName = TextUtils.isEmpty(mDatas.getCountyName()) ? "" : mDatas.getCountyName();

            etName.setText(TextUtils.isEmpty(mDatas.getReceiveName()) ? "" : mDatas.getReceiveName());
            etContactNumber.setText(TextUtils.isEmpty(mDatas.getReceiveMobile()) ? "" : mDatas.getReceiveMobile());
            // Names are joined with U+2000 spaces. With province "A", city "B" and county "C", the
            // label reads A, space, B, space, C, which is the same format the area click writes.
            tvYourRegion.setText(provinceName + "\u2000" + cityName + "\u2000" + countyName);
            etAddress.setText(TextUtils.isEmpty(mDatas.getDetailAddress()) ? "" : mDatas.getDetailAddress());
            etPostalCode.setText(TextUtils.isEmpty(mDatas.getPostalCode()) ? "" : mDatas.getPostalCode());
            // mDefault is set here as well as by the switch listener. That listener is only
            // attached later in initView, so it does not see this setChecked call.
            if ("1".equals(defaultAddress)) {
                sbSwitchButton.setChecked(true);
                mDefault = "1";
            } else {
                sbSwitchButton.setChecked(false);
                mDefault = "0";
            }
        }
    }

    private void initView() {
        // No incoming address means add mode, so the delete row is hidden and the button reads as
        // adding. Otherwise the delete row shows and the button reads as modifying.
        if (mDatas == null) {
            deleteShippingAddressLayout.setVisibility(View.GONE);
            btnNewShippingAddress.setText("新增收货地址");
        } else {
            deleteShippingAddressLayout.setVisibility(View.VISIBLE);
            btnNewShippingAddress.setText("修改收货地址");
        }

        // Keeps mDefault in step with every later toggle, so the submit call sends the switch's
        // current state.
        sbSwitchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    // 该开关按钮已经开启。
                    mDefault = "1";
                } else {
                    // 该开关按钮已经关闭。
                    mDefault = "0";
                }
            }
        });
    }

    /**
     * A single handler serves the three clickable views and dispatches by view id.
     */
    @OnClick({R.id.your_region_layout, R.id.btn_new_shipping_address, R.id.delete_shipping_address_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.your_region_layout:
                showYourRegionDialog();
                break;
            case R.id.btn_new_shipping_address:
                // Nothing is sent unless every input passes check. On failure, check itself shows
                // the message and either moves focus or reopens the region dialog.
                if (check()) {
                    // Values are trimmed, the same way check tested them, so surrounding spaces
                    // are not sent.
                    String name = etName.getText().toString().trim();
                    String mobile = etContactNumber.getText().toString().trim();
                    String detailAddress = etAddress.getText().toString().trim();
                    String postalCode = etPostalCode.getText().toString().trim();

                    // Add is chosen when there is no incoming address or that address had no id;
                    // otherwise the known id is updated. The region values come from the six
                    // fields, not from the label text.
                    if (mDatas == null || TextUtils.isEmpty(mIds)) {
                        userAddAddress(cityId, cityName, areaId, areaName, mDefault, detailAddress, postalCode, provinceId, provinceName, mobile, name);
                    } else {
                        updateUserAddress(mIds, cityId, cityName, areaId, areaName, mDefault, detailAddress, postalCode, provinceId, provinceName, mobile, name);
                    }

                }
                break;
            case R.id.delete_shipping_address_layout:
                // Deleting needs a server id, so in add mode this tap is ignored.
                if (!TextUtils.isEmpty(mIds)) {
                    deleteAddress(mIds);
                }
                break;
        }
    }

    // 删除收货地址
    private void deleteAddress(String ids) {
        // The loading indicator opened here is closed by hide in both onError and onResponse.
        // Every finished request therefore clears it.
        showLoading("删除中...");
        NetworkRequest.deleteAddress(ids, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hide(-1, "");
                LogUtils.e("onError" + e.getMessage());
                // Transport failures show the exception message directly to the user.
                ToastUtils.getInstanc(mActivity).showToast(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                // hide runs before any parsing, so the indicator closes whatever the body turns
                // out to be.
                hide(-1, "");
                LogUtils.e("onResponse ===== " + response);

                // Empty or non-JSON bodies are only logged, and the user sees no message in those
                // cases.
                if (!TextUtils.isEmpty(response)) {
                    if (JudgeJsonUtil.isJsonString(response)) {
                        try {
                            Gson gson = new Gson();
                            // The anonymous TypeToken subclass keeps the generic type
                            // XFBaseModel<String> available at runtime, which lets Gson build the
                            // typed model.
                            Type type = new TypeToken<XFBaseModel<String>>() {
                            }.getType();
                            XFBaseModel resultModel = gson.fromJson(response, type);
                            if (resultModel != null) {
                                // Codes 0, 200, 1000 and 1005 all count as success here. Any other
                                // code shows the server message and keeps the screen open.
                                if (resultModel.getCode() == 0 || 200 == resultModel.getCode() || 1000 == resultModel.getCode() || 1005 == resultModel.getCode()) {
                                    LogUtils.i(" ===== getData ===== " + (String) resultModel.getData());
                                    ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(resultModel.getMsg()) ? "删除成功" : resultModel.getMsg());
                                    // Posting the event and then calling onBackPressed notifies
                                    // EventBus subscribers and leaves the screen. The add and
                                    // update callbacks end the same way.
                                    EventBus.getDefault().post(new EditFloatPopulationEvent());
                                    onBackPressed();
                                } else {
                                    ToastUtils.getInstanc(mActivity).showToast(resultModel.getMsg());
                                }
                                LogUtils.e("==== resultModel ====" + resultModel);
                            } else {
                                LogUtils.e("onError加载失败");
                            }
                        } catch (Exception e) {
                            // Any exception thrown while parsing or handling the model ends up
                            // here and is only logged.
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

    /*
     *功    能：检查用户输入是否完整正确。
     */
    private boolean check() {

        // Checks run in form order and stop at the first failure, which shows a toast and returns
        // false. For example, a filled name with a contact number that RegexUtils.isPhoneNumber
        // rejects stops at the second block with focus on that field.
        if (TextUtils.isEmpty(etName.getText().toString().trim())) {
            ToastUtils.getInstanc(mActivity).showToast("请输入姓名");
            etName.requestFocus();
            return false;
        }

        if (TextUtils.isEmpty(etContactNumber.getText().toString().trim())) {
            ToastUtils.getInstanc(mActivity).showToast("请输入联系电话");
            etContactNumber.requestFocus();
            return false;
        } else if (!RegexUtils.isPhoneNumber(etContactNumber.getText().toString().trim())) {
            ToastUtils.getInstanc(mActivity).showToast("手机号格式错误");
            etContactNumber.requestFocus();
            return false;
        }

        // The region label is empty, or still shows the placeholder text, when nothing has been
        // picked. Both cases reopen the picker instead of moving focus.
        if (TextUtils.isEmpty(tvYourRegion.getText().toString().trim()) || "请选择所在区域".equals(tvYourRegion.getText().toString().trim())) {
            ToastUtils.getInstanc(mActivity).showToast("请选择区域");
            showYourRegionDialog();
            return false;
        } else if (TextUtils.isEmpty(provinceId) || TextUtils.isEmpty(provinceName)
                || TextUtils.isEmpty(cityId) || TextUtils.isEmpty(cityName)
                || TextUtils.isEmpty(areaId) || TextUtils.isEmpty(areaName)) {
            // The label can look filled while a level is missing. This happens after a new
            // province tap clears the city and area fields and the dialog is dismissed, or when
            // the loaded address lacked an id. All six values must be non-empty.
            ToastUtils.getInstanc(mActivity).showToast("请选择区域");
            showYourRegionDialog();
            return false;
        }

        if (TextUtils.isEmpty(etAddress.getText().toString().trim())) {
            ToastUtils.getInstanc(mActivity).showToast("请输入详细地址");
            etAddress.requestFocus();
            return false;
        }
        // The postal code must be present and pass RegexUtils.isZipNO before the method can return
        // true.
        if (TextUtils.isEmpty(etPostalCode.getText().toString().trim())) {
            ToastUtils.getInstanc(mActivity).showToast("请输入邮政编码");
            etPostalCode.requestFocus();
            return false;
        } else if (!RegexUtils.isZipNO(etPostalCode.getText().toString().trim())) {
            ToastUtils.getInstanc(mActivity).showToast("邮政编码格式错误");
            etPostalCode.requestFocus();
            return false;
        }
        // Reaching this point means every field is filled and the region has all six ids and
        // names.
        return true;
    }

    // 新增收货地址
    private void userAddAddress(String cityCode, String cityName, String countyCode, String countyName, String isDefault, String detailAddress, String postalCode, String provinceCode, String provinceName, String receiveMobile, String receiveName) {
        showLoading("加载中...");
        // The argument order follows NetworkRequest.userAddAddress: city, county, flag, address,
        // postal code, province, mobile, name. The caller passes cityId, cityName, areaId,
        // areaName and so on in exactly that order.
        NetworkRequest.userAddAddress(cityCode, cityName, countyCode, countyName, isDefault, detailAddress, postalCode, provinceCode, provinceName, receiveMobile, receiveName, new StringCallback() {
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
                            Type type = new TypeToken<XFBaseModel<String>>() {
                            }.getType();
                            XFBaseModel resultModel = gson.fromJson(response, type);
                            if (resultModel != null) {
                                // Success codes match deleteAddress: 0, 200, 1000 and 1005.
                                if (resultModel.getCode() == 0 || 200 == resultModel.getCode() || 1000 == resultModel.getCode() || 1005 == resultModel.getCode()) {
                                    LogUtils.i(" ===== getData ===== " + (String) resultModel.getData());
                                    // An empty server message falls back to a fixed success text.
                                    ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(resultModel.getMsg()) ? "更新成功" : resultModel.getMsg());
                                    EventBus.getDefault().post(new EditFloatPopulationEvent());
                                    onBackPressed();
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

    // 修改收货地址
    private void updateUserAddress(String ids, String cityCode, String cityName, String countyCode, String countyName, String isDefault, String detailAddress, String postalCode, String provinceCode, String provinceName, String receiveMobile, String receiveName) {
        // This differs from userAddAddress only in passing the address id first and calling the
        // update endpoint. The response is handled the same way.
        showLoading("加载中...");
        NetworkRequest.updateUserAddress(ids, cityCode, cityName, countyCode, countyName, isDefault, detailAddress, postalCode, provinceCode, provinceName, receiveMobile, receiveName, new StringCallback() {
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
                            Type type = new TypeToken<XFBaseModel<String>>() {
                            }.getType();
                            XFBaseModel resultModel = gson.fromJson(response, type);
                            if (resultModel != null) {
                                // Any code other than 0, 200, 1000 or 1005 shows the server
                                // message and leaves the form filled in, so the user can correct
                                // it and resend.
                                if (resultModel.getCode() == 0 || 200 == resultModel.getCode() || 1000 == resultModel.getCode() || 1005 == resultModel.getCode()) {
                                    LogUtils.i(" ===== getData ===== " + (String) resultModel.getData());
                                    ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(resultModel.getMsg()) ? "更新成功" : resultModel.getMsg());
                                    EventBus.getDefault().post(new EditFloatPopulationEvent());
                                    onBackPressed();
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

    // 屏蔽返回键
    DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Consumes back-key events whose repeat count is zero, so those events do not close
            // the region dialog. Returning false for every other key leaves those keys to normal
            // handling.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                return true;
            } else {
                return false;
            }
        }
    };

    // 显示地址选择对话框
    private void showYourRegionDialog() {
        // Each call builds a fresh dialog and replaces the title, the list views and, through
        // setAddressDatas, the adapters and their lists. As a result, the province list is fetched
        // again every time the picker opens.
        dialog = new Dialog(mActivity, R.style.loading_dialog);
        dialog.setContentView(R.layout.dialog_address_selection_layout);//在加载布局
        tvTitle = (TextView) dialog.findViewById(R.id.tv_title);
        provinceRecyclerView = (RecyclerView) dialog.findViewById(R.id.province_recycler_view);
        cityRecyclerView = (RecyclerView) dialog.findViewById(R.id.city_recycler_view);
        areaRecyclerView = (RecyclerView) dialog.findViewById(R.id.area_recycler_view);

        // Tapping the empty area dismisses the picker without picking an area. The selection
        // fields keep whatever the taps so far have set.
        dialog.findViewById(R.id.empty_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tvTitle.setText("地址选择");

        // Lists and adapters are set up before show, so the dialog appears with its views already
        // wired.
        setAddressDatas();
        dialog.show();
        // With this setting and keyListener, outside touches and a plain back press do not close
        // the picker.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(keyListener);
        Window dialogWindow = dialog.getWindow();
        // The window sits at the bottom, spans the full width with zero decor padding, and is as
        // tall as its content.
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialog_style);  //添加动画style
        //消除边距
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // FILL_PARENT has the same value as MATCH_PARENT, so the dialog takes the full window
        // width.
        lp.width = WindowManager.LayoutParams.FILL_PARENT;                     //宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;                 //高度
        dialogWindow.setAttributes(lp);
    }

    private void setAddressDatas() {
        // The province request is started first but answers asynchronously, after the three
        // adapters below have been created. Its callback can therefore use provinceAdapter, and
        // the city and area adapters exist before any tap requests their data.
        getProvinceList();// 省份信息列表

        setProvinceList();

        setCityList();

        setAreaList();
    }

    // 省份基本信息
    private void getProvinceList() {
        // The loading indicator is hidden in both callbacks, as in the other requests.
        showLoading("获取中...");
        NetworkRequest.getProvinceList(new StringCallback() {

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
                            Type type = new TypeToken<XFBaseModel<List<ProvinceEntity>>>() {
                            }.getType();
                            XFBaseModel<List<ProvinceEntity>> resultModel = gson.fromJson(response, type);
                            if (resultModel != null) {
                                // List requests accept codes 0, 200 and 1005. Unlike the add,
                                // update and delete calls, 1000 is not treated as success here.
                                if ((resultModel.getCode() == 0) || (200 == resultModel.getCode()) || (1005 == resultModel.getCode())) {
                                    // An empty or missing list shows a message and returns without
                                    // giving the adapter any data.
                                    if (resultModel.getData() == null || resultModel.getData().size() <= 0) {
                                        ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(resultModel.getMsg()) ? "获取省份列表信息失败！请稍后重试" : resultModel.getMsg());
                                        return;
                                    }
                                    // The list is reversed in place before the adapter receives
                                    // it, so rows appear in the opposite order from the response.
                                    Collections.reverse(resultModel.getData());
                                    provinceAdapter.refreshComplete(resultModel.getData());
                                    provinceAdapter.autoRefresh();
                                    provinceAdapter.notifyDataSetChanged();
                                } else {
                                    ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(resultModel.getMsg()) ? "获取省份列表信息失败！请稍后重试" : resultModel.getMsg());
                                }
                            } else {
                                ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(resultModel.getMsg()) ? "获取省份列表信息失败！请稍后重试" : resultModel.getMsg());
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

    // 城市基本信息
    private void getCityList(String provinceId) {
        // Takes the province's provinceid code, not its id, as chosen in the province click
        // handler.
        showLoading("获取中...");
        NetworkRequest.getCityList(provinceId, new StringCallback() {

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
                            Type type = new TypeToken<XFBaseModel<List<CityEntity>>>() {
                            }.getType();
                            XFBaseModel<List<CityEntity>> resultModel = gson.fromJson(response, type);
                            if (resultModel != null) {
                                // Same success codes as the province list: 0, 200 and 1005.
                                if ((resultModel.getCode() == 0) || (200 == resultModel.getCode()) || (1005 == resultModel.getCode())) {
                                    if (resultModel.getData() == null || resultModel.getData().size() <= 0) {
                                        ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(resultModel.getMsg()) ? "获取城市列表信息失败！请稍后重试" : resultModel.getMsg());
                                        return;
                                    }
                                    // The list is reversed in place before the adapter receives
                                    // it, as for provinces.
                                    Collections.reverse(resultModel.getData());
                                    cityAdapter.refreshComplete(resultModel.getData());
                                    cityAdapter.autoRefresh();
                                    cityAdapter.notifyDataSetChanged();
                                } else {
                                    ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(resultModel.getMsg()) ? "获取城市列表信息失败！请稍后重试" : resultModel.getMsg());
                                }
                            } else {
                                ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(resultModel.getMsg()) ? "获取城市列表信息失败！请稍后重试" : resultModel.getMsg());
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

    // 区域基本信息
    private void getAreaList(String cityId) {
        // Takes the city's cityid code from the city click handler. The result fills the area
        // list, and an area tap ends the picking.
        showLoading("获取中...");
        NetworkRequest.getAreaList(cityId, new StringCallback() {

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
                            Type type = new TypeToken<XFBaseModel<List<AreaEntity>>>() {
                            }.getType();
                            XFBaseModel<List<AreaEntity>> resultModel = gson.fromJson(response, type);
                            if (resultModel != null) {
                                if ((resultModel.getCode() == 0) || (200 == resultModel.getCode()) || (1005 == resultModel.getCode())) {
                                    // An empty or missing list leaves the area list blank, so no
                                    // area can be picked. areaId then stays empty and check keeps
                                    // rejecting the region.
                                    if (resultModel.getData() == null || resultModel.getData().size() <= 0) {
                                        ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(resultModel.getMsg()) ? "获取城市列表信息失败！请稍后重试" : resultModel.getMsg());
                                        return;
                                    }
                                    Collections.reverse(resultModel.getData());
                                    areaAdapter.refreshComplete(resultModel.getData());
                                    areaAdapter.autoRefresh();
                                    areaAdapter.notifyDataSetChanged();
                                } else {
                                    ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(resultModel.getMsg()) ? "获取城市列表信息失败！请稍后重试" : resultModel.getMsg());
                                }
                            } else {
                                ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(resultModel.getMsg()) ? "获取城市列表信息失败！请稍后重试" : resultModel.getMsg());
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
     * Each call creates a new empty provinceData list and an adapter bound to it and to the
     * current provinceRecyclerView. It must therefore run after showYourRegionDialog has looked up
     * the views.
     */
    private void setProvinceList() {
        //创建布局管理
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        provinceRecyclerView.setLayoutManager(manager);

        provinceData = new ArrayList<>();
        provinceAdapter = new BaseRecyclerViewAdapter<ProvinceEntity>(mActivity, null, provinceRecyclerView, provinceData, R.layout.item_address_selection_layout) {
            @Override
            public void convertItem(Context mContext, RecyclerView.ViewHolder holder, int position, ProvinceEntity item) {
                // Only BaseViewHolder rows are filled. A row's background view is marked selected
                // when its adapter position equals lastPressIndex.
                if (holder instanceof BaseViewHolder) {
                    BaseViewHolder mHolder = (BaseViewHolder) holder;
                    try {
                        LinearLayout view = (LinearLayout) mHolder.getView(R.id.bg_layout);
                        mHolder.setText(R.id.tv_name, TextUtils.isEmpty(item.getProvince()) ? "" : item.getProvince());
                        if (mHolder.getAdapterPosition() == lastPressIndex) { //判断是不是选中项
                            view.setSelected(true);
                        } else {
                            view.setSelected(false);
                        }
                    } catch (Exception e) {
                        // A failed row bind is logged rather than thrown, so one bad item does not
                        // stop the list from drawing.
                        e.printStackTrace();
                        LogUtils.e("=============" + e);
                    }
                }
            }
        };
        provinceRecyclerView.setAdapter(provinceAdapter);
        // recyclerView子view点击事件
        provinceAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                LogUtils.i("position ==== " + position);
                // Tapping the highlighted row again clears the highlight. With lastPressIndex 2, a
                // tap on row 2 sets it to -1, while a tap on row 5 sets it to 5. The selection
                // fields below are overwritten in both cases.
                if (lastPressIndex == position) {
                    lastPressIndex = -1;
                } else {
                    lastPressIndex = position;
                }
                provinceAdapter.notifyDataSetChanged();

                // Each province has two keys. getId is stored and sent with the address, while
                // getProvinceid is only used to request that province's cities.
                provinceId = TextUtils.isEmpty(provinceData.get(position).getId()) ? "" : provinceData.get(position).getId();
                String provinceid = TextUtils.isEmpty(provinceData.get(position).getProvinceid()) ? "" : provinceData.get(position).getProvinceid();
                provinceName = TextUtils.isEmpty(provinceData.get(position).getProvince()) ? "" : provinceData.get(position).getProvince();

                // A new province invalidates any earlier city and area, so both lists and all four
                // of their fields are cleared. check then reopens the picker until a new area is
                // tapped.
                cityData.clear();
                areaData.clear();
                cityAdapter.notifyDataSetChanged();
                areaAdapter.notifyDataSetChanged();
                cityId = "";
                cityName = "";
                areaId = "";
                areaName = "";

                // Without a provinceid code, no city request is made and the city list stays
                // empty.
                if (!TextUtils.isEmpty(provinceid)) {
                    getCityList(provinceid);
                }
            }
        });
    }

    /**
     * Same construction as setProvinceList one level down, using cityData, cityAdapter and
     * cityLastPressIndex.
     */
    private void setCityList() {
        //创建布局管理
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        cityRecyclerView.setLayoutManager(manager);

        cityData = new ArrayList<>();
        cityAdapter = new BaseRecyclerViewAdapter<CityEntity>(mActivity, null, cityRecyclerView, cityData, R.layout.item_address_selection_layout) {
            @Override
            public void convertItem(Context mContext, RecyclerView.ViewHolder holder, int position, CityEntity item) {
                if (holder instanceof BaseViewHolder) {
                    BaseViewHolder mHolder = (BaseViewHolder) holder;
                    try {
                        LinearLayout view = (LinearLayout) mHolder.getView(R.id.bg_layout);
                        mHolder.setText(R.id.tv_name, TextUtils.isEmpty(item.getCity()) ? "" : item.getCity());
                        if (mHolder.getAdapterPosition() == cityLastPressIndex) { //判断是不是选中项
                            view.setSelected(true);
                        } else {
                            view.setSelected(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.e("=============" + e);
                    }
                }
            }
        };
        cityRecyclerView.setAdapter(cityAdapter);
        // recyclerView子view点击事件
        cityAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                LogUtils.i("position ==== " + position);
                // Applies the same toggle rule as the province list, this time to
                // cityLastPressIndex.
                if (cityLastPressIndex == position) {
                    cityLastPressIndex = -1;
                } else {
                    cityLastPressIndex = position;
                }
                cityAdapter.notifyDataSetChanged();

                // getId is what the address records, while getCityid is only the key for the area
                // request.
                cityId = TextUtils.isEmpty(cityData.get(position).getId()) ? "" : cityData.get(position).getId();
                String cityid = TextUtils.isEmpty(cityData.get(position).getCityid()) ? "" : cityData.get(position).getCityid();
                cityName = TextUtils.isEmpty(cityData.get(position).getCity()) ? "" : cityData.get(position).getCity();

                // Only the area level is cleared here; the province choice stays as it was.
                areaData.clear();
                areaAdapter.notifyDataSetChanged();
                areaId = "";
                areaName = "";

                if (!TextUtils.isEmpty(cityid)) {
                    getAreaList(cityid);
                }
            }
        });
    }

    /**
     * Builds the last level. Unlike the other two, its tap finishes picking instead of loading
     * more data.
     */
    private void setAreaList() {
        //创建布局管理
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        areaRecyclerView.setLayoutManager(manager);

        areaData = new ArrayList<>();
        areaAdapter = new BaseRecyclerViewAdapter<AreaEntity>(mActivity, null, areaRecyclerView, areaData, R.layout.item_address_selection_layout) {
            @Override
            public void convertItem(Context mContext, RecyclerView.ViewHolder holder, int position, AreaEntity item) {
                if (holder instanceof BaseViewHolder) {
                    BaseViewHolder mHolder = (BaseViewHolder) holder;
                    try {
                        LinearLayout view = (LinearLayout) mHolder.getView(R.id.bg_layout);
                        mHolder.setText(R.id.tv_name, TextUtils.isEmpty(item.getArea()) ? "" : item.getArea());
                        if (mHolder.getAdapterPosition() == areaLastPressIndex) { //判断是不是选中项
                            view.setSelected(true);
                        } else {
                            view.setSelected(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.e("=============" + e);
                    }
                }
            }
        };
        areaRecyclerView.setAdapter(areaAdapter);
        // recyclerView子view点击事件
        areaAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                LogUtils.i("position ==== " + position);
                if (areaLastPressIndex == position) {
                    areaLastPressIndex = -1;
                } else {
                    areaLastPressIndex = position;
                }
                areaAdapter.notifyDataSetChanged();

                // The area has no separate lookup code, so only its id and name are stored.
                areaId = TextUtils.isEmpty(areaData.get(position).getId()) ? "" : areaData.get(position).getId();
                areaName = TextUtils.isEmpty(areaData.get(position).getArea()) ? "" : areaData.get(position).getArea();

                // Writing the label here is what makes check's placeholder test pass. The six
                // fields still carry the actual values that are sent.
                tvYourRegion.setText(provinceName + "\u2000" + cityName + "\u2000" + areaName);
                // The dialog closes on every area tap, including one that only toggles the
                // highlight off. The area fields are set either way.
                dialog.dismiss();
            }
        });
    }
}
