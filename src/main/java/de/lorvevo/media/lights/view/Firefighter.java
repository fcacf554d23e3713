/*
 * Shows a queue of text messages over an inflated layout, one at a time: adding a message displays
 * it at once if none is showing, and each tap on the view shows the next one or, when the queue is
 * empty, clears and hides it. Messages come from string arrays chosen by level number, from a
 * random tip, or from callers directly.
 */
package de.lorvevo.media.lights.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.lorvevo.media.ad.R;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class Firefighter extends RelativeLayout implements View.OnClickListener {

	private Queue<String> messages = new LinkedList<String>();
	private TextView textView;
	/**
	 * Set by showNextMessage and cleared only by dismiss, so it stays true after the last message
	 * has been taken from the queue.
	 */
	private boolean isMessageShown = false;

	/**
	 * Fractions of the view's size used as the text margins in onSizeChanged.
	 */
	private float top = 0.137f;
	private float left = 0.088f;

	public Firefighter(Context context) {
		super(context);
		init();
	}

	public Firefighter(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public Firefighter(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.firefighter, this);
		textView = new TextView(getContext());
		textView.setTextColor(Color.BLACK);
		textView.setTextSize(25);
		textView.setText(null);

		setOnClickListener(this);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// For a 1000 by 600 view the margins are left 88, top 82, right 93 and bottom 82.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp.setMargins((int) (getWidth() * left), (int) (getHeight() * top),
				(int) (getWidth() * left) + 5, (int) (getHeight() * top));
		textView.setLayoutParams(lp);
		// The text view is added only on the first size change; later ones just update its layout
		// params.
		if (textView.getParent() == null) {
			addView(textView, lp);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == this && !showNextMessage()) {
			dismiss();
		}
	}

	public void addMessages(int stringArrayReference) {
		String[] messages = getContext().getResources().getStringArray(
				stringArrayReference);
		addMessages(messages);
	}

	public void addMessages(List<String> messages) {
		for (String message : messages) {
			addMessage(message);
		}
	}

	public void addMessages(String[] messages) {
		for (String message : messages) {
			addMessage(message);
		}
	}

	public void addMessage(String message) {
		messages.add(message);
		if (!isMessageShown) {
			showNextMessage();
		}
	}

	/**
	 * Returns false and leaves the view as it is when the queue is empty.
	 */
	public boolean showNextMessage() {
		boolean result = false;
		if (!messages.isEmpty()) {
			isMessageShown = true;
			setVisibility(View.VISIBLE);
			textView.setText(messages.poll());
			result = true;
		}
		return result;
	}

	public void showRandomTip() {
		String[] tips = getContext().getResources()
				.getStringArray(R.array.tips);
		// Math.random is below 1, so the index runs from 0 to length - 1, e.g. 4 for five tips and
		// 0.99.
		messages.add(tips[(int) (Math.random() * tips.length)]);
		if (!isMessageShown) {
			showNextMessage();
		}
	}

	/**
	 * Pending messages are dropped, not just hidden.
	 */
	public void dismiss() {
		messages.clear();
		isMessageShown = false;
		setVisibility(View.INVISIBLE);
	}

	/**
	 * Only levels 1, 2 and 5 have messages; other levels add nothing.
	 */
	public void showLevelMessage(int level) {
		switch (level) {
		case 1:
			addMessages(R.array.level_1);
			break;
		case 2:
			addMessages(R.array.level_2);
			break;
		case 5:
			addMessages(R.array.level_5);
			break;

		}
	}

	/**
	 * Levels without a case add nothing.
	 */
	public void showLevelWonMessage(int level) {
		switch (level) {
		case 1:
			addMessages(R.array.level_won_1);
			break;
		case 2:
			addMessages(R.array.level_won_2);
			break;
		case 10:
			addMessages(R.array.level_won_10);
			break;
		case 25:
			addMessages(R.array.level_won_25);
			break;
		case 42:
			addMessages(R.array.level_won_42);
			break;
		case 50:
			addMessages(R.array.level_won_50);
			break;
		case 100:
			addMessages(R.array.level_won_100);
			break;
		case 150:
			addMessages(R.array.level_won_150);
			break;
		case 200:
			addMessages(R.array.level_won_200);
			break;
		case 250:
			addMessages(R.array.level_won_250);
			break;
		case 300:
			addMessages(R.array.level_won_300);
			break;
		case 350:
			addMessages(R.array.level_won_350);
			break;
		case 400:
			addMessages(R.array.level_won_400);
			break;
		case 450:
			addMessages(R.array.level_won_450);
			break;
		case 500:
			addMessages(R.array.level_won_500);
			break;
		case 550:
			addMessages(R.array.level_won_550);
			break;
		case 600:
			addMessages(R.array.level_won_600);
			break;
		case 650:
			addMessages(R.array.level_won_650);
			break;
		case 666:
			addMessages(R.array.level_won_666);
			break;
		case 700:
			addMessages(R.array.level_won_700);
			break;
		case 750:
			addMessages(R.array.level_won_750);
			break;
		case 800:
			addMessages(R.array.level_won_800);
			break;
		case 850:
			addMessages(R.array.level_won_850);
			break;
		case 900:
			addMessages(R.array.level_won_900);
			break;
		case 950:
			addMessages(R.array.level_won_950);
			break;
		case 1000:
			addMessages(R.array.level_won_1000);
			break;
		}
	}

	public boolean isShowingMessage() {
		return isMessageShown;
	}
}
