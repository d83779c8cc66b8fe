/*
 * Binds the store review screen's list, pull-to-refresh layout and empty-state layout into the
 * activity's fields after the base binding has run, and clears them again on unbind. Each lookup
 * throws if its view is missing or has the wrong type, and unbind throws if it is called a second
 * time.
 */
package com.pelverix.app.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.pelverix.app.R;
import com.pelverix.app.base.XFBaseActivity_ViewBinding;
import com.pelverix.app.widget.EmptyLayout;

public class StoreEvaluationActivity_ViewBinding extends XFBaseActivity_ViewBinding {
  private StoreEvaluationActivity target;

  @UiThread
  public StoreEvaluationActivity_ViewBinding(StoreEvaluationActivity target) {
    // The root is the window's decor view, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreEvaluationActivity_ViewBinding(StoreEvaluationActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyLayout.class);
  }

  @Override
  public void unbind() {
    StoreEvaluationActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    // Nulled before the fields so a repeated unbind fails at the check above.
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.emptyLayout = null;

    super.unbind();
  }
}
