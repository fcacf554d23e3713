/*
 * Robolectric tests of the classic and training modes, driven from the menu through the size
 * picker to the board, plus the rules of the picker adapter.
 */
package de.lorvevo.media.lightsout;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.lorvevo.media.lights.model.Model;
import de.lorvevo.media.lightsout.adapter.SizePickerAdapter;
import de.lorvevo.media.util.Save;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BoardModeTest {

	@Before
	public void laterStart() {
		Play.laterStart();
	}

	/** From the menu's button: the picker, a touch on its cell, then Start. */
	private static Activity pickAndStart(int button, int cellX, int cellY) throws Exception {
		Activity menu = Robolectric.buildActivity(LightsOutAppActivity.class).setup().get();
		Play.click(menu, button);
		Activity picker = Play.open(menu);
		View grid = picker.findViewById(R.id.sizePicker_gridView);
		// The grid is taken as 7 cells along its shorter side, with the cell size rounded down by
		// integer division. The touch lands in the middle of cell (cellX, cellY).
		float cell = Math.min(grid.getWidth(), grid.getHeight()) / 7;
		grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, (cellX + 0.5f) * cell, (cellY + 0.5f) * cell, 0));
		Play.click(picker, R.id.classic_start_button);
		return Play.open(picker);
	}

	private static String count(Activity game) {
		return ((TextView) game.findViewById(R.id.levelNumberTextView)).getText().toString();
	}

	@Test
	public void classicDealsASquareBoardOfThePickedSizeAndANewOneAfterAWin() throws Exception {
		Activity game = pickAndStart(R.id.classicButton, 4, 2);
		Model board = Play.board(game);
		// Cell (4, 2) in the classic picker deals a square board 5 wide.
		assertEquals(5, board.getX());
		assertEquals(5, board.getY());
		assertEquals(List.of(1, 3, 4, 6), board.getDirectionsOfField(1, 1));
		assertEquals("1", count(game));
		assertNotEquals(View.VISIBLE, game.findViewById(R.id.firefighter_image).getVisibility());
		// Position 22 is y * 5 + x, the field (2, 4). board is a copy taken before the touch, so
		// the two lights must differ.
		Play.touch(game, 22);
		assertNotEquals(board.getField(2, 4).isLightOn(), Play.board(game).getField(2, 4).isLightOn());
		Play.winByTouch(game);
		// A win asks whether to start a new game. Yes deals a fresh unwon board and raises the
		// count to 2.
		Activity dialog = Play.answer(game, "Yes");
		assertEquals("You won! Start new game?", dialog.getTitle().toString());
		assertEquals("2", count(game));
		assertFalse(Play.board(game).isWon());
		Play.winByTouch(game);
		// No ends the game activity.
		Play.answer(game, "No");
		assertTrue(game.isFinishing());
	}

	@Test
	public void trainingDealsARandomBoardOfThePickedWidthAndHeight() throws Exception {
		Activity game = pickAndStart(R.id.trainingButton, 6, 1);
		Model board = Play.board(game);
		// Training keeps width and height apart: cell (6, 1) gives 7 wide and 6 high.
		assertEquals(7, board.getX());
		assertEquals(6, board.getY());
		assertFalse(board.isWon());
		Play.winByTouch(game);
		assertEquals("You won! Start new game?", Play.answer(game, "Yes").getTitle().toString());
		assertEquals("2", count(game));
	}

	@Test
	public void pickerClicksKeepTheWidthAtLeastTheHeightAndSquareWhenAsked() {
		SizePickerAdapter picker = new SizePickerAdapter(RuntimeEnvironment.getApplication());
		// The expected sizes: (1, 2) gives 4 by 1 and (0, 6) gives 1 by 1. With square set, (5, 3)
		// gives 5 by 5.
		picker.click(1, 2);
		assertEquals(4, picker.getX());
		assertEquals(1, picker.getY());
		picker.click(0, 6);
		assertEquals(1, picker.getX());
		assertEquals(1, picker.getY());
		picker.setSquare(true);
		picker.click(5, 3);
		assertEquals(5, picker.getX());
		assertEquals(5, picker.getY());
	}
}
