/*
 * Moves a power-up token sprite along y and swaps it for an explosion animation once collected.
 * The constructor picks the token sprite from the sprite manager by type and parks the explosion
 * off screen. setCollisionable(false) restarts the explosion at the token's x and switches animate
 * and getSprite over to it, while move keeps the explosion's y matched to the token. resetPosition
 * returns the token to its normal state, placed at minus its height.
 */
package com.velrozo.sheetninja.gamescreen;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.velrozo.sheetninja.SheetNinja;
import com.velrozo.sheetninja.spritemanager.AnimatedSprite;

public class PowerUpToken {

	private SheetNinja mContext;
	
	private AnimatedSprite mSprite;
	private AnimatedSprite mSpriteExp;
	
	private boolean mCollisionable;
	
	private float mHalfWidthScreen;
	
	/**
	 * In STATE_NORMAL the token loops its animation; in STATE_COLLIDED the explosion plays once.
	 */
	private int STATE_NORMAL = 0;
	private int STATE_COLLIDED = 1;	
	private int mState;

	/**
	 * Prevents the explosion from replaying after it ends, until resetPosition clears it.
	 */
	private boolean finishedExplosion;
	
	public PowerUpToken(SheetNinja ctx, int type) {
		mContext = ctx;
		
		mCollisionable = true;
		
		mHalfWidthScreen = mContext.getResolutionManager().getWidth()*0.5f;
		
		// Types 0 to 5 select a token; any other value falls back to the life token.
		switch (type) {
		case 0:
			mSprite = mContext.getSpriteManager().mLifeToken;
			break;
			
		case 1:
			mSprite = mContext.getSpriteManager().mShurikenToken;
			break;
			
		case 2:
			mSprite = mContext.getSpriteManager().mWindToken;
			break;
			
		case 3:
			mSprite = mContext.getSpriteManager().m2xToken;
			break;
			
		case 4:
			mSprite = mContext.getSpriteManager().m3xToken;
			break;
			
		case 5:
			mSprite = mContext.getSpriteManager().m4xToken;
			break;
	
		default:
			mSprite = mContext.getSpriteManager().mLifeToken;
			break;
		}
		
		mSpriteExp = mContext.getSpriteManager().mTokenExplosion;
		
		// Parked at y -500 until a collision places it.
		mSpriteExp.setAllPosition(0, -500f);
		
		mState = STATE_NORMAL;
		
		finishedExplosion = false;
	}
	
	public void animate(SpriteBatch batch, float delta) {
		if (mState == STATE_NORMAL) {
			mSprite.animate(batch, delta);
		}else {
			if (!finishedExplosion) {			
				if (mSpriteExp.animateOnce(batch, delta)) {
					finishedExplosion = true;
				}
			}
		}
	}
	
	public Rectangle getCollision() {
		return mSprite.getCurrentFrame().getBoundingRectangle();
	}
	
	public boolean isVisible() {
		// Visible while y is at most 100 past the screen height.
		return mSprite.getY() <= mContext.getResolutionManager().getHeight() + 100;
	}
	
	public void resetPosition() {
		mState = STATE_NORMAL;
		mCollisionable = true;
		finishedExplosion = false;
		mSprite.setAllPosition(0, -mSprite.getOriginalSpriteHeigth());
	}
	
	public void setLeftX() {
		// The token sits in a fixed column at x 70 or 345; isRight compares x against half the
		// screen width.
		mSprite.setX(70);
	}
	
	public void setRightX() {
		mSprite.setX(345);
	}
	
	public void move(float speed) {
		mSprite.setY(mSprite.getY() + speed);
		if (!mCollisionable) {
			mSpriteExp.setY(mSprite.getY());
		}
	}
	
	public boolean isCollisionable() {
		return mCollisionable;
	}
	
	public void setCollisionable(boolean collisionable) {
		// Only the transition to non-collisionable restarts the explosion; setting true changes
		// the flag alone.
		if (!collisionable) {
			mSpriteExp.reset();
			mState = STATE_COLLIDED;
			mSpriteExp.setX(mSprite.getX());
		}
		mCollisionable = collisionable;
	}
	
	public boolean isRight() {
		return mSprite.getX() > mHalfWidthScreen;
	}
	
	public AnimatedSprite getSprite() {
		return mState == STATE_COLLIDED ? mSpriteExp : mSprite;
	}
}
