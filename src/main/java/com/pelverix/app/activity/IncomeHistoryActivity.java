/*
 * Lists the merchant's income records page by page in a pull-to-refresh list and shows the
 * merchant's total revenue above it. Each refresh or load-more requests one page of records and
 * also requests the total. The records response goes through resultData, which passes the items to
 * the adapter according to whether a refresh or a load-more is active. The last page received is
 * kept so that load-more can tell whether more records exist. EmptyLayout switches between the
 * list, an empty message and an error view, and its retry action starts a fresh refresh.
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

public class IncomeHistoryActivity extends XFBaseActivity {

    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;

    private List<TodayIncomeEntity> recycleViewData;
    private BaseRecyclerViewAdapter<TodayIncomeEntity> recyclerViewAdapter;
    /**
     * The last non-empty page received. Its total count and current page number drive onLoadMore,
     * and it stays null until the first records arrive.
     */
    private XFBasePage<TodayIncomeEntity> page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income_history);
        Bundle bundle = getIntent().getBundleExtra("bundle");

        setTranslucentBar();
        setTitleBottomLineVisibility(View.GONE);
        setColor(mActivity, -768000);
        changeTitle(new ChangeTitleEvent(new TitleResourceBuilder(this).setTitleText("收入历史").build()
                , ToolBarStyle.TITLE_B_T));
        // Binding needs the layout set above, and it must come before initView, which uses the
        // bound views.
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        swipeRefreshLayout.setColorSchemeColors(getResources().getIntArray(R.array.gplus_colors));
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);
        recycleViewData = new ArrayList<>();

        // The same list object handed to the adapter is read later by the row click handler and by
        // the size checks in onLoadMore and resultData.
        recyclerViewAdapter = new BaseRecyclerViewAdapter<TodayIncomeEntity>(mActivity, swipeRefreshLayout,
                recyclerView, recycleViewData, R.layout.item_shop_order_layout) {
            @Override
            public void convertItem(Context mContext, RecyclerView.ViewHolder holder, final int position, TodayIncomeEntity dataItem) {
                if (holder instanceof BaseViewHolder) {
                    BaseViewHolder viewHolder = (BaseViewHolder) holder;
                    try {
                        viewHolder.setText(R.id.tv_order_number, TextUtils.isEmpty(dataItem.getOrderNo()) ? "" : ("订单号：" + dataItem.getOrderNo()));
                        viewHolder.setText(R.id.tv_order_amount, "¥ " + dataItem.getAmount());
                        // Types 1, 2 and 3 get the order-income, refund-income and payment-expense
                        // labels. Any other value shows only the prefix.
                        viewHolder.setText(R.id.tv_balance, "类型：" + (
                                1 == dataItem.getBalanceLogType() ? "订单收入" : 2 == dataItem.getBalanceLogType() ? "退款收入" : 3 == dataItem.getBalanceLogType() ? "支付支出" : ""));
                        // createTime is taken as epoch milliseconds; a non-numeric value leaves
                        // the time blank.
                        try {
                            viewHolder.setText(R.id.tv_order_time, TextUtils.isEmpty(dataItem.getCreateTime()) ? "" : DateUtil.ms2Date(Long.parseLong(dataItem.getCreateTime())));
                        } catch (NumberFormatException e) {
                            viewHolder.setText(R.id.tv_order_time, "");
                        }
                        viewHolder.getView(R.id.tv_order_details).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                // Reads the order id from the shared list at the bound position,
                                // then opens the order detail screen with fixed mode values.
                                bundle.putString("mIds", recycleViewData.get(position).getOrderId());
                                bundle.putString("mStatus", "orderDetails");
                                bundle.putString("isEvaluation", "1");
                                intoActivity(ReturnedCarActivity.class, bundle);
                            }
                        });

                    } catch (Exception e) {
                        // Any error while binding is logged, and the row keeps whatever fields
                        // were set before the error.
                        e.printStackTrace();
                        LogUtils.e("=============" + e);
                    }
                }
            }
        };


        recyclerView.addItemDecoration(new SpaceItemDecoration(DisplayUtil.dip2px(10f)));
        recyclerView.setAdapter(recyclerViewAdapter);

        // initListener must run before autoRefresh so that the refresh listener already exists
        // when the first load starts.
        initListener();
        emptyLayout.showSuccess();
        recyclerViewAdapter.autoRefresh();

    }

    private void initListener() {
        emptyLayout.bindView(swipeRefreshLayout);
        // Retrying from the empty or error view restores the list view and starts a new refresh.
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

                // A refresh always asks for page 1 and also reloads the total.
                getBusinessHistoryRevenueList(1);
                getTotalRevenue();
            }
        });
        recyclerViewAdapter.setOnLoadMoreListener(new BaseRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The next page is requested only while the server's total count exceeds the
                // records held. For example, a total of 25 with 20 held and current page 2
                // requests page 3. With no page yet, or with all records held, the adapter is told
                // there is no more data.
                int nextPage = 1;
                if (null != page) {

                    if (page.getTotalCount() > recycleViewData.size()) {

                        nextPage = page.getCurrPage() + 1;
                        getBusinessHistoryRevenueList(nextPage);
                        getTotalRevenue();
                        return;
                    }
                }
                recyclerViewAdapter.loadMoreNoMoreData();
            }
        });
        recyclerViewAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });
    }

    /**
     * 获取商户收入列表
     *
     * @param type 页码
     */
    private void getBusinessHistoryRevenueList(final int type) {
        // Every failure path ends the loading state: a network error, an empty body, non-JSON text
        // or a parse exception. Only a network error shows a toast, and the other three show the
        // error view.
        NetworkRequest.getBusinessHistoryRevenueList(type, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                recyclerViewAdapter.finishLoading();
                LogUtils.e("onError" + e.getMessage());
                ToastUtils.getInstanc(mActivity).showToast(e.getMessage());
            }

            @Override
            public void onResponse(String s, int i) {
                LogUtils.e("onResponse ===== " + s);
                if (!TextUtils.isEmpty(s)) {
                    boolean jsonString = JudgeJsonUtil.isJsonString(s);
                    if (jsonString) {
                        try {
                            Gson gson = new Gson();
                            XFBaseModel<XFBasePage<TodayIncomeEntity>> fromJson = gson.fromJson(s,
                                    new TypeToken<XFBaseModel<XFBasePage<TodayIncomeEntity>>>() {
                                    }.getType());
                            // Parse errors end the refresh or load-more and show the error view.
                            resultData(fromJson);
                        } catch (Exception e) {
                            LogUtils.e("onError解析失败");
                            recyclerViewAdapter.finishLoading();
                            emptyLayout.showError("加载失败");

                        }
                    } else {
                        LogUtils.e("onError加载失败");
                        recyclerViewAdapter.finishLoading();
                        emptyLayout.showError("加载失败");
                    }

                } else {
                    LogUtils.e("onError加载失败");
                    recyclerViewAdapter.finishLoading();
                    emptyLayout.showError("加载失败");
                }
            }
        });
    }


    /**
     * @param result 业务处理
     */
    private void resultData(XFBaseModel<XFBasePage<TodayIncomeEntity>> result) {
        //关闭下拉加载显示
        if (null == result) {
            // With no parsed model, whichever load is active is completed with null. The empty
            // view appears only if no records are held.
            if (swipeRefreshLayout.isRefreshing()) {
                recyclerViewAdapter.refreshComplete(null);
            } else {
                if (recyclerViewAdapter.isLoading()) {
                    recyclerViewAdapter.loadMoreComplete(null);
                }
            }
            if (recycleViewData.size() <= 0) {
                emptyLayout.showEmpty("暂无相关数据!");
            } else {
                LogUtils.e("==== === ==== null");
            }
            return;
        }
        int code = result.getCode();
        // Codes 0, 200 and 1005 count as success. Any other code ends the load and shows the
        // server's message in the error view.
        if (code != 0 && 200 != code && 1005 != code) {
            //扔个错误页面
            recyclerViewAdapter.finishLoading();
            emptyLayout.showError( result.getMsg());
            LogUtils.e("" + result.getMsg());
            return;
        }
        XFBasePage<TodayIncomeEntity> data = result.getData();
        // No items ends the load here; a pull-down clears the held items, and the empty view
        // shows when none remain.
        if (null == data || null == data.getList() || data.getList().size() <= 0) {
            //空数据
            if (swipeRefreshLayout.isRefreshing()) {
                recyclerViewAdapter.refreshComplete(new ArrayList<TodayIncomeEntity>());
            } else if (recyclerViewAdapter.isLoading()) {
                recyclerViewAdapter.loadMoreComplete(null);
            }
            if (recycleViewData.size() <= 0) {
                if ("sj_empty".equals(result.getMsg())) {

                    emptyLayout.showEmpty("暂无相关数据!");

                } else {

                    emptyLayout.showEmpty("暂无相关数据!");
                }
            } else {
                LogUtils.e("==== === ==== " + result.getMsg());
            }
            return;
        }

        // Kept for onLoadMore's next-page check.
        page = data;
        // A result that arrives while neither a refresh nor a load-more is active is passed to
        // refreshComplete, the same as a pull-down.
        if (swipeRefreshLayout.isRefreshing()) {
            recyclerViewAdapter.refreshComplete(page.getList());
        } else if (recyclerViewAdapter.isLoading()) {
            recyclerViewAdapter.loadMoreComplete(page.getList());
        } else {
            recyclerViewAdapter.refreshComplete(page.getList());
        }
        //展示数据
        emptyLayout.showSuccess();
    }



    /**
     * 获取商户总收入
     */
    private void getTotalRevenue() {
        // The total is fetched apart from the records, so it can succeed or fail on its own.
        // hide(-1, "") is called first in both outcomes.
        NetworkRequest.getTotalMerchantRevenue(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                hide(-1, "");

                LogUtils.e("onError" + e.getMessage());
                ToastUtils.getInstanc(mActivity).showToast(e.getMessage());
            }

            @Override
            public void onResponse(String s, int i) {
                hide(-1, "");

                LogUtils.e("onResponse ===== " + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.optInt("code");
                    // optDouble yields NaN when "data" is missing; toDecimal shows NaN as "0.00".
                    double data = jsonObject.optDouble("data");
                    // This check also accepts code 100, which the records check does not. Any
                    // other code, or JSON that cannot be parsed, leaves the shown total unchanged.
                    if (code == 0 ||
                            200 == code ||
                            100 == code ||
                            1005 == code) {
                        // Any amount of zero or less is shown as "0.00".
                        if (0.00 >= data) {
                            tvTotal.setText("0.00");
                        } else {
                            tvTotal.setText(RegexUtils.toDecimal(data));
                        }
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
