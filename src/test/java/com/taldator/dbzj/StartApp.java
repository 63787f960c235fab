/*
 * Manual launch check that starts the game from the manifest and prints the launched class, its
 * title and whether the web layout has a parent. It asserts nothing.
 */
package com.taldator.dbzj;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// 启动器：mvn test -Dtest=StartApp 从清单启动游戏主界面（普通测试不会运行它）
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        UnityPlayerActivity app = AppStarter.start();
        System.out.println("started " + app.getComponentName().getClassName() + " (" + app.getTitle()
                + "), web layout attached: " + (Platform.m_webLayout.getParent() != null));
    }
}
