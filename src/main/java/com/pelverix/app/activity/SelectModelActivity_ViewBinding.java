/*
 * Binds the single tab layout of SelectModelActivity from the given root, using the window's decor
 * view when no root is passed, and releases it on unbind before the base binding releases its own
 * views; the view must exist with that id and type or binding throws.
 */
package com.pelverix.app.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.pelverix.app.R;
import com.pelverix.app.base.XFBaseActivity_ViewBinding;
import com.pelverix.app.widget.XFBaseTabLayout;

public class SelectModelActivity_ViewBinding extends XFBaseActivity_ViewBinding {
  private SelectModelActivity target;

  @UiThread
  public SelectModelActivity_ViewBinding(SelectModelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectModelActivity_ViewBinding(SelectModelActivity target, View source) {
    super(target, source);

    this.target = target;

    target.xfTabLayout = Utils.findRequiredViewAsType(source, R.id.xf_tab_layout, "field 'xfTabLayout'", XFBaseTabLayout.class);
  }

  @Override
  public void unbind() {
    SelectModelActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xfTabLayout = null;

    super.unbind();
  }
}
