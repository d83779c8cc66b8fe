/*
 * Connects MyCollectionFragment's list, empty-state and pull-to-refresh views to its fields by
 * resource id, and nulls them again on unbind. Construct it after the fragment's view exists, call
 * unbind once when that view goes away, and do not touch the fields after unbind.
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
 * Binds the list views of MyCollectionFragment by id and clears them on unbind.
 */
public class MyCollectionFragment_ViewBinding implements Unbinder {
  /**
   * This stays non-null between construction and unbind. Setting it to null marks the binding as
   * released.
   */
  private MyCollectionFragment target;

  /**
   * The constructor must run on the main thread. Each lookup throws IllegalStateException naming
   * the field if the id is missing from source, so a layout without one of these views fails right
   * away.
   */
  @UiThread
  public MyCollectionFragment_ViewBinding(MyCollectionFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  /**
   * This releases the view references so the fragment does not hold a destroyed view hierarchy.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyCollectionFragment target = this.target;
    // A second call to unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding is marked cleared before the fields are nulled, so a repeat call is caught by
    // the check above.
    this.target = null;

    target.recyclerView = null;
    target.emptyLayout = null;
    target.swipeRefreshLayout = null;
  }
}
