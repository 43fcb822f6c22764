/*
 * Builds and holds the sprites for each screen of the game from texture atlases fetched by name
 * through the game's asset loader. The constructor only caches the game context and its loader,
 * and every public sprite field stays null until the build method for its screen runs, so a screen
 * must call its builder before drawing. Each builder stores its atlases in the two shared atlas
 * fields, overwriting what an earlier builder put there, and creates fresh sprite objects, so
 * calling a builder again replaces the earlier sprites. Some sprites are sized or placed from the
 * resolution manager's screen width and height at build time.
 */
package com.velrozo.sheetninja.spritemanager;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.velrozo.sheetninja.SheetNinja;
import com.velrozo.sheetninja.assets.MyAssetLoader;

public class TheSpriteManager {

	/**
	 * Taken from the context once in the constructor. Every builder asks it for atlases by name.
	 */
	private MyAssetLoader			mLoader;			
	
	/**
	 * Texture Atlases
	 */
	private TextureAtlas			mTextureAtlas1;
	/**
	 * Both atlas fields are scratch slots shared by all builders. Each builder reassigns the ones
	 * it uses before reading them, and they are never read outside the method that set them.
	 */
	private TextureAtlas			mTextureAtlas2;
	
	/**
	 * A reference to the game.
	 */
	private SheetNinja				mContext;
	
	/**
	 * The background and branch arrays are allocated with 10 and 17 entries by
	 * buildGameSceneSprites and are null before it runs.
	 */
	public  Sprite[]				mGameBackgroundLayers;	// the background layers
	public  Sprite[]				mBranches;				// the branches	
	public  Array<Sprite>			mLifeSword;				// the life bar
	public  Array<AnimatedSprite>	mWind;
	public  MultipleAnimatedSprite	mNinja;
	public	OffsettedSprite			mNinjaPiernas;
	/**
	 * One explosion per branch slot, built with 17 entries to match the 17 branches.
	 */
	public  AnimatedSprite[]		mBranchExplosion;
	public  MultipleAnimatedSprite	mRaven;
	public  AnimatedSprite			mSheet;
	public  AnimatedSprite			mSheetCut;
	public  AnimatedSprite			mHoneyComb;
	public  MultipleAnimatedSprite	mSwarm;
	public  Sprite					mBaseHud;
	public  Sprite					mPauseButton;
	public  Sprite					mPausePlayButton;
	public  Sprite					mEasterEgg;
	
	public  Sprite					mLogo_ninja;
	public  Sprite					mLogo_sheet;
	public  OffsettedSprite			mMenuBackgroundLayer3;
	public  Sprite					mMenuBackgroundLayer2;
	public  Sprite					mMenuBackgroundLayer1;
	public  Sprite					mMenuBackgroundLayer0;
	public  Sprite					mDebugCollisionSprite;
	public  AnimatedSprite			m2xToken;
	public  AnimatedSprite			m3xToken;
	public  AnimatedSprite			m4xToken;
	public  AnimatedSprite			mLifeToken;
	public  AnimatedSprite			mWindToken;
	public  AnimatedSprite			mShurikenToken;
	public  AnimatedSprite			mTokenExplosion;
	public  AnimatedSprite			mNinjaEye;
	public  AnimatedSprite			mAboutUsButton;
	public  AnimatedSprite			mHighScoresButton;
	public  Sprite					mScoreLoopButton;
	public  AnimatedSprite			mHighScoresButtonExplosion;
	public  AnimatedSprite			mTutorialButton;
	public  AnimatedSprite			mTutorialButtonExplosion;
	public  AnimatedSprite			mPlayButton;
	public  AnimatedSprite			mMenuAboutUsExplosion;
	public  AnimatedSprite			mMenuPlayExplosion;
	public  MultipleAnimatedSprite	mSoundButton;
	public  AnimatedSprite			mMenuAnimatedSheet;
	public  Sprite					mFadeOut;
	public  Sprite					mAboutUsBackground;
	public  Sprite					mShareButton;
	public  Sprite					mNoButton;
	public  Sprite					mYesButton;
	public  Sprite					mPopupBackground;
	public  AnimatedSprite			mComic1;
	public  AnimatedSprite			mComic2;
	public  AnimatedSprite			mComic3;
	public  AnimatedSprite			mComic4;
	public  Sprite					mAboutUsVelrozoButton;
	public  Sprite					mAboutUsTwitterButton;
	public  Sprite					mAboutUsFacebookButton;
	public  Sprite					mButtonBackToMainMenuTutorialEng;
	public  Sprite					mButtonBackToMainMenuTutorialEsp;
	public  Sprite					mPauseBackGround;
	public  Sprite					mGameOver;
	public  Sprite					mGameOverText;
	public  Sprite					mHighScoreTable;
	public  AnimatedSprite			mMenuButton;
	public  AnimatedSprite			mResetButton;
	public  MultipleAnimatedSprite	mGamePlaySoundButton;

	/**
	 * Only references are stored here. No atlas is requested until a build method runs, so
	 * constructing the manager needs no atlas to be available.
	 */
	public TheSpriteManager(SheetNinja context)
	{
		mContext = context;
		mLoader  = mContext.getAssetsLoader();
	}
	
	
	/**
	 * Creates a full-screen black cover from the first "MenuCapa" region of "sheet1". It is a
	 * separate Sprite from the menu layer built from the same region.
	 */
	public void buildFadeOut()
	{
		mTextureAtlas1 = mLoader.getTextureAtlas("sheet1");
		
		mFadeOut = mTextureAtlas1.createSprite("MenuCapa", 0);
		// The tint multiplies each texel's colour by zero and its alpha by one, so the region
		// draws as black wherever the texture is opaque.
		mFadeOut.setColor(0, 0, 0, 1);
		// The origin must be set to the centre before scaling so the sprite grows evenly around
		// its middle and not from its bottom-left corner.
		mFadeOut.setOrigin( mFadeOut.getWidth()*0.5f,  mFadeOut.getHeight()*0.5f );
		// libGDX's Sprite.scale adds to the current scale, so a fresh sprite goes from 1 to 2.25
		// on both axes.
		mFadeOut.scale(1.25f); 
		mFadeOut.setPosition(0,0);
	}
	
	/**
	 * Builds the menu scene sprites.
	 */
	public void buildMenuSceneSprites()
	{
		// Both menu atlases are fetched here, replacing whatever an earlier builder left in the
		// shared fields.
		mTextureAtlas1 = mLoader.getTextureAtlas("sheet1");
		mTextureAtlas2 = mLoader.getTextureAtlas("sheet2");
		
		mLogo_ninja = mTextureAtlas1.createSprite("logo_ninja");
		mLogo_sheet = mTextureAtlas1.createSprite("logo_sheet");
		// Each createSprites call builds new Sprite objects for every region with that name, so
		// each animated sprite below owns its own frames.
		mNinjaEye = new AnimatedSprite(0,0, mTextureAtlas1.createSprites("Ojo"), 4);

		
		// layers
		mMenuBackgroundLayer0 = mTextureAtlas1.createSprite("MenuCapa",0);
		mMenuBackgroundLayer1 = mTextureAtlas1.createSprite("MenuCapa",1);
		mMenuBackgroundLayer2 = mTextureAtlas1.createSprite("MenuCapa",2);
		mMenuBackgroundLayer3 = new OffsettedSprite( mTextureAtlas1.createSprite("MenuCapa",3));
		
		
		// Taken from "sheet2", while the other menu buttons come from "sheet1".
		mScoreLoopButton                 	= mTextureAtlas2.createSprite("scoreloop");
		
		mAboutUsButton                      = new AnimatedSprite(0,0, mTextureAtlas1.createSprites("BurbujaCreditos"), 24);
		mAboutUsButton.setRandomInitialFrame();
		
		mHighScoresButton                   = new AnimatedSprite(0,0, mTextureAtlas1.createSprites("BurbujaRanking"), 24);
		mHighScoresButton.setRandomInitialFrame();
		
		// The three "Exp_son_cred" explosions come from separate createSprites calls, so each can
		// be positioned and played without affecting the others.
		mHighScoresButtonExplosion          = new AnimatedSprite(0,0, mTextureAtlas1.createSprites("Exp_son_cred"), 24);
				
		mTutorialButton					 	= new AnimatedSprite(0,0, mTextureAtlas1.createSprites("Tutorial"), 24);
		mTutorialButton.setRandomInitialFrame();
		
		mTutorialButtonExplosion            = new AnimatedSprite(0,0, mTextureAtlas1.createSprites("Exp_son_cred"), 24);
		
		mPlayButton                         = new AnimatedSprite(0,0, mTextureAtlas1.createSprites("Jugar"), 24);
		mPlayButton.setRandomInitialFrame();
		
		mMenuPlayExplosion				    = new AnimatedSprite(0,0, mTextureAtlas1.createSprites("explosionjugar"), 24);
		
		mMenuAboutUsExplosion               = new AnimatedSprite(0,0, mTextureAtlas1.createSprites("Exp_son_cred"), 24);
		
		mSoundButton                        = new MultipleAnimatedSprite(0,0, mTextureAtlas1.createSprites("Sonido"), 24);
		// The sound button's frames are split into two ranges, 0 to 23 and 24 to 47, and index 0
		// is selected before first use.
		mSoundButton.addAnimation(0, 23);
		mSoundButton.addAnimation(24, 47);
		mSoundButton.setAnimation(0);
		
		mMenuAnimatedSheet         = new AnimatedSprite(0,0, mTextureAtlas2.createSprites("SabMenu"), 24);
	
		mEasterEgg = mTextureAtlas1.createSprite("easteregg");
	}
	
	/**
	 * Builds the credit's scene sprites
	 */
	public void buildAboutUsSceneSprites()
	{
		// Only "sheet2" is needed, so the first atlas field is left as it was.
		mTextureAtlas2 = mLoader.getTextureAtlas("sheet2");
		
		
		mAboutUsBackground         = mTextureAtlas2.createSprite("Creditos");

		mAboutUsFacebookButton     = mTextureAtlas2.createSprite("facebook");
		mAboutUsTwitterButton      = mTextureAtlas2.createSprite("twitter");
		mAboutUsVelrozoButton     = mTextureAtlas2.createSprite("velrozo");
	}

	/**
	 * Builds the comic scene sprites
	 */
	public void buildComicSceneSprites()
	{
		mTextureAtlas2 = mLoader.getTextureAtlas("sheet2");
		
		// Each comic page is a single region wrapped in its own one-element Array, giving an
		// AnimatedSprite with one frame. Pages use region numbers 1 to 4.
		Array<Sprite> sprArr = new Array<Sprite>();
		sprArr.add(mTextureAtlas2.createSprite("comic", 1));
		mComic1 = new AnimatedSprite(0,0, sprArr, 24);
		
		sprArr = new Array<Sprite>();
		sprArr.add(mTextureAtlas2.createSprite("comic", 2));
		mComic2 = new AnimatedSprite(0,0, sprArr, 24);
				
		sprArr = new Array<Sprite>();
		sprArr.add(mTextureAtlas2.createSprite("comic", 3));
		mComic3 = new AnimatedSprite(0,0, sprArr, 24);
				
		sprArr = new Array<Sprite>();
		sprArr.add(mTextureAtlas2.createSprite("comic", 4));	
		mComic4 = new AnimatedSprite(0,0, sprArr, 24);
		
		// The popup, pause and game-over sprites are built here with the comic pages, so they
		// exist only after this method has run.
		mPopupBackground = mTextureAtlas2.createSprite("Popup");
		mYesButton = mTextureAtlas2.createSprite("Aceptar");
		mNoButton = mTextureAtlas2.createSprite("Cancelar");
		mShareButton = mTextureAtlas2.createSprite("share");
		mPauseBackGround = mTextureAtlas2.createSprite("pausefondo");
		mPauseBackGround.setOrigin( mPauseBackGround.getWidth()*0.5f,  mPauseBackGround.getHeight()*0.5f );
		// The background is resized to 1.25x the screen and moved to (-50,-50) so it overhangs the
		// edges. On a 480x800 screen it becomes 600x1000 and reaches x 550, y 950.
		mPauseBackGround.setSize(mContext.getResolutionManager().getWidth()*1.25f, mContext.getResolutionManager().getHeight()*1.25f);
		mPauseBackGround.setPosition(-50,-50);
		mGameOver = mTextureAtlas2.createSprite("gameover");
		mGameOverText = mTextureAtlas2.createSprite("gameover_texto");
		mHighScoreTable = mTextureAtlas2.createSprite("lcl-ranking");
	}
	
	/**
	 * Builds all the sprites for the game sceen.
	 */
	public void buildGameSceneSprites()
	{
		// The arrays are allocated fresh on every call, so a second call discards the sprites from
		// the first.
		mGameBackgroundLayers = new Sprite[10];
		mBranches = new Sprite[17];
		
		// From here the atlas fields hold "sheet3" and "sheet4", overwriting any "sheet1" or
		// "sheet2" set by the menu builders.
		mTextureAtlas1 = mLoader.getTextureAtlas("sheet3");
		mTextureAtlas2 = mLoader.getTextureAtlas("sheet4");
		
		mButtonBackToMainMenuTutorialEsp = mTextureAtlas2.createSprite("BtnSp");
		mButtonBackToMainMenuTutorialEng = mTextureAtlas2.createSprite("BtnEn");
		
		// Both language variants share a fixed y of 718, which is not scaled by the resolution
		// manager, unlike the pause buttons below.
		mButtonBackToMainMenuTutorialEsp.setY(718);
		mButtonBackToMainMenuTutorialEng.setY(718);
		
		// Game Background layers.
		mGameBackgroundLayers[0] = mTextureAtlas1.createSprite("capa1-", 0);
		// Slots 0-4 and 5-9 hold two copies of the same five regions: slot i and slot i+5 use the
		// same name and number, for example 3 and 8 are both "Capa" 2. Because createSprite
		// returns a new Sprite each time, the two copies can be placed independently.
		mGameBackgroundLayers[1] = mTextureAtlas1.createSprite("capa1-", 1);
		
		mGameBackgroundLayers[5] = mTextureAtlas1.createSprite("capa1-", 0);
		mGameBackgroundLayers[6] = mTextureAtlas1.createSprite("capa1-", 1);
		
		mGameBackgroundLayers[2] = mTextureAtlas1.createSprite("Capa1-", 2);
		mGameBackgroundLayers[7] = mTextureAtlas1.createSprite("Capa1-", 2);
		
		mGameBackgroundLayers[3] = mTextureAtlas1.createSprite("Capa", 2);
		mGameBackgroundLayers[8] = mTextureAtlas1.createSprite("Capa", 2);
		
		mGameBackgroundLayers[4] = mTextureAtlas1.createSprite("Capa", 3);
		mGameBackgroundLayers[9] = mTextureAtlas1.createSprite("Capa", 3);
		
		// branches
		mBranches[0] = mTextureAtlas1.createSprite("Rama", 1);
		// Slots 0-9 take regions 1 to 10 in order, so slot n shows region n+1.
		mBranches[1] = mTextureAtlas1.createSprite("Rama", 2);
		mBranches[2] = mTextureAtlas1.createSprite("Rama", 3);
		mBranches[3] = mTextureAtlas1.createSprite("Rama", 4);
		mBranches[4] = mTextureAtlas1.createSprite("Rama", 5);
		mBranches[5] = mTextureAtlas1.createSprite("Rama", 6);
		mBranches[6] = mTextureAtlas1.createSprite("Rama", 7);
		mBranches[7] = mTextureAtlas1.createSprite("Rama", 8);
		mBranches[8] = mTextureAtlas1.createSprite("Rama", 9);
		mBranches[9] = mTextureAtlas1.createSprite("Rama", 10);
		
		// mirrored copies
		mBranches[10] = mTextureAtlas1.createSprite("Rama", 1);
		// Slots 10-13 are new sprites of regions 1-4, and slots 14-16 are new sprites of regions
		// 5, 8 and 10. Regions 6, 7 and 9 get no second copy.
		mBranches[11] = mTextureAtlas1.createSprite("Rama", 2);
		mBranches[12] = mTextureAtlas1.createSprite("Rama", 3);
		mBranches[13] = mTextureAtlas1.createSprite("Rama", 4);
		
		// flip(true,false) mirrors only these separate instances horizontally, so slots 0-9 stay
		// unflipped.
		mBranches[10].flip(true,false);
		mBranches[11].flip(true,false);
		mBranches[12].flip(true,false);
		mBranches[13].flip(true,false);

		mBranches[14] = mTextureAtlas1.createSprite("Rama", 5);
		mBranches[15] = mTextureAtlas1.createSprite("Rama", 8);
		mBranches[16] = mTextureAtlas1.createSprite("Rama", 10);
		
		mBranches[14].flip(true,false);
		mBranches[15].flip(true,false);
		mBranches[16].flip(true,false);
		
		// ninja
		mNinja = new MultipleAnimatedSprite(0, 0, mTextureAtlas1.createSprites("SecuenciaCompleta"), 24);
		// Animations are registered as start and end positions in the one "SecuenciaCompleta"
		// frame array. The highest position used is 84.
		mNinja.addAnimation(0,  2);
		mNinja.addAnimation(3,  5);
		mNinja.addAnimation(6,  8);
		mNinja.addAnimation(9,  11);
		mNinja.addAnimation(12, 35, 48);
		mNinja.addAnimation(36, 48, 48);
		mNinja.addAnimation(49, 66, 48);
		mNinja.addAnimation(70, 76);
		mNinja.addAnimation(76, 78);
		mNinja.addAnimation(79, 84);
		mNinja.addAnimation(63, 68, 24);
		mNinja.addAnimation(67, 68, 8);
		mNinja.setAnimationColor(8, 0.556f, 0.168f, 0.125f, 1);
		
		mNinjaPiernas = new OffsettedSprite( mTextureAtlas1.createSprite("Piernas"), 37, 0);
		mNinjaPiernas.setOffsetY(mNinja.getOriginalSpriteHeigth(), 132);
		
		mBranchExplosion = new AnimatedSprite[17];

		// Seventeen explosions, each built by its own createSprites call so each has independent
		// frames.
		for (int i=0; i<17; i++)
		{
			mBranchExplosion[i] = new AnimatedSprite(0, 0, mTextureAtlas1.createSprites("ExplosionRama"), 24);
		}
		
		mRaven = new MultipleAnimatedSprite(0, 0, mTextureAtlas1.createSprites("Cuervo"), 24);
		mRaven.addAnimation(0,  16);
		mRaven.addAnimation(18, 24);
		
		mSheet = new AnimatedSprite(0,0, mTextureAtlas2.createSprites("Sabana"), 24);
		mSheetCut = new AnimatedSprite(0,0, mTextureAtlas2.createSprites("SabanaCorte"), 24);

		mHoneyComb  = new AnimatedSprite(0,0, mTextureAtlas1.createSprites("Panal"), 24);
		mSwarm	    = new MultipleAnimatedSprite(0,0, mTextureAtlas1.createSprites("enjambre"), 24);
		mSwarm.addAnimation(0,  12);
		mSwarm.addAnimation(13, 24);
		mSwarm.addAnimation(25, 53);
		mSwarm.addAnimation(46, 53);
		mSwarm.addAnimation(54, 58);
		mBaseHud	= mTextureAtlas1.createSprite("Fondo");
		mLifeSword	= mTextureAtlas1.createSprites("barravida");
		
		mWind = new Array<AnimatedSprite>();
		
		// Three wind sprites are built the same way but as separate objects.
		mWind.add(new AnimatedSprite(0,0, mTextureAtlas1.createSprites("soplido"), 24));
		mWind.add(new AnimatedSprite(0,0, mTextureAtlas1.createSprites("soplido"), 24));
		mWind.add(new AnimatedSprite(0,0, mTextureAtlas1.createSprites("soplido"), 24));
		
		m2xToken   = new AnimatedSprite(0,0, mTextureAtlas2.createSprites("multipordos"), 24);
		m3xToken   = new AnimatedSprite(0,0, mTextureAtlas2.createSprites("multiportres"), 24);
		m4xToken   = new AnimatedSprite(0,0, mTextureAtlas2.createSprites("multiporcuatro"), 24);
		mLifeToken = new AnimatedSprite(0,0, mTextureAtlas1.createSprites("Espada"), 24);
		mWindToken = new AnimatedSprite(0,0, mTextureAtlas1.createSprites("Viento"), 24);
		mShurikenToken = new AnimatedSprite(0,0, mTextureAtlas1.createSprites("Estrella"), 24);
		mTokenExplosion = new AnimatedSprite(0,0, mTextureAtlas1.createSprites("Explosion"), 24);
		
		// A "Cuervo" region is reused as a collision overlay, tinted to half brightness and drawn
		// 75% opaque.
		mDebugCollisionSprite = mTextureAtlas1.createSprite("Cuervo", 1);
		mDebugCollisionSprite.setColor(0.5f,0.5f,0.5f,0.75f);

		mPauseButton = mTextureAtlas1.createSprite("Pause");
		// Pause and play share one spot, 85% across and 85% up. On 480x800 that is (408, 680).
		mPauseButton.setPosition(mContext.getResolutionManager().getWidth() * 0.85f , mContext.getResolutionManager().getHeight() * 0.85f);
		
		mPausePlayButton = mTextureAtlas1.createSprite("play");
		mPausePlayButton.setPosition(mContext.getResolutionManager().getWidth() * 0.85f , mContext.getResolutionManager().getHeight() * 0.85f);

		// Centred horizontally with x = (screen width - button width) / 2. For example, a 120-wide
		// button on a 480-wide screen sits at x 180, and y is 70% of the height, which is 560 on
		// an 800-high screen.
		mMenuButton    = new AnimatedSprite(0,0, mTextureAtlas1.createSprites("BurbujaMenu"), 24);
		mMenuButton.setPosition((mContext.getResolutionManager().getWidth() -  mMenuButton.getWidth() ) * 0.5f, mContext.getResolutionManager().getHeight() * 0.7f);
		
		mResetButton    = new AnimatedSprite(0,0, mTextureAtlas1.createSprites("Burbuja_Reiniciar"), 24);
		// Uses the menu button's width for centring and sits at half the height, which is 400 on
		// an 800-high screen.
		mResetButton.setPosition((mContext.getResolutionManager().getWidth() -  mMenuButton.getWidth() ) * 0.5f, mContext.getResolutionManager().getHeight() * 0.5f);

		mGamePlaySoundButton = new MultipleAnimatedSprite(0, 0, mTextureAtlas1.createSprites("BurbujaSonido"), 24);
		mGamePlaySoundButton.addAnimation(0, 23);
		mGamePlaySoundButton.addAnimation(24, 47);
		// Same x as the two buttons above, at 30% of the height, which is 240 on an 800-high
		// screen.
		mGamePlaySoundButton.setPosition((mContext.getResolutionManager().getWidth() -  mMenuButton.getWidth() ) * 0.5f, mContext.getResolutionManager().getHeight() * 0.3f);

		// After this the first atlas field refers to "sheet2" while the second still refers to
		// "sheet4".
		mTextureAtlas1 = mLoader.getTextureAtlas("sheet2");
		
	}
}
