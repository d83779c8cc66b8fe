/*
 * Shows the user's bound bank cards in a swipe-menu list, loads them from the server, and lets the
 * user pick, edit, unbind or add a card. onCreate sets the layout and title, binds the views, then
 * calls initView, which starts the list request and wires the adapter, row clicks and a two-entry
 * swipe menu. All paths share bankCardList: getUserBankList refills it from each successful
 * response, and every click reads the card at the tapped position from it. Unbinding and the event
 * handler both end by calling getUserBankList again, so what is shown is always the latest server
 * list.
 */
package com.pelverix.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.pelverix.app.NetworkRequest;
import com.pelverix.app.R;
import com.pelverix.app.adapter.ManageBakeCardAdapter;
import com.pelverix.app.base.XFBaseActivity;
import com.pelverix.app.base.XFBaseModel;
import com.pelverix.app.entity.BankCardEntity;
import com.pelverix.app.enums.ToolBarStyle;
import com.pelverix.app.events.ChangeTitleEvent;
import com.pelverix.app.events.EditFloatPopulationEvent;
import com.pelverix.app.utils.DisplayUtil;
import com.pelverix.app.utils.JudgeJsonUtil;
import com.pelverix.app.utils.LogUtils;
import com.pelverix.app.utils.TitleResourceBuilder;
import com.pelverix.app.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;

public class BankCardListActivity extends XFBaseActivity {

    /**
     * Rows shown by the list and read by every click handler by position; it is created once in
     * initView and afterwards only cleared and refilled, never reassigned.
     */
    private List<BankCardEntity> bankCardList;
    private ManageBakeCardAdapter cardAdapter;


    @BindView(R.id.swipe_menu_list)
    SwipeMenuListView swipeMenuList;
    @BindView(R.id.bank_add_layout)
    LinearLayout bankAddLayout;

    @BindView(R.id.empty_layout)
    LinearLayout emptyLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card_list);
        getIntent().getBundleExtra("bundle");
        setTranslucentBar();
        setTitleBottomLineVisibility(View.GONE);
        setColor(mActivity, 0xFFF44800);

        changeTitle(new ChangeTitleEvent(new TitleResourceBuilder(this).setTitleText("银行卡").build(), ToolBarStyle.TITLE_B_T));
        // Binding has to come after setContentView, since the views are looked up in the inflated
        // layout, and before initView, which uses swipeMenuList straight away.
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        // The request returns before its response arrives. Its handler fills bankCardList and
        // notifies cardAdapter, both assigned just below, so they must exist by the time the
        // response is delivered.
        getUserBankList();
        bankCardList = new ArrayList<>();

        cardAdapter = new ManageBakeCardAdapter(bankCardList, mActivity);
        swipeMenuList.setAdapter(cardAdapter);
        // Tapping a row ends this screen with result code 900. The tapped card's id, bank name and
        // number go under the keys mIds, mBankName and mCardNumber for the activity that started
        // this one.
        swipeMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mActivity, WithdrawActivity.class);

                Bundle bundle = new Bundle();
                bundle.putString("mIds",bankCardList.get(position).getId());
                bundle.putString("mBankName",bankCardList.get(position).getBankName());
                bundle.putString("mCardNumber",bankCardList.get(position).getBankNum());
                intent.putExtras(bundle);
                setResult(900, intent);
                onBackPressed();
            }
        });
        // Builds the same two actions for every row. The order of the addMenuItem calls fixes the
        // indexes seen in onMenuItemClick, 0 for edit and 1 for unbind, so reordering them swaps
        // the actions.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "edit" item
                SwipeMenuItem openItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                openItem.setBackground(new ColorDrawable(0xFFDFDDE0));
                // set item width
                openItem.setWidth(DisplayUtil.dip2px(90));
                // set item title
                openItem.setTitle("编辑");
                // set item title fontsize
                openItem.setTitleSize(14);
                // set item title font color
                openItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(openItem);

                // create "unbind" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(0xFFFF5050));
                // set item width
                deleteItem.setWidth(DisplayUtil.dip2px(90));
                deleteItem.setTitle("解绑");
                // set item title fontsize
                deleteItem.setTitleSize(14);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };

        // set creator
        swipeMenuList.setMenuCreator(creator);
        swipeMenuList
                .setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

                    @Override
                    public boolean onMenuItemClick(int position,
                                                   SwipeMenu menu, int index) {
                        // index is the position of the tapped item inside the swipe menu built by
                        // creator; position is the row in bankCardList.
                        switch (index) {
                            case 0:// 编辑
                                Bundle bundle = new TitleResourceBuilder(mActivity)
                                        .setTitleText("编辑银行卡")
                                        .setPreviousName("返回")
                                        .build();
                                // The cast requires BankCardEntity to be Serializable, otherwise
                                // it throws ClassCastException here. The whole entity goes under
                                // the key bankCardList, and then this screen is closed after the
                                // edit screen is opened.
                                bundle.putSerializable("bankCardList", (Serializable) bankCardList.get(position));
                                intoActivity(AddBankCardActivity.class,bundle);
                                onBackPressed();
                                break;
                            case 1:// 解绑
                                if (null != bankCardList){
                                    // Only the id is sent. The row stays in bankCardList until the
                                    // reload that follows a successful unbind replaces the list
                                    // contents.
                                    String idStr = bankCardList.get(position).getId();
                                    untieUserBank(idStr);
                                }
                                break;
                            default:
                                break;
                        }
                        return false;
                    }
                });
    }

    /**
     * Reloads from the server when an EditFloatPopulationEvent is delivered. The notify here only
     * redraws the current rows; the fresh data is applied later by the response handler, which
     * notifies again.
     */
    @Subscribe
    public void onListDataChange(EditFloatPopulationEvent event) {
        getUserBankList();
        cardAdapter.notifyDataSetChanged();
    }

    /**
     * 解绑银行卡
     */
    private void untieUserBank(String idStr) {
        // Every outcome of the request calls hide first. That way the loading dialog is dismissed
        // on error and on any response, before parsing can throw.
        showLoading("解绑中...");
        NetworkRequest.untieUserBank(idStr, new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                hide(-1, "");
                LogUtils.e("onError"+e.getMessage());
                ToastUtils.getInstanc(mActivity).showToast(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                hide(-1, "");
                LogUtils.e("onResponse ===== " + response);
                // Checks run from the outside in: a non-empty body, then JSON, then a non-null
                // parsed model, then a success code. A failed check is only logged or toasted and
                // never thrown.
                if (!TextUtils.isEmpty(response)){
                    boolean isJson = JudgeJsonUtil.isJsonString(response);
                    if (isJson){
                        try {
                            Gson gson = new Gson();
                            XFBaseModel<String> resultModel =
                                    gson.fromJson(response, new TypeToken<XFBaseModel<String>>(){}.getType());
                            if (resultModel != null) {
                                // Any of these four codes counts as success. For example, code 200
                                // with an empty msg shows "解绑成功" and reloads the list, while code
                                // 500 with msg "x" just shows "x" and leaves the list as it is.
                                if (0 == resultModel.getCode() ||
                                        200 == resultModel.getCode() ||
                                        1000 == resultModel.getCode() ||
                                        1005 == resultModel.getCode()){

                                    LogUtils.i(" ===== getData ===== " + resultModel.getData());
                                    ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(resultModel.getMsg()) ? "解绑成功" : resultModel.getMsg());
                                    getUserBankList();
                                } else {
                                    ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(resultModel.getMsg()) ? "解绑失败" : resultModel.getMsg());
                                }
                                LogUtils.e("====" + " resultModel " + "====" + resultModel);
                            } else {
                                // A body that parses to null shows the empty-state layout;
                                // bankCardList is left unchanged.
                                emptyLayout.setVisibility(View.VISIBLE);
                            }
                        }catch (Exception e){
                            // Parse failures are logged and shown as a toast, and the list is
                            // reloaded so it reflects the server state.
                            LogUtils.e("onError解析失败");
                            ToastUtils.getInstanc(mActivity).showToast("解绑结果解析失败");
                            getUserBankList();
                        }
                    }else{
                        LogUtils.e("onError加载失败");
                    }
                }else{
                    LogUtils.e("onError加载失败");
                }
            }
        });
    }

    /**
     * 获取用户绑定的银行卡
     */
    private void getUserBankList() {
        // A loading dialog is shown on every call, including the reloads after an unbind and on
        // events.
        showLoading("加载中...");
        NetworkRequest.getUserBankList(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                hide(-1, "");
                LogUtils.e("onError"+e.getMessage());
                ToastUtils.getInstanc(mActivity).showToast(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                hide(-1, "");
                LogUtils.e("onResponse ===== " + response);
                if (!TextUtils.isEmpty(response)){
                    boolean isJson = JudgeJsonUtil.isJsonString(response);
                    if (isJson){
                        try {
                            Gson gson = new Gson();
                            XFBaseModel<List<BankCardEntity>> resultModel =
                                    gson.fromJson(response, new TypeToken<XFBaseModel<List<BankCardEntity>>>(){}.getType());
                            if (resultModel != null) {
                                if (0 == resultModel.getCode() ||
                                        200 == resultModel.getCode() ||
                                        1000 == resultModel.getCode() ||
                                        1005 == resultModel.getCode()){
                                    LogUtils.i(" ===== getData ===== " + resultModel.getData());

                                    // A non-empty list hides the empty-state layout; a null or
                                    // empty data field clears the rows and shows it.
                                    if (null != resultModel.getData() && !resultModel.getData().isEmpty()){
                                        emptyLayout.setVisibility(View.GONE);
                                        // The list is cleared and refilled in place, so
                                        // bankCardList stays the same object that was handed to
                                        // the adapter's constructor.
                                        bankCardList.clear();
                                        bankCardList.addAll(resultModel.getData());
                                        cardAdapter.notifyDataSetChanged();
                                    }else{
                                        //显示没有数据
                                        bankCardList.clear();
                                        cardAdapter.notifyDataSetChanged();
                                        emptyLayout.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // On a non-success code the toast shows msg as it is, and the
                                    // current rows stay on screen.
                                    ToastUtils.getInstanc(mActivity).showToast( resultModel.getMsg());
                                }
                                LogUtils.e("====" + " resultModel " + "====" + resultModel);
                            } else {
                                //显示没有数据
                                emptyLayout.setVisibility(View.VISIBLE);
                            }
                        }catch (Exception e){
                            LogUtils.e("onError解析失败");
                        }
                    }else{
                        LogUtils.e("onError加载失败");
                    }
                }else{
                    LogUtils.e("onError加载失败");
                }
            }
        });
    }

    /**
     * Opens AddBankCardActivity with a "绑定银行卡" title bundle. Unlike the edit path, this screen
     * stays open underneath.
     */
    @OnClick({R.id.bank_add_layout})
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.bank_add_layout:
                 intoActivity(AddBankCardActivity.class,
                         new TitleResourceBuilder(mActivity)
                                .setTitleText("绑定银行卡")
                                .setPreviousName("返回")
                                .build());
                break;
        }
    }
}
