// Stand-in for the game library (not its code): an interpolation, which the scene only creates.
package com.badlogic.gdx.math;

public class h {
}
