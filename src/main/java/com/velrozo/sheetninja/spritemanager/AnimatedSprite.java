/*
 * Plays a sequence of OffsettedSprite frames at a set frame rate, drawing one frame per call to
 * animate (which loops) or animateOnce (which stops after the last frame). Frame timing comes from
 * delta accumulated against mFrameRetard. An optional opacity ramp, set up with setAlphaModifier
 * or setFadeOutSpeed and started with startAlphaModifier, startFadeIn or startFadeOut, advances
 * once per draw call rather than per second. The position is kept in mX/mY and copied onto the
 * current frame on each draw; once setCollision has been called, the setters also move the
 * collision rectangle to the frame's drawn position.
 */
package com.velrozo.sheetninja.spritemanager;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.velrozo.sheetninja.gamescreen.RectangleCollision;

/**
 * Basic Animated sprite class
 */
public class AnimatedSprite  {
	//Sprite array for frame animations
	protected Array<OffsettedSprite> mFrames = new Array<OffsettedSprite>();
	//Sprite x and y position (also used for setting the frames positions)
	protected float mX;
	protected float mY;
	//Current frame of animation
	protected int mFirstFrame;
	protected int mLastFrame;
	protected OffsettedSprite mCurrentFrameSprite;
	protected int mCurrentFrame;
	protected float mFps;
	//Frame retard between frames, needed to play the correct FPS
	protected float mFrameRetard;
	protected float mFrameRetardCounter;
	protected boolean mFadeOutInStarted;
	protected float mLocalOpacity;
	protected float mFadeOutStep;
	/**
	 * Draw calls made since the ramp started; the ramp ends once this passes mFadeOutTime.
	 */
	protected float mFadeOutCounter;
	protected float mFadeOutTime;
	protected float mAlpha;
	protected RectangleCollision mCollision;
	protected float offsetX;
	protected float offsetY;
	
	
	/**
	 * 
	 * @param x position for the animation
	 * @param y position for the animation
	 * @param frames animation frames
	 * @param fps framerate of animation
	 */
	public AnimatedSprite(float x, float y, Array<Sprite> frames, int fps){
		
		// Each source sprite is wrapped so that every setPosition applies its atlas offset, and
		// precalculateOffset then converts offsetY. The frames array must not be empty, because
		// mFrames.get(0) below would throw.
		for(Sprite s : frames)
			mFrames.add(new OffsettedSprite(s));
		for (OffsettedSprite sp : mFrames)
			sp.precalculateOffset();
			
		mX = x;
		mY = y;
		mFirstFrame = 0;
		mLastFrame = mFrames.size-1;
		mCurrentFrame = 0;
		mCurrentFrameSprite = mFrames.get(mCurrentFrame);
		mFps = fps;
		mFrameRetard = 1/mFps;
	}

	public OffsettedSprite getCurrentFrame() {
		// After animateOnce runs past the end, mCurrentFrame is mLastFrame+1. This pulls it back,
		// so the next animateOnce call draws the last frame again.
		if(mCurrentFrame>mLastFrame)
			mCurrentFrame=mLastFrame;
		return mFrames.get(mCurrentFrame);
	}
	
	public int getCurrentFrameNumber() {
		return mCurrentFrame;
	}

	public void animate(SpriteBatch batch, float delta) {
	
		// A frame lasts at least mFrameRetard; when the counter resets to 0, the time beyond that
		// is dropped rather than carried over.
		if((mFrameRetardCounter += delta) >= mFrameRetard){
			mCurrentFrame++;
			if(mCurrentFrame>mLastFrame)
				mCurrentFrame = mFirstFrame;
			
			mFrameRetardCounter = 0;
			mCurrentFrameSprite = mFrames.get(mCurrentFrame);
		}
		
		// The position is reapplied on each draw because setPosition moves only the frame that was
		// current when it was called.
		mCurrentFrameSprite.setPosition(mX, mY);
		if(mFadeOutInStarted)
		{
			mLocalOpacity+= mFadeOutStep;
			if(mLocalOpacity > 1)
				mLocalOpacity = 1;
			else if(mLocalOpacity < 0)
				mLocalOpacity = 0;
			// The post-increment compares the old count, so with mFadeOutTime 30 the ramp runs for
			// 32 draws. The clamp above keeps opacity within 0..1 for the extra steps.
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
	
	public boolean animateOnce(SpriteBatch batch, float delta) {
		boolean finished = true;
		// Once the last frame's time has passed, mCurrentFrame stays beyond mLastFrame. Later
		// calls then draw nothing and return true until reset or getCurrentFrame rewinds it.
		if(mCurrentFrame <= mLastFrame){ //If the animation hasn't finished
			finished = false;
			if((mFrameRetardCounter += delta) >= mFrameRetard){
				mCurrentFrame++;
				if(mCurrentFrame>mLastFrame){ //If now the animation has finished
					finished = true;
					// The call that completes the clip returns without drawing.
					return finished;
				}
				mFrameRetardCounter = 0;
				mCurrentFrameSprite = mFrames.get(mCurrentFrame);
				mCurrentFrameSprite.setPosition(mX, mY);
			}
			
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
	
	
	public void setPosition(float x, float y){
		mX = x;
		mY = y;
		// Only the current frame moves; the other frames pick up mX/mY when animate or animateOnce
		// selects them.
		mCurrentFrameSprite.setPosition(mX, mY);
		if(mCollision!=null)
			mCollision.setPosition(mCurrentFrameSprite.getRealX(), mCurrentFrameSprite.getRealY());
	}
	
	public void setAllPosition(float x, float y){
		mX = x;
		mY = y;
		// Unlike setPosition, this does not move the collision rectangle.
		for(OffsettedSprite s :  mFrames)
			s.setPosition(x, y);
	}
	
	public void reset(){
		mFirstFrame = 0;
		mLastFrame = mFrames.size-1;
		mCurrentFrame = 0;
		mCurrentFrameSprite = mFrames.get(mCurrentFrame);
	}
	
	public void setFPS(int fps)
	{
		mFrameRetard = 1/(float)fps;
		mFps = fps;
	}
	
	public void dispose(){
		mFrames.clear();
	}
	
	public void startFadeOut()
	{
		mFadeOutInStarted = true;
		// This negates the step instead of setting its sign. After setFadeOutSpeed gives a
		// positive step, the first call fades down and a second call would fade up again.
		mFadeOutStep = -mFadeOutStep;
	}
	
	public void startFadeIn()
	{
		mFadeOutInStarted = true;
	}
	
	public void setFadeOutSpeed(float time)
	{
		mFadeOutTime = time;
		// The step covers the full 0..1 range in mFadeOutTime draw calls; a time of 20 gives a
		// step of 0.05.
		mFadeOutStep = 1/time;
	}
	
	public void setFadeOutInitialAlpha(float pAlpha)
	{
		mLocalOpacity = pAlpha;
	}
	
	public void setAlphaModifier(float pfromalpha, float ptoalpha, float pduration)
	{
		mFadeOutCounter = 0;
		mLocalOpacity = pfromalpha;
		mFadeOutTime = pduration;
		// Going from 1 to 0.25 over 15 draws gives 0.75/15 = 0.05, which is negated to -0.05
		// because the ramp goes down.
		mFadeOutStep = Math.abs(ptoalpha-pfromalpha)/pduration;
		if(pfromalpha>ptoalpha)
			mFadeOutStep=-mFadeOutStep;
	}
	
	public void startAlphaModifier()
	{
		mFadeOutInStarted = true;
	}
	
	public boolean isFadeOutInRunning()
	{
		return mFadeOutInStarted;
	}

	public float getX() {
		return mX;
	}
	
	public float getY() {
		return mY;
	}
	
	/**
	 * Only the first frame's atlas original size is read.
	 */
	public float getOriginalSpriteHeigth(){
		return mFrames.get(0).getOriginalHeigth();
	}
	
	public float getOriginalSpriteWidth(){
		return mFrames.get(0).getOriginalWidth();
	}
	
	public float getWidth() {
		return mCurrentFrameSprite.getWidth();
	}

	public void setX(float x) {
		mX = x;
		mCurrentFrameSprite.setPosition(mX, mY);
		if(mCollision!=null)
			mCollision.setX(mCurrentFrameSprite.getRealX());
	}
	
	public void setY(float y) {
		mY = y;
		mCurrentFrameSprite.setPosition(mX, mY);
		if(mCollision!=null)
			mCollision.setY(mCurrentFrameSprite.getRealY());
	}
	
	public float getAlpha() {
		return mLocalOpacity;
		
	}

	public void forceEndModifier() {
		mFadeOutInStarted=false;		
	}

	public float getAlphaDirection() {
		return Math.signum(mFadeOutStep);
	}

	public void setCollision(float proportionx, float proportiony) {
		// Sized from the current frame; the later setPosition, setX, setY or subclass
		// setAllPosition calls set its position.
		mCollision = new RectangleCollision(mCurrentFrameSprite.getWidth(), mCurrentFrameSprite.getHeight(), proportionx, proportiony);
	}
	
	public Rectangle getCollision()
	{
		return mCollision.getRectangle();
	}

	public void setAnimationColor(int i, float r, float g, float b, float a) {
		for(OffsettedSprite s : mFrames)
			s.setColor(r,g, b, a);
	}

	public void setRandomInitialFrame() {
		// Picks 0..mLastFrame-mFirstFrame; with 4 frames and mFirstFrame 0 the range is 0..3, and
		// the top value maps to mLastFrame.
		int randomFrame = (int) (Math.random()*(mLastFrame-mFirstFrame+1));
		if (randomFrame==mLastFrame-mFirstFrame)
			randomFrame=mLastFrame;
		mCurrentFrame=randomFrame;
		mCurrentFrameSprite = mFrames.get(mCurrentFrame);
	}
	
	
}
