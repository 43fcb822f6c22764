/*
 * Scrolls ten background sprites vertically as two stacks of five, layers 0-4 and layers 5-9,
 * where layer i is paired with layer i + 5. When one layer of a pair leaves the screen, it is
 * moved next to its partner, so the stacks leapfrog and the background repeats without gaps. start
 * loads the sprite array and must run before updateBackground.
 */
package com.velrozo.sheetninja.gamescreen;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.velrozo.sheetninja.SheetNinja;

public class GameSceneBackground {

	private int mScreenHeight;
	private Sprite[] mBackgroundLayers;
	private SheetNinja mContext;
	private int mForIndex;

	public GameSceneBackground(SheetNinja context) {
		mContext = context;
		mScreenHeight = mContext.getResolutionManager().getHeight();
	}

	/**
	 * dif moves layers 0-2 and 5-7, difTop moves layers 3 and 8, and difBottom moves layers 4 and
	 * 9, so each layer can scroll at its own speed. The wrap direction comes from dif alone.
	 * Wrapping is applied before this frame's shift, so a layer pushed past the edge now is
	 * repositioned on the next call.
	 */
	public void updateBackground(float dif, float difTop, float difBottom) {
		// Layers i and i + 5 are paired; a layer that leaves the screen is moved next to its pair.
		if (dif > 0) {
			mForIndex = 0;
			while (mForIndex < 10) {
				// Moving up, a layer is wrapped once its bottom edge reaches the top of the
				// screen. It is placed under its partner with a 2 px overlap to hide the seam. For
				// example, with the partner at y 100 and height 800, the layer goes to 100 - 800 +
				// 2 = -698.
				if (mBackgroundLayers[mForIndex].getY() >= mScreenHeight) {
					if (mForIndex >= 5) {
						mBackgroundLayers[mForIndex].setY(mBackgroundLayers[mForIndex - 5].getY() - mBackgroundLayers[mForIndex - 5].getHeight() + 2);
					} else {
						mBackgroundLayers[mForIndex].setY(mBackgroundLayers[mForIndex + 5].getY() - mBackgroundLayers[mForIndex + 5].getHeight() + 2);						
					}
				}
				mForIndex++;
			}
		} else {
			mForIndex = 0;
			while (mForIndex < 10) {
				// Moving down, which also covers dif equal to 0, a layer is wrapped once its top
				// edge is at or below 0. It is placed above its partner, again overlapping by 2
				// px.
				if (mBackgroundLayers[mForIndex].getY() + mBackgroundLayers[mForIndex].getHeight() <= 0) {
					if (mForIndex >= 5) {
						mBackgroundLayers[mForIndex].setY(mBackgroundLayers[mForIndex - 5].getY() + mBackgroundLayers[mForIndex - 5].getHeight() - 2);
					} else {
						mBackgroundLayers[mForIndex].setY(mBackgroundLayers[mForIndex + 5].getY() + mBackgroundLayers[mForIndex + 5].getHeight() - 2);						
					}
				}
				mForIndex++;
			}
		}

		mBackgroundLayers[0].setY(mBackgroundLayers[0].getY() + dif);
		mBackgroundLayers[1].setY(mBackgroundLayers[1].getY() + dif);
		mBackgroundLayers[2].setY(mBackgroundLayers[2].getY() + dif);
		mBackgroundLayers[3].setY(mBackgroundLayers[3].getY() + difTop);
		mBackgroundLayers[4].setY(mBackgroundLayers[4].getY() + difBottom);
		mBackgroundLayers[5].setY(mBackgroundLayers[5].getY() + dif);
		mBackgroundLayers[6].setY(mBackgroundLayers[6].getY() + dif);
		mBackgroundLayers[7].setY(mBackgroundLayers[7].getY() + dif);
		mBackgroundLayers[8].setY(mBackgroundLayers[8].getY() + difTop);
		mBackgroundLayers[9].setY(mBackgroundLayers[9].getY() + difBottom);
		
	}

	public void start() {
		mBackgroundLayers = mContext.getSpriteManager().mGameBackgroundLayers;
		// Layers 0-4 start on screen, layers 5-9 right below them.
		mBackgroundLayers[0].setY(0);
		mBackgroundLayers[1].setY(0);
		mBackgroundLayers[2].setY(0);
		mBackgroundLayers[3].setY(0);
		mBackgroundLayers[4].setY(0);
		// Starts each second-stack layer one height below the screen, less the 2 px overlap.
		mBackgroundLayers[9].setY(-mBackgroundLayers[9].getHeight() + 2);
		mBackgroundLayers[5].setY(-mBackgroundLayers[5].getHeight() + 2);
		mBackgroundLayers[6].setY(-mBackgroundLayers[6].getHeight() + 2);
		mBackgroundLayers[7].setY(-mBackgroundLayers[7].getHeight() + 2);
		mBackgroundLayers[8].setY(-mBackgroundLayers[8].getHeight() + 2);
	}

}
