/*
 * Wires VerificationIdentityInfoActivity's form fields to views found under a root view and keeps
 * four clickable views of its own. Construction binds the base class first, then looks up each
 * field; unbind clears the fields, detaches the click listeners and finally hands over to the base
 * class. target doubles as the bound flag, so unbind works once per binding.
 */
package com.pelverix.app.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelverix.app.R;
import com.pelverix.app.base.XFBaseActivity_ViewBinding;

/**
 * Binds the identity form of VerificationIdentityInfoActivity and routes the clicks on the sex,
 * sign date, expiry date and submit views to target.onViewClicked.
 */
public class VerificationIdentityInfoActivity_ViewBinding extends XFBaseActivity_ViewBinding {
  /**
   * Null after unbind; a second unbind sees null and throws.
   */
  private VerificationIdentityInfoActivity target;

  /**
   * Held only so unbind can remove the click listeners.
   */
  private View sexLayoutView;
  private View signDateLayoutView;
  private View expiryDateLayoutView;
  private View btnSubmitView;

  @UiThread
  public VerificationIdentityInfoActivity_ViewBinding(VerificationIdentityInfoActivity target) {
    // Searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerificationIdentityInfoActivity_ViewBinding(final VerificationIdentityInfoActivity target, View source) {
    // The base binding runs first, so base-class fields are bound before these.
    super(target, source);

    this.target = target;

    View view;
    // Throws if the id is absent or the view is not an EditText, naming the field in the message.
    target.etRealName = Utils.findRequiredViewAsType(source, R.id.et_real_name, "field 'etRealName'", EditText.class);
    target.etIdCard = Utils.findRequiredViewAsType(source, R.id.et_id_card, "field 'etIdCard'", EditText.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    // The layout is both a field and a click source, so it is found untyped, then cast, then kept
    // for unbinding.
    view = Utils.findRequiredView(source, R.id.sex_layout, "field 'sexLayout' and method 'onViewClicked'");
    target.sexLayout = Utils.castView(view, R.id.sex_layout, "field 'sexLayout'", LinearLayout.class);
    sexLayoutView = view;
    // Debouncing drops a rapid second click; all four views share onViewClicked, which gets the
    // clicked view to tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etResidenceAddress = Utils.findRequiredViewAsType(source, R.id.et_residence_address, "field 'etResidenceAddress'", EditText.class);
    target.etIssuingAuthority = Utils.findRequiredViewAsType(source, R.id.et_issuing_authority, "field 'etIssuingAuthority'", EditText.class);
    target.tvSignDate = Utils.findRequiredViewAsType(source, R.id.tv_sign_date, "field 'tvSignDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sign_date_layout, "field 'signDateLayout' and method 'onViewClicked'");
    target.signDateLayout = Utils.castView(view, R.id.sign_date_layout, "field 'signDateLayout'", LinearLayout.class);
    signDateLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvExpiryDate = Utils.findRequiredViewAsType(source, R.id.tv_expiry_date, "field 'tvExpiryDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.expiry_date_layout, "field 'expiryDateLayout' and method 'onViewClicked'");
    target.expiryDateLayout = Utils.castView(view, R.id.expiry_date_layout, "field 'expiryDateLayout'", LinearLayout.class);
    expiryDateLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VerificationIdentityInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind fails at the check above.
    this.target = null;

    // Nulls every view field so the activity keeps no views after unbinding.
    target.etRealName = null;
    target.etIdCard = null;
    target.tvSex = null;
    target.sexLayout = null;
    target.etResidenceAddress = null;
    target.etIssuingAuthority = null;
    target.tvSignDate = null;
    target.signDateLayout = null;
    target.tvExpiryDate = null;
    target.expiryDateLayout = null;
    target.btnSubmit = null;

    // Listeners are removed so the views no longer hold the activity through the anonymous
    // listeners.
    sexLayoutView.setOnClickListener(null);
    sexLayoutView = null;
    signDateLayoutView.setOnClickListener(null);
    signDateLayoutView = null;
    expiryDateLayoutView.setOnClickListener(null);
    expiryDateLayoutView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;

    // The base class unbinds last, the reverse of construction.
    super.unbind();
  }
}
