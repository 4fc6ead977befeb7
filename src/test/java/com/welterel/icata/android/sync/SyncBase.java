package com.welterel.icata.android.sync;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welterel.icata.android.AbstractAppTest;
import com.welterel.icata.android.R;
import com.welterel.icata.android.base.InterfaceOperations;
import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumLeftMenu;
import com.welterel.icata.android.def.EnumOperation;
import com.welterel.icata.android.operation.AbstractArgOperation;

import org.junit.After;
import org.junit.Before;

import java.util.EnumMap;

import jp.co.welterel.icata.commons.api.types.enums.TagType;
import jp.co.welterel.icata.commons.api.types.structs.ICataSyncData;

/**
 * Helpers of the sync, project and recent-page tests: each test has its own stand-in server and
 * starts signed out; the app's own searches and Thrift calls are reached through ops.
 */
abstract class SyncBase extends AbstractAppTest {

    /** The app's operations (searches, transactions, Thrift calls), used as its tasks use them. */
    static final class Ops implements InterfaceOperations {
        private EnumMap<EnumOperation, AbstractArgOperation> map = new EnumMap<>(EnumOperation.class);

        @Override
        public EnumMap<EnumOperation, AbstractArgOperation> getOperations() {
            return map;
        }

        @Override
        public void setOperations(EnumMap<EnumOperation, AbstractArgOperation> operations) {
            map = operations;
        }
    }

    final Ops ops = new Ops();

    /**
     * The app keeps its tasks, settings and database across the tests of one run: end the tasks an
     * earlier test left and sign out the user it left.
     */
    @Before
    public void signedOut() throws Exception {
        MngExec.delEnum(EnumExecutor.values());
        if (MngConfig.isAuthenticated()) {
            MngExec.addTask(EnumExecutor.Logout, true);
            assertTrue(waitFor(() -> !MngConfig.isAuthenticated() && !MngExec.isEnum(EnumExecutor.Logout), 20000));
        }
    }

    @After
    public void freshServer() {
        MngExec.delEnum(EnumExecutor.values());
        stopServer();
    }

    /** What the server holds for the signed-in user, asked through the app's own Thrift transport. */
    ICataSyncData server() throws Exception {
        ops.apiGSyD().clean();
        ops.apiGSyD().args().usn = 0;
        ops.apiGSyD().args().limit = 100;
        return ops.apiGSyD().execute();
    }

    /** A tag of the current menu, as the app's tag dialog makes it. */
    static Structs.Tag newTag(String name) {
        Structs.Tag tag = new Structs.Tag();
        tag.project_id = BeanPL.getId();
        tag.user_id = BeanUser.getId();
        tag.type = TagType.CATALOG;
        tag.name = name;
        return tag;
    }

    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 4000);
    }

    /** The row's view of a list the screen shows, laid out as on a phone. */
    static View row(Activity screen, int listId, int position) {
        RecyclerView list = screen.findViewById(listId);
        list.setVisibility(View.VISIBLE);
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void clickLeftMenu(Activity screen, EnumLeftMenu menu) {
        for (int i = 0; i < BeanMenu.listLM.size(); i++) {
            if (BeanMenu.listLM.get(i).def.getMenu() == menu) {
                row(screen, R.id.left_menu_list, i).performClick();
                return;
            }
        }
        throw new AssertionError("no left menu " + menu);
    }

    /** The dialog the app shows under this tag, on the screen or on a dialog it shows. */
    static AlertDialog dialog(Activity screen, String tag) throws InterruptedException {
        FragmentManager fm = ((FragmentActivity) screen).getSupportFragmentManager();
        assertTrue("no dialog " + tag, waitFor(() -> find(fm, tag) != null, 5000));
        return (AlertDialog) find(fm, tag).getDialog();
    }

    private static DialogFragment find(FragmentManager fm, String tag) {
        for (Fragment f : fm.getFragments()) {
            DialogFragment d = tag.equals(f.getTag()) ? (DialogFragment) f : find(f.getChildFragmentManager(), tag);
            if (d != null) {
                return d;
            }
        }
        return null;
    }

    /** Signs in through the left menu's login dialog; the app then syncs and shows its first screen. */
    static Activity signIn(Activity screen, String loginid, String password) throws Exception {
        clickLeftMenu(screen, EnumLeftMenu.UserLogin);
        AlertDialog login = dialog(screen, "Login");
        ((EditText) login.findViewById(R.id.login_dialog_login_id_edit)).setText(loginid);
        ((EditText) login.findViewById(R.id.login_dialog_login_pwd_edit)).setText(password);
        login.findViewById(R.id.login_dialog_login_button).performClick();
        dialog(screen, "LoginNotes").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        FragmentManager fm = ((FragmentActivity) screen).getSupportFragmentManager();
        assertTrue(waitFor(() -> find(fm, "Login") == null, 20000));
        quiet(EnumExecutor.Login, EnumExecutor.Sync, EnumExecutor.ProjectList, EnumExecutor.MyServiceList,
                EnumExecutor.NotificationList);
        assertTrue(MngConfig.isAuthenticated());
        return followScreens(null);
    }

    /** Waits until none of these tasks has been queued for half a second (they start one another). */
    static void quiet(EnumExecutor... execs) throws InterruptedException {
        long[] since = {0};
        assertTrue(waitFor(() -> {
            if (MngExec.isEnum(execs)) {
                since[0] = 0;
            } else if (since[0] == 0) {
                since[0] = System.currentTimeMillis();
            }
            return since[0] != 0 && System.currentTimeMillis() - since[0] >= 500;
        }, 20000));
    }

    /** Runs the app's task to its end (after one of its kind the app started itself, if any). */
    static void run(EnumExecutor exec, Object... args) throws InterruptedException {
        assertTrue(exec + " not taken", waitFor(() -> MngExec.addTask(exec, args), 20000));
        assertTrue(exec + " runs on", waitFor(() -> !MngExec.isEnum(exec), 20000));
    }
}
