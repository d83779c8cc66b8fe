/*
 * Binds WalletActivity's tab layout by id when constructed and sets it back to null on unbind, on
 * top of the base activity binding.
 */
package com.pelverix.app.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.pelverix.app.R;
import com.pelverix.app.base.XFBaseActivity_ViewBinding;
import com.pelverix.app.widget.BaseTabLayout;

public class WalletActivity_ViewBinding extends XFBaseActivity_ViewBinding {
  private WalletActivity target;

  @UiThread
  public WalletActivity_ViewBinding(WalletActivity target) {
    // The window's decor view serves as the root for the id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletActivity_ViewBinding(WalletActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if no BaseTabLayout with this id exists in the layout.
    target.xfTabLayout = Utils.findRequiredViewAsType(source, R.id.xf_tab_layout, "field 'xfTabLayout'", BaseTabLayout.class);
  }

  @Override
  public void unbind() {
    WalletActivity target = this.target;
    // A second unbind call throws instead of clearing the field again.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.xfTabLayout = null;

    super.unbind();
  }
}
