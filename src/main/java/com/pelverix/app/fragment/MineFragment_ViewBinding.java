/*
 * Binds views in the fragment's layout to fields on MineFragment and sends clicks from seventeen
 * views to its one onViewClicked method. The constructor finds each view in the source hierarchy
 * and casts it when a field needs a typed reference. It also keeps every clickable view in a
 * private field and attaches a debouncing listener to it. unbind reverses this: it nulls the
 * fragment's fields, removes the listeners and drops its own references. Calls must come in order,
 * constructor then unbind exactly once; a second unbind throws.
 */
package com.pelverix.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelverix.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is non-null from construction until unbind, and unbind uses the
   * null value to detect that bindings were already cleared.
   */
  private MineFragment target;

  /**
   * The view fields below each hold one view that received a click listener, so unbind can later
   * call setOnClickListener(null) on it. Four of these views are also stored on the fragment; the
   * other thirteen exist only here.
   */
  private View view2131689640;

  private View view2131689744;

  private View view2131689750;

  private View view2131689754;

  private View view2131689755;

  private View view2131689757;

  private View view2131689760;

  private View view2131689763;

  private View view2131689764;

  private View view2131689766;

  private View view2131689767;

  private View view2131689769;

  private View view2131689770;

  private View view2131689771;

  private View view2131689773;

  private View view2131689774;

  private View view2131689775;

  /**
   * Must run on the UI thread because it reads the view hierarchy and attaches listeners. Any
   * required view that is absent, or has the wrong type, makes Utils throw before the remaining
   * bindings are made. The description string passed with each lookup is the text that appears in
   * that error.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType combines the lookup and the cast. For example, if tv_title were
    // missing from the inflated layout, the error would name "field 'tvTitle'".
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // A view that is both a field and a click target is found untyped first. The same reference
    // can then be cast for the field and kept as the View used for the listener.
    view = Utils.findRequiredView(source, R.id.iv_settings, "field 'ivSettings' and method 'onViewClicked'");
    target.ivSettings = Utils.castView(view, R.id.iv_settings, "field 'ivSettings'", ImageView.class);
    // This reference is kept here rather than read back from target.ivSettings, because unbind
    // nulls the fragment's fields before it detaches the listeners.
    view2131689640 = view;
    // Every listener forwards the clicked view to the same onViewClicked method, so the fragment
    // must tell the sources apart by the view it receives. The debouncing base class drops further
    // clicks until its posted re-enable runs, so a fast double tap fires only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // These three views are bound only as fields, with no click handling. They therefore get no
    // private View field and are only nulled in unbind.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onViewClicked'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    view2131689744 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The user name, member and coupon text views are display-only fields.
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvMember = Utils.findRequiredViewAsType(source, R.id.tv_member, "field 'tvMember'", TextView.class);
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wallet_layout, "field 'walletLayout' and method 'onViewClicked'");
    target.walletLayout = Utils.castView(view, R.id.wallet_layout, "field 'walletLayout'", LinearLayout.class);
    view2131689750 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.merchant_management_layout, "field 'merchantManagementLayout' and method 'onViewClicked'");
    target.merchantManagementLayout = Utils.castView(view, R.id.merchant_management_layout, "field 'merchantManagementLayout'", LinearLayout.class);
    view2131689754 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // From here on the descriptions mention only the method. These layouts are looked up solely to
    // receive clicks and are never assigned to the fragment. If the fragment needs one of them
    // later, it must find it itself.
    view = Utils.findRequiredView(source, R.id.coupon_layout, "method 'onViewClicked'");
    view2131689755 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_layout, "method 'onViewClicked'");
    view2131689757 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.team_layout, "method 'onViewClicked'");
    view2131689760 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.collection_layout, "method 'onViewClicked'");
    view2131689763 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_layout, "method 'onViewClicked'");
    view2131689764 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.recommended_code_layout, "method 'onViewClicked'");
    view2131689766 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_card_certified_layout, "method 'onViewClicked'");
    view2131689767 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.driver_license_certified_layout, "method 'onViewClicked'");
    view2131689769 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.sesame_credit_certification_layout, "method 'onViewClicked'");
    view2131689770 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.violation_record_layout, "method 'onViewClicked'");
    view2131689771 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_layout, "method 'onViewClicked'");
    view2131689773 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.invoice_management_layout, "method 'onViewClicked'");
    view2131689774 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_refund_layout, "method 'onViewClicked'");
    view2131689775 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A copy is taken first so that the target can be nulled below while its fields are still
    // being cleared. A second call finds null here and throws instead of failing partway through.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target right away makes any later unbind fail at the check above.
    this.target = null;

    // Nulling the fragment's view fields lets the old view hierarchy be collected while the
    // fragment itself may live on.
    target.tvTitle = null;
    target.ivSettings = null;
    target.toolbar = null;
    target.collapsingToolbarLayout = null;
    target.appBarLayout = null;
    target.ivAvatar = null;
    target.tvUserName = null;
    target.tvMember = null;
    target.tvCoupon = null;
    target.walletLayout = null;
    target.merchantManagementLayout = null;

    // Removing each listener breaks the view-to-listener-to-fragment reference chain. Without
    // this, a view held elsewhere could keep the fragment alive and still deliver clicks to it
    // after unbind. Each field is nulled after its listener is removed.
    view2131689640.setOnClickListener(null);
    view2131689640 = null;
    view2131689744.setOnClickListener(null);
    view2131689744 = null;
    view2131689750.setOnClickListener(null);
    view2131689750 = null;
    view2131689754.setOnClickListener(null);
    view2131689754 = null;
    view2131689755.setOnClickListener(null);
    view2131689755 = null;
    view2131689757.setOnClickListener(null);
    view2131689757 = null;
    view2131689760.setOnClickListener(null);
    view2131689760 = null;
    view2131689763.setOnClickListener(null);
    view2131689763 = null;
    view2131689764.setOnClickListener(null);
    view2131689764 = null;
    view2131689766.setOnClickListener(null);
    view2131689766 = null;
    view2131689767.setOnClickListener(null);
    view2131689767 = null;
    view2131689769.setOnClickListener(null);
    view2131689769 = null;
    view2131689770.setOnClickListener(null);
    view2131689770 = null;
    view2131689771.setOnClickListener(null);
    view2131689771 = null;
    view2131689773.setOnClickListener(null);
    view2131689773 = null;
    view2131689774.setOnClickListener(null);
    view2131689774 = null;
    view2131689775.setOnClickListener(null);
    view2131689775 = null;
  }
}
