/*
 * Binds the activity's recycler view, swipe layout and empty layout by id when constructed, and
 * sets them back to null on unbind. It extends the base activity binding, so the base views are
 * bound first and released last.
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

public class ViolationRecordListActivity_ViewBinding extends XFBaseActivity_ViewBinding {
  private ViolationRecordListActivity target;

  @UiThread
  public ViolationRecordListActivity_ViewBinding(ViolationRecordListActivity target) {
    // The window's decor view is used as the root to search for the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ViolationRecordListActivity_ViewBinding(ViolationRecordListActivity target, View source) {
    super(target, source);

    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is missing or the view has a different
    // type, naming the field in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyLayout.class);
  }

  @Override
  public void unbind() {
    ViolationRecordListActivity target = this.target;
    if (target == null) {
      // Calling unbind a second time fails here instead of silently clearing the fields again.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.emptyLayout = null;

    // This activity's fields are cleared before the base class releases its own bindings.
    super.unbind();
  }
}
