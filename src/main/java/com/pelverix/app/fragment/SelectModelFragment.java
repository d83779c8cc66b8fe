/*
 * Shows a paged list of vehicles of one car type for a chosen store and rental period, and sends
 * taps either to a store-change screen or through a credential check towards order details.
 * onCreate reads the arguments that newInstance packed into fields, and the list requests and
 * every outgoing bundle reuse them. Loading runs through the adapter's listeners: refresh asks
 * getVehicleList for page 1, and load-more asks for the next page while the last page's total
 * count exceeds the rows held. Responses go to resultData, and endLoading closes whichever
 * indicator is running. The fragment stays registered with EventBus from onCreate to onDestroy, so
 * an EditFloatPopulationEvent can trigger a reload.
 */
package com.pelverix.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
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
import com.pelverix.app.activity.ChangeShopActivity;
import com.pelverix.app.activity.DriverLicenseCertifiedActivity;
import com.pelverix.app.activity.OrderDetailsActivity;
import com.pelverix.app.activity.VehicleDetailsActivity;
import com.pelverix.app.activity.VerificationActivity;
import com.pelverix.app.adapter.base.BaseRecyclerViewAdapter;
import com.pelverix.app.adapter.base.BaseViewHolder;
import com.pelverix.app.base.XFBaseActivity;
import com.pelverix.app.base.XFBaseLazyLoadFragment;
import com.pelverix.app.base.XFBaseModel;
import com.pelverix.app.base.XFBasePage;
import com.pelverix.app.entity.CredentialsEntity;
import com.pelverix.app.entity.SelectModelEntity;
import com.pelverix.app.entity.VehicleTypesEntity;
import com.pelverix.app.events.EditFloatPopulationEvent;
import com.pelverix.app.utils.DisplayUtil;
import com.pelverix.app.utils.JudgeJsonUtil;
import com.pelverix.app.utils.LogUtils;
import com.pelverix.app.utils.NetworkUtils;
import com.pelverix.app.utils.PicasooUtil;
import com.pelverix.app.utils.RegexUtils;
import com.pelverix.app.utils.SpaceItemDecoration;
import com.pelverix.app.utils.TitleResourceBuilder;
import com.pelverix.app.utils.ToastUtils;
import com.pelverix.app.widget.EmptyLayout;
import com.pelverix.app.widget.PromptDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * description : 筛选车型列表
 */
public class SelectModelFragment extends XFBaseLazyLoadFragment {

    /**
     * ButterKnife injects these views in onCreateView, and unbinder.unbind() in onDestroyView
     * resets them to null. onListDataChange uses a null emptyLayout to detect that the view is
     * gone.
     */
    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * The last page that arrived with rows. Its currPage and totalCount drive load-more. An empty
     * or failed result does not replace it, so the next load-more still counts from the previous
     * page number.
     */
    private XFBasePage<SelectModelEntity> page;
    private BaseRecyclerViewAdapter<SelectModelEntity> recyclerViewAdapter;
    /**
     * The same list instance is passed to the adapter. Click handlers read rows from it by
     * position, and its size is what load-more compares against page.getTotalCount().
     */
    private List<SelectModelEntity> recycleViewData;
    Unbinder unbinder;
    /**
     * An index into typesEntity.getCarTypes(), not an id. For example, type 2 picks the third car
     * type, and that entry's id is sent as typeId.
     */
    private int type;
    private VehicleTypesEntity typesEntity;
    /**
     * Null until certificateCheck gets a successful response with data. isVerified reads it only
     * after that assignment.
     */
    private CredentialsEntity credentialsEntity;
    /**
     * mStoreId is also the store sent with every list request. It and the following store and time
     * values are forwarded unchanged to each next screen.
     */
    private String mStoreId;
    private String mBackStoreId;
    private String mStartTime;
    private String mEndTime;
    private String mDayTimes;
    /**
     * The coordinates and rentalStore are only forwarded to ChangeShopActivity. The list request
     * does not use them.
     */
    private String mLongitude;
    private String mLatitude;

    private String rentalStore;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered guard stops a second register call for the same instance, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Without arguments, type stays 0 and every other field stays null. The refresh listener
        // then sends no request, because typesEntity is null.
        Bundle arguments = getArguments();
        if (arguments != null) {
            type = arguments.getInt("type");
            typesEntity = (VehicleTypesEntity) arguments.getSerializable("typesEntity");
            mStoreId = arguments.getString("storeId");
            mBackStoreId = arguments.getString("backStoreId");
            mStartTime = arguments.getString("startTime");
            mEndTime = arguments.getString("endTime");
            mDayTimes = arguments.getString("dayTimes");
            mLongitude = arguments.getString("mLongitude");
            mLatitude = arguments.getString("mLatitude");
            rentalStore = arguments.getString("rentalStore");
        }
    }

    /**
     * Each value goes under the exact key that onCreate reads back, so a renamed key here or there
     * silently yields 0 or null.
     */
    public static SelectModelFragment newInstance(int type, VehicleTypesEntity typesEntity, String storeId, String backStoreId,
                                                  String startTime, String endTime, String dayTimes, String mLongitude, String mLatitude, String rentalStore) {
        SelectModelFragment fragment = new SelectModelFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putSerializable("typesEntity", typesEntity);
        bundle.putString("storeId", storeId);
        bundle.putString("backStoreId", backStoreId);
        bundle.putString("startTime", startTime);
        bundle.putString("endTime", endTime);
        bundle.putString("dayTimes", dayTimes);
        bundle.putString("mLongitude", mLongitude);
        bundle.putString("mLatitude", mLatitude);
        bundle.putString("rentalStore", rentalStore);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_select_model, container, false);
        // The Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        // isPrepared is set only after initView has built the adapter, because lazyLoad calls
        // recyclerViewAdapter.autoRefresh() and would fail on a null adapter.
        isPrepared = true;
        /**初始化的时候去加载数据**/
        lazyLoad();
    }

    /**
     * 初始化 View
     */
    private void initView() {
        //下拉刷新
        swipeRefreshLayout.setColorSchemeColors(getResources().getIntArray(R.array.gplus_colors));
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);
        recycleViewData = new ArrayList<>();
        // The adapter is given the swipe layout and the recycler view together with the data list,
        // and convertItem fills each row from its SelectModelEntity.
        recyclerViewAdapter = new BaseRecyclerViewAdapter<SelectModelEntity>(mActivity, swipeRefreshLayout, recyclerView, recycleViewData, R.layout.item_select_model_layout) {
            @Override
            public void convertItem(Context mContext, RecyclerView.ViewHolder holder, int position, SelectModelEntity item) {
                // Only BaseViewHolder rows are bound. Holders of any other type are left as they
                // are.
                if (holder instanceof BaseViewHolder) {
                    BaseViewHolder viewHolder = (BaseViewHolder) holder;
                    // An exception while binding is logged and the row stays partly filled, so one
                    // malformed item does not stop the list from rendering.
                    try {
                        PicasooUtil.setImageResource(item.getCarLogoImage(), R.mipmap.ic_launcher, (ImageView) viewHolder.getView(R.id.iv_car_image), 0);
                        // The spec line below joins compartment, transmission and seats. For
                        // example, "3", "自动" and "5" give "3厢|自动|乘坐5人", and an empty part is
                        // dropped together with its separator.
                        viewHolder.setText(R.id.tv_car_name, TextUtils.isEmpty(item.getCarName()) ? "" : item.getCarName());
                        /**"1" 表示已租满，需更换门店**/
                        String isLock = TextUtils.isEmpty(item.getIsLock()) ? "" : item.getIsLock();
                        //厢数、变速箱、座位数
                        viewHolder.setText(R.id.tv_car_introduce, (TextUtils.isEmpty(item.getCompartment()) ? "" : item.getCompartment() + "厢|")
                                + (TextUtils.isEmpty(item.getTransmission()) ? "" : item.getTransmission() + "|")
                                + (TextUtils.isEmpty(item.getSeats()) ? "" : "乘坐" + item.getSeats() + "人"));
                        //平均价格
                        viewHolder.setText(R.id.tv_car_price, TextUtils.isEmpty(item.getCarAveragePrice()) ? "" : item.getCarAveragePrice());
                        //日均
                        viewHolder.setText(R.id.tv_car_daily_average, "元/日均");
                        // An isLock of "1" gives an orange "更换门店" label and a visible full badge.
                        // Any other value gives a gray "车辆详情" label and a hidden badge. Both
                        // branches set all three view states, so a recycled row never keeps the
                        // previous item's look.
                        if (!TextUtils.isEmpty(isLock) && "1".equals(isLock)) {
                            viewHolder.setText(R.id.tv_car_rent, "更换门店");
                            viewHolder.setTextColor(R.id.tv_car_rent, ContextCompat.getColor(mActivity, R.color.orange));
                            viewHolder.getView(R.id.iv_rent_full).setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.setText(R.id.tv_car_rent, "车辆详情");
                            viewHolder.setTextColor(R.id.tv_car_rent, ContextCompat.getColor(mActivity, R.color.gray_ae));
                            viewHolder.getView(R.id.iv_rent_full).setVisibility(View.GONE);
                        }
                        // The button's listener is replaced on each bind and reads isLock again at
                        // click time. Unlike a row tap, an unlocked vehicle goes straight to
                        // VehicleDetailsActivity here, with no credential check.
                        viewHolder.getView(R.id.tv_car_rent).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String isLock = TextUtils.isEmpty(item.getIsLock()) ? "" : item.getIsLock();
                                if (!TextUtils.isEmpty(isLock) && "1".equals(isLock)) {
                                    //更换门店
                                    Bundle bundle = new TitleResourceBuilder(mActivity).setTitleText("换门店").setPreviousName("返回").build();
                                    // The type id is looked up with the same index as the list
                                    // request, and an empty id is sent as "". This path does not
                                    // check typesEntity or the list size first.
                                    bundle.putString("mTypeId", TextUtils.isEmpty(typesEntity.getCarTypes().get(type).getId()) ? "" : typesEntity.getCarTypes().get(type).getId());
                                    bundle.putString("mLongitude", mLongitude);
                                    bundle.putString("mLatitude", mLatitude);
                                    bundle.putString("rentalStore", rentalStore);
                                    bundle.putString("storeId", mStoreId);
                                    bundle.putString("backStoreId", mBackStoreId);
                                    bundle.putString("startTime", mStartTime);
                                    bundle.putString("endTime", mEndTime);
                                    bundle.putString("dayTimes", mDayTimes);
                                    // The whole row entity, read from recycleViewData by the bound
                                    // position, is passed as "mResult".
                                    bundle.putSerializable("mResult", (Serializable) recycleViewData.get(position));
                                    ((XFBaseActivity) getActivity()).intoActivity(ChangeShopActivity.class, bundle);
                                } else {
                                    //车辆详情
                                    Bundle bundle = new Bundle();
                                    bundle.putString("storeId", mStoreId);
                                    bundle.putString("backStoreId", mBackStoreId);
                                    bundle.putString("startTime", mStartTime);
                                    bundle.putString("endTime", mEndTime);
                                    bundle.putString("dayTimes", mDayTimes);
                                    // Vehicle details receive the row id under "mCarIds", while
                                    // the order screen later receives it under "carId".
                                    bundle.putString("mCarIds", recycleViewData.get(position).getId());
                                    ((XFBaseActivity) getActivity()).intoActivity(VehicleDetailsActivity.class, bundle);
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.e("============" + e);
                    }
                }
            }
        };
        // A 10dp gap between rows, converted to pixels.
        recyclerView.addItemDecoration(new SpaceItemDecoration(DisplayUtil.dip2px(10)));
        recyclerView.setAdapter(recyclerViewAdapter);
        initListener();
        // The content state is shown before the first refresh, so a leftover empty or error view
        // does not cover the list.
        emptyLayout.showSuccess();
        //默认加载数据
        recyclerViewAdapter.autoRefresh();
    }

    private void initListener() {
        emptyLayout.bindView(swipeRefreshLayout);
        // The retry action in the empty layout switches back to the content state and starts a
        // fresh refresh from page 1.
        emptyLayout.setOnResetClick(emptyLayout.new EmptyLayoutLoaddingOnClickListener() {
            @Override
            public void load() {
                emptyLayout.showSuccess();
                recyclerViewAdapter.autoRefresh();
            }
        });
        //设置上下拉刷新
        recyclerViewAdapter.setOnRefreshListener(new BaseRecyclerViewAdapter.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always asks for page 1 of the selected type at mStoreId. The guard
                // only checks that the type list is non-empty, so type must still be a valid index
                // into it.
                if (typesEntity != null && typesEntity.getCarTypes() != null && typesEntity.getCarTypes().size() > 0) {
                    String typeId = typesEntity.getCarTypes().get(type).getId();
                    getVehicleList(typeId, mStoreId, 1);
                }
            }
        });
        recyclerViewAdapter.setOnLoadMoreListener(new BaseRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (typesEntity != null && typesEntity.getCarTypes() != null && typesEntity.getCarTypes().size() > 0) {
                    String typeId = typesEntity.getCarTypes().get(type).getId();
                    // More pages exist while the total count exceeds the rows held. For example,
                    // with totalCount 25, 10 rows and currPage 1, page 2 is requested. When no
                    // page has arrived yet, or every row is loaded, the footer is set to no more
                    // data.
                    if (page != null && page.getTotalCount() > recycleViewData.size()) {
                        getVehicleList(typeId, mStoreId, page.getCurrPage() + 1);
                    } else {
                        recyclerViewAdapter.loadMoreNoMoreData();
                    }
                }
            }
        });
        //设置Item点击事件
        recyclerViewAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A locked row opens ChangeShopActivity with the same extras as the row's button.
                // Any other row first has its credentials fetched, and isVerified then decides
                // where to go.
                String isLock = TextUtils.isEmpty(recycleViewData.get(position).getIsLock()) ? "" : recycleViewData.get(position).getIsLock();
                if (!TextUtils.isEmpty(isLock) && "1".equals(isLock)) {
                    //更换门店
                    Bundle bundle = new TitleResourceBuilder(mActivity).setTitleText("换门店").setPreviousName("返回").build();
                    bundle.putString("mTypeId", TextUtils.isEmpty(typesEntity.getCarTypes().get(type).getId()) ? "" : typesEntity.getCarTypes().get(type).getId());
                    bundle.putString("rentalStore", rentalStore);
                    bundle.putString("mLongitude", mLongitude);
                    bundle.putString("mLatitude", mLatitude);
                    bundle.putString("storeId", mStoreId);
                    bundle.putString("backStoreId", mBackStoreId);
                    bundle.putString("startTime", mStartTime);
                    bundle.putString("endTime", mEndTime);
                    bundle.putString("dayTimes", mDayTimes);
                    bundle.putSerializable("mResult", (Serializable) recycleViewData.get(position));
                    ((XFBaseActivity) getActivity()).intoActivity(ChangeShopActivity.class, bundle);
                } else {
                    //实名认证校验
                    certificateCheck(position);
                }
            }
        });
    }

    /**
     * 根据审核状态跳入相应的页面
     */
    private void isVerified(int position) {
        // The ID card status is checked first. "0" and "2" show a toast, and "3" opens
        // VerificationActivity. Only "1" moves on to the licence status, which uses the same
        // mapping with DriverLicenseCertifiedActivity. Any other value shows nothing.
        if ("0".equals(credentialsEntity.getMemberIcStatus())) {
            //未审核不能下单
            ToastUtils.getInstanc(mActivity).showToast("身份证未待审核状态无法下单");
        } else if ("2".equals(credentialsEntity.getMemberIcStatus())) {
            //未通过审核不能下单
            ToastUtils.getInstanc(mActivity).showToast("身份证未通过审核无法下单");
        } else if ("3".equals(credentialsEntity.getMemberIcStatus())) {
            //去身份证认证页面
            ((XFBaseActivity) getActivity()).intoActivity(VerificationActivity.class, null);
        } else if ("1".equals(credentialsEntity.getMemberIcStatus())) {
            if ("0".equals(credentialsEntity.getLicenseStatus())) {
                //未审核不能下单
                ToastUtils.getInstanc(mActivity).showToast("驾驶证未待审核状态无法下单");
            } else if ("2".equals(credentialsEntity.getLicenseStatus())) {
                //未通过审核不能下单
                ToastUtils.getInstanc(mActivity).showToast("驾驶证未通过审核无法下单");
            } else if ("3".equals(credentialsEntity.getLicenseStatus())) {
                //去驾驶证认证页面
                ((XFBaseActivity) getActivity()).intoActivity(DriverLicenseCertifiedActivity.class, null);
            }
        }
        // This is a separate check rather than an else branch, and it opens order details only
        // when both statuses are "1". For example, ID card "1" with licence "3" opens the licence
        // screen and skips the order.
        if (!TextUtils.isEmpty(credentialsEntity.getLicenseStatus()) && !TextUtils.isEmpty(credentialsEntity.getMemberIcStatus()) && "1".equals(credentialsEntity.getLicenseStatus()) && "1".equals(credentialsEntity.getMemberIcStatus())){
            //订单详情
            Bundle bundle = new Bundle();
            bundle.putString("storeId", mStoreId);
            bundle.putString("backStoreId", mBackStoreId);
            bundle.putString("startTime", mStartTime);
            bundle.putString("endTime", mEndTime);
            bundle.putString("dayTimes", mDayTimes);
            bundle.putString("carId", recycleViewData.get(position).getId());
            ((XFBaseActivity)getActivity()).intoActivity(OrderDetailsActivity.class, bundle);
        }
    }

    /**
     * 获取车辆列表
     *
     * @param typeId
     * @param storeId
     */
    public void getVehicleList(String typeId, String storeId, final int pageNO) {
        // A network state of -1 is treated as offline. A dialog is shown, no request is sent and
        // any running refresh or load-more state is ended.
        if (-1 == NetworkUtils.getNetWorkState(mActivity)) {
            RegexUtils.showNetworkDialog(mActivity);
            endLoading(null);
        } else {
            // The callback runs after the request completes. pageNO chooses between a refresh (1)
            // and a load-more (currPage + 1).
            NetworkRequest.getVehicleList(typeId, storeId, pageNO, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // On a request error a toast is shown and any running refresh or load-more
                    // state is ended. The empty layout is not changed here.
                    LogUtils.e("onError" + e.getMessage());
                    ToastUtils.getInstanc(mActivity).showToast(e.getMessage());
                    endLoading(null);
                }

                @Override
                public void onResponse(String response, int id) {
                    LogUtils.e("onResponse ===== " + response);
                    // An empty, non-JSON or unparsable body is logged and ends the loading
                    // indicators. The list is left untouched.
                    if (!TextUtils.isEmpty(response)) {
                        // Only bodies that pass the JSON check reach Gson.
                        boolean isJson = JudgeJsonUtil.isJsonString(response);
                        if (isJson) {
                            try {
                                // A TypeToken carries the nested generic type to Gson, which a
                                // plain class literal cannot express because of type erasure.
                                XFBaseModel<XFBasePage<SelectModelEntity>> resultModel =
                                        new Gson().fromJson(response,
                                                new TypeToken<XFBaseModel<XFBasePage<SelectModelEntity>>>() {
                                                }.getType());
                                // resultData runs inside the try, so an exception it throws is
                                // also logged as a parse failure and ends the loading indicators.
                                resultData(resultModel);
                            } catch (Exception e) {
                                LogUtils.e("onError" + "解析失败");
                                endLoading(null);
                            }
                        } else {
                            LogUtils.e("onError" + "加载失败");
                            endLoading(null);
                        }
                    } else {
                        LogUtils.e("onError" + "加载失败");
                        endLoading(null);
                    }
                }
            });
        }
    }

    /**
     * 处理车辆列表结果数据
     *
     * @param resultModel
     */
    private void resultData(XFBaseModel<XFBasePage<SelectModelEntity>> resultModel) {
        if (resultModel != null) {
            // Codes 0, 200 and 1005 all count as success. Any other code goes to the error branch
            // below.
            if (resultModel.getCode() == 0 || 200 == resultModel.getCode() || 1005 == resultModel.getCode()) {
                if (resultModel.getData() != null && resultModel.getData().getList() != null && resultModel.getData().getList().size() > 0) {
                    page = resultModel.getData();
                    // The rows go to whichever indicator is active. When neither is, they are
                    // treated as a refresh. The content view is then shown.
                    if (swipeRefreshLayout.isRefreshing()) {
                        recyclerViewAdapter.refreshComplete(page.getList());
                    } else if (recyclerViewAdapter.isLoading()) {
                        recyclerViewAdapter.loadMoreComplete(page.getList());
                    } else {
                        recyclerViewAdapter.refreshComplete(page.getList());
                    }
                    emptyLayout.showSuccess();
                } else {
                    // An empty page ends the running indicator, and a pull-to-refresh clears the
                    // rows. The empty view shows only when nothing is left; on a later page, the
                    // rows already shown are kept and the result is just logged.
                    endLoading(new ArrayList<SelectModelEntity>());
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
                // A non-success code ends the indicators and switches to the error view with the
                // server message, even when rows are already listed.
                endLoading(null);
                emptyLayout.showError(resultModel.getMsg());
                LogUtils.e("" + resultModel.getMsg());
            }
        } else {
            // A null model calls finishLoading instead of endLoading. The empty view appears only
            // if no rows are held.
            recyclerViewAdapter.finishLoading();
            if (recycleViewData.size() <= 0) {
                emptyLayout.showEmpty("暂无相关数据!");
            } else {
                LogUtils.e("==== === ==== null");
            }
        }
    }

    /**
     * Only refreshComplete gets the caller's list, and load-more always gets null. Callers pass
     * null on failures and an empty list for an empty page.
     */
    private void endLoading(List<SelectModelEntity> refreshData) {
        if (swipeRefreshLayout.isRefreshing()) {
            recyclerViewAdapter.refreshComplete(refreshData);
        } else if (recyclerViewAdapter.isLoading()) {
            recyclerViewAdapter.loadMoreComplete(null);
        }
    }

    /**
     * 实名认证校验
     */
    private void certificateCheck(final int position) {
        // The "校验中..." dialog opens before the request. Both callbacks call hide first, so it
        // closes on every outcome.
        showLoading("校验中...");
        NetworkRequest.certificateCheck(new StringCallback() {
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
                if (!TextUtils.isEmpty(response)) {
                    boolean isJson = JudgeJsonUtil.isJsonString(response);
                    if (isJson) {
                        try {
                            XFBaseModel<CredentialsEntity> resultModel = new Gson().fromJson(response, new TypeToken<XFBaseModel<CredentialsEntity>>() {
                            }.getType());
                            if (resultModel != null) {
                                // The same success codes as the vehicle list apply. The position
                                // captured at tap time is passed on to isVerified.
                                if (resultModel.getCode() == 0 || 200 == resultModel.getCode() || 1005 == resultModel.getCode()) {
                                    if (resultModel.getData() != null) {
                                        // Stored in the field because isVerified reads the
                                        // statuses from it rather than taking a parameter.
                                        credentialsEntity = resultModel.getData();
                                        isVerified(position);
                                    } else {
                                        ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(resultModel.getMsg()) ? "获取实名认证信息失败！请稍后重试" : resultModel.getMsg());
                                        LogUtils.e("==== resultModel ==== " + resultModel.getMsg());
                                    }
                                } else {
                                    // A non-success code here is logged and its message is
                                    // shown.
                                    ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(resultModel.getMsg()) ? "获取实名认证信息失败！请稍后重试" : resultModel.getMsg());
                                    LogUtils.e("==== resultModel ==== " + resultModel.getMsg());
                                }
                            } else {
                                // A null model is only logged, so the user sees no message in this
                                // case.
                                LogUtils.e("==== resultModel ==== null");
                            }
                        } catch (Exception e) {
                            LogUtils.e("onError" + "解析失败");
                            ToastUtils.getInstanc(mActivity).showToast("获取实名认证信息失败！请稍后重试");
                        }
                    } else {
                        LogUtils.e("onError" + "加载失败");
                        ToastUtils.getInstanc(mActivity).showToast("获取实名认证信息失败！请稍后重试");
                    }
                } else {
                    LogUtils.e("onError" + "加载失败");
                    ToastUtils.getInstanc(mActivity).showToast("获取实名认证信息失败！请稍后重试");
                }
            }
        });
    }

    //提示信息
    public void showHintDialog() {
        // The dialog is fetched with getInstance and then given a 280dp height. The confirm button
        // only dismisses it.
        PromptDialog dialog = PromptDialog.getInstance(mActivity);
        dialog.setDialogHeight(DisplayUtil.dip2px(280));
        dialog.setConfirmButton("我知道了", new PromptDialog.onConfirmListener() {
            @Override
            public void OnClick() {
                dialog.dismiss();
            }
        });
        dialog.showDialog("提示", "很抱歉！暂无您要筛选的车型，请选择其它车型", false);
    }

    @Subscribe
    public void onListDataChange(EditFloatPopulationEvent event) {
        // An EditFloatPopulationEvent reloads the list from page 1, even after the one-time lazy
        // load has happened. While the view is destroyed it is skipped, as the recreated view
        // loads on its own.
        if (emptyLayout == null) {
            return;
        }
        // The content state is restored first so the reload is not hidden behind an empty or error
        // view.
        emptyLayout.showSuccess();
        //默认加载数据
        recyclerViewAdapter.autoRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound view fields are null, which is the state onListDataChange checks
        // before reloading.
        unbinder.unbind();
    }

    @Override
    protected void lazyLoad() {
        // Loading runs only when the views are ready, the fragment is visible and the inherited
        // mHasLoadedOnce flag is false. This method never sets that flag itself.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        /**未加载过数据执行数据加载，反之则不执行**/
        recyclerViewAdapter.autoRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering happens here rather than in onDestroyView, so events still arrive while
        // only the view is gone, and onListDataChange skips them in that state.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
