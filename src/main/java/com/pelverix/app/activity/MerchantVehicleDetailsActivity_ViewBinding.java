/*
 * Binds MerchantVehicleDetailsActivity's view fields to views in its layout, sends clicks on the
 * back image to the activity's onViewClicked, and undoes all of it on unbind. The constructor runs
 * the base binding first. It then looks up each required view by id and type, and keeps the back
 * view in a field so that unbind can detach its listener. unbind may run only once: it clears the
 * target reference before anything else, so a second call fails at once.
 */
package com.pelverix.app.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelverix.app.R;
import com.pelverix.app.base.XFBaseActivity_ViewBinding;

public class MerchantVehicleDetailsActivity_ViewBinding extends XFBaseActivity_ViewBinding {
  /**
   * Activity being bound. unbind sets this to null, which is how a repeated unbind is detected.
   */
  private MerchantVehicleDetailsActivity target;

  /**
   * Back view, kept only so that unbind can remove the listener attached to it.
   */
  private View view2131296558;

  @UiThread
  public MerchantVehicleDetailsActivity_ViewBinding(MerchantVehicleDetailsActivity target) {
    // With no explicit root, views are searched from the activity window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MerchantVehicleDetailsActivity_ViewBinding(final MerchantVehicleDetailsActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // has another type.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    View view;
    // The back view is looked up once and cast separately, so the same instance both fills ivBack
    // and receives the listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296558 = view;
    // DebouncingOnClickListener ignores clicks that arrive while an earlier click is still being
    // dispatched, so rapid taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTextTitle = Utils.findRequiredViewAsType(source, R.id.tv_text_title, "field 'tvTextTitle'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", Toolbar.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.tvCarName = Utils.findRequiredViewAsType(source, R.id.tv_car_name, "field 'tvCarName'", TextView.class);
    target.tvCarPrice = Utils.findRequiredViewAsType(source, R.id.tv_car_price, "field 'tvCarPrice'", TextView.class);
    target.tvCarriage = Utils.findRequiredViewAsType(source, R.id.tv_carriage, "field 'tvCarriage'", TextView.class);
    target.tvPower = Utils.findRequiredViewAsType(source, R.id.tv_power, "field 'tvPower'", TextView.class);
    target.tvCapacity = Utils.findRequiredViewAsType(source, R.id.tv_capacity, "field 'tvCapacity'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", GridView.class);
  }

  @Override
  public void unbind() {
    MerchantVehicleDetailsActivity target = this.target;
    // The target is nulled before the fields are cleared, so a second unbind always hits this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.ivBack = null;
    target.tvTextTitle = null;
    target.toolBar = null;
    target.collapsingToolbarLayout = null;
    target.appBarLayout = null;
    target.tvCarName = null;
    target.tvCarPrice = null;
    target.tvCarriage = null;
    target.tvPower = null;
    target.tvCapacity = null;
    target.gridView = null;

    // The listener is removed as well as the field, so the anonymous listener no longer holds the
    // activity.
    view2131296558.setOnClickListener(null);
    view2131296558 = null;

    // Base class bindings are released last, after this class's own fields and listener.
    super.unbind();
  }
}
