// Stand-in for the game library (not its code): a 2-D vector, x in d and y in e.
package com.badlogic.gdx.math;

public class g {
    public float d, e;

    public g(float x, float y) {
        d = x;
        e = y;
    }

    public g a(g v) {
        return a(v.d, v.e);
    }

    public g a(float x, float y) {
        d = x;
        e = y;
        return this;
    }

    /** Adds to this vector. */
    public g b(float x, float y) {
        d += x;
        e += y;
        return this;
    }
}
