// Stand-in for the game library (not its code): a wallpaper service whose engine drives an
// application listener. Frames are posted on the main looper while the wallpaper is visible.
package com.badlogic.gdx.backends.android;

import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.GL;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.b_2;
import com.badlogic.gdx.e_2;

public class AndroidLiveWallpaperService extends WallpaperService {
    public b_2 listener;

    @Override
    public void onCreate() {
        super.onCreate();
        a();
    }

    /** On create: the wallpaper initializes itself here. */
    public void a() {
    }

    /** Initialize: keeps the listener and sets up the services it reaches through e_2. The options are not acted on. */
    public void a(b_2 listener, AndroidApplicationConfiguration config) {
        this.listener = listener;
        e_2.b = new Graphics();
        e_2.d = new Input();
        e_2.e = new Files(getAssets());
        e_2.h = new GL();
    }

    @Override
    public Engine onCreateEngine() {
        return new ListenerEngine();
    }

    public class ListenerEngine extends Engine implements Runnable {
        final Handler handler = new Handler(Looper.getMainLooper());
        boolean created, visible;
        long lastFrame;

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            if (listener == null) {
                return;
            }
            e_2.b.width = width;
            e_2.b.height = height;
            if (!created) {
                created = true;
                listener.a();
            }
            listener.a(width, height);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (!created || visible == this.visible) {
                return;
            }
            this.visible = visible;
            if (visible) {
                // Only an engine the system attached knows whether it is a preview.
                if (listener instanceof p && getDisplayContext() != null) {
                    ((p) listener).a(isPreview());
                }
                listener.d();
                lastFrame = System.nanoTime();
                handler.post(this);
            } else {
                handler.removeCallbacks(this);
                listener.c();
            }
        }

        /** One frame. */
        @Override
        public void run() {
            long now = System.nanoTime();
            e_2.b.deltaTime = (now - lastFrame) / 1e9f;
            e_2.b.frameId++;
            lastFrame = now;
            listener.b();
            e_2.d.justTouched = false;
            handler.postDelayed(this, 1);
        }

        @Override
        public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep,
                int xPixelOffset, int yPixelOffset) {
            if (created && listener instanceof p) {
                ((p) listener).a(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
            }
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            if (created) {
                e_2.d.touch(event);
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            onVisibilityChanged(false);
            super.onSurfaceDestroyed(holder);
        }

        @Override
        public void onDestroy() {
            onVisibilityChanged(false);
            if (created) {
                listener.e();
            }
            super.onDestroy();
        }
    }
}
