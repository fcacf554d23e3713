/*
 * Runs repeated classic games of one size. GameActivity.onCreate first builds the screen and loads
 * a level; this class then hides the star and next-level controls and replaces that level with a
 * generated classic model. After each win a dialog asks about a new game: yes starts another and
 * raises the on-screen counter, no closes the activity.
 */
package de.lorvevo.media.lightsout.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import de.lorvevo.media.lights.model.ModelGenerator;
import de.lorvevo.media.lights.view.YesNoDialog;
import de.lorvevo.media.lightsout.LO;

public class ClassicMode extends GameActivity{
	
	private int count = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
		startGame();
		
		try {
			// Tracking failures are swallowed, so they cannot abort startup.
			LO.getTracker().trackPageView("/classic");
		} catch (Exception e) { }
	}

	/**
	 * Hide super level mode buttons
	 */
	private void init() {
		nextLevelButton.setVisibility(View.INVISIBLE);
		starButton.setVisibility(View.INVISIBLE);
		starTextView.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Starts the classic model
	 */
	private void startGame() {
		// Defaults to size 4 when the launching intent carries no "size" extra.
		int size = 4;
		Intent intent = getIntent();
		if(intent.hasExtra("size")) {
			Bundle extras = intent.getExtras();
			size = extras.getInt("size");
		}
		startLevel(ModelGenerator.generateClassicModel(size, this));
		count++;
		// This runs after startLevel, which writes the level number into the same label, so the
		// count of games played is what stays shown.
		this.setText(""+count);
	}

	@Override
	protected void onLevelWon() {
		Intent intent = new Intent();
		intent.setClass(this, YesNoDialog.class);
		intent.putExtra("text","You won! Start new game?");
		startActivityForResult(intent, GameActivity.NEW_GAME_DIALOG);
		
	
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode==GameActivity.NEW_GAME_DIALOG) {
			if(resultCode==Activity.RESULT_OK) {
				startGame();
			}
			else {
				finish();
			}
		}
	}

	@Override
	protected void onLevelStart() {
		street.removeWinTruck();
	}
}
