/*
 * Links the activity's three view fields to their layout views and sends confirm-button clicks to
 * onViewClicked. unbind undoes both and may run only once per instance.
 */
package com.pelverix.app.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelverix.app.R;
import com.pelverix.app.base.XFBaseActivity_ViewBinding;

public class UploadTakeCarPhotosActivity_ViewBinding extends XFBaseActivity_ViewBinding {
  private UploadTakeCarPhotosActivity target;

  /**
   * Keeps the confirm button view so unbind can remove its click listener after target.btnConfirm
   * has been cleared.
   */
  private View view2131296331;

  @UiThread
  public UploadTakeCarPhotosActivity_ViewBinding(UploadTakeCarPhotosActivity target) {
    // The one-argument form uses the window's decor view as the root for finding views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadTakeCarPhotosActivity_ViewBinding(final UploadTakeCarPhotosActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvUpdateTitleHint = Utils.findRequiredViewAsType(source, R.id.tv_update_title_hint, "field 'tvUpdateTitleHint'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // A missing view makes findRequiredView throw, and the message names both the field and the
    // click method.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    view2131296331 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, which helps keep one tap from starting
    // two uploads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UploadTakeCarPhotosActivity target = this.target;
    // A second call throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUpdateTitleHint = null;
    target.recyclerView = null;
    target.btnConfirm = null;

    view2131296331.setOnClickListener(null);
    view2131296331 = null;

    super.unbind();
  }
}
