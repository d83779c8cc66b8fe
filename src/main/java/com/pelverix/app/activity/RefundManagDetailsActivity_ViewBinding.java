/*
 * Wires the views of RefundManagDetailsActivity's layout into the activity's fields. The
 * constructor lets the base binding run first, then looks up each required view by id in the
 * source tree and assigns it to the matching field. It also routes clicks on the two buttons
 * btn_through and btn_fail to the activity's single onViewClicked handler. unbind reverses all of
 * this, clearing every field and listener before releasing the base bindings, and it may be called
 * only once.
 */
package com.pelverix.app.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelverix.app.R;
import com.pelverix.app.base.XFBaseActivity_ViewBinding;

public class RefundManagDetailsActivity_ViewBinding extends XFBaseActivity_ViewBinding {
  /**
   * Held so unbind can clear the activity's fields; it is set to null during unbind, which is how
   * a second unbind call is detected.
   */
  private RefundManagDetailsActivity target;

  /**
   * Kept apart from target.btnThrough so that unbind can still remove the click listener after the
   * activity's field has been set to null.
   */
  private View btnThroughView;

  /**
   * Plays the same role as btnThroughView, for the btn_fail button.
   */
  private View btnFailView;

  @UiThread
  public RefundManagDetailsActivity_ViewBinding(RefundManagDetailsActivity target) {
    // Binds against the window's decor view, so every id is searched across the activity's whole
    // content; setContentView must already have run, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefundManagDetailsActivity_ViewBinding(final RefundManagDetailsActivity target,
      View source) {
    // Lets the base binding take its own views from the same source before this class binds the
    // ones it declares.
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is not of the given class; the quoted
    // string only names the field in that error message.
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
    // The button is looked up once as a plain View and then cast, so the field and the click
    // listener share the same instance.
    view = Utils.findRequiredView(source, R.id.btn_through, "field 'btnThrough' and method 'onViewClicked'");
    target.btnThrough = Utils.castView(view, R.id.btn_through, "field 'btnThrough'", Button.class);
    btnThroughView = view;
    // DebouncingOnClickListener ignores repeat clicks that come in quick succession, so a fast
    // double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons call the same handler with the clicked view, so onViewClicked has to branch
        // on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_fail, "field 'btnFail' and method 'onViewClicked'");
    target.btnFail = Utils.castView(view, R.id.btn_fail, "field 'btnFail'", Button.class);
    btnFailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.reviewLayout = Utils.findRequiredViewAsType(source, R.id.review_layout, "field 'reviewLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RefundManagDetailsActivity target = this.target;
    // A second unbind fails fast here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so that from this point on the binding no longer refers to the activity.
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
    target.btnThrough = null;
    target.btnFail = null;
    target.reviewLayout = null;

    // Removing the listeners drops the anonymous classes, which hold the activity, from the
    // buttons.
    btnThroughView.setOnClickListener(null);
    btnThroughView = null;
    btnFailView.setOnClickListener(null);
    btnFailView = null;

    // The base views are released last, mirroring the order used in the constructor.
    super.unbind();
  }
}
