/*
 * Binds the driving-license form to its activity. The constructor looks up nine input and text
 * views plus the submit button by id and stores them in the activity's fields. It then attaches a
 * debouncing click listener to the button and to five layout rows, and each listener calls
 * target.onViewClicked with the clicked view. unbind clears the activity's fields, detaches every
 * listener and then lets the base binding clean up; it may run only once.
 */
package com.pelverix.app.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelverix.app.R;
import com.pelverix.app.base.XFBaseActivity_ViewBinding;

public class DrivingLicenseInfoActivity_ViewBinding extends XFBaseActivity_ViewBinding {
  /**
   * Activity being bound. unbind sets this to null, which is how a second unbind call is detected.
   */
  private DrivingLicenseInfoActivity target;

  /**
   * These view fields exist only so unbind can remove their listeners. The five layout rows below
   * are never assigned to the activity at all.
   */
  private View btnSubmitView;
  private View sexLayoutView;
  private View birthDayLayoutView;
  private View firstLeadTimeLayoutView;
  private View validityYearLayoutView;
  private View validityPeriodLayoutView;

  @UiThread
  public DrivingLicenseInfoActivity_ViewBinding(DrivingLicenseInfoActivity target) {
    // Uses the window's decor view as the search root, so every id below must exist somewhere in
    // the activity's whole window hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DrivingLicenseInfoActivity_ViewBinding(final DrivingLicenseInfoActivity target,
      View source) {
    // The base class binding runs first, on the same source view.
    super(target, source);

    this.target = target;

    // Each findRequiredViewAsType throws if the id is missing or the view is not of the given
    // class. The quoted text names the field in that error message.
    target.etDriversLicenseNumber = Utils.findRequiredViewAsType(source, R.id.et_drivers_license_number, "field 'etDriversLicenseNumber'", EditText.class);
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", EditText.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.tvBirthDay = Utils.findRequiredViewAsType(source, R.id.tv_birth_day, "field 'tvBirthDay'", TextView.class);
    target.tvFirstLeadTime = Utils.findRequiredViewAsType(source, R.id.tv_first_lead_time, "field 'tvFirstLeadTime'", TextView.class);
    target.etQuasiDrivingModel = Utils.findRequiredViewAsType(source, R.id.et_quasi_driving_model, "field 'etQuasiDrivingModel'", EditText.class);
    target.tvValidityYear = Utils.findRequiredViewAsType(source, R.id.tv_validity_year, "field 'tvValidityYear'", TextView.class);
    target.tvValidityPeriod = Utils.findRequiredViewAsType(source, R.id.tv_validity_period, "field 'tvValidityPeriod'", TextView.class);
    View view;
    // Looked up as a plain View first because the same view serves as both the btnSubmit field and
    // a click source. castView then checks that it is a Button.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    // DebouncingOnClickListener ignores clicks that arrive before an earlier click has finished
    // being dispatched, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The layout rows are found but not stored on the activity; only their listeners matter. All
    // of them share the one handler, which receives the clicked view.
    view = Utils.findRequiredView(source, R.id.sex_layout, "method 'onViewClicked'");
    sexLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.birth_day_layout, "method 'onViewClicked'");
    birthDayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.first_lead_time_layout, "method 'onViewClicked'");
    firstLeadTimeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.validity_year_layout, "method 'onViewClicked'");
    validityYearLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.validity_period_layout, "method 'onViewClicked'");
    validityPeriodLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target into a local before nulling the field, so the rest of the method can still
    // reach the activity after the binding is marked cleared.
    DrivingLicenseInfoActivity target = this.target;
    // The first call nulled the field, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etDriversLicenseNumber = null;
    target.etUserName = null;
    target.tvSex = null;
    target.etAddress = null;
    target.tvBirthDay = null;
    target.tvFirstLeadTime = null;
    target.etQuasiDrivingModel = null;
    target.tvValidityYear = null;
    target.tvValidityPeriod = null;
    target.btnSubmit = null;

    // Removing each listener drops that anonymous listener's captured reference to the activity.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    sexLayoutView.setOnClickListener(null);
    sexLayoutView = null;
    birthDayLayoutView.setOnClickListener(null);
    birthDayLayoutView = null;
    firstLeadTimeLayoutView.setOnClickListener(null);
    firstLeadTimeLayoutView = null;
    validityYearLayoutView.setOnClickListener(null);
    validityYearLayoutView = null;
    validityPeriodLayoutView.setOnClickListener(null);
    validityPeriodLayoutView = null;

    // Base cleanup runs last, after this class's own views are released.
    super.unbind();
  }
}
