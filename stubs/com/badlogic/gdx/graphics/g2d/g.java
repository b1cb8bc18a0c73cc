// Stand-in for the game library (not its code): a rectangular region of a texture.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

public class g {
    public final Texture texture;
    public final int x, y, width, height;

    public g(Texture texture, int x, int y, int width, int height) {
        this.texture = texture;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
