/*
 * Shows a header with two contact actions above a fixed five-row list of help topics. Tapping a
 * row opens ServiceHtmlActivity with a title bundle and a "type" string chosen by the row's
 * position. Tapping the online-service area only shows a toast, while the hotline area first
 * requests CALL_PHONE and dials only once it is granted. Views are bound in onCreateView, wired in
 * onViewCreated through initView, and released in onDestroyView. Permission results come back
 * through onRequestPermissionsResult into PermissionReq, which then invokes the callback
 * registered in callPhone.
 */
package com.pelverix.app.fragment;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelverix.app.R;
import com.pelverix.app.activity.ServiceHtmlActivity;
import com.pelverix.app.adapter.base.BaseRecyclerViewAdapter;
import com.pelverix.app.adapter.base.BaseViewHolder;
import com.pelverix.app.base.XFBaseActivity;
import com.pelverix.app.base.XFBaseFragment;
import com.pelverix.app.entity.CustomerService;
import com.pelverix.app.listener.PermissionResult;
import com.pelverix.app.utils.LogUtils;
import com.pelverix.app.utils.PermissionReq;
import com.pelverix.app.utils.RegexUtils;
import com.pelverix.app.utils.TitleResourceBuilder;
import com.pelverix.app.utils.ToastUtils;
import com.pelverix.app.widget.EmptyLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * @desc 首页客户服务 fragment
 */

public class CustomerServiceFragment  extends XFBaseFragment implements View.OnClickListener {


    /**
     * Created in onCreateView and released in onDestroyView; the view fields below are valid only
     * between those two calls.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;
    private BaseRecyclerViewAdapter<CustomerService> recyclerViewAdapter;
    /**
     * The same list instance is handed to the adapter, so its rows must be in place before the
     * adapter is created in initView.
     */
    private List<CustomerService> recycleViewData;
    private LinearLayout onlineServiceLayout;
    private LinearLayout serviceHotlineLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the layout's root layout_ attributes are not resolved
        // against the container.
        rootView = View.inflate(getActivity(), R.layout.fragment_customer, null);
        // Binding has to happen here so that the annotated fields are set before onViewCreated
        // calls initView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setColor(mActivity, 0xFFF44800);
        initView();
    }


    /**
     * The order matters: rows are filled before the adapter is built, and the header's layouts get
     * their listeners before the header is attached. The adapter is set on the list before its
     * listeners are registered.
     */
    public void initView() {
        swipeRefreshLayout.setColorSchemeColors(getResources().getIntArray(
                R.array.gplus_colors));
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(manager);
        recycleViewData = new ArrayList<>();
        // This appends to the fresh list; a second call would show each topic twice.
        getListData();
        recyclerViewAdapter = new BaseRecyclerViewAdapter<CustomerService>(mActivity, swipeRefreshLayout, recyclerView, recycleViewData, R.layout.item_customer_service_layout) {
            @Override
            public void convertItem(Context mContext, RecyclerView.ViewHolder holder, int position, CustomerService item) {
                // Only BaseViewHolder instances get their text set; any other holder type is left
                // untouched.
                if (holder instanceof BaseViewHolder) {
                    BaseViewHolder holder1 = (BaseViewHolder) holder;
                    // A failure while setting text is logged and the row is left as it was, so one
                    // bad item cannot stop the list from binding.
                    try {
                        holder1.setText(R.id.tv_content, item.getTitle());
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.e("=======" + e);
                    }
                }
            }
        };
        // The header is inflated on its own, and its two layouts are found before onClick()
        // registers this fragment as their listener.
        View view = View.inflate(mActivity, R.layout.item_customer_head_layout, null);
        onlineServiceLayout= ButterKnife.findById(view,R.id.online_service_layout);
        serviceHotlineLayout= ButterKnife.findById(view,R.id.service_hotline_layout);
        onClick();
        recyclerViewAdapter.bindHeadView(view);
        recyclerView.setAdapter(recyclerViewAdapter);
        initListener();
        emptyLayout.bindView(swipeRefreshLayout);
        // requireNonNull throws at once if the empty layout was not bound. The retry callback
        // switches back to the content state and asks the adapter to refresh.
        emptyLayout.setOnResetClick(Objects.requireNonNull(emptyLayout).new EmptyLayoutLoaddingOnClickListener() {
            @Override
            public void load() {
                CustomerServiceFragment.this.emptyLayout.showSuccess();
                CustomerServiceFragment.this.recyclerViewAdapter.autoRefresh();
            }
        });
    }

    private void onClick() {
        onlineServiceLayout.setOnClickListener(this);
        serviceHotlineLayout.setOnClickListener(this);
    }

    private void initListener() {
        recyclerViewAdapter.setOnRefreshListener(new BaseRecyclerViewAdapter.OnRefreshListener() {
            @Override
            public void onRefresh() {

            }


        });

        recyclerViewAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {

                        // Positions 0 to 4 follow the order of the titles added in getListData;
                        // for example, position 2 opens the page titled "违章处理" with type
                        // "violation". Any other position does nothing. The cast below requires
                        // the host activity to be an XFBaseActivity.
                        switch (position){
                            case 0:
                                Bundle bundle = new TitleResourceBuilder(mActivity)
                                        .setTitleText("基本租车规则")
                                        .setPreviousName("返回")
                                        .build();
                                // The builder's bundle already carries the title and back-button
                                // text; "type" is added on top before it is passed along.
                                bundle.putString("type", "basic_use");
                                ((XFBaseActivity)getActivity()).intoActivity(ServiceHtmlActivity.class, bundle);
                                break;
                            case 1:
                                Bundle bundle1 = new TitleResourceBuilder(mActivity)
                                        .setTitleText("注册登录")
                                        .setPreviousName("返回")
                                        .build();
                                bundle1.putString("type", "registerLogin");
                                ((XFBaseActivity)getActivity()).intoActivity(ServiceHtmlActivity.class, bundle1);
                                break;
                            case 2:
                                Bundle bundle2 = new TitleResourceBuilder(mActivity)
                                        .setTitleText("违章处理")
                                        .setPreviousName("返回")
                                        .build();
                                bundle2.putString("type", "violation");
                                ((XFBaseActivity)getActivity()).intoActivity(ServiceHtmlActivity.class, bundle2);
                                break;
                            case 3:
                                Bundle bundle3 = new TitleResourceBuilder(mActivity)
                                        .setTitleText("保险事故")
                                        .setPreviousName("返回")
                                        .build();
                                bundle3.putString("type", "insuranceAccident");
                                ((XFBaseActivity)getActivity()).intoActivity(ServiceHtmlActivity.class, bundle3);
                                break;
                            case 4:
                                Bundle bundle4 = new TitleResourceBuilder(mActivity)
                                        .setTitleText("隐私说明")
                                        .setPreviousName("返回")
                                        .build();
                                bundle4.putString("type", "privacyStatement");
                                ((XFBaseActivity)getActivity()).intoActivity(ServiceHtmlActivity.class, bundle4);
                                break;
                        }



            }
        });


    }

    /**
     * Appends five topics to the shared list and returns that same list, not a copy.
     */
    public List<CustomerService> getListData() {
        recycleViewData.add(new CustomerService("基本租车规则"));
        recycleViewData.add(new CustomerService("注册登录"));
        recycleViewData.add(new CustomerService("违章处理"));
        recycleViewData.add(new CustomerService("保险事故"));
        recycleViewData.add(new CustomerService("隐私说明"));
        return recycleViewData;
    }
    @Override
    public void onClick(View view) {
        // Only the two header layouts register this listener, so these two ids are the only cases
        // that can occur.
        switch (view.getId()) {
            case R.id.online_service_layout:
                //客服
                ToastUtils.getInstanc(mActivity).showToast("在线客服");
                break;
            case R.id.service_hotline_layout:
                callPhone();
                break;
        }
    }

    //拨号
    private void callPhone() {
        // On grant, the call goes straight to dialing. On denial, the app settings screen is
        // opened and a toast explains the refusal.
        PermissionReq.with(this)
                .permissions(Manifest.permission.CALL_PHONE)
                .result(new PermissionResult() {
                    @Override
                    public void onGranted() {
                        RegexUtils.callPhone(mActivity, "0000-00000000");
                    }

                    @Override
                    public void onDenied() {
                        RegexUtils.goAppDetailSettingIntent(getContext(), mActivity.getString(R.string.permission_rejection_call_phone));
                        ToastUtils.getInstanc(getContext()).showToast(R.string.permission_rejection_call_phone);
                    }
                })
                .request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding here is what lets PermissionReq deliver the outcome to the callback
        // registered in callPhone.
        PermissionReq.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This clears the bound view fields; a second unbind on the same binding throws
        // IllegalStateException.
        unbinder.unbind();
    }
}
