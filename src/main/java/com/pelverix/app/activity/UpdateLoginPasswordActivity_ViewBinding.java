/*
 * Connects UpdateLoginPasswordActivity's three input fields and its confirm button to views found
 * by id in a source view, and routes taps on that button to onClicked. unbind clears the fields
 * and the listener and may run only once.
 */
package com.pelverix.app.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelverix.app.R;
import com.pelverix.app.base.XFBaseActivity_ViewBinding;

public class UpdateLoginPasswordActivity_ViewBinding extends XFBaseActivity_ViewBinding {
    private UpdateLoginPasswordActivity target;

    /**
     * Held so that unbind can remove the listener set on the confirm button.
     */
    private View view2131296333;

    @UiThread
    public UpdateLoginPasswordActivity_ViewBinding(UpdateLoginPasswordActivity target) {
        // Without an explicit source, lookups search the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UpdateLoginPasswordActivity_ViewBinding(final UpdateLoginPasswordActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each required lookup throws if the id is missing or the view has another type.
        target.etOldPassword = Utils.findRequiredViewAsType(source, R.id.et_old_password, "field 'etOldPassword'", EditText.class);
        target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'etNewPassword'", EditText.class);
        target.etConfirmNewPassword = Utils.findRequiredViewAsType(source, R.id.et_confirm_new_password, "field 'etConfirmNewPassword'", EditText.class);
        View view;
        // One required lookup serves both the button field and its click handler. castView then
        // checks the type and throws if the view is not a Button.
        view = Utils.findRequiredView(source, R.id.btn_confirm_modify, "field 'btnConfirmModify' and method 'onClicked'");
        target.btnConfirmModify = Utils.castView(view, R.id.btn_confirm_modify, "field 'btnConfirmModify'", Button.class);
        view2131296333 = view;
        // Debouncing ignores a tap that arrives before the previous one has been handled, which
        // guards against a quick double tap on confirm.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        UpdateLoginPasswordActivity target = this.target;
        // A second unbind throws because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etOldPassword = null;
        target.etNewPassword = null;
        target.etConfirmNewPassword = null;
        target.btnConfirmModify = null;

        // Removing the listener releases its reference to the activity before the parent unbinds.
        view2131296333.setOnClickListener(null);
        view2131296333 = null;

        super.unbind();
    }
}
