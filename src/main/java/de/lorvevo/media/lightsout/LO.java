/*
 * Shared game constants, plus access to the analytics tracker singleton.
 */
package de.lorvevo.media.lightsout;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

public class LO {
	/**
	 * GalleryActivity compares this value with highestLevelPassed, and the rate question can
	 * appear only once the player has passed more levels than this.
	 */
	public static final int LEVELS_SOLVED_BEFORE_RATE_QUESTION = 28;
	public static final int LEVELS_SOLVED_UNTIL_TUTORIAL_REMOVED = 20;
	public static final int INITIAL_STARS = 10;
	public static final int STARS_FOR_SHARING_AGAIN = 5;
	public static final int STARS_FOR_SHARING_FIRST_TIME = 25;
	public static final String LAST_SHARE = "lastShare";
	public static final String FIRST_FACEBOOK_SHARE = "fistFacebookShare";
	/**
	 * This is 86,400,000 milliseconds.
	 */
	public static final long TIME_UNTIL_NEXT_SHARE = 1000 * 60 * 60 * 24; // 1 Tag
	
	public static GoogleAnalyticsTracker getTracker(){
		return GoogleAnalyticsTracker.getInstance();
	}
}
