/*
 * Tests the settings screen and the tutorials: a setting that only takes effect at the next start,
 * the tutorials being recorded by version, and settings that act at once (biometric sign-in, full
 * service reload, full sync). settings() gives a first start opened on the settings screen, and
 * clickPref clicks a row in the preference list as a user would. Values are checked both on the
 * preference views and in MngConfig, and the sync test also steps the Robolectric main looper to
 * see that one full sync ends without starting another.
 */
package com.welterel.icata.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.biometrics.BiometricManager;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.CheckBoxPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.recyclerview.widget.RecyclerView;

import com.welterel.icata.android.activity.ConfigActivity;
import com.welterel.icata.android.activity.RackActivity;
import com.welterel.icata.android.activity.ServiceListWebActivity;
import com.welterel.icata.android.def.EnumConfig;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumLeftMenu;
import com.welterel.icata.android.def.EnumMsg;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;

/** Settings and the tutorials. */
public class ConfigTest extends AbstractAppTest {

    @Test
    public void initialScreenTakesEffectAtNextStart() throws Exception {
        Activity config = settings();
        assertTrue(config instanceof ConfigActivity);
        PreferenceFragmentCompat prefs = settings(config);
        assertEquals("Find catalogs", prefs.findPreference("app_initial_screen").getSummary().toString());
        assertNull(prefs.findPreference("proxy_category"));
        assertNull(prefs.findPreference("server_category"));
        // The list dialog picks item 1, "Rack"; the summary changes at once, but the screen is
        // used only at the next start.
        clickPref(prefs, "app_initial_screen");
        ((AlertDialog) dialog(config, "androidx.preference.PreferenceFragment.DIALOG")).getListView()
                .performItemClick(null, 1, 1);
        settle();
        assertEquals("Rack", prefs.findPreference("app_initial_screen").getSummary().toString());

        // the user leaves the app (back to the first screen, back to close its left menu, back and
        // OK to finish) and starts it anew; the app would otherwise return to the settings
        Activity top = back();
        assertTrue(top instanceof ServiceListWebActivity);
        back();
        back();
        click(top, "Error", android.R.id.button1);
        startApp();
        // The new start ends on the rack screen, and the install tutorial does not come back.
        Activity first = followScreens(RackActivity.class);
        assertFalse(shows(first, "TutorialInstall"));
    }

    @Test
    public void tutorialsShowOncePerVersion() throws Exception {
        firstStart();
        // firstStart already recorded the install tutorial as seen for 4.13.0.
        assertEquals("4.13.0", MngConfig.getString(EnumConfig.tutorial_install_version));
        login("free", "free1234");

        // After a free login the next start shows the premium tutorial; closing it records its
        // version, so the following start shows neither tutorial.
        Activity top = startApp();
        closeTutorial(top, "TutorialPremium");
        assertFalse(shows(top, "TutorialPremium"));
        assertEquals("4.13.0", MngConfig.getString(EnumConfig.tutorial_premium_version));

        top = startApp();
        assertFalse(shows(top, "TutorialPremium"));
        assertFalse(shows(top, "TutorialInstall"));
    }

    @Test
    public void settingsThatAct() throws Exception {
        Activity config = settings();
        PreferenceFragmentCompat prefs = settings(config);
        CheckBoxPreference biometric = prefs.findPreference("biometric_use");
        // The first click turns biometric sign-in on; the second opens ConfigBiometricInfo, whose
        // button2 keeps it on.
        clickPref(prefs, "biometric_use");
        assertTrue(MngConfig.getBoolean(EnumConfig.biometric_use));
        clickPref(prefs, "biometric_use");
        click(config, "ConfigBiometricInfo", android.R.id.button2);
        assertTrue(biometric.isChecked());
        assertTrue(MngConfig.getBoolean(EnumConfig.biometric_use));
        ((ShadowBiometricManager) Shadow.extract(config.getSystemService(BiometricManager.class))).setCanAuthenticate(false);
        // Once the shadow says no biometric sign-in is possible, a click shows BiometricMessage
        // and the setting ends off.
        clickPref(prefs, "biometric_use");
        assertNotNull(dialog(config, "BiometricMessage"));
        assertFalse(biometric.isChecked());
        assertFalse(MngConfig.getBoolean(EnumConfig.biometric_use));
        click(config, "BiometricMessage", android.R.id.button1);

        // This box does not stay ticked: it asks for confirmation, and OK reloads the services and
        // returns to the service list with BeanMy.listEdit filled.
        clickPref(prefs, "service_full_reload");
        assertFalse(((CheckBoxPreference) prefs.findPreference("service_full_reload")).isChecked());
        click(config, "ConfigServiceInfo", android.R.id.button1);
        assertTrue(followScreens() instanceof ServiceListWebActivity);
        assertFalse(BeanMy.listEdit.isEmpty());

        // signed in, a ticked full sync runs once: its end unticks the box, which starts no other
        config = clickMenu(login("demo", "demo1234"), EnumLeftMenu.Setting);
        CheckBoxPreference sync = settings(config).findPreference("sync_full_reload");
        sync.performClick();
        assertTrue(MngExec.isEnum(EnumExecutor.Sync));
        // the main looper held till the sync is done, then run message by message till its end unticks the box
        for (int i = 0; i < 1000 && MngExec.isEnum(EnumExecutor.Sync); i++) {
            Thread.sleep(20);
        }
        // Up to 10000 looper tasks, run one at a time until the box is unticked.
        for (int i = 0; i < 10000 && sync.isChecked(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // another sync would be queued, or done with its messages waiting for the looper
        assertFalse("a second full sync", MngExec.isEnum(EnumExecutor.Sync) || MngMsg.hasEnum(EnumMsg.Sync));
        settle();
        assertFalse(sync.isChecked());
    }

    /** First start, then the settings screen from the left menu. */
    private static Activity settings() throws Exception {
        return clickMenu(firstStart(), EnumLeftMenu.Setting);
    }

    /** Clicks a row of the settings list. */
    private static void clickPref(PreferenceFragmentCompat prefs, String key) throws InterruptedException {
        RecyclerView list = prefs.getListView();
        // The adapter maps the key to its row position; scrolling there lets the row be bound, and
        // up to 2 s is allowed for its view holder before the click.
        int pos = ((PreferenceGroup.PreferencePositionCallback) list.getAdapter()).getPreferenceAdapterPosition(key);
        list.scrollToPosition(pos);
        waitFor(() -> list.findViewHolderForAdapterPosition(pos) != null, 2000);
        list.findViewHolderForAdapterPosition(pos).itemView.performClick();
        settle();
    }
}
