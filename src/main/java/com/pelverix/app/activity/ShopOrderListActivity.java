/*
 * Shows a merchant's paged order list, either all shop orders or only today's new orders,
 * depending on the "action" string in the launch bundle. onCreate reads that action, and initView
 * builds the card adapter, wires the listeners and starts the first refresh. Every refresh,
 * search, filter choice or load-more goes through getMerchantOrderList. That method stores its
 * query in mFlags, calls the matching NetworkRequest endpoint and passes the Gson-parsed reply to
 * resultData. resultData keeps the last non-empty page in page, which onLoadMore reads together
 * with mFlags to request the next page. A search keyword takes precedence over the status filter.
 */
package com.pelverix.app.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.pelverix.app.utils.KeyBordUtil;
import com.pelverix.app.utils.LogUtils;
import com.pelverix.app.utils.RegexUtils;
import com.pelverix.app.utils.SpaceItemDecoration;
import com.pelverix.app.utils.ToastUtils;
import com.pelverix.app.widget.CustomPopWindow;
import com.pelverix.app.widget.EmptyLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.Call;

/**
 * 商家接口
 * 店铺订单列表和-今日新单
 * 类名称：ShopOrderListActivity
 */

public class ShopOrderListActivity extends XFBaseActivity {
    /**
     * The views below are injected by ButterKnife.bind in onCreate, so they stay null until that
     * call and nothing may touch them earlier.
     */
    @BindView(R.id.iv_back_view)
    ImageView ivBackView;
    @BindView(R.id.iv_title_right_search)
    ImageView ivTitleRightSearch;
    @BindView(R.id.tv_view_title)
    TextView tvViewTitle;
    @BindView(R.id.iv_title_right_menu)
    ImageView ivTitleRightMenu;
    @BindView(R.id.et_search_bar)
    EditText etSearchBar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * 筛选条件
     */
    private static final String[] mFilter = {"全部", "待付款", "待提车", "已提车", "退款中", "已退款", "已还车", "已完成", "订单关闭"};
    /**
     * 筛选条件
     */
    private List<String> filterData;
    /**
     * 筛选条件索引
     */
    private int filterStatus;
    //当前列表的电话、订单号和状态，加载更多时沿用
    private String[] mFlags;

    /**
     * Backing list handed to the adapter; resultData clears it, and the click handlers index it by
     * adapter position.
     */
    private List<UserOrderEntity> recycleViewData;
    private BaseRecyclerViewAdapter<UserOrderEntity> recyclerViewAdapter;
    /**
     * Reassigned on every showPopDialog call; the filter item click in handleListView dismisses
     * whichever window was built last.
     */
    private CustomPopWindow mListPopWindow;
    /**
     * "shopOrder":商家店铺订单;
     * "newOrder"：商家今日新单
     */
    private String mAction;
    /**
     * Last non-empty page received; it stays null until the first successful reply, and while null
     * onLoadMore reports that there is no more data.
     */
    private XFBasePage<UserOrderEntity> page;

    /**
     * With no "bundle" extra mAction stays null, so the title falls to the shop-order case and
     * getMerchantOrderList matches neither action branch, sending no request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_order_list);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        setToolBarStyle(ToolBarStyle.TITLE_HIDE);
        setTitleBottomLineVisibility(View.GONE);
        setColor(mActivity, 0xFFF44800);
        // Binding must happen before initView, because initView sets text and listeners on the
        // bound views.
        ButterKnife.bind(this);

        if (bundle != null) {
            mAction = bundle.getString("action");
        }
        initView();
    }


    /**
     * Copies mFilter into filterData for the popup adapter, sets up the list and its card binder,
     * registers the listeners, and only then calls autoRefresh to start the first load.
     */
    private void initView() {
        filterData = new ArrayList<>();
        for (int i = 0; i < mFilter.length; ++i) {
            filterData.add(mFilter[i]);
        }
        // The new-orders screen hides the menu icon, so the status filter popup cannot be opened
        // there.
        if ("newOrder".equals(mAction)) {
            tvViewTitle.setText("今日新单");
            ivTitleRightMenu.setVisibility(View.INVISIBLE);
        } else {
            tvViewTitle.setText("店铺订单");
        }
        etSearchBar.setHint("请输入订单号\\手机号搜索");
        swipeRefreshLayout.setColorSchemeColors(getResources().getIntArray(
                R.array.gplus_colors));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(linearLayoutManager);
        recycleViewData = new ArrayList<>();
        // The adapter gets the swipe layout and recycler view along with recycleViewData, so
        // refresh and load-more state is tracked inside it; convertItem fills one card per order.
        recyclerViewAdapter = new BaseRecyclerViewAdapter<UserOrderEntity>(mActivity, swipeRefreshLayout, recyclerView, recycleViewData, R.layout.item_orders_list_layout) {
            @Override
            public void convertItem(Context context, RecyclerView.ViewHolder mHolder, int position, UserOrderEntity item) {
                if (mHolder instanceof BaseViewHolder) {
                    BaseViewHolder holder = (BaseViewHolder) mHolder;
                    try {
                        // Both the description and the key fall back to "" when the status object
                        // or its field is missing, so the string comparisons below never see null.
                        String mDesc = item.getOrderCommStatus() != null ? (TextUtils.isEmpty(item.getOrderCommStatus().getDesc()) ? "" : item.getOrderCommStatus().getDesc()) : "";
                        String mKey = item.getOrderCommStatus() != null ? (TextUtils.isEmpty(item.getOrderCommStatus().getKey()) ? "" : item.getOrderCommStatus().getKey()) : "";
                        // Keys "3", "6" and "7" show the inquiry block and every other key hides
                        // it; both branches are needed because recycled holders keep their
                        // previous visibility.
                        if ("3".equals(mKey) || "6".equals(mKey) || "7".equals(mKey)) {
                            holder.getView(R.id.illegal_inquiry_layout).setVisibility(View.VISIBLE);
                        } else {
                            holder.getView(R.id.illegal_inquiry_layout).setVisibility(View.GONE);
                        }
                        // An empty order number leaves just the label, with no value after the
                        // colon.
                        holder.setText(R.id.tv_order_number, TextUtils.isEmpty(item.getOrderNo()) ? "订单号：" : "订单号：" + item.getOrderNo());
                        holder.setText(R.id.tv_order_status, TextUtils.isEmpty(mDesc) ? "" : mDesc);
                        // Missing parts become empty strings but their separators stay. For
                        // example, start S, end E and days "3" give "S 至 E（3天）", and with all
                        // three missing the text is " 至 （天）".
                        String mPeriodTime = (TextUtils.isEmpty(item.getStartTime()) ? "" : item.getStartTime()) + " 至 " + (TextUtils.isEmpty(item.getEndTime()) ? "" : item.getEndTime()) + "（" + (TextUtils.isEmpty(item.getDayTimes()) ? "" : item.getDayTimes()) + "天）";
                        holder.setText(R.id.tv_period, mPeriodTime);
                        holder.setText(R.id.tv_take_store, TextUtils.isEmpty(item.getStoreName()) ? "" : item.getStoreName());
                        holder.setText(R.id.tv_still_store, TextUtils.isEmpty(item.getBackStoreName()) ? "" : item.getBackStoreName());
                        // Parts are joined with the U+2000 space, and an empty part still leaves
                        // its separator. Compartment gets the "厢" suffix and seats are wrapped, so
                        // seats "5" becomes "乘坐5人".
                        String mCarTitle = (TextUtils.isEmpty(item.getCarName()) ? "" : item.getCarName()) + "\u2000"
                                + (TextUtils.isEmpty(item.getCompartment()) ? "" : (item.getCompartment() + "厢")) + "\u2000"
                                + (TextUtils.isEmpty(item.getTransmission()) ? "" : item.getTransmission()) + "\u2000"
                                + (TextUtils.isEmpty(item.getSeats()) ? "" : "乘坐" + item.getSeats() + "人");
                        holder.setText(R.id.tv_car_model, mCarTitle);
                        // A new listener is set on each bind. It reads the id from recycleViewData
                        // at the bound position and opens ViolationRecordListActivity with it
                        // under "mIds".
                        holder.getView(R.id.illegal_inquiry_layout).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Bundle mBundle = new Bundle();
                                        mBundle.putString("mIds", recycleViewData.get(position).getId());
                                        intoActivity(ViolationRecordListActivity.class, mBundle);
                                    }
                                }
                        );
                    } catch (Exception e) {
                        // Any exception while binding is only logged, so the card can be left
                        // partly filled with values from its previous binding.
                        e.printStackTrace();
                        LogUtils.e("=============" + e);
                    }

                }
            }
        };
        // Adds a 10dp gap between cards, converted to pixels.
        recyclerView.addItemDecoration(new SpaceItemDecoration(DisplayUtil.dip2px(10)));
        recyclerView.setAdapter(recyclerViewAdapter);
        initListener();
        emptyLayout.showSuccess();
        recyclerViewAdapter.autoRefresh();
    }


    private void initListener() {
        emptyLayout.bindView(swipeRefreshLayout);
        // The retry action on the error view switches back to the list and refreshes again, which
        // reruns the keyword or filter choice made in onRefresh.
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
                // A keyword that RegexUtils accepts as a phone number is sent as phone, and any
                // other keyword as order number; for example "A123" goes in orderNo. The status
                // filter is ignored while a keyword is present, and a refresh always asks for page
                // 1.
                if (!TextUtils.isEmpty(getKeyWord())) {
                    if (RegexUtils.isPhoneNumber(getKeyWord())) {
                        getMerchantOrderList(getKeyWord(), "", "", 1);
                    } else {
                        getMerchantOrderList("", getKeyWord(), "", 1);
                    }
                } else {
                    // filterStatus is the position picked in the popup. Position 0, the first
                    // entry, sends an empty status; otherwise the index is sent as text, so
                    // picking the third entry sends "2".
                    if (filterStatus != 0) {
                        getMerchantOrderList("", "", filterStatus + "", 1);
                    } else {
                        getMerchantOrderList("", "", "", 1);
                    }
                }
            }
        });
        recyclerViewAdapter.setOnLoadMoreListener(new BaseRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // A further page is requested only while the server's total count exceeds the rows
                // already held; the next page number comes from the last page received, so after
                // page 2 of a 45-row total with 20 rows held, page 3 is asked for, with the phone,
                // order number and status of the list shown.
                if (page != null && (page.getTotalCount() > recycleViewData.size())) {
                    int pageNo = page.getCurrPage() + 1;
                    // mFlags is never null here, because page is only set from the reply to a
                    // getMerchantOrderList call, and that call stores mFlags first.
                    getMerchantOrderList(mFlags[0], mFlags[1], mFlags[2], pageNo);
                } else {
                    recyclerViewAdapter.loadMoreNoMoreData();
                }
            }
        });
        recyclerViewAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The status key chooses the target screen and its "mStatus" tag. Keys "6" and "7"
                // open ReturnedCarActivity with the evaluation status, the other listed keys open
                // MerchantOrderDetailsActivity, and an empty or unlisted key opens nothing.
                String mKey = recycleViewData.get(position).getOrderCommStatus() != null ? (TextUtils.isEmpty(recycleViewData.get(position).getOrderCommStatus().getKey()) ? "" : recycleViewData.get(position).getOrderCommStatus().getKey()) : "";
                Bundle mBundle = new Bundle();
                mBundle.putString("mIds", recycleViewData.get(position).getId());
                if ("1".equals(mKey)) {//1、待付款；2、待提车；3、已提车；4、退款中；5、已退款；6、已还车；7、已完成；8、订单关闭
                    mBundle.putString("mStatus", "stay");
                    intoActivity(MerchantOrderDetailsActivity.class, mBundle);
                } else if ("2".equals(mKey)) {
                    mBundle.putString("mStatus", "waitLiftCar");
                    intoActivity(MerchantOrderDetailsActivity.class, mBundle);
                } else if ("3".equals(mKey)) {
                    mBundle.putString("mStatus", "alreadyCar");
                    intoActivity(MerchantOrderDetailsActivity.class, mBundle);
                } else if ("4".equals(mKey)) {
                    mBundle.putString("mStatus", "refunding");
                    intoActivity(MerchantOrderDetailsActivity.class, mBundle);
                } else if ("5".equals(mKey)) {
                    mBundle.putString("mStatus", "refunds");
                    intoActivity(MerchantOrderDetailsActivity.class, mBundle);
                } else if ("6".equals(mKey)) {
                    mBundle.putString("mStatus", "merchant_ReturnedCar");
                    mBundle.putString("isEvaluation", recycleViewData.get(position).getEvaluateStatus());
                    intoActivity(ReturnedCarActivity.class, mBundle);
                } else if ("7".equals(mKey)) {
                    mBundle.putString("mStatus", "merchant_Complete");
                    mBundle.putString("isEvaluation", recycleViewData.get(position).getEvaluateStatus());
                    intoActivity(ReturnedCarActivity.class, mBundle);
                } else if ("8".equals(mKey)) {
                    mBundle.putString("mStatus", "orderClosed");
                    intoActivity(MerchantOrderDetailsActivity.class, mBundle);
                }
            }
        });

        etSearchBar.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed. A non-empty keyword refreshes the list and
                // collapses the bar back to the icon, while an empty one keeps the keyboard up and
                // leaves the list as it is.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(getKeyWord())) {
                        KeyBordUtil.hideSoftKeyboard(etSearchBar);
                        emptyLayout.showSuccess();
                        recyclerViewAdapter.autoRefresh();
                        etSearchBar.setVisibility(View.GONE);
                        ivTitleRightSearch.setVisibility(View.VISIBLE);
                    } else {
                        KeyBordUtil.showSoftKeyboard(etSearchBar);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private String getKeyWord() {
        // The text is trimmed, so input made only of spaces counts as no keyword.
        return etSearchBar.getText().toString().trim();
    }

    @OnClick({R.id.iv_back_view, R.id.iv_title_right_search, R.id.iv_title_right_menu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back_view:
                onBackPressed();
                break;
            case R.id.iv_title_right_search:
                // The search icon reveals the bar; a successful search in onEditorAction hides it
                // again.
                etSearchBar.setVisibility(View.VISIBLE);
                ivTitleRightSearch.setVisibility(View.GONE);
                break;
            case R.id.iv_title_right_menu:
                showPopDialog();
                break;
        }
    }

    /**
     * A new popup is built on every tap, anchored under the menu icon with zero offset. It dims
     * the background to 0.7 alpha and can be dismissed by touching outside it.
     */
    private void showPopDialog() {
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.item_orders_pop_layout, null);
        //处理popWindow 显示内容
        handleListView(contentView);
        mListPopWindow = new CustomPopWindow.PopupWindowBuilder(mActivity)
                .setView(contentView)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.7f) // 控制亮度
                .create()
                .showAsDropDown(ivTitleRightMenu, 0, 0);//以某个控件的x和y的偏移量位置开始显示窗口
    }

    /**
     * 处理弹出显示内容、点击事件等逻辑
     *
     * @param contentView
     */
    private void handleListView(View contentView) {
        // Fills the popup list with filterData. A click stores the index, refreshes and closes the
        // popup; the chosen status only takes effect when the search bar is empty, since onRefresh
        // checks the keyword first.
        RecyclerView popRecyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        popRecyclerView.setLayoutManager(mLayoutManager);
        FilterAdapter adapter = new FilterAdapter();
        adapter.setData(mActivity, filterData);
        popRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setItemClickListener(new FilterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                filterStatus = position;
                recyclerViewAdapter.autoRefresh();
                mListPopWindow.dissmiss();
            }
        });
    }

    /**
     * 类描述：商家订单列表 or 今日新单列表
     * 方法名：getMerchantOrderList 和 方法名：getTodayNewOrderList
     * 参数1：电话或订单号***String phone, String orderNo
     * 参数2：订单状态筛选***String status
     * 参数3：页号***int pageNum
     */
    private void getMerchantOrderList(String phone, String orderNo, String status, final int pageNum) {
        // The query is stored before the request so that onLoadMore can repeat it with the next
        // page number; a load-more call rewrites it with the same values.
        mFlags = new String[]{phone, orderNo, status};
        // Selects the endpoint by mAction; an action other than these two sends nothing.
        if ("shopOrder".equals(mAction)) {
            NetworkRequest.getMerchantOrderList(phone, orderNo, status, pageNum, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // Clearing the search text after each shop-order reply or error means a later
                    // pull-to-refresh falls back to the status filter.
                    etSearchBar.setText("");
                    LogUtils.e("onError" + e.getMessage());
                    ToastUtils.getInstanc(mActivity).showToast(e.getMessage());
                    // Stops the refresh or load-more indicator on a network failure; the rows
                    // already shown are kept.
                    recyclerViewAdapter.finishLoading();
                }

                @Override
                public void onResponse(String response, int id) {
                    etSearchBar.setText("");
                    LogUtils.e("onResponse" + " ===== " + response);
                    if (!TextUtils.isEmpty(response)) {
                        if (JudgeJsonUtil.isJsonString(response)) {
                            try {
                                // The reply is parsed only after it has proved non-empty and JSON;
                                // a parse failure is logged, the list state is finished and the
                                // error view is shown.
                                XFBaseModel<XFBasePage<UserOrderEntity>> resonpseModel = new Gson().fromJson(response, new TypeToken<XFBaseModel<XFBasePage<UserOrderEntity>>>() {
                                }.getType());
                                // Only replies that parsed without an exception reach resultData.
                                resultData(resonpseModel);
                            } catch (Exception e) {
                                LogUtils.e("onError" + "解析失败");
                                recyclerViewAdapter.finishLoading();
                                emptyLayout.showError("解析失败");
                            }
                        } else {
                            LogUtils.e("onError" + "加载失败");
                            recyclerViewAdapter.finishLoading();
                            emptyLayout.showError("加载失败");
                        }
                    } else {
                        LogUtils.e("onError" + "加载失败");
                        recyclerViewAdapter.finishLoading();
                        emptyLayout.showError("加载失败");
                    }
                }
            });
        } else if ("newOrder".equals(mAction)) {
            // Same flow as the shop-order branch, except that these callbacks leave the search
            // text in place, so a later refresh repeats the keyword search.
            NetworkRequest.getTodayNewOrderList(phone, orderNo, status, pageNum, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    LogUtils.e("onError" + e.getMessage());
                    ToastUtils.getInstanc(mActivity).showToast(e.getMessage());
                    recyclerViewAdapter.finishLoading();
                }

                @Override
                public void onResponse(String response, int id) {
                    LogUtils.e("onResponse" + " ===== " + response);
                    if (!TextUtils.isEmpty(response)) {
                        if (JudgeJsonUtil.isJsonString(response)) {
                            try {
                                XFBaseModel<XFBasePage<UserOrderEntity>> resonpseModel = new Gson().fromJson(response, new TypeToken<XFBaseModel<XFBasePage<UserOrderEntity>>>() {
                                }.getType());
                                resultData(resonpseModel);
                            } catch (Exception e) {
                                LogUtils.e("onError" + "解析失败");
                                recyclerViewAdapter.finishLoading();
                                emptyLayout.showError("解析失败");
                            }
                        } else {
                            LogUtils.e("onError" + "加载失败");
                            recyclerViewAdapter.finishLoading();
                            emptyLayout.showError("加载失败");
                        }
                    } else {
                        LogUtils.e("onError" + "加载失败");
                        recyclerViewAdapter.finishLoading();
                        emptyLayout.showError("加载失败");
                    }
                }
            });
        }
    }

    /**
     * 类描述：处理解析后的订单列表结果
     */
    private void resultData(XFBaseModel<XFBasePage<UserOrderEntity>> resonpseModel) {
        if (resonpseModel != null) {
            // Codes 0, 200 and 1005 are treated as success. Any other code ends loading and shows
            // the server message on the error view.
            if (resonpseModel.getCode() == 0 || 200 == resonpseModel.getCode()
                    || 1005 == resonpseModel.getCode()) {
                if (resonpseModel.getData() != null && resonpseModel.getData().getList() != null && resonpseModel.getData().getList().size() > 0) {
                    // page is only replaced by a non-empty result, so an empty reply leaves the
                    // previous page in place for the total and page-number check in onLoadMore.
                    page = resonpseModel.getData();
                    // An active swipe refresh replaces the rows, an active load-more appends them,
                    // and when neither is active the rows are replaced.
                    if (swipeRefreshLayout.isRefreshing()) {
                        recyclerViewAdapter.refreshComplete(page.getList());
                    } else if (recyclerViewAdapter.isLoading()) {
                        recyclerViewAdapter.loadMoreComplete(page.getList());
                    } else {
                        recyclerViewAdapter.refreshComplete(page.getList());
                    }
                    // Switches back to the list in case an earlier failure left the empty or error
                    // view showing.
                    emptyLayout.showSuccess();
                } else if (!swipeRefreshLayout.isRefreshing() && recyclerViewAdapter.isLoading()) {
                    // An empty page during load-more ends paging and keeps the loaded rows.
                    recyclerViewAdapter.loadMoreNoMoreData();
                } else {
                    // Otherwise an empty or missing list clears the held rows and shows the empty
                    // view.
                    recyclerViewAdapter.finishLoading();
                    recycleViewData.clear();
                    recyclerViewAdapter.notifyDataSetChanged();
                    if (recycleViewData.size() <= 0) {
                        recycleViewData.clear();
                        if ("sj_empty".equals(resonpseModel.getMsg())) {
                            emptyLayout.showEmpty("暂无相关数据!");
                        } else {
                            emptyLayout.showEmpty("暂无相关数据!");
                        }
                    } else {
                        LogUtils.e("==== === ==== " + resonpseModel.getMsg());
                    }
                }

            } else {
                // Ends loading before the error view is shown, so the indicator does not keep
                // spinning.
                recyclerViewAdapter.finishLoading();
                emptyLayout.showError(resonpseModel.getMsg());
                LogUtils.e("" + resonpseModel.getMsg());
            }
        } else {
            recyclerViewAdapter.finishLoading();
            if (recycleViewData.size() <= 0) {
                if ("sj_empty".equals(resonpseModel.getMsg())) {
                    emptyLayout.showEmpty("暂无相关数据!");
                } else {
                    emptyLayout.showEmpty("暂无相关数据!");
                }
            } else {
                LogUtils.e("==== === ==== " + resonpseModel.getMsg());
            }
        }
    }

}
