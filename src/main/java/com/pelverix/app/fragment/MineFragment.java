/*
 * Builds the "mine" profile tab: it loads the current user's profile from the server, shows the
 * avatar, name, level, coupon total and merchant entry, and turns row clicks into navigation to
 * other screens. Profile data flows from getUserInfo through a Gson parse into setUserInfo, which
 * fills the views and keeps the entity in the userInfo field for later clicks. Tapping the avatar
 * starts a chain: the image picker result arrives in onActivityResult, then processImageUpload,
 * then updateAvatar, and on success getUserInfo runs again to refresh the header. The two
 * certification rows first ask the server for status through certificateCheck, and isVerified then
 * picks the target screen.
 */
package com.pelverix.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelverix.app.NetworkRequest;
import com.pelverix.app.R;
import com.pelverix.app.activity.CertificationStatusActivity;
import com.pelverix.app.activity.CouponListActivity;
import com.pelverix.app.activity.DriverLicenseCertificationInfoActivity;
import com.pelverix.app.activity.DriverLicenseCertifiedActivity;
import com.pelverix.app.activity.FeedbackActivity;
import com.pelverix.app.activity.InvoiceManagementActivity;
import com.pelverix.app.activity.MerchantHomeActivity;
import com.pelverix.app.activity.MyCollectionActivity;
import com.pelverix.app.activity.MyOrderActivity;
import com.pelverix.app.activity.MyTeamActivity;
import com.pelverix.app.activity.RecommendedCodeActivity;
import com.pelverix.app.activity.SettingsActivity;
import com.pelverix.app.activity.ShareActivity;
import com.pelverix.app.activity.UserRefundListActivity;
import com.pelverix.app.activity.VerificationActivity;
import com.pelverix.app.activity.WalletActivity;
import com.pelverix.app.base.XFBaseActivity;
import com.pelverix.app.base.XFBaseLazyLoadFragment;
import com.pelverix.app.base.XFBaseModel;
import com.pelverix.app.entity.CredentialsEntity;
import com.pelverix.app.entity.UserInfoEntity;
import com.pelverix.app.utils.JudgeJsonUtil;
import com.pelverix.app.utils.LogUtils;
import com.pelverix.app.utils.NetworkUtils;
import com.pelverix.app.utils.PicasooUtil;
import com.pelverix.app.utils.RegexUtils;
import com.pelverix.app.utils.TitleResourceBuilder;
import com.pelverix.app.utils.ToastUtils;
import com.pelverix.app.widget.AppBarStateChangeListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.callback.StringCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import okhttp3.Call;

public class MineFragment extends XFBaseLazyLoadFragment{
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_settings)
    ImageView ivSettings;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_member)
    TextView tvMember;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.merchant_management_layout)
    LinearLayout merchantManagementLayout;
    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.wallet_layout)
    LinearLayout walletLayout;
    /**
     * Bound in onCreateView and released in onDestroyView; the bound view fields must not be
     * touched after that unbind.
     */
    Unbinder unbinder;
    /**
     * Holds the raw list read from the picker result; it is overwritten on each result and not
     * read anywhere else.
     */
    private ArrayList<ImageItem> imageList;
    /**
     * Set from a successful upload response just before updateAvatar is called with the same
     * value.
     */
    private String avatarUrl;
    /**
     * Buffer for picked images; created in initView, filled in onActivityResult and cleared there
     * after each use, so index 0 is always the latest pick.
     */
    private ArrayList<ImageItem> selImageList;
    /**
     * The last profile loaded by setUserInfo; it stays null until a load succeeds, and it is what
     * the recommended-code click passes on.
     */
    private UserInfoEntity userInfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the layout's root attributes are not applied against
        // the container; ButterKnife then binds the annotated fields against this root.
        rootView = View.inflate(getActivity(), R.layout.fragment_mine, null);
        // Binding must come before onViewCreated runs initView, because initView reads toolbar and
        // appBarLayout.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Applies the fixed ARGB colour 0xfff44800 through the base class's setColor before the
        // views are set up.
        setColor(mActivity, 0xfff44800);
        initView();
        // isPrepared must be set before lazyLoad, since lazyLoad returns early while it is false;
        // lazyLoad still also needs the base class's visibility flag to be true.
        isPrepared = true;
        lazyLoad();
    }
    //初始化
    public void initView() {
        ((AppCompatActivity)getActivity()).setSupportActionBar(toolbar);
        // The listener sets the toolbar title only at the two end states: empty when fully
        // expanded, the section label when collapsed; in between it leaves whatever was last set.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                LogUtils.i("STATE" + state.name());
                if (state == State.EXPANDED) {
                    //展开状态
                    LogUtils.i("展开状态" + state.name());
                    tvTitle.setText("");
                }else if(state == State.COLLAPSED){
                    //折叠状态
                    LogUtils.i("折叠状态" + state.name());
                    tvTitle.setText("我的");
                }else {
                    //中间状态
                    LogUtils.i("中间状态" + state.name());
                }
            }
        });
        // Must exist before any picker result arrives, because onActivityResult calls addAll on it
        // without a null check.
        selImageList = new ArrayList<>();
        // Requests the profile as soon as the views are ready, separate from the request lazyLoad
        // may make.
        getUserInfo();
    }

    private void getUserInfo() {
        // A network state of -1 shows the network dialog and sends no request at all.
        if (-1 == NetworkUtils.getNetWorkState(mActivity)) {
            RegexUtils.showNetworkDialog(mActivity);
        }else {
            NetworkRequest.getUserInfo(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // Both callbacks call hide first so any loading indicator is dismissed
                    // whatever the outcome.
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
                                // The raw XFBaseModel is parsed with a typed token, so getData
                                // holds a UserInfoEntity and the cast below relies on that.
                                XFBaseModel resultModel = new Gson().fromJson(response, new TypeToken<XFBaseModel<UserInfoEntity>>(){}.getType());
                                if(resultModel == null) {
                                    LogUtils.e("onError加载失败");
                                    return;
                                }
                                // Codes 0 and 200 both count as success; any other code shows the
                                // server message as a toast, and a parse exception is only logged.
                                if (0 == resultModel.getCode() || 200 == resultModel.getCode()) {
                                    setUserInfo((UserInfoEntity) resultModel.getData());
                                }else {
                                    ToastUtils.getInstanc(mActivity).showToast(resultModel.getMsg());
                                }
                                LogUtils.e("==== resultModel ====" + resultModel);
                            }catch (Exception e){
                                LogUtils.e("onError解析失败");
                            }
                        }else {
                            LogUtils.e("onError加载失败");
                        }
                    }else {
                        LogUtils.e("onError加载失败");
                    }
                }
            });
        }
    }

    /**
     * A null entity is ignored, so the header keeps its previous values; empty name or level
     * strings are shown as blank text.
     */
    private void setUserInfo(UserInfoEntity userInfo) {
        if (userInfo != null) {
            this.userInfo = userInfo;
            PicasooUtil.setImageUrl(mActivity, userInfo.getHeadImgUrl(), R.mipmap.ic_launcher, ivAvatar);
            tvUserName.setText(TextUtils.isEmpty(userInfo.getUserName()) ? "" : userInfo.getUserName());
            tvMember.setText(TextUtils.isEmpty(userInfo.getUserLvName()) ? "" : userInfo.getUserLvName());
            tvCoupon.setText("优惠券：" + userInfo.getCarVouchersTotal());
            // A user type of "0" hides the merchant row and "1" shows it; any other value leaves
            // its visibility unchanged.
            if ("0".equals(userInfo.getUserType())) {
                merchantManagementLayout.setVisibility(View.INVISIBLE);
            }else if ("1".equals(userInfo.getUserType())) {
                merchantManagementLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
    }
    /**
     * One handler serves all listed ids; each case either opens a screen through the host
     * XFBaseActivity, starts an activity directly, or shows a toast, so the host must be an
     * XFBaseActivity or the cast fails.
     */
    @OnClick({R.id.driver_license_certified_layout, R.id.wallet_layout, R.id.merchant_management_layout, R.id.order_layout,
            R.id.team_layout, R.id.coupon_layout, R.id.id_card_certified_layout, R.id.iv_settings, R.id.feedback_layout,
            R.id.sesame_credit_certification_layout, R.id.recommended_code_layout, R.id.share_layout, R.id.collection_layout,
            R.id.iv_avatar, R.id.violation_record_layout,R.id.invoice_management_layout,R.id.user_refund_layout})
    public void onViewClicked(View view) {
        Bundle data;
        switch (view.getId()) {
            case R.id.wallet_layout: //钱包
                // Wallet, invoice and refund screens get a bundle from TitleResourceBuilder
                // carrying a title and back label; most other screens get null.
                data = new TitleResourceBuilder(mActivity).setTitleText("钱包").setPreviousName("返回").build();
                ((XFBaseActivity)getActivity()).intoActivity(WalletActivity.class, data);
                break;
            case R.id.merchant_management_layout: //商户管理
                // The merchant screen is started with a plain Intent rather than intoActivity, so
                // it receives no extras.
                startActivity(new Intent(mActivity, MerchantHomeActivity.class));
                break;
            case R.id.order_layout: //订单
                ((XFBaseActivity)getActivity()).intoActivity(MyOrderActivity.class, null);
                break;
            case R.id.team_layout: //团队
                ((XFBaseActivity)getActivity()).intoActivity(MyTeamActivity.class, null);
                break;
            case R.id.coupon_layout: //优惠券
                ((XFBaseActivity)getActivity()).intoActivity(CouponListActivity.class, null);
                break;
            case R.id.id_card_certified_layout: //身份证认证
                // The "idCard" tag makes isVerified read the identity-card status; the
                // driver-licence row passes an empty string, which sends it down the licence
                // branch.
                certificateCheck("idCard");
                break;
            case R.id.iv_settings: //设置
                ((XFBaseActivity)getActivity()).intoActivity(SettingsActivity.class, null);
                break;
            case R.id.feedback_layout: //意见反馈
                ((XFBaseActivity)getActivity()).intoActivity(FeedbackActivity.class, null);
                break;
            case R.id.sesame_credit_certification_layout: //芝麻信用认证
                ToastUtils.getInstanc(mActivity).showToast("该功能正在建设中...");
                break;
            case R.id.recommended_code_layout: //推荐码
                data = new Bundle();
                // Passes the cached profile; if no profile has loaded yet the bundle holds null
                // under "userInfo".
                data.putSerializable("userInfo", userInfo);
                ((XFBaseActivity)getActivity()).intoActivity(RecommendedCodeActivity.class, data);
                break;
            case R.id.share_layout: //分享
                ((XFBaseActivity)getActivity()).intoActivity(ShareActivity.class, null);
                break;
            case R.id.collection_layout: //收藏
                ((XFBaseActivity)getActivity()).intoActivity(MyCollectionActivity.class, null);
                break;
            case R.id.iv_avatar: //头像
                // Limits the picker to one image, which onActivityResult relies on when it reads
                // index 0.
                ImagePicker.getInstance().setSelectLimit(1);
                Intent intent = new Intent(mActivity, ImageGridActivity.class);
                // 2008: request code for picking the avatar image
                startActivityForResult(intent, 2008);
                break;
            case R.id.violation_record_layout: //违章记录
                ToastUtils.getInstanc(mActivity).showToast("该功能正在建设中...");
                break;
            case R.id.driver_license_certified_layout: //驾照认证
                certificateCheck("");
                break;
            case R.id.invoice_management_layout: //发票管理
                data = new TitleResourceBuilder(mActivity).setTitleText("发票管理").setPreviousName("返回").build();
                // The invoice and refund screens both receive "types" = "FORGET" on top of the
                // title bundle.
                data.putString("types", "FORGET");
                ((XFBaseActivity)getActivity()).intoActivity(InvoiceManagementActivity.class, data);
                break;
            case R.id.user_refund_layout: //用户订单退款列表
                data = new TitleResourceBuilder(mActivity).setTitleText("用户订单退款列表").setPreviousName("返回").build();
                data.putString("types", "FORGET");
                ((XFBaseActivity)getActivity()).intoActivity(UserRefundListActivity.class, data);
                break;
        }
    }

    /**
     * The tag passed in is kept final so the callback can hand it to isVerified once the server
     * reply arrives.
     */
    private void certificateCheck(final String idCard) {
        // The loading indicator shown here is dismissed by hide at the start of either callback.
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
                    if (JudgeJsonUtil.isJsonString(response)) {
                        try {
                            // Typed parse so getData returns a CredentialsEntity directly.
                            XFBaseModel<CredentialsEntity> resultModel = new Gson().fromJson(response, new TypeToken<XFBaseModel<CredentialsEntity>>() {}.getType());
                            if (resultModel != null) {
                                // Four codes are accepted here, 0, 200, 1000 and 1005; any other
                                // code, or an accepted code with no data, shows the server message
                                // or a fallback text as a toast.
                                if (0 == resultModel.getCode() || 200 == resultModel.getCode() || 1000 == resultModel.getCode() || 1005 == resultModel.getCode()) {
                                    if (resultModel.getData() != null) {
                                        // Only a non-null entity reaches isVerified, together with
                                        // the tag that decides which status field it reads.
                                        isVerified(resultModel.getData(), idCard);
                                    } else {
                                        ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(resultModel.getMsg())?"获取实名认证信息失败！请稍后重试":resultModel.getMsg());
                                        LogUtils.e("==== resultModel ==== " + resultModel.getMsg());
                                    }
                                } else {
                                    ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(resultModel.getMsg())?"获取实名认证信息失败！请稍后重试":resultModel.getMsg());
                                    LogUtils.e("==== resultModel ==== " + resultModel.getMsg());
                                }
                            }else {
                                LogUtils.e("==== resultModel ==== " + resultModel.getMsg());
                            }
                        } catch (Exception e) {
                            LogUtils.e("onError解析失败");
                        }
                    } else {
                        LogUtils.e("onError加载失败");
                    }
                }else {
                    LogUtils.e("onError加载失败");
                }
            }
        });

    }

    /**
     * 判断是否实名认证
     * @param entity
     * @param idCard
     */
    private void isVerified(CredentialsEntity entity, String idCard) {
        // Maps a status string to a screen: "0", "1" and "2" open a status screen with "types" set
        // to PENDING_REVIEW, THROUGH or AUDIT_FAILED; "3" opens the screen that starts
        // certification; any other value, or an empty status, does nothing.
        String memberIcStatuses;
        Bundle data;
        // Only the exact tag "idCard" selects identity-card status; every other tag, including "",
        // uses the licence status.
        if ("idCard".equals(idCard)) {
            if (entity == null || TextUtils.isEmpty(entity.getMemberIcStatus())) {
                return;
            }
            memberIcStatuses = TextUtils.isEmpty(entity.getMemberIcStatus())?"":entity.getMemberIcStatus();
            data = new Bundle();
            // Example: a member IC status of "2" puts AUDIT_FAILED in the bundle and opens
            // CertificationStatusActivity.
            if("0".equals(memberIcStatuses)){ //申请中
                data.putString("types", "PENDING_REVIEW");
                ((XFBaseActivity)getActivity()).intoActivity(CertificationStatusActivity.class, data);
            }else if("1".equals(memberIcStatuses)) { //通过
                data.putString("types", "THROUGH");
                ((XFBaseActivity)getActivity()).intoActivity(CertificationStatusActivity.class, data);
            }else if("2".equals(memberIcStatuses)) { //不通过
                data.putString("types", "AUDIT_FAILED");
                ((XFBaseActivity)getActivity()).intoActivity(CertificationStatusActivity.class, data);
            }else if("3".equals(memberIcStatuses)) { //未认证
                ((XFBaseActivity)getActivity()).intoActivity(VerificationActivity.class, data);
            }
        }else {
            // The licence branch mirrors the identity-card branch, but for "3" it opens
            // DriverLicenseCertifiedActivity with no bundle.
            if (entity == null || TextUtils.isEmpty(entity.getLicenseStatus())) {
                return;
            }
            memberIcStatuses = TextUtils.isEmpty(entity.getLicenseStatus())?"":entity.getLicenseStatus();
            data = new Bundle();
            // Example: a licence status of "0" opens DriverLicenseCertificationInfoActivity with
            // "types" = PENDING_REVIEW.
            if("0".equals(memberIcStatuses)){ //申请中
                data.putString("types", "PENDING_REVIEW");
                ((XFBaseActivity)getActivity()).intoActivity(DriverLicenseCertificationInfoActivity.class, data);
            }else if("1".equals(memberIcStatuses)) { //通过
                data.putString("types", "THROUGH");
                ((XFBaseActivity)getActivity()).intoActivity(DriverLicenseCertificationInfoActivity.class, data);
            }else if("2".equals(memberIcStatuses)) { //不通过
                data.putString("types", "AUDIT_FAILED");
                ((XFBaseActivity)getActivity()).intoActivity(DriverLicenseCertificationInfoActivity.class, data);
            }else if("3".equals(memberIcStatuses)) { //未认证
                ((XFBaseActivity)getActivity()).intoActivity(DriverLicenseCertifiedActivity.class, null);
            }
        }
    }

    /**
     * Takes a local file path from the picker result and uploads it; on success it chains straight
     * into updateAvatar, so the profile only changes after both calls succeed.
     */
    private void processImageUpload(String imgUrl) {
        if (-1 == NetworkUtils.getNetWorkState(mActivity)) {
            RegexUtils.showNetworkDialog(mActivity);
        }else {
            showLoading("正在上传...");
            // The callback runs after the call returns, and it uses mActivity and the views, so it
            // depends on the fragment still having them.
            NetworkRequest.uploadImage(imgUrl, new StringCallback() {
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
                                // Parsed with a String data type; on codes 0 or 200 the response's
                                // message text is passed on as the avatar value.
                                XFBaseModel resultModel = new Gson().fromJson(response, new TypeToken<XFBaseModel<String>>(){}.getType());
                                if(resultModel == null) {
                                    LogUtils.e("onError加载失败");
                                    return;
                                }
                                if (0 == resultModel.getCode() || 200 == resultModel.getCode()) {
                                    // This value is kept in avatarUrl before the follow-up request
                                    // is sent.
                                    avatarUrl = resultModel.getMsg();
                                    updateAvatar(avatarUrl);
                                }else {
                                    ToastUtils.getInstanc(mActivity).showToast(resultModel.getMsg());
                                }
                                LogUtils.e("==== resultModel ====" + resultModel);
                            }catch (Exception e){
                                LogUtils.e("onError解析失败");
                            }
                        }else {
                            LogUtils.e("onError加载失败");
                        }
                    }else {
                        LogUtils.e("onError加载失败");
                    }
                }
            });
        }
    }

    /**
     * Sends the uploaded avatar value to the profile; a success toast is followed by a fresh
     * getUserInfo, so the header is redrawn from server data rather than from the local preview.
     */
    private void updateAvatar(String photoUrl) {
        if (-1 == NetworkUtils.getNetWorkState(mActivity)) {
            RegexUtils.showNetworkDialog(mActivity);
        }else {
            showLoading("正在修改...");
            // Shows its own loading indicator, which is separate from the one shown during the
            // upload.
            NetworkRequest.updateAvatar(photoUrl, new StringCallback() {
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
                                XFBaseModel resultModel = new Gson().fromJson(response, new TypeToken<XFBaseModel<String>>(){}.getType());
                                if(resultModel == null) {
                                    LogUtils.e("onError加载失败");
                                    return;
                                }
                                if (0 == resultModel.getCode() || 200 == resultModel.getCode()) {
                                    ToastUtils.getInstanc(mActivity).showToast(resultModel.getMsg());
                                    // Reloading the profile makes setUserInfo redraw the avatar
                                    // from the head image URL the server now returns.
                                    getUserInfo();
                                }else {
                                    ToastUtils.getInstanc(mActivity).showToast(resultModel.getMsg());
                                }
                                LogUtils.e("==== resultModel ====" + resultModel);
                            }catch (Exception e){
                                LogUtils.e("onError解析失败");
                            }
                        }else {
                            LogUtils.e("onError加载失败");
                        }
                    }else {
                        LogUtils.e("onError加载失败");
                    }
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass call comes first; the avatar handling below runs only when both the
        // result code and the 2008 request code match.
        super.onActivityResult(requestCode, resultCode, data);
        // 1004: image picker returned selected items
        if (resultCode == 1004) {
            // A null Intent or a different request code leaves the avatar unchanged.
            if (data != null && requestCode == 2008) {
                // Reads the picker's item list under the "extra_result_items" key; the unchecked
                // cast assumes the extra holds ImageItem objects.
                imageList = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (imageList!=null){
                    // Copies into selImageList so the same buffer serves the preview and the
                    // upload below.
                    selImageList.addAll(imageList);
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .showImageOnFail(R.mipmap.ic_launcher)
                            .showImageForEmptyUri(R.mipmap.ic_launcher)
                            .showImageOnLoading(R.mipmap.ic_launcher).build();
                    // The picker returns at most one item because the select limit was set to 1
                    // before launch, so index 0 is the chosen image. The path is prefixed with
                    // "file://" so the image loader treats it as a local file URI; the local
                    // preview appears before any upload result arrives.
                    ImageLoader.getInstance().displayImage("file://"+selImageList.get(0).path, ivAvatar, options);
                    // The network check sits after the preview, so with no connection the local
                    // image still shows but nothing is uploaded.
                    if (-1 == NetworkUtils.getNetWorkState(mActivity)) {
                        RegexUtils.showNetworkDialog(mActivity);
                    }else {
                        processImageUpload(selImageList.get(0).path);
                    }
                    // Clearing after each result keeps index 0 pointing at the newest pick the
                    // next time round.
                    selImageList.clear();
                }
            }
        }
    }

    /**
     * Called once from onViewCreated and also by the base class's lazy-load logic; it loads only
     * when the view is prepared, the fragment is visible and the base class's loaded-once flag is
     * false.
     */
    @Override
    protected void lazyLoad() {
        if(!isPrepared||!isVisible||mHasLoadedOnce){
            return;
        }
        // This flag is not set here, so each call that passes the guard sends a new profile
        // request.
        getUserInfo();
    }
}
