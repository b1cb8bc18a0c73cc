// Stand-in for the game library (not its code): hands touch events to the input processor.
package com.badlogic.gdx;

import android.view.MotionEvent;

public class Input {
    com.badlogic.gdx.d.a processor;
    /** A touch came down since the last frame began. */
    public boolean justTouched;

    public void a(com.badlogic.gdx.d.a processor) {
        this.processor = processor;
    }

    public boolean a() {
        return justTouched;
    }

    public void touch(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            justTouched = true;
            if (processor != null) {
                processor.touchDown(event.getX(), event.getY(), event.getPointerId(0), 0);
            }
        } else if (action == MotionEvent.ACTION_MOVE && processor != null) {
            processor.touchDragged(event.getX(), event.getY(), event.getPointerId(0));
        }
    }
}
