/*
 * Unit tests of the board model, the level reader and the generators. Solver serves as an
 * independent check that each board can be won.
 */
package de.lorvevo.media.lights.model;

import static org.junit.Assert.*;

import de.lorvevo.media.lights.IController;
import de.lorvevo.media.lights.Solver;
import de.lorvevo.media.lights.util.ModelReader;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.List;

import org.junit.Test;

public class ModelTest {
	/**
	 * A controller that does nothing, so only the model's own state is checked.
	 */
	private final IController controller = () -> {};

	private static int lightsOn(Model m) {
		int on = 0;
		for (int y = 0; y < m.getY(); y++) for (int x = 0; x < m.getX(); x++) if (m.getField(x, y).isLightOn()) on++;
		return on;
	}

	private static Model read(String xml) throws Exception {
		return new ModelReader().readModel(new ByteArrayInputStream(xml.getBytes("UTF-8")), () -> {});
	}

	@Test
	public void clickTogglesTheFieldAndWhereItsArrowsPointStoppingAtTheEdges() {
		Model m = new Model(3, 3, controller);
		for (int d = 0; d < 8; d++) {
			m.getField(1, 1).setDirection(d, true);
			m.getField(0, 0).setDirection(d, true);
		}
		// All eight arrows from the centre stay on a 3 by 3 board, so the centre and its eight
		// neighbours light: 9.
		m.clickField(1, 1);
		assertEquals(9, lightsOn(m));
		// From the corner only three arrows land on the board, so four fields go dark: 9 - 4 = 5.
		m.clickField(0, 0);
		assertEquals(5, lightsOn(m));
		assertFalse(m.getField(1, 1).isLightOn());
		assertTrue(m.getField(2, 2).isLightOn());
		assertFalse(m.isWon());
		// Each click is its own inverse, so repeating both clicks restores the dark board.
		m.clickField(0, 0);
		m.clickField(1, 1);
		assertTrue(m.isWon());
		// Direction 5 points down-left, from (2, 0) to (1, 1).
		m.getField(2, 0).setDirection(5, true);
		m.clickField(2, 0);
		assertTrue(m.getField(2, 0).isLightOn() && m.getField(1, 1).isLightOn());
		assertEquals(2, lightsOn(m));
	}

	@Test
	public void tooFewOnBelowThreeQuarters() {
		Model m = new Model(2, 2, controller);
		m.getField(0, 0).setLightOn(true);
		m.getField(1, 0).setLightOn(true);
		// 2 of 4 lit is below three quarters; 3 of 4 is not.
		assertTrue(m.tooFewOn());
		m.getField(0, 1).setLightOn(true);
		assertFalse(m.tooFewOn());
	}

	@Test
	public void cloneIsDeepAndEqualsComparesSizeAndArrows() throws Exception {
		Model m = new Model(2, 2, controller);
		m.getField(0, 0).setDirection(4, true);
		Model copy = (Model) m.clone();
		assertEquals(m, copy);
		// Direction 4 points right, so this click lights (1, 0) in the copy. m staying dark shows
		// the fields were copied, not shared.
		copy.clickField(0, 0);
		assertEquals(0, lightsOn(m));
		copy.getField(1, 1).setDirection(0, true);
		assertNotEquals(m, copy);
		assertNotEquals(m, new Model(2, 3, controller));
	}

	@Test
	public void readerTakesLightsOnlyBeforeArrowsAndSkipsFieldsWithoutArrows() throws Exception {
		// The first field lists on before dirs and keeps its light. The second lists on after dirs
		// and loses it. The third has no dirs and stays dark with no arrows. dirs="34" must give
		// directions 3 and 4.
		Model m = read("<level x=\"3\" y=\"1\"><field x=\"0\" y=\"0\" on=\"true\" dirs=\"4\"/>"
				+ "<field x=\"1\" y=\"0\" dirs=\"34\" on=\"true\"/><field x=\"2\" y=\"0\" on=\"true\"/></level>");
		assertEquals(3, m.getX());
		assertEquals(1, m.getY());
		assertTrue(m.getField(0, 0).isLightOn());
		assertEquals(List.of(4), m.getDirectionsOfField(0, 0));
		assertFalse(m.getField(1, 0).isLightOn());
		assertEquals(List.of(3, 4), m.getDirectionsOfField(1, 0));
		assertFalse(m.getField(2, 0).isLightOn());
		assertTrue(m.getDirectionsOfField(2, 0).isEmpty());
	}

	@Test
	public void shippedLevelsHaveArrowsOnTheBoardAndCanBeSolved() throws Exception {
		// Covers level10000.xml to level10099.xml. Each must start unwon, give every field an
		// arrow and pass Solver, which also fails on an arrow off the board.
		for (int level = 0; level < 100; level++) {
			File file = new File("src/main/assets/levels/level" + (10000 + level) + ".xml");
			Model m = new ModelReader().readModel(new FileInputStream(file), controller);
			assertFalse(file.getName(), m.isWon());
			for (int y = 0; y < m.getY(); y++) for (int x = 0; x < m.getX(); x++)
				assertFalse(file.getName(), m.getDirectionsOfField(x, y).isEmpty());
			assertNotNull(file.getName(), Solver.solve(m));
		}
	}

	@Test
	public void classicBoardsToggleTheFourNeighboursAndCanBeSolved() {
		Model m = ModelGenerator.generateClassicModel(5, controller);
		assertEquals(5, m.getX());
		assertEquals(5, m.getY());
		assertFalse(m.tooFewOn());
		assertEquals(List.of(1, 3, 4, 6), m.getDirectionsOfField(2, 2));
		// Edge fields keep only the neighbours on the board: right and down at the top-left
		// corner, up and left at the bottom-right corner.
		assertEquals(List.of(4, 6), m.getDirectionsOfField(0, 0));
		assertEquals(List.of(1, 3), m.getDirectionsOfField(4, 4));
		assertNotNull(Solver.solve(m));
	}

	@Test
	public void randomBoardsKeepTheSizeAndArrowsOnTheBoardAndCanBeSolved() {
		for (int i = 0; i < 20; i++) {
			Model m = ModelGenerator.generateRandomModel(5, 5, 3, 3, controller);
			assertEquals(5, m.getX());
			assertEquals(3, m.getY());
			assertFalse(m.tooFewOn());
			assertNotNull(Solver.solve(m));
		}
		// A request taller than wide must come back 4 wide and 2 high.
		Model tall = ModelGenerator.generateRandomModel(2, 2, 4, 4, controller);
		assertEquals(4, tall.getX());
		assertEquals(2, tall.getY());
	}
}
