/*
 * Connects MerchantHomeActivity's annotated fields and its onViewClicked handler to views under a
 * source view. The constructor looks up each required id, casts it to the field's declared type
 * and assigns it to the target. Five views (withdraw button, back image, settings image, new-order
 * layout and income layout) get debouncing listeners that call target.onViewClicked, and this
 * class keeps references to them. unbind may run once: it nulls the eleven target fields, detaches
 * the five listeners and then calls the base unbind. The ids here must match the activity's
 * @BindView and @OnClick lists.
 */
package com.pelverix.app.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelverix.app.R;
import com.pelverix.app.base.XFBaseActivity_ViewBinding;

/**
 * 商铺首页
 */
public class MerchantHomeActivity_ViewBinding extends XFBaseActivity_ViewBinding {
  private MerchantHomeActivity target;

  /**
   * Only the views that carry listeners are kept here, so unbind can detach them. The two layouts
   * have no field on the target, so this class holds their only references.
   */
  private View btnWithdrawView;
  private View ivImageBackView;
  private View ivRightImageView;
  private View newOrderLayoutView;
  private View incomeLayoutView;

  @UiThread
  public MerchantHomeActivity_ViewBinding(MerchantHomeActivity target) {
    // Searching from the window's decor view lets the ids be found anywhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MerchantHomeActivity_ViewBinding(final MerchantHomeActivity target, View source) {
    // The base class binds its own views first and, in unbind, clears them last.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent. The description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.btn_withdraw, "field 'btnWithdraw' and method 'onViewClicked'");
    target.btnWithdraw = Utils.castView(view, R.id.btn_withdraw, "field 'btnWithdraw'", Button.class);
    btnWithdrawView = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap does not open the
    // destination twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Fields without click handlers are found and cast in one call.
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvOrderQuantity = Utils.findRequiredViewAsType(source, R.id.tv_order_quantity, "field 'tvOrderQuantity'", TextView.class);
    target.tvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tvIncome'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_image_back, "field 'ivImageBack' and method 'onViewClicked'");
    target.ivImageBack = Utils.castView(view, R.id.iv_image_back, "field 'ivImageBack'", ImageView.class);
    ivImageBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMerchantTitle = Utils.findRequiredViewAsType(source, R.id.tv_merchant_title, "field 'tvMerchantTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_right_image, "field 'ivRightImage' and method 'onViewClicked'");
    target.ivRightImage = Utils.castView(view, R.id.iv_right_image, "field 'ivRightImage'", ImageView.class);
    ivRightImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", Toolbar.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", GridView.class);
    // The new-order layout is bound only for clicks, so it is looked up but not stored on the
    // target.
    view = Utils.findRequiredView(source, R.id.new_order_layout, "method 'onViewClicked'");
    newOrderLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.income_layout, "method 'onViewClicked'");
    incomeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MerchantHomeActivity target = this.target;
    // A null target means unbind already ran. Throwing here stops a second call from dereferencing
    // the nulled view references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnWithdraw = null;
    target.tvAmount = null;
    target.tvOrderQuantity = null;
    target.tvIncome = null;
    target.ivImageBack = null;
    target.tvMerchantTitle = null;
    target.ivRightImage = null;
    target.toolBar = null;
    target.collapsingToolbarLayout = null;
    target.appBarLayout = null;
    target.gridView = null;

    // Removing each listener drops the anonymous handler, which holds a reference to the activity.
    btnWithdrawView.setOnClickListener(null);
    btnWithdrawView = null;
    ivImageBackView.setOnClickListener(null);
    ivImageBackView = null;
    ivRightImageView.setOnClickListener(null);
    ivRightImageView = null;
    newOrderLayoutView.setOnClickListener(null);
    newOrderLayoutView = null;
    incomeLayoutView.setOnClickListener(null);
    incomeLayoutView = null;

    // Called last, so the base class clears its bindings after this class's own.
    super.unbind();
  }
}
