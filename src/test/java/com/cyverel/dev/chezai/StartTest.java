package com.cyverel.dev.chezai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cyverel.dev.chezai.ui.UIMain;
import com.cyverel.dev.chezai.ui.UISplash;
import com.cyverel.dev.chezai.ui.user.UILogin;
import com.cyverel.dev.chezai.util.prefrence.UserUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/** Job 1: the launcher opens the splash, which goes on to login or to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static BackendServer server;

    @BeforeClass
    public static void up() {
        server = BackendServer.start();
    }

    @AfterClass
    public static void down() {
        server.stop();
    }

    @Test
    public void freshStartShowsLogin() {
        Activity splash = App.launch();
        assertEquals(UISplash.class, splash.getClass());
        App.pump(700);
        assertTrue(splash.isFinishing());
        Activity login = App.next(splash);
        assertEquals(UILogin.class, login.getClass());
        assertTrue(App.texts(login).contains("忘记密码"));
    }

    @Test
    public void storedUserGoesToMain() {
        UserUtil.savaUserID("1");
        Activity splash = App.launch();
        App.pump(700);
        assertEquals(UIMain.class, App.next(splash).getClass());
    }
}
