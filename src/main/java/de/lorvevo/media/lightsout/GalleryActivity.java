/*
 * Level browser for story mode in which a grid shows one page of levels through a LevelAdapter.
 * The arrow buttons move between pages 0 to 9, and tapping an unlocked level or the resume button
 * starts StoryMode with a "level" extra. Progress comes from the saved "highestLevelPassed" value.
 * Once enough levels are passed, some taps first open a rate dialog, and cancelling it suppresses
 * the question for this activity instance.
 */
package de.lorvevo.media.lightsout;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import de.lorvevo.media.dialog.RateGameDialog;
import de.lorvevo.media.lightsout.adapter.LevelAdapter;
import de.lorvevo.media.lightsout.game.StoryMode;
import de.lorvevo.media.util.Save;

public class GalleryActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {
	private static final int RATE_DIALOG = 0;

	private LinearLayout layout;
	private GridView gallery;
	/**
	 * Current page index, kept between 0 and 9 by onClick.
	 */
	private int site = 0;
	
	private Button leftButton;
	private Button rightButton;
	private Button resumeButton;
	
	private TextView levelTextView;
	
	/**
	 * Set when the rate dialog is cancelled, and kept only for as long as this activity instance
	 * lives.
	 */
	private boolean askLater = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery_layout);
		
		// Save gets its context here, before any saved value is read.
		Save.setContext(this);
		
		// Analytics failures are swallowed so they cannot stop the activity from starting.
		try{
			LO.getTracker().trackPageView("/gallery");
		}catch(Exception e){
			
		}
		
		init();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		gallery.setOnItemClickListener(this);
		
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		resumeButton.setOnClickListener(this);
		
		// A page that onClick stored in the intent is restored when the activity resumes.
		if(getIntent().hasExtra("site")){
		site = getIntent().getExtras().getInt("site");
		}
		gallery.setAdapter(new LevelAdapter(this, site));
		updateText();
	}

	private void init() {
		layout = (LinearLayout) findViewById(R.id.linearLayout1);
		gallery = (GridView) findViewById(R.id.gridView1);
		
		leftButton = (Button)findViewById(R.id.left_button);
		rightButton = (Button)findViewById(R.id.right_button);
		resumeButton = (Button)findViewById(R.id.resume_level_button);
		
		levelTextView = (TextView)findViewById(R.id.level_textView);
		
		layout.setBackgroundColor(Color.argb(128, 0, 0, 0));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		
		if(Save.getInt("highestLevelPassed", 0) > LO.LEVELS_SOLVED_BEFORE_RATE_QUESTION){
			// Only odd positions such as 1, 3 and 5 can open the dialog, and only when more than
			// 28 levels are passed and the saved flag, which defaults to true, is still set.
			if((pos + 1) % 2 == 0){
				if(Save.getBoolean("NeverAskRateQuastionAgain", true) && !askLater){
					Intent intent = new Intent();
					intent.setClass(this, RateGameDialog.class);
					startActivityForResult(intent, RATE_DIALOG);
					return;
				}
			}
		}
		
		// For example, page 2 and position 5 give level 205, which opens only if
		// highestLevelPassed is at least 205.
		int levelNumber = site * 100 + pos;
		if(levelNumber - 1 < Save.getInt("highestLevelPassed", 0)){
			startLevel(levelNumber);
		}else{
			Toast.makeText(this, "Solve Level " + levelNumber + " first", Toast.LENGTH_SHORT).show();
		}
	}
	
	
	private void updateText(){
		levelTextView.setText(site * 100 + 1 + " - " + (site * 100 + 100));
	}
	
	private void startLevel(int levelNumber){
		Intent intent = new Intent();
		intent.setClass(this, StoryMode.class);
		intent.putExtra("level", levelNumber);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		if(v == resumeButton){
			int levelNumber = Save.getInt("highestLevelPassed", 0);
			
			// Resume starts the level whose number equals highestLevelPassed, unless that number
			// is 999 or more.
			if(levelNumber >= 999) return;
			startLevel(levelNumber);
			return;
		}
		
		if(v == leftButton){
			site--;
		}

		if(v == rightButton){
			site++;
		}
		
		if(site < 0)
			site = 0;
		if(site >= 10)
			site = 9;
		// The page is stored in the intent because onResume reads it from there.
		getIntent().putExtra("site", site);
		
		gallery.setAdapter(new LevelAdapter(this, site));
		updateText();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if(requestCode == RATE_DIALOG){
			// Only a cancel sets askLater, so the question can come back after any other result.
			if(resultCode == RESULT_CANCELED){
				askLater = true;
			}
		}
	}
	
}
