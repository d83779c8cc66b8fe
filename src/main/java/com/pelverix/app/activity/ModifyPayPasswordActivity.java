/*
 * Asks for the current six-digit payment password and, once a full entry is made, hands it to
 * SetPayPasswordActivity together with the mCode and types values from the launching bundle. The
 * entry widget's finish callback enables the next-step button and stores the entry in oldPay. The
 * button is disabled again whenever the text drops below six characters. Views must be bound
 * before initView runs, so binding happens in onCreate after the title is set.
 */
package com.pelverix.app.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelverix.app.R;
import com.pelverix.app.base.XFBaseActivity;
import com.pelverix.app.enums.ToolBarStyle;
import com.pelverix.app.events.ChangeTitleEvent;
import com.pelverix.app.utils.TitleResourceBuilder;
import com.pelverix.app.utils.ToastUtils;
import com.pelverix.app.widget.PayPwdEditText;

/**
 * 修改支付密码：输入原支付密码后进入设置支付密码页面
 */

public class ModifyPayPasswordActivity extends XFBaseActivity {

    @BindView(R.id.tv_text_hint)
    TextView tvTextHint;
    @BindView(R.id.old_pay_password)
    PayPwdEditText oldPayPassword;
    @BindView(R.id.btn_next_step)
    Button btnNextStep;

    /**
     * mCode and types come from the incoming bundle and are passed on unchanged. oldPay holds the
     * last completed entry, or null before any entry is completed.
     */
    private String mCode, types, oldPay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pay_password);
        // The launch bundle also serves as the title resource. When it is absent, a bundle with an
        // empty title is built instead, and mCode and types stay null.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        setTranslucentBar();
        setTitleBottomLineVisibility(View.GONE);
        setColor(mActivity, -768000);
        changeTitle(new ChangeTitleEvent((bundle != null) ? bundle : new TitleResourceBuilder(this)
                .setTitleText("")
                .build(), ToolBarStyle.TITLE_B_T));
        // Binding must come before initView, which uses the bound views.
        ButterKnife.bind(this);
        if (bundle != null) {
            types = bundle.getString("types");
            mCode = bundle.getString("mCode");
        }
        initView();
    }

    private void initView() {
        tvTextHint.setText("请输入原支付密码");
        // The 6 passed here is the same digit count that onAfterTextChanged compares against
        // below.
        oldPayPassword.initStyle(R.drawable.item_edit_num_bg, 6, 0.5f, R.color.gray_99, R.color.gray_99, 28);
        oldPayPassword.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String str) {
                oldPay = str;
                btnNextStep.setBackgroundResource(R.drawable.item_btn_style);
                btnNextStep.setEnabled(true);
            }

            @Override
            public void onAfterTextChanged(String text) {
                // Any length under six, for example after deleting one digit of a finished entry,
                // greys out and disables the button. oldPay is not reset here, so it keeps the
                // earlier entry until onFinish runs again.
                if (6 > text.length()) {
                    btnNextStep.setBackgroundResource(R.drawable.item_btn_gray_style);
                    btnNextStep.setEnabled(false);
                }
            }
        });
    }

    @OnClick({R.id.btn_next_step})
    public void onClicked(View view) {
        if (view.getId() == R.id.btn_next_step) {
            // Covers a click made before any entry has been completed.
            if (TextUtils.isEmpty(oldPay)) {
                ToastUtils.getInstanc(mActivity).showToast("原密码不能为空");
                return;
            }
            // The entry field is cleared before leaving, so coming back to this screen shows an
            // empty input.
            oldPayPassword.clearText();
            Bundle bundle = new TitleResourceBuilder(mActivity)
                    .setTitleText("修改支付密码")
                    .setPreviousName("返回")
                    .build();
            // The password-setting screen receives the pass-through values plus the old password
            // under the key oldPay.
            bundle.putString("mCode", mCode);
            bundle.putString("types", types);
            bundle.putString("oldPay", oldPay);
            intoActivity(SetPayPasswordActivity.class, bundle);
        }
    }
}
