/*
 * Plays four comic panels while the gameplay textures and music load, then waits for a tap to
 * start the game. start() queues those assets and resets the panels. Each render() call advances
 * both the asset loader and the panel sequence, so loading only progresses while this screen
 * renders. After the fourth panel, once loading is complete, the touch prompt appears, the game
 * sprites are built once, and a finished tap switches to the game screen.
 */
package com.velrozo.sheetninja.comicscreen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.velrozo.sheetninja.SheetNinja;
import com.velrozo.sheetninja.input.TapResponse;
import com.velrozo.sheetninja.screenmanager.GenericScreen;
import com.velrozo.sheetninja.screenmanager.SkeletonScreen;

public class ComicScreen extends SkeletonScreen implements Screen,GenericScreen{
	
	/**
	 * Ensures the game-scene sprites are built only on the first frame after loading and the
	 * panels finish; start() does not reset it.
	 */
	private boolean mAlreadyCreatedGameSceneSprites;
	
	private int mState;
	
	private float mElapsedTime;
	
	public ComicScreen(final SheetNinja context){
		super(context);
	}
	
	public void start(){
		
		mContext.getAssetsLoader().loadGamePlayTextures();
		mContext.getAssetsLoader().loadMusic();
		
		// Panels 1 and 3 are placed at the screen height and panels 2 and 4 at their own frame
		// height, each fading in from alpha 0.
		mSpriteManager.mComic1.setPosition(0, mContext.getResolutionManager().getHeight());
		mSpriteManager.mComic1.setFadeOutInitialAlpha(0);
		mSpriteManager.mComic1.setFadeOutSpeed(200);
		mSpriteManager.mComic1.startFadeIn();
		
		mSpriteManager.mComic2.setPosition(0, mSpriteManager.mComic2.getCurrentFrame().getHeight());
		mSpriteManager.mComic2.setFadeOutInitialAlpha(0);
		mSpriteManager.mComic2.setFadeOutSpeed(200);
		mSpriteManager.mComic2.startFadeIn();
		
		mSpriteManager.mComic3.setPosition(0, mContext.getResolutionManager().getHeight());
		mSpriteManager.mComic3.setFadeOutInitialAlpha(0);
		mSpriteManager.mComic3.setFadeOutSpeed(200);
		mSpriteManager.mComic3.startFadeIn();
		
		mSpriteManager.mComic4.setPosition(0, mSpriteManager.mComic4.getCurrentFrame().getHeight());
		mSpriteManager.mComic4.setFadeOutInitialAlpha(0);
		mSpriteManager.mComic4.setFadeOutSpeed(200);
		mSpriteManager.mComic4.startFadeIn();
		
		mState=0;
		mElapsedTime=0;
	}
	
	public void stop(){
		
	}

	@Override
	public void render(float delta) {
		clearScreen();
		// update() runs first, so every frame advances loading even while the panels play. This
		// branch runs only after the fourth panel (state above 3); until loading ends, the last
		// branch shows the final two panels with the loading text.
		if (mContext.getAssetsLoader().update() && mState>3){
			mSpriteManager.mComic3.getCurrentFrame().draw(mBatch);
			mSpriteManager.mComic4.getCurrentFrame().draw(mBatch);
			mContext.getGameFont().draw(mBatch, mContext.getLanguage().TOUCHTOBEGIN,20, 70);
			if (!mAlreadyCreatedGameSceneSprites){
				mContext.getSpriteManager().buildGameSceneSprites();
				mAlreadyCreatedGameSceneSprites=true;
			}
			listener();
		}else if (mState<=3){
			// the comic panels are played one after another, two seconds each
			if (mState<=0){
				mSpriteManager.mComic1.animate(mBatch, delta);
			}else if (mState<=1){
				mSpriteManager.mComic1.getCurrentFrame().draw(mBatch);
				mSpriteManager.mComic2.animate(mBatch, delta);
			}else if (mState<=2){
				mSpriteManager.mComic3.animate(mBatch, delta);
			}else if (mState<=3){
				mSpriteManager.mComic3.getCurrentFrame().draw(mBatch);
				mSpriteManager.mComic4.animate(mBatch, delta);
			}
			mElapsedTime+=delta;
			// Example: at 60 frames per second each panel lasts about 120 frames before mState
			// moves on. After state 3 it reaches 4 and stops counting.
			if (mElapsedTime>=2){
				mElapsedTime=0;
				mState++;
			}
			mContext.getGameFont().draw(mBatch, mContext.getLanguage().LOADING, 20, 70);
		}else{
			mSpriteManager.mComic3.getCurrentFrame().draw(mBatch);
			mSpriteManager.mComic4.getCurrentFrame().draw(mBatch);
			mContext.getGameFont().draw(mBatch, mContext.getLanguage().LOADING, 20, 70);
		}
	}
	
	private void listener(){
		
		TapResponse.UpdateTouch(Gdx.input.isTouched());
		
		if (TapResponse.isTouched()) {
			mContext.getCamera().unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0),mContext.viewport.x,mContext.viewport.y,mContext.viewport.width,mContext.viewport.height);
			
			// Its return value is discarded; only a completed tap (isTouchEnd) leaves the screen.
			TapResponse.isTouchStart();
			
			if (TapResponse.isTouchEnd()){
				mContext.getScreenManager().setGameScreen();
			}
		}
		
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
	protected void drawGraphicsAlpha(float delta, float alpha) {
	}

	@Override
	public void drawGraphics(float delta) {
	}
	
	public void loop(){
		
	}
	
	public void reset(){
		
	}

	@Override
	public void update(float delta) {
	}

}
