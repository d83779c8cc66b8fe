/*
 * Assigns MainActivity's two annotated view fields from views found by id under the activity's
 * decor view, or under a given root view. findRequiredViewAsType throws, naming the field, when a
 * view is missing or has the wrong type, and unbind clears both fields again.
 */
package com.pelverix.app.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.pelverix.app.R;
import com.pelverix.app.base.XFBaseActivity_ViewBinding;
import com.pelverix.app.widget.NoTouchViewPager;

import me.majiajie.pagerbottomtabstrip.PageBottomTabLayout;

public class MainActivity_ViewBinding extends XFBaseActivity_ViewBinding {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    super(target, source);

    this.target = target;

    target.noTouchViewPager = Utils.findRequiredViewAsType(source, R.id.no_touch_view_pager, "field 'noTouchViewPager'", NoTouchViewPager.class);
    target.mainPageBottomTabLayout = Utils.findRequiredViewAsType(source, R.id.main_PageBottomTabLayout, "field 'mainPageBottomTabLayout'", PageBottomTabLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Unbinding works once only; a second call throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noTouchViewPager = null;
    target.mainPageBottomTabLayout = null;

    super.unbind();
  }
}
