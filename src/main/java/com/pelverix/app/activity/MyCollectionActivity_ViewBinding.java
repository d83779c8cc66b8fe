/*
 * Binds MyCollectionActivity's tab layout field after the base activity bindings and clears it on
 * unbind. There are no click listeners to detach.
 */
package com.pelverix.app.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.pelverix.app.R;
import com.pelverix.app.base.XFBaseActivity_ViewBinding;
import com.pelverix.app.widget.BaseTabLayout;

public class MyCollectionActivity_ViewBinding extends XFBaseActivity_ViewBinding {
  private MyCollectionActivity target;

  @UiThread
  public MyCollectionActivity_ViewBinding(MyCollectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCollectionActivity_ViewBinding(MyCollectionActivity target, View source) {
    super(target, source);

    this.target = target;

    target.baseTabLayout = Utils.findRequiredViewAsType(source, R.id.base_tab_layout, "field 'baseTabLayout'", BaseTabLayout.class);
  }

  @Override
  public void unbind() {
    MyCollectionActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baseTabLayout = null;

    super.unbind();
  }
}
