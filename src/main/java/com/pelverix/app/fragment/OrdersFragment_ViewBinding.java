/*
 * Finds OrdersFragment's views in the inflated layout, stores them in its annotated fields, and
 * routes taps on the title menu icon to onViewClicked through a debouncing listener. unbind clears
 * every field and that listener, and it may run only once per binding; a second call throws
 * IllegalStateException.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelverix.app.R;
import com.pelverix.app.widget.EmptyLayout;

public class OrdersFragment_ViewBinding implements Unbinder {
  private OrdersFragment target;

  private View ivTitleRightMenuView;

  @UiThread
  public OrdersFragment_ViewBinding(final OrdersFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, naming the
    // quoted field in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_title_right_menu, "field 'ivTitleRightMenu' and method 'onViewClicked'");
    target.ivTitleRightMenu = Utils.castView(view, R.id.iv_title_right_menu, "field 'ivTitleRightMenu'", ImageView.class);
    // Kept so unbind can remove the click listener.
    ivTitleRightMenuView = view;
    // Drops a click that follows too soon after one already handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrdersFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated unbind fails the check above.
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.emptyLayout = null;
    target.tvTitle = null;
    target.ivTitleRightMenu = null;

    ivTitleRightMenuView.setOnClickListener(null);
    ivTitleRightMenuView = null;
  }
}
