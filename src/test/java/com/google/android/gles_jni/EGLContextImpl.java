// Stand-in for the device's EGL context, which Robolectric has not; EGL10's constants make these.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

/**
 * Subclasses EGLContext with no state of its own. The long handle passed in is ignored.
 */
public class EGLContextImpl extends EGLContext {
    public EGLContextImpl(long context) {
    }

    @Override
    public GL getGL() {
        // This context hands out no GL instance.
        return null;
    }
}
