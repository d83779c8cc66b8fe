/*
 * Lists the user's orders in a pull-to-refresh, paged RecyclerView. A BaseRecyclerViewAdapter
 * subclass renders each UserOrderEntity into item_orders_list_layout, turning its status codes
 * into labels and building the period and car-model lines. Refresh calls getUserOrderList with
 * page 1, and load-more calls it with the next page. Load-more stops once the list holds as many
 * items as the last page reports in total. The empty layout wraps the refresh layout, and its
 * retry action starts a new refresh.
 */
package com.pelverix.app.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelverix.app.NetworkRequest;
import com.pelverix.app.R;
import com.pelverix.app.adapter.FilterAdapter;
import com.pelverix.app.adapter.base.BaseRecyclerViewAdapter;
import com.pelverix.app.adapter.base.BaseViewHolder;
import com.pelverix.app.base.XFBaseActivity;
import com.pelverix.app.base.XFBaseModel;
import com.pelverix.app.base.XFBasePage;
import com.pelverix.app.entity.UserOrderEntity;
import com.pelverix.app.enums.ToolBarStyle;
import com.pelverix.app.utils.DisplayUtil;
import com.pelverix.app.utils.JudgeJsonUtil;
import com.pelverix.app.utils.LogUtils;
import com.pelverix.app.utils.SpaceItemDecoration;
import com.pelverix.app.utils.ToastUtils;
import com.pelverix.app.widget.CustomPopWindow;
import com.pelverix.app.widget.EmptyLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MyOrderActivity extends XFBaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.filter_layout)
    RelativeLayout filterLayout;

    /**
     * Backing list shared with the adapter. Its size is compared with the page total to decide
     * whether more pages exist.
     */
    private List<UserOrderEntity> recycleViewData;//列表数据
    private BaseRecyclerViewAdapter<UserOrderEntity> recyclerViewAdapter;
    /**
     * Metadata of the most recent page. While it is null, load-more reports that there is no more
     * data.
     */
    private XFBasePage<UserOrderEntity> page;
    private CustomPopWindow mCustomPopWindow;
    /**
     * The index of each label is the filterStatus value handled in onRefresh. Index 0 lists all
     * orders.
     */
    private static final String[] mFilter = {"全部", "待付款", "待提车", "已提车", "已还车", "已完成"};
    private int filterStatus;
    //当前列表的筛选参数，加载更多时沿用
    private String[] mFlags;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        // Views are bound right after setContentView, before initView uses them.
        ButterKnife.bind(this);
        setColor(mActivity, -768000);
        this.getIntent().getBundleExtra("bundle");
        // The shared toolbar is hidden. This layout has its own back image, bound as ivBack.
        setToolBarStyle(ToolBarStyle.TITLE_HIDE);
        initView();
    }

    private void initView() {
        swipeRefreshLayout.setColorSchemeColors(this.getResources().getIntArray(R.array.gplus_colors));

        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(manager);
        recycleViewData = new ArrayList<>();
        // The adapter receives the refresh layout and recycler view along with the data list, and
        // it fires the refresh and load-more callbacks set in initListener.
        recyclerViewAdapter = new BaseRecyclerViewAdapter<UserOrderEntity>(mActivity, swipeRefreshLayout, recyclerView, recycleViewData, R.layout.item_orders_list_layout) {
            @Override
            public void convertItem(final Context mContext, RecyclerView.ViewHolder holder, int position, UserOrderEntity item) {
                // Only BaseViewHolder holders are filled. Any other holder is left unchanged.
                if (holder instanceof BaseViewHolder) {
                    BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
                    try {
                        // Each status code maps "0" and "1" to a label. An empty or any other
                        // value gives an empty string, which adds nothing to the combined status
                        // text.
                        String status1 = "";
                        if (!TextUtils.isEmpty(item.getPayStatus())) {
                            if ("0".equals(item.getPayStatus())) {
                                status1 = "待付款";
                            } else if ("1".equals(item.getPayStatus())) {
                                status1 = "已付款";
                            }
                        }
                        String status2 = "";
                        if (!TextUtils.isEmpty(item.getLiftCarStatus())) {
                            if ("0".equals(item.getLiftCarStatus())) {
                                status2 = "未提车";
                            } else if ("1".equals(item.getLiftCarStatus())) {
                                status2 = "已提车";
                            }
                        }
                        String status3 = "";
                        if (!TextUtils.isEmpty(item.getRepayCarStatus())) {
                            if ("0".equals(item.getRepayCarStatus())) {
                                status3 = "待还车";
                            } else if ("1".equals(item.getRepayCarStatus())) {
                                status3 = "已还车";
                            }
                        }
                        String status4 = "";
                        if (!TextUtils.isEmpty(item.getOrderStatus())) {
                            if ("0".equals(item.getOrderStatus())) {
                                status4 = "已完成";
                            } else if ("1".equals(item.getOrderStatus())) {
                                status4 = "未完成";
                            }
                        }

                        baseViewHolder.setText(R.id.tv_order_number, TextUtils.isEmpty(item.getOrderNo()) ? "订单号：" : "订单号：" + item.getOrderNo());
                        // The four labels are joined with no separator. For example, payStatus "1"
                        // and liftCarStatus "0" with the other two empty give 已付款未提车.
                        baseViewHolder.setText(R.id.tv_order_status, status1 + status2 + status3 + status4);
                        // Missing parts are left blank but the fixed text stays. With no start or
                        // end time and dayTimes "3", the line reads " 至 （3天）".
                        baseViewHolder.setText(R.id.tv_period, (TextUtils.isEmpty(item.getStartTime()) ? "" : item.getStartTime())
                                + " 至 " + (TextUtils.isEmpty(item.getEndTime()) ? "" : item.getEndTime()) +
                                "（" + (TextUtils.isEmpty(item.getDayTimes()) ? "" : item.getDayTimes()) + "天）");
                        baseViewHolder.setText(R.id.tv_take_store, TextUtils.isEmpty(item.getStoreName()) ? "" : item.getStoreName());
                        baseViewHolder.setText(R.id.tv_still_store, TextUtils.isEmpty(item.getBackStoreName()) ? "" : item.getBackStoreName());
                        // The parts are separated by U+2000 spaces, and an empty part still leaves
                        // its separator. A car with only a brand therefore ends in three U+2000
                        // spaces.
                        baseViewHolder.setText(R.id.tv_car_model, (TextUtils.isEmpty(item.getCarBrandName()) ? "" : item.getCarBrandName()) + "\u2000" +
                                (TextUtils.isEmpty(item.getCompartment()) ? "" : item.getCompartment() + "厢") + "\u2000" +
                                (TextUtils.isEmpty(item.getTransmission()) ? "" : item.getTransmission()) + "\u2000" +
                                (TextUtils.isEmpty(item.getSeats()) ? "" : "乘坐" + item.getSeats() + "人"));
                        // A new listener is set on every bind, replacing the one the recycled view
                        // had for its previous item.
                        baseViewHolder.getView(R.id.illegal_inquiry_layout).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ToastUtils.getInstanc(mContext).showToast("违章查询");
                            }
                        });
                    } catch (Exception e) {
                        // An exception while filling a row is printed and logged. That row may be
                        // left partly filled, and the rest of the list still renders.
                        e.printStackTrace();
                        LogUtils.e("=============" + e);
                    }
                }
            }
        };
        recyclerView.addItemDecoration(new SpaceItemDecoration(DisplayUtil.dip2px((float) 10)));
        recyclerView.setAdapter(recyclerViewAdapter);
        //初始化监听器
        initListener();
        emptyLayout.showSuccess();
        // autoRefresh runs only after initListener has set the refresh listener, so the first load
        // goes through getUserOrderList with page 1.
        recyclerViewAdapter.autoRefresh();
    }

    private void initListener() {
        // Ties the refresh layout to the empty layout. The retry callback below shows the list
        // again and starts a new refresh.
        emptyLayout.bindView(swipeRefreshLayout);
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
                // A refresh always asks for page 1 with the chosen filter, each filter setting one
                // status as the 订单 tab does, and the keyword empty.
                if (1 == filterStatus) {//待付款
                    getUserOrderList("0", "", "", "", "", 1);
                } else if (2 == filterStatus) {//待提车
                    getUserOrderList("", "0", "", "", "", 1);
                } else if (3 == filterStatus) {//已提车
                    getUserOrderList("", "1", "", "", "", 1);
                } else if (4 == filterStatus) {//已还车
                    getUserOrderList("", "", "1", "", "", 1);
                } else if (5 == filterStatus) {//已完成
                    getUserOrderList("", "", "", "0", "", 1);
                } else {//全部
                    getUserOrderList("", "", "", "", "", 1);
                }
            }
        });
        recyclerViewAdapter.setOnLoadMoreListener(new BaseRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // More pages are requested only while the reported total exceeds the loaded count.
                // For example, a total of 25 with 20 loaded from page 2 asks for page 3, while 20
                // of 20 ends paging. The next page keeps the filter of the list shown.
                if (page != null && page.getTotalCount() > recycleViewData.size()) {
                    getUserOrderList(mFlags[0], mFlags[1], mFlags[2], mFlags[3], "", page.getCurrPage() + 1);
                } else {
                    recyclerViewAdapter.loadMoreNoMoreData();
                }
            }
        });

        recyclerViewAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("mIds", recycleViewData.get(position).getId());
                // As in the 订单 tab, the status desc text chooses the screen and its mStatus.
                String status = (recycleViewData.get(position).getOrderCommStatus() == null || TextUtils.isEmpty(recycleViewData.get(position).getOrderCommStatus().getDesc())) ? "" : recycleViewData.get(position).getOrderCommStatus().getDesc();
                if ("待付款".equals(status)) {
                    bundle.putString("mStatus", "stay");
                    intoActivity(BookedOrderDetailsActivity.class, bundle);
                } else if ("待提车".equals(status)) {
                    bundle.putString("mStatus", "already");
                    intoActivity(BookedOrderDetailsActivity.class, bundle);
                } else if ("退款中".equals(status)) {
                    bundle.putString("mStatus", "refunding");
                    intoActivity(BookedOrderDetailsActivity.class, bundle);
                } else if ("已提车".equals(status)) {
                    bundle.putString("mStatus", "alreadyCar");
                    intoActivity(BookedOrderDetailsActivity.class, bundle);
                } else if ("已退款".equals(status)) {
                    bundle.putString("mStatus", "refunds");
                    intoActivity(BookedOrderDetailsActivity.class, bundle);
                } else if ("已还车".equals(status)) {
                    bundle.putString("mStatus", "returnedCar");
                    bundle.putString("isEvaluation", recycleViewData.get(position).getEvaluateStatus());//评价状态
                    intoActivity(ReturnedCarActivity.class, bundle);
                } else if ("已完成".equals(status)) {
                    bundle.putString("mStatus", "complete");
                    bundle.putString("isEvaluation", recycleViewData.get(position).getEvaluateStatus());//评价状态
                    intoActivity(ReturnedCarActivity.class, bundle);
                } else if ("订单关闭".equals(status)) {
                    bundle.putString("mStatus", "orderClosed");
                    intoActivity(BookedOrderDetailsActivity.class, bundle);
                }
            }
        });
    }

    /**
     * Takes the four status filters, a keyword and a page number, which the callers count from 1.
     */
    private void getUserOrderList(String payStatus, String liftCarStatus, String repayCarStatus, String orderStatus, String keyword, int pageNum) {
        mFlags = new String[]{payStatus, liftCarStatus, repayCarStatus, orderStatus};
        // The server has no keyword parameter, so the keyword is not sent; the order-closed and
        // refund flags stay empty.
        NetworkRequest.getUserOrderList(payStatus, liftCarStatus, repayCarStatus, orderStatus, "", "", pageNum, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hide(-1, "");
                stopLoading();
                LogUtils.e("onError" + e.getMessage());
                ToastUtils.getInstanc(mActivity).showToast(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                hide(-1, "");
                LogUtils.e("onResponse ===== " + response);
                if (TextUtils.isEmpty(response) || !JudgeJsonUtil.isJsonString(response)) {
                    LogUtils.e("onError加载失败");
                    stopLoading();
                    return;
                }
                try {
                    XFBaseModel<XFBasePage<UserOrderEntity>> resultModel = new Gson().fromJson(response, new TypeToken<XFBaseModel<XFBasePage<UserOrderEntity>>>() {
                    }.getType());
                    if (resultModel == null) {
                        LogUtils.e("onError加载失败");
                    } else if (0 == resultModel.getCode() || 200 == resultModel.getCode() || 1000 == resultModel.getCode() || 1005 == resultModel.getCode()) {//请求成功
                        // A page with rows replaces the list while refreshing and is appended
                        // while loading more; an empty page ends paging while loading more and
                        // otherwise shows the empty state.
                        if (resultModel.getData().getList().size() > 0) {
                            page = resultModel.getData();
                            if (recyclerViewAdapter.isLoading()) {
                                recyclerViewAdapter.loadMoreComplete(page.getList());
                            } else {
                                recyclerViewAdapter.refreshComplete(page.getList());
                            }
                            emptyLayout.showSuccess();
                        } else if (recyclerViewAdapter.isLoading()) {
                            recyclerViewAdapter.loadMoreNoMoreData();
                        } else {
                            recycleViewData.clear();
                            recyclerViewAdapter.refreshComplete(null);
                            emptyLayout.showEmpty("暂无相关数据!");
                        }
                    } else {
                        stopLoading();
                        ToastUtils.getInstanc(mActivity).showToast(resultModel.getMsg());
                    }
                } catch (Exception e) {
                    LogUtils.e("onError解析失败");
                    stopLoading();
                    ToastUtils.getInstanc(mActivity).showToast("加载失败");
                }
            }
        });
    }

    private void stopLoading() {
        if (recyclerViewAdapter.isLoading()) {
            recyclerViewAdapter.loadMoreComplete(new ArrayList<UserOrderEntity>());
        } else {
            recyclerViewAdapter.hideRefresh();
        }
    }

    @OnClick({R.id.iv_back, R.id.filter_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // A click on the back image acts like the system back key.
                onBackPressed();
                break;
            case R.id.filter_layout:
                showPopDialog();
                break;
        }
    }

    private void showPopDialog() {
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.item_orders_pop_layout, null);
        RecyclerView listView = (RecyclerView) contentView.findViewById(R.id.recycler_view);
        listView.setLayoutManager(new LinearLayoutManager(mActivity));
        List<String> filterData = new ArrayList<>();
        for (int i = 0; i < mFilter.length; i++) {
            filterData.add(mFilter[i]);
        }
        FilterAdapter adapter = new FilterAdapter();
        adapter.setData(mActivity, filterData);
        listView.setAdapter(adapter);
        adapter.setItemClickListener(new FilterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The chosen row becomes filterStatus and the list reloads from page 1.
                filterStatus = position;
                emptyLayout.showSuccess();
                recyclerViewAdapter.autoRefresh();
                mCustomPopWindow.dissmiss();
            }
        });
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(mActivity).setView(contentView).setFocusable(true).setOutsideTouchable(true).enableBackgroundDark(true).setBgDarkAlpha(0.7f).create().showAsDropDown(filterLayout, 0, 0);
    }
}
