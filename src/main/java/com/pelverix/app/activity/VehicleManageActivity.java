/*
 * Builds a vehicle management screen whose tabs come from a list of vehicle types fetched over the
 * network. onCreate sets up the layout, the title bar and view binding, then initView creates the
 * title list and starts the request. The response callback parses the JSON into
 * XFBaseModel<VehicleTypesEntity>; on an accepted code, getTitleList adds one tab title and one
 * VehicleManageFragment for each car type. Failures are only logged or shown as toasts, and the
 * tab layout then stays empty.
 */
package com.pelverix.app.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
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
import com.pelverix.app.fragment.VehicleManageFragment;
import com.pelverix.app.utils.JudgeJsonUtil;
import com.pelverix.app.utils.LogUtils;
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

public class VehicleManageActivity extends XFBaseActivity {

  /**
   * 车辆种类集合
   */
  private List<String> titleList;

  @BindView(R.id.xf_tab_layout)
  XFBaseTabLayout xfTabLayout;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_vehicle_manage);

    getIntent().getBundleExtra("bundle");

    setTranslucentBar();
    setTitleBottomLineVisibility(View.GONE);
    setColor(mActivity, 0xfff44800);
    changeTitle(new ChangeTitleEvent(
            new TitleResourceBuilder(this).setTitleText("车辆管理").build(),
            ToolBarStyle.TITLE_B_T));

    // Binding has to come after setContentView so that xfTabLayout can be found, and before the
    // request whose callback uses it.
    ButterKnife.bind(this);

    initView();
  }

  private void initView() {
    // The list is created only here, and getTitleList appends to it without clearing it first.
    titleList = new ArrayList<>();

    getVehicleTypes();
  }

  /**
   * 获取车辆种类
   */
  private void getVehicleTypes() {
    // Both callbacks hide the loading view first, so it is dismissed on every outcome.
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

        // An empty body, a body that is not JSON and a parse exception are only logged; the user
        // sees a toast only from onError or from getTitleList.
        if (!TextUtils.isEmpty(response)) {

          if (JudgeJsonUtil.isJsonString(response)) {
            try {
              // The anonymous TypeToken subclass keeps the full generic type, so Gson builds a
              // VehicleTypesEntity for data instead of a generic map.
              Type type = new TypeToken<XFBaseModel<VehicleTypesEntity>>() {
              }.getType();

              XFBaseModel model = new Gson().fromJson(response, type);

              if (model != null) {

                // Codes 0, 200 and 1005 all count as success; any other code only logs the server
                // message.
                if (model.getCode() == 0 || 200 == model.getCode() || 1005 == model.getCode()) {

                  // model is a raw XFBaseModel, so getData has to be cast back to the type named
                  // in the TypeToken.
                  getTitleList((VehicleTypesEntity) model.getData());
                  LogUtils.i(" ===== getData ===== " + model.getData());
                } else {
                  LogUtils.i(" ===== getData ===== " + model.getMsg());
                }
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

  private void getTitleList(VehicleTypesEntity vehicleTypes) {
    // A null entity, or a null or empty car type list, falls through to the failure toast.
    if (vehicleTypes != null && vehicleTypes.getCarTypes() != null && vehicleTypes.getCarTypes().size() > 0) {
      for (int i = 0; i < vehicleTypes.getCarTypes().size(); i++) {
        titleList.add(vehicleTypes.getCarTypes().get(i).getCarType());
      }

      List<Fragment> fragmentList = new ArrayList<>();

      // The fragment manager is set before titles and fragments are added, presumably because the
      // tab layout uses it to show them.
      xfTabLayout.setFragmentManager(getSupportFragmentManager());
      xfTabLayout.setTitles(titleList);
      for (int i = 0; i < titleList.size(); i++) {
        // Each fragment gets its tab index and the whole entity. For example, three car types give
        // fragments with indexes 0, 1 and 2, in the same order as the titles.
        fragmentList.add(VehicleManageFragment.newInstance(i, vehicleTypes));
      }
      xfTabLayout.addFragment(fragmentList);
      // Scrollable mode lets many vehicle types fit without squeezing each tab.
      xfTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
      xfTabLayout.getTabLayout();
    } else {
      ToastUtils.getInstanc(mActivity).showToast("数据加载失败...");
    }
  }
}
