/*
 * Binds the views of OrderPayActivity's layout to its fields and sends clicks on the pay button to
 * onViewClicked, then undoes all of it in unbind. The constructor runs the superclass binding
 * first, looks up six required views by id and casts them to TextView or CheckBox. It keeps the
 * raw button view so the listener can be removed later. unbind clears everything and calls the
 * superclass last; it may run only once, because a second call finds target null and throws.
 */
package com.pelverix.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelverix.app.R;
import com.pelverix.app.base.XFBaseActivity_ViewBinding;

public class OrderPayActivity_ViewBinding extends XFBaseActivity_ViewBinding {
  /**
   * Set to null by unbind; that null is what marks the binding as already released.
   */
  private OrderPayActivity target;

  /**
   * Kept apart from target.btnToPay because unbind nulls the target's field before it detaches the
   * listener from this view.
   */
  private View btnToPayViewRef;

  @UiThread
  public OrderPayActivity_ViewBinding(OrderPayActivity target) {
    // Uses the window's decor view as the search root, so any id in the activity's whole view tree
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderPayActivity_ViewBinding(final OrderPayActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is absent or the view has another type,
    // and the quoted field name appears in the error.
    target.tvPayAmount = Utils.findRequiredViewAsType(source, R.id.tv_pay_amount, "field 'tvPayAmount'", TextView.class);
    target.tvPayDescription = Utils.findRequiredViewAsType(source, R.id.tv_pay_description, "field 'tvPayDescription'", TextView.class);
    target.tvPointPay = Utils.findRequiredViewAsType(source, R.id.tv_point_pay, "field 'tvPointPay'", TextView.class);
    target.tvBalancePay = Utils.findRequiredViewAsType(source, R.id.tv_balance_pay, "field 'tvBalancePay'", TextView.class);
    target.cbWeChatPay = Utils.findRequiredViewAsType(source, R.id.cb_weChat_pay, "field 'cbWeChatPay'", CheckBox.class);
    target.cbAliPay = Utils.findRequiredViewAsType(source, R.id.cb_ali_pay, "field 'cbAliPay'", CheckBox.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_to_pay, "field 'btnToPay' and method 'onViewClicked'");
    target.btnToPay = Utils.castView(view, R.id.btn_to_pay, "field 'btnToPay'", Button.class);
    btnToPayViewRef = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a fast double tap calls onViewClicked once.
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
    OrderPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPayAmount = null;
    target.tvPayDescription = null;
    target.tvPointPay = null;
    target.tvBalancePay = null;
    target.cbWeChatPay = null;
    target.cbAliPay = null;
    target.btnToPay = null;

    // Removing the listener drops the anonymous class's reference to target, so the button no
    // longer keeps the activity reachable.
    btnToPayViewRef.setOnClickListener(null);
    btnToPayViewRef = null;

    super.unbind();
  }
}
