/*
 * Shows the screen confirming that a car has been returned. onCreate reads the order ids and the
 * evaluation flag from the "bundle" extra, styles the title bar, binds the views and then fills in
 * the status message. Tapping the evaluation button passes both values on to
 * OrderEvaluationActivity and then leaves this screen.
 */
package com.pelverix.app.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelverix.app.R;
import com.pelverix.app.base.XFBaseActivity;
import com.pelverix.app.enums.ToolBarStyle;
import com.pelverix.app.events.ChangeTitleEvent;
import com.pelverix.app.utils.TitleResourceBuilder;

public class ReturnCarSuccessActivity extends XFBaseActivity {
    @BindView(R.id.tv_status_image)
    ImageView tvStatusImage;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.btn_evaluation)
    Button btnEvaluation;

    /**
     * Order id(s) received under "mIds", passed on to the evaluation screen under the key
     * "orderId".
     */
    private String mIds;
    /**
     * Evaluation flag, passed through to the evaluation screen unchanged.
     */
    private String isEvaluation;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_car_success);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        setTranslucentBar();
        setTitleBottomLineVisibility(View.GONE);
        setColor(mActivity, Color.parseColor("#FFF44800"));
        TitleResourceBuilder resourceBuilder = new TitleResourceBuilder(this)
                .setTitleText("还车成功");

        changeTitle(new ChangeTitleEvent(resourceBuilder.build(), ToolBarStyle.TITLE_B_T));
        // Binding has to happen before initView, because initView writes to tvStatus, which stays
        // null until it is bound.
        ButterKnife.bind(this);
        // With no bundle, mIds and isEvaluation stay null and are passed on as null when the
        // button is tapped.
        if (null != bundle){
            mIds = bundle.getString("mIds");
            isEvaluation = bundle.getString("isEvaluation");
        }
        initView();
    }

    private void initView() {
        // The status message ends with the app name, read from the string resources.
        tvStatus.setText("您已还车成功，感谢你使用"+mActivity.getString(R.string.app_name));
    }

    @OnClick(R.id.btn_evaluation)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_evaluation:
                TitleResourceBuilder mTitleResourceBuilder = new TitleResourceBuilder(mActivity)
                        .setTitleText("订单评价").setPreviousName("返回");
                Bundle mBundle = mTitleResourceBuilder.build();
                mBundle.putString("orderId",mIds);
                mBundle.putString("isEvaluation",isEvaluation);
                intoActivity(OrderEvaluationActivity.class,mBundle);
                // onBackPressed is called after the evaluation screen is started, so this screen
                // is left instead of staying under it.
                onBackPressed();
                break;
        }
    }
}
