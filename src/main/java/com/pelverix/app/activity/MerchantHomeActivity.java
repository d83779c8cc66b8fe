/*
 * Merchant home screen that shows a grid of six fixed module shortcuts and a header with the
 * store's name and daily figures. onCreate inflates and binds the layout and then calls initView.
 * initView fills the grid from the local list and requests the merchant summary from the network.
 * The response is parsed as XFBaseModel<MerchantHomeEntity>, and setInitDatas writes the store
 * name, balance, today's order count and today's order amount into the header. Header controls are
 * dispatched by view id in onViewClicked. Grid taps are dispatched by position, so the order of
 * entries in getDatas must match the switch cases in onItemClick.
 */
package com.pelverix.app.activity;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.pelverix.app.entity.MerchantHomeEntity;
import com.pelverix.app.enums.ToolBarStyle;
import com.pelverix.app.utils.JudgeJsonUtil;
import com.pelverix.app.utils.LogUtils;
import com.pelverix.app.utils.TitleResourceBuilder;
import com.pelverix.app.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 商户首页
 */
public class MerchantHomeActivity extends XFBaseActivity {

    @BindView(R.id.iv_image_back)
    ImageView ivImageBack;
    @BindView(R.id.tv_merchant_title)
    TextView tvMerchantTitle;
    @BindView(R.id.iv_right_image)
    ImageView ivRightImage;
    @BindView(R.id.tv_order_quantity)
    TextView tvOrderQuantity;
    @BindView(R.id.tv_income)
    TextView tvIncome;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.btn_withdraw)
    Button btnWithdraw;
    @BindView(R.id.grid_view)
    GridView gridView;
    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    /**
     * Six module entries in display order; the item listener relies on this order, since it maps
     * each position to a destination screen.
     */
    private List<MerchantHomeEntity> homeEntityList;
    private CommonNoAdapter<MerchantHomeEntity> commonNoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_home);
        // Binding must follow setContentView, because ButterKnife looks up the annotated ids in
        // the inflated layout.
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        setTranslucent(mActivity);
        setToolBarStyle(ToolBarStyle.TITLE_HIDE);
        // Runs after binding, since setViewData and setSupportActionBar use gridView and toolBar.
        initView();
    }

    private void initView() {
        // The grid is filled from local data before the request starts, so the shortcuts work
        // without waiting for the network.
        setViewData();
        getMerchantInfo();//获取 商户 信息
        setSupportActionBar(toolBar);
    }

    private void setViewData() {
        // getDatas also assigns the field itself; the adapter receives that same list instance.
        homeEntityList = getDatas();
        commonNoAdapter = new CommonNoAdapter<MerchantHomeEntity>(mActivity, homeEntityList, R.layout.item_merchant_home_layout) {
            @Override
            public void convert(CommonViewHolder holder, MerchantHomeEntity model, int position) {
                // Each cell shows the entry's name, and its image comes from the drawable resource
                // id stored on the entry.
                holder.setText(R.id.tv_module_name, model.getModuleName());
                holder.setImageResource(R.id.iv_module_image, model.getModuleImage());
            }
        };
        gridView.setAdapter(commonNoAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position selects the screen, not the tapped entry's content. For example,
                // tapping the third cell (position 2) opens VehicleManageActivity. There is no
                // default case, so any position above 5 does nothing.
                switch (position) {
                    case 0://店铺订单
                        Bundle bundle = new Bundle();
                        // ShopOrderListActivity is also opened from the header with action
                        // "newOrder", so this key tells it which order list to show.
                        bundle.putString("action", "shopOrder");
                        intoActivity(ShopOrderListActivity.class, bundle);
                        break;
                    case 1://店铺管理
                        intoActivity(MerchantShopDetailsActivity.class, null);
                        break;
                    case 2://车辆管理
                        intoActivity(VehicleManageActivity.class, null);
                        break;
                    case 3://异地还车
                        intoActivity(DifferentReturnCarActivity.class, null);
                        break;
                    case 4://评价管理
                        intoActivity(CommentManageActivity.class, null);
                        break;
                    case 5://退款管理
                        // The refund list receives its title text and back-button label through a
                        // bundle built by TitleResourceBuilder.
                        Bundle bundle2 = new TitleResourceBuilder(mActivity).setTitleText("退款管理").setPreviousName("返回").build();
                        intoActivity(MerchantRefundListActivity.class, bundle2);
                        break;
                }
            }
        });
    }

    /**
     * Every id listed here needs a matching case below. new_order_layout and income_layout have no
     * fields and are bound only for clicks.
     */
    @OnClick({R.id.iv_image_back, R.id.new_order_layout, R.id.income_layout, R.id.iv_right_image, R.id.btn_withdraw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_image_back:
                onBackPressed();
                break;
            case R.id.iv_right_image://设置
                // The settings icon only shows a toast.
                ToastUtils.getInstanc(mActivity).showToast("设置");
                break;
            case R.id.new_order_layout://新订单
                Bundle bundle = new Bundle();
                bundle.putString("action", "newOrder");
                intoActivity(ShopOrderListActivity.class, bundle);
                break;
            case R.id.income_layout://今日收入
                intoActivity(TodayIncomeActivity.class, null);
                break;
            case R.id.btn_withdraw:
                intoActivity(WithdrawActivity.class, null);
                break;
        }
    }

    /**
     * Each call builds a new six-entry list and replaces the field. The image ids are mipmap
     * resources passed to the grid's ImageView.
     */
    public List<MerchantHomeEntity> getDatas() {
        homeEntityList = new ArrayList<>();
        homeEntityList.add(new MerchantHomeEntity("店铺订单", R.mipmap.icon_shop_order));
        homeEntityList.add(new MerchantHomeEntity("店铺管理", R.mipmap.icon_store_management));
        homeEntityList.add(new MerchantHomeEntity("车辆管理", R.mipmap.icon_vehicle_management));
        homeEntityList.add(new MerchantHomeEntity("异地还车", R.mipmap.icon_different_places_back_car));
        homeEntityList.add(new MerchantHomeEntity("评价管理", R.mipmap.icon_comment_management));
        homeEntityList.add(new MerchantHomeEntity("退款管理", R.mipmap.icon_refund_manag));
        return homeEntityList;
    }

    /**
     * 获取商户信息
     */
    private void getMerchantInfo() {
        // Both callbacks call hide(-1, "") first, so the loading indicator is cleared whether the
        // request fails or returns.
        showLoading("获取中...");
        NetworkRequest.merchantIndex(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hide(-1, "");
                LogUtils.e("onError" + e.getMessage());
                // On a transport failure, the user sees the exception's message.
                ToastUtils.getInstanc(mActivity).showToast(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                hide(-1, "");
                LogUtils.e("onResponse ===== " + response);
                // An empty body, a non-JSON body, a null parsed model or a parse exception is only
                // logged. The header then keeps its layout defaults, and no toast appears.
                if (!TextUtils.isEmpty(response)) {
                    if (JudgeJsonUtil.isJsonString(response)) {
                        try {
                            Gson gson = new Gson();
                            // The anonymous TypeToken subclass keeps the full generic type, so
                            // Gson builds a MerchantHomeEntity for the data field rather than a
                            // generic map.
                            Type type = new TypeToken<XFBaseModel<MerchantHomeEntity>>() {
                            }.getType();
                            XFBaseModel<MerchantHomeEntity> resultModel = gson.fromJson(response, type);
                            if (resultModel != null) {
                                // Codes 0, 200, 1005 and 1000 count as success. For example, code
                                // 1005 with non-null data fills the header, while code 500 shows
                                // the server's msg, or the fallback text if msg is empty.
                                if (resultModel.getCode() == 0 || 200 == resultModel.getCode() || 1005 == resultModel.getCode() || 1000 == resultModel.getCode()) {
                                    if (resultModel.getData() != null) {
                                        setInitDatas(resultModel.getData());
                                    } else {
                                        // A success code without data is reported like a failure,
                                        // using the same message fallback.
                                        ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(resultModel.getMsg()) ? "获取信息失败！请稍后再试" : resultModel.getMsg());
                                    }
                                } else {
                                    ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(resultModel.getMsg()) ? "获取信息失败！请稍后再试" : resultModel.getMsg());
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
     * 设置数据
     */
    private void setInitDatas(MerchantHomeEntity entity) {
        // A null entity leaves every header view unchanged. A null or empty store name shows as
        // blank text.
        if (entity != null) {
            tvMerchantTitle.setText(TextUtils.isEmpty(entity.getStoreName()) ? "" : entity.getStoreName());
            // Appending "" turns each numeric value into its text form before it is set on the
            // view.
            tvAmount.setText(entity.getUserBalance() + "");
            tvOrderQuantity.setText(entity.getTodayOrderNum() + "");
            tvIncome.setText(entity.getTodayOrderAmount() + "");
        }
    }

}
