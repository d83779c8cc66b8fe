/*
 * Binds ShareActivity's btn_share into its btnShare field and sends its clicks to onViewClicked
 * through a debouncing listener. unbind detaches that listener, clears the field, then releases
 * the base bindings, and throws if called a second time.
 */
package com.pelverix.app.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelverix.app.R;
import com.pelverix.app.base.XFBaseActivity_ViewBinding;

public class ShareActivity_ViewBinding extends XFBaseActivity_ViewBinding {
    private ShareActivity target;

    private View btnShareView;

    @UiThread
    public ShareActivity_ViewBinding(ShareActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShareActivity_ViewBinding(final ShareActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Throws with this description in the message if the layout lacks btn_share.
        view = Utils.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'onViewClicked'");
        target.btnShare = Utils.castView(view, R.id.btn_share, "field 'btnShare'", Button.class);
        btnShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        ShareActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Cleared first so a repeat unbind hits the exception above.
        this.target = null;

        target.btnShare = null;

        btnShareView.setOnClickListener(null);
        btnShareView = null;

        super.unbind();
    }
}
