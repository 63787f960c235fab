/*
 * Connects the Lua game scripts to Android services: clipboard, push registration, analytics,
 * WeChat sharing and login, an embedded WebView for pay pages, URL launching and device ids. Every
 * method except the empty constructor is static and works through s_context. init stores s_context
 * and must run before any method that uses it; it also builds the hidden WebView and registers the
 * WeChat keys with ShareSDK. Results reach Lua either as return values or by calling Lua function
 * handles, which are integers kept in ShareParams statics, through Cocos2dxLuaJavaBridge. The
 * shared instance sp holds the push token and the battery text that the getters return.
 */
package com.taldator.dbzj;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;
import com.unity3d.player.R;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class Platform {
    /**
     * Shared ShareParams instance. Its token and battery accessors use static fields, so any other
     * instance would see the same values.
     */
    public static ShareParams sp = new ShareParams();
    /**
     * Activity used for system services, toasts, intents and hops to the UI thread. It is null
     * until init runs, and of the methods that use it only openURL checks for that.
     */
    public static UnityPlayerActivity s_context;
    private static final String TAG = "Platform";
    /**
     * Cached result of the latest getDeviceID call: either the telephony id or ANDROID_ID.
     */
    protected static String device_id;
    /**
     * Reset to null at the start of each getfromPasteboard call, so an old value is never
     * returned.
     */
    protected static String Pasteboard_temp;/** 用于存放剪贴板内容的中间变量 **/

    public Platform(UnityPlayerActivity context) { }

    /**
     * Stores the activity first, because initEmptyWebView needs it for getWindowManager and
     * addContentView.
     */
    public static void init(UnityPlayerActivity context) {
        s_context = context;
        initEmptyWebView();
        init_share("YOUR_QQ_APP_ID","YOUR_WECHAT_APP_ID","YOUR_WECHAT_APP_SECRET");
    }

    /**
     * Copies the ids into ShareParams statics, then registers the same id and secret pair for both
     * the WeChat friend target and the Moments target. share() can then look up either one by
     * name.
     */
    public static void init_share(String qq_id,String wx_id,String wx_secret){
        ShareParams.QQ_ID = qq_id;
        ShareParams.APP_ID = wx_id;
        ShareParams.WX_AppSecret = wx_secret;
        HashMap<String, Object> wechatInfo = new HashMap<String, Object>();
        wechatInfo.put("AppId", ShareParams.APP_ID);
        wechatInfo.put("AppSecret", ShareParams.WX_AppSecret);
        wechatInfo.put("Enable", "true");
        ShareSDK.setPlatformDevInfo(Wechat.NAME, wechatInfo);

        HashMap<String, Object> momentsInfo = new HashMap<String, Object>();
        momentsInfo.put("AppId", ShareParams.APP_ID);
        momentsInfo.put("AppSecret", ShareParams.WX_AppSecret);
        momentsInfo.put("Enable", "true");
        ShareSDK.setPlatformDevInfo(WechatMoments.NAME, momentsInfo);

    }

    // 客户端提供一个XGPush的appInfo和初始化后的回调函数callback_code
    public static void XGRegsiterPush(String appAccessId, String appAccesskey, final int callback_code) {
        // Also kept in a static field. The callback below uses the captured parameter, so a later
        // call with a new code does not change an earlier registration's target.
        ShareParams.XG_register_callback_code = callback_code;
        // A token read before registration can be empty on a first run. It is only logged.
        String tokenString = XGPushConfig.getToken(s_context);
        Log.e(TAG, "xg token:"+tokenString);
        // 开启logcat输出，上线时请关闭，减少不必要的系统消耗
        XGPushConfig.enableDebug(s_context, true);
        // Registration is asynchronous. On success a non-null, non-empty token is stored in sp and
        // passed to the Lua handle. On failure the result is only logged, so Lua gets no callback.
        XGPushManager.registerPush(s_context,
                new XGIOperateCallback() {
                    @Override
                    public void onSuccess(Object data, int flag) {
                        Log.w("TPush",
                                "+++ register push sucess. token:" + data + "flag" + flag);
                        if (data != null) {
                            if (String.valueOf(data).length() != 0) {
                                sp.setToken_id(String.valueOf(data));
                                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callback_code, sp.getToken_id());
                            }
                        }
                    }

                    @Override
                    public void onFail(Object data, int errCode, String msg) {
                        Log.w("TPush", "+++ register push fail. token:" + data
                                + ", errCode:" + errCode + ",msg:" + msg);

                    }
                });
    }
    // 得到TOKEN
    public static String getPushTokenId() {
        // Returns "" instead of null when no token exists yet, so the Lua side always receives a
        // string.
        if (sp.getToken_id() != null && sp.getToken_id().length() != 0) {
            return sp.getToken_id();
        }
        return "";
    }

    public static String getBatteryPer() {
        // Same contract as getPushTokenId: an unset or empty battery value comes back as "".
        if ((sp.getBatteryPercent() != null) && sp.getBatteryPercent().length() > 0) {
            return sp.getBatteryPercent();
        }
        return "";
    }

    public static void phoneCopy(String copyStr) {
        copyToBoard(copyStr);
    }

    // 当前系统 SDK 版本
    protected static int getSDKVersionNumber() {
        // The API level returned here picks which clipboard API copyToBoard and getfromPasteboard
        // use.
        int sdkVersion;
        try {
            sdkVersion = Build.VERSION.SDK_INT;
        } catch (NumberFormatException e) {
            sdkVersion = 0;
        }
        return sdkVersion;
    }

    // 拷贝到剪贴板
    protected static void copyToBoard(String copyStr) {
        // API levels up to and including HONEYCOMB (11) use the legacy text ClipboardManager.
        // Newer levels store an unlabeled plain-text ClipData as the primary clip.
        if (getSDKVersionNumber() <= Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clipboard = (ClipboardManager) s_context.getSystemService(Context.CLIPBOARD_SERVICE);
            // 将文本内容放到系统剪贴板里。
            clipboard.setText(copyStr);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) s_context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(null, copyStr);
            clipboard.setPrimaryClip(clip);
        }

        Toast.makeText(s_context, "已复制到剪贴板", Toast.LENGTH_SHORT).show();
        Log.e("TAG", "已复制到粘贴板:");

    }

    // 得到剪贴板中心的内容

    public static String getfromPasteboard() {
        // Returns the clipboard text, or "" when there is nothing to read. For example, a primary
        // clip holding the plain text "abc" returns "abc", while an empty clipboard returns "".
        Pasteboard_temp = null;
        if (getSDKVersionNumber() <= Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clipboard = (ClipboardManager) s_context.getSystemService(Context.CLIPBOARD_SERVICE);
            Pasteboard_temp = clipboard.getText().toString();
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) s_context
                    .getSystemService(Context.CLIPBOARD_SERVICE);

            if (clipboard.hasPrimaryClip()) {
                ClipData clip = clipboard.getPrimaryClip();
                // Only the first clip item is read. An item that carries no text, such as a
                // URI-only item, leaves the result null, and the method returns "".
                CharSequence text = clip.getItemAt(0).getText();
                if (text != null) {
                    Pasteboard_temp = text.toString();
                }
            }
        }
        if (Pasteboard_temp != null) {
            return Pasteboard_temp;
        } else {
            return "";
        }
    }

    /**
     * android统计接口
     *
     */

    public static void init_AdTrackingSDK(String appid, String channel) {
        // Starts ad-tracking attribution for this app id and channel using the activity.
        TalkingDataAppCpa.init(s_context, appid, channel);
    }

    // 登录成功后调用账号和参数
    public static void TDUserLoginSuccess(String UserName) {
        TalkingDataAppCpa.onLogin(UserName);

        // Besides the ad-tracking login event, binds the same name as the game-analytics account,
        // with the name as display name and the type fixed to anonymous.
        TDGAAccount account = TDGAAccount.setAccount(UserName);
        account.setAccountName(UserName);
        account.setAccountType(TDGAAccount.AccountType.ANONYMOUS);
    }

    // 注册成功时调用账号和参数
    public static void TDUserRegisterSuccess(String UserName) {
        TalkingDataAppCpa.onRegister(UserName);
    }

    public static void TDCreateAccountSuccess(String accountID) {
        TalkingDataAppCpa.onCreateRole(accountID);
    }

    // 用于游戏内购买虚拟货币时 用户购买道具成功时调用
    public static void TDUserPayOrder(String orderId, String productName, int amount, String currencyType,
                                      String payType) {
        // A null or empty currency defaults to "CNY". For example, "" sends "CNY", while "USD" is
        // passed through unchanged.
        TalkingDataAppCpa.onPay(orderId, productName, amount, currencyType == null || currencyType.length() == 0 ? "CNY"
                : currencyType, payType);
    }

    /**
     * TDCustEvent1 to TDCustEvent10 each forward to the matching numbered custom ad-tracking event
     * and carry no data.
     */
    public static void TDCustEvent1() {
        TalkingDataAppCpa.onCustEvent1();
    }

    public static void TDCustEvent2() {
        TalkingDataAppCpa.onCustEvent2();
    }

    public static void TDCustEvent3() {
        TalkingDataAppCpa.onCustEvent3();
    }

    public static void TDCustEvent4() {
        TalkingDataAppCpa.onCustEvent4();
    }

    public static void TDCustEvent5() {
        TalkingDataAppCpa.onCustEvent5();
    }

    public static void TDCustEvent6() {
        TalkingDataAppCpa.onCustEvent6();
    }

    public static void TDCustEvent7() {
        TalkingDataAppCpa.onCustEvent7();
    }

    public static void TDCustEvent8() {
        TalkingDataAppCpa.onCustEvent8();
    }

    public static void TDCustEvent9() {
        TalkingDataAppCpa.onCustEvent9();
    }

    public static void TDCustEvent10() {
        TalkingDataAppCpa.onCustEvent10();
    }
    /**
     * talkingda初始化
     * */
    public static void TD_init(String qipaiId,String channelId) {
        // Starts game analytics. This is separate from the ad-tracking setup done by
        // init_AdTrackingSDK.
        TalkingDataGA.init(s_context,qipaiId,channelId);
    }
    /**
     * 游戏下单的时候初始化订单信息
     * */
    public static void TD_onChargeRequest(String orderID,String accountId,String diamond,String payway ){
        // 非整数的数量在此抛出异常
        Integer.parseInt(diamond);
        // The same diamond count is reported as both the cash amount and the virtual currency
        // amount, with the currency fixed to "CNY". For example, "60" sends 60.0 for both.
        TDGAVirtualCurrency.onChargeRequest(orderID, accountId, Double.parseDouble(diamond), "CNY",
        Double.parseDouble(diamond), payway);
    }
    /**
     * 游戏付费成功后的回调
     * */
    public static void TD_onChargeSuccess(String orderID) {
        // Closes the charge that TD_onChargeRequest opened with the same order id.
        TDGAVirtualCurrency.onChargeSuccess(orderID);
    }

    public static void share(String json)throws JSONException {
        // Every key must be present: sharePlatform, shareType, shareImage, shareTitle, shareText
        // and shareUrl as strings, and shareCallback as an int. A missing key throws JSONException
        // on the calling thread before anything is posted to the UI thread.
        JSONObject  infoJson = new JSONObject(json);
        final String sharePlatform = infoJson.getString("sharePlatform");
        final String shareType = infoJson.getString("shareType");

        final String shareImage = infoJson.getString("shareImage");
        final String shareTitle = infoJson.getString("shareTitle");
        final String shareText = infoJson.getString("shareText");
        final String shareUrl = infoJson.getString("shareUrl");
        // Static, so a second share started before the first completes replaces the handle the
        // first one will report to.
        ShareParams.share_friend_callback = infoJson.getInt("shareCallback");

        s_context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A local ShareSDK parameter object, separate from both the field sp and the
                // package's ShareParams. An unknown shareType, or empty content for a known one,
                // leaves it unconfigured.
                cn.sharesdk.framework.Platform.ShareParams sp = new cn.sharesdk.framework.Platform.ShareParams();
                if (shareType.equals("image")) {
                    if (shareImage.length() != 0) {
                        sp.setShareType(2);
                        Log.e("Platform", "share--------------------------"+shareImage);
                        sp.setImagePath(shareImage);
                    }
                } else if (shareType.equals("text")) {
                    if (shareText.length() != 0) {
                        sp.setShareType(1);
                        sp.setText(shareText);
                    }
                } else if (shareType.equals("url")) {
                    if (shareUrl.length() != 0) {
                        sp.setShareType(4);
                        sp.setText(shareText);
                        sp.setTitle(shareTitle);
                        sp.setUrl(shareUrl);
                        // Webpage shares attach the app icon decoded from resources as the image.
                        sp.setImageData(BitmapFactory.decodeResource(s_context.getResources(), R.drawable.icon));
                    }
                }

                // Only success is reported to Lua, with the string "success". Errors and cancels
                // just show a toast, so the Lua handle is never called for them.
                PlatformActionListener sl = new PlatformActionListener() {
                    @Override
                    public void onError(cn.sharesdk.framework.Platform platform, int i, Throwable throwable) {
                        Log.e("Platform", "分享失败--");
                        Toast.makeText(s_context, "分享失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete(cn.sharesdk.framework.Platform platform, int i, HashMap<String, Object> hashMap) {
                        Log.e("Platform", "分享成功--");
                        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(ShareParams.share_friend_callback, "success");
                    }

                    @Override
                    public void onCancel(cn.sharesdk.framework.Platform platform, int i) {
                        Log.e("Platform", "取消分享--");
                        Toast.makeText(s_context, "取消分享", Toast.LENGTH_SHORT).show();
                    }
                };

                // Any sharePlatform other than the two WeChat targets shares nothing and triggers
                // no callback.
                if (sharePlatform.equals("weixin_friends")) {
                    cn.sharesdk.framework.Platform wf = ShareSDK.getPlatform(Wechat.NAME);
                    wf.setPlatformActionListener(sl);
                    wf.share(sp);
                } else if (sharePlatform.equals("weixin_moments")) {
                    cn.sharesdk.framework.Platform wf = ShareSDK.getPlatform(WechatMoments.NAME);
                    wf.setPlatformActionListener(sl);
                    wf.share(sp);
                }
            }
        });
    }

    /**
     * 微信分享
     */
    public static void WeixinShare(String shareMode, String shareTitle, String shareImage, String ShareText, String shareUrl, String shareCopyText,String shareType,int shareCallBack) throws JSONException {
        // Packs the arguments into the JSON shape that share() parses, then forwards it.
        JSONObject infoJson = new JSONObject();
        infoJson.put("sharePlatform",shareMode);
        infoJson.put("shareType",shareType);
        infoJson.put("shareImage",shareImage);
        infoJson.put("shareTitle",shareTitle);
        infoJson.put("shareText",ShareText);
        infoJson.put("shareUrl",shareUrl);
        infoJson.put("shareCallback",shareCallBack);
        // A non-empty copy text is placed on the clipboard, with its toast, before the share
        // starts.
        if (shareCopyText.length()>0){
            copyToBoard(shareCopyText);
        }
        Platform.share(infoJson.toString());
    }

    /**
     * 微信登录，结果由WXEntryActivity回调给lua
     */
    public static void WeixinLogin(int eventCallBack, int codeCallBack) {
        // Stores the Lua handles for the WeChat callback activity. This method only sends the auth
        // request and returns.
        ShareParams.callback_event = eventCallBack;
        ShareParams.callback_code = codeCallBack;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "texaspoker";// 与WXEntryActivity中期望的state一致
        // Uses the APP_ID stored by init_share, so init must have run first.
        WXAPIFactory.createWXAPI(s_context, ShareParams.APP_ID).sendReq(req);
    }

    /**
     * Container added over the activity content. The web view is shown or hidden by toggling this
     * layout's visibility.
     */
    public static RelativeLayout m_webLayout;
    public static WebView m_webView = null;
    /**
     * Display size in pixels, read once when the view is built. setWebViewRect uses it to turn a
     * bottom-left-origin rectangle into margins.
     */
    public static int screenwidth = 0;
    public static int screenheight = 0;

    /**
     * Builds the single WebView inside an invisible RelativeLayout added to the activity. It is
     * called from init and again from openWebviewtoPay when m_webView is null.
     */
    private static void initEmptyWebView() {
        //get font screen 's width and height
        WindowManager wm = s_context.getWindowManager();
        screenwidth = wm.getDefaultDisplay().getWidth();
        screenheight = wm.getDefaultDisplay().getHeight();

        // 1, create a relative layout
        m_webLayout = new RelativeLayout(s_context);

        // 2. create a layout params
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = 0;
        layoutParams.bottomMargin = 0;
        layoutParams.leftMargin = 0;
        layoutParams.rightMargin = 0;

        // 3. set it to INVISIBLE
        m_webLayout.setVisibility(View.INVISIBLE);

        // 4. add this layout to the activity's content view
        s_context.addContentView(m_webLayout, layoutParams);

        // 5. create webview
        m_webView = new WebView(s_context);

        // Turns on JavaScript and script-opened windows, and enables wide viewport and overview
        // mode so pages fit the view. Pinch zoom works without on-screen zoom buttons, and on API
        // 21 and up mixed HTTP content is blocked.
        m_webView.getSettings().setJavaScriptEnabled(true);
        m_webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        m_webView.getSettings().setUseWideViewPort(true);//设置此属性，可任意比例缩放
        m_webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        m_webView.setBackgroundColor(Color.rgb(244, 228, 171));
        m_webView.getSettings().setDisplayZoomControls(false);
        m_webView.getSettings().setAllowFileAccess(true);
        m_webView.getSettings().setBuiltInZoomControls(true);
        m_webView.getSettings().setSupportZoom(true);
        m_webView.getSettings().setLoadWithOverviewMode(true);
        m_webView.getSettings().setAllowFileAccess(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            m_webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // Default client. It keeps link navigation inside the view and sends .apk resources to an
        // external viewer. openWebviewtoPay replaces this client, and the replacement then stays
        // for every later load.
        m_webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps followed links in this WebView
                // instead of opening an external app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onLoadResource(WebView view, final String url) {
                Log.d("webview","onLoadResouce:"+url);
                // Any loaded resource whose URL ends in .apk, including subresources, is handed to
                // the system with ACTION_VIEW.
                if(url.endsWith(".apk")){
                    s_context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //打开浏览器
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            s_context.startActivity(intent);
                        }
                    });
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.d("webview","onReceivedError errorCode:"+errorCode+"desp: "+description+"URL: "+failingUrl);
            }
            // Only invoked on API 23 and up. The annotation lets the override compile against a
            // lower minimum level.
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                Log.d("webview","onReceivedHttpError_______________"+errorResponse.getStatusCode());
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                //默认处理的话,就是页面空白
            }
        });

        m_webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); // 支持内容重新布局

        m_webLayout.addView(m_webView);
    }
    // left bottom width height
    public static void setWebViewRect(int x, int y, int w, int h) {
        // 1. create a layout params
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Converts a rectangle whose origin is the bottom-left corner into margins measured from
        // the top-left. For example, on a 1080x1920 screen, x=100, y=200, w=800, h=600 gives top
        // 1920-200-600=1120, bottom 200, left 100 and right 1080-100-800=180.
        layoutParams.topMargin = screenheight - y - h;
        layoutParams.bottomMargin = y;
        layoutParams.leftMargin = x;
        layoutParams.rightMargin = screenwidth - x - w;

        // Changes a view, so it must run on the UI thread. Both callers post it there.
        m_webView.setLayoutParams(layoutParams);
    }

    //webview jump to pay
    public static void openWebviewtoPay(final String url,String referer)
    {
        // Builds the view if none exists yet. This runs on the caller's thread, before the
        // UI-thread post.
        if (m_webView == null)
        {
            initEmptyWebView();
        }

        s_context.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // Shrinks the view to one pixel at the bottom-left corner, so the page loads while
                // almost invisible. On a 1080x1920 screen the margins are top 1919 and right 1079.
                setWebViewRect(0, 0, 1, 1);
                m_webLayout.setVisibility(View.VISIBLE);
                m_webView.loadUrl(url);
                m_webView.scrollTo(0, 0);
                // Replaces the client on every call. The new client captures this call's referer,
                // so later navigations, including those started by openWebviewWithUrl, keep using
                // it.
                m_webView.setWebViewClient(new WebViewClient()
                {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url)
                    {
                        // 拦截 url，跳转
                        if (url.startsWith("weixin:") || url.startsWith("alipays:")  || url.startsWith("alipay")) {
                            try {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(url));
                                s_context.startActivity(intent);
                            }catch (ActivityNotFoundException ex){
                                Toast.makeText(s_context, "请检查是否安装客户端", Toast.LENGTH_LONG).show();
                            }
                            hideWebView();
                            return true;
                        }
                        Log.e("Platform","...loadurl......"+url);

                        // Other URLs load in this view, with a Referer header added only when
                        // referer is non-empty.
                        if (referer!=null&&referer.length()!=0){
                            Log.e("Platform",referer);
                            Map<String, String> map=new HashMap<String, String>();
                            map.put("Referer",referer);
                            view.loadUrl(url,map);
                        }else{
                            view.loadUrl(url);

                        }
                        return true;
                    }
                });
            }
        });
    }


    //webview goto url
    public static void openWebviewWithUrl(final String url,final int oriX,final int oriY,final int width,final int height)
    {
        s_context.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // Shows the view at the rectangle given by the game, using the same bottom-left
                // convention as setWebViewRect. This path does not rebuild the view, so it depends
                // on init having created m_webView.
                setWebViewRect(oriX, oriY, width, height);
                m_webLayout.setVisibility(View.VISIBLE);
                m_webView.loadUrl(url);
                m_webView.scrollTo(0, 0);
            }
        });
    }

    public static void hideWebView()
    {
        // Only hides the container. The WebView and its loaded page stay in place for the next
        // show.
        m_webLayout.setVisibility(View.INVISIBLE);
    }

    public static void setClientWechatId(String wechat_id) {
        // Only logs the id; nothing is stored.
        Log.e("Platform", "初始化WX id:"+wechat_id);
    }
    // Set QQ ID
    public static void setClientQQId(String qq_id) {
        Log.e("Platform", "初始化QQ id:"+qq_id);
    }

    // get channel name.
    public static String getChannelName(){
        Log.e("Platform", "getChannelName::::::"+"dbzj_test");
        // Returns a fixed channel name and logs it each time.
        return "dbzj_test";
    }
    // OpenWechat
    public static void openWechat() {
        Intent in = new Intent();
        // Opens the WeChat launcher screen by explicit component name, starting it in a new task.
        ComponentName cn = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        in.setAction("android.intent.action.MAIN");
        in.addCategory("android.intent.category.LAUNCHER");
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        in.setComponent(cn);
        s_context.startActivity(in);
    }

    /**
     * OpenURL
     *
     **/

    public static void openURL(String urlString) {
        // The only method here that returns quietly when init has not run.
        if (s_context == null)
            return;
        Uri uri = Uri.parse(urlString);
        s_context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /****
     * 获得设备的唯一id
     ***/
    @SuppressLint("HardwareIds")
    public static String getDeviceID() {
        // Prefers the telephony device id when READ_PHONE_STATE is granted, and otherwise falls
        // back to Settings.Secure.ANDROID_ID. The value is recomputed on every call and then
        // cached in device_id.
        String deviceId = null;
        TelephonyManager phoneMgr = (TelephonyManager) s_context.getBaseContext().getSystemService(
                Context.TELEPHONY_SERVICE);
        if (phoneMgr != null) {
            int check = ActivityCompat.checkSelfPermission(s_context, Manifest.permission.READ_PHONE_STATE);
            if(check == PackageManager.PERMISSION_GRANTED){
                deviceId = phoneMgr.getDeviceId();
            }
        }
        if (deviceId == null) {
            device_id = Settings.Secure.getString(s_context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } else {
            device_id = deviceId;

            Log.e("IMEI", deviceId);
        }

        return device_id;
    }

    /**
     * Accepts the channel entry arguments and does nothing with them.
     */
    public static void ChannelEntryGame(String level, String logUrl, String tokenurl, String gameServerId){}
}
