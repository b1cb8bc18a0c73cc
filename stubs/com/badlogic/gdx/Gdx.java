// Stand-in for the game library (not its code): the same services as e_2, under their other name.
package com.badlogic.gdx;

public class Gdx extends e_2 {
}
