// Stand-in for the game library (not its code): the application listener the engine calls.
package com.badlogic.gdx;

public interface b_2 {
    /** Create, once the first surface is there. */
    void a();

    /** Resize, on each surface change. */
    void a(int width, int height);

    /** Render one frame. */
    void b();

    /** Pause, when hidden. */
    void c();

    /** Resume, when shown again. */
    void d();

    /** Dispose, when the engine goes. */
    void e();
}
