/*
 * Tracks one touch as a shared static state machine. UpdateTouch is fed the touch flag once per
 * frame. The state goes NO_TOUCH, TOUCH_START, TOUCH_DRAG, then TOUCH_END, and TOUCH_END lasts
 * only one update.
 */
package com.velrozo.sheetninja.input;

public class TapResponse {
	
	public static int TouchState;
	
	public static final int NO_TOUCH = 0;
	public static final int TOUCH_START = 1;
	public static final int TOUCH_DRAG = 2;
	public static final int TOUCH_END = 3;
	public static void Initialice()
	{
		TouchState = NO_TOUCH;
	}
	public static void UpdateTouch(boolean IsTouching)
	{
		// TOUCH_END is cleared first. A touch arriving right after an end therefore starts a fresh
		// TOUCH_START in the same call.
		if(TouchState == TOUCH_END) TouchState = NO_TOUCH;
		
		if(!IsTouching)
		{
			if(TouchState == TOUCH_START || TouchState == TOUCH_DRAG)
			{
				TouchState = TOUCH_END;
			}
		}
		else
		{
			if(TouchState == NO_TOUCH)TouchState = TOUCH_START;
			else
			if(TouchState == TOUCH_START || TouchState == TOUCH_DRAG)TouchState = TOUCH_DRAG;
		}
	}
	
	public static boolean isTouched()
	{
		return TouchState != NO_TOUCH;
	}
	
	public static boolean isTouchStart()
	{
		return TouchState == TOUCH_START;
	}
	public static boolean isTouchDrag()
	{
		return TouchState == TOUCH_DRAG;
	}
	public static boolean isTouchEnd()
	{
		return TouchState == TOUCH_END;
	}
	

}
