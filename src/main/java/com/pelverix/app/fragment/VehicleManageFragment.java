/*
 * Shows a merchant's vehicles of one car type in a paged pull-to-refresh list, lets the merchant
 * change a vehicle's price through a dialog, and opens a details screen when a row is tapped. The
 * int argument is an index into the car type list of the serialized types entity, and the id found
 * there is sent with every list request. A refresh asks for page 1 with 15 items. Load-more asks
 * for the page after the last stored one while the server's total count exceeds the rows held.
 * Gson parses each response into a base model wrapping a page, and resultData decides whether the
 * rows are replaced or extended, or whether the empty layout shows its empty or error state; a
 * successful price update starts a new refresh.
 */
package com.pelverix.app.fragment;

import android.app.Dialog;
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelverix.app.NetworkRequest;
import com.pelverix.app.R;
import com.pelverix.app.activity.MerchantVehicleDetailsActivity;
import com.pelverix.app.adapter.base.BaseRecyclerViewAdapter;
import com.pelverix.app.adapter.base.BaseViewHolder;
import com.pelverix.app.base.XFBaseActivity;
import com.pelverix.app.base.XFBaseLazyLoadFragment;
import com.pelverix.app.base.XFBaseModel;
import com.pelverix.app.base.XFBasePage;
import com.pelverix.app.entity.CarInfoEntity;
import com.pelverix.app.entity.VehicleTypesEntity;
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
import java.util.Objects;

import okhttp3.Call;

/**
 * 车辆管理
 */
public class VehicleManageFragment extends XFBaseLazyLoadFragment {
    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    Unbinder unbinder;
    /**
     * Position in typesEntity.getCarTypes(), not a car type id; the listeners call get(type), so
     * it must be below that list's size.
     */
    private int type;
    private VehicleTypesEntity typesEntity;
    /**
     * The list handed to the adapter when it is built; the load-more check counts it and the item
     * click looks rows up in it by position.
     */
    private List<CarInfoEntity> recycleViewData;
    private BaseRecyclerViewAdapter<CarInfoEntity> recyclerViewAdapter;
    /**
     * Last non-empty page received, kept for its current page number and total count; while it is
     * null, load-more reports no more data.
     */
    private XFBasePage<CarInfoEntity> page;

    /**
     * Arguments go into a Bundle so they are still there when the system recreates the fragment;
     * onCreate reads them back under the same keys, "type" and "typesEntity".
     */
    public static VehicleManageFragment newInstance(int type, VehicleTypesEntity vehicleTypesEntity) {
        VehicleManageFragment instance = new VehicleManageFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putSerializable("typesEntity", vehicleTypesEntity);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, type stays 0 and typesEntity stays null, so the refresh and load-more
        // listeners send no request.
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type");
            typesEntity = (VehicleTypesEntity) bundle.getSerializable("typesEntity");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_vehicle_manage, container, false);
        // Binds the @BindView fields to views in rootView; the returned Unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is created in initView before isPrepared is set, so lazyLoad never reaches
        // autoRefresh on a null adapter.
        initView();
        isPrepared = true;
        lazyLoad();
    }

    /**
     * Builds the adapter over recycleViewData, then calls initListener before autoRefresh, so the
     * refresh listener is attached before the first refresh starts.
     */
    private void initView() {
        // 设置下拉刷新进度动画的颜色
        swipeRefreshLayout.setColorSchemeColors(getResources().getIntArray(R.array.gplus_colors));

        // 设置RecyclerView样式
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(linearLayoutManager);
        /**
         * RecyclerView 适配器
         */
        recycleViewData = new ArrayList<>();
        // The adapter is given the swipe layout and the RecyclerView together with the backing
        // list; convertItem fills one row of item_vehicle_manage_layout from one CarInfoEntity.
        recyclerViewAdapter = new BaseRecyclerViewAdapter<CarInfoEntity>(mActivity, swipeRefreshLayout, recyclerView, recycleViewData, R.layout.item_vehicle_manage_layout) {
            @Override
            public void convertItem(Context mContext, RecyclerView.ViewHolder holder, int position, CarInfoEntity item) {
                if (holder instanceof BaseViewHolder) {
                    BaseViewHolder holder2 = (BaseViewHolder) holder;
                    // An exception while filling one row is logged and that row is left partly
                    // filled, so the rest of the list is still drawn.
                    try {
                        PicasooUtil.setImageResource(item.getCarLogoImage(), R.mipmap.ic_launcher, (ImageView) holder2.getView(R.id.iv_car_image), 0);
                        holder2.setText(R.id.tv_car_name, TextUtils.isEmpty(item.getCarName()) ? "" : item.getCarName());
                        // Each piece is added only when non-empty, together with its own
                        // separator. For example, compartment "3", transmission "自动" and seats "5"
                        // give "3厢|自动|乘坐5人"; with no transmission the text is "3厢|乘坐5人".
                        StringBuilder introduce = new StringBuilder();
                        introduce.append(TextUtils.isEmpty(item.getCompartment()) ? "" : item.getCompartment() + "厢|");
                        introduce.append(TextUtils.isEmpty(item.getTransmission()) ? "" : item.getTransmission() + "|");
                        introduce.append(TextUtils.isEmpty(item.getSeats()) ? "" : "乘坐" + item.getSeats() + "人");
                        holder2.setText(R.id.tv_car_introduce, introduce.toString());
                        holder2.setText(R.id.tv_car_price, TextUtils.isEmpty(item.getCarAveragePrice()) ? "" : item.getCarAveragePrice());
                        holder2.setText(R.id.tv_car_daily_average, "元/日均");

                        // 编辑价格
                        holder2.getView(R.id.edit_price_layout).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // An empty id is still passed on; the dialog then reports an
                                // initialization failure on submit and sends no request.
                                String input = TextUtils.isEmpty(item.getId()) ? "" : item.getId();
                                showEditPriceDialog(input);
                            }
                        });

                        // 上、下架 状态
                        holder2.getView(R.id.is_state_layout).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                        holder2.getView(R.id.iv_is_state);
                        holder2.getView(R.id.tv_is_state);

                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.e("============" + e);
                    }
                }
            }
        };

        // 添加分割线
        recyclerView.addItemDecoration(new SpaceItemDecoration(DisplayUtil.dip2px(10)));
        recyclerView.setAdapter(recyclerViewAdapter);
        // 点击事件
        initListener();
        emptyLayout.showSuccess();
        // 获取网络数据
        recyclerViewAdapter.autoRefresh();
    }

    /**
     * 修改价格弹窗
     *
     * @param carId 车id
     */
    private void showEditPriceDialog(final String carId) {
        // Builds a full-width dialog with one price field; on submit it checks the input and, if
        // both carId and price are present, starts updateVehiclePrice.
        final Dialog dialog = new Dialog(this.mActivity, R.style.loading_dialog);
        dialog.setContentView(R.layout.dialog_edit_price_layout);
        final EditText etEditCarPrice = (EditText) dialog.findViewById(R.id.et_edit_car_price);
        dialog.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only input returns before dismiss(), so the dialog stays
                // open and the user can correct the price.
                if (TextUtils.isEmpty(etEditCarPrice.getText().toString().trim())) {
                    ToastUtils.getInstanc(mActivity).showToast("车辆价格不能为空");
                    return;
                }

                String price = etEditCarPrice.getText().toString().trim();

                // The price is already known to be non-blank here, so the else branch is reached
                // only when carId is empty.
                if (!TextUtils.isEmpty(carId) && !TextUtils.isEmpty(price)) {
                    updateVehiclePrice(carId, price);
                } else {
                    ToastUtils.getInstanc(mActivity).showToast("数据初始化失败！请稍后重试");
                }

                // The dialog closes right after a request is sent or refused; the request's result
                // arrives later through the callback.
                dialog.dismiss();
            }
        });

        // The window attributes are changed after show(). Zero decor padding plus MATCH_PARENT
        // width makes the dialog span the whole screen width.
        dialog.show();
        dialog.setCanceledOnTouchOutside(true); // 外部点击取消
        // 设置宽度为屏宽
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度尽可能大的
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度设置为内容的大小
        window.setAttributes(lp);
    }

    /**
     * 修改车 价格
     */
    private void updateVehiclePrice(String carId, String price) {
        // A loading indicator covers the request, and each callback path calls hide(-1, "") first
        // so it is never left showing.
        showLoading("加载中...");
        NetworkRequest.updateVehiclePrice(carId, price, new StringCallback() {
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
                    if (JudgeJsonUtil.isJsonString(response)) {
                        try {
                            Gson gson = new Gson();
                            XFBaseModel<String> resultModel = gson.fromJson(response, new TypeToken<XFBaseModel<String>>() {
                            }.getType());
                            if (resultModel != null) {
                                // Codes 0, 200, 1000 and 1005 count as success here; the list
                                // response in resultData accepts 0, 200 and 1005 but not 1000.
                                if (resultModel.getCode() == 0 || 200 == resultModel.getCode() || 1000 == resultModel.getCode() || 1005 == resultModel.getCode()) {
                                    LogUtils.i(" ===== getData ===== " + resultModel.getData());
                                    ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(resultModel.getMsg()) ? "修改成功" : resultModel.getMsg());
                                    // Reloads page 1 so the changed price appears in the list.
                                    recyclerViewAdapter.autoRefresh();
                                } else {
                                    ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(resultModel.getMsg()) ? "修改失败" : resultModel.getMsg());
                                }
                                LogUtils.e("==== resultModel ====" + resultModel);
                            } else {
                                ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(resultModel.getMsg()) ? "修改失败" : resultModel.getMsg());
                            }
                        } catch (Exception execption) {
                            // A response that cannot be parsed is only logged; the user gets no
                            // toast on this path or on an empty or non-JSON response.
                            LogUtils.e("onError解析失败");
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

    private void initListener() {
        // Links the empty layout to the swipe layout it overlays.
        emptyLayout.bindView(swipeRefreshLayout);
        // The retry action switches back to the content state before refreshing, so the list is
        // visible again when the new data arrives.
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
                // Without a types entity or a non-empty car type list there is no car type id, so
                // nothing is requested.
                if (typesEntity != null && typesEntity.getCarTypes() != null && typesEntity.getCarTypes().size() > 0) {
                    String carTypeId = typesEntity.getCarTypes().get(type).getId();
                    // A refresh always starts over from page 1, with 15 items and no name filter.
                    getMerchantCarList(carTypeId, "", 1, 15);
                }
            }
        });

        recyclerViewAdapter.setOnLoadMoreListener(new BaseRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (typesEntity != null && typesEntity.getCarTypes() != null && typesEntity.getCarTypes().size() > 0) {
                    String carTypeId = typesEntity.getCarTypes().get(type).getId();
                    // For example, totalCount 40 with 30 rows held and currPage 2 requests page 3;
                    // with totalCount 30 and 30 rows, the adapter is told there is no more data.
                    if (page != null && page.getTotalCount() > recycleViewData.size()) {
                        getMerchantCarList(carTypeId, "", page.getCurrPage() + 1, 15);
                    } else {
                        recyclerViewAdapter.loadMoreNoMoreData();
                    }
                }
            }
        });

        // 设置点击事件
        recyclerViewAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                // The position indexes recycleViewData directly, and the vehicle id goes to the
                // details screen under the key "mCarIds".
                bundle.putString("mCarIds", recycleViewData.get(position).getId());
                ((XFBaseActivity) getActivity()).intoActivity(MerchantVehicleDetailsActivity.class, bundle);
            }
        });
    }

    /**
     * 商户查询车辆列表
     */
    private void getMerchantCarList(String carTypeId, String carName, int pageNum, int pageSize) {
        // The results come back asynchronously and are all handled in resultData. A network error
        // ends any running refresh or load, logs and toasts.
        NetworkRequest.getMerchantCarList(carTypeId, carName, pageNum, pageSize, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                recyclerViewAdapter.finishLoading();
                LogUtils.e("onError" + e.getMessage());
                ToastUtils.getInstanc(mActivity).showToast(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.e("onResponse ===== " + response);
                if (!TextUtils.isEmpty(response)) {
                    if (JudgeJsonUtil.isJsonString(response)) {
                        try {
                            Gson gson = new Gson();
                            XFBaseModel<XFBasePage<CarInfoEntity>> resultModel = gson.fromJson(response, new TypeToken<XFBaseModel<XFBasePage<CarInfoEntity>>>() {
                            }.getType());
                            resultData(resultModel);
                        } catch (Exception execption) {
                            recyclerViewAdapter.finishLoading();
                            ToastUtils.getInstanc(mActivity).showToast("加载失败");
                            LogUtils.e("onError解析失败");
                        }
                    } else {
                        recyclerViewAdapter.finishLoading();
                        ToastUtils.getInstanc(mActivity).showToast("加载失败");
                        LogUtils.e("onError加载失败");
                    }
                } else {
                    recyclerViewAdapter.finishLoading();
                    ToastUtils.getInstanc(mActivity).showToast("加载失败");
                    LogUtils.e("onError加载失败");
                }
            }
        });
    }

    /**
     * 处理的返回参数
     */
    private void resultData(XFBaseModel<XFBasePage<CarInfoEntity>> resultModel) {
        // Handles the parsed list response for both refresh and load-more, choosing replace or
        // append from the current loading state.
        if (resultModel != null) {
            // Codes 0, 200 and 1005 count as success for the list.
            if (resultModel.getCode() == 0 || 200 == resultModel.getCode() || 1005 == resultModel.getCode()) {
                if (resultModel.getData() != null && resultModel.getData().getList() != null && resultModel.getData().getList().size() > 0) {
                    // page is replaced only by a non-empty page, so after an empty later page it
                    // still holds the last page that had rows.
                    page = resultModel.getData();
                    // While the swipe spinner is running the rows are replaced; while the adapter
                    // is loading more they are appended; in any other state the page is treated as
                    // a refresh and replaces the rows.
                    if (swipeRefreshLayout.isRefreshing()) {
                        recyclerViewAdapter.refreshComplete(page.getList());
                    } else if (recyclerViewAdapter.isLoading()) {
                        recyclerViewAdapter.loadMoreComplete(page.getList());
                    } else {
                        recyclerViewAdapter.refreshComplete(page.getList());
                    }
                    // Restores the content state in case an earlier empty or error view was
                    // showing.
                    emptyLayout.showSuccess();
                } else {
                    // The empty view is shown only when nothing is displayed yet. An empty later
                    // page leaves the existing rows in place, ends the load and logs the message.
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
            } else {
                // A non-success code ends any running refresh or load. The server message goes to
                // the error view when nothing is displayed, and to a toast otherwise.
                recyclerViewAdapter.finishLoading();
                if (recycleViewData.size() <= 0) {
                    emptyLayout.showError(resultModel.getMsg());
                } else {
                    ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(resultModel.getMsg()) ? "加载失败" : resultModel.getMsg());
                }
                LogUtils.e("" + resultModel.getMsg());
            }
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
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        }
        if (mHasLoadedOnce) {
            return;
        } else {
            recyclerViewAdapter.autoRefresh();
        }
    }
}
