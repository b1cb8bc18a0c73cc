// Stand-in for the game library (not its code): a rectangle, x in c, y in d, width in e, height in f_2.
package com.badlogic.gdx.math;

public class Rectangle {
    public float c, d, e, f_2;

    public Rectangle(float x, float y, float width, float height) {
        c = x;
        d = y;
        e = width;
        f_2 = height;
    }
}
