/*
 * Fills six annotated view fields of the home fragment, including its positioning text and image,
 * by looking up their ids in the given root view. Each lookup throws if the view is missing or has
 * a different type. unbind resets all six fields to null. It works once only, because the stored
 * target is cleared first and a later call throws IllegalStateException.
 */
package com.pelverix.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelverix.app.R;
import com.pelverix.app.widget.EmptyLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    // The target is kept so that unbind can later null the fields of this same fragment instance.
    this.target = target;

    target.tvPositioning = Utils.findRequiredViewAsType(source, R.id.tv_positioning, "field 'tvPositioning'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivPositioning = Utils.findRequiredViewAsType(source, R.id.iv_positioning, "field 'ivPositioning'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields makes any repeat call hit the null check above.
    this.target = null;

    target.tvPositioning = null;
    target.tvTitle = null;
    target.ivPositioning = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.emptyLayout = null;
  }
}
