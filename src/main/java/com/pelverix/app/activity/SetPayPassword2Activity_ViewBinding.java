/*
 * Connects SetPayPassword2Activity's three view fields to the layout and routes confirm-button
 * clicks to onClicked; unbind undoes both.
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

public class SetPayPassword2Activity_ViewBinding extends XFBaseActivity_ViewBinding {
    private SetPayPassword2Activity target;

    private View view2131296331;

    @UiThread
    public SetPayPassword2Activity_ViewBinding(SetPayPassword2Activity target) {
        // Uses the window's decor view as the root to search for the views.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetPayPassword2Activity_ViewBinding(final SetPayPassword2Activity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // The findRequired lookups throw if an id is missing or has the wrong type, so the
        // activity fields are non-null once construction finishes.
        target.tvTextHint = Utils.findRequiredViewAsType(source, R.id.tv_text_hint, "field 'tvTextHint'", TextView.class);
        target.confirmPayPassword = Utils.findRequiredViewAsType(source, R.id.confirm_pay_password, "field 'confirmPayPassword'", PayPwdEditText.class);
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClicked'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
        // The button is kept here so unbind can detach its listener later.
        view2131296331 = view;
        // ButterKnife's debouncing listener drops clicks that arrive in quick succession, which
        // helps keep a double tap from calling onClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SetPayPassword2Activity target = this.target;
        // A second call to unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTextHint = null;
        target.confirmPayPassword = null;
        target.btnConfirm = null;

        // The listener is removed before the reference is dropped, so the button no longer calls
        // into the activity.
        view2131296331.setOnClickListener(null);
        view2131296331 = null;

        super.unbind();
    }
}
