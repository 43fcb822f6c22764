/*
 * Moves one raven sprite across the screen. Each move call slides it sideways at a speed per
 * second, reverses it near the left and right limits, and shifts it down by the layer speed. The
 * sprite object comes from the sprite manager rather than being created here, so its position and
 * animation are shared with any other holder. Clearing the collision flag slows the raven once.
 * Marking it destroyed freezes its movement until resetPosition restores the starting state.
 */
package com.velrozo.sheetninja.gamescreen;

import com.badlogic.gdx.math.Rectangle;
import com.velrozo.sheetninja.SheetNinja;
import com.velrozo.sheetninja.spritemanager.MultipleAnimatedSprite;

public class Raven {

	private SheetNinja mContext;
	private MultipleAnimatedSprite mSprite;
	private float mSpeedX;
	private boolean mToLeft;
	private boolean mDestroyed;
	private boolean mCollisionable;
	private boolean mSpeedDecreased;

	public Raven(SheetNinja ctx, GameScreen gscr) {

		mContext = ctx;
		mSprite = mContext.getSpriteManager().mRaven;
		mSprite.setAnimation(0);
		mToLeft = false;
		// Horizontal speed in units per second, since move scales it by delta.
		mSpeedX = 300;
		mDestroyed = false;
		mCollisionable = true;

		mSprite.setCollision(0.4f, 0.2f);

	}

	public void move(float layerspeed, float speedx, float delta) {

		// The slowdown applies only once per life, so 300 becomes 90 instead of shrinking every
		// frame; resetPosition clears the flag and the speed.
		if (mCollisionable == false && mSpeedDecreased == false) {
			mSpeedDecreased = true;
			mSpeedX *= 0.30f;
		}

		// A destroyed raven is not moved at all, not even by the vertical layer speed.
		if (mDestroyed == false) {

			// Tests the position after the next step: with speed 300 and delta 0.02 it turns right
			// once realX minus 6 is at or below the left limit plus 15.
			if (mSprite.getCurrentFrame().getRealX()
					- (mSpeedX * delta) <= mContext.getResolutionConstants().SCREEN_LIMIT_LEFT
							+ 15) {
				mToLeft = false;
				mSprite.flipX(false);
			} else if (mSprite.getCurrentFrame().getRealX()
					+ (mSpeedX * delta) >= mContext.getResolutionConstants().SCREEN_LIMIT_RIGHT
							+ 25) {
				mToLeft = true;
				mSprite.flipX(true);
			}

			// Only the horizontal step is scaled by delta; layerspeed is added to Y as given.
			if (mToLeft == false)
				mSprite.setPosition(
						(mSprite.getX() + (mSpeedX * delta)),
						(mSprite.getY() + layerspeed));
			else if (mToLeft == true)
				mSprite.setPosition(
						(mSprite.getX() - (mSpeedX * delta)),
						(mSprite.getY() + layerspeed));

		}

	}

	public Rectangle getCollision() {
		return this.mSprite.getCollision();
	}

	public boolean isVisible() {

		// Stays visible until the frame's Y is more than 100 past the screen height.
		if (mSprite.getCurrentFrame()
				.getRealY() <= mContext.getResolutionManager().getHeight()
						+ 100)
			return true;

		return false;
	}

	public MultipleAnimatedSprite getSprite() {

		return mSprite;
	}

	public void resetPosition() {

		mSprite.setAnimation(0);
		// Restarts at x 0 with Y at minus the frame height, so it is placed above the top edge.
		mSprite.setAllPosition(0,
				-mSprite.getCurrentFrame().getHeight());
		mDestroyed = false;
		mCollisionable = true;
		mSpeedX = 300;
		mSpeedDecreased = false;
	}

	public void setDestroyed(boolean destroyed) {

		mDestroyed = destroyed;
		// Switches to animation 1 whatever value is passed, including false.
		mSprite.setAnimation(1);

	}

	public boolean isDestroyed() {

		return mDestroyed;

	}

	public boolean isCollisionable() {
		return mCollisionable;
	}

	public void setCollisionable(boolean collisionable) {
		this.mCollisionable = collisionable;
	}

	public void setSpeedX(float speedX) {
		this.mSpeedX = speedX;
	}

	public void setY(float dy) {
		this.mSprite.setY(this.mSprite.getY() + dy);
	}

}
