package com.lanravo.livewallpaper.mysticnight;

import com.badlogic.gdx.graphics.g2d.f;
import com.badlogic.gdx.graphics.g2d.g;
import com.lanravo.core.ActorBase;

public class DriftingLayer extends ActorBase {
	public final com.badlogic.gdx.math.g origin;
	
	public DriftingLayer(float x, float y, float width, float height) {
		super(x, y, width, height);
		origin = new com.badlogic.gdx.math.g(x, y);
	}
	
	/**
	 * Each call closes 1% of the remaining gap to origin.d. A gap of 100 becomes 99, then 98.01.
	 * position.e is never changed.
	 */
	public void update() {
		position.d += (origin.d - position.d) * 0.01f;
	}
	
	public void draw(f batch, g obj) {
		batch.a(obj,
				position.d, position.e,
				bounds.e, bounds.f_2);
	}
}
