/*
 * Shows the user's orders that can be invoiced in a pull-to-refresh list, lets the user tick
 * orders one at a time or all at once, and passes the ticked order ids to InvoicingActivity. Rows
 * arrive from paged server requests of 15 rows each. Gson parses each response, which then either
 * replaces the rows on a refresh or is appended on a load-more. The list recycleViewData is shared
 * by the adapter, the row checkbox listeners, the select-all code and the confirm code, all of
 * which read or write each entity's checked flag. An EventBus event triggers a fresh reload.
 */
package com.pelverix.app.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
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
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class InvoiceManagementActivity extends XFBaseActivity {


    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;
    @BindView(R.id.cb_select_all_check)
    CheckBox cbSelectAllCheck;
    @BindView(R.id.tv_select_all)
    TextView tvSelectAll;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    /**
     * The same list instance is handed to the adapter as its data. The checkbox, select-all and
     * confirm code read the checked flags from it, and the load-more check compares its size with
     * the page's total count.
     */
    private List<UserOrderEntity> recycleViewData;
    private BaseRecyclerViewAdapter<UserOrderEntity> recyclerViewAdapter;
    /**
     * Holds the last page whose list was non-empty, or an empty page received during a refresh.
     * Its current page number and total count drive load-more. While it is still null, load-more
     * reports that there is no more data.
     */
    private XFBasePage<UserOrderEntity> page;
    private int mPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_management);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // 设置界面元素沉浸
        setTranslucentBar();
        // 隐藏标题栏底部分割线
        setTitleBottomLineVisibility(View.GONE);
        // 设置系统状态栏的颜色
        setColor(mActivity, 0xfff44800);
        TitleResourceBuilder titleResourceBuilder = new TitleResourceBuilder(this)
                .setTitleText("");
        // When the starting intent carries a "bundle" extra, that bundle is used as the title
        // data. Otherwise a title with empty text is built.
        changeTitle(new ChangeTitleEvent(bundle == null ? titleResourceBuilder.build() : bundle, ToolBarStyle.TITLE_B_T));
        // Binding must come after setContentView so the views exist, and before initView, which
        // uses the bound fields straight away.
        ButterKnife.bind(this);
        // The check avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
    }

    private void initView() {
        tvSelectAll.setText("全选");
        swipeRefreshLayout.setColorSchemeColors(getResources().getIntArray(R.array.gplus_colors));
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);
        recycleViewData = new ArrayList<>();
        // The adapter receives the refresh layout, the recycler view and the shared list, so its
        // refresh and load-more handling work on the same rows this class reads.
        recyclerViewAdapter = new BaseRecyclerViewAdapter<UserOrderEntity>(mActivity, swipeRefreshLayout, recyclerView, recycleViewData, R.layout.item_invoice_management_layout) {

            @Override
            public void convertItem(Context context, RecyclerView.ViewHolder holder, final int position, final UserOrderEntity item) {
                if (holder instanceof BaseViewHolder) {
                    BaseViewHolder viewHolder = (BaseViewHolder) holder;
                    // Any exception while filling a row is logged, and the row stays partly filled
                    // rather than crashing the list.
                    try {
                        ((CheckBox) viewHolder.getView(R.id.cb_item_check)).setChecked(item.isChecked());
                        // The order-number label is always shown, and the number is appended only
                        // when present.
                        viewHolder.setText(R.id.tv_order_number, TextUtils.isEmpty(item.getOrderNo()) ? "订单号：" : "订单号：" + item.getOrderNo());
                        viewHolder.setText(R.id.tv_order_status, TextUtils.isEmpty(item.getTotalCarPrice()) ? "" : "¥ " + item.getTotalCarPrice() + " 元");
                        // For example, a start of A, an end of B and dayTimes 3 give "A 至 B（3天）".
                        // When values are missing, only the fixed text remains.
                        viewHolder.setText(R.id.tv_period, (TextUtils.isEmpty(item.getStartTime()) ? "" : item.getStartTime()) + " 至 " + (TextUtils.isEmpty(item.getEndTime()) ? "" : item.getEndTime()) + "（" + (TextUtils.isEmpty(item.getDayTimes()) ? "" : item.getDayTimes()) + "天）");
                        viewHolder.setText(R.id.tv_take_store, TextUtils.isEmpty(item.getStoreName()) ? "" : item.getStoreName());
                        viewHolder.setText(R.id.tv_still_store, TextUtils.isEmpty(item.getBackStoreName()) ? "" : item.getBackStoreName());
                        // Joins four parts with U+2000 spaces. The compartment gets the suffix 厢,
                        // and seats become 乘坐N人. An empty part still leaves its separators, so a
                        // row with only a car name X shows X followed by three spaces.
                        viewHolder.setText(R.id.tv_car_model, (TextUtils.isEmpty(item.getCarName()) ? "" : item.getCarName()) + "\u2000" + (TextUtils.isEmpty(item.getCompartment()) ? "" : item.getCompartment() + "厢") + "\u2000" + (TextUtils.isEmpty(item.getTransmission()) ? "" : item.getTransmission()) + "\u2000" + (TextUtils.isEmpty(item.getSeats()) ? "" : "乘坐" + item.getSeats() + "人"));

                        // Writes the box's new state back to the entity, so the tick survives
                        // rebinding and is seen by getChooseCount and the confirm code.
                        viewHolder.getView(R.id.cb_item_check).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                recycleViewData.get(position).setChecked(((CheckBox) v).isChecked());
                                mPosition = position;
                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.e("=============" + e);

                    }
                }
            }
        };
        // Converts 10 dp to pixels for the gap between rows.
        recyclerView.addItemDecoration(new SpaceItemDecoration(DisplayUtil.dip2px(10)));
        recyclerView.setAdapter(recyclerViewAdapter);
        initListener();
        // Switches the empty layout to its content state before the first load is triggered.
        emptyLayout.showSuccess();
        recyclerViewAdapter.autoRefresh();
    }

    //设置监听
    private void initListener() {

        //设置刷新控件
        emptyLayout.bindView(swipeRefreshLayout);
        //加载事件
        emptyLayout.setOnResetClick(emptyLayout.new EmptyLayoutLoaddingOnClickListener() {
            @Override
            public void load() {
                // The retry action on the empty layout repeats the startup sequence: show content,
                // then refresh.
                emptyLayout.showSuccess();
                recyclerViewAdapter.autoRefresh();
            }
        });

        //下拉刷新
        recyclerViewAdapter.setOnRefreshListener(new BaseRecyclerViewAdapter.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-down always restarts from page 1 with 15 rows.
                userApplyInvoice(1, 15);
            }
        });
        //上拉加载
        recyclerViewAdapter.setOnLoadMoreListener(new BaseRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: totalCount 40 with 30 rows loaded and currPage 2 requests page 3. With
                // 40 of 40 loaded, the adapter is told there is no more data.
                if (page != null && page.getTotalCount() > recycleViewData.size()) {
                    userApplyInvoice(page.getCurrPage() + 1, 15);
                } else {
                    recyclerViewAdapter.loadMoreNoMoreData();
                }
            }
        });
        //单击条目
        recyclerViewAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            // Row taps do nothing. Selection happens only through each row's checkbox.
            @Override
            public void onItemClick(View view, int position) {
            }
        });
    }


    /**
     * 可开发票的订单列表
     *
     * @param pageIndex 页码
     * @param pageSize  每页条数
     */
    private void userApplyInvoice(int pageIndex, int pageSize) {
        NetworkRequest.userApplyInvoice(pageIndex, pageSize, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hide(-1, "");
                // The refresh spinner is stopped here, and a load-more in progress is ended.
                recyclerViewAdapter.hideRefresh();
                // A load-more is ended only if one is running, so a failed refresh does not touch
                // the load-more state.
                if (recyclerViewAdapter.isLoading()) {
                    recyclerViewAdapter.loadMoreComplete(null);
                }
                LogUtils.e("onError" + e.getMessage());
                // The toast shows the raw exception message.
                ToastUtils.getInstanc(mActivity).showToast(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                hide(-1, "");
                LogUtils.e("onResponse ===== " + response);
                if (!TextUtils.isEmpty(response)) {
                    // Only text recognised as JSON is parsed. Any other non-empty text falls
                    // through to the generic failure branch.
                    if (JudgeJsonUtil.isJsonString(response)) {
                        try {
                            Gson gson = new Gson();
                            XFBaseModel<XFBasePage<UserOrderEntity>> resultModel = gson.fromJson(response, new TypeToken<XFBaseModel<XFBasePage<UserOrderEntity>>>() {
                            }.getType());
                            if (resultModel != null) {
                                // These four codes count as success. Any other code ends loading
                                // and shows the server's message.
                                switch (resultModel.getCode()) {
                                    case 0:
                                    case 1000:
                                    case 200:
                                    case 1005:
                                        LogUtils.i(" ===== getData ===== " + resultModel.getData());
                                        // An empty list on a refresh clears the rows; on a
                                        // load-more the rows are kept. The empty view appears only
                                        // when no rows remain.
                                        if (resultModel.getData().getList().size() > 0) {
                                            page = resultModel.getData();
                                            // With rows present, a visible refresh spinner means
                                            // replace, a running load-more means append, and
                                            // otherwise the rows are replaced.
                                            if (swipeRefreshLayout.isRefreshing()) {
                                                recyclerViewAdapter.refreshComplete(page.getList());
                                            } else if (recyclerViewAdapter.isLoading()) {
                                                recyclerViewAdapter.loadMoreComplete(page.getList());
                                            } else {
                                                recyclerViewAdapter.refreshComplete(page.getList());
                                            }
                                        } else {
                                            // With an empty list, page is replaced only on a
                                            // refresh, so an empty load-more keeps the previous
                                            // page number and total.
                                            if (swipeRefreshLayout.isRefreshing()) {
                                                page = resultModel.getData();
                                                recyclerViewAdapter.refreshComplete(page.getList());
                                            } else if (recyclerViewAdapter.isLoading()) {
                                                recyclerViewAdapter.loadMoreComplete(null);
                                            }
                                            if (recycleViewData.size() <= 0) {
                                                // Both branches show the same empty text.
                                                if ("sj_empty".equals(resultModel.getMsg())) {//无数据信息
                                                    emptyLayout.showEmpty("暂无相关数据!");
                                                } else {
                                                    emptyLayout.showEmpty("暂无相关数据!");
                                                }
                                            } else {
                                                LogUtils.e("==== === ==== " + resultModel.getMsg());
                                            }
                                        }
                                        break;
                                    default:
                                        // A non-success code ends whichever refresh or load-more
                                        // is running.
                                        recyclerViewAdapter.finishLoading();
                                        ToastUtils.getInstanc(mActivity).showToast(resultModel.getMsg());
                                        break;
                                }
                                LogUtils.e("==== resultModel ====" + resultModel);
                            } else {
                                recyclerViewAdapter.finishLoading();
                                if (recycleViewData.size() <= 0) {
                                    if ("sj_empty".equals(resultModel.getMsg())) {//无数据信息
                                        emptyLayout.showEmpty("暂无相关数据!");
                                    } else {
                                        emptyLayout.showEmpty("暂无相关数据!");
                                    }
                                } else {
                                    LogUtils.e("==== === ==== " + resultModel.getMsg());
                                }
                            }
                        } catch (Exception e) {
                            LogUtils.e("onError解析失败");
                            recyclerViewAdapter.finishLoading();
                            ToastUtils.getInstanc(mActivity).showToast("加载失败");
                        }
                    } else {
                        LogUtils.e("onError加载失败");
                        recyclerViewAdapter.finishLoading();
                        ToastUtils.getInstanc(mActivity).showToast("加载失败");
                    }
                } else {
                    LogUtils.e("onError加载失败");
                    recyclerViewAdapter.finishLoading();
                    ToastUtils.getInstanc(mActivity).showToast("加载失败");
                }
            }
        });
    }

    @OnClick({R.id.cb_select_all_check, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cb_select_all_check:
                // The toggle follows the label text, not the checkbox state. "全选" ticks every row
                // and the label becomes "取消全选". Any other label unticks every row.
                if ("全选".equals(tvSelectAll.getText().toString().trim())) {
                    setAllChecked(true);
                } else {
                    setAllChecked(false);
                }
                break;
            case R.id.tv_confirm:
                Bundle bundle;
                // Example: with rows 7, 9 and 12 ticked, count is 3 and the loop builds "7,9,12".
                // It stops at the third match, so no trailing comma is added.
                int count = getChooseCount();
                if (count > 0) {
                    int position = 0;
                    StringBuffer buffer = new StringBuffer();
                    for (int i = 0; i < recycleViewData.size(); i++) {
                        if (recycleViewData.get(i).isChecked()) {
                            buffer.append(recycleViewData.get(i).getId());
                            position = position + 1;
                            if (position >= count) {
                                break;
                            } else {
                                buffer.append(",");
                            }
                        }
                    }
                    bundle = new Bundle();
                    bundle.putString("mListIds", buffer.toString());
                    // The comma-joined ids go to InvoicingActivity under the key "mListIds".
                    intoActivity(InvoicingActivity.class, bundle);
                } else {
                    ToastUtils.getInstanc(mActivity).showToast("请选择需要开发票的订单");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sets every loaded row's flag, including rows not on screen, and updates the label so the
     * next tap toggles back.
     */
    private void setAllChecked(boolean isChecked) {
        for (int i = 0; i < recycleViewData.size(); i++) {
            recycleViewData.get(i).setChecked(isChecked);
        }
        if (isChecked) {
            tvSelectAll.setText("取消全选");
        } else {
            tvSelectAll.setText("全选");
        }
        // Redraws every row so each checkbox reflects its entity's flag.
        recyclerViewAdapter.notifyDataSetChanged();
    }


    /**
     * Counts the rows whose checked flag is set, returning 0 for an empty list.
     */
    private int getChooseCount() {
        int position = 0;
        for (int i = 0; i < recycleViewData.size(); i++) {
            if (recycleViewData.get(i).isChecked()) {
                position = position + 1;
            } else {
                position = position + 0;
            }
        }
        return position;
    }

    /**
     * Any EditFloatPopulationEvent posted on the default EventBus resets the empty layout and
     * reloads, as at startup.
     */
    @Subscribe
    public void onListDataChange(EditFloatPopulationEvent event) {
        emptyLayout.showSuccess();
        recyclerViewAdapter.autoRefresh();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so the bus no longer delivers events to a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
