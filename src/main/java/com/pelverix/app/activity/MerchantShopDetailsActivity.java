/*
 * Shows a merchant's own store. It loads the store details and a short review list from the
 * server, fills the header views from the returned entity, and keeps the entity and its
 * coordinates in fields for later taps. The adapter's refresh callback reloads both the reviews
 * and the store details, so refreshes started through the adapter (at start, on the empty layout's
 * retry and in onRestart) update the whole screen. Phone rows ask for the call permission before
 * dialing, the edit action passes the last loaded entity to the modify screen, and the address row
 * opens a bottom sheet that starts one of two map apps by intent or offers its store page.
 */
package com.pelverix.app.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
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
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.pelverix.app.entity.NearbyStoresEntity;
import com.pelverix.app.entity.UserOrderEntity;
import com.pelverix.app.enums.ToolBarStyle;
import com.pelverix.app.events.ChangeTitleEvent;
import com.pelverix.app.listener.PermissionResult;
import com.pelverix.app.utils.BannerGlideImageLoader;
import com.pelverix.app.utils.DisplayUtil;
import com.pelverix.app.utils.JudgeJsonUtil;
import com.pelverix.app.utils.LogUtils;
import com.pelverix.app.utils.PermissionReq;
import com.pelverix.app.utils.PicasooUtil;
import com.pelverix.app.utils.RegexUtils;
import com.pelverix.app.utils.SpaceItemDecoration;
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
import java.util.Objects;

import okhttp3.Call;

//商户管理-店铺详情界面
public class MerchantShopDetailsActivity extends XFBaseActivity {
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;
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
    @BindView(R.id.store_license_layout)
    LinearLayout storeLicenseLayout;
    @BindView(R.id.tv_contact_number)
    TextView tvContactNumber;
    @BindView(R.id.tv_landline_number)
    TextView tvLandlineNumber;
    @BindView(R.id.tv_all_reviews)
    TextView tvAllReviews;
    @BindView(R.id.tv_comments_number)
    TextView tvCommentsNumber;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Built in setStoreEvaluate over recycleViewData. Item click handlers read that same list by
     * position, so the list and the adapter must stay one shared instance.
     */
    private BaseRecyclerViewAdapter<UserOrderEntity> recyclerViewAdapter;
    /**
     * Created in setStoreEvaluate just before the adapter is built, so it is null until initView
     * has run. The adapter receives this exact reference.
     */
    private List<UserOrderEntity> recycleViewData;
    /**
     * Copied from the last loaded store, with empty strings when a value is missing. The address
     * tap refuses to navigate while either is empty, and both are put as text into the map intent
     * URIs.
     */
    private String mLatitude, mLongitude;
    /**
     * Null until the first store details response with data arrives. The edit action passes it as
     * it is, so tapping edit before that passes null to the modify screen.
     */
    private NearbyStoresEntity storesEntity;
    private int tag;
    private XFBasePage<UserOrderEntity> page;

    //返回键监听
    DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            return keyCode == KeyEvent.KEYCODE_BACK
                    &&
                    event.getRepeatCount() == 0;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_shop_details);
        getIntent().getBundleExtra("bundle");
        setTranslucentBar();
        setTitleBottomLineVisibility(View.GONE);
        setColor(mActivity, -768000);
        changeTitle(new ChangeTitleEvent(
                new TitleResourceBuilder(this).setTitleText("店铺管理").setTitleRightText("修改").build(),
                ToolBarStyle.TITLE_B_T_T));
        // Binding must come after setContentView so the annotated views exist. It must also come
        // before initView, which uses them at once.
        ButterKnife.bind(this);
        initView();
    }

    //初始化界面
    private void initView() {
        // Placeholder count. Each successful review list response replaces it with the server's
        // total count.
        tvCommentsNumber.setText("评论管理（0条）");

        //获取商户店铺详情
        getMerchantStoreDetails();
        //初始化评论
        setStoreEvaluate();
    }

    //----------获取商户店铺详情接口------
    private void getMerchantStoreDetails() {
        // Both callbacks call hide(-1, "") before anything else, so the loading state ends on
        // success and on failure alike.
        NetworkRequest.getMerchantStoreDetails(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Network failures show the exception message as a toast. The views keep what they
                // showed before.
                hide(-1,"");
                LogUtils.e("onError" + e.getMessage());
                ToastUtils.getInstanc(mActivity).showToast(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                hide(-1,"");
                LogUtils.e("onResponse ===== " + response);
                // Only a response that is non-empty, valid JSON and parses into a non-null model
                // can reach a toast or the views. An empty body, non-JSON text, a null model or a
                // parse exception is only logged.
                if (!TextUtils.isEmpty(response)) {
                    if (JudgeJsonUtil.isJsonString(response)) {
                        try {
                            XFBaseModel<NearbyStoresEntity> mResultModel = new Gson().fromJson(response, new TypeToken<XFBaseModel<NearbyStoresEntity>>() {
                            }.getType());
                            if (mResultModel != null) {
                                // Codes 0, 200, 1005 and 1000 all count as success. For example,
                                // code 200 with data goes to setStoreDatas. Code 200 with null
                                // data, or any other code, shows the server message, or the fixed
                                // fallback text when that message is empty.
                                if (0 == mResultModel.getCode() || 200 == mResultModel.getCode() || 1005 == mResultModel.getCode() || 1000 == mResultModel.getCode()) {
                                    if (mResultModel.getData() != null) {
                                        setStoreDatas(mResultModel.getData());
                                    } else {
                                        ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(mResultModel.getMsg()) ? "获取信息失败！请稍后再试" : mResultModel.getMsg());
                                    }
                                } else {
                                    ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(mResultModel.getMsg()) ? "获取信息失败！请稍后再试" : mResultModel.getMsg());
                                }
                                LogUtils.e("==== resultModel ====" + mResultModel);
                            } else {
                                LogUtils.e("onError加载失败");
                            }
                        } catch (Exception e) {
                            // setStoreDatas runs inside this try, so an exception while filling
                            // the views is also caught here and logged with the same parse-failure
                            // text.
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

    //----------设置店铺信息------
    private void setStoreDatas(NearbyStoresEntity entity) {
        // A null entity changes nothing, so the views, storesEntity and the coordinates keep the
        // previous values.
        if (entity != null) {
            storesEntity = entity;
            //设置banner图
            setBanner(TextUtils.isEmpty(entity.getCoverImages()) ? null : entity.getCoverImages().split(","));
            //设置店铺头像
            PicasooUtil.setImageResource(entity.getLogoUrl(), R.mipmap.ic_launcher, ivStoreIcon, 0);
            //设置店铺名称
            tvStoreName.setText(TextUtils.isEmpty(entity.getStoreName()) ? "" : entity.getStoreName());
            // The star count truncates the score, so 4.7 shows four stars while the text next to
            // it shows the full value with the 分 suffix.
            ratingBarView.setStar((int) entity.getStoreScore());
            //店铺分数
            tvStoreScore.setText(entity.getStoreScore() + "分");
            //店铺营业时间
            String startTime = TextUtils.isEmpty(entity.getStartTime()) ? "" : entity.getStartTime();
            String endTime = TextUtils.isEmpty(entity.getEndTime()) ? "" : entity.getEndTime();
            // Missing times become empty strings, so a store with neither time shows just "-".
            tvBusinessHours.setText(startTime + "-" + endTime);
            //店铺地址
            String areaAddr = TextUtils.isEmpty(entity.getAreaAddr()) ? "" : entity.getAreaAddr();
            // The area part always comes first and the detailed address is appended only when
            // present. The added "" changes nothing.
            tvStoreAddress.setText(TextUtils.isEmpty(entity.getAddr()) ? (areaAddr + "") : (areaAddr + "" + entity.getAddr()));
            //店铺联系电话  移动
            tvContactNumber.setText(TextUtils.isEmpty(entity.getLinkMobile()) ? "" : entity.getLinkMobile());

            //店铺联系电话  固话
            tvLandlineNumber.setText(TextUtils.isEmpty(entity.getLinkPhone()) ? "" : entity.getLinkPhone());

            //纬度
            mLatitude = TextUtils.isEmpty(storesEntity.getLatitude()) ? "" : storesEntity.getLatitude();
            //经度
            mLongitude = TextUtils.isEmpty(storesEntity.getLongitude()) ? "" : storesEntity.getLongitude();
        }
    }

    // 设置Banner 开始动画
    private void setBanner(String[] imageUrls) {
        // A null or empty array returns without touching the banner. An array made up only of
        // empty entries still starts the banner with an empty list.
        if (imageUrls != null && imageUrls.length > 0) {
            List<String> listBanner = new ArrayList<>();
            for (int i = 0; i < imageUrls.length; i++) {
                if (!TextUtils.isEmpty(imageUrls[i])) {
                    listBanner.add(imageUrls[i]);
                }
            }
            // Pages advance every 3000 ms.
            banner.setDelayTime(3000);
            banner.setIndicatorGravity(7);
            banner.setImageLoader(new BannerGlideImageLoader());
            banner.setImages(listBanner);
            banner.start();
        }
    }

    // ----------店铺评论------
    private void setStoreEvaluate() {
        // Refresh spinner colours come from the gplus_colors array resource.
        swipeRefreshLayout.setColorSchemeColors(getResources().getIntArray(R.array.gplus_colors));
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);
        // A fresh list on each call. The adapter below is given this same reference and the item
        // click handlers read from it.
        recycleViewData = new ArrayList<>();
        //评论适配器
        recyclerViewAdapter = new BaseRecyclerViewAdapter<UserOrderEntity>(mActivity, swipeRefreshLayout, recyclerView, recycleViewData, R.layout.item_comment_manage_layout) {
            // Fills one review row. It runs for each row the adapter binds, recycled rows
            // included.
            @Override
            public void convertItem(Context context, RecyclerView.ViewHolder viewHolder, int position, UserOrderEntity data) {
                // Rows whose holder is not a BaseViewHolder are left as they are.
                if (viewHolder instanceof BaseViewHolder) {
                    BaseViewHolder holder = (BaseViewHolder) viewHolder;
                    // An exception partway leaves the row's later views with whatever a recycled
                    // holder showed before. The exception is printed and logged, not rethrown.
                    try {
                        // The whole item is filled inside one try block. The time and star
                        // fields fall back to defaults when they do not parse.
                        PicasooUtil.setImageUrl(context, data.getHeadImgUrl(), R.mipmap.ic_launcher, (CircleImageView) holder.getView(R.id.iv_avatar));

                        // An empty user mobile shows nothing. Otherwise the number is shown after
                        // passing through RegexUtils.setTingPhone.
                        holder.setText(R.id.tv_appraiser, TextUtils.isEmpty(data.getUserMobile()) ? "" : RegexUtils.setTingPhone(data.getUserMobile()));

                        RatingBarView itemRatingBar = (RatingBarView) holder.getView(R.id.rating_bar_view);
                        // The score text uses the raw evaluateLv string, while the stars below use
                        // its truncated value.
                        holder.setText(R.id.tv_store_score, data.getEvaluateLv() + "分");

                        // The evaluation time is expected as epoch milliseconds in string form. A
                        // value that is not numeric shows an empty time.
                        holder.setText(R.id.tv_evaluation_time, formatEvaluateTime(data.getEvaluateTime()));

                        holder.setText(R.id.tv_evaluation_content, TextUtils.isEmpty(data.getEvaluateContent()) ? "" : data.getEvaluateContent());

                        // The 已回复： prefix is added only when a reply text exists, so a row without
                        // a reply shows an empty reply view.
                        holder.setText(R.id.tv_reply_content, TextUtils.isEmpty(data.getOfficialReply()) ? "" : "已回复：" + data.getOfficialReply());

                        // Item stars are display-only.
                        itemRatingBar.setmClickable(false);
                        // The star count is truncated to a whole number. A value that is not
                        // numeric shows no stars.
                        itemRatingBar.setStar(parseEvaluateLv(data.getEvaluateLv()));

                        // An officialIsReply of "0" hides the reply content and "1" shows it.
                        // tv_reply is hidden in both cases. Any other value leaves both views as
                        // the recycled row had them.
                        if ("0".equals(data.getOfficialIsReply())) {
                            holder.getView(R.id.tv_reply).setVisibility(View.GONE);
                            holder.getView(R.id.reply_content_layout).setVisibility(View.GONE);
                        } else if ("1".equals(data.getOfficialIsReply())) {
                            holder.getView(R.id.tv_reply).setVisibility(View.GONE);
                            holder.getView(R.id.reply_content_layout).setVisibility(View.VISIBLE);
                        }
                        // The position is captured when the row is bound. The click passes that
                        // row's id, the fixed status "orderDetails" and its evaluateStatus to
                        // ReturnedCarActivity.
                        holder.getView(R.id.tv_order_details).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putString("mIds", recycleViewData.get(position).getId());
                                bundle.putString("mStatus", "orderDetails");
                                bundle.putString("isEvaluation", recycleViewData.get(position).getEvaluateStatus());
                                intoActivity(ReturnedCarActivity.class, bundle);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.e("==== Exception ====" + e);
                    }
                }
            }
        };
        // Rows are spaced 10 dp apart, converted to pixels for the decoration.
        recyclerView.addItemDecoration(new SpaceItemDecoration(DisplayUtil.dip2px(10)));
        recyclerView.setAdapter(recyclerViewAdapter);
        //初始化监听
        initListener();
        // The empty layout is switched to success before the first refresh so the list area is
        // visible while data loads.
        emptyLayout.showSuccess();
        recyclerViewAdapter.autoRefresh();
    }

    //初始化监听事件
    private void initListener() {
        // Ties the empty layout to the swipe layout. Its retry click shows the list again and
        // starts an adapter refresh, the same pair of calls used at start and in onRestart.
        emptyLayout.bindView(swipeRefreshLayout);
        emptyLayout.setOnResetClick(Objects.requireNonNull(emptyLayout).new EmptyLayoutLoaddingOnClickListener() {
            @Override
            public void load() {
                emptyLayout.showSuccess();
                recyclerViewAdapter.autoRefresh();
            }
        });

        // Each refresh requests page 1 with two reviews and reloads the store details as well, so
        // pulling to refresh also updates the header. The page number is fixed at 1 here.
        recyclerViewAdapter.setOnRefreshListener(new BaseRecyclerViewAdapter.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getMerchantReviewList(1, 2);
                getMerchantStoreDetails();
            }
        });
    }

//----------商户评价列表接口------
    private void getMerchantReviewList(int pageNum, int pageSize) {
        // Same validation chain as the store details request. A parsed success updates the review
        // count and hands the page's list to the adapter.
        NetworkRequest.getMerchantReviewList(pageNum, pageSize, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hide(-1,"");
                LogUtils.e("onError" + e.getMessage());
                ToastUtils.getInstanc(mActivity).showToast(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                hide(-1,"");
                LogUtils.e("onResponse ===== " + response);
                if (!TextUtils.isEmpty(response)) {
                    if (JudgeJsonUtil.isJsonString(response)) {
                        try {
                            XFBaseModel<XFBasePage<UserOrderEntity>> mResultModel = new Gson().fromJson(response, new TypeToken<XFBaseModel<XFBasePage<UserOrderEntity>>>() {
                            }.getType());
                            if (mResultModel != null) {
                                // The same four success codes as the store details request,
                                // checked in a different order.
                                if (0 == mResultModel.getCode() || 200 == mResultModel.getCode() || 1000 == mResultModel.getCode() || 1005 == mResultModel.getCode()) {
                                    LogUtils.i(" ===== getData ===== " + mResultModel.getData());
                                    // Uses totalCount from the page wrapper, not the size of the
                                    // returned list. With a page size of 2, a total of 15 shows 15
                                    // while only two rows arrive. If data is null, the exception
                                    // raised here is caught below and only logged.
                                    tvCommentsNumber.setText("评论管理（" + mResultModel.getData().getTotalCount() + "条）");

                                    // The adapter's state at the time of the response decides the
                                    // call. While the swipe layout is refreshing the list goes to
                                    // refreshComplete, while the adapter reports loading it goes
                                    // to loadMoreComplete, and otherwise it goes to
                                    // refreshComplete.
                                    if (swipeRefreshLayout.isRefreshing()) {
                                        recyclerViewAdapter.refreshComplete(mResultModel.getData().getList());
                                    } else if (recyclerViewAdapter.isLoading()) {
                                        recyclerViewAdapter.loadMoreComplete(mResultModel.getData().getList());
                                    } else {
                                        recyclerViewAdapter.refreshComplete(mResultModel.getData().getList());
                                    }
                                    emptyLayout.showSuccess();
                                } else {
                                    // Non-success codes show the server message with no fallback
                                    // text, unlike the store details request.
                                    ToastUtils.getInstanc(mActivity).showToast(mResultModel.getMsg());
                                }
                                LogUtils.e("==== resultModel ====" + mResultModel);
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

    /**
     * One handler serves five ids. The two phone rows share a case and choose the number by the
     * clicked id.
     */
    @OnClick({R.id.tv_title_right_text, R.id.tv_all_reviews, R.id.land_line_layout, R.id.phone_layout, R.id.address_layout})
    public void onClicked(View v) {
        switch (v.getId()) {
            case R.id.land_line_layout://固话
            case R.id.phone_layout://移动电话
                // The number is read from the displayed text, so it is whatever setStoreDatas last
                // set, or empty before any store has loaded.
                callPhone(v.getId() == R.id.land_line_layout ? tvLandlineNumber.getText().toString().trim() : tvContactNumber.getText().toString().trim());
                break;
            case R.id.tv_title_right_text://修改
                Bundle bundle = new Bundle();
                // Passes the entity object from the last successful load, or null before one has
                // arrived.
                bundle.putSerializable("storesEntity", storesEntity);
                intoActivity(MerchantStoreModifyActivity.class, bundle);
                break;
            case R.id.tv_all_reviews://全部评价
                intoActivity(CommentManageActivity.class, null);
                break;
            case R.id.address_layout://地址
                // Navigation needs both coordinates. If either is empty, only a toast is shown and
                // no chooser opens.
                if (TextUtils.isEmpty(mLatitude) || TextUtils.isEmpty(mLongitude)) {
                    ToastUtils.getInstanc(mActivity).showToast("获取位置信息失败");
                } else {
                    ActionSheetDialogNoTitle();
                }
                break;
        }
    }

    //高德百度地图选择
    private void ActionSheetDialogNoTitle() {
        // Bottom sheet with a cancel row and one row per map app. Each map row starts its
        // navigation method first and then dismisses the dialog.
        final Dialog payDialog = new Dialog(mActivity, R.style.loading_dialog);
        payDialog.setContentView(R.layout.dialog_bottom_list_layout);
        payDialog.findViewById(R.id.cancel_layout).setOnClickListener(new View.OnClickListener() {//取消
            @Override
            public void onClick(View view) {
                payDialog.dismiss();
            }
        });
        payDialog.findViewById(R.id.bai_du_map_layout).setOnClickListener(new View.OnClickListener() {//百度
            @Override
            public void onClick(View view) {
                baiduNavigation();
                payDialog.dismiss();
            }
        });
        payDialog.findViewById(R.id.gao_de_map_layout).setOnClickListener(new View.OnClickListener() {//高德
            @Override
            public void onClick(View view) {
                highMoralNavigation();
                payDialog.dismiss();
            }
        });
        payDialog.show();
        // Outside touches do not close the sheet, and keyListener consumes back, so only the
        // sheet's own rows close it.
        payDialog.setCanceledOnTouchOutside(false);
        payDialog.setOnKeyListener(keyListener);
        Window window = payDialog.getWindow();
        // Anchors the window at the bottom. With zero decor padding and MATCH_PARENT width, the
        // sheet spans the full screen width.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_style);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    // 判断应用是否安装
    private boolean isInstalled(String packageName) {
        // Presence is tested through the package manager.
        try {
            // Flags of 0 ask for basic package info only. A NameNotFoundException means the
            // package is not installed.
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Turns an epoch-millisecond string into display text through DateUtil.msToDate. An empty
     * value or a value such as "abc" gives "", so the row shows no time instead of failing.
     */
    private static String formatEvaluateTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        try {
            return DateUtil.msToDate(Long.parseLong(time));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * Parses as a double and truncates. For example "4.5" gives 4, "5" gives 5, and empty or
     * non-numeric text gives 0.
     */
    private static int parseEvaluateLv(String level) {
        if (TextUtils.isEmpty(level)) {
            return 0;
        }
        try {
            return (int) Double.parseDouble(level);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    //百度地图导航
    private void baiduNavigation() {
        // Intent.getIntent parses the intent: URI, which carries the coordinates as "lat,lng". A
        // malformed URI throws URISyntaxException, which is only printed, so nothing opens.
        try {
            Intent intent = Intent.getIntent("intent://map/navi?location=" + mLatitude + "," + mLongitude + "&type=TIME&src=thirdapp.navi.hndist.sydt#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
            // The install check runs before startActivity, so a missing app leads to the download
            // prompt instead of a launch attempt.
            if (isInstalled("com.baidu.BaiduMap")) {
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
                        // If the map app is missing, offer the store page. If no store app handles
                        // the market: scheme, the dialog just closes.
                        Uri uri = Uri.parse("market://details?id=com.baidu.BaiduMap");
                        Intent it = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            startActivity(it);
                        } catch (ActivityNotFoundException e) {
                            LogUtils.e("==== Exception ====" + e);
                        }
                        mDialog.dismiss();
                    }
                });
                // Shown only when the app is missing. Cancel closes the dialog, and confirm tries
                // the market page and then closes it.
                mDialog.showDialog("您还未安装百度地图是否前往应用市场下载", false);
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    //高德地图导航
    private void highMoralNavigation() {
        try {
            // The coordinates go into the URI as stored. The address tap has already rejected
            // empty values before this point.
            Intent intent = Intent.getIntent("androidamap://navi?sourceApplication=appname&poiname=fangheng&lat=" + mLatitude + "&lon=" + mLongitude + "&dev=1&style=2");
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
                        // Same store-page fallback as the other map app. A missing market handler
                        // is logged and the dialog still closes.
                        Uri uri = Uri.parse("market://details?id=com.autonavi.minimap");
                        Intent it = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            startActivity(it);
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

    // 打电话
    private void callPhone(final String phone) {
        // Asks for CALL_PHONE at tap time. When granted, it dials the number passed in, which can
        // be empty if no store has loaded. When denied, it opens the app's settings screen with
        // the rejection text and also shows that text as a toast.
        PermissionReq.with(this)
                .permissions(Manifest.permission.CALL_PHONE)
                .result(new PermissionResult() {
                    @Override
                    public void onGranted() {
                        RegexUtils.callPhone(mActivity, phone);
                    }

                    @Override
                    public void onDenied() {
                        RegexUtils.goAppDetailSettingIntent(mActivity, getString(R.string.permission_rejection_call_phone));
                        ToastUtils.getInstanc(mActivity).showToast(R.string.permission_rejection_call_phone);
                    }
                }).request();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this screen from an activity it started, such as the modify screen,
        // starts an adapter refresh. Its refresh callback reloads the reviews and the store
        // details.
        emptyLayout.showSuccess();
        recyclerViewAdapter.autoRefresh();
    }
}
