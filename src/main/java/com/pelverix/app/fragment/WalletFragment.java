/*
 * Shows a wallet screen in one of two modes chosen by the "type" argument. Mode 0 shows a points
 * total, a recharge button and a paged list of points records; any other value hides the button
 * and shows a balance with a paged list of balance records. Only the adapter, list and page fields
 * for the active mode are created, so every listener and callback branches on type or belongs to
 * one mode. Loading is lazy: once the view is ready and visible, the adapter's autoRefresh fires
 * the refresh listener, which requests the header total and page 1. Load-more then requests the
 * next page while the server total exceeds the rows held.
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
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelverix.app.NetworkRequest;
import com.pelverix.app.R;
import com.pelverix.app.activity.RechargeActivity;
import com.pelverix.app.adapter.base.BaseRecyclerViewAdapter;
import com.pelverix.app.adapter.base.BaseViewHolder;
import com.pelverix.app.base.XFBaseActivity;
import com.pelverix.app.base.XFBaseLazyLoadFragment;
import com.pelverix.app.base.XFBaseModel;
import com.pelverix.app.base.XFBasePage;
import com.pelverix.app.entity.UserInfoEntity;
import com.pelverix.app.entity.WalletEntity;
import com.pelverix.app.utils.JudgeJsonUtil;
import com.pelverix.app.utils.LogUtils;
import com.pelverix.app.utils.NetworkUtils;
import com.pelverix.app.utils.RegexUtils;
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

/**
 * Lazily loaded fragment whose views are bound by ButterKnife in onCreateView and released in
 * onDestroyView; the bound fields are only valid between those two calls.
 */
public class WalletFragment extends XFBaseLazyLoadFragment {
    /**
     * Header text that holds either the points total or the balance, depending on type.
     */
    @BindView(R.id.tv_sum)
    TextView tvSum;
    /**
     * Shown only in mode 0; its click opens the recharge screen through onViewClicked.
     */
    @BindView(R.id.btn_recharge)
    Button btnRecharge;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Switches between the list and an empty message, and is tied to the swipe layout in
     * initListener.
     */
    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;
    /**
     * Adapter, list and page for mode 0 (points records); they stay null when type is non-zero.
     */
    private BaseRecyclerViewAdapter<WalletEntity> recyclerViewAdapter;
    /**
     * Adapter, list and page for the other mode (balance records); they stay null when type is 0.
     */
    private BaseRecyclerViewAdapter<WalletEntity> recyclerViewAdapter2;
    private List<WalletEntity> recycleViewData;
    private List<WalletEntity> recycleViewData2;
    /**
     * Last non-empty page received for mode 0; its current page and total count drive load-more.
     * Null until the first page with rows arrives.
     */
    private XFBasePage<WalletEntity> page;
    private XFBasePage<WalletEntity> page2;
    Unbinder unbinder;
    /**
     * Mode selector read from the arguments; 0 means points, anything else means balance.
     */
    private int type;

    /**
     * The mode goes into the arguments bundle rather than a field, so it is restored when the
     * system recreates the fragment and is read back in onCreate.
     */
    public static WalletFragment newInstance(int type) {
        WalletFragment fragment = new WalletFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Without arguments type keeps its default of 0, so the fragment falls back to points
            // mode.
            type = arguments.getInt("type");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is an inherited field.
        rootView = inflater.inflate(R.layout.fragment_wallet, container, false);
        // Binding has to happen here, before onViewCreated, because initView uses the bound views
        // right away.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        // isPrepared is set only after initView has built the adapter, so lazyLoad never calls
        // autoRefresh on a null adapter. lazyLoad is called here too, in case the fragment is
        // already visible.
        isPrepared = true;
        lazyLoad();
    }

    private void initView() {
        // The refresh spinner cycles through the colors of the gplus_colors array resource.
        swipeRefreshLayout.setColorSchemeColors(getResources().getIntArray(R.array.gplus_colors));
        final LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(manager);
        // Builds only the adapter for the current mode. Both share the row layout
        // item_wallet_list_layout but read different type fields.
        if (type == 0) {
            btnRecharge.setVisibility(View.VISIBLE);
            recycleViewData = new ArrayList<>();
            // The adapter gets the swipe layout and recycler view so it can run refresh and
            // load-more itself. The fragment later counts loaded rows and clears data through this
            // same list object.
            recyclerViewAdapter = new BaseRecyclerViewAdapter<WalletEntity>(mActivity, swipeRefreshLayout, recyclerView,
                    recycleViewData, R.layout.item_wallet_list_layout) {
                @Override
                public void convertItem(Context mContext, RecyclerView.ViewHolder holder, int position, WalletEntity data) {
                    if (holder instanceof BaseViewHolder) {
                        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
                        // If amount is null or not numeric, Double.valueOf throws, the exception
                        // is swallowed and the rest of that row's text is not set.
                        try {
                            String name = "";
                            // integralType codes "1" to "5" each map to a fixed label. Null, empty
                            // or any other code gives an empty label, so an unknown code such as
                            // "9" shows a blank type.
                            if (TextUtils.isEmpty(data.getIntegralType())) {
                                name = "";
                            } else {
                                if ("1".equals(data.getIntegralType())) {
                                    name = "充值";
                                } else if ("2".equals(data.getIntegralType())) {
                                    name = "退款";
                                } else if ("3".equals(data.getIntegralType())) {
                                    name = "返利";
                                } else if ("4".equals(data.getIntegralType())) {
                                    name = "运营活动";
                                } else if ("5".equals(data.getIntegralType())) {
                                    name = "消费";
                                } else {
                                    name = "";
                                }
                            }
                            baseViewHolder.setText(R.id.tv_income_type, TextUtils.isEmpty(name) ? "" : name);
                            // The amount string is parsed to a double and then formatted by
                            // RegexUtils.toDecimal.
                            baseViewHolder.setText(R.id.tv_amount, RegexUtils.toDecimal(Double.valueOf(data.getAmount())));
                            // createTime is in milliseconds and is turned into display text by
                            // DateUtil.ms2Date.
                            baseViewHolder.setText(R.id.tv_time, DateUtil.ms2Date(data.getCreateTime()));
                        } catch (Exception e) {
                        }
                    }
                }
            };
            recyclerView.setAdapter(recyclerViewAdapter);
        } else {
            // Every non-zero type lands here, not just 1.
            btnRecharge.setVisibility(View.GONE);
            recycleViewData2 = new ArrayList<>();
            recyclerViewAdapter2 = new BaseRecyclerViewAdapter<WalletEntity>(mActivity, swipeRefreshLayout, recyclerView,
                    recycleViewData2, R.layout.item_wallet_list_layout) {
                @Override
                public void convertItem(Context mContext, RecyclerView.ViewHolder holder, int position, WalletEntity data) {
                    if (holder instanceof BaseViewHolder) {
                        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
                        try {
                            String name = "";
                            // balanceLogType has four known codes, "1" to "4". Anything else,
                            // including null or empty, shows a blank label.
                            if (TextUtils.isEmpty(data.getBalanceLogType())) {
                                name = "";
                            } else {
                                if ("1".equals(data.getBalanceLogType())) {
                                    name = "订单收入";
                                } else if ("2".equals(data.getBalanceLogType())) {
                                    name = "退款收入";
                                } else if ("3".equals(data.getBalanceLogType())) {
                                    name = "支付支出";
                                } else if ("4".equals(data.getBalanceLogType())) {
                                    name = "提现扣款";
                                } else {
                                    name = "";
                                }
                            }
                            baseViewHolder.setText(R.id.tv_income_type, TextUtils.isEmpty(name) ? "" : name);
                            baseViewHolder.setText(R.id.tv_amount, RegexUtils.toDecimal(Double.valueOf(data.getAmount())));
                            baseViewHolder.setText(R.id.tv_time, DateUtil.ms2Date(data.getCreateTime()));
                        } catch (Exception e) {
                        }
                    }
                }
            };
            recyclerView.setAdapter(recyclerViewAdapter2);
        }
        // Listeners are attached last because they are registered on the adapter created just
        // above.
        initListener();
    }

    private void initListener() {
        // Ties the empty view to the swipe layout, so the two can be swapped when the list has no
        // rows.
        emptyLayout.bindView(swipeRefreshLayout);
        // Retry tap: the empty view is hidden first, then autoRefresh runs the same refresh
        // listener as a pull-down.
        emptyLayout.setOnResetClick(Objects.requireNonNull(emptyLayout).new EmptyLayoutLoaddingOnClickListener() {
            @Override
            public void load() {
                emptyLayout.showSuccess();
                if (type == 0) {
                    recyclerViewAdapter.autoRefresh();
                } else {
                    recyclerViewAdapter2.autoRefresh();
                }
            }
        });
        if (type == 0) {
            // A refresh sends two independent requests, the header total and page 1. They can
            // finish in either order, and only the list request touches the spinner and the empty
            // view.
            recyclerViewAdapter.setOnRefreshListener(new BaseRecyclerViewAdapter.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    getUserInfo();
                    getUserPointsDetailsList(1);
                }
            });
            recyclerViewAdapter.setOnLoadMoreListener(new BaseRecyclerViewAdapter.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // Example: with totalCount 25, 20 rows held and currPage 2, page 3 is
                    // requested. Once 25 rows are held, or if no non-empty page has arrived yet,
                    // load-more is marked as finished.
                    if (page != null && page.getTotalCount() > recycleViewData.size()) {
                        getUserPointsDetailsList(page.getCurrPage() + 1);
                    } else {
                        recyclerViewAdapter.loadMoreNoMoreData();
                    }
                }
            });
            // Taps on rows do nothing in either mode.
            recyclerViewAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                }
            });
        } else {
            recyclerViewAdapter2.setOnRefreshListener(new BaseRecyclerViewAdapter.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Balance mode refresh: the header comes from getUserCenter, and the list is
                    // requested with an empty income type, starting from page 1.
                    getUserCenter();
                    getUserCenterList("", 1);
                }
            });
            recyclerViewAdapter2.setOnLoadMoreListener(new BaseRecyclerViewAdapter.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    if (page2 != null && page2.getTotalCount() > recycleViewData2.size()) {
                        getUserCenterList("", page2.getCurrPage() + 1);
                    } else {
                        recyclerViewAdapter2.loadMoreNoMoreData();
                    }
                }
            });
            recyclerViewAdapter2.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                }
            });
        }
    }

    /**
     * 获取用户信息
     *
     */
    private void getUserInfo() {
        // A state of -1 from NetworkUtils means no connection. In that case only the network
        // dialog is shown and no user-info request is sent.
        if (-1 == NetworkUtils.getNetWorkState(mActivity)) {
            RegexUtils.showNetworkDialog(mActivity);
        } else {
            NetworkRequest.getUserInfo(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // hide is inherited. The same call, hide(-1, ""), runs at the start of both
                    // callbacks in each request method except the list onError handlers.
                    hide(-1, "");
                    LogUtils.e("onError" + e.getMessage());
                    ToastUtils.getInstanc(mActivity).showToast(e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    hide(-1, "");
                    LogUtils.e("onResponse ===== " + response);
                    // An empty response, or one that is not JSON, is only logged; the header keeps
                    // its previous text.
                    if (TextUtils.isEmpty(response)) {
                        LogUtils.e("onError加载失败");
                    } else {
                        if (JudgeJsonUtil.isJsonString(response)) {
                            try {
                                //返回json数据中result的json格式数据
                                XFBaseModel<UserInfoEntity> resultModel = new Gson().fromJson(response, new TypeToken<XFBaseModel<UserInfoEntity>>() {
                                }.getType());
                                if (resultModel != null) {
                                    // Codes 0, 200, 1000 and 1005 all count as success, and the
                                    // same set is used in every response handler in this class.
                                    if (resultModel.getCode() == 0 || 200 == resultModel.getCode() || 1000 == resultModel.getCode()
                                            || 1005 == resultModel.getCode()) {
                                        tvSum.setText("积分：" + RegexUtils.toDouble(resultModel.getData().getUserIntegral()));
                                    } else {
                                        // Any other code shows the server message as a toast.
                                        ToastUtils.getInstanc(mActivity).showToast(resultModel.getMsg());
                                    }
                                    LogUtils.e("==== resultModel ====" + resultModel);
                                } else {
                                    LogUtils.e("onError加载失败");
                                }
                            } catch (Exception e) {
                                LogUtils.e("onError解析失败");
                            }
                        } else {
                            LogUtils.e("onError加载失败");
                        }
                    }
                }
            });
        }
    }

    /**
     * The parameter shadows the page field, so the field is reached as WalletFragment.this.page
     * when a response arrives.
     */
    private void getUserPointsDetailsList(final int page) {
        NetworkRequest.getUserPointsDetailsList(page, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On network error the spinner is hidden and a load-more is ended. The list and
                // the page are left as they were, so a retry resumes from the same page.
                recyclerViewAdapter.hideRefresh();
                if (recyclerViewAdapter.isLoading()) {
                    recyclerViewAdapter.loadMoreComplete(null);
                }
                LogUtils.e("onError" + e.getMessage());
                ToastUtils.getInstanc(mActivity).showToast(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                // Unlike onError, a response always calls the inherited hide first.
                hide(-1, "");
                LogUtils.e("onResponse ===== " + response);
                // Empty body: the spinner is stopped and any load-more is ended with null, leaving
                // the list unchanged.
                if (TextUtils.isEmpty(response)) {
                    LogUtils.e("onError加载失败");
                    recyclerViewAdapter.hideRefresh();
                    if (recyclerViewAdapter.isLoading()) {
                        recyclerViewAdapter.loadMoreComplete(null);
                    }
                } else {
                    // Only text that JudgeJsonUtil accepts as JSON reaches Gson; anything else
                    // takes the same path as an empty body.
                    if (JudgeJsonUtil.isJsonString(response)) {
                        try {
                            //返回json数据中result的json格式数据
                            XFBaseModel<XFBasePage<WalletEntity>> resultModel = new Gson().fromJson(response, new TypeToken<XFBaseModel<XFBasePage<WalletEntity>>>() {
                            }.getType());
                            if (resultModel != null) {
                                if (resultModel.getCode() == 0 || 200 == resultModel.getCode() || 1000 == resultModel.getCode()
                                        || 1005 == resultModel.getCode()) {
                                    LogUtils.i(" ===== getData ===== " + resultModel.getData());
                                    // A null list here throws and is logged as a parse failure,
                                    // which ends any spinner.
                                    if (resultModel.getData().getList().size() > 0) {//列表不为空
                                        // The page is stored before the adapter call, so the next
                                        // load-more reads this response's current page and total.
                                        WalletFragment.this.page = resultModel.getData();
                                        // The rows go to refreshComplete during a pull-down and to
                                        // loadMoreComplete during a load-more. If neither flag is
                                        // set, as with a response that arrives with no spinner
                                        // showing, it is treated as a refresh.
                                        if (swipeRefreshLayout.isRefreshing()) {
                                            recyclerViewAdapter.refreshComplete(WalletFragment.this.page.getList());
                                        } else if (recyclerViewAdapter.isLoading()) {
                                            recyclerViewAdapter.loadMoreComplete(WalletFragment.this.page.getList());
                                        } else {
                                            recyclerViewAdapter.refreshComplete(WalletFragment.this.page.getList());
                                        }
                                        emptyLayout.showSuccess();
                                    } else {
                                        // An empty successful page ends a load-more and keeps the
                                        // rows; otherwise it clears every row and the empty view
                                        // is shown. The page field is not reset.
                                        if (!swipeRefreshLayout.isRefreshing() && recyclerViewAdapter.isLoading()) {
                                            recyclerViewAdapter.loadMoreComplete(resultModel.getData().getList());
                                        } else {
                                            // The shared list is cleared before refreshComplete
                                            // gets the empty page, so a refresh that returns
                                            // nothing leaves no old rows.
                                            recycleViewData.clear();
                                            recyclerViewAdapter.refreshComplete(resultModel.getData().getList());
                                        }
                                        // With no rows left the empty view shows the same text
                                        // whatever the message is; otherwise the message is only
                                        // logged.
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
                                    // Non-success code: the spinner and any load-more are stopped,
                                    // the rows are kept and the server message is shown.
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
                            // Any exception during parsing or handling, such as a null data
                            // object, ends the spinner and any load-more here, and the rows are
                            // kept.
                            LogUtils.e("onError解析失败");
                            recyclerViewAdapter.hideRefresh();
                            if (recyclerViewAdapter.isLoading()) {
                                recyclerViewAdapter.loadMoreComplete(null);
                            }
                        }
                    } else {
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

    /**
     * incomeType is passed straight to the request; the only caller here passes an empty string.
     */
    private void getUserCenterList(String incomeType, final int page) {
        NetworkRequest.getUserCenterList(incomeType, page, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Ends the balance adapter's refresh or load-more. This callback exists only in
                // the non-zero type, where that adapter is built.
                recyclerViewAdapter2.hideRefresh();
                if (recyclerViewAdapter2.isLoading()) {
                    recyclerViewAdapter2.loadMoreComplete(null);
                }
                LogUtils.e("onError" + e.getMessage());
                ToastUtils.getInstanc(mActivity).showToast(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                // This handler works like the points list handler, but uses recyclerViewAdapter2,
                // recycleViewData2 and page2 throughout.
                hide(-1, "");
                LogUtils.e("onResponse ===== " + response);
                if (TextUtils.isEmpty(response)) {
                    LogUtils.e("onError加载失败");
                    recyclerViewAdapter2.hideRefresh();
                    if (recyclerViewAdapter2.isLoading()) {
                        recyclerViewAdapter2.loadMoreComplete(null);
                    }
                } else {
                    if (JudgeJsonUtil.isJsonString(response)) {
                        try {
                            //返回json数据中result的json格式数据
                            XFBaseModel<XFBasePage<WalletEntity>> resultModel = new Gson().fromJson(response, new TypeToken<XFBaseModel<XFBasePage<WalletEntity>>>() {
                            }.getType());
                            if (resultModel != null) {
                                if (resultModel.getCode() == 0 || 200 == resultModel.getCode() || 1000 == resultModel.getCode()
                                        || 1005 == resultModel.getCode()) {
                                    LogUtils.i(" ===== getData ===== " + resultModel.getData());
                                    // Same rule as the points list: page2 is updated only when
                                    // rows arrive, and an empty refresh clears the list and shows the
                                    // empty view.
                                    if (resultModel.getData().getList().size() > 0) {//列表不为空
                                        // page2 becomes the base for the next getUserCenterList
                                        // load-more, with currPage + 1.
                                        WalletFragment.this.page2 = resultModel.getData();
                                        if (swipeRefreshLayout.isRefreshing()) {
                                            recyclerViewAdapter2.refreshComplete(WalletFragment.this.page2.getList());
                                        } else if (recyclerViewAdapter2.isLoading()) {
                                            recyclerViewAdapter2.loadMoreComplete(WalletFragment.this.page2.getList());
                                        } else {
                                            recyclerViewAdapter2.refreshComplete(WalletFragment.this.page2.getList());
                                        }
                                        emptyLayout.showSuccess();
                                    } else {
                                        if (!swipeRefreshLayout.isRefreshing() && recyclerViewAdapter2.isLoading()) {
                                            recyclerViewAdapter2.loadMoreComplete(resultModel.getData().getList());
                                        } else {
                                            // The balance list is cleared before an empty refresh
                                            // result is handed to the adapter, so an empty refresh
                                            // clears the rows and the check below shows the empty
                                            // view.
                                            recycleViewData2.clear();
                                            recyclerViewAdapter2.refreshComplete(resultModel.getData().getList());
                                        }
                                        if (recycleViewData2.size() <= 0) {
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
                                    // A rejected code stops the spinner and shows the server
                                    // message, and the loaded rows stay.
                                    recyclerViewAdapter2.hideRefresh();
                                    if (recyclerViewAdapter2.isLoading()) {
                                        recyclerViewAdapter2.loadMoreComplete(null);
                                    }
                                    ToastUtils.getInstanc(mActivity).showToast(resultModel.getMsg());
                                }
                                LogUtils.e("==== resultModel ====" + resultModel);
                            } else {
                                if (swipeRefreshLayout.isRefreshing()) {
                                    recyclerViewAdapter2.refreshComplete(null);
                                } else if (recyclerViewAdapter2.isLoading()) {
                                    recyclerViewAdapter2.loadMoreComplete(null);
                                }
                                if (recycleViewData2.size() <= 0) {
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
                            // A parse or handling failure ends refresh and load-more, and the
                            // balance list is left as it was.
                            LogUtils.e("onError解析失败");
                            recyclerViewAdapter2.hideRefresh();
                            if (recyclerViewAdapter2.isLoading()) {
                                recyclerViewAdapter2.loadMoreComplete(null);
                            }
                        }
                    } else {
                        // A body that is not JSON is only logged, after the adapter's loading
                        // state has been ended.
                        LogUtils.e("onError加载失败");
                        recyclerViewAdapter2.hideRefresh();
                        if (recyclerViewAdapter2.isLoading()) {
                            recyclerViewAdapter2.loadMoreComplete(null);
                        }
                    }
                }
            }
        });
    }

    /**
     * 获取后台数据，并展示
     */
    public void getUserCenter() {
        // Fills the header with the balance. Like getUserInfo it touches neither the list nor the
        // spinner, but it has no network-state check first.
        NetworkRequest.getUserCenter(new StringCallback() {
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
                if (TextUtils.isEmpty(response)) {
                    LogUtils.e("onError加载失败");
                } else {
                    if (JudgeJsonUtil.isJsonString(response)) {
                        try {
                            //返回json数据中result的json格式数据
                            XFBaseModel<UserInfoEntity> resultModel = new Gson().fromJson(response, new TypeToken<XFBaseModel<UserInfoEntity>>() {
                            }.getType());
                            if (resultModel != null) {
                                if (resultModel.getCode() == 0 || 200 == resultModel.getCode() || 1000 == resultModel.getCode()
                                        || 1005 == resultModel.getCode()) {
                                    LogUtils.i(" ===== getData ===== " + resultModel.getData());
                                    tvSum.setText("余额：" + RegexUtils.toDouble(resultModel.getData().getAmount()) + " 元");
                                } else {
                                    // A failure with an empty message falls back to a fixed retry
                                    // prompt.
                                    ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(resultModel.getMsg()) ? "数据提交失败！请稍后重试"
                                            : resultModel.getMsg());
                                }
                                LogUtils.e("==== resultModel ====" + resultModel);
                            } else {
                                LogUtils.e("onError加载失败");
                            }
                        } catch (Exception e) {
                            LogUtils.e("onError解析失败");
                        }
                    } else {
                        LogUtils.e("onError加载失败");
                    }
                }
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // Runs only when the view is prepared, the fragment is visible and mHasLoadedOnce is
        // false. isVisible and mHasLoadedOnce are inherited state.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        // The empty view is cleared before autoRefresh, so the spinner and list are visible while
        // the first page loads.
        emptyLayout.showSuccess();
        if (type == 0) {
            recyclerViewAdapter.autoRefresh();
        } else {
            recyclerViewAdapter2.autoRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView. After this the bound view fields
        // must not be used.
        unbinder.unbind();
    }

    /**
     * The only bound click is the recharge button, which is visible only in mode 0.
     */
    @OnClick({R.id.btn_recharge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_recharge:
                ((XFBaseActivity) getActivity()).intoActivity(RechargeActivity.class,null);
                break;
        }
    }
}
