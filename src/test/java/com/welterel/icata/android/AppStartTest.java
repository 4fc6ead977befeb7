package com.welterel.icata.android;

import static org.junit.Assert.assertTrue;

import com.welterel.icata.android.activity.ServiceListWebActivity;

import org.junit.Test;

/** The app starts from its launcher activity and reaches its first screen. */
public class AppStartTest extends AbstractAppTest {

    @Test
    public void startsAtTheServiceList() throws Exception {
        assertTrue(startApp() instanceof ServiceListWebActivity);
    }
}
