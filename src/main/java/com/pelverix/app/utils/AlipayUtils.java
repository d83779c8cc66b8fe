package com.pelverix.app.utils;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 支付宝支付. The result reaches the screens through PayListenerUtils.
 */
public class AlipayUtils {

    private final Activity activity;

    private AlipayUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * A new helper per payment, so no closed screen is kept.
     */
    public static AlipayUtils getInstance(Activity activity) {
        return new AlipayUtils(activity);
    }

    /**
     * payV2 blocks until the payment ends, so it runs on its own thread. resultStatus "9000" is
     * paid, "6001" cancelled by the user, anything else failed.
     *
     * @param orderInfo the signed order string from the server
     */
    public void goToAliPay(final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                final String status = result == null ? null : result.get("resultStatus");
                LogUtils.i("支付宝支付结果 ===== " + result);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PayListenerUtils payListener = PayListenerUtils.getInstance(activity);
                        if ("9000".equals(status)) {
                            payListener.addSuccess();
                        } else if ("6001".equals(status)) {
                            payListener.addCancel();
                        } else {
                            payListener.addError();
                        }
                    }
                });
            }
        }).start();
    }
}
