// Stand-in for MobSDK (com.mob): there is no Mob server to register the app with.
package com.mob;

import android.content.Context;

public final class MobSDK {

    private MobSDK() {
    }

    public static void init(Context context) {
    }
}
