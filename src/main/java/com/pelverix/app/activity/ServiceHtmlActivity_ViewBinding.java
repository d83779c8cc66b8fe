/*
 * Binds ServiceHtmlActivity's WebView field to the view with id wb_web_view under the given root,
 * or under the window's decor view when only the activity is passed. The superclass binds its own
 * fields first. unbind clears the target and the field before calling super.unbind, and throws
 * IllegalStateException if called again.
 */
package com.pelverix.app.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import com.pelverix.app.R;
import com.pelverix.app.base.XFBaseActivity_ViewBinding;

/**
 * description：服务协议
 **/
public class ServiceHtmlActivity_ViewBinding extends XFBaseActivity_ViewBinding {

    private ServiceHtmlActivity target;

    @UiThread
    public ServiceHtmlActivity_ViewBinding(ServiceHtmlActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ServiceHtmlActivity_ViewBinding(ServiceHtmlActivity target, View source) {
        super(target, source);

        this.target = target;

        target.wbWebView = Utils.findRequiredViewAsType(source, R.id.wb_web_view, "field 'wbWebView'", WebView.class);

    }

    @Override
    public void unbind() {
        ServiceHtmlActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wbWebView = null;

        super.unbind();
    }
}
