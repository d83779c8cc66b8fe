/*
 * Shows one chosen car model and a list of other stores that offer the same model, then turns a
 * tap on a store into an order. onCreate copies the launch bundle into fields, initView fills the
 * header from mResult and builds the adapter, and initListener wires pull-to-refresh, retry and
 * item taps. A refresh runs getSameModel, whose callback fills the adapter's shared
 * recycleViewData list. An item tap runs certificateCheck, which stores credentialsEntity and
 * passes control to isVerified. isVerified either opens a verification screen or opens the order
 * screen with the launch fields plus the tapped store and its first car.
 */
package com.pelverix.app.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelverix.app.NetworkRequest;
import com.pelverix.app.R;
import com.pelverix.app.adapter.base.BaseRecyclerViewAdapter;
import com.pelverix.app.adapter.base.BaseViewHolder;
import com.pelverix.app.base.XFBaseActivity;
import com.pelverix.app.base.XFBaseModel;
import com.pelverix.app.entity.ChangeShopEntity;
import com.pelverix.app.entity.CredentialsEntity;
import com.pelverix.app.entity.SelectModelEntity;
import com.pelverix.app.enums.ToolBarStyle;
import com.pelverix.app.events.ChangeTitleEvent;
import com.pelverix.app.utils.DisplayUtil;
import com.pelverix.app.utils.JudgeJsonUtil;
import com.pelverix.app.utils.LogUtils;
import com.pelverix.app.utils.PicasooUtil;
import com.pelverix.app.utils.SpaceItemDecoration;
import com.pelverix.app.utils.TitleResourceBuilder;
import com.pelverix.app.utils.ToastUtils;
import com.pelverix.app.widget.EmptyLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class ChangeShopActivity extends XFBaseActivity {

    @BindView(R.id.iv_car_image)
    ImageView ivCarImage;
    @BindView(R.id.tv_car_name)
    TextView tvCarName;
    @BindView(R.id.tv_car_introduce)
    TextView tvCarIntroduce;
    @BindView(R.id.tv_store_name)
    TextView tvStoreName;
    @BindView(R.id.tv_average_price)
    TextView tvAveragePrice;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_average_price_hint)
    TextView tvAveragePriceHint;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;

    /**
     * These are launch values copied from the "bundle" extra in onCreate, and they stay null when
     * no bundle is passed. In that case onRefresh shows a toast instead of sending a query, and
     * isVerified refuses to open an order.
     */
    private String mTypeId, mLongitude, mLatitude, rentalStore,mBackStoreId,mStartTime,mEndTime,mDayTimes;
    /**
     * Car model shown in the header; when it is null, initView skips the header and its views keep
     * their layout defaults.
     */
    private SelectModelEntity mResult;
    private BaseRecyclerViewAdapter<ChangeShopEntity> recyclerViewAdapter;
    /**
     * The adapter gets this list by reference, so the click handlers and callbacks read the same
     * items the rows show, indexed by adapter position.
     */
    private List<ChangeShopEntity> recycleViewData;
    /**
     * Latest identity and licence state, set only after a check response with an accepted code and
     * non-null data; isVerified reads it right after.
     */
    private CredentialsEntity credentialsEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_shop);
        ButterKnife.bind(this);
        // The check prevents a second EventBus registration of the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);// 为true直接返回,为false，就去注册this
        }
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // With no bundle the title falls back to empty text and a back label. When a bundle is
        // passed, it serves both as the title settings and as the data source read below.
        changeTitle(new ChangeTitleEvent(bundle != null ? bundle : new TitleResourceBuilder(this).setTitleText("").setPreviousName("返回").build(), ToolBarStyle.TITLE_B_T));
        setTranslucentBar();
        setTitleBottomLineVisibility(View.GONE);
        setColor(mActivity, 0xfff44800);
        if (bundle != null) {
            mTypeId = bundle.getString("mTypeId");
            mLongitude = bundle.getString("mLongitude");
            mLatitude = bundle.getString("mLatitude");
            rentalStore = bundle.getString("rentalStore");
            mBackStoreId = bundle.getString("backStoreId");
            mStartTime = bundle.getString("startTime");
            mEndTime = bundle.getString("endTime");
            mDayTimes = bundle.getString("dayTimes");
            // The cast expects the "mResult" extra to be a SelectModelEntity; any other
            // Serializable type throws ClassCastException here.
            mResult = (SelectModelEntity) bundle.getSerializable("mResult");
        }
        // This must run after the fields above are set, because the header and the refresh check
        // read them.
        initView();
    }

    private void initView() {
        if (mResult != null) {
            PicasooUtil.setImageResource(mResult.getCarLogoImage(), R.mipmap.ic_launcher, ivCarImage, 0);
            tvCarName.setText(TextUtils.isEmpty(mResult.getCarName()) ? "" : mResult.getCarName());
            String compartment = "";
            // The intro line joins three optional parts and drops each one that is empty. For
            // example, compartment "3", transmission "auto" and seats "5" give "3厢|auto|乘坐5人",
            // while an empty seats value leaves the text ending in "|".
            if (!TextUtils.isEmpty(mResult.getCompartment())) {
                compartment = mResult.getCompartment() + "厢|";
            }
            String transmission = "";
            if (!TextUtils.isEmpty(mResult.getTransmission())) {
                transmission = mResult.getTransmission() + "|";
            }
            String seats = "";
            if (!TextUtils.isEmpty(mResult.getSeats())) {
                seats = "乘坐" + mResult.getSeats() + "人";
            }
            tvCarIntroduce.setText(compartment + transmission + seats);
            tvStoreName.setText(TextUtils.isEmpty(rentalStore) ? "" : rentalStore);
            tvAveragePrice.setText(TextUtils.isEmpty(mResult.getCarAveragePrice()) ? "" : mResult.getCarAveragePrice());
        }

        swipeRefreshLayout.setColorSchemeColors(getResources().getIntArray(R.array.gplus_colors));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(linearLayoutManager);
        recycleViewData = new ArrayList<>();
        // Rows are bound in convertItem; the adapter receives the swipe layout and the recycler so
        // it can drive refresh and load-more itself.
        recyclerViewAdapter = new BaseRecyclerViewAdapter<ChangeShopEntity>(mActivity, swipeRefreshLayout, recyclerView, recycleViewData, R.layout.item_change_shop_layout) {
            @Override
            public void convertItem(Context context, RecyclerView.ViewHolder holder, final int position, ChangeShopEntity model) {
                if (holder instanceof BaseViewHolder) {
                    BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
                    try {
                        baseViewHolder.setText(R.id.tv_recommend_store, TextUtils.isEmpty(model.getStoreName()) ? "" : model.getStoreName());
                        // String concatenation writes a null rentalStore or a null distance into
                        // the row as the text "null".
                        baseViewHolder.setText(R.id.tv_distance, "距离" + rentalStore + model.getDistance() + "km");
                        // Only the first car in the store's list supplies the price. A null or
                        // empty carInfos list leaves the price blank.
                        baseViewHolder.setText(R.id.tv_average_price, model.getCarInfos() == null || model.getCarInfos().isEmpty() || TextUtils.isEmpty(model.getCarInfos().get(0).getCarAveragePrice()) ? "" : model.getCarInfos().get(0).getCarAveragePrice());
                        baseViewHolder.setText(R.id.tv_address, TextUtils.isEmpty(model.getAddr()) ? "" : model.getAddr());
                        baseViewHolder.getView(R.id.address_layout).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                // The id is looked up at click time through the captured position,
                                // so it reflects whatever recycleViewData holds at that moment.
                                bundle.putString("storeId", recycleViewData.get(position).getId());
                                ((XFBaseActivity) mActivity).intoActivity(StoreDetailsActivity.class, bundle);
                            }
                        });
                    } catch (Exception e) {
                        // Binding failures are only logged, so one bad row does not stop the other
                        // rows from rendering.
                        e.printStackTrace();
                        LogUtils.e("========" + e);
                    }
                }

            }
        };
        // 增加分割线
        recyclerView.addItemDecoration(new SpaceItemDecoration(DisplayUtil.dip2px(10)));
        recyclerView.setAdapter(recyclerViewAdapter);
        recyclerViewAdapter.autoRefresh();
        initListener();
        emptyLayout.showSuccess();
        // This call comes after initListener, so the refresh listener that issues getSameModel is
        // already set when it runs.
        recyclerViewAdapter.autoRefresh();
    }

    private void initListener() {
        emptyLayout.bindView(swipeRefreshLayout);
        // Retry from the empty view switches back to the content state and reloads through the
        // same refresh path as a pull.
        emptyLayout.setOnResetClick(Objects.requireNonNull(emptyLayout).new EmptyLayoutLoaddingOnClickListener() {
            @Override
            public void load() {
                emptyLayout.showSuccess();
                recyclerViewAdapter.autoRefresh();
            }
        });

        recyclerViewAdapter.setOnRefreshListener(new BaseRecyclerViewAdapter.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // All three query values come from the launch bundle; if any one is empty, no
                // request is sent, a toast appears and the refresh is ended.
                if (TextUtils.isEmpty(mTypeId) || TextUtils.isEmpty(mLongitude) || TextUtils.isEmpty(mLatitude)) {
                    ToastUtils.getInstanc(mActivity).showToast("数据初始化失败！请稍后重试");
                    recyclerViewAdapter.refreshComplete(null);
                } else {
                    getSameModel(mTypeId, mLongitude, mLatitude);
                }
            }
        });
        recyclerViewAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The adapter position passed here is later used as an index into recycleViewData.
                certificateCheck(position);
            }
        });
    }

    /**
     * 认证核验
     */
    private void certificateCheck(int position) {
        // The loading dialog opened here is closed by hide at the start of both callbacks, before
        // any parsing.
        showLoading("校验中...");
        NetworkRequest.certificateCheck(new StringCallback() {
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
                            // The anonymous TypeToken keeps the generic argument, so Gson builds a
                            // CredentialsEntity inside the wrapper instead of a generic map.
                            XFBaseModel<CredentialsEntity> resultModel = gson.fromJson(response,
                                    new TypeToken<XFBaseModel<CredentialsEntity>>() {
                                    }.getType());
                            if (resultModel != null) {
                                // Codes 0, 200 and 1005 count as success. Any other code is only
                                // logged, and the user gets no message after the dialog closes.
                                if (resultModel.getCode() == 0 || 200 == resultModel.getCode() || 1005 == resultModel.getCode()) {
                                    if (resultModel.getData() != null) {
                                        // The value is stored on the field before isVerified runs,
                                        // because isVerified reads it from there rather than from
                                        // a parameter.
                                        credentialsEntity = resultModel.getData();
                                        isVerified(position);
                                    } else {
                                        // A success code with no data shows the server message, or
                                        // a default text when that message is empty.
                                        ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(resultModel.getMsg()) ? "获取实名认证信息失败！请稍后重试" : resultModel.getMsg());
                                        LogUtils.e("==== resultModel ==== " + resultModel.getMsg());
                                    }
                                } else {
                                    LogUtils.e("==== resultModel ==== " + resultModel.getMsg());
                                }
                            } else {
                                LogUtils.e("==== resultModel ==== " + resultModel.getMsg());
                            }
                        } catch (Exception e) {
                            // Parse failures are only logged, so the dialog closes with no message
                            // to the user.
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
     * Checks the identity status first, then the licence status, and shows a toast or opens the
     * matching verification screen. The order is reached only when both statuses equal "1". For
     * example, identity "1" with licence "3" opens DriverLicenseCertifiedActivity, and the final
     * check then returns because the licence status is not "1".
     */
    private void isVerified(int position) {
       if ("0".equals(credentialsEntity.getMemberIcStatus())) {
            ToastUtils.getInstanc(mActivity).showToast("身份证未待审核状态无法下单");
        } else if ("2".equals(credentialsEntity.getMemberIcStatus())) {
            ToastUtils.getInstanc(mActivity).showToast("身份证未通过审核无法下单");
        } else if ("3".equals(credentialsEntity.getMemberIcStatus())) {
            // 未认证身份证，跳转去认证
            intoActivity(VerificationActivity.class, null);
        } else if ("1".equals(credentialsEntity.getMemberIcStatus())) {
            // 认证身份证完成，继续验证驾驶证状态
            if ("0".equals(credentialsEntity.getLicenseStatus())) {
                ToastUtils.getInstanc(mActivity).showToast("驾驶证未待审核状态无法下单");
            } else if ("2".equals(credentialsEntity.getLicenseStatus())) {
                ToastUtils.getInstanc(mActivity).showToast("驾驶证未通过审核无法下单");
            } else if ("3".equals(credentialsEntity.getLicenseStatus())) {
                // 未认证驾驶证，跳转去认证驾驶证
                intoActivity(DriverLicenseCertifiedActivity.class, null);
            }
        }
        // 身份证与驾驶证均已认证才可继续
        if (TextUtils.isEmpty(credentialsEntity.getLicenseStatus())
                || TextUtils.isEmpty(credentialsEntity.getMemberIcStatus())
                || !"1".equals(credentialsEntity.getLicenseStatus())
                || !"1".equals(credentialsEntity.getMemberIcStatus())) {
            // This return covers every case except both statuses being "1", including null or
            // unknown values that matched no branch above.
            return;
        }
        // 点击当前店铺ID
        String changeStoreId = recycleViewData.get(position).getId();
        // 判断当前点击店铺内车辆是否为空或者有无车辆
        if (recycleViewData == null || recycleViewData.get(position).getCarInfos() == null
                || recycleViewData.get(position).getCarInfos().isEmpty()
                || TextUtils.isEmpty(changeStoreId) || TextUtils.isEmpty(mBackStoreId)
                || TextUtils.isEmpty(mStartTime) || TextUtils.isEmpty(mEndTime)
                || TextUtils.isEmpty(mDayTimes)) {
            // If any order field is missing, navigation stops and the generic
            // initialisation-failure toast appears.
            ToastUtils.getInstanc(mActivity).showToast("数据初始化失败！请稍后重试");
            return;
        } else {
            // 跳转支付订单
            Bundle bundle = new Bundle();
            // storeId is the tapped store, while backStoreId and the times come unchanged from the
            // launch bundle.
            bundle.putString("storeId", changeStoreId);
            bundle.putString("backStoreId", mBackStoreId);
            bundle.putString("startTime", mStartTime);
            bundle.putString("endTime", mEndTime);
            bundle.putString("dayTimes", mDayTimes);
            // The order uses the first car listed for the chosen store, the same car whose price
            // the row displays.
            bundle.putString("carId", recycleViewData.get(position).getCarInfos().get(0).getId());
            intoActivity(OrderDetailsActivity.class, bundle);
        }
    }

    /**
     * 查询同车型其他门店
     */
    private void getSameModel(String typeId, String longitude, String latitude) {
        // Sends the type id and coordinates from the bundle and feeds the parsed store list to the
        // adapter.
        NetworkRequest.getSameModel(typeId, longitude, latitude, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hide(-1, "");
                LogUtils.e("onError" + e.getMessage());
                // On a network error the exception message is shown as a toast and any running
                // refresh or load-more is ended.
                ToastUtils.getInstanc(mActivity).showToast(e.getMessage());
                recyclerViewAdapter.finishLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                hide(-1, "");
                LogUtils.e("onResponse ===== " + response);
                if (!TextUtils.isEmpty(response)) {
                    if (JudgeJsonUtil.isJsonString(response)) {
                        try {
                            Gson gson = new Gson();
                            // As in certificateCheck, the TypeToken keeps the nested list type so
                            // the elements are parsed as ChangeShopEntity.
                            XFBaseModel<List<ChangeShopEntity>> resultModel = gson.fromJson(response,
                                    new TypeToken<XFBaseModel<List<ChangeShopEntity>>>() {
                                    }.getType());
                            if (resultModel != null) {
                                // Besides the codes certificateCheck accepts, this response also
                                // accepts 1000.
                                if (resultModel.getCode() == 0 || 200 == resultModel.getCode() || 1000 == resultModel.getCode() || 1005 == resultModel.getCode()) {
                                    LogUtils.i(" ===== getData ===== " + resultModel.getData());
                                    if (resultModel.getData() != null) {
                                        // A running pull-to-refresh goes to refreshComplete, and
                                        // so does the fallback branch; only an active load-more
                                        // goes to loadMoreComplete.
                                        if (swipeRefreshLayout.isRefreshing()) {
                                            recyclerViewAdapter.refreshComplete(resultModel.getData());
                                        } else if (recyclerViewAdapter.isLoading()) {
                                            recyclerViewAdapter.loadMoreComplete(resultModel.getData());
                                        } else {
                                            recyclerViewAdapter.refreshComplete(resultModel.getData());
                                        }
                                        emptyLayout.showSuccess();
                                    } else {
                                        // A success code with null data clears the shared list, so
                                        // the size check below always takes the empty branch, and
                                        // both message cases show the same text.
                                        recycleViewData.clear();
                                        recyclerViewAdapter.notifyDataSetChanged();
                                        recyclerViewAdapter.finishLoading();
                                        if (recycleViewData.size() <= 0) {
                                            if ("sj_empty".equals(resultModel.getMsg())) {
                                                emptyLayout.showEmpty("暂无相关数据!");
                                            } else {
                                                emptyLayout.showEmpty("暂无相关数据!");
                                            }
                                        } else {
                                            LogUtils.e("==== === ==== " + resultModel.getMsg());
                                        }
                                    }
                                } else {
                                    // Codes outside the accepted set show the server message as a
                                    // toast, end any running refresh or load-more and leave the
                                    // list as it was.
                                    ToastUtils.getInstanc(mActivity).showToast(resultModel.getMsg());
                                    recyclerViewAdapter.finishLoading();
                                }
                                LogUtils.e("==== resultModel ====" + resultModel);
                            } else {
                                // Even with no parsed model, an active refresh or load-more is
                                // ended with null.
                                recyclerViewAdapter.finishLoading();
                                if (recycleViewData.size() <= 0) {
                                    if ("sj_empty".equals(resultModel.getMsg())) {
                                        emptyLayout.showEmpty("暂无相关数据!");
                                    } else {
                                        emptyLayout.showEmpty("暂无相关数据!");
                                    }
                                } else {
                                    LogUtils.e("==== === ==== " + resultModel.getMsg());
                                }
                            }
                        } catch (Exception e) {
                            // Any exception during parsing or view updates ends here; it is
                            // logged and any running refresh or load-more is ended.
                            LogUtils.e("onError解析失败");
                            recyclerViewAdapter.finishLoading();
                        }
                    } else {
                        LogUtils.e("onError加载失败");
                        recyclerViewAdapter.finishLoading();
                    }
                } else {
                    LogUtils.e("onError加载失败");
                    recyclerViewAdapter.finishLoading();
                }
            }
        });
    }
}
