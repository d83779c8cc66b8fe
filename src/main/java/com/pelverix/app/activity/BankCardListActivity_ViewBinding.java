/*
 * Generated ButterKnife binder for BankCardListActivity. The constructor looks up swipeMenuList,
 * bankAddLayout and emptyLayout in the given root view and sends debounced clicks on bankAddLayout
 * to onClicked. unbind nulls those fields and removes the listener.
 */
package com.pelverix.app.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.pelverix.app.R;
import com.pelverix.app.base.XFBaseActivity_ViewBinding;

public class BankCardListActivity_ViewBinding extends XFBaseActivity_ViewBinding {
  private BankCardListActivity target;

  private View view2131296306;

  @UiThread
  public BankCardListActivity_ViewBinding(BankCardListActivity target) {
    // With no root given, the window's decor view is searched, which covers the whole content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BankCardListActivity_ViewBinding(final BankCardListActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.swipeMenuList = Utils.findRequiredViewAsType(source, R.id.swipe_menu_list, "field 'swipeMenuList'", SwipeMenuListView.class);
    view = Utils.findRequiredView(source, R.id.bank_add_layout, "field 'bankAddLayout' and method 'onClicked'");
    target.bankAddLayout = Utils.castView(view, R.id.bank_add_layout, "field 'bankAddLayout'", LinearLayout.class);
    // Kept so unbind can still remove the click listener after the target's field has been nulled.
    view2131296306 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BankCardListActivity target = this.target;
    // A second unbind throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeMenuList = null;
    target.bankAddLayout = null;
    target.emptyLayout = null;

    view2131296306.setOnClickListener(null);
    view2131296306 = null;

    super.unbind();
  }
}
