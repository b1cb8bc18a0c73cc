// Stand-in for the game library (not its code): a texture, kept as its size and filter, not uploaded.
package com.badlogic.gdx.graphics;

public class Texture {
    public enum TextureFilter { Nearest, Linear }

    public final int width, height;
    public TextureFilter minFilter = TextureFilter.Nearest, magFilter = TextureFilter.Nearest;

    public Texture(TextureData data) {
        Pixmap pixmap = data.consumePixmap();
        width = pixmap.width;
        height = pixmap.height;
    }

    public Texture(int width, int height, Pixmap.Format format) {
        this(() -> new Pixmap(width, height, format));
    }

    /** Dispose: nothing was uploaded to release. */
    public void c() {
    }

    public void setFilter(TextureFilter minFilter, TextureFilter magFilter) {
        this.minFilter = minFilter;
        this.magFilter = magFilter;
    }
}
