/*
 * Receives WeChat's callback intent after a payment. It broadcasts the raw result inside the app
 * and opens PaymentActivity with a three-way outcome code. handleIntent hands the response to
 * onResp; if the intent is not handled, the activity finishes at once. onResp finishes the
 * activity for every response, payment or not.
 */
package com.talnolin.smartyt.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.talnolin.smartyt.modules.main.homepage.services.payment.PaymentActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果回调：结果交给 PayPresenter（WX_PAY_RESULT 广播）和 PaymentActivity（success）
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!WXAPIFactory.createWXAPI(this, null).handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // A local broadcast reaches only receivers in this app that registered with
            // LocalBroadcastManager for this exact action string.
            Intent result = new Intent("com.talnolin.smartyt.common.constants.action.WX_PAY_RESULT");
            result.putExtra("pay_result", resp.errCode);
            // The cast to PayResp is valid only because the type check above limits this branch to
            // pay responses.
            result.putExtra("prepay_id", ((PayResp) resp).prepayId);
            LocalBroadcastManager.getInstance(this).sendBroadcast(result);
            // success: 0 支付成功，1 支付失败，2 用户取消（未支付）
            int success = resp.errCode == BaseResp.ErrCode.ERR_OK ? 0 : resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? 2 : 1;
            // Any errCode other than OK and user cancel, such as ERR_COMM or ERR_AUTH_DENIED, maps
            // to 1 before it is passed as the success extra.
            startActivity(new Intent(this, PaymentActivity.class).putExtra("success", success));
        }
        finish();
    }
}
