/*
 * Runs the screen where a customer picks up a rented car. It shows the merchant's photos of the
 * car in a grid, collects a handwritten signature in a full-width dialog once storage permissions
 * are granted, and saves that signature as a PNG at the shared static path. onCreate reads mIds
 * and userOrder from the "bundle" extras, and initView keeps the pick-up button disabled until a
 * signature is confirmed. The pick-up button first uploads the signature image. Only on a success
 * code does it send the order ids and the returned image reference to userPickCar. A successful
 * pick-up posts EditFloatPopulationEvent, closes BookedOrderDetailsActivity through the
 * application object and goes back.
 */
package com.pelverix.app.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.pelverix.app.base.XFBaseApplication;
import com.pelverix.app.base.XFBaseModel;
import com.pelverix.app.entity.RentingCarPicBean;
import com.pelverix.app.entity.UserOrderEntity;
import com.pelverix.app.enums.ToolBarStyle;
import com.pelverix.app.events.ChangeTitleEvent;
import com.pelverix.app.events.EditFloatPopulationEvent;
import com.pelverix.app.listener.PermissionResult;
import com.pelverix.app.utils.DisplayUtil;
import com.pelverix.app.utils.JudgeJsonUtil;
import com.pelverix.app.utils.LogUtils;
import com.pelverix.app.utils.PermissionReq;
import com.pelverix.app.utils.PicasooUtil;
import com.pelverix.app.utils.RegexUtils;
import com.pelverix.app.utils.TitleResourceBuilder;
import com.pelverix.app.utils.ToastUtils;
import com.pelverix.app.widget.LinePathView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class LiftCarActivity extends XFBaseActivity {

    //签名图片存储路径
    public static String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "separator.png";
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.cb_rental_agreement)
    CheckBox cbRentalAgreement;
    @BindView(R.id.tv_rental_agreement)
    TextView tvRentalAgreement;
    @BindView(R.id.signature_layout)
    LinearLayout signatureLayout;
    @BindView(R.id.iv_signature_picture)
    ImageView ivSignaturePicture;
    @BindView(R.id.signature_picture_layout)
    LinearLayout signaturePictureLayout;
    @BindView(R.id.tv_signature)
    TextView tvSignature;
    @BindView(R.id.btn_lift_car)
    Button btnLiftCar;
    private XFBaseApplication application;
    private BaseRecyclerViewAdapter recyclerViewAdapter;
    /**
     * Order ids from the "bundle" extras, passed unchanged to userPickCar. The pick-up request is
     * only sent when this is non-empty.
     */
    private String mIds;
    //表示一个订单
    private UserOrderEntity userOrder;
    /**
     * Drawing view of the most recently opened signature dialog; each call to showSignatureDialog
     * replaces it.
     */
    private LinePathView linePathView;
    private String mPath;
    /**
     * Image URLs in the same order as userOrder's RentingCarPic list, so a grid position indexes
     * both.
     */
    private List<String> imgUrlsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lift_car);
        ButterKnife.bind(this);
        // The extras may be absent, which leaves mIds and userOrder null. Pressing the pick-up
        // button then only shows the "no pick-up photos" toast.
        Bundle extras = getIntent().getBundleExtra("bundle");
//透明状态栏
        setTranslucentBar();
        setTitleBottomLineVisibility(View.GONE);
        setColor(mActivity, 0xFFF44800);
        changeTitle(new ChangeTitleEvent(new TitleResourceBuilder(this).
                setTitleText("提车").build(),ToolBarStyle.TITLE_B_T));
        if (extras!=null){
            mIds = extras.getString("mIds");
            userOrder = (UserOrderEntity) extras.getSerializable("userOrder");
        }
        initView();
    }

    private void initView() {
        application = (XFBaseApplication) getApplication();
        // The button starts grey and disabled. Only a confirmed, touched signature in
        // showSignatureDialog enables it, so a pick-up cannot start before signing.
        btnLiftCar.setBackgroundResource(R.drawable.item_btn_gray_style);
        btnLiftCar.setEnabled(false);
        signaturePictureLayout.setVisibility(View.GONE);
        tvRentalAgreement.setText(Html.fromHtml("我已仔细阅读并同意<font color='#f44800'>《订单说明及退改规则》</font>"));
        // The grid and adapter are only built when the order has at least one photo. Otherwise
        // recyclerView gets no adapter and recyclerViewAdapter stays null.
        if (userOrder!=null&&userOrder.getRentingCarPic()!=null&&userOrder.getRentingCarPic().size()>0){
            imgUrlsList = new ArrayList<>();
            imgUrlsList.clear();
            for (int j = 0; j < userOrder.getRentingCarPic().size(); j++) {
              imgUrlsList.add(userOrder.getRentingCarPic().get(j).getImage());
            }
            // Five columns, so for example 7 photos lay out as one row of 5 and one of 2.
            recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 5));
            recyclerViewAdapter = new BaseRecyclerViewAdapter<RentingCarPicBean>(mActivity, null, recyclerView, userOrder.getRentingCarPic(), R.layout.item_image_picker_adapter_layout) {
                @Override
                public void convertItem(Context mActivity, RecyclerView.ViewHolder viewHolder, int position, final RentingCarPicBean rentingCarPic) {
                    final BaseViewHolder holder = (BaseViewHolder) viewHolder;
                    // The delete icon of the shared item layout is hidden because these photos are
                    // shown read-only.
                    holder.getView(R.id.iv_delete).setVisibility(View.GONE);
                    PicasooUtil.setImageResource(rentingCarPic.getImage(), R.mipmap.ic_launcher, (ImageView) holder.getView(R.id.iv_img), 0);
                }
            };
            recyclerView.setAdapter(recyclerViewAdapter);
     /* 显示大图片 */
            recyclerViewAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Passes the whole URL list plus the tapped position, so the browser opens on
                    // the image that was tapped.
                    ImageBrowseActivity.startActivity(mActivity, (ArrayList<String>) imgUrlsList, position);
                    recyclerViewAdapter.autoRefresh();
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards results to PermissionReq so the PermissionResult registered in mySignature
        // receives onGranted or onDenied.
        PermissionReq.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @OnClick({R.id.signature_layout, R.id.tv_signature, R.id.btn_lift_car})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both the empty signature area and the signature text open the dialog, so an existing
            // signature can be redrawn.
            case R.id.signature_layout://签名
                mySignature();
                break;
            case R.id.tv_signature://签名
                mySignature();
                break;
            case R.id.btn_lift_car://确认提车
                // Needs strictly more than 3 photos: 4 photos proceed to the upload, while 3 or
                // fewer show the "merchant has not uploaded pick-up photos" toast.
                if (userOrder!=null&&userOrder.getRentingCarPic()!=null&&3<userOrder.getRentingCarPic().size()){
                    if (!TextUtils.isEmpty(path)) {
                        //上传图片接口
                        uploadImage(path);
                    } else {
                        ToastUtils.getInstanc(mActivity).showToast("提车签名不能为空");
                    }
                }else {
                    ToastUtils.getInstanc(mActivity).showToast("商家未上传提车照片，不能提车");
                }
                break;
        }
    }


    /**
     * 上传图片接口
     */
    private void uploadImage(String imageUrl) {
        // The loading dialog is hidden in both upload callbacks, and again in userPickCar's
        // callbacks.
        showLoading("正在上传...");
        NetworkRequest.uploadImage(imageUrl, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                hide(-1, "");
                LogUtils.e("onError" + e.getMessage());
                ToastUtils.getInstanc(mActivity).showToast(e.getMessage());
            }

            @Override
            public void onResponse(String response, int i) {
                hide(-1, "");
                LogUtils.e("onResponse ===== " + response);
                if (!TextUtils.isEmpty(response)) {
                    if (JudgeJsonUtil.isJsonString(response)) {
                        try {
                            Gson gson = new Gson();
                            final XFBaseModel<String> resultModel = gson.fromJson(response, new TypeToken<XFBaseModel<String>>() {
                            }.getType());
                            if (resultModel != null) {
                                // Codes 0 and 200 both mean success. The msg field carries the
                                // uploaded image's reference, which is wrapped into a one-element
                                // list for the pick-up request.
                                if (0 == resultModel.getCode() || 200 == resultModel.getCode()) {
                                    //请求成功
                                    ArrayList<String> imageList = new ArrayList<>();
                                    imageList.add(resultModel.getMsg());
                                    //提车
                                    if (!TextUtils.isEmpty(mIds)&& imageList != null){
                                    userPickCar(mIds,imageList);
                                    }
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

    /**
     * 用户提车
     */
    private void userPickCar(String strings,final ArrayList<String> imageList) {
        // No new loading dialog is shown here, because uploadImage already hid its own before this
        // call.
        NetworkRequest.userPickCar(strings,imageList, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                hide(-1, "");
                LogUtils.e("onError" + e.getMessage());
                ToastUtils.getInstanc(mActivity).showToast(e.getMessage());
            }

            @Override
            public void onResponse(String response, int i) {
                hide(-1, "");
                LogUtils.e("onResponse ===== " + response);
                if (!TextUtils.isEmpty(response)) {
                    if (JudgeJsonUtil.isJsonString(response)) {
                        try {
                            Gson gson = new Gson();
                            //提车
                            final XFBaseModel<String> resultModel = gson.fromJson(response, new TypeToken<XFBaseModel<String>>() {
                            }.getType());
                            if (resultModel != null) {
                                // Codes 0, 200 and 1000 are treated as success; any other code
                                // shows the server message, or "pick-up failed" when that message
                                // is empty.
                                if (0 == resultModel.getCode()|| 200 == resultModel.getCode()||1000 == resultModel.getCode()||1000 == resultModel.getCode()) {
                                    //请求成功
                                    ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(resultModel.getMsg())?"提车成功":resultModel.getMsg());
                                    // Posts the event on the default bus for any subscribers
                                    // before this screen closes.
                                    EventBus.getDefault().post(new EditFloatPopulationEvent());
                                    if (application!=null){
                                        // Also closes the order-details screen, so going back does
                                        // not return to it.
                                        application.finishActivity(BookedOrderDetailsActivity.class);
                                    }
                                    onBackPressed();
                                } else {
                                    ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(resultModel.getMsg())?"提车失败":resultModel.getMsg());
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

    /**
     * 拦截返回键
     */
    DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode,
                             KeyEvent event) {
            // Consumes only the first BACK press (repeat count 0), so back does not close the
            // signature dialog. Repeats and other keys return false and get default handling.
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getRepeatCount() == 0) {
                //表示按返回键时的操作
                return true;
            }
            //其他键，默认处理
            return false;
        }
    };

    /**
     * 签名
     */
    private void mySignature() {
        // Both storage permissions are requested because the signature is written as a file to
        // external storage. The dialog opens only once they are granted.
        PermissionReq.with(this).permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .result(new PermissionResult() {
                    @Override
                    public void onGranted() {
                        showSignatureDialog();
                    }

                    @Override
                    public void onDenied() {
                        // On denial, opens the app's settings page with the storage-rejection
                        // message and also shows it as a toast.
                        RegexUtils.goAppDetailSettingIntent(mActivity, getString(R.string.permission_rejection_storage));
                        ToastUtils.getInstanc(mActivity).showToast(R.string.permission_rejection_storage);
                    }
                }).request();
    }

    /**
     * 签名dialog
     */
    private void showSignatureDialog() {
        // A new dialog is built on every call, using the loading_dialog style.
        final Dialog dialog = new Dialog(mActivity, R.style.loading_dialog);
        dialog.setContentView(R.layout.dialog_signature_layout);
        linePathView = (LinePathView) dialog.findViewById(R.id.line_path_view);
        linePathView.setBackColor(Color.WHITE);
        // The stroke width of 2dp is converted to pixels for the current screen density.
        linePathView.setPaintWidth(DisplayUtil.dip2px(2.0f));
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a pad that has been drawn on is saved. An untouched pad shows "you haven't
                // signed yet", and the dialog still closes below.
                if (linePathView.getTouched()) {
                    try {
                        // Overwrites the file at the shared path. An IOException is only printed,
                        // and the screen still switches to the signed state.
                        linePathView.save(path, false, 10);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    mPath = path;
                    // Shows the saved file as a preview, swaps the empty signature area for the
                    // preview, and enables the pick-up button.
                    PicasooUtil.setImageResource(path,0,ivSignaturePicture);
                    signaturePictureLayout.setVisibility(View.VISIBLE);
                    signatureLayout.setVisibility(View.GONE);
                    btnLiftCar.setBackgroundResource(R.drawable.item_btn_style);
                    btnLiftCar.setEnabled(true);
                } else {
                    ToastUtils.getInstanc(mActivity).showToast("您还没有签名~");
                }
                dialog.dismiss();
            }
        });
        dialog.show();
        // With outside taps ignored and the back key consumed by keyListener, only Cancel or
        // Confirm closes the dialog.
        dialog.setCanceledOnTouchOutside(false);//点击dialog外部，不会自动撤销dialog
        //设置点击事件
        dialog.setOnKeyListener(keyListener);
        //设置对话框全屏显示
        final Window window = dialog.getWindow();
        // Removes the decor view's padding and sets the width to MATCH_PARENT after show(), so the
        // dialog spans the screen width while its height wraps the content.
        View rootView = dialog.getWindow().getDecorView();
        rootView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }
}
