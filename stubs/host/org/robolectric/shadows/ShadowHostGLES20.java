/*
 * Stand-in for the device's OpenGL ES 2.0 driver in the Robolectric host, which has no GPU.
 * Robolectric's ShadowGLES20 answers the int[] queries only; libGDX asks through IntBuffers, so
 * these answer them too: every shader compiles and every program links, and any other query
 * reads 0. It names no GL extension. All other GLES20 calls do nothing, as in ShadowGLES20.
 */
package org.robolectric.shadows;

import android.opengl.GLES20;

import java.nio.IntBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GLES20.class)
public class ShadowHostGLES20 extends ShadowGLES20 {

	@Implementation
	protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
		params.put(params.position(), pname == GLES20.GL_COMPILE_STATUS ? 1 : 0);
	}

	@Implementation
	protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
		params.put(params.position(), pname == GLES20.GL_LINK_STATUS ? 1 : 0);
	}

	@Implementation
	protected static String glGetString(int name) {
		return name == GLES20.GL_EXTENSIONS ? "" : "OpenGL ES 2.0 host stand-in";
	}
}
