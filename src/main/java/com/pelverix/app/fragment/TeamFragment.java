/*
 * Shows a paged list of users (avatar, name and registration time) in a pull-to-refresh
 * RecyclerView. The int "type" argument from newInstance picks the data source: type 0 uses
 * NetworkRequest.getMemberList with recyclerViewAdapter, recycleViewData and page, and any other
 * value uses NetworkRequest.getTeamList with the "2" set. Only the set for the chosen type is ever
 * created. Refresh asks for page 1 and load-more asks for the next page, both keyed by the phone
 * number stored in SharedPreferencesUtils. Each response is parsed with Gson into
 * XFBaseModel<XFBasePage<UserInfoEntity>> and ends the adapter's refresh or load-more state.
 * ButterKnife binds the views in onCreateView before initView runs, and releases them in
 * onDestroyView.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelverix.app.NetworkRequest;
import com.pelverix.app.R;
import com.pelverix.app.adapter.base.BaseRecyclerViewAdapter;
import com.pelverix.app.adapter.base.BaseViewHolder;
import com.pelverix.app.base.XFBaseLazyLoadFragment;
import com.pelverix.app.base.XFBaseModel;
import com.pelverix.app.base.XFBasePage;
import com.pelverix.app.entity.UserInfoEntity;
import com.pelverix.app.utils.JudgeJsonUtil;
import com.pelverix.app.utils.LogUtils;
import com.pelverix.app.utils.PicasooUtil;
import com.pelverix.app.utils.SharedPreferencesUtils;
import com.pelverix.app.utils.ToastUtils;
import com.pelverix.app.widget.EmptyLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evrirel.pickerview.app.util.DateUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.Call;

public class TeamFragment extends XFBaseLazyLoadFragment {

    Unbinder unbinder;

    @BindView(R.id.tv_team_size)
    TextView tvTeamSize;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;

    /**
     * Adapter for type 0; it stays null for other types, so every use below is guarded by the same
     * type check.
     */
    private BaseRecyclerViewAdapter<UserInfoEntity> recyclerViewAdapter;

    /**
     * Adapter for any non-zero type; it stays null when type is 0.
     */
    private BaseRecyclerViewAdapter<UserInfoEntity> recyclerViewAdapter2;

    /**
     * Row list handed to the type 0 adapter; its size is read as the number of rows held, both for
     * the load-more check and to decide when to show the empty state.
     */
    private List<UserInfoEntity> recycleViewData;
    private List<UserInfoEntity> recycleViewData2;

    /**
     * Last non-empty page received for type 0; while it is null, load-more reports that there is
     * no more data.
     */
    private XFBasePage<UserInfoEntity> page;

    private XFBasePage<UserInfoEntity> page2;

    /**
     * Stays 0 when the fragment has no arguments, which selects the member list.
     */
    private int type = 0;


    /**
     * Puts type into the arguments Bundle under "type", where onCreate reads it back, so the value
     * lives with the fragment's arguments rather than a constructor.
     */
    public static TeamFragment newInstance(int type) {
        TeamFragment index_A = new TeamFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        index_A.setArguments(args);
        return index_A;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bundle.getInt returns 0 for a missing key, so an arguments bundle without "type" also
        // selects the type 0 list.
        Bundle bundle = getArguments();
        if (null != bundle) {
            type = bundle.getInt("type");
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = View.inflate(getActivity(), R.layout.fragment_team, null);
        // Binding happens before the view is returned so that initView, called from onViewCreated,
        // finds the @BindView fields set.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView builds the adapter before isPrepared is set, because lazyLoad calls autoRefresh
        // on that adapter once isPrepared is true.
        initView();
        isPrepared = true;
        lazyLoad();

    }

    /**
     * Sets up the list for the current type: it builds one adapter over a fresh row list and
     * registers the listeners through initListener, then asks for the first refresh.
     */
    private void initView() {
        swipeRefreshLayout.setColorSchemeColors(getResources().getIntArray(R.array.gplus_colors));
        LinearLayoutManager layout = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(layout);

        if (type == 0) {

            // The team-size label stays blank until a non-empty page supplies its totalCount.
            tvTeamSize.setText("");

            recycleViewData = new ArrayList<>();
            //初始化Recycleview使用自定义的adapter适配器
            recyclerViewAdapter = new BaseRecyclerViewAdapter<UserInfoEntity>(mActivity,
                    swipeRefreshLayout, recyclerView, recycleViewData, R.layout.item_my_team_layout) {
                @Override
                public void convertItem(Context context, RecyclerView.ViewHolder holder, int position, UserInfoEntity entity) {
                    if (holder instanceof BaseViewHolder) {
                        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
                        // createTime is parsed as epoch milliseconds. A non-numeric value throws
                        // NumberFormatException, which is caught here, so the registration time is
                        // cleared instead of crashing the list.
                        try {
                            // Loads the avatar into the CircleImageView, with the launcher icon as
                            // the placeholder image.
                            PicasooUtil.setImageUrl(mActivity, entity.getHeadImgUrl(), R.mipmap.ic_launcher, (CircleImageView) baseViewHolder.getView(R.id.iv_avatar));

                            baseViewHolder.setText(R.id.tv_user_name, TextUtils.isEmpty(entity.getUserName()) ? "" : entity.getUserName());
                            // A non-empty createTime such as "1500000000000" is parsed as a long
                            // and formatted by DateUtil.ms2Date; an empty one shows as a blank
                            // field.
                            baseViewHolder.setText(R.id.tv_registration_time, TextUtils.isEmpty(entity.getCreateTime()) ? "" : DateUtil.ms2Date(Long.parseLong(entity.getCreateTime())));

                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.e("=======" + e);
                            baseViewHolder.setText(R.id.tv_registration_time, "");
                        }
                    }
                }
            };

            // initListener runs before autoRefresh, so the refresh and load-more listeners are
            // registered by the time the first refresh is requested.
            recyclerView.setAdapter(recyclerViewAdapter);
            initListener();
            // Clears any empty or error view left on the shared EmptyLayout before loading starts.
            emptyLayout.showSuccess();

            recyclerViewAdapter.autoRefresh();

        } else {

            tvTeamSize.setText("");

            // Same setup as the type 0 branch, but it uses the second row list and adapter, so
            // page2 and recycleViewData2 are the values the load-more check reads.
            recycleViewData2 = new ArrayList<>();
            //初始化Recycleview使用自定义的adapter适配器
            recyclerViewAdapter2 = new BaseRecyclerViewAdapter<UserInfoEntity>(mActivity,
                    swipeRefreshLayout, recyclerView, recycleViewData2, R.layout.item_my_team_layout) {
                @Override
                public void convertItem(Context context, RecyclerView.ViewHolder holder, int position, UserInfoEntity entity) {
                    if (holder instanceof BaseViewHolder) {
                        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
                        try {
                            PicasooUtil.setImageUrl(mActivity, entity.getHeadImgUrl(), R.mipmap.ic_launcher, (CircleImageView) baseViewHolder.getView(R.id.iv_avatar));

                            baseViewHolder.setText(R.id.tv_user_name, TextUtils.isEmpty(entity.getUserName()) ? "" : entity.getUserName());
                            baseViewHolder.setText(R.id.tv_registration_time, TextUtils.isEmpty(entity.getCreateTime()) ? "" : DateUtil.ms2Date(Long.parseLong(entity.getCreateTime())));

                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.e("=========" + e);
                            baseViewHolder.setText(R.id.tv_registration_time, "");
                        }
                    }
                }
            };

            recyclerView.setAdapter(recyclerViewAdapter2);
            initListener();
            emptyLayout.showSuccess();

            recyclerViewAdapter2.autoRefresh();

        }

    }

    /**
     * Connects the EmptyLayout retry action and the adapter's refresh and load-more callbacks to
     * the request method for the current type.
     */
    private void initListener() {
        //请求数据失败时点击重新加载
        emptyLayout.bindView(swipeRefreshLayout);
        // Retry hides the empty view and starts a new refresh on whichever adapter this type
        // created.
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
            //由于下拉刷新和上拉加载更多进行了监听所以需要处理监听事件
            recyclerViewAdapter.setOnRefreshListener(new BaseRecyclerViewAdapter.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The phone number is read again on every refresh, so a value saved after the
                    // fragment opened is picked up; when it is empty, no request is sent and only
                    // a toast is shown.
                    String phone = SharedPreferencesUtils.getPhoneNo(mActivity);
                    if (!TextUtils.isEmpty(phone)) {
                        getMemberList(phone, 1);
                    } else {
                        ToastUtils.getInstanc(mActivity).showToast("用户手机号不能为空");
                    }

                }
            });

            //点击加载更多的通知到页面
            recyclerViewAdapter.setOnLoadMoreListener(new BaseRecyclerViewAdapter.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {

                    // Example: totalCount 25, 20 rows held and currPage 2 ask for page 3; once 25
                    // rows are held, or before any page has arrived, loadMoreNoMoreData is called
                    // instead.
                    if (page != null && page.getTotalCount() > recycleViewData.size()) {
                        String phone = SharedPreferencesUtils.getPhoneNo(mActivity);
                        if (!TextUtils.isEmpty(phone)) {
                            getMemberList(phone, page.getCurrPage() + 1);
                        } else {
                            ToastUtils.getInstanc(mActivity).showToast("用户手机号不能为空");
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

        } else {
            //由于下拉刷新和上拉加载更多进行了监听所以需要处理监听事件
            recyclerViewAdapter2.setOnRefreshListener(new BaseRecyclerViewAdapter.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Refresh for the non-zero type always asks the team list for page 1.
                    String phone = SharedPreferencesUtils.getPhoneNo(mActivity);
                    if (!TextUtils.isEmpty(phone)) {
                        getTeamList(phone, 1);
                    } else {
                        ToastUtils.getInstanc(mActivity).showToast("用户手机号不能为空");
                    }
                }
            });

            //点击加载更多的通知到页面
            recyclerViewAdapter2.setOnLoadMoreListener(new BaseRecyclerViewAdapter.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // Uses the same rule as type 0, applied to page2 and recycleViewData2.
                    if (page2 != null && page2.getTotalCount() > recycleViewData2.size()) {
                        String phone = SharedPreferencesUtils.getPhoneNo(mActivity);
                        if (!TextUtils.isEmpty(phone)) {
                            getTeamList(phone, page2.getCurrPage() + 1);
                        } else {
                            ToastUtils.getInstanc(mActivity).showToast("用户手机号不能为空");
                        }
                    } else {
                        recyclerViewAdapter2.loadMoreNoMoreData();
                    }

                }
            });

            recyclerViewAdapter2.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {

                }
            });
        }

    }


    /**
     * Fetches page pageno of the member list (1 on refresh, currPage + 1 on load-more) and sends
     * the outcome to recyclerViewAdapter.
     */
    private void getMemberList(String phone, int pageno) {
        NetworkRequest.getMemberList(phone, pageno, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // hide(-1, "") from the base class is called first on both the error path and the
                // response path.
                hide(-1, "");

                // A pending load-more is ended with null; otherwise only the refresh spinner is
                // hidden, so the rows already shown stay in place.
                if (recyclerViewAdapter.isLoading()) {
                    recyclerViewAdapter.loadMoreComplete(null);//加载数据
                } else {
                    recyclerViewAdapter.hideRefresh();
                }
                LogUtils.e("onError" + e.getMessage());
                ToastUtils.getInstanc(mActivity).showToast(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                hide(-1, "");

                LogUtils.e("onResponse ===== " + response);
                // A response goes through three checks in turn: it must be non-empty, it must look
                // like JSON to JudgeJsonUtil, and it must parse with Gson. Each failure ends the
                // pending state and shows its own toast.
                if (!TextUtils.isEmpty(response)) {
                    if (JudgeJsonUtil.isJsonString(response)) {
                        try {
                            // The anonymous TypeToken keeps the nested generic type, so Gson
                            // builds UserInfoEntity objects inside the page rather than plain
                            // maps.
                            XFBaseModel<XFBasePage<UserInfoEntity>> resultModel = new Gson().fromJson(response, new TypeToken<XFBaseModel<XFBasePage<UserInfoEntity>>>() {
                            }.getType());
                            if (resultModel != null) {
                                // Codes 0, 200, 1000 and 1005 all count as success; any other code
                                // ends the pending state and shows the server's msg.
                                if (resultModel.getCode() == 0 || 200 == resultModel.getCode() || 1000 == resultModel.getCode() || 1005 == resultModel.getCode()) {
                                    LogUtils.i(" ===== getData ===== " + resultModel.getData());
                                    // The list is null-checked here, as it is in getTeamList.
                                    if (resultModel.getData().getList() != null && resultModel.getData().getList().size() > 0) {
                                        // Shows the server's totalCount with the "人" suffix, e.g.
                                        // 12 becomes "12人", rather than the number of rows loaded
                                        // so far.
                                        tvTeamSize.setText(resultModel.getData().getTotalCount()+"人");

                                        // The page is kept so that the next load-more can read its
                                        // currPage and totalCount.
                                        page = resultModel.getData();
                                        // A pull refresh passes the page to refreshComplete and a
                                        // pending load-more passes it to loadMoreComplete; a
                                        // response that arrives with neither in progress is also
                                        // handled as a refresh.
                                        if (swipeRefreshLayout.isRefreshing()) {
                                            recyclerViewAdapter.refreshComplete(page.getList());//刷新数据
                                        } else {
                                            if (recyclerViewAdapter.isLoading()) {
                                                recyclerViewAdapter.loadMoreComplete(page.getList());//加载数据
                                            } else {
                                                recyclerViewAdapter.refreshComplete(page.getList());//刷新数据
                                            }
                                        }
                                    } else {
                                        // A pull-to-refresh is completed with no rows first, and a
                                        // load-more is ended. An empty page then shows the empty
                                        // state only when nothing is displayed. Otherwise the
                                        // existing rows are kept and the message is only logged.
                                        if (swipeRefreshLayout.isRefreshing()) {
                                            recyclerViewAdapter.refreshComplete(new ArrayList<UserInfoEntity>());//刷新数据
                                        } else if (recyclerViewAdapter.isLoading()) {
                                            recyclerViewAdapter.loadMoreComplete(null);//加载数据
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
                                    // A non-success code keeps the rows already shown and only
                                    // ends the spinner or the load-more.
                                    if (recyclerViewAdapter.isLoading()) {
                                        recyclerViewAdapter.loadMoreComplete(null);//加载数据
                                    } else {
                                        recyclerViewAdapter.hideRefresh();
                                    }
                                    ToastUtils.getInstanc(mActivity).showToast(resultModel.getMsg());
                                }
                                LogUtils.e("==== resultModel ====" + resultModel);

                            } else {
                                // When Gson yields null, a refresh is completed with null and a
                                // pending load-more is ended.
                                if (swipeRefreshLayout.isRefreshing()) {
                                    recyclerViewAdapter.refreshComplete(null);//刷新数据
                                } else {
                                    if (recyclerViewAdapter.isLoading()) {
                                        recyclerViewAdapter.loadMoreComplete(null);//加载数据
                                    }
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
                            // Any exception thrown while parsing or applying the response lands
                            // here; it ends the pending state and shows a parse-failure toast.
                            LogUtils.e("onError解析失败");
                            if (recyclerViewAdapter.isLoading()) {
                                recyclerViewAdapter.loadMoreComplete(null);//加载数据
                            } else {
                                recyclerViewAdapter.hideRefresh();
                            }
                            ToastUtils.getInstanc(mActivity).showToast("数据解析失败");
                        }
                    } else {
                        // The body is not JSON, so it is handled like a request failure.
                        LogUtils.e("onError加载失败");
                        if (recyclerViewAdapter.isLoading()) {
                            recyclerViewAdapter.loadMoreComplete(null);//加载数据
                        } else {
                            recyclerViewAdapter.hideRefresh();
                        }
                        ToastUtils.getInstanc(mActivity).showToast("加载失败");
                    }
                } else {
                    // An empty body takes the same failure path as a non-JSON body.
                    LogUtils.e("onError加载失败");
                    if (recyclerViewAdapter.isLoading()) {
                        recyclerViewAdapter.loadMoreComplete(null);//加载数据
                    } else {
                        recyclerViewAdapter.hideRefresh();
                    }
                    ToastUtils.getInstanc(mActivity).showToast("加载失败");
                }
            }
        });
    }


    /**
     * Mirrors getMemberList for the non-zero type. It uses recyclerViewAdapter2, page2 and
     * recycleViewData2, but writes to the same team-size label and EmptyLayout.
     */
    private void getTeamList(String phone, int pageno) {
        NetworkRequest.getTeamList(phone, pageno, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hide(-1, "");

                if (recyclerViewAdapter2.isLoading()) {
                    recyclerViewAdapter2.loadMoreComplete(null);//加载数据
                } else {
                    recyclerViewAdapter2.hideRefresh();
                }
                LogUtils.e("onError" + e.getMessage());
                ToastUtils.getInstanc(mActivity).showToast(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                hide(-1, "");

                LogUtils.e("onResponse ===== " + response);
                if (!TextUtils.isEmpty(response)) {
                    if (JudgeJsonUtil.isJsonString(response)) {
                        try {
                            XFBaseModel<XFBasePage<UserInfoEntity>> resultModel = new Gson().fromJson(response, new TypeToken<XFBaseModel<XFBasePage<UserInfoEntity>>>() {
                            }.getType());
                            if (resultModel != null) {
                                // Accepts the same set of success codes as getMemberList.
                                if (resultModel.getCode() == 0 || 200 == resultModel.getCode() || 1000 == resultModel.getCode() || 1005 == resultModel.getCode()) {
                                    LogUtils.i(" ===== getData ===== " + resultModel.getData());
                                    if (resultModel.getData().getList() != null && resultModel.getData().getList().size() > 0) {
                                        tvTeamSize.setText(resultModel.getData().getTotalCount()+"人");
                                        // Stored for the load-more check on page2.getCurrPage()
                                        // and page2.getTotalCount().
                                        page2 = resultModel.getData();
                                        if (swipeRefreshLayout.isRefreshing()) {
                                            recyclerViewAdapter2.refreshComplete(page2.getList());//刷新数据
                                        } else {
                                            if (recyclerViewAdapter2.isLoading()) {
                                                recyclerViewAdapter2.loadMoreComplete(page2.getList());//加载数据
                                            } else {
                                                recyclerViewAdapter2.refreshComplete(page2.getList());//刷新数据
                                            }
                                        }
                                    } else {
                                        // An empty success page empties the list on a refresh and
                                        // ends a load-more; the empty state follows only when no
                                        // rows remain.
                                        if (swipeRefreshLayout.isRefreshing()) {
                                            recyclerViewAdapter2.refreshComplete(new ArrayList<UserInfoEntity>());//刷新数据
                                        } else if (recyclerViewAdapter2.isLoading()) {
                                            recyclerViewAdapter2.loadMoreComplete(null);//加载数据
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
                                    if (recyclerViewAdapter2.isLoading()) {
                                        recyclerViewAdapter2.loadMoreComplete(null);//加载数据
                                    } else {
                                        recyclerViewAdapter2.hideRefresh();
                                    }
                                    ToastUtils.getInstanc(mActivity).showToast(resultModel.getMsg());
                                }
                                LogUtils.e("==== resultModel ====" + resultModel);

                            } else {
                                if (swipeRefreshLayout.isRefreshing()) {
                                    recyclerViewAdapter2.refreshComplete(null);//刷新数据
                                } else {
                                    if (recyclerViewAdapter2.isLoading()) {
                                        recyclerViewAdapter2.loadMoreComplete(null);//加载数据
                                    }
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
                            LogUtils.e("onError解析失败");
                            if (recyclerViewAdapter2.isLoading()) {
                                recyclerViewAdapter2.loadMoreComplete(null);//加载数据
                            } else {
                                recyclerViewAdapter2.hideRefresh();
                            }
                            ToastUtils.getInstanc(mActivity).showToast("数据解析失败");
                        }
                    } else {
                        LogUtils.e("onError加载失败");
                        if (recyclerViewAdapter2.isLoading()) {
                            recyclerViewAdapter2.loadMoreComplete(null);//加载数据
                        } else {
                            recyclerViewAdapter2.hideRefresh();
                        }
                        ToastUtils.getInstanc(mActivity).showToast("加载失败");
                    }
                } else {
                    LogUtils.e("onError加载失败");
                    if (recyclerViewAdapter2.isLoading()) {
                        recyclerViewAdapter2.loadMoreComplete(null);//加载数据
                    } else {
                        recyclerViewAdapter2.hideRefresh();
                    }
                    ToastUtils.getInstanc(mActivity).showToast("加载失败");
                }
            }
        });
    }

    /**
     * 重写懒加载方法
     */
    @Override
    protected void lazyLoad() {
        // Returns unless the view has been built (isPrepared, set in onViewCreated), the fragment
        // is visible, and mHasLoadedOnce is false; isVisible and mHasLoadedOnce come from the base
        // class.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        // Starts a refresh on whichever adapter initView created for this type.
        if (type == 0) {
            recyclerViewAdapter.autoRefresh();
        } else {
            recyclerViewAdapter2.autoRefresh();
        }

    }

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears the view fields bound in onCreateView; the view is rebuilt and bound again if
		// onCreateView runs once more.
		unbinder.unbind();
	}
}
