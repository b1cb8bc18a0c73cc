package com.lanravo.livewallpaper.mysticnight;

import com.lanravo.core.ActorBase;

/**
 * Fastest layer is a background layer(parallex effect).
 * This actor go fast compare to the other layer
 */
public class FastestLayer extends ActorBase {

    //Field
    public final com.badlogic.gdx.math.g target;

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
        target = new com.badlogic.gdx.math.g(x, y);
    }

    /**
     * Update
     */
    public void update() {

        // Closes 10% of the horizontal gap on each update, the quickest of the layers: a gap of
        // 100 becomes 90, then 81. Being per frame, the pace depends on the frame rate.
        position.d += (target.d - position.d) * 0.10f;
    }

    /**
     * Draw
     *
     * @param batch the batch to draw with
     * @param region the region to draw
     */
    public void draw(com.badlogic.gdx.graphics.g2d.f batch, com.badlogic.gdx.graphics.g2d.g region) {

        batch.a(region, position.d, position.e, bounds.e, bounds.f_2);
    }

}
