/*
 * Shows a Model's fields as one cached FieldButton per cell and routes clicks back into the model.
 * getView maps a position to a column and row, then creates that button on first request and
 * reuses it afterwards. onClick hands the button's coordinates to Model.clickField and redraws the
 * grid, unless setEnabled(false) has frozen the board.
 */
package de.lorvevo.media.lightsout.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import de.lorvevo.media.lights.model.Model;
import de.lorvevo.media.lights.view.FieldButton;

/**
 * Displays and manages all {@link FieldButton}s of the given {@link Model} for the given {@link Context}    
 *
 */
public class ModelAdapter extends BaseAdapter implements View.OnClickListener{

	private Context context;
	private Model model;
	private boolean enabled;
	private FieldButton[][] fieldButton;
	public ModelAdapter(Context context, Model model) {
		enabled = true;
		this.model = model;
		this.context = context;
		fieldButton = new FieldButton[model.getX()][model.getY()];
	}
	
	@Override
	public int getCount() {
		return model.getX()*model.getY();
	}

	@Override
	public Object getItem(int position) {
		int x = position%model.getX();
		int y = position/model.getX();
		return model.getField(x, y);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int x = 0, y = 0, i = 0;
		// Walks the positions row by row, wrapping x at the model width. With width 4, position 6
		// ends at x=2, y=1, the same cell that getItem gets by modulo and division.
		while(i != position) {
			i++;
		    if (++x >= model.getX()) {
		       x = 0;
		       y++;
		    }
		}
		if(fieldButton[x][y]==null) {
			fieldButton[x][y] = new FieldButton(context, model.getField(x,y), x, y, model.getX()-1, model.getY()-1);
			fieldButton[x][y].setOnClickListener(this);
		}
		return fieldButton[x][y];
	}

	@Override
	public void onClick(View v) {
		if(v instanceof FieldButton && enabled) {
			model.clickField(((FieldButton)v).getI(), ((FieldButton)v).getJ());
			// Redraws the whole grid rather than only the clicked button. invalidateAll indexes
			// every cell, so it relies on getView having already created all the buttons.
			invalidateAll();
		}
	}

	/**
	 * Invalidates all {@link FieldButton}s
	 */
	private void invalidateAll() {
		for(int j = 0; j < model.getY(); j++) {
			for(int i = 0; i < model.getX(); i++) {
				fieldButton[i][j].invalidate();
			}
		}
	}

	/**
	 * Disable/enable the game itself. no more {@link Field}s will be manipulated if <code>enable = false</code>
	 * @param enabled
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

}
