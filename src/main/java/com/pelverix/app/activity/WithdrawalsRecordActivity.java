/*
 * Shows the user's withdrawal records as a paged list with pull-to-refresh and load-more, plus a
 * grand total above the list. onCreate sets the layout and title bar and binds the views, then
 * initView builds the adapter and wires the listeners before asking for the first refresh. Each
 * refresh or load-more sends two independent requests: getWithdrawalsRecord for one page of rows
 * and getReflectTotal for the total. The page field keeps the last non-empty page the server
 * returned, and recycleViewData is the list given to the adapter; load-more compares the two to
 * decide whether another page exists.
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
import com.pelverix.app.entity.WithdrawalsRecordEntity;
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

public class WithdrawalsRecordActivity extends XFBaseActivity {

    @BindView(R.id.tv_grand_total) TextView tvGrandTotal;
    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.empty_layout) EmptyLayout emptyLayout;
    /**
     * Handed to the adapter when it is built; its size decides whether load-more stops and whether
     * a failed or empty response shows the empty state.
     */
    private List<WithdrawalsRecordEntity> recycleViewData;
    /**
     * Last page that held at least one row; it stays null until such a response arrives, and an
     * empty response never clears it.
     */
    private XFBasePage<WithdrawalsRecordEntity> page;
    private BaseRecyclerViewAdapter<WithdrawalsRecordEntity> recyclerViewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_withdrawals_record);

        Bundle bundle = getIntent().getBundleExtra("bundle");

        setTranslucentBar();
        setTitleBottomLineVisibility(View.GONE);
        setColor(mActivity, 0xFFF44800);
        TitleResourceBuilder builder = new TitleResourceBuilder(this);
        builder.setTitleText("提现记录");
        changeTitle(new ChangeTitleEvent(builder.build(), ToolBarStyle.TITLE_B_T));

        // Binding must follow setContentView so the layout's views exist, and must precede
        // initView, which uses every bound field.
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {

        swipeRefreshLayout.setColorSchemeColors(getResources().getIntArray(R.array.gplus_colors));

        // 创建线性布局的manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);

        recycleViewData = new ArrayList<>();
        // Each row shows the amount after a yuan sign, the creation date only when present, and
        // the presentMechanism value wrapped in 提现至（…） only when it is non-empty.
        recyclerViewAdapter = new BaseRecyclerViewAdapter<WithdrawalsRecordEntity>(mActivity,
                swipeRefreshLayout, recyclerView, recycleViewData, R.layout.item_withdrawals_record_layout) {

            @Override
            public void convertItem(Context mContext, RecyclerView.ViewHolder holder, int position, WithdrawalsRecordEntity bean) {
                if (holder instanceof BaseViewHolder) {
                    final BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
                    // An exception while filling a row is printed and logged, leaving that row
                    // partly filled instead of stopping the list.
                    try {
                        String status = "";
                        baseViewHolder.setText(R.id.tv_amount, "¥ " + bean.getAmountOfCash());
                        if (bean.getCreateDate() != null) {
                            baseViewHolder.setText(R.id.tv_application_time, DateUtil.ms2Date(bean.getCreateDate()));
                        }
                        baseViewHolder.setText(R.id.tv_manner, TextUtils.isEmpty(bean.getPresentMechanism())
                                ? "" : "提现至（" + bean.getPresentMechanism() + "）");
                        // isAgreed "0", "1" and "2" give the pending-review, succeeded and failed
                        // texts; null, empty or any other value leaves the status text blank.
                        if (!TextUtils.isEmpty(bean.getIsAgreed())) {
                            if ("0".equals(bean.getIsAgreed())) {
                                status = "待审核";
                            } else if ("1".equals(bean.getIsAgreed())){
                                status = "提现成功";
                            } else if ("2".equals(bean.getIsAgreed())) {
                                status = "提现失败";
                            }
                        }
                        // The colour is chosen separately from the text: "0" gives status01, "1"
                        // gives status02, and any other value, including null, gives status03.
                        baseViewHolder.setText(R.id.tv_status, status);
                        ((TextView)baseViewHolder.getView(R.id.tv_status)).setTextColor("0".equals(bean.getIsAgreed())
                                ? getResources().getColor(R.color.status01) : "1".equals(bean.getIsAgreed())
                                ? getResources().getColor(R.color.status02) :
                                getResources().getColor(R.color.status03));
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.e("========" + e);
                    }
                }
            }
        };

        // Row spacing is 5 dp, converted to pixels for the decoration.
        recyclerView.addItemDecoration(new SpaceItemDecoration(DisplayUtil.dip2px(5)));
        recyclerView.setAdapter(recyclerViewAdapter);

        initListener();

        // Puts the empty layout back in its content state before the first refresh is requested.
        emptyLayout.showSuccess();
        recyclerViewAdapter.autoRefresh();
    }

    private void initListener() {
        emptyLayout.bindView(swipeRefreshLayout);
        // Retry from the empty state repeats the start-up steps: show the content, then ask the
        // adapter to refresh.
        emptyLayout.setOnResetClick(emptyLayout.new EmptyLayoutLoaddingOnClickListener() {
            @Override
            public void load() {
                emptyLayout.showSuccess();

                recyclerViewAdapter.autoRefresh();
            }
        });

        // A refresh always asks for page 1 and reads the total again; the two requests run
        // independently, so either may finish first.
        recyclerViewAdapter.setOnRefreshListener(new BaseRecyclerViewAdapter.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //显示刷新数据 第一页
                getWithdrawalsRecord(1);
                getReflectTotal();
            }
        });

        recyclerViewAdapter.setOnLoadMoreListener(new BaseRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // No request is sent until a non-empty page has arrived, or once every row the
                // server counts is listed. For example, with totalCount 25, currPage 2 and 20 rows
                // listed, page 3 is requested; with 25 rows listed, no-more-data is shown instead.
                if (page == null || page.getTotalCount() <= recycleViewData.size()) {
                    recyclerViewAdapter.loadMoreNoMoreData();
                } else {
                    getWithdrawalsRecord(page.getCurrPage() + 1);
                    getReflectTotal();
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
     *   合计提现
     * */
    private void getReflectTotal() {
        // The total is read with org.json rather than Gson, using only the code and data keys.
        // Codes 0, 200, 100 and 1005 update tvGrandTotal; any other code or a JSON error leaves
        // the old figure.
        NetworkRequest.getReflectTotal(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hide(-1, "");
                LogUtils.e("onError" + e.getMessage());
                // The exception message is shown to the user as a toast.
                ToastUtils.getInstanc(mActivity).showToast(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                hide(-1, "");
                LogUtils.e("onResponse ===== " + response);
                try {
                    JSONObject dataJson = new JSONObject(response);
                    int code = dataJson.optInt("code");
                    // optDouble returns NaN when "data" is missing; toDecimal shows NaN as "0.00".
                    double data = dataJson.optDouble("data");
                    /* 判断是否成功 */
                    if (code == 0 || 200 == code || 100 == code || 1005 == code) {
                        // Any total of zero or less is shown as "0.00" rather than being
                        // formatted.
                        tvGrandTotal.setText(0.00 >= data ? "0.00" : RegexUtils.toDecimal(data));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     *   获取提现记录
     * */
    private void getWithdrawalsRecord(final int page) {
        // The parameter shadows the page field, which is why the callback writes through
        // WithdrawalsRecordActivity.this.page.
        NetworkRequest.getWithdrawalsRecord(page, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hide(-1, "");
                // Every path that delivers no rows calls finishLoading, so a running refresh or
                // load-more is always ended.
                recyclerViewAdapter.finishLoading();
                LogUtils.e("onError" + e.getMessage());
                ToastUtils.getInstanc(mActivity).showToast(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                hide(-1, "");
                LogUtils.e("onResponse ===== " + response);
                try {
                    // Checks run in order: non-empty text, valid JSON, a non-null model, then an
                    // accepted code. A failure before the code check shows the empty state only if
                    // nothing is listed yet; a rejected code toasts the server message instead.
                    if (!TextUtils.isEmpty(response)) {
                        if (JudgeJsonUtil.isJsonString(response)) {
                            Gson gson = new Gson();
                            XFBaseModel<XFBasePage<WithdrawalsRecordEntity>> resultModel = gson.fromJson(
                                    response, new TypeToken<XFBaseModel<XFBasePage<WithdrawalsRecordEntity>>>() {}.getType());

                            if (resultModel != null) {
                                // Only codes 0, 200, 1000 and 1005 count as success for the record
                                // list.
                                if (resultModel.getCode() == 0
                                        || 200 == resultModel.getCode()
                                        || 1000 == resultModel.getCode()
                                        || 1005 == resultModel.getCode()) {

                                    LogUtils.i(" ===== getData ===== " + resultModel.getData());

                                    // A null data object or null list throws here and is handled
                                    // by the catch below.
                                    if (resultModel.getData().getList().size() > 0) {
                                        //记录获取的数据 刷新后一共需要刷新总条数
                                        WithdrawalsRecordActivity.this.page = resultModel.getData();

                                        // Whether new rows replace or extend the list depends on
                                        // the current UI state: a visible swipe indicator means
                                        // refresh, an adapter still loading means load-more, and
                                        // anything else is treated as a refresh.
                                        if (swipeRefreshLayout.isRefreshing()) {
                                            recyclerViewAdapter.refreshComplete(WithdrawalsRecordActivity.this.page.getList());
                                        } else if (recyclerViewAdapter.isLoading()) {
                                            recyclerViewAdapter.loadMoreComplete(WithdrawalsRecordActivity.this.page.getList());
                                        } else {
                                            recyclerViewAdapter.refreshComplete(WithdrawalsRecordActivity.this.page.getList());
                                        }
                                    } else if(recycleViewData.size() <= 0){
                                        recyclerViewAdapter.finishLoading();
                                        if ("sj_empty".equals(resultModel.getMsg())) {
                                            emptyLayout.showEmpty("暂无相关数据!");
                                        } else {
                                            emptyLayout.showEmpty("暂无相关数据!");
                                        }
                                    } else {
                                        recyclerViewAdapter.finishLoading();
                                        LogUtils.e("==== === ==== " + resultModel.getMsg());
                                    }
                                } else {
                                    recyclerViewAdapter.finishLoading();
                                    ToastUtils.getInstanc(mActivity).showToast(resultModel.getMsg());
                                }
                                LogUtils.e("==== resultModel ====" + resultModel);
                            } else {
                                // A null model can't supply a message, so only the row count
                                // decides between the empty state and a log entry.
                                recyclerViewAdapter.finishLoading();
                                // resultModel is null here, so no message can be read from it
                                if(recycleViewData.size() <= 0){
                                    emptyLayout.showEmpty("暂无相关数据!");
                                } else {
                                    LogUtils.e("==== === ==== " + resultModel);
                                }
                            }
                        } else {
                            LogUtils.e("onError加载失败");
                            recyclerViewAdapter.finishLoading();
                            if (recycleViewData.size() <= 0) {
                                emptyLayout.showEmpty("暂无相关数据!");
                            }
                        }
                    } else {
                        LogUtils.e("onError加载失败");
                        recyclerViewAdapter.finishLoading();
                        if (recycleViewData.size() <= 0) {
                            emptyLayout.showEmpty("暂无相关数据!");
                        }
                    }
                } catch (Exception e) {
                    // Any exception, including a Gson parse failure, ends loading the same way an
                    // unusable response does.
                    recyclerViewAdapter.finishLoading();
                    if (recycleViewData.size() <= 0) {
                        emptyLayout.showEmpty("暂无相关数据!");
                    }
                    LogUtils.e("onError解析失败");
                }
            }
        });
    }

}
