/*
 * Shows a pull-to-refresh list of violation records for the ids passed in the launching intent's
 * "bundle" extra. onCreate stores those ids in mIds. initView builds the adapter over
 * recycleViewData, installs the listeners through initListener, and then starts the first refresh.
 * Each refresh or load-more calls getViolationRecord. Its callback parses the JSON into
 * XFBaseModel<ViolationEntity> and either hands the lists to the adapter or clears recycleViewData
 * and switches EmptyLayout to its empty message. recycleViewData is the one list shared by the
 * adapter, the load-more check and the response callback.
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
import com.pelverix.app.entity.ViolationEntity;
import com.pelverix.app.enums.ToolBarStyle;
import com.pelverix.app.events.ChangeTitleEvent;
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

public class ViolationRecordListActivity extends XFBaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;
    /**
     * Stays null until initView runs, so the listeners and the response callback rely on initView
     * having been called first.
     */
    private BaseRecyclerViewAdapter<ViolationEntity.ListsBean> recyclerViewAdapter;
    private List<ViolationEntity.ListsBean> recycleViewData;
    /**
     * Read only by the load-more check, which uses its total count to decide whether more records
     * remain.
     */
    private XFBasePage<ViolationEntity.ListsBean> page;
    /**
     * Comma-separated or single id string passed straight to NetworkRequest; if it is null or
     * empty, no request is ever sent.
     */
    private String mIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_violation_record_list);
        // Read before ButterKnife.bind, but only used afterwards; a launch without the "bundle"
        // extra leaves mIds null.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        setTranslucentBar();
        setTitleBottomLineVisibility(View.GONE);
        setColor(mActivity, -768000);
        changeTitle(new ChangeTitleEvent(
                new TitleResourceBuilder(this)
                        .setTitleText("违章查询").build(),
                ToolBarStyle.TITLE_B_T));
        // Binding must happen before initView, because recyclerView, swipeRefreshLayout and
        // emptyLayout are null until then.
        ButterKnife.bind(this);
        if (bundle != null) {
            mIds = bundle.getString("mIds");
        }
        initView();
    }

    private void initView() {
        swipeRefreshLayout.setColorSchemeColors(getResources().getIntArray(R.array.gplus_colors));
        //线性布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(manager);
        //recyclerView适配器recycleViewData
        recycleViewData = new ArrayList<>();
        recyclerViewAdapter = new BaseRecyclerViewAdapter<ViolationEntity.ListsBean>(mActivity, swipeRefreshLayout, recyclerView, recycleViewData, R.layout.item_violation_record_list_layout) {
            @Override
            public void convertItem(Context mContext, RecyclerView.ViewHolder holder, final int position, ViolationEntity.ListsBean data) {
                if (holder instanceof BaseViewHolder) {
                    BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
                    try {
                        // Each row always shows its label, and the value is appended only when it
                        // is non-empty; for example, getFen() "3" gives "违章扣分：3 分", while an empty
                        // value gives just "违章扣分：".
                        baseViewHolder.setText(R.id.tv_violation_time, TextUtils.isEmpty(data.getDate()) ? "违章时间：" : "违章时间：" + data.getDate());
                        baseViewHolder.setText(R.id.tv_violation_place, TextUtils.isEmpty(data.getArea()) ? "违章地点：" : "违章地点：" + data.getArea());
                        baseViewHolder.setText(R.id.tv_violation, TextUtils.isEmpty(data.getAct()) ? "违章行为：" : "违章行为：" + data.getAct());
                        baseViewHolder.setText(R.id.tv_fraction, TextUtils.isEmpty(data.getFen()) ? "违章扣分：" : "违章扣分：" + data.getFen() + " 分");
                        baseViewHolder.setText(R.id.tv_penalty, TextUtils.isEmpty(data.getMoney()) ? "违章罚款：" : "违章罚款：" + data.getMoney() + " 元");
                        // "1" maps to 已处理 and "0" to 未处理; any other non-empty value, for example
                        // "2", shows 未知.
                        String handled = "1".equals(data.getHandled()) ? "已处理" : "0".equals(data.getHandled()) ? "未处理" : "未知";
                        baseViewHolder.setText(R.id.tv_status, TextUtils.isEmpty(data.getHandled()) ? "是否处理：" : "是否处理：" + handled);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.e("========" + e);
                    }
                }
            }
        };
        //间距
        recyclerView.addItemDecoration(new SpaceItemDecoration(DisplayUtil.dip2px(10f)));
        recyclerView.setAdapter(recyclerViewAdapter);
        // Listeners are installed before autoRefresh so the refresh listener is in place when the
        // first refresh begins.
        initListener();
        // Content is shown before the first load; the response callback switches to the empty view
        // if nothing comes back.
        emptyLayout.showSuccess();
        recyclerViewAdapter.autoRefresh();
    }

    private void initListener() {
        emptyLayout.bindView(swipeRefreshLayout);
        // The retry action on the empty view shows the list again and starts a new refresh, which
        // goes through the same refresh listener.
        emptyLayout.setOnResetClick(Objects.requireNonNull(emptyLayout).new EmptyLayoutLoaddingOnClickListener() {
            @Override
            public void load() {
                emptyLayout.showSuccess();
                recyclerViewAdapter.autoRefresh();
            }
        });
        //刷新
        recyclerViewAdapter.setOnRefreshListener(new BaseRecyclerViewAdapter.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Without ids no request is sent, so the refresh indicator is not ended from this
                // path.
                if (!TextUtils.isEmpty(mIds)) {
                    getViolationRecord(mIds);
                }
            }
        });
        //加载更多
        recyclerViewAdapter.setOnLoadMoreListener(new BaseRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // More data is requested only when a page is known and its total count exceeds the
                // rows already loaded; for example, a total of 25 with 20 rows triggers another
                // request, and 20 of 20 reports no more data.
                if (page != null && page.getTotalCount() > recycleViewData.size()) {
                    if (!TextUtils.isEmpty(mIds)) {
                        getViolationRecord(mIds);
                    }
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
     * The parameter shadows the mIds field; both callers pass the field.
     */
    private void getViolationRecord(String mIds) {
        NetworkRequest.getViolationRecord(mIds,
                new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Both callbacks call hide(-1, "") first, before anything else happens.
                        hide(-1, "");
                        // On a network error the refresh indicator is ended and the exception
                        // message is shown as a toast, while the existing rows are kept.
                        recyclerViewAdapter.hideRefresh();
                        LogUtils.e("onError" + e.getMessage());
                        ToastUtils.getInstanc(mActivity).showToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hide(-1, "");
                        LogUtils.e("onResponse ===== " + response);
                        // An empty body or a non-JSON body is only logged; the adapter and
                        // EmptyLayout are left as they are.
                        if (!TextUtils.isEmpty(response)) {
                            if (JudgeJsonUtil.isJsonString(response)) {
                                try {
                                    XFBaseModel<ViolationEntity> resultModel = new Gson().fromJson(response, new TypeToken<XFBaseModel<ViolationEntity>>() {
                                    }.getType());
                                    if (resultModel != null && resultModel.getData() != null) {
                                        // Codes 0, 200, 1005 and 1000 are accepted as success; any
                                        // other code empties the list and shows the empty message.
                                        if (resultModel.getCode() == 0 || 200 == resultModel.getCode() || 1005 == resultModel.getCode() || 1000 == resultModel.getCode()) {
                                            // If getLists() returns null this throws, and the
                                            // outer catch ends the running refresh or load-more.
                                            if (resultModel.getData().getLists().size() > 0) {
                                                // New rows go to refreshComplete during a pull or
                                                // automatic refresh and to loadMoreComplete while a
                                                // load-more is running. When neither is flagged,
                                                // refreshComplete is used as the fallback.
                                                if (swipeRefreshLayout.isRefreshing()) {
                                                    recyclerViewAdapter.refreshComplete(resultModel.getData().getLists());
                                                } else if (recyclerViewAdapter.isLoading()) {
                                                    recyclerViewAdapter.loadMoreComplete(resultModel.getData().getLists());
                                                } else {
                                                    recyclerViewAdapter.refreshComplete(resultModel.getData().getLists());
                                                }
                                                emptyLayout.showSuccess();
                                            } else {
                                                // A successful reply with no rows ends loading and
                                                // clears the backing list, then notifies the adapter
                                                // so old rows disappear before the empty message is
                                                // shown.
                                                recyclerViewAdapter.finishLoading();
                                                recycleViewData.clear();
                                                recyclerViewAdapter.notifyDataSetChanged();
                                                if (recycleViewData.size() <= 0) {
                                                    //判断接口返回数据成功，但是data的lists数组为空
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
                                            // A rejected code clears stale rows in the same way as
                                            // an empty successful reply.
                                            recyclerViewAdapter.finishLoading();
                                            recycleViewData.clear();
                                            recyclerViewAdapter.notifyDataSetChanged();
                                            if (recycleViewData.size() <= 0) {
                                                emptyLayout.showEmpty("暂无相关数据!");
                                            } else {
                                                LogUtils.e("==== === ==== " + resultModel.getMsg());
                                            }
                                        }
                                        // Logged for every parsed reply that has data, whether or
                                        // not its code was accepted.
                                        LogUtils.e("==== resultModel ====" + resultModel.getMsg());
                                    } else {
                                        // A null model or null data does not clear the list, so
                                        // rows from an earlier load stay visible and the empty
                                        // message appears only when nothing is loaded.
                                        recyclerViewAdapter.finishLoading();
                                        if (recycleViewData.size() <= 0) {
                                            emptyLayout.showEmpty("暂无相关数据!");
                                        } else {
                                            LogUtils.e("==== === ==== " + resultModel.getMsg());
                                        }
                                    }
                                } catch (Exception e) {
                                    LogUtils.e("onError解析失败");
                                    recyclerViewAdapter.finishLoading();
                                    if (recycleViewData.size() <= 0) {
                                        emptyLayout.showEmpty("暂无相关数据!");
                                    }
                                }
                            } else {
                                LogUtils.e("onError加载失败");
                            }
                        } else {
                            LogUtils.e("onError加载失败");
                        }
                    }
                });
    }

}
