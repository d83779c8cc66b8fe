package com.pelverix.app.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

/**
 * Binding of XFBaseActivity. The base activity finds its title bar views itself in
 * setContentView, so this binding only holds the target; the activity bindings extend it.
 */
public class XFBaseActivity_ViewBinding implements Unbinder {
  private XFBaseActivity target;

  @UiThread
  public XFBaseActivity_ViewBinding(XFBaseActivity target, View source) {
    this.target = target;
  }

  @Override
  @CallSuper
  public void unbind() {
    // unbind may run only once. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
