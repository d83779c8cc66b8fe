/*
 * Connects DeliveryAddressActivity to its layout using ButterKnife. The constructor finds each
 * required view, assigns the activity's bound fields, and routes clicks on four views to
 * onViewClicked through debouncing listeners. unbind reverses this, clearing fields and listeners
 * so the views stop referencing the activity.
 */
package com.pelverix.app.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.pelverix.app.R;
import com.pelverix.app.base.XFBaseActivity_ViewBinding;

public class DeliveryAddressActivity_ViewBinding extends XFBaseActivity_ViewBinding {
  private DeliveryAddressActivity target;

  private View view2131296594;

  private View view2131296598;

  private View view2131296597;

  private View view2131296424;

  @UiThread
  public DeliveryAddressActivity_ViewBinding(DeliveryAddressActivity target) {
    // With no explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeliveryAddressActivity_ViewBinding(final DeliveryAddressActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType fails at bind time if the id is missing or the view has another type.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", TextureMapView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // iv_location is both a field and a click source, so it is found once, cast, and stored.
    view = Utils.findRequiredView(source, R.id.iv_location, "field 'ivLocation' and method 'onViewClicked'");
    target.ivLocation = Utils.castView(view, R.id.iv_location, "field 'ivLocation'", ImageView.class);
    view2131296594 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_map_plus, "method 'onViewClicked'");
    view2131296598 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_map_minus, "method 'onViewClicked'");
    view2131296597 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delivery_address_layout, "method 'onViewClicked'");
    view2131296424 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeliveryAddressActivity target = this.target;
    // A second unbind throws instead of failing on already nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.recyclerView = null;
    target.ivLocation = null;

    // Listeners are removed so the views no longer keep the activity reachable.
    view2131296594.setOnClickListener(null);
    view2131296594 = null;
    view2131296598.setOnClickListener(null);
    view2131296598 = null;
    view2131296597.setOnClickListener(null);
    view2131296597 = null;
    view2131296424.setOnClickListener(null);
    view2131296424 = null;

    // Parent bindings are cleared after this class's own.
    super.unbind();
  }
}
