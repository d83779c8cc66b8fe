/*
 * Connects WalletFragment's balance text, recharge button, list, pull-to-refresh and empty-state
 * views to its fields, and routes recharge taps to onViewClicked. The constructor runs after the
 * fragment's view is inflated. unbind must be called exactly once, and it nulls the fields and
 * detaches the click listener. The button view is kept in its own field so that unbind can reach
 * it after the target reference is gone.
 */
package com.pelverix.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelverix.app.R;
import com.pelverix.app.widget.EmptyLayout;

/**
 * Binds the views of WalletFragment and the recharge click. unbind clears them again.
 */
public class WalletFragment_ViewBinding implements Unbinder {
  private WalletFragment target;

  /**
   * This is kept separately so unbind can remove the listener. Without it the listener would still
   * hold a reference to the fragment.
   */
  private View btnRechargeView;

  /**
   * This must run on the main thread. Every lookup throws IllegalStateException naming the field
   * or method when its id is missing from source.
   */
  @UiThread
  public WalletFragment_ViewBinding(final WalletFragment target, View source) {
    this.target = target;

    View view;
    target.tvSum = Utils.findRequiredViewAsType(source, R.id.tv_sum, "field 'tvSum'", TextView.class);
    // The button is looked up once and used twice: as a typed field, and as the click target.
    view = Utils.findRequiredView(source, R.id.btn_recharge, "field 'btnRecharge' and method 'onViewClicked'");
    target.btnRecharge = Utils.castView(view, R.id.btn_recharge, "field 'btnRecharge'", Button.class);
    btnRechargeView = view;
    // DebouncingOnClickListener drops a repeated tap that arrives before the main thread processes
    // its re-enable step. This keeps a quick double tap from opening recharge twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so onViewClicked can tell which view fired.
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyLayout.class);
  }

  /**
   * This clears the fields and detaches the recharge click, so neither the fragment nor the old
   * views stay reachable.
   */
  @Override
  @CallSuper
  public void unbind() {
    WalletFragment target = this.target;
    // A second unbind throws here. This also protects the listener removal below from a null
    // btnRechargeView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSum = null;
    target.btnRecharge = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.emptyLayout = null;

    // The listener is removed before the reference is dropped. Otherwise the old button would keep
    // calling into the fragment.
    btnRechargeView.setOnClickListener(null);
    btnRechargeView = null;
  }
}
