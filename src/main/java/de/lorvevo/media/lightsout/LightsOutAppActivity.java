package de.lorvevo.media.lightsout;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

import de.lorvevo.media.lightsout.level.LevelManager;
import de.lorvevo.media.util.Save;

/**
 * LightsOutAppActivity Is the start screen of the LightsOut game.
 * You can choose to go to the Classic mode witch provides Boards of different Sizes.
 * The second choice is "Story" witch takes you to the level gallery of the game.
 * "Training" is simmilar to "Classic" but it provides some more types of Boards.
 */
public class LightsOutAppActivity extends Activity implements View.OnClickListener {
	
	// Initial Task beim starten
	private InitTask initTask;
	
	private static final int SHARE_DIALOG = 13441;

	Facebook facebook = new Facebook("YOUR_FACEBOOK_APP_ID");

	// Buttons
	private Button startButton;
	private Button classicButton;
	private Button trainingButton;
	private Button facebookButton;

	
	/**
	 * Initialization
	 * Get Google Analytics Tracker
	 * Start new Task initTask if It is the first start.
	 * Else just initialize
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Google Analytics
		try {
			// Analytics errors are swallowed so that tracking can never stop the start screen from
			// opening.
			LO.getTracker().startNewSession("UA-00000000-0", 30, this);
			LO.getTracker().trackPageView("/start");
		} catch(Exception e){}

		// Context für Save setzen
		Save.setContext(this);
		
		// Splash Screen Task eingerichtet
		initTask = new InitTask();
		
		// Save must already have its context here, because isFirstStart() and init() both read
		// from it.
		if(isFirstStart()) {
			// Splash Screen
			// Die Initialisierung erfolgt erst nach dem Ende der Ladeanimation
			initTask.execute("");
		} else {
			// Initialisierung sofort
			init();
		}
	}
	
	
	/**
	 * Initialize the app.
	 * Set view to main.xml and set pictures to the buttons
	 */
	private void init() {
		// The layout must be set before findViewById, or the button lookups below return null.
		setContentView(R.layout.main);

		// Buttons
		startButton = (Button)this.findViewById(R.id.startButton);
		classicButton = (Button)this.findViewById(R.id.classicButton);
		trainingButton = (Button)this.findViewById(R.id.trainingButton);
		facebookButton = (Button)this.findViewById(R.id.facebookButton);
		
		startButton.setOnClickListener(this);
		classicButton.setOnClickListener(this);
		trainingButton.setOnClickListener(this);
		facebookButton.setOnClickListener(this);
		
		// The Story button shows the tutorial sign until highestLevelPassed reaches
		// LEVELS_SOLVED_UNTIL_TUTORIAL_REMOVED.
		if(Save.getInt("highestLevelPassed") < LO.LEVELS_SOLVED_UNTIL_TUTORIAL_REMOVED) startButton.setBackgroundResource(R.drawable.tutorial_sign);
		// Facebook Share Button sollte leuchten wenn er noch nicht benutzt wurde oder das letzte Teilen lange her ist
		if(Save.getBoolean(LO.FIRST_FACEBOOK_SHARE,true) || isSharingLongAgo())facebookButton.setBackgroundResource(R.drawable.fb_bur_2);
	}
	
	/**
	 * Buttons on the main screen
	 */
	@Override
	public void onClick(View v) {
		// Story button -> opens the level gallery
		if(v == startButton){
	        Intent intent = new Intent();
	        intent.setClass(this, GalleryActivity.class);
	        startActivity(intent);
		}
		// Classic button -> opens size picker with boards of different sizes
		if(v == classicButton){
	        Intent intent = new Intent();
	        intent.setClass(this, ClassicSizePickerActivity.class);
	        startActivity(intent);
		}
		// Training button -> opens size picker with boards of different sizes. Includes some more types
		if(v == trainingButton){
	        Intent intent = new Intent();
	        intent.setClass(this, TrainingSizePickerActivity.class);
	        startActivity(intent);
		}
		// Facebook button -> opens alert and asks if the user want to share the game
		if(v == facebookButton){
		    AlertDialog.Builder builder = new AlertDialog.Builder(this);
		    builder.setMessage(getString(R.string.shareQuestion))
		           .setCancelable(true)
		           .setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
		               public void onClick(DialogInterface dialog, int id) {
		            	   dialog.dismiss();
		               }
		           })
		           .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
		        	   public void onClick(DialogInterface dialog, int id) {
		        		   dialog.dismiss();
		        		   startFacebook();
		        	   }
		           	});
		    AlertDialog alert = builder.create();
		    alert.show();
		}
	}
	
	/**
	 * Start Facebook
	 */
	private void startFacebook(){
		String access_token = Save.getString("access_token", null);
		long expires = Save.getLong("access_expires", 0);
		if(access_token != null) {
			facebook.setAccessToken(access_token);
		}
		// An expiry of 0 means none was stored, so the SDK's own expiry value is left unchanged.
		if(expires != 0) {
			facebook.setAccessExpires(expires);
		}
		if(!facebook.isSessionValid()){
			
			// Google Analytics
			LO.getTracker().trackPageView("/facebook/login");
			
			facebook.authorize(this, new Facebook.DialogListener() {
				
				@Override
				public void onCancel() {
					System.out.println("Cancel");
				}
				
				@Override
				public void onComplete(Bundle values) {
					// The token and expiry are saved so later calls can reuse the session and skip
					// the login dialog.
					Save.put("access_token", facebook.getAccessToken());
					Save.put("access_expires", facebook.getAccessExpires());
					facebookShare();
				}
				
				@Override
				public void onError(DialogError e) {
					e.printStackTrace();
				}
				
				@Override
				public void onFacebookError(FacebookError e) {
					e.printStackTrace();
				}
			});
		} else {
			facebookShare();
		}
	}
	
	/**
	 * Determines weather it is the first start of the app or not
	 * 
	 * @return true if It is the first start otherwise return false
	 */
	private boolean isFirstStart() {
		boolean result = Save.getBoolean("firstStart", true);
		// The flag is cleared as soon as it is read, so only the first call after it was set
		// returns true. finish() sets it back to true, so the splash runs again on the launch
		// after each finish(), not just after install.
		if (result == true) Save.put("firstStart", false);
		return result;
	}
	
	
	/**
	 * Facebook callback
	 */
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Passes every result to the Facebook SDK so a login it started can complete. Without this,
      // authorize() never reaches its listener.
      facebook.authorizeCallback(requestCode, resultCode, data);
      
  		if(requestCode == SHARE_DIALOG){
  			if(resultCode == RESULT_OK){
  				startFacebook();
  			}
  		}
  	}
	
	public void facebookShare(){
		if(facebook.isSessionValid()){
			// Google Analytics
			LO.getTracker().trackPageView("/facebook/share");
			
			Bundle params = new Bundle();
			params.putString("link", "https://play.google.com/store/apps/details?id=de.lorvevo.media.lightsout");
			params.putString("description", getString(R.string.shareDescription));
			params.putString("picture", "http://www.studio.example/lightsout_icon.png");
			facebook.dialog(this, "feed", params, new Facebook.DialogListener() {
				
				@Override
				public void onCancel() {}
				
				@Override
				public void onComplete(Bundle values) {
					// Stars are granted only when the result contains a post_id.
					if(values.containsKey("post_id")){
						LO.getTracker().trackPageView("/facebook/share/complete");
						
						Toast.makeText(LightsOutAppActivity.this, R.string.thank_you, Toast.LENGTH_LONG).show();
						// The first share pays STARS_FOR_SHARING_FIRST_TIME. Later shares pay only
						// after the cooldown has run out. LAST_SHARE is updated only when stars
						// are paid, so an unrewarded share does not restart the cooldown.
						if(Save.getBoolean(LO.FIRST_FACEBOOK_SHARE, true)){
					    	Toast.makeText(LightsOutAppActivity.this, LO.STARS_FOR_SHARING_FIRST_TIME + " " + getString(R.string.stars_added), Toast.LENGTH_LONG).show();
							// If no star count is stored yet, the count starts from
							// LO.INITIAL_STARS.
							Save.put("stars", Save.getInt("stars", LO.INITIAL_STARS) + LO.STARS_FOR_SHARING_FIRST_TIME);
							Save.put(LO.FIRST_FACEBOOK_SHARE,false);
							Save.put(LO.LAST_SHARE,System.currentTimeMillis());
				    	}else if(isSharingLongAgo()){
				    		Toast.makeText(LightsOutAppActivity.this, LO.STARS_FOR_SHARING_AGAIN + " " + getString(R.string.stars_added), Toast.LENGTH_LONG).show();
							Save.put("stars", Save.getInt("stars", LO.INITIAL_STARS) + LO.STARS_FOR_SHARING_AGAIN);
							Save.put(LO.LAST_SHARE,System.currentTimeMillis());
				    	}
						facebookButton.setBackgroundResource(R.drawable.fb_not_burn);
					}
				}
				
				@Override
				public void onError(DialogError e) {
					e.printStackTrace();
				}
				
				@Override
				public void onFacebookError(FacebookError e) {
					e.printStackTrace();
				}
			});
		}
		
	}
	
	// True if the last share was more than a day ago
	private boolean isSharingLongAgo(){
		// The sum is compared with currentTimeMillis, so TIME_UNTIL_NEXT_SHARE must be in
		// milliseconds.
		return System.currentTimeMillis() > (Save.getLong(LO.LAST_SHARE)+LO.TIME_UNTIL_NEXT_SHARE);
	}

	/**
	 * CleanUp
	 */
	public void finish() {
		try {
			LO.getTracker().trackTransactions();
		} catch(Exception e) { }
		
		// Re-arms the splash for the next launch. If the activity ends without finish() being
		// called, the flag stays false and the next launch skips the splash.
		Save.put("firstStart", true);
		
		super.finish();
	}
	
	
	/**
	 * Task fürs Laden der Anwendung
	 */
	private class InitTask extends AsyncTask<String, Void, Long> {
		
		/**
		 * Wird vor der Arbeit des Task im Prozess ausgeführt
		 */
		@Override
		protected void onPreExecute() {
			// Layout bauen
			setContentView(R.layout.splash);
			super.onPreExecute();
		}

		
		/**
		 * Wird während des Task in einem neuen Thread ausgeführt
		 */
		@Override
		protected Long doInBackground(String... params) {
			
			// Level laden
			LevelManager.getInstance();
			
			// Künstliche Wartezeit während das Background Image angezeigt wird
			try {
				// Level loading runs off the UI thread, and the sleep keeps the splash on screen
				// for at least one extra second.
				Thread.sleep(1000);
			} catch(InterruptedException e) {
				e.printStackTrace();
			}
			

			return 0L;
		}
		
		/**
		 * Wird nach Ende der Arbeit des Task im Prozess ausgeführt
		 */
		@Override
		protected void onPostExecute(Long result) {
			// Layout bauen
			setContentView(R.layout.intro);
			
			final LinearLayout layout = (LinearLayout)findViewById(R.id.intro_layout);
			final ImageView iv = new ImageView(LightsOutAppActivity.this);
			iv.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			iv.setBackgroundResource(R.drawable.fire_intro);
			// This cast only works if fire_intro is a frame-animation drawable. Any other drawable
			// type throws here.
			AnimationDrawable blinkAnim = (AnimationDrawable)iv.getBackground();
			
			AnimationSet as = new AnimationSet(true);
			// A translation from 0 to 0 moves nothing. It only acts as a 4200 ms timer whose end
			// triggers init().
			TranslateAnimation translate = new TranslateAnimation(0, 0, 0, 0);
		    as.addAnimation(translate);
		    translate.setDuration(4200);
		    as.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					// init() is posted rather than called directly, so the layout is replaced only
					// after the animation callback has returned.
					layout.post(new Runnable() {
						
						@Override
						public void run() {
							// Weiter ins Hauptprogramm
							init();
						}
					});
				}
			});
		    
			layout.addView(iv);
			iv.startAnimation(as);
			blinkAnim.start();
			
			super.onPostExecute(result);
		}
	}
}
