// Plain stand-in for the Scoreloop client library, whose service is gone.
package com.scoreloop.client.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Lists the submitted scores, best first. */
public class LeaderboardsScreenActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		List<Double> scores = new ArrayList<Double>(ScoreloopManagerSingleton.get().mSubmittedScores);
		Collections.sort(scores, Collections.reverseOrder());
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < scores.size(); i++) {
			rows.add((i + 1) + ". " + scores.get(i));
		}
		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
		setContentView(list);
	}
}
