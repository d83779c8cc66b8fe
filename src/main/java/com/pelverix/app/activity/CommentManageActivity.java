/*
 * Lists reviews (avatar, phone, star score, time, text and any reply) in a paged pull-to-refresh
 * list, and lets a reply be posted to one of them. Refresh and load-more on the shared adapter
 * both call getMerchantReviewList. Its callback parses the page and either hands the rows to the
 * adapter or shows the empty state, and the page field keeps the last non-empty page so load-more
 * can ask for the next one. Tapping a row's reply link stores that review's id in mPosition and
 * opens the reply bar, and the send button then posts the text through merchantReplayComment,
 * which clears the id and reloads the list on success. The tag field lets a scroll leave a freshly
 * opened reply bar visible until the scroll state next changes.
 */
package com.pelverix.app.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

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
import com.pelverix.app.entity.UserOrderEntity;
import com.pelverix.app.enums.ToolBarStyle;
import com.pelverix.app.events.ChangeTitleEvent;
import com.pelverix.app.utils.DisplayUtil;
import com.pelverix.app.utils.JudgeJsonUtil;
import com.pelverix.app.utils.LogUtils;
import com.pelverix.app.utils.PicasooUtil;
import com.pelverix.app.utils.RegexUtils;
import com.pelverix.app.utils.SpaceItemDecoration;
import com.pelverix.app.utils.TitleResourceBuilder;
import com.pelverix.app.utils.ToastUtils;
import com.pelverix.app.widget.EmptyLayout;
import com.pelverix.app.widget.RatingBarView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evrirel.pickerview.app.util.DateUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class CommentManageActivity extends XFBaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;
    @BindView(R.id.reply_content_layout)
    LinearLayout replyContentLayout;
    @BindView(R.id.et_reply_content)
    EditText etReplyContent;
    @BindView(R.id.btn_send)
    Button btnSend;

    /**
     * Last non-empty page returned by the server; its currPage and totalCount drive load-more, and
     * while it is null load-more reports no more data.
     */
    private XFBasePage<UserOrderEntity> page;

    /**
     * Backing list shared with the adapter; refreshComplete and loadMoreComplete fill it, and its
     * size is compared with the page total and used to decide whether to show the empty view.
     */
    private List<UserOrderEntity> recycleViewData;
    private BaseRecyclerViewAdapter<UserOrderEntity> recyclerViewAdapter;
    /**
     * Set to 1 by a reply tap so onScrolled keeps the reply bar open, and reset to 0 on any scroll
     * state change.
     */
    private int tag;
    private RatingBarView ratingBarView;
    /**
     * Holds the id of the review being replied to, not a list index; set by a reply tap and
     * cleared to null when the reply request finishes, whether it fails or succeeds.
     */
    private String mPosition;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_manage);
        getIntent().getBundleExtra("bundle");
        setTranslucentBar();
        setTitleBottomLineVisibility(View.GONE);
        setColor(mActivity, 0xfff44800);
        final TitleResourceBuilder builder = new TitleResourceBuilder(this);
        changeTitle(new ChangeTitleEvent(builder.setTitleText("评论管理").build(),
                ToolBarStyle.TITLE_B_T));
        // Binding must come after setContentView, and initView uses the bound views, so this order
        // is required.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The reply bar stays hidden until a row's reply link is tapped.
        replyContentLayout.setVisibility(View.GONE);
        swipeRefreshLayout.setColorSchemeColors(getResources().getIntArray(R.array.gplus_colors));
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(manager);
        recycleViewData = new ArrayList<>();
        recyclerViewAdapter = new BaseRecyclerViewAdapter<UserOrderEntity>(mActivity, swipeRefreshLayout, recyclerView, recycleViewData, R.layout.item_comment_manage_layout) {

            @Override
            public void convertItem(final Context context, final RecyclerView.ViewHolder holder, final int position, UserOrderEntity entity) {
                if (holder instanceof BaseViewHolder) {
                    BaseViewHolder helper = (BaseViewHolder) holder;
                    try {
                        //若为空，默认0分
                        String evaluateLv = TextUtils.isEmpty(entity.getEvaluateLv()) ? "0" : entity.getEvaluateLv();
                        PicasooUtil.setImageUrl(context, entity.getHeadImgUrl(), R.mipmap.ic_launcher, (CircleImageView) helper.getView(R.id.iv_avatar));

                        helper.setText(R.id.tv_appraiser, TextUtils.isEmpty(entity.getUserMobile()) ? "" :
                                RegexUtils.setTingPhone(entity.getUserMobile()));
                        ratingBarView = helper.getView(R.id.rating_bar_view);
                        helper.setText(R.id.tv_store_score, entity.getEvaluateLv() + "分");
                        helper.setText(R.id.tv_evaluation_time, TextUtils.isEmpty(entity.getEvaluateTime()) ? "" :
                                DateUtil.msToDate(Long.parseLong(entity.getEvaluateTime())));
                        helper.setText(R.id.tv_evaluation_content, TextUtils.isEmpty(entity.getEvaluateContent()) ? "" :
                                entity.getEvaluateContent());
                        helper.setText(R.id.tv_reply_content,  TextUtils.isEmpty(entity.getOfficialReply()) ? "" :
                                "已回复：" + entity.getOfficialReply());
                        ratingBarView.setmClickable(false);
                        // Integer.parseInt accepts only whole-number strings, so a score such as
                        // "4.5" throws into the catch and the rest of this row's binding (reply
                        // views and click listeners) is skipped; an empty score shows zero stars.
                        ratingBarView.setStar(Integer.parseInt(evaluateLv));
                        // Reply state "0" shows the reply link and hides the reply text, "1" does
                        // the opposite; any other value leaves both views as they were.
                        if ("0".equals(entity.getOfficialIsReply())) {
                            helper.getView(R.id.tv_reply).setVisibility(View.VISIBLE);
                            helper.getView(R.id.reply_content_layout).setVisibility(View.GONE);
                        } else if ("1".equals(entity.getOfficialIsReply())) {
                            helper.getView(R.id.tv_reply).setVisibility(View.GONE);
                            helper.getView(R.id.reply_content_layout).setVisibility(View.VISIBLE);
                        }
                        // Both listeners read the row from recycleViewData by the position
                        // captured at bind time rather than using entity.
                        helper.getView(R.id.tv_order_details).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Bundle bundle = new Bundle();
                                bundle.putString("mIds", recycleViewData.get(position).getId());
                                bundle.putString("mStatus", "orderDetails");
                                bundle.putString("isEvaluation", recycleViewData.get(position).getEvaluateStatus());
                                intoActivity(ReturnedCarActivity.class, bundle);
                            }
                        });
                        helper.getView(R.id.tv_reply).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Records which review the send button will answer, marks the bar
                                // as just opened so the next scroll does not hide it, clears old
                                // text and shows the bar with the keyboard.
                                mPosition = recycleViewData.get(position).getId();
                                tag = 1;
                                etReplyContent.setText("");
                                replyContentLayout.setVisibility(View.VISIBLE);
                                RegexUtils.showKeyboard(mActivity, etReplyContent);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.e("========" + e);
                    }
                }
            }


        };

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Hides the reply bar on scroll unless it was opened since the last scroll state
                // change.
                if (1 != tag) {
                    replyContentLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any state change clears the flag, so later scrolls hide the bar again.
                tag = 0;
            }
        });
        // A 10dp gap between rows, converted to pixels.
        recyclerView.addItemDecoration(new SpaceItemDecoration(DisplayUtil.dip2px(10)));
        recyclerView.setAdapter(recyclerViewAdapter);
        initListener();
        // Shows the list instead of an empty or error view before the first load starts.
        emptyLayout.showSuccess();
        recyclerViewAdapter.autoRefresh();
    }

    private void initListener() {
        emptyLayout.bindView(swipeRefreshLayout);
        // A retry from the empty view shows the list again and starts a fresh refresh.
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
                // A refresh always restarts from page 1 with 15 rows per page.
                getMerchantReviewList(1, 15);
            }
        });
        recyclerViewAdapter.setOnLoadMoreListener(new BaseRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (page != null) {
                    // For example, with totalCount 40, 30 rows loaded and currPage 2, this
                    // requests page 3; once 40 rows are loaded it reports no more data.
                    if (page.getTotalCount() > recycleViewData.size()) { // 还有更多
                        getMerchantReviewList(page.getCurrPage() + 1, 15);
                    } else {
                        recyclerViewAdapter.loadMoreNoMoreData();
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
     * Requests one page of reviews and routes the result by the adapter's state: a non-empty page
     * replaces or appends rows, and an empty page ends the loading and shows the empty view if
     * nothing is listed. Each failure path (network error, bad code, null model, parse error,
     * non-JSON or empty response) ends with finishLoading.
     */
    private void getMerchantReviewList(int currPage, int pageSize) {
        NetworkRequest.getMerchantReviewList(currPage, pageSize, new StringCallback() {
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
                    //判断是不是Json格式的字符串
                    if (JudgeJsonUtil.isJsonString(response)) {
                        try {
                            // The response is parsed as a base model wrapping a page of entities;
                            // the result is held as a raw XFBaseModel, so getData needs the casts
                            // below.
                            XFBaseModel resultModel = new Gson().fromJson(response, new TypeToken<XFBaseModel<XFBasePage<UserOrderEntity>>>() {
                            }.getType());
                            if (resultModel != null) {
                                // Codes 0, 200, 1000 and 1005 all count as success. Any other code
                                // shows the server message and ends the refresh or load-more.
                                if (0 == resultModel.getCode() || 200 == resultModel.getCode() ||
                                        1000 == resultModel.getCode() || 1005 == resultModel.getCode()) {
                                    LogUtils.i(" ===== getData ===== " + resultModel.getData());
                                    // If the data or its list is null, this throws into the catch,
                                    // which logs and ends the refresh or load-more.
                                    if (((XFBasePage) resultModel.getData()).getList().size() > 0) {
                                        // page is only updated when the server returned rows, so
                                        // an empty load-more keeps the previous page and its
                                        // counts.
                                        page = (XFBasePage<UserOrderEntity>) resultModel.getData();
                                        // While the layout is refreshing the rows replace the
                                        // list, an active load-more appends them, and any other
                                        // case also replaces.
                                        if (swipeRefreshLayout.isRefreshing()) {
                                            recyclerViewAdapter.refreshComplete(page.getList());
                                        } else if (recyclerViewAdapter.isLoading()) {
                                            recyclerViewAdapter.loadMoreComplete(page.getList());
                                        } else {
                                            recyclerViewAdapter.refreshComplete(page.getList());
                                        }
                                    } else {
                                        recyclerViewAdapter.finishLoading();
                                        // The empty view is shown only when nothing is listed,
                                        // with the same text whatever the message; otherwise the
                                        // empty page is only logged.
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
                                    // Shows the server's message for a non-success code.
                                    ToastUtils.getInstanc(mActivity).showToast(resultModel.getMsg());
                                    recyclerViewAdapter.finishLoading();
                                }
                                LogUtils.e("==== resultModel ====" + resultModel);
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
                        } catch (Exception e) {
                            LogUtils.e("onError" + "解析失败");
                            recyclerViewAdapter.finishLoading();
                        }
                    } else {
                        LogUtils.e("onError" + "加载失败");
                        recyclerViewAdapter.finishLoading();
                    }
                } else {
                    LogUtils.e("onError" + "加载失败");
                    recyclerViewAdapter.finishLoading();
                }
            }
        });
    }


    /**
     * Bound by ButterKnife to the send button; empty or whitespace-only text is refused with a
     * toast.
     */
    @OnClick(R.id.btn_send)
    public void onClicked(View view) {
        if (view.getId() == R.id.btn_send) {
            String content = etReplyContent.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtils.getInstanc(mActivity).showToast("回复内容不能为空");
                return;
            }
            // Without a stored id, for instance after a finished reply cleared it and before
            // another reply tap, nothing is sent.
            if (!TextUtils.isEmpty(mPosition)) {
                merchantReplayComment(mPosition, content);
            }
            // The field is cleared as soon as the request is sent, not when it succeeds.
            etReplyContent.setText("");
        }
    }

    /**
     * Posts the reply for review id behind a loading indicator; both callbacks clear mPosition, so
     * each reply needs a fresh tap on a row's reply link.
     */
    private void merchantReplayComment(String id, String reply) {
        showLoading("加载中...");
        NetworkRequest.merchantReplayComment(id, reply, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mPosition = null;
                hide(-1, "");
                LogUtils.e("onError" + e.getMessage());
                ToastUtils.getInstanc(mActivity).showToast(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                mPosition = null;
                hide(-1, "");
                LogUtils.e("onResponse ===== " + response);
                if (!TextUtils.isEmpty(response)) {
                    //判断是不是Json格式的字符串
                    if (JudgeJsonUtil.isJsonString(response)) {
                        try {
                            XFBaseModel resultModel = new Gson().fromJson(response, new TypeToken<XFBaseModel<UserOrderEntity>>() {
                            }.getType());
                            if (resultModel != null) {
                                if (0 == resultModel.getCode() || 200 == resultModel.getCode() ||
                                        1005 == resultModel.getCode() || 1000 == resultModel.getCode()) {
                                    ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(resultModel.getMsg()) ?
                                            "回复成功" : resultModel.getMsg());
                                    // Success reloads the list from page 1 so the row shows its
                                    // new reply state, then hides the bar; on a failure code the
                                    // bar stays open.
                                    recyclerViewAdapter.autoRefresh();
                                    replyContentLayout.setVisibility(View.GONE);
                                } else {
                                    // Falls back to a generic failure text when the server sends
                                    // no message.
                                    ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(resultModel.getMsg()) ?
                                            "获取信息失败！请稍后再试" : resultModel.getMsg());
                                }
                                LogUtils.e("==== resultModel ====" + resultModel);
                            } else {
                                LogUtils.e("onError" + "加载失败");
                            }
                        } catch (Exception e) {
                            LogUtils.e("onError" + "解析失败");
                        }
                    } else {
                        LogUtils.e("onError" + "加载失败");
                    }
                } else {
                    LogUtils.e("onError" + "加载失败");
                }
            }
        });
    }
}
