package de.lorvevo.media.lightsout.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import de.lorvevo.media.lights.util.Field;
import de.lorvevo.media.lights.view.FieldButton;

/**
 * Adapter holding the buttons of the size picker field
 * and keeping track of the picked size
 *
 */
public class SizePickerAdapter extends BaseAdapter implements View.OnClickListener{

	/**
	 * the maximum fields in x direction
	 */
	private int x = 7;
	/**
	 * the maximum fields in y direction
	 */
	private int y = 7;
	/**
	 * starting with a initial size of 3
	 */
	private static final int INIT_SIZE = 3;
	/**
	 * the context where to show the stuff
	 */
	private Context context;
	/**
	 * the grid of buttons
	 */
	private FieldButton[][] fields;
	/**
	 * toggle to make a model square or every possible size
	 */
	private boolean square;
	
	/**
	 * Constructor which takes {@link Context} as a 
	 * param to show the buttons to this context
	 * @param context
	 */
	public SizePickerAdapter(Context context) {
		square = false;
		fields = new FieldButton[x][y];
		this.context = context;
		
		for(int j = 0; j < 7; j++) {
			for(int i = 0; i < 7; i++) {
				// Rows are numbered upside down (row 6 gets j = 0, the bottom row). setJOnFields
				// then overwrites j.
				fields[i][j] = new FieldButton(context, new Field(), i,6-j,INIT_SIZE,INIT_SIZE);
			}
		}
		setJOnFields(INIT_SIZE);
	}

	@Override
	public int getCount() {
		return x*y;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int x = 0, y = 0, i = 0;
		while(i != position) {
			i++;
		    if (++x >= this.x) {
		       x = 0;
		       y++;
		    }
		}
		if(fields[x][y]==null) {
			// The constructor fills all 49 buttons, so this only runs if a slot is empty.
			fields[x][y] = new FieldButton(context, new Field(), x, y,4,4);
		}
		return fields[x][y];
	}
	
	/**
	 * Gets the max x value of an {@link Field} 
	 * @return
	 */
	public int getX() {
		// Every button holds the same iMax/jMax after click(), so any button gives the picked
		// size; it is INIT_SIZE until the first click.
		return fields[0][6].getiMax();
	}
	
	/**
	 * gets the max y value of an {@link Field} 
	 * @return
	 */
	public int getY() {
		return fields[0][6].getjMax();
	}
	
	/** 
	 * (de)activate the square behavior of this picker
	 * @param square
	 */
	public void setSquare(boolean square) {
		this.square = square;
	}

	@Override
	public void onClick(View view) {
		//Do nothing
	}

	/**
	 * Sets the picked size from the position of the clicked field
	 * @param x
	 * @param y
	 */
	public void click(int x, int y) {
				
		// y is flipped because row 6 is the bottom. Both values are clamped to at least 1 and
		// swapped so that x >= y. E.g. (1, 2) becomes x = 1, y = 4, then swaps to x = 4, y = 1.
		if(x <= 0) x = 1;
		y = 6 - y;
		if(y <= 0) y = 1;
		if(x<y) {
			int temp = x;
			x = y;
			y = temp;
		}
		if(square) {
			// In square mode both sides take the larger value.
			y = Math.max(x, y);
			x = y;
		}
		
		setJOnFields(y);
		
		for(int j = 0; j < 7; j++) {
			for(int i = 0; i < 7; i++) {
				fields[i][j].setiMax(x);
				fields[i][j].setjMax(y);
				fields[i][j].invalidate();
			}
		}
		
	}
	/**
	 * Sets the j value on the buttons row by row
	 * @param y
	 */
	private void setJOnFields(int y) {
		int olY = y;
		// Goes from the bottom row up. Rows within y of the bottom get j counting down from y;
		// higher rows get j+6. E.g. y = 2 gives rows 6, 5, 4 the values 2, 1, 0, and row 3 the
		// value 9.
		for(int j = 6; j >= 0; j--) {
			for(int i = 0; i < 7; i++) {
				if((6-j) <= y) {
					fields[i][j].setJ(olY);
				}
				else {
					fields[i][j].setJ(j+6);
				}
			}
			olY--;
		}
	}

}
