/*
 * Binds NearbyStoreRentsCarActivity's layout to its fields and sends clicks on five of those views
 * to the activity's onViewClicked method. The constructor looks up each view by id under a root
 * view and writes it into the matching activity field. For each clickable view it also keeps a
 * private reference here and installs a debouncing listener. unbind undoes this in order: it
 * clears the activity's fields, detaches the five listeners, then lets the base binding clear its
 * own views. unbind works once per binding; a second call throws.
 */
package com.pelverix.app.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelverix.app.R;
import com.pelverix.app.base.XFBaseActivity_ViewBinding;

public class NearbyStoreRentsCarActivity_ViewBinding extends XFBaseActivity_ViewBinding {
    /**
     * The activity whose fields this binding fills; unbind sets it to null, and that null is how a
     * repeated unbind is detected.
     */
    private NearbyStoreRentsCarActivity target;

    /**
     * The five clickable views, kept here so unbind can still remove their listeners after it has
     * nulled the activity's fields.
     */
    private View view7f09022a;
    private View view7f09022b;
    private View view7f0901c3;
    private View view7f0901dd;
    private View view7f090057;

    @UiThread
    public NearbyStoreRentsCarActivity_ViewBinding(NearbyStoreRentsCarActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content view must
        // already be set; otherwise the required lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NearbyStoreRentsCarActivity_ViewBinding(final NearbyStoreRentsCarActivity target, View source) {
        // The base binding runs first, so its views are bound before any of the ones below.
        super(target, source);

        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException if the id is absent or the view is
        // not a TextView; the quoted field description is used in that message.
        target.tvGetCarCity = Utils.findRequiredViewAsType(source, R.id.tv_get_car_city, "field 'tvGetCarCity'", TextView.class);
        target.tvStillCarCity = Utils.findRequiredViewAsType(source, R.id.tv_still_car_city, "field 'tvStillCarCity'", TextView.class);
        // Clickable views are first found untyped so the same instance can be cast into the
        // activity field and also stored for later listener removal.
        view = Utils.findRequiredView(source, R.id.still_car_city_layout, "field 'stillCarCityLayout' and method 'onViewClicked'");
        target.stillCarCityLayout = Utils.castView(view, R.id.still_car_city_layout, "field 'stillCarCityLayout'", RelativeLayout.class);
        view7f09022a = view;
        // The debouncing listener ignores rapid repeat taps; all five clickable views share
        // onViewClicked, which receives the tapped view in p0.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvGetCarStore = Utils.findRequiredViewAsType(source, R.id.tv_get_car_store, "field 'tvGetCarStore'", TextView.class);
        target.tvStillCarStore = Utils.findRequiredViewAsType(source, R.id.tv_still_car_store, "field 'tvStillCarStore'", TextView.class);
        view = Utils.findRequiredView(source, R.id.still_car_store_layout, "field 'stillCarStoreLayout' and method 'onViewClicked'");
        target.stillCarStoreLayout = Utils.castView(view, R.id.still_car_store_layout, "field 'stillCarStoreLayout'", RelativeLayout.class);
        view7f09022b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvPickTime = Utils.findRequiredViewAsType(source, R.id.tv_pick_time, "field 'tvPickTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.pick_time_layout, "field 'pickTimeLayout' and method 'onViewClicked'");
        target.pickTimeLayout = Utils.castView(view, R.id.pick_time_layout, "field 'pickTimeLayout'", LinearLayout.class);
        view7f0901c3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvCycle = Utils.findRequiredViewAsType(source, R.id.tv_cycle, "field 'tvCycle'", TextView.class);
        target.tvReturnTime = Utils.findRequiredViewAsType(source, R.id.tv_return_time, "field 'tvReturnTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.return_time_layout, "field 'returnTimeLayout' and method 'onViewClicked'");
        target.returnTimeLayout = Utils.castView(view, R.id.return_time_layout, "field 'returnTimeLayout'", LinearLayout.class);
        view7f0901dd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_immediate_choice, "field 'btnImmediateChoice' and method 'onViewClicked'");
        target.btnImmediateChoice = Utils.castView(view, R.id.btn_immediate_choice, "field 'btnImmediateChoice'", Button.class);
        view7f090057 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        NearbyStoreRentsCarActivity target = this.target;
        // Unbinding twice is an error, not a no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else, so the guard above fails on any later call even if this
        // one stops partway.
        this.target = null;

        // Nulling the fields drops the activity's references to the view hierarchy.
        target.tvGetCarCity = null;
        target.tvStillCarCity = null;
        target.stillCarCityLayout = null;
        target.tvGetCarStore = null;
        target.tvStillCarStore = null;
        target.stillCarStoreLayout = null;
        target.tvPickTime = null;
        target.pickTimeLayout = null;
        target.tvCycle = null;
        target.tvReturnTime = null;
        target.returnTimeLayout = null;
        target.btnImmediateChoice = null;

        // The anonymous listeners capture the final target, so they are detached to stop the views
        // from holding the activity.
        view7f09022a.setOnClickListener(null);
        view7f09022a = null;
        view7f09022b.setOnClickListener(null);
        view7f09022b = null;
        view7f0901c3.setOnClickListener(null);
        view7f0901c3 = null;
        view7f0901dd.setOnClickListener(null);
        view7f0901dd = null;
        view7f090057.setOnClickListener(null);
        view7f090057 = null;

        // Base bindings are cleared last, the reverse of the constructor, which bound them first.
        super.unbind();
    }
}
