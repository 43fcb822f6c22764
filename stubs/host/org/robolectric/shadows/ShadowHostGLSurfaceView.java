/*
 * Stand-in for GLSurfaceView's GL thread in the Robolectric host, where that thread never gets a
 * surface: an event queued for the GL thread runs at once, as the only GL thread here would run
 * it. libGDX's pause waits for such an event.
 */
package org.robolectric.shadows;

import android.opengl.GLSurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GLSurfaceView.class)
public class ShadowHostGLSurfaceView extends ShadowGLSurfaceView {

	@Implementation
	protected void queueEvent(Runnable event) {
		event.run();
	}
}
