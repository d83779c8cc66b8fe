package com.pelverix.app.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * adjustResize does nothing for a screen with a translucent status bar, so this resizes the
 * content view itself whenever the soft keyboard opens or closes.
 */
public class AndroidBug5497Workaround {

    private final View mChildOfContent;
    private final int offset;
    private int usableHeightPrevious;

    /**
     * While the keyboard is up the content is made offset pixels taller than the area above the
     * keyboard, so a bottom bar of that height goes under the keyboard and the input field above
     * it stays in sight.
     */
    public static void assistActivity(Activity activity, int offset) {
        new AndroidBug5497Workaround(activity, offset);
    }

    private AndroidBug5497Workaround(Activity activity, int offset) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        this.mChildOfContent = content.getChildAt(0);
        this.offset = offset;
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom - r.top;
        if (usableHeightNow == usableHeightPrevious) {
            return;
        }
        int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
        ViewGroup.LayoutParams params = mChildOfContent.getLayoutParams();
        // A difference of more than a quarter of the screen is taken to be the keyboard.
        if (usableHeightSansKeyboard - usableHeightNow > usableHeightSansKeyboard / 4) {
            params.height = usableHeightNow + offset;
        } else {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        mChildOfContent.requestLayout();
        usableHeightPrevious = usableHeightNow;
    }
}
