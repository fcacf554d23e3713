/*
 * A square size picker that loads a layout holding a GridView, attaches a SizePickerAdapter and
 * turns each touch on the grid into cell coordinates passed to the adapter's click method. The
 * chosen width and height are read back from the adapter through getXSize and getYSize.
 */
package de.lorvevo.media.lights.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import de.lorvevo.media.ad.R;
import de.lorvevo.media.lightsout.adapter.SizePickerAdapter;

public class LevelSizePicker extends LinearLayout{
	private GridView gridView;
	private SizePickerAdapter adapter;
	
	public LevelSizePicker(Context context){
		super(context);
		init();
	}
	public LevelSizePicker(Context context, AttributeSet attr){
		super(context, attr);
		init();
	}
	
	private void init(){
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.level_size_picker, this);
		
		gridView = (GridView)findViewById(R.id.sizePicker_gridView);
		
		adapter = new SizePickerAdapter(getContext());
		gridView.setAdapter(adapter);
		gridView.setOnTouchListener(touch);
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// keep the picker square
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}
	
	 /**
	  * Cell size is the shorter grid side divided by 7 using integer division, so in a 350-pixel
	  * grid each cell is 50 pixels and a touch at x=120 maps to column 2. Coordinates are capped
	  * at 6, and the adapter only hears about a change of cell. Returning false leaves the event
	  * to the grid.
	  */
	 View.OnTouchListener touch = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent e) {
			float size;
			int x;
			int y;
			
			if(gridView.getWidth() < gridView.getHeight()){
				size = gridView.getWidth() / 7;
			}else{
				size = gridView.getHeight() / 7;
			}
			
			x = (int)(e.getX() / size);
			y = (int)(e.getY() / size);
			if(x > 6) x = 6;
			if(y > 6) y = 6;
			
			if(x != adapter.getX() || y != adapter.getY()){
				adapter.click(x, y);
			}
			return false;
		}
	};
	
	public int getXSize(){
		return adapter.getX();
	}
	public int getYSize(){
		return adapter.getY();
	}
	
	public void setSquare(boolean square){
		adapter.setSquare(square);
	}
}
