/*
 * Loads numbered level XML assets into a Model through ModelReader, keeping the last requested
 * level number in one shared instance.
 */
package de.lorvevo.media.lightsout.level;

import android.content.res.AssetManager;

import de.lorvevo.media.lights.IController;
import de.lorvevo.media.lights.model.Model;
import de.lorvevo.media.lights.util.ModelReader;

import java.io.IOException;

public class LevelManager {
	private static LevelManager instance = new LevelManager();
	
	private int lastLevelNumber = -1;
	
	private LevelManager(){}
	
	public static LevelManager getInstance () {
		return instance;
	}
	
	
	public String getFile (int levelNumber) {
		// Adding 10000 makes the file number fixed-width for levels 0 to 9999, e.g. level 7 maps
		// to levels/level10007.xml.
		return "levels/level" + (10000 + levelNumber) + ".xml";  
	}
	
	public int getLevelCount () {
		return 1000;
	}
	
	public Model getModel (IController controller, int levelNumber, AssetManager assetManager) {
		// Set before loading, so a failed read still updates it.
		lastLevelNumber = levelNumber;
		ModelReader mr = new ModelReader();
		try {
			return mr.readModel(assetManager.open(getFile(levelNumber)), controller);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached only when opening or reading the asset throws IOException.
		return null;
	}
	
	public int getLastLevelNumber () {
		return lastLevelNumber;
	}
}
