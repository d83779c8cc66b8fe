/*
 * Shows the user's order list as a pull-to-refresh, paged list, with a status filter picked from a
 * drop-down menu on the title bar. Several entry points start a refresh through the adapter's
 * autoRefresh: first display, lazy loading, the empty layout's retry, an EventBus event and a
 * filter pick. The adapter's refresh listener turns filterStatus into six flag strings and asks
 * getUserOrderList for page 1, and load-more repeats the flags kept in mFlags with the next page
 * number. Each response is parsed into a page of UserOrderEntity rows that either replace or
 * extend recycleViewData, and emptyLayout switches between the list and an empty state. Tapping a
 * row opens a detail screen chosen by the row's status text.
 */
package com.pelverix.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelverix.app.NetworkRequest;
import com.pelverix.app.R;
import com.pelverix.app.activity.BookedOrderDetailsActivity;
import com.pelverix.app.activity.ReturnedCarActivity;
import com.pelverix.app.activity.ViolationRecordListActivity;
import com.pelverix.app.adapter.FilterAdapter;
import com.pelverix.app.adapter.base.BaseRecyclerViewAdapter;
import com.pelverix.app.adapter.base.BaseViewHolder;
import com.pelverix.app.base.XFBaseActivity;
import com.pelverix.app.base.XFBaseLazyLoadFragment;
import com.pelverix.app.base.XFBaseModel;
import com.pelverix.app.base.XFBasePage;
import com.pelverix.app.entity.UserOrderEntity;
import com.pelverix.app.events.EditFloatPopulationEvent;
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Views are bound in onCreateView and released in onDestroyView, but the EventBus registration
 * lasts from onCreate to onDestroy. Event handlers can therefore run while the bound view fields
 * are null.
 */
public class OrdersFragment extends XFBaseLazyLoadFragment {

    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;
    @BindView(R.id.iv_title_right_menu)
    ImageView ivTitleRightMenu;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    Unbinder unbinder;
    /**
     * Labels for the filter menu. The index of the tapped label becomes filterStatus, so this
     * order must match the cases in onRefresh; index 0 falls to the all-orders branch.
     */
    private static final String[] mFilter = {"全部", "待付款", "待提车", "退款中", "已退款", "已提车", "已还车", "已完成", "订单关闭"};
    /**
     * Menu index of the active filter. It is reset to 998 after every response or error; 998
     * matches no case, so the next pull-to-refresh lists all orders, while load-more keeps using
     * mFlags.
     */
    private int filterStatus;
    //当前列表的筛选参数，加载更多时沿用
    private String[] mFlags;
    private BaseRecyclerViewAdapter<UserOrderEntity> recyclerViewAdapter;
    /**
     * Backing list the adapter was built over. Row clicks and load-more read it by position and
     * size, and the clear() below is followed by notifyDataSetChanged so the adapter sees the
     * change.
     */
    private List<UserOrderEntity> recycleViewData;
    private List<String> filterData;
    /**
     * Last non-empty page received, whose totalCount and currPage drive load-more. It stays null
     * until the first rows arrive, and an empty page never replaces it.
     */
    private XFBasePage<UserOrderEntity> page;
    /**
     * Filter popup, built anew on each tap of the menu icon and dismissed by a filter pick.
     */
    private CustomPopWindow mListPopWindow;
    private String orderStatus;
    private CustomPopWindow mCustomPopWindow;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the Unbinder returned by bind is released in onDestroyView.
        rootView = View.inflate(getActivity(), R.layout.fragment_orders, null);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setColor(mActivity, 0xFFF44800);
        initView();
        // isPrepared is set only after initView has built the adapter, so lazyLoad may call it.
        // lazyLoad still returns early unless the fragment is visible and has not loaded once.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe
    public void onListDataChange(EditFloatPopulationEvent event) {
        // The unbinder nulls the views in onDestroyView while the subscription is still live, so
        // an event that arrives with no view is ignored.
        if (emptyLayout == null) {
            return;
        }
        emptyLayout.showSuccess();
        recyclerViewAdapter.autoRefresh();
    }
    private void initView() {
        filterData = new ArrayList<>();
        // Copied into a list because FilterAdapter takes a List of labels.
        for (int i = 0; i < mFilter.length; i++) {
            filterData.add(mFilter[i]);
        }
        tvTitle.setText("订单");
        swipeRefreshLayout.setColorSchemeColors(getResources().getIntArray(R.array.gplus_colors));
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(manager);
        recycleViewData = new ArrayList<>();
        // The adapter is given the swipe layout and the recycler view so it can track refresh and
        // load-more itself; convertItem fills one row from one UserOrderEntity.
        recyclerViewAdapter = new BaseRecyclerViewAdapter<UserOrderEntity>(mActivity, swipeRefreshLayout, recyclerView, recycleViewData, R.layout.item_orders_list_layout) {
            @Override
            public void convertItem(Context mContext, RecyclerView.ViewHolder holder, final int position, UserOrderEntity data) {
                // Only BaseViewHolder rows are bound; other holder types are left untouched.
                if (holder instanceof BaseViewHolder) {
                    BaseViewHolder mHolder = (BaseViewHolder) holder;
                    // Binding errors are caught and logged, so one bad row does not stop the
                    // others from binding.
                    try {
                        // A missing status object or an empty desc or key becomes "", so the
                        // checks below never meet null.
                        String desc = (data.getOrderCommStatus() == null || TextUtils.isEmpty(data.getOrderCommStatus().getDesc())) ? "" : data.getOrderCommStatus().getDesc();
                        String key = (data.getOrderCommStatus() == null || TextUtils.isEmpty(data.getOrderCommStatus().getKey())) ? "" : data.getOrderCommStatus().getKey();
                        // Only status keys 3, 6 and 7 show the violation-inquiry entry, and any
                        // other key, empty included, hides it. Holders are recycled, so both
                        // branches must set the visibility.
                        if ("3".equals(key) || "6".equals(key) || "7".equals(key)) {
                            mHolder.getView(R.id.illegal_inquiry_layout).setVisibility(View.VISIBLE);
                        } else {
                            mHolder.getView(R.id.illegal_inquiry_layout).setVisibility(View.GONE);
                        }
                        // An empty order number still shows the bare label.
                        mHolder.setText(R.id.tv_order_number, TextUtils.isEmpty(data.getOrderNo()) ? "订单号：" : "订单号：" + data.getOrderNo());
                        mHolder.setText(R.id.tv_order_status, TextUtils.isEmpty(desc) ? "" : desc);
                        // With start S, end E and DayTimes "3" the text reads "S 至 E（3天）". A
                        // missing part becomes empty while the separators stay.
                        mHolder.setText(R.id.tv_period, (TextUtils.isEmpty(data.getStartTime()) ? "" : data.getStartTime()) + " 至 " + (TextUtils.isEmpty(data.getEndTime()) ? "" : data.getEndTime()) + "（" + (TextUtils.isEmpty(data.getDayTimes()) ? "" : data.getDayTimes()) + "天" + "）");
                        mHolder.setText(R.id.tv_take_store, TextUtils.isEmpty(data.getStoreName()) ? "" : data.getStoreName());
                        mHolder.setText(R.id.tv_still_store, TextUtils.isEmpty(data.getBackStoreName()) ? "" : data.getBackStoreName());
                        // Parts are joined with U+2000 spaces. Compartment gets the 厢 suffix and
                        // seats are wrapped, so seats "5" gives "乘坐5人". Empty parts leave their
                        // neighbouring separators in place.
                        mHolder.setText(R.id.tv_car_model, (TextUtils.isEmpty(data.getCarName()) ? "" : data.getCarName()) + "\u2000" + (TextUtils.isEmpty(data.getCompartment()) ? "" : data.getCompartment() + "厢") + "\u2000" + (TextUtils.isEmpty(data.getTransmission()) ? "" : data.getTransmission()) + "\u2000" + (TextUtils.isEmpty(data.getSeats()) ? "" : "乘坐" + data.getSeats() + "人"));
                        // A new listener is set on every bind, replacing the one a recycled holder
                        // had. It captures this row's position and reads the id from
                        // recycleViewData at click time.
                        mHolder.getView(R.id.illegal_inquiry_layout).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putString("mIds", recycleViewData.get(position).getId());
                                ((XFBaseActivity) getActivity()).intoActivity(ViolationRecordListActivity.class, bundle);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.e("=============" + e);
                    }
                }
            }
        };
        // A 10 dp gap between rows, converted to pixels.
        recyclerView.addItemDecoration(new SpaceItemDecoration(DisplayUtil.dip2px(10)));
        recyclerView.setAdapter(recyclerViewAdapter);
        // Listeners are attached before the first autoRefresh, so the refresh listener is already
        // in place when that refresh starts.
        initListener();
        emptyLayout.showSuccess();
        recyclerViewAdapter.autoRefresh();
    }

    private void initListener() {
        emptyLayout.bindView(swipeRefreshLayout);
        // Retrying hides the empty state and refreshes with the current filterStatus.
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
                emptyLayout.showSuccess();
                // Each case asks for page 1 with exactly one of the six flags set, in the order
                // nopay, tocar, toreturn, complete, cancel, toreturned. For example, index 2 sends
                // tocar "0" and index 5 sends tocar "1".
                if (1 == filterStatus) {//待付款
                    getUserOrderList("0", "", "", "", "", "", 1);
                } else if (2 == filterStatus) {//待提车
                    getUserOrderList("", "0", "", "", "", "", 1);
                } else if (3 == filterStatus) {//退款中
                    getUserOrderList("", "", "", "", "", "1", 1);
                } else if (4 == filterStatus) {//已退款
                    getUserOrderList("", "", "", "", "", "2", 1);
                } else if (5 == filterStatus) {//已提车
                    getUserOrderList("", "1", "", "", "", "", 1);
                } else if (6 == filterStatus) {//已还车
                    getUserOrderList("", "", "1", "", "", "", 1);
                } else if (7 == filterStatus) {//已完成
                    getUserOrderList("", "", "", "0", "", "", 1);
                } else if (8 == filterStatus) {//订单关闭
                    getUserOrderList("", "", "", "", "1", "", 1);
                } else {//全部
                    getUserOrderList("", "", "", "", "", "", 1);
                }
            }
        });

        recyclerViewAdapter.setOnLoadMoreListener(new BaseRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // More pages are requested only while totalCount exceeds the rows held. For
                // example, totalCount 25 with 20 rows asks for currPage + 1. The next page is
                // requested with the filter flags of the list shown.
                if (page != null && page.getTotalCount().intValue() > recycleViewData.size()) {
                    // mFlags is non-null here, because page is set only by a response to
                    // getUserOrderList, which stores the flags before it sends.
                    getUserOrderList(mFlags[0], mFlags[1], mFlags[2], mFlags[3], mFlags[4], mFlags[5], page.getCurrPage() + 1);
                } else {
                    // With no page yet, or with every row already held, paging stops.
                    recyclerViewAdapter.loadMoreNoMoreData();
                }
            }
        });

        recyclerViewAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The status description, not the key, picks the target screen. Five states open
                // BookedOrderDetailsActivity with a matching mStatus, 已还车 and 已完成 open
                // ReturnedCarActivity with the evaluation status added, 订单关闭 opens the details
                // screen, and any other text opens nothing. The strings are distinct, so at most
                // one screen starts.
                Bundle bundle = new Bundle();
                bundle.putString("mIds", recycleViewData.get(position).getId());
                String status = (recycleViewData.get(position).getOrderCommStatus() == null || TextUtils.isEmpty(recycleViewData.get(position).getOrderCommStatus().getDesc())) ? "" : recycleViewData.get(position).getOrderCommStatus().getDesc();
                if ("待付款".equals(status)) {
                    bundle.putString("mStatus", "stay");
                    ((XFBaseActivity) getActivity()).intoActivity(BookedOrderDetailsActivity.class, bundle);
                } else if ("待提车".equals(status)) {
                    bundle.putString("mStatus", "already");
                    ((XFBaseActivity) getActivity()).intoActivity(BookedOrderDetailsActivity.class, bundle);
                } else if ("退款中".equals(status)) {
                    bundle.putString("mStatus", "refunding");
                    ((XFBaseActivity) getActivity()).intoActivity(BookedOrderDetailsActivity.class, bundle);
                } else if ("已提车".equals(status)) {
                    bundle.putString("mStatus", "alreadyCar");
                    ((XFBaseActivity) getActivity()).intoActivity(BookedOrderDetailsActivity.class, bundle);
                } else if ("已退款".equals(status)) {
                    bundle.putString("mStatus", "refunds");
                    ((XFBaseActivity) getActivity()).intoActivity(BookedOrderDetailsActivity.class, bundle);
                }
                if ("已还车".equals(status)) {
                    bundle.putString("mStatus", "returnedCar");
                    bundle.putString("isEvaluation", recycleViewData.get(position).getEvaluateStatus());//评价状态
                    ((XFBaseActivity) getActivity()).intoActivity(ReturnedCarActivity.class, bundle);
                }
                if ("已完成".equals(status)) {
                    bundle.putString("mStatus", "complete");
                    bundle.putString("isEvaluation", recycleViewData.get(position).getEvaluateStatus());//评价状态
                    ((XFBaseActivity) getActivity()).intoActivity(ReturnedCarActivity.class, bundle);
                }
                if ("订单关闭".equals(status)) {
                    bundle.putString("mStatus", "orderClosed");
                    ((XFBaseActivity) getActivity()).intoActivity(BookedOrderDetailsActivity.class, bundle);
                }
            }
        });
    }

    /**
     * 获取用户订单列表
     */
    private void getUserOrderList(String nopay, String tocar, String toreturn, String complete, String cancel, String toreturned, int currPage) {
        // The flags are stored before the request so load-more repeats this filter; only the page
        // number changes between pages.
        mFlags = new String[]{nopay, tocar, toreturn, complete, cancel, toreturned};
        NetworkRequest.getUserOrderList(nopay, tocar, toreturn, complete, cancel, toreturned, currPage, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // An error ends whichever gesture is active: the refresh spinner is hidden and a
                // pending load-more completes with no rows.
                hide(-1, "");
                recyclerViewAdapter.hideRefresh();
                if (recyclerViewAdapter.isLoading()) {
                    recyclerViewAdapter.loadMoreComplete(null);
                }
                LogUtils.e("onError" + e.getMessage());
                ToastUtils.getInstanc(mActivity).showToast(e.getMessage());
                filterStatus = 998;
            }

            @Override
            public void onResponse(String response, int id) {
                hide(-1, "");
                LogUtils.e("onResponse ===== " + response);
                filterStatus = 998;
                // An empty body is logged and ends a refresh or load-more. The list and the empty
                // layout are left unchanged.
                if (TextUtils.isEmpty(response)) {
                    LogUtils.e("onError加载失败");
                    recyclerViewAdapter.hideRefresh();
                    if (recyclerViewAdapter.isLoading()) {
                        recyclerViewAdapter.loadMoreComplete(null);
                    }
                } else {
                    // A body that is not JSON is handled like an empty one, in the else branch
                    // below.
                    if (JudgeJsonUtil.isJsonString(response)) {
                        try {
                            Gson gson = new Gson();
                            // A TypeToken keeps the full generic type, so Gson builds
                            // UserOrderEntity rows inside the page instead of plain maps.
                            Type type = new TypeToken<com.pelverix.app.base.XFBaseModel<com.pelverix.app.base.XFBasePage<UserOrderEntity>>>() {
                            }.getType();
                            com.pelverix.app.base.XFBaseModel<com.pelverix.app.base.XFBasePage<UserOrderEntity>> resultModel = gson.fromJson(response, type);
                            if (resultModel != null) {
                                // All four codes count as success. Any other code ends a refresh
                                // or load-more and shows the server message as a toast.
                                if (0 == resultModel.getCode() || 200 == resultModel.getCode() || 1000 == resultModel.getCode() || 1005 == resultModel.getCode()) {//请求成功
                                    LogUtils.i(" ===== getData ===== " + resultModel.getData());
                                    // If data or its list is missing, this throws and the catch
                                    // below ends the gesture.
                                    if ((resultModel.getData().getList()).size() > 0) {
                                        page = resultModel.getData();
                                        // The adapter's state decides how rows merge: an active
                                        // swipe refresh replaces the list, a pending load-more
                                        // appends, and a response with neither also replaces.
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
                                        // An empty page otherwise clears every loaded row and shows
                                        // the empty state.
                                        recycleViewData.clear();
                                        recyclerViewAdapter.notifyDataSetChanged();
                                        recyclerViewAdapter.finishLoading();
                                        // Right after clear() the list is empty, so the empty
                                        // layout shows the no-data text.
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
                                    recyclerViewAdapter.hideRefresh();
                                    if (recyclerViewAdapter.isLoading()) {
                                        recyclerViewAdapter.loadMoreComplete(null);
                                    }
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
                            // Parse failures end a refresh or load-more and show a toast.
                            LogUtils.e("onError解析失败");
                            recyclerViewAdapter.hideRefresh();
                            if (recyclerViewAdapter.isLoading()) {
                                recyclerViewAdapter.loadMoreComplete(null);
                            }
                            ToastUtils.getInstanc(mActivity).showToast("加载失败");
                        }
                    } else {
                        // Same handling as an empty body: the gesture ends and the list is kept.
                        LogUtils.e("onError加载失败");
                        recyclerViewAdapter.hideRefresh();
                        if (recyclerViewAdapter.isLoading()) {
                            recyclerViewAdapter.loadMoreComplete(null);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // Loads only once the views are prepared, the fragment is visible and no load has happened
        // yet.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        recyclerViewAdapter.autoRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null until onCreateView binds again, which the null
        // check in onListDataChange allows for.
        unbinder.unbind();
    }

    /**
     * The click listener attached at bind time debounces clicks before they reach this method.
     */
    @OnClick(R.id.iv_title_right_menu)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_right_menu:
                showPopBottom();
                break;
        }
    }

    private void showPopBottom() {
        // The popup content and its FilterAdapter are built fresh on each tap, over the same
        // filterData labels.
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.item_orders_pop_layout, null);
        handleListView(contentView);
        // Focusable and touchable outside, so a tap elsewhere closes it; the screen behind is
        // dimmed to alpha 0.7 while it is open.
        mListPopWindow = new CustomPopWindow.PopupWindowBuilder(mActivity).setView(contentView).setFocusable(true).setOutsideTouchable(true).enableBackgroundDark(true).setBgDarkAlpha(0.7f).create().showAsDropDown(ivTitleRightMenu, 0, 0);
    }

    private void handleListView(View contentView) {
        RecyclerView listView = (RecyclerView) contentView.findViewById(R.id.recycler_view);
        LinearLayoutManager linear = new LinearLayoutManager(mActivity);
        linear.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(linear);
        FilterAdapter adapter = new FilterAdapter();
        adapter.setData(mActivity, filterData);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setItemClickListener(new FilterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The tapped index becomes filterStatus, which onRefresh reads when the refresh
                // triggered here runs; the popup is then dismissed.
                filterStatus = position;
                recyclerViewAdapter.autoRefresh();
                mListPopWindow.dissmiss();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering only when registered avoids an error if registration never happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
