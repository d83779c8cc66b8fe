/*
 * Connects LiftCarActivity's views, found by id under a root view, to its package-visible fields.
 * It also routes clicks on signature_layout, tv_signature and btn_lift_car to onViewClicked
 * through debouncing listeners. unbind reverses both steps.
 */
package com.pelverix.app.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelverix.app.R;
import com.pelverix.app.base.XFBaseActivity_ViewBinding;

public class LiftCarActivity_ViewBinding extends XFBaseActivity_ViewBinding {
  /**
   * A null value marks the bindings as already cleared.
   */
  private LiftCarActivity target;

  /**
   * The clickable views are kept so unbind can detach their listeners.
   */
  private View signatureLayoutClick;
  private View tvSignatureClick;
  private View btnLiftCarClick;

  @UiThread
  public LiftCarActivity_ViewBinding(LiftCarActivity target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiftCarActivity_ViewBinding(final LiftCarActivity target, View source) {
    // The base class binds its own fields first.
    super(target, source);

    this.target = target;

    View view;
    // A required view that is missing or of the wrong type raises an exception that names the
    // field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.cbRentalAgreement = Utils.findRequiredViewAsType(source, R.id.cb_rental_agreement, "field 'cbRentalAgreement'", CheckBox.class);
    target.tvRentalAgreement = Utils.findRequiredViewAsType(source, R.id.tv_rental_agreement, "field 'tvRentalAgreement'", TextView.class);
    view = Utils.findRequiredView(source, R.id.signature_layout, "field 'signatureLayout' and method 'onViewClicked'");
    target.signatureLayout = Utils.castView(view, R.id.signature_layout, "field 'signatureLayout'", LinearLayout.class);
    signatureLayoutClick = view;
    // The debouncing listener drops clicks that arrive in quick succession, so one tap does not
    // start the upload twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivSignaturePicture = Utils.findRequiredViewAsType(source, R.id.iv_signature_picture, "field 'ivSignaturePicture'", ImageView.class);
    target.signaturePictureLayout = Utils.findRequiredViewAsType(source, R.id.signature_picture_layout, "field 'signaturePictureLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_signature, "field 'tvSignature' and method 'onViewClicked'");
    target.tvSignature = Utils.castView(view, R.id.tv_signature, "field 'tvSignature'", TextView.class);
    tvSignatureClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_lift_car, "field 'btnLiftCar' and method 'onViewClicked'");
    target.btnLiftCar = Utils.castView(view, R.id.btn_lift_car, "field 'btnLiftCar'", Button.class);
    btnLiftCarClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LiftCarActivity target = this.target;
    // A second unbind call fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.cbRentalAgreement = null;
    target.tvRentalAgreement = null;
    target.signatureLayout = null;
    target.ivSignaturePicture = null;
    target.signaturePictureLayout = null;
    target.tvSignature = null;
    target.btnLiftCar = null;

    // Clears each listener so the views stop holding the activity through it.
    signatureLayoutClick.setOnClickListener(null);
    signatureLayoutClick = null;
    tvSignatureClick.setOnClickListener(null);
    tvSignatureClick = null;
    btnLiftCarClick.setOnClickListener(null);
    btnLiftCarClick = null;

    // The base class bindings are released last.
    super.unbind();
  }
}
