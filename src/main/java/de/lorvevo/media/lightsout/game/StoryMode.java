/*
 * Supplies the story-mode reactions to level start and level win, which GameActivity calls. On
 * start it clears the win truck and shows the level message. On a win it rewards and records a
 * first-time pass, freezes the board, and then shows a firefighter message or the win truck.
 */
package de.lorvevo.media.lightsout.game;

import android.os.Bundle;
import android.util.DisplayMetrics;

import de.lorvevo.media.lightsout.LO;
import de.lorvevo.media.lightsout.R;
import de.lorvevo.media.lightsout.adapter.ModelAdapter;
import de.lorvevo.media.lightsout.level.LevelManager;
import de.lorvevo.media.util.Save;

/**
 * Activity for the actual story mode
 * 
 *
 */
public class StoryMode extends GameActivity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			LO.getTracker().trackPageView("/story");
		} catch (Exception e) { }
	}
	
	@Override
	protected void onLevelWon() {
		setVisible();
	
		// isFirstWon must be read before highestLevelPassed is raised below, since afterwards it
		// returns false. This limits the star reward to a level's first win.
		if(isFirstWon()) {
			Save.put("stars",Save.getInt("stars",LO.INITIAL_STARS)+1); //add a star as a prize for completing the level
			Save.put("highestLevelPassed",LevelManager.getInstance().getLastLevelNumber()+1);
		}
		((ModelAdapter)gridView.getAdapter()).setEnabled(false);
		updateStarText();

		try {
			LO.getTracker().trackEvent("level", "won", ""+(LevelManager.getInstance().getLastLevelNumber()+1), 0);
		} catch (Exception e) { }
		
		fireFighter.showLevelWonMessage(LevelManager.getInstance().getLastLevelNumber()+1);
		
		// Gives a 20% chance of a tip once past level 5.
		if(Math.random()<0.2 && LevelManager.getInstance().getLastLevelNumber()+1>5) {
			fireFighter.showRandomTip();
		}
		
		if(!fireFighter.isShowingMessage()) {
			DisplayMetrics metrics = new DisplayMetrics();
			this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			// When no message is already showing, a square board on a 120 or 160 dpi screen gets a
			// tip in place of the win truck.
			if(metrics.densityDpi==120 && model.getX()==model.getY()) {
				fireFighter.showRandomTip();
			}
			else if (metrics.densityDpi==160 && model.getX()==model.getY()) {
				fireFighter.showRandomTip();
			}
			else {
				street.showWinTruck();
			}
		}
	}
	
	/**
	 * Shows the next level button as active
	 */
	private void setVisible() {
		nextLevelButton.setBackgroundResource(R.drawable.pfeil_r);
	}

	@Override
	protected void onLevelStart() {
		fireFighter.dismiss();
		street.removeWinTruck();
		
		fireFighter.showLevelMessage(LevelManager.getInstance().getLastLevelNumber()+1);
	}
}
