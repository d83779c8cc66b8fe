// Stand-in for MobTools (com.mob.tools.utils): looks up the app's resources by name.
package com.mob.tools.utils;

import android.content.Context;

public final class ResHelper {

    private ResHelper() {
    }

    /**
     * The id of the app's string resource with this name, or 0 when there is none.
     */
    public static int getStringRes(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
}
