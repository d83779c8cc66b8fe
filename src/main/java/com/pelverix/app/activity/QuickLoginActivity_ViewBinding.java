/*
 * Connects QuickLoginActivity's @BindView fields and its @OnClick handler to the views under the
 * given root. The constructor runs the superclass binding first, then finds six required views by
 * id. The code button, the login button and the agreement text each get a debouncing listener that
 * calls onViewClicked, and their raw views are kept in the ViewRef fields. unbind runs only once:
 * it clears target, nulls every bound field, detaches the three listeners and then calls the
 * superclass.
 */
package com.pelverix.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelverix.app.R;
import com.pelverix.app.base.XFBaseActivity_ViewBinding;

public class QuickLoginActivity_ViewBinding extends XFBaseActivity_ViewBinding {
  /**
   * Null after unbind, which makes a second unbind throw IllegalStateException.
   */
  private QuickLoginActivity target;

  /**
   * These view references are kept apart from the target's fields, which unbind nulls first, so
   * the views can still be reached to remove their listeners.
   */
  private View btnCodeViewRef;

  private View btnLoginViewRef;

  private View tvRegisterAgreementViewRef;

  @UiThread
  public QuickLoginActivity_ViewBinding(QuickLoginActivity target) {
    // Uses the window's decor view as the root, so ids anywhere in the activity's view tree
    // resolve.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuickLoginActivity_ViewBinding(final QuickLoginActivity target, View source) {
    super(target, source);

    this.target = target;

    // A missing id or a view of the wrong type fails binding at once, with the quoted field name
    // in the error.
    target.etUserPhone = Utils.findRequiredViewAsType(source, R.id.et_user_phone, "field 'etUserPhone'", EditText.class);
    target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_code, "field 'btnCode' and method 'onViewClicked'");
    target.btnCode = Utils.castView(view, R.id.btn_code, "field 'btnCode'", Button.class);
    btnCodeViewRef = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a double tap on the code button starts one countdown.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @UiThread
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @UiThread
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // No listener is attached to the checkbox here; QuickLoginActivity sets its checked-change
    // listener itself in initView.
    target.cbCheckBox = Utils.findRequiredViewAsType(source, R.id.cb_check_box, "field 'cbCheckBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_register_agreement, "field 'tvRegisterAgreement' and method 'onViewClicked'");
    target.tvRegisterAgreement = Utils.castView(view, R.id.tv_register_agreement, "field 'tvRegisterAgreement'", TextView.class);
    tvRegisterAgreementViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @UiThread
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    QuickLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUserPhone = null;
    target.etVerificationCode = null;
    target.btnCode = null;
    target.btnLogin = null;
    target.cbCheckBox = null;
    target.tvRegisterAgreement = null;

    // Removing each listener drops the anonymous class's reference to target, so the views no
    // longer keep the activity reachable.
    btnCodeViewRef.setOnClickListener(null);
    btnCodeViewRef = null;
    btnLoginViewRef.setOnClickListener(null);
    btnLoginViewRef = null;
    tvRegisterAgreementViewRef.setOnClickListener(null);
    tvRegisterAgreementViewRef = null;

    // The superclass unbind runs last, the reverse of the constructor, where the superclass bound
    // first.
    super.unbind();
  }
}
