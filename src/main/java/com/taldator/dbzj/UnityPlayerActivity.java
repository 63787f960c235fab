/*
 * Main game activity that hooks platform features into the app. onCreate records itself as the
 * current instance, initialises the share SDK, Platform and the image picker with itself, and
 * starts listening for battery broadcasts. onActivityResult hands results on to the picker, and
 * onDestroy removes the battery receiver.
 */
package com.taldator.dbzj;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;

import cn.sharesdk.framework.ShareSDK;

// 游戏主界面：引擎(Unity player)不在此工程中，这里只接入平台功能
public class UnityPlayerActivity extends Activity {
    /**
     * Only onCreate writes this, and onDestroy leaves it as it is.
     */
    public static UnityPlayerActivity currentInstance;

    // 记录系统广播的电量百分比
    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            // Integer division truncates, so level 30 of scale 200 gives 30*100/200 = 15. A
            // missing scale defaults to 100, so the level is read directly as a percent.
            Platform.sp.setBatteryPercent(String.valueOf(level * 100 / scale));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentInstance = this;
        ShareSDK.initSDK(this);
        Platform.init(this);
        imgPicker.getInstance().init(this);
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver also gets the current
        // level as soon as it is registered.
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the picker, whatever its request code.
        imgPicker.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // This pairs with the registerReceiver in onCreate, so the receiver does not outlive the
        // activity.
        unregisterReceiver(batteryReceiver);
        super.onDestroy();
    }
}
