/*
 * Builds a three-button question in code and hands the answer back as the activity result. Yes
 * first opens the store page. Yes and Never both store false under NeverAskRateQuastionAgain and
 * set RESULT_OK. Later only sets RESULT_CANCELED and stores nothing.
 */
package de.lorvevo.media.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.lorvevo.media.lightsout.R;
import de.lorvevo.media.util.Save;

/**
 * Asks the player to rate the game.
 * Yes opens the store page, never stops the question for good, later ends with RESULT_CANCELED.
 */
public class RateGameDialog extends Activity implements View.OnClickListener {
	/**
	 * The buttons have no ids, so they are kept here and onClick tells them apart by identity.
	 */
	private Button yes;
	private Button later;
	private Button never;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Save gets its context here, before onClick writes to it.
		Save.setContext(this);
		setTitle(R.string.rate_game_title);

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView text = new TextView(this);
		text.setText(getString(R.string.you_seem_to_like) + " " + getString(R.string.would_you_like_to_rate_it));
		layout.addView(text);
		yes = addButton(layout, R.string.yes);
		later = addButton(layout, R.string.later);
		never = addButton(layout, R.string.never);
		setContentView(layout);
	}

	private Button addButton(LinearLayout layout, int text) {
		Button button = new Button(this);
		button.setText(text);
		button.setOnClickListener(this);
		layout.addView(button);
		return button;
	}

	@Override
	public void onClick(View v) {
		if (v == yes) {
			// The store uri is built from this app's own package name.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
		}
		if (v == yes || v == never) {
			Save.put("NeverAskRateQuastionAgain", false);
			setResult(RESULT_OK);
		}
		if (v == later) setResult(RESULT_CANCELED);
		// Every button ends the dialog, with the result chosen above.
		finish();
	}
}
