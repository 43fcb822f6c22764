/*
 * Runs the player character as a state machine kept in mNinjaState: the setNinjaCollided overloads
 * and the power-up setters switch the state and pick an animation, update moves the body sprite
 * from input deltas each frame, and drawNinja plays the state's animation. When a one-shot
 * animation finishes, drawNinja returns the state to normal movement and calls back into
 * GameScreen, for example to restore input or end bullet time. After each move, the leg sprite and
 * the collision rectangle are placed at the body sprite's position. Until reset runs, the Android
 * vertical limits are zero and animation switching is off.
 */
package com.velrozo.sheetninja.gamescreen;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.velrozo.sheetninja.SheetNinja;
import com.velrozo.sheetninja.resolution.ResolutionConstants;
import com.velrozo.sheetninja.spritemanager.MultipleAnimatedSprite;
import com.velrozo.sheetninja.spritemanager.OffsettedSprite;
import com.velrozo.sheetninja.spritemanager.TheSpriteManager;

public class Ninja {
	
	private SheetNinja mContext;
	private GameScreen mGameScreen;
	private ResolutionConstants mResolutionConstants;
	
	/**
	 * Midpoint of the screen's upper and lower limits; on non-Android platforms the vertical
	 * position is computed as an offset from it.
	 */
	private float mCenterMovementY;
	
	private TheSpriteManager mSpriteManager;
	private MultipleAnimatedSprite mSprite;
	private OffsettedSprite mSpriteBot;
	
	private RectangleCollision mCollision;
	/**
	 * Set to 0.9 times the original sprite width and added to the frame x in getXHalfWidth.
	 */
	private float mHalfWidth;
	
	private int mNinjaState;
	private boolean mGameOver;
	
	/**
	 * Thresholds that updateMovementAnimation compares against the negated y input to choose a
	 * movement animation.
	 */
	private float LIMIT_ULTRA_HIGH_SPEED;
	private float LIMIT_HIGH_SPEED;
	private float LIMIT_MEDIUM_SPEED;
	private float LIMIT_LOW_SPEED;
	
	/**
	 * Smoothed copy of the y input: each frame it moves 0.1 toward deltaY whenever the gap is over
	 * 0.15, and mDeltaY holds that gap.
	 */
	private float mLastY;
	private float mDeltaY;
	
	/* Ninja state flags */
	public final int NORMAL_MOVEMENT 	= 0;
	public final int IS_CUTTING 		= 1;
	public final int BLOW_MODE 			= 2;
	public final int SUPERSPEED_MOVEMENT= 3;
	public final int SHURIKEN_THROW		= 4;
	
	/* Collision flags */
	public final int BRANCH_COLLISION 	= 0;
	public final int RAVEN_COLLISION 	= 1;
	public final int SHEET_COLLISION 	= 2;
	public final int SWARM_COLLISION 	= 3;
	public final int NO_COLLISION 		= -1;
	
	private int mCollisionType;
	
	private boolean mCollisionWithSwarm;
	
	private Branch mCollidedBranch;
	private Raven mCollidedRaven;
	private Sheet mCollidedSheet;
	
	/**
	 * Seconds spent invulnerable; drawNinja clears the flag once this reaches 2.
	 */
	private float mInvulnerabityCounter;
	private boolean mInvulnerability;
	
	/**
	 * False at construction and while blowing; when false, updateMovementAnimation leaves the
	 * current animation unchanged.
	 */
	private boolean mEnableAnimationUpdating;
	
	/**
	 * Blink timer for invulnerability, running on a 0.14 s cycle; the ninja is drawn only once it
	 * reaches 0.07.
	 */
	private float mInvulnerabityFrameStep;
	
	/**
	 * Accumulated tutorial offset, kept at 0 or above, and added to y on non-Android platforms.
	 */
	private float mTotalDesp;
	
	/**
	 * Vertical clamps for Android movement; tutorial offsets shift both of them along with the
	 * sprite.
	 */
	private float TEMP_NINJA_LIMIT_UP;
	private float TEMP_NINJA_LIMIT_DOWN;
	
	/**
	 * During superspeed the counter adds up layer speed through sendLayerSpeed, and the exit
	 * animation starts once it passes the limit.
	 */
	private float mSuperSpeedDistanceLimit;
	private float mSuperSpeedDistanceCounter;
	
	public Ninja(SheetNinja ctx, GameScreen gameScreen) {	
		mContext = ctx;
		mGameScreen = gameScreen;
		mResolutionConstants = mContext.getResolutionConstants();
		
		mCenterMovementY = (mResolutionConstants.SCREEN_LIMIT_UP + 
				mResolutionConstants.SCREEN_LIMIT_DOWN)*0.5f;
		
		mSpriteManager = mContext.getSpriteManager();
		mSprite = mSpriteManager.mNinja;
		mSpriteBot = mSpriteManager.mNinjaPiernas;
		
		// Origin is the horizontal centre at a y equal to the sprite height, so the tilt set in
		// update pivots about that point.
		mSpriteBot.setOrigin(mSpriteBot.getWidth()*0.5f, mSpriteBot.getHeight());
		mSprite.setPosition(mContext.getResolutionManager().getWidth()*0.4f, 725);
		mSprite.setAnimation(1);
		mSpriteBot.setPosition(mSprite.getX(), mSprite.getY());
		
		mCollision = new RectangleCollision(mSpriteBot.getWidth(),
				mSpriteBot.getHeight(), 0.5f, 1f);
		
		mHalfWidth = mSprite.getOriginalSpriteWidth()*0.9f;
		
		mNinjaState = NORMAL_MOVEMENT;
		mGameOver = false;
		
		LIMIT_ULTRA_HIGH_SPEED = 2.5f;
		LIMIT_HIGH_SPEED = 1f;
		LIMIT_MEDIUM_SPEED = -1f;
		LIMIT_LOW_SPEED = -2.5f;
	}
	
	/**
	 * Game over takes precedence over mNinjaState; otherwise exactly one state branch runs per
	 * frame.
	 */
	public void drawNinja(SpriteBatch pBatch, float deltaTime) {		
		if (mGameOver) {
			// Plays the animation set by setNinjaDead once, then switches to animation 11, which
			// loops from then on.
			if (mSprite.getCurrentAnimationNumber() == 11) {
				mSprite.animate(pBatch, deltaTime);
			}else if (mSprite.getCurrentAnimationNumber() != 11) {
				if(mSprite.animateOnce(mContext.GLOBAL_SPRITEBATCH, deltaTime)){
					mSprite.setAnimation(11);
				}
			}
		}else if (mNinjaState == IS_CUTTING) {
			// animateOnce returns true when the cut ends; the frame then goes back to animation 1,
			// draws the legs, and restores input, collision and normal time.
			if (mSprite.animateOnce(pBatch, deltaTime)) {
				mNinjaState = NORMAL_MOVEMENT;
				mSprite.setAnimation(1);
				
				mSprite.animate(pBatch, deltaTime);			
				mSpriteBot.draw(pBatch);
				mGameScreen.clearCollision();
				mGameScreen.enableInput();
				mGameScreen.disableBulletTime();
			}else if (mSprite.getCurrentFrameNumber() == 13) {
				/* Playing sword cutting sound */
				mGameScreen.playSwordCut();
				
				// At frame 13 the hit lands. Swarm collisions store 9999 as the type, so none of
				// these three branches matches and only the swarm flag below applies.
				if (mCollisionType == BRANCH_COLLISION) {
					mCollidedBranch.setDestroyed(true);
					if (mCollidedBranch.getType() == 6) {
						mGameScreen.clearHoneyComb();
					}
				}else if (mCollisionType == RAVEN_COLLISION) {
					mCollidedRaven.setDestroyed(true);
					mGameScreen.playDeadRaven();
				}else if (mCollisionType == SHEET_COLLISION) {
					mCollidedSheet.setDestroyed(true);
				}
			
				// The swarm flag is consumed here; any other cut reports the swarm as destroyed
				// with setDestroyedSwarm.
				if (mCollisionWithSwarm) {
					mGameScreen.setDestroyedSwarmBySword(true);
					mCollisionWithSwarm = false;
				}else {
					mGameScreen.setDestroyedSwarm(true);
				}
				
				/* Make Ninja invulnerable */
				mInvulnerability = true;
			}
		}else if (mNinjaState == BLOW_MODE) {
			// Blowing ends on animation 3 but leaves mEnableAnimationUpdating false, so the
			// movement animation stays fixed until something sets it true again.
			if (mSprite.animateOnce(pBatch, deltaTime)) {
				mNinjaState = NORMAL_MOVEMENT;
				mSprite.setAnimation(3);
				
				mSprite.animate(pBatch, deltaTime);			
				mSpriteBot.draw(pBatch);
			}
		}else if (mNinjaState == SUPERSPEED_MOVEMENT) {
			// The superspeed sub-phase is read from the current animation number rather than a
			// separate field.
			switch (mSprite.getCurrentAnimationNumber()) {
			case 7: // Entering Superspeed
				if (mSprite.animateOnce(pBatch, deltaTime)) {
					mSprite.setAnimation(8);					
					mSprite.animate(pBatch, deltaTime);
					// The limit is measured in accumulated layer speed: with a screen height of
					// 800, superspeed lasts until the counter passes 1200.
					mSuperSpeedDistanceLimit = mContext.getResolutionManager().getHeight()*1.5f;
				}
				break;
				
			case 8: // Animating Superspeed
				// The counter is zeroed so the next superspeed starts from nothing, and the legs
				// are straightened for the exit.
				if (mSuperSpeedDistanceCounter > mSuperSpeedDistanceLimit) {
					mSprite.setAnimation(9);
					mSuperSpeedDistanceCounter = 0;
					mSpriteBot.setRotation(0);
				}else {					
					mSprite.animate(pBatch, deltaTime);					
				}
				break;
				
			case 9: // Exiting Superspeed
				if (mSprite.animateOnce(pBatch, deltaTime)) {
					mNinjaState = NORMAL_MOVEMENT;
					mSprite.setAnimation(1);
					
					mSprite.animate(pBatch, deltaTime);			
					mSpriteBot.draw(pBatch);
					mGameScreen.setSpeedUp(false);
					mGameScreen.enableInput();
					mEnableAnimationUpdating = true;
				}
				// Runs on every draw of the exit animation, including its final frame.
				mGameScreen.decreaseLayerSpeed();
				break;

			default:
				break;
			}
		}else if (mNinjaState == SHURIKEN_THROW) {
			// Sheet collision is disabled on every frame of the throw; frame 7 destroys
			// everything, and the end re-enables collisions with a shuriken invulnerability
			// window.
			mGameScreen.disableSheetCollision();
			if (mSprite.animateOnce(pBatch, deltaTime)) {
				mNinjaState = NORMAL_MOVEMENT;
				mSprite.setAnimation(1);
				
				mSprite.animate(pBatch, deltaTime);			
				mSpriteBot.draw(pBatch);
				mGameScreen.enableInput();
				mGameScreen.disableBulletTime();
				
				/* Enabling Collision */
				mGameScreen.getCollisionManager().enableCollisionSystem();
				
				/* Enabling shuriken invulnerability */
				mGameScreen.getCollisionManager().startShurikenInvulnerabilityCounter();
			}else if (mSprite.getCurrentFrameNumber() == 7) {
				mGameScreen.destroyAll();
			}
		}else {
			if (!mInvulnerability) {			
				mSprite.animate(pBatch, deltaTime);			
				mSpriteBot.draw(pBatch);
			}else {
				// Blink trace with deltaTime 0.02: the step reaches 0.02 to 0.06 hidden, 0.08 to
				// 0.14 drawn, and is zeroed at 0.14.
				mInvulnerabityFrameStep += deltaTime;
				
				if (mInvulnerabityFrameStep >= 0.07f) {
					mSprite.animate(pBatch, deltaTime);			
					mSpriteBot.draw(pBatch);
				}
				
				if (mInvulnerabityFrameStep >= 0.14f) {
					mInvulnerabityFrameStep = 0;
				}
				
				mInvulnerabityCounter += deltaTime;
				
				if (mInvulnerabityCounter >= 2f) {
					mInvulnerabityCounter = 0;
					mInvulnerability = false;
				}
			}
		}
	}
	
	/**
	 * Only normal, superspeed and blow states move the ninja; cutting and shuriken throw leave the
	 * position unchanged.
	 */
	public void update(float deltaX,float deltaY, float tutorialDesp, float deltaTime) {		
		if (mNinjaState == NORMAL_MOVEMENT) {		
			mTotalDesp += tutorialDesp;
			
			if (mTotalDesp < 0) {
				mTotalDesp = 0;
			}	
			
			// On Android, y changes by at most 2 units per frame toward the input and is clamped
			// to the TEMP limits; elsewhere, y is set directly from deltaY.
			if (Gdx.app.getType() == Application.ApplicationType.Android) {
				updateMovementAnimation(-deltaY);
				
				/* Getting Y axis delta */
				mDeltaY = deltaY - mLastY;
				// For example, with deltaY 1.0 and mLastY 0.5, mDeltaY is 0.5: mLastY becomes 0.6
				// and y rises by 2 unless that would pass the upper limit.
				mNextPosition = mSprite.getY() + Math.signum(mDeltaY)*2f;
				
				getNinjaDelta();
				
				/* Applying tutorial delta */
				if (tutorialDesp != 0) {
					// The sprite and both limits shift together, so the clamp range follows the
					// tutorial offset.
					mSprite.setY(mSprite.getY() + tutorialDesp);
					TEMP_NINJA_LIMIT_UP += tutorialDesp;
					TEMP_NINJA_LIMIT_DOWN += tutorialDesp;
				}
				
				// Dead zone: a gap of 0.15 or less gives no vertical move, and the swarm receives
				// 0.
				if (Math.abs(mDeltaY) > 0.15f) {
					mLastY += Math.signum(mDeltaY)*0.1f;
					
					if (mGameScreen != null) {						
						mGameScreen.updateSwarm(-mDeltaY, deltaTime, deltaY);
					}
					
					/* Performing vertical movement */
					if (mDeltaY < 0 && mNextPosition < TEMP_NINJA_LIMIT_DOWN) {
						mSprite.setY(TEMP_NINJA_LIMIT_DOWN);
					}else if (mDeltaY > 0 && mNextPosition > TEMP_NINJA_LIMIT_UP) {
						mSprite.setY(TEMP_NINJA_LIMIT_UP);
					}else {
						mSprite.setY(mNextPosition);
					}
				}else {
					if (mGameScreen != null) {
						mGameScreen.updateSwarm(0, deltaTime, deltaY);
					}
				}
				
				// Each edge is checked only when moving toward it, so a ninja already past an edge
				// is not pulled back while moving away.
				mNextPosition = mSprite.getX() + deltaX;
				
				/* Checking boundaries and adding horizontal movement */
				if (deltaX < 0 && mNextPosition < mResolutionConstants.SCREEN_LIMIT_LEFT) {
					mSprite.setX(mResolutionConstants.SCREEN_LIMIT_LEFT);
				}else if (deltaX > 0 && mNextPosition > mResolutionConstants.SCREEN_LIMIT_RIGHT) {
					mSprite.setX(mResolutionConstants.SCREEN_LIMIT_RIGHT);
				}else {
					mSprite.setX(mNextPosition);
				}
				
				// The legs tilt 10 degrees per unit of deltaX, opposite to the direction of
				// motion.
				mSpriteBot.setRotation(-deltaX * 10);
			}else {
				updateMovementAnimation(-deltaY);
				
				/* Getting Y axis delta */
				mDeltaY = deltaY - mLastY;
				
				if (Math.abs(mDeltaY) > 0.15f) {
					mLastY += Math.signum(mDeltaY)*0.1f;
					
					if (mGameScreen != null) {						
						mGameScreen.updateSwarm(-mDeltaY, deltaTime, deltaY);
					}
				}else {
					if (mGameScreen != null) {
						mGameScreen.updateSwarm(0, deltaTime, deltaY);
					}
				}
				
				mNextPosition = mSprite.getX() + deltaX;
				
				/* Checking boundaries and adding horizontal movement */
				if (deltaX < 0 && mNextPosition < mResolutionConstants.SCREEN_LIMIT_LEFT) {
					// Example: center 400, deltaY 2, no tutorial offset gives y = 400 + 37.5 =
					// 437.5.
					mSprite.setPosition(mResolutionConstants.SCREEN_LIMIT_LEFT,
							mCenterMovementY + (18.75f*deltaY) + mTotalDesp);
				}else if (deltaX > 0 && mNextPosition > mResolutionConstants.SCREEN_LIMIT_RIGHT) {
					mSprite.setPosition(mResolutionConstants.SCREEN_LIMIT_RIGHT,
							mCenterMovementY + (18.75f*deltaY) + mTotalDesp);
				}else {
					mSprite.setPosition(mNextPosition, mCenterMovementY + (18.75f*deltaY) + mTotalDesp);
				}
				
				mSpriteBot.setRotation(-deltaX * 10);
			}
			
			// Only in normal movement is the collision box raised 35 units above the legs' real y.
			mSpriteBot.setPosition(mSprite.getX(), mSprite.getY());
			mCollision.setPosition(mSpriteBot.getRealX(), mSpriteBot.getRealY() + 35);
		}else if (mNinjaState == SUPERSPEED_MOVEMENT) {
			// In superspeed only x follows input, at a quarter of deltaX.
			mNextPosition = mSprite.getX() + (0.25f*deltaX);
			
			if (deltaX < 0 && mNextPosition < mResolutionConstants.SCREEN_LIMIT_LEFT) {
				mSprite.setX(mResolutionConstants.SCREEN_LIMIT_LEFT);
			}else if (deltaX > 0 && mNextPosition > mResolutionConstants.SCREEN_LIMIT_RIGHT) {
				mSprite.setX(mResolutionConstants.SCREEN_LIMIT_RIGHT);
			}else {
				mSprite.setX(mNextPosition);
			}
			
			mSpriteBot.setPosition(mSprite.getX(), mSprite.getY());
			mCollision.setPosition(mSpriteBot.getRealX(), mSpriteBot.getRealY());
		}else if (mNinjaState == BLOW_MODE) {
			// In blow mode only x moves, at full rate; y stays where it was.
			mNextPosition = mSprite.getX() + deltaX;
			
			/* Checking boundaries and adding horizontal movement */
			if (deltaX < 0 && mNextPosition < mResolutionConstants.SCREEN_LIMIT_LEFT) {
				mSprite.setX(mResolutionConstants.SCREEN_LIMIT_LEFT);
			}else if (deltaX > 0 && mNextPosition > mResolutionConstants.SCREEN_LIMIT_RIGHT) {
				mSprite.setX(mResolutionConstants.SCREEN_LIMIT_RIGHT);
			}else {
				mSprite.setX(mNextPosition);
			}
			
			mSpriteBot.setPosition(mSprite.getX(), mSprite.getY());
			mCollision.setPosition(mSpriteBot.getRealX(), mSpriteBot.getRealY());
		}
		
	}
	
	/**
	 * Examples: a rate of 3 gives animation 0, 0 gives 2, -2 gives 3, and -3 matches no branch, so
	 * the animation is unchanged.
	 */
	public void updateMovementAnimation(float movementRate) {
		if (mEnableAnimationUpdating) {		
			if (movementRate >= LIMIT_ULTRA_HIGH_SPEED) {
				mSprite.setAnimation(0);
			}else if (movementRate >= LIMIT_HIGH_SPEED) {
				mSprite.setAnimation(1);
			}else if (movementRate >= LIMIT_MEDIUM_SPEED) {
				mSprite.setAnimation(2);
			}else if (movementRate >= LIMIT_LOW_SPEED) {
				mSprite.setAnimation(3);
			}
		}
	}
	
	public Rectangle getCollision() {
		return mCollision.getRectangle();
	}
	
	/**
	 * Every cutting entry shares these steps: store the target, block input, start bullet time and
	 * play animation 4.
	 */
	public void setNinjaCollided(Branch branch) {
		mNinjaState = IS_CUTTING;
		mCollisionType = BRANCH_COLLISION;
		mCollidedBranch = branch;
		mGameScreen.disableInput();
		mGameScreen.enableBulletTime();
		setCuttingAnimation();
	}

	public void setCuttingAnimation() {
		mSprite.setAnimation(4);
	}
	
	public void setNinjaCollided(Raven raven) {
		mNinjaState = IS_CUTTING;
		mCollisionType = RAVEN_COLLISION;
		mCollidedRaven = raven;
		mGameScreen.disableInput();
		mGameScreen.enableBulletTime();
		setCuttingAnimation();
	}

	private float mLastMovement;
	
	public float getDebugMovementDelta() {
		return mLastMovement;
	}
	
	/**
	 * Sheet hits are ignored while a shuriken throw is under way.
	 */
	public void setNinjaCollided(Sheet sheet) {
		if (mNinjaState != SHURIKEN_THROW) {			
			mNinjaState = IS_CUTTING;
			mCollisionType = SHEET_COLLISION;
			mCollidedSheet = sheet;
			mGameScreen.disableInput();
			mGameScreen.enableBulletTime();
			setCuttingAnimation();
		}
	}

	/**
	 * Refer to the collision flags on {@link Ninja} class to get the collision type
	 * @return Collision type
	 */
	public int getCollisionType() {
		return mCollisionType;
	}
	
	/**
	 * The tutorial variant below skips disableYInput and is otherwise the same.
	 */
	public void setBlowingAnimation() {
		mNinjaState = BLOW_MODE;
		mGameScreen.disableYInput();
		mSprite.setAnimation(5);
		mEnableAnimationUpdating = false;
	}
	
	public void setBlowingAnimationTutorial() {
		mNinjaState = BLOW_MODE;
		mSprite.setAnimation(5);
		mEnableAnimationUpdating = false;
	}
	
	public boolean isNinjaBlowing() {
		return mNinjaState == BLOW_MODE;
	}
	
	public boolean isNinjaCutting() {
		return mNinjaState == IS_CUTTING;
	}
	
	/**
	 * Coordinates come from the current animation frame rather than the container sprite.
	 */
	public float getX() {
		return mSprite.getCurrentFrame().getX();
	}
	
	public float getY() {
		return mSprite.getCurrentFrame().getY();
	}
	
	public float getXHalfWidth() {
		return mSprite.getCurrentFrame().getX() + mHalfWidth;
	}
	
	private float mNextPosition;
	
	public void getNinjaDelta() {
		
	}
	
	public void setNinjaCollided(HoneyCombAndSwarm swarm) {
		mNinjaState = IS_CUTTING;
		// 9999 matches none of the collision flags, so drawNinja destroys no branch, raven or
		// sheet for this hit.
		mCollisionType = 9999;
		mCollisionWithSwarm = true;
		mGameScreen.disableInput();
		mGameScreen.enableBulletTime();
		setCuttingAnimation();
	}
	
	public void setNinjaDead() {
		mSprite.setAnimation(10);
		mGameOver = true;
	}
	
	/**
	 * Accelerating fall: each call moves y by onDeathGravity times fallFactor, then adds 2, so
	 * from 0 with factor 1 the steps are 0, 2, 4.
	 */
	public void setPositionOnDeath(float fallFactor) {
		mSprite.setY(mSprite.getY() + onDeathGravity*fallFactor);
		onDeathGravity += 2f;
	}
	
	/**
	 * Starts at 1.0001 and is set to 0 by reset.
	 */
	private float onDeathGravity = 1.0001f;
	
	public void setSuperSpeedAnimation() {
		mSprite.setAnimation(7);
		mNinjaState = SUPERSPEED_MOVEMENT;
	}
	
	public boolean isNinjaSuperSpeeding() {
		return mNinjaState == SUPERSPEED_MOVEMENT;
	}
	
	public void setShurikenAnimation() {
		mGameScreen.disableInput();
		mGameScreen.enableBulletTime();
		mSprite.setAnimation(6);
		mNinjaState = SHURIKEN_THROW;
	}
	
	public void sendLayerSpeed(float layerSpeed) {
		mSuperSpeedDistanceCounter += layerSpeed;
	}
	
	/**
	 * Restores the start pose and the per-run flags, and loads the Android vertical limits from
	 * the resolution constants.
	 */
	public void reset() {
		mSprite.setPosition(mContext.getResolutionManager().getWidth()*0.4f, 725);
		mSprite.setAnimation(1);
		mSpriteBot.setPosition(mSprite.getX(), mSprite.getY());
		
		mGameOver = false;
		mCollisionWithSwarm = false;
		mNinjaState = NORMAL_MOVEMENT;
		onDeathGravity = 0;
		mEnableAnimationUpdating = true;
		mTotalDesp = 0;
		
		mInvulnerability = false;
		
		TEMP_NINJA_LIMIT_UP = mResolutionConstants.SCREEN_NINJA_LIMIT_UP;
		TEMP_NINJA_LIMIT_DOWN = mResolutionConstants.SCREEN_NINJA_LIMIT_DOWN;
	}
	
	/**
	 * A paused frame draws without advancing animation; the legs appear only in normal movement.
	 */
	public void drawPausedNinja(SpriteBatch pBatch) {
		if (mNinjaState == NORMAL_MOVEMENT) {
			mSprite.getCurrentFrame().draw(pBatch);
			mSpriteBot.draw(pBatch);
		}else {
			mSprite.getCurrentFrame().draw(pBatch);
		}
	}
	
	public void clearCollision() {
		mCollisionType = NO_COLLISION;
	}
	
	public boolean isNinjaShurikenThrowing() {
		return mNinjaState == SHURIKEN_THROW;
	}
	
	public void setPosition(float x, float y) {		
		mSprite.setPosition(x, y);
		mSpriteBot.setPosition(mSprite.getX(), mSprite.getY());
	}
	
	public OffsettedSprite getCurrentFrame() {
		return mSprite.getCurrentFrame();
	}

	public void setEnabledAnimationUpdating() {
		mEnableAnimationUpdating = true;
	}

	public void setCollisionWithSwarm() {
		mCollisionWithSwarm = true;
	}

	/**
	 * These three states return true here.
	 */
	public boolean isBlowBlocked() {
		return mNinjaState == SUPERSPEED_MOVEMENT || mNinjaState == IS_CUTTING ||
				mNinjaState == SHURIKEN_THROW;
	}

	public boolean isInvulnerabilityEnabled() {
		return mInvulnerability;
	}

	/**
	 * Zeroing the counter gives the next invulnerability its full 2 seconds; the blink step is
	 * left as it is.
	 */
	public void forceResetInvulnerability() {
		mInvulnerability = false;
		mInvulnerabityCounter = 0;
	}
	
	/**
	 * Sets the vertical limit where the Ninja can move, upwards
	 * @param pLimit
	 */
	public void setNinjaLimitUp(float pLimit) {
		TEMP_NINJA_LIMIT_UP = pLimit;
	}
	
	/**
	 * Sets the vertical limit where the Ninja can move, downwards
	 * @param pLimit
	 */
	public void setNinjaLimitDown(float pLimit) {
		TEMP_NINJA_LIMIT_DOWN = pLimit;
	}
	
	public float getNinjaLimitUp() {
		return TEMP_NINJA_LIMIT_UP;
	}
	
	public float getNinjaLimitDown() {
		return TEMP_NINJA_LIMIT_DOWN;
	}
	
	public void setNinjaTutorialY(float pPosY) {
		mSprite.setY(pPosY);
	}
	
	public float getNinjaTutorialY() {
		return mSprite.getY();
	}

}
