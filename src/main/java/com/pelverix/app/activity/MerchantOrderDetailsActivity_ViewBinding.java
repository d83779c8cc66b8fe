/*
 * Connects MerchantOrderDetailsActivity's annotated fields to views in its layout and routes
 * clicks on the contract row and the upload button to onViewClicked, then clears all of it in
 * unbind. The constructor that takes only the activity searches the window's decor view, and the
 * base class binding runs first through super. Every lookup is required: a missing id or a view of
 * the wrong class fails at bind time, with an error naming the field.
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

public class MerchantOrderDetailsActivity_ViewBinding extends XFBaseActivity_ViewBinding {
  /**
   * Held until unbind; a null here marks the binding as already cleared.
   */
  private MerchantOrderDetailsActivity target;

  /**
   * The two clickable views are kept so unbind can detach their listeners after the activity's
   * fields have been nulled.
   */
  private View contractLayoutView;

  private View btnLiftCarView;

  @UiThread
  public MerchantOrderDetailsActivity_ViewBinding(MerchantOrderDetailsActivity target) {
    // Uses the decor view as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MerchantOrderDetailsActivity_ViewBinding(final MerchantOrderDetailsActivity target,
      View source) {
    // The base class binds its own fields first.
    super(target, source);

    this.target = target;

    View view;
    // The quoted text names the field and is used only in the error raised when the view is
    // missing or has the wrong class.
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
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // Found as a plain View and then cast, because the same object serves both as the field and as
    // the click source.
    view = Utils.findRequiredView(source, R.id.contract_layout, "field 'contractLayout' and method 'onViewClicked'");
    target.contractLayout = Utils.castView(view, R.id.contract_layout, "field 'contractLayout'", RelativeLayout.class);
    contractLayoutView = view;
    // The debouncing listener drops a repeat click that arrives before it re-enables itself, so a
    // quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.liftPhotosLayout = Utils.findRequiredViewAsType(source, R.id.lift_photos_layout, "field 'liftPhotosLayout'", LinearLayout.class);
    target.liftCarLayout = Utils.findRequiredViewAsType(source, R.id.lift_car_layout, "field 'liftCarLayout'", RelativeLayout.class);
    // The button gets the same treatment as the contract row, and both routes end in
    // onViewClicked, which switches on the view id.
    view = Utils.findRequiredView(source, R.id.btn_lift_car, "field 'btnLiftCar' and method 'onViewClicked'");
    target.btnLiftCar = Utils.castView(view, R.id.btn_lift_car, "field 'btnLiftCar'", Button.class);
    btnLiftCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MerchantOrderDetailsActivity target = this.target;
    // Calling unbind a second time throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the checks above treat this binding as spent from now on.
    this.target = null;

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
    target.recyclerView = null;
    target.contractLayout = null;
    target.liftPhotosLayout = null;
    target.liftCarLayout = null;
    target.btnLiftCar = null;

    // Removing the listeners stops the views from keeping the activity reachable through the click
    // callbacks.
    contractLayoutView.setOnClickListener(null);
    contractLayoutView = null;
    btnLiftCarView.setOnClickListener(null);
    btnLiftCarView = null;

    // The base class releases its own bindings last, after this class's fields are cleared.
    super.unbind();
  }
}
