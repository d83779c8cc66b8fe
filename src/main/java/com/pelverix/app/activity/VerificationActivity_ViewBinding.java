/*
 * Connects four views of VerificationActivity to its fields and to its single click handler. The
 * constructor finds each required view by id in the source view, casts it, stores it in the
 * activity and wraps clicks in a debouncing listener that calls target.onViewClicked. Each view is
 * also kept in a field of this class so unbind can detach its listener. unbind clears the
 * activity's fields and listeners, and a second call throws.
 */
package com.pelverix.app.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelverix.app.R;
import com.pelverix.app.base.XFBaseActivity_ViewBinding;

public class VerificationActivity_ViewBinding extends XFBaseActivity_ViewBinding {
  /**
   * Non-null while bound; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private VerificationActivity target;

  /**
   * Each of these fields keeps one clicked view so that unbind can remove its listener after the
   * activity's own fields are cleared.
   */
  private View view2131296575;

  private View view2131296574;

  private View view2131296970;

  private View view2131296360;

  @UiThread
  public VerificationActivity_ViewBinding(VerificationActivity target) {
    // Uses the window's decor view as the search root, so the ids are looked up across the whole
    // window; the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerificationActivity_ViewBinding(final VerificationActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails when the id is absent, and the description string names the field and
    // method for that failure message.
    view = Utils.findRequiredView(source, R.id.iv_document_upload_positive, "field 'ivDocumentUploadPositive' and method 'onViewClicked'");
    target.ivDocumentUploadPositive = Utils.castView(view, R.id.iv_document_upload_positive, "field 'ivDocumentUploadPositive'", ImageView.class);
    view2131296575 = view;
    // All four listeners forward to the same onViewClicked, which tells the views apart by id; the
    // debouncing wrapper drops a click that follows another too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_document_upload_negative, "field 'ivDocumentUploadNegative' and method 'onViewClicked'");
    target.ivDocumentUploadNegative = Utils.castView(view, R.id.iv_document_upload_negative, "field 'ivDocumentUploadNegative'", ImageView.class);
    view2131296574 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_manually_enter, "field 'tvManuallyEnter' and method 'onViewClicked'");
    target.tvManuallyEnter = Utils.castView(view, R.id.tv_manually_enter, "field 'tvManuallyEnter'", TextView.class);
    view2131296970 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    view2131296360 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VerificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDocumentUploadPositive = null;
    target.ivDocumentUploadNegative = null;
    target.tvManuallyEnter = null;
    target.btnSubmit = null;

    // Listeners are removed so the views no longer hold a reference back to the activity.
    view2131296575.setOnClickListener(null);
    view2131296575 = null;
    view2131296574.setOnClickListener(null);
    view2131296574 = null;
    view2131296970.setOnClickListener(null);
    view2131296970 = null;
    view2131296360.setOnClickListener(null);
    view2131296360 = null;

    // The base class is unbound last, after this class has cleared its own bindings.
    super.unbind();
  }
}
