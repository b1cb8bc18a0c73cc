/*
 * Robolectric tests of the running wallpaper. Each test starts the MysticNight service and engine
 * the way the picker does, drives frames by idling the main looper 1 ms at a time, and checks the
 * scene through Device's recorded draw calls and the wallpaper's public fields. Scrolling is
 * exercised by touch drags and by launcher offset events, and settings are changed by committing
 * to the shared "settings" preferences while the scene runs. Two tests build a bird and a glider
 * directly after fixing ScreenUtil's size at 800x480.
 */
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
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.lanravo.core.ScreenUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

    /**
     * The same file the settings screen writes, and committing to it is how a test changes a
     * setting. Values committed before start are read at startup.
     */
    SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE);
    MysticNight service;
    WallpaperService.Engine engine;
    MysticNightWallpaper wallpaper;

    /** As the wallpaper picker starts it: the service, its engine, a surface, visible, one frame. */
    void start(int width, int height) {
        // Each call builds a new service and engine, so a test can call start again for a second
        // surface size.
        service = Robolectric.buildService(MysticNight.class).create().get();
        engine = service.onCreateEngine();
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGBA_8888, width, height);
        Start.show(engine);
        wallpaper = (MysticNightWallpaper) service.getLiveWallpaper().getApplicationListener();
    }

    List<String> frame() {
        // One millisecond of looper time is enough for Device's loop to run one frame, and the
        // draw list then holds that frame's calls.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        return Start.drawn(wallpaper);
    }

    /**
     * Ten moves of 10 px drag 100 px from x 500, right for direction 1 and left for -1. The frame
     * afterwards applies the drag.
     */
    void drag(int direction) {
        long time = SystemClock.uptimeMillis();
        float x = 500;
        engine.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 300, 0));
        for (int n = 0; n < 10; n++) {
            x += direction * 10;
            engine.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x, 300, 0));
        }
        engine.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, 300, 0));
        frame();
    }

    void offsets(float xOffset, int events) {
        for (int n = 0; n < events; n++) {
            // An xOffset step of 0.25, as a launcher with five home pages reports it. Every other
            // offset is 0.
            engine.onOffsetsChanged(xOffset, 0, 0.25f, 0, 0, 0);
        }
        frame();
    }

    /**
     * The moon is checked by its origin and the other layers by their easing targets. Clouds,
     * trees and mountains always share one target.
     */
    void assertTargets(float moon, float hill, float wide) {
        assertEquals(moon, wallpaper.moon.origin.x, 0.01f);
        assertEquals(hill, wallpaper.hillLayer.target.x, 0.01f);
        assertEquals(wide, wallpaper.cloudLayer.target.x, 0.01f);
        assertEquals(wide, wallpaper.treeLayer.target.x, 0.01f);
        assertEquals(wide, wallpaper.mountainLayer.target.x, 0.01f);
    }

    @Test
    public void startLoadsTexturesEffectsAndEverySetting() {
        prefs.edit().putString("bird_number", "3").putString("moon_movement", "300").putString("speed", "2")
                .putBoolean("mountain_show", false).commit();
        start(1080, 1920);
        assertEquals(3, wallpaper.birds.length);
        // The numeric settings are stored as strings and reach the scene as numbers, so "300"
        // becomes 300f.
        assertEquals(300f, wallpaper.moonMovement, 0);
        assertEquals(2f, wallpaper.gliderSpeed, 0);
        assertFalse(wallpaper.showMountains);
        // The placeholder art fails the length check, so the blank texture stands in.
        assertEquals(1, wallpaper.textures.mainTexture.getWidth());
        assertEquals(512, wallpaper.textures.backgroundTexture.getWidth());
        assertEquals(8, wallpaper.fallingEffectAlt.getEmitters().first().getSprites().first().getTexture().getWidth());
    }

    @Test
    public void framesDrawTheSceneInDepthOrderWithinTheFrameBudget() {
        start(1080, 1920);
        // The moon alone, then the falling particles, then in one call the hill, clouds, trees, six
        // birds, mountains and five gliders, which all lie on the scene's texture.
        List<String> drawn = frame();
        // Waits at most ten more frames for the particles' draw call to appear between the moon
        // and the scene.
        for (int n = 0; n < 10 && drawn.size() < 3; n++) {
            // Particles are emitted over time: one falls in within a few frames.
            drawn = frame();
        }
        // 15 sprites: hill, clouds, trees, six birds, mountains and five gliders, 1 + 1 + 1 + 6 +
        // 1 + 5.
        assertEquals(List.of("moon 1", "scene 15"), List.of(drawn.get(0), drawn.get(2)));
        assertTrue(drawn.get(1).startsWith("particles "));
        assertEquals(40, wallpaper.frameDelay);

        prefs.edit().putBoolean("mountain_show", false).commit();
        start(1024, 600);
        // With mountains off the scene call drops by one, to 14.
        assertTrue(frame().contains("scene 14"));
        assertEquals(33, wallpaper.frameDelay);
    }

    @Test
    public void offsetsScrollTheLayersAfterThreeEventsAndThePreviewIsCentred() {
        start(1080, 1920);
        offsets(1, 4);
        // Four events leave every target where it started, and touch is still on.
        assertTargets(-100, 220, -100);
        assertTrue(wallpaper.touchEnabled);
        offsets(1, 1);
        assertFalse(wallpaper.touchEnabled);
        // The fifth event turns touch off and puts xOffset 1 at the far end: wide layers at -200,
        // the hill at 145 and the moon at -80.
        assertTargets(-80, 145, -200);
        offsets(0.5f, 1);
        // Halfway: -100 is half of -200, and the moon's -40 is half of -80.
        assertTargets(-40, 220, -100);
        offsets(0, 1);
        // An xOffset of 0 leaves the targets where 0.5 put them.
        assertTargets(-40, 220, -100);

        wallpaper.previewStateChange(true);
        offsets(1, 1);
        // In preview, offset events no longer move the targets.
        assertTargets(-40, 220, -100);
    }

    @Test
    public void dragsPanTheLayersSixPerEventUpToTheDragLimit() {
        start(1080, 1920);
        drag(1);
        // One 100 px drag moves the wide target from -100 to -52 and the hill from 220 to 268, 48
        // each. The moon's origin becomes 0.4 times the wide target.
        assertTargets(-52 * 0.4f, 268, -52);
    }

    @Test
    public void panningClampsEachLayerToItsRange() {
        start(1080, 1920);
        for (int n = 0; n < 3; n++) {
            drag(1);
        }
        // Three drags right would take the wide layers past 0 and the hill past 295, so both are
        // held at those ends, and the moon follows at 0.4 times 0.
        assertTargets(0, 295, 0);
        for (int n = 0; n < 5; n++) {
            drag(-1);
        }
        // Five drags left reach the other ends, the same values xOffset 1 gives.
        assertTargets(-80, 145, -200);

        // Once offsets scroll the scene, drags no longer move it.
        offsets(0.5f, 5);
        drag(1);
        assertTargets(-40, 220, -100);
    }

    @Test
    public void liveSettingsReachTheRunningScene() {
        start(1080, 1920);
        assertEquals(Texture.TextureFilter.Linear, wallpaper.textures.mainTexture.getMinFilter());
        prefs.edit().putString("moon_movement", "0").putBoolean("bird_show", false).putBoolean("smooth", false)
                .putString("bird_number", "3").commit();
        // moon_movement is read straight from the commit, with no frame in between.
        assertEquals(0f, wallpaper.moonMovement, 0);
        // With birds hidden the scene call loses all six birds: 15 - 6 = 9.
        assertTrue(frame().contains("scene 9"));
        assertEquals(Texture.TextureFilter.Nearest, wallpaper.textures.mainTexture.getMinFilter());
        assertEquals(3, wallpaper.birds.length);

        // Quality takes effect on the next frame, so the regions are checked only after one.
        prefs.edit().putBoolean("quality", true).commit();
        frame();
        assertEquals(1022, wallpaper.textures.backgroundRegion.getRegionWidth());
        assertEquals(440, wallpaper.textures.hillRegion.getRegionWidth());
    }

    @Test
    public void textureChoiceFollowsQualityAndSurfaceSize() {
        start(480, 800);
        assertNull(wallpaper.textures.hiResTexture);
        assertEquals(510, wallpaper.textures.backgroundRegion.getRegionWidth());
        TextureRegion frame = wallpaper.textures.birdAnimation.getKeyFrames()[8];
        assertEquals(224, frame.getRegionX());
        assertEquals(576, frame.getRegionY());

        prefs.edit().putBoolean("quality", true).commit();
        frame();
        // The placeholder fails the hi-res length check too, so the item texture is blanked.
        assertEquals(1, wallpaper.textures.hiResTexture.getWidth());
        assertEquals(1022, wallpaper.textures.backgroundRegion.getRegionWidth());
        frame = wallpaper.textures.birdAnimation.getKeyFrames()[8];
        assertEquals(512, frame.getRegionX());
        assertEquals(64, frame.getRegionY());

        start(600, 799);
        // Quality is still on from the commit above, so on this 600x799 surface it is the size
        // alone that leaves hiResTexture null.
        assertNull(wallpaper.textures.hiResTexture);
        assertEquals(510, wallpaper.textures.backgroundRegion.getRegionWidth());
    }

    @Test
    public void layersEaseTowardTheirTargetsAtTheirRatesAndGlidersMove() {
        start(1080, 1920);
        float glider = wallpaper.gliders[0].position.x;
        // The drag is handled at the start of a frame, which then eases the layers once.
        drag(1);
        // Each layer moves by its own rate times the remaining gap in one frame. The moon moves 1%
        // of its 79.2 gap toward -20.8, and the hill moves 3% of 48, to 221.44.
        assertEquals(-100 + (100 - 52 * 0.4f) * 0.01f, wallpaper.moon.position.x, 0.001f);
        assertEquals(220 + 48 * 0.03f, wallpaper.hillLayer.position.x, 0.001f);
        assertEquals(-100 + 48 * 0.02f, wallpaper.cloudLayer.position.x, 0.001f);
        assertEquals(-100 + 48 * 0.04f, wallpaper.treeLayer.position.x, 0.001f);
        assertEquals(-100 + 48 * 0.10f, wallpaper.mountainLayer.position.x, 0.001f);
        // The glider's first position change has the same sign as its step.
        assertEquals(Math.signum(wallpaper.gliders[0].step.x), Math.signum(wallpaper.gliders[0].position.x - glider), 0);
    }

    @Test
    public void birdsWaitTheirDelayThenFlyRightAndRestartFromTheLeft() {
        ScreenUtil.setSize(800, 480);
        FloatingSprite bird = new FloatingSprite(-32, 100, 32, 32, 800, 480);
        bird.step.set(20, 5);
        bird.velocity.set(bird.step);
        bird.delayLimit = 2;
        bird.update(1);
        bird.update(1.5f);
        assertEquals(-32, bird.position.x, 0);
        bird.update(1);
        // Neither of the first two updates moved the bird, although together they exceed the
        // delayLimit of 2. The third moves it one step: x -32 + 20 = -12 and bounds y 100 + 5 =
        // 105.
        assertEquals(-12, bird.position.x, 0);
        assertEquals(105, bird.bounds.y, 0);

        bird.position.x = 833;
        // 833 is past the 800 width plus the bird's 32, so even a zero-length update restarts it
        // at -32, with a new height between 120 and 160 and a new step x between 10 and 30.
        bird.update(0);
        assertEquals(-32, bird.position.x, 0);
        assertTrue(bird.position.y >= 120 && bird.position.y <= 160);
        assertTrue(bird.step.x >= 10 && bird.step.x <= 30);
        bird.update(1);
        // After the restart it waits out its delay again before moving.
        assertEquals(-32, bird.position.x, 0);
    }

    @Test
    public void glidersWrapAroundTheScreen() {
        ScreenUtil.setSize(800, 480);
        GlidingBird glider = new GlidingBird(790, 100, 200, 100, 800, 480);
        glider.initialVelocity.set(30, 0);
        glider.step.set(30, 0);
        glider.update(2);
        // 790 + 30 * 2 = 850 passes the right edge of 800, so the glider reappears one width to
        // the left, at -200, at a height between 50 and 210.
        assertEquals(-200, glider.position.x, 0);
        assertTrue(glider.position.y >= 50 && glider.position.y <= 210);

        glider.initialVelocity.set(-30, 0);
        glider.step.set(-99, 0);
        glider.update(1);
        // From -200, one step of -99 goes to -299, a full width off the left edge, so the glider
        // reappears at 800 with its step back at initialVelocity's -30.
        assertEquals(800, glider.position.x, 0);
        assertEquals(-30, glider.step.x, 0);
    }

    @Test
    public void orientationChangeRebuildsTheSceneAndPauseResetsTheOffsetCount() {
        start(1080, 1920);
        assertEquals(0, wallpaper.mountainLayer.position.y, 0);
        RuntimeEnvironment.setQualifiers("+land");
        engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGBA_8888, 1920, 1080);
        // The surface change only marks the scene for setup, and the next frame rebuilds it with
        // the mountains moved to y -160.
        assertEquals(MysticNightWallpaper.WallpaperState.Setup, wallpaper.state);
        frame();
        assertEquals(-160, wallpaper.mountainLayer.position.y, 0);

        offsets(0.5f, 2);
        assertEquals(2, wallpaper.offsetEvents);
        // The game library's live wallpaper never pauses its listener itself: hidden, it only stops drawing.
        wallpaper.pause();
        // Pausing resets the offset event count, so scrolling again takes the full run of events.
        assertEquals(0, wallpaper.offsetEvents);
    }
}
