/*
 * Binds OrderDetailsActivity's layout: thirty-one views are looked up by id under a root view and
 * stored in the activity's fields. Six views also get a debouncing click listener that calls the
 * activity's onViewClicked. Three of those six (tv_rental_agreement, btn_settlement and
 * cash_coupon_layout) are also stored in activity fields. The other three (iv_added_service_hint,
 * iv_violation_hint and iv_integral_hint) are referenced only from this binding. unbind clears the
 * fields, detaches all six listeners and then calls the base unbind; it throws if the binding was
 * already cleared.
 */
package com.pelverix.app.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelverix.app.R;
import com.pelverix.app.base.XFBaseActivity_ViewBinding;

public class OrderDetailsActivity_ViewBinding extends XFBaseActivity_ViewBinding {
    /**
     * The activity being bound; null after unbind, which makes a second unbind throw.
     */
    private OrderDetailsActivity target;

    /**
     * The six clickable views in binding order; this binding must keep these references because
     * three of them have no field on the activity, so unbind could not otherwise reach them to
     * remove their listeners.
     */
    private View view7f0902f4;
    private View view7f090064;
    private View view7f090073;
    private View view7f09012a;
    private View view7f09016c;
    private View view7f09014f;

    @UiThread
    public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target) {
        // Lookups start at the window's decor view, so this constructor must run after the
        // activity's layout is set or the first required lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderDetailsActivity_ViewBinding(final OrderDetailsActivity target, View source) {
        // The base binding is bound before any view here.
        super(target, source);

        this.target = target;

        View view;
        // Each findRequiredViewAsType throws IllegalStateException naming the quoted field when
        // the id is missing or the view has the wrong class, so a layout change that drops or
        // retypes a view fails here instead of leaving a null field.
        target.tvGetCarStore = Utils.findRequiredViewAsType(source, R.id.tv_get_car_store, "field 'tvGetCarStore'", TextView.class);
        target.tvReturnCarStore = Utils.findRequiredViewAsType(source, R.id.tv_return_car_store, "field 'tvReturnCarStore'", TextView.class);
        target.tvPickDate = Utils.findRequiredViewAsType(source, R.id.tv_pick_date, "field 'tvPickDate'", TextView.class);
        target.tvPickTime = Utils.findRequiredViewAsType(source, R.id.tv_pick_time, "field 'tvPickTime'", TextView.class);
        target.tvCycle = Utils.findRequiredViewAsType(source, R.id.tv_cycle, "field 'tvCycle'", TextView.class);
        target.tvReturnDate = Utils.findRequiredViewAsType(source, R.id.tv_return_date, "field 'tvReturnDate'", TextView.class);
        target.tvReturnTime = Utils.findRequiredViewAsType(source, R.id.tv_return_time, "field 'tvReturnTime'", TextView.class);
        target.ivCarThumbnail = Utils.findRequiredViewAsType(source, R.id.iv_car_thumbnail, "field 'ivCarThumbnail'", ImageView.class);
        target.tvCarName = Utils.findRequiredViewAsType(source, R.id.tv_car_name, "field 'tvCarName'", TextView.class);
        target.tvCarIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_car_introduce, "field 'tvCarIntroduce'", TextView.class);
        target.tvLesseeName = Utils.findRequiredViewAsType(source, R.id.tv_lessee_name, "field 'tvLesseeName'", TextView.class);
        target.tvLesseePhone = Utils.findRequiredViewAsType(source, R.id.tv_lessee_phone, "field 'tvLesseePhone'", TextView.class);
        target.tvDocumentType = Utils.findRequiredViewAsType(source, R.id.tv_document_type, "field 'tvDocumentType'", TextView.class);
        target.tvCertificateNumber = Utils.findRequiredViewAsType(source, R.id.tv_certificate_number, "field 'tvCertificateNumber'", TextView.class);
        target.tvLicenseNumber = Utils.findRequiredViewAsType(source, R.id.tv_license_number, "field 'tvLicenseNumber'", TextView.class);
        target.tvCashCoupon = Utils.findRequiredViewAsType(source, R.id.tv_cash_coupon, "field 'tvCashCoupon'", TextView.class);
        target.tvVehicleRental = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_rental, "field 'tvVehicleRental'", TextView.class);
        target.tvInsurance = Utils.findRequiredViewAsType(source, R.id.tv_insurance, "field 'tvInsurance'", TextView.class);
        target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
        target.tvAddedService = Utils.findRequiredViewAsType(source, R.id.tv_added_service, "field 'tvAddedService'", TextView.class);
        target.tvServiceCharge = Utils.findRequiredViewAsType(source, R.id.tv_service_charge, "field 'tvServiceCharge'", TextView.class);
        target.tvIllegalDeposit = Utils.findRequiredViewAsType(source, R.id.tv_illegal_deposit, "field 'tvIllegalDeposit'", TextView.class);
        target.tvDeposit = Utils.findRequiredViewAsType(source, R.id.tv_deposit, "field 'tvDeposit'", TextView.class);
        // Views that are both fields and click targets are found untyped first so the same
        // instance is cast into the field and also kept for unbind.
        view = Utils.findRequiredView(source, R.id.tv_rental_agreement, "field 'tvRentalAgreement' and method 'onViewClicked'");
        target.tvRentalAgreement = Utils.castView(view, R.id.tv_rental_agreement, "field 'tvRentalAgreement'", TextView.class);
        view7f0902f4 = view;
        // All six listeners call the same onViewClicked with the tapped view, so the activity must
        // tell them apart by that view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_settlement, "field 'btnSettlement' and method 'onViewClicked'");
        target.btnSettlement = Utils.castView(view, R.id.btn_settlement, "field 'btnSettlement'", Button.class);
        view7f090064 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The plain display views between the click targets follow the same pattern as the block
        // above.
        target.tvIntegralPay = Utils.findRequiredViewAsType(source, R.id.tv_integral_pay, "field 'tvIntegralPay'", TextView.class);
        target.tvBalancePay = Utils.findRequiredViewAsType(source, R.id.tv_balance_pay, "field 'tvBalancePay'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cash_coupon_layout, "field 'cashCouponLayout' and method 'onViewClicked'");
        target.cashCouponLayout = Utils.castView(view, R.id.cash_coupon_layout, "field 'cashCouponLayout'", RelativeLayout.class);
        view7f090073 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivOrderDown = Utils.findRequiredViewAsType(source, R.id.iv_order_down, "field 'ivOrderDown'", ImageView.class);
        target.tvOrderTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_total_price, "field 'tvOrderTotalPrice'", TextView.class);
        target.tvOtherPay = Utils.findRequiredViewAsType(source, R.id.tv_other_pay, "field 'tvOtherPay'", TextView.class);
        // This view has no activity field; the description names only the method, and the lookup
        // is still required, so a missing id throws.
        view = Utils.findRequiredView(source, R.id.iv_added_service_hint, "method 'onViewClicked'");
        view7f09012a = view;
        // The debouncing listener ignores rapid repeat taps, which keeps a double tap from calling
        // onViewClicked twice in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_violation_hint, "method 'onViewClicked'");
        view7f09016c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This is the last of the three click targets with no activity field; like the other two,
        // its only reference is kept in this binding.
        view = Utils.findRequiredView(source, R.id.iv_integral_hint, "method 'onViewClicked'");
        view7f09014f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        OrderDetailsActivity target = this.target;
        // Calling unbind on an already cleared binding is treated as an error rather than ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled first, so the guard above trips on any later call even if a step below fails.
        this.target = null;

        // All thirty-one fields set in the constructor are nulled, including the three click
        // targets that are also fields.
        target.tvGetCarStore = null;
        target.tvReturnCarStore = null;
        target.tvPickDate = null;
        target.tvPickTime = null;
        target.tvCycle = null;
        target.tvReturnDate = null;
        target.tvReturnTime = null;
        target.ivCarThumbnail = null;
        target.tvCarName = null;
        target.tvCarIntroduce = null;
        target.tvLesseeName = null;
        target.tvLesseePhone = null;
        target.tvDocumentType = null;
        target.tvCertificateNumber = null;
        target.tvLicenseNumber = null;
        target.tvCashCoupon = null;
        target.tvVehicleRental = null;
        target.tvInsurance = null;
        target.tvDiscount = null;
        target.tvAddedService = null;
        target.tvServiceCharge = null;
        target.tvIllegalDeposit = null;
        target.tvDeposit = null;
        target.tvRentalAgreement = null;
        target.btnSettlement = null;
        target.tvIntegralPay = null;
        target.tvBalancePay = null;
        target.cashCouponLayout = null;
        target.ivOrderDown = null;
        target.tvOrderTotalPrice = null;
        target.tvOtherPay = null;

        // The listeners hold the captured final target, so each one is detached through the
        // reference kept in this binding before that reference is dropped.
        view7f0902f4.setOnClickListener(null);
        view7f0902f4 = null;
        view7f090064.setOnClickListener(null);
        view7f090064 = null;
        view7f090073.setOnClickListener(null);
        view7f090073 = null;
        // For the three field-less click targets, these references are the only way unbind can
        // reach the views.
        view7f09012a.setOnClickListener(null);
        view7f09012a = null;
        view7f09016c.setOnClickListener(null);
        view7f09016c = null;
        view7f09014f.setOnClickListener(null);
        view7f09014f = null;

        // The base binding is cleared last, the reverse of the constructor's order.
        super.unbind();
    }
}
