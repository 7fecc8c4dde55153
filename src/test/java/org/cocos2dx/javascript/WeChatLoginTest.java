/*
 * Robolectric tests of WeChat login. The game asks for a login through weiXinLogin, then answer()
 * plays WeChat's side by sending a SendAuth response over the SDK's message channel to this
 * package. The response opens WXEntryActivity, which is built from the started intent. Only a
 * success that answers a pending login hands the code to the script, and every answer finishes the
 * entry activity and leaves ReqState at -1.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zenvezo.wbssjb.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WeChatLoginTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startGame() {
        // Creating the game sets AppActivity.activity and registers wxApi, and both of these are
        // needed by weiXinLogin and Script.
        Robolectric.buildActivity(AppActivity.class).setup();
    }

    /** WeChat's part: its answer to a login, sent through the SDK's message channel, opens WXEntryActivity. */
    private WXEntryActivity answer(int errCode) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = "login-code";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        // The content names this app's WeChat id, which the SDK registered in onCreate.
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp?appid=" + AppConfig.WX_APP_ID;
        args.bundle = bundle;
        assertTrue(MMessageActV2.send(app, args));
        // MMessageActV2.send starts an activity, and the recorded intent is used to build
        // WXEntryActivity with the response.
        return Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aLoginHandsWeChatsCodeToTheScript() throws Exception {
        Script.call(AppActivity::weiXinLogin);
        // A login is now pending.
        assertEquals(0, AppActivity.ReqState);
        WXEntryActivity entry = answer(BaseResp.ErrCode.ERR_OK);
        // "login-code" is the code set in answer().
        assertTrue(Script.evaluated().contains("listener_weiXin(\"login-code\")"));
        assertEquals(-1, AppActivity.ReqState);
        assertTrue(entry.isFinishing());
    }

    @Test
    public void aRefusalACancelOrASuccessWithNoLoginPendingHandsNothingToTheScript() throws Exception {
        // A refusal and a cancel each clear the pending login and finish the entry activity.
        for (int errCode : new int[] {BaseResp.ErrCode.ERR_AUTH_DENIED, BaseResp.ErrCode.ERR_USER_CANCEL}) {
            Script.call(AppActivity::weiXinLogin);
            WXEntryActivity entry = answer(errCode);
            assertEquals(-1, AppActivity.ReqState);
            assertTrue(entry.isFinishing());
        }
        // ReqState is already -1 here, so this success answers no pending login.
        answer(BaseResp.ErrCode.ERR_OK);
        // The log covers the whole test, so this also shows that the refusal and cancel handed
        // nothing on.
        assertFalse(Script.evaluated().contains("listener_weiXin"));
    }
}
