/*
 * Binds SetPayPwdPhoneActivity's four view fields to the layout and routes taps on its two buttons
 * to onViewClicked. The one-argument constructor searches the activity window's decor view. unbind
 * clears the fields and listeners and may be called only once per binding.
 */
package com.pelverix.app.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelverix.app.R;
import com.pelverix.app.base.XFBaseActivity_ViewBinding;

public class SetPayPwdPhoneActivity_ViewBinding extends XFBaseActivity_ViewBinding {
    private SetPayPwdPhoneActivity target;

    private View btnCodeView;
    private View btnNextStepView;

    @UiThread
    public SetPayPwdPhoneActivity_ViewBinding(SetPayPwdPhoneActivity target) {
        // The decor view roots the whole window, so any id set by setContentView is found there.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetPayPwdPhoneActivity_ViewBinding(final SetPayPwdPhoneActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", EditText.class);
        // findRequiredView throws if the id is missing; the description names both the field and
        // the click method for that error.
        view = Utils.findRequiredView(source, R.id.btn_code, "field 'btnCode' and method 'onViewClicked'");
        target.btnCode = Utils.castView(view, R.id.btn_code, "field 'btnCode'", Button.class);
        // The button view is kept so unbind can detach its listener.
        this.btnCodeView = view;
        // ButterKnife's DebouncingOnClickListener drops extra clicks until the current one has
        // been handled, so a double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_next_step, "field 'btnNextStep' and method 'onViewClicked'");
        target.btnNextStep = Utils.castView(view, R.id.btn_next_step, "field 'btnNextStep'", Button.class);
        this.btnNextStepView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SetPayPwdPhoneActivity target = this.target;
        // target is nulled on the first unbind, so a second call throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPhone = null;
        target.etVerificationCode = null;
        target.btnCode = null;
        target.btnNextStep = null;

        // Removing the listeners breaks the reference from the views back to the activity.
        this.btnCodeView.setOnClickListener(null);
        this.btnCodeView = null;
        this.btnNextStepView.setOnClickListener(null);
        this.btnNextStepView = null;

        super.unbind();
    }
}
