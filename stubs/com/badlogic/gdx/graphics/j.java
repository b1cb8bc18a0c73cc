// Stand-in for the game library (not its code): an orthographic camera. Nothing is rendered, so
// its matrix is not computed.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.math.Vector3;

public class j {
    /** Viewport width and height. */
    public float j, k;
    public final Vector3 a = new Vector3();
    /** The combined matrix. */
    public final float[] f = new float[16];

    public j(float viewportWidth, float viewportHeight) {
        j = viewportWidth;
        k = viewportHeight;
    }

    /** Update. */
    public void a() {
    }
}
