package com.velrozo.sheetninja;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.backends.android.HostGLThread;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;
import com.velrozo.sheetninja.comicscreen.ComicScreen;
import com.velrozo.sheetninja.gamescreen.GameScreen;
import com.velrozo.sheetninja.menuscreen.MenuScreen;
import com.velrozo.sheetninja.popupmenu.PopUpWindow;
import com.velrozo.sheetninja.spritemanager.TheSpriteManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

/**
 * Plays MainActivity in the Robolectric host as a user would: touches and keys go to the game's
 * view, tilt to the accelerometer, and the frames are driven by the host's GL thread stand-in.
 * Points are given in the game's 480x800 space, y up, and sent at their place on the surface.
 */
public class Player {

	public final ActivityController<MainActivity> controller;
	public final MainActivity activity;
	public final SheetNinja game;
	public final HostGLThread gl;
	private final Sensor mAccelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
	private final int mHeight;

	public Player(int width, int height) {
		controller = Robolectric.buildActivity(MainActivity.class).create();
		activity = controller.get();
		shadowOf(sensors()).addSensor(mAccelerometer);
		controller.start().resume().visible();
		gl = new HostGLThread(activity, width, height);
		game = (SheetNinja) activity.getApplicationListener();
		mHeight = height;
	}

	/** Starts the app on a 480x800 surface and runs it until the menu is shown. */
	public static Player toMenu() {
		Player player = new Player(480, 800);
		player.runUntil(MenuScreen.class);
		return player;
	}

	/** Plays from the menu into the comic: Play, then no tutorial. */
	public static Player toComic() {
		Player player = toMenu();
		TheSpriteManager sprites = player.game.getSpriteManager();
		player.tap(sprites.mPlayButton.getCurrentFrame());
		player.tap(sprites.mNoButton);
		player.runUntil(ComicScreen.class);
		return player;
	}

	/** Plays through the comic into the game with a tap once it asks for one. */
	public static Player toGame() {
		Player player = toComic();
		player.runUntil(() -> player.game.getSpriteManager().mNinja != null, "the comic's end");
		player.tap(240, 400);
		player.runUntil(GameScreen.class);
		return player;
	}

	/** Reads a field of the game's objects that nothing public shows. */
	public static Object field(Object owner, String name) {
		return ReflectionHelpers.getField(owner, name);
	}

	/** The text of the current screen's popup of that name, if it is showing. */
	public String popUpText(String popUp) {
		PopUpWindow window = (PopUpWindow) field(screen(), popUp);
		return window.isShowed() ? (String) field(window, "mText") : null;
	}

	public Screen screen() {
		return game.getMainScreen().mActualScreen;
	}

	public void run(float seconds) {
		gl.run(seconds);
	}

	/** Runs frames until a screen of the given class is set, then half a second more, as a user looks. */
	public void runUntil(Class<?> screen) {
		runUntil(() -> screen.isInstance(screen()), "a " + screen.getSimpleName());
		gl.run(0.5f);
	}

	/**
	 * Runs frames until the condition holds, or fails after 30 s of real time: the game's data
	 * loads in the background in real time, while frames are driven faster than that.
	 */
	public void runUntil(BooleanSupplier condition, String what) {
		long end = System.nanoTime() + 30_000_000_000L;
		while (!condition.getAsBoolean()) {
			if (System.nanoTime() > end) throw new AssertionError("no " + what + " yet; on " + screen());
			gl.frame();
			LockSupport.parkNanos(1_000_000L);
		}
	}

	/** Taps the middle of the sprite where it is drawn. */
	public void tap(Sprite sprite) {
		Rectangle box = sprite.getBoundingRectangle();
		tap(box.x + box.width / 2, box.y + box.height / 2);
	}

	public void tap(float x, float y) {
		press(x, y);
		release(x, y);
	}

	public void press(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
	}

	public void drag(float x, float y) {
		touch(MotionEvent.ACTION_MOVE, x, y);
	}

	public void release(float x, float y) {
		touch(MotionEvent.ACTION_UP, x, y);
	}

	private void touch(int action, float x, float y) {
		Rectangle viewport = game.viewport;
		float screenX = viewport.x + x * viewport.width / 480f;
		float screenY = mHeight - (viewport.y + y * viewport.height / 800f);
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, screenX, screenY, 0);
		view().dispatchTouchEvent(event);
		event.recycle();
		gl.run(0.05f);
	}

	public void back() {
		view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		gl.run(0.05f);
		view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		gl.run(0.05f);
	}

	public void tilt(float x, float y) {
		shadowOf(sensors()).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(mAccelerometer).setValues(new float[] { x, y, 0 }).build());
	}

	private SensorManager sensors() {
		return (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
	}

	private View view() {
		return ((AndroidGraphics) activity.getGraphics()).getView();
	}
}
