// Stand-in for the game library (not its code): a sprite batch that keeps what it was asked to draw.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.e_2;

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

    /** The draws of the latest frame, in order. */
    public final List<Drawn> drawn = new ArrayList<>();
    long frameId = -1;
    public boolean drawing;

    /** Begin. */
    public void b() {
        if (frameId != e_2.b.frameId) {
            frameId = e_2.b.frameId;
            drawn.clear();
        }
        drawing = true;
    }

    /** End. */
    public void d() {
        drawing = false;
    }

    /** Blending off, blending on and the projection: nothing is rendered to use them. */
    public void f() {
    }

    public void g() {
    }

    public void a(float[] projection) {
    }

    public void a(g region, float x, float y, float width, float height) {
        if (!drawing) {
            throw new IllegalStateException("draw outside begin and end");
        }
        drawn.add(new Drawn(region, x, y, width, height));
    }
}
