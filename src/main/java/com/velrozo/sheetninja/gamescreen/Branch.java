/*
 * Each instance is one branch obstacle whose sprite and explosion come from the sprite manager,
 * indexed by its type. The branch starts just below the screen and climbs as move adds the layer
 * speed to its y. Its collision rectangle follows the sprite, and isVisible turns false once it
 * passes the screen height plus 100, at which point resetPosition can recycle it.
 */
package com.velrozo.sheetninja.gamescreen;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;
import com.velrozo.sheetninja.SheetNinja;
import com.velrozo.sheetninja.spritemanager.AnimatedSprite;

public class Branch{
	
	private boolean mDestroyed, mCollisionable;
	private SheetNinja mContext;
	private RectangleCollision mCollision;
	private Sprite mSprite;
	private int mType, mScreenHeigth;
	private AnimatedSprite mExplosion;
	private float mXPosition;
	
	public Branch(SheetNinja ctx, int type)
	{
		mContext = ctx;
		mType = type;
		mCollisionable = true;
		
		mSprite = mContext.getSpriteManager().mBranches[type];
		mCollision = new RectangleCollision(mSprite.getWidth(), mSprite.getHeight(), 1f, 0.65f);
		
		mExplosion = mContext.getSpriteManager().mBranchExplosion[type];
		
		// Types 0–3 and 14–16 sit at 5% of the width; every other type aligns its right edge at
		// 96%, except 5, 6 and 8, which are centered. With an 800-wide screen and a 100-wide
		// sprite: left x=40, right x=668, center x=350.
		if(mType > 3 && (mType < 14 || mType > 16))
		{
			if(mType == 5 || mType == 6 || mType == 8)
			{
				mXPosition = mContext.getResolutionManager().getWidth()*0.5f - mSprite.getWidth()*0.5f;
			}
			else
			{
				mXPosition = mContext.getResolutionManager().getWidth()*0.960f - mSprite.getWidth();
			}
		}
		else
		{
			mXPosition = mContext.getResolutionManager().getWidth()*0.050f;
		}

		resetPosition();
		
		mScreenHeigth = mContext.getResolutionManager().getHeight();
	}
	
	public Sprite getSprite() {
		return mSprite;
	}
	
	public Rectangle getCollision() {
		return mCollision.getRectangle();
	}
	
	public void setPosition(float x, float y)
	{
		mSprite.setPosition(x, y);
		mCollision.setPosition(x, y);
	}
	
	
	public void move(float layerSpeed)
	{
		mSprite.setY(mSprite.getY()+ layerSpeed);
		mCollision.setY(mSprite.getY());
	}
	
	public boolean isVisible()
	{
		return (this.mSprite.getY() <= mScreenHeigth+100);
	}
	
	public void resetPosition()
	{
		// A y of minus the sprite height hides the branch just below the bottom edge, ready to
		// scroll up.
		this.mSprite.setPosition(mXPosition, -this.mSprite.getHeight());
		mCollision.setPosition(mXPosition, -this.mSprite.getHeight());
		mDestroyed = false;
		mCollisionable = true;
	}

	public AnimatedSprite getExplosion() {
		return mExplosion;
	}

	public boolean isDestroyed() {
		return mDestroyed;
	}

	public void setDestroyed(boolean destroyed) {
		// Whatever flag is passed, the explosion is anchored at the sprite's top edge and
		// restarted.
		mExplosion.setAllPosition(mSprite.getX(), mSprite.getY() + mSprite.getHeight());
		mExplosion.reset();
		mDestroyed = destroyed;
	}

	public int getType() {
		return mType;
	}

	public boolean isCollisionable() {
		return mCollisionable;
	}

	public void setCollisionable(boolean collisionable) {
		this.mCollisionable = collisionable;
	}

	public void setY(float y) {
		
		this.mSprite.setY(y);
	}
	
	
}
