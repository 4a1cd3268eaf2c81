/*
 * Checks both launch paths from the splash. With no stored user, login opens. mainAs, which saves
 * a user ID before launching, lands on UIMain.
 */
package com.cyverel.dev.chezai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cyverel.dev.chezai.ui.UIMain;
import com.cyverel.dev.chezai.ui.UISplash;
import com.cyverel.dev.chezai.ui.user.UILogin;

import org.junit.Test;

/** The launcher opens the splash, which goes on to login or to the main screen. */
public class StartTest extends WithBackend {

    @Test
    public void freshStartShowsLogin() {
        Activity splash = App.launch();
        assertEquals(UISplash.class, splash.getClass());
        // 700 ms of looper time is what the splash needs before it finishes; mainAs pumps the
        // same.
        App.pump(700);
        assertTrue(splash.isFinishing());
        Activity login = App.next(splash);
        assertEquals(UILogin.class, login.getClass());
        assertTrue(App.texts(login).contains("忘记密码"));
    }

    @Test
    public void storedUserGoesToMain() {
        assertEquals(UIMain.class, mainAs(DRIVER_ID).getClass());
    }
}
