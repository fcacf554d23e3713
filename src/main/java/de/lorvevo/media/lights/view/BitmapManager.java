/*
 * Keeps one shared set of game bitmaps, decoded from drawable resources and scaled to the current
 * cell size. init must run before any getter returns a bitmap; until then every bitmap field is
 * null and getX returns -1. Callers compare getX with the width they need to decide whether to
 * rerun init, which replaces every bitmap. Arrows are looked up by Field direction constant, fire
 * frames by cell position, and background tiles through plain getters and setters.
 */
package de.lorvevo.media.lights.view;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import de.lorvevo.media.ad.R;
import de.lorvevo.media.lights.util.Field;

public class BitmapManager {

	private Bitmap tl, tr, tc;
	private Bitmap bl, br, bc;
	private Bitmap cl, cr;
	private Bitmap[] fire = new Bitmap[6];
	/**
	 * Created eagerly when the class loads; the private constructor leaves all bitmaps null.
	 */
	private static BitmapManager instance = new BitmapManager();
	/**
	 * Width passed to the last init, or -1 before the first one.
	 */
	private int x = -1;
	private Bitmap roofLeft;
	private Bitmap roof;
	private Bitmap roofRight;
	private Bitmap wallLeft;
	private Bitmap wallRight;
	private Bitmap wall;
	private Bitmap groundLeft;
	private Bitmap groundRight;
	private Bitmap ground;

	private BitmapManager() {
	}

	public static BitmapManager getInstance() {
		return instance;
	}

	/**
	 * width and height are one third of a cell, the size of one arrow; fire frames and tiles are
	 * scaled from them to full-cell size. Every bitmap is decoded again on each call.
	 */
	public void init(Resources res, int width, int height) {
		this.x = width;
		BitmapFactory.Options option = new BitmapFactory.Options();
		option.inPurgeable = true;
		tl = BitmapFactory.decodeResource(res, R.drawable.tl, option);
		tc = BitmapFactory.decodeResource(res, R.drawable.tc, option);
		tr = BitmapFactory.decodeResource(res, R.drawable.tr, option);
		cl = BitmapFactory.decodeResource(res, R.drawable.cl, option);
		cr = BitmapFactory.decodeResource(res, R.drawable.cr, option);
		bl = BitmapFactory.decodeResource(res, R.drawable.bl, option);
		bc = BitmapFactory.decodeResource(res, R.drawable.bc, option);
		br = BitmapFactory.decodeResource(res, R.drawable.br, option);

		fire[0] = BitmapFactory.decodeResource(res, R.drawable.feufeu1, option);
		fire[1] = BitmapFactory.decodeResource(res, R.drawable.feufeu2, option);
		fire[2] = BitmapFactory.decodeResource(res, R.drawable.feufeu3, option);
		fire[3] = BitmapFactory.decodeResource(res, R.drawable.feufeu4, option);
		fire[4] = BitmapFactory.decodeResource(res, R.drawable.feufeu5, option);
		fire[5] = BitmapFactory.decodeResource(res, R.drawable.feufeu6, option);

		roofLeft = BitmapFactory.decodeResource(res, R.drawable.dach_links);
		roof = BitmapFactory.decodeResource(res, R.drawable.dach);
		roofRight = BitmapFactory.decodeResource(res, R.drawable.dach_rechts);
		wallLeft = BitmapFactory.decodeResource(res, R.drawable.links);
		wallRight = BitmapFactory.decodeResource(res, R.drawable.rechts);
		wall = BitmapFactory.decodeResource(res, R.drawable.mitte);
		groundLeft = BitmapFactory.decodeResource(res, R.drawable.links_unten);
		groundRight = BitmapFactory
				.decodeResource(res, R.drawable.rechts_unten);
		ground = BitmapFactory.decodeResource(res, R.drawable.mitte_unten);

		// Each arrow fills one square of a 3 by 3 grid over the cell, for example 40 by 40 when
		// init gets 40 and 40.
		tl = Bitmap.createScaledBitmap(tl, width, height, false);
		tc = Bitmap.createScaledBitmap(tc, width, height, false);
		tr = Bitmap.createScaledBitmap(tr, width, height, false);
		cl = Bitmap.createScaledBitmap(cl, width, height, false);
		cr = Bitmap.createScaledBitmap(cr, width, height, false);
		bl = Bitmap.createScaledBitmap(bl, width, height, false);
		bc = Bitmap.createScaledBitmap(bc, width, height, false);
		br = Bitmap.createScaledBitmap(br, width, height, false);

		// Fire frames cover the whole cell, three arrows wide and high: 120 by 120 for 40 by 40.
		fire[0] = Bitmap.createScaledBitmap(fire[0], width * 3, height * 3,
				false);
		fire[1] = Bitmap.createScaledBitmap(fire[1], width * 3, height * 3,
				false);
		fire[2] = Bitmap.createScaledBitmap(fire[2], width * 3, height * 3,
				false);
		fire[3] = Bitmap.createScaledBitmap(fire[3], width * 3, height * 3,
				false);
		fire[4] = Bitmap.createScaledBitmap(fire[4], width * 3, height * 3,
				false);
		fire[5] = Bitmap.createScaledBitmap(fire[5], width * 3, height * 3,
				false);

		// Tiles are one pixel larger than the cell in each direction, 121 by 121 for 40 by 40.
		roofLeft = Bitmap.createScaledBitmap(roofLeft, width * 3 + 1,
				height * 3 + 1, false);
		roof = Bitmap.createScaledBitmap(roof, width * 3 + 1, height * 3 + 1,
				false);
		roofRight = Bitmap.createScaledBitmap(roofRight, width * 3 + 1,
				height * 3 + 1, false);
		wallLeft = Bitmap.createScaledBitmap(wallLeft, width * 3 + 1,
				height * 3 + 1, false);
		wallRight = Bitmap.createScaledBitmap(wallRight, width * 3 + 1,
				height * 3 + 1, false);
		wall = Bitmap.createScaledBitmap(wall, width * 3 + 1, height * 3 + 1,
				false);
		groundLeft = Bitmap.createScaledBitmap(groundLeft, width * 3 + 1,
				height * 3 + 1, false);
		groundRight = Bitmap.createScaledBitmap(groundRight, width * 3 + 1,
				height * 3 + 1, false);
		ground = Bitmap.createScaledBitmap(ground, width * 3 + 1,
				height * 3 + 1, false);
	}

	public int getX() {
		return x;
	}

	/**
	 * Maps a Field.DIR constant to its scaled arrow; any other value gives null.
	 */
	public Bitmap getScaledBitmap(int direction) {
		Bitmap result;
		switch (direction) {
		case Field.DIR_TL:
			result = tl;
			break;
		case Field.DIR_TC:
			result = tc;
			break;
		case Field.DIR_TR:
			result = tr;
			break;
		case Field.DIR_CL:
			result = cl;
			break;
		case Field.DIR_CR:
			result = cr;
			break;
		case Field.DIR_BL:
			result = bl;
			break;
		case Field.DIR_BC:
			result = bc;
			break;
		case Field.DIR_BR:
			result = br;
			break;
		default:
			result = null;
		}

		return result;
	}

	public Bitmap getOn(int x, int y) {
		// With six frames the index is (2 * y + x) % 6, so neighbouring cells get different
		// frames; for x = 1, y = 2 it is 5. Negative coordinates can give a negative remainder and
		// an index outside the array.
		int i = (((fire.length - 1) / 2) * y + x) % fire.length;
		return fire[i % fire.length];
	}

	public Bitmap getRoofLeft() {
		return roofLeft;
	}

	/**
	 * The setters store a tile as given, without scaling, and the next init overwrites them.
	 */
	public void setRoofLeft(Bitmap roofLeft) {
		this.roofLeft = roofLeft;
	}

	public Bitmap getRoof() {
		return roof;
	}

	public void setRoof(Bitmap roof) {
		this.roof = roof;
	}

	public Bitmap getRoofRight() {
		return roofRight;
	}

	public void setRoofRight(Bitmap roofRight) {
		this.roofRight = roofRight;
	}

	public Bitmap getWallLeft() {
		return wallLeft;
	}

	public void setWallLeft(Bitmap wallLeft) {
		this.wallLeft = wallLeft;
	}

	public Bitmap getWallRight() {
		return wallRight;
	}

	public void setWallRight(Bitmap wallRight) {
		this.wallRight = wallRight;
	}

	public Bitmap getWall() {
		return wall;
	}

	public void setWall(Bitmap wall) {
		this.wall = wall;
	}

	public Bitmap getGroundLeft() {
		return groundLeft;
	}

	public void setGroundLeft(Bitmap groundLeft) {
		this.groundLeft = groundLeft;
	}

	public Bitmap getGroundRight() {
		return groundRight;
	}

	public void setGroundRight(Bitmap groundRight) {
		this.groundRight = groundRight;
	}

	public Bitmap getGround() {
		return ground;
	}

	public void setGround(Bitmap ground) {
		this.ground = ground;
	}
}
