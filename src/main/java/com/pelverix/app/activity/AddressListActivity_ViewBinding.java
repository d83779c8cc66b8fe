/*
 * Binds AddressListActivity's view fields to views found by id under a root view and sends
 * debounced clicks on the new-address button to onClicked; unbind clears the fields and listener
 * so the activity's views are released.
 */
package com.pelverix.app.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelverix.app.R;
import com.pelverix.app.base.XFBaseActivity_ViewBinding;
import com.pelverix.app.widget.EmptyLayout;

public class AddressListActivity_ViewBinding extends XFBaseActivity_ViewBinding {
  private AddressListActivity target;

  private View btnNewShippingAddressView;

  @UiThread
  public AddressListActivity_ViewBinding(AddressListActivity target) {
    // With no root given, the window's decor view is searched, so the whole activity layout is
    // covered.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressListActivity_ViewBinding(final AddressListActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field name appears in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyLayout.class);
    View view = Utils.findRequiredView(source, R.id.btn_new_shipping_address, "field 'btnNewShippingAddress' and method 'onClicked'");
    target.btnNewShippingAddress = Utils.castView(view, R.id.btn_new_shipping_address, "field 'btnNewShippingAddress'", Button.class);
    // The button is kept here so unbind can remove its click listener.
    btnNewShippingAddressView = view;
    // DebouncingOnClickListener ignores further clicks briefly after one is handled, so a double
    // tap opens ShippingAddressActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddressListActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.emptyLayout = null;
    target.btnNewShippingAddress = null;

    btnNewShippingAddressView.setOnClickListener(null);
    btnNewShippingAddressView = null;

    // The superclass bindings are cleared last, after this class's own fields.
    super.unbind();
  }
}
