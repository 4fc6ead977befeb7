package com.welterel.icata.android.services;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewRootImpl;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.welterel.icata.android.AbstractAppTest;
import com.welterel.icata.android.R;
import com.welterel.icata.android.base.BaseOperations;
import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumLeftMenu;
import com.welterel.icata.android.def.EnumOperation;
import com.welterel.icata.android.search.service.MyServiceSearch;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowViewRootImpl;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Steps a user takes on the service screens: first start, links, menus, dialogs and web pages. */
abstract class AbstractServiceTest extends AbstractAppTest {

    /** Intents the app sent outside (browser and other apps), oldest first. */
    protected static final List<Intent> outside = new ArrayList<>();

    /** Screens created by screens(), oldest first. */
    protected static final List<Activity> created = new ArrayList<>();

    /**
     * The app keeps its state in static singletons that outlive a test: a session left by an
     * earlier test is ended through the app's own forced logout, and each test gets a fresh server.
     */
    @Before
    public void endLeftSession() throws Exception {
        outside.clear();
        created.clear();
        if (MngConfig.isAuthenticated()) {
            MngExec.addTask(EnumExecutor.Logout, true);
            waitFor(() -> !MngConfig.isAuthenticated(), 10000);
            waitFor(() -> false, 1000);
            ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
            while (app.getNextStartedActivity() != null) {
                continue;
            }
        }
    }

    @After
    public void freshServerNextTime() {
        server.stop();
        server = null;
    }

    /**
     * As on a device, a screen loses window focus while one of its dialogs shows and gets it back
     * when the last one closes (the app's monitors wait for focus).
     */
    @Before
    public void focusFollowsDialogs() {
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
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
        });
    }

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

    /** Starts the app: agrees to the terms of use and skips the tutorial when they show. */
    protected Activity firstStart() throws Exception {
        Activity first = startApp();
        if (first == null) {
            waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 20000);
            first = screens();
        }
        waitFor(() -> shown("TermsUseWeb") != null
                || (!BeanInit.hasTermsUse() && !MngExec.isEnum(EnumExecutor.TermsUseCheck)), 15000);
        if (shown("TermsUseWeb") != null) {
            dialog("TermsUseWeb").findViewById(android.R.id.button1).performClick();
            dialog("TermsUseAgree").findViewById(android.R.id.button1).performClick();
        }
        if (MngConfig.isTutorialInstall()) {
            closeTutorial("TutorialInstall");
        }
        return first;
    }

    /** Pages to the tutorial's last page and presses its skip (install) or close button. */
    protected static void closeTutorial(String tag) throws Exception {
        Dialog tutorial = dialog(tag);
        ViewPager pager = tutorial.findViewById(R.id.pager_tutorial_view);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        waitFor(() -> !buttons(pager).isEmpty(), 2000);
        View skip = tutorial.findViewById(R.id.tutorial_install_btn03);
        (skip != null ? skip : buttons(pager).get(0)).performClick();
        waitFor(() -> false, 200);
    }

    private static List<Button> buttons(View v) {
        List<Button> list = new ArrayList<>();
        if (v instanceof Button) {
            list.add((Button) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                list.addAll(buttons(((ViewGroup) v).getChildAt(i)));
            }
        }
        return list;
    }

    /**
     * Opens an icata:// link as Android does: resolves it to the app's activity and starts that.
     * The app shows a pending tutorial instead of following the link: it is closed and the link
     * opened again.
     */
    protected static void open(String link) throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        String name = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(view, 0).get(0).activityInfo.name;
        view.setClassName(RuntimeEnvironment.getApplication(), name);
        Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), view).setup().windowFocusChanged(true);
        screens();
        if (shown("TutorialPremium") != null) {
            closeTutorial("TutorialPremium");
            open(link);
        }
    }

    /** The last screen of class cls that screens() created, or null. */
    protected static <T extends Activity> T created(Class<T> cls) {
        T found = null;
        for (Activity a : created) {
            found = cls.isInstance(a) ? cls.cast(a) : found;
        }
        return found;
    }

    /**
     * Creates each screen the app starts, in the order it starts them, until it stops moving;
     * returns the last. Intents for other apps go to outside.
     */
    protected static Activity screens() throws Exception {
        Activity last = null;
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        while (waitFor(() -> app.peekNextStartedActivity() != null, 5000)) {
            List<Intent> started = new ArrayList<>();
            for (Intent i = app.getNextStartedActivity(); i != null; i = app.getNextStartedActivity()) {
                started.add(0, i);
            }
            for (Intent next : started) {
                if (next.getComponent() == null) {
                    outside.add(next);
                } else {
                    last = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                            .asSubclass(Activity.class), next).setup().windowFocusChanged(true).get();
                    created.add(last);
                }
            }
        }
        return last;
    }

    /** Service ids of the user's services, read from the app's MyService table. */
    protected static List<String> myServiceIds() {
        List<String> ids = new ArrayList<>();
        for (Structs.MyService my : myServices()) {
            ids.add(my.service_id);
        }
        return ids;
    }

    /** The user's MyService rows (not deleted) through the app's own search. */
    @SuppressWarnings("unchecked")
    protected static List<Structs.MyService> myServices() {
        MyServiceSearch search = ops().srhMS();
        search.clean();
        search.selectDb(false);
        search.args().project_id = BeanMy.project_id;
        search.args()._delete = false;
        try {
            search.execute();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return (List<Structs.MyService>) (List<?>) search.getResult();
    }

    protected static BaseOperations ops() {
        BaseOperations ops = new BaseOperations();
        ops.setOperations(new EnumMap<>(EnumOperation.class));
        return ops;
    }

    protected static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Clicks the left menu's entry on the screen shown; returns the screen it opens. */
    protected static Activity menu(Activity on, EnumLeftMenu menu) throws Exception {
        menuItem(on, menu).performClick();
        return screens();
    }

    /** The left menu's row for menu, laid out. */
    protected static View menuItem(Activity on, EnumLeftMenu menu) {
        RecyclerView list = on.findViewById(R.id.left_menu_list);
        int pos = -1;
        for (int i = 0; i < BeanMenu.listLM.size(); i++) {
            if (BeanMenu.listLM.get(i).def.getMenu() == menu) {
                pos = i;
            }
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** The dialog shown under tag on the screen in front (also inside other dialogs), or null. */
    protected static Dialog dialog(String tag) throws Exception {
        waitFor(() -> shown(tag) != null, 5000);
        return shown(tag);
    }

    protected static Dialog shown(String tag) {
        if (!(MngAct.getFocusActivity() instanceof FragmentActivity)) {
            return null;
        }
        DialogFragment f = find(((FragmentActivity) MngAct.getFocusActivity()).getSupportFragmentManager(), tag);
        return (f == null) ? null : f.getDialog();
    }

    private static DialogFragment find(FragmentManager fm, String tag) {
        if (fm.findFragmentByTag(tag) != null) {
            return (DialogFragment) fm.findFragmentByTag(tag);
        }
        for (Fragment f : fm.getFragments()) {
            DialogFragment d = find(f.getChildFragmentManager(), tag);
            if (d != null) {
                return d;
            }
        }
        return null;
    }

    /** The page the web view was last told to load, fetched as the web view would (GET). */
    protected static String page(WebView web) throws Exception {
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null || shadowOf(web).getLastLoadDataWithBaseURL() != null, 10000);
        if (shadowOf(web).getLastLoadDataWithBaseURL() != null) {
            return shadowOf(web).getLastLoadDataWithBaseURL().data;
        }
        return http("GET", shadowOf(web).getLastLoadedUrl(), null).body;
    }

    /** The href of the first link in html whose text is text. */
    protected static String link(String html, String text) {
        Matcher m = Pattern.compile("<a href=\"([^\"]*)\">" + Pattern.quote(text) + "</a>").matcher(html);
        return m.find() ? m.group(1).replace("&amp;", "&") : null;
    }

    /** Lets the web view's client see a navigation to url, as a click on a link does. */
    protected static boolean follow(WebView web, String url) {
        return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
    }

    protected static final class Http {
        int code;
        String location;
        String body;
    }

    protected static Http http(String method, String url, String form, String... authorization) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (authorization.length > 0) {
            c.setRequestProperty("Authorization", authorization[0]);
        }
        c.setInstanceFollowRedirects(false);
        c.setRequestMethod(method);
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream os = c.getOutputStream()) {
                os.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        Http h = new Http();
        h.code = c.getResponseCode();
        h.location = c.getHeaderField("Location");
        try (InputStream in = h.code < 400 ? c.getInputStream() : c.getErrorStream()) {
            h.body = (in == null) ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        return h;
    }
}
