/*
 * Message activity that shows the string from the launching intent's "text" extra and closes when
 * its close button is clicked.
 */
package de.lorvevo.media.lights.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import de.lorvevo.media.ad.R;

public class OKDialog extends Activity implements View.OnClickListener {
	private Button okButton;
	private TextView text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ok_dialog_layout);
		okButton = (Button) findViewById(R.id.close_button);
		
		text = (TextView) findViewById(R.id.okDialogTextView);
		
		// The launching intent must carry extras with a "text" entry, or this text view cannot be
		// filled.
		text.setText(getIntent().getExtras().getString("text"));
		
		okButton.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		if (v == okButton) finish();
	}
}
