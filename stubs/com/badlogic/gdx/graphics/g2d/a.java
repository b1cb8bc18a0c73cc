// Stand-in for the game library (not its code): an animation over a row of frames.
package com.badlogic.gdx.graphics.g2d;

public class a {
    final float frameDuration;
    public final g[] frames;

    public a(float frameDuration, g... frames) {
        this.frameDuration = frameDuration;
        this.frames = frames;
    }

    /** The frame shown stateTime seconds in: looping starts over, otherwise it stays on the last. */
    public g a(float stateTime, boolean looping) {
        int index = (int) (stateTime / frameDuration);
        return frames[looping ? index % frames.length : Math.min(index, frames.length - 1)];
    }
}
