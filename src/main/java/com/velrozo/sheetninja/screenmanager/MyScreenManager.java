/*
 * Switches the game between screens that are all created once here and then reused. Each set
 * method records the current screen, adjusts ads, back-key capture or music, starts the screen and
 * passes it to the main screen's setScreen. The recorded screen decides whether the load screen is
 * disposed and whether forcePause does anything.
 */
package com.velrozo.sheetninja.screenmanager;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.velrozo.sheetninja.SheetNinja;
import com.velrozo.sheetninja.aboutusscreen.AboutUsScreen;
import com.velrozo.sheetninja.comicscreen.ComicScreen;
import com.velrozo.sheetninja.gamescreen.GameScreen;
import com.velrozo.sheetninja.highscoresscreen.HighScoresScreen;
import com.velrozo.sheetninja.loadscreen.MyLoadScreen;
import com.velrozo.sheetninja.menuscreen.MenuScreen;
import com.velrozo.sheetninja.tutorial.TutorialScreen;

public class MyScreenManager {

	private SheetNinja mContext;
	private GenericScreen mActualScreen;
	private MyLoadScreen mLoadScreen;
	private MenuScreen mMenuScreen;
	private TutorialScreen mTutorialScreen;
	private GameScreen mGameScreen;
	private HighScoresScreen mHighScoresScreen;
	private AboutUsScreen mAboutUsScreen;
	private ComicScreen mComicScreen;
	private boolean mAlreadyGenerated;
	
	public MyScreenManager(SheetNinja context) {
		mContext = context;
		mLoadScreen = new MyLoadScreen(mContext);
		mMenuScreen = new MenuScreen(mContext);
		mAboutUsScreen = new AboutUsScreen(mContext);
		mComicScreen = new ComicScreen(mContext);
		mGameScreen = new GameScreen(mContext);
		mHighScoresScreen = new HighScoresScreen(mContext);
		mTutorialScreen = new TutorialScreen(mContext);
		mAlreadyGenerated = false;
	}

	public void setLoadScreen() {
		mActualScreen = mLoadScreen;
		// The current window size is passed to the load screen before it is shown.
		mLoadScreen.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		mContext.getMainScreen().setScreen(mLoadScreen);
	}

	public void setMenuScreen() {
		Gdx.input.setCatchBackKey(true);
		if (mContext.getAdmobController() != null) {
		  mContext.getAdmobController().adsShow(false);
		}
		// The load screen is disposed only when the menu is entered from it; returning from any
		// other screen leaves it alone.
		if (mActualScreen instanceof MyLoadScreen) {
			mLoadScreen.dispose();
		}
		mActualScreen = mMenuScreen;
		mMenuScreen.start();
		mContext.getMainScreen().setScreen(mMenuScreen);
		// Local scores are submitted on every menu entry, but only on Android, so other platforms
		// never call getScoreLoopSender.
		if (Gdx.app.getType() == Application.ApplicationType.Android) mContext.getScoreLoopSender().submitLocalScores();
	}

	public void setAboutUsScreen() {
		if (mContext.getAdmobController() != null) {
		  // Here the back key is captured only when an ad controller exists, while the menu, game,
		  // tutorial and high-score screens capture it every time.
		  Gdx.input.setCatchBackKey(true);
		}
		mActualScreen = mAboutUsScreen;
		mAboutUsScreen.start();
		mContext.getMainScreen().setScreen(mAboutUsScreen);
	}

	public void setComicScreen() {
		if (mContext.getAdmobController() != null) {
      Gdx.input.setCatchBackKey(true);
    }
		mActualScreen = mComicScreen;
		mComicScreen.start();
		mContext.getMainScreen().setScreen(mComicScreen);
	}

	public void setGameScreen() {
	  // Menu music is stopped and ads are shown, the reverse of setMenuScreen, which hides them.
	  if (mMenuScreen.getMenuMusic().isPlaying()) mMenuScreen.getMenuMusic().stop();
	  Gdx.input.setCatchBackKey(true);
	  if (mContext.getAdmobController() != null) {
      mContext.getAdmobController().adsShow(true);
    }
		mActualScreen = mGameScreen;
		mGameScreen.start();
		mContext.getMainScreen().setScreen(mGameScreen);
	}
	
	public void preloadTutorialScreen() {
    // Gameplay textures load at most once per manager, however often this is called.
    if (!mAlreadyGenerated) {
      mContext.getAssetsLoader().loadGamePlayTextures();
      mAlreadyGenerated = true;
    }
  }

	public void setTutorialScreen() {
	  Gdx.input.setCatchBackKey(true);
		mActualScreen = mTutorialScreen;
		mTutorialScreen.start();
		mContext.getMainScreen().setScreen(mTutorialScreen);
	}

	public void setHighScoresScreen() {
	  Gdx.input.setCatchBackKey(true);
		mActualScreen = mHighScoresScreen;
		mHighScoresScreen.start();
		mContext.getMainScreen().setScreen(mHighScoresScreen);
	}
	
	public void forcePause() {
	  // Uses a reference comparison, so the pause reaches the game screen only when it is the
	  // current screen; otherwise nothing happens.
	  if (mActualScreen == mGameScreen) {
	    mGameScreen.forcePause();
	  }
	}
	
}
