/*
 * Hosts the libGDX game on Android and acts as its platform bridge. It passes itself to SheetNinja
 * as score sender, URL controller and language provider, with no ad controller, so game code
 * reaches Scoreloop, the browser and the locale through it. The leaderboard, posting and
 * local-submit actions first need an active or connecting network. Score and leaderboard requests
 * run on the UI thread, ask the user to accept Scoreloop's terms, and go ahead only on acceptance.
 * onPause forwards to the game's forcePause and drops keep-screen-on, which onResume restores.
 */
package com.velrozo.sheetninja;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.velrozo.sheetninja.language.LanguageProvider;
import com.velrozo.sheetninja.scoremanager.ScoreLoopSender;
import com.velrozo.sheetninja.url.URLController;
import com.scoreloop.client.android.core.model.Continuation;
import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.model.TermsOfService;
import com.scoreloop.client.android.ui.LeaderboardsScreenActivity;
import com.scoreloop.client.android.ui.OnScoreSubmitObserver;
import com.scoreloop.client.android.ui.PostScoreOverlayActivity;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

import java.util.Locale;

public class MainActivity extends AndroidApplication implements OnScoreSubmitObserver, ScoreLoopSender, URLController, LanguageProvider
{				
	private ConnectivityManager cm;
	private NetworkInfo netInfo;
	
	/**
	 * Last status reported by Scoreloop through onScoreSubmit.
	 */
	private int mSubmitStatus;
	
	private final int SHOW_RESULT = 0;
	private final int POST_SCORE = 1;
	
	/**
	 * Written to the debug log at startup.
	 */
	private String version = "SN-Android 1.0 25112012";
	
	private SheetNinja mNinjaGame;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		
		
		
		// Null is passed as the ad controller; SheetNinja.create checks for null before showing
		// ads.
		mNinjaGame = new SheetNinja(this, null, this, this);
		
		// The game's create() runs later on the render thread, which is why forcePause must cope
		// with managers that are still null.
		initialize(mNinjaGame, cfg);
		debugMsg("Sheet Ninja version: "+version);
		
		//Init the Scoreloop client
		ScoreloopManagerSingleton.init(this, "YOUR_SCORELOOP_GAME_SECRET");
		
		// Registers this activity so Scoreloop reports each submission to onScoreSubmit.
		ScoreloopManagerSingleton.get().setOnScoreSubmitObserver(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		mNinjaGame.forcePause();
		
		// Lets the screen sleep while the game is not in front.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	public void onResume() {
		super.onResume();
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
	}
	
	@Override
	public void onScoreSubmit(int status, Exception error) 
	{   
		mSubmitStatus = status;
	}

	@Override
	public void sendScoreToScoreLoop(final float pscore) {
		// The terms prompt shows UI, so it is posted to the UI thread rather than run on the
		// caller's thread.
		runOnUiThread(new Runnable() {
			public void run() {
				ScoreloopManagerSingleton.get().askUserToAcceptTermsOfService(MainActivity.this, new Continuation<Boolean>()
				{
					public void withValue(Boolean value, Exception error) 
					{				
					    //Si el usuario acepto.
					    if (value != null && value.booleanValue() == true)
					    {						    	
				    		// The float is widened to a Double, e.g. 1234.5f becomes 1234.5.
				    		ScoreloopManagerSingleton.get().onGamePlayEnded(Double.valueOf(pscore), null);
					    }
					}
				});
			}
		});
	}
	/**
	 * With no network it returns without prompting and without opening the leaderboard.
	 */
	public void startToScoreLoop() {
		
		cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// Null when the device has no active network, hence the null check below.
		netInfo = cm.getActiveNetworkInfo();
        // Also accepts a connection that is still being set up.
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {

        	runOnUiThread(new Runnable() {
    			public void run() {
    				ScoreloopManagerSingleton.get().askUserToAcceptTermsOfService(MainActivity.this, new Continuation<Boolean>()
    				{
    					public void withValue(Boolean value, Exception error) 
    					{				
    					    //Si el usuario acepto.
    					    if (value != null && value.booleanValue() == true)
    					    {				    			
    					    	startActivity(new Intent(MainActivity.this, LeaderboardsScreenActivity.class));
    					    }
    					}
    				});
    			}
    		});
        }
        
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
	    switch (requestCode) 
	    {
	    }
	}
	
    @Override
    public void onDestroy()
    {
    	//Se cierra Scoreloop
        ScoreloopManagerSingleton.destroy();
        
        // Scoreloop is torn down before the activity's own destruction.
        super.onDestroy();
    }

	public void openURL(String url) {
		 // The handler that opens the URI depends on its scheme, e.g. a browser for https.
		 startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))); 
	}
	
	@Override
	public boolean isEnglish()
    {
    	return Locale.getDefault().getLanguage().equalsIgnoreCase("en");
    }
	@Override
    public boolean isSpanish()
    {
    	return Locale.getDefault().getLanguage().equalsIgnoreCase("es");
    }
	@Override
	public void debugMsg(String message)
	{
		// Uses the application's logger with the tag SNDEBUG.
		log("SNDEBUG",message);
	}

	@Override
	public void postResultOnTwitterFacebook() {
		//Post Score Activity
		cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) 
        {
			startActivity(new Intent(this, PostScoreOverlayActivity.class));
		}
	}

	@Override
	public void submitLocalScores() {
		
		// Submission needs terms already accepted; unlike the other Scoreloop calls, this one
		// never prompts for them.
		TermsOfService tos = Session.getCurrentSession().getUsersTermsOfService();
		
		cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		netInfo = cm.getActiveNetworkInfo();

        if ((netInfo != null && netInfo.isConnectedOrConnecting()) && (tos.getStatus() == TermsOfService.Status.ACCEPTED)) {
        	runOnUiThread(new Runnable() {
    			public void run() {
    				            	
    				// Posted to the UI thread like the other Scoreloop requests.
    				ScoreloopManagerSingleton.get().submitLocalScores(null);
    			}
    		});
        }
	}
}
