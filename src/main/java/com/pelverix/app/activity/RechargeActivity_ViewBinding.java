/*
 * Connects RechargeActivity's annotated view fields to views in a layout and sends confirm-button
 * clicks to onViewClicked. unbind undoes all of it, and it may be called only once.
 */
package com.pelverix.app.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelverix.app.R;
import com.pelverix.app.base.XFBaseActivity_ViewBinding;

public class RechargeActivity_ViewBinding extends XFBaseActivity_ViewBinding {
  private RechargeActivity target;

  private View btnConfirmRechargeView;

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    // With no source view given, the lookups search the window's decor view, which covers the
    // whole screen content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails with the quoted field description if the id is missing or the view has
    // another type. The field is never left null.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.cbAliPay = Utils.findRequiredViewAsType(source, R.id.cb_ali_pay, "field 'cbAliPay'", CheckBox.class);
    target.cbWeChatPay = Utils.findRequiredViewAsType(source, R.id.cb_weChat_pay, "field 'cbWeChatPay'", CheckBox.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_confirm_recharge, "field 'btnConfirmRecharge' and method 'onViewClicked'");
    target.btnConfirmRecharge = Utils.castView(view, R.id.btn_confirm_recharge, "field 'btnConfirmRecharge'", Button.class);
    // The raw view is kept so that unbind can remove the listener after the field has been
    // cleared.
    btnConfirmRechargeView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    RechargeActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.cbAliPay = null;
    target.cbWeChatPay = null;
    target.btnConfirmRecharge = null;

    btnConfirmRechargeView.setOnClickListener(null);
    btnConfirmRechargeView = null;

    super.unbind();
  }
}
