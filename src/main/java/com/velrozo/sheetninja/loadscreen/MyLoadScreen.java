/*
 * Shows a loading bar while the game's asset loader works. Once loading is reported done, it fades
 * out, builds the menu, about-us and comic sprites, and switches to the menu screen. The yellow
 * bar stays fixed, and the red bar slides right as progress grows. The finished path depends on
 * state kept across frames: the fade sprite is built only once, and fadeOut is called on each
 * frame until it reports completion.
 */
package com.velrozo.sheetninja.loadscreen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.velrozo.sheetninja.SheetNinja;
import com.velrozo.sheetninja.assets.MyAssetLoader;
import com.velrozo.sheetninja.screenmanager.GenericScreen;
import com.velrozo.sheetninja.screenmanager.SkeletonScreen;

public class MyLoadScreen extends SkeletonScreen implements Screen, GenericScreen{
	
	private Sprite mLoadScreenRedBar;
	private Sprite mLoadScreenYellowBar;
	private Sprite mLoadScreenSprite;
	private float mProgressBarWidth;
	private int mProgressBarX;
	private int mProgressBarY;
	private boolean mFadeOutAlreadyBuilded;

	public MyLoadScreen (SheetNinja context) {
		super(context);
		mContext = context;
		int screenType = mContext.getResolutionManager().getScreenType();
		mSceneOpacity = 0;
		mFadeOutCounter = 0;
		mFadeOutAlreadyBuilded = false;
		// Only the medium screen type assigns the sprites and bar geometry. Array slot 0 is the
		// backdrop, slot 1 the yellow bar and slot 2 the red bar.
		switch(screenType){
			case MyAssetLoader.SCREENTYPE_MEDIUM:
				Sprite[] s = mContext.getAssetsLoader().getLoadScreenAssets();
				mLoadScreenRedBar = s[2];
				mLoadScreenYellowBar = s[1];
				mLoadScreenSprite = s[0];
				mLoadScreenSprite.setPosition(0,0);
				mProgressBarWidth = 388f;
				mProgressBarX = 44;
				mProgressBarY = 85;
				mLoadScreenYellowBar.setPosition(mProgressBarX,mProgressBarY);
				break;
		}
		mBatch = mContext.GLOBAL_SPRITEBATCH;
	}

	@Override
	public void render(float delta) {
		clearScreen();
		// Each frame either advances the loader or draws progress. The bar is not drawn on the
		// frame when update reports true.
		if(mContext.getAssetsLoader().update())
		{
			// render runs every frame, so the flag stops the fade sprite from being rebuilt on
			// each one.
			if (!mFadeOutAlreadyBuilded){
				mContext.getSpriteManager().buildFadeOut();
				mFadeOutAlreadyBuilded = true;
			}
			if(fadeOut(delta)){
				mContext.getSpriteManager().buildMenuSceneSprites();
				mContext.getSpriteManager().buildAboutUsSceneSprites();
				mContext.getSpriteManager().buildComicSceneSprites();
				mContext.getScreenManager().setMenuScreen();				
			}
			
		}
		else {
			drawGraphics(delta);
		}
	}
	
	@Override
	public void drawGraphics(float delta){
		mLoadScreenYellowBar.draw(mBatch);
		// the red bar slides in from the left as loading progresses
		mLoadScreenRedBar.setPosition(mProgressBarX-mProgressBarWidth+(mContext.getAssetsLoader().getProgress()*mProgressBarWidth), mProgressBarY);
		mLoadScreenRedBar.draw(mBatch);
		// The backdrop is drawn last, over both bars.
		mLoadScreenSprite.draw(mBatch);
	}
	@Override
	public void drawGraphicsAlpha(float delta, float opacity){
		// Above 0.9 opacity the scene is skipped and only the fade sprite is drawn.
		if (opacity <=0.9) drawGraphics(delta);
		mContext.getSpriteManager().mFadeOut.draw(mBatch,opacity);	
	}

	@Override
	public void resize(int width, int height) {
		// The viewport comes from the game context, not from the width and height passed in.
		Gdx.gl.glViewport((int) mContext.viewport.x, (int) mContext.viewport.y, (int) mContext.viewport.width, (int) mContext.viewport.height);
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
	public void update(float delta) {	
	}

	@Override
	public void loop() {	
	}

	@Override
	public void reset() {	
	}

	@Override
	public void start() {	
	}

	@Override
	public void stop() {	
	}
}
