// Stand-in for the game library (not its code): the engine's options, kept but not acted on.
package com.badlogic.gdx.backends.android;

public class AndroidApplicationConfiguration {
    public boolean r, h;
}
