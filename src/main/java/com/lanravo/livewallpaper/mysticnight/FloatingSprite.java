package com.lanravo.livewallpaper.mysticnight;

import java.util.Random;

import com.badlogic.gdx.graphics.g2d.f;
import com.badlogic.gdx.graphics.g2d.g;
import com.lanravo.core.ActorBase;
import com.lanravo.core.ScreenUtil;

public class FloatingSprite extends ActorBase {

	public int pieceIndex = 0;
	public float elapsedTime = 0;
	public float alpha = 1.0f;
	float delayTimer = 0;
	public float delayLimit = 0;
	public final com.badlogic.gdx.math.g origin;
	public final com.badlogic.gdx.math.g velocity;
	final int screenWidth;
	final int screenHeight;
	
	public FloatingSprite(float x, float y, float width, float height, int screenWidth, int screenHeight) {
		super(x, y, width, height);
		origin = new com.badlogic.gdx.math.g(x, y);
		velocity = new com.badlogic.gdx.math.g(0, 0);
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
	}
	
	public void update(float delta) {

		// The sprite stays frozen until delayLimit seconds have accumulated. The frame that
		// crosses the limit does not move it.
		if (delayTimer < delayLimit)
		{
			delayTimer += delta;
			return;
		}
		
		elapsedTime += delta;
		
		// Moves by step, not velocity. Bounds are copied so they track the position.
		position.b(step.d * delta, step.e * delta);
		bounds.c = position.d;
		bounds.d = position.e;
		
		resetIfOffscreen();
	}
	
	public void draw(f batch, g obj) {
		batch.a(obj,
				position.d, position.e,
				bounds.e, bounds.f_2);
	}
	
	/**
	 * After passing screenWidth + 32 it restarts at -32. position.e is set within 40 above a
	 * quarter of the screen height, and step.d to between 10 and 30. The delay restarts before it
	 * moves again.
	 */
	public void resetIfOffscreen() {
		if (position.d > screenWidth + 32) {
			Random random = new Random();
			position.d = -32f;
			position.e = random.nextFloat() * 40 + ScreenUtil.getHeight() / 4f;
			step.d = random.nextFloat() * 20 + 10f;
			step.e = velocity.e;
			delayTimer = 0;
		}
	}
}
