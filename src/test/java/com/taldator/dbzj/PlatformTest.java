/*
 * Robolectric tests of the Platform bridge as the game calls it once the main activity is running.
 * They cover the push token, the clipboard, ad-tracking and analytics events, WeChat sharing and
 * its failure path, the in-game web view and web payment, opening WeChat or a browser, the device
 * id and the channel name. startApp launches the app again before every test, which sets
 * Platform's static context and views. Results are read from Lua callbacks, log tags, toasts, the
 * clipboard and the next activity the application started.
 */
package com.taldator.dbzj;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlatformTest {
    private UnityPlayerActivity app;
    private Application application;

    @Before
    public void startApp() throws Exception {
        app = AppStarter.start();
        application = RuntimeEnvironment.getApplication();
    }

    /**
     * Returns the messages logged under one tag in logging order, so a whole event sequence can be
     * compared in one assertion.
     */
    private List<String> logs(String tag) {
        List<String> lines = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }

    /**
     * Each call takes the oldest started intent not yet taken, so the checks must follow the
     * starts in the same order.
     */
    private Intent nextStarted() {
        return shadowOf(application).getNextStartedActivity();
    }

    @Test
    public void pushTokenReachesLuaAndIsKept() {
        // Before registration the token is an empty string, not null.
        assertEquals("", Platform.getPushTokenId());
        // Callback 7 receives the token itself, and the same value can still be read afterwards.
        Platform.XGRegsiterPush("2100000000", "AKEY", 7);
        String token = Platform.getPushTokenId();
        assertTrue(token.length() > 0);
        assertEquals(token, AppStarter.lua(7));
    }

    @Test
    public void clipboardCopyAndRead() {
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // An empty clipboard reads as "", and after clearPrimaryClip it reads as "" again.
        assertEquals("", Platform.getfromPasteboard());
        Platform.phoneCopy("房间号 123456");
        assertEquals("房间号 123456", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast());
        assertEquals("房间号 123456", Platform.getfromPasteboard());
        clipboard.clearPrimaryClip();
        assertEquals("", Platform.getfromPasteboard());
    }

    @Test
    public void adTrackingEventsReachTalkingData() {
        Platform.init_AdTrackingSDK("AD01", "dbzj_test");
        Platform.TDUserLoginSuccess("u1");
        Platform.TDUserRegisterSuccess("u2");
        Platform.TDCreateAccountSuccess("r3");
        // An empty currency is logged as CNY, while a given one such as USD is kept.
        Platform.TDUserPayOrder("o1", "钻石", 600, "", "weixin");
        Platform.TDUserPayOrder("o2", "钻石", 100, "USD", "alipay");
        Platform.TDCustEvent1();
        Platform.TDCustEvent10();
        assertEquals(Arrays.asList("init AD01 dbzj_test", "onLogin u1", "onRegister u2", "onCreateRole r3",
                "onPay o1 钻石 600 CNY weixin", "onPay o2 钻石 100 USD alipay", "onCustEvent1", "onCustEvent10"),
                logs("TalkingDataAppCpa"));
        // Only login touches the analytics account. The user id serves as both account id and
        // account name, with type ANONYMOUS, and register and create-role add nothing here.
        assertEquals(Arrays.asList("setAccount u1", "setAccountName u1 u1", "setAccountType u1 ANONYMOUS"),
                logs("TalkingDataGA"));
    }

    @Test
    public void gameAnalyticsChargeNeedsWholeDiamonds() {
        Platform.TD_init("GA01", "dbzj_test");
        // The amount "60" is logged as 60.0 both as the currency amount and as the virtual amount,
        // with CNY.
        Platform.TD_onChargeRequest("o1", "acc", "60", "weixin");
        Platform.TD_onChargeSuccess("o1");
        try {
            // A fractional amount such as "6.5" throws NumberFormatException, and nothing about o2
            // is logged.
            Platform.TD_onChargeRequest("o2", "acc", "6.5", "weixin");
            fail();
        } catch (NumberFormatException expected) {
        }
        assertEquals(Arrays.asList("init GA01 dbzj_test", "onChargeRequest o1 acc 60.0 CNY 60.0 weixin",
                "onChargeSuccess o1"), logs("TalkingDataGA"));
    }

    /**
     * Builds the JSON the game passes to Platform.share. The URL goes only into URL shares, and
     * the function returns whatever Lua callback 11 received.
     */
    private static String share(String platform, String type, String image) throws Exception {
        JSONObject json = new JSONObject();
        json.put("sharePlatform", platform);
        json.put("shareType", type);
        json.put("shareImage", image);
        json.put("shareTitle", "标题");
        json.put("shareText", "一起来玩");
        json.put("shareUrl", "https://game.example/invite");
        json.put("shareCallback", 11);
        Platform.share(json.toString());
        return AppStarter.lua(11);
    }

    @Test
    public void shareReachesWechatByTypeAndPlatform() throws Exception {
        // The app id and secret passed here are expected to end up in ShareParams. The first
        // argument is not checked by this test.
        Platform.init_share("QQ01", "wx0123456789", "SECRET");
        assertEquals("wx0123456789", ShareParams.APP_ID);
        assertEquals("SECRET", ShareParams.WX_AppSecret);
        // Without an installed WeChat the share fails, as the next test shows.
        AppStarter.installWechat();
        File image = new File(app.getFilesDir(), "shot.png");
        // An empty file is enough as the image for the image share.
        new FileOutputStream(image).close();
        String[][] cases = {
                {"weixin_friends", "text"}, {"weixin_moments", "text"}, {"weixin_friends", "image"},
                {"weixin_moments", "image"}, {"weixin_friends", "url"}, {"weixin_moments", "url"}};
        for (String[] c : cases) {
            // Every type and platform combination reports "success" to callback 11 and starts an
            // activity in WeChat's package.
            assertEquals("success", share(c[0], c[1], image.getPath()));
            Intent sent = nextStarted();
            assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
            // The request is rebuilt from the sent intent's extras to inspect what went out.
            SendMessageToWX.Req req = new SendMessageToWX.Req(sent.getExtras());
            // weixin_friends maps to a chat session and weixin_moments to the timeline.
            assertEquals(c[0].equals("weixin_friends") ? SendMessageToWX.Req.WXSceneSession
                    : SendMessageToWX.Req.WXSceneTimeline, req.scene);
            WXMediaMessage msg = req.message;
            if (c[1].equals("text")) {
                assertEquals("一起来玩", ((WXTextObject) msg.mediaObject).text);
            } else if (c[1].equals("image")) {
                assertEquals(image.getPath(), ((WXImageObject) msg.mediaObject).imagePath);
            } else {
                assertEquals("https://game.example/invite", ((WXWebpageObject) msg.mediaObject).webpageUrl);
                assertEquals("标题", msg.title);
                assertEquals("一起来玩", msg.description);
                // The thumbnail must be non-empty even though shot.png is an empty file.
                assertTrue(msg.thumbData.length > 0);
            }
            // Clearing the log means lua(11) in the next case cannot return this case's "success".
            ShadowLog.clear();
        }
    }

    @Test
    public void shareWithoutWechatFailsAndCopyTextIsCopiedOnlyWhenGiven() throws Exception {
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The sixth argument is text to copy. Here it is empty, so the clipboard must stay
        // untouched.
        Platform.WeixinShare("weixin_friends", "标题", "", "一起来玩", "", "", "text", 12);
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        // With no WeChat installed, the failure shows only as a toast, and callback 12 gets
        // nothing.
        assertNull(AppStarter.lua(12));
        assertNull(clipboard.getPrimaryClip());

        AppStarter.installWechat();
        Platform.WeixinShare("weixin_moments", "标题", "", "一起来玩", "", "邀请码 888", "text", 12);
        // Given copy text is placed on the clipboard, and the share still succeeds.
        assertEquals("邀请码 888", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("success", AppStarter.lua(12));
    }

    @Test
    public void webViewShownAtBottomLeftRectAndHidden() {
        // The arguments are x, y, width and height, with y measured from the bottom. This gives
        // left 10 and bottom 20, and the right and top margins take up the rest of the screen.
        Platform.openWebviewWithUrl("https://game.example/notice", 10, 20, 300, 400);
        assertEquals(View.VISIBLE, Platform.m_webLayout.getVisibility());
        assertEquals("https://game.example/notice", shadowOf(Platform.m_webView).getLastLoadedUrl());
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) Platform.m_webView.getLayoutParams();
        assertEquals(10, lp.leftMargin);
        assertEquals(20, lp.bottomMargin);
        // screenwidth - (10 + 300), the space to the right of the box.
        assertEquals(Platform.screenwidth - 310, lp.rightMargin);
        assertEquals(Platform.screenheight - 420, lp.topMargin);
        // Pages in the view may not load http content inside https.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, Platform.m_webView.getSettings().getMixedContentMode());
        // An error on another page must not make the view load anything else, so the last loaded
        // URL stays the notice page.
        shadowOf(Platform.m_webView).getWebViewClient().onReceivedError(Platform.m_webView, WebViewClient.ERROR_HOST_LOOKUP, "offline", "https://game.example/down");
        assertEquals("https://game.example/notice", shadowOf(Platform.m_webView).getLastLoadedUrl());
        Platform.hideWebView();
        // Hiding sets INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, Platform.m_webLayout.getVisibility());
    }

    @Test
    public void webPayOpensPaymentAppsAndLoadsOtherLinksWithReferer() {
        // The second argument is sent as the Referer header for links followed inside the view.
        Platform.openWebviewtoPay("https://pay.example/order/1", "https://game.example");
        ShadowWebView web = shadowOf(Platform.m_webView);
        assertEquals("https://pay.example/order/1", web.getLastLoadedUrl());
        assertEquals(View.VISIBLE, Platform.m_webLayout.getVisibility());
        assertEquals(Platform.screenwidth - 1, ((RelativeLayout.LayoutParams) Platform.m_webView.getLayoutParams()).rightMargin);
        WebViewClient client = web.getWebViewClient();

        // Ordinary https links are loaded in the same view.
        client.shouldOverrideUrlLoading(Platform.m_webView, "https://pay.example/step2");
        assertEquals("https://pay.example/step2", web.getLastLoadedUrl());
        assertEquals("https://game.example", web.getLastAdditionalHttpHeaders().get("Referer"));

        assertTrue(client.shouldOverrideUrlLoading(Platform.m_webView, "weixin://wap/pay?prepayid=1"));
        Intent pay = nextStarted();
        assertEquals(Intent.ACTION_VIEW, pay.getAction());
        assertEquals("weixin://wap/pay?prepayid=1", pay.getDataString());
        assertEquals(View.INVISIBLE, Platform.m_webLayout.getVisibility());

        // With checkActivities(true), starting an activity that nothing handles throws, as on a
        // device, so the alipays link goes down the no-client path.
        shadowOf(application).checkActivities(true);
        client.shouldOverrideUrlLoading(Platform.m_webView, "alipays://platformapi/startapp");
        // The missing client shows a toast, and the view stays hidden.
        assertEquals("请检查是否安装客户端", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, Platform.m_webLayout.getVisibility());

        // An empty referer means no extra headers at all, so getLastAdditionalHttpHeaders is null.
        Platform.openWebviewtoPay("https://pay.example/order/2", "");
        web.getWebViewClient().shouldOverrideUrlLoading(Platform.m_webView, "https://pay.example/step3");
        assertEquals("https://pay.example/step3", web.getLastLoadedUrl());
        assertNull(web.getLastAdditionalHttpHeaders());
    }

    @Test
    public void openWechatAndUrl() {
        // WeChat is started by explicit component, its launcher activity, with the launcher
        // category.
        Platform.openWechat();
        Intent wechat = nextStarted();
        assertEquals("com.tencent.mm", wechat.getComponent().getPackageName());
        assertEquals("com.tencent.mm.ui.LauncherUI", wechat.getComponent().getClassName());
        assertTrue(wechat.hasCategory(Intent.CATEGORY_LAUNCHER));

        // Any other URL goes to whatever handles ACTION_VIEW.
        Platform.openURL("https://game.example/");
        Intent browser = nextStarted();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://game.example/", browser.getDataString());
    }

    @Test
    public void deviceIdIsImeiOnlyWithPhoneStatePermission() {
        // With ANDROID_ID set and no phone-state permission, ANDROID_ID is what getDeviceID
        // returns.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        assertEquals("a1b2c3d4", Platform.getDeviceID());
        shadowOf(application).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Once READ_PHONE_STATE is granted, the IMEI is returned instead.
        assertEquals("860000000000001", Platform.getDeviceID());
    }

    @Test
    public void channelName() {
        assertEquals("dbzj_test", Platform.getChannelName());
    }
}
