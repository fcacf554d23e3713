/*
 * A text view styled by whether its level is passed, with darker text on a lighter background when
 * passed, and measured square.
 */
package de.lorvevo.media.lights.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

public class LevelNumberView extends TextView {
	/**
	 * Read only in init, so it must be set before init runs, as the constructors taking passed do;
	 * changing it later does not restyle.
	 */
	boolean passed = false;

	public LevelNumberView(Context context) {
		super(context);
		init();
	}

	public LevelNumberView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public LevelNumberView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public LevelNumberView(Context context, AttributeSet attrs, int defStyle,
			boolean passed) {
		super(context, attrs, defStyle);
		this.passed = passed;
		init();
	}

	public LevelNumberView(Context context, AttributeSet attrs, boolean passed) {
		super(context, attrs);
		this.passed = passed;
		init();
	}

	public LevelNumberView(Context context, boolean passed) {
		super(context);
		this.passed = passed;
		init();
	}

	private void init() {
		setTextSize(30);
		if (passed) {
			setTextColor(Color.DKGRAY);
			setBackgroundColor(Color.argb(200, 200, 200, 200));
		} else {
			setTextColor(Color.argb(255, 200, 200, 200));
			setBackgroundColor(Color.argb(150, 150, 150, 150));
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The width spec is used for both dimensions, so the view is square.
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}
}
