// Stand-in for the device's EGL, which Robolectric, the host the tests run in, has not: the game
// library asks it whether OpenGL ES 2.0 is there. Its answers come from Device.
package javax.microedition.khronos.egl;

import javax.microedition.khronos.opengles.GL;

/**
 * getEGL caches nothing: each call returns whatever Device.answering yields for EGL10 at that
 * moment, and getGL is left to subclasses.
 */
public abstract class EGLContext {
    public static EGL getEGL() {
        return com.lanravo.livewallpaper.mysticnight.Device.answering(EGL10.class);
    }

    public abstract GL getGL();
}
