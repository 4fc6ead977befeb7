package com.welterel.icata.android.account;

import static com.welterel.icata.android.account.Screens.dialog;
import static com.welterel.icata.android.account.Screens.signIn;
import static com.welterel.icata.android.account.Screens.tapMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.TextView;

import com.welterel.icata.android.AbstractAppTest;
import com.welterel.icata.android.R;
import com.welterel.icata.android.activity.AbstractAppActivity;
import com.welterel.icata.android.activity.IntentActivity;
import com.welterel.icata.android.def.EnumConfig;
import com.welterel.icata.android.def.EnumDialog;
import com.welterel.icata.android.def.EnumError;
import com.welterel.icata.android.def.EnumLeftMenu;
import com.welterel.icata.android.def.EnumURL;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;

/** Job 20: what the app shows on a bad password, an unreachable server, a dead session, no network. */
public class ErrorsTest extends AbstractAppTest {

    private static final EnumLeftMenu[] ACCOUNT = { EnumLeftMenu.UserLogin, EnumLeftMenu.UserAccount };

    @Before
    public void signedOut() throws Exception {
        logout();
    }

    @Test
    public void aWrongPasswordKeepsTheLoginDialogWithTheReason() throws Exception {
        Activity first = startApp();
        tapMenu(first, ACCOUNT);
        signIn(first, "demo", "wrong");
        assertTrue(waitFor(() -> dialog(first, EnumDialog.ErrorMessage) != null, 10000));
        waitFor(() -> false, 1000);
        String reason = first.getString(R.string.error_oauth_user_not_found);
        Dialog login = dialog(first, EnumDialog.Login);
        TextView error = login.findViewById(R.id.login_dialog_error_text);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(reason, error.getText().toString());
        assertEquals(reason, message(dialog(first, EnumDialog.ErrorMessage)));
        assertFalse(MngConfig.isAuthenticated());
        assertFalse(first.getString(R.string.logged_in).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anUnreachableServerShowsTheConnectionError() throws Exception {
        Activity first = startApp();
        MngConfig.saveData(EnumConfig.thrift_server_list, "http://127.0.0.1:1/");
        tapMenu(first, EnumLeftMenu.SearchShowroom);
        Activity showroom = followScreens(null);
        WebView page = showroom.findViewById(R.id.act_webview_id);
        shadowOf(page).getWebViewClient().onReceivedHttpError(page, new PageRequest(EnumURL.SearchShowroom.toString()),
                new WebResourceResponse("text/html", "UTF-8", 503, "Service Unavailable", null, null));
        assertNotNull(dialog(showroom, EnumDialog.ServerConnectionError));

        tapMenu(showroom, ACCOUNT);
        signIn(showroom, "demo", "demo1234");
        assertTrue(waitFor(() -> dialog(showroom, EnumDialog.Error) != null, 10000));
        assertEquals(showroom.getString(R.string.error_unconnected_desc), message(dialog(showroom, EnumDialog.Error)));
        assertNotNull(dialog(showroom, EnumDialog.Login));
        assertFalse(MngConfig.isAuthenticated());
    }

    @Test
    public void aSessionEndedOnTheServerLogsTheAppOut() throws Exception {
        startApp();
        login("demo", "demo1234");
        Activity screen = followScreens(null);
        HttpURLConnection logout = (HttpURLConnection) new URL(base + "auth/logout").openConnection();
        logout.setRequestProperty("Authorization", "Bearer " + MngApp.getAccessToken());
        assertEquals(200, logout.getResponseCode());

        tapMenu(screen, ACCOUNT);
        dialog(screen, EnumDialog.UserSetting).findViewById(R.id.user_setting_sync_now).performClick();
        assertTrue(waitFor(() -> dialog(screen, EnumDialog.Logouted) != null, 15000));
        assertEquals(screen.getString(R.string.logouted_message), message(dialog(screen, EnumDialog.Logouted)));
        assertFalse(MngConfig.isAuthenticated());
        assertEquals(MngConfig.getInitialScreen().getCls(), followScreens(null).getClass());
        assertEquals("GUEST", BeanUser.getUser().name);
    }

    @Test
    public void withoutNetworkTheWebScreensSaySo() throws Exception {
        Activity first = startApp();
        ConnectivityManager cm = (ConnectivityManager) MngApp.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        try {
            tapMenu(first, EnumLeftMenu.SearchService);
            Activity search = followScreens(null);
            assertNotNull(dialog(search, EnumDialog.InternetOffline));

            tapMenu(search, EnumLeftMenu.SearchShowroom);
            Activity showroom = followScreens(null);
            assertNotNull(dialog(showroom, EnumDialog.InternetNothing));
        } finally {
            shadowOf(cm).setActiveNetworkInfo(online);
        }
    }

    @Test
    public void aLinkToAnUnknownServiceSaysThereIsNoSuchService() throws Exception {
        startApp();
        login("demo", "demo1234");
        followScreens(null);
        Robolectric.buildActivity(IntentActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("icata://addservice?serviceid=nosuch"))).setup();
        assertTrue(waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10000));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().windowFocusChanged(true).get();
        assertTrue(waitFor(() -> dialog(screen, EnumDialog.UriAnalyzeError) != null, 10000));
        assertEquals(screen.getString(R.string.search_zero_service), message(dialog(screen, EnumDialog.UriAnalyzeError)));
    }

    @Test
    public void theErrorDialogsShow() throws Exception {
        AbstractAppActivity first = (AbstractAppActivity) startApp();
        BeanErr.set(EnumError.Unconnected);
        for (EnumDialog d : new EnumDialog[] { EnumDialog.Error, EnumDialog.ErrorMessage, EnumDialog.Message,
                EnumDialog.BiometricMessage, EnumDialog.InternetNothing, EnumDialog.InternetOffline,
                EnumDialog.ServerConnectionError, EnumDialog.UriAnalyzeError }) {
            first.helperDlg().showDlg(d, R.string.error_login_retry);
            assertFalse(d.toString(), message(dialog(first, d)).isEmpty());
        }
    }

    private static String message(Dialog d) {
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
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
