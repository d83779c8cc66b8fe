/*
 * Binds the views of a vehicle details screen into the activity's fields and routes taps on three
 * views to the activity's single onViewClicked handler. The constructor looks each view up by
 * resource id under the source view, and ButterKnife's required lookups throw if a view is missing
 * or has the wrong type. The three clickable views are also kept here so that unbind can detach
 * their listeners. unbind may run only once: it clears the activity's fields and listeners, then
 * hands off to the parent binding.
 */
package com.pelverix.app.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelverix.app.R;
import com.pelverix.app.base.XFBaseActivity_ViewBinding;

public class VehicleDetailsActivity_ViewBinding extends XFBaseActivity_ViewBinding {
  /**
   * Held until unbind; a null value marks the binding as already cleared.
   */
  private VehicleDetailsActivity target;

  /**
   * Holds the back-arrow view only so that unbind can remove its click listener; the other two
   * view fields serve the same purpose for their views.
   */
  private View view7f09012e;

  private View view7f090061;

  private View view7f090090;

  @UiThread
  public VehicleDetailsActivity_ViewBinding(VehicleDetailsActivity target) {
    // With no explicit root, the search for views starts at the window's decor view, so it covers
    // the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehicleDetailsActivity_ViewBinding(final VehicleDetailsActivity target, View source) {
    // The parent binding attaches the base activity's own views before this class binds the
    // screen-specific ones.
    super(target, source);

    this.target = target;

    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvTextTitle = Utils.findRequiredViewAsType(source, R.id.tv_text_title, "field 'tvTextTitle'", TextView.class);
    View view;
    // This view is found once and used twice, cast into a field and given a listener, so it goes
    // through findRequiredView and castView instead of findRequiredViewAsType; the description
    // text only appears in the error message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f09012e = view;
    // ButterKnife's debouncing listener drops taps that arrive before the previous one has been
    // handled on the main thread, so a double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All three listeners call the same onViewClicked, so that method has to tell the views
        // apart by their id.
        target.onViewClicked(clickedView);
      }
    });
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", Toolbar.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.tvCarName = Utils.findRequiredViewAsType(source, R.id.tv_car_name, "field 'tvCarName'", TextView.class);
    target.tvCarPrice = Utils.findRequiredViewAsType(source, R.id.tv_car_price, "field 'tvCarPrice'", TextView.class);
    target.tvCarriage = Utils.findRequiredViewAsType(source, R.id.tv_carriage, "field 'tvCarriage'", TextView.class);
    target.tvPower = Utils.findRequiredViewAsType(source, R.id.tv_power, "field 'tvPower'", TextView.class);
    target.tvCapacity = Utils.findRequiredViewAsType(source, R.id.tv_capacity, "field 'tvCapacity'", TextView.class);
    target.ivCollection = Utils.findRequiredViewAsType(source, R.id.iv_collection, "field 'ivCollection'", ImageView.class);
    target.tvCollection = Utils.findRequiredViewAsType(source, R.id.tv_collection, "field 'tvCollection'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", GridView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_reserve, "field 'btnReserve' and method 'onViewClicked'");
    target.btnReserve = Utils.castView(view, R.id.btn_reserve, "field 'btnReserve'", Button.class);
    view7f090061 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The collection layout has no field in the activity, only a click handler, so this binding is
    // its only reference.
    view = Utils.findRequiredView(source, R.id.collection_layout, "method 'onViewClicked'");
    view7f090090 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    VehicleDetailsActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.tvTextTitle = null;
    target.ivBack = null;
    target.toolBar = null;
    target.collapsingToolbarLayout = null;
    target.appBarLayout = null;
    target.tvCarName = null;
    target.tvCarPrice = null;
    target.tvCarriage = null;
    target.tvPower = null;
    target.tvCapacity = null;
    target.ivCollection = null;
    target.tvCollection = null;
    target.gridView = null;
    target.recyclerView = null;
    target.btnReserve = null;

    // Removing the listeners drops the anonymous listeners, which hold the activity, from views
    // that may outlive it.
    view7f09012e.setOnClickListener(null);
    view7f09012e = null;
    view7f090061.setOnClickListener(null);
    view7f090061 = null;
    view7f090090.setOnClickListener(null);
    view7f090090 = null;

    // The parent is unbound last, mirroring the constructor, where it was bound first.
    super.unbind();
  }
}
