/*
 * Shows the five best scores over the menu background and returns to the menu on a back press or a
 * completed tap. start must run before rendering, because it fetches the sprites, font and score
 * array and resets the fade state inherited from SkeletonScreen. Each render polls input through
 * listener. Once either exit flag is set, normal drawing stops, and the screen switches to the
 * menu when fadeOut reports it is done.
 */
package com.velrozo.sheetninja.highscoresscreen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.velrozo.sheetninja.SheetNinja;
import com.velrozo.sheetninja.input.TapResponse;
import com.velrozo.sheetninja.screenmanager.GenericScreen;
import com.velrozo.sheetninja.screenmanager.SkeletonScreen;

public class HighScoresScreen extends SkeletonScreen implements Screen,
		GenericScreen {
	private Sprite mBackGround;
	private Sprite mHighScoresTable;
	private BitmapFont mFont;
	private boolean mBackgroundTouched;
	private boolean mGetBack;
	/**
	 * Read once in start; drawGraphics indexes entries 0 to 4, so the array needs at least five
	 * values.
	 */
	private float[] mScores;

	public HighScoresScreen(SheetNinja ctx) {
		super(ctx);
	}

	@Override
	public void drawGraphics(float delta) {

		mBackGround.draw(mBatch);
		mHighScoresTable.draw(mBatch);

		// Each score is truncated to an int and centred in a 300-wide box at x 90. The rows are at
		// fixed Y values from 550 down to 140 and are not scaled by resolution.
		mFont.draw(mBatch,
				new StringBuilder().append((int) mScores[0]).toString(), 90,
				550, 300, com.badlogic.gdx.utils.Align.center, false);
		mFont.draw(mBatch,
				new StringBuilder().append((int) mScores[1]).toString(), 90,
				435, 300, com.badlogic.gdx.utils.Align.center, false);
		mFont.draw(mBatch,
				new StringBuilder().append((int) mScores[2]).toString(), 90,
				340, 300, com.badlogic.gdx.utils.Align.center, false);
		mFont.draw(mBatch,
				new StringBuilder().append((int) mScores[3]).toString(), 90,
				240, 300, com.badlogic.gdx.utils.Align.center, false);
		mFont.draw(mBatch,
				new StringBuilder().append((int) mScores[4]).toString(), 90,
				140, 300, com.badlogic.gdx.utils.Align.center, false);

	}

	@Override
	public void update(float delta) {
		listener();
	}

	@Override
	public void loop() {
	}

	@Override
	public void reset() {

		// Clears only the exit flags; the fade values and scores are set again in start.
		mBackgroundTouched = false;
		mGetBack = false;

	}

	@Override
	public void start() {

		mBackGround = this.mContext.getSpriteManager().mMenuBackgroundLayer0;
		mHighScoresTable = this.mContext.getSpriteManager().mHighScoreTable;

		// Centres the table on the screen using the resolution manager's size.
		mHighScoresTable.setPosition((mContext.getResolutionManager().getWidth() - mHighScoresTable
				.getWidth()) * 0.5f, (mContext.getResolutionManager()
				.getHeight() - mHighScoresTable.getHeight()) * 0.5f);
		mFont = mContext.getGameFont();
		mBackgroundTouched = false;
		mGetBack = false;
		// Zeroing the inherited fade values lets each visit fade out from the start.
		mSceneOpacity = 0.0f;
		mFadeOutCounter = 0.0f;
		mScores = mContext.getScoreManager().getScores();
	}

	@Override
	public void stop() {
	}

	@Override
	public void render(float delta) {

		listener();

		// A back press and a tap lead to the same fade and switch to the menu.
		if (mBackgroundTouched == true || mGetBack == true) {

			if (fadeOut(delta) == true)
				mContext.getScreenManager().setMenuScreen();

		} else {

			drawGraphics(delta);

		}

	}

	@Override
	protected void drawGraphicsAlpha(float delta, float alpha) {

		// Above alpha 0.90 only the fade overlay is drawn, without the scene underneath.
		if (alpha <= 0.90)
			drawGraphics(delta);
		mContext.getSpriteManager().mFadeOut.draw(mBatch, alpha);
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

	private void listener() {
		// The current touch state is fed to TapResponse on every call, before its start and end
		// queries are read.
		TapResponse.UpdateTouch(Gdx.input.isTouched());
		if (mContext.getInput().getBack() == true) {
			mGetBack = true;
		}
		if (TapResponse.isTouched()) {
			mContext.getCamera().unproject(
					touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
			TapResponse.isTouchStart();
			// Only the first completed tap sets the flag; later taps change nothing.
			if (TapResponse.isTouchEnd() && mBackgroundTouched == false) {
				mBackgroundTouched = true;
			}
		}

	}

}
