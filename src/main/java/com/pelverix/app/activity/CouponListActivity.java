/*
 * Loads a coupon list from NetworkRequest.getUserCouponList and shows it in a RecyclerView with
 * pull-to-refresh and an EmptyLayout for the no-data state. onCreate sets up the title and binds
 * the views, then initView builds the adapter, registers the listeners and calls autoRefresh,
 * whose refresh listener starts the request. The response is parsed with Gson into
 * XFBaseModel<List<CouponEntity>> and handed to the adapter, and the empty-state checks read the
 * size of the same list that was given to the adapter. Every failure path in the response handler
 * ends in stopLoad, which clears the spinners.
 */
package com.pelverix.app.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelverix.app.NetworkRequest;
import com.pelverix.app.R;
import com.pelverix.app.adapter.base.BaseRecyclerViewAdapter;
import com.pelverix.app.adapter.base.BaseViewHolder;
import com.pelverix.app.base.XFBaseActivity;
import com.pelverix.app.base.XFBaseModel;
import com.pelverix.app.entity.CouponEntity;
import com.pelverix.app.enums.ToolBarStyle;
import com.pelverix.app.events.ChangeTitleEvent;
import com.pelverix.app.utils.JudgeJsonUtil;
import com.pelverix.app.utils.LogUtils;
import com.pelverix.app.utils.TitleResourceBuilder;
import com.pelverix.app.utils.ToastUtils;
import com.pelverix.app.widget.EmptyLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evrirel.pickerview.app.util.DateUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 优惠券列表页面
 */
public class CouponListActivity extends XFBaseActivity {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;

    private BaseRecyclerViewAdapter<CouponEntity> recyclerViewAdapter;
    /**
     * The same instance is passed to the adapter in initView, and its size after each load decides
     * whether the empty layout is shown, so it must not be replaced by another list.
     */
    private List<CouponEntity> recycleViewData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_list);
        setTranslucentBar();
        setTitleBottomLineVisibility(View.GONE);
        setColor(mActivity, 0xFFF44800);
        changeTitle(new ChangeTitleEvent(new TitleResourceBuilder(this).setTitleText("优惠券").build(), ToolBarStyle.TITLE_B_T));
        // Must run after setContentView so the ids exist, and before initView, which uses the
        // bound fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        swipeRefreshLayout.setColorSchemeColors(this.getResources().getIntArray(R.array.gplus_colors));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(linearLayoutManager);
        recycleViewData = new ArrayList<>();
        recyclerViewAdapter = new BaseRecyclerViewAdapter<CouponEntity>(mActivity, swipeRefreshLayout, recyclerView, recycleViewData, R.layout.item_coupon_list_layout) {

            @Override
            public void convertItem(Context context, RecyclerView.ViewHolder holder, int position, CouponEntity item) {
                if (holder instanceof BaseViewHolder) {
                    BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
                    try {
                        String isDelete = "";
                        if (!TextUtils.isEmpty(item.getIsDelete())) {
                            isDelete = item.isDelete;
                        }
                        // DateUtil turns the current day into a numeric string, parsed here so it
                        // can be compared with item.getEndDate().
                        long currentMS = Long.valueOf(DateUtil.timeStrToSecond3(DateUtil.getCurrentDay()));
                        // The comparison is strict: a coupon whose endDate equals the current-day
                        // value still gets the active background and colours.
                        if (item.getEndDate() < currentMS) {
                            baseViewHolder.setBackgroundResource(R.id.coupon_layout_bg, R.mipmap.icon_coupon_expired);
                            baseViewHolder.setTextColor(R.id.tv_coupon_amount, ContextCompat.getColor(mActivity, R.color.gray_99));
                            baseViewHolder.setTextColor(R.id.tv_coupon_type, ContextCompat.getColor(mActivity, R.color.gray_99));
                            baseViewHolder.setTextColor(R.id.tv_yuan, ContextCompat.getColor(mActivity, R.color.gray_99));
                        } else {
                            baseViewHolder.setBackgroundResource(R.id.coupon_layout_bg, R.mipmap.icon_coupon_not_expired);
                            baseViewHolder.setTextColor(R.id.tv_coupon_amount, ContextCompat.getColor(mActivity, R.color.orange));
                            baseViewHolder.setTextColor(R.id.tv_coupon_type, ContextCompat.getColor(mActivity, R.color.gray_66));
                            baseViewHolder.setTextColor(R.id.tv_yuan, ContextCompat.getColor(mActivity, R.color.orange));
                        }
                        // A null or empty amount shows as blank.
                        baseViewHolder.setText(R.id.tv_coupon_amount, TextUtils.isEmpty(item.getAmount()) ? "" : item.getAmount());
                        baseViewHolder.setText(R.id.tv_coupon_type, "现金券「满减」");
                        baseViewHolder.setText(R.id.tv_validity_period, "有效期至 " + DateUtil.msToDate(item.endDate));
                        // With rule "100" and amount "20" this shows "满100减20"; an empty rule
                        // leaves the field blank even if an amount exists.
                        baseViewHolder.setText(R.id.tv_full_reduction, TextUtils.isEmpty(item.getRule()) ? "" : "满"+ item.getRule() + "减" + item.getAmount());
                    } catch (Exception e){
                        e.printStackTrace();
                        LogUtils.e("===========" +  e);
                    }
                }
            }
        };
        recyclerView.setAdapter(recyclerViewAdapter);
        // Listeners are registered before autoRefresh so the refresh listener is in place when the
        // first refresh fires.
        initListener();
        emptyLayout.showSuccess();
        recyclerViewAdapter.autoRefresh();
    }

    private void initListener() {
        emptyLayout.bindView(swipeRefreshLayout);
        // The retry action on the empty layout restores the list view and starts a new refresh.
        emptyLayout.setOnResetClick(emptyLayout.new EmptyLayoutLoaddingOnClickListener() {
            @Override
            public void load() {
                emptyLayout.showSuccess();
                recyclerViewAdapter.autoRefresh();
            }
        });

        // This is the only place that starts the network request; both autoRefresh and a pull
        // gesture lead here.
        recyclerViewAdapter.setOnRefreshListener(new BaseRecyclerViewAdapter.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getUserCouponList();
            }
        });

        recyclerViewAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });
    }

    private void getUserCouponList() {
        // Both callbacks call hide(-1, "") first, so the loading dialog is dismissed on success
        // and on error.
        showLoading("加载中...");
        NetworkRequest.getUserCouponList(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                // On a network error only the spinner and dialog are cleared and the message is
                // shown; the empty layout is left as it is.
                hide(-1, "");
                recyclerViewAdapter.hideRefresh();
                LogUtils.e("onError" + e.getMessage());
                ToastUtils.getInstanc(mActivity).showToast(e.getMessage());
            }

            @Override
            public void onResponse(String response, int i) {
                hide(-1, "");
                LogUtils.e("onResponse ===== " + response);
                // An empty response or one that is not JSON both end in stopLoad without touching
                // the list.
                if (!TextUtils.isEmpty(response)) {
                    if (JudgeJsonUtil.isJsonString(response)) {
                        try {
                            // The anonymous TypeToken subclass keeps the generic type
                            // List<CouponEntity> so Gson can build the entries.
                            XFBaseModel<List<CouponEntity>> resultModel = new Gson().fromJson(response, new TypeToken<XFBaseModel<List<CouponEntity>>>() {
                            }.getType());
                            if (resultModel != null) {
                                // Codes 0, 200, 1000 and 1005 all count as success; any other code
                                // shows the server message as a toast and goes through stopLoad.
                                if (resultModel.getCode() == 0 || 200 == resultModel.getCode() || 1000 == resultModel.getCode() || 1005 == resultModel.getCode()) {
                                    LogUtils.i(" ===== getData ===== " + resultModel.getData());
                                    if (resultModel.getData() != null) {
                                        // If the swipe spinner is showing, the data replaces the
                                        // list via refreshComplete; if the adapter is loading
                                        // more, it goes to loadMoreComplete; otherwise, as on a
                                        // first load without the spinner, refreshComplete is used.
                                        if (swipeRefreshLayout.isRefreshing()) {
                                            recyclerViewAdapter.refreshComplete(resultModel.getData());
                                        } else if (recyclerViewAdapter.isLoading()) {
                                            recyclerViewAdapter.loadMoreComplete(resultModel.getData());
                                        } else {
                                            recyclerViewAdapter.refreshComplete(resultModel.getData());
                                        }
                                        // Checked after the data has been handed over, so a
                                        // successful response with an empty list still shows the
                                        // empty state.
                                        if (recycleViewData.size() <= 0) {
                                            emptyLayout.showEmpty("暂无相关数据!");
                                        }
                                    } else {
                                        // With null data, rows already on screen are kept and only
                                        // the message is logged; with no rows the empty state is
                                        // shown, and both branches of the "sj_empty" check show
                                        // the same text.
                                        if (recycleViewData.size() > 0) {
                                            LogUtils.e("==== === ==== " + resultModel.getMsg());
                                        } else {
                                            if ("sj_empty".equals(resultModel.getMsg())) {
                                                emptyLayout.showEmpty("暂无相关数据!");
                                            } else {
                                                emptyLayout.showEmpty("暂无相关数据!");
                                            }
                                        }
                                    }
                                } else {
                                    ToastUtils.getInstanc(mActivity).showToast(resultModel.getMsg());
                                    stopLoad();
                                    if (recycleViewData.size() > 0) {
                                        LogUtils.e("==== === ==== " + resultModel.getMsg());
                                    } else {

                                        if ("sj_empty".equals(resultModel.getMsg())) {
                                            emptyLayout.showEmpty("暂无相关数据!");
                                        } else {
                                            emptyLayout.showEmpty("暂无相关数据!");
                                        }
                                    }
                                }
                                LogUtils.e("==== resultModel ====" + resultModel);
                            } else {
                                recyclerViewAdapter.finishLoading();
                                if (recycleViewData.size() > 0) {
                                    LogUtils.e("==== === ==== " + resultModel.getMsg());
                                } else {

                                    if ("sj_empty".equals(resultModel.getMsg())) {
                                        emptyLayout.showEmpty("暂无相关数据!");
                                    } else {
                                        emptyLayout.showEmpty("暂无相关数据!");
                                    }
                                }
                            }

                        } catch (Exception e) {
                            LogUtils.e("onError解析失败");
                            stopLoad();
                        }
                    } else {
                        LogUtils.e("onError加载失败");
                        stopLoad();
                    }
                } else {
                    LogUtils.e("onError加载失败");
                    stopLoad();
                }
            }
        });
    }

    /**
     * Ends any refresh and pending load-more, passing null to loadMoreComplete so no rows are
     * added, then shows the empty state if the list holds no items.
     */
    private void stopLoad() {
        recyclerViewAdapter.hideRefresh();
        if (recyclerViewAdapter.isLoading()) {
            recyclerViewAdapter.loadMoreComplete(null);
        }
        if (recycleViewData.size() == 0) {
            emptyLayout.showEmpty("暂无相关数据!");
        }
    }
}
