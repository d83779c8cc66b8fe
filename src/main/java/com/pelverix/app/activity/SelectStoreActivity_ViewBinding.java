/*
 * Wires SelectStoreActivity's five view fields to views found by id and clears them again. The
 * one-argument constructor searches the activity window's decor view. The two-argument form lets
 * the superclass bind first, then looks up each required id under the given root and casts it.
 * unbind works once: it drops target, nulls the five fields and calls super.unbind, and a second
 * call throws IllegalStateException.
 */
package com.pelverix.app.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.pelverix.app.R;
import com.pelverix.app.base.XFBaseActivity_ViewBinding;
import com.pelverix.app.widget.EmptyLayout;

/**
 * description：选择门店
 **/
public class SelectStoreActivity_ViewBinding extends XFBaseActivity_ViewBinding {

    private SelectStoreActivity target;

    @UiThread
    public SelectStoreActivity_ViewBinding(SelectStoreActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectStoreActivity_ViewBinding(SelectStoreActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup names its field, so a missing view or a view of the wrong type fails with a
        // message naming that field.
        target.rvLeftRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_left_recycler_view, "field 'rvLeftRecyclerView'", RecyclerView.class);
        target.rvRightRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_right_recycler_view, "field 'rvRightRecyclerView'", RecyclerView.class);

        target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'noDataLayout'", LinearLayout.class);
        target.tvEmptyText = Utils.findRequiredViewAsType(source, R.id.tv_empty_text, "field 'tvEmptyText'", TextView.class);

        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyLayout.class);

    }

    @Override
    public void unbind() {
        SelectStoreActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so a repeated unbind hits the check above instead
        // of touching the activity again.
        this.target = null;

        target.rvLeftRecyclerView = null;
        target.rvRightRecyclerView = null;
        target.noDataLayout = null;
        target.tvEmptyText = null;
        target.emptyLayout = null;

        super.unbind();
    }
}
