/*
 * Runs repeated random games in a size taken from the launching intent, with each side defaulting
 * to 4 when its extra is missing. It relies on GameActivity's startup, then hides the star and
 * next-level controls and swaps in a random model. After each win, a yes/no dialog either starts a
 * fresh game or finishes the activity.
 */
package de.lorvevo.media.lightsout.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import de.lorvevo.media.lights.model.ModelGenerator;
import de.lorvevo.media.lights.view.YesNoDialog;
import de.lorvevo.media.lightsout.LO;

/**
 * The class that runs the training mode with random models of the chosen size
 * 
 *
 */
public class TrainingMode extends GameActivity{

	private int count = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This private init does not override GameActivity's own init, which has already run in
		// super.onCreate and found the buttons hidden here.
		init();
		startGame();
		try {
			LO.getTracker().trackPageView("/arcade");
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
	 * Starts the random model
	 */
	private void startGame() {
		int x = 4;
		int y = 4;
		Intent intent = getIntent();
		if(intent.hasExtra("x")) {
			Bundle extras = intent.getExtras();
			x = extras.getInt("x");
		}
		if(intent.hasExtra("y")) {
			Bundle extras = intent.getExtras();
			y = extras.getInt("y");
		}
		startLevel(ModelGenerator.generateRandomModel(x,x,y,y, this));
		count++;
		// This follows startLevel, so the count of games played replaces the level number that
		// startLevel writes into the label.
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
		// Star, reset and rate results are already handled by GameActivity through the super call
		// above.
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
		//TrainingMode does not need to start any features on starting a level	
	}
}
