// Stand-in for the game library (not its code): the surface's size and the time between frames.
package com.badlogic.gdx;

public class Graphics {
    public int width, height;
    public float deltaTime;
    /** Counts the frames, so per-frame state can tell a new frame. */
    public long frameId;

    public int a() {
        return width;
    }

    public int b() {
        return height;
    }

    /** Seconds since the last frame. */
    public float c() {
        return deltaTime;
    }
}
