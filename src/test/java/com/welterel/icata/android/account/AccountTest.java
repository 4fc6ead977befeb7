/*
 * Covers the app's account flows against the test server: signing in from the left menu's login
 * dialog and out through the settings dialog, declining biometric registration, renewing an
 * expired access token, leaving a service, and showing each account dialog. Checks read state
 * through MngConfig, MngApp and BeanMy, and read the local user table through the shared search
 * ops, so a test sees both what the screen shows and what was stored. Sign-in, sync and leaving
 * finish off the main thread, so they are awaited with waitFor.
 */
package com.welterel.icata.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.welterel.icata.android.AbstractAppTest;
import com.welterel.icata.android.R;
import com.welterel.icata.android.activity.AbstractAppActivity;
import com.welterel.icata.android.activity.AccountSettingWebActivity;
import com.welterel.icata.android.activity.dialog.LoginDialog;
import com.welterel.icata.android.bean.ServiceDetailBean;
import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.biometric.BiometricUtils;
import com.welterel.icata.android.biometric.fragment.BiometricFailedDialogFragment;
import com.welterel.icata.android.def.EnumActivity;
import com.welterel.icata.android.def.EnumDialog;
import com.welterel.icata.android.def.EnumLeftMenu;
import com.welterel.icata.android.def.SysApp;

import org.junit.Test;

import java.util.List;

/** Signing in and out from the left menu, the account settings page and the token refresh. */
public class AccountTest extends AbstractAppTest {

    /**
     * The path through the left menu to the account entry, given to clickMenu in this order.
     */
    private static final EnumLeftMenu[] ACCOUNT = { EnumLeftMenu.UserLogin, EnumLeftMenu.UserAccount };

    @Test
    public void signsInFromTheLeftMenuAndOutFromTheAccountDialog() throws Exception {
        Activity first = firstStart();
        clickMenu(first, ACCOUNT);
        Dialog login = dialog(first, EnumDialog.Login);
        // Both links of the login dialog open a page of the server in a browser outside the app,
        // and assertBrowsed checks each one.
        login.findViewById(R.id.login_dialog_reset_password_button).performClick();
        assertBrowsed();
        login.findViewById(R.id.login_dialog_register_account_button).performClick();
        assertBrowsed();

        signIn(first, "demo", "demo1234");
        // Sign-in counts as finished once the app is authenticated and the login dialog has
        // closed.
        assertTrue(waitFor(() -> MngConfig.isAuthenticated() && !shows(first, "Login"), 10000));
        // Signing in stores the user U0001 locally, under the name the server returned.
        assertEquals("Demo User", users("U0001").get(0).name);

        // The menu is opened on whatever screen sign-in led to.
        Activity screen = followScreens();
        clickMenu(screen, ACCOUNT);
        // Logging out takes two steps: the logout button of the UserSetting dialog, then the
        // positive button of the Logout confirmation.
        click(screen, "UserSetting", R.id.user_setting_logout);
        click(screen, "Logout", android.R.id.button1);
        assertTrue(waitFor(() -> !MngConfig.isAuthenticated() && !shows(screen, "Logout"), 10000));
        // Logging out removes the stored user and the access token, not only the authenticated
        // flag.
        assertTrue(users("U0001").isEmpty());
        assertNull(MngApp.getAccessToken());
    }

    @Test
    public void decliningBiometricRegistrationStillCompletesTheLogin() throws Exception {
        firstStart();
        Activity top = login("demo", "demo1234");
        show(top, EnumDialog.Login);
        // no key store here: the dialog is told, as BiometricTask does, that the credentials were stored
        ((LoginDialog) ((FragmentActivity) top).getSupportFragmentManager().findFragmentByTag("Login")).onEncryptSucceed(false);
        // The negative button declines registration, and the login must still finish with the user
        // signed in.
        click(top, EnumDialog.BiometricUserRegister.toString(), android.R.id.button2);
        assertTrue(waitFor(() -> !shows(top, "Login"), 10000));
        assertTrue(MngConfig.isAuthenticated());
    }

    @Test
    public void anExpiredTokenIsRefreshedAndTheCallRetried() throws Exception {
        firstStart();
        Activity screen = login("demo", "demo1234");
        String signedIn = MngApp.getAccessToken();

        // With a lifetime of 0, each token the server issues expires at once, so the settings
        // page's call has to refresh it.
        server.setTokenLifetime(0);
        clickMenu(screen, ACCOUNT);
        dialog(screen, EnumDialog.UserSetting).findViewById(R.id.user_setting_account).performClick();
        Activity settings = followScreens(AccountSettingWebActivity.class);
        // A changed token shows that a refresh happened. With the lifetime still 0, the new token
        // is expired as well and is kept for the next check.
        assertTrue(waitFor(() -> !signedIn.equals(MngApp.getAccessToken()), 10000));
        String expired = MngApp.getAccessToken();
        assertTrue(shadowOf((WebView) settings.findViewById(R.id.act_webview_id)).getLastLoadedUrl().startsWith(base));

        // A lifetime of 3600000 lets the next refresh return a token that stays valid.
        server.setTokenLifetime(3600000);
        String lastSync = MngConfig.getLastSyncTime();
        Thread.sleep(1000); // the sync time counts whole seconds
        clickMenu(settings, ACCOUNT);
        dialog(settings, EnumDialog.UserSetting).findViewById(R.id.user_setting_sync_now).performClick();
        // The sync time moves only when the sync went through. That needs a refreshed token in
        // place of the expired one, and no error dialog may show.
        assertTrue(waitFor(() -> !lastSync.equals(MngConfig.getLastSyncTime()), 10000));
        assertNotEquals(expired, MngApp.getAccessToken());
        assertTrue(MngConfig.isAuthenticated());
        assertFalse(shows(settings, "ErrorMessage"));
    }

    @Test
    public void leavingAServiceTakesItOffMyServices() throws Exception {
        clickMenu(firstStart(), EnumLeftMenu.Myservice);
        // The service to leave is chosen by its index in My services' edit list. This is set
        // before the ServiceLogout screen is opened directly.
        BeanMy.id = BeanMy.getEditIds().indexOf("S0002");
        MngAct.next2Act(EnumActivity.ServiceLogout);
        Activity leave = followScreens();
        assertTrue(text(leave.getWindow().getDecorView(), R.id.service_logout_text_up).contains("Members Library"));

        leave.findViewById(R.id.service_logout_button).performClick();
        // After the dialog's second button, S0002 must leave My services and the app must return
        // to its top screen.
        click(leave, "ServiceLogout", android.R.id.button2);
        assertTrue(waitFor(() -> !BeanMy.getEditIds().contains("S0002"), 10000));
        assertEquals(SysApp.APP_ACT_TOP.getCls(), followScreens().getClass());
    }

    @Test
    public void theAccountDialogsShow() throws Exception {
        AbstractAppActivity first = (AbstractAppActivity) firstStart();
        // These dialogs are only required to show without failing. The three after the loop must
        // also hold their key view.
        for (EnumDialog d : new EnumDialog[] { EnumDialog.LoginNotes, EnumDialog.BiometricUserRegister,
                EnumDialog.LogoutCabinet, EnumDialog.Logouted, EnumDialog.ServiceLogout }) {
            show(first, d);
        }
        assertNotNull(show(first, EnumDialog.Login).findViewById(R.id.login_dialog_login_pwd_edit));
        assertNotNull(show(first, EnumDialog.UserSetting).findViewById(R.id.user_setting_last_sync_time));
        assertNotNull(show(first, EnumDialog.Logout).findViewById(R.id.logout_dialog_error_text));

        // The register dialog is given BeanSD with an empty auth data object.
        BeanSD.dataAuth = new ServiceDetailBean.Data();
        BiometricUtils.showBiometricRegisterDialog(BeanSD, first.getSupportFragmentManager(), null);
        BiometricUtils.showBiometricFailedDialog(first.getSupportFragmentManager(), null);
        // The dialog fragments are committed on the main looper, so it is idled before they are
        // looked for.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(BiometricUtils.isShowRegisterDialog());
        assertNotNull(dialog(first, BiometricFailedDialogFragment.TAG).findViewById(R.id.btn_Oauth));
    }

    /** The app showed a page of its server in a browser. */
    private static void assertBrowsed() throws Exception {
        // The intent the app sent outside itself must be a VIEW of a URL under the server's base.
        Intent intent = sentOutside();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.getDataString().startsWith(base));
    }

    /**
     * The shared user search keeps its arguments between uses. clean resets them, then the id is
     * set and the rows are read from the database.
     */
    private static List<Structs.User> users(String id) throws Exception {
        ops.srhU().clean();
        ops.srhU().selectDb(false);
        ops.srhU().args().id = id;
        return ops.srhU().execute();
    }
}
