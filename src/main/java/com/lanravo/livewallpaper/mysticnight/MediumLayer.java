package com.lanravo.livewallpaper.mysticnight;

import com.lanravo.core.ActorBase;

/**
 * Medium layer is a background layer(parallex effect).
 */
public class MediumLayer extends ActorBase {

    //Field
    public float speed = 1;
    public final com.badlogic.gdx.math.g target;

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
        target = new com.badlogic.gdx.math.g(x, y);
    }

    /**
     * Update
     */
    public void update() {

        // Closes 3% of the horizontal gap on each update, between the slow and fast layers: a gap
        // of 100 becomes 97. The pace is per frame, so it follows the frame rate.
        position.d += (target.d - position.d) * 0.03f;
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
