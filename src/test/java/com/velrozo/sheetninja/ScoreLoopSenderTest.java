package com.velrozo.sheetninja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.scoreloop.client.android.ui.LeaderboardsScreenActivity;
import com.scoreloop.client.android.ui.OnScoreSubmitObserver;
import com.scoreloop.client.android.ui.PostScoreOverlayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/** MainActivity's Scoreloop bridges, called as the game calls them. */
@RunWith(RobolectricTestRunner.class)
public class ScoreLoopSenderTest {

	private MainActivity mActivity;

	@Before
	public void startActivity() {
		mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
		setOnline(true);
	}

	private void setOnline(boolean online) {
		ConnectivityManager cm = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
	}

	/** Answers the terms dialog that the bridge shows, and returns whether one was shown. */
	private boolean answerTerms(int button) {
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog == null || !dialog.isShowing()) return false;
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return true;
	}

	private int submitStatus() {
		return ReflectionHelpers.getField(mActivity, "mSubmitStatus");
	}

	@Test
	public void gameOverScoreIsSubmittedOnlyWhenTheTermsAreAccepted() {
		mActivity.sendScoreToScoreLoop(120f);
		assertTrue(answerTerms(DialogInterface.BUTTON_NEGATIVE));
		assertEquals(0, submitStatus());

		mActivity.sendScoreToScoreLoop(150f);
		assertTrue(answerTerms(DialogInterface.BUTTON_POSITIVE));
		assertEquals(OnScoreSubmitObserver.STATUS_SUCCESS_SCORE, submitStatus());
	}

	@Test
	public void scoreloopButtonAsksTheTermsThenOpensTheLeaderboardsOnlyWhenOnline() {
		setOnline(false);
		mActivity.startToScoreLoop();
		assertTrue(!answerTerms(DialogInterface.BUTTON_POSITIVE));

		setOnline(true);
		mActivity.startToScoreLoop();
		assertTrue(answerTerms(DialogInterface.BUTTON_POSITIVE));
		assertEquals(LeaderboardsScreenActivity.class.getName(),
				shadowOf(mActivity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void localScoresAreSubmittedOnlyOnlineAndOnceTheTermsAreAccepted() {
		mActivity.submitLocalScores();
		assertTrue(!answerTerms(DialogInterface.BUTTON_POSITIVE));

		setOnline(false);
		mActivity.sendScoreToScoreLoop(90f);
		assertTrue(answerTerms(DialogInterface.BUTTON_POSITIVE));
		mActivity.submitLocalScores();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, submitStatus());

		setOnline(true);
		mActivity.submitLocalScores();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(OnScoreSubmitObserver.STATUS_SUCCESS_SCORE, submitStatus());
	}

	@Test
	public void shareOpensThePostScoreOverlayOnlyWhenOnline() {
		setOnline(false);
		mActivity.postResultOnTwitterFacebook();
		assertNull(shadowOf(mActivity).getNextStartedActivity());

		setOnline(true);
		mActivity.postResultOnTwitterFacebook();
		assertEquals(PostScoreOverlayActivity.class.getName(),
				shadowOf(mActivity).getNextStartedActivity().getComponent().getClassName());
	}
}
