package com.welterel.icata.android;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewRootImpl;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.welterel.icata.android.activity.AbstractAppActivity;
import com.welterel.icata.android.activity.fragment.ConfigFragment;
import com.welterel.icata.android.base.BaseOperations;
import com.welterel.icata.android.base.InterfaceApp;
import com.welterel.icata.android.def.EnumConfig;
import com.welterel.icata.android.def.EnumDialog;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumLeftMenu;
import com.welterel.icata.android.def.EnumOperation;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowViewRootImpl;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import standin.StandInServer;

/**
 * Runs the app under Robolectric against a stand-in server of stubs/ (one per test), to which it
 * points the app through its own server setting; helpers for what a user does on its screens.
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

    /** How long a condition must hold for the app to count as at rest (its tasks start one another). */
    private static final long REST = 300;

    /** The app's tasks but those that stay queued as long as their screen lives. */
    private static final EnumExecutor[] PASSING = EnumSet.complementOf(
            EnumSet.of(EnumExecutor.PageTurning, EnumExecutor.CabinetCheckRepeat)).toArray(new EnumExecutor[0]);

    protected static StandInServer server;
    protected static String base;

    /** The app's own searches and operations, used as its tasks use them. */
    protected static final BaseOperations ops = new BaseOperations();

    /** Intents the app sent to other apps (a browser, a player), oldest first. */
    protected static final List<Intent> outside = new ArrayList<>();

    /** The screens the app started, oldest first. */
    private static final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    private static NetworkInfo network;

    /** The dialogs the app has shown, by tag (the last of each), closed ones included. */
    private static final Map<String, Dialog> seen = new HashMap<>();

    @Before
    public void startServer() throws Exception {
        ops.setOperations(new EnumMap<>(EnumOperation.class));
        server = new StandInServer();
        base = server.start();
        MngConfig.saveData(EnumConfig.thrift_server_list, base);
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new FocusFollowsDialogs());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    // ------------------------------------------------------------------ waiting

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

    /** Waits until cond has held for a while (what the app runs may start more), at most ms. */
    protected static boolean holds(BooleanSupplier cond, long ms) throws InterruptedException {
        long[] since = {0};
        return waitFor(() -> {
            if (!cond.getAsBoolean()) {
                since[0] = 0;
            } else if (since[0] == 0) {
                since[0] = System.currentTimeMillis();
            }
            return since[0] != 0 && System.currentTimeMillis() - since[0] >= REST;
        }, ms);
    }

    /** Whether none of the app's tasks runs (but those that last with their screen) and no message of its own waits. */
    protected static boolean atRest() {
        return !MngExec.isEnum(PASSING) && !MngMsg.getHandler().hasMessagesOrCallbacks();
    }

    /** Waits until the app is at rest. */
    protected static void settle() throws InterruptedException {
        holds(AbstractAppTest::atRest, 20000);
    }

    /** Runs the app's task to its end (after one of its kind the app started itself, if any). */
    protected static void run(EnumExecutor exec, Object... args) throws InterruptedException {
        assertTrue(exec + " not taken", waitFor(() -> MngExec.addTask(exec, args), 20000));
        assertTrue(exec + " runs on", waitFor(() -> !MngExec.isEnum(exec), 20000));
    }

    // ------------------------------------------------------------------ screens

    /** Starts the app from its launcher activity (closing the screens of a run before); returns the screen it shows once at rest. */
    protected static Activity startApp() throws Exception {
        closeApp();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        return open(main);
    }

    /** The first start: starts the app, agrees to its terms of use and skips its tutorial. */
    protected static Activity firstStart() throws Exception {
        startApp();
        return agreeToTerms(true);
    }

    /**
     * Agrees to the terms of use the app shows and closes its install tutorial, in the order they
     * come: the tutorial may show first, and the terms then wait for the screen's focus until it
     * is closed. tutorial: whether the tutorial must show (after reinstall() in the same process
     * the app may have shown it already, with the screens closed). Returns the screen in front.
     */
    protected static Activity agreeToTerms(boolean tutorial) throws Exception {
        assertTrue("no terms of use", waitFor(() -> shows(front(), "TermsUseWeb") || shows(front(), "TutorialInstall"), 20000));
        boolean tutorialFirst = shows(front(), "TutorialInstall");
        if (tutorialFirst) {
            closeTutorial(front(), "TutorialInstall");
        }
        click(front(), "TermsUseWeb", android.R.id.button1);
        click(front(), "TermsUseAgree", android.R.id.button1);
        if (!tutorialFirst && (tutorial || shows(front(), "TutorialInstall"))) {
            closeTutorial(front(), "TutorialInstall");
        }
        return front();
    }

    /** Opens an intent with the app, as the system does (e.g. a link, a file); returns the screen reached. */
    protected static Activity open(Intent intent) throws Exception {
        String name = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(intent, 0).get(0).activityInfo.name;
        create(new Intent(intent).setClassName(RuntimeEnvironment.getApplication(), name));
        return followScreens();
    }

    /**
     * Opens an icata:// link as Android does. The app shows a pending tutorial instead of
     * following the link: it is closed and the link opened again.
     */
    protected static Activity open(String link) throws Exception {
        Activity screen = open(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        if (shows(screen, "TutorialPremium")) {
            closeTutorial(screen, "TutorialPremium");
            screen = open(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        }
        return screen;
    }

    /**
     * Creates each screen the app starts, as the system does, until the app is at rest; returns
     * the screen in front. Intents for other apps go to outside.
     */
    protected static Activity followScreens() throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        long[] since = {0};
        while (waitFor(() -> {
            if (app.peekNextStartedActivity() != null || (screens.size() > 1 && front().isFinishing())) {
                since[0] = 0;
                return true;
            }
            since[0] = !atRest() ? 0 : since[0] != 0 ? since[0] : System.currentTimeMillis();
            return since[0] != 0 && System.currentTimeMillis() - since[0] >= REST;
        }, 20000) && since[0] == 0) {
            List<Intent> started = new ArrayList<>();
            for (Intent i = app.getNextStartedActivity(); i != null; i = app.getNextStartedActivity()) {
                started.add(0, i);
            }
            for (Intent next : started) {
                if (next.getComponent() == null) {
                    outside.add(next);
                } else {
                    create(next);
                }
            }
            if (started.isEmpty()) {
                // it finished without starting another: the one below shows again
                screens.remove(screens.size() - 1).windowFocusChanged(false).pause().stop().destroy();
                screens.get(screens.size() - 1).restart().resume().windowFocusChanged(true);
            }
        }
        return front();
    }

    /** The screen of class cls the app opens next (following the screens it starts). */
    protected static <T extends Activity> T followScreens(Class<T> cls) throws Exception {
        Activity front = followScreens();
        assertTrue(cls.getSimpleName() + " expected, not " + front, cls.isInstance(front));
        return cls.cast(front);
    }

    /** The intent the app last sent to another app. */
    protected static Intent sentOutside() throws Exception {
        followScreens();
        assertFalse("nothing sent to another app", outside.isEmpty());
        return outside.get(outside.size() - 1);
    }

    /** The screen in front. */
    protected static Activity front() {
        return screens.isEmpty() ? null : screens.get(screens.size() - 1).get();
    }

    /** As the system does: the screen in front pauses, the new one shows with window focus, the old one stops. */
    private static void create(Intent intent) throws Exception {
        ActivityController<? extends Activity> old = screens.isEmpty() ? null : screens.get(screens.size() - 1);
        if (old != null) {
            old.windowFocusChanged(false).pause();
        }
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        screens.add(Robolectric.buildActivity(cls, intent).setup().windowFocusChanged(true));
        if (old != null) {
            old.stop();
            if (old.get().isFinishing()) {
                screens.remove(old);
                old.destroy();
            }
        }
    }

    /** Closes every screen, as when the system ends the app. */
    protected static void closeApp() {
        if (!screens.isEmpty()) {
            screens.get(screens.size() - 1).windowFocusChanged(false).pause().stop();
        }
        while (!screens.isEmpty()) {
            screens.remove(screens.size() - 1).destroy();
        }
    }

    /** Presses back on the screen in front; returns the screen in front then. */
    protected static Activity back() throws Exception {
        front().onBackPressed();
        return followScreens();
    }

    // ------------------------------------------------------------------ views

    /** Clicks an entry of the left menu (the first of those given that it lists); returns the screen in front then. */
    protected static Activity clickMenu(Activity screen, EnumLeftMenu... entries) throws Exception {
        View nav = screen.findViewById(R.id.toolbar_navigation);
        if (nav != null) {
            nav.performClick();
        }
        menuRow(screen, entries).performClick();
        return followScreens();
    }

    /** The left menu's row of the first of these entries that it lists. */
    protected static View menuRow(Activity screen, EnumLeftMenu... entries) throws InterruptedException {
        for (int i = 0; i < BeanMenu.listLM.size(); i++) {
            for (EnumLeftMenu entry : entries) {
                if (BeanMenu.listLM.get(i).def != null && BeanMenu.listLM.get(i).def.getMenu() == entry) {
                    return row(screen, R.id.left_menu_list, i);
                }
            }
        }
        throw new AssertionError("no left menu entry " + entries[0]);
    }

    /** The row at position of a list the screen shows, laid out, once the list holds it. */
    protected static View row(Activity screen, int listId, int position) throws InterruptedException {
        RecyclerView list = screen.findViewById(listId);
        list.setVisibility(View.VISIBLE);
        assertTrue("no row " + position, waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 4000);
            return list.findViewHolderForAdapterPosition(position) != null;
        }, 10000));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Clicks that row; returns the screen in front then. */
    protected static Activity clickRow(Activity screen, int listId, int position) throws Exception {
        row(screen, listId, position).performClick();
        return followScreens();
    }

    protected static String text(Dialog in, int id) {
        return text(in.getWindow().getDecorView(), id);
    }

    protected static String text(View in, int id) {
        return ((TextView) in.findViewById(id)).getText().toString();
    }

    /** The view below v that shows text, or null. */
    protected static View withText(View v, String text) {
        return first(v, TextView.class, t -> text.contentEquals(t.getText()));
    }

    /** The settings screen's preferences. */
    protected static ConfigFragment settings(Activity config) {
        return (ConfigFragment) ((FragmentActivity) config).getSupportFragmentManager().findFragmentById(R.id.config_fragment);
    }

    /** Clicks the view that shows text (or the clickable one around it), once it shows. */
    protected static void clickText(Activity screen, String text) throws InterruptedException {
        assertTrue(text, waitFor(() -> withText(screen.getWindow().getDecorView(), text) != null, 10000));
        View v = withText(screen.getWindow().getDecorView(), text);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** The screen's toolbar. */
    protected static Toolbar toolbar(Activity screen) {
        return first(screen.getWindow().getDecorView(), Toolbar.class);
    }

    private static <T extends View> T first(View v, Class<T> cls) {
        return first(v, cls, t -> true);
    }

    /** The first view of class cls, v or below it, that matches; null if none. */
    private static <T extends View> T first(View v, Class<T> cls, Predicate<T> matches) {
        if (cls.isInstance(v) && matches.test(cls.cast(v))) {
            return cls.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = first(((ViewGroup) v).getChildAt(i), cls, matches);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Chooses an item of the screen's toolbar menu. */
    protected static void menu(Activity screen, int id) throws InterruptedException {
        toolbar(screen).getMenu().performIdentifierAction(id, 0);
        settle();
    }

    // ------------------------------------------------------------------ dialogs

    /** The dialog shown under this tag (an EnumDialog's name) on the screen, also one opened from another dialog; null if none. */
    protected static Dialog shown(Activity screen, String tag) {
        DialogFragment f = find(((FragmentActivity) screen).getSupportFragmentManager(), tag);
        return (f == null || f.getDialog() == null || !f.getDialog().isShowing()) ? null : f.getDialog();
    }

    private static DialogFragment find(FragmentManager fm, String tag) {
        for (Fragment f : fm.getFragments()) {
            if (tag.equals(f.getTag()) && f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                return (DialogFragment) f;
            }
            DialogFragment in = find(f.getChildFragmentManager(), tag);
            if (in != null) {
                return in;
            }
        }
        return null;
    }

    protected static boolean shows(Activity screen, String tag) {
        return shown(screen, tag) != null;
    }

    /**
     * The dialog shown under this tag on the screen, or on the one in front (the app may have moved
     * on), once it shows; a screen the app starts meanwhile is followed and looked at too.
     */
    protected static Dialog dialog(Activity screen, String tag) throws Exception {
        Activity[] on = {screen};
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        assertTrue("no dialog " + tag, waitFor(() -> shows(on[0] = screen, tag) || shows(on[0] = front(), tag)
                || app.peekNextStartedActivity() != null, 20000));
        Dialog shown = shown(on[0], tag);
        if (shown == null) {
            followScreens();
            return dialog(front(), tag);
        }
        return shown;
    }

    protected static Dialog dialog(Activity screen, EnumDialog which) throws Exception {
        return dialog(screen, which.toString());
    }

    /** The dialog the app showed under this tag on any screen, once shown, though it may have closed since with its screen. */
    protected static Dialog seen(EnumDialog which) throws InterruptedException {
        assertTrue("no dialog " + which, waitFor(() -> seen.containsKey(which.toString()), 20000));
        return seen.get(which.toString());
    }

    /** Shows the dialog through the screen's own dialog helper; returns it. */
    protected static Dialog show(Activity screen, EnumDialog which, int... message) throws Exception {
        ((AbstractAppActivity) screen).helperDlg().showDlg(which, message);
        return dialog(screen, which);
    }

    /** Clicks a view (e.g. android.R.id.button1) of the dialog shown under tag, and waits until the app is at rest. */
    protected static void click(Activity screen, String tag, int id) throws Exception {
        dialog(screen, tag).findViewById(id).performClick();
        settle();
    }

    /** The text of the dialog's message. */
    protected static String message(Dialog d) {
        return text(d, android.R.id.message);
    }

    /** Pages to the tutorial's last page and presses its skip or close button. */
    protected static void closeTutorial(Activity screen, String tag) throws Exception {
        Dialog tutorial = dialog(screen, tag);
        ViewPager pager = tutorial.findViewById(R.id.pager_tutorial_view);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        View skip = tutorial.findViewById(R.id.tutorial_install_btn03);
        assertTrue(waitFor(() -> skip != null || first(pager, Button.class) != null, 2000));
        (skip != null ? skip : first(pager, Button.class)).performClick();
        settle();
    }

    // ------------------------------------------------------------------ the user and the device

    /** Signs in through the app's own Login task; returns the screen in front once signed in. */
    protected static Activity login(String loginid, String password) throws Exception {
        BeanUser.loginid = loginid;
        BeanUser.password = password;
        MngExec.addTask(EnumExecutor.Login);
        assertTrue("login failed", waitFor(MngConfig::isAuthenticated, 10000));
        return followScreens();
    }

    /**
     * Types the ID and password into the login dialog of the left menu, presses Login and
     * confirms the notes; returns the screen in front once the app is at rest.
     */
    protected static Activity signIn(Activity screen, String loginid, String password) throws Exception {
        clickMenu(screen, EnumLeftMenu.UserLogin, EnumLeftMenu.UserAccount);
        Dialog login = dialog(screen, EnumDialog.Login);
        ((EditText) login.findViewById(R.id.login_dialog_login_id_edit)).setText(loginid);
        ((EditText) login.findViewById(R.id.login_dialog_login_pwd_edit)).setText(password);
        login.findViewById(R.id.login_dialog_login_button).performClick();
        click(screen, EnumDialog.LoginNotes.toString(), android.R.id.button1);
        return followScreens();
    }

    /** Turns the device's network off or on again. */
    protected static void network(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!on && cm.getActiveNetworkInfo() != null) {
            network = cm.getActiveNetworkInfo();
        }
        shadowOf(cm).setActiveNetworkInfo(on ? network : null);
    }

    /** Gives the device free disk space (Robolectric's has none). */
    protected static void freeDisk() {
        ShadowStatFs.registerStats("/", 1000000, 900000, 900000);
    }

    /**
     * As on a device, a screen loses window focus while one of its dialogs shows and gets it back
     * when the last one closes (the app's monitors wait for focus).
     */
    private static final class FocusFollowsDialogs implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle saved) {
            if (!(activity instanceof FragmentActivity)) {
                return;
            }
            Set<Fragment> dialogs = new HashSet<>();
            ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                    new FragmentManager.FragmentLifecycleCallbacks() {
                        @Override
                        public void onFragmentResumed(FragmentManager fm, Fragment f) {
                            if (f instanceof DialogFragment) {
                                seen.put(f.getTag(), ((DialogFragment) f).getDialog());
                            }
                            if (f instanceof DialogFragment && dialogs.add(f) && dialogs.size() == 1) {
                                focus(activity, false);
                            }
                        }

                        @Override
                        public void onFragmentPaused(FragmentManager fm, Fragment f) {
                            if (dialogs.remove(f) && dialogs.isEmpty()) {
                                focus(activity, true);
                            }
                        }
                    }, true);
        }

        @Override public void onActivityStarted(Activity activity) { }
        @Override public void onActivityResumed(Activity activity) { }
        @Override public void onActivityPaused(Activity activity) { }
        @Override public void onActivityStopped(Activity activity) { }
        @Override public void onActivitySaveInstanceState(Activity activity, Bundle out) { }
        @Override public void onActivityDestroyed(Activity activity) { }

        /** Changes the screen's window focus at once, not after the messages already queued. */
        private static void focus(Activity activity, boolean has) {
            ViewRootImpl root = activity.getWindow().getDecorView().getViewRootImpl();
            if (root == null) {
                return;
            }
            ((ShadowViewRootImpl) Shadow.extract(root)).callWindowFocusChanged(has);
            try {
                Method handle = ViewRootImpl.class.getDeclaredMethod("handleWindowFocusChanged");
                handle.setAccessible(true);
                handle.invoke(root);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
