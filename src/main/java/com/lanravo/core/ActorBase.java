/*
 * Gives every scene actor a position, a bounds rectangle that starts at that same point, and a
 * step vector. All three are final, so only their contents change.
 */
package com.lanravo.core;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

/**
 * Base of every moving thing in the scene: where it is, how big it is and how fast it moves.
 */
public class ActorBase {

	public final Vector2 position;
	public final Rectangle bounds;
	// Velocity in units per second. It starts at rest.
	public final Vector2 step;

	public ActorBase(float x, float y, float width, float height) {
		position = new Vector2(x, y);
		bounds = new Rectangle(x, y, width, height);
		step = new Vector2(0, 0);
	}
}
