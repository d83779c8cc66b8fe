/*
 * Binds the vehicle management screen's single tab layout into the activity's xfTabLayout field
 * and clears it again on unbind. The root view defaults to the window's decor view, the parent
 * binding is set up first and torn down last, and a second unbind throws.
 */
package com.pelverix.app.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.pelverix.app.R;
import com.pelverix.app.base.XFBaseActivity_ViewBinding;
import com.pelverix.app.widget.XFBaseTabLayout;

public class VehicleManageActivity_ViewBinding extends XFBaseActivity_ViewBinding {
  private VehicleManageActivity target;

  @UiThread
  public VehicleManageActivity_ViewBinding(VehicleManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehicleManageActivity_ViewBinding(VehicleManageActivity target, View source) {
    super(target, source);

    this.target = target;

    target.xfTabLayout = Utils.findRequiredViewAsType(source, R.id.xf_tab_layout, "field 'xfTabLayout'", XFBaseTabLayout.class);
  }

  @Override
  public void unbind() {
    VehicleManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xfTabLayout = null;

    super.unbind();
  }
}
