/*
 * Shows the current user's avatar, name and a QR-code image fetched from the server on one screen.
 * onCreate sets the layout, styles the toolbar, binds the views and reads a serialized
 * UserInfoEntity stored under "userInfo" in the "bundle" intent extra. It then starts the request.
 * The callback parses the JSON reply and passes its "img" URL to setUserData, which fills the
 * views only when user info is present and the URL is non-empty.
 */
package com.pelverix.app.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelverix.app.NetworkRequest;
import com.pelverix.app.R;
import com.pelverix.app.base.XFBaseActivity;
import com.pelverix.app.entity.UserInfoEntity;
import com.pelverix.app.enums.ToolBarStyle;
import com.pelverix.app.events.ChangeTitleEvent;
import com.pelverix.app.utils.LogUtils;
import com.pelverix.app.utils.PicasooUtil;
import com.pelverix.app.utils.RegexUtils;
import com.pelverix.app.utils.TitleResourceBuilder;
import com.pelverix.app.utils.ToastUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  推荐码
 */
public class RecommendedCodeActivity extends XFBaseActivity {

    @BindView(R.id.iv_avatar) CircleImageView ivAvatar;
    @BindView(R.id.tv_user_name) TextView tvUserName;
    @BindView(R.id.iv_QR_code) ImageView ivQRCode;

    private UserInfoEntity userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_recommended_code);

        Bundle bundle = getIntent().getBundleExtra("bundle");

        setTranslucentBar();
        setTitleBottomLineVisibility(View.GONE);
        setColor(mActivity,0xFFF44800);
        changeTitle(new ChangeTitleEvent(new TitleResourceBuilder(this).setTitleText("推荐码").build(), ToolBarStyle.TITLE_B_T));

        // Binding has to come after setContentView so the annotated fields can find their views;
        // setUserData depends on them being non-null.
        ButterKnife.bind(this);

        // Without a bundle, userInfo stays null, and setUserData then shows nothing even if the
        // request succeeds.
        if (bundle != null) {
            userInfo = (UserInfoEntity) bundle.getSerializable("userInfo");
        }

        initView();
    }

    private void initView() {
        getRecommendationCode();
    }




    /**
     *  设置用户信息数据
     * @param imgQR 二维码图片地址
     */
    private void setUserData(String imgQR) {
        // Both conditions must hold: a null userInfo with a valid URL leaves the avatar, name and
        // QR image unchanged.
        if (userInfo != null && !TextUtils.isEmpty(imgQR)) {
            PicasooUtil.setImageUrl(mActivity, userInfo.getHeadImgUrl(), R.mipmap.ic_launcher, ivAvatar);
            // A null or empty name is shown as blank rather than being passed to RegexUtils.
            tvUserName.setText(TextUtils.isEmpty(userInfo.getUserName()) ? "" : RegexUtils.setTingPhone(userInfo.getUserName()));
            PicasooUtil.setImageUrl(mActivity, imgQR, R.mipmap.ic_launcher, ivQRCode);
        }
    }

    /**
     *  获取推荐码
     */
    private void getRecommendationCode() {
        showLoading("加载中...");
        NetworkRequest.getRecommendationCode(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                // The loading dialog opened before the request is dismissed on failure as well as
                // on success.
                hide(-1, "");
                LogUtils.e("onError" + e.getMessage());
                ToastUtils.getInstanc(mActivity).showToast(e.getMessage());
            }

            @Override
            public void onResponse(String s, int i) {
                hide(-1, "");
                LogUtils.e("onResponse ===== " + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // optInt returns 0 when "code" is missing, so a reply without a code still
                    // passes the check below; optString returns "" for a missing "img", which
                    // setUserData rejects.
                    int code = jsonObject.optInt("code");
                    String img = jsonObject.optString("img");
                    // Any other code is dropped without a toast or log beyond the raw response.
                    if (code == 0 || 200 == code || 100 == code || 1005 == code) {
                        setUserData(img);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.getInstanc(mActivity).showToast(e.getMessage());
                }
            }
        });
    }
}
