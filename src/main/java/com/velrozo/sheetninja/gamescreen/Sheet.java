/*
 * Tracks one falling sheet obstacle that moves down by the layer speed each call. A sheet can hit
 * only while its animation is between frames 7 and 22, its own flag allows it, and collision has
 * not been force-disabled. Once destroyed, getSprite returns a separate cut sprite placed where
 * the sheet was. resetPosition moves the sheet back above the top and clears the destroyed,
 * collision and disable flags.
 */
package com.velrozo.sheetninja.gamescreen;

import com.badlogic.gdx.math.Rectangle;
import com.velrozo.sheetninja.SheetNinja;
import com.velrozo.sheetninja.spritemanager.AnimatedSprite;

public class Sheet {

	private AnimatedSprite mSprite;
	private AnimatedSprite mSpriteCut;
	private boolean mCollisionable;
	private SheetNinja mContext;
	private boolean mDestroyed;
	private boolean mForceDisabled;

	public Sheet(SheetNinja ctx) {

		this.mContext = ctx;
		this.mSprite = mContext.getSpriteManager().mSheet;
		// Keeps the full width but only 0.2 of the height for hits.
		mSprite.setCollision(1f, 0.2f);
		
		mSpriteCut = mContext.getSpriteManager().mSheetCut;
		
		new Rectangle(0, 0, 0, 0);

		this.mCollisionable = true;
		this.mForceDisabled = false;

	}

	public void move(float layerspeed) {
		this.mSprite.setPosition(this.mSprite.getX(), this.mSprite.getY()
				+ layerspeed);
	}

	public void setDefaultX() {
		mSprite.setX((mContext.getResolutionManager().getWidth() - mSprite.getWidth()) * 0.5f);
	}

	public boolean isVisible() {

		// Measures from Y minus the frame height, so the sheet counts as visible until that point
		// is more than 100 past the screen height.
		if (mSprite.getY()
				- mSprite.getCurrentFrame().getHeight() <= mContext.getResolutionManager().getHeight()
						+ 100)
			return true;
		return false;
	}

	public AnimatedSprite getSprite() {

		if(this.mDestroyed)
			return this.mSpriteCut;
		
		return this.mSprite;
	}

	public void resetPosition() {
		// Puts the sheet one sprite height above the top edge and keeps its X.
		mSprite.setPosition(mSprite.getX(), -mSprite.getOriginalSpriteHeigth());
		mDestroyed = false;
		mCollisionable = true;
		mForceDisabled = false;
	}

	public Rectangle getCollision() {
		return this.mSprite.getCollision();
	}

	public boolean isCollisionable() {

		// A forced disable overrides every other flag until resetPosition clears it.
		if (mForceDisabled)
			return false;

		// Outside frames 7 to 22 the sheet never collides, whatever mCollisionable holds.
		if (mSprite.getCurrentFrameNumber() >= 7
				&& mSprite.getCurrentFrameNumber() <= 22)
			return this.mCollisionable;
		return false;
	}

	public void setCollisionable(boolean collisionable) {
		this.mCollisionable = collisionable;
	}

	public void setDestroyed(boolean destroyed) {
		this.mDestroyed = destroyed;
		
		if(destroyed){
			// The cut sprite is restarted and placed at the sheet's current position only when
			// destroyed becomes true.
			mSpriteCut.reset();
			mSpriteCut.setAllPosition(mSprite.getX(), mSprite.getY());
		}
	}

	public boolean isDestroyed() {
		return mDestroyed;
	}

	public void setY(float dy) {
		// Adds dy to the current Y rather than setting it.
		this.mSprite.setY(this.mSprite.getY() + dy);
	}

	public void disableCollision() {
		this.mForceDisabled = true;
	}

}
