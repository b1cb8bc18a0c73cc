// Stand-in for the game library (not its code): a 3-D vector.
package com.badlogic.gdx.math;

public class Vector3 {
    public float x, y, z;

    public Vector3 a(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
        return this;
    }
}
