package com.welterel.icata.android.account;

import static com.welterel.icata.android.account.Screens.dialog;
import static com.welterel.icata.android.account.Screens.press;
import static com.welterel.icata.android.account.Screens.signIn;
import static com.welterel.icata.android.account.Screens.tapMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.welterel.icata.android.AbstractAppTest;
import com.welterel.icata.android.R;
import com.welterel.icata.android.activity.AbstractAppActivity;
import com.welterel.icata.android.activity.AccountSettingWebActivity;
import com.welterel.icata.android.base.BaseOperations;
import com.welterel.icata.android.bean.ServiceDetailBean;
import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.biometric.BiometricUtils;
import com.welterel.icata.android.biometric.fragment.BiometricFailedDialogFragment;
import com.welterel.icata.android.def.EnumActivity;
import com.welterel.icata.android.def.EnumDialog;
import com.welterel.icata.android.def.EnumLeftMenu;
import com.welterel.icata.android.def.EnumOperation;
import com.welterel.icata.android.def.SysApp;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.EnumMap;
import java.util.List;

/** Job 1: signing in and out from the left menu, the account settings page and the token refresh. */
public class AccountTest extends AbstractAppTest {

    private static final EnumLeftMenu[] ACCOUNT = { EnumLeftMenu.UserLogin, EnumLeftMenu.UserAccount };

    @Before
    public void signedOut() throws Exception {
        logout();
    }

    @Test
    public void signsInFromTheLeftMenuAndOutFromTheAccountDialog() throws Exception {
        Activity first = startApp();
        tapMenu(first, ACCOUNT);
        Dialog login = dialog(first, EnumDialog.Login);
        login.findViewById(R.id.login_dialog_reset_password_button).performClick();
        assertTrue(browsed().startsWith(base));
        login.findViewById(R.id.login_dialog_register_account_button).performClick();
        assertTrue(browsed().startsWith(base));

        signIn(first, "demo", "demo1234");
        assertTrue(waitFor(() -> MngConfig.isAuthenticated() && dialog(first, EnumDialog.Login) == null, 10000));
        assertEquals("Demo User", users("U0001").get(0).name);

        Activity screen = followScreens(null);
        tapMenu(screen, ACCOUNT);
        dialog(screen, EnumDialog.UserSetting).findViewById(R.id.user_setting_logout).performClick();
        press(dialog(screen, EnumDialog.Logout), DialogInterface.BUTTON_POSITIVE);
        assertTrue(waitFor(() -> !MngConfig.isAuthenticated() && dialog(screen, EnumDialog.Logout) == null, 10000));
        assertTrue(users("U0001").isEmpty());
        assertNull(MngApp.getAccessToken());
    }

    @Test
    public void anExpiredTokenIsRefreshedAndTheCallRetried() throws Exception {
        startApp();
        login("demo", "demo1234");
        Activity screen = followScreens(null);
        String signedIn = MngApp.getAccessToken();

        server.setTokenLifetime(0);
        tapMenu(screen, ACCOUNT);
        dialog(screen, EnumDialog.UserSetting).findViewById(R.id.user_setting_account).performClick();
        Activity settings = followScreens(null);
        assertTrue(settings instanceof AccountSettingWebActivity);
        assertTrue(waitFor(() -> !signedIn.equals(MngApp.getAccessToken()), 10000));
        String expired = MngApp.getAccessToken();
        assertTrue(shadowOf((WebView) settings.findViewById(R.id.act_webview_id)).getLastLoadedUrl().startsWith(base));

        server.setTokenLifetime(3600000);
        String lastSync = MngConfig.getLastSyncTime();
        Thread.sleep(1000); // the sync time counts whole seconds
        tapMenu(settings, ACCOUNT);
        dialog(settings, EnumDialog.UserSetting).findViewById(R.id.user_setting_sync_now).performClick();
        assertTrue(waitFor(() -> !lastSync.equals(MngConfig.getLastSyncTime()), 10000));
        assertNotEquals(expired, MngApp.getAccessToken());
        assertTrue(MngConfig.isAuthenticated());
        assertNull(dialog(settings, EnumDialog.ErrorMessage));
    }

    @Test
    public void leavingAServiceTakesItOffMyServices() throws Exception {
        Activity first = startApp();
        tapMenu(first, EnumLeftMenu.Myservice);
        followScreens(null);
        BeanMy.id = BeanMy.getEditIds().indexOf("S0002");
        MngAct.next2Act(EnumActivity.ServiceLogout);
        Activity leave = followScreens(null);
        assertTrue(((TextView) leave.findViewById(R.id.service_logout_text_up)).getText().toString().contains("Members Library"));

        leave.findViewById(R.id.service_logout_button).performClick();
        press(dialog(leave, EnumDialog.ServiceLogout), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(waitFor(() -> !BeanMy.getEditIds().contains("S0002"), 10000));
        assertEquals(SysApp.APP_ACT_TOP.getCls(), followScreens(null).getClass());
    }

    @Test
    public void theAccountDialogsShow() throws Exception {
        AbstractAppActivity first = (AbstractAppActivity) startApp();
        for (EnumDialog d : new EnumDialog[] { EnumDialog.Login, EnumDialog.LoginNotes, EnumDialog.BiometricUserRegister,
                EnumDialog.UserSetting, EnumDialog.Logout, EnumDialog.LogoutCabinet, EnumDialog.Logouted, EnumDialog.ServiceLogout }) {
            first.helperDlg().showDlg(d);
            assertNotNull(d.toString(), dialog(first, d));
        }
        assertNotNull(dialog(first, EnumDialog.Login).findViewById(R.id.login_dialog_login_pwd_edit));
        assertNotNull(dialog(first, EnumDialog.UserSetting).findViewById(R.id.user_setting_last_sync_time));
        assertNotNull(dialog(first, EnumDialog.Logout).findViewById(R.id.logout_dialog_error_text));

        BeanSD.dataAuth = new ServiceDetailBean.Data();
        BiometricUtils.showBiometricRegisterDialog(BeanSD, first.getSupportFragmentManager(), null);
        BiometricUtils.showBiometricFailedDialog(first.getSupportFragmentManager(), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(BiometricUtils.isShowRegisterDialog());
        assertNotNull(((DialogFragment) first.getSupportFragmentManager()
                .findFragmentByTag(BiometricFailedDialogFragment.TAG)).getDialog().findViewById(R.id.btn_Oauth));
    }

    /** The intent the app last started to show a web page outside the app. */
    private static String browsed() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    private static List<Structs.User> users(String id) throws Exception {
        BaseOperations ops = new BaseOperations();
        ops.setOperations(new EnumMap<>(EnumOperation.class));
        ops.srhU().clean();
        ops.srhU().selectDb(false);
        ops.srhU().args().id = id;
        return ops.srhU().execute();
    }
}
