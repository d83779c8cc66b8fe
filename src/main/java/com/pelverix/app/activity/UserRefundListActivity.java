/*
 * Shows the user's refund orders as a paged list with pull-to-refresh and load-more. onCreate sets
 * up the title bar, binds the views, registers with EventBus and calls initView, which builds the
 * adapter, wires the listeners through initListener and starts the first load. Refresh asks for
 * page 1, and load-more asks for the page after the last one received; both go through
 * getUserOrderRefundList, whose callback parses the JSON reply and either hands rows to the
 * adapter or shows the empty view. The page field and the recycleViewData list, which is also
 * given to the adapter, decide whether more pages exist. A posted EditFloatPopulationEvent starts
 * the load sequence again.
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
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的退款订单列表
 */
public class UserRefundListActivity extends XFBaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;

    // 适配器数据
    private List<UserOrderEntity> recycleViewData;

    // recyclerView 适配器
    private BaseRecyclerViewAdapter<UserOrderEntity> recyclerViewAdapter;

    /**
     * Last non-empty page received from the server, null until one arrives. Its currPage gives the
     * next page number and its totalCount the stop condition, and load-more treats a null page as
     * no more data.
     */
    private XFBasePage<UserOrderEntity> page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_refund_list);
        // The caller may pass title settings under the key "bundle"; when none is passed, a title
        // with empty text is built instead.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        setTranslucentBar();
        setTitleBottomLineVisibility(View.GONE);
        setColor(mActivity, -768000);
        changeTitle(new ChangeTitleEvent(bundle == null ? new TitleResourceBuilder(this).setTitleText("").build() : bundle, ToolBarStyle.TITLE_B_T));
        // Binding has to come before initView, because initView reads the bound view fields, which
        // stay null until bind assigns them.
        ButterKnife.bind(this);
        // The check avoids registering the same subscriber twice, which EventBus rejects with an
        // exception; onDestroy unregisters behind the same check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
    }

    private void initView() {
        swipeRefreshLayout.setColorSchemeColors(getResources().getIntArray(R.array.gplus_colors));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The same list object is passed to the adapter, and the callbacks and the load-more check
        // read its size as the number of rows held.
        recycleViewData = new ArrayList<>();
        recyclerViewAdapter = new BaseRecyclerViewAdapter<UserOrderEntity>(mActivity, swipeRefreshLayout, recyclerView, recycleViewData, R.layout.item_orders_list_layout) {

            @Override
            public void convertItem(Context mContext, RecyclerView.ViewHolder mHolder, int position, UserOrderEntity entity) {
                if (mHolder instanceof BaseViewHolder) {
                    BaseViewHolder holder = (BaseViewHolder) mHolder;
                    // An exception while filling a row is logged and swallowed here, so it does
                    // not propagate out of the bind call.
                    try {

                    holder.setText(R.id.tv_order_number, TextUtils.isEmpty(entity.getOrderNo()) ? "订单号：" : "订单号：" + entity.getOrderNo());
                    holder.setText(R.id.tv_period,
                            (TextUtils.isEmpty(entity.getStartTime()) ? "" : entity.getStartTime()) + " 至 " + (TextUtils.isEmpty(entity.getEndTime()) ? "" : entity.getEndTime())
                                    + "（" + (TextUtils.isEmpty(entity.getDayTimes()) ? "" : entity.getDayTimes()) + "天）");
                    holder.setText(R.id.tv_take_store, TextUtils.isEmpty(entity.getStoreName()) ? "" : entity.getStoreName());
                    holder.setText(R.id.tv_still_store, TextUtils.isEmpty(entity.getBackStoreName()) ? "" : entity.getBackStoreName());

                    // Name, compartment, transmission and seats are joined by U+2000 spaces, and
                    // each separator stays even when its part is empty, so a car with only a name
                    // ends in three separators.
                    holder.setText(R.id.tv_car_model, (TextUtils.isEmpty(entity.getCarName()) ? "" : entity.getCarName()) + "\u2000"
                            + (TextUtils.isEmpty(entity.getCompartment()) ? "" : entity.getCompartment() + "厢") + "\u2000"
                            + (TextUtils.isEmpty(entity.getTransmission()) ? "" : entity.getTransmission()) + "\u2000"
                            + (TextUtils.isEmpty(entity.getSeats()) ? "" : "乘坐" + entity.getSeats() + "人"));

                    // This block is hidden on every row of the refund list.
                    holder.getView(R.id.illegal_inquiry_layout).setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.e("=============" + e);
                    }
                }
            }

        };
        recyclerView.addItemDecoration(new SpaceItemDecoration(DisplayUtil.dip2px(10)));
        recyclerView.setAdapter(recyclerViewAdapter);

        initListener();
        // Shows the list state and then starts the first load; the retry click and the event
        // handler repeat the same pair of calls.
        emptyLayout.showSuccess();
        recyclerViewAdapter.autoRefresh();
    }


    private void initListener() {
        emptyLayout.bindView(swipeRefreshLayout);
        // Retry from the empty view repeats the initial load sequence.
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
                // A refresh always asks for page 1, whatever page was loaded last.
                getUserOrderRefundList(1);
            }
        });

        recyclerViewAdapter.setOnLoadMoreListener(new BaseRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // More pages exist only while the server's total is greater than the rows held.
                // For example, totalCount 25 with 20 rows requests currPage + 1, while 20 of 20 or
                // a null page ends paging without a request.
                if (page != null && page.getTotalCount() > recycleViewData.size()) {
                    getUserOrderRefundList(page.getCurrPage() + 1);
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
     * 获取用户退款订单列表
     */
    private void getUserOrderRefundList(int pageNum) {
        // onError ends whichever spinner is running through endLoading and toasts the exception
        // message; it leaves the current rows and the empty view as they are.
        NetworkRequest.getUserOrderRefundList(pageNum, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hide(-1, "");
                endLoading();
                LogUtils.e("onError" + e.getMessage());
                ToastUtils.getInstanc(mActivity).showToast(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                hide(-1, "");
                LogUtils.e("onResponse ===== " + response);
                if (!TextUtils.isEmpty(response)) {
                    // Only a reply that JudgeJsonUtil accepts as JSON is parsed. A non-JSON reply
                    // and an empty reply are handled the same way: loading ends, and the empty
                    // view appears if no rows are held.
                    if (JudgeJsonUtil.isJsonString(response)) {
                        try {
                            Gson gson = new Gson();
                            // The TypeToken keeps the nested generic types, so Gson builds
                            // UserOrderEntity objects inside the page rather than plain maps.
                            XFBaseModel<XFBasePage<UserOrderEntity>> resultModel = gson.fromJson(response, new TypeToken<XFBaseModel<XFBasePage<UserOrderEntity>>>() {
                            }.getType());

                            if (resultModel != null) {
                                // 0、200、1000、1005 视为成功
                                if (resultModel.getCode() == 0 || 200 == resultModel.getCode() || 1000 == resultModel.getCode() || 1005 == resultModel.getCode()) {
                                    LogUtils.i(" ===== getData ===== " + resultModel.getData());
                                    // Only a page that has rows replaces the page state that the
                                    // load-more check reads.
                                    if (resultModel.getData().getList().size() > 0) {
                                        page = resultModel.getData();
                                        // Pull refresh is checked first, so it wins when both are
                                        // active. A running load-more delivers through
                                        // loadMoreComplete, and every other case, such as the
                                        // first automatic load, goes through refreshComplete.
                                        if (swipeRefreshLayout.isRefreshing()) {
                                            recyclerViewAdapter.refreshComplete(page.getList());
                                        } else if (recyclerViewAdapter.isLoading()) {
                                            recyclerViewAdapter.loadMoreComplete(page.getList());
                                        } else {
                                            recyclerViewAdapter.refreshComplete(page.getList());
                                        }
                                        emptyLayout.showSuccess();
                                    } else if (!swipeRefreshLayout.isRefreshing() && recyclerViewAdapter.isLoading()) {
                                        // An empty page during load-more ends paging and keeps the
                                        // loaded rows.
                                        recyclerViewAdapter.loadMoreNoMoreData();
                                    } else {
                                        // Otherwise an empty successful page clears the local rows,
                                        // so the size check below always takes the empty-view branch.
                                        recyclerViewAdapter.refreshComplete(new ArrayList<UserOrderEntity>());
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
                                    // Any other code counts as a failure: its message is toasted
                                    // and the spinner is ended, and no rows are touched.
                                    ToastUtils.getInstanc(mActivity).showToast(resultModel.getMsg());
                                    endLoading();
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
                            // Any exception thrown while parsing or delivering rows lands here.
                            // Loading ends, and the empty view appears only when no rows are held.
                            LogUtils.e("onError解析失败");
                            endLoading();
                            if (recycleViewData.size() <= 0) {
                                emptyLayout.showEmpty("暂无相关数据!");
                            }
                        }
                    } else {
                        LogUtils.e("onError加载失败");
                        endLoading();
                        if (recycleViewData.size() <= 0) {
                            emptyLayout.showEmpty("暂无相关数据!");
                        }
                    }
                } else {
                    LogUtils.e("onError加载失败");
                    endLoading();
                    if (recycleViewData.size() <= 0) {
                        emptyLayout.showEmpty("暂无相关数据!");
                    }
                }

            }
        });
    }

    /**
     * Stops whichever loading indicator is active, checking pull refresh first. Load-more is
     * closed by completing it with an empty list, and when neither is active nothing happens.
     */
    private void endLoading() {
        if (swipeRefreshLayout.isRefreshing()) {
            recyclerViewAdapter.hideRefresh();
        } else if (recyclerViewAdapter.isLoading()) {
            recyclerViewAdapter.loadMoreComplete(new ArrayList<UserOrderEntity>());
        }
    }

    /**
     * 收到事件后刷新列表
     */
    @Subscribe
    public void onListDataChange(EditFloatPopulationEvent event) {
        emptyLayout.showSuccess();
        recyclerViewAdapter.autoRefresh();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops bus events from reaching an activity that has been destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
