package com.welterel.icata.android;

import android.app.Activity;

import org.junit.Test;

/**
 * The README's start: the stand-in server, then the launcher activity under Robolectric, pointed
 * at it; prints the screen the app reached. Run with -Dtest=StartApp (not part of the tests).
 */
public class StartApp extends AbstractAppTest {

    @Test
    public void run() throws Exception {
        System.out.println("Stand-in server: " + base);
        Activity screen = startApp();
        System.out.println("The app reached: " + screen.getClass().getSimpleName()
                + (screen.getTitle() != null ? " (" + screen.getTitle() + ")" : ""));
    }
}
