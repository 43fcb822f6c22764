/*
 * Holds the counters for one game session: score, dodges, total and per-obstacle collisions,
 * collected tokens, the wind and life values, and a score limit. reset returns every counter to
 * zero, sets wind and life back to 3, and sets the limit to 40. The constructor runs reset. The
 * only changes to these values are the add, set and reset methods. toString reports the counters
 * as a Spanish summary. The score limit is derived from a level value through a fixed base.
 */
package com.velrozo.sheetninja.gamestatemanager;

public class GameStateManager {

	private int mRavensDodged;
	private int mSheetsDodged;
	private int mCollisionsDetected;
	private int mBranchesDodged;
	private int mActualScore;
	private int mShurikensCatched;
	private int mWindCatched;
	private int mRavenCollisions;
	private int mSheetCollisions;
	private int mBranchCollisions;
	private int mSwarmCollisions;
	private int mLifeCatched;
	private int mIncreaseScoreLimit;
	/**
	 * Multiplier for setIncreaseScoreLimit; never changed by reset.
	 */
	private int mIncreaseScoreLimitBase = 10;
	private int mWind;
	private int mLife;

	public GameStateManager() {
		mWind = 3;
		mLife = 3;
		reset();
	}

	public void addRavenDodged() {
		mRavensDodged++;
	}

	public int getRavenDodged() {
		return mRavensDodged;
	}

	public void addSheetDodged() {
		mSheetsDodged++;
	}

	public int getSheetsDodged() {
		return mSheetsDodged;
	}

	public void addBranchDodged() {
		mBranchesDodged++;
	}

	public int getBranchesDodged() {
		return mBranchesDodged;
	}

	public void addCollision() {
		// The total is counted apart from the per-obstacle counters, and neither method increments
		// the other.
		mCollisionsDetected++;
	}

	public void addCollisionWithBranch() {
		mBranchCollisions++;
	}

	public void addCollisionWithRaven() {
		mRavenCollisions++;
	}

	public void addCollisionWithSheet() {
		mSheetCollisions++;
	}

	public void addCollisionWithSwarm() {
		mSwarmCollisions++;
	}

	public int getCollisions() {
		return mCollisionsDetected;
	}

	public void addCatchedShuriken() {

		mShurikensCatched++;

	}

	public int getCatchedShurikens() {

		return mShurikensCatched;

	}

	public int getCatchedWind() {

		return mWindCatched;

	}

	public void addCatchedLife() {

		// No getter reads this count; it appears only in toString.
		this.mLifeCatched++;

	}

	public void addCatchedWind() {

		this.mWindCatched++;

	}

	public void increaseScore(int points) {
		this.mActualScore += points;
	}

	public int getScore() {
		return this.mActualScore;
	}

	public void reset() {
		mActualScore = 0;
		mCollisionsDetected = 0;
		mBranchCollisions = 0;
		mRavenCollisions = 0;
		mSheetCollisions = 0;
		mSwarmCollisions = 0;
		mLifeCatched = 0;
		mRavensDodged = 0;
		mSheetsDodged = 0;
		mBranchesDodged = 0;
		mShurikensCatched = 0;
		mWindCatched = 0;
		mWind = 3;
		mLife = 3;
		// Equals the base times (10 - 6), the value setIncreaseScoreLimit gives for 6.
		mIncreaseScoreLimit = 40;
	}

	@Override
	public String toString() {
		String msg;

		msg = "Estado del juego:";
		msg = msg + "\n - Cuervos esquivados: " + mRavensDodged + ".";
		msg = msg + "\n - Sabanas esquivadas: " + mSheetsDodged + ".";
		msg = msg + " \n - Colisiones totales: " + mCollisionsDetected + ".";
		msg = msg + "\n - Colisiones con ramas: " + mBranchCollisions + ".";
		msg = msg + "\n - Colisiones con cuervos: " + mRavenCollisions + ".";
		msg = msg + "\n - Colisiones con Sabanas: " + mSheetCollisions + ".";
		msg = msg + "\n - Colisiones con enjambres: " + mSwarmCollisions + ".";
		msg = msg + "\n - Tokens de viento: " + mWindCatched + ".";
		msg = msg + "\n - Tokens de vida: " + mLifeCatched + ".";
		msg = msg + "\n - Tokens de shuriken: " + mShurikensCatched;
		return msg;
	}

	public int getIncreaseScoreLimit() {
		return this.mIncreaseScoreLimit;
	}

	public void setIncreaseScoreLimit(int value) {
		// Value 6 gives 10 × 4 = 40, and value 9 gives 10. Values above 10 make the limit
		// negative.
		this.mIncreaseScoreLimit = this.mIncreaseScoreLimitBase * (10 - value);
	}

	public void setWind(int wind) {
		// Unlike setLife, wind is stored without any bounds.
		mWind = wind;
	}

	public void setLife(int life) {

		// Clamps life to at most 3. Any negative value becomes -1, so 5 becomes 3, -4 becomes -1,
		// and 0 stays 0.
		if (life > 3)
			life = 3;

		mLife = life < 0 ? -1 : life;

	}

	public int getWind() {
		return mWind;
	}

	public int getLife() {
		return mLife;
	}

	public void resetScore() {
		// Clears only the score and leaves every counter as it is.
		mActualScore = 0;
	}

	public void addSwarmDodged() {
	}

}
