/*
 * Keeps one process-wide Toast and reuses it, so each showToast call swaps the text of the same
 * toast instead of stacking new ones. The singleton is built from the first context passed to
 * getInstanc, and later contexts are ignored. destory cancels the toast and drops the instance, so
 * the next getInstanc builds a fresh one.
 */
package com.pelverix.app.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 避免Toast重复弹出的问题
 */

public class ToastUtils {

    private static ToastUtils mToastUtils;
    private Toast mToast;

    private ToastUtils(Context context) {
        // Built from the application context, so the singleton holds no reference to the caller's
        // context.
        mToast = Toast.makeText(context.getApplicationContext(), null, Toast
                .LENGTH_LONG);
    }

    /**
     * 单例
     */
    public static synchronized ToastUtils getInstanc(Context mContext) {
        if (mToastUtils == null) {
            mToastUtils = new ToastUtils(mContext);
        }
        return mToastUtils;
    }

    /**
     * 吐司
     *
     * @param text   吐司文字资源ID
     */
    public void showToast(int text) {
        mToast.setText(text);
        mToast.show();
    }
    /**
     * 吐司
     *
     * @param text   吐司文字
     */
    public void showToast(String text) {
        mToast.setText(text);
        mToast.show();
    }

    /**
     * 释放掉ToastUtils中的Toast
     */
    public void destory() {
        if (null != mToast) {
            mToast.cancel();
            mToast = null;
        }
        mToastUtils = null;
    }
}
