package com.welterel.icata.android.rack;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welterel.icata.android.AbstractAppTest;
import com.welterel.icata.android.R;
import com.welterel.icata.android.activity.AbstractAppActivity;
import com.welterel.icata.android.activity.RackActivity;
import com.welterel.icata.android.activity.dialog.AbstractDialog;
import com.welterel.icata.android.base.BaseOperations;
import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumOperation;
import com.welterel.icata.android.search.rack.RackSearch;

import org.junit.Before;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.EnumMap;
import java.util.List;

/** Finds and works the views of the rack's screens and dialogs; each test starts from a fresh install. */
abstract class AbstractRackTest extends AbstractAppTest {

    @Before
    public void fresh() {
        freshInstall();
    }

    /** Starts the app, signs in as demo and opens the rack from the left menu. */
    Activity openRack() throws Exception {
        startApp();
        login("demo", "demo1234");
        followScreens(null);
        leftMenu(MngAct.getFocusActivity(), R.string.catalog_rack);
        Activity rack = followScreens(null);
        assertTrue(rack instanceof RackActivity);
        settle(rack);
        return rack;
    }

    /** Waits until the screen's own executors are done. */
    static void settle(Activity a) throws Exception {
        waitFor(() -> false, 300);
        assertTrue(waitFor(() -> !((AbstractAppActivity) a).isExecProgress() && !MngExec.isEnum(EnumExecutor.RackDetail), 20000));
    }

    /** The project's rack rows in their stored order, deleted ones included. */
    static List<Structs.Catalog> rows() throws Exception {
        BaseOperations ops = ops();
        ops.srhR().clean();
        ops.srhR().selectDb(false);
        ((RackSearch.Arg) ops.srhR().args()).project_id = BeanPL.getId();
        return (List<Structs.Catalog>) ops.srhR().execute();
    }

    /** Taps the left menu's entry that shows the given text. */
    static void leftMenu(Activity a, int text) {
        RecyclerView menu = a.findViewById(R.id.left_menu_list);
        View v = withText(menu, a.getString(text));
        while (v.getParent() != menu) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static Toolbar toolbar(View v) {
        if (v instanceof Toolbar) {
            return (Toolbar) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Toolbar t = toolbar(((ViewGroup) v).getChildAt(i));
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Chooses a toolbar menu item, as a tap on it does. */
    static void menu(Activity a, int id) {
        toolbar(a.getWindow().getDecorView()).getMenu().performIdentifierAction(id, 0);
    }

    /** The dialog shown under the EnumDialog name, on the screen or inside another dialog. */
    static AbstractDialog dialog(Activity a, String name) {
        return find(((FragmentActivity) a).getSupportFragmentManager(), name);
    }

    private static AbstractDialog find(FragmentManager fm, String name) {
        Fragment f = fm.findFragmentByTag(name);
        if (f instanceof AbstractDialog && ((AbstractDialog) f).getDialog() != null
                && ((AbstractDialog) f).getDialog().isShowing()) {
            return (AbstractDialog) f;
        }
        for (Fragment c : fm.getFragments()) {
            AbstractDialog d = find(c.getChildFragmentManager(), name);
            if (d != null) {
                return d;
            }
        }
        return null;
    }

    static <T extends View> T view(AbstractDialog d, int id) {
        return d.getDialog().findViewById(id);
    }

    static void button(AbstractDialog d, int which) {
        ((AlertDialog) d.getDialog()).getButton(which).performClick();
    }

    /** Long-presses the first item and drags it onto the second, through the list's touch handling. */
    static void drag(RecyclerView rv, int from, int to) {
        View a = rv.getChildAt(from);
        View b = rv.getChildAt(to);
        float x = a.getX() + a.getWidth() / 2f;
        float y = a.getY() + a.getHeight() / 2f;
        float dx = (b.getX() - a.getX()) * 1.25f;
        float dy = (b.getY() - a.getY()) * 1.25f;
        ShadowChoreographer.setPaused(true);
        try {
            long down = SystemClock.uptimeMillis();
            touch(rv, down, MotionEvent.ACTION_DOWN, x, y, ViewConfiguration.getLongPressTimeout() + 500);
            for (int i = 1; i <= 10; i++) {
                touch(rv, down, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 50);
            }
            touch(rv, down, MotionEvent.ACTION_UP, x + dx, y + dy, 500);
        } finally {
            ShadowChoreographer.setPaused(false);
        }
    }

    private static void touch(View v, long down, int action, float x, float y, long then) {
        v.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(then));
    }

    /** The app's own operations (searches and transactions), for reading its database. */
    static BaseOperations ops() {
        BaseOperations ops = new BaseOperations();
        ops.setOperations(new EnumMap<>(EnumOperation.class));
        return ops;
    }
}
