package com.lanravo.livewallpaper.mysticnight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.f;
import com.badlogic.gdx.graphics.g2d.g;
import com.lanravo.core.ScreenUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

    SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE);
    MysticNight service;
    WallpaperService.Engine engine;
    MysticNightWallpaper wallpaper;

    /** As the wallpaper picker starts it: the service, its engine, a surface, visible, one frame. */
    void start(int width, int height) {
        service = Robolectric.buildService(MysticNight.class).create().get();
        wallpaper = (MysticNightWallpaper) service.listener;
        engine = service.onCreateEngine();
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGBA_8888, width, height);
        engine.onVisibilityChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    List<String> frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        Map<g, String> names = Start.regionNames(wallpaper);
        List<String> drawn = new ArrayList<>();
        for (f.Drawn d : wallpaper.batch.drawn) {
            if (!names.get(d.region).equals("particle") || !drawn.contains("particle")) {
                drawn.add(names.get(d.region));
            }
        }
        return drawn;
    }

    void drag(int direction) {
        long time = SystemClock.uptimeMillis();
        float x = 500;
        engine.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 300, 0));
        for (int n = 0; n < 10; n++) {
            x += direction * 10;
            engine.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x, 300, 0));
        }
    }

    void offsets(float xOffset, int events) {
        for (int n = 0; n < events; n++) {
            engine.onOffsetsChanged(xOffset, 0, 0.25f, 0, 0, 0);
        }
    }

    void assertTargets(float moon, float hill, float wide) {
        assertEquals(moon, wallpaper.moon.origin.d, 0.01f);
        assertEquals(hill, wallpaper.hillLayer.target.d, 0.01f);
        assertEquals(wide, wallpaper.cloudLayer.target.d, 0.01f);
        assertEquals(wide, wallpaper.treeLayer.target.d, 0.01f);
        assertEquals(wide, wallpaper.mountainLayer.target.d, 0.01f);
    }

    @Test
    public void startLoadsTexturesEffectsAndEverySetting() {
        prefs.edit().putString("bird_number", "3").putString("moon_movement", "300").putString("speed", "2")
                .putBoolean("mountain_show", false).commit();
        start(1080, 1920);
        assertEquals(3, wallpaper.birds.length);
        assertEquals(300f, wallpaper.moonMovement, 0);
        assertEquals(2f, wallpaper.gliderSpeed, 0);
        assertFalse(wallpaper.showMountains);
        // The placeholder art fails the length check, so the blank texture stands in.
        assertEquals(1, wallpaper.textures.mainTexture.width);
        assertEquals(512, wallpaper.textures.backgroundTexture.width);
        assertEquals(8, wallpaper.fallingEffectAlt.region.width);
    }

    @Test
    public void framesDrawTheSceneInDepthOrderWithinTheFrameBudget() {
        start(1080, 1920);
        List<String> expected = new ArrayList<>(List.of("moon", "particle", "hill", "clouds", "trees"));
        for (int n = 0; n < 6; n++) {
            expected.add("bird");
        }
        expected.add("mountains");
        for (int n = 0; n < 5; n++) {
            expected.add("glider");
        }
        frame();
        frame();
        // Particles are emitted over time: by the third frame one has fallen in.
        assertEquals(expected, frame());
        assertEquals(40, wallpaper.frameDelay);

        prefs.edit().putBoolean("mountain_show", false).commit();
        start(1024, 600);
        assertFalse(frame().contains("mountains"));
        assertEquals(33, wallpaper.frameDelay);
    }

    @Test
    public void offsetsScrollTheLayersAfterThreeEventsAndThePreviewIsCentred() {
        start(1080, 1920);
        offsets(1, 4);
        assertTargets(-100, 220, -100);
        assertTrue(wallpaper.touchEnabled);
        offsets(1, 1);
        assertFalse(wallpaper.touchEnabled);
        assertTargets(-80, 145, -200);
        offsets(0.5f, 1);
        assertTargets(-40, 220, -100);
        offsets(0, 1);
        assertTargets(-40, 220, -100);

        wallpaper.a(true);
        offsets(1, 1);
        assertTargets(-40, 220, -100);
    }

    @Test
    public void dragsPanTheLayersSixPerEventUpToTheDragLimit() {
        start(1080, 1920);
        drag(1);
        assertTargets(-52 * 0.4f, 268, -52);
    }

    @Test
    public void panningClampsEachLayerToItsRange() {
        start(1080, 1920);
        for (int n = 0; n < 3; n++) {
            drag(1);
        }
        assertTargets(0, 295, 0);
        for (int n = 0; n < 5; n++) {
            drag(-1);
        }
        assertTargets(-80, 145, -200);

        // Once offsets scroll the scene, drags no longer move it.
        offsets(0.5f, 5);
        drag(1);
        assertTargets(-40, 220, -100);
    }

    @Test
    public void liveSettingsReachTheRunningScene() {
        start(1080, 1920);
        assertEquals(Texture.TextureFilter.Linear, wallpaper.textures.mainTexture.minFilter);
        prefs.edit().putString("moon_movement", "0").putBoolean("bird_show", false).putBoolean("smooth", false)
                .putString("bird_number", "3").commit();
        assertEquals(0f, wallpaper.moonMovement, 0);
        assertFalse(frame().contains("bird"));
        assertEquals(Texture.TextureFilter.Nearest, wallpaper.textures.mainTexture.minFilter);
        assertEquals(3, wallpaper.birds.length);

        prefs.edit().putBoolean("quality", true).commit();
        frame();
        assertEquals(1022, wallpaper.textures.backgroundRegion.width);
        assertEquals(440, wallpaper.textures.itemRegion.width);
    }

    @Test
    public void textureChoiceFollowsQualityAndSurfaceSize() {
        start(480, 800);
        assertNull(wallpaper.textures.itemTexture);
        assertEquals(510, wallpaper.textures.backgroundRegion.width);
        g frame = wallpaper.textures.animatedItem.frames[8];
        assertEquals(224, frame.x);
        assertEquals(576, frame.y);

        prefs.edit().putBoolean("quality", true).commit();
        frame();
        // The placeholder fails the hi-res length check too, so the item texture is blanked.
        assertEquals(1, wallpaper.textures.itemTexture.width);
        assertEquals(1022, wallpaper.textures.backgroundRegion.width);
        frame = wallpaper.textures.animatedItem.frames[8];
        assertEquals(512, frame.x);
        assertEquals(64, frame.y);

        start(600, 799);
        assertNull(wallpaper.textures.itemTexture);
        assertEquals(510, wallpaper.textures.backgroundRegion.width);
    }

    @Test
    public void layersEaseTowardTheirTargetsAtTheirRatesAndGlidersMove() {
        start(1080, 1920);
        drag(1);
        float glider = wallpaper.gliders[0].position.d;
        frame();
        assertEquals(-100 + (100 - 52 * 0.4f) * 0.01f, wallpaper.moon.position.d, 0.001f);
        assertEquals(220 + 48 * 0.03f, wallpaper.hillLayer.position.d, 0.001f);
        assertEquals(-100 + 48 * 0.02f, wallpaper.cloudLayer.position.d, 0.001f);
        assertEquals(-100 + 48 * 0.04f, wallpaper.treeLayer.position.d, 0.001f);
        assertEquals(-100 + 48 * 0.10f, wallpaper.mountainLayer.position.d, 0.001f);
        assertEquals(Math.signum(wallpaper.gliders[0].step.d), Math.signum(wallpaper.gliders[0].position.d - glider), 0);
    }

    @Test
    public void birdsWaitTheirDelayThenFlyRightAndRestartFromTheLeft() {
        ScreenUtil.setSize(800, 480);
        FloatingSprite bird = new FloatingSprite(-32, 100, 32, 32, 800, 480);
        bird.step.a(20, 5);
        bird.velocity.a(bird.step);
        bird.delayLimit = 2;
        bird.update(1);
        bird.update(1.5f);
        assertEquals(-32, bird.position.d, 0);
        bird.update(1);
        assertEquals(-12, bird.position.d, 0);
        assertEquals(105, bird.bounds.d, 0);

        bird.position.d = 833;
        bird.update(0);
        assertEquals(-32, bird.position.d, 0);
        assertTrue(bird.position.e >= 120 && bird.position.e <= 160);
        assertTrue(bird.step.d >= 10 && bird.step.d <= 30);
        bird.update(1);
        assertEquals(-32, bird.position.d, 0);
    }

    @Test
    public void glidersWrapAroundTheScreen() {
        ScreenUtil.setSize(800, 480);
        GlidingBird glider = new GlidingBird(790, 100, 200, 100, 800, 480);
        glider.initialVelocity.a(30, 0);
        glider.step.a(30, 0);
        glider.update(2);
        assertEquals(-200, glider.position.d, 0);
        assertTrue(glider.position.e >= 50 && glider.position.e <= 210);

        glider.initialVelocity.a(-30, 0);
        glider.step.a(-99, 0);
        glider.update(1);
        assertEquals(800, glider.position.d, 0);
        assertEquals(-30, glider.step.d, 0);
    }

    @Test
    public void orientationChangeRebuildsTheSceneAndPauseResetsTheOffsetCount() {
        start(1080, 1920);
        assertEquals(0, wallpaper.mountainLayer.position.e, 0);
        RuntimeEnvironment.setQualifiers("+land");
        engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGBA_8888, 1920, 1080);
        assertEquals(MysticNightWallpaper.WallpaperState.Setup, wallpaper.state);
        frame();
        assertEquals(-160, wallpaper.mountainLayer.position.e, 0);

        offsets(0.5f, 2);
        assertEquals(2, wallpaper.idleFrames);
        engine.onVisibilityChanged(false);
        assertEquals(0, wallpaper.idleFrames);
    }
}
