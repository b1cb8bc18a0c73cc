/*
 * Cuts a run of equal-sized frames out of a texture sheet, row by row, and wraps them in a libGDX
 * Animation that plays every frame for the same duration.
 */
package com.lanravo.common;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Builds animations from frames laid out in a grid on a texture.
 */
public class AnimationFactory {

	/**
	 * Cuts frameCount frames of frameWidth x frameHeight, left to right from (x, y), starting a new
	 * row below once a row of rowWidth is full.
	 */
	public static Animation<TextureRegion> createAnimation(float frameDuration, Texture texture, int x, int y,
			int frameCount, int rowWidth, int frameWidth, int frameHeight) {
		// Frames per row. With rowWidth 256 and frameWidth 64 this is 4, so frame 5 sits in column
		// 1 of row 1. rowWidth must be at least frameWidth, since a perRow of 0 makes the modulo
		// below throw.
		int perRow = rowWidth / frameWidth;
		TextureRegion[] frames = new TextureRegion[frameCount];
		for (int n = 0; n < frameCount; n++) {
			// The column n % perRow moves right by frameWidth and the row n / perRow moves by
			// frameHeight, both measured from (x, y).
			frames[n] = new TextureRegion(texture, x + (n % perRow) * frameWidth, y + (n / perRow) * frameHeight,
					frameWidth, frameHeight);
		}
		return new Animation<>(frameDuration, frames);
	}
}
