/*
 * Checks what a single launch leaves behind: the activity in both static holders, the default
 * WeChat app id, a hidden web view inside an attached layout, and the Photo folder. It also checks
 * the battery percentage derived from a broadcast.
 */
package com.taldator.dbzj;

import android.content.Intent;
import android.os.BatteryManager;
import android.view.View;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startSetsUpPlatformPickerAndBattery() throws Exception {
        assertEquals("", Platform.getBatteryPer());
        UnityPlayerActivity app = AppStarter.start();
        assertSame(app, UnityPlayerActivity.currentInstance);
        assertSame(app, Platform.s_context);
        assertEquals("YOUR_WECHAT_APP_ID", ShareParams.APP_ID);
        assertEquals(View.INVISIBLE, Platform.m_webLayout.getVisibility());
        assertSame(Platform.m_webLayout, Platform.m_webView.getParent());
        assertTrue(Platform.m_webLayout.getParent() != null);
        assertTrue(new File(app.getFilesDir(), "Photo").isDirectory());

        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 30).putExtra(BatteryManager.EXTRA_SCALE, 200));
        // The broadcast is delivered on the main looper, so the looper must be idled before
        // reading. Level 30 of scale 200 gives "15".
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals("15", Platform.getBatteryPer());
    }
}
