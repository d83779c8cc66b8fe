/*
 * Generated ButterKnife binder for BookedOrderDetailsActivity. The constructor looks up
 * twenty-nine views in the given root, assigns them to the activity's fields, and wires four of
 * them (ivBack, ivTitleRightMenu, contractLayout and btnLiftCar) to onViewClicked through
 * debounced listeners. Each clickable view is also kept in a private field, so unbind can detach
 * its listener after nulling the activity's fields. unbind may run only once per binder.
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

public class BookedOrderDetailsActivity_ViewBinding extends XFBaseActivity_ViewBinding {
  private BookedOrderDetailsActivity target;

  /**
   * One holder per clickable view. These are the only references unbind uses to remove listeners,
   * because the target's fields are nulled first.
   */
  private View view2131296558;

  private View view2131296618;

  private View view2131296409;

  private View view2131296345;

  @UiThread
  public BookedOrderDetailsActivity_ViewBinding(BookedOrderDetailsActivity target) {
    // Uses the window's decor view as the search root, so every view in the activity's layout can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookedOrderDetailsActivity_ViewBinding(final BookedOrderDetailsActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException naming the field when the id is missing
    // from the layout; castView then checks that the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296558 = view;
    // DebouncingOnClickListener ignores clicks that arrive right after a handled one, so a quick
    // double tap calls onViewClicked once. All four listeners share that one handler, which tells
    // them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_title_right_menu, "field 'ivTitleRightMenu' and method 'onViewClicked'");
    target.ivTitleRightMenu = Utils.castView(view, R.id.iv_title_right_menu, "field 'ivTitleRightMenu'", ImageView.class);
    view2131296618 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and cast in one step. A missing id or a wrong type
    // fails here at bind time, not later when the field is used.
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
    target.tvIllegalDeposit = Utils.findRequiredViewAsType(source, R.id.tv_illegal_deposit, "field 'tvIllegalDeposit'", TextView.class);
    target.tvDeposit = Utils.findRequiredViewAsType(source, R.id.tv_deposit, "field 'tvDeposit'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // contractLayout is both assigned to a field and wired to onViewClicked, like ivBack above.
    view = Utils.findRequiredView(source, R.id.contract_layout, "field 'contractLayout' and method 'onViewClicked'");
    target.contractLayout = Utils.castView(view, R.id.contract_layout, "field 'contractLayout'", RelativeLayout.class);
    view2131296409 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.liftPhotosLayout = Utils.findRequiredViewAsType(source, R.id.lift_photos_layout, "field 'liftPhotosLayout'", LinearLayout.class);
    target.liftCarLayout = Utils.findRequiredViewAsType(source, R.id.lift_car_layout, "field 'liftCarLayout'", RelativeLayout.class);
    // btnLiftCar is typed Button, so the layout must declare a Button or a subclass of it at
    // btn_lift_car.
    view = Utils.findRequiredView(source, R.id.btn_lift_car, "field 'btnLiftCar' and method 'onViewClicked'");
    target.btnLiftCar = Utils.castView(view, R.id.btn_lift_car, "field 'btnLiftCar'", Button.class);
    view2131296345 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BookedOrderDetailsActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of silently repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity no longer holds the views; reading them after unbind gives
    // null.
    target.ivBack = null;
    target.ivTitleRightMenu = null;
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
    target.tvIllegalDeposit = null;
    target.tvDeposit = null;
    target.recyclerView = null;
    target.contractLayout = null;
    target.liftPhotosLayout = null;
    target.liftCarLayout = null;
    target.btnLiftCar = null;

    // Listeners are removed through the saved view references, because the activity's fields were
    // already set to null above.
    view2131296558.setOnClickListener(null);
    view2131296558 = null;
    view2131296618.setOnClickListener(null);
    view2131296618 = null;
    view2131296409.setOnClickListener(null);
    view2131296409 = null;
    view2131296345.setOnClickListener(null);
    view2131296345 = null;

    // The base binder's unbind runs last, after this class has cleared its own fields and
    // listeners.
    super.unbind();
  }
}
