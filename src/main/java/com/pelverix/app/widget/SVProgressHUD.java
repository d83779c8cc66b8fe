/*
 * Draws a progress overlay by adding one full-screen FrameLayout, maskView, to the activity's
 * content view and removing it again. Each show variant picks one indicator (spinner, horizontal
 * bar or icon) and the status text, sets the mask, and attaches the view if it has no parent.
 * isShowing is simply whether maskView has a parent. Hiding always goes through dismissAction;
 * every show and dismiss first cancels a pending one, so an older timer cannot close a newer
 * state.
 */
package com.pelverix.app.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Progress HUD drawn over the activity's content view: a spinner, an icon or a progress bar with
 * a status line. With the Black mask the screen behind is dimmed and cannot be touched; with None
 * it stays usable.
 */
public class SVProgressHUD {

    public enum SVProgressHUDMaskType {
        None, Black
    }

    /**
     * How long the info, success and error states stay before they dismiss themselves.
     */
    private static final int AUTO_DISMISS_DELAY = 1000;

    /**
     * The constructor casts its context to this field, so the context passed in must be an
     * Activity.
     */
    private final Activity activity;
    private final FrameLayout maskView;
    private final ProgressBar spinner;
    private final ProgressBar progressBar;
    private final ImageView ivIcon;
    private final TextView tvStatus;
    /**
     * Removing maskView from its parent is all that hiding does. The check makes a repeated run,
     * such as a late timer, do nothing.
     */
    private final Runnable dismissAction = new Runnable() {
        @Override
        public void run() {
            if (isShowing()) {
                ((ViewGroup) maskView.getParent()).removeView(maskView);
            }
        }
    };

    public SVProgressHUD(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        activity = (Activity) context;
        maskView = new FrameLayout(context);

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        // Sizes are dp times density: at density 2, the box is at least 200 px square with 32 px
        // padding, and the bar is 240 px wide.
        box.setMinimumWidth((int) (100 * density));
        box.setMinimumHeight((int) (100 * density));
        int padding = (int) (16 * density);
        box.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        box.setBackground(background);

        spinner = new ProgressBar(context);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // With a maximum of 100, callers set progress through getProgressBar as a percentage.
        progressBar.setMax(100);
        ivIcon = new ImageView(context);
        tvStatus = new TextView(context);
        tvStatus.setTextColor(Color.WHITE);
        tvStatus.setTextSize(14);
        tvStatus.setGravity(Gravity.CENTER);
        tvStatus.setPadding(0, (int) (8 * density), 0, 0);
        box.addView(spinner);
        box.addView(progressBar, new LinearLayout.LayoutParams((int) (120 * density), ViewGroup.LayoutParams.WRAP_CONTENT));
        box.addView(ivIcon);
        box.addView(tvStatus);
        maskView.addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public boolean isShowing() {
        return maskView.getParent() != null;
    }

    public void showWithMaskType(SVProgressHUDMaskType maskType) {
        show(spinner, "", maskType);
    }

    public void showWithStatus(String status) {
        show(spinner, status, SVProgressHUDMaskType.Black);
    }

    public void showInfoWithStatus(String status, SVProgressHUDMaskType maskType) {
        showIcon(android.R.drawable.ic_dialog_info, status, maskType);
    }

    public void showSuccessWithStatus(String status, SVProgressHUDMaskType maskType) {
        showIcon(android.R.drawable.checkbox_on_background, status, maskType);
    }

    public void showErrorWithStatus(String status, SVProgressHUDMaskType maskType) {
        showIcon(android.R.drawable.ic_dialog_alert, status, maskType);
    }

    public void showWithProgress(String status, SVProgressHUDMaskType maskType) {
        show(progressBar, status, maskType);
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public void setText(String status) {
        tvStatus.setText(status);
        // An empty status hides the text line, so the box shrinks to the indicator.
        tvStatus.setVisibility(TextUtils.isEmpty(status) ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows status (when not empty) in place of the current text and dismisses after delay ms;
     * a delay of 0 or less dismisses at once.
     */
    public void dismiss(int delay, String status) {
        if (!TextUtils.isEmpty(status)) {
            setText(status);
        }
        maskView.removeCallbacks(dismissAction);
        // With no HUD showing there is nothing to wait for, so the action runs at once and finds
        // no parent.
        if (delay > 0 && isShowing()) {
            maskView.postDelayed(dismissAction, delay);
        } else {
            dismissAction.run();
        }
    }

    private void showIcon(int iconRes, String status, SVProgressHUDMaskType maskType) {
        ivIcon.setImageResource(iconRes);
        show(ivIcon, status, maskType);
        // Posted after show has cancelled any earlier timer, so the icon always gets the full
        // delay.
        maskView.postDelayed(dismissAction, AUTO_DISMISS_DELAY);
    }

    /**
     * Shows only the given indicator (spinner, progress bar or icon) above the status text.
     */
    private void show(View indicator, String status, SVProgressHUDMaskType maskType) {
        maskView.removeCallbacks(dismissAction);
        spinner.setVisibility(indicator == spinner ? View.VISIBLE : View.GONE);
        progressBar.setVisibility(indicator == progressBar ? View.VISIBLE : View.GONE);
        ivIcon.setVisibility(indicator == ivIcon ? View.VISIBLE : View.GONE);
        setText(status);
        boolean black = maskType == SVProgressHUDMaskType.Black;
        maskView.setBackgroundColor(black ? 0x66000000 : Color.TRANSPARENT);
        // A clickable mask consumes touches, so the views behind do not get them. With None, the
        // mask is transparent and not clickable, so touches pass through.
        maskView.setClickable(black);
        if (!isShowing()) {
            // Looked up here rather than in the constructor, which runs before setContentView.
            ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
            content.addView(maskView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
