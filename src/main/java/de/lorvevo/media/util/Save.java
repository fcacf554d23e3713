package de.lorvevo.media.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * All state is static, so every instance shares one preferences object; the constructor or
 * setContext must run before any getter or put.
 */
public class Save {
	private static Context ctx;
	private static SharedPreferences.Editor editor;
	private static SharedPreferences preferences;
	
	
	/**
	 * Replaces the shared context for every caller, the same as setContext.
	 */
	public Save(Context context) {
		ctx = context;
		loadPreferences();
	}
	/**
	 * Sets the context and initializes the preferences
	 */
	public static void setContext(Context context){
		ctx = context;
		loadPreferences();
	}

	/**
	 * Initialize preferences
	 */
	private static void loadPreferences(){
		preferences = PreferenceManager.getDefaultSharedPreferences(ctx);
		// One editor is kept and reused by every put, and each put commits at once, so no change
		// waits for a later call.
		editor = preferences.edit();
	}

	/*
	 *  Getter methods
	 */

	/**
	 * Get a stored integer value by id
	 * @param id Key of the stored int
	 * @return Stored value, or zero if id is unknown
	 */
	public static int getInt(String id){
		// A missing key and a stored zero both return 0; use contains or the overload with a
		// default to tell them apart.
		return preferences.getInt(id, 0);
	}

	/**
	 * Get a stored integer value by id
	 * @param id Key of the stored int
	 * @param val Default value if id is unknown
	 * @return Stored value, or val if id is unknown
	 */
	public static int getInt(String id, int val){
		return preferences.getInt(id, val);
	}

	/**
	 * Get a stored String by ID
	 * @param id Key of the stored String
	 * @return Stored String, or an empty String if id is unknown
	 */
	public static String getString(String id){
		return preferences.getString(id, "");
	}

	/**
	 * Get a stored String by ID
	 * @param id Key of the stored String
	 * @param val Default value if id is unknown
	 * @return Stored String, or val if id is unknown
	 */
	public static String getString(String id, String val){
		return preferences.getString(id, val);
	}

	/**
	 * Get a stored boolean value by ID
	 * @param id Key of the stored boolean value
	 * @return False if id is unknown
	 */
	public static boolean getBoolean(String id){
		return preferences.getBoolean(id, false);
	}

	/**
	 * Get a stored boolean value by ID
	 * @param id Key of the stored boolean value
	 * @param defaultValue Default value if id is unknown
	 * @return True or False depending on the stored value
	 */
	public static boolean getBoolean(String id, boolean defaultValue){
		return preferences.getBoolean(id, defaultValue);
	}

	/**
	 * Returns the stored long by ID
	 * @param id Key of the stored long
	 * @return Stored value, or zero if id is unknown
	 */
	public static long getLong(String id) {
		return preferences.getLong(id, 0);
	}

	/**
	 * Returns the stored long by ID
	 * @param id Key of the stored long
	 * @param val Default value if id is unknown
	 * @return Stored value, or val if id is unknown
	 */
	public static long getLong(String id, long val) {
		return preferences.getLong(id, val);
	}

	/*
	 *  Setter methods and version with commit. Commit waits until it is stored in the file system.
	 */

	/**
	 * Stores a String with the appropriate ID
	 * @param id Key of the stored String
	 * @param value String to store
	 */
	public static void put(String id, String value){
		editor.putString(id, value);
		// commit blocks until the value is written to storage, so calling put on the main thread
		// waits on disk I/O.
		editor.commit();
	}

	/**
	 * Stores a integer with the appropriate ID
	 * @param id Key of the stored integer
	 * @param value Integer to store
	 */
	public static void put(String id, int value){
		editor.putInt(id, value);
		editor.commit();
	}

	/**
	 * Stores a long with the appropriate ID
	 * @param id Key of the stored long
	 * @param value Long to store
	 */
	public static void put(String id, long value){
		editor.putLong(id, value);
		editor.commit();
	}

	/**
	 * Stored a boolean value with the appropriate ID
	 * @param id Key of the boolean value
	 * @param value To store boolean value
	 */
	public static void put(String id, boolean value){
		editor.putBoolean(id, value);
		editor.commit();
	}

	/**
	 * Checks whether a key with id is available in the stored entries
	 * @param id Key to check
	 * @return True if id key is known
	 */
	public static boolean contains(String id){
		return preferences.contains(id);
	}
}
