/*
 * First step of the pay-password flow. The user enters a new password, and the next-step button
 * forwards it to SetPayPassword2Activity for confirmation, along with the code, the types string
 * and, for MODIFY, the old password. The launching bundle supplies those strings and, when
 * present, also serves as the title resources. types picks the hint text. The entry listener
 * stores the finished text in mPay and enables the button, and onClicked relies on both.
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
import com.pelverix.app.widget.PayPwdEditText;

public class SetPayPasswordActivity extends XFBaseActivity {

    @BindView(R.id.tv_text_hint)
    TextView tvTextHint;
    @BindView(R.id.pay_password)
    PayPwdEditText payPassword;
    @BindView(R.id.btn_next_step)
    Button btnNextStep;

    /**
     * Set by onFinish; onClicked returns at once while it is empty.
     */
    private String mPay;
    private String oldPay;
    private String mCode;
    /**
     * Same flow selector as on the confirm screen, forwarded unchanged.
     */
    private String types;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pay_password);

        Bundle bundle = getIntent().getBundleExtra("bundle");

        setTranslucentBar();

        setTitleBottomLineVisibility(View.GONE);
        //设置沉侵背景色样式
        setColor(mActivity, 0xfff44800);
        //设置标题资源
        changeTitle(new ChangeTitleEvent(bundle != null ? bundle : new TitleResourceBuilder(this).setTitleText("").build(), ToolBarStyle.TITLE_B_T));

        //绑定ButterKnife
        ButterKnife.bind(this);

        if (bundle != null) {
            mCode = bundle.getString("mCode");
            types = bundle.getString("types");
            oldPay = bundle.getString("oldPay");
        }

        initView();
    }

    private void initView() {

        // Unknown or null types leave the hint as the layout defines it.
        if ("SETTINGS".equals(types)) {
            tvTextHint.setText("请输入支付密码");
        } else if ("MODIFY".equals(types)) {
            tvTextHint.setText("请输入新支付密码");
        } else if ("FORGET".equals(types)) {
            tvTextHint.setText("忘记支付密码");
        }

        payPassword.initStyle(
                R.drawable.item_edit_num_bg,
                6,
                0.5f,
                R.color.gray_99,
                R.color.gray_99,
                28);
        // Under 6 characters the button is grayed and disabled; onFinish stores mPay and enables
        // the button.
        payPassword.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onAfterTextChanged(String textStr) {
                if (6 > textStr.length()) {
                    btnNextStep.setBackgroundResource(R.drawable.item_btn_gray_style);
                    btnNextStep.setEnabled(false);
                }
            }

            @Override
            public void onFinish(String textStr) {
                mPay = textStr;
                btnNextStep.setBackgroundResource(R.drawable.item_btn_style);
                btnNextStep.setEnabled(true);
            }
        });

    }

    @OnClick(R.id.btn_next_step)
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_next_step:

                if (TextUtils.isEmpty(mPay)) return;

                // The entry is emptied here, before the flow checks, while mPay still holds the
                // value being forwarded.
                payPassword.clearText();

                // mCode, mPay and types must all be non-empty. Each branch builds a fresh title
                // bundle and adds the strings that SetPayPassword2Activity reads in onCreate.
                if (!TextUtils.isEmpty(mCode) && !TextUtils.isEmpty(mPay) && !TextUtils.isEmpty(types)) {
                    if ("SETTINGS".equals(types)) {
                        TitleResourceBuilder titleResourceBuilder = new TitleResourceBuilder(mActivity)
                                .setTitleText("设置支付密码")
                                .setPreviousName("返回");
                        Bundle bundle = titleResourceBuilder.build();
                        bundle.putString("mPay", mPay);
                        bundle.putString("mCode", mCode);
                        bundle.putString("types", types);
                        intoActivity(SetPayPassword2Activity.class, bundle);
                    } else if ("MODIFY".equals(types)) {
                        // MODIFY also needs oldPay, because the confirm screen passes it to
                        // updatePayPass.
                        if (!TextUtils.isEmpty(oldPay)) {
                            TitleResourceBuilder titleResourceBuilder = new TitleResourceBuilder(mActivity)
                                    .setTitleText("修改支付密码")
                                    .setPreviousName("返回");
                            Bundle bundle = titleResourceBuilder.build();
                            bundle.putString("mPay", mPay);
                            bundle.putString("mCode", mCode);
                            bundle.putString("types", types);
                            bundle.putString("oldPay", oldPay);
                            intoActivity(SetPayPassword2Activity.class, bundle);
                        }
                    } else if ("FORGET".equals(types)) {
                        TitleResourceBuilder titleResourceBuilder = new TitleResourceBuilder(mActivity)
                                .setTitleText("忘记支付密码")
                                .setPreviousName("返回");
                        Bundle bundle = titleResourceBuilder.build();
                        bundle.putString("mPay", mPay);
                        bundle.putString("mCode", mCode);
                        bundle.putString("types", types);
                        intoActivity(SetPayPassword2Activity.class, bundle);
                    }
                }

                break;
            default:

                break;
        }
    }
}
