// Stand-in for the game library (not its code): a colour, which the scene only creates.
package com.badlogic.gdx.graphics;

public class e {
}
