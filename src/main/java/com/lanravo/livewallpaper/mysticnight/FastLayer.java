package com.lanravo.livewallpaper.mysticnight;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.lanravo.core.ActorBase;

/**
 * Fast layer is a background layer(parallex effect).
 * This actor go little fast compare to the other layer
 */
public class FastLayer extends ActorBase {

    //Field
    public final Vector2 target;

    /**
     * Public constructor
     */
    public FastLayer(float x, float y, float width, float height) {
        super(x, y, width, height);
        target = new Vector2(x, y);
    }

    /**
     * Update
     */
    public void update() {

        // Closes 4% of the horizontal gap on each update, twice the slow layer's rate: a gap of
        // 100 becomes 96, then 92.16. The differing rates give the parallax.
        position.x += (target.x - position.x) * 0.04f;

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
