/*
 * Binds CertificationStatusActivity's twelve view fields by id, and routes clicks on the status
 * hint to its onClicked method through a debouncing listener. The hint view is also kept in its
 * own field so that unbind can detach the listener later. Unbind clears every field and can
 * succeed only once.
 */
package com.pelverix.app.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelverix.app.R;
import com.pelverix.app.base.XFBaseActivity_ViewBinding;

public class CertificationStatusActivity_ViewBinding extends XFBaseActivity_ViewBinding {
  private CertificationStatusActivity target;

  /**
   * Holds the hint view so unbind can remove its click listener after the target's fields are
   * nulled.
   */
  private View viewTvStatusHint;

  @UiThread
  public CertificationStatusActivity_ViewBinding(CertificationStatusActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CertificationStatusActivity_ViewBinding(final CertificationStatusActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvStatusImage = Utils.findRequiredViewAsType(source, R.id.tv_status_image, "field 'tvStatusImage'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    // Fetched as a plain View first because it serves both the field cast and the click listener.
    view = Utils.findRequiredView(source, R.id.tv_status_hint, "field 'tvStatusHint' and method 'onClicked'");
    target.tvStatusHint = Utils.castView(view, R.id.tv_status_hint, "field 'tvStatusHint'", TextView.class);
    viewTvStatusHint = view;
    // The debouncing listener drops a second click that arrives before the first has finished, so
    // a double tap cannot open VerificationActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    target.layout01 = Utils.findRequiredViewAsType(source, R.id.layout01, "field 'layout01'", LinearLayout.class);
    target.layout02 = Utils.findRequiredViewAsType(source, R.id.layout02, "field 'layout02'", LinearLayout.class);
    target.tvRealName = Utils.findRequiredViewAsType(source, R.id.tv_real_name, "field 'tvRealName'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvIdCard = Utils.findRequiredViewAsType(source, R.id.tv_id_card, "field 'tvIdCard'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvIssuingAuthority = Utils.findRequiredViewAsType(source, R.id.tv_issuing_authority, "field 'tvIssuingAuthority'", TextView.class);
    target.tvSignDate = Utils.findRequiredViewAsType(source, R.id.tv_sign_date, "field 'tvSignDate'", TextView.class);
    target.tvExpiryDate = Utils.findRequiredViewAsType(source, R.id.tv_expiry_date, "field 'tvExpiryDate'", TextView.class);
  }

  @Override
  public void unbind() {
    CertificationStatusActivity target = this.target;
    // Because target is nulled just below, a second unbind call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStatusImage = null;
    target.tvStatus = null;
    target.tvStatusHint = null;
    target.layout01 = null;
    target.layout02 = null;
    target.tvRealName = null;
    target.tvSex = null;
    target.tvIdCard = null;
    target.tvAddress = null;
    target.tvIssuingAuthority = null;
    target.tvSignDate = null;
    target.tvExpiryDate = null;

    // Removing the listener stops the hint view from holding a reference to the activity through
    // it.
    viewTvStatusHint.setOnClickListener(null);
    viewTvStatusHint = null;

    // The base class clears its own bindings after this class has cleared its fields and listener.
    super.unbind();
  }
}
