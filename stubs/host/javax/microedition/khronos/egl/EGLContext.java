/*
 * Stand-in for the device's EGL context in the Robolectric host, which has no GPU: getEGL() hands
 * out an EGL10 with one display and one config, so libGDX's check for OpenGL ES 2.0 passes.
 * Robolectric never loads javax.* classes into its sandbox, so no shadow can take this place.
 */
package javax.microedition.khronos.egl;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {

	private static final EGLConfig CONFIG = new EGLConfig() {};

	private static final EGL10 EGL = new EGL10() {
		public EGLDisplay eglGetDisplay(Object nativeDisplay) {
			return new EGLDisplay() {};
		}

		public boolean eglInitialize(EGLDisplay display, int[] majorMinor) {
			majorMinor[0] = 1;
			majorMinor[1] = 4;
			return true;
		}

		public boolean eglChooseConfig(EGLDisplay display, int[] attribList, EGLConfig[] configs, int size, int[] numConfig) {
			if (configs != null && size > 0) configs[0] = CONFIG;
			numConfig[0] = 1;
			return true;
		}

		public boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value) {
			return false;
		}

		public boolean eglTerminate(EGLDisplay display) {
			return true;
		}

		public EGLContext eglGetCurrentContext() {
			return EGL_NO_CONTEXT;
		}
	};

	public static EGL getEGL() {
		return EGL;
	}

	public abstract GL getGL();
}
