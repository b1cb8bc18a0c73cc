// Stand-in for the game library (not its code): a gesture detector that turns touches into gestures.
package com.badlogic.gdx.d;

import com.badlogic.gdx.math.g;

public class a {

    /** The gestures' listener. This stand-in sends touch down and pan. */
    public interface a_2 {
        /** Touch down. */
        boolean a(float x, float y, int pointer, int button);

        boolean a(float x, float y, int count);

        boolean a(float x, float y);

        boolean b(float x, float y);

        boolean b(float x, float y, int pointer, int button);

        /** Pan: a drag by deltaX, deltaY since the last event. */
        boolean a(float x, float y, float deltaX, float deltaY);

        boolean a(g initialPointer1, g initialPointer2, g pointer1, g pointer2);

        boolean c(float x, float y, int pointer, int button);
    }

    final a_2 listener;
    float lastX, lastY;

    public a(a_2 listener) {
        this.listener = listener;
    }

    public boolean touchDown(float x, float y, int pointer, int button) {
        lastX = x;
        lastY = y;
        return listener.a(x, y, pointer, button);
    }

    public boolean touchDragged(float x, float y, int pointer) {
        float deltaX = x - lastX, deltaY = y - lastY;
        lastX = x;
        lastY = y;
        return listener.a(x, y, deltaX, deltaY);
    }
}
