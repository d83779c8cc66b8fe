package com.pelverix.app.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stands in for a bound content view (usually the list's SwipeRefreshLayout) while there is
 * nothing to show: showEmpty and showError hide the content and show a message, showSuccess
 * brings the content back. It starts hidden, so an unbound layout shows nothing until asked.
 * A tap on the message runs the listener set with setOnResetClick.
 */
public class EmptyLayout extends FrameLayout {

    /**
     * Retry action. An inner class, so it is created from the layout it belongs to:
     * emptyLayout.new EmptyLayoutLoaddingOnClickListener() { ... }.
     */
    public abstract class EmptyLayoutLoaddingOnClickListener implements OnClickListener {
        public abstract void load();

        @Override
        public void onClick(View v) {
            load();
        }
    }

    private final TextView tvMessage;
    private View bindView;

    public EmptyLayout(Context context) {
        this(context, null);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        tvMessage = new TextView(context);
        tvMessage.setGravity(Gravity.CENTER);
        tvMessage.setTextColor(0xFF999999);
        tvMessage.setTextSize(14);
        tvMessage.setLineSpacing(8, 1);
        addView(tvMessage, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setVisibility(GONE);
    }

    public void bindView(View view) {
        this.bindView = view;
    }

    public void setOnResetClick(EmptyLayoutLoaddingOnClickListener listener) {
        setOnClickListener(listener);
    }

    public void showSuccess() {
        setVisibility(GONE);
        if (bindView != null) {
            bindView.setVisibility(VISIBLE);
        }
    }

    public void showEmpty(String message) {
        show(TextUtils.isEmpty(message) ? "暂无相关数据!" : message);
    }

    public void showError(String message) {
        show((TextUtils.isEmpty(message) ? "加载失败" : message) + "\n点击重试");
    }

    private void show(String message) {
        tvMessage.setText(message);
        setVisibility(VISIBLE);
        if (bindView != null) {
            bindView.setVisibility(GONE);
        }
    }
}
