/*
 * Binds the driver-license info screen's views into the fields of a
 * DriverLicenseCertificationInfoActivity and later clears them. The constructor looks up each
 * required id under a source view, assigns the typed view to the matching target field, and
 * attaches a debounced click handler on the status hint that forwards to target.onClicked. unbind
 * reverses this: it nulls every bound field, detaches the listener, and then lets the base binding
 * clear its own views.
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

public class DriverLicenseCertificationInfoActivity_ViewBinding extends XFBaseActivity_ViewBinding {
  /**
   * Held so that unbind can reach the activity's fields, and set to null there so that a second
   * unbind can be detected.
   */
  private DriverLicenseCertificationInfoActivity target;

  /**
   * Kept apart from target.tvStatusHint so that unbind can still detach the click listener after
   * the target's field has been nulled.
   */
  private View tvStatusHintView;

  @UiThread
  public DriverLicenseCertificationInfoActivity_ViewBinding(
      DriverLicenseCertificationInfoActivity target) {
    // With no source given, the lookup root is the window's decor view, so every id in the
    // activity's content is reachable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DriverLicenseCertificationInfoActivity_ViewBinding(
      final DriverLicenseCertificationInfoActivity target, View source) {
    // The base binding runs first so that the views it owns are bound before this class binds the
    // screen-specific ones.
    super(target, source);

    this.target = target;

    View view;
    target.tvStatusImage = Utils.findRequiredViewAsType(source, R.id.tv_status_image, "field 'tvStatusImage'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    // The lookup fails with the quoted description if the id is absent, and the description names
    // both the field and the click method that depend on this view.
    view = Utils.findRequiredView(source, R.id.tv_status_hint, "field 'tvStatusHint' and method 'onClicked'");
    target.tvStatusHint = Utils.castView(view, R.id.tv_status_hint, "field 'tvStatusHint'", TextView.class);
    tvStatusHintView = view;
    // Rapid repeated taps are collapsed into one call of onClicked by the debouncing listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    target.layout01 = Utils.findRequiredViewAsType(source, R.id.layout01, "field 'layout01'", LinearLayout.class);
    target.tvFileNumber = Utils.findRequiredViewAsType(source, R.id.tv_file_number, "field 'tvFileNumber'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvBirthDay = Utils.findRequiredViewAsType(source, R.id.tv_birth_day, "field 'tvBirthDay'", TextView.class);
    target.tvFirstLeadTime = Utils.findRequiredViewAsType(source, R.id.tv_first_lead_time, "field 'tvFirstLeadTime'", TextView.class);
    target.tvValidityPeriod = Utils.findRequiredViewAsType(source, R.id.tv_validity_period, "field 'tvValidityPeriod'", TextView.class);
    target.tvQuasiDrivingModel = Utils.findRequiredViewAsType(source, R.id.tv_quasi_driving_model, "field 'tvQuasiDrivingModel'", TextView.class);
    target.tvValidityYear = Utils.findRequiredViewAsType(source, R.id.tv_validity_year, "field 'tvValidityYear'", TextView.class);
    target.layout02 = Utils.findRequiredViewAsType(source, R.id.layout02, "field 'layout02'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DriverLicenseCertificationInfoActivity target = this.target;
    // Calling unbind twice fails here rather than silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStatusImage = null;
    target.tvStatus = null;
    target.tvStatusHint = null;
    target.layout01 = null;
    target.tvFileNumber = null;
    target.tvUserName = null;
    target.tvSex = null;
    target.tvBirthDay = null;
    target.tvFirstLeadTime = null;
    target.tvValidityPeriod = null;
    target.tvQuasiDrivingModel = null;
    target.tvValidityYear = null;
    target.layout02 = null;

    // Removing the listener drops the anonymous class's reference to the activity held by the
    // view.
    tvStatusHintView.setOnClickListener(null);
    tvStatusHintView = null;

    // The base class is unbound last, mirroring the constructor where it was bound first.
    super.unbind();
  }
}
