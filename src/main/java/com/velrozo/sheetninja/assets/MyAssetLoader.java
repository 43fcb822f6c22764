/*
 * Queues texture atlases, sounds and music on a libGDX AssetManager for the chosen screen density,
 * and returns them by short name. Only the medium type has paths. The constructor loads the
 * load-screen atlas synchronously, while the other load methods only queue files; the caller must
 * finish them by calling update() until it returns true, with getProgress available for a bar.
 * Each texture group is queued at most once per loader through its flag, but the sound and music
 * methods have no such flag.
 */
package com.velrozo.sheetninja.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

//Nuestra clase MyAssetLoader
public class MyAssetLoader {
	
	/**
	 * Density codes passed to the constructor. Only MEDIUM has files wired to it; for the others
	 * the texture methods queue nothing and getLoadScreenAssets returns nulls.
	 */
	public final static int SCREENTYPE_MEDIUM=0;
	public final static int SCREENTYPE_HIGH=2;
	public final static int SCREENTYPE_LOW=1;
	public final static int SCREENTYPE_NULL=-1;
	
	/**
	 * Folder that getTextureAtlas puts in front of the name; it is set only in the medium
	 * branches.
	 */
	private String pathPrefix;
	
	private AssetManager mManager;
	
	private int mScreenType;
	
	
	private boolean mInitialAlreadyLoaded;
	
	private boolean mMenuAlreadyLoaded;
	
	private boolean mGameplayAlreadyLoaded;
	
	public MyAssetLoader(int screenType){
		mScreenType=screenType;
		
		mManager=new AssetManager();
		
		mGameplayAlreadyLoaded=false;
		
		mInitialAlreadyLoaded=false;
		
		switch (mScreenType){
		
			case SCREENTYPE_LOW:
			break;
			
			case SCREENTYPE_MEDIUM:
				
				pathPrefix="data/medium/";
				
				mManager.load("data/medium/loadscreen.txt", TextureAtlas.class);
				
				while(!mManager.update());
			break;
			
			case SCREENTYPE_HIGH:
			break;
			
		}
	}
	
	public void loadInitialTextures(){
		if (!mInitialAlreadyLoaded){
			mInitialAlreadyLoaded=true;
			switch (mScreenType){
			
				case SCREENTYPE_LOW:
				break;
				
				case SCREENTYPE_MEDIUM:
					
					pathPrefix="data/medium/";
					
					// loadMenuTextures queues these same two atlases under its own flag.
					mManager.load("data/medium/sheet1.txt", TextureAtlas.class);
					mManager.load("data/medium/sheet2.txt", TextureAtlas.class);
				break;
				
				case SCREENTYPE_HIGH:
				break;
				
			}
		}
	}
	
	public void loadGamePlayTextures(){
		if (!mGameplayAlreadyLoaded){
			mGameplayAlreadyLoaded=true;
			switch (mScreenType){
			
				case SCREENTYPE_LOW:
				break;
				
				case SCREENTYPE_MEDIUM:
					
					mManager.load("data/medium/sheet3.txt", TextureAtlas.class);
					
					mManager.load("data/medium/sheet4.txt", TextureAtlas.class);
					
				break;
				
				case SCREENTYPE_HIGH:
					
					
					
				break;
				
			}
		}
	}
	
	public void loadSounds(){
		mManager.load("data/sound/abejas.mp3",Sound.class);
		mManager.load("data/sound/espada1.mp3",Sound.class);
		mManager.load("data/sound/espada2.mp3",Sound.class);
		mManager.load("data/sound/soplido1b.mp3",Sound.class);
		mManager.load("data/sound/soplido2.mp3",Sound.class);
		mManager.load("data/sound/vientosabana.mp3",Sound.class);
		mManager.load("data/sound/popsimple.mp3",Sound.class);
		mManager.load("data/sound/shuriken.mp3",Sound.class);
		mManager.load("data/sound/cuervomuerto.mp3",Sound.class);
		mManager.load("data/sound/vientoartificial.mp3",Sound.class);
	}
	
	public AssetManager getManager(){
		return mManager;
	}
	
	/**
	 * Example: with the medium prefix, getTextureAtlas("sheet3") returns the atlas at
	 * data/medium/sheet3.txt, which must already be loaded.
	 */
	public TextureAtlas getTextureAtlas(String textureatlasFile){
	    return mManager.get(pathPrefix+textureatlasFile+".txt", TextureAtlas.class);
	}
	
	public boolean update(){
		return mManager.update();
	}
	
	public float getProgress(){
		return mManager.getProgress();
	}
	
	/**
	 * Returns three sprites in order: the full-screen load background, then the two bar images;
	 * the entries stay null for non-medium types.
	 */
	public  Sprite[] getLoadScreenAssets(){
		
		Sprite[] loadScreenSprites=new Sprite[3];
		
		System.out.println("Tipo de pantalla:"+mScreenType);
		
		switch (mScreenType){
			
			case SCREENTYPE_LOW:
			break;
			
			case SCREENTYPE_MEDIUM:
				loadScreenSprites[0]=getTextureAtlas("loadscreen").createSprite("PantallaCarga480x800");
				loadScreenSprites[1]=getTextureAtlas("loadscreen").createSprite("barraamarilla");
				loadScreenSprites[2]=getTextureAtlas("loadscreen").createSprite("barraroja");
			break;
			
			case SCREENTYPE_HIGH:
				
			break;
			
		}
		
		return loadScreenSprites;
	}
	
	public void loadMenuTextures(){
		if (!mMenuAlreadyLoaded){
			
			mMenuAlreadyLoaded=true;
			
			switch (mScreenType){
			
				case SCREENTYPE_LOW:
				break;
				
				case SCREENTYPE_MEDIUM:
					mManager.load("data/medium/sheet1.txt", TextureAtlas.class);
					mManager.load("data/medium/sheet2.txt", TextureAtlas.class);
				break;
				
				case SCREENTYPE_HIGH:
					
				break;
				
			}
		}
	}
	
	public void loadMusic(){
		mManager.load("data/music/ingame.mp3", Music.class);
		mManager.load("data/music/vientotela.mp3",Music.class);
		mManager.load("data/music/dt.mp3",Music.class);
	}
	
	public void loadMenuMusic(){
		mManager.load("data/music/introninja.mp3", Music.class);
	}
	
	/**
	 * name is the file name without folder or extension, e.g. getSound("shuriken") reads
	 * data/sound/shuriken.mp3.
	 */
	public Music getMusic(String name){
		return mManager.get("data/music/" + name + ".mp3", Music.class);
	}
	
	public Sound getSound(String name){
		return mManager.get("data/sound/"+ name + ".mp3",Sound.class);
	}
	
}
