package com.lanravo.livewallpaper.mysticnight;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.lanravo.core.ActorBase;

/**
 * Slow layer is a background layer(parallex effect).
 * This actor go little slower compare to the other layer
 */
public class SlowLayer extends ActorBase {

	//Field
	public final Vector2 target;

	/**
	 * Public constructor
	 */
	public SlowLayer(float x, float y, float width, float height) {
		super(x, y, width, height);
		target = new Vector2(x, y);
	}

	/**
	 * Update
	 */
	public void update() {

		// Closes 2% of the horizontal gap to target on each update, so a gap of 100 shrinks to 98.
		// The pace is per frame, not per second.
		position.x += (target.x - position.x) * 0.02f;

	}

	/**
	 * Draw
	 * @param batch the batch to draw with
	 * @param region the region to draw
	 */
	public void draw(SpriteBatch batch, TextureRegion region) {
		batch.draw(region, position.x, position.y, bounds.width, bounds.height);
	}

}
