/*
 * Shows a store's reviews as a paged list with pull-to-refresh. onCreate sets up the title bar,
 * binds the views and reads the store id from the "bundle" extra, then initView builds an adapter
 * that fills each row and starts a refresh. A refresh asks the server for page 1 and a load-more
 * asks for the page after the last one received, with 15 items per page. getStoreEvaluate parses
 * the JSON reply and hands the list to the adapter as either a refresh or a load-more result. The
 * last parsed page and the number of rows held decide whether more can be loaded and whether the
 * empty state is shown.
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
import com.pelverix.app.entity.EvaluationEntity;
import com.pelverix.app.enums.ToolBarStyle;
import com.pelverix.app.events.ChangeTitleEvent;
import com.pelverix.app.utils.JudgeJsonUtil;
import com.pelverix.app.utils.LogUtils;
import com.pelverix.app.utils.PicasooUtil;
import com.pelverix.app.utils.RegexUtils;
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
import java.util.Objects;

import okhttp3.Call;

/**
 * <p> Description:(门店评价页面) </p>
 */
public class StoreEvaluationActivity extends XFBaseActivity {

  /**
   * Filled by ButterKnife.bind in onCreate and null before that.
   */
  @BindView(R.id.recycler_view) RecyclerView recyclerView;
  @BindView(R.id.swipe_refresh_layout) SwipeRefreshLayout swipeRefreshLayout;
  @BindView(R.id.empty_layout) EmptyLayout emptyLayout;

  private BaseRecyclerViewAdapter<EvaluationEntity> recyclerViewAdapter;
  /**
   * Backing list handed to the adapter; its size is the number of rows already loaded.
   */
  private List<EvaluationEntity> recycleViewData;
  /**
   * Last page parsed from a successful reply. It stays null until one arrives, and while it is
   * null load-more reports that there is no more data.
   */
  private XFBasePage<EvaluationEntity> page;

  /**
   * Stays null when the intent has no "bundle" extra, and then neither refresh nor load-more sends
   * a request.
   */
  private String storeId;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_store_evaluation);

    Bundle bundle = getIntent().getBundleExtra("bundle");

    setTranslucentBar();
    setTitleBottomLineVisibility(View.GONE);
    setColor(mActivity, -768000);
    ChangeTitleEvent event = new ChangeTitleEvent(
        new TitleResourceBuilder(this)
            .setTitleText("门店评价")
            .build(),
        ToolBarStyle.TITLE_B_T);
    changeTitle(event);

    // Must follow setContentView so the ids resolve, and must precede initView, which uses the
    // bound views.
    ButterKnife.bind(this);

    // storeId is set before initView because initView ends with autoRefresh, and the refresh
    // listener reads storeId.
    if(bundle != null){
      this.storeId = bundle.getString("storeId");
    }

    initView();
  }

  private void initView() {
    swipeRefreshLayout.setColorSchemeColors(getResources().getIntArray(R.array.gplus_colors));
    LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
    recyclerView.setLayoutManager(layoutManager);

    recycleViewData = new ArrayList<>();
    recyclerViewAdapter = new BaseRecyclerViewAdapter<EvaluationEntity>(
        mActivity, swipeRefreshLayout, recyclerView, recycleViewData, R.layout.item_evaluation_list_layout) {
      @Override
      public void convertItem(Context context, RecyclerView.ViewHolder holder, int position, EvaluationEntity item) {
        // Holders that are not a BaseViewHolder are left untouched.
        if (holder instanceof BaseViewHolder) {
          BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
          // An exception while filling this row is logged, and the row keeps whatever was set
          // before it. For example, a digits-only time too large for a long makes parseLong throw,
          // so the score, content and stars are not set.
          try {

            // An empty level becomes "", and an empty or non-numeric level shows no stars.
            String evaluateLv = TextUtils.isEmpty(item.getEvaluateLv()) ? "" : item.getEvaluateLv();

            CircleImageView ivAvatar = (CircleImageView) baseViewHolder.getView(R.id.iv_avatar);
            PicasooUtil.setImageUrl(StoreEvaluationActivity.this.mActivity, item.getHeadImgUrl(), R.mipmap.ic_launcher, ivAvatar);

            // A blank phone number shows as empty; any other value is shown as the text
            // RegexUtils.setTingPhone returns for it.
            baseViewHolder.setText(R.id.tv_appraiser, TextUtils.isEmpty(item.getUserMobile()) ? "" : RegexUtils.setTingPhone(item.getUserMobile()));
            // EvaluateTime is read as epoch milliseconds, and a non-numeric value shows as empty.
            baseViewHolder.setText(R.id.tv_evaluation_time, TextUtils.isEmpty(item.getEvaluateTime()) || !TextUtils.isDigitsOnly(item.getEvaluateTime()) ? "" : DateUtil.ms2Date(Long.parseLong(item.getEvaluateTime())));
            // A level of "4.5" shows as "4.5分".
            baseViewHolder.setText(R.id.tv_store_score, TextUtils.isEmpty(item.getEvaluateLv()) ? "" : item.getEvaluateLv() + "分");
            baseViewHolder.setText(R.id.tv_evaluation_content, TextUtils.isEmpty(item.getEvaluateContent()) ? "" : item.getEvaluateContent());

            RatingBarView rbStore = (RatingBarView) baseViewHolder.getView(R.id.rating_bar_view);
            rbStore.setmClickable(false);
            // parseStar rounds, so level 4.5 gives 5 stars and 3.4 gives 3.
            rbStore.setStar(parseStar(evaluateLv));
          } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("==== Exception ====" + e);
          }
        }
      }
    };
    recyclerView.setAdapter(recyclerViewAdapter);

    // Listeners are attached before autoRefresh so the first refresh reaches the refresh listener.
    initListener();

    emptyLayout.showSuccess();
    recyclerViewAdapter.autoRefresh();
  }

  private void initListener() {
    emptyLayout.bindView(swipeRefreshLayout);
    // Tapping reset switches back to the list and refreshes again from page 1.
    Objects.requireNonNull(emptyLayout).setOnResetClick(emptyLayout. new EmptyLayoutLoaddingOnClickListener() {
      @Override
      public void load() {
        emptyLayout.showSuccess();
        recyclerViewAdapter.autoRefresh();
      }
    });

    recyclerViewAdapter.setOnRefreshListener(new BaseRecyclerViewAdapter.OnRefreshListener() {
      @Override
      public void onRefresh() {
        if(!TextUtils.isEmpty(storeId)){
          // A refresh always requests page 1 with a page size of 15.
          getStoreEvaluate(storeId, 1, 15);
        }
      }
    });

    recyclerViewAdapter.setOnLoadMoreListener(new BaseRecyclerViewAdapter.OnLoadMoreListener() {
      @Override
      public void onLoadMore() {
        if(!TextUtils.isEmpty(storeId)){
          // Loads the next page while the server's total exceeds the rows held. For example, a
          // total of 40 with 30 rows held and current page 2 requests page 3; once 40 rows are
          // held, or before any page has arrived, the adapter is told there is no more data.
          if (page != null && page.getTotalCount() > recycleViewData.size()) {
            getStoreEvaluate(storeId, page.getCurrPage() + 1, 15);
          } else {
            recyclerViewAdapter.loadMoreNoMoreData();
          }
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
   * 获取门店评价
   */
  private void getStoreEvaluate(String storeId, int pageIndex, int pageSize) {
    if(TextUtils.isEmpty(storeId)){
      return;
    }
    NetworkRequest.getStoreEvaluate(storeId, pageIndex, pageSize, new StringCallback() {
      @Override
      public void onError(Call call, Exception e, int id) {
        // On a request failure, the exception message is shown and the adapter's loading state is
        // ended.
        hide(-1, "");
        LogUtils.e("onError" + e.getMessage());
        ToastUtils.getInstanc(mActivity).showToast(e.getMessage());
        recyclerViewAdapter.finishLoading();
      }

      @Override
      public void onResponse(String response, int id) {
        hide(-1, "");
        LogUtils.e("onResponse ===== " + response);

        // Empty replies and non-JSON replies are logged, and nothing else is done with them.
        if (TextUtils.isEmpty(response)){
          LogUtils.e("onError加载失败");
          return;
        }

        if (!JudgeJsonUtil.isJsonString(response)) {
          LogUtils.e("onError加载失败");
          return;
        }

        try {
          // 解析数据
          XFBaseModel<XFBasePage<EvaluationEntity>> resultModel = new Gson()
              .fromJson(response, new TypeToken<XFBaseModel<XFBasePage<EvaluationEntity>>>() {}.getType());

          // A reply is treated as data only when its list is non-empty; an empty list goes to
          // finishLoading and then to the empty-state check below.
          if (resultModel != null && resultModel.getData().getList().size() > 0){
            // Codes 0, 200, 1000 and 1005 count as success; any other code shows the server's
            // message.
            if (resultModel.getCode() != 0 && 200 != resultModel.getCode()
                && 1000 != resultModel.getCode() && 1005 != resultModel.getCode()){
              ToastUtils.getInstanc(mActivity).showToast(resultModel.getMsg());
              recyclerViewAdapter.finishLoading();
            }else {
              LogUtils.i(" ===== getData ===== " + resultModel.getData());
              page = resultModel.getData();
              // A running refresh spinner marks a pull or autoRefresh, and a loading adapter marks
              // a load-more; when neither is active, the list is handled as a refresh.
              if (swipeRefreshLayout.isRefreshing()) {
                recyclerViewAdapter.refreshComplete(page.getList());
              } else if (recyclerViewAdapter.isLoading()) {
                recyclerViewAdapter.loadMoreComplete(page.getList());
              } else {
                recyclerViewAdapter.refreshComplete(page.getList());
              }

              emptyLayout.showSuccess();
            }
            LogUtils.e("==== resultModel ====" + resultModel);
            return;
          }else {
            recyclerViewAdapter.finishLoading();
          }

          // The empty text is shown only when no rows are held, so an empty load-more keeps the
          // rows already on screen.
          if (recycleViewData.size() <= 0) {
            if("sj_empty".equals(resultModel.getMsg())){
              emptyLayout.showEmpty("暂无相关数据!");
            } else {
              emptyLayout.showEmpty("暂无相关数据!");
            }
          } else {
            LogUtils.e("==== === ==== " +  resultModel.getMsg());
          }
        }catch (Exception  e){
          // On a parse failure, loading is ended and the empty state is shown only if nothing was
          // loaded.
          LogUtils.e("onError解析失败");
          recyclerViewAdapter.finishLoading();
          if (recycleViewData.size() <= 0) {
            emptyLayout.showEmpty("暂无相关数据!");
          }
        }
      }
    });
  }


  /**
   * Rounds a level to the nearest whole star, and a non-numeric string such as "abc" gives 0.
   */
  private static int parseStar(String level) {
    try {
      return Math.round(Float.parseFloat(level));
    } catch (NumberFormatException e) {
      return 0;
    }
  }
}
