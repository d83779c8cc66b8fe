package com.pelverix.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pelverix.app.Constants;
import com.pelverix.app.utils.LogUtils;
import com.pelverix.app.utils.PayListenerUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat opens this screen with the pay result; it passes the result to PayListenerUtils and
 * closes. errCode 0 is paid, -2 cancelled by the user, anything else failed.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Constants.WECHAT_APPID);
        // An intent that is not from WeChat carries no result, so the screen just closes.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtils.i("微信支付结果 ===== " + resp.errCode + " " + resp.errStr);
        PayListenerUtils payListener = PayListenerUtils.getInstance(this);
        if (resp.errCode == 0) {
            payListener.addSuccess();
        } else if (resp.errCode == -2) {
            payListener.addCancel();
        } else {
            payListener.addError();
        }
        finish();
    }
}
