/*
 * Binds the hint text, password entry and next-step button of ModifyPayPasswordActivity, and
 * routes next-step clicks to its onClicked method. unbind reverses this and clears the target
 * first, so a second unbind throws.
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

public class ModifyPayPasswordActivity_ViewBinding extends XFBaseActivity_ViewBinding {
  private ModifyPayPasswordActivity target;

  /**
   * Next-step button, kept so that unbind can detach its click listener.
   */
  private View view2131296348;

  @UiThread
  public ModifyPayPasswordActivity_ViewBinding(ModifyPayPasswordActivity target) {
    // Lookups start at the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPayPasswordActivity_ViewBinding(final ModifyPayPasswordActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.tvTextHint = Utils.findRequiredViewAsType(source, R.id.tv_text_hint, "field 'tvTextHint'", TextView.class);
    target.oldPayPassword = Utils.findRequiredViewAsType(source, R.id.old_pay_password, "field 'oldPayPassword'", PayPwdEditText.class);
    View view;
    // One lookup serves both the btnNextStep field and the click listener, so both refer to the
    // same view.
    view = Utils.findRequiredView(source, R.id.btn_next_step, "field 'btnNextStep' and method 'onClicked'");
    target.btnNextStep = Utils.castView(view, R.id.btn_next_step, "field 'btnNextStep'", Button.class);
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
    ModifyPayPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTextHint = null;
    target.oldPayPassword = null;
    target.btnNextStep = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    view2131296348.setOnClickListener(null);
    view2131296348 = null;

    super.unbind();
  }
}
