// Stand-in for the game library (not its code): the base class of an application listener.
package com.badlogic.gdx;

public abstract class h implements b_2 {
}
