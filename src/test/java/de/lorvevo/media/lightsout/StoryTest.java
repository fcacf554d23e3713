/*
 * Robolectric tests of the story mode: the level gallery, the firefighter's lines, stars for wins
 * and for paid solving, restart, the rate question and the small dialogs. Each test starts past
 * the first-start splash.
 */
package de.lorvevo.media.lightsout;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import de.lorvevo.media.dialog.RateGameDialog;
import de.lorvevo.media.lights.view.Firefighter;
import de.lorvevo.media.lights.view.OKDialog;
import de.lorvevo.media.lights.view.StarDialog;
import de.lorvevo.media.lights.view.Street;
import de.lorvevo.media.lights.view.YesNoDialog;
import de.lorvevo.media.lightsout.game.StoryMode;
import de.lorvevo.media.util.Save;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StoryTest {

	@Before
	public void laterStart() {
		Play.laterStart();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Returns the firefighter's current line: the text of its first TextView child, or null while
	 * the firefighter is hidden.
	 */
	private static String said(Activity game) {
		Firefighter firefighter = (Firefighter) game.findViewById(R.id.firefighter_image);
		if (firefighter.getVisibility() != View.VISIBLE) return null;
		for (int i = 0; i < firefighter.getChildCount(); i++) {
			if (firefighter.getChildAt(i) instanceof TextView) return ((TextView) firefighter.getChildAt(i)).getText().toString();
		}
		return null;
	}

	/**
	 * Opens the story game at a level index; index 0 shows as level 1.
	 */
	private static Activity level(int level) {
		return Robolectric.buildActivity(StoryMode.class, new Intent().putExtra("level", level)).setup().get();
	}

	/**
	 * Clicks a gallery tile as the GridView's item listener would see it, with a fresh view from
	 * the adapter.
	 */
	private static void tile(Activity gallery, int position) {
		GridView grid = (GridView) gallery.findViewById(R.id.gridView1);
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
		Play.idle();
	}

	@Test
	public void galleryPagesThroughTheLevelsAndOpensTheUnlockedOnes() throws Exception {
		// With three levels passed, tiles 0 to 3 are open and tile 4 is locked.
		Save.put("highestLevelPassed", 3);
		Activity menu = Robolectric.buildActivity(LightsOutAppActivity.class).setup().get();
		Play.click(menu, R.id.startButton);
		Activity gallery = Play.open(menu);
		assertEquals("1 - 100", text(gallery, R.id.level_textView));
		assertEquals(100, ((GridView) gallery.findViewById(R.id.gridView1)).getAdapter().getCount());

		// Tile 4, the fifth level, is locked: a toast names the level to solve first, and no
		// activity starts.
		tile(gallery, 4);
		assertEquals("Solve Level 4 first", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(gallery).getNextStartedActivity());
		tile(gallery, 3);
		assertEquals(3, shadowOf(gallery).getNextStartedActivity().getIntExtra("level", -1));
		// Resume opens the first unsolved level, 4.
		Play.click(gallery, R.id.resume_level_button);
		Activity resumed = Play.open(gallery);
		assertEquals("4", text(resumed, R.id.levelNumberTextView));

		// Twelve right clicks stop on the last page, so paging clamps at both ends. Ten left
		// clicks from 801 - 900 stop on 1 - 100.
		for (int i = 0; i < 12; i++) Play.click(gallery, R.id.right_button);
		assertEquals("901 - 1000", text(gallery, R.id.level_textView));
		Play.click(gallery, R.id.left_button);
		assertEquals("801 - 900", text(gallery, R.id.level_textView));
		for (int i = 0; i < 10; i++) Play.click(gallery, R.id.left_button);
		assertEquals("1 - 100", text(gallery, R.id.level_textView));
	}

	@Test
	public void aWonLevelGivesAStarUnlocksTheNextAndFreezesTheBoard() throws Exception {
		Activity game = level(0);
		assertEquals("1", text(game, R.id.levelNumberTextView));
		assertEquals("10", text(game, R.id.starTextView));
		// The level_1 array holds the firefighter's lines for this level, shown from first to
		// last.
		String[] lines = game.getResources().getStringArray(R.array.level_1);
		Firefighter firefighter = (Firefighter) game.findViewById(R.id.firefighter_image);
		assertEquals(lines[0], said(game));
		assertTrue(firefighter.isShowingMessage());
		firefighter.layout(firefighter.getLeft(), firefighter.getTop(), firefighter.getRight(), firefighter.getBottom() - 10);
		Play.click(game, R.id.firefighter_image);
		assertEquals(lines[1], said(game));
		for (int i = 1; i < lines.length; i++) Play.click(game, R.id.firefighter_image);
		assertNull(said(game));
		assertFalse(firefighter.isShowingMessage());
		// The next level stays locked until this one is won.
		assertFalse(game.findViewById(R.id.next_level_button).isEnabled());

		Play.win(game);
		// A first win adds one star to the default 10 and records level 1 as passed.
		assertEquals("11", text(game, R.id.starTextView));
		assertEquals(1, Save.getInt("highestLevelPassed"));
		assertTrue(game.findViewById(R.id.next_level_button).isEnabled());
		assertEquals(R.drawable.pfeil_r, shadowOf(game.findViewById(R.id.next_level_button).getBackground()).getCreatedFromResId());
		assertEquals(game.getResources().getStringArray(R.array.level_won_1)[0], said(game));
		// A tap on a won board changes nothing.
		Play.tap(game, 0);
		assertTrue(Play.board(game).isWon());

		Play.click(game, R.id.next_level_button);
		assertEquals("2", text(game, R.id.levelNumberTextView));
		assertEquals(game.getResources().getStringArray(R.array.level_2)[0], said(game));
		assertFalse(Play.board(game).isWon());

		// A touch on the street adds one child view.
		Street street = (Street) game.findViewById(R.id.street);
		int cars = street.getChildCount();
		street.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertEquals(cars + 1, street.getChildCount());

		// A second game at level 0 is destroyed. Its grid must not be redrawn in the following
		// second, so nothing keeps drawing after destroy.
		ActivityController<StoryMode> left = Robolectric.buildActivity(StoryMode.class, new Intent().putExtra("level", 0)).setup();
		View grid = left.get().findViewById(R.id.gridView1);
		left.pause().stop().destroy();
		shadowOf(grid).clearWasInvalidated();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(shadowOf(grid).wasInvalidated());
	}

	@Test
	public void aRepeatWinGivesNoStarAndAfter28LevelsAsksTheRateQuestion() {
		// Level 3 was passed before, so it opens with Next enabled. Its win gives no star and
		// leaves the record at 29.
		Save.put("highestLevelPassed", 29);
		Activity game = level(2);
		assertTrue(game.findViewById(R.id.next_level_button).isEnabled());
		Play.win(game);
		assertEquals("10", text(game, R.id.starTextView));
		assertEquals(29, Save.getInt("highestLevelPassed"));
		// With 29 levels passed, the win opens the rate dialog for a result.
		assertEquals(RateGameDialog.class.getName(), shadowOf(game).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	@Test
	public void restartAsksAndResetsTheBoardAsItStarted() throws Exception {
		Activity game = level(0);
		// Records the lights as dealt, to compare with after the restart.
		boolean[] lights = lights(game);
		Play.tap(game, 4);
		Play.click(game, R.id.resetButton);
		// Confirming the restart puts every light back as dealt.
		Activity dialog = Play.answer(game, "Yes");
		assertEquals("Really restart?", dialog.getTitle().toString());
		assertArrayEquals(lights, lights(game));
	}

	@Test
	public void theRateQuestionAsksAfter28LevelsOnEverySecondTileUntilAnsweredForGood() throws Exception {
		// The question comes on every second tile, counted across gallery instances: tile 2 opens,
		// tile 1 asks, tile 1 opens, then a new gallery asks at once on tile 3.
		Save.put("highestLevelPassed", 29);
		Activity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
		tile(gallery, 2);
		assertEquals(2, shadowOf(gallery).getNextStartedActivity().getIntExtra("level", -1));
		tile(gallery, 1);
		Activity rate = Play.answer(gallery, "Later");
		// Later cancels the dialog and stores nothing.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(rate).getResultCode());
		tile(gallery, 1);
		assertEquals(1, shadowOf(gallery).getNextStartedActivity().getIntExtra("level", -1));

		gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
		tile(gallery, 3);
		// Yes opens the store page for this package and stores false under the key, which is read
		// with true as the fallback.
		rate = Play.answer(gallery, "Yes");
		assertEquals("market://details?id=de.lorvevo.media.lightsout", shadowOf(rate).getNextStartedActivity().getDataString());
		assertFalse(Save.getBoolean("NeverAskRateQuastionAgain", true));
		tile(gallery, 3);
		assertEquals(3, shadowOf(gallery).getNextStartedActivity().getIntExtra("level", -1));

		// With the key set to true, the next question is answered Never, which also stores false.
		Save.put("NeverAskRateQuastionAgain", true);
		gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
		tile(gallery, 5);
		Play.answer(gallery, "Never");
		assertFalse(Save.getBoolean("NeverAskRateQuastionAgain", true));
	}

	@Test
	public void dialogsShowTheirTextAndAnswer() throws Exception {
		// The yes-no dialog uses its text as the title and shows no star text. No cancels and
		// finishes it.
		Activity yesNo = Robolectric.buildActivity(YesNoDialog.class, new Intent().putExtra("text", "Go?")).setup().get();
		assertEquals("Go?", yesNo.getTitle().toString());
		assertNull(yesNo.findViewById(R.id.starDialogTextView));
		Play.click(yesNo, R.id.no_button);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(yesNo).getResultCode());
		assertTrue(yesNo.isFinishing());

		// The star dialog states the cost taken from requiredStars; Yes returns RESULT_OK.
		Activity star = Robolectric.buildActivity(StarDialog.class, new Intent().putExtra("requiredStars", 7)).setup().get();
		assertEquals("Solving the level will cost 7 stars", text(star, R.id.starDialogTextView));
		Play.click(star, R.id.yes_button);
		assertEquals(Activity.RESULT_OK, shadowOf(star).getResultCode());

		Activity ok = Robolectric.buildActivity(OKDialog.class, new Intent().putExtra("text", "Well done")).setup().get();
		assertEquals("Well done", text(ok, R.id.okDialogTextView));
		Play.click(ok, R.id.close_button);
		assertTrue(ok.isFinishing());
	}

	/**
	 * Returns whether each field is lit, in adapter order.
	 */
	private static boolean[] lights(Activity game) {
		GridView grid = (GridView) game.findViewById(R.id.gridView1);
		boolean[] on = new boolean[grid.getAdapter().getCount()];
		for (int p = 0; p < on.length; p++) on[p] = ((de.lorvevo.media.lights.util.Field) grid.getAdapter().getItem(p)).isLightOn();
		return on;
	}

	@Test
	public void starsSolveTheLevelForTheirCostOnlyWhenThereAreEnoughAndItIsUnsolved() throws Exception {
		// Nine stars pay exactly the nine that the first level costs, which leaves 0, wins the
		// board and passes level 1.
		Save.put("stars", 9);
		Activity game = level(0);
		Play.click(game, R.id.star_button);
		Activity dialog = Play.answer(game, "Yes");
		assertEquals("Solving the level will cost 9 stars", text(dialog, R.id.starDialogTextView));
		assertTrue(Play.board(game).isWon());
		assertEquals(0, Save.getInt("stars"));
		assertEquals(1, Save.getInt("highestLevelPassed"));

		// An already solved level refuses to be solved, even with 20 stars.
		Save.put("stars", 20);
		Play.click(game, R.id.star_button);
		assertEquals("Level already solved", ShadowToast.getTextOfLatestToast());
		Play.click(game, R.id.next_level_button);
		// Level 2 also costs 9, so 8 stars are refused with a toast and no dialog starts.
		Save.put("stars", 8);
		Play.click(game, R.id.star_button);
		assertEquals("Not enough stars. You need 9", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(game).getNextStartedActivityForResult());
	}
}
