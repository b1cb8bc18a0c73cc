package com.lanravo.livewallpaper.mysticnight;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.lanravo.core.ActorBase;

/**
 * Fastest layer is a background layer(parallex effect).
 * This actor go fast compare to the other layer
 */
public class FastestLayer extends ActorBase {

    //Field
    public final Vector2 target;

    /**
     * Public constructor
     *
     * @param x
     * @param y
     * @param width
     * @param height
     */
    public FastestLayer(float x, float y, float width, float height) {
        super(x, y, width, height);
        target = new Vector2(x, y);
    }

    /**
     * Update
     */
    public void update() {

        // Closes 10% of the horizontal gap on each update, the quickest of the layers: a gap of
        // 100 becomes 90, then 81. Being per frame, the pace depends on the frame rate.
        position.x += (target.x - position.x) * 0.10f;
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
