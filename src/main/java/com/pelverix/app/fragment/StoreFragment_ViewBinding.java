/*
 * Assigns StoreFragment's bound view fields from the inflated layout and sends clicks on the
 * locate button to onViewClicked through a debouncing listener. unbind reverses this: it clears
 * the fields, detaches the listener and throws if called a second time.
 */
package com.pelverix.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.pelverix.app.R;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

public class StoreFragment_ViewBinding implements Unbinder {
  private StoreFragment target;

  /**
   * Kept so that unbind can detach the click listener it installed.
   */
  private View ivLocationView;

  @UiThread
  public StoreFragment_ViewBinding(final StoreFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is missing or the view has another type, and the
    // message names the field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", TextureMapView.class);
    target.etSearchBar = Utils.findRequiredViewAsType(source, R.id.et_search_bar, "field 'etSearchBar'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_location, "field 'ivLocation' and method 'onViewClicked'");
    target.ivLocation = Utils.castView(view, R.id.iv_location, "field 'ivLocation'", ImageView.class);
    ivLocationView = view;
    // The debouncing listener drops clicks that arrive too soon after one already handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.discreteScrollView = Utils.findRequiredViewAsType(source, R.id.discrete_scroll_view, "field 'discreteScrollView'", DiscreteScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreFragment target = this.target;
    // A null target means unbind already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.mapView = null;
    target.etSearchBar = null;
    target.ivLocation = null;
    target.discreteScrollView = null;

    ivLocationView.setOnClickListener(null);
    ivLocationView = null;
  }
}
