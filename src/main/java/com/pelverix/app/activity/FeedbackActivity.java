/*
 * Screen where the user types feedback and submits it. The bound submit button calls onClicked,
 * which requires the trimmed text to have at least five characters before it calls submitFeedback.
 * submitFeedback shows a loading indicator and posts the text through NetworkRequest.userFeedback.
 * Its callback hides the indicator, parses the JSON body into XFBaseModel<String>, shows the
 * server message, and closes the screen on a success code.
 */
package com.pelverix.app.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelverix.app.NetworkRequest;
import com.pelverix.app.R;
import com.pelverix.app.base.XFBaseActivity;
import com.pelverix.app.base.XFBaseModel;
import com.pelverix.app.enums.ToolBarStyle;
import com.pelverix.app.events.ChangeTitleEvent;
import com.pelverix.app.utils.JudgeJsonUtil;
import com.pelverix.app.utils.LogUtils;
import com.pelverix.app.utils.TitleResourceBuilder;
import com.pelverix.app.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class FeedbackActivity extends XFBaseActivity {

    @BindView(R.id.et_feedback)
    EditText etFeedback;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        getIntent().getBundleExtra("bundle");
        setTranslucentBar();
        setTitleBottomLineVisibility(View.GONE);
        setColor(mActivity, 0xfff44800);
        changeTitle(new ChangeTitleEvent(new TitleResourceBuilder(this).setTitleText("意见反馈").build(), ToolBarStyle.TITLE_B_T));
        // Binding must come after setContentView; otherwise the annotated ids are not in the
        // window yet and the binding throws.
        ButterKnife.bind(this);
        initView();
    }

    @OnClick(R.id.btn_submit)
    public void onClicked(View view) {
        // Only btn_submit is bound to this handler; any other id matches no case and does nothing.
        switch (view.getId()){
            case R.id.btn_submit:
                String content = etFeedback.getText().toString().trim();
                // Length is measured after trim, so "  abc  " counts as 3 and is rejected. An
                // empty field also fails here and gets the same prompt.
                if (5>content.length()) {
                    ToastUtils.getInstanc(mActivity).showToast("亲！请多给点反馈内容呗");
                    return;
                }
                if (!TextUtils.isEmpty(content)) {
                    submitFeedback(content);
                }else {
                    ToastUtils.getInstanc(mActivity).showToast("请输入反馈内容");
                }

                break;
        }
    }

    private void submitFeedback(String content) {
        // Both callbacks hide the indicator first, so it closes whether the request fails or
        // returns.
        showLoading("正在提交...");
        NetworkRequest.userFeedback(content, new StringCallback() {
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
                // An empty body, a non-JSON body or a null parse result is only logged; the user
                // sees no message in those cases.
                if (!TextUtils.isEmpty(response)) {
                    if (JudgeJsonUtil.isJsonString(response)) {
                        try {
                            // The anonymous TypeToken subclass keeps the generic type
                            // XFBaseModel<String>, so Gson fills data as a String.
                            XFBaseModel<String> resultModel = new Gson().fromJson(response, new TypeToken<XFBaseModel<String>>(){}.getType());
                            if (resultModel != null) {
                                // Codes 0, 200, 1000 and 1005 all count as success. For example,
                                // code 1005 shows msg and closes the screen, while code 500 shows
                                // msg and leaves the user on the form to retry.
                                if (resultModel.getCode() == 0 || 200 == resultModel.getCode() || 1000 == resultModel.getCode() || 1005 == resultModel.getCode()) {
                                    LogUtils.i(" ===== getData ===== " + resultModel.getData());
                                    ToastUtils.getInstanc(mActivity).showToast(resultModel.getMsg());
                                    onBackPressed();
                                } else {
                                    ToastUtils.getInstanc(mActivity).showToast(resultModel.getMsg());
                                }

                                LogUtils.e("==== resultModel ====" + resultModel);
                            }else {
                                LogUtils.e("onError加载失败");
                            }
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

    private void initView() {

    }
}
