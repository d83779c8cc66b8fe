/*
 * Wires BrowsePathActivity's three view fields to views found by id under the given root, and
 * clears them again on unbind. Construction fails with an exception if any of these views is
 * missing or has the wrong type. Unbind can succeed only once, because it nulls the stored target.
 */
package com.pelverix.app.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.pelverix.app.R;
import com.pelverix.app.base.XFBaseActivity_ViewBinding;
import com.pelverix.app.widget.EmptyLayout;

public class BrowsePathActivity_ViewBinding extends XFBaseActivity_ViewBinding {
  private BrowsePathActivity target;

  @UiThread
  public BrowsePathActivity_ViewBinding(BrowsePathActivity target) {
    // With no root given, lookups start from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrowsePathActivity_ViewBinding(BrowsePathActivity target, View source) {
    // The base class binds its own fields first, before this class fills in the subclass fields.
    super(target, source);

    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.wvWebView = Utils.findRequiredViewAsType(source, R.id.wv_web_view, "field 'wvWebView'", WebView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyLayout.class);
  }

  @Override
  public void unbind() {
    BrowsePathActivity target = this.target;
    // Because target is nulled just below, a second unbind call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.wvWebView = null;
    target.emptyLayout = null;

    // The base class clears its own bindings after this class has cleared its fields.
    super.unbind();
  }
}
