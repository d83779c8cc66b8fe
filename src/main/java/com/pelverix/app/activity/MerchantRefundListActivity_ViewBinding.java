/*
 * Binds the activity's three annotated views by id from a source view, which defaults to the
 * window's decor view. On unbind it nulls them before the base class clears its own bindings.
 * Construction fails if a view is missing or of the wrong type, and a second unbind throws
 * IllegalStateException.
 */
package com.pelverix.app.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.pelverix.app.R;
import com.pelverix.app.base.XFBaseActivity_ViewBinding;
import com.pelverix.app.widget.EmptyLayout;

public class MerchantRefundListActivity_ViewBinding extends XFBaseActivity_ViewBinding {
    private MerchantRefundListActivity target;

    @UiThread
    public MerchantRefundListActivity_ViewBinding(MerchantRefundListActivity target) {
        // Uses the activity's decor view as the source for the lookups.
        this(target, target.getWindow().getDecorView());
    }


    @UiThread
    public MerchantRefundListActivity_ViewBinding(MerchantRefundListActivity target, View source) {
        super(target, source);
        this.target = target;

        // Each lookup throws if the id is absent or the view is not of the given class, naming the
        // field in the message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyLayout.class);
    }

    @Override
    public void unbind() {
        MerchantRefundListActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first so that a repeated unbind hits the check above.
        this.target = null;
        target.recyclerView = null;
        target.swipeRefreshLayout = null;
        target.emptyLayout = null;
        super.unbind();
    }
}
