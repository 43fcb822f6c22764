package com.velrozo.sheetninja;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.velrozo.sheetninja.admob.AdmobController;
import com.velrozo.sheetninja.assets.MyAssetLoader;
import com.velrozo.sheetninja.gamestatemanager.GameStateManager;
import com.velrozo.sheetninja.input.AccelerometerInput;
import com.velrozo.sheetninja.input.GenericInput;
import com.velrozo.sheetninja.input.KeyboardInput;
import com.velrozo.sheetninja.language.Language;
import com.velrozo.sheetninja.language.LanguageProvider;
import com.velrozo.sheetninja.mainscreen.MainScreen;
import com.velrozo.sheetninja.resolution.MyResolutionManager;
import com.velrozo.sheetninja.resolution.ResolutionConstants;
import com.velrozo.sheetninja.scoremanager.ScoreLoopSender;
import com.velrozo.sheetninja.scoremanager.ScoreManager;
import com.velrozo.sheetninja.screenmanager.MyScreenManager;
import com.velrozo.sheetninja.sound.MySoundManager;
import com.velrozo.sheetninja.spritemanager.TheSpriteManager;
import com.velrozo.sheetninja.url.URLController;

/**
 * Root game object. create() builds every manager in dependency order, and the getters for those
 * managers return null until it has run.
 */
public class SheetNinja extends Game
{
	//Global variables
	public SpriteBatch	GLOBAL_SPRITEBATCH;
	public ShapeRenderer GLOBAL_SHAPERENDERER;
	
	public  Rectangle		viewport;
	
	public  final float	VIRTUAL_WIDTH = 480;
	public  final float	VIRTUAL_HEIGHT = 800;
	/**
	 * 480 / 800 = 0.6, a portrait aspect ratio.
	 */
	public  final float	ASPECT_RATIO = VIRTUAL_WIDTH / VIRTUAL_HEIGHT;
	
	//Input
	
	private GenericInput mInput;
	
	//Language
	
	private Language mLanguage;
	
	//Resolution
	
	private MyResolutionManager 	mResolutionManager;
	private ResolutionConstants		mResolutionConstants;
	
	//Assets loader
	
	private MyAssetLoader			mAssetLoader;
	
	//Sound
	
	private MySoundManager			mSoundManager;
	private boolean					mGlobalSoundDisabled;
	
	//Camera
	
	private OrthographicCamera		mCamera;
	
	//Sprite manager
	
	private TheSpriteManager		mSpriteManager;
	
	//Screens
	
	private MyScreenManager					mScreenManager;
	private MainScreen					mMainScreen;
	
	//Game state
	
	private GameStateManager		mGameStateManager;
	
	//Fonts
	
	private BitmapFont				debugFont;
	private BitmapFont				mGameFont;
	
	//Score manager
	
	private ScoreManager			mScoreManager;
	private ScoreLoopSender			mScoreLoopSender;
	
	//Admob controller
	
	private AdmobController			mAdmobController;
	
	//URL Controller
	
	private URLController			mURLController;
	
	//LanguageProvider
	
	private LanguageProvider		mLanguageProvider;
	
	/**
	 * Only stores the platform bridges, because libGDX is not ready until create(). The
	 * AdmobController may be null and is checked before use. The URL controller is used without a
	 * check.
	 */
	public SheetNinja(ScoreLoopSender pScoreLoopSender, AdmobController pAdmobController,
			URLController pURLController, LanguageProvider pLanguageProvider)
	{
		
		mScoreLoopSender = pScoreLoopSender;
		mAdmobController = pAdmobController;
		mURLController = pURLController;
		mLanguageProvider = pLanguageProvider;
		
	}
	
	@Override
	public void create()
	{
		float screenWidth = Gdx.graphics.getWidth();
		float screenHeight = Gdx.graphics.getHeight();
		
		//Init buffers
		GLOBAL_SPRITEBATCH = new SpriteBatch(30);
		// SpriteBatch(30) holds up to 30 sprites per flush.
		GLOBAL_SHAPERENDERER = new ShapeRenderer();
		
		//Get resolution
		mResolutionManager = new MyResolutionManager(screenWidth, screenHeight);
		
		//Init resolution dependent constants
		int screenType = mResolutionManager.getScreenType();
		// screenType selects both the resolution constants and the asset loader's textures, so it
		// must be known before either is built.
		mResolutionConstants = new ResolutionConstants(screenType);
				
		//Texture loader
		mAssetLoader = new MyAssetLoader(screenType);
		
		//Load initial stuff
		mAssetLoader.loadInitialTextures();
				
		//Then load menu textures
		mAssetLoader.loadMenuTextures();
		
		//Load all game sounds
		mAssetLoader.loadSounds();
		
		//Load game music
		mAssetLoader.loadMenuMusic();
		
		//Sound manager
		mSoundManager = new MySoundManager(this);
		
		//Load last sound settings options
		mSoundManager.loadSoundOptions();
		
		//Camera
		int[] resolution = mResolutionManager.getScreenSizes(mResolutionManager.getScreenType());
		// The camera uses the fixed size for the screen type, not the raw pixel size.
		// setToOrtho(false, ...) puts the origin at bottom-left with y pointing up.
		mCamera = new OrthographicCamera(resolution[0], resolution[1]);
		mCamera.setToOrtho(false, resolution[0], resolution[1]);
		
		//Sprite manager
		mSpriteManager = new TheSpriteManager(this);
		
		//Input
		
		if(Gdx.app.getType() == Application.ApplicationType.Android)
		{
			// Android is steered by tilt. Every other backend uses the keyboard.
			mInput = new AccelerometerInput();
		}
		else
		{
			mInput = new KeyboardInput();
		}
		
		//Game state manager
		
		mGameStateManager = new GameStateManager();
		
		//Init language
		
		mLanguage = new Language(this);		
		
		//Screen manager
		mScreenManager = new MyScreenManager(this);
		
		// Built after the managers above, since the screen receives this game and can reach them through
		// its getters. It is sized to the current surface before the load screen is set.
		mMainScreen = new MainScreen(this);
			
		mMainScreen.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		
		//Load screen
		
		mScreenManager.setLoadScreen();
		
		// Both fonts always come from the "medium" folder, whatever the screen type.
		debugFont = new BitmapFont(Gdx.files.internal("data/medium/default.fnt"), Gdx.files.internal("data/medium/default.png"), false);
		mGameFont = new BitmapFont(Gdx.files.internal("data/medium/ninjafont.fnt"), Gdx.files.internal("data/medium/ninjafont.png"), false);
		//Score manager
		
		mScoreManager = new ScoreManager();
		
		//Admob
		
		if(mAdmobController!=null)
			mAdmobController.adsShow(false);
		
		//Screen
		setScreen(mMainScreen);
		
	}
	
	@Override
	public void dispose()
	{
		
		// Game.dispose() hides the current screen first. After that, the batches and fonts are
		// released here.
		super.dispose();
		
		//Disposes the spritebatch
        GLOBAL_SPRITEBATCH.dispose();
		GLOBAL_SHAPERENDERER.dispose();
		debugFont.dispose();
		mGameFont.dispose();
		
	}
	
	public void exit()
	{
		Gdx.app.exit();
	}
	
	public MyResolutionManager getResolutionManager()
	{
		return mResolutionManager;
	}
	public MyAssetLoader getAssetsLoader()
	{
		return mAssetLoader;
	}
	public OrthographicCamera getCamera()
	{
		return mCamera;
	}
	public MyScreenManager getScreenManager()
	{
		return mScreenManager;
	}
	public TheSpriteManager getSpriteManager()
	{
		return mSpriteManager;
	}
	public ResolutionConstants getResolutionConstants()
	{
		return mResolutionConstants;
	}
	public MySoundManager getSoundManager()
	{
		return mSoundManager;
	}
	public GameStateManager getGameStateManager()
	{
		return mGameStateManager;
	}
	public MainScreen getMainScreen()
	{
		return mMainScreen;
	}
	public GenericInput getInput()
	{
		return mInput;
	}
	//Returns the score manager
	public ScoreManager getScoreManager()
	{
		return mScoreManager;
	}
	//Returns the debug font
	public BitmapFont getFont()
	{
		return debugFont;
	}
	//Returns the game font
	public BitmapFont getGameFont()
	{
		return mGameFont;
	}
	public ScoreLoopSender getScoreLoopSender()
	{
		return mScoreLoopSender;
	}
	public AdmobController getAdmobController()
	{
		return mAdmobController;
	}
	public void setSoundDisabled()
	{
		mGlobalSoundDisabled = true;
	}
	public void setSoundEnabled()
	{
		mGlobalSoundDisabled = false;
	}
	public boolean isSoundEnabled()
	{
		return !mGlobalSoundDisabled;
	}
	public void openURL(String url)
	{
		mURLController.openURL(url);
	}
	public LanguageProvider getLanguageProvider()
	{
		return mLanguageProvider;
	}
	
	public Language getLanguage()
	{
		return mLanguage;
	}
	
	/**
	 * Called from the Android onPause, which may come before create() has run.
	 */
	public void forcePause()
	{
		// Before create() runs on the render thread there is no screen to pause.
		if (mScreenManager != null)
			mScreenManager.forcePause();
	}
}
