package com.welterel.icata.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import androidx.preference.PreferenceManager;

import com.welterel.icata.android.base.InterfaceApp;
import com.welterel.icata.android.def.EnumConfig;
import com.welterel.icata.android.def.EnumExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * Runs the app under Robolectric against a stand-in server of stubs/ (one per test), to which it
 * points the app through its own server setting.
 */
@RunWith(AbstractAppTest.NewProcess.class)
public abstract class AbstractAppTest implements InterfaceApp {

    /**
     * Runs each test in a Robolectric sandbox of its own, as the app in a new process: the app
     * keeps its managers, beans and the application's context in static fields, which would
     * otherwise carry one test's state into the next.
     */
    public static class NewProcess extends RobolectricTestRunner {
        public NewProcess(Class<?> test) throws InitializationError {
            super(test);
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                    .doNotAcquireClass("process." + method.getDeclaringClass().getName() + "." + method.getName())
                    .build();
        }
    }

    protected static StandInServer server;
    protected static String base;

    @Before
    public void pointAtServer() throws Exception {
        if (server == null) {
            server = new StandInServer();
            base = server.start();
        }
        MngConfig.saveData(EnumConfig.thrift_server_list, base);
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /**
     * Gives the app a new install's settings and database. The app keeps both (through its first
     * Application) across the tests of a run, so a test would otherwise start signed in or with
     * rows an earlier test left.
     */
    protected static void freshInstall() {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(MngApp).edit().clear();
        for (EnumConfig config : EnumConfig.values()) {
            config.putData(edit);
        }
        edit.commit();
        MngConfig.readPreferences();
        MngConfig.saveData(EnumConfig.thrift_server_list, base);
        String path = MngDb.getWritableDatabase().getPath();
        MngDb.close();
        SQLiteDatabase.deleteDatabase(new File(path));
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

    /**
     * Signs out through the app's own Logout task when signed in (the app's settings and beans
     * outlive a test), and waits until the app counts as signed out.
     */
    protected static void logout() throws Exception {
        if (MngConfig.isAuthenticated()) {
            MngExec.addTask(EnumExecutor.Logout, false);
            if (!waitFor(() -> !MngConfig.isAuthenticated(), 10000)) {
                throw new AssertionError("logout failed: " + BeanUser.errorMessage);
            }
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
