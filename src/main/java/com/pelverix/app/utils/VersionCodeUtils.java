package com.pelverix.app.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class VersionCodeUtils {

    /**
     * The installed versionName, or null when it cannot be read.
     */
    public static String getVerName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
