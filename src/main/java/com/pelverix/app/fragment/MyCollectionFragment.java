/*
 * Shows a paged list of collected stores or collected vehicles from the server, chosen by an
 * integer type argument: 0 gives stores and any other value gives vehicles. newInstance puts the
 * type in the arguments and onCreate reads it back. onCreateView binds the views, and
 * onViewCreated builds the matching adapter and listeners before marking the fragment prepared and
 * calling lazyLoad. Pull-to-refresh asks for page 1 and load-more asks for the next page, 15 items
 * each. The network callbacks parse the reply with Gson and either pass the rows to the adapter or
 * show the empty view. Tapping a row opens the matching details screen.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelverix.app.NetworkRequest;
import com.pelverix.app.R;
import com.pelverix.app.activity.StoreDetailsActivity;
import com.pelverix.app.activity.VehicleDetailsActivity;
import com.pelverix.app.adapter.base.BaseRecyclerViewAdapter;
import com.pelverix.app.adapter.base.BaseViewHolder;
import com.pelverix.app.base.XFBaseActivity;
import com.pelverix.app.base.XFBaseLazyLoadFragment;
import com.pelverix.app.base.XFBaseModel;
import com.pelverix.app.base.XFBasePage;
import com.pelverix.app.entity.EvaluationEntity;
import com.pelverix.app.entity.SelectModelEntity;
import com.pelverix.app.utils.DisplayUtil;
import com.pelverix.app.utils.JudgeJsonUtil;
import com.pelverix.app.utils.LogUtils;
import com.pelverix.app.utils.PicasooUtil;
import com.pelverix.app.utils.SpaceItemDecoration;
import com.pelverix.app.utils.ToastUtils;
import com.pelverix.app.widget.EmptyLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/*
 * 我的收藏
 * */
public class MyCollectionFragment extends XFBaseLazyLoadFragment {

    /**
     * Bound by ButterKnife in onCreateView, together with emptyLayout and swipeRefreshLayout.
     * These fields are only usable between that bind call and unbind in onDestroyView.
     */
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Store-mode adapter and its backing list. Both are created only when type is 0, so they stay
     * null in vehicle mode, and every use sits behind a type check. The adapter gets this same
     * list, so the click handler indexes into it by row position.
     */
    private BaseRecyclerViewAdapter<EvaluationEntity> recyclerViewAdapter;
    private List<EvaluationEntity> recycleViewData;
    /**
     * Vehicle-mode counterparts of the two fields above, created only when type is not 0.
     */
    private BaseRecyclerViewAdapter<SelectModelEntity> recyclerViewAdapter2;
    private List<SelectModelEntity> recycleViewData2;
    /**
     * Last page with rows for each list. Load-more reads its current page number and total count
     * to decide whether to ask for more. While it is still null, load-more reports that there is
     * no more data.
     */
    private XFBasePage<EvaluationEntity> page;
    private XFBasePage<SelectModelEntity> page2;
    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Returned by ButterKnife.bind and released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * 0 selects the store list and any other value selects the vehicle list. It is set once in
     * onCreate and then read by initView, initListener and lazyLoad.
     */
    private int type;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle mBundle = getArguments();
        // Without arguments, or without the "type" key, type keeps 0 and the store list is shown.
        // Bundle.getInt also returns 0 for a missing key.
        if (mBundle != null) {
            type = mBundle.getInt("type");
        }
    }

    /**
     * Carries the list type in the arguments bundle, which the framework keeps when the fragment
     * is recreated. onCreate reads it back under the same "type" key.
     */
    public static MyCollectionFragment newInstance(int type) {
        MyCollectionFragment fragment = new MyCollectionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so no parent layout params are applied to the root. The view is
        // kept in the inherited rootView field.
        rootView = View.inflate(getActivity(), R.layout.fragment_my_collection, null);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initView must run before isPrepared is set. That way the adapter for the current type
        // exists before lazyLoad calls autoRefresh on it.
        super.onViewCreated(view, savedInstanceState);
        initView();
        isPrepared = true;
        lazyLoad();
    }

    /**
     * Builds the list for the current type: a vertical LinearLayoutManager, 10dp spacing between
     * rows, and an adapter whose convertItem fills one row from one entity. It then calls
     * initListener, switches the empty layout to the content state and calls autoRefresh. The
     * listeners are therefore attached before the first refresh is requested.
     */
    private void initView() {
        // Colours for the refresh spinner come from the gplus_colors integer array resource.
        swipeRefreshLayout.setColorSchemeColors(getResources().getIntArray(R.array.gplus_colors));
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);
        if (type == 0) {
            recycleViewData = new ArrayList<>();
            recyclerViewAdapter = new BaseRecyclerViewAdapter<EvaluationEntity>(mActivity, swipeRefreshLayout, recyclerView, recycleViewData, R.layout.item_store_model_layout) {
                @Override
                public void convertItem(Context context, RecyclerView.ViewHolder holder, int position, EvaluationEntity item) {
                    // Only BaseViewHolder rows are filled; any other holder is left untouched.
                    if (holder instanceof BaseViewHolder) {
                        BaseViewHolder myHolder = (BaseViewHolder) holder;
                        try {
                            // storeCover holds comma-separated image addresses, and only the first
                            // is loaded, so "a.jpg,b.jpg" shows "a.jpg". A null cover throws here
                            // before the name and address are set, and the catch below logs it.
                            String[] photos = item.getStoreCover().split(",");
                            if (photos != null && photos.length > 0) {
                                PicasooUtil.setImageResource(photos[0], R.mipmap.ic_launcher, (ImageView) (myHolder.getView(R.id.iv_store_photos)), 0);
                            }
                            // A null or empty name or address is shown as empty text.
                            myHolder.setText(R.id.tv_store_name, TextUtils.isEmpty(item.getStoreName()) ? "" : item.getStoreName());
                            myHolder.setText(R.id.tv_store_location, TextUtils.isEmpty(item.getStoreAddrees()) ? "" : item.getStoreAddrees());
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.e("========" + e);
                        }
                    }
                }
            };
            // DisplayUtil.dip2px turns 10dp into pixels for the gap between rows.
            recyclerView.addItemDecoration(new SpaceItemDecoration(DisplayUtil.dip2px(10)));
            recyclerView.setAdapter(recyclerViewAdapter);
            initListener();
            emptyLayout.showSuccess();
            // Starts the first load. The refresh and load-more listeners from initListener are
            // already in place.
            recyclerViewAdapter.autoRefresh();
        } else {
            recycleViewData2 = new ArrayList<>();
            recyclerViewAdapter2 = new BaseRecyclerViewAdapter<SelectModelEntity>(mActivity, swipeRefreshLayout, recyclerView, recycleViewData2, R.layout.item_select_model_layout) {
                @Override
                public void convertItem(Context context, RecyclerView.ViewHolder holder, int position, SelectModelEntity item) {
                    if (holder instanceof BaseViewHolder) {
                        BaseViewHolder myHolder = (BaseViewHolder) holder;
                        try {
                            // Unlike the store cover, the vehicle cover is passed whole without
                            // splitting on commas.
                            PicasooUtil.setImageResource(item.getCarCover(), R.mipmap.ic_launcher, (ImageView) (myHolder.getView(R.id.iv_car_image)), 0);
                            myHolder.setText(R.id.tv_car_name, TextUtils.isEmpty(item.getCarName()) ? "" : item.getCarName());
                            // Joins compartment, transmission and seats, skipping each part that
                            // is empty. Compartment "3", transmission "自动" and seats "5" give
                            // "3厢|自动|乘坐5人". An empty seats value gives "3厢|自动|", with the trailing
                            // separator.
                            myHolder.setText(R.id.tv_car_introduce, (TextUtils.isEmpty(item.getCompartment()) ? "" : item.getCompartment() + "厢|")
                                    + (TextUtils.isEmpty(item.getTransmission()) ? "" : item.getTransmission() + "|")
                                    + (TextUtils.isEmpty(item.getSeats()) ? "" : "乘坐" + item.getSeats() + "人"));
                            // An empty price still shows the currency sign on its own; a price of
                            // "199" shows "￥199".
                            myHolder.setText(R.id.tv_car_price, TextUtils.isEmpty(item.getCarAveragePrice()) ? "￥" : "￥" + item.getCarAveragePrice());
                            myHolder.setText(R.id.tv_car_daily_average, "元/日均");
                            // In this list the row layout's rent label and iv_image view are
                            // hidden.
                            myHolder.getView(R.id.tv_car_rent).setVisibility(View.GONE);
                            myHolder.getView(R.id.iv_image).setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.e("=========" + e);
                        }
                    }
                }
            };
            // Same 10dp row spacing as the store list.
            recyclerView.addItemDecoration(new SpaceItemDecoration(DisplayUtil.dip2px(10)));
            recyclerView.setAdapter(recyclerViewAdapter2);
            initListener();
            emptyLayout.showSuccess();
            recyclerViewAdapter2.autoRefresh();
        }
    }

    /**
     * Wires up the list for the current type. This covers the empty layout's retry action,
     * pull-to-refresh on page 1, load-more on the next page, and row clicks that open a details
     * screen. It must run after initView has created the adapter for that type, since every branch
     * dereferences it.
     */
    private void initListener() {
        if (type == 0) {
            emptyLayout.bindView(swipeRefreshLayout);
            //设置重新加载时的点击事件
            emptyLayout.setOnResetClick(emptyLayout.new EmptyLayoutLoaddingOnClickListener() {
                // Retry switches back to the content state and refreshes the store list from the
                // start.
                @Override
                public void load() {
                    emptyLayout.showSuccess();
                    recyclerViewAdapter.autoRefresh();
                }
            });
            //设置下拉刷新的事件
            recyclerViewAdapter.setOnRefreshListener(new BaseRecyclerViewAdapter.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // A refresh always restarts at page 1 with 15 items per page.
                    getStoreCollectionList(1, 15);
                }
            });
            //设置上拉加载更多
            recyclerViewAdapter.setOnLoadMoreListener(new BaseRecyclerViewAdapter.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // More is requested only while the server total is larger than the number of
                    // rows held. With a total of 40, 30 rows and current page 2, page 3 is
                    // requested. Once 40 rows are held, or before any page with rows has arrived,
                    // the adapter is told there is no more data.
                    if (page != null && page.getTotalCount() > recycleViewData.size()) {
                        getStoreCollectionList(page.getCurrPage() + 1, 15);
                    } else {
                        recyclerViewAdapter.loadMoreNoMoreData();
                    }
                }
            });
            //进入详情页
            recyclerViewAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The row position indexes recycleViewData directly. The host activity must be
                    // an XFBaseActivity, or the cast throws ClassCastException.
                    Bundle bundle = new Bundle();
                    bundle.putString("storeId", recycleViewData.get(position).getStoreId());
                    ((XFBaseActivity) mActivity).intoActivity(StoreDetailsActivity.class, bundle);
                }
            });
        } else {
            emptyLayout.bindView(swipeRefreshLayout);
            //设置重新加载时的点击事件
            emptyLayout.setOnResetClick(emptyLayout.new EmptyLayoutLoaddingOnClickListener() {
                @Override
                public void load() {
                    // Retry for the vehicle list, mirroring the store retry.
                    emptyLayout.showSuccess();
                    recyclerViewAdapter2.autoRefresh();
                }
            });
            //设置下拉刷新的事件
            recyclerViewAdapter2.setOnRefreshListener(new BaseRecyclerViewAdapter.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Same paging as the store list, against the vehicle request.
                    getVehicleCollectionList(1, 15);
                }
            });
            //设置上拉加载更多
            recyclerViewAdapter2.setOnLoadMoreListener(new BaseRecyclerViewAdapter.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // Same rule as for stores, using page2 and recycleViewData2.
                    if (page2 != null && page2.getTotalCount() > recycleViewData2.size()) {
                        getVehicleCollectionList(page2.getCurrPage() + 1, 15);
                    } else {
                        recyclerViewAdapter2.loadMoreNoMoreData();
                    }
                }
            });
            //进入详情页
            recyclerViewAdapter2.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Bundle bundle = new Bundle();
                    // The details screen receives the vehicle id under "mCarIds" plus a
                    // "collection" marker. This handler casts getActivity() where the store
                    // handler uses mActivity.
                    bundle.putString("mCarIds", recycleViewData2.get(position).getId());
                    bundle.putString("collection", "collection");
                    ((XFBaseActivity) getActivity()).intoActivity(VehicleDetailsActivity.class, bundle);
                }
            });
        }
    }

    //获取店铺收藏列表
    private void getStoreCollectionList(int pageNum, int pageSize) {
        // Requests one page of stores asynchronously. All results are handled in the callback
        // below, which updates the adapter, the page field and the empty view.
        NetworkRequest.getStoreCollectionList(pageNum, pageSize, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                // A network error hides the indicator, ends a refresh or load in progress and
                // shows the message; the list is left as it was.
                hide(-1, "");
                recyclerViewAdapter.hideRefresh();
                if (recyclerViewAdapter.isLoading()) {
                    recyclerViewAdapter.loadMoreComplete(null);
                }
                LogUtils.e("onError" + e.getMessage());
                ToastUtils.getInstanc(mActivity).showToast(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                // Runs before any checks, so it happens for every reply, including empty or
                // malformed ones.
                hide(-1, "");
                LogUtils.e("onResponse ===== " + response);
                // Empty text and text that is not JSON are logged, and a refresh or load in
                // progress is ended.
                if (!TextUtils.isEmpty(response)) {
                    if (JudgeJsonUtil.isJsonString(response)) {
                        try {
                            Gson gson = new Gson();
                            // The anonymous TypeToken subclass keeps the nested generic type that
                            // erasure would otherwise drop. Without it, Gson would build untyped
                            // maps instead of XFBasePage<EvaluationEntity>.
                            java.lang.reflect.Type type = new TypeToken<XFBaseModel<XFBasePage<EvaluationEntity>>>() {
                            }.getType();
                            XFBaseModel<XFBasePage<EvaluationEntity>> resultModel = gson.fromJson(response, type);
                            if (resultModel != null) {
                                // Four codes count as success here: 0, 200, 1000 and 1005. Any
                                // other code ends a refresh or load in progress, shows the message
                                // as a toast and leaves the list as it is.
                                if ((0 == resultModel.getCode() || 200==resultModel.getCode() || 1000 == resultModel.getCode() || 1005 == resultModel.getCode())) {
                                    LogUtils.i(" ===== getData ===== " + resultModel.getData());
                                    // A null data or list throws here and is handled by the catch
                                    // near the end of this method.
                                    if (resultModel.getData().getList().size() > 0) {
                                        // Only a page with rows replaces page, so the paging
                                        // counters keep the last page that had rows.
                                        page = resultModel.getData();
                                        // The spinner state decides how rows are applied:
                                        // refreshComplete while refreshing, loadMoreComplete
                                        // during load-more, and refreshComplete otherwise, such as
                                        // on a load started without the spinner.
                                        if (swipeRefreshLayout.isRefreshing()) {
                                            // 刷新完成
                                            recyclerViewAdapter.refreshComplete(page.getList());
                                        } else if (recyclerViewAdapter.isLoading()) {
                                            // 获取成功，加载更多完成
                                            recyclerViewAdapter.loadMoreComplete(page.getList());
                                        } else {
                                            // 刷新完成
                                            recyclerViewAdapter.refreshComplete(page.getList());
                                        }
                                    } else {
                                        // An empty page ends a refresh or load in progress, then
                                        // shows the empty view only when nothing is on screen;
                                        // otherwise the message is just logged.
                                        if (swipeRefreshLayout.isRefreshing()) {
                                            recyclerViewAdapter.refreshComplete(resultModel.getData().getList());
                                        } else if (recyclerViewAdapter.isLoading()) {
                                            recyclerViewAdapter.loadMoreComplete(resultModel.getData().getList());
                                        }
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
                                // Logged for every parsed model, whether or not its code counted
                                // as success.
                                LogUtils.e("==== resultModel ====" + resultModel);
                            } else {
                                // When Gson yields no model, a refresh or load in progress is
                                // ended with null.
                                if (swipeRefreshLayout.isRefreshing()) {
                                    // 刷新完成
                                    recyclerViewAdapter.refreshComplete(null);
                                } else if (recyclerViewAdapter.isLoading()) {
                                    // 加载完成
                                    recyclerViewAdapter.loadMoreComplete(null);
                                }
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
                            // Any exception while parsing or handling the reply lands here. The
                            // store list then ends loading through finishLoading, while the
                            // vehicle list ends refresh or load-more explicitly.
                            LogUtils.e("onError解析失败");
                            recyclerViewAdapter.finishLoading();
                        }
                    } else {
                        LogUtils.e("onError加载失败");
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
        });
    }

    //车辆收藏列表
    private void getVehicleCollectionList(int pageNum, int pageSize) {
        // Vehicle counterpart of the store request: the reply is handled the same way, but it
        // parses SelectModelEntity pages into page2 and recyclerViewAdapter2.
        NetworkRequest.getVehicleCollectionList(pageNum, pageSize, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                // On a network error the vehicle list is left untouched; the indicator is hidden,
                // a refresh or load in progress is ended and the message shown.
                hide(-1, "");
                recyclerViewAdapter2.hideRefresh();
                if (recyclerViewAdapter2.isLoading()) {
                    recyclerViewAdapter2.loadMoreComplete(null);
                }
                LogUtils.e("onError" + e.getMessage());
                ToastUtils.getInstanc(mActivity).showToast(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                hide(-1, "");
                LogUtils.e("onResponse ===== " + response);
                // Unlike onError, an empty or non-JSON reply shows no toast. It is only logged,
                // the spinner is hidden and any load in progress is ended.
                if (!TextUtils.isEmpty(response)) {
                    if (JudgeJsonUtil.isJsonString(response)) {
                        try {
                            Gson gson = new Gson();
                            // Same TypeToken approach, with SelectModelEntity as the item type.
                            java.lang.reflect.Type type = new TypeToken<XFBaseModel<XFBasePage<SelectModelEntity>>>() {
                            }.getType();
                            XFBaseModel<XFBasePage<SelectModelEntity>> resultModel = gson.fromJson(response, type);
                            if (resultModel != null) {
                                // The same four success codes as the store list; any other code
                                // ends a refresh or load in progress and shows a toast.
                                if ((0 == resultModel.getCode() || 200 == resultModel.getCode() || 1000 == resultModel.getCode() || 1005 == resultModel.getCode())) {
                                    LogUtils.i(" ===== getData ===== " + resultModel.getData());
                                    // A null data or list throws here and is handled by the catch
                                    // below.
                                    if (resultModel.getData().getList().size() > 0) {
                                        // As with stores, page2 changes only when a page has rows.
                                        page2 = resultModel.getData();
                                        if (swipeRefreshLayout.isRefreshing()) {
                                            // 刷新完成
                                            recyclerViewAdapter2.refreshComplete(page2.getList());
                                        } else if (recyclerViewAdapter2.isLoading()) {
                                            // 获取成功，加载更多完成
                                            recyclerViewAdapter2.loadMoreComplete(page2.getList());
                                        } else {
                                            // 刷新完成
                                            recyclerViewAdapter2.refreshComplete(page2.getList());
                                        }
                                    } else {
                                        // An empty page ends a refresh or load in progress. The
                                        // empty view appears only if recycleViewData2 holds no
                                        // rows; otherwise the message is logged.
                                        if (swipeRefreshLayout.isRefreshing()) {
                                            recyclerViewAdapter2.refreshComplete(resultModel.getData().getList());
                                        } else if (recyclerViewAdapter2.isLoading()) {
                                            recyclerViewAdapter2.loadMoreComplete(resultModel.getData().getList());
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
                                    recyclerViewAdapter2.hideRefresh();
                                    if (recyclerViewAdapter2.isLoading()) {
                                        recyclerViewAdapter2.loadMoreComplete(null);
                                    }
                                    ToastUtils.getInstanc(mActivity).showToast(resultModel.getMsg());
                                }
                                LogUtils.e("==== resultModel ====" + resultModel);
                            } else {
                                // When Gson yields no model, a refresh or load in progress is
                                // ended with null.
                                if (swipeRefreshLayout.isRefreshing()) {
                                    // 刷新完成
                                    recyclerViewAdapter2.refreshComplete(null);
                                } else if (recyclerViewAdapter2.isLoading()) {
                                    // 加载完成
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
                            // Ends whichever operation is running: the spinner is checked first,
                            // then the adapter's loading flag.
                            LogUtils.e("onError解析失败");
                            if (swipeRefreshLayout.isRefreshing()) {
                                recyclerViewAdapter2.refreshComplete(null);
                            } else if (recyclerViewAdapter2.isLoading()) {
                                recyclerViewAdapter2.loadMoreComplete(null);
                            }
                        }
                    } else {
                        LogUtils.e("onError加载失败");
                        recyclerViewAdapter2.hideRefresh();
                        if (recyclerViewAdapter2.isLoading()) {
                            recyclerViewAdapter2.loadMoreComplete(null);
                        }
                    }
                } else {
                    LogUtils.e("onError加载失败");
                    recyclerViewAdapter2.hideRefresh();
                    if (recyclerViewAdapter2.isLoading()) {
                        recyclerViewAdapter2.loadMoreComplete(null);
                    }
                }
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // Goes ahead only once the views exist (isPrepared), while the fragment is visible, and
        // while mHasLoadedOnce is false; the last two are inherited flags. It then shows the
        // content state and refreshes the adapter for the current type.
        if (!isPrepared || !isVisible || mHasLoadedOnce)
            return;
        emptyLayout.showSuccess();
        if (type == 0) {
            // Only the adapter matching type exists; the other one is null.
            recyclerViewAdapter.autoRefresh();
        } else {
            recyclerViewAdapter2.autoRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView; the bound view fields must not
        // be used after this.
        unbinder.unbind();
    }
}
