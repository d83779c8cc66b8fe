/*
 * Wraps a PopupWindow whose settings are gathered by the nested builder. The builder's setters
 * write straight into a private CustomPopWindow, create builds the PopupWindow from them, and
 * showAsDropDown then shows it under an anchor. When background dimming is on and the context is
 * an Activity, showing lowers the activity window's alpha and the dismiss listener puts it back to
 * 1. create must come before showAsDropDown, because the PopupWindow only exists after build.
 */
package com.pelverix.app.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * PopupWindow built through PopupWindowBuilder. Focusable and outside-touchable by default, so a
 * tap outside closes it; with enableBackgroundDark the activity window is dimmed to the given
 * alpha while it shows.
 */
public class CustomPopWindow {

    private final Context mContext;
    private PopupWindow mPopupWindow;
    private View mContentView;
    private boolean mIsFocusable = true;
    private boolean mIsOutside = true;
    private boolean mIsBackgroundDark;
    /**
     * Defaults to 1, so enableBackgroundDark(true) without setBgDarkAlpha shows the popup with the
     * window left at full alpha.
     */
    private float mBackgroundDarkValue = 1f;

    private CustomPopWindow(Context context) {
        this.mContext = context;
    }

    /**
     * Needs create to have run first, because mPopupWindow is only assigned in build. The window
     * is dimmed before the popup appears; for example, setBgDarkAlpha(0.7f) gives the activity
     * window alpha 0.7.
     */
    public CustomPopWindow showAsDropDown(View anchor, int xOff, int yOff) {
        if (mIsBackgroundDark && mContext instanceof Activity) {
            setWindowAlpha(mBackgroundDarkValue);
        }
        mPopupWindow.showAsDropDown(anchor, xOff, yOff);
        return this;
    }

    public void dissmiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    private void build() {
        mPopupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(mIsFocusable);
        mPopupWindow.setOutsideTouchable(mIsOutside);
        // Without a background, outside touches do not close the window on older platforms.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Resets the alpha to 1 rather than to any earlier value, whatever closes the popup,
        // including dissmiss or an outside tap.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mIsBackgroundDark && mContext instanceof Activity) {
                    setWindowAlpha(1f);
                }
            }
        });
    }

    /**
     * Both callers check that mContext is an Activity before this cast. The new alpha takes effect
     * through setAttributes.
     */
    private void setWindowAlpha(float alpha) {
        Window window = ((Activity) mContext).getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        window.setAttributes(params);
    }

    public static class PopupWindowBuilder {
        private final CustomPopWindow mCustomPopWindow;

        public PopupWindowBuilder(Context context) {
            mCustomPopWindow = new CustomPopWindow(context);
        }

        public PopupWindowBuilder setView(View view) {
            mCustomPopWindow.mContentView = view;
            return this;
        }

        public PopupWindowBuilder setFocusable(boolean focusable) {
            mCustomPopWindow.mIsFocusable = focusable;
            return this;
        }

        public PopupWindowBuilder setOutsideTouchable(boolean touchable) {
            mCustomPopWindow.mIsOutside = touchable;
            return this;
        }

        public PopupWindowBuilder enableBackgroundDark(boolean isDark) {
            mCustomPopWindow.mIsBackgroundDark = isDark;
            return this;
        }

        /**
         * Window alpha while the popup shows, 0.0 (black) to 1.0 (unchanged).
         */
        public PopupWindowBuilder setBgDarkAlpha(float darkValue) {
            mCustomPopWindow.mBackgroundDarkValue = darkValue;
            return this;
        }

        public CustomPopWindow create() {
            mCustomPopWindow.build();
            return mCustomPopWindow;
        }
    }
}
