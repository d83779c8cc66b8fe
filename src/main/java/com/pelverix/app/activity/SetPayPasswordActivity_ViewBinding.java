/*
 * Binds SetPayPasswordActivity's hint text, password entry and next-step button, and routes button
 * clicks to onClicked until unbind clears them.
 */
package com.pelverix.app.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelverix.app.R;
import com.pelverix.app.base.XFBaseActivity_ViewBinding;
import com.pelverix.app.widget.PayPwdEditText;

public class SetPayPasswordActivity_ViewBinding extends XFBaseActivity_ViewBinding {
    private SetPayPasswordActivity target;

    private View view2131296348;

    @UiThread
    public SetPayPasswordActivity_ViewBinding(SetPayPasswordActivity target) {
        // Searches for the views starting from the activity's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetPayPasswordActivity_ViewBinding(final SetPayPasswordActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.tvTextHint = Utils.findRequiredViewAsType(source, R.id.tv_text_hint, "field 'tvTextHint'", TextView.class);
        // These lookups throw on a missing or mistyped view, so the fields are non-null once
        // construction finishes.
        target.payPassword = Utils.findRequiredViewAsType(source, R.id.pay_password, "field 'payPassword'", PayPwdEditText.class);
        view = Utils.findRequiredView(source, R.id.btn_next_step, "field 'btnNextStep' and method 'onClicked'");
        target.btnNextStep = Utils.castView(view, R.id.btn_next_step, "field 'btnNextStep'", Button.class);
        // Kept so unbind can remove the click listener.
        view2131296348 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SetPayPasswordActivity target = this.target;
        // Calling unbind a second time throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTextHint = null;
        target.payPassword = null;
        target.btnNextStep = null;

        // Detaches the debounced listener before dropping the reference, then lets the base class
        // release its own bindings.
        view2131296348.setOnClickListener(null);
        view2131296348 = null;

        super.unbind();
    }
}
