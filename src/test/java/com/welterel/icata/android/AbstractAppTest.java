package com.welterel.icata.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.welterel.icata.android.base.InterfaceApp;
import com.welterel.icata.android.def.EnumConfig;
import com.welterel.icata.android.def.EnumExecutor;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * Runs the app under Robolectric against the stand-in server of stubs/, to which it points the
 * app through its own server setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AbstractAppTest implements InterfaceApp {

    protected static StandInServer server;
    protected static String base;
    /** The app keeps what it cached, URLs included, from one test class to the next: each class's server listens where the first did. */
    private static int port;

    @Before
    public void pointAtServer() throws Exception {
        if (server == null) {
            server = new StandInServer(port);
            base = server.start();
            port = URI.create(base).getPort();
        }
        MngConfig.saveData(EnumConfig.thrift_server_list, base);
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** Runs the main looper while the app's threads work, until done() holds or ms pass. */
    protected static boolean waitFor(BooleanSupplier done, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            // the app's delayed messages run on the looper's clock: keep it with the real one
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** Signs in through the app's own Login task and waits until the app counts as signed in. */
    protected static void login(String loginid, String password) throws Exception {
        BeanUser.loginid = loginid;
        BeanUser.password = password;
        MngExec.addTask(EnumExecutor.Login);
        if (!waitFor(MngConfig::isAuthenticated, 10000)) {
            throw new AssertionError("login failed: " + BeanUser.errorMessage);
        }
    }

    /** Starts the app from its launcher activity and waits until it shows its first screen. */
    protected Activity startApp() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String name = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0).get(0).activityInfo.name;
        Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class)).setup();
        return followScreens(name);
    }

    /** Creates each activity the app starts, until the app stops moving; returns the last. */
    protected static Activity followScreens(String from) throws Exception {
        Activity last = null;
        while (waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 5000)) {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            last = Robolectric.buildActivity(cls, next).setup().get();
        }
        return last;
    }
}
