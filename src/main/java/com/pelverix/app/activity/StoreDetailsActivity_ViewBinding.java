/*
 * Binds sixteen views of a store detail screen into the activity's fields and sends taps on seven
 * views to the activity's single onViewClicked handler. All lookups run in the constructor against
 * the given root. The seven clickable views are kept in fields of this object, and six of them are
 * click targets with no matching field in the activity. unbind reverses the work in order: it
 * clears the activity's fields, detaches each listener and finally calls the base unbind, and it
 * may run only once.
 */
package com.pelverix.app.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelverix.app.R;
import com.pelverix.app.base.XFBaseActivity_ViewBinding;
import com.pelverix.app.widget.EmptyLayout;
import com.pelverix.app.widget.RatingBarView;
import com.youth.banner.Banner;

public class StoreDetailsActivity_ViewBinding extends XFBaseActivity_ViewBinding {
  /**
   * Non-null from construction until unbind; its null value marks the binding as released.
   */
  private StoreDetailsActivity target;

  /**
   * Held only so unbind can detach their listeners.
   */
  private View storeCollectionLayoutView;
  private View btnCarSelectionView;
  private View storeLicenseLayoutView;
  private View allReviewsView;
  private View addressLayoutView;
  private View phoneLayoutView;
  private View landLineLayoutView;

  @UiThread
  public StoreDetailsActivity_ViewBinding(StoreDetailsActivity target) {
    // The root is the window's decor view, so lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreDetailsActivity_ViewBinding(final StoreDetailsActivity target, View source) {
    // The base class binds its own views first.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the type differs; for example, a
    // layout with no banner view would make construction fail here with a message naming field
    // 'banner'.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.ivStoreIcon = Utils.findRequiredViewAsType(source, R.id.iv_store_icon, "field 'ivStoreIcon'", ImageView.class);
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
    target.ratingBarView = Utils.findRequiredViewAsType(source, R.id.rating_bar_view, "field 'ratingBarView'", RatingBarView.class);
    target.tvStoreScore = Utils.findRequiredViewAsType(source, R.id.tv_store_score, "field 'tvStoreScore'", TextView.class);
    target.tvBusinessHours = Utils.findRequiredViewAsType(source, R.id.tv_business_hours, "field 'tvBusinessHours'", TextView.class);
    target.ivStoreCollection = Utils.findRequiredViewAsType(source, R.id.iv_store_collection, "field 'ivStoreCollection'", ImageView.class);
    target.tvStoreCollection = Utils.findRequiredViewAsType(source, R.id.tv_store_collection, "field 'tvStoreCollection'", TextView.class);
    target.tvStoreAddress = Utils.findRequiredViewAsType(source, R.id.tv_store_address, "field 'tvStoreAddress'", TextView.class);
    target.tvContactNumber = Utils.findRequiredViewAsType(source, R.id.tv_contact_number, "field 'tvContactNumber'", TextView.class);
    target.tvLandlineNumber = Utils.findRequiredViewAsType(source, R.id.tv_landline_number, "field 'tvLandlineNumber'", TextView.class);
    target.tvCommentsNumber = Utils.findRequiredViewAsType(source, R.id.tv_comments_number, "field 'tvCommentsNumber'", TextView.class);
    // Lookup and cast are split because this view gets both a field and a listener; the
    // description string names both for the error message.
    view = Utils.findRequiredView(source, R.id.btn_car_selection, "field 'btnCarSelection' and method 'onViewClicked'");
    target.btnCarSelection = Utils.castView(view, R.id.btn_car_selection, "field 'btnCarSelection'", TextView.class);
    btnCarSelectionView = view;
    // Every listener in this file calls the same onViewClicked, so the handler has to branch on
    // the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyLayout.class);
    // This view only needs a listener, so it is found but neither cast nor stored in the activity.
    view = Utils.findRequiredView(source, R.id.store_collection_layout, "method 'onViewClicked'");
    storeCollectionLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.store_license_layout, "method 'onViewClicked'");
    storeLicenseLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_reviews, "method 'onViewClicked'");
    allReviewsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.address_layout, "method 'onViewClicked'");
    addressLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_layout, "method 'onViewClicked'");
    phoneLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.land_line_layout, "method 'onViewClicked'");
    landLineLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StoreDetailsActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    // Nulled first, so a second unbind throws at the check above instead of touching an activity
    // that was already released.
    this.target = null;

    target.banner = null;
    target.ivStoreIcon = null;
    target.tvStoreName = null;
    target.ratingBarView = null;
    target.tvStoreScore = null;
    target.tvBusinessHours = null;
    target.ivStoreCollection = null;
    target.tvStoreCollection = null;
    target.tvStoreAddress = null;
    target.tvContactNumber = null;
    target.tvLandlineNumber = null;
    target.tvCommentsNumber = null;
    target.btnCarSelection = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.emptyLayout = null;

    // Each stored click view loses its listener, which refers to the activity, and then its field
    // is cleared.
    btnCarSelectionView.setOnClickListener(null);
    btnCarSelectionView = null;
    storeCollectionLayoutView.setOnClickListener(null);
    storeCollectionLayoutView = null;
    storeLicenseLayoutView.setOnClickListener(null);
    storeLicenseLayoutView = null;
    allReviewsView.setOnClickListener(null);
    allReviewsView = null;
    addressLayoutView.setOnClickListener(null);
    addressLayoutView = null;
    phoneLayoutView.setOnClickListener(null);
    phoneLayoutView = null;
    landLineLayoutView.setOnClickListener(null);
    landLineLayoutView = null;

    // The base binding's fields are released after this class's own.
    super.unbind();
  }
}
