/*
 * Decorative street scene in which each touch-down creates an ImageView car. The car drives across
 * the view on one of three lanes in a random direction and is removed when its animation ends. A
 * separate win truck slides in from the right and stays parked until removeWinTruck clears and
 * removes it.
 */
package de.lorvevo.media.lights.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import de.lorvevo.media.ad.R;

import java.util.ArrayList;

public class Street extends RelativeLayout implements View.OnTouchListener {

	/**
	 * Lane heights are fractions of the view height, used for left-to-right cars here and
	 * right-to-left cars in yr. For example, 0.28 in a 500-pixel view puts a car 140 pixels down.
	 */
	private static final float yl[] = { 0.10f, 0.28f, 0.55f };
	private static final float yr[] = { 0.04f, 0.22f, 0.45f };

	/**
	 * Car drawables for each direction must be AnimationDrawables, because onTouch casts the
	 * background to that type and starts it.
	 */
	private ArrayList<Integer> lrRes = new ArrayList<Integer>();
	private ArrayList<Integer> rlRes = new ArrayList<Integer>();

	public Street(Context context) {
		super(context);
		init();
	}

	public Street(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public Street(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		truck = new ImageView(getContext());
		lrRes.add(R.drawable.feuerwehr_lr);
		lrRes.add(R.drawable.auto1_lr);
		lrRes.add(R.drawable.auto2_lr);

		rlRes.add(R.drawable.feuerwehr_rl);
		rlRes.add(R.drawable.auto1_rl);
		rlRes.add(R.drawable.auto2_rl);

		setOnTouchListener(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			Animation translate;
			final ImageView iv = new ImageView(getContext());
			// Half the time a car goes left to right, from 250 pixels off the left edge to 100
			// past the right; otherwise it takes the reverse path. Each random index stays in
			// range because Math.random() is below 1.
			if (Math.random() < 0.5) {
				iv.setBackgroundResource(lrRes.get((int) (Math.random() * lrRes.size())));

				int height = (int) (getHeight() * yl[(int) (Math.random() * yl.length)]);
				translate = new TranslateAnimation(-250, getWidth() + 100, height, height);
			} else {
				iv.setBackgroundResource(rlRes.get((int) (Math.random() * rlRes.size())));

				int height = (int) (getHeight() * yr[(int) (Math.random() * yr.length)]);
				translate = new TranslateAnimation(getWidth() + 100, -250, height, height);
			}
			final AnimationDrawable blinkAnim = (AnimationDrawable) iv.getBackground();

			final AnimationSet as = new AnimationSet(true);

			// Duration falls between 2.5 and 5.5 seconds.
			translate.setDuration((long) (2500 + (Math.random() * 3000)));

			as.addAnimation(translate);

			as.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationEnd(Animation animation) {
					// Removal is posted to run after the current callback returns, so the car
					// leaves the layout outside the animation dispatch.
					post(new Runnable() {

						@Override
						public void run() {
							removeView(iv);
						}

					});
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationStart(Animation animation) {
				}

			});
			addView(iv);
			iv.startAnimation(as);
			blinkAnim.start();
		}
		// Returning false lets the layout's own touch handling run as well.
		return false;
	}

	ImageView truck;

	/**
	 * For 1.5 seconds the truck slides from 100 pixels past the right edge to a tenth of the
	 * width. The second translation starts after that, repeats forever and keeps the set running,
	 * so the truck stays put.
	 */
	public void showWinTruck() {
		truck = new ImageView(getContext());
		truck.setBackgroundResource(R.drawable.firetruck_won_rl);
		int x = getWidth() / 10;
		int y = 0;

		Animation translate = new TranslateAnimation(getWidth() + 100, x, y, y);
		AnimationSet as = new AnimationSet(true);
		translate.setDuration(1500);

		Animation standing = new TranslateAnimation(0, 0, y, y);
		standing.setStartOffset(1500);
		standing.setDuration(100);
		standing.setRepeatCount(Animation.INFINITE);

		as.addAnimation(translate);
		as.addAnimation(standing);

		addView(truck);
		truck.setVisibility(VISIBLE);
		truck.startAnimation(as);
	}

	/**
	 * The animation is cleared before the truck is hidden and removed, so the endless standing
	 * animation stops driving the view.
	 */
	public void removeWinTruck() {
		truck.setAnimation(null);
		truck.setVisibility(ImageView.INVISIBLE);
		removeView(truck);
	}
}
