package com.velrozo.sheetninja.input;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;

/**
 * Tilt source. X and Y keep their last reading while disabled, so the output freezes instead of
 * returning to zero.
 */
public class AccelerometerInput implements GenericInput {
	float mLastX;
	float mLastY;
	float mInputDataYCounter;
	private boolean mXEnabled;
	private boolean mYEnabled;
	
	public AccelerometerInput() {
		Gdx.input.isPeripheralAvailable(Input.Peripheral.Accelerometer);
		mInputDataYCounter = 0.0f;
		mXEnabled = true;
		mYEnabled = true;
	}

	@Override
	public float getInputDataX() {
		// X is negated and left unscaled.
		if (mXEnabled)mLastX = -Gdx.input.getAccelerometerX();
		return mLastX;
	}

	@Override
	public float getInputDataY() {
		if (mYEnabled) {
			// the raw accelerometer value is only sampled every third call
			mInputDataYCounter = mInputDataYCounter + 1;
			// A new Y reading is taken only on every third enabled call. Until that first reading,
			// mLastY is 0, which the mapping clamps to 4.
			if (mInputDataYCounter >= 3){
				mInputDataYCounter = 0;
				mLastY = Gdx.input.getAccelerometerY();
			}
		}
		// maps the tilt range (2..8) onto (4..-4); while disabled the last reading is kept, so
		// steering freezes
		return (mLastY <= 2) ? 4 : (mLastY >= 8) ? -4 : (5 - mLastY) * 1.3333f;
	}

	@Override
	public float getInputDataZ() {
		return Gdx.input.getAccelerometerZ();
	}

	@Override
	public void autoReturn() {
		
	}

	@Override
	public void setEnabled(boolean enabled) {
		mYEnabled = mXEnabled = enabled;
	}
	
	@Override
	public boolean getBlow() {
		return Gdx.input.isTouched();
	}

	@Override
	public boolean getBack() {
		return Gdx.input.isKeyPressed(Input.Keys.BACK);
	}
	
	public int getTestKey() {
		return (Gdx.input.isKeyPressed(Input.Keys.MENU)) ? 1 : -1;
	}

	@Override
	public void autoReturnX() {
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
