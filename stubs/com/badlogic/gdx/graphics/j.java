// Stand-in for the game library (not its code): an orthographic camera.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.math.Vector3;

import java.util.Arrays;

public class j {
    /** Viewport width and height. */
    public float j, k;
    public final Vector3 a = new Vector3();
    /** The combined matrix, column-major: maps the viewport around a onto -1..1. */
    public final float[] f = new float[16];

    public j(float viewportWidth, float viewportHeight) {
        j = viewportWidth;
        k = viewportHeight;
    }

    /** Update: recomputes the combined matrix. */
    public void a() {
        Arrays.fill(f, 0);
        f[0] = 2 / j;
        f[5] = 2 / k;
        f[10] = 1;
        f[12] = -2 * a.x / j;
        f[13] = -2 * a.y / k;
        f[15] = 1;
    }
}
