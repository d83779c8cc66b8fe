/*
 * Binds the three views that DifferentReturnCarActivity marks with @BindView on top of the base
 * activity's bindings, and clears them again in unbind.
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

public class DifferentReturnCarActivity_ViewBinding extends XFBaseActivity_ViewBinding {
  private DifferentReturnCarActivity target;

  @UiThread
  public DifferentReturnCarActivity_ViewBinding(DifferentReturnCarActivity target) {
    // With no root given, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DifferentReturnCarActivity_ViewBinding(DifferentReturnCarActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each view is looked up by id and cast to the field's type. The quoted field name is used in
    // the error raised when the view is missing or has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyLayout.class);
  }

  @Override
  public void unbind() {
    DifferentReturnCarActivity target = this.target;
    // unbind can run only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.emptyLayout = null;

    // The base class releases its own bindings after this class has cleared its fields.
    super.unbind();
  }
}
