package com.velrozo.sheetninja.gamescreen;

import com.badlogic.gdx.math.Rectangle;

/**
 * Class for handling collisions, providing less area than the Sprite. Sprite's
 * position will take as a reference a corner(pixel 0,0)
 *
 */
public class RectangleCollision {

	private Rectangle mRectangle;
	private float mWidth;
	private float mHeight;
	private float mOffsetX;
	private float mOffsetY;
	private float mBaseX;
	private float mBaseY;

	/**
	 * Prepare collision rectangle.
	 * 
	 * @param width
	 *            Width of the sprite.
	 * @param heigth
	 *            Height of the sprite.
	 * @param proportion
	 *            From 0.0f to 1.0 as a proportional size of the collision
	 *            rectangle (if = 1.0f, then you will have a collision rectangle
	 *            of the same size of the sprite).
	 */
	public RectangleCollision(float width, float heigth, float proportion) {

		// Half the removed size goes on each side, so the smaller rectangle stays centred: width
		// 100 with proportion 0.4 gives width 40 and offset 30.
		mOffsetX = ((1.0f - proportion) * width) * 0.5f;
		mOffsetY = ((1.0f - proportion) * heigth) * 0.5f;
		mWidth = width * proportion;
		mHeight = heigth * proportion;

		// Until setPosition runs, the rectangle sits at x 0 with y equal to the sprite height.
		this.mRectangle = new Rectangle(0, heigth, mWidth, mHeight);

	}

	/**
	 * Prepare collision rectangle.
	 * 
	 * @param width
	 *            Width of the sprite.
	 * @param heigth
	 *            Height of the sprite.
	 * @param proportionx
	 *            From 0.0f to 1.0 as a proportional size of the collision
	 *            rectangle (if = 1.0f, then you will have a collision rectangle
	 *            of the same size of the sprite).
	 * @param proportiony
	 *            From 0.0f to 1.0 as a proportional size of the collision
	 *            rectangle (if = 1.0f, then you will have a collision rectangle
	 *            of the same size of the sprite).
	 */
	public RectangleCollision(float width, float heigth, float proportionx,
			float proportiony) {

		mOffsetX = ((1.0f - proportionx) * width) * 0.5f;
		mOffsetY = ((1.0f - proportiony) * heigth) * 0.5f;
		mWidth = width * proportionx;
		mHeight = heigth * proportiony;

		this.mRectangle = new Rectangle(0, heigth, mWidth, mHeight);

	}

	/**
	 * Update collision rectangle position.
	 * 
	 * @param x
	 * @param y
	 */
	public void setPosition(float x, float y) {

		// The base is kept so setX and setY can rebuild the rectangle while changing only one
		// coordinate.
		mBaseX = x;
		mBaseY = y;

		this.mRectangle.set(mBaseX + mOffsetX, mBaseY + mOffsetY, mWidth,
				mHeight);

	}

	/**
	 * Returns the live rectangle, so a caller who changes it moves the collision area.
	 */
	public Rectangle getRectangle() {
		return this.mRectangle;
	}

	public void setY(float y) {
		this.mBaseY = y;
		this.mRectangle.set(mBaseX + mOffsetX, mBaseY + mOffsetY, mWidth,
				mHeight);
	}

	public void setX(float x) {
		this.mBaseX = x;
		this.mRectangle.set(mBaseX + mOffsetX, mBaseY + mOffsetY, mWidth,
				mHeight);
	}

	/**
	 * The new offset takes effect only at the next setPosition, setX or setY call.
	 */
	public void setOffsetY(float offsetY) {
		this.mOffsetY = offsetY;
	}

}
