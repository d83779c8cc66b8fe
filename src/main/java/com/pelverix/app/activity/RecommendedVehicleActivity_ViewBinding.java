/*
 * Binds RecommendedVehicleActivity's view fields to views in its window and sends clicks on seven
 * of those views to the activity's single onViewClicked handler. The constructor looks up each
 * required view, casts it and stores it on the activity. For each clickable view it also keeps its
 * own reference, so that unbind can later remove the listener. unbind may run only once: it nulls
 * the activity's fields, detaches the listeners, and then lets the parent binding clear its own
 * part.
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

public class RecommendedVehicleActivity_ViewBinding extends XFBaseActivity_ViewBinding {
  /**
   * The activity whose fields are filled in. unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private RecommendedVehicleActivity target;

  /**
   * Clickable views are held here as well as in the activity's typed fields, because unbind nulls
   * those fields first and still needs these references to remove the listeners.
   */
  private View tvCarRentalCityView;
  private View tvCarRentalAddressView;
  private View tvReturnCityView;
  private View tvReturnAddressView;
  private View pickTimeLayoutView;
  private View returnTimeLayoutView;
  private View btnBookNowView;

  @UiThread
  public RecommendedVehicleActivity_ViewBinding(RecommendedVehicleActivity target) {
    // The window's decor view is used as the root, so every id is searched across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecommendedVehicleActivity_ViewBinding(final RecommendedVehicleActivity target, View source) {
    // The parent binding binds its own views first, from the same root.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, so a layout missing any of these ids fails here
    // instead of leaving a null field. The description string is used only in that error message.
    view = Utils.findRequiredView(source, R.id.tv_car_rental_city, "field 'tvCarRentalCity' and method 'onViewClicked'");
    target.tvCarRentalCity = Utils.castView(view, R.id.tv_car_rental_city, "field 'tvCarRentalCity'", TextView.class);
    tvCarRentalCityView = view;
    // ButterKnife's debouncing listener ignores a second click that arrives before it re-enables
    // itself, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_car_rental_address, "field 'tvCarRentalAddress' and method 'onViewClicked'");
    target.tvCarRentalAddress = Utils.castView(view, R.id.tv_car_rental_address, "field 'tvCarRentalAddress'", TextView.class);
    tvCarRentalAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_return_city, "field 'tvReturnCity' and method 'onViewClicked'");
    target.tvReturnCity = Utils.castView(view, R.id.tv_return_city, "field 'tvReturnCity'", TextView.class);
    tvReturnCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_return_address, "field 'tvReturnAddress' and method 'onViewClicked'");
    target.tvReturnAddress = Utils.castView(view, R.id.tv_return_address, "field 'tvReturnAddress'", TextView.class);
    tvReturnAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Display-only views are bound with findRequiredViewAsType and get no listener, so no extra
    // reference is kept for them.
    target.tvPickTime = Utils.findRequiredViewAsType(source, R.id.tv_pick_time, "field 'tvPickTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pick_time_layout, "field 'pickTimeLayout' and method 'onViewClicked'");
    target.pickTimeLayout = Utils.castView(view, R.id.pick_time_layout, "field 'pickTimeLayout'", LinearLayout.class);
    pickTimeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCycle = Utils.findRequiredViewAsType(source, R.id.tv_cycle, "field 'tvCycle'", TextView.class);
    target.tvReturnTime = Utils.findRequiredViewAsType(source, R.id.tv_return_time, "field 'tvReturnTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.return_time_layout, "field 'returnTimeLayout' and method 'onViewClicked'");
    target.returnTimeLayout = Utils.castView(view, R.id.return_time_layout, "field 'returnTimeLayout'", LinearLayout.class);
    returnTimeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivCarImage = Utils.findRequiredViewAsType(source, R.id.iv_car_image, "field 'ivCarImage'", ImageView.class);
    target.tvCarName = Utils.findRequiredViewAsType(source, R.id.tv_car_name, "field 'tvCarName'", TextView.class);
    target.tvCarPrice = Utils.findRequiredViewAsType(source, R.id.tv_car_price, "field 'tvCarPrice'", TextView.class);
    target.tvCarDeploy = Utils.findRequiredViewAsType(source, R.id.tv_car_deploy, "field 'tvCarDeploy'", TextView.class);
    // All seven clickable views share one handler, which has to tell them apart by v.getId().
    view = Utils.findRequiredView(source, R.id.btn_book_now, "field 'btnBookNow' and method 'onViewClicked'");
    target.btnBookNow = Utils.castView(view, R.id.btn_book_now, "field 'btnBookNow'", Button.class);
    btnBookNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied to a local and cleared before any other work, so a repeated unbind sees
    // null and throws instead of clearing everything twice.
    RecommendedVehicleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCarRentalCity = null;
    target.tvCarRentalAddress = null;
    target.tvReturnCity = null;
    target.tvReturnAddress = null;
    target.tvPickTime = null;
    target.pickTimeLayout = null;
    target.tvCycle = null;
    target.tvReturnTime = null;
    target.returnTimeLayout = null;
    target.ivCarImage = null;
    target.tvCarName = null;
    target.tvCarPrice = null;
    target.tvCarDeploy = null;
    target.btnBookNow = null;

    // Each anonymous listener captures target. Clearing the listener stops a view that lives on
    // after this binding from keeping the activity reachable.
    tvCarRentalCityView.setOnClickListener(null);
    tvCarRentalCityView = null;
    tvCarRentalAddressView.setOnClickListener(null);
    tvCarRentalAddressView = null;
    tvReturnCityView.setOnClickListener(null);
    tvReturnCityView = null;
    tvReturnAddressView.setOnClickListener(null);
    tvReturnAddressView = null;
    pickTimeLayoutView.setOnClickListener(null);
    pickTimeLayoutView = null;
    returnTimeLayoutView.setOnClickListener(null);
    returnTimeLayoutView = null;
    btnBookNowView.setOnClickListener(null);
    btnBookNowView = null;

    // The parent's bindings are cleared last, after this subclass has released its own.
    super.unbind();
  }
}
