package com.welterel.icata.android.browse;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.welterel.icata.android.AbstractAppTest;
import com.welterel.icata.android.R;
import com.welterel.icata.android.def.EnumLeftMenu;

/** Helpers of the category, catalogue-list and search tests. */
abstract class BrowseBase extends AbstractAppTest {

    /** Types into the search box of a list's first row and presses its button. */
    static void search(Activity screen, int listId, String text) throws Exception {
        View box = row(screen, listId, 0);
        ((EditText) box.findViewById(R.id.common_item_edit_in)).setText(text);
        box.findViewById(R.id.common_item_edit_btn).performClick();
    }

    /**
     * From the app's start: adds a service through an app link (as the service store page does)
     * unless it is in My services, then opens it from My services (left menu); returns the
     * service's top screen.
     */
    static Activity openService(String serviceid, String link) throws Exception {
        Activity screen = firstStart();
        if (BeanMy.getMyService(serviceid) == null) {
            WebView page = screen.findViewById(R.id.act_webview_id);
            shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link);
            assertTrue(waitFor(() -> BeanMy.getMyService(serviceid) != null, 10000));
            settle();
        }
        Activity mine = clickMenu(screen, EnumLeftMenu.Myservice);
        return clickRow(mine, R.id.myservice_grid_gridview, BeanMy.listEdit.indexOf(BeanMy.getMyService(serviceid)));
    }

    static Activity openSample() throws Exception {
        return openService("sample", "icata://addservice?serviceid=sample");
    }
}
