/*
 * Yes/no question activity that reuses the yes-no layout, drops its message view and puts the
 * question from the intent's "text" extra into the window title. It finishes with RESULT_OK for
 * yes and RESULT_CANCELED for no, and it shows the layout's ad view.
 */
package de.lorvevo.media.lights.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.AdView;

import de.lorvevo.media.ad.R;

public class YesNoDialog extends Activity implements View.OnClickListener {
	private Button yes;
	private Button no;
	private AdView adView;
	private LinearLayout layout;
	private TextView text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yes_no_dialog_layout);
		yes = (Button) findViewById(R.id.yes_button);
		no = (Button) findViewById(R.id.no_button);
		
		layout = (LinearLayout)findViewById(R.id.layout);
		adView = (AdView)findViewById(R.id.adView);
		text = (TextView) findViewById(R.id.starDialogTextView);
		
		
		// Without the message view, the question appears only in the title.
		layout.removeView(text);
		
		yes.setOnClickListener(this);
		no.setOnClickListener(this);
		
		adView.setVisibility(AdView.INVISIBLE);
		adView.setVisibility(AdView.VISIBLE);
		
		setTitle(getIntent().getExtras().getString("text"));
	}

	@Override
	public void onClick(View v) {
		if (v == yes) setResult(RESULT_OK);
		if (v == no) setResult(RESULT_CANCELED);
		// A click on neither button finishes the activity without a result, which the caller sees
		// as RESULT_CANCELED.
		finish();
	}

}
