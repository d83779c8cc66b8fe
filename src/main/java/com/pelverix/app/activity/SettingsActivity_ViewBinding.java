/*
 * Connects the settings screen's layout to a SettingsActivity instance. The constructor finds each
 * required view in the source hierarchy and stores the exit button in the activity's btnExitLogon
 * field. It sends clicks on that button and on six layouts to the activity's single onViewClicked,
 * which receives the clicked view so it can tell them apart by id. This class keeps its own
 * reference to each clicked view so unbind can detach the listeners. unbind must run once, after
 * construction, and finishes by releasing the base class bindings.
 */
package com.pelverix.app.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelverix.app.R;
import com.pelverix.app.base.XFBaseActivity_ViewBinding;

public class SettingsActivity_ViewBinding extends XFBaseActivity_ViewBinding {
    /**
     * Non-null from construction until unbind; unbind treats null here as a second call and
     * throws.
     */
    private SettingsActivity target;

    /**
     * Kept only so unbind can remove the click listener. Of these views, only the exit button is
     * also handed to the activity as a field.
     */
    private View btnExitLogonView;
    private View setPayPasswordLayoutView;
    private View modifyPayPasswordLayoutView;
    private View modifyLoginPasswordLayoutView;
    private View forgetPayPasswordLayoutView;
    private View aboutLayoutView;
    private View updatedVersionLayoutView;

    @UiThread
    public SettingsActivity_ViewBinding(SettingsActivity target) {
        // This form binds against the window's decor view, so every id is looked up across the
        // whole activity window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
        // The base class bindings are set up before this class binds its own views.
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws with this description in its message when the id is absent. A
        // layout missing any of these ids therefore fails at construction instead of leaving a
        // null field.
        view = Utils.findRequiredView(source, R.id.btn_exit_logon, "field 'btnExitLogon' and method 'onViewClicked'");
        target.btnExitLogon = Utils.castView(view, R.id.btn_exit_logon, "field 'btnExitLogon'", Button.class);
        btnExitLogonView = view;
        // The debouncing listener drops further clicks until the current one has been handled, so
        // a quick double tap on exit calls onViewClicked once. Each listener passes the clicked
        // view through so the activity can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The six layouts have no field in the activity; only their click is bound, and the view
        // is kept here so unbind can detach it.
        view = Utils.findRequiredView(source, R.id.set_pay_password_layout, "method 'onViewClicked'");
        setPayPasswordLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.modify_pay_password_layout, "method 'onViewClicked'");
        modifyPayPasswordLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.modify_login_password_layout, "method 'onViewClicked'");
        modifyLoginPasswordLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.forget_pay_password_layout, "method 'onViewClicked'");
        forgetPayPasswordLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.about_layout, "method 'onViewClicked'");
        aboutLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.updated_version_layout, "method 'onViewClicked'");
        updatedVersionLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local before clearing, so the activity's field can still be nulled after
        // this.target is reset.
        SettingsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Cleared before anything else so a repeat call hits the exception above.
        this.target = null;

        target.btnExitLogon = null;

        // Removing each listener drops the anonymous listener's reference back to the activity
        // held by the view.
        btnExitLogonView.setOnClickListener(null);
        btnExitLogonView = null;
        setPayPasswordLayoutView.setOnClickListener(null);
        setPayPasswordLayoutView = null;
        modifyPayPasswordLayoutView.setOnClickListener(null);
        modifyPayPasswordLayoutView = null;
        modifyLoginPasswordLayoutView.setOnClickListener(null);
        modifyLoginPasswordLayoutView = null;
        forgetPayPasswordLayoutView.setOnClickListener(null);
        forgetPayPasswordLayoutView = null;
        aboutLayoutView.setOnClickListener(null);
        aboutLayoutView = null;
        updatedVersionLayoutView.setOnClickListener(null);
        updatedVersionLayoutView = null;

        // The base unbind runs last, after this class has released its own references.
        super.unbind();
    }
}
