/*
 * Static holder for the virtual screen size, the orientation flag and the display rotation. Sizes
 * are 0 until setSize runs, so getSceneWidth also returns 0 before then.
 */
package com.lanravo.core;

/**
 * The virtual screen the scene is laid out in, and its orientation.
 */
public class ScreenUtil {

	/**
	 * Public, so code can write it directly as well as through setLandscape.
	 */
	public static boolean landscape = false;
	static int width = 0;
	static int height = 0;
	static int rotation = 0;

	public static void setSize(int w, int h) {
		width = w;
		height = h;
	}

	public static int getWidth() {
		return width;
	}

	public static int getHeight() {
		return height;
	}

	/**
	 * The wide layers are a quarter wider than the screen so they can scroll across it: 1000 for a
	 * width of 800.
	 */
	public static float getSceneWidth() {
		return width * 1.25f;
	}

	public static void setLandscape(boolean isLandscape) {
		landscape = isLandscape;
	}

	public static void setRotation(int displayRotation) {
		rotation = displayRotation;
	}
}
