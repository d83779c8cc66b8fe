/*
 * Builds the pay dialog from widget_pay_dialog and styles its password field once, in the
 * constructor: six boxes, 0.5 dp dividers, gray_99 colours and 28 sp dots. showDialog sets the
 * title and the digit listener, asks for the keyboard, shows the dialog and then focuses the
 * field. The forgotten-password link reuses the widget_dialog_right button.
 */
package com.pelverix.app.widget;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.pelverix.app.R;

/**
 * Pay password dialog: a title, a six-digit PayPwdEditText and a forgotten-password link. The
 * caller's listener gets the digits; the keyboard opens with the dialog.
 */
public class PayDialog extends BaseDialog {

    public interface ForgetPayPwdListener {
        void OnClick();
    }

    private final PayPwdEditText payPwdEditText;

    private PayDialog(Context context) {
        super(context, R.layout.widget_pay_dialog);
        payPwdEditText = dialog.findViewById(R.id.widget_pay_password);
        payPwdEditText.initStyle(R.drawable.item_edit_num_bg, 6, 0.5f, R.color.gray_99, R.color.gray_99, 28);
    }

    public static PayDialog getInstance(Context context) {
        return new PayDialog(context);
    }

    public void setForgetPayPwdListener(String text, final ForgetPayPwdListener listener) {
        setButton(R.id.widget_dialog_right, text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.OnClick();
            }
        });
    }

    public void showDialog(String title, PayPwdEditText.OnTextFinishListener listener, boolean cancelOnTouchOutside) {
        setText(R.id.widget_dialog_title, title);
        payPwdEditText.setOnTextFinishListener(listener);
        // Set before show so the keyboard opens as the window appears; requestInput follows show
        // so focus lands in the field once it is shown.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        show(cancelOnTouchOutside);
        payPwdEditText.requestInput();
    }
}
