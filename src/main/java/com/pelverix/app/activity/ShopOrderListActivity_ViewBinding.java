/*
 * Binds the views of a shop order list screen into the activity's fields and sends taps on its
 * back, search and menu icons to the activity's single onViewClicked handler. The constructor
 * looks up each view in the given root, casts it and stores it in the target, and keeps the three
 * clickable views in fields of its own. unbind reverses this: it clears the activity's fields,
 * detaches the three listeners and then lets the base binding release its part. Binding happens
 * once per instance, and unbind may run only once after it.
 */
package com.pelverix.app.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelverix.app.R;
import com.pelverix.app.base.XFBaseActivity_ViewBinding;
import com.pelverix.app.widget.EmptyLayout;

public class ShopOrderListActivity_ViewBinding extends XFBaseActivity_ViewBinding {
  /**
   * Activity whose fields are filled; unbind sets it to null, and that null is how a second unbind
   * is detected.
   */
  private ShopOrderListActivity target;

  /**
   * Kept only so unbind can remove the listeners set on these views.
   */
  private View searchClickView;
  private View menuClickView;
  private View backClickView;

  @UiThread
  public ShopOrderListActivity_ViewBinding(ShopOrderListActivity target) {
    // Uses the window's decor view as the root, so every id below is searched across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopOrderListActivity_ViewBinding(final ShopOrderListActivity target, View source) {
    // The base binding runs first, so its views are in place before the fields below are filled.
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, so a layout
    // without one of these views fails here at bind time rather than later with a null field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back_view, "field 'ivBackView' and method 'onViewClicked'");
    target.ivBackView = Utils.castView(view, R.id.iv_back_view, "field 'ivBackView'", ImageView.class);
    backClickView = view;
    // Back, search and menu all call the same onViewClicked, so the activity must tell them apart
    // by the view passed in. The debouncing listener drops taps that follow the first one before
    // the main thread has handled it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_view_title, "field 'tvViewTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_title_right_search, "field 'ivTitleRightSearch' and method 'onViewClicked'");
    target.ivTitleRightSearch = Utils.castView(view, R.id.iv_title_right_search, "field 'ivTitleRightSearch'", ImageView.class);
    searchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_title_right_menu, "field 'ivTitleRightMenu' and method 'onViewClicked'");
    target.ivTitleRightMenu = Utils.castView(view, R.id.iv_title_right_menu, "field 'ivTitleRightMenu'", ImageView.class);
    menuClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etSearchBar = Utils.findRequiredViewAsType(source, R.id.et_search_bar, "field 'etSearchBar'", EditText.class);
  }

  @Override
  public void unbind() {
    ShopOrderListActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    // Cleared before the fields so that a repeated call hits the check above.
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.emptyLayout = null;
    target.ivBackView = null;
    target.tvViewTitle = null;
    target.ivTitleRightSearch = null;
    target.ivTitleRightMenu = null;
    target.etSearchBar = null;

    // Each listener refers to the activity, so it is removed along with the stored view.
    searchClickView.setOnClickListener(null);
    searchClickView = null;
    menuClickView.setOnClickListener(null);
    menuClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;

    // The base binding is released last, after this class's own fields.
    super.unbind();
  }
}
