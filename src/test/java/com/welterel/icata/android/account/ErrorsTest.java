/*
 * Checks what the app shows when something fails: a rejected password, a server that cannot be
 * reached, a session ended on the server, the network off, an app link naming an unknown service,
 * and each error dialog. Failures are caused by a wrong password, by pointing the server list at a
 * closed local port, by logging out over plain HTTP behind the app's back, or by switching the
 * network off. Each test then reads the dialog text and the signed-in state. PageRequest supplies
 * the WebResourceRequest that the WebViewClient's HTTP error callback takes.
 */
package com.welterel.icata.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.TextView;

import com.welterel.icata.android.AbstractAppTest;
import com.welterel.icata.android.R;
import com.welterel.icata.android.def.EnumConfig;
import com.welterel.icata.android.def.EnumDialog;
import com.welterel.icata.android.def.EnumError;
import com.welterel.icata.android.def.EnumLeftMenu;
import com.welterel.icata.android.def.EnumURL;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;

/** What the app shows on a bad password, an unreachable server, a dead session, no network. */
public class ErrorsTest extends AbstractAppTest {

    private static final EnumLeftMenu[] ACCOUNT = { EnumLeftMenu.UserLogin, EnumLeftMenu.UserAccount };

    @Test
    public void aWrongPasswordKeepsTheLoginDialogWithTheReason() throws Exception {
        Activity first = firstStart();
        signIn(first, "demo", "wrong");
        // Waiting for the ErrorMessage dialog first ensures the failed call has finished before
        // the login dialog is inspected.
        dialog(first, EnumDialog.ErrorMessage);
        String reason = first.getString(R.string.error_oauth_user_not_found);
        Dialog login = dialog(first, EnumDialog.Login);
        TextView error = login.findViewById(R.id.login_dialog_error_text);
        assertEquals(View.VISIBLE, error.getVisibility());
        // The same reason must show in the login dialog's error line and in the error dialog.
        assertEquals(reason, error.getText().toString());
        assertEquals(reason, message(dialog(first, EnumDialog.ErrorMessage)));
        assertFalse(MngConfig.isAuthenticated());
        // The failed attempt must not raise the "logged in" toast.
        assertFalse(first.getString(R.string.logged_in).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anUnreachableServerShowsTheConnectionError() throws Exception {
        Activity first = firstStart();
        // Nothing listens on port 1 of the local host, so calls to this server address fail to
        // connect.
        MngConfig.saveData(EnumConfig.thrift_server_list, "http://127.0.0.1:1/");
        Activity showroom = clickMenu(first, EnumLeftMenu.SearchShowroom);
        WebView page = showroom.findViewById(R.id.act_webview_id);
        // Robolectric's WebView fetches nothing, so the 503 reply is delivered to the page's
        // client by hand.
        shadowOf(page).getWebViewClient().onReceivedHttpError(page, new PageRequest(EnumURL.SearchShowroom.toString()),
                new WebResourceResponse("text/html", "UTF-8", 503, "Service Unavailable", null, null));
        assertNotNull(dialog(showroom, EnumDialog.ServerConnectionError));

        signIn(showroom, "demo", "demo1234");
        // Signing in against the dead address fails with the unconnected text, and the login
        // dialog stays open.
        assertEquals(showroom.getString(R.string.error_unconnected_desc), message(dialog(showroom, EnumDialog.Error)));
        assertNotNull(dialog(showroom, EnumDialog.Login));
        assertFalse(MngConfig.isAuthenticated());
    }

    @Test
    public void aSessionEndedOnTheServerLogsTheAppOut() throws Exception {
        firstStart();
        Activity screen = login("demo", "demo1234");
        // The session is ended on the server with the app's own bearer token, so the app only
        // learns of it on its next call.
        HttpURLConnection logout = (HttpURLConnection) new URL(base + "auth/logout").openConnection();
        logout.setRequestProperty("Authorization", "Bearer " + MngApp.getAccessToken());
        assertEquals(200, logout.getResponseCode());

        clickMenu(screen, ACCOUNT);
        // The sync meets the dead session. The app tells the user, signs out, returns to its
        // initial screen and falls back to the GUEST user.
        click(screen, "UserSetting", R.id.user_setting_sync_now);
        assertEquals(screen.getString(R.string.logouted_message), message(dialog(screen, EnumDialog.Logouted)));
        assertFalse(MngConfig.isAuthenticated());
        assertEquals(MngConfig.getInitialScreen().getCls(), followScreens().getClass());
        assertEquals("GUEST", BeanUser.getUser().name);
    }

    @Test
    public void withoutNetworkTheWebScreensSaySo() throws Exception {
        Activity first = firstStart();
        // With no network, the service search shows the offline dialog and the showroom shows the
        // "nothing" dialog.
        network(false);
        Activity search = clickMenu(first, EnumLeftMenu.SearchService);
        dialog(search, EnumDialog.InternetOffline);
        dialog(clickMenu(search, EnumLeftMenu.SearchShowroom), EnumDialog.InternetNothing);
    }

    @Test
    public void aLinkToAnUnknownServiceSaysThereIsNoSuchService() throws Exception {
        firstStart();
        login("demo", "demo1234");
        // No service on the server has the id nosuch, so analysing the link ends in
        // UriAnalyzeError with the zero-service text.
        Activity screen = open("icata://addservice?serviceid=nosuch");
        assertEquals(screen.getString(R.string.search_zero_service), message(seen(EnumDialog.UriAnalyzeError)));
    }

    @Test
    public void theErrorDialogsShow() throws Exception {
        Activity first = firstStart();
        // An error is set first so that the Error dialog has something to report.
        BeanErr.set(EnumError.Unconnected);
        for (EnumDialog d : new EnumDialog[] { EnumDialog.Error, EnumDialog.ErrorMessage, EnumDialog.Message,
                EnumDialog.BiometricMessage, EnumDialog.InternetNothing, EnumDialog.InternetOffline,
                EnumDialog.ServerConnectionError, EnumDialog.UriAnalyzeError }) {
            // Each dialog is shown with error_login_retry as its message and must not come up with
            // an empty one.
            assertFalse(d.toString(), message(show(first, d, R.string.error_login_retry)).isEmpty());
        }
    }

    /** A page request of the WebView, as the platform hands it to the WebViewClient. */
    private static final class PageRequest implements WebResourceRequest {
        private final Uri url;

        PageRequest(String url) {
            this.url = Uri.parse(url);
        }

        @Override public Uri getUrl() { return url; }
        @Override public boolean isForMainFrame() { return true; }
        @Override public boolean isRedirect() { return false; }
        @Override public boolean hasGesture() { return false; }
        @Override public String getMethod() { return "GET"; }
        @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
    }
}
