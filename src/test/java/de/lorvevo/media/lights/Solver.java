/*
 * Solves the board by Gauss-Jordan elimination over GF(2), with one bit-packed equation per field.
 * Bit p of row i is set when a tap on p toggles i. Rows are longs, so a board may hold at most 63
 * fields.
 */
package de.lorvevo.media.lights;

import de.lorvevo.media.lights.model.Model;

import java.util.ArrayList;
import java.util.List;

/** Test helper: solves a board over GF(2); the taps are positions y * width + x, null if there is none. */
public class Solver {
	/**
	 * These are offsets for direction indexes 0 to 7, read row by row from up-left to down-right,
	 * with y growing downward. Indexes 1, 3, 4 and 6 are the four side neighbours.
	 */
	private static final int[] DX = { -1, 0, 1, -1, 1, -1, 0, 1 };
	private static final int[] DY = { -1, -1, -1, 0, 0, 1, 1, 1 };

	public static List<Integer> solve(Model m) {
		int w = m.getX(), n = w * m.getY();
		long[] rows = new long[n];
		int[] pivots = new int[n];
		for (int p = 0; p < n; p++) {
			rows[p] |= 1L << p;
			for (int d : m.getField(p % w, p / w).getDirections()) {
				int x = p % w + DX[d], y = p / w + DY[d];
				// An arrow off the board fails the test instead of being dropped.
				if (x < 0 || x >= w || y < 0 || y >= m.getY()) throw new AssertionError("arrow off the board at " + p);
				rows[y * w + x] |= 1L << p;
			}
			// Bit n is the right side of the equation: whether the field is lit.
			if (m.getField(p % w, p / w).isLightOn()) rows[p] |= 1L << n;
		}
		int r = 0;
		for (int c = 0; c < n; c++) {
			int s = r;
			while (s < n && (rows[s] >> c & 1) == 0) s++;
			if (s == n) continue;
			long t = rows[s]; rows[s] = rows[r]; rows[r] = t;
			// Clears column c from every other row, so each pivot column ends with a single 1.
			for (int i = 0; i < n; i++) if (i != r && (rows[i] >> c & 1) == 1) rows[i] ^= rows[r];
			pivots[r++] = c;
		}
		List<Integer> taps = new ArrayList<Integer>();
		for (int i = 0; i < n; i++) {
			if ((rows[i] >> n & 1) == 0) continue;
			// A zero row with a lit right side means no set of taps works, so null is returned.
			// Free fields stay untapped. Example: a lit 1 by 1 board gives row 0b11, and the
			// result is the taps [0].
			if (i >= r) return null;
			taps.add(pivots[i]);
		}
		return taps;
	}
}
