/*
 * Shows an about screen with a background and three link buttons that slowly pulse in size. A tap
 * on a button opens its link, while a tap elsewhere or the back input starts a fade-out to the
 * menu. start() resets the per-visit state, update() reads input and advances the pulses, and
 * render() draws until an exit flag is set and then runs the fade.
 */
package com.velrozo.sheetninja.aboutusscreen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.velrozo.sheetninja.SheetNinja;
import com.velrozo.sheetninja.input.TapResponse;
import com.velrozo.sheetninja.screenmanager.GenericScreen;
import com.velrozo.sheetninja.screenmanager.SkeletonScreen;

public class AboutUsScreen extends SkeletonScreen implements Screen,GenericScreen {
	
	private Sprite mFacebook;
	private Sprite mTwitter;
	private Sprite mVelrozo;
	private float mFaceBookScaleCounter;
	private float mVelrozoScaleCounter;
	private float mTwitterScaleCounter;
	
	/**
	 * Guards the one-time sprite setup in start(), so origins and positions are set only on the
	 * first visit.
	 */
	private boolean mAlreadySetted=false;
	
	/**
	 * Pulse directions: +1 grows and -1 shrinks; the second button starts by shrinking, out of
	 * step with the other two.
	 */
	private int mFbScaleDir;
	private int mTwScaleDir;
	private int mVelrozoScaleDir;
	
	/**
	 * Either flag stops normal drawing in render() and starts the fade to the menu.
	 */
	private boolean mGetBack;
	private boolean mBackgroundTouched;
	
	public AboutUsScreen(final SheetNinja context){
		super(context);
		
	}
	
	public void start(){
		
		
		mSpriteManager.mAboutUsBackground.setPosition(0,0);
		
		
		
		mBackgroundTouched=false;
		mGetBack=false;
		mFbScaleDir=1;
		mTwScaleDir=-1;
		mVelrozoScaleDir=1;
		
		mSceneOpacity=0;
		mFadeOutCounter=0;
		
		
		if (!mAlreadySetted){
			mAlreadySetted=true;
			mFacebook=mSpriteManager.mAboutUsFacebookButton;
			mTwitter=mSpriteManager.mAboutUsTwitterButton;
			mVelrozo=mSpriteManager.mAboutUsVelrozoButton;
			
			// The origin is taken from the sprite's current position plus half its size, before
			// setPosition moves it, and scaling happens about this point.
			mFacebook.setOrigin(mFacebook.getX()+mFacebook.getWidth()*0.5f,
					mFacebook.getY()+mFacebook.getHeight()*0.5f);
			
			mFacebook.setPosition(61,100);
			
			mTwitter.setOrigin(mTwitter.getX()+mTwitter.getWidth()*0.5f,
					mTwitter.getY()+mTwitter.getHeight()*0.5f);
			
			mTwitter.setPosition(319,137);
			
			mVelrozo.setOrigin(mVelrozo.getX()+mVelrozo.getWidth()*0.5f,
					mVelrozo.getY()+mVelrozo.getHeight()*0.5f);
			
			mVelrozo.setPosition(190,32);
			
			
		}
		// Each visit starts the pulse from the same size and point of its cycle.
		mFaceBookScaleCounter=mTwitterScaleCounter=mVelrozoScaleCounter=0;
		mFacebook.setScale(1);
		mTwitter.setScale(1);
		mVelrozo.setScale(1);
		
		
	}
	
	
	public void stop(){
		
	}
	@Override
	public void resize(int width, int height) {
	}
	@Override
	public void show() {
	}
	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}

	@Override
	public void render(float delta) {
		if ((!mBackgroundTouched)&&(!mGetBack)){
			drawGraphics(delta);
		}else{
			// Called each frame once an exit flag is set; the menu screen is set only when the
			// inherited fadeOut reports true.
			if (fadeOut(delta)){
				mContext.getScreenManager().setMenuScreen();
			}
		}
	}

	@Override
	protected void drawGraphicsAlpha(float delta,float alpha) {
		// Once the overlay's alpha goes above 0.9, the scene under it is no longer drawn; the fade
		// sprite is always drawn on top at the given alpha.
		if (alpha<=0.9){
			drawGraphics(delta);
		}
		mContext.getSpriteManager().mFadeOut.draw(mBatch,alpha);
	}
	
	public void drawGraphics(float delta){
		mSpriteManager.mAboutUsBackground.draw(mBatch);
		mFacebook.draw(mBatch);
		mTwitter.draw(mBatch);
		mVelrozo.draw(mBatch);
	}
	
	public void reset(){
		
	}
	
	public void loop(){
	}
	
	private void listener(){
		
		// The tap helper must be given the current touch state before isTouched or isTouchEnd are
		// read.
		TapResponse.UpdateTouch(Gdx.input.isTouched());
		
		
		if (!mGetBack){
			if(mContext.getInput().getBack()){
				mGetBack=true;
			}
		}
		
		
		if (TapResponse.isTouched()) {
			// Screen pixels are mapped to world coordinates within the viewport, so they can be
			// tested against the sprite bounds.
			mContext.getCamera().unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0), mContext.viewport.x, mContext.viewport.y, mContext.viewport.width, mContext.viewport.height);
			
			TapResponse.isTouchStart();
			
			if (TapResponse.isTouchEnd()){
				// a tap on a button opens its link, anywhere else leaves the screen
				if (mFacebook.getBoundingRectangle().contains(touchPoint.x,touchPoint.y)){
					mContext.openURL("https://www.facebook.com/pages/ExampleStudio/100000000000000");
				}else if (mTwitter.getBoundingRectangle().contains(touchPoint.x,touchPoint.y)){
					mContext.openURL("https://twitter.com/examplestudio");
				}else if (mVelrozo.getBoundingRectangle().contains(touchPoint.x,touchPoint.y)){
					mContext.openURL("http://examplestudio.example/");
				}else{
					if (!mBackgroundTouched){
						mBackgroundTouched=true;
					}
				}
				
			}
		}
		
	}

	@Override
	public void update(float delta) {
		
		listener();
		
		// Example: the first button grows by 0.11 per second while its counter is under 1.1 s,
		// reaching about 1.12. On the next frame its direction flips and the counter resets, so it
		// shrinks back. The others use 1 s cycles: 0.12 per second (first shrinking to 0.88) and
		// 0.08.
		mFaceBookScaleCounter+=delta;
		if (mFaceBookScaleCounter<1.1f){
			mFacebook.setScale(mFacebook.getScaleX()+(mFbScaleDir*0.11f)*delta);
		}else{
			mFbScaleDir=-mFbScaleDir;
			mFaceBookScaleCounter=0;
		}
		
		mTwitterScaleCounter+=delta;
		if (mTwitterScaleCounter<1f){
			mTwitter.setScale(mTwitter.getScaleX()+(mTwScaleDir*0.12f)*delta);
		}else{
			mTwScaleDir=-mTwScaleDir;
			mTwitterScaleCounter=0;
		}
		
		mVelrozoScaleCounter+=delta;
		if (mVelrozoScaleCounter<1f){
			mVelrozo.setScale(mVelrozo.getScaleX()+(mVelrozoScaleDir*0.08f)*delta);
		}else{
			mVelrozoScaleDir=-mVelrozoScaleDir;
			mVelrozoScaleCounter=0;
		}
		
	}
	

}
