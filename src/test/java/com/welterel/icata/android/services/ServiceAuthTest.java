/*
 * Adds the members service, which needs its own sign-in, and checks both ways of granting it. With
 * biometrics off, the app opens an OAuth web screen; with them on, it shows a registration dialog.
 * addMembers reaches that point from a signed-in start. The first test then completes the web
 * sign-in and uses the stored token to make signed requests.
 */
package com.welterel.icata.android.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.EditText;

import com.welterel.icata.android.R;
import com.welterel.icata.android.activity.ServiceOauthWebActivity;
import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.biometric.fragment.BiometricFailedDialogFragment;
import com.welterel.icata.android.biometric.fragment.BiometricRegistrationDialogFragment;
import com.welterel.icata.android.def.DefApp;
import com.welterel.icata.android.def.EnumConfig;
import com.welterel.icata.android.def.EnumLeftMenu;
import com.welterel.icata.android.def.EnumURL;
import com.welterel.icata.android.operation.http.SignedGet;
import com.welterel.icata.android.util.StringUtil;

import org.junit.Test;

/** Signing in to a service that needs its own sign-in (OAuth 1.0a), and signed requests. */
public class ServiceAuthTest extends AbstractServiceTest {

    @Test
    public void signsInToTheMembersServiceAndItsRequestsAreSigned() throws Exception {
        Activity oauth = addMembers(false);
        assertTrue(oauth instanceof ServiceOauthWebActivity);

        WebView web = oauth.findViewById(R.id.service_oauth_webview);
        assertTrue(waitFor(() -> shadowOf(web).getLastLoadedUrl() != null, 10000));
        String authorize = shadowOf(web).getLastLoadedUrl();
        // The test posts the sign-in form itself, reusing the oauth_token from the authorize URL;
        // http does not follow redirects, so the Location of the answer is kept.
        Http signIn = http("POST", authorize, "oauth_token=" + Uri.parse(authorize).getQueryParameter("oauth_token")
                + "&loginid=demo&password=demo1234");
        // The redirect is passed to the web view client the way a clicked link would be; true
        // means the client handled it instead of the web view.
        assertTrue(follow(web, signIn.location));
        followScreens();
        assertTrue(waitFor(() -> BeanMy.getEditIds().contains("S0002"), 10000));
        Structs.MyService members = null;
        for (Structs.MyService my : myServices()) {
            if ("S0002".equals(my.service_id)) {
                members = my;
            }
        }
        // members stays null if no S0002 row exists; the added row must carry the account flag and
        // both a token and a secret.
        assertTrue(members.with_account && StringUtil.hasLength(members.token, members.secret));

        Beans.ServiceVolume sv = BeanMy.getService("members");
        String url = EnumURL.GetCategoryInfo.toOnline(sv.apiurl, DefApp.safeVer(sv.webapi_version), sv.appkey, sv.volumeid, "m100");
        SignedGet get = new SignedGet();
        get.args().url = url;
        get.args().oauthid = "members";
        get.execute();
        assertTrue(get.authorization.startsWith("OAuth ") && get.authorization.contains("HMAC-SHA1"));
        assertTrue(get.getResponse().contains("Manuals"));
        // The OAuth 1.0a signature covers the request URL, so the header signed for m100 is
        // refused for m101 with 401.
        assertEquals(401, http("GET", url.replace("m100", "m101"), null, get.authorization).code);
    }

    @Test
    public void withBiometricsOnTheServiceSignInUsesXAuth() throws Exception {
        Activity search = addMembers(true);
        Dialog register = dialog(search, BiometricRegistrationDialogFragment.TAG);
        ((EditText) register.findViewById(R.id.edt_userId)).setText("demo");
        ((EditText) register.findViewById(R.id.edt_password)).setText("wrong");
        // With the wrong password the failed dialog appears and no token is stored in BeanSD.
        register.findViewById(R.id.btn_register).performClick();
        dialog(search, BiometricFailedDialogFragment.TAG);
        assertEquals(null, BeanSD.dataAuth.token);

        ((EditText) register.findViewById(R.id.edt_password)).setText("demo1234");
        // The same registration dialog is reused with the right password; a token and secret then
        // arrive.
        register.findViewById(R.id.btn_register).performClick();
        assertTrue(waitFor(() -> BeanSD.dataAuth.token != null, 10000));
        assertTrue(StringUtil.hasLength(BeanSD.dataAuth.secret));
    }

    /**
     * Signs in with biometrics on or off, then presses the service sign-in button of the members
     * service's detail, reached from its Add link on the service search page; returns the screen
     * in front then.
     */
    private static Activity addMembers(boolean biometric) throws Exception {
        firstStart();
        Activity top = login("demo", "demo1234");
        // biometric_use is set after login and before the service is added, and it decides which
        // sign-in path the members service takes in the tests.
        MngConfig.saveData(EnumConfig.biometric_use, biometric);
        Activity searched = clickMenu(top, EnumLeftMenu.SearchService);
        WebView search = searched.findViewById(R.id.act_webview_id);
        // item picks the Members Library entry, so link finds that entry's Add link rather than
        // another service's.
        follow(search, link(item(page(search), "Members Library"), "Add"));
        click(followScreens(), "ServiceDetail", R.id.service_detail_btn03);
        return followScreens();
    }

    /** The list item of the page that holds text. */
    private static String item(String html, String text) {
        // Returns the <li> chunk that starts with text, or null when none does.
        for (String li : html.split("<li>")) {
            if (li.startsWith(text)) {
                return li;
            }
        }
        return null;
    }
}
