package com.lanravo.livewallpaper.mysticnight;

import java.util.Random;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.lanravo.core.ActorBase;
import com.lanravo.core.ScreenUtil;

public class FloatingSprite extends ActorBase {

	public int pieceIndex = 0;
	public float elapsedTime = 0;
	public float alpha = 1.0f;
	float delayTimer = 0;
	public float delayLimit = 0;
	public final Vector2 origin;
	public final Vector2 velocity;
	final int screenWidth;
	final int screenHeight;
	
	public FloatingSprite(float x, float y, float width, float height, int screenWidth, int screenHeight) {
		super(x, y, width, height);
		origin = new Vector2(x, y);
		velocity = new Vector2(0, 0);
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
		position.add(step.x * delta, step.y * delta);
		bounds.x = position.x;
		bounds.y = position.y;
		
		resetIfOffscreen();
	}
	
	public void draw(SpriteBatch batch, TextureRegion region) {
		batch.draw(region,
				position.x, position.y,
				bounds.width, bounds.height);
	}
	
	/**
	 * After passing screenWidth + 32 it restarts at -32. position.y is set within 40 above a
	 * quarter of the screen height, and step.x to between 10 and 30. The delay restarts before it
	 * moves again.
	 */
	public void resetIfOffscreen() {
		if (position.x > screenWidth + 32) {
			Random random = new Random();
			position.x = -32f;
			position.y = random.nextFloat() * 40 + ScreenUtil.getHeight() / 4f;
			step.x = random.nextFloat() * 20 + 10f;
			step.y = velocity.y;
			delayTimer = 0;
		}
	}
}
