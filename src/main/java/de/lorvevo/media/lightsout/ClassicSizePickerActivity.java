/*
 * Lets the player choose a board size for classic mode on a square LevelSizePicker, then starts
 * ClassicMode with that size in the "size" extra.
 */
package de.lorvevo.media.lightsout;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import de.lorvevo.media.lights.view.LevelSizePicker;
import de.lorvevo.media.lightsout.game.ClassicMode;

public class ClassicSizePickerActivity extends Activity implements View.OnClickListener{

	private LevelSizePicker sizePicker;
	private Button start;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.classic_size_picker);
		
		sizePicker = (LevelSizePicker)findViewById(R.id.classic_levelSizePicker);
		start = (Button)findViewById(R.id.classic_start_button);
		start.setOnClickListener(this);
		
		sizePicker.setSquare(true);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		// The larger of the two picked values, raised to at least 1, plus one becomes the size.
		// Picks of 4 and 2 give 5, and picks of 0 and 0 give 2.
		if(v == start){
			int size;
			size = sizePicker.getXSize();
			if (size < sizePicker.getYSize()) size = sizePicker.getYSize();
			if (size < 1) size = 1;
			size++;
			
			Intent intent = new Intent();
			intent.setClass(this, ClassicMode.class);
			intent.putExtra("size", size);
			startActivity(intent);
		}
	}
}
