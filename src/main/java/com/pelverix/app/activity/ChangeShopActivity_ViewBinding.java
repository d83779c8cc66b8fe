/*
 * Attaches ChangeShopActivity's nine annotated view fields to views found by id and clears them
 * again on unbind. The one-argument constructor searches the window's decor view, while the
 * two-argument one searches any given root after the parent binding has run.
 * findRequiredViewAsType fails when an id is missing or its view has a different type, so the
 * layout and the field types must agree.
 */
package com.pelverix.app.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.pelverix.app.R;
import com.pelverix.app.base.XFBaseActivity_ViewBinding;
import com.pelverix.app.widget.EmptyLayout;

public class ChangeShopActivity_ViewBinding extends XFBaseActivity_ViewBinding {
  /**
   * Kept until unbind; null afterward marks the binding as released.
   */
  private ChangeShopActivity target;

  @UiThread
  public ChangeShopActivity_ViewBinding(ChangeShopActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeShopActivity_ViewBinding(ChangeShopActivity target, View source) {
    super(target, source);

    this.target = target;

    target.ivCarImage = Utils.findRequiredViewAsType(source, R.id.iv_car_image, "field 'ivCarImage'", ImageView.class);
    target.tvCarName = Utils.findRequiredViewAsType(source, R.id.tv_car_name, "field 'tvCarName'", TextView.class);
    target.tvCarIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_car_introduce, "field 'tvCarIntroduce'", TextView.class);
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
    target.tvAveragePrice = Utils.findRequiredViewAsType(source, R.id.tv_average_price, "field 'tvAveragePrice'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvAveragePriceHint = Utils.findRequiredViewAsType(source, R.id.tv_average_price_hint, "field 'tvAveragePriceHint'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyLayout.class);
  }

  @Override
  public void unbind() {
    ChangeShopActivity target = this.target;
    // A second unbind throws here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCarImage = null;
    target.tvCarName = null;
    target.tvCarIntroduce = null;
    target.tvStoreName = null;
    target.tvAveragePrice = null;
    target.recyclerView = null;
    target.tvAveragePriceHint = null;
    target.swipeRefreshLayout = null;
    target.emptyLayout = null;

    // Parent fields are cleared after this class's own fields, the reverse of the constructor,
    // which binds the parent first.
    super.unbind();
  }
}
