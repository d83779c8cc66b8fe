/*
 * Connects VehicleManageFragment's empty-state, list and pull-to-refresh views to its fields by
 * resource id, and nulls them on unbind. The binding is created after the fragment's view is
 * inflated and released once when that view is destroyed; the fields must not be used after that.
 */
package com.pelverix.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelverix.app.R;
import com.pelverix.app.widget.EmptyLayout;

/**
 * Binds the list views of VehicleManageFragment by id and clears them on unbind.
 */
public class VehicleManageFragment_ViewBinding implements Unbinder {
  /**
   * This holds the fragment only while bound. A null value means unbind already ran.
   */
  private VehicleManageFragment target;

  /**
   * This must be called on the main thread. Each lookup throws IllegalStateException naming its
   * field when the id is not in source.
   */
  @UiThread
  public VehicleManageFragment_ViewBinding(VehicleManageFragment target, View source) {
    this.target = target;

    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  /**
   * This releases the three view references held by the fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    VehicleManageFragment target = this.target;
    // Calling unbind again throws here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the check above rejects any later call.
    this.target = null;

    target.emptyLayout = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
