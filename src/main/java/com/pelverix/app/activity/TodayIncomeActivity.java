/*
 * Shows today's income records as a paged, pull-to-refresh list, together with a separate total.
 * onCreate sets up the title and binds the views. initView then builds the adapter, and
 * initListener wires its refresh and load-more callbacks before the first autoRefresh. Each
 * refresh or load-more fires two independent requests: getTodayIncomeList, whose response goes
 * through resultData into the adapter and the empty layout, and getTotalRevenue, which writes
 * tvTotal. The fields page and recycleViewData are shared by these callbacks, and page decides
 * whether more pages are requested.
 */
package com.pelverix.app.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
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
import com.pelverix.app.base.XFBasePage;
import com.pelverix.app.entity.TodayIncomeEntity;
import com.pelverix.app.enums.ToolBarStyle;
import com.pelverix.app.events.ChangeTitleEvent;
import com.pelverix.app.utils.DisplayUtil;
import com.pelverix.app.utils.JudgeJsonUtil;
import com.pelverix.app.utils.LogUtils;
import com.pelverix.app.utils.RegexUtils;
import com.pelverix.app.utils.SpaceItemDecoration;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 今日收入
 */
public class TodayIncomeActivity extends XFBaseActivity {


    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;
    @BindView(R.id.tv_total)
    TextView tvTotal;


    /**
     * Built in initView over recycleViewData. Its refresh and load-more state decides how
     * resultData hands rows over.
     */
    private BaseRecyclerViewAdapter<TodayIncomeEntity> recyclerViewAdapter;
    /**
     * Backs the adapter. resultData and the load-more check read its size to choose between asking
     * for more pages, showing the empty view, or keeping the rows already shown.
     */
    private List<TodayIncomeEntity> recycleViewData;
    /**
     * Last page that came back with rows, and null until the first such page. An empty or failed
     * response leaves it unchanged, so load-more keeps counting from the last good page.
     */
    private XFBasePage<TodayIncomeEntity> page;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_today_income);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        setTranslucentBar();
        setTitleBottomLineVisibility(View.GONE);
        setColor(mActivity, -768000);
        changeTitle(new ChangeTitleEvent(new TitleResourceBuilder(TodayIncomeActivity.this)
                .setTitleText("今日收入").setTitleRightText("收入历史").build(), ToolBarStyle.TITLE_B_T_T));
        // Binding runs after the layout and title are set up, because each bound view is looked up
        // as required and a missing one throws.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        swipeRefreshLayout.setColorSchemeColors(getResources().getIntArray(R.array.gplus_colors));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(linearLayoutManager);
        recycleViewData = new ArrayList<>();
        // Each row is inflated from item_shop_order_layout, and convertItem fills it from one
        // TodayIncomeEntity.
        recyclerViewAdapter = new BaseRecyclerViewAdapter<TodayIncomeEntity>(mActivity, swipeRefreshLayout, recyclerView, recycleViewData, R.layout.item_shop_order_layout) {
            @Override
            public void convertItem(Context context, RecyclerView.ViewHolder itemViewHolder, final int position, TodayIncomeEntity item) {
                if (itemViewHolder instanceof BaseViewHolder) {
                    BaseViewHolder viewHolder = (BaseViewHolder) itemViewHolder;
                    try {
                        viewHolder.setText(R.id.tv_order_number, TextUtils.isEmpty(item.getOrderNo()) ? "" : "订单号：" + item.getOrderNo());
                        viewHolder.setText(R.id.tv_order_amount, "¥ " + item.getAmount());//类型（1-订单收入，2-退款收入，3-支付支出）
                        // Any balance log type other than 1, 2 or 3 shows the label with nothing
                        // after it.
                        viewHolder.setText(R.id.tv_balance, "类型：" + (1 == item.getBalanceLogType() ? "订单收入" : (2 == item.getBalanceLogType() ? "退款收入" : (3 == item.getBalanceLogType() ? "支付支出" : ""))));
                        // createTime is parsed with Long.parseLong before DateUtil.ms2Date. A
                        // non-numeric value throws and lands in the catch below.
                        viewHolder.setText(R.id.tv_order_time, TextUtils.isEmpty(item.getCreateTime()) ? "" : DateUtil.ms2Date(Long.parseLong(item.getCreateTime())));

                        viewHolder.getView(R.id.tv_order_details).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle mBundle = new Bundle();
                                // The order id is read from recycleViewData at the position
                                // captured when the row was bound, not from item, so it reflects
                                // the list contents at click time.
                                mBundle.putString("mIds", recycleViewData.get(position).getOrderId());//订单ID
                                mBundle.putString("mStatus", "orderDetails");
                                mBundle.putString("isEvaluation", "1");

                                // Opens ReturnedCarActivity with the order id and two fixed flags
                                // in the bundle.
                                intoActivity(ReturnedCarActivity.class, mBundle);
                            }
                        });
                    } catch (Exception e) {
                        // A bad row is logged and its details button cleared, so one malformed
                        // item cannot crash the whole list.
                        viewHolder.getView(R.id.tv_order_details).setOnClickListener(null);
                        e.printStackTrace();
                        LogUtils.e("=============" + e);
                    }
                }
            }
        };
        // 10 dp is converted to pixels for the spacing between rows.
        recyclerView.addItemDecoration(new SpaceItemDecoration(DisplayUtil.dip2px(10)));
        recyclerView.setAdapter(recyclerViewAdapter);
        // Listeners are registered before autoRefresh below, so the very first refresh already
        // reaches getTodayIncomeList and getTotalRevenue.
        initListener();
        emptyLayout.showSuccess();
        recyclerViewAdapter.autoRefresh();
    }

    private void initListener() {
        emptyLayout.bindView(swipeRefreshLayout);
        // Retry from the empty or error view hides it and starts a fresh refresh, which goes
        // through the same onRefresh path.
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
                // A refresh always restarts at page 1 and reloads the total alongside it. The two
                // requests finish independently of each other.
                getTodayIncomeList(1);
                getTotalRevenue();
            }
        });

        recyclerViewAdapter.setOnLoadMoreListener(new BaseRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // More rows are requested only after a page has arrived and the server total is
                // larger than the rows held. Example: with totalCount 25 and 20 rows loaded, it
                // asks for currPage + 1. With 25 rows loaded, loadMoreNoMoreData ends paging.
                if (page != null && (page.getTotalCount() > recycleViewData.size())) {
                    getTodayIncomeList(page.getCurrPage() + 1);
                    getTotalRevenue();
                } else {
                    recyclerViewAdapter.loadMoreNoMoreData();
                }
            }
        });


        recyclerViewAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });
    }

    /**
     * 查询今日收入列表
     */
    private void getTodayIncomeList(int currentPage) {
        // The callback below only parses the response. Every list and empty-view update goes
        // through resultData, where null stands for an empty, non-JSON or unparsable response.
        NetworkRequest.getTodayIncomeList(currentPage, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.e("onError" + e.getMessage());
                // A network error ends the refresh or load-more. Rows already shown stay as
                // they are.
                recyclerViewAdapter.finishLoading();
                ToastUtils.getInstanc(mActivity).showToast(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.e("onResponse ===== " + response);
                if (!TextUtils.isEmpty(response)) {
                    if (JudgeJsonUtil.isJsonString(response)) {
                        try {
                            XFBaseModel<XFBasePage<TodayIncomeEntity>> resultModel = new Gson().fromJson(response, new TypeToken<XFBaseModel<XFBasePage<TodayIncomeEntity>>>() {
                            }.getType());
                            resultData(resultModel);
                        } catch (Exception e) {
                            LogUtils.e("onError解析失败");
                            resultData(null);
                        }
                    } else {
                        LogUtils.e("onError加载失败");
                        resultData(null);
                    }
                } else {
                    LogUtils.e("onError加载失败");
                    resultData(null);
                }
            }
        });
    }

    /**
     * Merges one list response into the screen. Codes 0, 200 and 1005 count as success. A success
     * with rows stores page and hands its list to the adapter, and a success without rows closes
     * the pending refresh or load-more. Null input or any other code ends loading.
     */
    private void resultData(XFBaseModel<XFBasePage<TodayIncomeEntity>> resultModel) {
        if (resultModel != null) {
            if (resultModel.getCode() == 0 || 200 == resultModel.getCode() || 1005 == resultModel.getCode()) {
                if (resultModel.getData() != null && resultModel.getData().getList() != null && resultModel.getData().getList().size() > 0) {
                    page = resultModel.getData();
                    // The pending operation decides how rows are merged: a refresh goes to
                    // refreshComplete, a load-more goes to loadMoreComplete, and when neither is
                    // active the rows are handled as a refresh.
                    if (swipeRefreshLayout.isRefreshing()) {
                        recyclerViewAdapter.refreshComplete(page.getList());
                    } else if (recyclerViewAdapter.isLoading()) {
                        recyclerViewAdapter.loadMoreComplete(page.getList());
                    } else {
                        recyclerViewAdapter.refreshComplete(page.getList());
                    }
                    emptyLayout.showSuccess();
                } else {
                    if (swipeRefreshLayout.isRefreshing()) {
                        // An empty refresh completes with an empty list and an empty load-more
                        // with null. When neither is pending, the adapter is not called.
                        recyclerViewAdapter.refreshComplete(new ArrayList<TodayIncomeEntity>());
                    } else if (recyclerViewAdapter.isLoading()) {
                        recyclerViewAdapter.loadMoreComplete(null);
                    }
                    // The empty view appears only when no rows remain. Otherwise the rows
                    // still shown are kept.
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
                // Any other code ends the refresh or load-more and swaps the list for the error
                // view showing the server message.
                recyclerViewAdapter.finishLoading();
                emptyLayout.showError(resultModel.getMsg());
                LogUtils.e("" + resultModel.getMsg());
            }
        } else {
            // Loading stops, and the empty view appears only if no rows are held.
            recyclerViewAdapter.finishLoading();
            if (recycleViewData.size() <= 0) {
                emptyLayout.showEmpty("暂无相关数据!");
            } else {
                LogUtils.e("==== === ==== null");
            }
        }
    }


    /**
     * 查询今日收入总额
     */
    private void getTotalRevenue() {
        // Updates tvTotal from the response's "data" field. Codes 0, 200, 100 and 1005 are
        // accepted here; any other code, or a JSON parse failure, leaves the shown total
        // unchanged.
        NetworkRequest.getTotalRevenue(new StringCallback() {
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
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // optInt gives 0 when "code" is missing, and 0 is in the accepted set, so such
                    // a response still updates the total.
                    int code = jsonObject.optInt("code");
                    // When "data" is missing, optDouble gives NaN; toDecimal shows NaN as "0.00".
                    double data = jsonObject.optDouble("data");
                    if (code == 0 || 200 == code || 100 == code || 1005 == code) {
                        // Any total of zero or less is shown as "0.00". For example, 0.5 and 12.3
                        // go through toDecimal.
                        tvTotal.setText(0.00 >= data ? "0.00" : RegexUtils.toDecimal(data));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The title's right-hand text opens the income history screen with no extra data.
     */
    @OnClick({R.id.tv_title_right_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_title_right_text:
                intoActivity(IncomeHistoryActivity.class, null);
                break;
        }
    }
}
