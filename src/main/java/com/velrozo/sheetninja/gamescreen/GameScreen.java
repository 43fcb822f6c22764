/*
 * Runs one play session of the game: update advances the simulation and render draws it, or runs
 * the inherited fade-out and then calls reset when a restart was confirmed. The field mLayerSpeed
 * is the scroll speed that updateSceneSpeed derives from the tilt or keyboard input. update turns
 * it into a per-frame distance that moves the background, the generator and every obstacle and
 * token. While the ninja blows, mBlowScrollSpeed is used in its place. start has to run before
 * update, render or reset, because the constructor builds only the helpers and start builds the
 * game objects, sounds and popups. decreaseLife or forceGameOver switches update into the death
 * and game-over animation branch.
 */
package com.velrozo.sheetninja.gamescreen;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.velrozo.sheetninja.SheetNinja;
import com.velrozo.sheetninja.gamestatemanager.GameStateManager;
import com.velrozo.sheetninja.input.AccelerometerInput;
import com.velrozo.sheetninja.input.GenericInput;
import com.velrozo.sheetninja.input.KeyboardInput;
import com.velrozo.sheetninja.input.TapResponse;
import com.velrozo.sheetninja.popupmenu.PopUpWindow;
import com.velrozo.sheetninja.screenmanager.GenericScreen;
import com.velrozo.sheetninja.screenmanager.SkeletonScreen;
import com.velrozo.sheetninja.spritemanager.TheSpriteManager;

public class GameScreen extends SkeletonScreen implements Screen, GenericScreen {

	/******************** Constant letters ********************/
	//Number of frames counted before the
	//number of updates per frame is changed
	final static int FPS_COUNTER_TYPE=5;
	// frame rate jump needed before the number
	// of updates per frame is changed (Android)
	final static int FPS_UPDATE_DETAIL=10;

	/******************** Constant letters ********************/

	/******************** Constant values ********************/
	// wind added on each wind restore
	private final static int WIND_RESTORE=1;
	//constant for wind restore 
	private final static float WIND_RESTORE_TIME_MAX=5;
	/**
	 * Seconds since the last wind restore; starting a blow also sets it back to 0, so blowing
	 * postpones the next restore.
	 */
	private float mWindRestoreTime;
	// multiplier duration
	private final static float MULTIPLIER_TIME = 3;
	// maximum displacement of the screen
	// when you rotate the device on the Y-axis 
	private final static float BASE_SCENE_DISPLACEMENT_SPEED=50f;
	// offset added to the y input when
	// calculating the ambient wind volume
	private final static float LIMIT_DISPLACEMENT_Y=6f;
	// duration of the blowing phases
	private final static float BLOWING_TIME=0.5f;
	/**
	 * The second blowing phase ends at the latest when the blow counter passes this total time,
	 * 0.75 s after the boost phase.
	 */
	private final static float BLOWING_TIME_TO_FALL=1.25f;
	// acceleration for the ninja when he drops
	private final static float BLOWING_ACCEL=200f;
	// deacceleration for the ninja when he drops
	private final static float BLOWING_DEACCEL=1800f;
	/**
	 * Scroll speed forced by enableBulletTime; updateSceneSpeed stops overwriting mLayerSpeed
	 * until disableBulletTime.
	 */
	private final static float LAYER_SPEED_FALLING=30;
	/**
	 * Blow scroll starts at 180 * -1.5 = -270 plus inertia; a negative value moves the scene the
	 * opposite way.
	 */
	private final static float BLOWING_MULT=-1.5f;
	/******************** Constant values ********************/

	private Sprite mShareButton;
	// Button to pause the game
	private Sprite mPauseButton;
	/**
	 * Drawn only while paused; a touch start inside it unpauses.
	 */
	private Sprite mPlayButton;

	// popup window
	private PopUpWindow mPopUpShareButton;
	/**
	 * While any of these popups is shown, listener routes touches only to that popup.
	 */
	private PopUpWindow mPopUpMenuButton;
	private PopUpWindow mPopUpRestartButton;

	// game objects
	private Sheet mSheet;
	private Raven mRaven;
	/**
	 * Seventeen branches indexed by type; the branch of type 6 carries the honeycomb and its
	 * swarm.
	 */
	private Branch[] mBranches;
	private HoneyCombAndSwarm mHCombAndSwarm;
	private Ninja mNinja;
	private HUD mGameHud;
	private PowerUpToken mShurikenToken;
	private PowerUpToken mWindToken;
	private PowerUpToken mLifeToken;
	private PowerUpToken m2xToken;
	private PowerUpToken m3xToken;
	private PowerUpToken m4xToken;
	// game over section

	private GameScreenGameOver mGameOverSprite;

	// reference to all components SpriteManager,Input,Sound,Context
	// references
	private SheetNinja mContext;
	/**
	 * Score text for the HUD, rewritten by updatePoints from the game state's score.
	 */
	private StringBuilder mPointsString;
	/**
	 * update casts this to KeyboardInput on Desktop and to AccelerometerInput elsewhere, so its
	 * type must match the platform.
	 */
	private GenericInput mInput;
	private TheSpriteManager mSpriteManager;
	private GameScreenGenerator mGScreenGen;
	private CollisionManager mCollisionManager;
	private GameStateManager mGameStateManager;
	private GameSceneBackground mBackground;

	// Layer speeds
	private float mLayerSpeed = 180f;
	/**
	 * Lower bound applied at the end of updateSceneSpeed; reset sets it to 120.
	 */
	private float mMinLayerSpeed;
	/**
	 * Upper bound on mLayerSpeed while super speeding; reset sets it to 600 and the Desktop test
	 * key raises it.
	 */
	private float mPowerUpMaxLayerSpeed = 600f;
	/**
	 * Amount added to mLayerSpeed on every super-speed update, not scaled by delta. At 6.5, going
	 * from 220 to 600 takes 59 updates (380 / 6.5 = 58.5).
	 */
	private float mSuperSpeedGravity;

	// Raven base speed

	private float mRavenBaseSpeed = 3f;

	// extra speed while the ninja is blowing
	private float mBlowInercy = 0f;

	// Initial speed

	private float mInitialBaseLayerSpeed = 180f;

	// Accelerometer

	private float mBaseLayerSpeed = 180f;
	// Screen properties

	private float mGameOverTextY = 800f;

	// flag to set animations for game over

	private boolean mShowGameOverButtons;
	// points

	private float mUpdatePointsCounter;

	// Ninja free fall

	private float mBlowTimeCounter = 0f;

	// counter multiplier

	private float mMultiplierTimeCounter = 0f;
	private int mMultiplier = 1;

	// Bullet time flags
	private boolean mBulletTimeEnabled;
	/**
	 * Edge detection for the back key, so one press toggles pause only once; cleared when back is
	 * released.
	 */
	private boolean mBackPressed;

	// Generic flags
	private boolean mPausePlayProcessed;
	/**
	 * Guards the object creation in start; reset also clears it.
	 */
	private boolean mAlreadyCreatedScreen;
	/**
	 * Set when the ninja was drawn behind the sheet, so the later ninja draw in drawGraphics is
	 * skipped.
	 */
	private boolean mAlreadyDrawedNinja;
	/**
	 * Active blow, started in update only after the HUD spends wind. mBlowEnabled is the request
	 * raised by a tap or key beforehand.
	 */
	private boolean mNinjaBlowing;
	private boolean mNinjaSuperSpeeding;
	private boolean mPaused;
	/**
	 * Left and right bans are set through the public setters and lifted by update once
	 * mDistanceAfterSuperSpeed is used up.
	 */
	private boolean mLeftPartBanned;
	private boolean mRightPartBanned;
	/**
	 * Set when the pause button pauses; cleared only in the branch where back is not held.
	 */
	private boolean mPauseButtonPressed;
	private boolean mGameOver;

	// temporal calculation

	private float mBlowScrollSpeed;
	private boolean mBlowEnabled;
	/**
	 * Last y input. On Android it is reused for the ninja while blowing, so tilt during a blow
	 * does not change scroll speed.
	 */
	private float mInputy;
	private int mForIndex;

	// multiplier

	private boolean mMultiplierCatched;
	/**
	 * Instance id returned by Sound.play, needed to loop or change the volume of that one bee
	 * sound.
	 */
	private long mBeeSoundID;
	/**
	 * Bee volume from 1 down to 0, lowered by 0.1 per fadeoutSwarm call, so about ten calls
	 * silence it.
	 */
	private float mFadeoutSwarm;
	/**
	 * Set once the game-over sprite reaches its place, so bees are no longer drawn behind it.
	 */
	private boolean mNoDrawBees;
	// for soung or no sound
	private boolean mSoundEnabled;
	private Sound mSoundBee;
	private Sound mSoundBlow;
	private Sound mSoundCut1;
	private Sound mSoundCut2;
	private Sound mSoundSheet;
	private Sound mSoundPop;
	private Sound mSoundShuriken;
	private Sound mSoundRaven;
	private Sound mSoundPowerupWind;

	/**
	 * Counts time after the game-over sprite settles. Once past 0.5 s it is pinned to 1 so the
	 * text keeps moving on later frames.
	 */
	private float mDelayGameOverText;
	// ingame bg theme
	private Music mIngameMusic;
	/**
	 * Lowered by 0.02 per update during game over, so music fades out in about 50 updates.
	 */
	private float mIngameMusicVolume;
	private Music mGameOverTheme;
	private Music mWindAmbientalSound;
	/**
	 * Distance scrolled this frame, mLayerSpeed times delta, taken before this frame changes the
	 * speed; 220 * 0.016 = 3.52.
	 */
	private float mPreLayerGlobalSpeed;

	/**
	 * Scroll distance left before the side bans lift after a speed-up: twice the screen height, so
	 * 1600 on an 800-high screen.
	 */
	private float mDistanceAfterSuperSpeed;
	private boolean mEnableDelayAfterSuperSpeed;

	/**
	 * Set with mStartFadeOut when a restart is confirmed; render calls reset when the fade
	 * finishes.
	 */
	private boolean mResetButtonPressed;
	/**
	 * Set around the reset done for the menu confirmation, so reset does not restart music.
	 */
	private boolean mResetWithNoSound;
	private float mLastFps;
	private int mUpdates;
	private int mChangeCounter;

	private boolean mCalculatedSpeedInc;
	/**
	 * Running average of the frame rate, halved in integer arithmetic each frame.
	 */
	private int mActualFPS;	
	/**
	 * Highest update count setUpdates has chosen.
	 */
	private int maxUpdates;

	/**
	 * While true, render runs the fade instead of drawing and listener ignores all input.
	 */
	private boolean mStartFadeOut;
	private boolean mInGameMusicFadeOut;
	/**
	 * Only helpers are created here, and all three receive this screen; game objects, sounds and
	 * popups come from start.
	 */
	public GameScreen(final SheetNinja context) {
		super(context);
		mContext = context;
		// Starts as "0" so the HUD has a score to show before points are first added.
		mPointsString = new StringBuilder(5);
		mPointsString.append("0");
		mInput = mContext.getInput();
		mSpriteManager = mContext.getSpriteManager();
		mGScreenGen = new GameScreenGenerator(mContext, this);
		mCollisionManager = new CollisionManager(this, mContext);
		mBackground = new GameSceneBackground(mContext);
		mBulletTimeEnabled = false;
		mCalculatedSpeedInc=false;
	}

	@Override
	public void render(float delta) {
		// Draws normally until a fade is requested. After that, fadeOut reports completion and a
		// confirmed restart resets, which also clears mStartFadeOut.
		if (!mStartFadeOut){
			drawGraphics(delta);
		}
		else{
			if (fadeOut(delta)){
				if (mResetButtonPressed)
					reset();			
			}
		}
	}
	
	@Override
	public void update(float delta){
		// Input is handled first so pause, blow and popup choices take effect in this same update.
		listener();
		// Taken before any speed change below, so everything scrolls this frame by the speed left
		// from the last frame.
		mPreLayerGlobalSpeed=mLayerSpeed*delta;
		if (!mPaused){			
			// Chooses how many input and speed steps to run this frame, from the averaged frame
			// rate.
			setUpdates(delta);
				if (!mGameOver) {
					// restore wind
					mWindRestoreTime+=delta;
					if (mWindRestoreTime>=WIND_RESTORE_TIME_MAX) {
						mWindRestoreTime=0;
						// Gives the HUD the game state's wind plus WIND_RESTORE; what addWind does
						// with it is up to the HUD.
						mGameHud.addWind(mContext.getGameStateManager().getWind()+WIND_RESTORE);
					}
					// power up multiplier
					if (mMultiplierCatched) {
						mMultiplierTimeCounter += delta;
						if (mMultiplierTimeCounter > MULTIPLIER_TIME) {
							mMultiplierTimeCounter = 0;
							setMultiplier(1);
							mMultiplierCatched = false;
						}
					}
					// A blow starts only when requested, not super speeding, not already blowing
					// and not cutting. killWind is evaluated last, so wind is spent only when the
					// other conditions already hold.
					if ((!mNinja.isNinjaSuperSpeeding())
							&& (!mNinjaBlowing) && (!mNinja.isNinjaCutting()) && mBlowEnabled && mGameHud.killWind()) {
						mNinjaBlowing = true;
						if (mSoundEnabled)
							mSoundBlow.play();
						mWindRestoreTime=0;
						mBlowTimeCounter = 0;
						mBlowInercy = 0.5f;
						mNinja.setBlowingAnimation();
					}
					// Outside super speed the input re-centres and collisions are checked; during
					// super speed the collision loop is skipped.
					if (!mNinja.isNinjaSuperSpeeding()) {
						mInput.autoReturn();
						if (mCalculatedSpeedInc)
							mCalculatedSpeedInc=false;
						mCollisionManager.collisionLoop(delta);
					}
					else{
						
						// The gravity value is set once per super-speed run; the flag clears again
						// as soon as super speed ends.
						if (!mCalculatedSpeedInc){
							mCalculatedSpeedInc=true;
							mSuperSpeedGravity=6.5f;
						}
						// The increase is per frame, so the climb to the cap is faster at higher
						// frame rates.
						mLayerSpeed += mSuperSpeedGravity;
						if (mLayerSpeed >= mPowerUpMaxLayerSpeed) {
							mLayerSpeed = mPowerUpMaxLayerSpeed;
						}
						// The ninja receives the distance scrolled this frame, not the speed.
						mNinja.sendLayerSpeed(mPreLayerGlobalSpeed);
					}
					// several scene updates per frame depending on the framerate
					mForIndex = 0;
					// Runs mUpdates input and speed steps, each with the full delta; setUpdates
					// picks between 1 and 4 depending on platform and frame rate.
					while (mForIndex < mUpdates) {
						updateSceneSpeed(delta);
						mForIndex++;
					}
					if (mNinjaBlowing) {
						mBlowTimeCounter += delta;
						// Boost phase: for the first 0.5 s, inertia grows at 200 per second.
						if (mBlowTimeCounter <= BLOWING_TIME) {
							mBlowInercy += BLOWING_ACCEL * delta;
						} else if (mBlowTimeCounter <= BLOWING_TIME_TO_FALL) {
							// Blow scroll is 180 * -1.5 + inertia = -270 + inertia, so the scene
							// first runs backwards. After the 0.5 s boost the inertia is about 0.5
							// + 200*0.5 = 100.5. The phase ends as soon as the blow scroll reaches
							// mLayerSpeed. With a speed of 220 the inertia must reach 490, which
							// takes about 0.22 s at 1800/s, and the phase always ends by 1.25 s.
							if ((mInitialBaseLayerSpeed*BLOWING_MULT
									+ mBlowInercy) < mLayerSpeed)
								mBlowInercy += BLOWING_DEACCEL * delta;
							else {
								mNinjaBlowing = false;
								mBlowEnabled = false;
								enableInput();
								mNinja.setEnabledAnimationUpdating();
							}
						} else {
							// Hard end of the blow after 1.25 s, whatever the inertia reached.
							mNinjaBlowing = false;
							mBlowEnabled = false;
							enableInput();
							mNinja.setEnabledAnimationUpdating();
						}
						// The swarm follows the ninja's x with zero vertical change while blowing.
						if (mHCombAndSwarm.isSwarmFollowing())
							mHCombAndSwarm.updateSwarm(mNinja.getX(), 0, delta,
									0);
						mBlowScrollSpeed = (mInitialBaseLayerSpeed*BLOWING_MULT)
								+ mBlowInercy;
						// Background parallax layers move at 100%, 10% and 5% of the blow
						// distance.
						mBackground.updateBackground(mBlowScrollSpeed * delta,
								mBlowScrollSpeed * delta * 0.10f, mBlowScrollSpeed * delta
										* 0.05f);
						mGScreenGen.update(mBlowScrollSpeed * delta, delta);
					}
					else { 
						// Same parallax ratios as when blowing: full, one tenth and one twentieth
						// of the frame distance.
						mBackground.updateBackground( mPreLayerGlobalSpeed
								,mPreLayerGlobalSpeed/10, mPreLayerGlobalSpeed/20);
						// After a speed-up, bans lift once the scrolled distance exceeds the
						// stored budget.
						if (mEnableDelayAfterSuperSpeed) {
							mDistanceAfterSuperSpeed -=mPreLayerGlobalSpeed;
						if (mDistanceAfterSuperSpeed< 0) {
							mEnableDelayAfterSuperSpeed = false;
							setLeftPartBanned(false);
							setRightPartBanned(false);
						}
					}
					mGScreenGen.update(mPreLayerGlobalSpeed,delta);
				}
				// Moves obstacles and tokens; it runs in both the blowing and normal cases.
				updateScreenElements(delta);
				// The distance is only accumulated when not blowing, because of the short circuit.
				// At 3.52 per frame, points are added on the 57th frame (57 * 3.52 = 200.64).
				if (((!mNinjaBlowing))
						&& ((mUpdatePointsCounter += mPreLayerGlobalSpeed) > 200)) {
					mUpdatePointsCounter = 0;
					updatePoints(delta);
				}// test code
				// Desktop test keys adjust speeds, force objects or end the game; the cast
				// requires keyboard input on Desktop.
				if (Gdx.app.getType() == ApplicationType.Desktop) {
					if (((KeyboardInput) mInput).getTestKey() == 1) {
						mMinLayerSpeed += 1;
						mBaseLayerSpeed += 1;
						mPowerUpMaxLayerSpeed += 1;
						System.out.println("LayerSpeed:"+mLayerSpeed);
					} else if (((KeyboardInput) mInput).getTestKey() == 2) {
						mGScreenGen.forceSheet();
					} else if (((KeyboardInput) mInput).getTestKey() == 3) {
						mGScreenGen.forceHoneyComb();
					} else if (((KeyboardInput) mInput).getTestKey() == 4) {
						mGScreenGen.forceShuriken();
						mShurikenToken.setLeftX();
					}else if (((KeyboardInput) mInput).getTestKey() == 6) {
						mGScreenGen.forceWindToken();
						mWindToken.setLeftX();
					}else if (((KeyboardInput) mInput).getTestKey() == 5) {
						System.out.println(mGameStateManager.toString());
					}else if (((KeyboardInput) mInput).getTestKey() == 7) {
						forceGameOver();
					}
				}else{
					
					((AccelerometerInput) mInput).getTestKey();
				}
			}
			else {
				// Game-over branch: music fades, the ninja falls, then the game-over panel slides
				// in.
				if (mInGameMusicFadeOut){
					mIngameMusicVolume-=0.02f;
					// The volume passed to the player is never below 0, even after the counter
					// goes negative.
					mIngameMusic.setVolume((mIngameMusicVolume>=0)?mIngameMusicVolume:0);
					if (mIngameMusicVolume<=0){
						if (mIngameMusic.isPlaying())
							mIngameMusic.stop();
					}
				}
				// The ninja keeps dropping until its y is below -5; the scene meanwhile scrolls at
				// 900.
				if (mNinja.getY() >= -5f) {
					mNinja.setPositionOnDeath(-0.15f);
					mLayerSpeed = 900;
				} else if (mGameOverSprite.getY() < -1) {
					// set gameover position
					mGameOverSprite.setY(mGameOverSprite.getY() + (900 * delta));
					mShareButton.setY(mShareButton.getY()+(900*delta));
					mGameHud.setVerticalPosition(900 * delta);
					// move the scene
					updateScreenElements(delta);
					mBackground.updateBackground(mPreLayerGlobalSpeed, mPreLayerGlobalSpeed*0.10f, mPreLayerGlobalSpeed*0.05f);
				} else {
					mGameOverSprite.setY(-1);
					mNoDrawBees = true;
					mDelayGameOverText+=delta;
					// After a 0.5 s delay the text slides down at 750 per second and is clamped at
					// 390, after which the buttons appear.
					if (mDelayGameOverText>0.50f){
						mDelayGameOverText=1;
						if (mGameOverTextY>390) {
							System.out.println("GameoverText:"+mGameOverSprite.getTextY());
							mGameOverTextY -= (750 * delta);
							if (mGameOverTextY<390)
								mGameOverTextY=390;
							mGameOverSprite.setTextY(mGameOverTextY);
						} else{
							mShowGameOverButtons=true;
							mGameOverSprite.setTextY(390);							
						}
					}
				}
			}
		}
	}
	
	/**
	 * Moves each in-use obstacle and token by this frame's distance, using the blow speed while
	 * blowing. It recycles objects that left the screen and counts a dodge for each one that left
	 * without being destroyed.
	 */
	public void updateScreenElements(float delta){
		for (Branch b :mBranches){
			if (mGScreenGen.isInUse(b.getType())) {
				mCollisionManager.updateVisibleBranch(b.getType(), true);
				if (mNinjaBlowing)
					b.move(mBlowScrollSpeed * delta);
				else
					b.move(mLayerSpeed * delta);
				// The honeycomb is pinned to the branch of type 6 while the generator allows it.
				if ((b.getType() == 6)
						&& (mGScreenGen.isHoneyCombAllowed())) {
					mHCombAndSwarm.setPosition(b.getSprite().getX(), b
							.getSprite().getY());
				}
				if (!b.isVisible()) {
					mCollisionManager.updateVisibleBranch(b.getType(), false);
					// The branch of type 6 is freed only after the honeycomb is no longer allowed,
					// so it stays reserved while the comb is in use.
					if ((b.getType() != 6)
							|| ((b.getType() == 6) && (!mGScreenGen
									.isHoneyCombAllowed()))) {
						mGScreenGen.freeBranch(b.getType());
						b.resetPosition();
					}
					if (!b.isDestroyed()) {
						mGameStateManager.addBranchDodged();
					}
				}
			}
		}
		// The swarm chases the ninja's x plus 43. Once out of the scene, it is reset and its
		// honeycomb and branch slot are released.
		if (mHCombAndSwarm.isSwarmFollowing()) {
			mHCombAndSwarm.updateSwarm(mNinja.getX() + 43, 0, delta, 0);
			if (mHCombAndSwarm.isSwarmOutOfScene()) {
				mHCombAndSwarm.resetSwarm();
				if (!mHCombAndSwarm.isDestroyed())
					mGameStateManager.addSwarmDodged();
				mHCombAndSwarm.resetHoneyCombPosition();
				mGScreenGen.freeHoneyComb();
			}
		}
		if (mGScreenGen.isRavenAllowed()) {
			// A non-collisionable raven moves with its own base speed of 3; a collisionable one is
			// passed -1 instead.
			if (!mRaven.isCollisionable())
				mRaven.move(mLayerSpeed * delta, mRavenBaseSpeed, delta);
			else {
				if (mNinjaBlowing)
					mRaven.move(mBlowScrollSpeed * delta, -1.0f, delta);
				else
					mRaven.move(mLayerSpeed * delta, -1.0f, delta);
			}
			if (!mRaven.isVisible()) {
				if (!mRaven.isDestroyed()) {
					mGameStateManager.addRavenDodged();
				}
				mGScreenGen.freeRaven();
				mRaven.resetPosition();
			}
		}
		if (mGScreenGen.isSheetAllowed()) {
			if (mNinjaBlowing)
				mSheet.move(mBlowScrollSpeed * delta);
			else
				mSheet.move(mLayerSpeed * delta);
			if (!mSheet.isVisible()) {
				if (!mSheet.isDestroyed()) {
					mGameStateManager.addSheetDodged();
				}
				mGScreenGen.freeSheet();
				mSheet.resetPosition();
			}
		}
		// Only one of the shuriken, wind and life tokens is moved per frame, in that priority, and
		// likewise one multiplier token below.
		if (mGScreenGen.isShurikenTokenEnabled()) {
			if (mNinjaBlowing)
				mShurikenToken.move(mBlowScrollSpeed * delta);
			else
				mShurikenToken.move(mLayerSpeed * delta);
			if (!mShurikenToken.isVisible()) {
				mShurikenToken.resetPosition();
				mGScreenGen.clearToken();
			}
		} else if (mGScreenGen.isWindTokenEnabled()) {
			if (mNinjaBlowing)
				mWindToken.move(mBlowScrollSpeed * delta);
			else
				mWindToken.move(mLayerSpeed * delta);
			if (!mWindToken.isVisible()) {
				mWindToken.resetPosition();
				mGScreenGen.clearToken();
			}
		} else if (mGScreenGen.isLifeTokenEnabled()) {
			if (mNinjaBlowing)
				mLifeToken.move(mBlowScrollSpeed * delta);
			else
				mLifeToken.move(mLayerSpeed * delta);
			if (!mLifeToken.isVisible()) {
				mLifeToken.resetPosition();
				mGScreenGen.clearToken();
			}
		}
		// multiplier tokens
		if (mGScreenGen.is2xTokenEnabled()) {			
			if (mNinjaBlowing)
				m2xToken.move(mBlowScrollSpeed * delta);
			else
				m2xToken.move(mLayerSpeed * delta);
			if (!m2xToken.isVisible()) {
				m2xToken.resetPosition();
				mGScreenGen.clearMultiplierTokens();
			}
		} else if (mGScreenGen.is3xTokenEnabled()) {
			if (mNinjaBlowing)
				m3xToken.move(mBlowScrollSpeed * delta);
			else
				m3xToken.move(mLayerSpeed * delta);
			if (!m3xToken.isVisible()) {
				m3xToken.resetPosition();
				mGScreenGen.clearMultiplierTokens();
			}
		} else if (mGScreenGen.is4xTokenEnabled()) {
			if (mNinjaBlowing)
				m4xToken.move(mBlowScrollSpeed * delta);
			else
				m4xToken.move(mLayerSpeed * delta);
			if (!m4xToken.isVisible()) {
				m4xToken.resetPosition();
				mGScreenGen.clearMultiplierTokens();
			}
		}

	}
	/**
	 * Adds half the frame distance, rounded, times the multiplier. At 3.52 this is round(1.76) =
	 * 2, times 3 = 6 points.
	 */
	private void updatePoints(float delta){
		mGameStateManager.increaseScore(Math.round(mPreLayerGlobalSpeed*0.5f)* mMultiplier);
		mPointsString.delete(0, 5);
		mPointsString.append(mGameStateManager.getScore());
		mGameHud.setPoints(mPointsString);	
	}
	/**
	 * Draws back to front: the far background layers, the sheet, then the near layers. After those
	 * come the ninja, tokens, branches, honeycomb and raven, then the HUD, buttons, popups and
	 * lastly the play button.
	 */
	@Override
	public void drawGraphics(float delta){
		mAlreadyDrawedNinja = false;
		mSpriteManager.mGameBackgroundLayers[9].draw(mBatch);
		mSpriteManager.mGameBackgroundLayers[4].draw(mBatch);
		mSpriteManager.mGameBackgroundLayers[8].draw(mBatch);
		mSpriteManager.mGameBackgroundLayers[3].draw(mBatch);	
		mSpriteManager.mGameBackgroundLayers[2].draw(mBatch);
		mSpriteManager.mGameBackgroundLayers[7].draw(mBatch);
		if (mGScreenGen.isSheetAllowed()) {
			mNinjaSuperSpeeding = mNinja.isNinjaSuperSpeeding(); 
			// A destroyed sheet puts the ninja behind its break animation. Once that finishes, the
			// sheet is freed, except during super speed.
			if (mSheet.isDestroyed()) {
				mNinja.drawNinja(mBatch, delta);
				mAlreadyDrawedNinja = true;
				if ((!mNinjaSuperSpeeding)&&(mSheet.getSprite().animateOnce(
						mBatch, delta))) {
					mGScreenGen.freeSheet();
					mSheet.resetPosition();
				}
			} else {
				// During super speed or a sheet collision the ninja is drawn before the sheet so
				// it appears behind it.
				if ((mNinjaSuperSpeeding)||(mNinja.getCollisionType() == mNinja.SHEET_COLLISION)) {
					mNinja.drawNinja(mBatch, delta);
					mAlreadyDrawedNinja = true;
				}
				if (!mPaused)
					mSheet.getSprite().animate(mBatch, delta);
				else
					mSheet.getSprite().getCurrentFrame().draw(mBatch);
				// The sheet sound plays whenever the sheet animation is showing frame 18.
				if ((mSheet.getSprite().getCurrentFrameNumber() == 18)
						&& (mSoundEnabled))
					mSoundSheet.play();
			}
		}		
		mSpriteManager.mGameBackgroundLayers[0].draw(mBatch);
		mSpriteManager.mGameBackgroundLayers[5].draw(mBatch);		
		mSpriteManager.mGameBackgroundLayers[1].draw(mBatch);
		mSpriteManager.mGameBackgroundLayers[6].draw(mBatch);		
		// draw the ninja only if it was not drawn before
		if (!mAlreadyDrawedNinja) {
			if (!mPaused)
				mNinja.drawNinja(mBatch, delta);
			else
				mNinja.drawPausedNinja(mBatch);
		}
		if (mGScreenGen.isShurikenTokenEnabled()) {			
			if (!mPaused)
				mShurikenToken.animate(mBatch, delta);
			else
				mShurikenToken.getSprite().getCurrentFrame().draw(mBatch);
		} else if (mGScreenGen.isWindTokenEnabled()) {
			if (!mPaused)
				mWindToken.animate(mBatch, delta);
			else
				mWindToken.getSprite().getCurrentFrame().draw(mBatch);
		} else
			if (mGScreenGen.isLifeTokenEnabled()) {
				if (!mPaused)
					mLifeToken.animate(mBatch, delta);
				else
					mLifeToken.getSprite().getCurrentFrame().draw(mBatch);
			}
		if (mGScreenGen.is2xTokenEnabled()) {
			if (!mPaused)
				m2xToken.animate(mBatch, delta);
			else
				m2xToken.getSprite().getCurrentFrame().draw(mBatch);

		} else if (mGScreenGen.is3xTokenEnabled()) {
			if (!mPaused)
				m3xToken.animate(mBatch, delta);
			else
				m3xToken.getSprite().getCurrentFrame().draw(mBatch);
		} else
			if (mGScreenGen.is4xTokenEnabled()) {
				if (!mPaused)
					m4xToken.animate(mBatch, delta);
				else
					m4xToken.getSprite().getCurrentFrame().draw(mBatch);
			}		
		// Destroyed branches play their explosion once and are then freed and reset; the others
		// are drawn as still sprites.
		int i = 0;
		while (i < 17){
			if (mGScreenGen.isInUse(i)) {
				if (mBranches[i].isDestroyed()) {
					if (mBranches[i].getExplosion().animateOnce(mBatch, delta)) {
						mGScreenGen.freeBranch(i);
						mBranches[i].resetPosition();
					}
				} else
					mBranches[i].getSprite().draw(mBatch);
			}
			i++;
		}
		// The honeycomb is also drawn after shurikens destroyed it. Bees stop drawing once the
		// game-over panel is in place.
		if ((mGScreenGen.isHoneyCombAllowed())
				|| (mHCombAndSwarm.isDestroyedByShurikens())) {
			mHCombAndSwarm.getHoneyCombSprite().animate(mBatch, delta);
			if (!mNoDrawBees) {
				if (!mPaused)
					mHCombAndSwarm.animateSwarm(mBatch, delta);
				else
					mHCombAndSwarm.getSwarmSprite().getCurrentFrame()
							.draw(mBatch);
			}
		}
		if (mGScreenGen.isRavenAllowed()) {
			if (mRaven.isDestroyed()) {
				if (mRaven.getSprite().animateOnce(mBatch, delta)) {
					mGScreenGen.freeRaven();
					mRaven.resetPosition();
				}				
			} else if (!mPaused)
				mRaven.getSprite().animateWithFlip(mBatch, delta);
			else
				mRaven.getSprite().getCurrentFrame().draw(mBatch);
		}
		mGameHud.drawHudBackground(mBatch);
		mGameHud.draw(mBatch, delta);
		if ((!mPaused) && (!mGameOver))
			mPauseButton.draw(mBatch);
		if (mGameOver) {
			mGameOverSprite.draw(mBatch, delta);
			mGameOverSprite.drawText(mBatch, delta);
			mShareButton.draw(mBatch);
		}		
		// The pause overlay is drawn at half opacity, and the pause controls go on top of it.
		if (mPaused){
			mSpriteManager.mPauseBackGround.draw(mBatch,0.5f);
			mSpriteManager.mMenuButton.animate(mBatch, delta);
			mSpriteManager.mResetButton.animate(mBatch, delta);
			mSpriteManager.mGamePlaySoundButton.animate(mBatch, delta);
		}
		if (mShowGameOverButtons){
			mSpriteManager.mMenuButton.animate(mBatch, delta);
			mSpriteManager.mResetButton.animate(mBatch, delta);
		}
		if (mPopUpShareButton.isShowed())
			mPopUpShareButton.draw(mBatch, delta);
		if (mPopUpMenuButton.isShowed())
			mPopUpMenuButton.draw(mBatch, delta);
		if (mPopUpRestartButton.isShowed())
			mPopUpRestartButton.draw(mBatch, delta);
		if (mPaused)
			mPlayButton.draw(mBatch);
	}

	@Override
	public void reset() {
		// Puts every speed, timer and flag back to new-game values and returns all objects to
		// their starting positions. Needs the objects built by start.
		mBaseLayerSpeed = 220;
		mMinLayerSpeed = 120;
		mPowerUpMaxLayerSpeed = 600;
		mDelayGameOverText = 0;
		mShowGameOverButtons = false;
		mNoDrawBees = false;
		mGameOverTextY = 800;
		mFadeoutSwarm = 1;
		mInGameMusicFadeOut = false;
		mIngameMusicVolume = 1;
		mIngameMusic.setVolume(1);
		mStartFadeOut = false;
		mSceneOpacity = 0;
		mMultiplier = 1;
		mLayerSpeed = 220;
		mBlowInercy = 0;
		mBlowTimeCounter = 0;
		mMultiplierTimeCounter = 0;
		mBulletTimeEnabled = false;
		mBackPressed = false;
		mPausePlayProcessed = false;
		mAlreadyCreatedScreen = false;
		mAlreadyDrawedNinja = false;
		mNinjaBlowing = false;
		mNinjaSuperSpeeding = false;
		mPaused = false;
		mLeftPartBanned = false;
		mRightPartBanned = false;
		mPauseButtonPressed = false;
		mGameOver = false;
		mBlowEnabled = false;
		mCalculatedSpeedInc = false;
		mGameStateManager.reset();
		mRaven.resetPosition();
		mSheet.resetPosition();
		for (Branch b : mBranches) {
			b.resetPosition();
		}
		mShurikenToken.resetPosition();
		mLifeToken.resetPosition();
		mWindToken.resetPosition();
		m2xToken.resetPosition();
		m3xToken.resetPosition();
		m4xToken.resetPosition();
		mHCombAndSwarm.resetHoneyCombPosition();
		mHCombAndSwarm.resetSwarm();
		mNinja.reset();
		mGScreenGen.reset();
		mGameHud.reset();
		enableInput();
		clearCollision();
		mGameOverSprite.reset();
		// Centres the menu and reset buttons for the pause layout; game over moves them to the
		// sides.
		mSpriteManager.mMenuButton.setPosition((mContext.getResolutionManager().getWidth()-mSpriteManager.mMenuButton.getWidth())*0.5f, mContext.getResolutionManager().getHeight()*0.7f);
		mSpriteManager.mResetButton.setPosition((mContext.getResolutionManager().getWidth()-mSpriteManager.mMenuButton.getWidth())*0.5f, mContext.getResolutionManager().getHeight()*0.5f);
		mCollisionManager.enableCollisionSystem();
		// Music starts only with sound enabled, and not during the reset done before returning to
		// the menu.
		if (mSoundEnabled && !mResetWithNoSound) {
			mIngameMusic.play();
			mWindAmbientalSound.play();
		}
	}

	@Override
	public void start() {
		mBackground.start();
		// The sound setting is re-read on every start, before objects are created and reset runs.
		mSoundEnabled = mContext.getSoundManager().isSoundEnabled();
		if (!mAlreadyCreatedScreen) {
			mContext.getGameFont();
			mAlreadyCreatedScreen = true;
			mGameOverSprite = new GameScreenGameOver(mContext);
			mNinja = new Ninja(mContext, this);
			// Seventeen branch slots, matching the draw loop and the creation loop below.
			mBranches = new Branch[17];

			mRaven = new Raven(mContext, this);
			mSheet = new Sheet(mContext);
			mHCombAndSwarm = new HoneyCombAndSwarm(mContext, this);
			mGameHud = new HUD(mContext);
			// pause button
			mPauseButton = mSpriteManager.mPauseButton;
			mPlayButton = mSpriteManager.mPausePlayButton;		
			
			// Each token gets its own kind number from 0 to 5.
			mWindToken = new PowerUpToken(mContext, 2);
			m2xToken = new PowerUpToken(mContext, 3);
			m3xToken = new PowerUpToken(mContext, 4);
			m4xToken = new PowerUpToken(mContext, 5);
			mShurikenToken = new PowerUpToken(mContext,
					1);
			mLifeToken = new PowerUpToken(mContext,
					0);
			//Share Button
			
			mShareButton=mContext.getSpriteManager().mShareButton;
			mPopUpShareButton=new PopUpWindow(mContext);
			mPopUpShareButton.setText(mContext.getLanguage().UPLOAD_SCORE);
			mPopUpMenuButton=new PopUpWindow(mContext);
			mPopUpMenuButton.setText(mContext.getLanguage().BACK_TO_MENU);
			mPopUpRestartButton=new PopUpWindow(mContext);
			mPopUpRestartButton.setText(mContext.getLanguage().RESTART_GAME);
			// sounds
			updateSoundIcon();
			mSoundBee = mContext.getAssetsLoader().getSound("abejas");
			mSoundBlow = mContext.getAssetsLoader().getSound("soplido1b");
			mSoundCut1 = mContext.getAssetsLoader().getSound("espada1");
			mSoundCut2 = mContext.getAssetsLoader().getSound("espada2");
			mSoundSheet = mContext.getAssetsLoader().getSound("vientosabana");
			mSoundPop = mContext.getAssetsLoader().getSound("popsimple");
			mSoundShuriken = mContext.getAssetsLoader().getSound("shuriken");
			mSoundRaven = mContext.getAssetsLoader().getSound("cuervomuerto");
			mSoundPowerupWind = mContext.getAssetsLoader().getSound(
					"vientoartificial");
			// ingame music
			mIngameMusic = mContext.getAssetsLoader().getMusic("ingame");
			mGameOverTheme = mContext.getAssetsLoader().getMusic("dt");
			mWindAmbientalSound = mContext.getAssetsLoader()
					.getMusic("vientotela");
			mIngameMusic.setLooping(true);
			mWindAmbientalSound.setLooping(true);
			mGameStateManager = mContext.getGameStateManager();
			mSheet.setDefaultX();
			for (int i = 0; i < 17; i++) {
				mBranches[i] = new Branch(mContext, i);
			}
			// registry
			mCollisionManager.registerBranches(mBranches);
			mCollisionManager.registerNinja(mNinja);
			mCollisionManager.registerRaven(mRaven);
			mCollisionManager.registerSheet(mSheet);
			mCollisionManager.registerSwarm(mHCombAndSwarm);
			mCollisionManager.registerLifeToken(mLifeToken);
			mCollisionManager.registerShurikenToken(mShurikenToken);
			mCollisionManager.registerWindToken(mWindToken);
			mCollisionManager.register2xToken(m2xToken);
			mCollisionManager.register3xToken(m3xToken);
			mCollisionManager.register4xToken(m4xToken);
		}
		// Every start ends in reset, so a new session begins from fresh values.
		reset();		
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void show() {

	}

	@Override
	public void hide() {

	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {

	}

	@Override
	public void loop() {

	}

	@Override
	public void stop() {

	}

	/**
	 * Skipped entirely in bullet time. During super speed only x input reaches the ninja.
	 * Otherwise the y input sets the scroll speed as base minus y times 50, floored at
	 * mMinLayerSpeed.
	 */
	public void updateSceneSpeed(float delta) {
		if (!mBulletTimeEnabled) {
			
			if (mNinja.isNinjaSuperSpeeding()){
				mNinja.update(mInput.getInputDataX(), 0, 0, delta);
			}
			else if (Gdx.app.getType() == ApplicationType.Android) {
				// On Android during a blow, the ninja is fed the last y and the scroll speed is
				// left alone.
				if (!mNinjaBlowing) {
					mInputy = mInput.getInputDataY();
					mWindAmbientalSound.setVolume(1f
							- ((mInputy + LIMIT_DISPLACEMENT_Y) / 10));
					mNinja.update(mInput.getInputDataX(), mInputy, 0, delta);
					mLayerSpeed = mBaseLayerSpeed
							- mInputy * BASE_SCENE_DISPLACEMENT_SPEED;
				}else{
					mNinja.update(mInput.getInputDataX(), mInputy, 0, delta);
				}
			} else {
				mInputy = mInput.getInputDataY();
				mWindAmbientalSound.setVolume(1f
						- ((mInputy + LIMIT_DISPLACEMENT_Y) / 10));
				mNinja.update(mInput.getInputDataX(), mInput.getInputDataY(), 0,
						delta);
				mLayerSpeed = mBaseLayerSpeed
						- mInput.getInputDataY() * BASE_SCENE_DISPLACEMENT_SPEED;
			}
			// Only a lower bound is applied here. Super speed has its own cap in update.
			if (mLayerSpeed < mMinLayerSpeed) {
				mLayerSpeed = mMinLayerSpeed;

			}
		}
	}

	public boolean isLeftPartBanned() {
		return mLeftPartBanned;
	}

	public boolean isRightPartBanned() {
		return mRightPartBanned;
	}

	public void setLeftPartBanned(boolean banned) {
		mLeftPartBanned = banned;
	}

	public void setRightPartBanned(boolean banned) {
		mRightPartBanned = banned;
	}

	public void clearCollision() {
		mCollisionManager.clearCollision();
	}

	/** disables the player input */
	public void disableInput() {
		mInput.setEnabled(false);
	}

	public void enableInput() {
		mInput.setEnabled(true);
	}

	/**
	 * Drops the scroll speed to 30 and stops updateSceneSpeed from overwriting it.
	 */
	public void enableBulletTime() {
		mBulletTimeEnabled = true;
		mLayerSpeed = (LAYER_SPEED_FALLING);
	}

	public void disableBulletTime() {
		mBulletTimeEnabled = false;
	}

	public void clearHoneyComb() {
		if (mGScreenGen.isHoneyCombAllowed()) {
			mHCombAndSwarm.resetHoneyCombPosition();
			mGScreenGen.freeHoneyComb();
		}
	}

	public void updateSwarm(float deltaY, float deltatime, float ninjaspeed) {
		mHCombAndSwarm.updateSwarm(-1, deltaY, deltatime, ninjaspeed);
	}

	public void setDestroyedSwarm(boolean b) {
		if (mHCombAndSwarm.isSwarmFollowing())
			mHCombAndSwarm.destroySwarm();
	}

	/**
	 * When the HUD reports the lives are used up, ends the game. The score is added to the score
	 * list before its first entry is read, so the shown high score includes this run.
	 */
	public void decreaseLife() {
		if (mGameHud.decreaseLife()) {
			mGameOver = true;
			mNinjaBlowing = false;
			mHCombAndSwarm.destroySwarm();
			// add the score to the scoremanager in order to sort the scores
			mContext.getScoreManager().addScore(mGameStateManager.getScore());
			mGameOverSprite.setActualAndHighScore(
					mGameStateManager.getScore(),
					(int) mContext.getScoreManager().getScores()[0]);
			mNinja.setNinjaDead();		
			
			// Sound changes happen only with sound enabled. Music fades over the next updates
			// instead of stopping at once.
			if (mContext.getSoundManager().isSoundEnabled()){
				mInGameMusicFadeOut=true;				
				mGameOverTheme.play();
				mWindAmbientalSound.stop();
			}
			// Moves the menu and reset buttons to 15% and 85% of the free width, at 45% height,
			// for the game-over layout.
			mSpriteManager.mMenuButton.setPosition((mContext.getResolutionManager().getWidth()-mSpriteManager.mMenuButton.getWidth())*0.15f, mContext.getResolutionManager().getHeight()*0.45f);
			mSpriteManager.mResetButton.setPosition((mContext.getResolutionManager().getWidth()-mSpriteManager.mMenuButton.getWidth())*0.85f, mContext.getResolutionManager().getHeight()*0.45f);
			//send score to ScoreLoop
			mContext.getScoreLoopSender().sendScoreToScoreLoop(mGameStateManager.getScore());
			
		}
	}
	
	/**
	 * Same game-over steps as decreaseLife, minus the HUD check and the external score submission;
	 * used by a Desktop test key.
	 */
	public void forceGameOver(){
		mGameOver = true;
		mNinjaBlowing = false;
		mHCombAndSwarm.destroySwarm();
		// add the score to the scoremanager in order to sort the scores
		mContext.getScoreManager().addScore(mGameStateManager.getScore());
		mGameOverSprite.setActualAndHighScore(
				mGameStateManager.getScore(),
				(int) mContext.getScoreManager().getScores()[0]);
		mNinja.setNinjaDead();		
		
		if (mContext.getSoundManager().isSoundEnabled()){
			mInGameMusicFadeOut=true;				
			mGameOverTheme.play();
			mWindAmbientalSound.stop();
		}
		mSpriteManager.mMenuButton.setPosition((mContext.getResolutionManager().getWidth()-mSpriteManager.mMenuButton.getWidth())*0.15f, mContext.getResolutionManager().getHeight()*0.45f);
		mSpriteManager.mResetButton.setPosition((mContext.getResolutionManager().getWidth()-mSpriteManager.mMenuButton.getWidth())*0.85f, mContext.getResolutionManager().getHeight()*0.45f);
	}

	public PowerUpToken getShurikenToken() {
		return mShurikenToken;
	}

	public PowerUpToken getWindToken() {
		return mWindToken;
	}

	public PowerUpToken getLifeToken() {
		return mLifeToken;
	}

	public void increaseLife() {
		mGameHud.increaseLife();
	}

	/**
	 * A speed-up also arms the after-speed-up distance, two screen heights, that update uses to
	 * lift the side bans.
	 */
	public void setSpeedUp(boolean speedUp) {
		mGScreenGen.setSpeedUp(speedUp);
		if (speedUp) {
			mEnableDelayAfterSuperSpeed = true;
			mDistanceAfterSuperSpeed = mContext.getResolutionManager()
					.getHeight()*2f;
		}
	}
	
	public void decreaseLayerSpeed(){
		// Can drop below mMinLayerSpeed until the next updateSceneSpeed applies the floor.
		mLayerSpeed-=6;
	}

	/**
	 * Marks every active sheet, raven and in-use branch as destroyed. It clears the honeycomb and
	 * swarm whenever the loop reaches the branch of type 6, and makes active wind and life tokens
	 * non-collisionable.
	 */
	public void destroyAll() {
		if (mGScreenGen.isSheetAllowed()) {
			mSheet.setDestroyed(true);
		}
		if (mGScreenGen.isRavenAllowed()) {
			mRaven.setDestroyed(true);
		}
		for (Branch b : mBranches) {
			if (mGScreenGen.isInUse(b.getType())) {
				b.setDestroyed(true);
			}
			if (b.getType() == 6) {
				clearHoneyComb();
				mHCombAndSwarm.setDestroyedByShurikens(true);
				mHCombAndSwarm.resetSwarm();
			}
		}
		if (mGScreenGen.isWindTokenEnabled()) {
			mWindToken.setCollisionable(false);
		}
		if (mGScreenGen.isLifeTokenEnabled()) {
			mLifeToken.setCollisionable(false);
		}
	}

	public void renderShapes() {

	}
	
	/**
	 * Averages the frame rate and picks how many speed steps update runs. Android uses 2, 3 or 4
	 * above 45, from 30 to 45, or below 30 fps; other platforms use 1, 2 or 3.
	 */
	public void setUpdates(float delta){
		// Truncated instant rate averaged with the last value: delta 0.0167 gives 59, and with 50
		// before the result is 54.
		mActualFPS=(mActualFPS+(int)(1/delta))/2;
	
		if (Gdx.app.getType()==ApplicationType.Android){
			if (mActualFPS>45){
				// The change counter keeps climbing only while mUpdates differs from the wanted
				// value. On Android the change also needs a rate gap larger than
				// FPS_UPDATE_DETAIL.
				if ((mUpdates!=2)&&(mChangeCounter++>25)){
					if (Math.abs(mActualFPS-mLastFps)>FPS_UPDATE_DETAIL) {					
						mChangeCounter=0;
						mUpdates=2;
					}
				}
			} else if (mActualFPS>=30){
				if ((mUpdates!=3)&&(mChangeCounter++>25)) {
					if (Math.abs(mActualFPS-mLastFps)>FPS_UPDATE_DETAIL) {	
						mChangeCounter=0;
						mUpdates=3;
						}
					}			
				} else{
					if ((mUpdates!=4)&&(mChangeCounter++>25)) {
						if (Math.abs(mActualFPS-mLastFps)>FPS_UPDATE_DETAIL) {	
							mChangeCounter=0;
						mUpdates=4;
						}
					}			
				}
			if (maxUpdates<mUpdates)maxUpdates=mUpdates;
			} else{
			if (mActualFPS>45){
				if ((mUpdates!=1)&&(mChangeCounter++>FPS_COUNTER_TYPE)) {
					mChangeCounter=0;
					mUpdates=1;
				}
			} else if (mActualFPS>=30){
				if ((mUpdates!=2)&&(mChangeCounter++>FPS_COUNTER_TYPE)) {
					mChangeCounter=0;
					mUpdates=2;
					}
				} else{
					if ((mUpdates!=3)&&(mChangeCounter++>FPS_COUNTER_TYPE)) {
						mChangeCounter=0;
						mUpdates=3;
					}
				}			
				if (maxUpdates<mUpdates)maxUpdates=mUpdates;
				}
		}
	
	private void listener() {
		// Touch state is advanced once per update, so the start and end checks below refer to this
		// frame.
		TapResponse.UpdateTouch(Gdx.input.isTouched());
		if (!mStartFadeOut) {
			if (!mPopUpShareButton.isShowed() && !mPopUpMenuButton.isShowed()
					&& !mPopUpRestartButton.isShowed()) {
				mPausePlayProcessed = false;
				if (TapResponse.isTouched()) {
					// Converts the screen touch into world coordinates in touchPoint, used by all
					// hit tests below.
					mContext.getCamera().unproject(
							touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0),
							mContext.viewport.x, mContext.viewport.y,
							mContext.viewport.width, mContext.viewport.height);

					if (mPaused) {
						// Paused buttons act on touch end, except play, which acts on touch start.
						if (TapResponse.isTouchEnd()) {
							if (mSpriteManager.mGamePlaySoundButton
									.getCurrentFrame().getBoundingRectangle()
									.contains(touchPoint.x, touchPoint.y)) {
								// Flips the global sound setting, then pauses or resumes music to
								// match and refreshes the icon.
								mContext.getSoundManager().reverseSound();
								mSoundEnabled=mContext.getSoundManager().isSoundEnabled();
								if (!mSoundEnabled){
									mContext.setSoundDisabled();
									PauseMusic();
								}
								else{
									mContext.setSoundEnabled();									
									ResumeMusic();
								}
								updateSoundIcon();
							}

							if (mSpriteManager.mResetButton.getCurrentFrame()
									.getBoundingRectangle().contains(touchPoint.x, touchPoint.y)) {
								mPopUpRestartButton
										.showPopUp(
												(mContext
														.getResolutionManager()
														.getWidth() - mContext
														.getSpriteManager().mPopupBackground
														.getWidth()) * 0.5f,
												(mContext
														.getResolutionManager()
														.getHeight() - mContext
														.getSpriteManager().mPopupBackground
														.getHeight()) * 0.5f);
							}

							if (mSpriteManager.mMenuButton.getCurrentFrame()
									.getBoundingRectangle().contains(touchPoint.x, touchPoint.y)) {
								mPopUpMenuButton
										.showPopUp(
												(mContext
														.getResolutionManager()
														.getWidth() - mContext
														.getSpriteManager().mPopupBackground
														.getWidth()) * 0.5f,
												(mContext
														.getResolutionManager()
														.getHeight() - mContext
														.getSpriteManager().mPopupBackground
														.getHeight()) * 0.5f);
							}

						}
						if (!mPausePlayProcessed) {
							if (TapResponse.isTouchStart()) {
								if (mPlayButton.getBoundingRectangle().contains(
										touchPoint.x, touchPoint.y)) {
									mPaused = false;
									if (mSoundEnabled)
										mWindAmbientalSound.play();
									mPausePlayProcessed = true;
								}
							}
						}

					} else {

						if (mGameOver) {
							if (TapResponse.isTouchEnd()) {

								if (mSpriteManager.mShareButton
										.getBoundingRectangle().contains(
												touchPoint.x, touchPoint.y)) {
									mPopUpShareButton
											.showPopUp(
													(mContext
															.getResolutionManager()
															.getWidth() - mContext
															.getSpriteManager().mPopupBackground
															.getWidth()) * 0.5f,
													(mContext
															.getResolutionManager()
															.getHeight() - mContext
															.getSpriteManager().mPopupBackground
															.getHeight()) * 0.5f);
								}

								if (mSpriteManager.mResetButton
										.getCurrentFrame()
										.getBoundingRectangle()
										.contains(touchPoint.x, touchPoint.y)) {
									mPopUpRestartButton
											.showPopUp(
													(mContext
															.getResolutionManager()
															.getWidth() - mContext
															.getSpriteManager().mPopupBackground
															.getWidth()) * 0.5f,
													(mContext
															.getResolutionManager()
															.getHeight() - mContext
															.getSpriteManager().mPopupBackground
															.getHeight()) * 0.5f);
								}

								if (mSpriteManager.mMenuButton
										.getCurrentFrame()
										.getBoundingRectangle()
										.contains(touchPoint.x, touchPoint.y)) {
									mPopUpMenuButton
											.showPopUp(
													(mContext
															.getResolutionManager()
															.getWidth() - mContext
															.getSpriteManager().mPopupBackground
															.getWidth()) * 0.5f,
													(mContext
															.getResolutionManager()
															.getHeight() - mContext
															.getSpriteManager().mPopupBackground
															.getHeight()) * 0.5f);
								}
							}

						} else {

							// A touch start anywhere except the pause button requests a blow, if
							// wind is left and the ninja allows it.
							if (!mNinja.isBlowBlocked()) {
								if (TapResponse.isTouchStart()) {
									if (!mPauseButton.getBoundingRectangle()
											.contains(touchPoint.x, touchPoint.y)) {
										if (mGameStateManager.getWind() > 0) {
											mBlowEnabled = true;
											mHCombAndSwarm.setBlowing();
										}
									}
								}
							}

						}
					}

					// Pause takes a touch start on the pause button, unless this pass already
					// unpaused with the play button.
					if (!mPausePlayProcessed) {
						if (TapResponse.isTouchStart()) {
							if ((!mPauseButtonPressed)
									&& (mPauseButton.getBoundingRectangle()
											.contains(touchPoint.x,
													touchPoint.y))) {
								mPauseButtonPressed = true;
								if (mSoundEnabled)
									mWindAmbientalSound.pause();
								mPaused = true;
								mPausePlayProcessed = true;
							}
						}
					}
				}

				// On Desktop, a blow key requests a blow under the same wind rule as a tap.
				if (Gdx.app.getType() == ApplicationType.Desktop) {
					if (mInput.getBlow()) {
						if (!mBlowEnabled) {
							if (mGameStateManager.getWind() > 0) {
								mBlowEnabled = true;
								mHCombAndSwarm.setBlowing();
							}
						}
					}
				}

				// Back toggles pause once per press during live play, and pauses or resumes the
				// wind ambience to match.
				if ((!mGameOver) && mInput.getBack() && (!mBackPressed)) {
					mBackPressed = true;
					mPaused = !mPaused;
					if (mSoundEnabled) {
						if (mPaused)
							mWindAmbientalSound.pause();
						else
							mWindAmbientalSound.play();
					}
				} else if (!mInput.getBack()) {
					mBackPressed = false;
					mPauseButtonPressed = false;
				}
			}
			// popup
			else {
				// Only the shown popup is handled. Its yes result either posts the result, returns
				// to the menu after a silent reset, or starts the restart fade.
				if (mPopUpShareButton.isShowed()) {
					if (mPopUpShareButton.listener(touchPoint) == mPopUpShareButton.YES_BUTTON) {
						mContext.getScoreLoopSender().postResultOnTwitterFacebook();						
					}
				} else if (mPopUpMenuButton.isShowed()) {
					if (mPopUpMenuButton.listener(touchPoint) == mPopUpShareButton.YES_BUTTON) {
						mIngameMusic.stop();
						// Wraps reset so it skips starting music while the menu screen is being
						// entered.
						mResetWithNoSound=true;
						reset();
						mResetWithNoSound=false;						
						mContext.getScreenManager().setMenuScreen();
					}
				} else if (mPopUpRestartButton.isShowed()) {
					if (mPopUpRestartButton.listener(touchPoint) == mPopUpShareButton.YES_BUTTON) {
						// reset everything
						mResetButtonPressed=true;
						mStartFadeOut=true;
					}
				}
			}
		}
	}

	/**
	 * The sound button uses animation 1 when sound is on and 0 when off.
	 */
	private void updateSoundIcon(){
		if (mContext.getSoundManager().isSoundEnabled()){
			mSpriteManager.mGamePlaySoundButton.setAnimation(1);
		}
		else{
			mSpriteManager.mGamePlaySoundButton.setAnimation(0);
		}
		
	}
	/**
	 * Math.random above 0.4 picks the first cut sound, about 60% of the time.
	 */
	public void playSwordCut() {

		if (mSoundEnabled) {
			if (Math.random() > 0.4)
				mSoundCut1.play();
			else
				mSoundCut2.play();
		}
	}

	/**
	 * Keeps the instance id so the bee sound can loop and later be faded.
	 */
	public void playSwarm() {
		if (mSoundEnabled) {
			mBeeSoundID = mSoundBee.play();
			mSoundBee.setLooping(mBeeSoundID, true);
		}
	}

	public void pauseSwarm() {
		// Sound.stop without an id stops every playing instance of the bee sound.
		mSoundBee.stop();
	}

	/**
	 * Lowers the bee volume by 0.1 per call, clamped at 0.
	 */
	public void fadeoutSwarm() {

		if ((mFadeoutSwarm -= 0.1) < 0)
			mFadeoutSwarm = 0;
		mSoundBee.setVolume(mBeeSoundID, mFadeoutSwarm);
	}

	public void resetSwarmVolume() {
		mFadeoutSwarm = 1;
		mSoundBee.setVolume(mBeeSoundID, mFadeoutSwarm);
	}

	public void playPop() {
		if (mSoundEnabled)
			mSoundPop.play();
	}

	public void playShuriken() {
		if (mSoundEnabled)
			mSoundShuriken.play();
	}

	public void playWindTokenEffect() {
		if (mSoundEnabled)
			mSoundPowerupWind.play();
	}

	public void playDeadRaven() {
		if (mSoundEnabled)
			mSoundRaven.play();
	}

	/**
	 * The wind ambience is paused here only when the game is not paused, since pausing already
	 * paused it.
	 */
	public void PauseMusic() {
		mIngameMusic.pause();
		if (!mPaused)
			mWindAmbientalSound.pause();
	}

	/**
	 * The wind ambience resumes here only when the game is not paused, so it stays quiet behind
	 * the pause overlay.
	 */
	public void ResumeMusic() {
		mIngameMusic.play();
		if (!mPaused)
			mWindAmbientalSound.play();
	}

	public GameScreenGenerator getGameScreenGenerator() {
		return mGScreenGen;
	}

	/**
	 * Above 0.90 opacity only the overlay is drawn, so the scene is hidden before the fade ends.
	 */
	@Override
	protected void drawGraphicsAlpha(float delta, float opacity) {
		if (opacity<=0.90f) drawGraphics(delta);
		mContext.getSpriteManager().mFadeOut.draw(mBatch,opacity);		
	}

	public PowerUpToken get2xToken() {
		return m2xToken;
	}

	public PowerUpToken get3xToken() {
		return m3xToken;
	}

	public PowerUpToken get4xToken() {
		return m4xToken;
	}

	/**
	 * Also starts the three-second timer. When update calls this with 1, it clears the caught flag
	 * right after.
	 */
	public void setMultiplier(int multiplier) {
		mMultiplier = multiplier;
		mGameHud.setMultiplier(multiplier);
		mMultiplierCatched = true;
		mMultiplierTimeCounter = 0;
	}

	public void disableYInput() {
		mInput.setYEnabled(false);
	}

	public void setDestroyedSwarmBySword(boolean b) {
		mHCombAndSwarm.destroyByShurikenSword();
	}

	public void setMinLayerSpeed(float minLayerSpeed) {
		mMinLayerSpeed = minLayerSpeed;
	}

	public float getMinLayerSpeed() {
		return mMinLayerSpeed;
	}

	public float getSpeedUpMaxLayerSpeed() {
		return mPowerUpMaxLayerSpeed;
	}

	public void setPowerUpMaxLayerSpeed(float powerUpMaxLayerSpeed) {
		mPowerUpMaxLayerSpeed = powerUpMaxLayerSpeed;
	}

	public void setBaseLayerSpeed(float baseLayerSpeed) {
		mBaseLayerSpeed = baseLayerSpeed;
	}

	public float getBaseLayerSpeed() {
		return mBaseLayerSpeed;
	}

	/**
	 * Reports the blow request flag, set by the tap or key and cleared when the blow ends.
	 */
	public boolean isNinjaBlowing() {
		return mBlowEnabled;
	}

	public boolean isNinjaSuperSpeeding() {
		return mNinja.isNinjaSuperSpeeding();
	}

	public boolean isGameOver() {
		return mGameOver;
	}

	public CollisionManager getCollisionManager() {
		return mCollisionManager;
	}

	public void disableSheetCollision() {
		mSheet.disableCollision();
	}
	
	/**
	 * Pauses only during live play; after game over the call has no effect.
	 */
	public void forcePause(){
		if (!mGameOver)mPaused=true;
	}
	
}
