// Stand-in for the game library (not its code): a sprite batch that keeps what it was asked to draw.
package com.badlogic.gdx.graphics.g2d;

import java.util.ArrayList;
import java.util.List;

public class f {
    public static class Drawn {
        public final g region;
        public final float x, y, width, height;

        Drawn(g region, float x, float y, float width, float height) {
            this.region = region;
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }
    }

    /** Every draw, in order, until the reader clears it. */
    public final List<Drawn> drawn = new ArrayList<>();
    public float[] projection;
    public boolean drawing, blending = true;

    /** Begin. */
    public void b() {
        drawing = true;
    }

    /** End. */
    public void d() {
        drawing = false;
    }

    public void f() {
        blending = false;
    }

    public void g() {
        blending = true;
    }

    public void a(float[] projection) {
        this.projection = projection;
    }

    public void a(g region, float x, float y, float width, float height) {
        if (!drawing) {
            throw new IllegalStateException("draw outside begin and end");
        }
        drawn.add(new Drawn(region, x, y, width, height));
    }
}
