// Plain stand-in for the Scoreloop client library, whose service is gone. The leaderboard is
// an in-process list kept by the manager.
package com.scoreloop.client.android.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.scoreloop.client.android.core.model.Continuation;
import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.model.TermsOfService;

import java.util.ArrayList;
import java.util.List;

/** The score manager: init() sets it up, get() returns it, destroy() ends it. */
public class ScoreloopManagerSingleton {
	private static ScoreloopManagerSingleton sManager;

	private final Context mContext;
	private final Session mSession = new Session();
	private OnScoreSubmitObserver mObserver;
	/** Scores kept locally and not yet submitted. */
	private final List<Double> mLocalScores = new ArrayList<Double>();
	/** The leaderboard: submitted scores, in submission order. */
	final List<Double> mSubmittedScores = new ArrayList<Double>();

	private ScoreloopManagerSingleton(Context context) {
		mContext = context;
	}

	public static void init(Context context, String secret) {
		sManager = new ScoreloopManagerSingleton(context);
		Session.setCurrentSession(sManager.mSession);
	}

	public static ScoreloopManagerSingleton get() {
		if (sManager == null) {
			throw new IllegalStateException("ScoreloopManagerSingleton.init() was not called");
		}
		return sManager;
	}

	public static void destroy() {
		sManager = null;
		Session.setCurrentSession(null);
	}

	public void setOnScoreSubmitObserver(OnScoreSubmitObserver observer) {
		mObserver = observer;
	}

	/** Hands true to the continuation if the user has accepted the terms, else asks first. */
	public void askUserToAcceptTermsOfService(Activity activity, final Continuation<Boolean> continuation) {
		final TermsOfService tos = mSession.getUsersTermsOfService();
		if (tos.getStatus() == TermsOfService.Status.ACCEPTED) {
			continuation.withValue(Boolean.TRUE, null);
			return;
		}
		DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				boolean accepted = which == DialogInterface.BUTTON_POSITIVE;
				tos.setStatus(accepted ? TermsOfService.Status.ACCEPTED : TermsOfService.Status.REJECTED);
				continuation.withValue(Boolean.valueOf(accepted), null);
			}
		};
		new AlertDialog.Builder(activity)
			.setTitle("Terms of Service")
			.setMessage("Accept the terms of service to submit your scores to the leaderboard?")
			.setPositiveButton("Accept", answer)
			.setNegativeButton("Decline", answer)
			.setCancelable(false)
			.show();
	}

	/** Submits the score while the device is online, else keeps it as a local score. */
	public void onGamePlayEnded(Double score, Integer mode) {
		if (isOnline()) {
			submit(score);
		} else {
			mLocalScores.add(score);
		}
	}

	/** Submits the local scores not yet submitted (only when online), then runs the continuation. */
	public void submitLocalScores(Runnable continuation) {
		if (isOnline()) {
			while (!mLocalScores.isEmpty()) {
				submit(mLocalScores.remove(0));
			}
		}
		if (continuation != null) {
			continuation.run();
		}
	}

	private void submit(Double score) {
		mSubmittedScores.add(score);
		if (mObserver != null) {
			mObserver.onScoreSubmit(OnScoreSubmitObserver.STATUS_SUCCESS_SCORE, null);
		}
	}

	private boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnectedOrConnecting();
	}
}
