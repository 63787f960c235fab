// Stand-in for ShareSDK (not served from any reachable registry): keeps each platform's settings and
// hands out the platforms, which share through WeChat's OpenSDK.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

public class ShareSDK {
    static Context context;
    static final HashMap<String, HashMap<String, Object>> devInfos = new HashMap<String, HashMap<String, Object>>();

    public static void initSDK(Context context) {
        ShareSDK.context = context.getApplicationContext();
    }

    public static void setPlatformDevInfo(String name, HashMap<String, Object> devInfo) {
        devInfos.put(name, devInfo);
    }

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
