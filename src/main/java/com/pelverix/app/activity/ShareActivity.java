/*
 * Shows a share screen whose button fetches share details from the server and, when all four
 * values are present, opens a bottom dialog with two WeChat targets. Tapping btn_share reaches
 * onViewClicked, which calls getShareInfo. That method parses the response as a wrapped
 * VersionInfoEntity, and shareInfo copies title, content, image and link (with the stored phone
 * number appended) into fields. The dialog's grid handler later passes those fields to ShareUtils.
 * As a share-platform listener, the activity turns onComplete, onError and onCancel into a Message
 * with a state code in arg1, and handleMessage turns that into a toast.
 */
package com.pelverix.app.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.pelverix.app.NetworkRequest;
import com.pelverix.app.R;
import com.pelverix.app.adapter.base.CommonNoAdapter;
import com.pelverix.app.adapter.base.CommonViewHolder;
import com.pelverix.app.base.XFBaseActivity;
import com.pelverix.app.base.XFBaseModel;
import com.pelverix.app.entity.ShareEntity;
import com.pelverix.app.entity.VersionInfoEntity;
import com.pelverix.app.enums.ToolBarStyle;
import com.pelverix.app.events.ChangeTitleEvent;
import com.pelverix.app.utils.JudgeJsonUtil;
import com.pelverix.app.utils.LogUtils;
import com.pelverix.app.utils.ShareUtils;
import com.pelverix.app.utils.SharedPreferencesUtils;
import com.pelverix.app.utils.TitleResourceBuilder;
import com.pelverix.app.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mob.tools.utils.ResHelper;
import com.mob.tools.utils.UIHandler;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * @function 分享
 */

public class ShareActivity extends XFBaseActivity implements PlatformActionListener, Handler.Callback {

    /**
     * Set by ShareActivity_ViewBinding during ButterKnife.bind in onCreate; null before that and
     * after unbind.
     */
    @BindView(R.id.btn_share)
    Button btnShare;

    /**
     * Replaced on every showShareDialog call; the cancel handler and grid clicks dismiss whichever
     * dialog is current.
     */
    private Dialog dialog;
    private List<ShareEntity> shareEntities;
    private GridView gridView;
    private CommonNoAdapter<ShareEntity> commonNoAdapter;

    /**
     * Filled only by shareInfo, where an empty string stands for a missing server value; the grid
     * handler reads these when a target is chosen.
     */
    private String shareTitle;
    private String shareImg;
    private String shareContent;
    private String shareLink;
    private String shareUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        getIntent().getBundleExtra("bundle");
        setTranslucentBar();
        setTitleBottomLineVisibility(View.GONE);
        setColor(mActivity, 0xFFF44800);
        changeTitle(new ChangeTitleEvent(new TitleResourceBuilder(ShareActivity.this).setTitleText("分享").build(), ToolBarStyle.TITLE_B_T));
        // Runs after setContentView so the required ids exist in the inflated layout; binding
        // earlier would fail the required-view lookup.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {

    }

    private void getShareInfo(){
        NetworkRequest.getShareInfo(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                // Called on both the error and the response path, so it runs whatever the request
                // outcome.
                hide(-1, "");
                //链接失败
                LogUtils.e("onError" + e.getMessage());
                ToastUtils.getInstanc(mActivity).showToast(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                hide(-1, "");
                //链接成功
                LogUtils.e("onResponse" + " ===== " + response);
                // The response is checked in steps: it must be non-empty, then JSON, then parse,
                // then carry an accepted code, then non-null data. Only a response passing every
                // step reaches shareInfo. Failures before the data check are only logged, with no
                // toast.
                if (!TextUtils.isEmpty(response)) {
                    if (JudgeJsonUtil.isJsonString(response)) {
                        try {
                            XFBaseModel<VersionInfoEntity> resultModel = new Gson().fromJson(response, new TypeToken<XFBaseModel<VersionInfoEntity>>() {
                            }.getType());
                            if (resultModel != null) {
                                // Codes 0, 200, 1000 and 1005 are all treated as success; any
                                // other code, for example 500, is logged with its message and no
                                // toast appears.
                                if (0 == resultModel.getCode() ||
                                        200 == resultModel.getCode() ||
                                        1000 == resultModel.getCode() ||
                                        1005 == resultModel.getCode()) {
                                    if (resultModel.getData() != null) {
                                        VersionInfoEntity shareEntity = resultModel.getData();
                                        shareInfo(shareEntity);
                                    } else {
                                        // Falls back to the fixed share-link-failed text when the
                                        // server message is empty.
                                        ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(resultModel.getMsg()) ? "获取分享链接失败！请稍后重试" : resultModel.getMsg());
                                        LogUtils.e("==== resultModel ==== " + resultModel.getMsg());
                                    }
                                } else {
                                    LogUtils.e("==== resultModel ==== " + resultModel.getMsg());
                                }
                            } else {
                                LogUtils.e("==== resultModel ==== " + resultModel.getMsg());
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

    /**
     * Each value is normalized to an empty string when missing, and the dialog opens only if all
     * four are non-empty. The link is the server link followed by the phone number from
     * SharedPreferencesUtils: server link L and stored number N give LN. An empty server link
     * stays empty even when a number is stored, so the failure toast shows instead of the dialog.
     */
    private void shareInfo(VersionInfoEntity shareEntity){
        if(shareEntity != null){
            shareImg = TextUtils.isEmpty(shareEntity.getShareImg()) ? "" : shareEntity.getShareImg();
            shareContent = TextUtils.isEmpty(shareEntity.getShareContent()) ? "" : shareEntity.getShareContent();
            shareTitle = TextUtils.isEmpty(shareEntity.getShaerTitle()) ? "" : shareEntity.getShaerTitle();
            shareLink = TextUtils.isEmpty(shareEntity.getShareLink()) ? "" :
                    shareEntity.getShareLink() + SharedPreferencesUtils.getPhoneNo(mActivity);
            if(!TextUtils.isEmpty(shareTitle) &&
                    !TextUtils.isEmpty(shareContent) &&
                    !TextUtils.isEmpty(shareImg) &&
                    !TextUtils.isEmpty(shareLink)){
                showShareDialog();
            }else{
                ToastUtils.getInstanc(mActivity).showToast("获取分享链接失败！请稍后重试");
            }
        }else{
            ToastUtils.getInstanc(mActivity).showToast("获取分享链接失败！请稍后重试");
        }
    }

    /**
     * Rebuilds the list on each call and also stores it in shareEntities, which setShareData
     * passes to the adapter. The order fixes grid positions: 0 is WeChat chat and 1 is Moments.
     */
    public List<ShareEntity> getDatas(){
        shareEntities = new ArrayList<>();
        shareEntities.add(new ShareEntity(R.mipmap.icon_share_we_chat, "微信"));
        shareEntities.add(new ShareEntity(R.mipmap.icon_shart_we_chat_circle, "朋友圈"));
        return shareEntities;
    }

    /**
     * Reached through the binding's debouncing listener; btn_share is the only id routed here.
     */
    @OnClick(R.id.btn_share)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_share:
                getShareInfo();
                break;
            default:
        }
    }

    /**
     * Consumes the first back-key event (repeat count 0), so back does not close the share dialog.
     * Repeated events from a held key return false and get default handling. Together with
     * setCanceledOnTouchOutside(false), this leaves the cancel layout or choosing a target as the
     * ways to close it.
     */
    DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) { // 拦截返回按钮
                return true;
            }
            return false;
        }
    };
    /**
     * 显示分享的Dialog
     */
    private void showShareDialog() {
        dialog = new Dialog(mActivity, R.style.loading_dialog);// 创建自定义样式dialog
        dialog.setContentView(R.layout.dialog_share_layout);// 设置布局
        dialog.findViewById(R.id.cancel_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        gridView = dialog.findViewById(R.id.grid_view);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        // Needs gridView assigned just above, because it sets the adapter and item click listener
        // on it.
        setShareData();

        dialog.show();// 显示
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(keyListener);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM); //此处可以设置dialog显示的位置
        window.setWindowAnimations(R.style.dialog_style); //添加动画
        // Clearing the decor padding together with the MATCH_PARENT width lets the bottom sheet
        // span the full screen width.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    private void setShareData() {
        // Called for its side effect of filling shareEntities, which the adapter below receives.
        getDatas();
        commonNoAdapter = new CommonNoAdapter<ShareEntity>(mActivity, shareEntities,R.layout.item_share_item_layout) {
            @Override
            public void convert(CommonViewHolder holder, ShareEntity shareEntity, int Position) {
                holder.setText(R.id.tv_module_name, shareEntity.getModuleName());
                holder.setImageResource(R.id.iv_module_image, shareEntity.getImageResource());
            }
        };
        gridView.setAdapter(commonNoAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position follows the getDatas order: 0 shares to WeChat chat and 1 to Moments.
                // Both pass the same title, content, link and image with share type 4 and null for
                // the last three arguments, then dismiss the dialog. Any other position does
                // nothing.
                switch (position) {
                    case 0:
                        // The return value is discarded; the share itself goes through the static
                        // shareToWechat call.
                        ShareUtils.getInstance(mActivity);
                        ShareUtils.shareToWechat(Wechat.NAME, 4, shareTitle, shareContent, shareLink, shareImg, null, null, null);
                        dialog.dismiss();
                        break;
                    case 1:
                        ShareUtils.getInstance(mActivity);
                        ShareUtils.shareToWechat(WechatMoments.NAME, 4, shareTitle, shareContent, shareLink, shareImg, null, null, null);
                        dialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void startShare(String platform) {
        Platform.ShareParams sp = getShareParams();
        Platform plat = ShareSDK.getPlatform(platform);
        plat.setPlatformActionListener(this);
        plat.share(sp);
    }

    private Platform.ShareParams getShareParams() {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(shareTitle);
        sp.setText(shareContent);
        sp.setShareType(4);
        sp.setUrl(shareLink);
        sp.setImageUrl(shareImg);
        return sp;
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        Message msg = new Message();
        msg.arg1 = 1;
        msg.arg2 = action;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        t.printStackTrace();
        Message msg = new Message();
        msg.arg1 = 2;
        msg.arg2 = action;
        // Errors carry the throwable in obj so handleMessage can inspect its class; the other
        // states carry the Platform.
        msg.obj = t;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        Message msg = new Message();
        msg.arg1 = 3;
        msg.arg2 = action;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        int state = msg.arg1;
        // The action name is the fallback text; an unknown state keeps it, so action 9 would toast
        // "ACTION_SHARE".
        String string = actionToString(msg.arg2);
        switch (state) {
            case 1: {
                int resId = ResHelper.getStringRes(mActivity, "ssdk_oks_share_completed");
                // The completed text replaces the fallback only when the resource lookup by name
                // finds it (resId > 0).
                if (resId > 0) {
                    string = mActivity.getString(resId);
                }
            }
            break;
            case 2: {
                // 失败
                if ("WechatClientNotExistException".equals(msg.obj.getClass().getSimpleName())) {
                    string = mActivity.getString(R.string.ssdk_wechat_client_inavailable);
                } else if ("WechatTimelineNotSupportedException".equals(msg.obj.getClass().getSimpleName())) {
                    string = mActivity.getString(R.string.ssdk_wechat_client_inavailable);
                } else {
                    string = mActivity.getString(R.string.ssdk_oks_share_failed);
                }
            }
            break;
            case 3: {
                int resId = ResHelper.getStringRes(mActivity, "ssdk_oks_share_canceled");
                if (resId > 0) {
                    string = mActivity.getString(resId);
                }
            }
            break;
        }

        ToastUtils.getInstanc(mActivity).showToast(string);
        // Returns false after showing the toast.
        return false;
    }

    /**
     * Maps action codes to names for the fallback text; codes not listed, such as 3 or 4, give
     * "UNKNOWN".
     */
    public static String actionToString(int action) {
        switch (action) {
            case 1:
                return "ACTION_AUTHORIZING";
            case 2:
                return "ACTION_GETTING_FRIEND_LIST";
            case 6:
                return "ACTION_FOLLOWING_USER";
            case 5:
                return "ACTION_SENDING_DIRECT_MESSAGE";
            case 7:
                return "ACTION_TIMELINE";
            case 8:
                return "ACTION_USER_INFOR";
            case 9:
                return "ACTION_SHARE";
            default:
                return "UNKNOWN";
        }
    }

}
