// Stand-in for the game library (not its code): GL calls are counted, not drawn.
package com.badlogic.gdx;

public class GL {
    public int clears;

    public void glClearColor(float red, float green, float blue, float alpha) {
    }

    public void glClear(int mask) {
        clears++;
    }
}
