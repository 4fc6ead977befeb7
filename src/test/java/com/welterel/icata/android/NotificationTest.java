/*
 * Drives the app under Robolectric through the notification list and the advertisement shown with
 * it, checking each result against the server's request log and the app's beans. The single test
 * first opens the list, opens one item and waits for the unread count to fall. It then walks the
 * ad through three starts: closed before its page ended, closed after its page finished, and no
 * longer shown. Every step that fetches ads runs inside serveAds. That method plays the ad
 * service's lifecycle by hand, so the service is registered before the screen opens and its
 * clients are disconnected after its work ends.
 */
package com.welterel.icata.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.ServiceConnection;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welterel.icata.android.activity.NotificationListActivity;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumLeftMenu;
import com.welterel.icata.android.service.AdvertisementWebApiIntentService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/** Notifications (read marks kept) and the ads on the notification screen and in the ad dialog. */
public class NotificationTest extends AbstractAppTest {

    @Test
    public void notificationsAndAds() throws Exception {
        Activity top = firstStart();
        // Opening the list starts the ad service, so the menu click runs inside serveAds, which
        // carries that service through to its end before the list is checked.
        Activity list = serveAds(() -> clickMenu(top, EnumLeftMenu.Notification));
        assertTrue(list instanceof NotificationListActivity);
        RecyclerView items = list.findViewById(R.id.act_recycler_view);
        // The server holds three notifications, and the first row's text pins the order they are
        // shown in.
        assertEquals(3, items.getAdapter().getItemCount());
        View first = items.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Parts Catalogue updated", ((TextView) first.findViewById(R.id.notification_list_item_contents)).getText().toString());
        // All three start unread. Opening the first sends its page outside the app and marks it
        // read off the main thread, hence the wait for a count of 2.
        assertEquals(3, BeanNL.countUnread());
        first.performClick();
        assertEquals(base + "web/info", sentOutside().getDataString());
        assertTrue(waitFor(() -> BeanNL.countUnread() == 2, 5000));
        // Running the NotificationList executor reloads the list. The first item still has status
        // 1 and the count stays at 2, so the read mark outlives the reload.
        run(EnumExecutor.NotificationList, true);
        assertEquals(1, BeanNL.listInfo.get(0).status);
        assertEquals(2, BeanNL.countUnread());

        String ad = base + "web/ad/ad001/";
        assertEquals(ad + "banner", shadowOf((WebView) list.findViewById(R.id.advertisement_view)).getLastLoadedUrl());
        // closed before its page ended: no time counted, and it shows again at the next start
        click(list, "Advertisement", R.id.close_button);
        // The close log's uuid differs per install, so lines are matched by prefix, and the
        // elapsed value is checked on its own below.
        assertTrue(waitFor(() -> server.getLogs().stream().anyMatch(l -> l.startsWith("ad close ?location=dialog&id=ad001&uuid=")), 5000));
        assertTrue(server.getLogs().stream().anyMatch(l -> l.startsWith("ad close ?location=dialog&id=ad001&uuid=") && l.endsWith("&elapsed=0")));

        // startApp also fetches ads, so a fresh start goes through serveAds as well.
        Activity shown = serveAds(AbstractAppTest::startApp);
        WebView page = dialog(shown, "Advertisement").findViewById(R.id.advertisement_view);
        assertEquals(ad + "dialog", shadowOf(page).getLastLoadedUrl());
        // Robolectric's WebView loads nothing, so the page end is reported to the app's
        // WebViewClient by hand.
        shadowOf(page).getWebViewClient().onPageFinished(page, ad + "dialog");
        // the ad is looked at until its display log is sent (a log added while a send ends waits for the next)
        settle();
        click(shown, "Advertisement", R.id.close_button);
        // One close log per start now exists, and the display log shows the finished page was
        // counted as seen.
        assertTrue(waitFor(() -> server.getLogs().stream().filter(l -> l.startsWith("ad close ?location=dialog&id=ad001&uuid=")).count() == 2, 5000));
        assertTrue(server.getLogs().stream().anyMatch(l -> l.startsWith("ad display ?location=dialog&id=ad001&uuid=")));

        Activity again = serveAds(AbstractAppTest::startApp);
        assertFalse(shows(again, "Advertisement"));
    }

    /**
     * Plays the system's part for the app's ad service: the app starts and binds it (in what
     * opens), it runs, and when it stops its clients are disconnected. Returns what opened.
     */
    private static Activity serveAds(Callable<Activity> opens) throws Exception {
        ShadowApplication system = shadowOf(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdvertisementWebApiIntentService.class);
        // The service is created before the call so that its binder can be handed out for
        // bindService.
        ServiceController<AdvertisementWebApiIntentService> service =
                Robolectric.buildService(AdvertisementWebApiIntentService.class, intent).create();
        // Unbinding then fires no onServiceDisconnected, so clients are disconnected only by the
        // loop below, once the service is gone.
        system.setUnbindServiceCallsOnServiceDisconnected(false);
        // A bindService for this component receives the service's own binder.
        system.setComponentNameAndServiceForBindService(intent.getComponent(), service.get().onBind(intent));
        // Earlier start requests are dropped, so the check after opens sees the request that opens
        // made.
        system.clearStartedServices();
        Activity opened = opens.call();
        assertEquals(intent.getComponent(), system.getNextStartedService().getComponent());
        // Robolectric does not run a started service on its own, so the command is delivered here
        // with flags 0 and start id 1.
        service.startCommand(0, 1);
        assertTrue(waitFor(() -> service.get().getResult(), 5000));
        service.destroy();
        // The connections are copied first because a disconnect callback may unbind and change the
        // list while it is walked.
        for (ServiceConnection client : new ArrayList<>(system.getBoundServiceConnections())) {
            client.onServiceDisconnected(intent.getComponent());
        }
        settle();
        return opened;
    }
}
