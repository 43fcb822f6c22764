/*
 * Stand-in for the GL thread of a device in the Robolectric host, which runs none: it calls
 * AndroidGraphics' renderer callbacks as that thread would (surface created, surface changed,
 * then one onDrawFrame a frame at a steady frame time) and lets the UI thread run what was posted
 * to it between frames. The GL10 it hands over only answers glGetString, as the GLES20 stand-in
 * does. It also gives Robolectric's MediaPlayer the media information it needs to load the game's
 * music, and keeps a looping player to one pending playback event, as a device's player has one
 * playback: Robolectric's MediaPlayer queues two at each loop's end, so they double every loop.
 */
package com.badlogic.gdx.backends.android;

import android.opengl.GLES20;

import java.lang.reflect.Proxy;
import java.time.Duration;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class HostGLThread {

	public static final float FRAME_TIME = 1f / 60f;

	private final AndroidGraphics mGraphics;
	private final GL10 mGL;

	public HostGLThread(AndroidApplication app, int width, int height) {
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> {
			ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(1000, 0);
			// At the end, after Robolectric's completion has restarted a looping player and queued its
			// next playback event, drop that event: the player's handler queues it once more itself.
			info.scheduleEventAtOffset(1000, (player, shadow) -> {
				if (player.isLooping()) shadow.getHandler().removeMessages(ShadowMediaPlayer.MEDIA_EVENT);
			});
			return info;
		});
		mGraphics = app.graphics;
		mGL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> method.getName().equals("glGetString") ? GLES20.glGetString((Integer) args[0]) : null);
		mGraphics.onSurfaceCreated(mGL, null);
		mGraphics.onSurfaceChanged(mGL, width, height);
		idleUiThread();
	}

	/** Draws one frame, FRAME_TIME after the last one, then runs what the UI thread was handed. */
	public void frame() {
		mGraphics.lastFrameTime = System.nanoTime() - (long) (FRAME_TIME * 1e9f);
		mGraphics.onDrawFrame(mGL);
		idleUiThread();
	}

	public void run(float seconds) {
		for (float time = 0; time < seconds; time += FRAME_TIME) frame();
	}

	private void idleUiThread() {
		ShadowLooper.shadowMainLooper().idleFor(Duration.ofNanos((long) (FRAME_TIME * 1e9f)));
	}
}
