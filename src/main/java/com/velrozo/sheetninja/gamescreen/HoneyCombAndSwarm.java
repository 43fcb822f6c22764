package com.velrozo.sheetninja.gamescreen;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.velrozo.sheetninja.SheetNinja;
import com.velrozo.sheetninja.spritemanager.AnimatedSprite;
import com.velrozo.sheetninja.spritemanager.MultipleAnimatedSprite;

/**
 * Holds the honeycomb sprite and the swarm it releases. The swarm runs NULL -> STARTING ->
 * FOLLOWING -> ENDING -> LEAVING -> NULL. A shuriken sword hit goes through DYING -> NULL instead.
 */
public class HoneyCombAndSwarm {
	/** Game screen context. */
	private SheetNinja mContext;
	
	/** Game screen. */
	private GameScreen mGameScreen;
	
	/** Honey comb sprite. */
	private AnimatedSprite mHoneyCombSprite;
	
	/** Swarm sprite. */
	private MultipleAnimatedSprite mSwarmSprite;
	
	/** Honey comb x offset. */
	private int mOffsetX;
	
	/** Honey comb y offset. */
	private int mOffsetY;
	
	/** Honey comb initial x position. */
	private float mHoneyCombX;
	
	/** Horizontal center of the swarm. */
	private float mSwarmCenterX;
	
	/** Destroyed honey comb. */
	private boolean mDestroyed;
	
	/** Swarm following counter. */
	private int mSwarmFollowingCounter;
	
	/** Whether collision detection with the swarm is active. */
	private boolean mCollisionable;
	
	/** Current Swarm state. */
	private int mSwarmState;
	
	/** Swarm finite state machine states */
	private final int SWARM_NULL = -1;
	/**
	 * Animation indices used with these states: 0 starting, 1 following, 2 ending, 3 leaving, 4
	 * dying.
	 */
	private final int SWARM_FOLLOWING = 0;
	private final int SWARM_STARTING = 1;
	private final int SWARM_ENDING = 2;
	private final int SWARM_LEAVING = 3;
	private final int SWARM_DYING = 4;
	
	/** Number of update cycles the swarm follows before it surrenders. */
	private final int SWARM_SURRENDER_LIMIT = 400;
	
	/** Time counter and flags for moving the swarm away while the ninja blows up. */
	private float mNinjaBlowingTimeCounter;
	private boolean mNinjaBlowingRecolocation;
	private boolean mAlreadySwarmMovedDown;
	
	/** True on the update cycle when the swarm has to follow the player; False on the contrary. */
	private boolean mSwarmFollowing;
	
	/** Flag to indicate that swarm got already destroyed, so it's not still available for destruction. */
	private boolean mAlreadyDestroyed;
	
	/** Flag to indicate that the swarm has been destroyed in a Shuriken sword orientation. */
	private boolean mDestroyedByShurikens;
	
	/**
	 * Setup HoneyCombAndSwarm params.
	 * 
	 * @param ctx		Game screen context.
	 * @param gs		Game screen.
	 */
	public HoneyCombAndSwarm(SheetNinja ctx, GameScreen gs) {
		mContext = ctx;
		mGameScreen = gs;
		
		mHoneyCombSprite = mContext.getSpriteManager().mHoneyComb;
		
		mSwarmSprite = mContext.getSpriteManager().mSwarm;
		mSwarmSprite.setAnimation(0);
		mSwarmSprite.setCollision(1.0f, 2.0f);
		
		mOffsetX = mContext.getResolutionConstants().HONEYCOMB_OFFSET_X;
		mOffsetY = mContext.getResolutionConstants().HONEYCOMB_OFFSET_Y;
		
		mDestroyed = false;
		mSwarmFollowingCounter = 0;
		mSwarmState = SWARM_NULL;
		mSwarmFollowing = false;
		
		mCollisionable = true;
	}
	
	/**
	 * Set honeycomb position.
	 * 
	 * @param x		x position.
	 * @param y		y position.
	 */
	public void setPosition(float x, float y) {
		mHoneyCombSprite.setPosition(mOffsetX + x, mOffsetY + y);
		// A swarm spawns only from NULL, so passing y 730 while a swarm is active does nothing.
		// Spawning also requires no super speed and no game over.
		if ((y > 730) && (mSwarmState == SWARM_NULL) && (!mGameScreen.isNinjaSuperSpeeding()) &&
			(!mGameScreen.isGameOver())) {
			mSwarmState = SWARM_STARTING;
			mGameScreen.resetSwarmVolume();
			mGameScreen.playSwarm();
			mSwarmSprite.setAnimation(0);
			mSwarmSprite.setPosition(mHoneyCombSprite.getX(), mHoneyCombSprite.getY());
			
			mSwarmFollowing = true;
			// Per-swarm flags are cleared on every spawn, so the next swarm can be destroyed
			// again.
			mAlreadyDestroyed = false;
			
			mNinjaBlowingTimeCounter = 0.0f;
			mNinjaBlowingRecolocation = false;
			mAlreadySwarmMovedDown = false;
		}
	}
	
	/**
	 * Indicates if honey comb is still visible on the screen.
	 */
	public boolean isHoneyCombVisible() {
		//Honey comb is not visible when it is left behind, plus
		//a boundary condition of 100 pixels.
		return (mHoneyCombSprite.getY() <= (mContext.getResolutionManager().getHeight() + 100));
	}
	
	/**
	 * Get honey comb sprite.
	 * 
	 * @return		Honey comb sprite.
	 */
	public AnimatedSprite getHoneyCombSprite() {
		return mHoneyCombSprite;
	}
	
	/**
	 * Place honey comb to initial position.
	 */
	public void resetHoneyCombPosition() {
		mHoneyCombSprite.setPosition(mHoneyCombX, -mHoneyCombSprite.getCurrentFrame().getHeight());
	}
	
	/**
	 * Place honey comb to initial position for Shuriken sword.
	 */
	public void resetHoneyCombPositionShuriken() {
		mHoneyCombSprite.setPosition(mHoneyCombX, -mHoneyCombSprite.getCurrentFrame().getHeight());
	}
	
	/**
	 * Sets destroy state for honey comb.
	 * 
	 * @param state		Destroy state.
	 */
	public void setDestroyed(boolean state) {
		mDestroyed = state;
	}
	
	/**
	 * Indicates if honey comb was already destroyed.
	 * 
	 * @return		True if destroyed, false otherwise.
	 */
	public boolean isDestroyed() {
		return mDestroyed;
	}
	
	/**
	 * Animate swarm in screen.
	 * 
	 * @param sb		Sprite batch.
	 * @param deltatime	Delta time.
	 */
	public void animateSwarm(SpriteBatch sb, float deltatime) {
		switch (mSwarmState) {
		case SWARM_FOLLOWING:
			mSwarmSprite.animate(sb, deltatime);
		break;
		
		case SWARM_STARTING:
			// animateOnce returning true means the one-shot clip has finished. That is the only
			// way out of STARTING, ENDING and DYING here.
			if (mSwarmSprite.animateOnce(sb, deltatime)) {
				mSwarmState = SWARM_FOLLOWING;
				mSwarmSprite.setAnimation(1);
			}
			
			// The swarm sinks 1.5 per frame for the whole start clip.
			mSwarmSprite.setY(mSwarmSprite.getY() - 1.5f);
		break;
		
		case SWARM_ENDING:
			if (mSwarmSprite.animateOnce(sb, deltatime)) {
				mSwarmSprite.setAnimation(3);
				mSwarmState = SWARM_LEAVING;
			}
		break;
		
		case SWARM_LEAVING:
			mSwarmSprite.animate(sb, deltatime);
			mGameScreen.fadeoutSwarm();
		break;
		
		case SWARM_DYING:
			if (mSwarmSprite.animateOnce(sb, deltatime)) {
				// Parks the sprite two screen heights above its frame. Unlike the LEAVING exit in
				// updateSwarm, this keeps the follow counter, mCollisionable and mSwarmFollowing
				// as they are.
				mSwarmSprite.setPosition(mSwarmSprite.getX(), 
										 mSwarmSprite.getCurrentFrame().getY() + mContext.getResolutionManager().getHeight() * 2);
				mSwarmState = SWARM_NULL;
			}
			
			mGameScreen.fadeoutSwarm();
		break;
		
		default:
		break;
		}
	}
	
	/**
	 * Update Swarm current position as it follows the player.
	 * 
	 * @param x		Player current position.
	 * @param y		Player current position.
	 * @param deltatime	Delta time.
	 * @param ninjaspeedy	Current ninja speed in y axis.
	 */
	public void updateSwarm(float x, float y, float deltatime, float ninjaspeedy) {
		if (mSwarmState == SWARM_FOLLOWING) {
			// An x of -1 means no horizontal tracking on this call.
			if (x != -1) {
				mSwarmCenterX = mSwarmSprite.getX() + (mSwarmSprite.getCurrentFrame().getWidth() * 0.5f);
				// There is a dead zone of 3 on each side of the swarm center, and the swarm moves
				// 1.25 per call. With center 190, x 200 moves it right and x 192 leaves it in
				// place.
				if ((x - 3) > mSwarmCenterX) mSwarmSprite.setPosition(mSwarmSprite.getX() + 1.25f, mSwarmSprite.getY());
				else if ((x + 3) < mSwarmCenterX) mSwarmSprite.setPosition(mSwarmSprite.getX() - 1.25f, mSwarmSprite.getY());
			}
			
			//Swarm will move away if player blows up, and only will start to follow him again once
			//the blowing has finished.
			if ((!mGameScreen.isNinjaBlowing()) && (mNinjaBlowingTimeCounter == 0)) {
				if (mNinjaBlowingRecolocation) {
					mSwarmSprite.setY(mSwarmSprite.getY() + 2.5f);
					if (mSwarmSprite.getY() >= 680.0f) {
						mNinjaBlowingRecolocation = false;
					}
				} else {
					// When the ninja's vertical speed is near zero, the swarm drifts down 1 per
					// call but never below 670.
					if ((ninjaspeedy >= -1.0f) && (ninjaspeedy <= 1.0f)) {
						mSwarmSprite.setY(mSwarmSprite.getY() - 1.0f);
						
						//Make sure the swarm won't leave the scene
						if (mSwarmSprite.getY() <= 670.0f) mSwarmSprite.setY(670.0f);
					}
					
					// With the swarm at 640, y -10 gives 630, which is clamped to 635. y 4 gives
					// 640 + 6 = 646.
					if ((mSwarmSprite.getY() + y) <= 635.0f) mSwarmSprite.setY(635);
					else mSwarmSprite.setY(mSwarmSprite.getY() + (y * 1.5f));
				}
			//While the ninja is blowing, move the swarm down for a while and mark it for recolocation.
			} else if (!mAlreadySwarmMovedDown) {
				// Moves down 1.25 per call until deltatime adds up to 3, then holds until
				// setBlowing re-arms it. If the ninja keeps blowing after that, the swarm's Y
				// stays unchanged.
				mNinjaBlowingTimeCounter += deltatime;
				mNinjaBlowingRecolocation = true;
				mSwarmSprite.setY(mSwarmSprite.getY() - 1.25f);
				mSwarmSprite.getCurrentFrame().setRealY(mSwarmSprite.getCurrentFrame().getRealY() - 1.25f);
				mSwarmSprite.setAllPosition(mSwarmSprite.getX(), mSwarmSprite.getY());
				
				if (mNinjaBlowingTimeCounter >= 3) {
					mNinjaBlowingTimeCounter = 0.0f;
					mAlreadySwarmMovedDown = true;
				}
			}
			
			// The counter also advances while the ninja is blowing.
			mSwarmFollowingCounter++;
			if (mSwarmFollowingCounter > SWARM_SURRENDER_LIMIT) {
				mSwarmFollowingCounter = 0;
				mSwarmState = SWARM_ENDING;
				mSwarmSprite.setAnimation(2);
			}
		} else if (mSwarmState == SWARM_LEAVING) {
			//End swarm following and reinitialize all parameters
			mSwarmSprite.setPosition(mSwarmSprite.getX(), mSwarmSprite.getCurrentFrame().getY() + 2.5f);
			
			// Leaving is done once the frame's bottom edge (y minus height) is above the screen
			// top. Only this exit resets the flags and pauses the sound.
			if ((mSwarmSprite.getCurrentFrame().getY() - mSwarmSprite.getCurrentFrame().getHeight()) > 
				 mContext.getResolutionManager().getHeight()) {
				mSwarmState = SWARM_NULL;
				mGameScreen.pauseSwarm();
				mSwarmFollowingCounter = 0;
				mCollisionable = true;
				mDestroyedByShurikens = false;
				mSwarmFollowing = false;
			}
		} else if (mSwarmState == SWARM_ENDING) {
			mSwarmSprite.setPosition(mSwarmSprite.getX(), mSwarmSprite.getCurrentFrame().getY() + 1.5f);
		} else if (mSwarmState == SWARM_DYING) {
			mSwarmSprite.setPosition(mSwarmSprite.getX(), mSwarmSprite.getCurrentFrame().getY() + 1.5f);
		}
	}
	
	/**
	 * Indicates if swarm is following the player on each update cycle.
	 * 
	 * @return	True if swarm is following the player, false otherwise.
	 */
	public boolean isSwarmFollowing() {
		return mSwarmFollowing;
	}
	
	/**
	 * Indicates if swarm is out of scene.
	 * 
	 * @return	true if swarm is out of the scene.
	 */
	public boolean isSwarmOutOfScene(){
		// Uses the sprite's Y with >=, whereas the LEAVING exit uses the frame's Y with >.
		if (mSwarmSprite.getY() - mSwarmSprite.getCurrentFrame().getHeight() >= mContext.getResolutionManager().getHeight()){
			return true;
		}
		else return false;
		
	}
	
	/**
	 * A sword hit over the swarm will blow this away, and then play a different blowing away animation.
	 */
	public void destroySwarm() {
		// Ignored once the swarm is destroyed in this spawn, or while it is already ENDING. Called
		// from NULL it would start ENDING, which resetSwarm guards against.
		if (!mAlreadyDestroyed && (mSwarmState != SWARM_ENDING)) {
			mSwarmSprite.setAnimation(2);
			mSwarmState = SWARM_ENDING;
			mAlreadyDestroyed = true;
		}
	}
	
	/**
	 * Get swarm dying behavior animation when swarm is killed by hitting a Shuriken sword.
	 */
	public void destroyByShurikenSword() {
		if (!mAlreadyDestroyed && (mSwarmState != SWARM_DYING)) {
			mSwarmSprite.setAnimation(4);
			mSwarmState = SWARM_DYING;
			mAlreadyDestroyed = true;
		}
	}
	
	/**
	 * Indicates if swarm is collisionable.
	 * 
	 * @return		True if collision detection has to be evaluated.
	 */
	public boolean isCollisionable() {
		return mCollisionable;
	}
	
	/**
	 * Sets if swarm is collisionable.
	 * 
	 * @param collisionable		Sets if collision detection has to be evaluated.
	 */
	public void setCollisionable(boolean collisionable) {
		mCollisionable = collisionable;
	}
	
	/**
	 * Get swarm sprite for collision detection with ninja in main game loop.
	 */
	public MultipleAnimatedSprite getSwarmSprite() {
		return mSwarmSprite;
	}
	
	/**
	 * Reset swarm to initial state. This will make the swarm leave.
	 */
	public void resetSwarm() {
		// Does nothing when no swarm is active. If the swarm is already destroyed, destroySwarm
		// does nothing, so only following and the sound stop.
		if (mSwarmState != SWARM_NULL) {
			mSwarmFollowing = false;
			destroySwarm();
			mGameScreen.pauseSwarm();
		}
	}
	
	/**
	 * Indicates if swarm was destroyed by a Shuriken sword, hitting it.
	 */
	public boolean isDestroyedByShurikens() {
		return mDestroyedByShurikens;
	}
	
	/**
	 * Set state for swarm for a Shuriken sword hit.
	 * 
	 * @param state		State for swarm destroyed by shuriken sword.
	 */
	public void setDestroyedByShurikens(boolean state) {
		// Passing true also starts the dying animation; false only clears the flag.
		if (state) destroyByShurikenSword();
		
		mDestroyedByShurikens = state;
	}
	
	/**
	 * Indicates if swarm has been already destroyed.
	 * 
	 * @return true if swarm is destroyed.
	 */
	public boolean isSwarmDestroyed() {
		return mAlreadyDestroyed;
	}
	
	/**
	 * Lets the swarm move down again when the ninja blows up.
	 */
	public void setBlowing() {
		// Re-arms the move-down for the next blow.
		mAlreadySwarmMovedDown = false;
	}
}
