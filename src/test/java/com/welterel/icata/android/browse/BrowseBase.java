package com.welterel.icata.android.browse;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.welterel.icata.android.AbstractAppTest;
import com.welterel.icata.android.R;
import com.welterel.icata.android.base.InterfaceOperations;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumLeftMenu;
import com.welterel.icata.android.def.EnumOperation;
import com.welterel.icata.android.operation.AbstractArgOperation;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.EnumMap;

/** Helpers of the category, catalogue-list and search tests. */
abstract class BrowseBase extends AbstractAppTest {

    /** The app's searches, used as its tasks use them. */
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

    /** The row at position of a list the screen shows, laid out, once the list holds it. */
    static View row(Activity screen, int listId, int position) throws InterruptedException {
        RecyclerView list = screen.findViewById(listId);
        list.setVisibility(View.VISIBLE);
        assertTrue("no row " + position, waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            return list.findViewHolderForAdapterPosition(position) != null;
        }, 10000));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Clicks a row and returns the screen the app opens. */
    static Activity open(Activity screen, int listId, int position) throws Exception {
        row(screen, listId, position).performClick();
        return next();
    }

    /** Creates the screens the app starts now, until it rests a second; returns the last. */
    static Activity next() throws Exception {
        Activity last = null;
        for (long wait = 10000; waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, wait); wait = 1000) {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            last = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
        }
        assertTrue("no screen opened", last != null);
        return last;
    }

    /** Types into the search box of a list's first row and presses its button. */
    static void search(Activity screen, int listId, String text) throws Exception {
        View box = row(screen, listId, 0);
        ((EditText) box.findViewById(R.id.common_item_edit_in)).setText(text);
        box.findViewById(R.id.common_item_edit_btn).performClick();
    }

    static Activity leftMenu(Activity screen, EnumLeftMenu menu) throws Exception {
        screen.findViewById(R.id.toolbar_navigation).performClick();
        for (int i = 0; i < BeanMenu.listLM.size(); i++) {
            if (BeanMenu.listLM.get(i).def.getMenu() == menu) {
                return open(screen, R.id.left_menu_list, i);
            }
        }
        throw new AssertionError("no left menu " + menu);
    }

    /** The dialog the app shows under this tag. */
    static Dialog dialog(Activity screen, String tag) throws InterruptedException {
        assertTrue("no dialog " + tag, waitFor(() -> find(screen, tag) != null, 5000));
        return find(screen, tag).getDialog();
    }

    static DialogFragment find(Activity screen, String tag) {
        for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (tag.equals(f.getTag())) {
                return (DialogFragment) f;
            }
        }
        return null;
    }

    /**
     * From the app's start: adds a service through an app link (the one of the service store page
     * for the sample service) unless it is in My services, then opens it from My services (left
     * menu); returns the service's category screen.
     */
    Activity openService(String serviceid, String link) throws Exception {
        Activity screen = startApp();
        if (BeanMy.getMyService(serviceid) == null) {
            WebView page = screen.findViewById(R.id.act_webview_id);
            shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link);
            assertTrue(waitFor(() -> BeanMy.getMyService(serviceid) != null && !MngExec.isEnum(EnumExecutor.UriAnalyze), 10000));
        }
        Activity mine = leftMenu(screen, EnumLeftMenu.Myservice);
        return open(mine, R.id.myservice_grid_gridview, BeanMy.listEdit.indexOf(BeanMy.getMyService(serviceid)));
    }

    Activity openSample() throws Exception {
        return openService("sample", "icata://addservice?serviceid=sample");
    }
}
