/*
 * Wires the shipping-address form into ShippingAddressActivity. The constructor finds each
 * required view, casts it to its declared widget type and stores it in the activity's field. It
 * routes clicks on the region row, the delete row and the new-address button to the activity's
 * single onViewClicked, keeping those three views here as well. unbind must run once; it nulls
 * every activity field, detaches the three listeners, then releases the base bindings.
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
import com.suke.widget.SwitchButton;

public class ShippingAddressActivity_ViewBinding extends XFBaseActivity_ViewBinding {
    private ShippingAddressActivity target;

    private View yourRegionLayoutView;
    private View deleteShippingAddressLayoutView;
    private View btnNewShippingAddressView;

    @UiThread
    public ShippingAddressActivity_ViewBinding(ShippingAddressActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShippingAddressActivity_ViewBinding(final ShippingAddressActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class, so the wrong widget type under et_name fails at construction.
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etContactNumber = Utils.findRequiredViewAsType(source, R.id.et_contact_number, "field 'etContactNumber'", EditText.class);
        target.tvYourRegion = Utils.findRequiredViewAsType(source, R.id.tv_your_region, "field 'tvYourRegion'", TextView.class);
        // Views that are both fields and click sources are stored in the activity and also kept
        // here, so unbind can remove their listeners.
        view = Utils.findRequiredView(source, R.id.your_region_layout, "field 'yourRegionLayout' and method 'onViewClicked'");
        target.yourRegionLayout = Utils.castView(view, R.id.your_region_layout, "field 'yourRegionLayout'", LinearLayout.class);
        yourRegionLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
        target.etPostalCode = Utils.findRequiredViewAsType(source, R.id.et_postal_code, "field 'etPostalCode'", EditText.class);
        // The cast requires the layout to hold a SwitchButton, or a subclass of it, under this id.
        target.sbSwitchButton = Utils.findRequiredViewAsType(source, R.id.sb_switch_button, "field 'sbSwitchButton'", SwitchButton.class);
        view = Utils.findRequiredView(source, R.id.delete_shipping_address_layout, "field 'deleteShippingAddressLayout' and method 'onViewClicked'");
        target.deleteShippingAddressLayout = Utils.castView(view, R.id.delete_shipping_address_layout, "field 'deleteShippingAddressLayout'", LinearLayout.class);
        deleteShippingAddressLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_new_shipping_address, "field 'btnNewShippingAddress' and method 'onViewClicked'");
        target.btnNewShippingAddress = Utils.castView(view, R.id.btn_new_shipping_address, "field 'btnNewShippingAddress'", Button.class);
        btnNewShippingAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        // A local copy lets the activity's fields be nulled after this.target is cleared.
        ShippingAddressActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        // After unbind, activity code that reads any of these fields gets null.
        target.etName = null;
        target.etContactNumber = null;
        target.tvYourRegion = null;
        target.yourRegionLayout = null;
        target.etAddress = null;
        target.etPostalCode = null;
        target.sbSwitchButton = null;
        target.deleteShippingAddressLayout = null;
        target.btnNewShippingAddress = null;

        // Removing each listener drops the anonymous listener's reference from the view back to
        // the activity.
        yourRegionLayoutView.setOnClickListener(null);
        yourRegionLayoutView = null;
        deleteShippingAddressLayoutView.setOnClickListener(null);
        deleteShippingAddressLayoutView = null;
        btnNewShippingAddressView.setOnClickListener(null);
        btnNewShippingAddressView = null;

        super.unbind();
    }
}
