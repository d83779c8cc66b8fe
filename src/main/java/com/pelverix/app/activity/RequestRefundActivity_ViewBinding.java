/*
 * Binds RequestRefundActivity's views by id, from its decor view or a given view. It sends clicks
 * on the confirm button to the activity's onViewClicked, through a listener that ignores rapid
 * repeats. unbind sets every field to null, detaches that listener and then unbinds the base
 * class; calling it twice throws.
 */
package com.pelverix.app.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelverix.app.R;
import com.pelverix.app.base.XFBaseActivity_ViewBinding;

public class RequestRefundActivity_ViewBinding extends XFBaseActivity_ViewBinding {
  private RequestRefundActivity target;

  /**
   * Kept so that unbind can still remove the listener after the activity's own button field has
   * been cleared.
   */
  private View btnConfirmRefundView;

  @UiThread
  public RequestRefundActivity_ViewBinding(RequestRefundActivity target) {
    // Uses the decor view, so setContentView must have run first, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RequestRefundActivity_ViewBinding(final RequestRefundActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvTotalCarPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_car_price, "field 'tvTotalCarPrice'", TextView.class);
    target.ivCarImage = Utils.findRequiredViewAsType(source, R.id.iv_car_image, "field 'ivCarImage'", ImageView.class);
    target.tvCarName = Utils.findRequiredViewAsType(source, R.id.tv_car_name, "field 'tvCarName'", TextView.class);
    target.tvDeploy = Utils.findRequiredViewAsType(source, R.id.tv_deploy, "field 'tvDeploy'", TextView.class);
    target.tvRefundAmount = Utils.findRequiredViewAsType(source, R.id.tv_refund_amount, "field 'tvRefundAmount'", TextView.class);
    target.tvRefundPoints = Utils.findRequiredViewAsType(source, R.id.tv_refund_points, "field 'tvRefundPoints'", TextView.class);
    target.tvExplanation = Utils.findRequiredViewAsType(source, R.id.tv_explanation, "field 'tvExplanation'", TextView.class);
    target.etReason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'etReason'", EditText.class);
    // Looked up once as a View and then cast, so the field and the listener share one instance; a
    // missing id or a wrong type throws here.
    view = Utils.findRequiredView(source, R.id.btn_confirm_refund, "field 'btnConfirmRefund' and method 'onViewClicked'");
    target.btnConfirmRefund = Utils.castView(view, R.id.btn_confirm_refund, "field 'btnConfirmRefund'", Button.class);
    btnConfirmRefundView = view;
    // Repeat taps in quick succession are dropped, so a double tap calls onViewClicked, and with
    // it the submit, only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RequestRefundActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderNumber = null;
    target.tvTotalCarPrice = null;
    target.ivCarImage = null;
    target.tvCarName = null;
    target.tvDeploy = null;
    target.tvRefundAmount = null;
    target.tvRefundPoints = null;
    target.tvExplanation = null;
    target.etReason = null;
    target.btnConfirmRefund = null;

    // Removing the listener drops its reference to the activity before the base bindings are
    // released.
    btnConfirmRefundView.setOnClickListener(null);
    btnConfirmRefundView = null;

    super.unbind();
  }
}
