/*
 * Shows the user's shipping addresses in a pull-to-refresh list loaded from the network, and lets
 * the user pick one to return, edit one, or add a new one. onCreate sets up the screen, and
 * initView builds the adapter, wires the listeners through initListener, then starts the first
 * autoRefresh. The adapter's refresh listener calls getUserAddress, whose callback hands the
 * parsed list to refreshComplete or loadMoreComplete and switches the empty layout between content
 * and the empty message. Row taps, the edit link and the empty-view checks all read
 * recycleViewData, the list handed to the adapter, by position or size. A delivered
 * EditFloatPopulationEvent triggers the same reload as the retry button.
 */
package com.pelverix.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelverix.app.NetworkRequest;
import com.pelverix.app.R;
import com.pelverix.app.adapter.base.BaseRecyclerViewAdapter;
import com.pelverix.app.adapter.base.BaseViewHolder;
import com.pelverix.app.base.XFBaseActivity;
import com.pelverix.app.base.XFBaseModel;
import com.pelverix.app.entity.UserAddressEntity;
import com.pelverix.app.enums.ToolBarStyle;
import com.pelverix.app.events.ChangeTitleEvent;
import com.pelverix.app.events.EditFloatPopulationEvent;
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
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;

public class AddressListActivity extends XFBaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;
    @BindView(R.id.btn_new_shipping_address)
    Button btnNewShippingAddress;

    /**
     * List handed to the adapter. Click handlers index into it by adapter position, and the
     * response handler tests its size after each load to decide between the empty view and a
     * toast.
     */
    private List<UserAddressEntity> recycleViewData;
    private BaseRecyclerViewAdapter<UserAddressEntity> recyclerViewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);
        // Binding must follow setContentView, because the @BindView lookups search the inflated
        // layout; until it runs the bound fields are null.
        ButterKnife.bind(this);
        getIntent().getBundleExtra("bundle");
        setTranslucentBar();
        setTitleBottomLineVisibility(View.GONE);//隐藏标题栏的下划线
        //沉浸式状态栏
        setColor(mActivity, 0xfff44800);
        changeTitle(new ChangeTitleEvent(new TitleResourceBuilder(this).setTitleText("收货地址").build(), ToolBarStyle.TITLE_B_T));
        initView();
    }

    private void initView() {
        swipeRefreshLayout.setColorSchemeColors(getResources().getIntArray(R.array.gplus_colors));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(linearLayoutManager);
        recycleViewData = new ArrayList<>();
        // The adapter receives the refresh layout and recycler view along with the data list and
        // row layout, and convertItem below fills one row per entry.
        recyclerViewAdapter = new BaseRecyclerViewAdapter<UserAddressEntity>(mActivity, swipeRefreshLayout, recyclerView, recycleViewData, R.layout.item_address_list_layout) {

            @Override
            public void convertItem(Context mContext, RecyclerView.ViewHolder holder, final int position, UserAddressEntity itemData) {
                if (holder instanceof BaseViewHolder) {
                    BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
                    try {
                        String provinceName = TextUtils.isEmpty(itemData.getProvinceName()) ? "" : itemData.getProvinceName();
                        String cityName = TextUtils.isEmpty(itemData.getCityName()) ? "" : itemData.getCityName();
                        String countyName = TextUtils.isEmpty(itemData.getCountyName()) ? "" : itemData.getCountyName();
                        String detailAddress = TextUtils.isEmpty(itemData.getDetailAddress()) ? "" : itemData.getDetailAddress();
                        // A missing flag is treated as "0", so only an exact "1" shows the default
                        // badge and its divider line.
                        String isDefault = TextUtils.isEmpty(itemData.getDefaultAddress()) ? "0" : itemData.getDefaultAddress();

                        if ("1".equals(isDefault)) {
                            baseViewHolder.getView(R.id.tv_default).setVisibility(View.VISIBLE);
                            baseViewHolder.getView(R.id.line).setVisibility(View.VISIBLE);
                        } else {
                            baseViewHolder.getView(R.id.tv_default).setVisibility(View.GONE);
                            baseViewHolder.getView(R.id.line).setVisibility(View.GONE);
                        }

                        baseViewHolder.setText(R.id.tv_name, TextUtils.isEmpty(itemData.getReceiveName()) ? "" : itemData.getReceiveName());
                        // Only a non-empty number is passed through setTingPhone; an empty one is
                        // shown as "".
                        baseViewHolder.setText(R.id.tv_phone, TextUtils.isEmpty(itemData.getReceiveMobile()) ? "" : RegexUtils.setTingPhone(itemData.getReceiveMobile()));
                        baseViewHolder.setText(R.id.tv_address, provinceName + cityName + countyName + detailAddress);
                        baseViewHolder.setText(R.id.tv_zip_code, TextUtils.isEmpty(itemData.getPostalCode()) ? "" : itemData.getPostalCode());
                        // The listener is set again on every bind, so a recycled holder's edit
                        // link always uses the position of the row it now shows.
                        baseViewHolder.getView(R.id.tv_edit).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle= new TitleResourceBuilder(mActivity).setTitleText("编辑收货地址").setPreviousName("返回").build();
                                // The entity is cast to Serializable to fit putSerializable; the
                                // cast throws ClassCastException at click time unless
                                // UserAddressEntity implements Serializable.
                                bundle.putSerializable("mDatas",(Serializable) recycleViewData.get(position));
                                intoActivity(ShippingAddressActivity.class,bundle);
                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.e("========" + e);
                    }
                }
            }

        };
        recyclerView.addItemDecoration(new SpaceItemDecoration(DisplayUtil.dip2px(10)));
        recyclerView.setAdapter(recyclerViewAdapter);

        // Listeners are attached before autoRefresh so the refresh listener that calls
        // getUserAddress is already in place when the first load starts.
        initListener();
        // Resets the empty layout to the content state before the first request.
        emptyLayout.showSuccess();
        recyclerViewAdapter.autoRefresh();//第一次请求数据
    }

    private void initListener() {
        emptyLayout.bindView(swipeRefreshLayout);
        // The retry action returns the layout to the content state and reloads through the same
        // refresh path as the first load.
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
                //请求数据
                getUserAddress();
            }
        });
        recyclerViewAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A row tap returns the chosen address to the caller instead of opening a detail
                // screen.
                Intent intent=new Intent(mActivity,InvoicingActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString("mAddressId",recycleViewData.get(position).getId());
                bundle.putString("mProvinceName",recycleViewData.get(position).getProvinceName());
                bundle.putString("mCityName",recycleViewData.get(position).getCityName());
                // The county name is sent under the key mAreaName.
                bundle.putString("mAreaName",recycleViewData.get(position).getCountyName());
                bundle.putString("mAddress",recycleViewData.get(position).getDetailAddress());
                intent.putExtras(bundle);
                // Result code 998 is what the calling screen must match when it reads these
                // extras.
                setResult(998,intent);
                // Going back finishes this screen, so the result set just above is delivered to
                // the caller.
                onBackPressed();
            }
        });
    }

    /**
     * Loads the address list. Codes 0, 200, 1000 and 1005 are accepted as success. A non-null list
     * either replaces the data or is appended, depending on whether a pull-to-refresh or a
     * load-more is in progress. An empty list, or a null list on an empty screen, shows the empty
     * view. Any other code shows the server message as a toast and ends the refresh.
     */
    private void getUserAddress() {
        NetworkRequest.getUserAddress(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Both callbacks call hide(-1, "") before anything else, on error and on success
                // alike.
                hide(-1, "");
                LogUtils.e("onError" + e.getMessage());
                ToastUtils.getInstanc(mActivity).showToast(e.getMessage());
                recyclerViewAdapter.finishLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                hide(-1, "");
                LogUtils.e("onResponse ===== " + response);
                // An empty body, a body that is not JSON and a parse failure are all handled the
                // same way: loading is finished, then the empty view is shown if no rows exist,
                // otherwise a toast.
                if (!TextUtils.isEmpty(response)) {
                    boolean isStartJsonData = JudgeJsonUtil.isJsonString(response);
                    if (isStartJsonData) {
                        try {
                            Gson gson = new Gson();
                            XFBaseModel<List<UserAddressEntity>> resultModel = gson.fromJson(response, new TypeToken<XFBaseModel<List<UserAddressEntity>>>() {
                            }.getType());
                            if (resultModel != null) {
                                if (resultModel.getCode() == 0 || 200 == resultModel.getCode() || 1000 == resultModel.getCode() || 1005 == resultModel.getCode()) {
                                    LogUtils.i(" ===== getData ===== " + resultModel.getData());
                                    if (resultModel.getData() != null) {
                                        // A visible pull-to-refresh replaces the rows; otherwise a
                                        // load-more in progress appends them; if neither state is
                                        // active, for example when the refresh spinner has already
                                        // stopped, the rows are replaced.
                                        if (swipeRefreshLayout.isRefreshing()) {
                                            recyclerViewAdapter.refreshComplete(resultModel.getData());
                                        } else if (recyclerViewAdapter.isLoading()) {
                                            recyclerViewAdapter.loadMoreComplete(resultModel.getData());
                                        } else {
                                            recyclerViewAdapter.refreshComplete(resultModel.getData());
                                        }
                                        // Checked after the adapter has been given the data, so an
                                        // empty data array on a refresh with no earlier rows ends
                                        // on the empty message.
                                        if (recycleViewData.size() <= 0) {
                                            emptyLayout.showEmpty("暂无相关数据!");
                                        }
                                    } else {

                                        // With null data, the empty message is shown only when no
                                        // rows exist; if rows exist they stay and only the server
                                        // message is logged.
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
                                    ToastUtils.getInstanc(mActivity).showToast(resultModel.getMsg());
                                    recyclerViewAdapter.finishLoading();
                                }
                                LogUtils.e("==== resultModel ====" + resultModel);
                            } else {
                                // A null model also finishes loading; the branch then checks
                                // whether any rows exist.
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
                            // A parse failure is logged, any refresh or load-more in progress is
                            // completed, and the empty view or a toast is shown.
                            LogUtils.e("onError" + "解析失败");
                            recyclerViewAdapter.finishLoading();
                            // The empty message is shown when nothing is on screen; otherwise the
                            // existing rows stay and a toast reports the parse failure.
                            if (recycleViewData.size() <= 0) {
                                emptyLayout.showEmpty("暂无相关数据!");
                            } else {
                                ToastUtils.getInstanc(mActivity).showToast("解析失败");
                            }
                        }
                    } else {
                        LogUtils.e("onError" + "加载失败");
                        recyclerViewAdapter.finishLoading();
                        if (recycleViewData.size() <= 0) {
                            emptyLayout.showEmpty("暂无相关数据!");
                        } else {
                            ToastUtils.getInstanc(mActivity).showToast("加载失败");
                        }
                    }
                } else {
                    LogUtils.e("onError" + "加载失败");
                    recyclerViewAdapter.finishLoading();
                    if (recycleViewData.size() <= 0) {
                        emptyLayout.showEmpty("暂无相关数据!");
                    } else {
                        ToastUtils.getInstanc(mActivity).showToast("加载失败");
                    }
                }
            }
        });
    }

    //收到数据变化的通知，刷新数据
    @Subscribe
    public void onListDataChange(EditFloatPopulationEvent event) {
        // Same reload as the retry button, so rows changed on another screen are fetched again.
        emptyLayout.showSuccess();
        recyclerViewAdapter.autoRefresh();
    }

    @OnClick({R.id.btn_new_shipping_address})
    public void onClicked(View view){
        switch (view.getId()) {
            case R.id.btn_new_shipping_address :
                // Unlike the edit link, no mDatas entry is added, so ShippingAddressActivity
                // receives only the title bundle.
                intoActivity(ShippingAddressActivity.class,new TitleResourceBuilder(mActivity).setTitleText("收货地址").setPreviousName("返回").build());
                break;
            default:
                break;
        }
    }
}
