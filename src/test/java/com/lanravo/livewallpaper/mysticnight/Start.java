package com.lanravo.livewallpaper.mysticnight;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.PixelFormat;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.badlogic.gdx.e_2;
import com.badlogic.gdx.graphics.g2d.f;
import com.badlogic.gdx.graphics.g2d.g;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Starts the app in Robolectric, its host: opens the launcher screen, then starts the wallpaper as
 * the wallpaper picker would, and prints what the screen holds and what the frames drew.
 * Run with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        AppLauncher launcher = Robolectric.buildActivity(AppLauncher.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("Launcher screen:");
        ViewGroup screen = (ViewGroup) launcher.findViewById(R.id.set_wallpaper).getParent();
        for (int n = 0; n < screen.getChildCount(); n++) {
            View view = screen.getChildAt(n);
            System.out.println("  " + launcher.getResources().getResourceEntryName(view.getId())
                    + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "")
                    + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        }

        MysticNight service = Robolectric.buildService(MysticNight.class).create().get();
        WallpaperService.Engine engine = service.onCreateEngine();
        SurfaceHolder holder = engine.getSurfaceHolder();
        engine.onSurfaceCreated(holder);
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 1080, 1920);
        engine.onVisibilityChanged(true);
        MysticNightWallpaper wallpaper = (MysticNightWallpaper) service.listener;
        long begin = System.currentTimeMillis();
        while (System.currentTimeMillis() - begin < 3000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        }
        engine.onVisibilityChanged(false);
        engine.onDestroy();

        Map<g, String> names = regionNames(wallpaper);
        System.out.println("Wallpaper: " + e_2.h.clears + " frames in 3 s at " + wallpaper.targetFps
                + " fps on 1080x1920; the last one drew:");
        int particles = 0;
        for (f.Drawn drawn : wallpaper.batch.drawn) {
            if (names.get(drawn.region).equals("particle")) {
                particles++;
                continue;
            }
            if (particles > 0) {
                System.out.println("  " + particles + " falling particles of 8x8");
                particles = 0;
            }
            System.out.printf("  %-9s at (%.0f, %.0f) size %.0fx%.0f%n", names.get(drawn.region),
                    drawn.x, drawn.y, drawn.width, drawn.height);
        }
    }

    /** What each region of the scene draws. */
    static Map<g, String> regionNames(MysticNightWallpaper wallpaper) {
        AtlasRegions textures = wallpaper.textures;
        Map<g, String> names = new LinkedHashMap<>();
        names.put(textures.backgroundRegion, "moon");
        names.put(textures.itemRegion, "hill");
        names.put(textures.panelRegion, "clouds");
        names.put(textures.panelLowerRegion, "trees");
        names.put(textures.bannerRegion, "mountains");
        for (g region : Arrays.asList(textures.iconRegion, textures.titleRegion, textures.labelRegion,
                textures.smallIconRegion, textures.buttonRegion)) {
            names.put(region, "glider");
        }
        for (g region : textures.animatedItem.frames) {
            names.put(region, "bird");
        }
        names.put(wallpaper.fallingEffectAlt.region, "particle");
        return names;
    }
}
