// Stand-in for the game library (not its code): what a live wallpaper hears of its host.
package com.badlogic.gdx.backends.android;

public interface p {
    /** The home screen's offsets changed. */
    void a(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset);

    /** Shown as a preview or not. */
    void a(boolean isPreview);
}
