/*
 * Shows a modal box made of a background, a yes button and a no button, using sprites taken from
 * the sprite manager. Callers place it with showPopUp and poll listener, which returns YES_BUTTON,
 * NO_BUTTON or -1 and clears the shown flag on a hit. draw ignores that flag, so callers check
 * isShowed before drawing.
 */
package com.velrozo.sheetninja.popupmenu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.velrozo.sheetninja.SheetNinja;
import com.velrozo.sheetninja.input.TapResponse;

public class PopUpWindow {
	
  protected SheetNinja mContext;
  protected Sprite mBackground;
  protected Sprite mYesButton;
  protected Sprite mNoButton;
  
  protected boolean mShow;
  public int YES_BUTTON = 0;
  public int NO_BUTTON = 1;
  protected String mText;
  
  public PopUpWindow(SheetNinja context) {
    mContext = context;
    mBackground = mContext.getSpriteManager().mPopupBackground;
    mYesButton = mContext.getSpriteManager().mYesButton;
    mNoButton = mContext.getSpriteManager().mNoButton;
  }
  
  /**
   * The background's bottom-left corner goes at (x, y), the yes button is centred horizontally on
   * it, and the no button is centred on its top-right corner. For example, a 300x200 background at
   * (90, 300) with a 40x40 no button puts that button at (370, 480), centred on (390, 500).
   */
  public void showPopUp(float x, float y) {
    // SET BACKGROUND
    mBackground.setPosition(x,y);
    // SET YES BUTTON
    mYesButton.setPosition((mBackground.getWidth() - mYesButton.getWidth())*0.5f + x, y - mYesButton.getWidth()*0.5f);
    // SET NO BUTTON
    mNoButton.setPosition(mBackground.getWidth() + x - mNoButton.getWidth()*0.5f, mBackground.getHeight()  + y - mNoButton.getHeight()*0.5f);
    mShow = true;
  }
  
  public void hidePopUp() {
    mShow = false;
  }
  
  public void draw(SpriteBatch batch, float delta) {
    // DRAW BACKGROUND
    mBackground.draw(batch);
    mYesButton.draw(batch);
    mNoButton.draw(batch);
    mContext.getGameFont().draw(batch, mText, mBackground.getX(), mBackground.getY() + mBackground.getHeight()*0.7f, mBackground.getWidth(), com.badlogic.gdx.utils.Align.center, false);
  }
  
  public boolean isShowed() {
    return mShow;
  }
  
  public void setText(String txt) {
    mText = txt;
  }
  
  /**
   * Overwrites touchPoint with the pointer position converted to world coordinates through the
   * camera and viewport. The buttons are hit-tested only when TapResponse reports both a touch and
   * its end.
   */
  public int listener(Vector3 touchPoint) {
    if (TapResponse.isTouched()) {
  	  mContext.getCamera().unproject(touchPoint.set(Gdx.input.getX(),Gdx.input.getY(),0), mContext.viewport.x, mContext.viewport.y, mContext.viewport.width, mContext.viewport.height);

  	  if (TapResponse.isTouchEnd()) {
        if (mYesButton.getBoundingRectangle().contains(touchPoint.x, touchPoint.y)) {
        	mShow = false;
        	return YES_BUTTON;
        }
        else
        if (mNoButton.getBoundingRectangle().contains(touchPoint.x, touchPoint.y)) {
          mShow = false;
          return NO_BUTTON;
        }
  	  }
  	  TapResponse.isTouchStart();
      
    }
    return -1;
  }
  
  
}
