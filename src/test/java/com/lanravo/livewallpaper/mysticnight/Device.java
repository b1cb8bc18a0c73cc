// Stand-in for the device's OpenGL ES, which Robolectric has not. The game library runs for real;
// its GL surface view draws a frame on the main looper every millisecond while it is resumed, and
// GL answers every call with nothing, but for names, a compiled shader, and the sprites each draw
// call draws with the bound texture. Registered in robolectric.properties, with the engine's preview
// flag, which only the system can set.
package com.lanravo.livewallpaper.mysticnight;

import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class Device {
    /**
     * frames counts every frame a resumed Surface runs. names hands out GL object ids from 1
     * upward. boundTexture keeps the last glBindTexture target so draw calls can be tagged with
     * it.
     */
    public static int frames, names, boundTexture;
    /** The latest frame's draw calls: the texture and the number of sprites. */
    public static final List<int[]> draws = new ArrayList<>();

    /**
     * One handler for every proxied GL10 and GL20 call. The switch answers the few calls whose
     * results the library checks or the tests read, and every other call falls through to a
     * zero-like default.
     */
    static Object answer(Method method, Object[] args) {
        switch (method.getName()) {
            case "glGetString":
                return "OpenGL ES 2.0";
            // Each new shader, program, texture or buffer gets the next integer, so the handles
            // differ and the first is 1.
            case "glCreateShader": case "glCreateProgram": case "glGenTexture": case "glGenBuffer":
                return ++names;
            case "glGetShaderiv": case "glGetProgramiv":
                // Writes 1 only for compile and link status queries, so every shader and program
                // reads as valid. Any other queried parameter reads as 0.
                int name = (Integer) args[1];
                ((IntBuffer) args[2]).put(0, name == GL20.GL_COMPILE_STATUS || name == GL20.GL_LINK_STATUS ? 1 : 0);
                return null;
            case "glBindTexture":
                boundTexture = (Integer) args[1];
                return null;
            case "glDrawElements":
                // The second argument is the index count, and each quad takes six indices, so 90
                // indices are recorded as 15 sprites.
                draws.add(new int[] {boundTexture, (Integer) args[1] / 6});
                return null;
            case "eglChooseConfig":
                ((int[]) args[4])[0] = 1;
                return true;
        }
        Class<?> type = method.getReturnType();
        // Calls that return int, boolean or float get 0, false or 0f. Every other call, void ones
        // included, gets null.
        return type == int.class ? 0 : type == boolean.class ? false : type == float.class ? 0f : null;
    }

    /**
     * Builds a dynamic proxy of the given interface that routes every call through answer.
     */
    public static <T> T answering(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                (proxy, method, args) -> answer(method, args)));
    }

    /** Robolectric's engines are not attached to the system, which would tell a preview. */
    @Implements(WallpaperService.Engine.class)
    public static class Engine {
        /**
         * Returning false keeps the engine on its home-screen path rather than its preview path.
         */
        @Implementation
        protected boolean isPreview() {
            return false;
        }
    }

    @Implements(GLSurfaceView.class)
    public static class Surface extends ShadowSurfaceView {
        /**
         * A single GL10 proxy, handed to every renderer callback on every surface.
         */
        static final GL10 GL = answering(GL10.class);
        GLSurfaceView.Renderer renderer;
        final Handler handler = new Handler(Looper.getMainLooper());
        /**
         * Each run counts a frame, empties draws so the list holds only this frame's calls, draws,
         * and then posts itself again 1 ms later. Frames therefore advance only while a test idles
         * the main looper.
         */
        final Runnable frame = new Runnable() {
            @Override
            public void run() {
                frames++;
                draws.clear();
                renderer.onDrawFrame(GL);
                handler.postDelayed(this, 1);
            }
        };

        @Implementation
        protected void setRenderer(GLSurfaceView.Renderer renderer) {
            this.renderer = renderer;
        }

        @Implementation
        protected void surfaceCreated(SurfaceHolder holder) {
            renderer.onSurfaceCreated(GL, null);
            // Assigned after onSurfaceCreated returns, so it overwrites any GL the renderer
            // installed during that call, and later frames reach this GL20 proxy.
            Gdx.gl = Gdx.gl20 = answering(GL20.class);
        }

        @Implementation
        protected void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            renderer.onSurfaceChanged(GL, width, height);
        }

        @Implementation
        protected void onResume() {
            // Starts the frame loop. surfaceDestroyed and onDetachedFromWindow both go through
            // onPause, which removes the posted frame, so no frame is left queued after either.
            handler.post(frame);
        }

        @Implementation
        protected void onPause() {
            handler.removeCallbacks(frame);
        }

        @Implementation
        protected void surfaceDestroyed(SurfaceHolder holder) {
            onPause();
        }

        @Implementation
        protected void onDetachedFromWindow() {
            onPause();
        }

        /**
         * Left empty: frames come only from the posted loop, never on request.
         */
        @Implementation
        protected void requestRender() {
        }
    }
}
