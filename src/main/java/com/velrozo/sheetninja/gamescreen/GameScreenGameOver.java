/*
 * Holds the game-over face, the text panel and the share button, and draws the current and high
 * scores onto the panel. reset parks the face one screen height below the bottom edge and the
 * panel and button above the top edge. The caller then slides them into view through setY and
 * setTextY, and can read the positions back with getY and getTextY. drawText draws the score text
 * positioned from the panel's current Y, so the text moves with the panel.
 */
package com.velrozo.sheetninja.gamescreen;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.velrozo.sheetninja.SheetNinja;

public class GameScreenGameOver {
	
	private Sprite mGameOverFace;
	private Sprite mGameOverText;
	private Sprite mShareButton;
	private int mActualScore;
	private int mHighScore;
	private SheetNinja mContext;

	public GameScreenGameOver(SheetNinja context) {
		mContext = context;
		mContext.getGameFont();
		mGameOverFace = mContext.getSpriteManager().mGameOver;
		mGameOverText = mContext.getSpriteManager().mGameOverText;
		mShareButton = mContext.getSpriteManager().mShareButton;
	}

	public void reset() {
		mGameOverFace.setPosition(0, -mContext.getResolutionManager().getHeight());
		((TextureAtlas.AtlasSprite) mGameOverText).setPosition(0, mContext.getResolutionManager().getHeight() * 1.25f);
		// The button's x position is fixed at 174.5; only its y is changed later.
		mShareButton.setPosition(174.5f, mContext.getResolutionManager().getHeight() * 1.15f);
	}

	public void draw(SpriteBatch batch, float delta) {
		mGameOverFace.draw(batch);
	}
	
	public void drawText(SpriteBatch batch, float delta) {		
		mGameOverText.draw(batch);
		mShareButton.draw(batch);
		String text = "Score:\n" + mActualScore + "\nHigh Score:\n" + mHighScore;
		// Draws the text centred in a 250-wide box starting at x 115, at 34% of the panel height
		// above the panel's Y, with no wrapping.
		mContext.getGameFont().draw(batch, text, 115f, mGameOverText.getY() + mGameOverText.getHeight() * 0.34f, 250f, com.badlogic.gdx.utils.Align.center, false);
	}

	public void setY(float y) {
		mGameOverFace.setY(y);
	}

	public void setTextY(float y) {
		mGameOverText.setY(y);
		// Centres the button vertically on the panel's bottom edge by placing it half its height
		// below y.
		mShareButton.setY(y - mShareButton.getHeight() * 0.5f);
	}

	public float getY() {
		return mGameOverFace.getY();
	}

	public float getTextY() {
		return mGameOverText.getY();		
	}

	/**
	 * Only stores the two values; they appear on the next drawText call.
	 */
	public void setActualAndHighScore(int actualScore, int highScore) {
		mActualScore = actualScore;
		mHighScore = highScore;
	}
	
}
