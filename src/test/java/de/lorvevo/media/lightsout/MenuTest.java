/*
 * Robolectric tests of the main menu: the splash and intro on a first start, the Facebook share
 * and its star reward, and the ad button that offers another game.
 */
package de.lorvevo.media.lightsout;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import de.lorvevo.media.util.Save;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	/**
	 * Returns the drawable resource id that a view's background was created from, so the tests
	 * compare images by resource.
	 */
	private static int background(Activity activity, int id) {
		return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
	}

	@Test
	public void firstStartShowsSplashAndIntroThenTheMenuLaterStartsShowTheMenuAtOnce() throws Exception {
		Activity first = Robolectric.buildActivity(LightsOutAppActivity.class).setup().get();
		// On a first start, the first view of the content is an image, the splash.
		assertTrue(((ViewGroup) first.findViewById(android.R.id.content)).getChildAt(0) instanceof ImageView);
		long splash = SystemClock.uptimeMillis();
		// Start.run advances the looper in 100 ms steps until the start button exists. By then the
		// clock must have moved at least 4200 ms.
		Start.run(first, R.id.startButton);
		assertTrue(SystemClock.uptimeMillis() - splash >= 4200);
		assertEquals(R.drawable.tutorial_sign, background(first, R.id.startButton));
		assertEquals(R.drawable.fb_bur_2, background(first, R.id.facebookButton));

		// A second launch shows the menu at once, and with 20 levels passed the start button shows
		// the story image.
		Save.put("highestLevelPassed", 20);
		Activity later = Robolectric.buildActivity(LightsOutAppActivity.class).setup().get();
		assertEquals(R.drawable.story, background(later, R.id.startButton));
	}

	private static void share(Activity menu, int answer) {
		Play.click(menu, R.id.facebookButton);
		AlertDialog question = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(menu.getString(R.string.shareQuestion), shadowOf(question).getMessage().toString());
		// Idles afterwards so that any work the answer posts has run before the checks.
		question.getButton(answer).performClick();
		Play.idle();
	}

	@Test
	public void sharingOnFacebookThanksAndAddsStarsForTheFirstShareAndForOneADayLater() {
		Play.laterStart();
		Activity menu = Robolectric.buildActivity(LightsOutAppActivity.class).setup().get();
		// Declining stores no token and leaves the stars unset; they are read with 10 as the
		// fallback.
		share(menu, AlertDialog.BUTTON_NEGATIVE);
		assertNull(Save.getString("access_token", null));
		assertEquals(10, Save.getInt("stars", 10));

		// The first share adds 25 stars to the 10, giving 35, and the button turns to fb_not_burn.
		share(menu, AlertDialog.BUTTON_POSITIVE);
		assertEquals(35, Save.getInt("stars", 10));
		assertEquals("25 " + menu.getString(R.string.stars_added), ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.fb_not_burn, background(menu, R.id.facebookButton));
		String token = Save.getString("access_token", null);
		assertNotNull(token);

		// A second share on the same day only thanks the player and keeps the token.
		share(menu, AlertDialog.BUTTON_POSITIVE);
		assertEquals(35, Save.getInt("stars", 10));
		assertEquals(menu.getString(R.string.thank_you), ShadowToast.getTextOfLatestToast());
		assertEquals(token, Save.getString("access_token", null));

		// Moves the last share two days back, 172800000 ms. The next menu then offers the reward
		// again: it shows fb_bur_2, and the share adds 5, 35 + 5 = 40, while reusing the stored
		// token.
		Save.put("lastShare", System.currentTimeMillis() - 2 * 24 * 60 * 60 * 1000L);
		Activity nextDay = Robolectric.buildActivity(LightsOutAppActivity.class).setup().get();
		assertEquals(R.drawable.fb_bur_2, background(nextDay, R.id.facebookButton));
		share(nextDay, AlertDialog.BUTTON_POSITIVE);
		assertEquals(40, Save.getInt("stars", 10));
		assertEquals(token, Save.getString("access_token", null));
	}

	/**
	 * Makes a game look installed by adding a launcher entry whose package is the id parameter of
	 * the given store uri.
	 */
	private static void install(String uri) {
		ResolveInfo app = new ResolveInfo();
		app.activityInfo = new ActivityInfo();
		app.activityInfo.packageName = Uri.parse(uri).getQueryParameter("id");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
				new Intent("android.intent.action.MAIN", null).addCategory("android.intent.category.LAUNCHER"), app);
	}

	@Test
	public void theAdButtonShowsAGameThatIsNotInstalledAndHidesWhenNoneIsLeft() {
		Play.laterStart();
		Context context = RuntimeEnvironment.getApplication();
		// With three of the games installed, the ad must show the one left, and a click must open
		// its mar_uri.
		install(context.getString(R.string.dd_uri));
		install(context.getString(R.string.ppc_uri));
		install(context.getString(R.string.sb_uri));
		ActivityController<LightsOutAppActivity> controller = Robolectric.buildActivity(LightsOutAppActivity.class).setup();
		Activity menu = controller.get();
		Play.idle();
		View ad = menu.findViewById(R.id.appAdView1);
		assertEquals(View.VISIBLE, ad.getVisibility());
		ad.performClick();
		Intent store = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(context.getString(R.string.mar_uri), store.getDataString());
		Object shown = ad.getBackground();
		// After the menu is destroyed and 30 s pass, the ad keeps the same background object, so
		// nothing changes it any more.
		controller.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertSame(shown, ad.getBackground());

		// With every game installed, the ad hides and a click starts nothing.
		install(context.getString(R.string.mar_uri));
		menu = Robolectric.buildActivity(LightsOutAppActivity.class).setup().get();
		Play.idle();
		assertEquals(View.INVISIBLE, menu.findViewById(R.id.appAdView1).getVisibility());
		menu.findViewById(R.id.appAdView1).performClick();
		assertNull(shadowOf(menu).getNextStartedActivity());
	}
}
