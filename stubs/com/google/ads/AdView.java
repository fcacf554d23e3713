package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the AdMob banner (ad service), not the real service: an empty view.
 */
public class AdView extends View {

	/**
	 * Loads no ads.
	 */
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
