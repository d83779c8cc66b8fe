/*
 * Wires MentionCarActivity's fields and click handler to views in its layout, then undoes that on
 * unbind. The constructor finds the update-image text view and the recycler view under the source
 * view and stores them on the target. It also routes clicks on that text view and on the confirm
 * button to target.onViewClicked. unbind may run once: it nulls the target's fields and this
 * class's view references, and it detaches both listeners before the base class clears its own
 * bindings.
 */
package com.pelverix.app.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelverix.app.R;
import com.pelverix.app.base.XFBaseActivity_ViewBinding;

/**
 * 提车
 */
public class MentionCarActivity_ViewBinding extends XFBaseActivity_ViewBinding {
  private MentionCarActivity target;

  /**
   * Kept only so unbind can detach the listeners; the confirm button has no field on the target,
   * so this is its only reference.
   */
  private View tvUpdateImageView;
  private View btnConfirmView;

  @UiThread
  public MentionCarActivity_ViewBinding(MentionCarActivity target) {
    // The window's decor view is the search root, so the ids may sit anywhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MentionCarActivity_ViewBinding(final MentionCarActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_update_image, "field 'tvUpdateImage' and method 'onViewClicked'");
    target.tvUpdateImage = Utils.castView(view, R.id.tv_update_image, "field 'tvUpdateImage'", TextView.class);
    tvUpdateImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MentionCarActivity target = this.target;
    // A second unbind throws here rather than calling setOnClickListener on references that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUpdateImage = null;
    target.recyclerView = null;

    tvUpdateImageView.setOnClickListener(null);
    tvUpdateImageView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;

    super.unbind();
  }
}
