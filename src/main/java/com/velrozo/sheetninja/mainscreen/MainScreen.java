/*
 * Hosts one active screen inside a letterboxed viewport and drives it every frame. setScreen must
 * be called before the first render, and the active screen must also implement GenericScreen,
 * because render casts it to call update. Each render clears the screen, updates the active
 * screen, then draws it in a sprite-batch pass using the context camera, followed by a filled
 * shape pass. resize fits the virtual resolution into the window and stores the resulting
 * rectangle in the shared context viewport, which touch handlers pass to camera unprojection.
 */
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
	public void render(float delta) {
		clearScreen();
		((GenericScreen)mActualScreen).update(delta);

		if((deltaCounter+=delta)>=0){
			deltaCounter=0;
			
			// The batch pass ends before the shape pass begins, so shapes from a GameScreen are
			// drawn over its sprites; the shape renderer is opened and closed even when the active
			// screen is not a GameScreen.
			mBatch.setProjectionMatrix(mContext.getCamera().combined);
			mBatch.begin();
			mActualScreen.render(delta);
			mBatch.end();
			mShape.begin(ShapeRenderer.ShapeType.Filled);
			if(mActualScreen instanceof GameScreen){
				((GameScreen)mActualScreen).renderShapes();
			}
			mShape.end();
		}
		
	}
	@Override
	public void resize(int width, int height) {
		float scale;
		Vector2 corner=new Vector2(0, 0);
		// Scale comes from the limiting side and the leftover space is split evenly; with a 480 by
		// 800 virtual size, a 960 by 800 window has a ratio of 1.2, so scale is 800/800 = 1, the
		// viewport is 480 wide, and corner.x is (960 - 480) / 2 = 240.
		if(((float)width/(float)height)>mContext.ASPECT_RATIO){
			//equals 480/800
			//It's wider than normal, so add borders to the side
			scale=height/mContext.VIRTUAL_HEIGHT;
			corner.x=(width-(mContext.VIRTUAL_WIDTH*scale))/2f;
		}else if(((float)width/(float)height)<mContext.ASPECT_RATIO){
			//It's taller than normal, so add borders to the top and bottom
			scale=width/mContext.VIRTUAL_WIDTH;
			corner.y=(height-(mContext.VIRTUAL_HEIGHT*scale))/2f;

		}else{
			//It's the camera's ratio therefore we scale directly
			scale=width/mContext.VIRTUAL_WIDTH;
		}
		Gdx.gl.glViewport((int)corner.x,(int)corner.y,(int)(scale*mContext.VIRTUAL_WIDTH), (int)(scale*mContext.VIRTUAL_HEIGHT));
		// The same rectangle given to glViewport is stored in the context, so code that unprojects
		// touches maps window pixels through the letterboxed area.
		mContext.viewport=new Rectangle(corner.x,corner.y,(scale*mContext.VIRTUAL_WIDTH), (scale*mContext.VIRTUAL_HEIGHT));
	}
	public void setScreen(Screen actualScreen) {
		this.mActualScreen = actualScreen;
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
