package com.pelverix.app.utils;

import android.content.res.Resources;

public class DisplayUtil {

    /**
     * dp to whole pixels at the screen density, rounded.
     */
    public static int dip2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
