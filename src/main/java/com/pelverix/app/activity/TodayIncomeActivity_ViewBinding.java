/*
 * Connects TodayIncomeActivity's bound fields to views found by id in a source view, and routes
 * clicks on the title's right-hand text to onViewClicked. The constructors do the lookups once.
 * unbind clears the fields and the listener and may run only once.
 */
package com.pelverix.app.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelverix.app.R;
import com.pelverix.app.base.XFBaseActivity_ViewBinding;
import com.pelverix.app.widget.EmptyLayout;

public class TodayIncomeActivity_ViewBinding extends XFBaseActivity_ViewBinding {
    private TodayIncomeActivity target;

    /**
     * Held so that unbind can remove the click listener set on this view.
     */
    private View view2131297054;

    @UiThread
    public TodayIncomeActivity_ViewBinding(TodayIncomeActivity target) {
        // With only the activity given, views are looked up under its window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TodayIncomeActivity_ViewBinding(final TodayIncomeActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, so layout changes
        // must keep these ids and types.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyLayout.class);
        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_title_right_text, "method 'onViewClicked'");
        view2131297054 = view;
        // The debouncing listener ignores a tap that arrives before the previous one has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        TodayIncomeActivity target = this.target;
        // A second unbind throws, since target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.swipeRefreshLayout = null;
        target.emptyLayout = null;
        target.tvTotal = null;

        // Dropping the listener releases its reference to the activity.
        view2131297054.setOnClickListener(null);
        view2131297054 = null;

        super.unbind();
    }
}
