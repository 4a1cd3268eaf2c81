/*
 * Checks the main screen after login as driver 1: its push alias and the refused navigation key,
 * the fragment in fg_main that each of the three tabs shows, recreation of the activity, and the
 * double back press that exits. tab clicks a tab button and returns whatever fragment sits in
 * fg_main, so each check is made by fragment class.
 */
package com.cyverel.dev.chezai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Fragment;
import android.os.Environment;

import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.cyverel.dev.chezai.fragment.HomeFragment;
import com.cyverel.dev.chezai.fragment.MyFragment;
import com.cyverel.dev.chezai.fragment.RushFragment;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cn.jpush.android.api.JPushInterface;

/** The main screen's tabs, its push alias, the refused navigation key and leaving by back. */
public class MainTabsTest extends WithBackend {

    @Test
    public void tabsSwapFragmentsAfterAliasAndRefusedNavi() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // 有存储卡的设备才初始化导航
        Activity main = mainAs(DRIVER_ID);
        // The push alias is the driver id, and the chezai log must hold no failure from setting
        // it.
        assertEquals(DRIVER_ID, JPushInterface.getAlias());
        assertFalse("the alias is set once, not asked again", ShadowLog.getLogsForTag("chezai").stream()
                .anyMatch(l -> l.msg.startsWith("Failed with errorCode")));
        assertFalse(BaiduNaviManager.isNaviInited());
        // Navigation stays uninitialised, and the activity's authinfo field holds the key-check
        // failure text.
        assertTrue(ReflectionHelpers.<String>getField(main, "authinfo").startsWith("key校验失败"));
        assertTrue(tab(main, 0) instanceof HomeFragment);
        assertTrue(tab(main, R.id.rb_rush) instanceof RushFragment);
        assertTrue(tab(main, R.id.rb_my) instanceof MyFragment);
        assertTrue(tab(main, R.id.rb_home) instanceof HomeFragment);
        assertTrue(App.texts(main).contains("巴士之家"));
    }

    @Test
    public void recreatedMainScreenShowsItsOwnTabs() {
        Activity main = mainAs(DRIVER_ID);
        Fragment home = tab(main, 0);
        Fragment my = tab(main, R.id.rb_my);
        // Recreates the main screen through the last controller in App.SHOWN.
        ActivityController<?> shown = App.SHOWN.get(App.SHOWN.size() - 1);
        Activity again = shown.recreate().get();
        App.pump(50);
        Fragment newHome = tab(again, 0);
        // After recreation both tabs must be new fragments attached to the new activity, not the
        // old instances.
        assertNotSame(home, newHome);
        assertSame(again, newHome.getActivity());
        assertNotSame(my, tab(again, R.id.rb_my));
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        Activity main = mainAs(DRIVER_ID);
        int toasts = ShadowToast.shownToastCount();
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        App.pump(2100); // 两秒后重新计
        main.onBackPressed();
        // The second press came more than two seconds after the first, so it only shows the toast
        // again: two toasts and no exit.
        assertFalse(main.isFinishing());
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        // The third press falls within the new two-second window and finishes the activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** Clicks the tab (0: none) and returns the fragment shown. */
    private static Fragment tab(Activity main, int id) {
        // Id 0 skips the click and reads the fragment shown now.
        if (id != 0) {
            main.findViewById(id).performClick();
            App.pump(50);
        }
        return main.getFragmentManager().findFragmentById(R.id.fg_main);
    }
}
