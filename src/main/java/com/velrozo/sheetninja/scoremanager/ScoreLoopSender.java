/*
 * Contract for the platform-side score submission and sharing service. MyScreenManager calls
 * submitLocalScores only on Android.
 */
package com.velrozo.sheetninja.scoremanager;

public interface ScoreLoopSender {

	void startToScoreLoop();
	void sendScoreToScoreLoop(float score);
	void submitLocalScores();
	void onScoreSubmit(int httpResultCode, Exception e);
	void postResultOnTwitterFacebook();
	
}
