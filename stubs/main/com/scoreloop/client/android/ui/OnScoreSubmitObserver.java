// Plain stand-in for the Scoreloop client library, whose service is gone.
package com.scoreloop.client.android.ui;

/** Told what became of each score handed to the manager. */
public interface OnScoreSubmitObserver {
	/** The score went to the leaderboard. */
	int STATUS_SUCCESS_SCORE = 1;

	void onScoreSubmit(int status, Exception error);
}
