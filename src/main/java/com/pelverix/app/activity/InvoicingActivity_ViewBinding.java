/*
 * Binds InvoicingActivity's annotated fields to views under a root view and routes clicks on the
 * invoice-info row, the delivery row and the submit button to onViewClicked. The constructor looks
 * up each id and fails at once if a required view is missing or has the wrong type. unbind
 * reverses the work by nulling every field and detaching the three click listeners, and it may be
 * called only once.
 */
package com.pelverix.app.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelverix.app.R;
import com.pelverix.app.base.XFBaseActivity_ViewBinding;

public class InvoicingActivity_ViewBinding extends XFBaseActivity_ViewBinding {
    /**
     * Held until unbind runs. Setting it to null afterwards is how a second unbind is detected.
     */
    private InvoicingActivity target;

    /**
     * References to the three clickable views, kept so unbind can remove their listeners after the
     * activity's fields are cleared.
     */
    private View invoiceInfoLayoutView;
    private View deliveryInfoLayoutView;
    private View btnSubmitView;

    @UiThread
    public InvoicingActivity_ViewBinding(InvoicingActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InvoicingActivity_ViewBinding(final InvoicingActivity target, View source) {
        // The base binding handles the parent class's fields before this class binds its own.
        super(target, source);

        this.target = target;

        View view;
        target.rbElectronicInvoice = Utils.findRequiredViewAsType(source, R.id.rb_electronic_invoice, "field 'rbElectronicInvoice'", RadioButton.class);
        target.rbPaperInvoice = Utils.findRequiredViewAsType(source, R.id.rb_paper_invoice, "field 'rbPaperInvoice'", RadioButton.class);
        target.rgGroup = Utils.findRequiredViewAsType(source, R.id.rg_group, "field 'rgGroup'", RadioGroup.class);
        target.tvInvoiceContent = Utils.findRequiredViewAsType(source, R.id.tv_invoice_content, "field 'tvInvoiceContent'", TextView.class);
        target.tvInvoiceInfo = Utils.findRequiredViewAsType(source, R.id.tv_invoice_info, "field 'tvInvoiceInfo'", TextView.class);
        // Clickable views are first looked up as plain Views, so the same reference can be cast
        // into the field and also keep the listener.
        view = Utils.findRequiredView(source, R.id.invoice_info_layout, "field 'invoiceInfoLayout' and method 'onViewClicked'");
        target.invoiceInfoLayout = Utils.castView(view, R.id.invoice_info_layout, "field 'invoiceInfoLayout'", LinearLayout.class);
        invoiceInfoLayoutView = view;
        // DebouncingOnClickListener passes accepted clicks to doClick. All three listeners call
        // the same handler, which branches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", EditText.class);
        target.paperInvoiceLayout = Utils.findRequiredViewAsType(source, R.id.paper_invoice_layout, "field 'paperInvoiceLayout'", LinearLayout.class);
        target.tvUnitName = Utils.findRequiredViewAsType(source, R.id.tv_unit_name, "field 'tvUnitName'", EditText.class);
        target.tvDutyParagraph = Utils.findRequiredViewAsType(source, R.id.tv_duty_paragraph, "field 'tvDutyParagraph'", EditText.class);
        target.companyLayout = Utils.findRequiredViewAsType(source, R.id.company_layout, "field 'companyLayout'", LinearLayout.class);
        target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
        target.eMailLayout = Utils.findRequiredViewAsType(source, R.id.e_mail_layout, "field 'eMailLayout'", LinearLayout.class);
        // line1 is declared as a plain View, so no cast is needed.
        target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
        target.tvDeliveryInfo = Utils.findRequiredViewAsType(source, R.id.tv_delivery_info, "field 'tvDeliveryInfo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.delivery_info_layout, "field 'deliveryInfoLayout' and method 'onViewClicked'");
        target.deliveryInfoLayout = Utils.castView(view, R.id.delivery_info_layout, "field 'deliveryInfoLayout'", LinearLayout.class);
        deliveryInfoLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.paperyLayout = Utils.findRequiredViewAsType(source, R.id.papery_layout, "field 'paperyLayout'", LinearLayout.class);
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
        InvoicingActivity target = this.target;
        // A second call throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rbElectronicInvoice = null;
        target.rbPaperInvoice = null;
        target.rgGroup = null;
        target.tvInvoiceContent = null;
        target.tvInvoiceInfo = null;
        target.invoiceInfoLayout = null;
        target.tvName = null;
        target.paperInvoiceLayout = null;
        target.tvUnitName = null;
        target.tvDutyParagraph = null;
        target.companyLayout = null;
        target.etEmail = null;
        target.eMailLayout = null;
        target.line1 = null;
        target.tvDeliveryInfo = null;
        target.deliveryInfoLayout = null;
        target.paperyLayout = null;
        target.btnSubmit = null;

        // Removing the listeners stops the views from holding listener objects that reference the
        // activity.
        invoiceInfoLayoutView.setOnClickListener(null);
        invoiceInfoLayoutView = null;
        deliveryInfoLayoutView.setOnClickListener(null);
        deliveryInfoLayoutView = null;
        btnSubmitView.setOnClickListener(null);
        btnSubmitView = null;

        // The base binding is released last, after this class's own fields and listeners.
        super.unbind();
    }
}
