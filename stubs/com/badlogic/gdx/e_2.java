// Stand-in for the game library (not its code): the services the running engine hands out.
package com.badlogic.gdx;

public class e_2 {
    public static Graphics b;
    public static Input d;
    public static Files e;
    public static GL h;
}
