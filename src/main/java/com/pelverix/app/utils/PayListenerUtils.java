package com.pelverix.app.utils;

import android.content.Context;

import com.pelverix.app.listener.PayResultListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the WeChat and Alipay results to the open pay screens. Screens add themselves when
 * created and remove themselves when destroyed. Call on the main thread.
 */
public class PayListenerUtils {

    private static PayListenerUtils instance;
    private final Context application;
    private final List<PayResultListener> listeners = new ArrayList<>();

    private PayListenerUtils(Context application) {
        this.application = application;
    }

    /**
     * One per Application: when the app is started anew (a new Application, as for each test),
     * the screens of the earlier start are not told any more.
     */
    public static synchronized PayListenerUtils getInstance(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.application != application) {
            instance = new PayListenerUtils(application);
        }
        return instance;
    }

    public void addListener(PayResultListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(PayResultListener listener) {
        listeners.remove(listener);
    }

    // The loops run over a copy, since a listener may close its screen while being told.
    public void addSuccess() {
        for (PayResultListener listener : new ArrayList<>(listeners)) {
            listener.onPaySuccess();
        }
    }

    public void addError() {
        for (PayResultListener listener : new ArrayList<>(listeners)) {
            listener.onPayError();
        }
    }

    public void addCancel() {
        for (PayResultListener listener : new ArrayList<>(listeners)) {
            listener.onPayCancel();
        }
    }
}
