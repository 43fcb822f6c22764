/*
 * Stand-in for the device's EGL 1.0 interface in the Robolectric host, which has no GPU: Android's
 * own EGL10 makes its EGL_NO_* constants through native code that the host lacks. It holds only
 * what libGDX's AndroidGraphics reaches; the int constants are compiled into the callers.
 */
package javax.microedition.khronos.egl;

public interface EGL10 extends EGL {

	Object EGL_DEFAULT_DISPLAY = null;
	EGLDisplay EGL_NO_DISPLAY = new EGLDisplay() {};
	EGLContext EGL_NO_CONTEXT = new EGLContext() {
		public javax.microedition.khronos.opengles.GL getGL() {
			return null;
		}
	};
	EGLSurface EGL_NO_SURFACE = new EGLSurface() {};

	EGLDisplay eglGetDisplay(Object nativeDisplay);

	boolean eglInitialize(EGLDisplay display, int[] majorMinor);

	boolean eglChooseConfig(EGLDisplay display, int[] attribList, EGLConfig[] configs, int size, int[] numConfig);

	boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value);

	boolean eglTerminate(EGLDisplay display);

	EGLContext eglGetCurrentContext();
}
