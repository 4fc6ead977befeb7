package com.welterel.icata.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.preference.PreferenceManager;

import com.welterel.icata.android.base.InterfaceApp;
import com.welterel.icata.android.def.EnumConfig;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumLeftMenu;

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
import java.net.URI;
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

    /**
     * Creates each activity the app starts, until the app stops moving; returns the last. Each one
     * gets window focus as on a device (the app's monitors wait for it). What goes to other apps is
     * passed over.
     */
    protected static Activity followScreens(String from) throws Exception {
        Activity last = null;
        while (waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 5000)) {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next.getComponent() == null) {
                continue; // for another app (a browser)
            }
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            last = Robolectric.buildActivity(cls, next).setup().windowFocusChanged(true).get();
        }
        return last;
    }

    /** The dialog the app shows under this EnumDialog name (also one opened from a dialog), once it shows. */
    protected static DialogFragment dialog(Activity act, String tag) throws InterruptedException {
        waitFor(() -> find(((FragmentActivity) act).getSupportFragmentManager(), tag) != null, 5000);
        return find(((FragmentActivity) act).getSupportFragmentManager(), tag);
    }

    /** Whether that dialog shows now. */
    protected static boolean shows(Activity act, String tag) {
        DialogFragment d = find(((FragmentActivity) act).getSupportFragmentManager(), tag);
        return d != null && d.getDialog() != null && d.getDialog().isShowing();
    }

    private static DialogFragment find(FragmentManager fm, String tag) {
        for (Fragment f : fm.getFragments()) {
            if (tag.equals(f.getTag()) && ((DialogFragment) f).getDialog() != null) {
                return (DialogFragment) f;
            }
            DialogFragment in = find(f.getChildFragmentManager(), tag);
            if (in != null) {
                return in;
            }
        }
        return null;
    }

    /** Clicks a view (e.g. android.R.id.button1) of that dialog. */
    protected static void click(Activity act, String tag, int id) throws InterruptedException {
        dialog(act, tag).getDialog().findViewById(id).performClick();
        waitFor(() -> false, 200);
    }

    /** Chooses an item of the screen's toolbar menu. */
    protected static void menu(Activity act, int id) throws InterruptedException {
        ((Toolbar) act.findViewById(R.id.act_toolbar_id)).getMenu().performIdentifierAction(id, 0);
        waitFor(() -> false, 200);
    }

    /** Clicks an entry of the left menu; returns the screen it leads to. */
    protected static Activity clickMenu(Activity act, EnumLeftMenu entry) throws Exception {
        int pos = -1;
        for (int i = 0; i < BeanMenu.listLM.size(); i++) {
            if (BeanMenu.listLM.get(i).def.getMenu() == entry) {
                pos = i;
            }
        }
        RecyclerView list = act.findViewById(R.id.left_menu_list);
        list.scrollToPosition(pos);
        waitFor(() -> false, 100);
        list.findViewHolderForAdapterPosition(pos).itemView.performClick();
        return followScreens(null);
    }

    /** At its first start the app asks to agree to its terms of use: agrees. */
    protected static void agreeTerms(Activity act) throws InterruptedException {
        click(act, "TermsUseWeb", android.R.id.button1);
        click(act, "TermsUseAgree", android.R.id.button1);
    }

    /** Then, unless one signs in, it shows its tutorial: pages to the end and skips it. */
    protected static void skipTutorial(Activity act) throws InterruptedException {
        ViewPager pager = dialog(act, "TutorialInstall").getDialog().findViewById(R.id.pager_tutorial_view);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        waitFor(() -> false, 200);
        click(act, "TutorialInstall", R.id.tutorial_install_btn03);
    }
}
