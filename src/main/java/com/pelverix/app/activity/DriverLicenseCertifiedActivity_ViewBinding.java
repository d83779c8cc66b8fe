/*
 * Binds four views found under a source view into fields of a DriverLicenseCertifiedActivity and
 * sends each of their clicks to the activity's single onViewClicked method. The constructor looks
 * up every view, casts it to its field type, keeps its own reference to it and sets a debouncing
 * click listener. unbind later uses those kept references to remove the listeners, clears the
 * activity's fields, then hands off to the base binding.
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

public class DriverLicenseCertifiedActivity_ViewBinding extends XFBaseActivity_ViewBinding {
  /**
   * Set in the constructor and nulled by unbind; a null value here marks the bindings as already
   * released.
   */
  private DriverLicenseCertifiedActivity target;

  /**
   * Kept so unbind can still detach the click listener after the activity's own field for this
   * view has been set to null.
   */
  private View view2131296577;

  private View view2131296576;

  private View view2131296970;

  private View view2131296360;

  @UiThread
  public DriverLicenseCertifiedActivity_ViewBinding(DriverLicenseCertifiedActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups below will throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DriverLicenseCertifiedActivity_ViewBinding(final DriverLicenseCertifiedActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws when the id is absent and castView checks the view type; the quoted
    // text names the field and method in those errors.
    view = Utils.findRequiredView(source, R.id.iv_driver_license_positive, "field 'ivDriverLicensePositive' and method 'onViewClicked'");
    target.ivDriverLicensePositive = Utils.castView(view, R.id.iv_driver_license_positive, "field 'ivDriverLicensePositive'", ImageView.class);
    view2131296577 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_driver_license_negative, "field 'ivDriverLicenseNegative' and method 'onViewClicked'");
    target.ivDriverLicenseNegative = Utils.castView(view, R.id.iv_driver_license_negative, "field 'ivDriverLicenseNegative'", ImageView.class);
    view2131296576 = view;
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
    DriverLicenseCertifiedActivity target = this.target;
    // A second call fails here instead of calling setOnClickListener on views that were already
    // nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDriverLicensePositive = null;
    target.ivDriverLicenseNegative = null;
    target.tvManuallyEnter = null;
    target.btnSubmit = null;

    view2131296577.setOnClickListener(null);
    view2131296577 = null;
    view2131296576.setOnClickListener(null);
    view2131296576 = null;
    view2131296970.setOnClickListener(null);
    view2131296970 = null;
    view2131296360.setOnClickListener(null);
    view2131296360 = null;

    super.unbind();
  }
}
