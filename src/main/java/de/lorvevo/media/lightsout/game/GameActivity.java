package de.lorvevo.media.lightsout.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import de.lorvevo.media.dialog.RateGameDialog;
import de.lorvevo.media.lights.IController;
import de.lorvevo.media.lights.model.Model;
import de.lorvevo.media.lights.view.Firefighter;
import de.lorvevo.media.lights.view.StarDialog;
import de.lorvevo.media.lights.view.Street;
import de.lorvevo.media.lights.view.YesNoDialog;
import de.lorvevo.media.lightsout.LO;
import de.lorvevo.media.lightsout.R;
import de.lorvevo.media.lightsout.adapter.ModelAdapter;
import de.lorvevo.media.lightsout.level.LevelManager;
import de.lorvevo.media.util.Save;

/**
 * A Frame for the game modes.
 * It provides the GUI and puts the Model into {@link ModelAdapter} a GridView
 */
public abstract class GameActivity extends Activity implements IController, View.OnClickListener{

	protected static final int STAR_DIALOG = 0;
	protected static final int RESET_DIALOG = 1;
	protected static final int NEW_GAME_DIALOG = 2;
	protected static final int RATE_DIALOG = 3;
	/**
	 * Static, so it is shared across activity instances. modelClone is the untouched snapshot used
	 * by restart.
	 */
	protected static Model model;
	private static Model modelClone;
	protected GridView gridView;
	protected Button starButton;
	protected Button nextLevelButton;
	protected Button resetButton;
	protected TextView starTextView;
	protected Firefighter fireFighter;
	protected Street street;
	
	private static int currentLevel = 0;
	
	private boolean levelStarted = false;
	private boolean askLater = false;
	private Handler handler = new Handler();
	/**
	 * Redraws the grid every 50 ms (about 20 times a second) until onDestroy removes the callback.
	 */
	private Runnable flame = new Runnable() {
		
		@Override
		public void run() {
			gridView.invalidate();
			handler.postDelayed(this, 50);
		}
	};
	private TextView levelNumberTextView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_layout);
		Save.setContext(this);
		levelNumberTextView = (TextView)findViewById(R.id.levelNumberTextView);
		// Every subclass runs this, so a "level" extra must be present even for Classic and
		// Training mode; their own startGame replaces this model afterwards.
		currentLevel = getIntent().getExtras().getInt("level");
		init();
		startLevel(LevelManager.getInstance().getModel(this, currentLevel, getAssets()));
		handler.post(flame);
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacks(flame);
		super.onDestroy();
	}
	
	/**
	 * Activates the given model and
	 * shows it in the grid
	 * @param model
	 */
	protected void startLevel(Model model) {
		// update() skips the win check while this is false, so setup cannot register a win.
		levelStarted = false;
		GameActivity.model = model;
		try {
			// Snapshot taken before any click, so restart returns to the starting state.
			modelClone = (Model) model.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		gridView.setNumColumns(model.getX());
		gridView.setAdapter(new ModelAdapter(this, model));
		
		// getLastLevelNumber()+1 is the level number shown. Next stays disabled until that level
		// has been passed.
		if(Save.getInt("highestLevelPassed",0)<LevelManager.getInstance().getLastLevelNumber()+1) {
			nextLevelButton.setBackgroundResource(R.drawable.pfeil_n);
			nextLevelButton.setEnabled(false);
		}
		this.setText(""+(LevelManager.getInstance().getLastLevelNumber() + 1));
		updateStarText();
		levelStarted = true;
		onLevelStart();
	}
	
	/**
	 * Gets the GUI elements from the ressources {@link R}
	 */
	private void init() {
		gridView = (GridView)findViewById(R.id.gridView1);
		nextLevelButton = (Button)findViewById(R.id.next_level_button);
		starButton = (Button)findViewById(R.id.star_button);
		resetButton = (Button)findViewById(R.id.resetButton);
		starTextView = (TextView)findViewById(R.id.starTextView);
		fireFighter = (Firefighter)findViewById(R.id.firefighter_image);
		street = (Street)findViewById(R.id.street);
		nextLevelButton.setOnClickListener(this);
		starButton.setOnClickListener(this);
		resetButton.setOnClickListener(this);
	}
	
	/**
	 * Updates the gridView and checks if the game is won
	 * If so a dialog for rating the game will be shown and 
	 * {@link GameActivity#onLevelWon()} will be called
	 */
	@Override
	public void update() {
		if(levelStarted) {
			if(model!=null && model.isWon()) {
				//show rate dialog if the user passed enough levels and wants to be asked
				if(Save.getInt("highestLevelPassed",0)>LO.LEVELS_SOLVED_BEFORE_RATE_QUESTION && Save.getBoolean("NeverAskRateQuastionAgain",true) && !askLater) {
					Intent intent = new Intent();
					intent.setClass(this, RateGameDialog.class);
					startActivityForResult(intent, RATE_DIALOG);
				}
				// Cleared before onLevelWon so each level's win is handled only once.
				levelStarted = false;
				nextLevelButton.setEnabled(true);
				onLevelWon();
			}
		}
		if(gridView!=null) {
			gridView.invalidate();
		}
	}
	/**
	 * Checks if the level has not been passed before
	 * @return true if the level is won for the first time
	 */
	protected boolean isFirstWon() {
		return Save.getInt("highestLevelPassed",0)<(LevelManager.getInstance().getLastLevelNumber()+1);
	}
	/**
	 * subtracts the stars which are needed to turn off the light of all {@link Field}s
	 */
	private void useStar() {
		for(int j = 0; j < model.getY(); j++) {
			for(int i = 0; i < model.getX(); i++) {
				model.getField(i, j).setLightOn(false);
			}
		}
		// Deducts getRequiredStars()+1; for a 4x4 board that is 13 + 1 = 14.
		Save.put("stars",Save.getInt("stars",LO.INITIAL_STARS)-(getRequiredStars()+1));
		update();
		updateStarText();
		LO.getTracker().trackEvent("star", "used", "inLevel", currentLevel);
	}
	
	/**
	 * changes the star number in the GUI
	 */
	protected void updateStarText() {
		starTextView.setText(""+Save.getInt("stars",LO.INITIAL_STARS));
	}

	@Override
	public void onClick(View v) {
		// The intent extra and the field both advance, so a recreated activity resumes at the new
		// level. Levels from 1000 up are not loaded.
		if(v==nextLevelButton && currentLevel<Save.getInt("highestLevelPassed")) {
			getIntent().putExtra("level" , getIntent().getExtras().getInt("level")+1);
			currentLevel++;
			if(currentLevel<1000) {
				startLevel(LevelManager.getInstance().getModel(this, currentLevel,getAssets()));
			}
		}
		else if(v==starButton) {
			if(Save.getInt("stars", LO.INITIAL_STARS)>=getRequiredStars()) {
				// Stars cannot be spent on a board already won or on a level passed earlier.
				if(model.isWon() || !isFirstWon()) {
					Toast.makeText(this, "Level already solved", Toast.LENGTH_SHORT).show();
				}
				else {
					Intent intent = new Intent();
					intent.setClass(this, StarDialog.class);
					intent.putExtra("requiredStars",getRequiredStars());
					startActivityForResult(intent, STAR_DIALOG);
				}
			}
			else {
				Toast.makeText(this, "Not enough stars. You need "+getRequiredStars(), Toast.LENGTH_SHORT).show();
			}
		}
		else if(v==resetButton) {
			Intent intent = new Intent();
			intent.setClass(this, YesNoDialog.class);
			intent.putExtra("text","Really restart?");
			startActivityForResult(intent, RESET_DIALOG);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == STAR_DIALOG) {
			if(resultCode==Activity.RESULT_OK) {
				useStar();
			}
		}
		if(requestCode == RESET_DIALOG) {
			if(resultCode==Activity.RESULT_OK) {
				restart();
			}
		}
		if(requestCode == RATE_DIALOG) {
			if(resultCode==Activity.RESULT_CANCELED) {
				// askLater is an instance field, so cancelling only suppresses the question until
				// this activity ends.
				askLater = true;
			}
		}
	}
	
	/**
	 * sets a clone of the current model again to the model param
	 */
	private void restart() {
		// startLevel clones its argument again, so modelClone stays a fresh copy for later
		// restarts.
		startLevel(modelClone);
		
	}
	/**
	 * @return the count of stars needed to solve the current level
	 */
	private int getRequiredStars() {
		// Truncated to an int: 4x4 gives 16/1.5+3 = 13, and 5x5 gives 19.
		return (int) ((model.getX()*model.getY())/1.5+3);
	}
	/**
	 * sets the level number into the GUI
	 * @param text
	 */
	protected void setText(String text) {
		levelNumberTextView.setText(text);
	}

	/**
	 * invoked when the game won and which code has to be run
	 */
	abstract protected void onLevelWon();
	/**
	 * invoked when the level starts and which code has to be run
	 */
	abstract protected void onLevelStart();

}
