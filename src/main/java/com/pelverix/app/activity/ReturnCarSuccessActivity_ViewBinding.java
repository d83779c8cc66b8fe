/*
 * Connects ReturnCarSuccessActivity's bound fields to views found under a root view, and sends the
 * evaluation button's clicks to onViewClicked. unbind undoes the link: it clears the fields and
 * the listener, then hands over to the base binding.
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

public class ReturnCarSuccessActivity_ViewBinding extends XFBaseActivity_ViewBinding {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private ReturnCarSuccessActivity target;

  /**
   * The button view is kept so that unbind can remove its click listener.
   */
  private View btnEvaluationView;

  @UiThread
  public ReturnCarSuccessActivity_ViewBinding(ReturnCarSuccessActivity target) {
    // The window's decor view is used as the root for all view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReturnCarSuccessActivity_ViewBinding(final ReturnCarSuccessActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type. The
    // description string is used in that error message.
    target.tvStatusImage = Utils.findRequiredViewAsType(source, R.id.tv_status_image, "field 'tvStatusImage'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_evaluation, "field 'btnEvaluation' and method 'onViewClicked'");
    target.btnEvaluation = Utils.castView(view, R.id.btn_evaluation, "field 'btnEvaluation'", Button.class);
    btnEvaluationView = view;
    // DebouncingOnClickListener drops rapid repeated clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReturnCarSuccessActivity target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStatusImage = null;
    target.tvStatus = null;
    target.btnEvaluation = null;

    btnEvaluationView.setOnClickListener(null);
    btnEvaluationView = null;

    // The base unbind runs last, after this class has released its own views.
    super.unbind();
  }
}
