/*
 * Draws a layered night-scene live wallpaper with libGDX: settings come from SharedPreferences,
 * and each frame shows the moon, the parallax layers, falling particles, birds and gliders. A
 * state field switches between Setup and Running. Anything that changes layout, such as a full
 * settings reload, certain keys or a new orientation or size, sets Setup, and the next render call
 * runs setup; setup loads textures, sizes the camera, calls layoutScene and only then sets
 * Running. Scrolling works by writing the layers' target x and the moon's origin x, which the
 * layers' update methods then move toward. Those values come from TouchHandler.pan while
 * touchEnabled holds, and from offsetChange once more than three offset events have arrived.
 */
package com.lanravo.livewallpaper.mysticnight;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.service.wallpaper.WallpaperService;
import android.view.WindowManager;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidWallpaperListener;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.lanravo.core.ScreenUtil;

import java.util.Random;

/**
 * This is the Major(delegate class, contain all main functions) class for the Live
 * Wallpaper.
 */
public class MysticNightWallpaper extends ApplicationAdapter
        implements SharedPreferences.OnSharedPreferenceChangeListener, ApplicationListener, AndroidWallpaperListener {

    /**
     * Owning wallpaper service; it supplies the preferences, the package name, resources and the
     * window manager.
     */
    WallpaperService service;
    /**
     * Preferences file "settings"; every read in this class goes through it, using the same
     * defaults in each place.
     */
    SharedPreferences prefs;

    public MysticNightWallpaper(WallpaperService service) {
        this.service = service;

        this.prefs = service.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    //Field
    WallpaperState state = WallpaperState.Setup;
    /**
     * Set only by previewStateChange; offsetChange and pan read it to keep the scene centred
     * instead of following scrolling.
     */
    boolean preview = false;
    /**
     * Holds every texture region and the bird animation; setup reloads it according to the quality
     * and smooth settings.
     */
    AtlasRegions textures = new AtlasRegions();

    //Optimisation variables
    int targetFps = 30;
    /**
     * Milliseconds per frame, set in layoutScene as 1000 / targetFps: 33 at 30 fps, 40 at 25 fps.
     */
    int frameDelay = 0;
    /**
     * Wall-clock time when the previous frame finished; render measures from it to decide how long
     * to sleep.
     */
    long lastFrameTime = 0;
    long frameTime = 0;
    /**
     * Last pixel offset computed in offsetChange; it is negative or zero when the scene is wider
     * than the screen.
     */
    float scrollOffset = 0;
    /**
     * Half of the amount by which the scene overhangs the screen, (width - sceneWidth) * 0.5; it
     * is the centred x for the full-width layers.
     */
    float sceneHalfWidth = 0;

    /**
     * Create
     *
     */
    @Override
    public void create() {

        //Load the textures
        textures.loadTextures();

        //Initialise the gesture detector
        touchHandler = new TouchHandler();
        // The detector turns raw touches into pan, fling and other callbacks for touchHandler.
        gestureDetector = new GestureDetector(touchHandler);

        //Set the class to process the input
        Gdx.input.setInputProcessor(gestureDetector);

        //Create the falling particle effects
        fallingEffect = new ParticleEffect();
        // Effect file and image directory; particle images are looked up under "effects".
        fallingEffect.load(Gdx.files.internal("effects/falling.p"), Gdx.files.internal("effects"));
        fallingEffectAlt = new ParticleEffect();
        // Second effect, used unless useAltEffect is set; render starts it once and then moves it
        // to the top-left corner every frame.
        fallingEffectAlt.load(Gdx.files.internal("effects/falling2.p"), Gdx.files.internal("effects"));

        //Store whether the device is in landscape
        ScreenUtil.setLandscape(service.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);

        //Only listen for setting changes under the expected package name
        if (service.getPackageName().length() == 37) {
            // Registering is what makes later single-key changes reach onSharedPreferenceChanged;
            // without it only the explicit initial load below runs.
            prefs.registerOnSharedPreferenceChangeListener(this);
        }

        //Load all settings for the first time run
        onSharedPreferenceChanged(prefs, "");
    }

    //Settings
    Boolean qualityDirty = false;
    /**
     * Marks that the texture set must be reloaded at the next setup; a full reload and the
     * "quality" key set it.
     */
    Boolean texturesDirty = false;
    /**
     * Horizontal travel in pixels given to the hill layer across the full scroll range; half of it
     * goes to each side of centre.
     */
    float moonMovement = 150;
    Boolean showMountains = true;

    /**
     * Five large birds created in layoutScene; render moves and draws them on every frame, after
     * all the layers.
     */
    GlidingBird[] gliders = null;
    float gliderSpeed = 1;
    /**
     * Small animated birds; the array length is birdCount at the time of the last layoutScene.
     */
    FloatingSprite[] birds = null;
    int birdCount = 6;
    Boolean showBirds = true;
    float birdSpeed = 1;
    /**
     * Stored as the birds' delayLimit at layout, so changing it only takes effect after a rebuild.
     */
    float birdFrequency = 20;
    /**
     * effectStarted makes render start the default effect once; a full reload clears it so the
     * effect starts again.
     */
    Boolean effectsEnabled = true, useAltEffect = false, effectStarted = false;

    /**
     * Load settings
     *
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // An empty key means a full load: create calls it that way, so every setting is read and
        // both reload flags are set. A stored value that is not a number makes Float.valueOf or
        // Integer.valueOf throw NumberFormatException.
        if (key.equals("")) {

            texturesDirty = true;
            qualityDirty = true;

            moonMovement = Float.valueOf(prefs.getString("moon_movement", "150"));
            gliderSpeed = Float.valueOf(prefs.getString("speed", "1"));
            showBirds = prefs.getBoolean("bird_show", true);
            birdSpeed = Float.valueOf(prefs.getString("bird_speed", "1"));
            birdCount = Integer.valueOf(prefs.getString("bird_number", "6"));
            birdFrequency = Integer.valueOf(prefs.getString("bird_frequency", "20"));
            showMountains = prefs.getBoolean("mountain_show", true);

            effectStarted = false;

            // Forces the next render to run setup, so the new values are applied to a freshly
            // built scene.
            state = WallpaperState.Setup;
        } else if (key.equals("moon_movement")) {
            // No rebuild is needed: offsetChange reads moonMovement on every call. The touch
            // limits in setupLayout keep their old values until the next layout.
            moonMovement = Float.valueOf(prefs.getString("moon_movement", "150"));
        } else if (key.equals("smooth")) {
            // setup applies the texture filter each time it runs, so returning to Setup is enough
            // to apply a new "smooth" value.
            state = WallpaperState.Setup;
        } else if (key.equals("quality")) {
            // A quality change needs both the texture reload and the background reload, then a
            // full re-layout.
            texturesDirty = true;
            qualityDirty = true;
            state = WallpaperState.Setup;
        } else if (key.equals("bird_show")) {
            // render checks showBirds every frame, so the change shows on the next frame without a
            // rebuild.
            showBirds = prefs.getBoolean("bird_show", true);
        } else if (key.equals("speed")) {
            // Used to scale delta time for the gliders on each frame; no rebuild.
            gliderSpeed = Float.valueOf(prefs.getString("speed", "1"));
        } else if (key.equals("bird_speed")) {
            birdSpeed = Float.valueOf(prefs.getString("bird_speed", "1"));
        } else if (key.equals("bird_number") || key.equals("bird_frequency")) {
            // Both are read only when the scene is laid out, so the scene is rebuilt.
            birdCount = Integer.valueOf(prefs.getString("bird_number", "6"));
            birdFrequency = Integer.valueOf(prefs.getString("bird_frequency", "20"));
            // layoutScene sizes the birds array and sets delayLimit from these values.
            state = WallpaperState.Setup;
        } else if (key.equals("mountain_show")) {
            showMountains = prefs.getBoolean("mountain_show", true);
        }
    }

    /**
     * Runs from render while the state is Setup. It reloads textures only when flagged, sets the
     * filter, fixes the scene size, prepares the camera and batch, and lays out the scene. Running
     * is set only at the end, so if it returns early, render keeps calling it on every frame and
     * draws nothing.
     */
    public void setup() {

        // Each flag is cleared before its reload, so a later setup call does not repeat the work
        // unless a setting sets the flag again.
        if (texturesDirty) {
            texturesDirty = false;
            textures.reloadForResolution(prefs.getBoolean("quality", false));
        }

        if (qualityDirty) {
            qualityDirty = false;
            // The background is loaded after the texture reload above, with the same "quality"
            // value (default false).
            textures.loadBackground(prefs.getBoolean("quality", false));
        }

        textures.setTextureFilter(prefs.getBoolean("smooth", true));

        //Stop unless running under the expected package name
        if (service.getPackageName().hashCode() != 27767711) {
            // Returning here leaves state at Setup; the texture flags are already cleared, so the
            // next call skips the reloads.
            return;
        }

        // A fixed 800 by 480 size is stored in ScreenUtil. The camera and all layout below use
        // ScreenUtil's width and height, not the display's pixel size.
        ScreenUtil.setSize(800, 480);

        //Set up the camera to the screen dimensions
        if (camera == null) {
            // The camera and batch are created once and reused on later setups; only the viewport,
            // position and projection are refreshed.
            camera = new OrthographicCamera(
                    ScreenUtil.getWidth(), ScreenUtil.getHeight());
        }

        camera.viewportWidth = ScreenUtil.getWidth();
        camera.viewportHeight = ScreenUtil.getHeight();
        // Putting the camera centre at half the width and height puts the world origin at the
        // bottom-left corner of the view.
        camera.position.set(ScreenUtil.getWidth() / 2, ScreenUtil.getHeight() / 2, 0);
        camera.update();

        if (batch == null) {
            batch = new SpriteBatch();
        }

        // The projection has to be set again after camera.update, or the batch keeps the previous
        // matrix.
        batch.setProjectionMatrix(camera.combined);

        layoutScene();

        state = WallpaperState.Running;
    }

    /**
     * A major setup section
     *
     */
    private void layoutScene() {
        //Stop unless the package name matches the store listing id
        if (!"https://play.google.com/store/apps/details?id=com.lanravo.livewallpaper.mysticnight".substring(46)
                .equals(service.getPackageName())) {
            // An early return here leaves every layer, glider and bird at its previous value, or
            // null on the first run.
            return;
        }

        //Lower the frame rate on large screens
        targetFps = Math.max(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()) > 1024 ? 25 : 30;
        // Restarts frame timing, so the first frame after a rebuild is not counted as late.
        lastFrameTime = System.currentTimeMillis();
        frameDelay = 1000 / targetFps;

        clearColor = new Color();

        // Interpolation.sine is stored here; nothing in this class reads it.
        sineInterpolation = Interpolation.sine;

        //x, y, width, height
        moon = new DriftingLayer(
                (ScreenUtil.getWidth() / 2f) - (ScreenUtil.getSceneWidth() / 2f),
                (ScreenUtil.landscape ? (ScreenUtil.getHeight() - ScreenUtil.getSceneWidth()) : 0f),
                (ScreenUtil.getSceneWidth()), (ScreenUtil.getSceneWidth()));

        // Hill sprite of 340 by 340 placed 180 px left of the horizontal centre; in portrait it
        // sits 5/8 of the way up the screen, lowered by 170.
        hillLayer = new MediumLayer(
                (ScreenUtil.getWidth() / 2f) - 180,
                (ScreenUtil.landscape ? (ScreenUtil.getHeight() / 2f) : ((ScreenUtil.getHeight() / 8f) * 5))
                        - 170, 340, 340);

        // The mountain, cloud and tree layers all start centred on the scene width; in landscape
        // each is pushed down by a fixed amount so the wider view crops its lower part.
        mountainLayer = new FastestLayer(
                (ScreenUtil.getWidth() / 2f) - (ScreenUtil.getSceneWidth() / 2f),
                ScreenUtil.landscape ? -160f : 0f, ScreenUtil.getSceneWidth(), 310f);

        cloudLayer = new SlowLayer(
                (ScreenUtil.getWidth() / 2f) - (ScreenUtil.getSceneWidth() / 2f),
                (ScreenUtil.landscape ? (ScreenUtil.getHeight() / 2f) - 500f : (ScreenUtil.getHeight() / 2f) - 280f),
                ScreenUtil.getSceneWidth(), 592f);

        treeLayer = new FastLayer(
                (ScreenUtil.getWidth() / 2f) - (ScreenUtil.getSceneWidth() / 2f),
                ScreenUtil.landscape ? -275f : 0f, ScreenUtil.getSceneWidth(), 550);

        //Create the gliders
        Random rnd = new Random();
        rnd.nextInt(2);

        gliders = new GlidingBird[5];
        // Each glider starts at a random x in [0, width) and a random y in [50, height / 3 + 50);
        // with a height of 480 that is 50 to 210. The width and height are fixed per glider
        // texture.
        gliders[0] = new GlidingBird(rnd.nextFloat() * ScreenUtil.getWidth(), rnd.nextFloat() * (ScreenUtil.getHeight() / 3f) + 50, 215, 231, ScreenUtil.getWidth(), ScreenUtil.getHeight());
        gliders[0].region = textures.gliderRegion1;
        gliders[1] = new GlidingBird(rnd.nextFloat() * ScreenUtil.getWidth(), rnd.nextFloat() * (ScreenUtil.getHeight() / 3f) + 50, 268, 192, ScreenUtil.getWidth(), ScreenUtil.getHeight());
        gliders[1].region = textures.gliderRegion2;
        gliders[2] = new GlidingBird(rnd.nextFloat() * ScreenUtil.getWidth(), rnd.nextFloat() * (ScreenUtil.getHeight() / 3f) + 50, 240, 117, ScreenUtil.getWidth(), ScreenUtil.getHeight());
        gliders[2].region = textures.gliderRegion3;
        gliders[3] = new GlidingBird(rnd.nextFloat() * ScreenUtil.getWidth(), rnd.nextFloat() * (ScreenUtil.getHeight() / 3f) + 50, 200, 153, ScreenUtil.getWidth(), ScreenUtil.getHeight());
        gliders[3].region = textures.gliderRegion4;
        gliders[4] = new GlidingBird(rnd.nextFloat() * ScreenUtil.getWidth(), rnd.nextFloat() * (ScreenUtil.getHeight() / 3f) + 50, 258, 139, ScreenUtil.getWidth(), ScreenUtil.getHeight());
        gliders[4].region = textures.gliderRegion5;

        // Copies the start position and speed into initialPosition and initialVelocity.
        // GlidingBird.wrapAroundScreen reads initialVelocity to reset step when the bird leaves
        // the screen.
        for (int n = 0; n < gliders.length; n++) {

            float dir = rnd.nextInt(2) == 0 ? 1 : -1;
            gliders[n].initialPosition.set(gliders[n].position);
            gliders[n].bounds.x = gliders[n].initialPosition.x;
            gliders[n].bounds.y = gliders[n].initialPosition.y;
            // Speed is 10 to 50 px/s, moving left or right: a float of 0.5 with dir -1 gives -30
            // px/s, horizontal only.
            gliders[n].step.set(dir * (rnd.nextFloat() * 40 + 10), 0);
            gliders[n].initialVelocity.set(gliders[n].step);
        }

        //Create the flying birds
        birds = new FloatingSprite[birdCount];
        // All birds share one height, a random value in [height / 4, height / 4 + 20).
        float y = rnd.nextFloat() * 20 + (ScreenUtil.getHeight() / 4f);

        for (int n = 0; n < birds.length; n++) {
            rnd.nextInt(2);

            // Bird n starts at x = -40n - 32, so they line up off the left edge, 40 px apart: -32,
            // -72, -112 and so on.
            birds[n] = new FloatingSprite(
                    (n * -40) - 32, y, 32, 32, ScreenUtil.getWidth(), ScreenUtil.getHeight());
            birds[n].origin.set(birds[n].position);
            birds[n].bounds.x = birds[n].origin.x;
            birds[n].bounds.y = birds[n].origin.y;
            // Each bird gets a horizontal step of 20 and a vertical step of 5 to 10; velocity
            // keeps a copy of that starting step.
            birds[n].step.set(20, (rnd.nextFloat() * 5) + 5);
            birds[n].velocity.set(birds[n].step);
            // The random start time puts each bird at a different frame of the looping animation,
            // so the wings are out of step.
            birds[n].elapsedTime = rnd.nextFloat() * 10;
            birds[n].delayLimit = birdFrequency;
        }

        //Set up the touch panning limits
        touchHandler.setupLayout(5);
    }

    /**
     * Render
     *
     */
    @Override
    public void render() {

        // Setup runs at the start of the frame, so a state change made from a settings callback is
        // applied before anything is drawn.
        if (state == WallpaperState.Setup) {
            setup();
        }

        if (state != WallpaperState.Running) {
            return;
        }

        //Set the clear color
        Gdx.gl20.glClearColor(0f, 0f, 0f, 1.0f);

        //Clear the color and depth buffers
        Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

        // Blending is off for the moon pass; that layer is drawn first over the cleared screen and
        // needs no alpha.
        batch.disableBlending();
        batch.begin();

        moon.update();
        moon.draw(batch, textures.backgroundRegion);

        batch.end();

        // Everything after this is drawn with blending, back to front: particles, hill, clouds,
        // trees, birds, mountains, gliders.
        batch.enableBlending();
        batch.begin();

        //Draw the falling particles
        if (effectsEnabled) {
            if (effectsEnabled) {

                // Starts the default effect only on the first frame after a full load, when
                // effectStarted is false.
                if (!effectStarted) {
                    effectStarted = true;

                    if (!useAltEffect) {
                        fallingEffectAlt.start();
                    }
                }

                // In the alt mode, fallingEffect is repositioned and restarted only when Gdx.input.justTouched()
                // returns true.
                if (useAltEffect) {
                    if (Gdx.input.justTouched()) {
                        fallingEffect.setPosition(0, ScreenUtil.getHeight());
                        fallingEffect.start();
                    }

                    // In alt mode the effect keeps updating and drawing every frame, whether or
                    // not it was restarted this frame.
                    fallingEffect.update(Gdx.graphics.getDeltaTime());
                    fallingEffect.draw(batch);
                } else {
                    // The default effect is placed at the top-left corner of the scene on every
                    // frame before it is updated.
                    fallingEffectAlt.setPosition(0, ScreenUtil.getHeight());
                    fallingEffectAlt.update(Gdx.graphics.getDeltaTime());
                    fallingEffectAlt.draw(batch);

                }
            }
        }

        // Each layer is updated before it is drawn, so the frame shows the position after this
        // frame's easing step.
        hillLayer.update();
        hillLayer.draw(batch, textures.hillRegion);

        cloudLayer.update();
        treeLayer.update();

        cloudLayer.draw(batch, textures.cloudRegion);
        treeLayer.draw(batch, textures.treeRegion);

        //Draw the birds if enabled
        if (showBirds) {
            for (int n = 0; n < birds.length; n++) {

                // Bird animation time scales with birdSpeed, since the scaled delta is passed to
                // update.
                birds[n].update(Gdx.graphics.getDeltaTime() * birdSpeed);
                birds[n].draw(batch, textures.birdAnimation.getKeyFrame(birds[n].elapsedTime, true));
            }
        }

        // The mountain layer is updated even while hidden, so it is already at its scroll position
        // when shown again.
        mountainLayer.update();
        if (showMountains) {
            mountainLayer.draw(batch, textures.mountainRegion);
        }

        for (int n = 0; n < gliders.length; n++) {

            // gliderSpeed scales delta time: at 2, a glider moving 30 px/s covers 60 px per
            // second.
            gliders[n].update(Gdx.graphics.getDeltaTime() * gliderSpeed);
            gliders[n].draw(batch);
        }

        batch.end();

        try {
            // Caps the frame rate: with frameDelay 33 and a 10 ms frame, the thread sleeps 23 ms.
            // Either way, lastFrameTime is reset to now.
            frameTime = System.currentTimeMillis() - lastFrameTime;
            if (frameTime < frameDelay) {
                Thread.sleep(frameDelay - frameTime);

                lastFrameTime = System.currentTimeMillis();
            } else {
                lastFrameTime = System.currentTimeMillis();
            }
        } catch (Throwable th) {
            // An interrupted sleep is only logged; the frame has already been drawn.
            th.printStackTrace();
        }
    }

    /**
     * Counts offset events since the last pause; it stops rising at 4, once touchEnabled has been
     * cleared.
     */
    int offsetEvents = 0;
    /**
     * Once false, it stays false for the life of this object; pause resets only the counter.
     */
    boolean touchEnabled = true;

    /**
     * Offset change
     *
     */
    @Override
    public void offsetChange(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {

        // Offsets that arrive before the first layout are ignored, since the layers may not exist
        // yet.
        if (state != WallpaperState.Running) {
            return;
        }

        //After more than three offset events, switch from touch panning to offset scrolling
        if (offsetEvents > 3) {
            touchEnabled = false;
        } else {
            offsetEvents++;
        }

        if (!touchEnabled) {

            // preview holds the flag passed to previewStateChange.
            if (preview) {
                //Center the scene
                scrollOffset = (ScreenUtil.getWidth() - ScreenUtil.getSceneWidth()) / 2f;
                // The moon's origin gets 0.4 of the scroll offset, so it moves less than the
                // full-width layers, which get 1.0.
                moon.origin.x = scrollOffset * 0.4f;
                hillLayer.target.x = (ScreenUtil.getWidth() / 2) - 180;
                cloudLayer.target.x = scrollOffset * 1f;
                treeLayer.target.x = scrollOffset * 1f;
                mountainLayer.target.x = scrollOffset * 1f;
            } else {
                // xOffset runs from 0 at the leftmost page to 1 at the rightmost. With a scene
                // width of 1200 and a width of 800, xOffset 0.5 gives -200, and the moon's origin
                // x is -80.
                scrollOffset = (ScreenUtil.getWidth() - ScreenUtil.getSceneWidth()) * xOffset;

                // When xOffset is 0, or the scene is exactly as wide as the screen, the offset is
                // zero and no target is changed.
                if (scrollOffset != 0)
                {
                    moon.origin.x = scrollOffset * 0.4f;
                    // The hill moves against the scroll around its centre: with moonMovement 150,
                    // xOffset 0 gives 220 + 75 = 295 and xOffset 1 gives 145.
                    hillLayer.target.x = (ScreenUtil.getWidth() / 2) - 180 + ((0.5f - xOffset) * (moonMovement));
                    cloudLayer.target.x = scrollOffset * 1f;
                    treeLayer.target.x = scrollOffset * 1f;
                    mountainLayer.target.x = scrollOffset * 1f;
                }
            }
        }
    }

    /**
     * Display preview status
     *
     * @param isPreview whether the wallpaper is shown as a preview
     */
    @Override
    public void previewStateChange(boolean isPreview) {
        preview = isPreview;
    }

    /**
     * Screen resized
     *
     */
    @Override
    public void resize(int width, int height) {
        // The size given by the system is not used; checkOrientation decides whether a rebuild is
        // needed.
        checkOrientation();
    }

    private void checkOrientation() {
        int oldW = ScreenUtil.getWidth();
        int oldH = ScreenUtil.getHeight();
        boolean oldl = ScreenUtil.landscape;

        // The width and height given to resize are ignored. The old values are compared so a
        // rebuild happens only on a real change.
        ScreenUtil.setSize(800, 480);

        // Display.getOrientation returns the current screen rotation, which is stored alongside
        // the landscape flag.
        ScreenUtil.setRotation(((WindowManager) service.getApplication().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getOrientation());
        ScreenUtil.setLandscape(service.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);

        // Any change in orientation or stored size sends the next frame back through setup.
        if (ScreenUtil.landscape != oldl || ScreenUtil.getWidth() != oldW || ScreenUtil.getHeight() != oldH) {
            state = WallpaperState.Setup;
        }
    }

    @Override
    public void iconDropped(int x, int y) {

    }

    @Override
    public void pause() {
        // Restarts the count of offset events that offsetChange uses after the wallpaper is
        // paused.
        offsetEvents = 0;
    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {

    }

    //Wallpaper states
    enum WallpaperState {

        /**
         * The next render call runs setup.
         */
        Setup,
        /**
         * Scene is laid out; render draws, and offset and pan events move the layers.
         */
        Running
    }

    //Touch-event management
    GestureDetector gestureDetector;
    TouchHandler touchHandler;

    class TouchHandler implements GestureDetector.GestureListener {

        //Fields
        boolean touching = false;

        /**
         * Computes the pan range for count panels: dragLimit is the screen-to-scene difference
         * divided by count - 1, so with 5 panels a drag can cover a quarter of that difference.
         * Starting offsets are the centred positions; min and max keep each layer inside the
         * scene.
         */
        public void setupLayout(int count) {
            panelSize = ScreenUtil.getSceneWidth();
            // Math.abs keeps dragLimit positive, because the difference is negative when the scene
            // is wider than the screen.
            dragLimit = Math.abs((ScreenUtil.getWidth() - panelSize) / (count - 1));
            sceneHalfWidth = (ScreenUtil.getWidth() - ScreenUtil.getSceneWidth()) * 0.5f;
            moonOffset = sceneHalfWidth;
            hillOffset = (ScreenUtil.getWidth() / 2) - 180;
            centerOffset = ScreenUtil.getWidth() / 2;
            cloudOffset = sceneHalfWidth;
            treeOffset = sceneHalfWidth;
            mountainOffset = sceneHalfWidth;

            moonMax = 0;
            // The hill and centre offsets may move half of moonMovement either side of centre: with
            // 150 and a width of 800, hillMax is 295 and hillMin is 145.
            hillMax = (ScreenUtil.getWidth() / 2) - 180 + (moonMovement * 0.5f);
            centerMax = (ScreenUtil.getWidth() / 2) + (moonMovement * 0.5f);
            cloudMax = 0;
            treeMax = 0;
            mountainMax = 0;

            // Full-width layers are clamped between width - sceneWidth (right edge aligned) and 0
            // (left edge aligned).
            moonMin = ScreenUtil.getWidth() - ScreenUtil.getSceneWidth();
            hillMin = (ScreenUtil.getWidth() / 2) - 180 - (moonMovement * 0.5f);
            centerMin = (ScreenUtil.getWidth() / 2) - (moonMovement * 0.5f);
            cloudMin = ScreenUtil.getWidth() - ScreenUtil.getSceneWidth();
            treeMin = ScreenUtil.getWidth() - ScreenUtil.getSceneWidth();
            mountainMin = ScreenUtil.getWidth() - ScreenUtil.getSceneWidth();
        }

        int segmentCount = 5;
        /**
         * The offset fields are where pan accumulates each layer's x; they are clamped to their
         * min and max and then copied to the layers' targets. dragStep is the fixed 6 px applied
         * for each pan event, whatever its size.
         */
        float panelSize = 0, moonOffset = 0, hillOffset = 0, centerOffset = 0, cloudOffset = 0, treeOffset = 0,
                mountainOffset = 0, moonMax = 0, hillMax = 0, centerMax = 0,
                cloudMax = 0, treeMax = 0, mountainMax = 0, moonMin = 0, hillMin = 0, centerMin = 0,
                cloudMin = 0, treeMin = 0, mountainMin = 0,
                stepDelta = 0, dragTotal = 0, dragLimit = 0, dragStep = 6;

        /**
         * Reset the drag
         *
         */
        @Override
        public boolean touchDown(float x, float y, int pointer, int button) {

            // Before the first layout, touches are ignored and the drag state is left as it is.
            if (state != WallpaperState.Running) {
                return false;
            }

            touching = false;
            // Resetting dragTotal gives each new gesture the full dragLimit in both directions.
            dragTotal = 0;

            return false;
        }

        @Override
        public boolean fling(float velocityX, float velocityY, int button) {

            // The touching flag is set true here and false in touchDown; no method in this class
            // reads it.
            touching = true;

            return false;
        }

        @Override
        public boolean longPress(float x, float y) {

            return false;
        }

        @Override
        public boolean zoom(float initialDistance, float distance) {

            return false;
        }

        @Override
        public boolean tap(float x, float y, int count, int button) {

            return false;
        }

        /**
         * Pan the layers
         *
         */
        @Override
        public boolean pan(float x, float y, float deltaX, float deltaY) {

            // Each pan event moves the layers by a fixed 6 px in the sign of deltaX, up to
            // dragLimit per gesture, and then clamps each layer to its range.
            if (state != WallpaperState.Running) {
                return false;
            }

            // Once offset scrolling has taken over, touch panning does nothing.
            if (!touchEnabled) {
                return false;
            }

            // With the preview flag set, panning only recentres the offsets and moves no layer.
            if (preview) {
                sceneHalfWidth = (ScreenUtil.getWidth() - ScreenUtil.getSceneWidth()) * 0.5f;
                moonOffset = sceneHalfWidth;
                hillOffset = (ScreenUtil.getWidth() / 2) - 180;
                centerOffset = ScreenUtil.getWidth() / 2;
                cloudOffset = sceneHalfWidth;
                treeOffset = sceneHalfWidth;
                mountainOffset = sceneHalfWidth;
            } else {

                if (deltaX != 0) {
                    stepDelta = deltaX > 0 ? dragStep : -dragStep;
                    dragTotal += stepDelta;

                    // A reversal first resets dragTotal: with dragLimit 100, 17 steps right reach
                    // 102 and stop moving the layers. The next left step makes it 96, which is
                    // reset to 0 without moving; after that, left steps move again.
                    if (stepDelta < 0) {
                        if (dragTotal > 0) {
                            dragTotal = 0;
                        } else if (dragTotal >= -dragLimit) {

                            moonOffset += stepDelta;
                            hillOffset += stepDelta;
                            centerOffset += stepDelta;
                            cloudOffset += stepDelta;
                            treeOffset += stepDelta;
                            mountainOffset += stepDelta;
                        }
                    } else if (stepDelta > 0) {
                        if (dragTotal < 0) {
                            dragTotal = 0;
                        } else if (dragTotal <= dragLimit) {

                            moonOffset += stepDelta;
                            hillOffset += stepDelta;
                            centerOffset += stepDelta;
                            cloudOffset += stepDelta;
                            treeOffset += stepDelta;
                            mountainOffset += stepDelta;
                        }
                    }

                    // Clamping comes after the step, so an offset never leaves its range even when
                    // dragLimit is larger than that range.
                    if (moonOffset >= moonMax) {
                        moonOffset = moonMax;
                    } else if (moonOffset <= moonMin) {
                        moonOffset = moonMin;
                    }

                    if (hillOffset >= hillMax) {
                        hillOffset = hillMax;
                    } else if (hillOffset <= hillMin) {
                        hillOffset = hillMin;
                    }

                    if (centerOffset >= centerMax) {
                        centerOffset = centerMax;
                    } else if (centerOffset <= centerMin) {
                        centerOffset = centerMin;
                    }

                    if (cloudOffset >= cloudMax) {
                        cloudOffset = cloudMax;
                    } else if (cloudOffset <= cloudMin) {
                        cloudOffset = cloudMin;
                    }

                    if (treeOffset >= treeMax) {
                        treeOffset = treeMax;
                    } else if (treeOffset <= treeMin) {
                        treeOffset = treeMin;
                    }

                    if (mountainOffset >= mountainMax) {
                        mountainOffset = mountainMax;
                    } else if (mountainOffset <= mountainMin) {
                        mountainOffset = mountainMin;
                    }

                    // The moon's origin gets 0.4 of its offset, which makes it drift less than the
                    // full-width layers.
                    MysticNightWallpaper.this.moon.origin.x = moonOffset * 0.4f;
                    MysticNightWallpaper.this.hillLayer.target.x = hillOffset;
                    MysticNightWallpaper.this.cloudLayer.target.x = cloudOffset;
                    MysticNightWallpaper.this.treeLayer.target.x = treeOffset;
                    MysticNightWallpaper.this.mountainLayer.target.x = mountainOffset;
                }
            }

            return false;
        }

        @Override
        public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {

            return false;
        }

        @Override
        public boolean panStop(float x, float y, int pointer, int button) {

            return false;
        }

        @Override
        public void pinchStop() {

        }
    }

    //Draw
    OrthographicCamera camera;
    /**
     * Created once in setup and shared by every draw call in render.
     */
    SpriteBatch batch;

    //Rendering
    Interpolation sineInterpolation;
    /**
     * Assigned a new Color in layoutScene; render clears with fixed black values instead.
     */
    Color clearColor;

    //Layers
    DriftingLayer moon;
    /**
     * Each layer type eases toward its target at a different rate per frame: slow 0.02, medium
     * 0.03, fast 0.04, fastest 0.10. That difference gives the parallax.
     */
    MediumLayer hillLayer;
    FastestLayer mountainLayer;
    SlowLayer cloudLayer;
    FastLayer treeLayer;

    //Falling particle effects
    ParticleEffect fallingEffect, fallingEffectAlt;
}
