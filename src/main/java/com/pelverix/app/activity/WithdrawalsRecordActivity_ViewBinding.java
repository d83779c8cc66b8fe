/*
 * Fills the four annotated view fields of WithdrawalsRecordActivity from a source view and clears
 * them again on unbind, after the superclass binding does the same for its own fields.
 */
package com.pelverix.app.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.pelverix.app.R;
import com.pelverix.app.base.XFBaseActivity_ViewBinding;
import com.pelverix.app.widget.EmptyLayout;

public class WithdrawalsRecordActivity_ViewBinding extends XFBaseActivity_ViewBinding {
  private WithdrawalsRecordActivity target;

  @UiThread
  public WithdrawalsRecordActivity_ViewBinding(WithdrawalsRecordActivity target) {
    // With no view given, the activity window's decor view is searched, which contains its whole
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawalsRecordActivity_ViewBinding(WithdrawalsRecordActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if an id is missing or its view has another type, so a layout
    // lacking any of these four ids fails here; the quoted text names the field in that error.
    target.tvGrandTotal = Utils.findRequiredViewAsType(source, R.id.tv_grand_total, "field 'tvGrandTotal'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyLayout.class);
  }

  @Override
  public void unbind() {
    WithdrawalsRecordActivity target = this.target;
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled before the superclass unbind runs, so the activity keeps no reference
    // to these views afterwards.
    target.tvGrandTotal = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.emptyLayout = null;

    super.unbind();
  }
}
