/*
 * Builds a digit password field from a row of TextView boxes with an invisible EditText laid over
 * them. Typing goes into the EditText, whose watcher passes every change to showText. showText
 * puts a dot in one box per character and reports to the listener. initStyle must run first: until
 * then boxes is empty, no dots are drawn and onFinish is never called.
 */
package com.pelverix.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Pay password input: a row of boxes, one dot per entered digit. A transparent EditText lies
 * over the boxes and takes the input; the boxes exist once initStyle has been called.
 */
public class PayPwdEditText extends RelativeLayout {

    public interface OnTextFinishListener {
        /**
         * Called once all digits have been entered.
         */
        void onFinish(String str);

        /**
         * Called on every change, also when clearText empties the field.
         */
        void onAfterTextChanged(String text);
    }

    private final EditText editText;
    private final LinearLayout boxLayout;
    /**
     * Empty until initStyle runs, so the loop and the finish check in showText do nothing before
     * styling.
     */
    private TextView[] boxes = new TextView[0];
    private OnTextFinishListener onTextFinishListener;

    public PayPwdEditText(Context context) {
        this(context, null);
    }

    public PayPwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        boxLayout = new LinearLayout(context);
        addView(boxLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        editText = new EditText(context);
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        editText.setLongClickable(false);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Added after boxLayout, so it lies on top and takes the taps and keys while its text,
        // cursor and background stay invisible.
        addView(editText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showText(s.toString());
            }
        });
    }

    /**
     * Builds pwdLength boxes on the bgDrawableRes background, split by lines splitLineWidth dp
     * wide. The colours are resource ids; pwdTextSize is in sp.
     */
    public void initStyle(int bgDrawableRes, int pwdLength, float splitLineWidth, int splitLineColorRes,
                          int pwdColorRes, int pwdTextSize) {
        Context context = getContext();
        // Converts dp to pixels with a floor of one pixel: 0.5 dp gives 1 px at density 2, and
        // still 1 px at density 3, where 1.5 truncates to 1.
        int lineWidth = Math.max(1, (int) (splitLineWidth * context.getResources().getDisplayMetrics().density));
        boxLayout.removeAllViews();
        boxLayout.setBackgroundResource(bgDrawableRes);
        boxes = new TextView[pwdLength];
        // Each box has width 0 and weight 1, so the boxes share the width equally. A divider comes
        // before every box except the first, so 6 boxes get 5 dividers.
        for (int i = 0; i < pwdLength; i++) {
            if (i > 0) {
                View line = new View(context);
                line.setBackgroundColor(ContextCompat.getColor(context, splitLineColorRes));
                boxLayout.addView(line, new LinearLayout.LayoutParams(lineWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            boxes[i] = new TextView(context);
            boxes[i].setGravity(Gravity.CENTER);
            boxes[i].setTextColor(ContextCompat.getColor(context, pwdColorRes));
            boxes[i].setTextSize(pwdTextSize);
            boxLayout.addView(boxes[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        // Caps input at pwdLength digits. Clearing the text then runs the watcher, which blanks
        // the boxes and passes an empty string to the listener.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(pwdLength)});
        editText.setText("");
    }

    public void setOnTextFinishListener(OnTextFinishListener listener) {
        this.onTextFinishListener = listener;
    }

    public void clearText() {
        editText.setText("");
    }

    /**
     * Focuses the hidden input so typing goes straight into the boxes.
     */
    public void requestInput() {
        editText.requestFocus();
    }

    private void showText(String text) {
        for (int i = 0; i < boxes.length; i++) {
            // Box i shows a dot while the text has more than i characters; for example, three
            // digits fill boxes 0 to 2.
            boxes[i].setText(i < text.length() ? "●" : "");
        }
        if (onTextFinishListener != null) {
            onTextFinishListener.onAfterTextChanged(text);
            // onFinish fires only when the length matches the box count exactly; the length filter
            // keeps the text from going past it.
            if (boxes.length > 0 && text.length() == boxes.length) {
                onTextFinishListener.onFinish(text);
            }
        }
    }
}
