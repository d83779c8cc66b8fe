/*
 * Binds the merchant shop details screen's views into the activity's fields and routes taps on
 * five views to its onClicked method, then reverses all of that on unbind. The constructor looks
 * up each id under the source view and fails if an id is missing or the view has the wrong type.
 * It keeps the clickable views in its own fields so unbind can detach their listeners. The
 * superclass binding runs first in the constructor and last in unbind, so the base activity's
 * views are bound before this class's and released after them.
 */
package com.pelverix.app.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelverix.app.R;
import com.pelverix.app.base.XFBaseActivity_ViewBinding;
import com.pelverix.app.widget.EmptyLayout;
import com.pelverix.app.widget.RatingBarView;
import com.youth.banner.Banner;

public class MerchantShopDetailsActivity_ViewBinding extends XFBaseActivity_ViewBinding {
  /**
   * Set only between construction and unbind; null marks the binding as cleared, so a second
   * unbind call throws.
   */
  private MerchantShopDetailsActivity target;

  /**
   * Kept apart from target.tvAllReviews because unbind nulls that activity field before it clears
   * the listener.
   */
  private View tvAllReviewsView;

  /**
   * The title-right, address, phone and landline views have no activity field, so these binding
   * fields are the only references used to remove their listeners.
   */
  private View tvTitleRightTextView;

  private View addressLayoutView;

  private View phoneLayoutView;

  private View landLineLayoutView;

  @UiThread
  public MerchantShopDetailsActivity_ViewBinding(MerchantShopDetailsActivity target) {
    // Uses the window's decor view as the search root, so every id may sit anywhere in the
    // activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MerchantShopDetailsActivity_ViewBinding(final MerchantShopDetailsActivity target,
      View source) {
    // The base binding runs on the same source before any subclass field is assigned.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not a Banner; the quoted
    // text names the field in that error.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.ivStoreIcon = Utils.findRequiredViewAsType(source, R.id.iv_store_icon, "field 'ivStoreIcon'", ImageView.class);
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
    target.ratingBarView = Utils.findRequiredViewAsType(source, R.id.rating_bar_view, "field 'ratingBarView'", RatingBarView.class);
    target.tvStoreScore = Utils.findRequiredViewAsType(source, R.id.tv_store_score, "field 'tvStoreScore'", TextView.class);
    target.tvBusinessHours = Utils.findRequiredViewAsType(source, R.id.tv_business_hours, "field 'tvBusinessHours'", TextView.class);
    target.tvStoreAddress = Utils.findRequiredViewAsType(source, R.id.tv_store_address, "field 'tvStoreAddress'", TextView.class);
    target.tvContactNumber = Utils.findRequiredViewAsType(source, R.id.tv_contact_number, "field 'tvContactNumber'", TextView.class);
    target.tvLandlineNumber = Utils.findRequiredViewAsType(source, R.id.tv_landline_number, "field 'tvLandlineNumber'", TextView.class);
    target.storeLicenseLayout = Utils.findRequiredViewAsType(source, R.id.store_license_layout, "field 'storeLicenseLayout'", LinearLayout.class);
    target.tvCommentsNumber = Utils.findRequiredViewAsType(source, R.id.tv_comments_number, "field 'tvCommentsNumber'", TextView.class);
    // This view is both a field and a click target, so it is found untyped once, cast for the
    // field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_all_reviews, "field 'tvAllReviews' and method 'onClicked'");
    target.tvAllReviews = Utils.castView(view, R.id.tv_all_reviews, "field 'tvAllReviews'", TextView.class);
    tvAllReviewsView = view;
    // DebouncingOnClickListener lets a tap through to doClick only while debouncing allows it, so
    // rapid repeated taps do not each reach onClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same onClicked with the tapped view, so the activity has to
        // tell them apart by view id.
        target.onClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyLayout.class);
    // The description mentions only the method, so this view is stored here but assigned to no
    // activity field.
    view = Utils.findRequiredView(source, R.id.tv_title_right_text, "method 'onClicked'");
    tvTitleRightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.address_layout, "method 'onClicked'");
    addressLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_layout, "method 'onClicked'");
    phoneLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.land_line_layout, "method 'onClicked'");
    landLineLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MerchantShopDetailsActivity target = this.target;
    // The first unbind has already set target to null, so a repeat call fails here before touching
    // anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its references to the views even if the activity
    // outlives its layout.
    target.banner = null;
    target.ivStoreIcon = null;
    target.tvStoreName = null;
    target.ratingBarView = null;
    target.tvStoreScore = null;
    target.tvBusinessHours = null;
    target.tvStoreAddress = null;
    target.tvContactNumber = null;
    target.tvLandlineNumber = null;
    target.storeLicenseLayout = null;
    target.tvCommentsNumber = null;
    target.tvAllReviews = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.emptyLayout = null;

    // Detaching listeners releases the anonymous listeners, which hold the activity through the
    // captured final target.
    tvAllReviewsView.setOnClickListener(null);
    tvAllReviewsView = null;
    tvTitleRightTextView.setOnClickListener(null);
    tvTitleRightTextView = null;
    addressLayoutView.setOnClickListener(null);
    addressLayoutView = null;
    phoneLayoutView.setOnClickListener(null);
    phoneLayoutView = null;
    landLineLayoutView.setOnClickListener(null);
    landLineLayoutView = null;

    // Runs last, and only when the null check above passed, so the base bindings are cleared after
    // this class's.
    super.unbind();
  }
}
