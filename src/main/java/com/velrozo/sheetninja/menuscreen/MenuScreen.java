/*
 * Runs the main menu: it lays out the sprites, animates the logo and background, turns taps into a
 * chosen destination, and fades out before switching screens. start must run before the first
 * render, because it loads the music and pop sound and builds the popups that listener and
 * drawGraphics use. Each frame, listener reads the touch and back button and sets a pressed flag.
 * drawGraphics then swaps that button for its explosion and sets mStartFadeOut, so later renders
 * call fadeOut instead. When fadeOut returns true, render asks the screen manager for the screen
 * that matches the flag. update moves the logo pulse and the parallax layers independently of
 * input.
 */
package com.velrozo.sheetninja.menuscreen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.velrozo.sheetninja.SheetNinja;
import com.velrozo.sheetninja.input.TapResponse;
import com.velrozo.sheetninja.popupmenu.PopUpWindow;
import com.velrozo.sheetninja.popupmenu.WaitingPopUpWindow;
import com.velrozo.sheetninja.screenmanager.GenericScreen;
import com.velrozo.sheetninja.screenmanager.SkeletonScreen;

public class MenuScreen extends SkeletonScreen implements Screen, GenericScreen {
	private Music mMenuMusic;
	// Input
	private Sound mSoundPop;
	/**
	 * These press flags are set once by listener and cleared only in start. While one is set, the
	 * button is drawn as an explosion, and render reads it to pick the next screen.
	 */
	private boolean mPlayButtonPressed;
	private boolean mAboutUsButtonPressed;
	private boolean mHighScoresButtonPressed;
	private boolean mTutorialButtonPressed;
	/**
	 * Once true, render stops calling drawGraphics, and listener ignores every tap, leaving only
	 * the back-button check active.
	 */
	private boolean mStartFadeOut;
	/**
	 * Set when exit is confirmed; it blocks further button taps in listener.
	 */
	private boolean mExit;
	// Timers
	private float mLayerElapsedTime;
	/**
	 * Keeps start from rebuilding the popups when reset runs it again, so the same windows are
	 * reused.
	 */
	private boolean mAlreadyLoaded;
	private WaitingPopUpWindow mLoadingPopUp;
	private PopUpWindow mAreYouSureYouWantToExit;
	/**
	 * Either 1 or -1; the shared drift direction of background layers 1 and 2 in update.
	 */
	private int mDirection;
	private PopUpWindow mDoYouWantToSeeTutorial;

	public MenuScreen(SheetNinja context) {
		super(context);
		mExit = false;
	}


	@Override
	public void render(float delta) {
		clearScreen();
		listener();
		// The menu is drawn normally until a press has been turned into mStartFadeOut by
		// drawGraphics.
		if (!mStartFadeOut) {
			drawGraphics(delta);
		} else {
			if (fadeOut(delta)) {
				// The flags are checked in this order, so only the first one set picks the
				// destination.
				if (mAboutUsButtonPressed) {
					mContext.getScreenManager().setAboutUsScreen();
				} else if (mPlayButtonPressed) {
					mContext.getScreenManager().setComicScreen();
				} else if (mHighScoresButtonPressed) {
					mContext.getScreenManager().setHighScoresScreen();
				} else if (mTutorialButtonPressed) {
					mContext.getScreenManager().setTutorialScreen();
				}
			}
		}

	}
	@Override
	public void resize(int width, int height) {
		
	}
	@Override
	public void show() { }
	@Override
	public void hide() { }
	@Override
	public void pause() { }
	@Override
	public void resume() { }
	@Override
	public void dispose() { }
	@Override
	public void loop() { }

	@Override
	public void reset() {
		// start repositions every sprite and clears the flags and counters, which is all a reset
		// needs.
		start();
		
	}

	@Override
	public void start() {
		// The music is fetched only once and kept across restarts; it must exist before
		// updateSoundIcon below, which plays or pauses it.
		if (mMenuMusic == null) {
			mMenuMusic = mContext.getAssetsLoader().getMusic("introninja");
		}
		// The ninja logo is centred horizontally at 65% of the screen height, and the sheet logo
		// sits on it, overlapping its top 20%; for a ninja logo 100 high at y 520, the sheet logo
		// goes to y 600.
		mSpriteManager.mLogo_ninja.setPosition(
				(mContext.getResolutionManager().getWidth() - mSpriteManager.mLogo_ninja
						.getWidth()) * 0.5f, mContext
						.getResolutionManager().getHeight() * 0.65f);
		mSpriteManager.mLogo_sheet.setPosition(
				(mContext.getResolutionManager().getWidth() - mSpriteManager.mLogo_sheet
						.getWidth()) * 0.5f, mSpriteManager.mLogo_ninja.getY()
						+ mSpriteManager.mLogo_ninja.getHeight() * 0.8f);
		// The origin is the sheet logo's centre. It is the pivot for the pulsing scale in update.
		mSpriteManager.mLogo_sheet.setOrigin(
				mSpriteManager.mLogo_sheet.getWidth() * 0.5f,
				mSpriteManager.mLogo_sheet.getHeight() * 0.5f);
		// Pinned to the top-right corner with a 10-unit margin on both sides.
		mSpriteManager.mScoreLoopButton.setPosition(mContext
				.getResolutionManager().getWidth()
				- mSpriteManager.mScoreLoopButton.getWidth() - 10,
				mContext.getResolutionManager().getHeight()
				- mSpriteManager.mScoreLoopButton.getHeight() - 10);
		// ------- MANUALLY WHERE TO PUT MY SPRITES -------------
		mSpriteManager.mNinjaEye.setAllPosition(166, 266);
		mSpriteManager.mMenuBackgroundLayer0.setPosition(0, 0);
		// Layers 1 and 2 start shifted left by 30% of their own width; update then sways layer 1
		// between -350 and -250.
		mSpriteManager.mMenuBackgroundLayer1.setPosition(
				-mSpriteManager.mMenuBackgroundLayer1.getWidth() * 0.3f,
				mContext.getResolutionManager().getHeight()
						- mSpriteManager.mMenuBackgroundLayer1.getHeight());
		mSpriteManager.mMenuBackgroundLayer2.setPosition(
				-mSpriteManager.mMenuBackgroundLayer2.getWidth() * 0.3f,
				mContext.getResolutionConstants().MENU_LAYER2_Y);
		mSpriteManager.mMenuBackgroundLayer3.setPosition(0, 0);
		mSpriteManager.mMenuAnimatedSheet.setPosition(
				mContext.getResolutionConstants().MENU_SHEET_X,
				mContext.getResolutionConstants().MENU_SHEET_Y
						+ mSpriteManager.mMenuAnimatedSheet.getCurrentFrame()
								.getHeight());
		mSpriteManager.mHighScoresButton.setPosition(
				mContext.getResolutionConstants().MENU_HIGHSCORES_BUTTON_X,
				mContext.getResolutionConstants().MENU_HIGHSCORES_BUTTON_Y);
		// Each explosion shares its button's position, so when a button is pressed its explosion
		// plays in the same spot.
		mSpriteManager.mHighScoresButtonExplosion.setPosition(mContext
				.getResolutionConstants().MENU_HIGHSCORES_BUTTON_X, mContext
						.getResolutionConstants().MENU_HIGHSCORES_BUTTON_Y);
		mSpriteManager.mTutorialButton.setPosition(
				mContext.getResolutionConstants().MENU_TUTORIAL_BUTTON_X,
				mContext.getResolutionConstants().MENU_TUTORIAL_BUTTON_Y);
		mSpriteManager.mTutorialButtonExplosion.setPosition(mContext
				.getResolutionConstants().MENU_TUTORIAL_BUTTON_X, mContext
						.getResolutionConstants().MENU_TUTORIAL_BUTTON_Y);
		mSpriteManager.mAboutUsButton.setPosition(
				mContext.getResolutionConstants().MENU_ABOUTUS_BUTTON_X,
				mContext.getResolutionConstants().MENU_ABOUTUS_BUTTON_Y);
		mSpriteManager.mMenuAboutUsExplosion.setPosition(mContext
				.getResolutionConstants().MENU_ABOUTUS_BUTTON_X, mContext
						.getResolutionConstants().MENU_ABOUTUS_BUTTON_Y);
		mSpriteManager.mPlayButton.setPosition(
				mContext.getResolutionConstants().MENU_PLAY_BUTTON_X,
				mContext.getResolutionConstants().MENU_PLAY_BUTTON_Y);
		mSpriteManager.mMenuPlayExplosion.setPosition(mContext
				.getResolutionConstants().MENU_PLAY_BUTTON_X,
				mContext.getResolutionConstants().MENU_PLAY_BUTTON_Y);
		mSpriteManager.mSoundButton.setAllPosition(
				mContext.getResolutionConstants().MENU_SOUND_BUTTON_X,
				mContext.getResolutionConstants().MENU_SOUND_BUTTON_Y);
		updateSoundIcon();
		// Reset/start explosions to not show up.
		mSpriteManager.mMenuAboutUsExplosion.reset();
		mSpriteManager.mMenuPlayExplosion.reset();
		mSpriteManager.mHighScoresButtonExplosion.reset();
		mSpriteManager.mTutorialButtonExplosion.reset();
		mAboutUsButtonPressed = false;
		mPlayButtonPressed = false;
		mHighScoresButtonPressed = false;
		mStartFadeOut = false;
		mTutorialButtonPressed = false;
		// The inherited fade counters are zeroed here along with the press flags, so a re-entered
		// menu starts from a clean state.
		mSceneOpacity = 0;
		mFadeOutCounter = 0;
		mDirection = 1;

		mSoundPop = mContext.getAssetsLoader().getSound("popsimple");

		// ****** POPUPS *********
		if (!mAlreadyLoaded) {
			mAlreadyLoaded = true;
			mLoadingPopUp = new WaitingPopUpWindow(mContext);
			mLoadingPopUp.setText(mContext.getLanguage().LOADING_MULTILINE);
			mAreYouSureYouWantToExit = new PopUpWindow(mContext);
			mAreYouSureYouWantToExit.setText(mContext.getLanguage().EXIT);
			mDoYouWantToSeeTutorial = new PopUpWindow(mContext);
			mDoYouWantToSeeTutorial.setText(mContext.getLanguage().SEETUTORIAL);
		}
		// Hidden on every start, because a tutorial tap shows it and it would otherwise still be
		// open when the menu returns.
		mLoadingPopUp.hidePopUp();
	}

	@Override
	public void stop() {

	}

	/**
	 * Unprojects the raw touch through the stored letterboxed viewport, so touchPoint is in
	 * virtual coordinates. An open tutorial question gets the tap first, then the exit question,
	 * and only then the buttons, which react only when TapResponse reports that the touch has
	 * ended.
	 */
	private void listener() {
		// TapResponse is given the current touch state every frame, before any of its queries
		// below.
		TapResponse.UpdateTouch(Gdx.input.isTouched());
		if (!mStartFadeOut) {
			if (TapResponse.isTouched()) {
				mContext.getCamera().unproject(
						touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0),
						mContext.viewport.x, mContext.viewport.y,
						mContext.viewport.width, mContext.viewport.height);
				TapResponse.isTouchStart();
				if (mDoYouWantToSeeTutorial.isShowed()) {
					// Yes takes the same path as the tutorial button: the press is marked, the
					// tutorial is preloaded, and a loading popup is shown. No carries on to play.
					if (mDoYouWantToSeeTutorial.listener(touchPoint) == mAreYouSureYouWantToExit.YES_BUTTON) {
						if (!mTutorialButtonPressed) {
							mTutorialButtonPressed = true;
							mContext.getScreenManager()
									.preloadTutorialScreen();
							mLoadingPopUp.showPopUp(
									(mContext.getResolutionManager()
											.getWidth() - mContext
											.getSpriteManager().mPopupBackground
											.getWidth()) * 0.5f,
									(mContext.getResolutionManager()
											.getHeight() - mContext
											.getSpriteManager().mPopupBackground
											.getHeight()) * 0.5f);
							playPop();
						}
					} else if (mDoYouWantToSeeTutorial.listener(touchPoint) == mAreYouSureYouWantToExit.NO_BUTTON) {
						if (!mPlayButtonPressed) {
							mPlayButtonPressed = true;
							playPop();
						}
					}
				} else if (mAreYouSureYouWantToExit.isShowed()) {
					if (mAreYouSureYouWantToExit.listener(touchPoint) == mAreYouSureYouWantToExit.YES_BUTTON) {
						mExit = true;
						mContext.exit();
					}
				} else if (TapResponse.isTouchEnd()) {
					// After play, about us, the tutorial or exit has been chosen, further
					// button taps are ignored.
					if (!mPlayButtonPressed && !mAboutUsButtonPressed
							&& !mTutorialButtonPressed && !mExit) {

						// The first play tap marks the tutorial as viewed and asks whether to show
						// it, so the question appears only once; later play taps go straight to
						// play.
						if (mSpriteManager.mPlayButton.getCurrentFrame()
								.getBoundingRectangle()
								.contains(touchPoint.x, touchPoint.y)) {
							if (!mContext.getSoundManager()
									.isTutorialViewed()) {
								mContext.getSoundManager()
										.setTutorialViewed();
								// The popup is centred by halving the leftover space; on a
								// 480-wide screen with a 400-wide popup background, x is (480 -
								// 400) * 0.5 = 40.
								mDoYouWantToSeeTutorial.showPopUp(
										(mContext.getResolutionManager()
												.getWidth() - mContext
												.getSpriteManager().mPopupBackground
												.getWidth()) * 0.5f,
										(mContext.getResolutionManager()
												.getHeight() - mContext
												.getSpriteManager().mPopupBackground
												.getHeight()) * 0.5f);
							} else if (!mPlayButtonPressed) {
								mPlayButtonPressed = true;
								playPop();
							}
						} else if (mSpriteManager.mSoundButton
								.getCurrentFrame().getBoundingRectangle()
								.contains(touchPoint.x, touchPoint.y)) {
							// Flipping the setting is followed by updateSoundIcon, so the icon
							// frame and the music stay in step with it.
							mContext.getSoundManager().reverseSound();
							updateSoundIcon();
						} else if (mSpriteManager.mAboutUsButton
								.getCurrentFrame().getBoundingRectangle()
								.contains(touchPoint.x, touchPoint.y)) {
							if (!mAboutUsButtonPressed) {
								mAboutUsButtonPressed = true;
								playPop();
							}
						} else if (mSpriteManager.mHighScoresButton
								.getCurrentFrame().getBoundingRectangle()
								.contains(touchPoint.x, touchPoint.y)) {
							if (!mHighScoresButtonPressed) {
								mHighScoresButtonPressed = true;
								playPop();
							}
						} else if (mSpriteManager.mTutorialButton
								.getCurrentFrame().getBoundingRectangle()
								.contains(touchPoint.x, touchPoint.y)) {
							if (!mTutorialButtonPressed) {
								mTutorialButtonPressed = true;
								// The preload is started here, and drawGraphics waits for the
								// asset loader to finish before starting the fade.
								mContext.getScreenManager()
										.preloadTutorialScreen();
								mLoadingPopUp.showPopUp(
										(mContext.getResolutionManager()
												.getWidth() - mContext
												.getSpriteManager().mPopupBackground
												.getWidth()) * 0.5f,
										(mContext.getResolutionManager()
												.getHeight() - mContext
												.getSpriteManager().mPopupBackground
												.getHeight()) * 0.5f);
								playPop();
							}
						} else if (mSpriteManager.mAboutUsButton
								.getCurrentFrame().getBoundingRectangle()
								.contains(touchPoint.x, touchPoint.y)) {
							if (!mAboutUsButtonPressed) {
								mAboutUsButtonPressed = true;
								playPop();
							}
						} else if (mSpriteManager.mScoreLoopButton
								.getBoundingRectangle().contains(
										touchPoint.x, touchPoint.y)) {
							mContext.getScoreLoopSender()
									.startToScoreLoop();
						}
					}
				}
			}
		}
		// Back button
		if (mContext.getInput().getBack()) {
			mAreYouSureYouWantToExit.showPopUp((mContext.getResolutionManager()
					.getWidth() - mContext.getSpriteManager().mPopupBackground
					.getWidth()) * 0.5f,
					(mContext.getResolutionManager().getHeight() - mContext
							.getSpriteManager().mPopupBackground.getHeight())
							* 0.5f);
		}
	}

	/**
	 * Frame 1 shows sound on and frame 0 sound off; play is called only when the music is not
	 * already playing.
	 */
	private void updateSoundIcon() {
		if (mContext.getSoundManager().isSoundEnabled()) {
			mSpriteManager.mSoundButton.setAnimation(1);
			if (!mMenuMusic.isPlaying()) {
				mMenuMusic.play();
			}
		} else {
			mSpriteManager.mSoundButton.setAnimation(0);
			mMenuMusic.pause();
		}
	}

	/**
	 * Above 0.9 alpha the whole menu is skipped, leaving only the ninja eye and the exit popup.
	 * The mFadeOut overlay is drawn last at transitionAlpha over everything.
	 */
	@Override
	protected void drawGraphicsAlpha(float delta, float transitionAlpha) {
		if (transitionAlpha <= 0.9) {
			mSpriteManager.mMenuBackgroundLayer0.draw(mBatch);
			mSpriteManager.mMenuBackgroundLayer1.draw(mBatch);
			mSpriteManager.mMenuBackgroundLayer2.draw(mBatch);
			mSpriteManager.mMenuBackgroundLayer3.draw(mBatch);
			mSpriteManager.mMenuAnimatedSheet.animate(mBatch, delta);
			mSpriteManager.mSoundButton.animate(mBatch, delta);
			mSpriteManager.mScoreLoopButton.draw(mBatch);
			mSpriteManager.mLogo_sheet.draw(mBatch);
			mSpriteManager.mLogo_ninja.draw(mBatch);
			if (!mAboutUsButtonPressed) {
				mSpriteManager.mAboutUsButton.animate(mBatch, delta);
			} else {
				mSpriteManager.mMenuAboutUsExplosion.animateOnce(mBatch, delta);
			}
			if (!mPlayButtonPressed) {
				mSpriteManager.mPlayButton.animate(mBatch, delta);
			} else {
				mSpriteManager.mMenuPlayExplosion.animateOnce(mBatch, delta);
			}
			if (!mTutorialButtonPressed) {
				mSpriteManager.mTutorialButton.animate(mBatch, delta);
			} else {
				mSpriteManager.mTutorialButtonExplosion
						.animateOnce(mBatch, delta);
			}
			if (!mHighScoresButtonPressed) {
				mSpriteManager.mHighScoresButton.animate(mBatch, delta);
			} else {
				mSpriteManager.mHighScoresButtonExplosion.animateOnce(mBatch,
						delta);
			}
		}
		mSpriteManager.mNinjaEye.animate(mBatch, delta);
		// Popup AreYouSureYouWantToExit
		if (mAreYouSureYouWantToExit.isShowed()) {
			mAreYouSureYouWantToExit.draw(mBatch, delta);
		}
		mContext.getSpriteManager().mFadeOut
				.draw(mBatch, transitionAlpha);
	}

	/**
	 * Sprites are drawn back to front: background layers, then logos and buttons, then popups on
	 * top. A pressed button is replaced by its explosion, played once.
	 */
	@Override
	public void drawGraphics(float delta) {
		// Not faded menu
		mSpriteManager.mMenuBackgroundLayer0.draw(mBatch);
		mSpriteManager.mMenuBackgroundLayer1.draw(mBatch);
		mSpriteManager.mMenuBackgroundLayer2.draw(mBatch);
		mSpriteManager.mMenuBackgroundLayer3.draw(mBatch);
		mSpriteManager.mMenuAnimatedSheet.animate(mBatch, delta);
		mSpriteManager.mSoundButton.animate(mBatch, delta);
		mSpriteManager.mScoreLoopButton.draw(mBatch);
		mSpriteManager.mLogo_sheet.draw(mBatch);
		mSpriteManager.mLogo_ninja.draw(mBatch);
		if (!mAboutUsButtonPressed) {
			mSpriteManager.mAboutUsButton.animate(mBatch, delta);
		} else {
			// Pressing about us, high scores or play starts the fade on the same frame the
			// explosion begins.
			mStartFadeOut = true;
			if (mSpriteManager.mMenuAboutUsExplosion.animateOnce(mBatch, delta)) {
			}
		}
		if (!mHighScoresButtonPressed) {
			mSpriteManager.mHighScoresButton.animate(mBatch, delta);
		} else {
			mStartFadeOut = true;
			if (mSpriteManager.mHighScoresButtonExplosion.animateOnce(mBatch,
					delta)) {
			}
		}
		if (!mTutorialButtonPressed) {
			mSpriteManager.mTutorialButton.animate(mBatch, delta);
		} else {
			// The tutorial fades only once the asset loader's update reports that loading is
			// finished, so the fade waits for the preload started in listener.
			if (mContext.getAssetsLoader().update()) {
				// Loading and going to Tutorial screen.
				mStartFadeOut = true;
			}
			if (mSpriteManager.mTutorialButtonExplosion.animateOnce(mBatch,
					delta)) {
			}
		}
		if (!mPlayButtonPressed) {
			mSpriteManager.mPlayButton.animate(mBatch, delta);
		} else {
			mStartFadeOut = true;
			if (mSpriteManager.mMenuPlayExplosion.animateOnce(mBatch, delta)) {
			}
		}
		// NinjaEye
		mSpriteManager.mNinjaEye.animate(mBatch, delta);
		// The popups come after all menu sprites, so they cover the buttons.
		if (mLoadingPopUp.isShowed()) {
			mLoadingPopUp.draw(mBatch, delta);
		}
		// Popup AreYouSureYouWantToExit
		if (mAreYouSureYouWantToExit.isShowed()) {
			mAreYouSureYouWantToExit.draw(mBatch, delta);
		}
		// Popup See tutorial
		if (mDoYouWantToSeeTutorial.isShowed()) {
			mDoYouWantToSeeTutorial.draw(mBatch, delta);
		}
	}

	private float mTimeCounter;
	private boolean mGrowing;

	@Override
	public void update(float delta) {
		// The logo pulses: it shrinks for the first half second, then grows for 1s and shrinks for
		// 1s, because the counter restarts at -0.5. The step is fixed per frame, so the size of
		// the pulse depends on the frame rate.
		if (!mGrowing && (mTimeCounter += delta) >= 0.5f) {
			mTimeCounter = 0f;
			mGrowing = true;
		} else if (mGrowing && (mTimeCounter += delta) >= 1f) {
			mTimeCounter = -0.5f;
			mGrowing = false;
		}
		if (mGrowing) {
			// The scale changes by 0.0004 and y by 0.08 on each frame; at 60 frames a second, a
			// one-second growing phase adds about 0.024 to the scale and 4.8 to y.
			mSpriteManager.mLogo_sheet.setScale(mSpriteManager.mLogo_sheet
					.getScaleX() + 0.0004f);
			mSpriteManager.mLogo_sheet.setY(mSpriteManager.mLogo_sheet.getY()
					+ 0.08f);
		} else {
			mSpriteManager.mLogo_sheet.setScale(mSpriteManager.mLogo_sheet
					.getScaleX() - 0.0004f);
			mSpriteManager.mLogo_sheet.setY(mSpriteManager.mLogo_sheet.getY()
					- 0.08f);
		}
		// The bounds are checked before the move, so the layer reverses after reaching -350 or
		// -250 and can overshoot a bound by up to one step.
		if (mSpriteManager.mMenuBackgroundLayer1.getX() <= -350) {
			mDirection = 1;
		} else if (mSpriteManager.mMenuBackgroundLayer1.getX() >= -250) {
			mDirection = -1;
		}
		// Unlike the logo pulse, the drift is timed: it moves one step per 0.1 s of elapsed time.
		// Layer 1 moves 0.5 per step, about 5 units a second, so crossing the 100-unit range takes
		// about 20 seconds.
		if ((mLayerElapsedTime += delta) > 0.1) {
			mLayerElapsedTime = 0;
			mSpriteManager.mMenuBackgroundLayer1
					.setX(((mSpriteManager.mMenuBackgroundLayer1.getX() + (0.5f * mDirection))));
			// Layer2 moves from its own position, slower than layer1.
			mSpriteManager.mMenuBackgroundLayer2
					.setX(((mSpriteManager.mMenuBackgroundLayer2.getX() + (0.3f * mDirection))));
		}
	}

	public Music getMenuMusic() {
		return mMenuMusic;
	}

	/**
	 * Plays only while sound is enabled; mSoundPop is loaded in start, so this relies on start
	 * having run.
	 */
	public void playPop() {
		if (mContext.getSoundManager().isSoundEnabled()) {
			mSoundPop.play();
		}
	}

}
