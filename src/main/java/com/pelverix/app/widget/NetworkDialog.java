/*
 * Builds a notice dialog on the shared widget_dialog_layout. setConfirmButton wires the
 * widget_dialog_right button to the caller's listener, and showDialog fills widget_dialog_message
 * and shows the dialog, optionally cancellable by an outside tap.
 */
package com.pelverix.app.widget;

import android.content.Context;
import android.view.View;

import com.pelverix.app.R;

/**
 * Notice dialog: a message with one confirm button.
 */
public class NetworkDialog extends BaseDialog {

    public interface onConfirmListener {
        void OnClick();
    }

    private NetworkDialog(Context context) {
        super(context, R.layout.widget_dialog_layout);
    }

    public static NetworkDialog getInstance(Context context) {
        return new NetworkDialog(context);
    }

    public void setConfirmButton(String text, final onConfirmListener listener) {
        setButton(R.id.widget_dialog_right, text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so one must be passed.
                listener.OnClick();
            }
        });
    }

    public void showDialog(String message, boolean cancelOnTouchOutside) {
        setText(R.id.widget_dialog_message, message);
        show(cancelOnTouchOutside);
    }
}
