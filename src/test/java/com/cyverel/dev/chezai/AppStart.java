package com.cyverel.dev.chezai;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/**
 * The app's start in its host here, Robolectric: brings the backend stand-in up, creates the
 * manifest's application, resolves the launcher intent, runs it and prints the screen it reaches.
 * Run with: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        BackendServer server = BackendServer.start();
        try {
            Activity splash = App.launch();
            System.out.println("launcher: " + splash.getClass().getName());
            App.pump(700);
            Activity screen = App.next(splash);
            System.out.println("screen: " + screen.getClass().getName());
            for (String text : App.texts(screen)) {
                System.out.println("  " + text);
            }
        } finally {
            server.stop();
        }
    }
}
