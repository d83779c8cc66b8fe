/*
 * Binds the store-modify screen's logo image, area text, address, phone and fixed-line inputs,
 * confirm button and list into the activity. It routes taps on the logo row, the area-address row
 * and the confirm button to the activity's onViewClicked method. Each of those three clickable
 * views is also stored here so unbind can remove its listener after the activity fields are
 * nulled. The base-class binding runs first on construction and last on unbind.
 */
package com.pelverix.app.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelverix.app.R;
import com.pelverix.app.base.XFBaseActivity_ViewBinding;

public class MerchantStoreModifyActivity_ViewBinding extends XFBaseActivity_ViewBinding {
  /**
   * Becomes null after unbind; a second unbind then throws IllegalStateException.
   */
  private MerchantStoreModifyActivity target;

  /**
   * These three copies let unbind clear the listeners even though target.logoLayout and the others
   * are already null by then.
   */
  private View logoLayoutView;

  private View areaAddressLayoutView;

  private View btnConfirmView;

  @UiThread
  public MerchantStoreModifyActivity_ViewBinding(MerchantStoreModifyActivity target) {
    // Searches from the decor view, so the ids may be anywhere in the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MerchantStoreModifyActivity_ViewBinding(final MerchantStoreModifyActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    // Found once as a plain View, then cast to RelativeLayout for the field; castView throws if
    // the view under logo_layout has another type.
    view = Utils.findRequiredView(source, R.id.logo_layout, "field 'logoLayout' and method 'onViewClicked'");
    target.logoLayout = Utils.castView(view, R.id.logo_layout, "field 'logoLayout'", RelativeLayout.class);
    logoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners share onViewClicked, which has to branch on p0's id to know which
        // row or button was tapped.
        target.onViewClicked(p0);
      }
    });
    target.tvAreaAddress = Utils.findRequiredViewAsType(source, R.id.tv_area_address, "field 'tvAreaAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.area_address_layout, "field 'areaAddressLayout' and method 'onViewClicked'");
    target.areaAddressLayout = Utils.castView(view, R.id.area_address_layout, "field 'areaAddressLayout'", LinearLayout.class);
    areaAddressLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The text inputs get no listener here, so unbind only has to null their fields.
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etFixedLine = Utils.findRequiredViewAsType(source, R.id.et_fixed_line, "field 'etFixedLine'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MerchantStoreModifyActivity target = this.target;
    // Throws if unbind already ran, before any field is changed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.logoLayout = null;
    target.tvAreaAddress = null;
    target.areaAddressLayout = null;
    target.etAddress = null;
    target.etPhone = null;
    target.etFixedLine = null;
    target.btnConfirm = null;
    target.recyclerView = null;

    // Removing the listeners releases the anonymous listeners, which reach the activity through
    // the captured final target.
    logoLayoutView.setOnClickListener(null);
    logoLayoutView = null;
    areaAddressLayoutView.setOnClickListener(null);
    areaAddressLayoutView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;

    // Runs last, after this class's fields and listeners are cleared.
    super.unbind();
  }
}
