/*
 * Receives the WeChat SDK's result for a request the game started. onCreate passes the launching
 * intent to the shared API object on AppActivity, which calls back onReq or onResp on this
 * activity. onResp hands the auth code to the game only when the result is a success and
 * AppActivity.ReqState is 0. For every result code it then resets ReqState to -1 and closes the
 * activity.
 */
package com.zenvezo.wbssjb.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.cocos2dx.javascript.AppActivity;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            AppActivity.wxApi.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
            // Closing here keeps the activity from staying open when the intent cannot be handled,
            // since no callback will follow.
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.d("AD_TAG", "onPayFinish, errCode = ");

    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d("AD_TAG", "微信回调" + resp.errCode);
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                if (AppActivity.ReqState == 0) {
                    // ReqState 0 marks the pending request as a login, so this response is read as
                    // a SendAuth.Resp that carries the auth code.
                    SendAuth.Resp loginResp = (SendAuth.Resp) resp;
                    AppActivity.listener_weiXin(loginResp.code);
                }
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Log.e("AD_TAG", "请求被拒绝");
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                Log.e("AD_TAG", "发送返回");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Log.e("AD_TAG", "发送取消");
                Log.e("AD_TAG", "请求被拒绝");
                break;
            default:
                Log.e("AD_TAG", "发送返回");
                break;
        }
        // This reset runs after every branch, so a later success is not treated as a login unless
        // ReqState is set to 0 again.
        AppActivity.ReqState = -1;
        finish();
    }
}
