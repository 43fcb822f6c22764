package com.velrozo.sheetninja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LicenseCheckTest {

	private final Locale mLocale = Locale.getDefault();

	@After
	public void restoreLocale() {
		Locale.setDefault(mLocale);
	}

	private LicenseCheck launch() {
		LicenseCheck activity = Robolectric.buildActivity(LicenseCheck.class).setup().get();
		shadowOf(activity.getMainLooper()).idle();
		return activity;
	}

	private static String message(AlertDialog dialog) {
		return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
	}

	@Test
	public void refusedLicenceShowsDialogAndBuyOpensTheStorePage() {
		Locale.setDefault(Locale.ENGLISH);
		LicenseCheck activity = launch();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Application Not Licensed", shadowOf(dialog).getTitle().toString());
		assertTrue(message(dialog).startsWith("This application is not licensed"));

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(activity.getMainLooper()).idle();
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.velrozo.sheetninja"), market.getData());
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void exitFinishesWithoutStartingTheGame() {
		Locale.setDefault(new Locale("es", "MX"));
		LicenseCheck activity = launch();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Aplicación no licenciada", shadowOf(dialog).getTitle().toString());

		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(activity.getMainLooper()).idle();
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertTrue(activity.isFinishing());
	}
}
