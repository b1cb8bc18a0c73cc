package com.lanravo.livewallpaper.mysticnight;

import com.lanravo.core.ActorBase;

/**
 * Fast layer is a background layer(parallex effect).
 * This actor go little fast compare to the other layer
 */
public class FastLayer extends ActorBase {

    //Field
    public final com.badlogic.gdx.math.g target;

    /**
     * Public constructor
     */
    public FastLayer(float x, float y, float width, float height) {
        super(x, y, width, height);
        target = new com.badlogic.gdx.math.g(x, y);
    }

    /**
     * Update
     */
    public void update() {

        // Closes 4% of the horizontal gap on each update, twice the slow layer's rate: a gap of
        // 100 becomes 96, then 92.16. The differing rates give the parallax.
        position.d += (target.d - position.d) * 0.04f;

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
