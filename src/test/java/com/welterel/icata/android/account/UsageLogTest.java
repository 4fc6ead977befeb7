package com.welterel.icata.android.account;

import static com.welterel.icata.android.account.Screens.dialog;
import static com.welterel.icata.android.account.Screens.signIn;
import static com.welterel.icata.android.account.Screens.tapMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.welterel.icata.android.AbstractAppTest;
import com.welterel.icata.android.R;
import com.welterel.icata.android.bean.LogBean;
import com.welterel.icata.android.def.EnumDialog;
import com.welterel.icata.android.def.EnumLeftMenu;

import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

/** Job 19: what the screens log through BeanLog and SendLog reaches the log server. */
public class UsageLogTest extends AbstractAppTest {

    private static final EnumLeftMenu[] ACCOUNT = { EnumLeftMenu.UserLogin, EnumLeftMenu.UserAccount };

    private int from;

    /** As in a new process: nothing logged today yet (the once-a-day logs are kept in memory). */
    @Before
    public void newProcess() throws Exception {
        logout();
        Field last = LogBean.class.getDeclaredField("mapLast");
        last.setAccessible(true);
        ((Map<?, ?>) last.get(BeanLog)).clear();
        from = server.getLogs().size();
    }

    @Test
    public void screensAndActionsReachTheLogServer() throws Exception {
        Activity first = startApp();
        assertTrue(waitFor(() -> logged("app ?action=launch") && logged("app ?screen=serviceList") && sent("user ") != null, 10000));
        String user = sent("user ");
        assertTrue(user.contains("\"id\":\"" + MngConfig.getUuid() + "\""));
        assertTrue(user.contains("\"services\":[\"sample\",\"members\"]"));

        tapMenu(first, ACCOUNT);
        signIn(first, "demo", "demo1234");
        assertTrue(waitFor(() -> logged("app ?screen=account") && logged("app ?action=login"), 10000));
    }

    @Test
    public void aLaunchIsLoggedOnceADay() throws Exception {
        startApp();
        startApp();
        assertEquals(1, logs().stream().filter("app ?action=launch"::equals).count());
    }

    @Test
    public void whatIsLoggedOfflineIsSentOnceOnline() throws Exception {
        Activity first = startApp();
        ConnectivityManager cm = (ConnectivityManager) MngApp.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        try {
            tapMenu(first, ACCOUNT);
            waitFor(() -> false, 1000);
            assertFalse(logged("app ?screen=account"));
        } finally {
            shadowOf(cm).setActiveNetworkInfo(online);
        }
        dialog(first, EnumDialog.Login).findViewById(R.id.login_dialog_reset_password_button).performClick();
        assertTrue(waitFor(() -> logged("app ?screen=forgotPassword"), 10000));
        List<String> logs = logs();
        assertTrue(logs.indexOf("app ?screen=account") >= 0);
        assertTrue(logs.indexOf("app ?screen=account") < logs.indexOf("app ?screen=forgotPassword"));
    }

    /** What reached the log server during this test. */
    private List<String> logs() {
        List<String> all = server.getLogs();
        return all.subList(from, all.size());
    }

    private boolean logged(String line) {
        return logs().contains(line);
    }

    private String sent(String prefix) {
        for (String line : logs()) {
            if (line.startsWith(prefix)) {
                return line;
            }
        }
        return null;
    }
}
