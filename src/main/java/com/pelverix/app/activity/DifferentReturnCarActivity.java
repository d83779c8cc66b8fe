/*
 * Shows a paged, pull-to-refresh list of the user's different-return-car orders, and opens the
 * order detail screen for orders in two statuses. onCreate sets up the title bar and binds the
 * views, then initView builds the adapter, wires the listeners and starts an automatic refresh. A
 * refresh asks for page 1 and load-more asks for the page after the last one received, both
 * through getDifferentReturnCarOrdersList. Its callback parses the JSON and passes the result to
 * resultData, or calls loadFailed when anything goes wrong. The last page that held rows is kept
 * in the page field, and it decides whether load-more can fetch anything further.
 */
package com.pelverix.app.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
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
import com.pelverix.app.base.XFBasePage;
import com.pelverix.app.entity.UserOrderEntity;
import com.pelverix.app.enums.ToolBarStyle;
import com.pelverix.app.events.ChangeTitleEvent;
import com.pelverix.app.utils.DisplayUtil;
import com.pelverix.app.utils.JudgeJsonUtil;
import com.pelverix.app.utils.LogUtils;
import com.pelverix.app.utils.SpaceItemDecoration;
import com.pelverix.app.utils.TitleResourceBuilder;
import com.pelverix.app.utils.ToastUtils;
import com.pelverix.app.widget.CustomPopWindow;
import com.pelverix.app.widget.EmptyLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * @Describe<异地还车>
 */
public class DifferentReturnCarActivity extends XFBaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;

    private CustomPopWindow mListPopWindow;
    private List<String> filterData;

    /**
     * Built over recycleViewData; the size of that list is what load-more and the failure paths
     * compare against to tell whether rows are already shown.
     */
    private BaseRecyclerViewAdapter<UserOrderEntity> recyclerViewAdapter;
    private List<UserOrderEntity> recycleViewData;

    private int filterStatus = 0;

    /**
     * Last server page that held at least one row; null until the first such response. Its total
     * count and current page number drive load-more.
     */
    private XFBasePage<UserOrderEntity> page;

    /**
     * 初始化
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_different_return_car);
        Bundle bundle = getIntent().getBundleExtra("bundle");

        setTranslucentBar();
        setTitleBottomLineVisibility(View.GONE);

        setColor(mActivity, Color.parseColor("#f44800"));
        changeTitle(new ChangeTitleEvent(new TitleResourceBuilder(this).setTitleText("异地还车").build(), ToolBarStyle.TITLE_B_T));

        // Binding has to follow setContentView and precede initView, because initView uses the
        // bound views right away and they would still be null otherwise.
        ButterKnife.bind(this);

        initView();
    }

    /**
     * 初始化
     */
    private void initView() {

        filterData = new ArrayList<String>();

        swipeRefreshLayout.setColorSchemeColors(getResources().getIntArray(R.array.gplus_colors));

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);

        recycleViewData = new ArrayList<UserOrderEntity>();
        // Each row reuses the item_invoice_management_layout layout; convertItem fills it from one
        // UserOrderEntity.
        recyclerViewAdapter = new BaseRecyclerViewAdapter<UserOrderEntity>(mActivity, swipeRefreshLayout, recyclerView, recycleViewData, R.layout.item_invoice_management_layout) {
            @Override
            public void convertItem(Context context, RecyclerView.ViewHolder mHolder, int position, UserOrderEntity item) {

                if (mHolder instanceof BaseViewHolder) {
                    BaseViewHolder holder = (BaseViewHolder) mHolder;

                    // Any exception while filling a row is logged, and the row keeps only the
                    // fields set before the failure.
                    try {
                        String mOrderStatus = "";
                        // The status text is the description of the order's status, or empty when
                        // the status or its description is missing.
                        if (null != item.getOrderCommStatus() && !TextUtils.isEmpty(item.getOrderCommStatus().getDesc())) {
                            mOrderStatus = item.getOrderCommStatus().getDesc();
                        }
                        // The row layout has a checkbox that this list never uses, so it is hidden
                        // on every bind.
                        holder.getView(R.id.cb_item_check).setVisibility(View.GONE);

                        holder.setText(R.id.tv_order_number, TextUtils.isEmpty(item.getOrderNo()) ? "订单号：" : "订单号：" + item.getOrderNo());
                        holder.setText(R.id.tv_order_status, TextUtils.isEmpty(mOrderStatus) ? "" : mOrderStatus);
                        // Missing parts become empty but the fixed text stays, e.g. start A, end B
                        // and day count 3 give "A 至 B（3天）", and no day count gives "A 至 B（天）".
                        holder.setText(R.id.tv_period, (TextUtils.isEmpty(item.getStartTime()) ? "" : item.getStartTime()) + " 至 " + (TextUtils.isEmpty(item.getEndTime()) ? "" : item.getEndTime()) + "（" + (TextUtils.isEmpty(item.getDayTimes()) ? "" : item.getDayTimes()) + "天）");
                        holder.setText(R.id.tv_take_store, TextUtils.isEmpty(item.getStoreName()) ? "" : item.getStoreName());
                        holder.setText(R.id.tv_still_store, TextUtils.isEmpty(item.getBackStoreName()) ? "" : item.getBackStoreName());
                        // The four parts are joined by U+2000 spaces even when a part is empty,
                        // e.g. car X, compartment 3, no transmission and 5 seats give "X 3厢  乘坐5人"
                        // with two spaces in the middle.
                        holder.setText(R.id.tv_car_model, (TextUtils.isEmpty(item.getCarName()) ? "" : item.getCarName()) + "\u2000" +
                                (TextUtils.isEmpty(item.getCompartment()) ? "" : item.getCompartment() + "厢") + "\u2000" +
                                (TextUtils.isEmpty(item.getTransmission()) ? "" : item.getTransmission()) + "\u2000" +
                                (TextUtils.isEmpty(item.getSeats()) ? "" : ("乘坐" + item.getSeats() + "人"))
                        );
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.e("=============" + e);
                    }
                }
            }
        };

        // The 10 dp gap between rows is converted to pixels before it is passed to the decoration.
        recyclerView.addItemDecoration(new SpaceItemDecoration(DisplayUtil.dip2px(10)));
        recyclerView.setAdapter(recyclerViewAdapter);

        initListener();
        // The success state is shown first so that the list, not an empty or error view, is
        // visible while the first load runs.
        emptyLayout.showSuccess();
        recyclerViewAdapter.autoRefresh();
    }

    /**
     * 监听
     */
    private void initListener() {
        emptyLayout.bindView(swipeRefreshLayout);
        // The retry tap repeats the start-up sequence: show the list state, then trigger an
        // automatic refresh.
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
                // A refresh always asks for page 1 with empty search, type and state filters.
                getDifferentReturnCarOrdersList("", "", "", 1);
            }
        });

        recyclerViewAdapter.setOnLoadMoreListener(new BaseRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                // Example: total count 25, 20 rows loaded, current page 2, so page 3 is requested.
                // With 25 rows loaded, or with no page received yet, the adapter is told there is
                // no more data.
                if (null != page && page.getTotalCount() > recycleViewData.size()) {
                    getDifferentReturnCarOrdersList("", "", "", page.getCurrPage() + 1);
                } else {
                    recyclerViewAdapter.loadMoreNoMoreData();
                }

            }
        });

        recyclerViewAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                String mStatus = "";
                // A missing status or key leaves mStatus empty, which matches neither branch
                // below, so the tap does nothing.
                if (null == recycleViewData.get(position).getOrderCommStatus() || TextUtils.isEmpty(recycleViewData.get(position).getOrderCommStatus().getKey())) {
                    mStatus = "";
                } else {
                    mStatus = recycleViewData.get(position).getOrderCommStatus().getKey();
                }

                Bundle bundle = new Bundle();
                bundle.putString("mIds", recycleViewData.get(position).getId()); //订单id
                // Only status keys 6 and 7 open ReturnedCarActivity. Both pass the order id and
                // the evaluation status, and differ only in the mode string; a tap on any other
                // status is ignored.
                if ("6".equals(mStatus)) {
                    bundle.putString("mStatus", "different_ReturnedCar");
                    bundle.putString("isEvaluation", recycleViewData.get(position).getEvaluateStatus());  //评价状态
                    intoActivity(ReturnedCarActivity.class, bundle);
                } else if ("7".equals(mStatus)) {//已完成
                    bundle.putString("mStatus", "different_Complete");  //已完成
                    bundle.putString("isEvaluation", recycleViewData.get(position).getEvaluateStatus());  //评价状态
                    intoActivity(ReturnedCarActivity.class, bundle);
                }

            }
        });
    }

    /**
     * 获取异地还车订单列表
     */
    private void getDifferentReturnCarOrdersList(String orderSearch, String type, String stateCode, int pageNo) {
        NetworkRequest.getDifferentReturnCarOrdersList(orderSearch, type, stateCode, pageNo, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtils.e("onError" + e.getMessage());
                // A network error shows the exception message as a toast and then ends the loading
                // state through loadFailed.
                ToastUtils.getInstanc(mActivity).showToast(e.getMessage());
                loadFailed(e.getMessage());
            }

            @Override
            public void onResponse(String mResponse, int i) {
                LogUtils.e("onResponse ===== " + mResponse);
                if (!TextUtils.isEmpty(mResponse)) {
                    // A response that is empty or not JSON ends the running refresh or load-more
                    // and shows the error view when the list is empty.
                    if (JudgeJsonUtil.isJsonString(mResponse)) {

                        XFBaseModel<XFBasePage<UserOrderEntity>> resultModel = null;
                        try {
                            Gson gson = new Gson();
                            // The TypeToken keeps the nested generic type so Gson can build the
                            // page and its order list.
                            Type type = new TypeToken<XFBaseModel<XFBasePage<UserOrderEntity>>>() {
                            }.getType();
                            resultModel = gson.fromJson(mResponse, type);

                            // resultData runs inside the try, so an exception thrown while it
                            // updates the list is also reported as 加载失败.
                            resultData(resultModel);
                        } catch (Exception mE) {
                            LogUtils.e("onError解析失败" + mE);
                            loadFailed("加载失败");
                        }
                    } else {
                        LogUtils.e("onError加载失败");
                        loadFailed("加载失败");
                    }
                } else {
                    LogUtils.e("onError加载失败");
                    loadFailed("加载失败");
                }
            }
        });
    }


    /**
     * 加载失败
     */
    private void loadFailed(String msg) {
        // Ending the loading state first stops the spinner whichever kind of request failed. The
        // error view appears only when the list is empty, so a failed load-more leaves the loaded
        // rows visible.
        recyclerViewAdapter.finishLoading();
        if (recycleViewData.size() == 0) {
            emptyLayout.showError(msg);
        }
    }

    /**
     * 处理数据
     *
     * @param resultModel
     */
    private void resultData(XFBaseModel<XFBasePage<UserOrderEntity>> resultModel) {
        if (null != resultModel) {

            // Codes 0, 200 and 1005 all count as success.
            if (0 == resultModel.getCode() || 200 == resultModel.getCode() || 1005 == resultModel.getCode()) {
                if (null != resultModel.getData() && null != resultModel.getData().getList() && resultModel.getData().getList().size() > 0) {
                    page = resultModel.getData();
                    // A running pull refresh ends with refreshComplete and a running load-more
                    // with loadMoreComplete. When neither flag is set, refreshComplete is used.
                    if (swipeRefreshLayout.isRefreshing()) {
                        recyclerViewAdapter.refreshComplete(page.getList());
                    } else if (recyclerViewAdapter.isLoading()) {
                        recyclerViewAdapter.loadMoreComplete(page.getList());
                    } else {
                        recyclerViewAdapter.refreshComplete(page.getList());
                    }
                    emptyLayout.showSuccess();
                } else {
                    // A success with no rows ends any running refresh or load-more. When the list
                    // is already filled, the current rows stay on screen and the message is logged.
                    // The empty view appears only when nothing has been loaded.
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

            } else {
                // A non-success code shows the server message in the error view even when rows are
                // already listed, unlike loadFailed, which does so only for an empty list.
                recyclerViewAdapter.finishLoading();
                emptyLayout.showError(resultModel.getMsg());
                LogUtils.e(resultModel.getMsg() + "");
            }

        } else {
            // A null model also ends loading and then takes the same rows-present or empty split
            // as a success with no rows.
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
    }
}
