/*
 * Keeps the five best scores in a map from rank keys "1" to "5" and stores it as JSON in the local
 * file snsc. The constructor seeds that file from the bundled data/snsc when the file is missing,
 * then reads it back. addScore inserts a score and rewrites the file, and getScores copies the map
 * into one array that is reused on every call.
 */
package com.velrozo.sheetninja.scoremanager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;

import java.util.HashMap;

public class ScoreManager {
	
  private int MAX_SCORES = 5;
  private FileHandle mFile;
  private FileHandle mFileDest;
  private HashMap<String, Float> mScores;
  private float[] arrayScores;	
  private Json mJson;
  
  public ScoreManager() {
    mJson = new Json();
    mScores = new HashMap<String, Float>();
    
    mFile = Gdx.files.local("snsc");
    // CREATE ONLY ONE TIME SNSC
    if (!Gdx.files.local("snsc").exists()) {
      mFileDest = Gdx.files.local("snsc");
      mScores = mJson.fromJson(HashMap.class, Gdx.files.internal("data/snsc"));
      mFileDest.writeString(mJson.toJson(mScores, HashMap.class), false);
      mFile = mFileDest;
    } else {
      mFile = Gdx.files.local("snsc");
    }

    arrayScores = new float[MAX_SCORES];
    mScores = mJson.fromJson(HashMap.class, mFile);
    mScores.get("1");
  }
  
  public void addScore(float sc) {
    // Walks ranks from 1 to 5; wherever the carried score is higher, it takes that slot and
    // carries the displaced score onward. With 50, 40, 30, 20, 10 and a new 35, ranks 3 to 5
    // become 35, 30, 20, and 10 drops out. A tie does not displace a score.
    for (int i = 1; i <= MAX_SCORES; i++) {
      if (mScores.get(""+i) < sc) {
          float tmpScore = mScores.get(""+i);
          System.out.println("Nueva puntuacion: " + sc + " es mayor que puntuacion " + mScores.get(""+i) + " en posicion " + i + ".");
          mScores.remove(""+i);
          mScores.put(""+i, sc);
          sc = tmpScore;
      }
    }
    for (int i = 0; i < mScores.size(); i++) {
      arrayScores[i] = mScores.get("" + (i + 1));
    }
    mFile.writeString(mJson.toJson(mScores, HashMap.class), false);
  }
  
  public float[] getScores() {
    for (int i = 0; i < mScores.size(); i++) {
      arrayScores[i] = mScores.get("" + (i + 1));
    }
    return arrayScores;
  }
	
}
