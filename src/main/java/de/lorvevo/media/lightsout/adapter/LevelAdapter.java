/*
 * Fills a grid with 100 level-number cells for one page, numbering them from the page index and
 * marking each open or locked from the saved highest passed level. Each view is built once per
 * position and cached, so convertView is never used and a cell's lock state is fixed when it is
 * first built.
 */
package de.lorvevo.media.lightsout.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import de.lorvevo.media.lights.view.LevelNumberView;
import de.lorvevo.media.util.Save;

/**
 * Displays the level numbers in the main GridView in the {@link StoryMode}
 *
 */
public class LevelAdapter extends BaseAdapter{

	private int site;
	private Context context;
	private LevelNumberView[] numberViews = new LevelNumberView[100];
	public LevelAdapter(Context context, int site) {
		this.context = context;
		this.site = site;
	}
	
	@Override
	public int getCount() {
		return 100;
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
		if(numberViews[position]==null) {
			// Page 1, position 0 gives level 101.
			int levelNumber = (site*100)+position+1;
			// A level is open when it is at most one past the highest passed level: with 5 passed,
			// level 6 is open (4 < 5) and level 7 is locked (5 < 5 fails).
			if(levelNumber-2 < Save.getInt("highestLevelPassed", 0)) {
				numberViews[position] = new LevelNumberView(context, true);
			}
			else {
				numberViews[position] = new LevelNumberView(context, false);
			}
			numberViews[position].setText(""+(levelNumber));
		}
		return numberViews[position];
	}

}
