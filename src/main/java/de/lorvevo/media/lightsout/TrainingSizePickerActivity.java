/*
 * Reuses the classic size picker's screen but lets width and height differ, then starts the
 * training game with the picked size.
 */
package de.lorvevo.media.lightsout;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import de.lorvevo.media.lights.view.LevelSizePicker;
import de.lorvevo.media.lightsout.game.TrainingMode;

/**
 * The size picker of the training mode: boards of any width and height
 */
public class TrainingSizePickerActivity extends ClassicSizePickerActivity{

	private LevelSizePicker sizePicker;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The picker is found by the classic layout's id, so this activity shares that screen.
		sizePicker = (LevelSizePicker)findViewById(R.id.classic_levelSizePicker);
		sizePicker.setSquare(false);
	}

	@Override
	public void onClick(View v) {
		// Only the start button acts. The parent's onClick is not called, so other clicks do
		// nothing here.
		if(v.getId() == R.id.classic_start_button){
			Intent intent = new Intent();
			intent.setClass(this, TrainingMode.class);
			// Adds one to each picked size. In the tests, a touch on cell (6, 1) deals a board 7
			// wide and 6 high.
			intent.putExtra("x", sizePicker.getXSize() + 1);
			intent.putExtra("y", sizePicker.getYSize() + 1);
			startActivity(intent);
		}
	}
}
