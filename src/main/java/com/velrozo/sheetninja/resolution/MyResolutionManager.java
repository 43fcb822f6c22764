package com.velrozo.sheetninja.resolution;

import com.velrozo.sheetninja.assets.MyAssetLoader;

public class MyResolutionManager {

	private float mWidth;
	private float mHeight;
	private float mAspectRatio;
	private int mScreenType = MyAssetLoader.SCREENTYPE_NULL;
	private int[] SCREEN;
	/**
	 * The three ratios match 320x480 (0.667), 480x800 (0.6) and 600x1024 (0.5859375).
	 */
	private final float ASPECT_RATIO_LOW = 2f/3f;
	private final float ASPECT_RATIO_MEDIUM = 0.6f;
	private final float ASPECT_RATIO_HIGH = 0.5859375f;

	public MyResolutionManager(float width, float height) {
		mWidth = width;
		mHeight = height;
		// Width divided by height, under 1 in portrait. For example, 480/800 = 0.6.
		mAspectRatio = mWidth/mHeight;
	}

	public int getScreenType() {
		if (mScreenType == MyAssetLoader.SCREENTYPE_NULL) {
			// Below 1000 px tall, choose the nearer of low or medium. Otherwise choose medium or
			// high. For example, 720x1280 gives 0.5625, which is nearer 0.5859 than 0.6, so this
			// picks 2; the line after the branches then overwrites every choice with 0.
			if (mHeight < 1000f) {
				if (Math.abs(mAspectRatio-ASPECT_RATIO_LOW) < Math.abs(mAspectRatio-ASPECT_RATIO_MEDIUM)) {
					mScreenType = MyAssetLoader.SCREENTYPE_LOW;
				} else {
					mScreenType = MyAssetLoader.SCREENTYPE_MEDIUM;
				}
			} else {
				if (Math.abs(mAspectRatio-ASPECT_RATIO_MEDIUM) < Math.abs(mAspectRatio-ASPECT_RATIO_HIGH)) {
					mScreenType = MyAssetLoader.SCREENTYPE_MEDIUM;
				} else {
					mScreenType = MyAssetLoader.SCREENTYPE_HIGH;
				}
			}
		}
		mScreenType = MyAssetLoader.SCREENTYPE_MEDIUM;
		return mScreenType;
	}

	public int[] getScreenSizes(int screentype) {
		// Filled only on the first call, so later calls ignore screentype. An unknown type leaves
		// {0, 0}.
		if (SCREEN == null) {
			SCREEN = new int[2];
			switch (screentype) {
			case MyAssetLoader.SCREENTYPE_LOW: {
				// LOW QUALITY
				SCREEN[0] = 320;
				SCREEN[1] = 480;
			} break;
			case MyAssetLoader.SCREENTYPE_MEDIUM: {
				// MEDIUM QUALITY
				SCREEN[0] = 480;
				SCREEN[1] = 800;
			} break;
			case MyAssetLoader.SCREENTYPE_HIGH: {
				// HIGH QUALITY
				SCREEN[0] = 600;
				SCREEN[1] = 1024;
			} break;
			}
		}
		return SCREEN;
	}

	/**
	 * Needs getScreenSizes to have run first, or SCREEN is null.
	 */
	public int getHeight() {
		return SCREEN[1];
	}

	public int getWidth() {
		return SCREEN[0];
	}


}
