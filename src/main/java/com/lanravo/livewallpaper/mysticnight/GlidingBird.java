package com.lanravo.livewallpaper.mysticnight;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.lanravo.core.ActorBase;
import com.lanravo.core.ScreenUtil;

/**
 * The implementation of ActorBase, which is intended to represent a bird.
 */
public class GlidingBird extends ActorBase {

    //Fields
    public TextureRegion region;
    public int frameIndex = 0;

    //The start point and the start vector
    public final Vector2 initialPosition, initialVelocity;

    final int screenWidth, screenHeight;
    /**
     * Time waited so far. Movement starts only once this reaches delay.
     */
    float delayElapsed = 0;

    /**
     * Public constructor
     */
    public GlidingBird(float x, float y,
            float width, float height,
            int screenWidth, int screenHeight) {
        super(x, y, width, height);

        initialPosition = new Vector2(x, y);
        initialVelocity = new Vector2(0, 0);

        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }

    public float bobPhase = 0, scale = 1f, delay = 0;

    /**
     * Update
     *
     * @param delta time since the last frame
     */
    public void update(float delta) {
        // Until delayElapsed reaches delay the bird stays still. With the default delay of 0 it
        // moves from the first update.
        if (delayElapsed < delay) {
            delayElapsed += delta;
            return;
        }

        // Velocity is per second: a step x of 30 with a delta of 0.033 moves about 1 unit.
        position.add(step.x * delta, step.y * delta);

        bounds.x = position.x;
        bounds.y = position.y;

        wrapAroundScreen();
    }

    /**
     * Draw
     *
     * @param batch the batch to draw with
     */
    public void draw(SpriteBatch batch) {

        batch.draw(region, position.x, position.y, bounds.width, bounds.height);

    }

    /**
     * Loop when screen edge is reach
     */
    public void wrapAroundScreen() {
        //if position 'xpos' is off the screen...
        if (position.x < -bounds.width - 32) {
            // Re-enter from the opposite edge at a random height between 50 and 50 plus a third of
            // the screen height, with the starting velocity restored.
            position.x = screenWidth;
            position.y = new java.util.Random().nextFloat() * (ScreenUtil.getHeight() / 3f) + 50;

            step.x = initialVelocity.x;
            step.y = initialVelocity.y;
        }

        if (position.x > screenWidth + 32) {

            position.x = -bounds.width;
            position.y = new java.util.Random().nextFloat() * (ScreenUtil.getHeight() / 3f) + 50;

            step.x = initialVelocity.x;
            step.y = initialVelocity.y;
        }
    }

}
