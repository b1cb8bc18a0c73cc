// Stand-in for the game library (not its code): what a texture is made from.
package com.badlogic.gdx.graphics;

public interface TextureData {
    Pixmap consumePixmap();
}
