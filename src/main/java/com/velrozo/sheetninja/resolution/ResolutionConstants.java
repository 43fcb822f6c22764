/*
 * Holds layout coordinates for the menu, play-area limits, honeycomb offsets and wind HUD. The set
 * is chosen by the screen type passed to the constructor and is read through public fields.
 */
package com.velrozo.sheetninja.resolution;

import com.velrozo.sheetninja.assets.MyAssetLoader;

public class ResolutionConstants {

	public int MENU_ABOUTUS_BUTTON_X;
	public int MENU_ABOUTUS_BUTTON_Y;
	public int MENU_HIGHSCORES_BUTTON_X;
	public int MENU_HIGHSCORES_BUTTON_Y;
	public int MENU_TUTORIAL_BUTTON_X;
	public int MENU_TUTORIAL_BUTTON_Y;
	public int MENU_PLAY_BUTTON_X;
	public int MENU_PLAY_BUTTON_Y;
	public int MENU_SOUND_BUTTON_X;
	public int MENU_SOUND_BUTTON_Y;
	public int MENU_SHEET_X;
	public int MENU_SHEET_Y;
	public int MENU_LAYER0_Y;
	public int MENU_LAYER1_Y;
	public int MENU_LAYER2_Y;
	public int MENU_LAYER3_Y;

	public int SCREEN_LIMIT_UP;
	public int SCREEN_LIMIT_DOWN;
	public int SCREEN_LIMIT_LEFT;
	public int SCREEN_LIMIT_RIGHT;
	public int SCREEN_NINJA_LIMIT_UP;
	public int SCREEN_NINJA_LIMIT_DOWN;

	public int HONEYCOMB_OFFSET_X;
	public int HONEYCOMB_OFFSET_Y;

	public int COMIC_FRAME_1;
	public int COMIC_FRAME_2;
	public int COMIC_FRAME_3;
	public int COMIC_FRAME_4;

	public int WIND_HUD_X;
	public int WIND_HUD_Y;
	public int WIND_HUD_SEPARATOR;

	public ResolutionConstants(int screentype) {
		// A screen type that matches no case leaves every field at Java's default 0. Fields the
		// chosen initializer never assigns, such as the COMIC_FRAME values and MENU_LAYER0_Y, also
		// stay 0.
		switch (screentype) {
		case MyAssetLoader.SCREENTYPE_LOW: {
			initVarsLow();
		} break;
		case MyAssetLoader.SCREENTYPE_MEDIUM: {
			initVarsMedium();
		} break;
		case MyAssetLoader.SCREENTYPE_HIGH: {
			initVarsHigh();
		} break;
		}
	}

	private void initVarsLow() {

	}

	/**
	 * Type 0 pairs with the 480x800 size. The tutorial, high-scores and about-us buttons share Y 100
	 * and are spaced 120 px apart in X.
	 */
	private void initVarsMedium() {
		// MENU
		MENU_ABOUTUS_BUTTON_X = 260;
		MENU_ABOUTUS_BUTTON_Y = 100;
		MENU_HIGHSCORES_BUTTON_X = 140;
		MENU_HIGHSCORES_BUTTON_Y = 100;
		MENU_TUTORIAL_BUTTON_X = 20;
		MENU_TUTORIAL_BUTTON_Y = 100;
		MENU_PLAY_BUTTON_X = 144;
		MENU_PLAY_BUTTON_Y = 355;
		MENU_SOUND_BUTTON_X = 382;
		MENU_SOUND_BUTTON_Y = 100;
		MENU_LAYER2_Y = 180;
		MENU_SHEET_X = 237;
		MENU_SHEET_Y = 278;
		// GAME
		SCREEN_LIMIT_LEFT = 10;
		// The SCREEN_NINJA limits, 625 to 750, enclose the 650 to 700 band of the plain vertical
		// limits. The right limit of 350 leaves 130 px of a 480 px width.
		SCREEN_LIMIT_RIGHT = 350;
		SCREEN_LIMIT_UP = 700;
		SCREEN_LIMIT_DOWN = 650;
		SCREEN_NINJA_LIMIT_UP = 750;
		SCREEN_NINJA_LIMIT_DOWN = 625;

		HONEYCOMB_OFFSET_X = 76;
		HONEYCOMB_OFFSET_Y = 40;

		// Only the wind HUD's origin (313, 10) and its separator of 12 are set here.
		WIND_HUD_X = 313;
		WIND_HUD_Y = 10;
		WIND_HUD_SEPARATOR = 12;
	}

	private void initVarsHigh() {

	}

}
