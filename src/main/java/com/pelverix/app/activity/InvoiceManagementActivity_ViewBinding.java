/*
 * Connects InvoiceManagementActivity's annotated fields and click handler to the views in its
 * layout. The constructor looks up each required view by id and stores it on the activity. Clicks
 * on the select-all checkbox and the confirm text are routed to onViewClicked through debouncing
 * listeners, and those two views are kept so unbind can detach them. unbind clears every field and
 * listener, and a second call throws.
 */
package com.pelverix.app.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelverix.app.R;
import com.pelverix.app.base.XFBaseActivity_ViewBinding;
import com.pelverix.app.widget.EmptyLayout;

public class InvoiceManagementActivity_ViewBinding extends XFBaseActivity_ViewBinding {
  private InvoiceManagementActivity target;

  private View cbSelectAllCheckClickView;

  private View tvConfirmClickView;

  @UiThread
  public InvoiceManagementActivity_ViewBinding(InvoiceManagementActivity target) {
    // Uses the window's decor view as the root in which the ids are looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoiceManagementActivity_ViewBinding(final InvoiceManagementActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // Throws with a message naming the field if the id is missing or the view has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.cb_select_all_check, "field 'cbSelectAllCheck' and method 'onViewClicked'");
    target.cbSelectAllCheck = Utils.castView(view, R.id.cb_select_all_check, "field 'cbSelectAllCheck'", CheckBox.class);
    cbSelectAllCheckClickView = view;
    // The debouncing listener drops repeated clicks that arrive before the first one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvSelectAll = Utils.findRequiredViewAsType(source, R.id.tv_select_all, "field 'tvSelectAll'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    InvoiceManagementActivity target = this.target;
    // target is cleared first, so a second unbind sees null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.emptyLayout = null;
    target.cbSelectAllCheck = null;
    target.tvSelectAll = null;
    target.tvConfirm = null;

    cbSelectAllCheckClickView.setOnClickListener(null);
    cbSelectAllCheckClickView = null;
    tvConfirmClickView.setOnClickListener(null);
    tvConfirmClickView = null;

    // The base-class bindings are cleared last, after this class's own.
    super.unbind();
  }
}
