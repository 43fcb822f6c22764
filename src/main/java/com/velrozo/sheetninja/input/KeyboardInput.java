/*
 * Turns the arrow keys into two analog-like axes. Each read of X or Y moves a stored value toward
 * ±4 while a key is held. Calls to autoReturn or autoReturnX between reads ease that value back to
 * 0. Space and Escape serve as blow and back, and letter keys give test codes. Three flags gate
 * the axes, and setEnabled sets all three.
 */
package com.velrozo.sheetninja.input;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;

public class KeyboardInput implements GenericInput {
	private float actualY;
	private float actualX;
	private boolean mEnabled;
	private boolean mXEnabled;
	private boolean mYEnabled;
	
	public KeyboardInput() {
		actualY = 0;
		actualX = 0;
		mEnabled = true;
		mXEnabled = true;
		mYEnabled = true;
	}

	@Override
	public float getInputDataX() {
		// RIGHT takes priority over LEFT; about 20 held calls take X from 0 to the 4.0 clamp.
		if (mXEnabled){
			if(Gdx.input.isKeyPressed(Input.Keys.RIGHT)) {
				actualX += 0.2f;
				if (actualX > 4.0f) actualX = 4.0f;
			}
			else if(Gdx.input.isKeyPressed(Input.Keys.LEFT)){
				actualX -= 0.2f;
				if (actualX < -4.0f) actualX = -4.0f;
			}
		}
		return actualX;
	}

	@Override
	public float getInputDataY() {
		if(mYEnabled){
			if(Gdx.input.isKeyPressed(Input.Keys.UP)) {
				// Y moves half as fast as X, at 0.1 per call, so it needs about 40 calls to reach
				// ±4.
				actualY += 0.1f;
				if (actualY > 4.0f) actualY = 4.0f;
			}
			else if(Gdx.input.isKeyPressed(Input.Keys.DOWN)){
				actualY -= 0.1f;
				if (actualY < -4.0f) actualY = -4.0f;
			}
		}
		return actualY;
	}

	@Override
	public float getInputDataZ() {
		return 0;
	}

	@Override
	public void autoReturn() {
		if(mXEnabled){
			// Decay stops while a direction key is held; within ±0.1 the value snaps to 0 so the
			// 0.05 steps cannot hover around zero, e.g. 0.12 becomes 0.07, then 0.
			if (Math.abs(actualX)>0.1){
				if (!(Gdx.input.isKeyPressed(Input.Keys.RIGHT)||Gdx.input.isKeyPressed(Input.Keys.LEFT))){
					if(actualX > 0.0f) actualX -= 0.05f;
					if(actualX < 0.0f) actualX += 0.05f;		
				}
			}
			else actualX = 0;
		}
		if(mYEnabled){
			// Y snaps to 0 within ±0.2 even while UP or DOWN is held, so a single 0.1 step is
			// cleared by the next call.
			if (Math.abs(actualY)>0.2){
				if (!(Gdx.input.isKeyPressed(Input.Keys.UP)||Gdx.input.isKeyPressed(Input.Keys.DOWN))){
					if(actualY > 0.0f)actualY-=0.05f;
					if(actualY < 0.0f)actualY+=0.05f;	
				}
			}
			else actualY = 0;			
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		mEnabled = enabled;
		mYEnabled = mXEnabled = enabled;
	}
	
	public int getTestKey() {
		// The first pressed key in the order R, S, H, U, I, W, G gives 1 to 7, and -1 means none.
		return (Gdx.input.isKeyPressed(Input.Keys.R)) ? 1 : (Gdx.input.isKeyPressed(Input.Keys.S)) ? 2 : (Gdx.input.isKeyPressed(Input.Keys.H)) ? 3 : (Gdx.input.isKeyPressed(Input.Keys.U)) ? 4 : (Gdx.input.isKeyPressed(Input.Keys.I)) ? 5 : (Gdx.input.isKeyPressed(Input.Keys.W)) ? 6 : (Gdx.input.isKeyPressed(Input.Keys.G)) ? 7 : -1;
	}

	@Override
	public boolean getBlow() {
		return (Gdx.input.isKeyPressed(Input.Keys.SPACE));
	}

	@Override
	public boolean getBack() {
		return (Gdx.input.isKeyPressed(Input.Keys.ESCAPE));
	}
	@Override
	public void autoReturnX() {
		// Gated by mEnabled, which only setEnabled changes, not by the per-axis X flag.
		if(mEnabled){
			if (Math.abs(actualX)>0.1){
				if (!(Gdx.input.isKeyPressed(Input.Keys.RIGHT)||Gdx.input.isKeyPressed(Input.Keys.LEFT))){
					if(actualX > 0.0f) actualX -= 0.05f;
					if(actualX < 0.0f) actualX += 0.05f;		
				}
			}
			else actualX = 0;
		}
	}

	@Override
	public void setYEnabled(boolean yEnabled) {
		mYEnabled = yEnabled;
	}

	@Override
	public void setXEnabled(boolean xEnabled) {
		mXEnabled = xEnabled;
	}

}
