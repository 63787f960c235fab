// Stand-in for Tencent XG push (its server is not rebuilt): registration gives this device a token,
// made once and kept in the app's SharedPreferences.
package com.tencent.android.tpush;

import android.content.Context;

import java.util.UUID;

public class XGPushManager {
    public static void registerPush(Context context, XGIOperateCallback callback) {
        String token = XGPushConfig.getToken(context);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            XGPushConfig.store(context).edit().putString("token", token).apply();
        }
        // Never fails, unlike XG's onFail path.
        callback.onSuccess(token, 0);
    }
}
