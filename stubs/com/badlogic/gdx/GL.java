// Stand-in for the game library (not its code): GL calls are kept, not drawn.
package com.badlogic.gdx;

public class GL {
    public final float[] clearColor = new float[4];
    public int clears;

    public void glClearColor(float red, float green, float blue, float alpha) {
        clearColor[0] = red;
        clearColor[1] = green;
        clearColor[2] = blue;
        clearColor[3] = alpha;
    }

    public void glClear(int mask) {
        clears++;
    }
}
