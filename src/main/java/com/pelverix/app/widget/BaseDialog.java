package com.pelverix.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelverix.app.R;

/**
 * Shared part of the app's small dialogs: a Dialog in the loading_dialog style whose window is
 * 80% of the screen wide and as high as its content unless setDialogHeight is called. Texts and
 * buttons are shown only once they get text. Each getInstance call builds a new dialog.
 */
public abstract class BaseDialog {

    protected final Dialog dialog;
    private int dialogHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

    protected BaseDialog(Context context, int layoutId) {
        dialog = new Dialog(context, R.style.loading_dialog);
        dialog.setContentView(layoutId);
    }

    public void setDialogHeight(int height) {
        this.dialogHeight = height;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    protected TextView setText(int id, String text) {
        TextView textView = dialog.findViewById(id);
        textView.setText(text);
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return textView;
    }

    protected void setButton(int id, String text, View.OnClickListener listener) {
        setText(id, text).setOnClickListener(listener);
    }

    /**
     * The flag decides whether a touch outside closes the dialog; the back key always does.
     */
    protected void show(boolean cancelOnTouchOutside) {
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        dialog.show();
        int width = (int) (dialog.getContext().getResources().getDisplayMetrics().widthPixels * 0.8f);
        dialog.getWindow().setLayout(width, dialogHeight);
    }
}
