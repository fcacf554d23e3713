package de.lorvevo.media.lights.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Field implements Serializable, Cloneable {

	private static final long serialVersionUID = -9191681017731482411L;
	/**
	 * Direction indexes into directions form a 3x3 grid without its center: 0-2 are the top row, 3
	 * and 4 are center left and right, and 5-7 are the bottom row.
	 */
	public static final int DIR_TL = 0;
	public static final int DIR_TC = 1;
	public static final int DIR_TR = 2;
	public static final int DIR_CL = 3;
	public static final int DIR_CR = 4;
	public static final int DIR_BL = 5;
	public static final int DIR_BC = 6;
	public static final int DIR_BR = 7;
	private boolean lightOn = false;
	private boolean[] directions = new boolean[8];

	/**
	 * Sets whether the light is on or off.
	 * 
	 * @param light
	 *            set this to true, when light should be turned on. set this to
	 *            false, when light should be turned off.
	 */
	public void setLightOn(boolean light) {
		lightOn = light;
	}

	/**
	 * Switches the light on or off.
	 */
	public void switchLightOn() {
		lightOn = !lightOn;
	}

	/**
	 * Gets whether the light is on or off.
	 * 
	 * @return true, if light is on. false, when light it turned off.
	 */
	public boolean isLightOn() {
		return lightOn;
	}

	/**
	 * Sets if a direction is enabled or not.
	 * 
	 * @param direction
	 *            the direction to set (use Field.DIR_xx constants).
	 * @param isDirSet
	 *            set this to true, when the direction should be pushed.
	 */
	public void setDirection(int direction, boolean isDirSet) {
		// Indexes outside 0..7 are ignored silently. The same guard applies in switchDirection and
		// isDirectionSet.
		if (direction >= 0 && direction < directions.length) {
			directions[direction] = isDirSet;
		}
	}

	/**
	 * Enables a direction or disabled it when it was enabled.
	 * 
	 * @param direction
	 *            the direction to set or toggle (use Field.DIR_xx constants).
	 */
	public void switchDirection(int direction) {
		if (direction >= 0 && direction < directions.length) {
			directions[direction] = !directions[direction];
		}
	}

	/**
	 * Gets if a direction is enabled or not.
	 * 
	 * @param direction
	 *            the direction to check (use Field.DIR_xx constants).
	 * @return true, when the direction is enabled (pushed). false, when it's
	 *         not.
	 */
	public boolean isDirectionSet(int direction) {
		return direction >= 0 && direction < directions.length ? directions[direction]
				: false;
	}

	/**
	 * Gets the enabled directions.
	 * 
	 * @return a List of Integer instances representing the enabled directions
	 *         (use Field.DIR_xx constants).
	 */
	public List<Integer> getDirections() {
		// The indexes come back in ascending order. The list is new on each call, so changing it
		// does not affect this field.
		List<Integer> result = new ArrayList<Integer>();
		for (int i = 0; i < directions.length; i++) {
			if (directions[i]) {
				result.add(i);
			}
		}
		return result;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		// A fresh instance is built rather than copied, so the clone never shares the directions
		// array with this field.
		Field result = new Field();
		for (Integer dir : this.getDirections()) {
			result.setDirection(dir, true);
		}
		result.lightOn = this.lightOn;
		return result;
	}

	@Override
	public boolean equals(Object o) {
		// Only the eight direction flags are compared. Two fields that differ only in their light
		// state are equal.
		return o instanceof Field
				&& ((Field) o).directions[0] == this.directions[0]
				&& ((Field) o).directions[1] == this.directions[1]
				&& ((Field) o).directions[2] == this.directions[2]
				&& ((Field) o).directions[3] == this.directions[3]
				&& ((Field) o).directions[4] == this.directions[4]
				&& ((Field) o).directions[5] == this.directions[5]
				&& ((Field) o).directions[6] == this.directions[6]
				&& ((Field) o).directions[7] == this.directions[7];
	}
}
