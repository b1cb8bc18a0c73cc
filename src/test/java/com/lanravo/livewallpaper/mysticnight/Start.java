/*
 * Runs the whole app headless under Robolectric and prints a report. It lists the launcher
 * screen's views, then drives the wallpaper for three seconds of frames and gives the position and
 * size of every scene actor. The frame count and the last frame's draw calls come from Device's
 * recording GL, and show makes the engine count as visible. drawn maps texture handles back to
 * readable names, and WallpaperTest reuses both show and drawn.
 */
package com.lanravo.livewallpaper.mysticnight;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.PixelFormat;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanravo.core.ActorBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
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
        // A second of looper time lets the launcher's timed work run, so the visibility printed
        // below reflects it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("Launcher screen:");
        // Walks the siblings of the set-wallpaper button, which share its parent layout. Every
        // sibling needs an id, because getResourceEntryName is called on each one.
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
        // A 1080x1920 portrait surface, the same size WallpaperTest uses for its default scene.
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 1080, 1920);
        show(engine);
        MysticNightWallpaper wallpaper = (MysticNightWallpaper) service.getLiveWallpaper().getApplicationListener();
        // Frame count before the loop, so the report counts only the frames from the three seconds
        // below.
        int frames = Device.frames;
        long begin = System.currentTimeMillis();
        // Bounded by wall-clock time, not looper time. Each pass advances the looper 1 ms and runs
        // whatever frame falls due, so the printed count reflects how many frames the host managed
        // in three real seconds.
        while (System.currentTimeMillis() - begin < 3000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        }
        // No looper idling follows, so the scene the report reads is the one the last frame left.
        engine.onVisibilityChanged(false);
        engine.onDestroy();

        System.out.println("Wallpaper: " + (Device.frames - frames) + " frames in 3 s at " + wallpaper.targetFps
                + " fps on 1080x1920; the last one drew " + drawn(wallpaper) + ", as:");
        print("moon", wallpaper.moon);
        // Counts only the first emitter's active particles.
        System.out.println("  " + wallpaper.fallingEffectAlt.getEmitters().first().getActiveCount() + " falling particles");
        print("hill", wallpaper.hillLayer);
        print("clouds", wallpaper.cloudLayer);
        print("trees", wallpaper.treeLayer);
        for (FloatingSprite bird : wallpaper.birds) {
            print("bird", bird);
        }
        print("mountains", wallpaper.mountainLayer);
        for (GlidingBird glider : wallpaper.gliders) {
            print("glider", glider);
        }
    }

    static void print(String name, ActorBase actor) {
        System.out.printf("  %-9s at (%.0f, %.0f) size %.0fx%.0f%n", name, actor.position.x, actor.position.y,
                actor.bounds.width, actor.bounds.height);
    }

    /** Shown on the home screen, as the system reports it: the engine is told once it counts as visible. */
    static void show(WallpaperService.Engine engine) {
        ReflectionHelpers.setField(engine, "mReportedVisible", true);
        engine.onVisibilityChanged(true);
        // Runs whatever the visibility change posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The latest frame's draw calls, each as the texture's use and the number of sprites. */
    static List<String> drawn(MysticNightWallpaper wallpaper) {
        AtlasRegions textures = wallpaper.textures;
        Map<Integer, String> names = new HashMap<>();
        // Keys are the GL handles from Device's counter, so each texture gets its own key. A
        // handle missing from this map prints as null.
        names.put(textures.backgroundTexture.getTextureObjectHandle(), "moon");
        names.put(wallpaper.fallingEffectAlt.getEmitters().first().getSprites().first().getTexture()
                .getTextureObjectHandle(), "particles");
        names.put(textures.mainTexture.getTextureObjectHandle(), "scene");
        // hiResTexture can be null, as on a 480x800 surface, and is then left out of the map.
        if (textures.hiResTexture != null) {
            names.put(textures.hiResTexture.getTextureObjectHandle(), "hi-res scene");
        }
        List<String> drawn = new ArrayList<>();
        for (int[] draw : Device.draws) {
            // Each entry reads as a name and a sprite count, such as "scene 15".
            drawn.add(names.get(draw[0]) + " " + draw[1]);
        }
        return drawn;
    }
}
