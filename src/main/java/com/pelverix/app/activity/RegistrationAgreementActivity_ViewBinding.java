/*
 * Binds the WebView of RegistrationAgreementActivity from the activity's decor view, or from a
 * given view, and releases it in unbind, which may be called only once.
 */
package com.pelverix.app.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import com.pelverix.app.R;
import com.pelverix.app.base.XFBaseActivity_ViewBinding;

public class RegistrationAgreementActivity_ViewBinding extends XFBaseActivity_ViewBinding {
  private RegistrationAgreementActivity target;

  @UiThread
  public RegistrationAgreementActivity_ViewBinding(RegistrationAgreementActivity target) {
    // Uses the decor view, so setContentView must have run first or the required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistrationAgreementActivity_ViewBinding(RegistrationAgreementActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.wbWebView = Utils.findRequiredViewAsType(source, R.id.wb_web_view, "field 'wbWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    RegistrationAgreementActivity target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wbWebView = null;

    super.unbind();
  }
}
