/*
 * Builds a prompt on the shared widget_dialog_layout. showDialog fills widget_dialog_title and
 * widget_dialog_message before showing, and setConfirmButton sends clicks on widget_dialog_right
 * to the caller's listener.
 */
package com.pelverix.app.widget;

import android.content.Context;
import android.view.View;

import com.pelverix.app.R;

/**
 * Prompt dialog: a title, its content and one confirm button.
 */
public class PromptDialog extends BaseDialog {

    public interface onConfirmListener {
        void OnClick();
    }

    private PromptDialog(Context context) {
        super(context, R.layout.widget_dialog_layout);
    }

    public static PromptDialog getInstance(Context context) {
        return new PromptDialog(context);
    }

    public void setConfirmButton(String text, final onConfirmListener listener) {
        setButton(R.id.widget_dialog_right, text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called without a null check, so a listener must be passed.
                listener.OnClick();
            }
        });
    }

    /**
     * The texts are set before show, so the dialog opens with them in place.
     */
    public void showDialog(String title, String content, boolean cancelOnTouchOutside) {
        setText(R.id.widget_dialog_title, title);
        setText(R.id.widget_dialog_message, content);
        show(cancelOnTouchOutside);
    }
}
