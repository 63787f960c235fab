// Stand-in for Tencent XG push (its server is not rebuilt): the token this device was given, and the debug flag.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;

public class XGPushConfig {
    static boolean debug;

    static SharedPreferences store(Context context) {
        return context.getSharedPreferences("xg_push", Context.MODE_PRIVATE);
    }

    public static String getToken(Context context) {
        return store(context).getString("token", null);
    }

    public static void enableDebug(Context context, boolean debug) {
        XGPushConfig.debug = debug;
    }
}
