/*
 * Checks once per frame whether the ninja's collision rectangle overlaps a power-up token or a
 * hazard, then applies the effect through GameScreen and records it in GameStateManager. The
 * ninja, branches, raven, sheet, swarm and the six tokens are all supplied through register
 * methods after construction, and collisionLoop dereferences each of them, so every one must be
 * registered before the first call. A hazard hit latches mCollisionDetected, which stops all
 * checks until clearCollision is called. startShurikenInvulnerabilityCounter pauses checking for a
 * short while, and disableCollisionSystem pauses it until enableCollisionSystem is called.
 */
package com.velrozo.sheetninja.gamescreen;

import com.velrozo.sheetninja.SheetNinja;
import com.velrozo.sheetninja.gamestatemanager.GameStateManager;

public class CollisionManager {

	private boolean[] mBranchesVisibles;
	private Branch[] mBranches;
	private Ninja mNinja;
	private Raven mRaven;
	private Sheet mSheet;
	private HoneyCombAndSwarm mSwarm;
	private PowerUpToken mShurikenToken;
	private PowerUpToken mWindToken;
	private PowerUpToken mLifeToken;
	private PowerUpToken m2xToken;
	private PowerUpToken m3xToken;
	private PowerUpToken m4xToken;
	private GameScreen mGameScreen;
	/**
	 * Latch set by any hazard hit; while true, collisionLoop skips tokens as well as hazards,
	 * until clearCollision resets it.
	 */
	private boolean mCollisionDetected;
	/**
	 * Countdown in the same units as delta; collisionLoop checks nothing until it reaches zero or
	 * below.
	 */
	private float mInvulnerabilityCounter;
	private GameStateManager mGameStateManager;
	private boolean mEnabled;
	private SheetNinja mContext;
	
	public CollisionManager(GameScreen gameScreen, SheetNinja context) {
		mContext = context;
		mGameStateManager = mContext.getGameStateManager();
		mBranchesVisibles = new boolean[17];
		mGameScreen = gameScreen;
		mCollisionDetected = false;
		mEnabled = true;
	}

	public void registerNinja(Ninja ninja) {
		mNinja = ninja;
	}

	public void updateVisibleBranch(int branchType, boolean visible) {
		// One flag per branch type with 17 slots, so branchType must be 0 to 16 or the array
		// access throws.
		mBranchesVisibles[branchType] = visible;
	}

	public void registerBranches(Branch[] branches) {
		mBranches = branches;
	}

	public void registerRaven(Raven raven) {
		mRaven = raven;
	}

	public void registerSheet(Sheet sheet) {
		mSheet = sheet;
	}

	public void registerSwarm(HoneyCombAndSwarm swarm) {
		mSwarm = swarm;
	}

	/**
	 * Picks up at most one token per call, in the fixed priority life, shuriken, wind, 2x, 3x, 4x.
	 * If no token overlaps, it tests hazards in the order branches, raven, sheet, swarm, and the
	 * first hit returns at once. For example, if the life and 2x tokens overlap in the same frame,
	 * only the life token is taken, and 2x is tested again on the next call.
	 */
	public void collisionLoop(float delta) {
		if (mEnabled) {
			mInvulnerabilityCounter -= delta;
			if (mInvulnerabilityCounter <= 0) {
				// Clamping to -1 keeps the counter from drifting further negative on every frame,
				// so a later 0.6 start always waits the full time.
				mInvulnerabilityCounter = -1;
				// Tokens are checked first; hazards only hit a vulnerable ninja.
				if (!mCollisionDetected) {
					// No pickups or hits are tested while the ninja is blowing or throwing
					// shurikens.
					if (!mNinja.isNinjaBlowing() && !mNinja.isNinjaShurikenThrowing()) {
						if (mLifeToken.isCollisionable() && mLifeToken.getCollision().overlaps(mNinja.getCollision())) {
							mLifeToken.setCollisionable(false);
							mGameScreen.increaseLife();
							mGameScreen.playPop();
							mGameStateManager.addCatchedLife();
							mNinja.forceResetInvulnerability();
							
						} else if (mShurikenToken.isCollisionable() && mShurikenToken.getCollision().overlaps(mNinja.getCollision())) {
							mShurikenToken.setCollisionable(false);
							mNinja.setShurikenAnimation();
							mGameScreen.playPop();
							mGameScreen.playShuriken();
							mGameStateManager.addCatchedShuriken();
							mNinja.forceResetInvulnerability();
							
						} else if (mWindToken.isCollisionable() && mWindToken.getCollision().overlaps(mNinja.getCollision())) {
							mWindToken.setCollisionable(false);
							mNinja.setSuperSpeedAnimation();
							mGameScreen.setDestroyedSwarm(true);
							mGameStateManager.addCatchedWind();
							// The token's side decides which half of the screen is banned.
							if (mWindToken.isRight()) {
								mGameScreen.setRightPartBanned(true);
							} else {
								mGameScreen.setLeftPartBanned(true);
							}
							mGameScreen.setSpeedUp(true);
							mGameScreen.playPop();
							mGameScreen.playWindTokenEffect();
							mNinja.forceResetInvulnerability();
							
						} else if (m2xToken.isCollisionable() && m2xToken.getCollision().overlaps(mNinja.getCollision())) {
							m2xToken.setCollisionable(false);
							mGameScreen.setMultiplier(2);
							mGameScreen.playPop();
							mNinja.forceResetInvulnerability();
							
						} else  if (m3xToken.isCollisionable() && m3xToken.getCollision().overlaps(mNinja.getCollision())) {
							m3xToken.setCollisionable(false);
							mGameScreen.setMultiplier(3);
							mGameScreen.playPop();
							mNinja.forceResetInvulnerability();
							
						} else if (m4xToken.isCollisionable() && m4xToken.getCollision().overlaps(mNinja.getCollision())) {
							m4xToken.setCollisionable(false);
							mGameScreen.setMultiplier(4);
							mGameScreen.playPop();
							mNinja.forceResetInvulnerability();
						} else {
							if (!mNinja.isInvulnerabilityEnabled()) {
								for (Branch branch : mBranches) {
									// Each hit branch is made non-collisionable so it cannot cost
									// a second life while the ninja is still inside it.
									if (branch.isCollisionable() && mNinja.getCollision().overlaps(branch.getCollision())) {
										mCollisionDetected = true;
										mNinja.setNinjaCollided(branch);
										branch.setCollisionable(false);
										mGameScreen.decreaseLife();
										mGameStateManager.addCollisionWithBranch();
										return;
									}
								}
								if (mRaven.isCollisionable() && mRaven.getCollision().overlaps(mNinja.getCollision())) {
									mCollisionDetected = true;
									mRaven.setCollisionable(false);
									mNinja.setNinjaCollided(mRaven);
									mGameScreen.decreaseLife();
									mGameStateManager.addCollisionWithRaven();
									return;
								}
								// Sheet and swarm are tested with the bounding rectangle of their
								// current animation frame, so the hit area follows the animation
								// instead of a fixed collision box.
								if (mSheet.isCollisionable() && mSheet.getSprite().getCurrentFrame().getBoundingRectangle().overlaps(mNinja.getCollision())) {
									mCollisionDetected = true;
									mSheet.setCollisionable(false);
									mNinja.setNinjaCollided(mSheet);
									mGameScreen.decreaseLife();
									mGameStateManager.addCollisionWithSheet();
									return;
								}
								if (mSwarm.isCollisionable() && mSwarm.getSwarmSprite().getCurrentFrame().getBoundingRectangle().overlaps(mNinja.getCollision())) {
									mCollisionDetected = true;
									mSwarm.setCollisionable(false);
									mNinja.setNinjaCollided(mSwarm);
									mGameScreen.decreaseLife();
									mGameStateManager.addCollisionWithSwarm();
									return;
								}
							}
							// Reached when no token was taken and either no hazard overlapped or
							// the ninja was invulnerable.
							mNinja.clearCollision();
						}
					}
				}
			}
		}
	}

	public void clearCollision() {
		mCollisionDetected = false;
	}

	public void registerShurikenToken(PowerUpToken token) {
		mShurikenToken = token;
	}

	public void registerWindToken(PowerUpToken token) {
		mWindToken = token;
	}

	public void registerLifeToken(PowerUpToken token) {
		mLifeToken = token;
	}

	public void register2xToken(PowerUpToken token) {
		m2xToken = token;
	}
	
	public void register3xToken(PowerUpToken token) {
		m3xToken = token;
	}
	
	public void register4xToken(PowerUpToken token) {
		m4xToken = token;
	}

	public void enableCollisionSystem() {
		mEnabled = true;
	}

	public void disableCollisionSystem() {
		mEnabled = false;
	}

	public void startShurikenInvulnerabilityCounter() {
		// Pauses checking for 0.6 delta units; with 0.016 per frame, that is about 38 frames.
		mInvulnerabilityCounter = 0.6f;
	}
	
}
