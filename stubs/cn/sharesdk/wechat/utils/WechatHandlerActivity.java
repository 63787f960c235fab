// Stand-in for ShareSDK (not served from any reachable registry): the plain base of the WeChat entry activity.
package cn.sharesdk.wechat.utils;

import android.app.Activity;

public class WechatHandlerActivity extends Activity {
}
