package com.welterel.icata.android.rack;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welterel.icata.android.AbstractAppTest;
import com.welterel.icata.android.activity.RackActivity;
import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.def.EnumConfig;
import com.welterel.icata.android.def.EnumLeftMenu;
import com.welterel.icata.android.search.rack.RackSearch;

import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.time.Duration;
import java.util.List;

/** Works the rack's screens and dialogs. */
abstract class AbstractRackTest extends AbstractAppTest {

    /** Starts the app for the first time, signs in as demo and opens the rack. */
    static Activity openRack() throws Exception {
        firstStart();
        return signInToRack();
    }

    /** Starts the app after reinstall(), agrees to the terms again, signs in as demo and opens the rack. */
    static Activity reopenRack() throws Exception {
        startApp();
        agreeToTerms(false);
        return signInToRack();
    }

    /** Signs in as demo and opens the rack from the left menu of the screen shown. */
    private static Activity signInToRack() throws Exception {
        clickMenu(login("demo", "demo1234"), EnumLeftMenu.Rack);
        return followScreens(RackActivity.class);
    }

    /**
     * Empties the app's settings and database, as a new install on another device: what a test
     * did must then come back from the server.
     */
    static void reinstall() {
        closeApp();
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

    /** The project's rack rows in their stored order, deleted ones included. */
    @SuppressWarnings("unchecked")
    static List<Structs.Catalog> rows() throws Exception {
        ops.srhR().clean();
        ops.srhR().selectDb(false);
        ops.srhR().args().project_id = BeanPL.getId();
        return ops.srhR().execute();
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
}
