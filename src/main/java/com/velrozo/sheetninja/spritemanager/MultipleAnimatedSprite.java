/*
 * Adds index-numbered clips on top of the frame player. Each addAnimation call builds a list of
 * references into the inherited frame array and pairs it with its own frame rate. setAnimation
 * makes one clip current and rewinds it; after that, animate, animateWithFlip and animateOnce step
 * and draw only within that clip. animateWithFlip and animateOnce also force each drawn frame's
 * horizontal flip to match the flag set by flipX. setAnimation must run before any drawing or
 * setAllPosition call, since mCurrentAnimation starts out null.
 */
package com.velrozo.sheetninja.spritemanager;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;

public class MultipleAnimatedSprite extends AnimatedSprite {
	
	private Array<Float> mAnimationFps = new Array<Float>();
	/**
	 * Clips hold the same OffsettedSprite objects as mFrames, so a flip, color or position change
	 * on a frame shows in every clip that contains it.
	 */
	private Array<Array<OffsettedSprite>> mAnimations = new Array<Array<OffsettedSprite>>();
	private Array<OffsettedSprite> mCurrentAnimation;
	private int mCurrentAnimationNumber = -1;
	private boolean mFlippedX = false;

	public MultipleAnimatedSprite(float x, float y,
			Array<Sprite> frames, int fps) {
		super(x, y, frames, fps);

	}
	
	public void addAnimation(int initFrame, int lastFrame)
	{
		Array<OffsettedSprite> clip = new Array<OffsettedSprite>();
		for(int i = initFrame; i<=lastFrame; i++)
		{
			clip.add(mFrames.get(i));
		}
		// Uses the value of mFps at the moment of the call, which is the constructor's fps unless
		// setFPS changed it.
		mAnimationFps.add(mFps);
		mAnimations.add(clip);
		
	}
	
	public void addAnimation(int initFrame, int lastFrame, float fps)
	{
		Array<OffsettedSprite> clip = new Array<OffsettedSprite>();
		for(int i = initFrame; i<=lastFrame; i++)
		{
			clip.add(mFrames.get(i));
		}
		mAnimationFps.add(fps);
		mAnimations.add(clip);
		
	}
	
	/**
	 * Indices may repeat or come in any order; for example, {0,1,2,1} plays forward and then steps
	 * back.
	 */
	public void addAnimation(int[] frames)
	{
		Array<OffsettedSprite> clip = new Array<OffsettedSprite>();
		for(int i : frames)
		{
			clip.add(mFrames.get(i));
		}
		mAnimationFps.add(mFps);
		mAnimations.add(clip);
		
	}
	
	public void setAnimation(int pAnimation)
	{
		// Re-selecting the current clip does nothing, so this can be called on every update
		// without restarting playback.
		if(pAnimation!=mCurrentAnimationNumber)
		{
			mCurrentAnimationNumber = pAnimation;
			mCurrentAnimation = mAnimations.get(pAnimation);
			mFirstFrame = 0;
			mLastFrame = mCurrentAnimation.size-1;
			mCurrentFrame = 0;
			// Each clip uses its own rate; a clip added at 8 fps gets 0.125 s per frame.
			mFrameRetard = 1/mAnimationFps.get(pAnimation).floatValue();
			mCurrentFrameSprite = mCurrentAnimation.get(mFirstFrame);
			setAllPosition(mX, mY);
		}
		
	}
	
	@Override
	public void setAllPosition(float x, float y){
		mX = x;
		mY = y;
		for(OffsettedSprite s :  mCurrentAnimation)
			s.setPosition(x, y);
		
		if(mCollision!=null)
			mCollision.setPosition(mCurrentFrameSprite.getRealX(), mCurrentFrameSprite.getRealY());
	}

	@Override
	public void animate(SpriteBatch batch, float delta) {
		
		
		// The alpha ramp is not applied here; in this class only animateOnce uses it.
		if((mFrameRetardCounter += delta) >= mFrameRetard){
			mCurrentFrame++;
			if(mCurrentFrame>mLastFrame)
				mCurrentFrame = mFirstFrame;
			
			mFrameRetardCounter = 0;
			mCurrentFrameSprite = mCurrentAnimation.get(mCurrentFrame);
			
		}
		mCurrentFrameSprite.setPosition(mX, mY);
		mCurrentFrameSprite.draw(batch);
	}
	
	/**
	 * Because frames are shared and other code may leave them flipped, the flip state is corrected
	 * on every draw rather than set once.
	 */
	public void animateWithFlip(SpriteBatch batch, float delta) {
		
		
		if((mFrameRetardCounter += delta) >= mFrameRetard){
			mCurrentFrame++;
			if(mCurrentFrame>mLastFrame)
				mCurrentFrame = mFirstFrame;
			
			mFrameRetardCounter = 0;
			mCurrentFrameSprite = mCurrentAnimation.get(mCurrentFrame);
			
		}
		
		//I make it to flip- or flip+
		if(mFlippedX && !mCurrentFrameSprite.isFlipX())
			mCurrentFrameSprite.flip(true, false);
		else if(!mFlippedX && mCurrentFrameSprite.isFlipX())
			mCurrentFrameSprite.flip(true, false);
			
		mCurrentFrameSprite.setPosition(mX, mY);
		mCurrentFrameSprite.draw(batch);
	}

	public int getCurrentAnimationNumber() {
		return mCurrentAnimationNumber;
	}
	
	@Override
	public OffsettedSprite getCurrentFrame() {
		// Clamps for reading only and leaves mCurrentFrame beyond the end, so animateOnce still
		// reports the clip as finished.
		return 	mCurrentFrame>=mCurrentAnimation.size ?
				mCurrentAnimation.get(mCurrentAnimation.size-1) :
				mCurrentAnimation.get(mCurrentFrame);
	}

	@Override
	public boolean animateOnce(SpriteBatch batch, float delta) {
		boolean finished = true;
		if(mCurrentFrame <= mLastFrame){ //If the animation hasn't finished
			finished = false;
			if((mFrameRetardCounter += delta) >= mFrameRetard){
				mCurrentFrame++;
				if(mCurrentFrame>mLastFrame){ //If now the animation has finished
					finished = true;
					return finished;
				}
				mFrameRetardCounter = 0;
				mCurrentFrameSprite = mCurrentAnimation.get(mCurrentFrame);
				mCurrentFrameSprite.setPosition(mX, mY);
			}
			
			//I make it to flip- or flip+
			if(mFlippedX && !mCurrentFrameSprite.isFlipX())
				mCurrentFrameSprite.flip(true, false);
			else if(!mFlippedX && mCurrentFrameSprite.isFlipX())
				mCurrentFrameSprite.flip(true, false);
			
			if(mFadeOutInStarted)
			{
				mLocalOpacity+= mFadeOutStep;
				if(mFadeOutCounter++>mFadeOutTime)
				{
					mFadeOutInStarted = false;
					mFadeOutCounter = 0;
				}
				mCurrentFrameSprite.draw(batch, mLocalOpacity);
			}
			else
			{
				mCurrentFrameSprite.draw(batch);
			}
		}

		return finished;

	}

	/**
	 * Takes effect on the next animateWithFlip or animateOnce draw.
	 */
	public void flipX(boolean b) {
		mFlippedX = b;
	}
	
	/**
	 * Applies to the current clip immediately and leaves mFlippedX unchanged.
	 */
	public void flipXAll(boolean b)
	{
		// Sets the flip of each frame in the current clip to b.
		for(OffsettedSprite sprite : mCurrentAnimation)
			if(sprite.isFlipX() != b)
				sprite.flip(true, false);
	}
	
	@Override
	public void setAnimationColor(int i, float r, float g, float b, float a) {
		// Colors only clip i, but because frames are shared, other clips that hold the same frames
		// change too.
		for(OffsettedSprite s : mAnimations.get(i))
			s.setColor(r,g, b, a);
	}	

	public void forceNextFrame() {
		// Advances one step without resetting the delta counter, so the next timed advance can
		// come sooner than mFrameRetard.
		mCurrentFrame++;
		if(mCurrentFrame>mLastFrame)
			mCurrentFrame = mFirstFrame;
		mCurrentFrameSprite = mCurrentAnimation.get(mCurrentFrame);
	}

}
