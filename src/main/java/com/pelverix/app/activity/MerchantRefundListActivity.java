/*
 * Shows a paged list of a merchant's refund orders, fetched from the server into a pull-to-refresh
 * RecyclerView, with an EmptyLayout for the empty and error states. onCreate sets up the title
 * bar, binds views, registers on the EventBus and calls initView, which builds the adapter and
 * starts an automatic refresh. The adapter's refresh and load-more callbacks call
 * getMerchantOrderRefundList for page 1 or the next page. The response handler checks the
 * adapter's refreshing or loading state to decide whether the rows replace or extend the list. The
 * page field holds the last non-empty page and decides whether more can be loaded; an
 * EditFloatPopulationEvent on the bus reloads from the start.
 */
package com.pelverix.app.activity;

import android.content.Context;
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
import com.pelverix.app.events.EditFloatPopulationEvent;
import com.pelverix.app.utils.DisplayUtil;
import com.pelverix.app.utils.JudgeJsonUtil;
import com.pelverix.app.utils.LogUtils;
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
import java.util.Objects;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 商家退款列表
 */

public class MerchantRefundListActivity extends XFBaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;
    /**
     * The adapter is built over recycleViewData, so the two share one list. Clearing that list and
     * notifying empties the screen, and its size is the count of loaded rows used by the paging
     * and empty checks.
     */
    private BaseRecyclerViewAdapter<UserOrderEntity> recyclerViewAdapter;
    private List<UserOrderEntity> recycleViewData;
    /**
     * Last page received that had rows; null until the first non-empty response, which makes
     * load-more report that there is no more data.
     */
    private XFBasePage<UserOrderEntity> page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_refund_list);
        // Optional title resource passed by the caller under the key "bundle"; when it is absent,
        // an empty title is built instead.
        Bundle bundleTitle = getIntent().getBundleExtra("bundle");
        setTranslucentBar();
        setTitleBottomLineVisibility(View.GONE);  //隐藏标题底部分割线
        setColor(mActivity, -768000);  //状态栏颜色
        //设置标题栏
        changeTitle(new ChangeTitleEvent(
                (bundleTitle != null ? bundleTitle : new TitleResourceBuilder(MerchantRefundListActivity.this).setTitleText("").build()),
                ToolBarStyle.TITLE_B_T));

        // Views must be bound before initView, which uses recyclerView, swipeRefreshLayout and
        // emptyLayout. The isRegistered check skips registering a subscriber that is already on
        // the bus.
        ButterKnife.bind(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
    }

    private void initView() {
        // 设置颜色
        swipeRefreshLayout.setColorSchemeColors(getResources().getIntArray(R.array.gplus_colors));

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);
        recycleViewData = new ArrayList<>();

        // Each row shows order number, refund status, pay time and amount; a field that is empty
        // leaves only its label.
        recyclerViewAdapter = new BaseRecyclerViewAdapter<UserOrderEntity>(
                mActivity,
                swipeRefreshLayout,
                recyclerView,
                recycleViewData,
                R.layout.item_merchant_refund_list) {
            @Override
            public void convertItem(Context mContext, RecyclerView.ViewHolder holder, final int position, final UserOrderEntity model) {
                if (holder instanceof BaseViewHolder) {
                    final BaseViewHolder mHolder = (BaseViewHolder) holder;
                    try {
                        // Refund status codes "0", "1" and "2" map to not refunded, refunding and
                        // refunded; any other code, or an empty one, shows a blank status.
                        String refundStatus = "";
                        if (!TextUtils.isEmpty(model.getRefundStatus())) {
                            if ("0".equals(model.getRefundStatus())) {
                                refundStatus = "未退款";
                            } else if ("1".equals(model.getRefundStatus())) {
                                refundStatus = "退款中";
                            } else if ("2".equals(model.getRefundStatus())) {
                                refundStatus = "已退款";
                            }else{
                                refundStatus = "";
                            }
                        }
                        mHolder.setText(R.id.tv_order_number, (TextUtils.isEmpty(model.getOrderNo()) ? "订单号：" : "订单号：" + model.getOrderNo()));
                        mHolder.setText(R.id.tv_order_status, refundStatus);
                        // Pay time is a millisecond string passed to DateUtil.msToDate. A
                        // non-numeric value throws NumberFormatException, which is caught below,
                        // so the amount field of that row is not set.
                        mHolder.setText(R.id.tv_pay_time, (TextUtils.isEmpty(model.getPayTime()) ? "支付时间：" : "支付时间：" + DateUtil.msToDate(Long.parseLong(model.getPayTime()))));
                        mHolder.setText(R.id.tv_order_amount, (TextUtils.isEmpty(model.getOrderAmount()) ? "订单金额：" : "订单金额：" + model.getOrderAmount()));

                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.e("=============" + e);
                    }
                }
            }
        };
        // Spacing of 10 dp between items, converted to pixels.
        recyclerView.addItemDecoration(new SpaceItemDecoration(DisplayUtil.dip2px(10f)));
        recyclerView.setAdapter(recyclerViewAdapter);
        // Listeners are set here, ahead of the automatic refresh at the end of this method.
        initListener();

        //加载为成功
        emptyLayout.showSuccess();
        //自动加载
        recyclerViewAdapter.autoRefresh();
    }

    /**
     * Wires the EmptyLayout retry, pull-to-refresh, load-more and row-click callbacks to the
     * adapter.
     */
    private void initListener() {
        //绑定加载中视图到SwipeRefreshLayout
        emptyLayout.bindView(swipeRefreshLayout);
        //设置加载错误时点击，重新发起请求
        emptyLayout.setOnResetClick(Objects.requireNonNull(emptyLayout).new EmptyLayoutLoaddingOnClickListener() {
            @Override
            public void load() {
                // Retry switches back to the list view and refreshes from page 1.
                emptyLayout.showSuccess();
                recyclerViewAdapter.autoRefresh();
            }
        });
        //刷新的监听
        recyclerViewAdapter.setOnRefreshListener(new BaseRecyclerViewAdapter.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getMerchantOrderRefundList(1);
            }
        });
        //加载更多的监听
        recyclerViewAdapter.setOnLoadMoreListener(new BaseRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // More is requested only while the server's total count exceeds the rows held. For
                // example, totalCount 25 with 20 rows after page 2 requests page 3, while 20 of
                // 20, or a null page, ends load-more.
                if (page != null && page.getTotalCount() > recycleViewData.size()) {
                    getMerchantOrderRefundList(page.getCurrPage() + 1);
                } else {
                    recyclerViewAdapter.loadMoreNoMoreData();
                }
            }
        });
        //RecyclerView的item监听
        recyclerViewAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The detail screen gets the order id, the refund id and a mode: "refunding" for
                // status "1" and "other" for every other or empty status.
                String refundStatus = "";
                if (!TextUtils.isEmpty(recycleViewData.get(position).getRefundStatus())){
                    refundStatus = recycleViewData.get(position).getRefundStatus();
                }
                Bundle bundle = new Bundle();
                bundle.putString("mOrderId", recycleViewData.get(position).getId());
                bundle.putString("mRefundId", recycleViewData.get(position).getRefundId());
                if ("1".equals(refundStatus)) {
                    bundle.putString("mStatus", "refunding");  //退款状态
                } else {
                    bundle.putString("mStatus", "other");  //退款详情状态
                }
                intoActivity(RefundManagDetailsActivity.class, bundle);
            }
        });
    }

    /**
     * 请求商家退款管理列表数据
     */
    private void getMerchantOrderRefundList(final int mPage) {
        // The callback does not read mPage. Whether the rows replace or extend the list is decided
        // when the response arrives, from the swipe layout's refreshing state and the adapter's
        // loading state.
        NetworkRequest.getStoreRefundList(mPage, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The network failure path ends the adapter's refresh or load-more state and shows
                // the exception message as a toast; rows already shown stay.
                MerchantRefundListActivity.this.hide(-1, "");
                recyclerViewAdapter.finishLoading();
                LogUtils.e("onError" + e.getMessage());
                ToastUtils.getInstanc(mActivity).showToast(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                // hide runs first in both callbacks, whatever the outcome.
                MerchantRefundListActivity.this.hide(-1, "");
                LogUtils.e("onResponse ===== " + response);
                if (!TextUtils.isEmpty(response)) {
                    if (JudgeJsonUtil.isJsonString(response)) {
                        try {
                            // The body is parsed as a code and message envelope wrapping a page of
                            // UserOrderEntity; a malformed body falls into the catch below.
                            XFBaseModel<XFBasePage<UserOrderEntity>> resultModel = new Gson().fromJson(response, new TypeToken<XFBaseModel<XFBasePage<UserOrderEntity>>>() {
                            }.getType());

                            if (resultModel != null) {
                                // Codes 0, 200, 1000 and 1005 all count as success; any other code
                                // ends the refresh or load-more and shows its message as a toast,
                                // leaving the list as it was.
                                if (resultModel.getCode() == 0 || 200 == resultModel.getCode() || 1000 == resultModel.getCode() || 1005 == resultModel.getCode()) {
                                    LogUtils.i(" ===== getData ===== " + resultModel.getData());
                                    // A non-empty page is stored in page and passed to
                                    // loadMoreComplete when the adapter is loading more without a
                                    // swipe refresh. Otherwise it goes to refreshComplete.
                                    if (resultModel.getData().getList().size() > 0) {
                                        page = resultModel.getData();
                                        if (swipeRefreshLayout.isRefreshing()) {
                                            recyclerViewAdapter.refreshComplete(page.getList());
                                        } else if (recyclerViewAdapter.isLoading()) {
                                            recyclerViewAdapter.loadMoreComplete(page.getList());
                                        } else {
                                            recyclerViewAdapter.refreshComplete(page.getList());
                                        }
                                        emptyLayout.showSuccess();
                                    } else if (!swipeRefreshLayout.isRefreshing() && recyclerViewAdapter.isLoading()) {
                                        // An empty page while loading more, with no refresh
                                        // running, only marks the end of the data and keeps the
                                        // existing rows.
                                        recyclerViewAdapter.loadMoreNoMoreData();
                                    } else {
                                        //加载为空
                                        recycleViewData.clear();
                                        // An empty page on refresh clears the shared list and
                                        // notifies the adapter, so no rows remain and the empty
                                        // view is shown with the same text whatever the message.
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
                                    recyclerViewAdapter.finishLoading();
                                    ToastUtils.getInstanc(mActivity).showToast(resultModel.getMsg());
                                }
                                LogUtils.e("==== resultModel ====" + resultModel);
                            } else {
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
                            // A parse failure logs, ends the adapter's refresh or load-more
                            // state and, with no rows shown, shows the error view.
                            recyclerViewAdapter.finishLoading();
                            if (recycleViewData.size() <= 0) {
                                emptyLayout.showError("加载失败");
                            }
                            LogUtils.e("onError" + "解析失败");
                        }
                    } else {
                        // Non-JSON and empty bodies are handled like a parse failure: loading ends
                        // and, with no rows yet, the error view is shown.
                        LogUtils.e("onError" + "加载失败");
                        recyclerViewAdapter.finishLoading();
                        if (recycleViewData.size() <= 0) {
                            emptyLayout.showError("加载失败");
                        }
                    }
                } else {
                    LogUtils.e("onError" + "加载失败");
                    recyclerViewAdapter.finishLoading();
                    if (recycleViewData.size() <= 0) {
                        emptyLayout.showError("加载失败");
                    }
                }
            }
        });
    }


    /**
     * =============   通知数据改变，更新ui   ================
     */
    @Subscribe
    public void onListDataChange(EditFloatPopulationEvent event) {
        // Any posted EditFloatPopulationEvent hides the empty or error view and reloads from page
        // 1.
        emptyLayout.showSuccess();
        //自动加载
        recyclerViewAdapter.autoRefresh();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in onCreate, so the bus keeps no
        // reference to the destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
