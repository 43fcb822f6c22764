package com.velrozo.sheetninja.gamescreen;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.velrozo.sheetninja.SheetNinja;
import com.velrozo.sheetninja.gamestatemanager.GameStateManager;
import com.velrozo.sheetninja.spritemanager.AnimatedSprite;

/**
 * Draws the in-game overlay: life swords, wind icons, points and multiplier. The sprites come from
 * the sprite manager, so positions set here stay on those shared objects.
 */
public class HUD {
	/** This is the reference to the main resources context */
	private SheetNinja mContext;
	
	/** The points text y position */
	private float mTextY;
	
	/** The multiplier text y position */
	private float mMultiplierTextY;
	
	/** Array of the life sword sprites */
	private Array<Sprite> mLifeSword;
	
	 /** The game font. */ 
    private BitmapFont mGameFont;
    
    /** Single hit multiplier */
    private int mMultiplier;
    
    /** Hud background */
    private Sprite mHudBackground;
    
    /** The wind sprites */
    private Array<AnimatedSprite> mWind;
    
    /** Game State Manager to check conditions. */
	private GameStateManager mGameStateManager;
	
	/** Text of the points we have on the game. */
	private StringBuilder mStrPoints;
	
	/** Loop iterator */
	private int mForIndex;
	
	/**
	 * HUD class is in charge of drawing the "Hud" in game.
	 * Context is set to access the referenced resources.
	 * 
	 * @param ctx		This is the reference to the main resources
	 */
	public HUD(SheetNinja ctx) {
		// Absolute text baselines. setVerticalPosition shifts them and reset restores these same
		// values.
		mTextY = 760;
		mMultiplierTextY = 792;
		
		mContext = ctx; 
		
		mGameFont = mContext.getGameFont();
		// This builder is only a placeholder. setPoints replaces it with the caller's builder, and
		// reset then clears and rewrites that caller's builder.
		mStrPoints = new StringBuilder(5);
    
		mHudBackground = mContext.getSpriteManager().mBaseHud;
		
		mHudBackground.setPosition(0, mContext.getResolutionManager().getHeight() - mHudBackground.getHeight());
		
		mLifeSword = mContext.getSpriteManager().mLifeSword;
		
		mWind = mContext.getSpriteManager().mWind;
									
		mGameStateManager = mContext.getGameStateManager();
		
		//Set right positions
		for (mForIndex = 0 ; mForIndex <= mGameStateManager.getLife() ; mForIndex++) {
			mLifeSword.get(mForIndex).setPosition(0, mContext.getResolutionManager().getHeight() - mLifeSword.get(mForIndex).getHeight());
		}
		
		// Icons run left to right at x = i * width + WIND_HUD_X + i * WIND_HUD_SEPARATOR. With
		// width 40, X 10 and separator 5 this gives 10, 55 and 100. Only icons below the current
		// wind count are placed.
		for (mForIndex = 0 ; mForIndex < mGameStateManager.getWind() ; mForIndex++) {
			mWind.get(mForIndex).setFadeOutInitialAlpha(1.0f);
			mWind.get(mForIndex).setPosition((mForIndex * mWind.get(mForIndex).getWidth()) + mContext.getResolutionConstants().WIND_HUD_X + (mForIndex * mContext.getResolutionConstants().WIND_HUD_SEPARATOR), 
					mContext.getResolutionManager().getHeight() - mContext.getResolutionConstants().WIND_HUD_Y);
		}
	}
	
	/**
	 * This functions draws the HUD sprites
	 * 
	 * @param sb				This is the SpriteBatch used to draw sprites
	 * @param deltatime			This is the amount of delta time
	 */
	public void draw(SpriteBatch sb, float deltatime) {
		//Draws life hud
		for (mForIndex = 0 ; mForIndex <= mGameStateManager.getLife() ; mForIndex++) {
			mLifeSword.get(mForIndex).draw(sb);
		}
		
		//Draws wind
		for (mForIndex = 0 ; mForIndex <= mGameStateManager.getWind() && mForIndex < mWind.size ; mForIndex++) {
			// A negative alpha direction marks a fade-out. The icon is drawn until alpha reaches
			// 0, and after that the modifier is ended instead of drawing.
			if (mWind.get(mForIndex).getAlphaDirection() < 0) {
				if (mWind.get(mForIndex).getAlpha() > 0) {
					mWind.get(mForIndex).animate(sb, deltatime);
				} else mWind.get(mForIndex).forceEndModifier();
			} else mWind.get(mForIndex).animate(sb, deltatime);
		}
		
		mGameFont.draw(sb, mStrPoints, 
				182, mTextY, 119, com.badlogic.gdx.utils.Align.center, false); //Draws points, this HAlign will not move horizontally
		
		mGameFont.draw(sb, "x" + mMultiplier, 250, mMultiplierTextY); //Draws mMultiplier
	}
	
	/**
	 * Function used to kill the last wind if there is any
	 * 
	 * @return	True if we can free the wind, and false otherwise
	 */
	public boolean killWind() {
		// Fades out the highest wind icon and lowers the count at once; the draw loop goes one
		// index past the count, so the icon is drawn until it has faded. With a count of 0 it
		// returns false and changes nothing.
		if (mGameStateManager.getWind() > 0) {
			mWind.get(mGameStateManager.getWind() - 1).setAlphaModifier(1.0f, 0f, 45);
			mWind.get(mGameStateManager.getWind() - 1).startAlphaModifier();

			mGameStateManager.setWind(mGameStateManager.getWind() - 1);
			
			return true;
		} else return false;
	}
	
	/**
	 * This function is used to add wind to the hud
	 * 
	 * @param i	New number of wind in the hud
	 */
	public void addWind(int i) {
		// A count of 0, or of 4 and above, is ignored. Icon i - 1 fades in from 0.01 to 1.0 and
		// the count becomes i, but the icon is not repositioned.
		if ((i != 0) && (i < 4)) {
			mWind.get(i - 1).setAlphaModifier(0.01f, 1.0f, 45);
			mWind.get(i - 1).startAlphaModifier();
			
			mGameStateManager.setWind(i);
		}
	}

	/**
	 * removes life and verifies if no more lifes
	 * 
	 * @return	True if there is no more lifes, false otherwise
	 */
	public boolean decreaseLife() {
		// Returns true only when life was already 0. Going from 1 to 0 still returns false, and at
		// life 0 sprite 0 is still drawn.
		if (mGameStateManager.getLife() > 0) {
			mGameStateManager.setLife(mGameStateManager.getLife() - 1);
			return false;
		} else return true;
	}
	
	/**
	 * adds one more life to the hud
	 */
	public void increaseLife() {
		if (mGameStateManager.getLife() < 3) mGameStateManager.setLife(mGameStateManager.getLife() + 1);
	}
	
	/**
	 * draws hud background only
	 * 
	 * @param sb	This is the SpriteBatch used to draw sprites
	 */
	public void drawHudBackground(SpriteBatch sb) {
		mHudBackground.draw(sb);
	}
	
	/**
	 * resets HUD to initial state
	 */
	public void reset() {
		mTextY = 760;
		mMultiplierTextY = 792;
		mMultiplier = 1;
		mStrPoints.delete(0, 5);
		mStrPoints.append("0");
		
		mHudBackground.setPosition(0, mContext.getResolutionManager().getHeight() - mHudBackground.getHeight());
		
		for (mForIndex = 0 ; mForIndex <= mGameStateManager.getLife() ; mForIndex++) {
			mLifeSword.get(mForIndex).setPosition(0, mContext.getResolutionManager().getHeight() - mLifeSword.get(mForIndex).getHeight());
		}
		
		for (mForIndex = 0 ; mForIndex < mGameStateManager.getWind() ; mForIndex++) {
			mWind.get(mForIndex).setFadeOutInitialAlpha(1.0f);
			mWind.get(mForIndex).setPosition((mForIndex * mWind.get(mForIndex).getWidth()) + mContext.getResolutionConstants().WIND_HUD_X + (mForIndex * mContext.getResolutionConstants().WIND_HUD_SEPARATOR), 
					mContext.getResolutionManager().getHeight() - mContext.getResolutionConstants().WIND_HUD_Y);
		}
		
		//Initialize all wind
		for (mForIndex = 0 ; mForIndex < mGameStateManager.getWind() ; mForIndex++) {
			mWind.get(mForIndex).forceEndModifier();
			mWind.get(mForIndex).setFadeOutInitialAlpha(1.0f);
			
			mWind.get(mForIndex).setPosition((mForIndex * mWind.get(mForIndex).getWidth()) + mContext.getResolutionConstants().WIND_HUD_X + (mForIndex * mContext.getResolutionConstants().WIND_HUD_SEPARATOR), 
					mContext.getResolutionManager().getHeight() - mContext.getResolutionConstants().WIND_HUD_Y);
		}
	}
	
	/**
	 * moves the hud vertically by the given amount
	 */
	public void setVerticalPosition(float y) {
		// The move is relative: y is added to the current positions, including sprites not
		// currently drawn. reset puts everything back.
		mHudBackground.setY(mHudBackground.getY() + y);
		
		for (Sprite s : mLifeSword) {
			s.setY(s.getY() + y);
		}
		
		for (AnimatedSprite s : mWind) {
			s.setY(s.getY() + y);
		}
		
		mTextY += y;
		mMultiplierTextY += y;
	}
	
	/**
	 * This function is used to get the hud background position
	 */
	public float getHudBackgroundPosition() {
		return mHudBackground.getY();
	}
	
	/**
	 * Sets points
	 * 
	 * @param points	Stringbuilder of points 
	 */
	public void setPoints(StringBuilder points) {
		mStrPoints = points;
	}
	
	/**
	 * sets points sum ratio
	 * 
	 * @param multiplier
	 */
	public void setMultiplier(int multiplier) {
		mMultiplier = multiplier;
	}
	
	/** resets the hud position by resetting the whole hud */
	public void resetHUDPosition() {
		// Also resets the multiplier to 1 and the points to "0", not only positions.
		reset();
	}
}
