// Stand-in for TalkingData's ad tracking (an analytics service, not rebuilt): each event is one log line.
package com.tendcloud.appcpa;

import android.content.Context;
import android.util.Log;

public class TalkingDataAppCpa {
    private static void event(String line) {
        Log.i("TalkingDataAppCpa", line);
    }

    /**
     * The Context is ignored in this stub, unlike TalkingData's own init, which needs it to start
     * the SDK.
     */
    public static void init(Context context, String appId, String channel) {
        event("init " + appId + " " + channel);
    }

    public static void onLogin(String account) {
        event("onLogin " + account);
    }

    public static void onRegister(String account) {
        event("onRegister " + account);
    }

    public static void onCreateRole(String role) {
        event("onCreateRole " + role);
    }

    public static void onPay(String orderId, String productName, int amount, String currencyType, String payType) {
        event("onPay " + orderId + " " + productName + " " + amount + " " + currencyType + " " + payType);
    }

    public static void onCustEvent1() {
        event("onCustEvent1");
    }

    public static void onCustEvent2() {
        event("onCustEvent2");
    }

    public static void onCustEvent3() {
        event("onCustEvent3");
    }

    public static void onCustEvent4() {
        event("onCustEvent4");
    }

    public static void onCustEvent5() {
        event("onCustEvent5");
    }

    public static void onCustEvent6() {
        event("onCustEvent6");
    }

    public static void onCustEvent7() {
        event("onCustEvent7");
    }

    public static void onCustEvent8() {
        event("onCustEvent8");
    }

    public static void onCustEvent9() {
        event("onCustEvent9");
    }

    public static void onCustEvent10() {
        event("onCustEvent10");
    }
}
