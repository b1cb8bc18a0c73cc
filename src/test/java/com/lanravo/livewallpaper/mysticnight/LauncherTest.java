/*
 * Robolectric tests for the launcher activity. Each test clicks the launcher's buttons and checks
 * which intent starts, whether the waiting dialog shows, and whether the banner stays visible.
 * Timed behaviour is driven by idling the main looper for set amounts, so the ad wait and the
 * fallback are measured in looper milliseconds. Offline cases clear the active network info,
 * either before a fresh launcher is built or before a click.
 */
package com.lanravo.livewallpaper.mysticnight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    /**
     * JUnit creates a new test instance for every test, so each test gets its own activity,
     * already taken through setup.
     */
    ActivityController<AppLauncher> controller = Robolectric.buildActivity(AppLauncher.class).setup();
    AppLauncher launcher = controller.get();

    Intent click(int id) {
        launcher.findViewById(id).performClick();
        // Returns null when the click started nothing, and several tests assert exactly that.
        return shadowOf(launcher).getNextStartedActivity();
    }

    static void idle(long millis) {
        // Moves the main looper's clock forward and runs every message that falls due within that
        // window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    void assertPreview(Intent intent) {
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.getAction());
        // The preview must name this app's MysticNight service as the live wallpaper component.
        assertEquals(new ComponentName(launcher, MysticNight.class),
                intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }

    @Test
    public void showsFiveLabelledButtonsAndTheBanner() {
        for (int id : new int[] {R.id.set_wallpaper, R.id.wallpaper_setting, R.id.share_app, R.id.app_lanravo, R.id.upgrade}) {
            Button button = launcher.findViewById(id);
            assertTrue(button.isShown() && button.getText().length() > 0);
        }
        assertTrue(launcher.findViewById(R.id.adView).isShown());
    }

    @Test
    public void setWallpaperWaitsForTheInterstitialThenFallsBack() {
        assertNull(click(R.id.set_wallpaper));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // After 2000 ms nothing has started. The next 1000 ms, 3000 in all, end the wait: the
        // preview opens and the dialog closes.
        idle(2000);
        assertNull(shadowOf(launcher).getNextStartedActivity());
        idle(1000);
        assertPreview(shadowOf(launcher).getNextStartedActivity());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Back from the preview it tries again with Stay: the preview is not reopened.
        controller.pause().resume();
        idle(3000);
        // After the retry maxRetries reads 2, and another 3000 ms pass without a second preview.
        assertEquals(2, launcher.maxRetries);
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    public void setWallpaperOpensThePreviewAtOnceWhenTheAdFailedOrOffline() {
        // Idling 1000 ms first lets the ad load fail, after which the click opens the preview at
        // once.
        idle(1000);
        assertPreview(click(R.id.set_wallpaper));

        launcher = Robolectric.buildActivity(AppLauncher.class).setup().get();
        ConnectivityManager cm = (ConnectivityManager) launcher.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the fresh launcher does not wait for an ad, and the preview
        // starts directly from the click.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertPreview(click(R.id.set_wallpaper));
    }

    @Test
    public void settingsButtonOpensSettings() {
        assertEquals(Settings.class.getName(), click(R.id.wallpaper_setting).getComponent().getClassName());
    }

    @Test
    public void shareOpensAChooserAndIsIgnoredWithoutAnApp() {
        Intent chooser = click(R.id.share_app);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(launcher.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.lanravo.livewallpaper.mysticnight"));

        // With activity checking on, an intent that no installed activity resolves is not
        // recorded, so the second click starts nothing and the test expects no exception.
        shadowOf(launcher.getApplication()).checkActivities(true);
        assertNull(click(R.id.share_app));
    }

    @Test
    public void moreAppsViewsTheMakersStorePage() {
        Intent intent = click(R.id.app_lanravo);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Only the developer-page path is checked, not the host.
        assertTrue(intent.getDataString().contains("/store/apps/developer?id="));
    }

    @Test
    public void upgradeViewsTheProVersionsStorePage() {
        Intent intent = click(R.id.upgrade);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.getDataString().endsWith("id=com.lanravo.livewallpaper.mysticnightpro"));
    }

    @Test
    public void bannerHidesWhenLoadingFailsOrOffline() {
        View banner = launcher.findViewById(R.id.adView);
        // Within 1000 ms the banner's load fails and the banner goes GONE.
        idle(1000);
        assertEquals(View.GONE, banner.getVisibility());

        ConnectivityManager cm = (ConnectivityManager) launcher.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Here the network is cleared before the new launcher is built, so its banner is hidden
        // straight after setup, with no idling.
        shadowOf(cm).setActiveNetworkInfo(null);
        launcher = Robolectric.buildActivity(AppLauncher.class).setup().get();
        assertEquals(View.GONE, launcher.findViewById(R.id.adView).getVisibility());
    }
}
