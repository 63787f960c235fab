/*
 * Tests the WeChat login round trip. WeixinLogin sends an auth request through the OpenSDK, and a
 * WXEntryActivity built directly is then handed responses as WeChat would return them. The entry
 * forwards the results to the two Lua callbacks given to WeixinLogin. The tests also check that a
 * payment response produces a toast and finishes the entry, and that resuming the entry returns to
 * the game.
 */
package com.taldator.dbzj;

import android.content.Intent;

import com.taldator.mlxb.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeixinLoginTest {
    /**
     * Builds the auth response that WeChat would hand to the entry activity.
     */
    private static SendAuth.Resp auth(int errCode, String state, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.state = state;
        resp.code = code;
        return resp;
    }

    @Test
    public void loginSendsAuthRequestAndTheCodeReachesLua() throws Exception {
        AppStarter.start();
        AppStarter.installWechat();
        Platform.init_share("QQ01", "wx0123456789", "SECRET");
        Platform.WeixinLogin(21, 22);
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        SendAuth.Req req = new SendAuth.Req(sent.getExtras());
        assertEquals("snsapi_userinfo", req.scope);
        // The state sent here is what the entry later compares against, and a response with any
        // other state is dropped.
        assertEquals("texaspoker", req.state);

        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).create().get();
        entry.onResp(auth(BaseResp.ErrCode.ERR_OK, "texaspoker", "CODE1"));
        // Success goes to the first callback id and the auth code to the second.
        assertEquals("success", AppStarter.lua(21));
        assertEquals("CODE1", AppStarter.lua(22));
    }

    @Test
    public void entryAnswersReachLuaAsEvents() throws Exception {
        AppStarter.start();
        // WeChat is not installed here; the call is made only so that callbacks 31 and 32 are
        // registered for the responses below.
        Platform.WeixinLogin(31, 32);
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).create().get();
        // A matching OK code with the wrong state reaches neither callback.
        entry.onResp(auth(BaseResp.ErrCode.ERR_OK, "other", "CODE2"));
        assertNull(AppStarter.lua(31));
        assertNull(AppStarter.lua(32));
        String[] events = {"cancel", "reject", "error"};
        int[] codes = {BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_AUTH_DENIED, BaseResp.ErrCode.ERR_UNSUPPORT};
        for (int i = 0; i < codes.length; i++) {
            // Error responses carry no state yet still reach the first callback as cancel, reject
            // or error. The code callback stays empty.
            entry.onResp(auth(codes[i], null, null));
            assertEquals(events[i], AppStarter.lua(31));
        }
        assertNull(AppStarter.lua(32));

        // A payment response only shows "error:" followed by its code, here -1 for ERR_COMM, and
        // finishes the entry.
        PayResp pay = new PayResp();
        pay.errCode = BaseResp.ErrCode.ERR_COMM;
        entry.onResp(pay);
        assertEquals("error:-1", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void resumingEntryReturnsToTheGame() {
        // setup() runs the entry through onResume, which is expected to start the main activity
        // and finish the entry.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        Intent back = shadowOf(entry).getNextStartedActivity();
        assertEquals(UnityPlayerActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(entry.isFinishing());
    }
}
