/*
 * Links ReturnCarActivity's annotated fields to the views in its layout and routes three clickable
 * views to its onViewClicked. The constructor looks up each id under the source view, casts it to
 * the field's type and assigns it, keeping the clickable views so their listeners can be removed
 * later. unbind reverses this by clearing every field and listener, and can only succeed once.
 */
package com.pelverix.app.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelverix.app.R;
import com.pelverix.app.base.XFBaseActivity_ViewBinding;

public class ReturnCarActivity_ViewBinding extends XFBaseActivity_ViewBinding {
  private ReturnCarActivity target;

  private View returnShopClickView;

  private View btnConfirmReturnClickView;

  private View tvConfirmReturnClickView;

  @UiThread
  public ReturnCarActivity_ViewBinding(ReturnCarActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set;
    // onCreate calls setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReturnCarActivity_ViewBinding(final ReturnCarActivity target, View source) {
    // The base binding handles the fields inherited from XFBaseActivity before this class binds
    // its own.
    super(target, source);

    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvReturnCarStore = Utils.findRequiredViewAsType(source, R.id.tv_return_car_store, "field 'tvReturnCarStore'", TextView.class);
    // findRequiredView throws if the id is absent; the description string names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.tv_return_shop, "field 'tvReturnShop' and method 'onViewClicked'");
    target.tvReturnShop = Utils.castView(view, R.id.tv_return_shop, "field 'tvReturnShop'", RelativeLayout.class);
    // Kept so unbind can detach the click listener from this exact view.
    returnShopClickView = view;
    // The debouncing listener ignores a repeated click that arrives before the previous one has
    // been handled, so quick double taps do not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvScheduledTime = Utils.findRequiredViewAsType(source, R.id.tv_scheduled_time, "field 'tvScheduledTime'", TextView.class);
    target.tvRealTime = Utils.findRequiredViewAsType(source, R.id.tv_real_time, "field 'tvRealTime'", TextView.class);
    target.tvTimeOut = Utils.findRequiredViewAsType(source, R.id.tv_time_out, "field 'tvTimeOut'", TextView.class);
    target.tvTimeoutAmount = Utils.findRequiredViewAsType(source, R.id.tv_timeout_amount, "field 'tvTimeoutAmount'", TextView.class);
    target.tvIntegralPay = Utils.findRequiredViewAsType(source, R.id.tv_integral_pay, "field 'tvIntegralPay'", TextView.class);
    target.tvOveragePay = Utils.findRequiredViewAsType(source, R.id.tv_overage_pay, "field 'tvOveragePay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm_return, "field 'btnConfirmReturn' and method 'onViewClicked'");
    target.btnConfirmReturn = Utils.castView(view, R.id.btn_confirm_return, "field 'btnConfirmReturn'", Button.class);
    btnConfirmReturnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tvTotalAmount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm_return, "field 'tvConfirmReturn' and method 'onViewClicked'");
    target.tvConfirmReturn = Utils.castView(view, R.id.tv_confirm_return, "field 'tvConfirmReturn'", TextView.class);
    tvConfirmReturnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.timeOutLayout = Utils.findRequiredViewAsType(source, R.id.time_out_layout, "field 'timeOutLayout'", LinearLayout.class);
    target.totalLayout = Utils.findRequiredViewAsType(source, R.id.total_layout, "field 'totalLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ReturnCarActivity target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding its views after unbinding.
    target.recyclerView = null;
    target.tvReturnCarStore = null;
    target.tvReturnShop = null;
    target.tvScheduledTime = null;
    target.tvRealTime = null;
    target.tvTimeOut = null;
    target.tvTimeoutAmount = null;
    target.tvIntegralPay = null;
    target.tvOveragePay = null;
    target.btnConfirmReturn = null;
    target.tvTotal = null;
    target.tvTotalAmount = null;
    target.tvConfirmReturn = null;
    target.timeOutLayout = null;
    target.totalLayout = null;

    // Each listener refers to target, so removing it lets the activity be released.
    returnShopClickView.setOnClickListener(null);
    returnShopClickView = null;
    btnConfirmReturnClickView.setOnClickListener(null);
    btnConfirmReturnClickView = null;
    tvConfirmReturnClickView.setOnClickListener(null);
    tvConfirmReturnClickView = null;

    // The base class clears the inherited bindings last.
    super.unbind();
  }
}
