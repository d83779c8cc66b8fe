package com.pelverix.app.utils;

import android.os.CountDownTimer;

/**
 * 验证码倒计时; callers implement onTick and onFinish.
 */
public abstract class MyCountDownTime extends CountDownTimer {

    public MyCountDownTime(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
