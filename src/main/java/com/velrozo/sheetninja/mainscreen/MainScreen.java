package com.velrozo.sheetninja.mainscreen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.velrozo.sheetninja.SheetNinja;
import com.velrozo.sheetninja.gamescreen.GameScreen;
import com.velrozo.sheetninja.screenmanager.GenericScreen;
import com.velrozo.sheetninja.screenmanager.SkeletonScreen;

public class MainScreen extends SkeletonScreen implements Screen {
	public Screen mActualScreen;
	public int mUpdateCounter;
	public MainScreen(SheetNinja context) {
		super(context);
	}
	public float previousDelta;
	public final float MAX_FPS=0;
	public float deltaCounter=0;
	public int mSteps=6;
	public float limit=0;
	@Override
	public void render(float config_delta) {
		clearScreen();
		((GenericScreen)mActualScreen).update(config_delta);

		if((deltaCounter+=config_delta)>=0){
			deltaCounter=0;
			
			mBatch.setProjectionMatrix(mContext.getCamera().combined);
			mBatch.begin();
			mActualScreen.render(config_delta);
			mBatch.end();
			// Shapes are drawn after the sprite batch has ended, so the two renderers are never
			// active together.
			mShape.begin(ShapeRenderer.ShapeType.Filled);
			if(mActualScreen instanceof GameScreen){
				((GameScreen)mActualScreen).renderShapes();
			}
			mShape.end();
		}
		
	}
	@Override
	public void resize(int width, int height) {
		float mScaleX;
		Vector2 corner=new Vector2(0, 0);
		// The viewport keeps the 480x800 (0.6) aspect ratio and centres it. For 1080x1920
		// (0.5625), the scale is 2.25, the height is 1800 and corner.y is 60. For 1200x1600
		// (0.75), the scale is 2, the width is 960 and corner.x is 120.
		if((float)((float)width/(float)height)>0.6f){
			//equals 480/800
			//It's wider than normal, so add borders to the side
			mScaleX=height/800f;
			corner.x=(width-(480f*mScaleX))/2f;
		}else if((float)((float)width/(float)height)<0.6f){
			//It's taller than normal, so add borders to the top and bottom
			mScaleX=width/480f;
			corner.y=(height-(800f*mScaleX))/2f;

		}else{
			//It's the camera's ratio therefore we scale directly
			mScaleX=width/480f;
		}
		Gdx.gl.glViewport((int)corner.x,(int)corner.y,(int)(mScaleX*480f), (int)(mScaleX*800f));
		// Touch handlers pass this rectangle to unproject so that taps inside the borders map to
		// camera coordinates.
		mContext.viewport=new Rectangle(corner.x,corner.y,(mScaleX*480f), (mScaleX*800f));
	}
	public void setScreen(Screen mActualScreen) {
		this.mActualScreen = mActualScreen;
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
	protected void drawGraphicsAlpha(float delta, float transitionAlpha) {
	}
	public void shapeRendering() {
	}
}
