package com.velrozo.sheetninja.screenmanager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector3;
import com.velrozo.sheetninja.SheetNinja;
import com.velrozo.sheetninja.spritemanager.TheSpriteManager;

/**
 * Base for screens that draw with the game's global sprite batch and shape renderer, and that
 * raise their scene opacity from 0 to 1 through drawGraphicsAlpha.
 */
public abstract class SkeletonScreen {

	protected SpriteBatch mBatch;
	protected ShapeRenderer mShape;
	protected TheSpriteManager mSpriteManager;
	protected Vector3 touchPoint;
	protected SheetNinja mContext;
	protected float mFadeOutCounter;
	protected float mSceneOpacity;
	protected final float mFadeOutStep = 1f/600f;

	public SkeletonScreen(SheetNinja context) {
		mContext = context;
		mFadeOutCounter = 0f;
		mSceneOpacity = 0f;
		mBatch = mContext.GLOBAL_SPRITEBATCH;
		mShape = mContext.GLOBAL_SHAPERENDERER;
		mSpriteManager = mContext.getSpriteManager();
		touchPoint = new Vector3();
	}

	protected abstract void drawGraphicsAlpha(float deltaTime, float alpha);

	public void clearScreen() {
		Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
	}

	/**
	 * deltaTime is added to a counter that is never reset. Once the counter reaches 1/600 s, every
	 * call raises opacity by 0.02 and redraws at that alpha, so a scene starting at 0 reaches full
	 * opacity after about 50 calls, and the following call returns true. Opacity is never lowered
	 * here.
	 */
	public boolean fadeOut(float deltaTime) {
		boolean finished = false;
		if (mSceneOpacity >= 1f) {
			finished = true;
		} else {
			mFadeOutCounter += deltaTime;
			if (mFadeOutCounter >= mFadeOutStep) {
				mSceneOpacity += 0.02;
				drawGraphicsAlpha(deltaTime, mSceneOpacity);
			}
		}
		return finished;
	}

}
