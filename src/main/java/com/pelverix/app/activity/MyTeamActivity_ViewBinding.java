/*
 * Fills MyTeamActivity's tabLayout and viewPager from the view hierarchy, failing if either view
 * is missing or has the wrong type, and sets them back to null on unbind.
 */
package com.pelverix.app.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.pelverix.app.R;
import com.pelverix.app.base.XFBaseActivity_ViewBinding;

public class MyTeamActivity_ViewBinding extends XFBaseActivity_ViewBinding {
  private MyTeamActivity target;
  @UiThread
  public MyTeamActivity_ViewBinding(MyTeamActivity target) {
    // With no explicit root, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }
  @UiThread
  public MyTeamActivity_ViewBinding(MyTeamActivity target, View source) {
    super(target, source);
    this.target = target;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }
  @Override
  public void unbind() {
    MyTeamActivity target = this.target;
    // A second unbind fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.tabLayout = null;
    target.viewPager = null;
    // The parent's bindings are released only after this class has cleared its own fields.
    super.unbind();
  }
}
