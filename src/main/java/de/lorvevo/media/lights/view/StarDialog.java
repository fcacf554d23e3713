/*
 * Confirmation activity that asks whether to spend stars on solving a level. It shows the cost
 * from the intent's "requiredStars" int extra and finishes with RESULT_OK for yes or
 * RESULT_CANCELED for no, so a caller that used startActivityForResult can read the answer.
 */
package de.lorvevo.media.lights.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import de.lorvevo.media.ad.R;

public class StarDialog extends Activity implements View.OnClickListener {
	private Button yes;
	private Button no;
	private TextView text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yes_no_dialog_layout);
		yes = (Button) findViewById(R.id.yes_button);
		no = (Button) findViewById(R.id.no_button);
		text = (TextView) findViewById(R.id.starDialogTextView);
		
		setTitle("Solve the level?");
		text.setText("Solving the level will cost " + getIntent().getExtras().getInt("requiredStars") + " stars"); 
		yes.setOnClickListener(this);
		no.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == yes) setResult(RESULT_OK);
		if (v == no) setResult(RESULT_CANCELED);
		// Every click finishes the activity, and a click on neither button sets no result, which
		// the caller receives as RESULT_CANCELED.
		finish();
	}

}
