package com.cyverel.dev.chezai;

import android.app.Activity;

import com.cyverel.dev.chezai.fragment.FragmentFactory;
import com.cyverel.dev.chezai.util.prefrence.UserUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/**
 * Base of the job tests: a fresh backend stand-in for each test, and the app's static caches
 * emptied before each test, as in a new process.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class WithBackend {

    /** The seed's driver: 13800138000 / 123456. */
    public static final String DRIVER_ID = "1";

    protected static BackendServer server;

    @After
    public void stopBackend() {
        server.stop();
    }

    @Before
    public void freshProcess() {
        server = BackendServer.start();
        FragmentFactory.mFragments.clear();
        FragmentFactory.mOrderFragments.clear();
        App.SHOWN.clear();
    }

    /** Starts the app from its launcher with a signed-in user and returns the main screen. */
    protected static <T extends Activity> T mainAs(String userId) {
        UserUtil.savaUserID(userId);
        Activity splash = App.launch();
        App.pump(700);
        return App.next(splash);
    }
}
