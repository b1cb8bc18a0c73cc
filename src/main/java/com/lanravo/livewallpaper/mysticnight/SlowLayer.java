package com.lanravo.livewallpaper.mysticnight;

import com.lanravo.core.ActorBase;

/**
 * Slow layer is a background layer(parallex effect).
 * This actor go little slower compare to the other layer
 */
public class SlowLayer extends ActorBase {

	//Field
	public final com.badlogic.gdx.math.g target;

	/**
	 * Public constructor
	 */
	public SlowLayer(float x, float y, float width, float height) {
		super(x, y, width, height);
		target = new com.badlogic.gdx.math.g(x, y);
	}

	/**
	 * Update
	 */
	public void update() {

		// Closes 2% of the horizontal gap to target on each update, so a gap of 100 shrinks to 98.
		// The pace is per frame, not per second.
		position.d += (target.d - position.d) * 0.02f;

	}

	/**
	 * Draw
	 * @param batch the batch to draw with
	 * @param region the region to draw
	 */
	public void draw(com.badlogic.gdx.graphics.g2d.f batch, com.badlogic.gdx.graphics.g2d.g region) {
		batch.a(region, position.d, position.e, bounds.e, bounds.f_2);
	}

}
