/*
 * Paces the spawning of obstacles and tokens by the distance the bottom background layer has
 * scrolled, and raises the difficulty over time. update adds up the scroll distance, asks
 * BranchGenerator for a new wave each time a full spacing is covered, and asks for one token roll
 * halfway through each spacing. Every ten seconds it shortens the spacing and speeds up the layers
 * through GameScreen, then refreshes the token probability. All other methods forward to
 * BranchGenerator, which tracks which branches, raven, sheet, honeycomb and tokens are in use or
 * allowed.
 */
package com.velrozo.sheetninja.gamescreen;

import com.velrozo.sheetninja.SheetNinja;

public class GameScreenGenerator {

	private BranchGenerator mBranchGenerator;
	private GameScreen mGameScreen;
	private float mElapsedTime;
	private boolean mMaximumDificult;
	/**
	 * Scroll distance between waves; it starts at 0.75 screen heights and never goes below 0.33
	 * screen heights.
	 */
	private float mElementGenerationDistance;
	private float mElementGenerationCounter;
	private float mMinElementGenerationDistance;
	private SheetNinja mContext;
	/**
	 * Ensures at most one token roll per spacing cycle; it is cleared when a wave is generated.
	 */
	private boolean mTokenGenerated;
	
	public GameScreenGenerator(SheetNinja context, GameScreen gameScreen) {
		mContext = context;
		mGameScreen = gameScreen;
		mBranchGenerator = new BranchGenerator(mGameScreen);
		mElementGenerationDistance = mContext.getResolutionManager().getHeight() * 0.75f;
		mMinElementGenerationDistance = mContext.getResolutionManager().getHeight() * 0.33f;
		mElementGenerationCounter = 0f;
		mTokenGenerated = false;
	}

	/**
	 * With a screen height of 800, the spacing is 600: a token roll happens once the counter
	 * reaches 300, and a wave once it reaches 600.
	 */
	public void update(float bottomLayerDif, float delta) {
		
		mElementGenerationCounter += bottomLayerDif;
		
		if (mElementGenerationCounter >= mElementGenerationDistance) {
			// Resetting to 0 drops any overshoot, so a large frame step does not carry into the
			// next spacing.
			mElementGenerationCounter = 0;
			mTokenGenerated = false;
			mBranchGenerator.randomize();
		} else {
			if ((mElementGenerationCounter >= mElementGenerationDistance * 0.5f) && (!mTokenGenerated)) {
				mTokenGenerated = true;
				mBranchGenerator.randomizeToken(mMaximumDificult);
			}
		}

		
		mElapsedTime += delta;
		// Each difficulty step comes after more than 10 time units. At height 800, the spacing
		// falls from 600 by 10 per step and hits the 264 floor on the 34th step.
		if (mElapsedTime > 10) {
			mElapsedTime = 0;
			// Disminuir distancia entre generación del objetos;
			mElementGenerationDistance -= 10;
			if (mElementGenerationDistance < mMinElementGenerationDistance) {
				mElementGenerationDistance = mMinElementGenerationDistance;
			}

			// Aumentar Velocidad.
			if (mGameScreen.getMinLayerSpeed() <= 295f) {
				mGameScreen.setMinLayerSpeed(mGameScreen.getMinLayerSpeed() + 5);
				mGameScreen.setBaseLayerSpeed(mGameScreen.getBaseLayerSpeed() + 5);
			} else {
				// Ya es muy difícil.
				mMaximumDificult = true;
			}
			// Actualizar probabilidad de obtención de tokens
			setTokenProbability();
		}
	}

	public boolean isInUse(int branchIndex) {
		return mBranchGenerator.isInUse(branchIndex);
	}

	public boolean isRavenAllowed() {
		return mBranchGenerator.isRavenAllowed();
	}

	public void freeBranch(int branchIndex) {		
		mBranchGenerator.freeBranch(branchIndex);
	}

	public void freeRaven() {
		mBranchGenerator.freeRaven();		
	}

	public void forceRaven() {
		mBranchGenerator.forceRaven();
	}

	public boolean isSheetAllowed() {
		return mBranchGenerator.isSheetAllowed();
	}

	public void forceSheet() {
		mBranchGenerator.forceSheet();		
	}

	public void freeSheet() {
		mBranchGenerator.freeSheet();		
	}

	public boolean isHoneyCombAllowed() {
		return mBranchGenerator.isHoneyCombAllowed();
	}

	public void freeHoneyComb() {
		mBranchGenerator.freeHoneyComb();
	}

	public void forceHoneyComb() {
		mBranchGenerator.forceHoneyComb();
	}

	public boolean isShurikenTokenEnabled() {
		return mBranchGenerator.isShurikenTokenEnabled();
	}

	public boolean isWindTokenEnabled() {
		return mBranchGenerator.isWindTokenEnabled();
	}
	
	public boolean isLifeTokenEnabled() {
		return mBranchGenerator.isLifeTokenEnabled();
	}

	public boolean is2xTokenEnabled() {
		return mBranchGenerator.is2xTokenAllowed();
	}

	public boolean is3xTokenEnabled() {
		return mBranchGenerator.is3xTokenAllowed();
	}

	public boolean is4xTokenEnabled() {
		return mBranchGenerator.is4xTokenAllowed();
	}

	public void clearToken() {
		mBranchGenerator.clearTokens();
	}

	public void clearMultiplierTokens() {
		mBranchGenerator.clearMultiplierTokens();
	}

	public void setSpeedUp(boolean value) {
		mBranchGenerator.setNinjaSpeedUp(value);
	}

	public void forceShuriken() {
		mBranchGenerator.forceShuriken();
	}

	/**
	 * Restores the starting spacing and clears the maximum-difficulty flag; the counters and layer
	 * speeds are left as they are.
	 */
	public void reset() {
		mBranchGenerator.reset();
		mMaximumDificult = false;
		mElementGenerationDistance = mContext.getResolutionManager().getHeight() * 0.75f;
		
	}

	public float getElementGenerationDistance() {		
		return mElementGenerationDistance;
	}

	public void forceWindToken() {
		mBranchGenerator.forceWindToken();
	}

	public void setTokenProbability() {
		// Passes half the spacing as a fraction of the screen height: 0.375 at the starting
		// spacing, down to 0.165 at the floor.
		mBranchGenerator.updateTokenProbability((mElementGenerationDistance * 0.5f) / mContext.getResolutionManager().getHeight());
		// Elementgeneration goes from 75% of screen (0.75 * screen) to 33% of screen (0.33 * screen).
	}

	public float getTokenProb() {
		// The same ratio that setTokenProbability passes to BranchGenerator.
		return (mElementGenerationDistance * 0.5f) / mContext.getResolutionManager().getHeight();
	}

}
