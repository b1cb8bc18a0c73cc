package com.lanravo.livewallpaper.mysticnight;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.lanravo.core.ActorBase;

public class DriftingLayer extends ActorBase {
	public final Vector2 origin;
	
	public DriftingLayer(float x, float y, float width, float height) {
		super(x, y, width, height);
		origin = new Vector2(x, y);
	}
	
	/**
	 * Each call closes 1% of the remaining gap to origin.x. A gap of 100 becomes 99, then 98.01.
	 * position.y is never changed.
	 */
	public void update() {
		position.x += (origin.x - position.x) * 0.01f;
	}
	
	public void draw(SpriteBatch batch, TextureRegion region) {
		batch.draw(region,
				position.x, position.y,
				bounds.width, bounds.height);
	}
}
