package com.welterel.icata.android.reader;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.welterel.icata.android.AbstractAppTest;
import com.welterel.icata.android.R;
import com.welterel.icata.android.activity.CatalogListActivity;
import com.welterel.icata.android.activity.CategoryListActivity;
import com.welterel.icata.android.activity.MovieViewFullScreenActivity;
import com.welterel.icata.android.activity.MyServiceListActivity;
import com.welterel.icata.android.activity.ServiceListWebActivity;
import com.welterel.icata.android.base.BaseOperations;
import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.def.EnumActivity;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumMediaType;
import com.welterel.icata.android.def.EnumOperation;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.EnumMap;

/** The reader's way through the app: from the service's catalogue list into the page viewer. */
abstract class AbstractReaderTest extends AbstractAppTest {

    /**
     * Stops the viewer's tasks, as leaving it does: the app's executor outlives a test, and the
     * page turning task runs until stopped, holding one of its threads.
     */
    @After
    public void leaveTheViewer() {
        MngExec.delEnum(EnumExecutor.PagelinkRead, EnumExecutor.MovieRead, EnumExecutor.PageTurning);
    }

    /** Starts the app and opens the catalogue list of the sample service's categories named. */
    Activity openList(String... categories) throws Exception {
        Activity a = startApp();
        if (!(a instanceof ServiceListWebActivity)) {
            a = next(ServiceListWebActivity.class);     // a busy machine can take more than startApp waits
        }
        a = click(a, "My services", MyServiceListActivity.class);
        a = click(a, "Sample Catalogues", CategoryListActivity.class);
        for (int i = 0; i < categories.length; i++) {
            a = click(a, categories[i], (i + 1 < categories.length) ? CategoryListActivity.class : CatalogListActivity.class);
        }
        return a;
    }

    static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static boolean shows(Activity a, String text) {
        return find(a.getWindow().getDecorView(), text) != null;
    }

    /** Waits until the latest dialog shows text. */
    static boolean dialogShows(String text) throws InterruptedException {
        return waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
            && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null, 10000);
    }

    /** Clicks the row or button showing text, where the app is to open a screen of class to. */
    static Activity click(Activity a, String text, Class<? extends Activity> to) throws Exception {
        press(a, text);
        return next(to);
    }

    /** Clicks the row or button showing text, once it shows. */
    static void press(Activity a, String text) throws InterruptedException {
        assertTrue(text, waitFor(() -> shows(a, text), 10000));
        View v = find(a.getWindow().getDecorView(), text);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** Picks a toolbar menu item, where the app is to open a screen of class to. */
    static Activity menu(Activity a, int id, Class<? extends Activity> to) throws Exception {
        ((Toolbar) a.findViewById(R.id.act_toolbar_id)).getMenu().performIdentifierAction(id, 0);
        return (to == null) ? a : next(to);
    }

    /** Presses back until the app shows a screen of class to. */
    static Activity back(Activity a, Class<? extends Activity> to) throws Exception {
        for (int i = 0; i < 5 && !to.isInstance(a); i++) {
            a.onBackPressed();
            a = next(Activity.class);
        }
        assertTrue(to.getSimpleName(), to.isInstance(a));
        return a;
    }

    /** Creates the screens the app starts, until one is of class to. */
    static Activity next(Class<? extends Activity> to) throws Exception {
        while (true) {
            assertTrue(to.getSimpleName(), waitFor(
                () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 15000));
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity a = Robolectric.buildActivity(cls, intent).setup().get();
            if (to.isInstance(a)) {
                return a;
            }
        }
    }

    /**
     * Gives the viewer's page view a surface of its size, as the system does, and waits until the
     * first page's image is in the cache.
     */
    static SurfaceView showPages(Activity browse) throws Exception {
        SurfaceView view = browse.findViewById(R.id.catalog_browse_surfaceview);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback cb : new ArrayList<>(holder.getCallbacks())) {
            cb.surfaceCreated(holder);
        }
        holder.emitSurfaceChanged(PixelFormat.RGBA_8888, view.getWidth(), view.getHeight());
        assertTrue(waitFor(() -> new File(BeanData.arrP[0].paths[1]).exists(), 10000));
        return view;
    }

    /**
     * Opens the catalogue's embedded movie full screen, as its view's full-screen button does (the
     * view is laid out only when a page is drawn, which needs a real surface).
     */
    static Activity fullScreen() throws Exception {
        for (Beans.EmbeddedContent em : BeanData.listEm) {
            if (em.media_type == EnumMediaType.video) {
                BeanData.currentEmbeddedBean = em;
            }
        }
        MngAct.next2Act(EnumActivity.MovieFullScreen);
        return next(MovieViewFullScreenActivity.class);
    }

    /**
     * When the last swipe of these tests ended: the viewer's gestures ignore moves up to the time
     * of the last page turn, which they keep in beans that outlive a test, while each test's clock
     * starts again.
     */
    private static long swiped;

    /** A finger moving across the view, from x1 to x2. */
    static void swipe(View v, float x1, float x2) {
        if (SystemClock.uptimeMillis() <= swiped) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(swiped - SystemClock.uptimeMillis() + 1000));
        }
        long t = SystemClock.uptimeMillis();
        swiped = t + 50;
        float y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y, 0));
        for (int i = 1; i < 5; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 5, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x2, y, 0));
    }

    static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The app's own searches, on a map of their own. */
    static BaseOperations db() {
        BaseOperations op = new BaseOperations();
        op.setOperations(new EnumMap<>(EnumOperation.class));
        return op;
    }
}
