/*
 * Shows one store's details screen: its banner, rating, hours, address and phone numbers, a paged
 * list of user reviews, and a favourite toggle. The store id comes from the "bundle" extra, and
 * each review-list refresh (automatic or pull-down) triggers both the store-info request and the
 * first page of reviews. Every response is parsed with Gson into an XFBaseModel wrapper, where
 * codes 0, 200, 1000 and 1005 count as success and any other code toasts the server message. Store
 * info is cached in storesBan, mLongitude and mLatitude for the rent-car and navigation actions.
 * Favourite state lives in misCStores and isSelected, and after a favourite or unfavourite
 * succeeds it is fetched again from the server.
 */
package com.pelverix.app.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelverix.app.NetworkRequest;
import com.pelverix.app.R;
import com.pelverix.app.adapter.base.BaseRecyclerViewAdapter;
import com.pelverix.app.adapter.base.BaseViewHolder;
import com.pelverix.app.base.XFBaseActivity;
import com.pelverix.app.base.XFBaseModel;
import com.pelverix.app.base.XFBasePage;
import com.pelverix.app.entity.EvaluationEntity;
import com.pelverix.app.entity.NearbyStoresEntity;
import com.pelverix.app.enums.ToolBarStyle;
import com.pelverix.app.events.ChangeTitleEvent;
import com.pelverix.app.listener.PermissionResult;
import com.pelverix.app.utils.BannerGlideImageLoader;
import com.pelverix.app.utils.JudgeJsonUtil;
import com.pelverix.app.utils.LogUtils;
import com.pelverix.app.utils.PermissionReq;
import com.pelverix.app.utils.PicasooUtil;
import com.pelverix.app.utils.RegexUtils;
import com.pelverix.app.utils.TitleResourceBuilder;
import com.pelverix.app.utils.ToastUtils;
import com.pelverix.app.widget.CustomDialog;
import com.pelverix.app.widget.EmptyLayout;
import com.pelverix.app.widget.RatingBarView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evrirel.pickerview.app.util.DateUtil;
import com.youth.banner.Banner;
import com.zhy.http.okhttp.callback.StringCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * @description: 门店详情
 */
public class StoreDetailsActivity extends XFBaseActivity {

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.iv_store_icon)
    ImageView ivStoreIcon;
    @BindView(R.id.tv_store_name)
    TextView tvStoreName;
    @BindView(R.id.rating_bar_view)
    RatingBarView ratingBarView;
    @BindView(R.id.tv_store_score)
    TextView tvStoreScore;
    @BindView(R.id.tv_business_hours)
    TextView tvBusinessHours;
    @BindView(R.id.tv_store_address)
    TextView tvStoreAddress;
    @BindView(R.id.tv_contact_number)
    TextView tvContactNumber;
    @BindView(R.id.tv_landline_number)
    TextView tvLandlineNumber;
    @BindView(R.id.btn_car_selection)
    TextView btnCarSelection;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;

    /**
     * Key for every request on this screen. Each network method checks it with TextUtils.isEmpty,
     * so a null or empty id means nothing is ever loaded.
     */
    private String storeId;
    /**
     * Backing list handed to the adapter. refreshComplete and loadMoreComplete on the adapter
     * change its contents, so this class never edits it directly.
     */
    private List<EvaluationEntity> recycleViewData;
    private BaseRecyclerViewAdapter<EvaluationEntity> recyclerViewAdapter;
    @BindView(R.id.tv_comments_number)
    TextView tvCommentsNumber;
    @BindView(R.id.iv_store_collection)
    ImageView ivStoreCollection;
    @BindView(R.id.tv_store_collection)
    TextView tvStoreCollection;

    /**
     * Filled only by setStoreInfo, and only when the location has at least two comma-separated
     * parts. Both stay null until then, and the address tap checks both before offering
     * navigation.
     */
    private String mLongitude, mLatitude;
    /**
     * Mirrors the star that setStar last drew. The collection tap reads it to choose between
     * cancelCollectionStore and collectionStores.
     */
    private boolean isSelected = false;
    /**
     * Raw favourite flag from the server, set only in isCollectionStores. setStar treats "1" as
     * collected and anything else, including null, as not collected.
     */
    private String misCStores;
    /**
     * Null until the first store-info response reaches setStoreInfo; the car-selection button
     * refuses to navigate while it is null.
     */
    private NearbyStoresEntity storesBan;

    /**
     * Reads the store id, sets up the title bar, binds views, then starts loading through
     * initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_details);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        setTranslucentBar();
        setTitleBottomLineVisibility(8);
        setColor(mActivity, 0xfff44800);
        changeTitle(new ChangeTitleEvent(new TitleResourceBuilder(this).setTitleText("门店详情").build(), ToolBarStyle.TITLE_B_T));
        // Binding must happen after setContentView and before initView, because initView and
        // everything it calls use the @BindView fields, which are null until bound.
        ButterKnife.bind(this);
        // Without the bundle, storeId stays null, so every request is skipped and the screen keeps
        // its placeholder text.
        if (null != bundle) {
            storeId = bundle.getString("storeId");
        }
        initView();
    }

    /**
     * Order matters here. setStoreEvaluate ends with autoRefresh, which loads store info and
     * reviews through the refresh listener. isCollectionStores only starts an asynchronous
     * request, so setStar below first draws the uncollected default, while misCStores is still
     * null.
     */
    private void initView() {
        tvCommentsNumber.setText("评论（0条）");
        // 设置门店评论
        setStoreEvaluate();
        // 该门店是否收藏
        isCollectionStores();
        setStar();
    }

    /**
     * Only the exact string "1" gives the filled icon and "已收藏". "0", null, empty or any other
     * value gives the outline icon, and isSelected is set to match each time.
     */
    private void setStar() {
        if (!TextUtils.isEmpty(misCStores) && "1".equals(misCStores)) {
            ivStoreCollection.setImageResource(R.mipmap.icon_store_collection_s);
            tvStoreCollection.setText("已收藏");
            isSelected = true;
        } else if (!TextUtils.isEmpty(misCStores) && "0".equals(misCStores)) {
            ivStoreCollection.setImageResource(R.mipmap.icon_store_collection);
            tvStoreCollection.setText("收藏");
            isSelected = false;
        } else {
            ivStoreCollection.setImageResource(R.mipmap.icon_store_collection);
            tvStoreCollection.setText("收藏");
            isSelected = false;
        }
    }

    /**
     * 该门店是否收藏
     */
    private void isCollectionStores() {
        // Fetches whether this store is favourited and redraws the star from the reply. It is also
        // called after a successful favourite or unfavourite, so the icon follows server state
        // rather than flipping locally.
        if (!TextUtils.isEmpty(storeId)) {
            NetworkRequest.isCollectionStores(storeId, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // Clears the loading state that collectionStores or cancelCollectionStore may
                    // have shown before calling this method.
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
                                // The reply's data is read as an EvaluationEntity only for its
                                // getDeFlag value, which becomes misCStores.
                                XFBaseModel<EvaluationEntity> resultModel = new Gson().fromJson(response, new TypeToken<XFBaseModel<EvaluationEntity>>() {
                                }.getType());
                                if (null != resultModel) {
                                    // Accepted success codes, the same set used by every request
                                    // in this class.
                                    if (0 == resultModel.getCode()
                                            || 200 == resultModel.getCode()
                                            || 1000 == resultModel.getCode()
                                            || 1005 == resultModel.getCode()) {
                                        LogUtils.i(" ===== getData ===== " + resultModel.getData());
                                        if (resultModel.getData() != null) {
                                            // Stores the flag before redrawing, because setStar
                                            // reads the field, not a parameter.
                                            misCStores = resultModel.getData().getDeFlag();
                                            setStar();
                                        } else {
                                            ToastUtils.getInstanc(mActivity).showToast(
                                                    TextUtils.isEmpty(resultModel.getMsg()) ? "数据加载失败！请稍后再试" : resultModel.getMsg());
                                        }
                                    } else {
                                        ToastUtils.getInstanc(mActivity).showToast(resultModel.getMsg());
                                    }
                                    LogUtils.e("==== resultModel ====" + resultModel);
                                } else {
                                    LogUtils.e("onError加载失败");
                                }

                            } catch (Exception e) {
                                // Any Gson or UI exception inside the try is only logged, and the
                                // favourite state keeps its previous value.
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
    }

    private void setStoreEvaluate() {
        // Configures the pull-to-refresh colours, list layout and adapter, then triggers the first
        // load.
        swipeRefreshLayout.setColorSchemeColors(getResources().getIntArray(R.array.gplus_colors));
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);
        recycleViewData = new ArrayList<>();
        // The adapter gets the swipe layout and recycler view so it can drive refreshing and
        // loading itself. Each row is bound from item_evaluation_list_layout through convertItem.
        recyclerViewAdapter = new BaseRecyclerViewAdapter<EvaluationEntity>(mActivity, swipeRefreshLayout, recyclerView, recycleViewData, R.layout.item_evaluation_list_layout) {
            @Override
            public void convertItem(Context context, final RecyclerView.ViewHolder holder, final int position, final EvaluationEntity data) {

                if (holder instanceof BaseViewHolder) {
                    final BaseViewHolder viewHolder = (BaseViewHolder) holder;
                    // Any exception while binding one row is caught and logged, so one malformed
                    // entry leaves that row partly filled instead of breaking the whole list.
                    try {
                        String evaluateLv = TextUtils.isEmpty(data.getEvaluateLv()) ? "" : data.getEvaluateLv();
                        // 用户头像
                        PicasooUtil.setImageUrl(mActivity, data.getHeadImgUrl(), R.mipmap.ic_launcher, (CircleImageView) viewHolder.getView(R.id.iv_avatar));
                        // 评价人
                        viewHolder.setText(R.id.tv_appraiser, TextUtils.isEmpty(data.getUserMobile()) ? "" : RegexUtils.setTingPhone(data.getUserMobile()));
                        // 评论星星
                        RatingBarView ratingBarView = (RatingBarView) viewHolder.getView(R.id.rating_bar_view);
                        // Reviews are display-only, so the stars must not react to taps.
                        ratingBarView.setmClickable(false);
                        // The level string is used both as the star count and as the score text,
                        // so a level of "4" shows four stars and "4分".
                        int starCount = 0;
                        try {
                            starCount = Integer.parseInt(evaluateLv);
                        } catch (NumberFormatException e) {
                            LogUtils.e("==== Exception ====" + e);
                        }
                        ratingBarView.setStar(starCount);
                        // 评论时间
                        viewHolder.setText(R.id.tv_evaluation_time, TextUtils.isEmpty(data.getEvaluateTime()) || !TextUtils.isDigitsOnly(data.getEvaluateTime()) ? "" :
                                DateUtil.ms2Date(Long.parseLong(data.getEvaluateTime())));
                        // 分数
                        viewHolder.setText(R.id.tv_store_score, TextUtils.isEmpty(data.getEvaluateLv()) ? "" : data.getEvaluateLv() + "分");
                        // 评论内容
                        viewHolder.setText(R.id.tv_evaluation_content, TextUtils.isEmpty(data.getEvaluateContent()) ? "" : data.getEvaluateContent());
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.e("==== Exception ====" + e);
                    }
                }
            }
        };
        // initListener must run before autoRefresh, because the refresh listener it installs is
        // what actually sends the requests.
        recyclerView.setAdapter(recyclerViewAdapter);
        initListener();
        emptyLayout.showSuccess();
        // 获取门店评论数据
        recyclerViewAdapter.autoRefresh();
    }

    private void initListener() {
        // Links the empty layout to the swipe layout so it can switch between the list and its
        // empty or error views.
        emptyLayout.bindView(swipeRefreshLayout);
        // The retry action shows the list again and restarts the same refresh cycle as a
        // pull-down.
        emptyLayout.setOnResetClick(emptyLayout.new EmptyLayoutLoaddingOnClickListener() {
            @Override
            public void load() {
                emptyLayout.showSuccess();
                recyclerViewAdapter.autoRefresh();
            }
        });
        // Every refresh reloads both the store header and page 1 of reviews with 10 per page. No
        // other page number is requested from this screen.
        recyclerViewAdapter.setOnRefreshListener(new BaseRecyclerViewAdapter.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!TextUtils.isEmpty(storeId)) {
                    // 门店信息
                    getStoreInfo();
                    // 获取门店评论数据
                    getStoreEvaluate(storeId, 1, 10);
                }
            }
        });
    }

    /**
     * 门店相关信息
     */
    private void getStoreInfo() {
        // Shows a loading indicator, which both callbacks dismiss, then requests the store record
        // and passes its data to setStoreInfo.
        if (!TextUtils.isEmpty(storeId)) {
            showLoading("加载中...");
            NetworkRequest.getStoreInfo(storeId, new StringCallback() {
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
                                XFBaseModel<NearbyStoresEntity> resultModel = new Gson().fromJson(response, new TypeToken<XFBaseModel<NearbyStoresEntity>>() {
                                }.getType());
                                if (null != resultModel) {
                                    if (0 == resultModel.getCode()
                                            || 200 == resultModel.getCode()
                                            || 1000 == resultModel.getCode()
                                            || 1005 == resultModel.getCode()) {
                                        LogUtils.i(" ===== getData ===== " + resultModel.getData());
                                        // Because this call sits inside the try, any exception
                                        // thrown while filling the views is also caught below and
                                        // logged as a parse failure.
                                        setStoreInfo(resultModel.getData());
                                    } else {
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
                    } else {
                        LogUtils.e("onError加载失败");
                    }
                }
            });
        }
    }

    /**
     * 门店相关评论列表
     */
    private void getStoreEvaluate(String storeId, int pageNo, int pageSize) {
        if (!TextUtils.isEmpty(storeId)) {
            // Fetches one page of reviews and merges it into the adapter, updating the comment
            // count from the page's total.
            NetworkRequest.getStoreEvaluate(storeId, pageNo, pageSize, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    hide(-1, "");
                    LogUtils.e("onError" + e.getMessage());
                    ToastUtils.getInstanc(mActivity).showToast(e.getMessage());
                    recyclerViewAdapter.finishLoading();
                }

                @Override
                public void onResponse(String response, int id) {
                    hide(-1, "");
                    LogUtils.e("onResponse ===== " + response);
                    if (!TextUtils.isEmpty(response)) {
                        if (JudgeJsonUtil.isJsonString(response)) {
                            try {
                                XFBaseModel<XFBasePage<EvaluationEntity>> resultModel = new Gson().fromJson(response, new TypeToken<XFBaseModel<XFBasePage<EvaluationEntity>>>() {
                                }.getType());
                                if (null != resultModel) {
                                    if (0 == resultModel.getCode()
                                            || 200 == resultModel.getCode()
                                            || 1000 == resultModel.getCode()
                                            || 1005 == resultModel.getCode()) {
                                        LogUtils.i(" ===== getData ===== " + resultModel.getData());
                                        // The title uses the server total, not the list size, so a
                                        // total of 23 shows "评论（23条）" even when only 10 rows are
                                        // loaded.
                                        tvCommentsNumber.setText("评论（" + resultModel.getData().getTotalCount() + "条）");
                                        // The adapter's current state picks the merge. A visible
                                        // pull-down spinner replaces the list, an in-progress
                                        // load-more appends, and any other state, such as the
                                        // first automatic refresh, also replaces.
                                        if (swipeRefreshLayout.isRefreshing()) {
                                            recyclerViewAdapter.refreshComplete(resultModel.getData().getList());
                                        } else if (recyclerViewAdapter.isLoading()) {
                                            recyclerViewAdapter.loadMoreComplete(resultModel.getData().getList());
                                        } else {
                                            recyclerViewAdapter.refreshComplete(resultModel.getData().getList());
                                        }
                                        emptyLayout.showSuccess();
                                    } else {
                                        ToastUtils.getInstanc(mActivity).showToast(resultModel.getMsg());
                                        recyclerViewAdapter.finishLoading();
                                    }
                                    LogUtils.e("==== resultModel ====" + resultModel);
                                } else {
                                    LogUtils.e("onError加载失败");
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
                }
            });
        }
    }


    /**
     * 设置门店详情数据
     *
     * @param storesBan
     */
    private void setStoreInfo(NearbyStoresEntity storesBan) {
        // Caches the entity for the car-selection button, then fills the header views field by
        // field.
        this.storesBan = storesBan;
        // 轮播图
        String storeBanner = storesBan.getCoverImages();
        // coverImages is a comma-separated URL list, so "a.jpg,b.jpg" yields two entries.
        // String.split never returns null, so the null check below always passes.
        String[] split = TextUtils.isEmpty(storeBanner) ? new String[0] : storeBanner.split(",");
        setBanner(split);
        if (split != null && split.length > 0) {
            // The first cover image doubles as the store's icon.
            PicasooUtil.setImageResource(split[0], R.mipmap.ic_launcher, ivStoreIcon, 0);
        }
        // 经纬度
        String location = storesBan.getLocation();
        // location is read as "longitude,latitude", so "113.2,23.1" sets mLongitude to "113.2" and
        // mLatitude to "23.1". With fewer than two parts, both keep their earlier values.
        String[] locations = TextUtils.isEmpty(location) ? new String[0] : location.split(",");
        if (locations.length > 1) {
            mLongitude = TextUtils.isEmpty(locations[0]) ? "" : locations[0];
            mLatitude = TextUtils.isEmpty(locations[1]) ? "" : locations[1];
        }
        // 门店名称
        String storeName = storesBan.getStoreName();
        tvStoreName.setText(TextUtils.isEmpty(storeName) ? "" : storeName);
        // 门店评分
        double storeScore = storesBan.getStoreScore();
        // The cast drops the fraction, so a score of 4.7 draws four stars while the text below
        // still reads "4.7分".
        ratingBarView.setStar((int) storeScore);
        tvStoreScore.setText(storesBan.getStoreScore() + "分");
        // 门店营业时间
        String startTime = storesBan.getStartTime();
        String endTime = storesBan.getEndTime();
        // A missing time becomes an empty side, so an absent start time with an end of "18:00"
        // shows "-18:00".
        tvBusinessHours.setText((TextUtils.isEmpty(startTime) ? "" : startTime) + "-"
                + (TextUtils.isEmpty(endTime) ? "" : endTime));
        // 门店地址
        String areaAddr = storesBan.getAreaAddr();// 区域
        String addr = storesBan.getAddr();// 地址
        // Area and street address are joined with no separator between them.
        tvStoreAddress.setText((TextUtils.isEmpty(areaAddr) ? "" : areaAddr)
                + (TextUtils.isEmpty(addr) ? "" : addr));
        // 联系电话
        String linkMobile = storesBan.getLinkMobile(); // 联系电话
        tvContactNumber.setText(TextUtils.isEmpty(linkMobile) ? "" : linkMobile);
        // 座机
        String linkPhone = storesBan.getLinkPhone();//座机
        tvLandlineNumber.setText(TextUtils.isEmpty(linkPhone) ? "" : linkPhone);
    }

    /**
     * 设置轮播图
     *
     * @param headerUrls
     */
    private void setBanner(String[] headerUrls) {
        // Drops empty entries before handing the URLs to the banner, so "a,,b" shows two slides.
        // The banner is configured first and started last.
        if (null != headerUrls && headerUrls.length > 0) {
            List<String> urls = new ArrayList<>();
            for (int i = 0; i < headerUrls.length; i++) {
                if (!TextUtils.isEmpty(headerUrls[i])) {
                    urls.add(headerUrls[i]);
                }
            }
            // Switches slides every 3000 ms.
            banner.setDelayTime(3000);
            banner.setIndicatorGravity(7);
            banner.setImageLoader(new BannerGlideImageLoader());
            banner.setImages(urls);
            banner.start();
        }
    }

    /**
     * One handler serves all seven tappable areas and dispatches on the view id.
     */
    @OnClick({R.id.btn_car_selection, R.id.tv_all_reviews,
            R.id.address_layout, R.id.phone_layout, R.id.land_line_layout,
            R.id.store_collection_layout, R.id.store_license_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_car_selection:
                // storesBan is null until store info has loaded, so tapping early only shows a
                // retry toast.
                if (null != storesBan) {
                    Bundle bundle = new Bundle();
                    // The next screen receives the whole store entity, the "details" type marker
                    // and the cached coordinates as strings, which may be null.
                    bundle.putSerializable("mEntity", storesBan);
                    bundle.putString("type", "details");
                    bundle.putString("mLongitude", mLongitude);
                    bundle.putString("mLatitude", mLatitude);
                    intoActivity(NearbyStoreRentsCarActivity.class, bundle);
                } else {
                    ToastUtils.getInstanc(mActivity).showToast("数据初始化失败,请稍后重试");
                }
                break;
            case R.id.tv_all_reviews:
                Bundle bundle = new Bundle();
                // The full review list receives only the store id.
                bundle.putString("storeId", storeId);
                intoActivity(StoreEvaluationActivity.class, bundle);
                break;
            case R.id.address_layout:
                // Navigation needs both coordinates, which exist only after setStoreInfo has
                // parsed a two-part location.
                if (TextUtils.isEmpty(mLatitude) || TextUtils.isEmpty(mLongitude)) {
                    ToastUtils.getInstanc(mActivity).showToast("获取位置信息失败");
                } else {
                    ActionSheetDialogNoTitle();
                }
                break;
            case R.id.phone_layout:
                // Dials whatever text the view currently shows, which is empty before store info
                // has loaded.
                callPhone(tvContactNumber.getText().toString().trim());
                break;
            case R.id.land_line_layout:
                callPhone(tvLandlineNumber.getText().toString().trim());
                break;
            case R.id.store_collection_layout:
                // isSelected reflects the last server answer drawn by setStar, so a tap always
                // asks for the opposite state.
                if (isSelected) {
                    // 取消收藏
                    cancelCollectionStore();
                } else {
                    // 收藏门店
                    collectionStores();
                }
                break;
            case R.id.store_license_layout:
                // The licence entry shows only a toast.
                ToastUtils.getInstanc(mActivity).showToast("店铺证照");
                break;
        }
    }

    private void ActionSheetDialogNoTitle() {
        // Builds a bottom sheet with a cancel row and two navigation rows. Each navigation row
        // launches its app first and then dismisses the sheet.
        final Dialog payDialog = new Dialog(mActivity, R.style.loading_dialog);
        payDialog.setContentView(R.layout.dialog_bottom_list_layout);

        payDialog.findViewById(R.id.cancel_layout).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                payDialog.dismiss();
            }
        });
        payDialog.findViewById(R.id.bai_du_map_layout).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                baiduNavigation();
                payDialog.dismiss();
            }
        });
        payDialog.findViewById(R.id.gao_de_map_layout).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                highMoralNavigation();
                payDialog.dismiss();
            }
        });
        // 模态化对话框: 强制用户必须选择对话框之后才能继续操作
        payDialog.show();// 显示对话框
        // Outside taps are ignored and keyListener swallows the back key, so the sheet closes only
        // through one of its rows.
        payDialog.setCanceledOnTouchOutside(false);// 设置点击屏幕Dialog不消失
        payDialog.setOnKeyListener(keyListener);

        // The window is adjusted after show, and zero decor padding lets the MATCH_PARENT width
        // span the full screen edge to edge.
        Window dialogWindow = payDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);// 放于屏幕底部
        dialogWindow.setWindowAnimations(R.style.dialog_style);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        // 获得窗体的属性
        android.view.WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Consumes back-key events whose repeat count is 0, which covers both the press and release of
     * a single tap, so back cannot cancel the sheet. All other keys get default handling.
     */
    DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                return true;
            }
            return false;
        }
    };

    /**
     * Treats a package as installed when the package manager knows it.
     */
    private boolean isInstalled(String packageName) {
        try {
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // 打开百度地图驾车导航
    private void baiduNavigation() {
        // Builds an intent URI with latitude before longitude. If the target package is missing, a
        // dialog offers to open its market page instead. A malformed URI throws
        // URISyntaxException, which is only printed.
        try {
            Intent intent = Intent.getIntent("intent://map/navi?location=" + mLatitude + "," + mLongitude
                    + "&type=TIME&src=thirdapp.navi.samplecorp.sampleapp#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
            if (isInstalled("com.baidu.BaiduMap")) {
                startActivity(intent); //启动调用
            } else {
                // Cancel only dismisses the dialog, while confirm opens the market details page
                // for the same package and then dismisses it.
                final CustomDialog mDialog = CustomDialog.getInstance(mActivity);
                mDialog.setPonButton("取消", new CustomDialog.LeftListener() {
                    @Override
                    public void OnClick() {
                        mDialog.dismiss();
                    }
                });
                mDialog.setBakButton("确认", new CustomDialog.RightListener() {
                    @Override
                    public void OnClick() {
                        Uri mUri = Uri.parse("market://details?id=" + "com.baidu.BaiduMap");
                        Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
                        try {
                            startActivity(mIntent);
                        } catch (ActivityNotFoundException e) {
                            LogUtils.e("==== Exception ====" + e);
                        }
                        mDialog.dismiss();
                    }
                });
                mDialog.showDialog("您还未安装百度地图是否前往应用市场下载", false);
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    // 打开高德地图导航
    private void highMoralNavigation() {
        // Builds a navigation URI that passes latitude and longitude as separate lat and lon
        // parameters. It then launches the app if it is installed, and otherwise
        // offers the market page in the same way as baiduNavigation.
        try {

            Intent intent = Intent.getIntent("androidamap://navi?sourceApplication=appname" + "&poiname=destination&lat="
                    + mLatitude + "&lon=" + mLongitude + "&dev=1&style=2");
            if (isInstalled("com.autonavi.minimap")) {
                startActivity(intent); //启动调用
            } else {
                final CustomDialog mDialog = CustomDialog.getInstance(mActivity);
                mDialog.setPonButton("取消", new CustomDialog.LeftListener() {
                    @Override
                    public void OnClick() {
                        mDialog.dismiss();
                    }
                });
                mDialog.setBakButton("确认", new CustomDialog.RightListener() {
                    @Override
                    public void OnClick() {
                        Uri mUri = Uri.parse("market://details?id=" + "com.autonavi.minimap");
                        Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
                        try {
                            startActivity(mIntent);
                        } catch (ActivityNotFoundException e) {
                            LogUtils.e("==== Exception ====" + e);
                        }
                        mDialog.dismiss();
                    }
                });
                mDialog.showDialog("您还未安装高德地图是否前往应用市场下载", false);
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * The number is captured when tapped, then the CALL_PHONE runtime permission is requested. If
     * granted, RegexUtils dials it. If denied, the app settings screen opens and a rejection
     * message is toasted.
     */
    private void callPhone(final String phoneNo) {
        PermissionReq.with(StoreDetailsActivity.this).permissions(Manifest.permission.CALL_PHONE).result(new PermissionResult() {
            @Override
            public void onGranted() {
                RegexUtils.callPhone(mActivity, phoneNo);
            }

            @Override
            public void onDenied() {
                RegexUtils.goAppDetailSettingIntent(mActivity, getString(R.string.permission_rejection_call_phone));
                ToastUtils.getInstanc(mActivity).showToast(R.string.permission_rejection_call_phone);
            }
        }).request();
    }

    /**
     * 收藏门店
     */
    private void collectionStores() {

        // Sends the favourite request behind a loading indicator. On success it does not set the
        // star itself but calls isCollectionStores, which redraws it from the server's answer.
        if (!TextUtils.isEmpty(storeId)) {
            showLoading("加载中...");
            NetworkRequest.collectionStores(storeId, new StringCallback() {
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
                                XFBaseModel<String> resultModel = new Gson().fromJson(response, new TypeToken<XFBaseModel<String>>() {
                                }.getType());
                                if (null != resultModel) {
                                    if (0 == resultModel.getCode()
                                            || 200 == resultModel.getCode()
                                            || 1000 == resultModel.getCode()
                                            || 1005 == resultModel.getCode()) {
                                        LogUtils.i(" ===== getData ===== " + resultModel.getData());
                                        // 该门店是否收藏过
                                        isCollectionStores();
                                        // Shows the server message when present, and otherwise a
                                        // default success text.
                                        ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(resultModel.getMsg()) ? "收藏成功" : resultModel.getMsg());
                                    } else {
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
                    } else {
                        LogUtils.e("onError加载失败");
                    }
                }
            });
        }
    }

    /**
     * 取消门店收藏
     */
    private void cancelCollectionStore() {
        // Mirror of collectionStores for removing the favourite. It shows the same loading
        // indicator, follows the same response handling, and re-fetches state through
        // isCollectionStores on success.
        if (!TextUtils.isEmpty(storeId)) {
            showLoading("加载中...");
            NetworkRequest.cancelCollectionStore(storeId, new StringCallback() {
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
                                XFBaseModel<String> resultModel = new Gson().fromJson(response, new TypeToken<XFBaseModel<String>>() {
                                }.getType());
                                if (null != resultModel) {
                                    if (0 == resultModel.getCode()
                                            || 200 == resultModel.getCode()
                                            || 1000 == resultModel.getCode()
                                            || 1005 == resultModel.getCode()) {
                                        LogUtils.i(" ===== getData ===== " + resultModel.getData());
                                        // 该门店是否收藏过
                                        isCollectionStores();
                                        // Toasts the server message when present, and otherwise
                                        // a default text for the removed favourite.
                                        ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(resultModel.getMsg()) ? "取消收藏成功" : resultModel.getMsg());
                                    } else {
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
                    } else {
                        LogUtils.e("onError加载失败");
                    }
                }
            });
        }
    }
}
