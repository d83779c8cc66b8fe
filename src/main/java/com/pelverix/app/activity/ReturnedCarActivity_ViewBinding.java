/*
 * Binds the views of an order details layout (order number and status, car, rental and return
 * places and times, price items, two lists, a timeout text) into the fields of a
 * ReturnedCarActivity, and later releases them. The constructor finds each required view under the
 * given root, casts it to the field's type and stores it on the target. The contract layout and
 * the comment button also get debounced click listeners, and both forward to the target's
 * onClicked. unbind must run once after binding: it nulls every field, removes the two listeners
 * and then lets the base binding release its own views.
 */
package com.pelverix.app.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelverix.app.R;
import com.pelverix.app.base.XFBaseActivity_ViewBinding;

public class ReturnedCarActivity_ViewBinding extends XFBaseActivity_ViewBinding {
  /**
   * Kept so unbind can reach the activity's fields; it is set to null once unbind runs, which is
   * how a second unbind call is detected.
   */
  private ReturnedCarActivity target;

  /**
   * Holds the contract layout view so unbind can remove the click listener set on it.
   */
  private View view2131296409;

  /**
   * Holds the comment button for the same reason.
   */
  private View view2131296330;

  @UiThread
  public ReturnedCarActivity_ViewBinding(ReturnedCarActivity target) {
    // Uses the window's decor view as the root, so every id is searched in the whole window; the
    // content view must already be set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReturnedCarActivity_ViewBinding(final ReturnedCarActivity target, View source) {
    // The base binding runs first and binds its own views from the same root.
    super(target, source);

    this.target = target;

    View view;
    // Every lookup here is required: if an id is missing from the layout or its view has another
    // type, Butter Knife throws with the quoted description, so the layout and these fields must
    // be changed together.
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    target.ivCarImage = Utils.findRequiredViewAsType(source, R.id.iv_car_image, "field 'ivCarImage'", ImageView.class);
    target.tvCarName = Utils.findRequiredViewAsType(source, R.id.tv_car_name, "field 'tvCarName'", TextView.class);
    target.tvCarConfiguration = Utils.findRequiredViewAsType(source, R.id.tv_car_configuration, "field 'tvCarConfiguration'", TextView.class);
    target.tvCarRentalCity = Utils.findRequiredViewAsType(source, R.id.tv_car_rental_city, "field 'tvCarRentalCity'", TextView.class);
    target.tvCarRentalAddress = Utils.findRequiredViewAsType(source, R.id.tv_car_rental_address, "field 'tvCarRentalAddress'", TextView.class);
    target.tvReturnCity = Utils.findRequiredViewAsType(source, R.id.tv_return_city, "field 'tvReturnCity'", TextView.class);
    target.tvReturnAddress = Utils.findRequiredViewAsType(source, R.id.tv_return_address, "field 'tvReturnAddress'", TextView.class);
    target.tvPickTime = Utils.findRequiredViewAsType(source, R.id.tv_pick_time, "field 'tvPickTime'", TextView.class);
    target.pickTimeLayout = Utils.findRequiredViewAsType(source, R.id.pick_time_layout, "field 'pickTimeLayout'", LinearLayout.class);
    target.tvCycle = Utils.findRequiredViewAsType(source, R.id.tv_cycle, "field 'tvCycle'", TextView.class);
    target.tvReturnTime = Utils.findRequiredViewAsType(source, R.id.tv_return_time, "field 'tvReturnTime'", TextView.class);
    target.returnTimeLayout = Utils.findRequiredViewAsType(source, R.id.return_time_layout, "field 'returnTimeLayout'", LinearLayout.class);
    target.tvOrderTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_total_price, "field 'tvOrderTotalPrice'", TextView.class);
    target.tvVehicleRental = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_rental, "field 'tvVehicleRental'", TextView.class);
    target.tvInsurance = Utils.findRequiredViewAsType(source, R.id.tv_insurance, "field 'tvInsurance'", TextView.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
    target.tvAddedService = Utils.findRequiredViewAsType(source, R.id.tv_added_service, "field 'tvAddedService'", TextView.class);
    target.tvServiceCharge = Utils.findRequiredViewAsType(source, R.id.tv_service_charge, "field 'tvServiceCharge'", TextView.class);
    target.tvDeposit = Utils.findRequiredViewAsType(source, R.id.tv_deposit, "field 'tvDeposit'", TextView.class);
    target.carRecyclerView = Utils.findRequiredViewAsType(source, R.id.car_recycler_view, "field 'carRecyclerView'", RecyclerView.class);
    target.returnCarRecyclerView = Utils.findRequiredViewAsType(source, R.id.return_car_recycler_view, "field 'returnCarRecyclerView'", RecyclerView.class);
    target.tvTimeOut = Utils.findRequiredViewAsType(source, R.id.tv_time_out, "field 'tvTimeOut'", TextView.class);
    // Found once as a plain View so the same instance can be cast into the field, saved for unbind
    // and given the listener; the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.contract_layout, "field 'contractLayout' and method 'onClicked'");
    target.contractLayout = Utils.castView(view, R.id.contract_layout, "field 'contractLayout'", RelativeLayout.class);
    view2131296409 = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // handled, so a fast double tap does not call onClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    // Both click targets call the same onClicked, so it must tell them apart by the view it
    // receives.
    view = Utils.findRequiredView(source, R.id.btn_comment, "field 'btnComment' and method 'onClicked'");
    target.btnComment = Utils.castView(view, R.id.btn_comment, "field 'btnComment'", Button.class);
    view2131296330 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    target.evaluationLayout = Utils.findRequiredViewAsType(source, R.id.evaluation_layout, "field 'evaluationLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ReturnedCarActivity target = this.target;
    // Guards against a second unbind: target is cleared on the next line, so a repeat call finds
    // null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field means the activity holds none of these views after unbinding.
    target.tvOrderNumber = null;
    target.tvOrderStatus = null;
    target.ivCarImage = null;
    target.tvCarName = null;
    target.tvCarConfiguration = null;
    target.tvCarRentalCity = null;
    target.tvCarRentalAddress = null;
    target.tvReturnCity = null;
    target.tvReturnAddress = null;
    target.tvPickTime = null;
    target.pickTimeLayout = null;
    target.tvCycle = null;
    target.tvReturnTime = null;
    target.returnTimeLayout = null;
    target.tvOrderTotalPrice = null;
    target.tvVehicleRental = null;
    target.tvInsurance = null;
    target.tvDiscount = null;
    target.tvAddedService = null;
    target.tvServiceCharge = null;
    target.tvDeposit = null;
    target.carRecyclerView = null;
    target.returnCarRecyclerView = null;
    target.tvTimeOut = null;
    target.contractLayout = null;
    target.btnComment = null;
    target.evaluationLayout = null;

    // Listeners are removed before the saved views are dropped, so the views keep no callbacks
    // that reach the activity.
    view2131296409.setOnClickListener(null);
    view2131296409 = null;
    view2131296330.setOnClickListener(null);
    view2131296330 = null;

    // The base binding is released last, after this class's own fields and listeners.
    super.unbind();
  }
}
