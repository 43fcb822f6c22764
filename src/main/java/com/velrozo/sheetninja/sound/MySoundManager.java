package com.velrozo.sheetninja.sound;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;
import com.velrozo.sheetninja.SheetNinja;

import java.util.HashMap;

/**
 * Keeps the sound and tutorial flags as floats (1 or 0) in a JSON map stored in the local file
 * "sndsc". On the first run it is seeded from the bundled copy.
 */
public class MySoundManager {
	
	private SheetNinja mContext;
	public boolean mSoundEnabled = true;
	private Json mJson;
	private HashMap<String, Float> mSound;
	private FileHandle mFile;
	private FileHandle mFileDest;
		
	public MySoundManager(SheetNinja context){
		mContext = context;
	}
	
	
	public void loadSoundOptions(){
		mJson = new  Json();
		mSound = new HashMap<String, Float>();
		//See whether the local options file exists
		if(!Gdx.files.local("sndsc").exists()){
			/*We create the destinator file (we cannot write to internal storage) AND
			 * we read the contents of the internal file (to write the info on the destinated
			 * file)*/
			mFileDest = Gdx.files.local("sndsc");
			// Internal files are read-only, so the bundled defaults are copied to local storage
			// before anything is written.
			mSound = mJson.fromJson(HashMap.class,Gdx.files.internal("data/sndsc"));
			mFileDest.writeString(mJson.toJson(mSound, HashMap.class), false);
			mFile = mFileDest;
		}
		else
			mFile = Gdx.files.local("sndsc");
		//We open the file and get it as a map
		mSound = mJson.fromJson(HashMap.class,mFile);			
	}
	
	
	public void reverseSound() {
		// The key must exist in the file. get returns null for a missing key, and unboxing null
		// for the comparison throws.
		if(mSound.get("SoundEnabled") == 1){
			mSound.remove("SoundEnabled");
			mSound.put("SoundEnabled", 0f);
		}
		else
		{
			mSound.remove("SoundEnabled");
			mSound.put("SoundEnabled", 1f);
		}
		// The whole map is rewritten each time (append is false), replacing the file.
		mFile.writeString(mJson.toJson(mSound, HashMap.class), false);		
	}
	
	public boolean isSoundEnabled(){
		return (mSound.get("SoundEnabled") == 1) ? true : false;			
	}
	
	public boolean isTutorialViewed(){
		return (mSound.get("TutorialWatched") == 1) ? true : false;			
	}
	
	public void setTutorialViewed(){
		if(mSound.get("TutorialWatched") == 0)
		{
			mSound.remove("TutorialWatched");
			mSound.put("TutorialWatched", 1f);
		}
		mFile.writeString(mJson.toJson(mSound, HashMap.class), false);
	}
}
