/*
 * Builds a two-button dialog on the shared widget_dialog_layout. setOnButton binds
 * widget_dialog_right and setOnCancelButton binds widget_dialog_left, each calling its own
 * listener on click. showDialog fills widget_dialog_message and shows the dialog.
 */
package com.pelverix.app.widget;

import android.content.Context;
import android.view.View;

import com.pelverix.app.R;

/**
 * Dialog that shows a recognised result with a confirm button (right) and a cancel button
 * (left).
 */
public class XFAlertDialog extends BaseDialog {

    public interface onButtonListener {
        void OnClick();
    }

    public interface onCancelButtonListener {
        void OnClick();
    }

    private XFAlertDialog(Context context) {
        super(context, R.layout.widget_dialog_layout);
    }

    public static XFAlertDialog getInstance(Context context) {
        return new XFAlertDialog(context);
    }

    public void setOnButton(String text, final onButtonListener listener) {
        setButton(R.id.widget_dialog_right, text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.OnClick();
            }
        });
    }

    /**
     * Listeners are called without a null check, so each button set here needs one.
     */
    public void setOnCancelButton(String text, final onCancelButtonListener listener) {
        setButton(R.id.widget_dialog_left, text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.OnClick();
            }
        });
    }

    /**
     * Only the message is set; the title view keeps whatever the layout gives it.
     */
    public void showDialog(String message, boolean cancelOnTouchOutside) {
        setText(R.id.widget_dialog_message, message);
        show(cancelOnTouchOutside);
    }
}
