/*
 * Checks that the usage logs the screens write reach the log server, read back through
 * server.getLogs(). The checks cover the launch and first screen, the user record with its
 * services, sign-in, a launch logged once a day, and a log held while offline that is sent later
 * in order. The three helpers are thin readers over that list. sent returns the first line with a
 * prefix, or null.
 */
package com.welterel.icata.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.welterel.icata.android.AbstractAppTest;
import com.welterel.icata.android.R;
import com.welterel.icata.android.def.EnumDialog;
import com.welterel.icata.android.def.EnumLeftMenu;

import org.junit.Test;

import java.util.List;

/** What the screens log through BeanLog and SendLog reaches the log server. */
public class UsageLogTest extends AbstractAppTest {

    private static final EnumLeftMenu[] ACCOUNT = { EnumLeftMenu.UserLogin, EnumLeftMenu.UserAccount };

    @Test
    public void screensAndActionsReachTheLogServer() throws Exception {
        Activity first = firstStart();
        // The user line carries JSON holding the install's uuid and the ids of the services the
        // app holds.
        assertTrue(waitFor(() -> logged("app ?action=launch") && logged("app ?screen=serviceList") && sent("user ") != null, 10000));
        String user = sent("user ");
        assertTrue(user.contains("\"id\":\"" + MngConfig.getUuid() + "\""));
        assertTrue(user.contains("\"services\":[\"sample\",\"members\"]"));

        signIn(first, "demo", "demo1234");
        assertTrue(waitFor(() -> logged("app ?screen=account") && logged("app ?action=login"), 10000));
    }

    @Test
    public void aLaunchIsLoggedOnceADay() throws Exception {
        startApp();
        startApp();
        // Two starts on the same day produce a single launch log.
        assertEquals(1, logs().stream().filter("app ?action=launch"::equals).count());
    }

    @Test
    public void whatIsLoggedOfflineIsSentOnceOnline() throws Exception {
        Activity first = firstStart();
        network(false);
        clickMenu(first, ACCOUNT);
        // While offline, the screen log is held in the app instead of being sent.
        assertFalse(logged("app ?screen=account"));
        network(true);
        dialog(first, EnumDialog.Login).findViewById(R.id.login_dialog_reset_password_button).performClick();
        assertTrue(waitFor(() -> logged("app ?screen=forgotPassword"), 10000));
        List<String> logs = logs();
        assertTrue(logs.indexOf("app ?screen=account") >= 0);
        // The held log goes out with the next send and stays ahead of the newer one.
        assertTrue(logs.indexOf("app ?screen=account") < logs.indexOf("app ?screen=forgotPassword"));
    }

    private static List<String> logs() {
        return server.getLogs();
    }

    private static boolean logged(String line) {
        return logs().contains(line);
    }

    private static String sent(String prefix) {
        for (String line : logs()) {
            if (line.startsWith(prefix)) {
                return line;
            }
        }
        return null;
    }
}
