package de.lorvevo.media.lightsout;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;

import de.lorvevo.media.lights.Solver;
import de.lorvevo.media.lights.model.Model;
import de.lorvevo.media.lights.util.Field;
import de.lorvevo.media.util.Save;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Test helper: a player's taps on the game's own views. */
public class Play {

	/** Marks the game as started before, so that the menu shows at once. */
	public static void laterStart() {
		// Save needs a context before put, and the test application serves as one.
		Save.setContext(RuntimeEnvironment.getApplication());
		Save.put("firstStart", false);
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	/** Opens the activity that the caller started. */
	public static Activity open(Activity caller) throws Exception {
		Intent intent = shadowOf(caller).getNextStartedActivity();
		// Builds the started activity and hands it the same intent.
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
				.setup().get();
	}

	/** Opens the dialog that the caller started for a result, taps the button with the text and hands the answer back. */
	public static Activity answer(Activity caller, String button) throws Exception {
		ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
		Activity dialog = Robolectric.buildActivity(
				Class.forName(started.intent.getComponent().getClassName()).asSubclass(Activity.class), started.intent).setup().get();
		// The button is found by its shown text, so the answers depend on strings such as "Yes".
		find(dialog.getWindow().getDecorView(), button).performClick();
		// Hands the dialog's result code and data back to the caller, as if the dialog had
		// returned.
		shadowOf(caller).receiveResult(started.intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
		idle();
		return dialog;
	}

	/**
	 * Searches depth-first. The first button with the text wins, and the result is null if there
	 * is none.
	 */
	private static View find(View view, String text) {
		if (view instanceof Button && text.equals(((Button) view).getText().toString())) return view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) return found;
			}
		}
		return null;
	}

	/** Taps a window of the board. */
	public static void tap(Activity game, int position) {
		GridView grid = (GridView) game.findViewById(R.id.gridView1);
		// Clicks a fresh view from the adapter and skips touch handling. touch goes through the
		// window instead.
		grid.getAdapter().getView(position, null, grid).performClick();
		idle();
	}

	/** Touches a window of the board as a player does: down and up through the activity's window at the window's place. */
	public static void touch(Activity game, int position) {
		GridView grid = (GridView) game.findViewById(R.id.gridView1);
		// Child indexes start at the first visible position, so only visible windows can be
		// touched.
		View window = grid.getChildAt(position - grid.getFirstVisiblePosition());
		int[] place = new int[2];
		window.getLocationInWindow(place);
		// The window's centre in window coordinates. For example, a place of 100 and a width of 60
		// give x = 130.
		float x = place[0] + window.getWidth() / 2f, y = place[1] + window.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		game.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		game.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}

	/** The board as it shows. */
	public static Model board(Activity game) {
		GridView grid = (GridView) game.findViewById(R.id.gridView1);
		// The row count is items over columns, so 25 items in 5 columns give 5 rows. Working on a
		// copy means solving leaves the game alone.
		Model model = new Model(grid.getNumColumns(), grid.getAdapter().getCount() / grid.getNumColumns(), () -> {});
		for (int p = 0; p < grid.getAdapter().getCount(); p++) {
			Field field = (Field) grid.getAdapter().getItem(p);
			Field copy = model.getField(p % model.getX(), p / model.getX());
			copy.setLightOn(field.isLightOn());
			for (int d : field.getDirections()) copy.setDirection(d, true);
		}
		return model;
	}

	/** Wins the board by tapping the windows that put out every fire. */
	public static void win(Activity game) {
		// Solver positions, y * width + x, match the adapter's positions.
		for (int position : Solver.solve(board(game))) tap(game, position);
	}

	/** Wins the board by touches alone. */
	public static void winByTouch(Activity game) {
		for (int position : Solver.solve(board(game))) touch(game, position);
	}
}
