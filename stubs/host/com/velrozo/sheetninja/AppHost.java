/*
 * The app's start in its Robolectric host, run as `mvn -q test -Dtest=AppHost` (see README). It
 * launches LicenseCheck, whose licence stand-in always refuses, and prints the dialog it shows.
 * Then it starts MainActivity behind the gate, drives its frames in real time through the GL
 * thread stand-in for -Dhost.seconds (10 by default), and prints the game's own log lines.
 */
package com.velrozo.sheetninja;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.TextView;

import com.badlogic.gdx.backends.android.HostGLThread;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppHost {

	@Test
	public void start() throws InterruptedException {
		Robolectric.buildActivity(LicenseCheck.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		System.out.println("LicenseCheck shows: " + shadowOf(dialog).getTitle() + "\n  "
				+ ((TextView) dialog.findViewById(android.R.id.message)).getText() + "\n  ["
				+ dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "] ["
				+ dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText() + "]");

		System.out.println("Behind the gate: MainActivity");
		ShadowLog.stream = System.out;
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		HostGLThread gl = new HostGLThread(activity, 480, 800);
		float seconds = Float.parseFloat(System.getProperty("host.seconds", "10"));
		for (float time = 0; time < seconds; time += HostGLThread.FRAME_TIME) {
			gl.frame();
			Thread.sleep((long) (HostGLThread.FRAME_TIME * 1000));
		}
		System.out.println("After " + seconds + " s the game shows "
				+ ((SheetNinja) activity.getApplicationListener()).getMainScreen().mActualScreen.getClass().getSimpleName());
	}
}
