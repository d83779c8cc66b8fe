/*
 * Lets the user type a place keyword and choose a delivery address from AMap results. Each text
 * change sends an asynchronous input-tips request, and the keyboard search key sends a full POI
 * search. Both callbacks rebuild the shared beanList and pass it to setDataLiset, which builds a
 * new adapter. Tapping a row checks the point against DeliveryAddressActivity's polygon. Inside
 * the polygon, it posts a DeliveryAddressEvents with the "types" value from the launching bundle,
 * closes DeliveryAddressActivity and goes back; outside, it shows a dialog. The activity registers
 * with EventBus in onCreate and unregisters in onDestroy.
 */
package com.pelverix.app.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.pelverix.app.R;
import com.pelverix.app.adapter.base.BaseRecyclerViewAdapter;
import com.pelverix.app.adapter.base.BaseViewHolder;
import com.pelverix.app.base.XFBaseActivity;
import com.pelverix.app.base.XFBaseApplication;
import com.pelverix.app.entity.NearbyAddressBean;
import com.pelverix.app.enums.ToolBarStyle;
import com.pelverix.app.events.ChangeTitleEvent;
import com.pelverix.app.events.DeliveryAddressEvents;
import com.pelverix.app.utils.DisplayUtil;
import com.pelverix.app.utils.KeyBordUtil;
import com.pelverix.app.utils.LogUtils;
import com.pelverix.app.utils.TitleResourceBuilder;
import com.pelverix.app.utils.ToastUtils;
import com.pelverix.app.widget.NetworkDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity is its own text watcher, POI search listener and input-tips listener, so all three
 * callbacks arrive here and write to the same list.
 */
public class KeywordSearchActivity extends XFBaseActivity implements TextWatcher, PoiSearch.OnPoiSearchListener, Inputtips.InputtipsListener {

    @BindView(R.id.et_delivery_address)
    EditText etDeliveryAddress;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private PoiResult poiResult; // poi返回的结果
    /**
     * Kept so that onPoiSearched can drop any result whose query is not the one most recently sent
     * by doSearchQuery.
     */
    private PoiSearch.Query query;
    private PoiSearch poiSearch;
    // 当前页面，从0开始计数
    private int pageItem = 0;
    // 每页显示
    private int itemNum = 20;

    /**
     * Shared by both search callbacks, which clear and refill it; the adapter built in
     * setDataLiset holds this same list object.
     */
    private List<NearbyAddressBean> beanList;
    private BaseRecyclerViewAdapter<NearbyAddressBean> recyclerViewAdapter;
    private XFBaseApplication application;
    /**
     * Read from the launching bundle and forwarded unchanged in the posted DeliveryAddressEvents;
     * it stays null when no bundle was passed.
     */
    private String types;
    private String action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keyword_search);
        ButterKnife.bind(this);
        // The check stops a second register call on the same instance, which EventBus would
        // reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // One bundle supplies both the toolbar title resources and the types/action extras;
        // without it, a default title with a back label is built.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        changeTitle(new ChangeTitleEvent(bundle != null ? bundle : new TitleResourceBuilder(this)
                .setTitleText("")
                .setPreviousName("返回")
                .build(), ToolBarStyle.TITLE_B_T));
        setTranslucentBar();
        setTitleBottomLineVisibility(8);
        setColor(mActivity, -768000);
        if (bundle != null) {
            types = bundle.getString("types");
            action = bundle.getString("action");
        }
        // Runs last because initView needs etDeliveryAddress, which ButterKnife.bind has filled
        // in.
        initView();
    }

    private void initView() {
        beanList = new ArrayList<>();
        application = (XFBaseApplication) getApplication();

        // The activity gets every text change, and those changes drive the input-tips requests.
        etDeliveryAddress.addTextChangedListener(this);
        etDeliveryAddress.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action runs the full POI search; an empty or all-space
                // keyword keeps the keyboard open instead. Returning true consumes the action
                // either way.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(getKeyWord())) {
                        KeyBordUtil.hideSoftKeyboard(etDeliveryAddress);
                        doSearchQuery();
                    } else {
                        KeyBordUtil.showSoftKeyboard(etDeliveryAddress);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Builds a new query from the trimmed keyword and stores it in the query field, so
     * onPoiSearched can match the result against it; the loading indicator shown here is hidden in
     * that callback.
     */
    private void doSearchQuery() {
        showLoading("加载中...");
        //keyWord表示搜索字符串
        //第二个参数表示POI搜索类型，可按名称搜索
        //第三个参数表示城市区号，空串表示不限定区域
        //新建PoiSearch.Query对象
        query = new PoiSearch.Query(getKeyWord(), "", "");
        // 设置每页最多返回多少条poiitem
        query.setPageSize(itemNum);
        //设置查询页码
        query.setPageNum(pageItem);
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    /**
     * Trimmed, so input made only of spaces counts as empty everywhere this is used.
     */
    private String getKeyWord() {
        return etDeliveryAddress.getText().toString().trim();
    }

    @OnClick(R.id.tv_cancel)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                onBackPressed();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The trimmed text picks the path. Non-empty text starts a new tips request and clears the
        // list at once. Empty text clears the list and refreshes any existing adapter so the old
        // rows disappear.
        String newText = s.toString().trim();
        if (!TextUtils.isEmpty(newText)) {
            InputtipsQuery inputquery = new InputtipsQuery(newText, "");
            Inputtips inputTips = new Inputtips(mActivity, inputquery);
            final String requestText = newText;
            inputTips.setInputtipsListener(new Inputtips.InputtipsListener() {
                @Override
                public void onGetInputtips(List<Tip> tipList, int rCode) {
                    if (requestText.equals(getKeyWord())) {
                        KeywordSearchActivity.this.onGetInputtips(tipList, rCode);
                    } else {
                        hide(-1, "");
                    }
                }
            });
            inputTips.requestInputtipsAsyn();
            showLoading("加载中...");
            beanList.clear();
            if (recyclerViewAdapter != null) {
                recyclerViewAdapter.notifyDataSetChanged();
            }
        } else {
            beanList.clear();
            if (recyclerViewAdapter != null) {
                recyclerViewAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onPoiSearched(PoiResult result, int rcode) {
        // Hides the loading indicator before any branch, so failed or empty searches also dismiss
        // it.
        hide(-1, "");
        if (rcode == 1000) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                // Drops a result from an earlier query, because the query field always holds the
                // latest one sent.
                if (result.getQuery().equals(query)) {// 是否是同一条
                    poiResult = result;
                    List<PoiItem> poiItems = poiResult.getPois(); // 取得第一页的poiitem数据，页数从数字0开始
                    beanList.clear();
                    for (int i = 0; i < poiItems.size(); i++) {
                        // Each POI becomes a row that uses its title as the address and its
                        // snippet as the hint line.
                        beanList.add(new NearbyAddressBean(poiItems.get(i).getLatLonPoint().getLatitude(),
                                poiItems.get(i).getLatLonPoint().getLongitude(),
                                poiItems.get(i).getTitle(),
                                poiItems.get(i).getSnippet()));
                    }
                    setDataLiset(beanList);
                }
            } else {
                ToastUtils.getInstanc(mActivity).showToast(R.string.no_result);
            }
        } else {
            // Any code other than 1000 counts as a failure and is shown to the user with the code
            // appended.
            ToastUtils.getInstanc(mActivity).showToast("查询失败：" + rcode);
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
    }

    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        // Hides the indicator shown in onTextChanged, on every outcome.
        hide(-1, "");
        if (rCode == 1000) {
            if (tipList.size() > 0) {
                beanList.clear();
                if (recyclerViewAdapter != null) {
                    recyclerViewAdapter.notifyDataSetChanged();
                }
                for (int i = 0; i < tipList.size(); i++) {
                    // Tips without a point are skipped because a row needs coordinates for the
                    // range check; if every tip lacks one, the list stays empty and setDataLiset
                    // does nothing.
                    if (tipList.get(i).getPoint() != null) {
                        beanList.add(new NearbyAddressBean(tipList.get(i).getPoint().getLatitude(),
                                tipList.get(i).getPoint().getLongitude(),
                                tipList.get(i).getName(),
                                tipList.get(i).getDistrict()));
                    }
                }
                setDataLiset(beanList);
            } else {
                ToastUtils.getInstanc(mActivity).showToast(R.string.no_result);
            }
        } else {
            ToastUtils.getInstanc(mActivity).showToast("查询失败：" + rCode);
        }
    }

    /**
     * Creates a new layout manager and adapter on every call and does nothing for a null or empty
     * list. The click listener closes over the list passed in, so a later clear or refill of
     * beanList changes what a position resolves to.
     */
    private void setDataLiset(final List<NearbyAddressBean> list) {
        if (list != null && list.size() > 0) {
            final LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
            recyclerView.setLayoutManager(layoutManager);
            recyclerViewAdapter = new BaseRecyclerViewAdapter<NearbyAddressBean>(mActivity, null, recyclerView, list, R.layout.item_delivery_address_layout) {
                @Override
                public void convertItem(Context mContext, RecyclerView.ViewHolder holder, int position, NearbyAddressBean bean) {
                    if (holder instanceof BaseViewHolder) {
                        BaseViewHolder viewHolder = (BaseViewHolder) holder;
                        try {
                            // The title line shows the address and the second line shows the hint;
                            // empty values become blank text.
                            viewHolder.setText(R.id.tv_title, TextUtils.isEmpty(bean.getAddress()) ? "" : bean.getAddress());
                            viewHolder.setText(R.id.tv_address, TextUtils.isEmpty(bean.getAddress_hint()) ? "" : bean.getAddress_hint());
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.e("===========" + e);
                        }
                    }
                }
            };
            recyclerView.setAdapter(recyclerViewAdapter);
            recyclerViewAdapter.autoRefresh();
            recyclerViewAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    final String address = list.get(position).getAddress();
                    final String address_hint = list.get(position).getAddress_hint();
                    final double lng = list.get(position).getLng();
                    final double lat = list.get(position).getLat();
                    //判断是否在配送范围内
                    if (DeliveryAddressActivity.getPolygon().contains(new LatLng(lat, lng))) {
                        // Posted before the screens close, so subscribers get the chosen address,
                        // hint, coordinates and the types value.
                        EventBus.getDefault().post(new DeliveryAddressEvents(address, address_hint, lng, lat, types));
                        if (application != null) {
                            application.finishActivity(DeliveryAddressActivity.class);
                        }
                        onBackPressed();
                    } else {
                        // Outside the area, a dialog with one confirm button shows the range hint,
                        // and the button only dismisses it.
                        final NetworkDialog dialog = NetworkDialog.getInstance(mActivity);
                        dialog.setDialogHeight(DisplayUtil.dip2px(280));
                        dialog.setConfirmButton("确定", new NetworkDialog.onConfirmListener() {
                            @Override
                            public void OnClick() {
                                dialog.dismiss();
                            }
                        });
                        dialog.showDialog(getString(R.string.tv_tips_hint), false);
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the registration in onCreate so the bus holds no reference to this activity
        // after it is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
