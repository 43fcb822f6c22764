/*
 * Message-only popup. It positions and draws just the shared background, with the text centred at
 * 70% of its height, and never positions or draws the inherited yes and no buttons. Its other
 * overrides repeat the base behaviour.
 */
package com.velrozo.sheetninja.popupmenu;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.velrozo.sheetninja.SheetNinja;

public class WaitingPopUpWindow extends PopUpWindow {

  public WaitingPopUpWindow(SheetNinja context) {
    super(context);
  }
  
  @Override
  public void showPopUp(float x, float y) {
    // SET BACKGROUND
    mBackground.setPosition(x,y);
    mShow = true;
  }
  
  @Override
  public void hidePopUp() {
    mShow = false;
  }
  
  @Override
  public void draw(SpriteBatch batch, float delta) {
    // DRAW BACKGROUND
    mBackground.draw(batch);
    mContext.getGameFont().draw(batch, mText, mBackground.getX(), mBackground.getY() + mBackground.getHeight()*0.7f, mBackground.getWidth(), com.badlogic.gdx.utils.Align.center, false);
  }
  
  @Override
  public boolean isShowed() {
    return mShow;
  }
  
  @Override
  public void setText(String txt) {
    mText = txt;
  }
  
}
