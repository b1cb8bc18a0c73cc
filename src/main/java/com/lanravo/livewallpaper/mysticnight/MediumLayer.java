package com.lanravo.livewallpaper.mysticnight;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.lanravo.core.ActorBase;

/**
 * Medium layer is a background layer(parallex effect).
 */
public class MediumLayer extends ActorBase {

    //Field
    public float speed = 1;
    public final Vector2 target;

    /**
     * Public constructor
     *
     * @param x
     * @param y
     * @param width
     * @param height
     */
    public MediumLayer(float x, float y, float width, float height) {
        super(x, y, width, height);
        target = new Vector2(x, y);
    }

    /**
     * Update
     */
    public void update() {

        // Closes 3% of the horizontal gap on each update, between the slow and fast layers: a gap
        // of 100 becomes 97. The pace is per frame, so it follows the frame rate.
        position.x += (target.x - position.x) * 0.03f;
    }

    /**
     * Draw
     *
     * @param batch the batch to draw with
     * @param region the region to draw
     */
    public void draw(SpriteBatch batch, TextureRegion region) {

        batch.draw(region, position.x, position.y, bounds.width, bounds.height);
    }

}
