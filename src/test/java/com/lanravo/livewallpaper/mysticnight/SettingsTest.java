/*
 * Robolectric tests for the settings screen, which keeps its values in the private "settings"
 * preferences file. Preferences are clicked through the list view's adapter, the way a tap reaches
 * them. The tests then check the stored values, the share chooser, the launcher component's
 * enabled state, and whether an interstitial was preloaded on that opening.
 */
package com.lanravo.livewallpaper.mysticnight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.Preference;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
    SharedPreferences prefs = settings.getSharedPreferences("settings", Context.MODE_PRIVATE);

    @SuppressWarnings("deprecation")
    void click(String key) {
        Preference preference = settings.findPreference(key);
        ListView list = settings.findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();
        for (int n = 0; n < adapter.getCount(); n++) {
            if (adapter.getItem(n) == preference) {
                list.performItemClick(null, n, adapter.getItemId(n));
                return;
            }
        }
        throw new AssertionError(key + " is not on the screen");
    }

    @Test
    public void changesAreStoredAndAnInterstitialIsPreloadedEveryOtherOpening() {
        // After the first opening the counter reads 1 and no interstitial is loaded. The second
        // opening below raises it to 2 and loads one.
        assertEquals(1, prefs.getInt("ad_show2", 0));
        assertNull(settings.interstitialAd);
        click("bird_show");
        // Read with a default of true, so false shows the click both toggled the value and stored
        // it.
        assertFalse(prefs.getBoolean("bird_show", true));

        settings = Robolectric.buildActivity(Settings.class).setup().get();
        assertEquals(2, prefs.getInt("ad_show2", 0));
        assertNotNull(settings.interstitialAd);
        click("moon_movement");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Item 3 of the moon movement list, which stores the string "300".
        shadowOf(dialog).clickOnItem(3);
        // The list posts its dismissal to a window that Robolectric never attaches: dismiss as it would.
        dialog.dismiss();
        // Runs the posted change handling, so the value is written before it is read back.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("300", prefs.getString("moon_movement", null));
        // The change went through performAction(Stay), which waits for the interstitial.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void shareOpensTheChooserAndIsIgnoredWithoutAnApp() {
        click("share_app");
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());

        shadowOf(settings.getApplication()).checkActivities(true);
        // A second tap, now with activity checking on: the chooser resolves to nothing and is not
        // recorded.
        click("share_app");
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void removeAppIconDisablesAndEnablesTheLauncher() {
        PackageManager pm = settings.getPackageManager();
        ComponentName launcher = new ComponentName(settings, AppLauncher.class);
        // Each tap flips the launcher activity's component state, first to disabled and then back
        // to enabled.
        click("remove_app_icon");
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(launcher));
        click("remove_app_icon");
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(launcher));
    }
}
