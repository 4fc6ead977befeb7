package com.welterel.icata.android.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.welterel.icata.android.R;
import com.welterel.icata.android.activity.CatalogBrowseActivity;
import com.welterel.icata.android.activity.CategoryListActivity;
import com.welterel.icata.android.activity.UriSchemeWebActivity;
import com.welterel.icata.android.def.EnumConfig;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumLeftMenu;

import org.junit.Test;

import java.util.Collections;

/** Finding and adding services, and the app's icata:// links. */
public class ServiceAddTest extends AbstractServiceTest {

    @Test
    public void addsAPrivateServiceFromItsLink() throws Exception {
        firstStart();
        // The addservice link with a private code opens the ServiceDetail dialog for that service;
        // btn02 is the button pressed to add it.
        Dialog detail = dialog(open("icata://addservice?code=PRIVATE-001"), "ServiceDetail");
        assertEquals("Private Price List", text(detail, R.id.service_detail_up_text));
        detail.findViewById(R.id.service_detail_btn02).performClick();
        assertTrue(waitFor(() -> BeanMy.getEditIds().contains("S0003"), 10000));
        assertTrue(myServiceIds().contains("S0003"));
        // Once the service is in the list, the add button turns disabled.
        assertTrue(waitFor(() -> !detail.findViewById(R.id.service_detail_btn02).isEnabled(), 10000));
    }

    @Test
    public void aServiceAlreadyInTheListIsOfferedToOpenNotToAdd() throws Exception {
        Activity searched = clickMenu(firstStart(), EnumLeftMenu.SearchService);
        WebView search = searched.findViewById(R.id.act_webview_id);
        assertTrue(follow(search, link(page(search).split("<li>")[1], "Add")));
        Dialog detail = dialog(followScreens(), "ServiceDetail");
        assertEquals("Sample Catalogues", text(detail, R.id.service_detail_up_text));
        // For a service already in the list, the add button is disabled and btn03 is hidden; btn04
        // opens the service in CategoryListActivity instead.
        assertFalse(detail.findViewById(R.id.service_detail_btn02).isEnabled());
        assertEquals(View.GONE, detail.findViewById(R.id.service_detail_btn03).getVisibility());
        detail.findViewById(R.id.service_detail_btn04).performClick();
        followScreens(CategoryListActivity.class);
        // Still one S0001 row: opening an already listed service does not add it twice.
        assertEquals(1, Collections.frequency(myServiceIds(), "S0001"));
    }

    @Test
    public void countsServicesPublishedSinceTheListWasLastShown() throws Exception {
        firstStart();
        Activity top = login("demo", "demo1234");
        // 100 days back: 100*24*3600 = 8,640,000 fits an int, and the L on 1000L makes the product
        // 8,640,000,000 a long, which an int would overflow.
        MngConfig.saveData(EnumConfig.service_webview_lastdate, System.currentTimeMillis() - 100 * 24 * 3600 * 1000L);
        MngExec.addTask(EnumExecutor.CheckNewService);
        settle();
        // One service is newer than that date, so the ServiceList row of the left menu shows a
        // count of 1.
        assertEquals("1", text(menuRow(top, EnumLeftMenu.ServiceList), R.id.left_menu_item_count));
    }

    @Test
    public void theShowroomOpensACatalogue() throws Exception {
        WebView showroom = clickMenu(firstStart(), EnumLeftMenu.SearchShowroom).findViewById(R.id.act_webview_id);
        assertTrue(follow(showroom, link(page(showroom), "Parts Catalogue")));
        followScreens(CatalogBrowseActivity.class);
        assertEquals("cat002", BeanData.catalogid);
    }

    @Test
    public void eachLinkHostLeadsToItsScreen() throws Exception {
        firstStart();
        assertTrue(open("icata://openservice?serviceid=sample") instanceof CategoryListActivity);
        assertEquals("sample", BeanTop.getTop().serviceid);

        Activity detail = open("icata://open.service.detail?serviceid=sample");
        assertEquals("Sample Catalogues", text(dialog(detail, "ServiceDetail"), R.id.service_detail_up_text));
        // button2, the negative button, closes the dialog before the next link is opened.
        click(detail, "ServiceDetail", android.R.id.button2);

        Activity login = open("icata://openlogin");
        click(login, "Login", android.R.id.button2);

        Activity web = open("icata://openwebview?url=" + base + "web/info");
        assertEquals(base + "web/info", shadowOf((WebView) ((UriSchemeWebActivity) web)
                .findViewById(R.id.act_webview_id)).getLastLoadedUrl());

        open("icata://openurl?url=" + base + "web/cabinet");
        open("icata://openad?aid=ad001&url=" + base + "web/ad/ad001/dialog");
        // openurl and openad open no app screen; each leaves the app through an intent recorded in
        // outside, in order, the first an ACTION_VIEW for its url.
        assertEquals(2, outside.size());
        assertEquals(Intent.ACTION_VIEW, outside.get(0).getAction());
        assertEquals(base + "web/cabinet", outside.get(0).getDataString());
        assertEquals(base + "web/ad/ad001/dialog", outside.get(1).getDataString());

        // opencatalog with service, volume and catalogue ids goes straight to the browse screen
        // and sets BeanData.catalogid.
        assertTrue(open("icata://opencatalog?serviceid=sample&volumeid=vol1&catalogid=cat001") instanceof CatalogBrowseActivity);
        assertEquals("cat001", BeanData.catalogid);
    }
}
