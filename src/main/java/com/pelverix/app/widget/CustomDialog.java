/*
 * Builds a message dialog with two buttons on widget_dialog_layout. Each button passes its click
 * to the listener it was given, and BaseDialog handles showing, sizing and hiding empty texts.
 */
package com.pelverix.app.widget;

import android.content.Context;
import android.view.View;

import com.pelverix.app.R;

/**
 * Confirmation dialog: a message with a left (cancel) and a right (confirm) button.
 */
public class CustomDialog extends BaseDialog {

    public interface LeftListener {
        void OnClick();
    }

    public interface RightListener {
        void OnClick();
    }

    private CustomDialog(Context context) {
        super(context, R.layout.widget_dialog_layout);
    }

    public static CustomDialog getInstance(Context context) {
        return new CustomDialog(context);
    }

    public void setPonButton(String text, final LeftListener listener) {
        // A click does not close the dialog, so the listener must call dismiss. An empty text
        // leaves the button hidden.
        setButton(R.id.widget_dialog_left, text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.OnClick();
            }
        });
    }

    public void setBakButton(String text, final RightListener listener) {
        setButton(R.id.widget_dialog_right, text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.OnClick();
            }
        });
    }

    public void showDialog(String message, boolean cancelOnTouchOutside) {
        // The message is set before show, so its visibility is already settled when the window is
        // sized.
        setText(R.id.widget_dialog_message, message);
        show(cancelOnTouchOutside);
    }
}
