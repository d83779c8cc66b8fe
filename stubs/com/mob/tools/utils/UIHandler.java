// Stand-in for MobTools (com.mob.tools.utils): hands a message to a callback on the main thread.
package com.mob.tools.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class UIHandler {

    private UIHandler() {
    }

    public static boolean sendMessage(Message message, Handler.Callback callback) {
        return new Handler(Looper.getMainLooper(), callback).sendMessage(message);
    }
}
