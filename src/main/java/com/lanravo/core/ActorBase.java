package com.lanravo.core;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.g;

/**
 * Base of every moving thing in the scene: where it is, how big it is and how fast it moves.
 */
public class ActorBase {

	public final g position;
	public final Rectangle bounds;
	// Velocity in units per second. It starts at rest.
	public final g step;

	public ActorBase(float x, float y, float width, float height) {
		position = new g(x, y);
		bounds = new Rectangle(x, y, width, height);
		step = new g(0, 0);
	}
}
