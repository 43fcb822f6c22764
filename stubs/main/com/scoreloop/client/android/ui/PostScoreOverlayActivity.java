// Plain stand-in for the Scoreloop client library, whose service is gone.
package com.scoreloop.client.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import java.util.List;

/** Shows the last submitted score. */
public class PostScoreOverlayActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		List<Double> scores = ScoreloopManagerSingleton.get().mSubmittedScores;
		TextView text = new TextView(this);
		text.setText(scores.isEmpty() ? "No score submitted yet" : "Your score: " + scores.get(scores.size() - 1));
		setContentView(text);
	}
}
