package com.welterel.icata.android.reader;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.welterel.icata.android.AbstractAppTest;
import com.welterel.icata.android.R;
import com.welterel.icata.android.activity.CatalogListActivity;
import com.welterel.icata.android.activity.CategoryListActivity;
import com.welterel.icata.android.activity.MovieViewFullScreenActivity;
import com.welterel.icata.android.activity.MyServiceListActivity;
import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.def.EnumActivity;
import com.welterel.icata.android.def.EnumLeftMenu;
import com.welterel.icata.android.def.EnumMediaType;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.util.ArrayList;

/** The reader's way through the app: from the service's catalogue list into the page viewer. */
abstract class AbstractReaderTest extends AbstractAppTest {

    /** Starts the app and opens the catalogue list of the sample service's categories named. */
    static Activity openList(String... categories) throws Exception {
        Activity a = clickMenu(firstStart(), EnumLeftMenu.Myservice);
        assertTrue(a instanceof MyServiceListActivity);
        a = open(a, "Sample Catalogues", CategoryListActivity.class);
        for (int i = 0; i < categories.length; i++) {
            a = open(a, categories[i], (i + 1 < categories.length) ? CategoryListActivity.class : CatalogListActivity.class);
        }
        return a;
    }

    /** Clicks the row or button showing text, where the app is to open a screen of class to. */
    static Activity open(Activity a, String text, Class<? extends Activity> to) throws Exception {
        clickText(a, text);
        return followScreens(to);
    }

    /** Picks a toolbar menu item, where the app is to open a screen of class to. */
    static <T extends Activity> T menu(Activity a, int id, Class<T> to) throws Exception {
        menu(a, id);
        return followScreens(to);
    }

    static boolean showsText(Activity a, String text) {
        return withText(a.getWindow().getDecorView(), text) != null;
    }

    /** Waits until the latest dialog shows text. */
    static boolean dialogShows(String text) throws InterruptedException {
        return waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
            && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null, 10000);
    }

    /** Presses back until the app shows a screen of class to. */
    static <T extends Activity> T back(Class<T> to) throws Exception {
        Activity a = front();
        for (int i = 0; i < 5 && !to.isInstance(a); i++) {
            a = back();
        }
        assertTrue(to.getSimpleName(), to.isInstance(a));
        return to.cast(a);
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
        return followScreens(MovieViewFullScreenActivity.class);
    }

    /** A finger moving across the view, from x1 to x2. */
    static void swipe(View v, float x1, float x2) {
        long t = SystemClock.uptimeMillis();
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
}
